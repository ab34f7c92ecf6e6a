/*
 * Provides, as interface default methods, an overlay that sits over a screen's content to show
 * loading, no-data, no-object and network-error states. wrapRootView must run first: it puts the
 * content and emptyBinding's root into one FrameLayout, and the layout-param methods rely on that
 * parent. setPageState and setPageStateByItem take a page of results and choose between filling
 * the adapter and showing a state, either in the overlay or as a row in the list. Implementers
 * supply emptyBinding and may override onEmptyViewClick and setRootVisible, which are called on
 * clicks and on visibility changes.
 */
package com.quanora.common.empty

import android.databinding.DataBindingUtil
import android.support.annotation.StringRes
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.common.R
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding

interface EmptyView {

    /**
     * Must return the same binding on every call, since each method reads and changes this one
     * overlay view.
     */
    val emptyBinding: LayoutEmptyBinding

    /** 用FrameLayout包裹原根布局和空布局，空布局默认隐藏*/
    fun wrapRootView(rootView: View): View {
        val layout = FrameLayout(rootView.context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            (rootView.parent as? ViewGroup)?.removeAllViews()
            addView(rootView)
            (emptyBinding.root.parent as? ViewGroup)?.removeAllViews()
            // Added after the content, so the overlay draws on top of it.
            addView(emptyBinding.root)
        }
        emptyBinding.root.apply {
            visibility = View.GONE
            setTag(R.id.raw_root_view, rootView)
            setTag(R.id.empty_root_view, layout)
            findViewById<LinearLayout>(R.id.click_view)!!.setOnClickListener {
                // The type is read at click time from the tag that showEmptyView stores, so a
                // click before any state was shown reports NONE.
                onEmptyViewClick(emptyBinding, getTag(R.id.empty_view_type) as? EmptyViewType
                        ?: EmptyViewType.NONE)
            }
        }
        return layout
    }

    /**
     * Each argument left at -1 keeps its current value; because MATCH_PARENT is also -1, it cannot
     * be set through this method. The change is posted to the view's queue, and the cast needs the
     * FrameLayout parent set up by wrapRootView.
     */
    fun setEmptyViewParams(
            width: Int = -1,
            height: Int = -1,
            leftMargin: Int = -1,
            topMargin: Int = -1,
            rightMargin: Int = -1,
            bottomMargin: Int = -1
    ) {
        val root = emptyBinding.root
        root.post {
            val params = root.layoutParams as FrameLayout.LayoutParams
            if (width != -1) {
                params.width = width
            }
            if (height != -1) {
                params.height = height
            }
            if (leftMargin != -1) {
                params.leftMargin = leftMargin
            }
            if (topMargin != -1) {
                params.topMargin = topMargin
            }
            if (rightMargin != -1) {
                params.rightMargin = rightMargin
            }
            if (bottomMargin != -1) {
                params.bottomMargin = bottomMargin
            }
            root.layoutParams = params
        }
    }

    /**
     * Sizes the overlay to match coverView, posting on coverView so that its measured width,
     * height, left and top are known. left and top fall back to coverView's position in its own
     * parent, while right and bottom margins change only when given.
     */
    fun setEmptyCoverView(
            coverView: View,
            left: Int = -1,
            top: Int = -1,
            right: Int = -1,
            bottom: Int = -1
    ) {
        val root = emptyBinding.root
        coverView.post {
            val params = root.layoutParams as FrameLayout.LayoutParams
            params.width = coverView.width
            params.height = coverView.height
            params.leftMargin = if (left != -1) left else coverView.left
            params.topMargin = if (top != -1) top else coverView.top
            if (right != -1) {
                params.rightMargin = right
            }
            if (bottom != -1) {
                params.bottomMargin = bottom
            }
            root.layoutParams = params
        }
    }

