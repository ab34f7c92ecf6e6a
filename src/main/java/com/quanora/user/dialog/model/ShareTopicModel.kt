/*
 * Builds a moderation dialog for an article inside a topic: it shows no share targets, and it
 * shows three entries for pinning, featuring and linking the topic, each built from the matching
 * flag. When a label is tapped, clickItem matches it against localized resource strings. It then
 * posts articleId, topicId and an optType taken from the current flag to the service endpoint for
 * that label. On success it tells the caller the flipped flag through callback, tagged with one of
 * the TYPE_ constants. The constructor flags are read-only, so this instance keeps its original
 * values and the caller must hold the new state.
 */
package com.quanora.user.dialog.model

import android.content.Context
import android.widget.Toast
import com.quanora.common.extend.toRequestBody
import com.quanora.user.R
import com.quanora.user.callback.RetrofitCallback
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * top, essence and topic are the article's state when the dialog was built; callback receives a
 * TYPE_ key and the state expected after a successful request.
 */
class ShareTopicModel(val con: Context, val top: Boolean, val essence: Boolean, val topic: Boolean, val articleId: String, val topicId: String, val callback: (String, Boolean) -> Unit) : BaseDialogModel(con) {

    /**
     * Keys sent as the first callback argument so the caller knows which flag changed.
     */
    companion object {
        val TYPE_TOP = "type_top"
        val TYPE_ESSENCE = "type_essence"
        val TYPE_TOPIC = "type_topic"
    }

    /**
     * Empty, so the dialog offers no third-party share targets, only the entries from
     * getOtherData.
     */
    override fun getShareData(): MutableList<ItemModel> {
        return mutableListOf()
    }

    override fun getOtherData(): MutableList<ItemModel> {
        // Entries appear in the order pin, featured, topic link, each built from its current flag.
        return mutableListOf(getTopicTop(top), getEssence(essence), getTopic(topic))
    }

    /**
     * Labels are resolved with con.getString at click time, so matching follows the current
     * locale; text matching no branch falls through to the base handler.
     */
    override fun clickItem(content: String) {
        when (content) {
            con.getString(R.string.string_user_topic_top) -> {
                // optType is 2 when the article is already pinned and 1 otherwise, so top = false
                // sends optType 1.
                service.articleToTop(mapOf("articleId" to articleId, "optType" to if (top) 2 else 1, "topicId" to topicId).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: String?) {
                                // Reports the inverted flag: with top = false the caller receives
                                // (TYPE_TOP, true).
                                callback(TYPE_TOP, !top)
                                Toast.makeText(con, "置顶成功", Toast.LENGTH_SHORT).show()
                            }

                            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                                // On failure only a toast is shown; callback is not invoked, so
                                // the caller's state stays as it was.
                                Toast.makeText(con, "置顶失败", Toast.LENGTH_SHORT).show()
                            }
                        })
            }
            con.getString(R.string.string_user_topic_no_top) -> {
                service.articleToTop(mapOf("articleId" to articleId, "optType" to if (top) 2 else 2, "topicId" to topicId).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: String?) {
                                callback(TYPE_TOP, !top)
                                Toast.makeText(con, "取消置顶成功", Toast.LENGTH_SHORT).show()
                            }

                            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                                Toast.makeText(con, "取消置顶失败", Toast.LENGTH_SHORT).show()
                            }
                        })
            }
            con.getString(R.string.string_user_topic_essence) -> {
                // Same optType rule for the featured flag: essence = true sends 2, essence = false
                // sends 1.
                service.enlightenArticle(mapOf("articleId" to articleId, "optType" to if (essence) 2 else 1, "topicId" to topicId).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: String?) {
                                callback(TYPE_ESSENCE, !essence)
                                Toast.makeText(con, "加精成功", Toast.LENGTH_SHORT).show()
                            }

                            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                                Toast.makeText(con, "加精失败", Toast.LENGTH_SHORT).show()
                            }
                        })
            }
            // Uses the same endpoint and payload as the branch above; only the toast text differs.
            con.getString(R.string.string_user_topic_revome_essence) -> {
                service.enlightenArticle(mapOf("articleId" to articleId, "optType" to if (essence) 2 else 1, "topicId" to topicId).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: String?) {
                                callback(TYPE_ESSENCE, !essence)
                                Toast.makeText(con, "去精成功", Toast.LENGTH_SHORT).show()
                            }

                            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                                Toast.makeText(con, "去精失败", Toast.LENGTH_SHORT).show()
                            }
                        })
            }
            con.getString(R.string.string_user_topic_remove) -> {
                // optType follows the topic flag: 2 when the article is linked and 1 when it is
                // not.
                service.relateArticle(mapOf("articleId" to articleId, "optType" to if (topic) 2 else 1, "topicId" to topicId).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: String?) {
                                callback(TYPE_TOPIC, !topic)
                                Toast.makeText(con, "移除话题成功", Toast.LENGTH_SHORT).show()
                            }

                            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                                Toast.makeText(con, "移除话题失败", Toast.LENGTH_SHORT).show()
                            }
                        })
            }
            con.getString(R.string.string_user_topic_add) -> {
                // Sends the same request as the removal branch; success only reports the flipped
                // topic flag, and failure shows nothing.
                service.relateArticle(mapOf("articleId" to articleId, "optType" to if (topic) 2 else 1, "topicId" to topicId).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: String?) {
                                callback(TYPE_TOPIC, !topic)
                            }

                            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                            }
                        })
            }
            else -> super.clickItem(content)
        }
    }
}
