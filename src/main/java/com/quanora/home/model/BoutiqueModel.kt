/*
 * Loads one page of ten latest articles, records the returned page and total page in pageInfo, and
 * passes the items built by HomeItemFactory to the listener. As in the attention model, failure
 * gives null and a response without an entity gives an empty list.
 */
package com.quanora.home.model

import com.quanora.common.extend.toJsonString
import com.quanora.common.extend.toRequestBody
import com.quanora.home.databinding.FragmentBoutiqueBinding
import com.quanora.home.entity.IndexEntity
import com.quanora.home.fragment.BoutiqueFragment
import com.quanora.home.service.HomeItemService
import com.quanora.home.utils.HomeItemFactory
import com.quanora.user.callback.BaseCallback
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class BoutiqueModel(val fragment: BoutiqueFragment, private val isCanAttention: Boolean) {
    private val service: HomeItemService by lazy { HomeItemService.create() }
    val binding: FragmentBoutiqueBinding by lazy { fragment.binding }
    val pageInfo by lazy { PageInfo() }

    fun getLatestData(page: Int, listener: (List<*>?) -> Unit) {
        val data = ArrayList<Any?>()
        val params = mapOf(Pair("page", page), Pair("pageSize", 10))
        val paramsJson = params.toJsonString()
        // The body and the JSON string carry the same page and pageSize values.
        service.getArticleByLatest(params.toRequestBody(), paramsJson).enqueue(object : BaseCallback<IndexEntity>(IndexEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: IndexEntity?) {
                if (entity == null) {
                    listener(data)
                } else {
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    entity.list.forEach {
                        // Unlike the attention and classify loads, this call passes the extra true
                        // flag and tags the items "boutique".
                        HomeItemFactory.addItems(it, data, service, isCanAttention, "boutique", true, topicUserId = -1L)
                    }
                    listener(data)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, code, call, t)
                // super.onFailure runs first, and then null tells the caller that the request
                // failed rather than returned nothing.
                listener(null)
            }
        })
    }
}
