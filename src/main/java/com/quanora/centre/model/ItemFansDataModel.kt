/*
 * Loads one page of a user's fans from the centre service and changes the watch state of a listed
 * user. getFansList stores the last response in curuserdata and the paging in pageInfo, then hands
 * the list to the caller. On failure it calls h() and g() on the activity's refresh layout and
 * shows the network error view. getFansState uses the row's watchStatus to decide whether
 * getUserInfo runs at once or only after a confirmation dialog, and getUserInfo writes the
 * server's answer back into the row and redraws the adapter.
 */
package com.quanora.centre.model

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.centre.R
import com.quanora.centre.activity.FansActivity
import com.quanora.centre.entity.FollowEntity
import com.quanora.centre.entity.UserWatchStatusResp
import com.quanora.centre.service.CentreService
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.toRequestBody
import com.quanora.home.service.HomeItemService
import com.quanora.user.callback.BaseCallback
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.common.WatchResult
import com.quanora.user.dialog.ConfirmDialog
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class ItemFansDataModel(val factivity: FansActivity) {
    val service: CentreService by lazy { CentreService.create() }
    val pageInfo: PageInfo by lazy { PageInfo() }
    var curuserdata: FollowEntity? = null
    /**
     * Each call asks for ten items of the given page. The listener runs only when the response
     * parses to a non-null entity, and that entity must then carry page, totalPage and list.
     */
    fun getFansList(userId:Long, page: Int, listener: (List<UserWatchStatusResp>) -> Unit) {
        service.getFansList(mapOf("page" to page, "pageSize" to 10, "userId" to userId).toRequestBody()).enqueue(object : BaseCallback<FollowEntity>(FollowEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: FollowEntity?) {
                curuserdata = entity
                if (curuserdata != null) {
                    pageInfo.setPageInfo(entity?.page!!, entity?.totalPage!!)
                    listener(entity?.list!!)
                } else {
                    // A null entity ends here. The listener is not called, so the caller gets no
                    // list for this page.
                    factivity.showNotView(EmptyViewType.NOT_DATA)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                // The base failure handling runs before the refresh layout and the error view are
                // touched.
                super.onFailure(flag, code, call, e)
                factivity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).h()
                factivity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).g()
                factivity.showNetErrorView()
            }
        })
    }

    fun getFansState(entity: UserWatchStatusResp, adapter: UniversalAdapter) {
        // Status 1 sends the request at once, and 2 or 3 send it only after the dialog's confirm
        // button. Any other value does nothing.
        if (entity.watchStatus == 1) {
            getUserInfo(entity.userId, entity.watchStatus, entity, adapter)
        } else if (entity.watchStatus == 2 || entity.watchStatus == 3) {
            ConfirmDialog(factivity, "是否取消关注", "确定", "取消", object : DialogCallback {
                override fun onCancel() {
                }

                override fun onSure() {
                    getUserInfo(entity.userId, entity.watchStatus, entity, adapter)
                }
            }).show()
        }
    }

    fun getUserInfo(userId: Long, watchStatus: Int, entity: UserWatchStatusResp, adapter: UniversalAdapter) {
        HomeItemService.create().setAttentionUserV2(mapOf("userId" to userId, "optType" to if (watchStatus == 1) 1 else 2).toRequestBody()).enqueue(object : RetrofitCallback<WatchResult>(WatchResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: WatchResult?) {
                entity.watchStatus = result?.watchStatus ?: 0
                adapter.notifyDataSetChanged()
            }
        })
    }
}
