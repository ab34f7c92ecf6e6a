/*
 * Shows the list titled 关注 (following) for the user whose id arrives in the userId intent extra,
 * as rows in recycler_follow inside refresh_layout_follow. onCreate rejects a non-positive id,
 * binds the layout, registers the two load listeners and the row click handler, then calls
 * autoRefresh for the first load. ItemFollowDataModel.getFollowList fetches each page, and its
 * items go to setPageState together with the one shared adapter. A tap on a row's avatar routes to
 * the user screen, and a tap on its attention view passes that row's entry to getFollowState.
 */
package com.quanora.centre.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.d.a_2
import com.scwang.smartrefresh.layout.d.c
import com.quanora.centre.R
import com.quanora.centre.databinding.FollowActivityBinding
import com.quanora.centre.entity.UserWatchStatusResp
import com.quanora.centre.model.ItemFollowDataModel
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import kotlinx.android.synthetic.main.activity_follow.*

@Route(path = "/centre/follow_activity")
class FollowActivity : BaseActivity() {

    private var binding: FollowActivityBinding? = null
    private var userId: Long = 0L

    // Created lazily by FollowAdapterFactory, a Function0 object; the recycler, the click handler
    // and setPageState all work on this same instance.
    private val adapter: UniversalAdapter by lazy(FollowAdapterFactory)

    private val model: ItemFollowDataModel by lazy { ItemFollowDataModel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra defaults to 0, so a missing id ends the activity at once and none of the views
        // are touched.
        userId = intent.getLongExtra("userId", 0L)
        if (userId <= 0) {
            finish()
        } else {
            binding = (bindLayout(R.layout.activity_follow) as FollowActivityBinding)
            setTitleText("关注")
            setupDefaultToolbar()
            initViews()
            autoRefresh()
        }
    }

    fun autoRefresh() {
        refresh_layout_follow.i()
    }

    private fun initViews() {
        refresh_layout_follow.a(false)
        refresh_layout_follow.a(object : c {
            // Unlike the fans screen, this callback reloads page 1 without first calling e(false)
            // on the layout.
            override fun a_(refreshLayout: j) {
                loadFollows(true)
            }
        })
        refresh_layout_follow.a(object : a_2 {
            override fun a(refreshLayout: j) {
                loadFollows(false)
            }
        })
        recycler_follow.setLayoutManager(LinearLayoutManager(this))
        recycler_follow.setAdapter(adapter)
        adapter.setItemClickCallback { position, targetView, clickModel ->
            if (clickModel.isOverChildView(R.id.user_follow_icon)) {
                ARouter.getInstance().build("/centre/user_activity").withString("user_id", (adapter.getItemData(position) as UserWatchStatusResp?)?.userId.toString()).navigation()
            }
            if (clickModel.isOverChildView(R.id.attention_follow)) {
                // The row index is applied to the model's curuserdata list, not the adapter data,
                // so both must list entries in the same order.
                if(model.curuserdata !=null && model.curuserdata?.list!!.size>0){
                    model.getFollowState(model.curuserdata!!.list[position], adapter)
                }

            }
        }
    }

    override fun setRootVisible(visible: Boolean) {
        refresh_layout_follow.setEnabled(!visible)
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Other empty-view types ignore the tap; a network error hides the empty view and calls i
        // on the layout, as autoRefresh does.
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            refresh_layout_follow.i()
        }
    }


    private fun loadFollows(isRefresh: Boolean) {
        if (isRefresh) {
            model.getFollowList(userId, 1) {
                setPageState(adapter, it.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, refresh_layout_follow)
            }
        } else {
            // Loading more requests currentPage + 1, so a model on page 3 asks for page 4, while a
            // refresh always asks for page 1.
            model.getFollowList(userId, model.pageInfo.currentPage + 1) {
                setPageState(adapter, it.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, refresh_layout_follow)
            }
        }
    }


    companion object

}
