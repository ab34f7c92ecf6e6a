/*
 * Shows the user's praise list ("我的赞") as a paged RecyclerView backed by one UniversalAdapter.
 * onCreate binds the layout, sets up views, then registers two listeners on refresh: one calls
 * loadData(true) and the other calls loadData(false). loadData asks PraiseListModel for a page and
 * passes the result, the isRefresh flag and the refresh layout to setPageState. The companion
 * opens this screen through ARouter.
 */
package com.quanora.centre.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.d.a_2
import com.scwang.smartrefresh.layout.d.c
import com.quanora.centre.R
import com.quanora.centre.databinding.ActivityUniversalListBinding
import com.quanora.centre.model.PraiseListModel
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import kotlinx.android.synthetic.main.activity_universal_list.*

/**
 * description: 我的点赞
 */

@Route(path = "/centre/praise_list")
class PraiseListActivity : BaseActivity() {

    private lateinit var binding: ActivityUniversalListBinding
    // Created on first use; its pageInfo.currentPage decides which page loadData(false) requests
    // next.
    private val model: PraiseListModel by lazy { PraiseListModel(this) }
    private val adapter: UniversalAdapter by lazy { UniversalAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be bound before initViews touches the recycler and refresh views.
        binding = bindLayout<ActivityUniversalListBinding>(R.layout.activity_universal_list)
        initViews()
        bindListeners()
        // Called only after bindListeners, so the listeners are already attached when this runs.
        refresh.i()
    }

    private fun initViews() {
        setupDefaultToolbar()
        setTitleText("我的赞")
        refresh.a(false)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    private fun bindListeners() {
        refresh.a(object : c {
            // Reloads from page 1.
            override fun a_(refreshlayout: j) {
                loadData(true)
            }
        })
        refresh.a(object : a_2 {
            // Requests the page after the current one, e.g. currentPage 3 leads to page 4.
            override fun a(refreshlayout: j) {
                loadData(false)
            }
        })
    }

    override fun setRootVisible(visible: Boolean) {
        // refresh is disabled while visible is true and enabled while it is false.
        refresh.setEnabled(!visible)
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only NET_ERROR reacts to a click; every other type is ignored.
        when (type) {
            EmptyViewType.NET_ERROR -> {
                hideEmptyView()
                refresh.i()
            }
            else -> {}
        }
    }

    // refreshlayout defaults to the activity's own refresh view; a null result is passed on to
    // setPageState as null.
    private fun loadData(isRefresh: Boolean, refreshlayout: SmartRefreshLayout = refresh) {
        if (isRefresh) {
            model.getPraiseListData(1) { it ->
                setPageState(adapter, it?.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, refreshlayout)
            }
        } else {
            model.getPraiseListData(model.pageInfo.currentPage + 1) { it ->
                setPageState(adapter, it?.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, refreshlayout)
            }
        }
    }

    companion object {
        fun navigateToPraiseList() {
            // This path must match the @Route path on the class.
            ARouter.getInstance().build("/centre/praise_list")
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        }
    }
}
