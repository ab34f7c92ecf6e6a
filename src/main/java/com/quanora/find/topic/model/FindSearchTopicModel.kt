/*
 * Backs a topic search screen with its header toolbar hidden: it keeps a hint text tied to the
 * search keyword, pages topic searches through a shared PageInfo, and sends follow and unfollow
 * requests. searchTopic builds its request from pageInfo and shows the activity's loading dialog.
 * On reply it turns each returned topic into a FindSearchTopicItemModel and hands the list to the
 * caller's callback, or null when the body is missing or the call fails. pageInfo is updated from
 * each successful reply, so a later search builds on the page state the previous one left.
 * getTestTopic builds five fixed placeholder items without any request.
 */
package com.quanora.find.topic.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.widget.Toast
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.toRequestBody
import com.quanora.richtext.html.SpanFactory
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

class FindSearchTopicModel(val activity: BaseActivity) : RichHeaderModel() {

    /**
     * Hint text shown above the results; changeKeyWord rewrites it whenever the keyword changes.
     */
    val tips: ObservableField<String> = ObservableField()
    val searchList: ObservableBoolean = ObservableBoolean()
    /**
     * Shared page state: searchTopic reads it to build each request and writes page and totalPage
     * back from each successful reply, so its values persist between searches.
     */
    val pageInfo: PageInfo by lazy { PageInfo() }
    val service: UserEditApiService by lazy { UserEditApiService.create() }

    init {
        showToolbar.set(false)
    }

    override fun changeKeyWord(text: String?) {
        // Blank or null text falls back to the generic hint; otherwise the keyword is quoted
        // inside it.
        if (text.isNullOrBlank()) {
            tips.set("相关话题")
        } else {
            tips.set("\"$text\"相关的话题")
        }
    }


    /**
     * Placeholder items numbered 1 to 5, so the third item has read count, attend count and title
     * suffix 3.
     */
    fun getTestTopic(): List<FindSearchTopicItemModel> = with(mutableListOf<FindSearchTopicItemModel>()) {
        repeat(5) {
            add(
                    FindSearchTopicItemModel(false, "", TopicItem()).apply {
                        readCount.set("${it + 1}")
                        attendCount.set("${it + 1}")
                        topic.set("测试话题${it + 1}")
                        content.set("测试内容${it + 1}")
                        image.set("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
                    }
            )
        }

        return@with this
    }

    /**
     * canAttention decides whether the built items can be followed and whether they take the
     * follow state from the reply.
     */
    fun searchTopic(topic: String, result: (List<Any>?) -> Unit, excludeIds: Array<String> = arrayOf(), canAttention: Boolean = false) {
        val map = pageInfo.getInfoMap("topic" to topic)
        // The exclusion key is added only when ids are given, so an empty array sends no
        // excludeIds field.
        if (excludeIds.isNotEmpty()) {
            map["excludeIds"] = excludeIds
        }
        // The dialog is dismissed on both the success and failure paths before result runs.
        activity.showLoadingDialog()
        service.searchTopic(map.toRequestBody()).enqueue(object : BaseCallback<TopicEntity>(TopicEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, value: TopicEntity?) {
                activity.dismissProgressDialog()
                if (value == null) {
                    result(null)
                    return
                }
                // Paging advances only on a usable reply; a null body leaves pageInfo as it was.
                pageInfo.setPageInfo(value.page, value.totalPage)
                val list = mutableListOf<Any>()
                for (item in value.list) {
                    list.add(FindSearchTopicItemModel(canAttention, item.topicId, item).apply {
                        image.set(item.imageUrl)
                        content.set(item.content)
                        // SpanFactory wraps the topic in # on both sides, and the result is
                        // flattened to a plain String for the observable field.
                        this.topic.set(SpanFactory.createTopicSpan(item.topic, 15, "#", "#").toString())
                        readCount.set(RichTextFormatter.formatCount(item.readCount))
                        attendCount.set(RichTextFormatter.formatCount(item.attendCount))
                        // Follow state is copied only when items can be followed; otherwise
                        // isAttention keeps its default.
                        if (canAttention)
                            isAttention.set(item.followed)
                    })
                }
                result(list)
            }

            override fun onFailure(isNetError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isNetError, code, call, t)
                activity.dismissProgressDialog()
                result(null)
            }
        })
    }

    /**
     * Expects isAttention to already hold the state the user chose: true sends optType 1 and false
     * sends 2, and a failed call flips it back.
     */
    fun attentionTopic(activity: BaseActivity, topicId: String, isAttention: ObservableBoolean) {
        val map = hashMapOf<String, Any>()
        map["topicId"] = topicId
        map["optType"] = if (isAttention.get()) 1 else 2
        service.attentionTopic(map.toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, value: String?) {
                Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(isNetError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isNetError, code, call, t)
                Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show()
                // revert the optimistic toggle
                isAttention.set(!isAttention.get())
            }
        })
    }

}
