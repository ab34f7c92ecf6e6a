/*
 * Shows a paged list of users that match a search keyword, inside a refresh layout. Tapping a row
 * either follows or unfollows that user, or hands the user back to the calling screen. The keyword
 * and the attention flag live in the fragment's arguments. initData loads page one, a "keyword"
 * event starts a new search, and the load-more listener asks for the next page. Every response
 * goes through setPageState with the adapter, so the base class either fills the list or shows an
 * empty view. Tapping a network-error empty view retries from page one.
 */
package com.quanora.search.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.centre.activity.UserActivity
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.fragmentDpToPx
import com.quanora.common.fragment.BaseFragment
import com.quanora.search.activity.NetSearchActivity
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.richtext.model.RemindModel
import com.quanora.user.richtext.model.RichRemindModel

class UserSearchFragment : BaseFragment() {

    override fun isLazyLoadEnabled(): Boolean = false

    /**
     * Holds the paging state; loadSearchResults reads pageInfo.currentPage from it to work out the
     * next page.
     */
    private val model by lazy { RichRemindModel(this) }

    private val recycler by lazy { RecyclerView(context!!) }

    private val refresh by lazy { SmartRefreshLayout(context!!) }

    private val adapter by lazy {
        UniversalAdapter(R.layout.item_search_remind, BR.model)
    }

    /**
     * The view tree is built in code: the RecyclerView sits inside the refresh layout, and the
     * base class wraps the refresh layout as the root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        refresh.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recycler.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        refresh.addView(recycler)
        return wrapRootView(refresh)
    }

    /**
     * The value is read from and written to the arguments bundle; with no arguments the getter
     * returns an empty string.
     */
    var keyword: String = ""
        get() = arguments?.getString("keyword") ?: ""
        set(value) {
            field = value
            arguments?.putString("keyword", value)
        }

    /**
     * When true, the search passes this flag on, and a tap on a row's R.id.attention child toggles
     * the follow state instead of selecting the user.
     */
    var attention: Boolean = false
        get() = arguments?.getBoolean("attention") ?: false
        set(value) {
            field = value
            arguments?.putBoolean("attention", value)
        }

    override fun initView() {
        refresh.b(false)
        refresh.setPadding(fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16))
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
    }

    override fun initData() {
        loadSearchResults(true, keyword)
    }

    override fun initListeners() {
        adapter.setItemClickCallback { position, _, clickModel ->
            val remindModel = adapter.getItemData<RemindModel>(position)

            // The observable is flipped locally first, and that same observable is passed to
            // attentionUser along with the user id.
            if (attention && clickModel.isOverChildView(R.id.attention)) {
                //改变用户关注状态
                remindModel!!.isAttention.set(!remindModel.isAttention.get())
                model.attentionUser(activity as BaseActivity, remindModel.userId, remindModel.isAttention)
            } else {
                // Inside NetSearchActivity, the chosen entity goes back through event and the
                // screen closes instead of opening the user's page.
                if (activity is NetSearchActivity) {
                    val parent = activity as NetSearchActivity
                    parent.event?.invoke(remindModel!!.entity)
                    parent.finish()
                } else {
                    UserActivity.navigate(remindModel!!.userId)
                }
            }
        }


        refresh.a(com.scwang.smartrefresh.layout.d.a {
            loadSearchResults(false, keyword)
        })
    }

    /**
     * Works in reverse: the refresh layout is enabled only while the root is reported as not
     * visible.
     */
    override fun setRootVisible(visible: Boolean) {
        refresh.isEnabled = !visible
    }

    override fun onEmptyViewClick(emptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            loadSearchResults(true, keyword)
        }
    }

    /**
     * Only String content under the "keyword" tag is used; it is stored first so that later
     * load-more pages search the same term.
     */
    override fun handleEvent(tag: String, content: Any?) {
        if (tag == "keyword" && content != null && content is String) {
            keyword = content
            loadSearchResults(true, content)
        }
    }

    /**
     * A refresh always asks for page 1; a load-more asks for currentPage + 1, so after page 3 it
     * requests page 4. layout defaults to the fragment's own refresh layout and is passed to
     * setPageState as refreshView.
     */
    private fun loadSearchResults(isRefresh: Boolean, keyword: String, layout: SmartRefreshLayout = refresh) {
        if (isRefresh) {
            model.searchUser(isRefresh, 1, keyword, {
                setPageState(adapter, it?.toMutableList(), isRefresh, EmptyViewType.NOT_OBJECT, refreshView = layout)
            }, attention)
        } else {
            model.searchUser(isRefresh, model.pageInfo.currentPage + 1, keyword, {
                setPageState(adapter, it?.toMutableList(), isRefresh, EmptyViewType.NOT_OBJECT, refreshView = layout)
            }, attention)
        }

    }
}
