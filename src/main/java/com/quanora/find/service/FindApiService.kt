/*
 * Declares Retrofit endpoints for topic ranking and the knowledge article list, and builds them in
 * create on top of the shared ApiClient builder.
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

interface FindApiService {
    companion object {
        /**
         * Defaults to AppInfo.host; the client, null or not, is passed straight to
         * ApiClient.retrofitBuilder.
         */
        fun create(baseUrl:String = AppInfo.host, client: OkHttpClient? = null): FindApiService {
            val retrofit = ApiClient.retrofitBuilder(client)
                    .baseUrl(baseUrl)
                    .build()
            return retrofit.create(FindApiService::class.java)
        }
    }

    @GET("topic/v1/ranking")
    fun topicRanking( @Query("type") type:Int,@Query("cacheKey") bodyKey:String): Call<ResponseBody>

    /**
     * The body carries the request JSON, and cacheKey carries the same data as a query string.
     */
    @POST("article/v1/fetchByKnowledgeCategory")
    fun knowledgeList( @Body body: RequestBody,@Query("cacheKey") bodyKey:String): Call<ResponseBody>



}
