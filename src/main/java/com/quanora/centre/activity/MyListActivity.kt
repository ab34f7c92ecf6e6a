/*
 * Shows a paged list loaded through MyListModel.getMyListData. onCreate binds the layout, initView
 * sets the toolbar, title, layout manager and adapter, and initListeners registers loaders before
 * i() is called on refresh. The listener given through c reloads page 1, and the one given through
 * a_2 requests the page after model.pageInfo.currentPage. Loaded lists go to setPageState with
 * adapter and refresh. openMyList in the companion opens this screen by its route with custom
 * transitions.
 */
package com.quanora.centre.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.d.a_2
import com.scwang.smartrefresh.layout.d.c
import com.quanora.centre.R
import com.quanora.centre.databinding.ActivityUniversalListBinding
import com.quanora.centre.model.MyListModel
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import kotlinx.android.synthetic.main.activity_universal_list.*

/**
 * 说明 我的 -- 我发布的
 */
@Route(path = "/centre/my_list")
class MyListActivity : BaseActivity() {

    private lateinit var binding : ActivityUniversalListBinding
    private val model : MyListModel by lazy { MyListModel(this) }
    private val adapter : UniversalAdapter by lazy { UniversalAdapter() }

    override fun setRootVisible(visible: Boolean) {
        refresh.isEnabled = !visible
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only a tap on the network-error empty view hides it and calls i() on refresh again.
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            refresh.i()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindLayout(R.layout.activity_universal_list)
        initView()
        // initView runs first, so layout manager and adapter are set before listeners are added
        // and i() is called.
        initListeners()
        refresh.i()
    }

    private fun initView(){
        setupDefaultToolbar()
        setTitleText("\u6211\u53d1\u5e03\u7684")
        refresh.a(false)
        recycler.layoutManager = LinearLayoutManager(this@MyListActivity)
        recycler.adapter = adapter
    }

    private fun initListeners(){
        refresh.a(c { loadData(true) })
        refresh.a(a_2 { loadData(false) })
    }

    // refreshView defaults to refresh, and both listeners call without it, so setPageState always
    // receives refresh from this class.
    private fun loadData(isRefresh : Boolean,refreshView : SmartRefreshLayout = refresh){
        if (isRefresh) {
            // A null list stays null through ?. and is passed to setPageState as such.
            model.getMyListData(1) { list ->
                setPageState(adapter, list?.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, refreshView, null)
            }
        }else{
            // Example: once pageInfo holds currentPage 1, a load-more requests page 2.
            model.getMyListData(model.pageInfo.currentPage + 1) { list ->
                setPageState(adapter, list?.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, refreshView, null)
            }
        }
    }

    companion object {
        fun openMyList(){
            ARouter.getInstance().build("/centre/my_list").withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }
    }

}