    /**
     * Shows the overlay with only the spinner, hiding the image and both texts; unlike
     * showEmptyView, it does not call setRootVisible.
     */
    fun showLoadingView() {
        emptyBinding.root.visibility = View.VISIBLE
        emptyBinding.root.apply {
            val iv = findViewById<ImageView>(R.id.image)!!
            val explain = findViewById<TextView>(R.id.explain)!!
            val describe = findViewById<TextView>(R.id.describe)!!
            iv.visibility = View.GONE
            explain.visibility = View.GONE
            describe.visibility = View.GONE
            findViewById<ProgressBar>(R.id.loading)!!.apply {
                visibility = View.VISIBLE
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides the spinner overlay shown by showLoadingView; an overlay showing a state is left as it
     * is.
     */
    fun hideLoading() {
        val loading = emptyBinding.root.findViewById<ProgressBar>(R.id.loading)!!
        if (loading.visibility == View.VISIBLE) {
            loading.visibility = View.GONE
            hideEmptyView()
        }
    }

    /**
     * A non-empty list goes to the adapter and hides the overlay; an empty list on refresh clears
     * the adapter and shows the no-data or no-object overlay; null on refresh clears it and shows
     * the network error. An empty or null list during load-more leaves both the adapter and the
     * overlay unchanged.
     */
    fun setPageState(adapter: UniversalAdapter,
                     list: List<*>?,
                     isRefresh: Boolean,
                     type: EmptyViewType,
                     explain: String? = null,
                     describe: String? = null,
                     refreshView: SmartRefreshLayout? = null,
                     enableLoadMore: Boolean? = null
    ) {
        if (list != null) {
            if (list.isNotEmpty()) {
                // The second argument is !isRefresh, so a refresh passes false and a load-more
                // passes true; the list is cast without a check.
                adapter.setData(list as MutableList<Any>, !isRefresh)
                hideEmptyView()
            } else if (isRefresh) {
                adapter.clearData()
                showNotView(type, explain, describe)
            }
        } else {
            if (isRefresh) {
                adapter.clearData()
                showNetErrorView(getResString(R.string.string_common_net_error_explain), getResString(R.string.string_common_net_error_describe))
            }
        }
        refreshView?.apply {
            if (isRefresh) {
                f(true)
            } else {
                g(true)
            }
            // Checked after the update above, so it sees the adapter's rows as they now stand.
            if (adapter.itemModels.isNotEmpty()) {
                a(true)
            }
        }
        // Only a non-null flag is forwarded to the refresh view; null skips the call.
        enableLoadMore?.apply {
            refreshView?.e(this)
        }
    }

    /**
     * Makes the same choice as setPageState, but states appear as list rows and the overlay is
     * never shown or hidden here. On refresh, an empty list gets a NOT_DATA row from
     * getEmptyItemView and is set as the data, while null only clears the adapter.
     */
    fun setPageStateByItem(adapter: UniversalAdapter,
                           list: MutableList<UniversalAdapter.MultiItemModel<*>>?,
                           isRefresh: Boolean,
                           type: EmptyViewType, explain: String? = null, describe: String? = null, refreshView: SmartRefreshLayout? = null,
                           enableLoadMore: Boolean? = null
    ) {
        if (list != null) {
            if (list.isNotEmpty()) {
                adapter.setData(list, !isRefresh)
                refreshView?.b(true)
            } else if (isRefresh) {
                adapter.clearData()
                // Appends to the caller's own list, so the caller sees the added row too.
                list.add(getEmptyItemView(EmptyViewType.NOT_DATA))
                if (list.size > 0) {
                    adapter.setData(list, !isRefresh)
                }
                refreshView?.b(false)
            }
        } else {
            if (isRefresh) {
                adapter.clearData()
                refreshView?.b(false)
            }
        }
        refreshView?.apply {
            if (isRefresh) {
                f(true)
            } else {
                g(true)
            }
        }
        enableLoadMore?.apply {
            refreshView?.e(this)
        }
    }

    fun getResString(@StringRes id: Int): String {
        return emptyBinding.root.resources.getString(id)
    }

    /**
     * setRootVisible(false) fires only when the overlay was visible or invisible, so repeated
     * calls notify once.
     */
    fun hideEmptyView() {
        if (emptyBinding.root.visibility != View.GONE) {
            setRootVisible(false)
        }
        emptyBinding.root.visibility = View.GONE
    }

    /**
     * Blank texts fall back to resource strings: NOT_OBJECT picks the no-object pair and every
     * other type the no-data pair. For example, showNotView(NOT_OBJECT, "x") shows x with the
     * no-object description.
     */
    fun showNotView(type: EmptyViewType, explain: String? = null, describe: String? = null) {
        var explainText = explain
        var describeText = describe
        if (TextUtils.isEmpty(explainText)) {
            if (type == EmptyViewType.NOT_OBJECT) {
                explainText = getResString(R.string.string_common_not_object_explain)
            } else {
                explainText = getResString(R.string.string_common_not_data_explain)
            }
        }
        if (TextUtils.isEmpty(describeText)) {
            if (type == EmptyViewType.NOT_OBJECT) {
                describeText = getResString(R.string.string_common_not_object_describe)
            } else {
                describeText = getResString(R.string.string_common_not_data_describe)
            }
        }
        showEmptyView(type, explainText!!, describeText!!)
    }

    /** 展示网络请求错误*/
    fun showNetErrorView(explain: String? = null, describe: String? = null) {
        // Null or empty values are replaced by the network-error resource strings before the
        // NET_ERROR state is shown.
        var explainText = explain
        var describeText = describe
        if (TextUtils.isEmpty(explainText)) {
            explainText = this
                    .getResString(R.string.string_common_net_error_explain)
        }
        if (TextUtils.isEmpty(describeText)) {
            describeText = this
                    .getResString(R.string.string_common_net_error_describe)
        }
        showEmptyView(EmptyViewType.NET_ERROR, explainText!!, describeText!!)
    }

    /**
     * Hides the spinner, fills in the image and both texts, and stores type as the tag that the
     * click listener reads. setRootVisible(true) fires only when the overlay was not already
     * visible, so it is not called again after showLoadingView.
     */
    fun showEmptyView(type: EmptyViewType, explain: String, describe: String) {
        val root = emptyBinding.root
        root.apply {
            findViewById<ProgressBar>(R.id.loading)!!.visibility = View.GONE
            val iv = findViewById<ImageView>(R.id.image)!!
            val tvExplain = findViewById<TextView>(R.id.explain)!!
            iv.visibility = View.VISIBLE
            tvExplain.visibility = View.VISIBLE
            tvExplain.text = explain
            val tvDescribe = findViewById<TextView>(R.id.describe)!!
            tvDescribe.visibility = View.VISIBLE
            tvDescribe.text = describe
            iv.setImageResource(type.image)
        }
        root.setTag(R.id.empty_view_type, type)
        if (emptyBinding.root.visibility != View.VISIBLE) {
            setRootVisible(true)
        }
        root.visibility = View.VISIBLE
    }

    /** 传清空创建空内容模型*/
    fun getEmptyItemView(type: EmptyViewType, explain: String? = null, describe: String? = null)
            : UniversalAdapter.MultiItemModel<*> {
        // Inflates a fresh layout_empty on each call, apart from emptyBinding, and turns it into a
        // compact row in which only item_text shows. A blank explain picks the text by type, with
        // NONE giving an empty string; clicks report this row's binding and the given type.
        val itemModel = UniversalAdapter.MultiItemModel<Any>()
        val binding = DataBindingUtil.inflate<LayoutEmptyBinding>(LayoutInflater.from(this
                .emptyBinding.root.context), R.layout.layout_empty, null, false)
        itemModel.binding = binding
        binding.root.run {
            findViewById<NestedScrollView>(R.id.scrollLayout)!!.visibility = View.GONE
            findViewById<TextView>(R.id.item_text)!!.visibility = View.VISIBLE
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            setOnClickListener {
                onEmptyViewClick(binding, type)
            }
            findViewById<TextView>(R.id.item_text)!!.text = if (TextUtils.isEmpty(explain)) {
                when (type) {
                    EmptyViewType.NOT_DATA -> getResString(R.string
                            .string_common_not_data_explain)
                    EmptyViewType.NET_ERROR -> getResString(R.string
                            .string_common_net_error_explain)
                    EmptyViewType.NOT_OBJECT -> {
                        getResString(R.string.string_common_not_data_explain)
                    }
                    else -> ""
                }
            } else explain!!
            visibility = View.VISIBLE
        }
        return itemModel
    }

    /**
     * Empty hook that runs when the overlay or a row from getEmptyItemView is clicked;
     * implementers override it.
     */
    fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
    }

    /**
     * Empty hook that showEmptyView and hideEmptyView call when the overlay switches between shown
     * and hidden.
     */
    fun setRootVisible(visible: Boolean) {
    }
}
