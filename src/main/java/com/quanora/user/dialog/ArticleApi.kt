/*
 * Declares a Retrofit service with four POST endpoints. Each takes a RequestBody the caller has
 * already built and returns the raw ResponseBody, so the caller does the encoding and parsing. The
 * Factory builds an instance from a shared builder.
 */
package com.quanora.user.dialog

import com.quanora.common.application.AppInfo
import com.quanora.user.net.ApiClient
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ArticleApi {

    @POST("article/v1/shareArticle")
    fun shareArticle(@Body body: RequestBody): Call<ResponseBody>

    @POST("topic/v1/enlightenArticle")
    fun enlightenArticle(@Body body: RequestBody): Call<ResponseBody>

    @POST("topic/v1/articleToTop")
    fun articleToTop(@Body body: RequestBody): Call<ResponseBody>

    @POST("topic/v1/relateArticle")
    fun relateArticle(@Body body: RequestBody): Call<ResponseBody>

    companion object Factory {
        // Retrofit's build() rejects a base URL that does not end in a slash, and each endpoint's
        // relative path is added after that base.
        fun createService(baseUrl: String = AppInfo.host, client: OkHttpClient? = null): ArticleApi = ApiClient.retrofitBuilder(client)
                .baseUrl(baseUrl)
                .build()
                .create(ArticleApi::class.java)
    }
}
