/*
 * Backs the main search screen with two things: a stored list of recent search terms, shown as
 * child views of a bound LinearLayout, and hot search terms fetched from the service. localHistory
 * and the views in historyRoot are kept in the same newest-first order, and insertHistory depends
 * on this when it removes a view at a list index. historyCount mirrors the root's child count;
 * each set re-applies the fold rule, and a count of zero or less resets the stored list. Views
 * only appear after bindHistoryRoot; until then only the stored list changes.
 */
package com.quanora.search.model

import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quanora.common.util.EntityStorage
import com.quanora.search.R
import com.quanora.search.model.include.SearchBarModel
import com.quanora.search.service.SearchApiService
import com.quanora.user.callback.ListRetrofitCallback
import com.quanora.user.logreport.UserLogReporter
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class MainSearchModel : SearchBarModel(false) {
    //展开的点击事件监听
    var unfoldClickListener: ((Boolean) -> Unit)? = null
    var historyClickListener: ((String) -> Unit)? = null
    private var historyRoot: LinearLayout? = null
    /**
     * Every assignment goes through EntityStorage, so edits copy the list into a new ArrayList and
     * then assign it back.
     */
    var localHistory: List<*>? by EntityStorage(List::class.java)


    private val unfold = ObservableBoolean()
    /**
     * Setting this also drives the UI: a count of zero or less stores an empty list, and any count
     * then re-applies the fold rule.
     */
    private val historyCount = object : ObservableInt() {
        override fun set(value: Int) {
            super.set(value)
            if (value <= 0) {
                localHistory = ArrayList<String>()
            }
            showMoreHistory(value)
        }

    }
    private val service: SearchApiService by lazy { SearchApiService.create() }
    private val hot = ObservableArrayList<String>()

    fun getUnfold(): ObservableBoolean {
        return unfold
    }

    fun getHistoryCount(): ObservableInt {
        return historyCount
    }

    /**
     * Keeps the layout for later inserts and fills it once from the stored list; the returned
     * string is always empty.
     */
    fun bindHistoryRoot(historyRoot: LinearLayout): String {
        this.historyRoot = historyRoot
        localHistory?.let {
            addHistoryChildView(historyRoot)
        }
        return ""
    }


    fun clearHistory() {
        historyRoot?.removeAllViews()
        historyCount.set(0)
    }

    /**
     * The first two entries always show; the rest show only when unfolded. With 5 entries folded,
     * 2 are visible and 3 are gone. A count of zero or less changes nothing.
     */
    private fun showMoreHistory(count: Int) {
        if (count > 0) {
            historyRoot?.let { root ->
                val childCount = root.childCount
                for (i in 0 until childCount) {
                    val childAt = root.getChildAt(i)
                    if (i < 2) {
                        childAt.visibility = View.VISIBLE
                    } else {
                        childAt.visibility = if (unfold.get()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * The term is trimmed. A duplicate is moved to the front: a match at index 4 is removed from
     * both the list and view 4, then re-added at 0. Otherwise, when the list already holds ten or
     * more entries, the one at index 9 is dropped first, so ten entries stay at ten after the
     * insert.
     */
    fun insertHistory(history: String) {
        try {
            val list = ArrayList<String>()
            localHistory?.let {
                list.addAll(it as MutableList<String>)
            }
            if (list.contains(history.trim())) {
                val index = list.indexOf(history.trim())
                list.removeAt(index)
                historyRoot?.removeViewAt(index)
            } else {
                if (list.size > 9) {
                    list.removeAt(9)
                    historyRoot?.removeViewAt(9)
                }
            }
            list.add(0, history.trim())
            localHistory = list
            historyRoot?.let { root ->
                root.addView(getHistoryChildView(history.trim(), root), 0)
                historyCount.set(root.childCount)
            }
        } catch (e: Exception) {
            // clearHistory empties both the views and the stored list; afterwards only a view for
            // this term is added back.
            clearHistory()
            historyRoot?.let {
                it.addView(getHistoryChildView(history.trim(), it))
                historyCount.set(it.childCount)
            }
        }
    }

    /**
     * 展开更多历史记录
     */
    fun unfoldClick(v: View) {
        // Toggles the fold, tells the listener, swaps the arrow icon and re-applies visibility; v
        // must contain R.id.unfold_iv.
        unfold.set(!(unfold.get()))
        unfoldClickListener?.invoke(unfold.get())
        val unfoldIv = v.findViewById<View>(R.id.unfold_iv) as ImageView
        if (unfold.get()) {
            unfoldIv.setImageResource(R.drawable.icon_search_up)
        } else {
            unfoldIv.setImageResource(R.drawable.icon_search_down)
        }
        showMoreHistory(historyCount.get())
    }

    /**
     * Appends one view per stored entry in stored order; the caller makes sure localHistory is
     * non-null.
     */
    private fun addHistoryChildView(root: LinearLayout) {
        for (item in localHistory!!) {
            root.addView(getHistoryChildView(item as String, root))
        }
        historyCount.set(root.childCount)
    }

    private fun getHistoryChildView(history: String, root: LinearLayout): View {
        // Inflated with no parent; the caller decides where the view is added. The close button
        // removes this view and the first matching string from the stored list.
        val view = LayoutInflater.from(root.context).inflate(R.layout.layout_search_item_history, null, false)
        val contentTv = view.findViewById<View>(R.id.content_tv) as TextView
        contentTv.text = history
        contentTv.setOnClickListener { historyClickListener?.invoke(history) }
        val closeIv = view.findViewById<View>(R.id.close_iv) as ImageView
        closeIv.setOnClickListener {
            root.removeView(view)
            historyCount.set(root.childCount)
            localHistory?.let {
                val list = ArrayList<String>()
                list.addAll(it as MutableList<String>)
                list.remove(history)
                localHistory = list
            }
        }
        return view
    }


    fun getHot(): ObservableArrayList<String> = hot

    /**
     * Does nothing unless a history listener is set; the keyword is then reported under the "lsjl"
     * tag.
     */
    fun hotClick(keyword: String?) {
        if (keyword != null && historyClickListener != null) {
            historyClickListener?.invoke(keyword)
            UserLogReporter.reportCatKeyword("lsjl",keyword)
        }
    }

    /**
     * The request is asynchronous: result receives the list on success, or null on failure after
     * the base class has handled the failure.
     */
    fun getHotSearchData(result: (data: List<String>?) -> Unit) {
        service.hotSearchList().enqueue(object : ListRetrofitCallback<String>(String::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, list: List<String>) {
                result(list)
            }

            override fun onFailure(isCode: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isCode, code, call, t)
                result(null)
            }
        })
    }
}
