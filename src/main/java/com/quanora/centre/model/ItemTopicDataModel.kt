/*
 * Loads one page of a user's topics for FollowTopicActivity through CentreService and hands the
 * list to a caller's callback. getTopicList posts page, a fixed pageSize of 10 and userId; on
 * success it updates pageInfo and rewrites each topic's counts before the listener runs. On a null
 * body or a failed call the listener is never called, and the activity shows its no-data or
 * network-error view instead.
 */
package com.quanora.centre.model

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.centre.R
import com.quanora.centre.activity.FollowTopicActivity
import com.quanora.centre.entity.TopicEntity
import com.quanora.centre.entity.TopicShortResp
import com.quanora.centre.service.CentreService
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.user.callback.BaseCallback
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class ItemTopicDataModel(val tactivity: FollowTopicActivity) : ObservableModel() {

    val service by lazy { CentreService.create() }

    /**
     * Each successful non-null response overwrites it, so it holds only the latest page's
     * position.
     */
    val pageInfo by lazy { PageInfo() }

    fun getTopicList(userId: Long, page: Int, listener: (List<TopicShortResp>) -> Unit) {
        service.getTopicList(mapOf("page" to page, "pageSize" to 10, "userId" to userId).toRequestBody()).enqueue(object : BaseCallback<TopicEntity>(TopicEntity::class.java){
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: TopicEntity?) {
                if(entity!=null){
                    pageInfo.setPageInfo(entity.page,entity.totalPage)
                    // Counts are replaced in place with formatted values, so the listener gets
                    // display values and not raw numbers.
                    entity.list.forEach {
                        it.attendCount = RichTextFormatter.formatCount(it.attendCount.toLong())
                        it.readCount = RichTextFormatter.formatCount(it.readCount.toLong())
                    }
                    listener.invoke(entity.list)
                }else{
                    // A null entity skips the listener, so the caller's current list stays as it
                    // is.
                    tactivity.showNotView(EmptyViewType.NOT_DATA)
                }
            }

            override fun onFailure(isCanceled: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                // Base handling runs first, then the refresh layout and the error view; the
                // listener is not invoked.
                super.onFailure(isCanceled, code, call, t)
                tactivity.findViewById<SmartRefreshLayout>(R.id.huati).h()
                tactivity.findViewById<SmartRefreshLayout>(R.id.huati).g()
                tactivity.showNetErrorView()
            }
        })
    }
}
