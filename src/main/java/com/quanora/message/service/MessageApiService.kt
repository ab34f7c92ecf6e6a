/*
 * Declares the message endpoints for Retrofit. create builds a service from the shared ApiClient
 * builder with the given base address, AppInfo.host by default. Each method returns an unexecuted
 * Call of the raw response body, which callers enqueue and parse themselves.
 */
package com.quanora.message.service

import com.quanora.common.application.AppInfo
import com.quanora.user.net.ApiClient
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The message lists, one page each (body: page, pageSize), and the unread counts.
 */
interface MessageApiService {

    @POST("message/v1/remindList")
    fun remindList(@Body body: RequestBody): Call<ResponseBody>

    @POST("message/v1/commentList")
    fun commentList(@Body body: RequestBody): Call<ResponseBody>

    @POST("message/v1/praiseList")
    fun praiseList(@Body body: RequestBody): Call<ResponseBody>

    @POST("message/v1/forwardList")
    fun forwardList(@Body body: RequestBody): Call<ResponseBody>

    @POST("message/v1/notifyList")
    fun notifyList(@Body body: RequestBody): Call<ResponseBody>

    /**
     * The only GET; it sends no body.
     */
    @GET("message/v1/unReadCount")
    fun unReadCount(): Call<ResponseBody>

    /**
     * Body: type, one of remind, comment, forward, praise, notify, letter.
     */
    @POST("message/v1/read")
    fun readMessage(@Body body: RequestBody): Call<ResponseBody>

    companion object {
        // The client is handed on unchanged, so with the null default the choice of client is left
        // to retrofitBuilder. Each call builds a new Retrofit instance.
        fun create(baseUrl: String = AppInfo.host, client: OkHttpClient? = null): MessageApiService {
            return ApiClient.retrofitBuilder(client).baseUrl(baseUrl).build().create(MessageApiService::class.java)
        }
    }
}
