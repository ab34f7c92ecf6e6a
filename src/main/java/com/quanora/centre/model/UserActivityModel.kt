/*
 * Loads a user's profile and article feed for the user page into one shared list of adapter items,
 * and handles the follow button. getUserData clears the list, puts in a header item built by
 * getUserInfo and stores curUserData. getArticleList then appends article items 20 per page,
 * sorted according to order, and can first reset the list to the header alone. Both hand the same
 * mutable list to the caller's listener. getUserInfo builds a new UserModel whose listeners call
 * getUserClick or open routes, and getUserClick writes the server's watch status back into the
 * entity and curUeserModel.
 */
package com.quanora.centre.model

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.centre.BR
import com.quanora.centre.R
import com.quanora.centre.activity.UserActivity
import com.quanora.centre.service.CentreService
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.toRequestBody
import com.quanora.home.entity.IndexEntity
import com.quanora.home.service.HomeItemService
import com.quanora.home.utils.HomeItemFactory
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.WatchResult
import com.quanora.user.login.commond.dialog.TipsDialog
import com.quanora.user.info.UserInfoData
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * 用户主页 业务逻辑处理model
 */
class UserActivityModel(val activity: UserActivity) {

    val service by lazy { CentreService.create() }

    /**
     * Shared by both loaders and passed by reference to listeners, so later appends also show up
     * in lists handed out earlier.
     */
    val list: MutableList<UniversalAdapter.MultiItemModel<*>> = ArrayList()

    //用户信息
    var curUserData: UserInfoData? = null

    /**
     * Replaced on each getUserInfo call, so getUserClick updates only the most recently built
     * header model.
     */
    var curUeserModel: UserModel? = null

    // 为 0 时按 orderBy=2 请求，否则按 orderBy=1
    var order = 1

    /**
     * 获取用户信息
     */
    fun getUserData(userId: Long, userName: String, listen: (List<*>) -> Unit) {
        service.getInfoById(userId, userName).enqueue(object : BaseCallback<UserInfoData>(UserInfoData::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: UserInfoData?) {
                // Only a non-null result resets the list to a single header item; a null result
                // leaves the list as it was.
                if (data != null) {
                    list.clear()
                    list.add(getUserInfo(data))
                    curUserData = data
                } else {
                    activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.h()
                    activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.g()
                }
                // The listener runs on both branches, so the caller always gets a callback, even
                // when no data came back.
                listen(list)
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                super.onFailure(flag, code, call, e)
                activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.h()
                activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.g()
                // On failure the list is passed back unchanged, so any items loaded before stay
                // visible.
                listen(list)

            }
        })
    }

    /**
     * 获取文章列表，isClear 为 true 时清空列表并重新加入用户信息
     */
    fun getArticleList(userInfoData: UserInfoData, page: Int, isClear: Boolean, listen: (List<Any>) -> Unit) {
        // orderBy is 2 only when order is 0; any other value, including the default 1, sends 1.
        service.getArticalesById(mapOf(
                "orderBy" to if (order == 0) 2 else 1,
                "userId" to userInfoData.id,
                "page" to page,
                "pageSize" to 20).toRequestBody()).enqueue(object : BaseCallback<IndexEntity>(IndexEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: IndexEntity?) {
                if (isClear) {
                    list.clear()
                    list.add(getUserInfo(userInfoData))
                }
                // An empty page list adds a NOT_DATA item. A non-null entity with a null list adds
                // nothing, and so does a null entity.
                if (entity != null && entity.list?.size == 0) {
                    list.add(activity.getEmptyItemView(EmptyViewType.NOT_DATA))
                } else if (entity != null) {
                    // Each article is expanded by HomeItemFactory and appended, so with isClear
                    // false, page 2 adds its items after those from page 1.
                    entity.list?.forEach { HomeItemFactory.addItems(it, list, HomeItemService.create(), true, "user", topicUserId = -1L) }
                }
                listen(list)
                activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.g()
                // A null entity or a hasNext that is not true goes through the first branch, which
                // calls e(true) in addition to g(true).
                if (entity?.hasNext != true) {
                    activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.g(true)
                    activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.e(true)
                } else {
                    activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.g(true)
                }

            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                super.onFailure(flag, code, call, e)
                activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.h()
                activity.findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.g()
                // The NET_ERROR item is appended without clearing the list, so it follows any
                // existing items.
                list.add(activity.getEmptyItemView(EmptyViewType.NET_ERROR))
                listen(list)
            }
        })
    }
    /**
     * 点击关注
     */
    fun getUserClick(entity: UserInfoData){
        val service=HomeItemService.create()
        // optType is 1 when the current watchStatus is 1 and 2 for any other value; userId may be
        // null when appUser is null.
        service.setAttentionUserV2( mapOf<String, Any?>("userId" to entity.appUser?.userId, "optType" to if (entity.watchStatus == 1) 1 else 2).toRequestBody()).enqueue(object : BaseCallback<WatchResult>(WatchResult::class.java){
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: WatchResult?) {
                // A null result sets watchStatus to 0 on the entity and the model alike.
                entity.watchStatus = result?.watchStatus?:0
                curUeserModel?.attention?.set(result?.watchStatus?:0)
                // The fan count moves down by one when the returned status is 1 and up by one
                // otherwise, for example 10 becomes 9 or 11.
                if (result?.watchStatus==1){
                    entity.userStatisticDto.followedCount -= 1
                }else{
                    entity.userStatisticDto.followedCount += 1
                }
                curUeserModel?.fanCount?.set(entity.userStatisticDto.followedCount.toString())
            }

            // Failures are ignored, so the status and counts keep their old values.
            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
            }
        })

    }
    /**
     * 对用户实体进行处理
     */
    private fun getUserInfo(data: UserInfoData): UniversalAdapter.MultiItemModel<*> {
        curUeserModel = UserModel()
        curUeserModel?.let{
            it.setData(data)
            it.setWatchListen {
                // Status 1 calls the server directly; status 2 or 3 first asks for confirmation;
                // any other value does nothing.
                if (data.watchStatus==1){
                    getUserClick(data)
                }else if (data.watchStatus==2||data.watchStatus==3){
                    TipsDialog(activity,"是否取消关注", object : DialogCallback{
                        override fun onCancel() {
                        }

                        override fun onSure() {
                            getUserClick(data)
                        }
                    }).show()
                }
            }

            // Each of the three count listeners opens its route with the profile's id and not with
            // appUser.userId.
            it.setWatchCountListen {
                ARouter.getInstance().build("/centre/follow_activity").withLong("userId", data.id).navigation()
            }
            it.setFansCountListen {
                ARouter.getInstance().build("/centre/fans_activity").withLong("userId", data.id).navigation()
            }
            it.setTopicCountListen {
                ARouter.getInstance().build("/centre/follow_topic_activity").withLong("userId", data.id).navigation()
            }
        }
        // The header is bound to layout_user through the BR.model variable.
        return UniversalAdapter.MultiItemModel(R.layout.layout_user, BR.model, curUeserModel)
    }
}
