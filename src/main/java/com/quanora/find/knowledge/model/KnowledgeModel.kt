/*
 * Fetches knowledge articles a page at a time through FindApiService and turns each returned item
 * into a KnowledgeItemModel with its observable fields filled. getKnowledgeData records the
 * server's paging state in the shared pageInfo and then hands the built list to the caller's
 * callback. getTestData instead builds a fixed local list. The service and pageInfo are created
 * lazily on first use and reused by later calls.
 */
package com.quanora.find.knowledge.model

import com.quanora.common.extend.toJsonString
import com.quanora.common.extend.toRequestBody
import com.quanora.find.knowledge.entity.KnowledgeEntity
import com.quanora.find.service.FindApiService
import com.quanora.user.callback.BaseCallback
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class KnowledgeModel {
    /**
     * Updated only from non-null responses, so it reflects the last page that loaded.
     */
    val pageInfo:PageInfo by lazy { PageInfo() }
    val service:FindApiService by lazy { FindApiService.create() }

    fun getTestData():List<KnowledgeItemModel>{
        val list = mutableListOf<KnowledgeItemModel>()
        (1 until 11).forEach {
            // Ten placeholder items, since 1 until 11 excludes 11, each with an empty article id
            // and category 1.
            val model = KnowledgeItemModel("",1)
            model.title.set("测试标题")
            model.subTitle.set("测试内容")
            model.image.set("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
            list.add(model)
        }
        return list
    }

    fun getKnowledgeData(page:Int,categoryId:String,result:(List<Any>?) -> Unit){
        // The same map is posted as the body and, serialized to JSON, sent as the cacheKey query.
        val body = mapOf("page" to page, "pageSize" to 10, "categoryId" to categoryId)
        val bodyData = body.toJsonString()
        service.knowledgeList(body.toRequestBody(),bodyData).enqueue(object:BaseCallback<KnowledgeEntity>(KnowledgeEntity::class.java){
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: KnowledgeEntity?) {
                val list = mutableListOf<KnowledgeItemModel>()
                // A null entity yields an empty list and leaves pageInfo unchanged; only a failure
                // yields null.
                if(entity == null){
                    result(list)
                }else {
                    pageInfo.setPageInfo(entity.page,entity.totalPage)
                    entity.list.forEach {
                        val model =  KnowledgeItemModel(it.articleId, it.categoryId)
                        model.title.set(it.title)
                        model.image.set(it.cover)
                        model.subTitle.set(it.subTitle)
                        list.add(model)
                    }
                    result(list)
                }
            }

            override fun onFailure(isOffLine: Boolean, errCode: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isOffLine, errCode, call, t)
                result(null)
            }
        })
    }
}
