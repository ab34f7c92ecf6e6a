/*
 * Loads pages of ten articles for the attention feed and for a category feed. Each returned entry
 * is turned into display items through HomeItemFactory, and the flat list goes to a listener. Both
 * requests share one PageInfo, so whichever call finishes last sets the paging state. The listener
 * gets null on failure, an empty list when the response has no entity, and the built items
 * otherwise, so callers can tell an error from an empty page.
 */
package com.quanora.home.model

import com.quanora.common.extend.toJsonString
import com.quanora.common.extend.toRequestBody
import com.quanora.home.databinding.FragmentBoutiqueBinding
import com.quanora.home.entity.IndexEntity
import com.quanora.home.fragment.AttentionFragment
import com.quanora.home.service.HomeItemService
import com.quanora.home.utils.HomeItemFactory
import com.quanora.user.callback.BaseCallback
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class AttentionModel(val fragment: AttentionFragment, private val isCanAttention: Boolean) {
    private val service: HomeItemService by lazy { HomeItemService.create() }
    val binding: FragmentBoutiqueBinding by lazy { fragment.binding }
    /**
     * This picks the attention endpoint: 0 for all, 1 for users and 2 for topics, and any other
     * value falls back to all. getClassifyData also reads it as a sort choice.
     */
    var order = 0
    val pageInfo by lazy { PageInfo() }

    fun getAttentionData(page: Int, listener: (List<*>?) -> Unit) {
        val data = ArrayList<Any?>()
        // These values are sent twice, once as the request body and once as a JSON string
        // argument.
        val params = mapOf(Pair("page", page), Pair("pageSize", 10))
        val paramsJson = params.toJsonString()
        val observer = when (order) {
            0 -> service.getArticleByAllAttention(params.toRequestBody(), paramsJson)
            1 -> service.getArticleByAttentionUser(params.toRequestBody(), paramsJson)
            2 -> service.getArticleByAttentionTopic(params.toRequestBody(), paramsJson)
            else -> service.getArticleByAllAttention(params.toRequestBody(), paramsJson)
        }
        observer.enqueue(object : BaseCallback<IndexEntity>(IndexEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: IndexEntity?) {
                if (entity == null) {
                    listener(data)
                } else {
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    entity.list.forEach {
                        // Entries are marked true only when the combined feed was requested, so
                        // items from the user or topic feeds carry false.
                        it.allAttention = order == 0
                        HomeItemFactory.addItems(it, data, service, isCanAttention, "attention", topicUserId = -1L)
                    }
                    listener(data)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, code, call, t)
                listener(null)
            }
        })
    }

    fun getClassifyData(page: Int, classId: String, listener: (List<*>?) -> Unit) {
        val data = ArrayList<Any>()
        // This local shadows the field. Order 0 sends orderBy 2 and any other value sends 1, so
        // order 1 gives orderBy 1.
        val order = if (order == 0) 2 else 1
        val params = mapOf(Pair("page", page), Pair("pageSize", 10), Pair("categoryId", classId), Pair("orderBy", order))
        service.getArticleByClassify(params.toRequestBody()).enqueue(object : BaseCallback<IndexEntity>(IndexEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: IndexEntity?) {
                if (entity == null) {
                    listener(data)
                } else {
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    entity.list.forEach {
                        HomeItemFactory.addItems(it, data, service, isCanAttention, "classify", topicUserId = -1L)
                    }
                    listener(data)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, code, call, t)
                listener(null)
            }
        })
    }
}
