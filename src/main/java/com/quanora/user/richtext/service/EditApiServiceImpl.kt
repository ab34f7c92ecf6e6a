/*
 * Builds publish requests for short and long posts from an Editable and its model, then sends them
 * through UserEditApiService. Each post method fills a parameter map and converts it with
 * toRequestBody. It then shows a progress dialog that cancels the Call and enqueues the request.
 * The callback closes the dialog and treats an empty "word" field as failure. On success it stores
 * that value as aid, logs a recommend event with the tag ids and can finish the activity. putTags
 * and getLogTagStr both turn the model's tag list into ids, one for the request and one for the
 * log.
 */
package com.quanora.user.richtext.service

import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.widget.Toast
import com.quanora.common.extend.toRequestBody
import com.quanora.richtext.html.SpannedHtmlWriter
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.LogReporter
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.richtext.model.LongEditModel
import com.quanora.user.richtext.model.ShortEditModel
import com.quanora.user.richtext.model.TagModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

object EditApiServiceImpl {

    /**
     * 发布小编辑
     */
    fun postShortEdit(text: Editable, shortModel: ShortEditModel, result: (Boolean) -> Unit, finish: Boolean = true) {
        // The content type is chosen in this order: image mode, then video, then plain text. The
        // early returns show a toast and never call result, so result fires only after a request
        // is sent.
        val params = hashMapOf<String, Any>()
        putTags(shortModel.tags, params)
        when {
            shortModel.isImage.get() -> {
                //图片形式
                when {
                    // With image mode on but no image event, the request carries no showType,
                    // images or content, only tagIds if there are any.
                    shortModel.imageEvent == null -> {
                        //没有图片事件时不添加图片
                    }
                    shortModel.imageLists == null || shortModel.imageUrls == null -> {
                        Toast.makeText(shortModel.activity, "视频上传失败请重试", Toast.LENGTH_SHORT).show()
                        return
                    }
                    else -> {
                        params["showType"] = 1
                        val lists = arrayListOf<Map<String, Any>>()
                        // Loops over the size of imageUrls and reads imageLists at the same index,
                        // so both lists must line up. Each entry becomes a map with imageUrl,
                        // width and height keys.
                        repeat(shortModel.imageUrls!!.size) {
                            shortModel.imageLists!![it].apply {
                                lists.add(mapOf("imageUrl" to shortModel.imageUrls!![it], "width" to k(), "height" to l()))
                            }
                        }
                        params["images"] = lists
                        if (text.isNotEmpty()) {
                            // For short posts, the writer's <br> tags are turned back into newline
                            // characters; the long-post path keeps <br>.
                            params["content"] = SpannedHtmlWriter.toHtml(text).replace("<br>", "\n")
                        }
                    }
                }
            }

            shortModel.isVideo.get() -> {
                //视频形式
                val url = shortModel.coverUrl
                // A missing cover or video URL removes the video from the model before returning,
                // so the user has to add it again.
                if (url == null || url.isEmpty()) {
                    shortModel.removeVideo()
                    Toast.makeText(shortModel.activity, "视频上传失败请重试", Toast.LENGTH_SHORT).show()
                    return
                }
                val video = shortModel.videoUrl
                if (video == null || video.isEmpty()) {
                    shortModel.removeVideo()
                    Toast.makeText(shortModel.activity, "视频上传失败请重试", Toast.LENGTH_SHORT).show()
                    return
                }
                params["showType"] = 2
                params["cover"] = url
                params["video"] = video
                if (text.isNotEmpty()) {
                    params["content"] = SpannedHtmlWriter.toHtml(text).replace("<br>", "\n")
                }
            }

            else -> {
                //文字形式
                if (text.isNotEmpty()) {
                    // Empty text in plain mode sends neither showType nor content.
                    params["showType"] = 1
                    params["content"] = SpannedHtmlWriter.toHtml(text).replace("<br>", "\n")
                }
            }
        }
        val call = UserEditApiService.create().shortEditPublish(params.toRequestBody())
        // Cancelling the dialog cancels the request that is in flight.
        shortModel.activity.showProgressDialog(DialogInterface.OnCancelListener {
            call.cancel()
        })
        call.enqueue(object : RetrofitCallback<JSONObject>(JSONObject::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, parsed: JSONObject?) {
                shortModel.activity.dismissProgressDialog()
                // A null parsed body leaves aid null; TextUtils.isEmpty treats null and "" alike,
                // and both count as failure.
                val aid = parsed?.optString("word", "")
                if (TextUtils.isEmpty(aid)) {
                    UserLogReporter.reportPageShowC()
                    result(false)
                } else {
                    shortModel.aid = aid
                    // result(true) runs before logging and finish, so the caller sees success
                    // while the activity is still open.
                    result(true)
                    UserLogReporter.reportRecommend(LogReporter.createRecommendEntity(UserInfo.uid.toString(), aid, 0, null,
                            getLogTagStr(shortModel.tags)))
                    if (finish) {
                        shortModel.activity.finish()
                    }
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                // super.onFailure runs first; then the dialog is closed and failure is reported,
                // the same as the empty-aid path.
                super.onFailure(flag, code, call, t)
                shortModel.activity.dismissProgressDialog()
                UserLogReporter.reportPageShowC()
                result(false)
            }
        })
    }

