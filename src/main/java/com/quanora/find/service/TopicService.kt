/*
 * Declares Retrofit endpoints for saving and reading topics, following topics or users, and
 * listing a topic's articles, each returning a raw ResponseBody call.
 */
package com.quanora.find.service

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

interface TopicService {
    companion object {
        /**
         * Builds the proxy the same way as FindApiService.create, with AppInfo.host as the default
         * base URL.
         */
        fun create(baseUrl:String = AppInfo.host, client: OkHttpClient? = null): TopicService {
            val retrofit = ApiClient.retrofitBuilder(client)
                    .baseUrl(baseUrl)
                    .build()
            return retrofit.create(TopicService::class.java)
        }
    }

    @POST("topic/v1/save")
    fun saveTopic(@Body body: RequestBody): Call<ResponseBody>

    /**
     * Sends both topicId and topic as query parameters on a GET.
     */
    @GET("topic/v1/detail")
    fun getTopicDetail(@Query("topicId") topicId:String,@Query("topic") topic:String): Call<ResponseBody>

    @POST("topic/v1/watch")
    fun setAttentionTopic( @Body body: RequestBody): Call<ResponseBody>

    /**
     * Paging and topic selection travel in the posted body rather than in query parameters.
     */
    @POST("article/v1/fetchByTopic")
    fun getTopicList( @Body body: RequestBody): Call<ResponseBody>

    @POST("user/v1/watchUser")
    fun setAttentionUser( @Body body: RequestBody): Call<ResponseBody>
}
