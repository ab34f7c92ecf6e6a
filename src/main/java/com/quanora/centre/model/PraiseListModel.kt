/*
 * Fetches one page of articles the user has praised from HomeItemService and expands each entry
 * into display items. getPraiseListData sends page with a fixed pageSize of 10, stores page info
 * on success and hands the built list to the listener. The listener can receive a filled list, an
 * empty list or null.
 */
package com.quanora.centre.model

import com.quanora.common.activity.BaseActivity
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

class PraiseListModel(val activity: BaseActivity) : ObservableModel() {

    val pageInfo by lazy { PageInfo() }

    private val service by lazy { HomeItemService.create() }

    fun getPraiseListData(page: Int, listener: (List<*>?) -> Unit) {
        // A new list is built on each call, so pages are never combined here.
        val list = mutableListOf<Any>()
        val map = mapOf("page" to page, "pageSize" to 10)
        service.getArticleByPraise(map.toRequestBody()).enqueue(object : BaseCallback<IndexEntity>(IndexEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: IndexEntity?) {
                if (entity == null) {
                    // A null body counts as success and reports an empty list.
                    listener(list)
                } else {
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    entity.list.forEach {
                        // Entries are tagged "my_praise_list".
                        HomeItemFactory.addItems(it, list, service, true, "my_praise_list", topicUserId = -1L)
                    }
                    listener(list)
                }
            }

            override fun onFailure(isCanceled: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isCanceled, code, call, t)
                // Null signals failure and is distinct from an empty page.
                listener(null)
            }
        })
    }
}
