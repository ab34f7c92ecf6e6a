/*
 * Fetches one page of topic posts. It builds a request body from the page, a fixed page size of
 * 10, topicId, orderBy and an optional essential flag, sends it asynchronously through
 * TopicService, and turns each returned entry into list items through HomeItemFactory. The
 * listener gets null on failure, or an empty list when the response has no entries. pageInfo is
 * updated only when a non-empty page arrives.
 */
package com.quanora.find.topic.model

import com.quanora.common.extend.toRequestBody
import com.quanora.find.binding.EssenceFragmentBinding
import com.quanora.find.service.TopicService
import com.quanora.find.topic.fragment.EssenceFragment
import com.quanora.home.entity.IndexEntity
import com.quanora.home.service.HomeItemService
import com.quanora.home.utils.HomeItemFactory
import com.quanora.user.callback.BaseCallback
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class EssenceModel(private val fragment: EssenceFragment, private val isCanAttention: Boolean) {
    val pageInfo: PageInfo by lazy { PageInfo() }
    val binding: EssenceFragmentBinding by lazy { fragment.binding }
    private val service: TopicService by lazy { TopicService.create() }
    private val homeService: HomeItemService by lazy { HomeItemService.create() }

    /**
     * Read from the fragment on first use and passed to the item factory. This is separate from
     * the topicId argument, which only goes into the request.
     */
    private val mTopicId: String by lazy { fragment.topicId }
    private val topicUserId: Long by lazy { fragment.userId }

    fun getTopicList(page: Int, topicId: String?, orderBy: Int, isEssential: Int, listener: (data: List<Any?>?) -> Unit) {
        val itemList = ArrayList<Any?>()
        val params = HashMap<String, Any?>()
        params["page"] = page
        params["pageSize"] = 10
        params["topicId"] = topicId
        params["orderBy"] = orderBy
        // Any value other than 1 leaves the key out instead of sending false.
        if (isEssential == 1) {
            params["isEssential"] = true
        }

        val body = params.toRequestBody()
        service.getTopicList(body).enqueue(object : BaseCallback<IndexEntity>(IndexEntity::class.java) {
            override fun onFailure(canceled: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                // The base handling runs first, and then the listener gets null so the caller can
                // tell failure apart from an empty page.
                super.onFailure(canceled, code, call, t)
                listener(null)
            }

            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: IndexEntity?) {
                // A missing entity or an empty page leaves pageInfo unchanged.
                if (null == entity || entity.list.isEmpty()) {
                    listener(itemList)
                } else {
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    entity.list.forEach {
                        // One entry may add several items or none to itemList. All of them share
                        // the "essence" tag and this topic's id and user id.
                        HomeItemFactory.addItems(it, itemList, homeService, isCanAttention, "essence", false, mTopicId, topicUserId)
                    }
                    listener(itemList)
                }
            }
        })
    }
}
