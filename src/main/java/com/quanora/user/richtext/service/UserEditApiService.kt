/*
 * Declares the Retrofit endpoints for publishing short and long posts, following topics and users,
 * searching topics, users and tags, and adding or listing tags. Most endpoints take a JSON
 * RequestBody. All of them return a Call of raw ResponseBody, which the caller parses itself.
 * followUser and oftenTag send a cacheKey query parameter instead of a body. The companion create
 * builds the service from ApiClient's Retrofit builder.
 */
package com.quanora.user.richtext.service

import com.quanora.common.application.AppInfo
import com.quanora.user.net.ApiClient
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @suppress
 * 发布小编辑的相关接口
 */
interface UserEditApiService {
    /**
     * 发布小编辑
     */
    @POST("article/v1/shortPublish")
    fun shortEditPublish(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 发布长编辑
     */
    @POST("article/v1/richPublish")
    fun longEditPublish(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 关注主题
     */
    @POST("topic/v1/watch")
    fun attentionTopic(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 关注用户
     */
    @POST("user/v1/watchUser")
    fun attentionUser(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 搜索主题
     */
    @POST("topic/v1/search")
    fun searchTopic(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 搜索用户
     */
    @POST("user/v1/searchUser")
    fun searchUser(@Body body: RequestBody): Call<ResponseBody>
    /**
     * 搜索标签
     */
    @POST("tag/v1/search")
    fun searchTag(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 搜索我已经关注的
     */
    @GET("user/v1/following")
    fun followUser(@Query("cacheKey") cacheKey: String): Call<ResponseBody>

    /**
     * 新增标签
     */
    @POST("tag/v1/submitTag")
    fun postTag(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 常用标签
     */
    @POST("tag/v1/usualTag")
    fun oftenTag(@Query("cacheKey") cacheKey: String): Call<ResponseBody>

    companion object {
        // Builds a new Retrofit instance and service proxy on every call, and EditApiServiceImpl
        // calls it once per publish. baseUrl defaults to AppInfo.host. The client argument, null
        // by default, goes to ApiClient.retrofitBuilder unchanged.
        fun create(baseUrl: String = AppInfo.host, client: OkHttpClient? = null): UserEditApiService {
            return ApiClient.retrofitBuilder(client).baseUrl(baseUrl).build().create(UserEditApiService::class.java)
        }
    }
}
