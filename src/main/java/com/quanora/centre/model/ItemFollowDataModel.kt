/*
 * Pages through a user's follow list and changes watch state, using the same flow as the fans
 * model but calling getFollowList. Results go to curuserdata, pageInfo and the listener, and
 * failures act on the layout with id refresh_layout_follow before the network error view is shown.
 * The activity is held as a BaseActivity but is cast to FragmentActivity when a request fails, so
 * it must be one or the cast throws.
 */
package com.quanora.centre.model

import android.support.v4.app.FragmentActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.centre.R
import com.quanora.centre.entity.FollowEntity
import com.quanora.centre.entity.UserWatchStatusResp
import com.quanora.centre.service.CentreService
import com.quanora.common.activity.BaseActivity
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

class ItemFollowDataModel(val lactivity: BaseActivity) {
    val service: CentreService by lazy { CentreService.create() }
    val pageInfo: PageInfo by lazy { PageInfo() }
    var curuserdata: FollowEntity? = null
    /**
     * Requests ten items per page for userId. page and totalPage are stored in pageInfo before the
     * list reaches the listener.
     */
    fun getFollowList(userId:Long, page: Int, listener: (List<UserWatchStatusResp>) -> Unit) {
        service.getFollowList(mapOf("page" to page, "pageSize" to 10, "userId" to userId).toRequestBody()).enqueue(object : BaseCallback<FollowEntity>(FollowEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: FollowEntity?) {
                curuserdata = entity
                if (curuserdata != null) {
                    pageInfo.setPageInfo(entity?.page!!, entity?.totalPage!!)
                    listener(entity?.list!!)
                } else {
                    // With no parsed entity, the not-data view is shown and the listener is
                    // skipped.
                    lactivity.showNotView(EmptyViewType.NOT_DATA)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                super.onFailure(flag, code, call, e)
                (lactivity as FragmentActivity).findViewById<SmartRefreshLayout>(R.id.refresh_layout_follow).h()
                (lactivity as FragmentActivity).findViewById<SmartRefreshLayout>(R.id.refresh_layout_follow).g()
                lactivity.showNetErrorView()
            }
        })
    }

    /**
     * Example: a row with watchStatus 2 opens the dialog. Confirming sends optType 2, and
     * cancelling leaves the row unchanged.
     */
    fun getFollowState(entity: UserWatchStatusResp, adapter: UniversalAdapter) {
        if (entity.watchStatus == 1) {
            getUserInfo(entity.userId, entity.watchStatus, entity, adapter)
        } else if (entity.watchStatus == 2 || entity.watchStatus == 3) {
            ConfirmDialog(lactivity, "是否取消关注", "确定", "取消", object : DialogCallback {
                override fun onCancel() {
                }

                override fun onSure() {
                    getUserInfo(entity.userId, entity.watchStatus, entity, adapter)
                }
            }).show()
        }
    }

    fun getUserInfo(userId: Long, watchStatus: Int, entity: UserWatchStatusResp, adapter: UniversalAdapter) {
        // optType is 1 only for watchStatus 1 and is 2 for every other status. On success, a
        // missing result sets the status to 0, and the whole adapter is redrawn, not just the one
        // row.
        HomeItemService.create().setAttentionUserV2(mapOf("userId" to userId, "optType" to if (watchStatus == 1) 1 else 2).toRequestBody()).enqueue(object : RetrofitCallback<WatchResult>(WatchResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, raw: JSONObject, result: WatchResult?) {
                entity.watchStatus = result?.watchStatus ?: 0
                adapter.notifyDataSetChanged()
            }

        })
    }
}
