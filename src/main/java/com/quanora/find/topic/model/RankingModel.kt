/*
 * Loads the topic ranking list for a fragment and turns each entry into a RankingItemModel.
 * getRankingData requests one page through FindApiService. It passes the converted list, or null
 * on failure, to the caller's callback. No paging state is kept here, so the caller supplies the
 * page number. getTestData builds ten placeholder rows with no request.
 */
package com.quanora.find.topic.model

import com.quanora.common.fragment.BaseFragment
import com.quanora.find.service.FindApiService
import com.quanora.find.topic.entity.TopicRankingEntity
import com.quanora.richtext.html.SpanFactory
import com.quanora.user.callback.BaseListCallback
import com.quanora.user.richtext.format.RichTextFormatter
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class RankingModel(val fragment: BaseFragment) {

    val service: FindApiService by lazy {
        FindApiService.create()
    }

    /**
     * Rows 1 to 10 get state i % 3, so row 3 has state 0, row 4 state 1 and row 5 state 2; only
     * rows 1 to 3 get a medal icon.
     */
    fun getTestData(): List<RankingItemModel> = with(mutableListOf<RankingItemModel>()) {
        for (i in 1..10) {
            add(
                    RankingItemModel("", state = (i % 3), ranking = i).apply {
                        readCount.set("$i")
                        attendCount.set("$i")
                        topic.set("测试话题$i")
                        image.set("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
                    }
            )
        }
        return@with this
    }

    fun getRankingData(page: Int, result: (data: List<Any>?) -> Unit) {
        // The second argument is the same fixed string on every call.
        val call = service.topicRanking(page, "ranking")
        call.enqueue(object : BaseListCallback<TopicRankingEntity>(TopicRankingEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, value: List<TopicRankingEntity>) {
                val list = mutableListOf<RankingItemModel>()
                // A null list is reported as an empty list, while failure reports null, so callers
                // can tell no data from an error.
                if (value == null) {
                    result(list)
                } else {
                    for (i in value) {
                        // hot level 4/3/2 maps to state 0 (爆) / 1 (热) / 2 (新)
                        val state = when (i.hotLevel) {
                            2 -> 2
                            3 -> 1
                            4 -> 0
                            else -> -1
                        }
                        list.add(
                                RankingItemModel(i.topicId, state, i.ranking).apply {
                                    image.set(i.imageUrl)
                                    // Uses the same # wrapping as search results, flattened to a
                                    // String.
                                    topic.set(SpanFactory.createTopicSpan(i.topic, 15, "#", "#").toString())
                                    readCount.set(RichTextFormatter.formatCount(i.readCount))
                                    attendCount.set(RichTextFormatter.formatCount(i.attendCount))
                                }
                        )
                    }
                    result(list)
                }
            }

            override fun onFailure(isNetError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isNetError, code, call, t)
                // Failure reports null after the base callback's own failure handling has run.
                result(null)
            }
        })
    }

}
