/*
 * Backs a topic search list. searchTopic posts a paged query through the lazily created API
 * service, turns each returned TopicItem into a TopicModel, updates pageInfo, and passes the list
 * to the caller's callback, or null on failure. The activity or fragment set by a constructor is
 * used only to show and hide loading while a request runs. attentionTopic sends a follow or
 * unfollow request and inverts the bound ObservableBoolean if that request fails. changeKeyWord
 * sets the tips header for the current keyword.
 */
package com.quanora.user.richtext.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.widget.Toast
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.extend.toRequestBody
import com.quanora.common.fragment.BaseFragment
import com.quanora.richtext.html.SpanFactory
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.callback.BaseCallback
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.richtext.entity.TopicEntity
import com.quanora.user.richtext.entity.TopicItem
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.richtext.model.include.RichHeaderModel
import com.quanora.user.richtext.service.UserEditApiService
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class RichTopicModel : RichHeaderModel {

    constructor()

    /**
     * Each host constructor clears the other field, so the loading calls reach only the host that
     * was passed in.
     */
    constructor(fragment: BaseFragment) : this() {
        this.fragment = fragment
        this.activity = null
    }

    constructor(activity: BaseActivity) : this() {
        this.activity = activity
        this.fragment = null
    }

    val tips = ObservableField<String>()
    val searchList = ObservableBoolean()
    val pageInfo by lazy { PageInfo() }
    val service by lazy { UserEditApiService.create() }
    var activity: BaseActivity? = null
    var fragment: BaseFragment? = null

    /**
     * A null, empty or whitespace-only key gives the generic title; any other key is shown in
     * quotes inside the title.
     */
    override fun changeKeyWord(key: String?) {
        if (key.isNullOrBlank()) {
            tips.set("相关话题")
        } else {
            tips.set("\"$key\"相关的话题")
        }
    }

    /**
     * Builds five models numbered 1 to 5 with a fixed image URL; for example, the third gets read
     * and attend counts of "3" and topic and content texts ending in 3.
     */
    fun getTestTopic(): MutableList<TopicModel> {
        val list = mutableListOf<TopicModel>()
        repeat(5) {
            val topicModel = TopicModel(false, "", TopicItem())
            topicModel.readCount.set((it + 1).toString())
            topicModel.attendCount.set((it + 1).toString())
            topicModel.topic.set("测试话题${it + 1}")
            topicModel.content.set("测试内容${it + 1}")
            topicModel.image.set("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
            list.add(topicModel)
        }
        return list
    }

    fun searchTopic(
        showProgress: Boolean,
        page: Int,
        topic: String,
        result: (MutableList<Any>?) -> Unit,
        canAttention: Boolean = false,
        allowAddNew: Boolean = false,
        excludeIds: Array<String> = arrayOf()
    ) {
        val params = HashMap<String, Any>()
        params["page"] = page
        // Page size is fixed at 10, and page is sent exactly as given.
        params["pageSize"] = 10
        params["topic"] = topic

        if (excludeIds.isNotEmpty()) params["excludeIds"] = excludeIds

        // A new-topic entry is considered only when the caller allows it and the search term is
        // non-empty. It may be cleared once results arrive.
        var addNewTopic = allowAddNew && topic.isNotEmpty()

        if (showProgress) activity?.showLoadingDialog()
        if (showProgress) fragment?.showLoading()

        service.searchTopic(params.toRequestBody())
            .enqueue(object : BaseCallback<TopicEntity>(TopicEntity::class.java) {
                override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: TopicEntity?) {
                    if (showProgress) activity?.dismissProgressDialog()
                    if (showProgress) fragment?.hideLoading()
                    val list = mutableListOf<Any>()
                    // With no parsed entity, pageInfo is left as it was, and the list holds at
                    // most the new-topic entry.
                    if (entity == null) {
                        if (addNewTopic) list.addAll(arrayOf(getNewTopicItem()))
                        result(list)
                    } else {
                        pageInfo.setPageInfo(entity.page, entity.totalPage)
                        for (topicItem in entity.list) {

                            // Only offer a new topic when the first result is not an exact match
                            if (list.isEmpty() && addNewTopic) addNewTopic = topicItem.topic != topic

                            val topicModel = TopicModel(canAttention, topicItem.topicId, topicItem)
                            topicModel.image.set(topicItem.imageUrl)
                            topicModel.content.set(topicItem.content)
                            // The shown title is the span built with size 15 and "#" on both
                            // sides, flattened to plain text.
                            topicModel.topic.set(SpanFactory.createTopicSpan(topicItem.topic, 15, "#", "#").toString())
                            topicModel.readCount.set(RichTextFormatter.formatCount(topicItem.readCount))
                            topicModel.attendCount.set(RichTextFormatter.formatCount(topicItem.attendCount))
                            if (canAttention) {
                                topicModel.isAttention.set(topicItem.followed)
                            }
                            list.add(topicModel)
                        }
                        // The entry is added after the loop at index 0 so it heads the list.
                        // Searching "cat" with a first result "cats" keeps it, but a first result
                        // "cat" removes it.
                        if (addNewTopic) {
                            list.add(0, getNewTopicItem())
                        }
                        result(list)
                    }
                }

                // Failure still hides loading and passes null, so callers can tell a failed
                // request from an empty result.
                override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                    super.onFailure(flag, code, call, e)
                    if (showProgress) activity?.dismissProgressDialog()
                    if (showProgress) fragment?.hideLoading()
                    result(null)
                }

                // Uses the topic string captured from searchTopic and binds it to the layout
                // through BR.topic.
                private fun getNewTopicItem(): UniversalAdapter.MultiItemModel<Any> {
                    val item = UniversalAdapter.MultiItemModel<Any>(R.layout.item_search_new_topic, BR.topic,
                        SpanFactory.createTopicSpan(topic, 15, "#", "#").toString()
                    )
                    // The displayed text uses size 15, while the copy kept under "topic" in cache
                    // is built with -1.
                    item.cache["topic"] = SpanFactory.createTopicSpan(topic, -1, "#", "#").toString()
                    return item
                }

            })
    }

    fun attentionTopic(activity: BaseActivity, topicId: String, isAttention: ObservableBoolean) {
        // The flag's current value picks the request: true sends optType 1, false sends 2.
        service.attentionTopic(mapOf("topicId" to topicId, "optType" to if (isAttention.get()) 1 else 2).toRequestBody())
            .enqueue(object : RetrofitCallback<String>(String::class.java) {
                override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, s: String?) {
                    Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                    super.onFailure(flag, code, call, t)
                    Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show()
                    // Inverts the flag so the bound view drops the value that the failed request
                    // tried to apply.
                    isAttention.set(!isAttention.get())
                }
            })
    }

}
