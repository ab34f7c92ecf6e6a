/*
 * Requests one page of articles for a tag, ten per page, sorted according to order. A successful
 * reply updates pageInfo and then turns each entry into adapter rows through HomeItemFactory. The
 * listener gets a list on success, which may be empty, and null on failure.
 */
package com.quanora.home.model

import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.home.entity.IndexEntity
import com.quanora.home.service.HomeItemService
import com.quanora.home.utils.HomeItemFactory
import com.quanora.user.callback.BaseCallback
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class TagListModel(val activity: BaseActivity) : ObservableModel() {
    val pageInfo by lazy {
        PageInfo()
    }
    /**
     * Mapped to the request's orderBy: 0 sends 2, and any other value, e.g. 3, sends 1.
     */
    var order: Int = 0
    private val service: HomeItemService by lazy {
        HomeItemService.create()
    }

    fun getTagListData(page: Int, tagId: String, listener: (List<*>?) -> Unit) {
        // A new list is made for each call, so pages are not merged in this model.
        val map = mutableListOf<UniversalAdapter.MultiItemModel<*>>()
        val params: Map<String, Any> = mapOf("page" to page, "pageSize" to 10, "tagId" to tagId, "orderBy" to if (order != 0) 1 else 2)
        val call = service.getArticleByTag(params.toRequestBody())
        call.enqueue(object : BaseCallback<IndexEntity>(IndexEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: IndexEntity?) {
                if (null != entity) {
                    // Paging state is updated before any rows are built from the entries.
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    for (data in entity.list) {
                        HomeItemFactory.addItems(data, map, service, true, "tag_list", false, "", -1L)
                    }
                    listener(map)
                } else {
                    // A null entity delivers an empty list and leaves pageInfo unchanged.
                    listener(map)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                super.onFailure(flag, code, call, e)
                // Null here lets the caller tell a failed request apart from an empty page.
                listener(null)
            }
        })
    }
}
