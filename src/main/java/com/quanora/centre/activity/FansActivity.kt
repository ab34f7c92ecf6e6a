/*
 * Shows the list titled 粉丝 (fans) for the user whose id arrives in the userId intent extra, as
 * rows in recycler_fans inside refresh_layout. onCreate checks the id, binds the layout and wires
 * listeners before autoRefresh starts the first load. Loads go through
 * ItemFansDataModel.getFansList, and each page of results is handed to setPageState together with
 * the shared adapter. A tap on a row's avatar opens the user screen, and a tap on its attention
 * view passes that row's entry to getFansState.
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
import com.quanora.centre.databinding.FansActivityBinding
import com.quanora.centre.entity.UserWatchStatusResp
import com.quanora.centre.model.ItemFansDataModel
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import kotlinx.android.synthetic.main.activity_fans.*

@Route(path = "/centre/fans_activity")
class FansActivity : BaseActivity() {

    private var binding: FansActivityBinding? = null
    private var userId: Long = 0L

    // Built on first access by FansAdapterFactory, which lazy accepts because it implements
    // Function0; the recycler, the click callback and every setPageState call share this one
    // instance.
    private val adapter: UniversalAdapter by lazy(FansAdapterFactory)

    private val model: ItemFansDataModel by lazy { ItemFansDataModel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0, so an absent id and a non-positive id both close the screen
        // before any layout or listener is set up.
        userId = intent.getLongExtra("userId", 0L)
        if (userId <= 0) {
            finish()
        } else {
            binding = (bindLayout(R.layout.activity_fans) as FansActivityBinding)
            setTitleText("粉丝")
            setupDefaultToolbar()
            initViews()
            autoRefresh()
        }
    }

    fun autoRefresh() {
          refresh_layout.i()
    }

    private fun initViews() {
        refresh_layout.a(false)
        refresh_layout.a(object : c {
            override fun a_(refreshLayout: j) {
                refresh_layout.e(false)
                loadFans(true)
            }
        })
        refresh_layout.a(object : a_2 {
            override fun a(refreshLayout: j) {
                loadFans(false)
            }
        })
        recycler_fans.setLayoutManager(LinearLayoutManager(this))
        recycler_fans.setAdapter(adapter)
        adapter.setItemClickCallback { position, targetView, clickModel ->
            if (clickModel.isOverChildView(R.id.user_fans_icon)) {
                // The route gets the id as a string, so a row whose userId is 42 opens the user
                // screen with user_id "42".
                ARouter.getInstance().build("/centre/user_activity").withString("user_id", (adapter.getItemData(position) as UserWatchStatusResp?)?.userId.toString()).navigation()
            }
            if (clickModel.isOverChildView(R.id.attention_fans)) {
                // The entry is picked by adapter position from the model's curuserdata list rather
                // than from the adapter, so both lists must keep the same order for the right row
                // to be acted on.
                if(model.curuserdata !=null&& model.curuserdata?.list!!.size>0){
                    model.getFansState(model.curuserdata!!.list[position], adapter)
                }
            }
        }
    }

    override fun setRootVisible(visible: Boolean) {
       refresh_layout.setEnabled(!visible)
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only the network-error empty view reacts to taps: it is hidden and i is called on the
        // layout, the same call autoRefresh makes.
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
              refresh_layout.i()
        }
    }


    private fun loadFans(isRefresh: Boolean) {
        if (isRefresh) {
            model.getFansList(userId, 1) {
                setPageState(adapter, it.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, refresh_layout)
            }
        } else {
            // Appending asks for the page after the model's current one, so a currentPage of 2
            // requests page 3; the other branch always restarts at page 1.
            model.getFansList(userId, model.pageInfo.currentPage + 1) {
                setPageState(adapter, it.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, refresh_layout)
            }
        }
    }


    companion object

}