    /**
     * 发布长编辑
     */
    fun postLongEdit(text: Editable, longModel: LongEditModel, result: (Boolean) -> Unit, finish: Boolean = true) {
        // Long posts always send showType 3; title, content and cover are added only when they are
        // non-empty.
        val params = hashMapOf<String, Any>()
        params["showType"] = 3
        putTags(longModel.tags, params)
        if (!longModel.title.get().isNullOrEmpty()) {
            params["title"] = longModel.title.get()
        }
        if (text.isNotEmpty()) {
            // The HTML is sent unchanged, with no <br> replacement.
            params["content"] = SpannedHtmlWriter.toHtml(text)
        }
        if (longModel.coverUrl.isNotEmpty()) {
            params["cover"] = longModel.coverUrl
        }
        val call = UserEditApiService.create().longEditPublish(params.toRequestBody())
        longModel.activity.showProgressDialog(DialogInterface.OnCancelListener {
            call.cancel()
        })
        call.enqueue(object : RetrofitCallback<JSONObject>(JSONObject::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, parsed: JSONObject?) {
                longModel.activity.dismissProgressDialog()
                val aid = parsed?.optString("word", "")
                if (TextUtils.isEmpty(aid)) {
                    UserLogReporter.reportPageShowC()
                    result(false)
                } else {
                    longModel.aid = aid
                    result(true)
                    UserLogReporter.reportRecommend(LogReporter.createRecommendEntity(UserInfo.uid.toString(),
                            aid, 0, null, getLogTagStr(longModel.tags)))
                    if (finish) {
                        longModel.activity.finish()
                    }
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, code, call, t)
                longModel.activity.dismissProgressDialog()
                UserLogReporter.reportPageShowC()
                result(false)
            }
        })
    }

    /**
     * A null or empty tag list leaves the tagIds key out of the map entirely.
     */
    private fun putTags(tags: List<TagModel>?, params: HashMap<String, Any>) {
        if (tags != null && tags.isNotEmpty()) {
            val tagList = arrayListOf<Int>()
            tags.forEach {
                tagList.add(it.id)
            }
            params["tagIds"] = tagList
        }
    }

    /**
     * 获取添加的tag
     */
    internal fun getLogTagStr(tags: List<TagModel>?): String {
        if (tags != null && tags.isNotEmpty()) {
            // Joins ids with commas: ids 3, 7 and 9 give "3,7,9", and a single id gives no comma.
            return tags.fold("") { acc, tagModel ->
                acc + if (acc.isEmpty()) tagModel.id else "," + tagModel.id
            }
        }
        // A null or empty list gives "", which is still passed into the log entity.
        return ""
    }
}
