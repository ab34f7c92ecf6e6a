/*
 * Runs the tag network calls: loading frequently used tags, paged tag search, and submitting a new
 * tag. Each call is enqueued asynchronously on service and hands its result to a caller-supplied
 * listener rather than returning it. The ObservableBoolean flags are shared view state. oftenTag
 * and searchTag set them to mark which kind of list is showing, and searchTag also stores the
 * server's paging in pageInfo. postTag wraps its request in the activity's loading dialog.
 */
package com.quanora.user.richtext.model

import android.databinding.ObservableBoolean
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.toRequestBody
import com.quanora.user.callback.BaseCallback
import com.quanora.user.callback.BaseListCallback
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.richtext.entity.TagDtoEntity
import com.quanora.user.richtext.entity.TagEntity
import com.quanora.user.richtext.service.UserEditApiService
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * description: 话题类
 **/
class AddTagModel(val activity: BaseActivity) {

    val uploadTags = ObservableBoolean() //上传话题
    val hasResult = ObservableBoolean() //是否有结果
    val commonTag = ObservableBoolean() //是否为常用话题

    val tags by lazy { arrayListOf<TagModel>() } //内容
    /**
     * searchTag overwrites currentPage and totalPage from each non-null response, so this holds
     * the paging of the latest search result.
     */
    val pageInfo by lazy { PageInfo() } //请求的页码

    val service by lazy { UserEditApiService.create() } //请求的service

    /**
     * 常用话题
     */
    fun oftenTag(listener: (List<TagModel>?) -> Unit) {
        // On success the flags move to the common-tag state (hasResult and commonTag true,
        // uploadTags false). On failure all three are cleared and the listener gets null.
        service.oftenTag("oftentags").enqueue(object : BaseListCallback<TagDtoEntity>(TagDtoEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, list: List<TagDtoEntity>) {
                if (list != null) {
                    hasResult.set(true)
                    commonTag.set(true)
                    uploadTags.set(false)
                    val result = arrayListOf<TagModel>()
                    // Each DTO becomes a TagModel keeping only id and name, in the order received.
                    for (tagDto in list) {
                        result.add(TagModel(tagDto.id, tagDto.name))
                    }
                    listener.invoke(result)
                }
            }

            override fun onFailure(isSystemFail: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isSystemFail, code, call, t)
                hasResult.set(false)
                commonTag.set(false)
                uploadTags.set(false)
                listener.invoke(null)
            }
        })
    }

    /**
     * 搜索话题
     */
    fun searchTag(page: Int, tag: String, listener: (List<TagModel>?) -> Unit) {
        // The flags change before the request is sent, so they stay in the search state even if
        // the call fails.
        commonTag.set(false)
        hasResult.set(true)
        // The page size is fixed at 10. The map is serialized into the request body by
        // toRequestBody.
        val params = mapOf("page" to page, "pageSize" to 10, "tag" to tag)
        service.searchTag(params.toRequestBody()).enqueue(object : BaseCallback<TagEntity>(TagEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: TagEntity?) {
                if (entity == null) {
                    listener.invoke(null)
                } else {
                    pageInfo.currentPage = entity.page
                    pageInfo.totalPage = entity.totalPage
                    val tags = arrayListOf<TagModel>()
                    entity.list.forEach {
                        tags.add(TagModel(it.id, it.name))
                    }
                    // An empty result is reported as null, the same as a failure or a null entity,
                    // so the listener cannot tell "no matches" from an error.
                    listener.invoke(if (tags.isEmpty()) null else tags)
                }
            }

            override fun onFailure(isSystemFail: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isSystemFail, code, call, t)
                listener.invoke(null)
            }
        })
    }

    /**
     * 上报话题
     */
    fun postTag(tag: String, listener: (String) -> Unit) {
        // The dialog opens before enqueue and is dismissed in both callbacks, so it closes however
        // the request ends.
        activity.showLoadingDialog()
        val params = mapOf("tag" to tag)
        service.postTag(params.toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, s: String?) {
                activity.dismissProgressDialog()
                // The listener gets a fixed status string, and the server payload s is ignored.
                listener("已上报")
            }

            override fun onFailure(isSystemFail: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isSystemFail, code, call, t)
                activity.dismissProgressDialog()
                listener("上报失败")
            }
        })
    }

}
