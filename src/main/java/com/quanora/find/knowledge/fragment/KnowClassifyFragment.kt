/*
 * Shows one category of knowledge articles as a paged list inside a pull-to-refresh layout that
 * wraps a RecyclerView. The category id lives in the fragment's arguments and is read back by
 * lazyLoad on every request, so setClassId has to run before any load. Both refresh listeners lead
 * into loadData, which asks KnowledgeModel for a page and passes the result with the shared
 * adapter to setPageState. Tapping an item opens its article detail.
 */
package com.quanora.find.knowledge.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.d.c
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.fragmentDpToPx
import com.quanora.common.fragment.BaseFragment
import com.quanora.find.BR
import com.quanora.find.R
import com.quanora.find.knowledge.model.KnowledgeItemModel
import com.quanora.find.knowledge.model.KnowledgeModel
import com.quanora.home.activity.HomeDetailActivity

class KnowClassifyFragment : BaseFragment() {
    private var classId = ""
    val source = ""
    private val model by lazy { KnowledgeModel() }
    private val recycler by lazy { RecyclerView(context!!) }
    private val refresh by lazy { SmartRefreshLayout(context!!) }
    private val adapter by lazy {
        UniversalAdapter(R.layout.item_find_knowledge, BR.model)
    }

    /**
     * Returns an empty string when there is no arguments bundle or no "classId" entry in it.
     */
    fun lazyLoad() = arguments?.getString("classId") ?: ""
    fun setClassId(value: String) {
        this.classId = value
        this.arguments?.putString("classId", value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        refresh.let {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            recycler.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.addView(recycler)
            return wrapRootView(it)
        }
    }

    override fun initView() {
        // 16dp on the left, right and bottom, with no top padding.
        refresh.setPadding(fragmentDpToPx(16), 0, fragmentDpToPx(16), fragmentDpToPx(16))
        recycler.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    override fun initData() {
        refresh.i()
    }

    override fun initListeners() {
        refresh.let {
            // The two listeners differ only in the flag: one calls loadData with isRefresh true,
            // the other with false.
            it.a(c { loadData(isRefresh = true) })
            it.a(com.scwang.smartrefresh.layout.d.a { loadData(isRefresh = false) })
        }
        adapter.setItemClickCallback { position, _, _ ->
            this@KnowClassifyFragment.let {
                // A null item gives a null articleId; source is always the empty string here.
                HomeDetailActivity.openDetail((adapter.getItemData(position) as KnowledgeItemModel?)?.articleId, source, logType = 8)
            }
        }
    }

    override fun setRootVisible(enable: Boolean) {
        // The flag is inverted, so enabling the root disables the refresh layout.
        refresh.isEnabled = !enable
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only a network error retries; other empty-view types are left showing.
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            refresh.i()
        }
    }

    private fun loadData(isRefresh: Boolean, layout: SmartRefreshLayout? = this.refresh) {
        if (isRefresh) {
            // A refresh always restarts from page 1, whatever page was reached before.
            model.getKnowledgeData(1, lazyLoad()) { datas: List<Any>? ->
                setPageState(adapter, datas?.toMutableList(), isRefresh, EmptyViewType.NOT_OBJECT, refreshView = layout)
            }
        } else {
            // Continues from the model's own page counter, so with currentPage at 2 this asks for
            // page 3.
            model.getKnowledgeData(model.pageInfo.currentPage + 1, lazyLoad()) { datas: List<Any>? ->
                setPageState(adapter, datas?.toMutableList(), isRefresh, EmptyViewType.NOT_OBJECT, refreshView = layout)
            }
        }
    }
}
