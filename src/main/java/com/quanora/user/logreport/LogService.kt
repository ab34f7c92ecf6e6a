/*
 * Declares the Retrofit endpoint that posts a batch of logs as a raw body and returns the response
 * unparsed. createService builds a new Retrofit instance and service proxy on every call, using
 * ApiClient's builder.
 */
package com.quanora.user.logreport

import com.quanora.common.application.AppInfo
import com.quanora.user.net.ApiClient
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LogService {

    /**
     * ✅上传日志
     */
    @POST("log/batchReport")
    fun uploadLogs(@Body body: RequestBody): Call<ResponseBody>

    companion object Provider {
        /**
         * 创建LogService 的网络请求service
         *
         * @param baseUrl 域名地址，不传则使用默认地址
         * @param client OkhttpClient
         * @return LogService
         */
        fun createService(
            baseUrl: String = AppInfo.host,
            client: OkHttpClient? = null
        ): LogService {
            // The default baseUrl is read from AppInfo.host each time the function is called, not
            // once.
            return ApiClient.retrofitBuilder(client).baseUrl(baseUrl).build().create(LogService::class.java)
        }
    }
}
