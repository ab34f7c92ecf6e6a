/*
 * Retrofit interface for the device and statistics endpoints; create builds it from ApiClient's
 * builder, with AppInfo.host as the default base URL and an optional OkHttp client.
 */
package com.quanora.app.service

import com.quanora.common.application.AppInfo
import com.quanora.user.net.ApiClient
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MainService {
    companion object {
        fun create(baseUrl: String = AppInfo.host,
                   client: OkHttpClient? = null): MainService =
                ApiClient.retrofitBuilder(client).baseUrl(baseUrl)
                        .build().create(MainService::class.java)
    }

    /**
     * The data travels as a query parameter even on this POST.
     */
    @POST("userDevice/v2/save")
    fun saveDevice(@Query("encryptMap") data: String = ""): Call<ResponseBody>

    @GET("user/v1/info/myUserStatistics")
    fun getStatistic(): Call<ResponseBody>

}
