/*
 * Builds lists of users from server responses and toggles follow state, wrapping each item in a
 * RemindModel whose observable nick, vip and face fields are filled from the item. myFollowUser
 * and searchUser enqueue asynchronous requests through the lazily created service, store the
 * response's page and totalPage in the shared pageInfo, and pass the built list to a caller's
 * listener, or null on failure. changeKeyWord switches the tips text between a keyword-specific
 * phrase and a default one. The fragment or activity given to a secondary constructor is used only
 * to show and hide loading in searchUser, while attentionUser takes its own activity for toasts.
 */
package com.quanora.user.richtext.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.widget.Toast
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.toRequestBody
import com.quanora.common.fragment.BaseFragment
import com.quanora.user.callback.BaseCallback
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.richtext.entity.RemindEntity
import com.quanora.user.richtext.entity.UserSearchItem
import com.quanora.user.richtext.model.include.RichHeaderModel
import com.quanora.user.richtext.service.UserEditApiService
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * With the primary constructor both fragment and activity stay null, so searchUser shows no
 * loading even when isShowProgress is true.
 */
class RichRemindModel() : RichHeaderModel() {
    val tips = ObservableField<String>("已关注的人")
    val searchList = ObservableBoolean()
    /**
     * Both loaders overwrite this on every non-null response, so with overlapping calls it holds
     * the values of whichever response arrived last.
     */
    val pageInfo: PageInfo by lazy { PageInfo() }
    val service: UserEditApiService by lazy { UserEditApiService.create() }

    var fragment: BaseFragment? = null
    var activity: BaseActivity? = null

    /**
     * Each secondary constructor sets one host and clears the other, so only one kind of loading
     * indicator is driven.
     */
    constructor(fragment: BaseFragment) : this() {
        this.fragment = fragment
        this.activity = null
    }

    constructor(activity: BaseActivity) : this() {
        this.activity = activity
        this.fragment = null
    }

    /**
     * A null or blank key such as "  " restores the default text; any other key appears in quotes
     * inside the tips message.
     */
    override fun changeKeyWord(key: String?) {
        if (!key.isNullOrBlank()) {
            tips.set("\"$key\"相关的用户")
        } else {
            tips.set("已关注的人")
        }
    }

    /**
     * Builds six entries for indexes 0 to 5 with nicknames numbered 1 to 6, vip true for indexes
     * 0, 2 and 4, the same face URL, an empty userId and canAttention false.
     */
    fun getTestRemind(): List<Any> {
        val result = mutableListOf<Any>()
        for (index in 0 until 6) {
            val model: RemindModel = RemindModel(false, "", UserSearchItem())
            model.nick.set("测试用户${index + 1}")
            model.vip.set(index % 2 == 0)
            model.face.set("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
            result.add(model)
        }

        return result
    }

    fun myFollowUser(listener: (List<Any>?) -> Unit?) {
        service.followUser("myFollowUser").enqueue(object : BaseCallback<RemindEntity>(RemindEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: RemindEntity?) {
                val result = mutableListOf<Any>()
                // A null entity still calls the listener, with an empty list rather than null, so
                // callers can tell an empty result from a failed request.
                if (null == entity) {
                    listener(result)
                } else {
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    result.run {
                        for (item in entity.list) {
                            // Models here get canAttention false and their isAttention is left
                            // unset, unlike searchUser.
                            val model: RemindModel = RemindModel(false, item.userId.toString(), item)
                            model.nick.set(item.nickname)
                            // vip is true only when userGroupType equals 3.
                            model.vip.set(item.userGroupType == 3)
                            model.face.set(item.avatar)
                            result.add(model)
                        }
                        listener(result)
                    }
                }
            }

            override fun onFailure(flag: Boolean, httpCode: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, httpCode, call, t)
                listener(null)
            }
        })
    }

    /**
     * @param isShowProgress 是否显示loading
     * @param page           请求页
     * @param remind         搜索术语
     * @param listener       返回监听
     * @param canAttention   true可关注，false不可关注
     */
    fun searchUser(isShowProgress: Boolean, page: Int, remind: String, listener: (List<Any>?) -> Unit?, canAttention: Boolean = false) {
        // Page size is fixed at 10, and the search term is sent as the nickname filter.
        val params: Map<String, Any> = mapOf("page" to page, "pageSize" to 10, "nickname" to remind)
        // Both the success and failure callbacks repeat the isShowProgress check when dismissing,
        // so every shown indicator is hidden again.
        if (isShowProgress) activity?.showLoadingDialog()
        if (isShowProgress) fragment?.showLoading()
        service.searchUser(params.toRequestBody()).enqueue(object : BaseCallback<RemindEntity>(RemindEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: RemindEntity?) {
                if (isShowProgress) activity?.dismissProgressDialog()
                if (isShowProgress) fragment?.hideLoading()
                val result = mutableListOf<Any>()
                if (null == entity) {
                    listener(result)
                } else {
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    result.run {
                        for (item in entity.list) {
                            val model: RemindModel = RemindModel(canAttention, item.userId.toString(), item)
                            model.nick.set(item.nickname)
                            model.vip.set(item.userGroupType == 3)
                            model.face.set(item.avatar)
                            // The followed flag is copied only when canAttention is true.
                            if (canAttention) model.isAttention.set(item.followed)
                            result.add(model)
                        }
                        listener(result)
                    }
                }
            }

            override fun onFailure(flag: Boolean, httpCode: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, httpCode, call, t)
                if (isShowProgress) activity?.dismissProgressDialog()
                if (isShowProgress) fragment?.hideLoading()
                listener(null)
            }
        })
    }

    /**
     * 关注或取消关注某个用户
     * @param userId （用户id）
     * @param isAttention 是否关注，true时optType传1，否则传2；请求失败时取反
     */
    fun attentionUser(activity: BaseActivity, userId: String, isAttention: ObservableBoolean) {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["userId"] = userId
        // isAttention is read when the request is built, so it must already hold the wanted state:
        // true sends optType 1, false sends 2.
        params["optType"] = if (isAttention.get()) 1 else 2
        service.attentionUser(params.toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, userInfo: String?) {
                // Success only shows a toast; isAttention keeps the value the caller set.
                Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(flag: Boolean, httpCode: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, httpCode, call, t)
                Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show()
                // Flips the flag back to the state before the request, for example true becomes
                // false after a failed follow.
                isAttention.set(!isAttention.get())
            }
        })
    }
}
