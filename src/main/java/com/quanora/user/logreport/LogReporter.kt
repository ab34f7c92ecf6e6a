/*
 * Connects the shared LogReportManager to this module's network layer. registerCallbacks installs
 * an uploader that posts each batch through LogService and reports the outcome through the result
 * callback, plus a flusher that delegates to UserLogReporter. Nothing is uploaded through this
 * path until registerCallbacks has been called. createRecommendEntity is a thin factory for
 * RecommendEntity.
 */
package com.quanora.user.logreport

import android.text.TextUtils
import com.quanora.common.extend.toRequestBody
import com.quanora.common.logreport.LogReportManager
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.entity.RecommendEntity
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

object LogReporter {


    /**
     * ✅注册日志上传
     */
    fun registerCallbacks() {
        LogReportManager.registerUploader { logs, result ->
            if (!TextUtils.isEmpty(UserInfo.token))
                LogService.Provider.createService().uploadLogs(logs.toRequestBody())
                    .enqueue(object :
                        RetrofitCallback<JSONObject>(JSONObject::class.java) {
                        override fun onFailure(
                            flag: Boolean,
                            code: Int,
                            call: Call<ResponseBody>,
                            t: Throwable
                        ) {
                            // The base failure handling runs first, then the batch is reported as
                            // not uploaded.
                            super.onFailure(flag, code, call, t)
                            result(false)
                        }

                        override fun onSuccess(
                            call: Call<ResponseBody>,
                            rawJson: JSONObject,
                            data: JSONObject?
                        ) {
                            // Any response that reaches onSuccess counts as uploaded; neither
                            // rawJson nor data is inspected here.
                            result(true)
                        }
                    })


        }
        LogReportManager.registerFlusher {
            UserLogReporter.reportEventTwo()
        }
    }


    /**
     * ✅创建实体类
     */
    fun createRecommendEntity(
        author: String?,
        aid: String?,
        weight: Int?,
        topics: String?,
        tags: String?
    ): RecommendEntity {
        // Passes each argument straight through by name, nulls included, so parameter order cannot
        // be mixed up.
        return RecommendEntity(author = author, aid = aid, weight = weight, topics = topics, tags = tags)
    }
}
