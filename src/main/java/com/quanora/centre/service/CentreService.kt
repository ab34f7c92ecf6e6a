/*
 * Declares the Retrofit endpoints for the user centre: profile lookup, a user's articles, watched
 * topics, following and follower lists, profile update, version check, password change and mobile
 * binding. Each method returns an unexecuted Call of raw ResponseBody, so callers run it and parse
 * the body themselves. The POST methods take a RequestBody the caller has already encoded.
 */
package com.quanora.centre.service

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

interface CentreService {

    @GET("user/v1/info/allByUserId")
     fun getInfoById(@Query("userId") userId: Long, @Query("nickname") name : String): Call<ResponseBody>

    @POST("article/v1/fetchByUserId")
     fun getArticalesById(@Body body: RequestBody): Call<ResponseBody>

    @POST("topic/v1/watchListByUserId")
     fun getTopicList(@Body body: RequestBody): Call<ResponseBody>

    @POST("user/v1/followingByUserId")
     fun getFollowList(@Body body: RequestBody): Call<ResponseBody>

    @POST("user/v1/followerByUserId")
     fun getFansList(@Body body: RequestBody): Call<ResponseBody>

    @POST("user/v1/updatePersonalData")
     fun storage(@Body body: RequestBody): Call<ResponseBody>

    @GET("appVersion/v1/findLatestVersion")
    fun getVersion(@Query("type") type: Int): Call<ResponseBody>

    /**
     * 更新密码
     */
    @POST("user/v1/changePassword")
    fun changePassword(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 手机绑定
     */
    @POST("user/v1/bingdingMobile")
    fun bingdingMobile(@Body body: RequestBody): Call<ResponseBody>

    companion object {
        // The base URL defaults to AppInfo.host. The given client, which may be null, is passed to
        // ApiClient.retrofitBuilder before the base URL is applied.
        fun create(baseUrl: String = AppInfo.host, client: OkHttpClient? = null): CentreService {
            return ApiClient.retrofitBuilder(client).baseUrl(baseUrl).build().create(CentreService::class.java)
        }
    }
}
