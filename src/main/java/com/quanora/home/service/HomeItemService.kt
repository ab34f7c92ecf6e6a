/*
 * Declares the Retrofit endpoints for the home feed, articles, comments, interest tags and
 * following users, and builds a client for them. Callers get a service from create, then call a
 * method to get a Call that they must execute or enqueue themselves; nothing here sends a request.
 * Every method returns the raw ResponseBody, so parsing the response is left to the caller.
 * Endpoints that take a RequestBody expect the caller to have serialized the payload already.
 */
package com.quanora.home.service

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
 * Feed endpoints that take a cacheKey send it as a URL query parameter next to the body, while
 * deleteMyArticle and the two detail lookups pass their IDs only as query parameters on GET
 * requests.
 */
interface HomeItemService {

    /**
     * 保存兴趣标签
     */
    @POST("user/v1/category/saveOrUpdate")
    fun interestupload(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 获取兴趣标签
     */
    @GET("category/v1/findTree")
    fun interest(@Query("cacheKey")cacheKey: String):Call<ResponseBody>


    /**
     * The companion lets callers write HomeItemService.create() without an instance, since an
     * interface has no constructor.
     */
    companion object {
        // Each call builds a new Retrofit instance from ApiClient.retrofitBuilder(client) with
        // baseUrl, which defaults to AppInfo.host; Retrofit rejects a base URL whose path does not
        // end in a slash, and resolves the relative paths above and below against it.
        fun create(baseUrl: String = AppInfo.host, client: OkHttpClient? = null): HomeItemService {
            // create produces a dynamic proxy implementing this interface, so each annotated
            // method call becomes a Call aimed at the base URL.
            return ApiClient.retrofitBuilder(client).baseUrl(baseUrl)
                    .build()
                    .create(HomeItemService::class.java)
        }
    }

    //首页相关
    /**
     * 获取首页表的条目详情
     */
    @GET("article/v1/detail")
    fun getHomeDetail(@Query("articleId") articleId: String, @Query("topicId") topicId: String): Call<ResponseBody>

    /**
     * 文章点赞
     */
    @POST("article/v1/like")
    fun setPraiseArticle(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 评论点赞
     */
    @POST("comment/v1/like ")
    fun setPraiseComment(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 获取评论列表
     */
    @POST("comment/v1/list")
    fun getCommentList(@Body body: RequestBody): Call<ResponseBody>


    /**
     * 评论某篇文章
     */
    @POST("comment/v1/save")
    fun commentArticle(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 转发某篇文章
     */
    @POST("article/v1/forward")
    fun forwardArticle(@Body body: RequestBody): Call<ResponseBody>

    /**
     * v1关注用户
     */
    @POST("user/v1/watchUser")
    fun setAttentionUser(@Body body: RequestBody): Call<ResponseBody>

    /**
     * v2关注用户
     */
    @POST("user/v2/watchUser")
    fun setAttentionUserV2(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 根据关注话题获取文章
     */
    @POST("feed/v1/fetchByMyTopics")
    fun getArticleByAttentionTopic(@Body body: RequestBody, @Query("cacheKey") cacheKey: String): Call<ResponseBody>

    /**
     * 根据关注用户获取文章
     */
    @POST("feed/v1/watchLatest")
    fun getArticleByAttentionUser(@Body body: RequestBody, @Query("cacheKey") cacheKey: String): Call<ResponseBody>

    /**
     * 根据关注获取引擎文章
     */
    @POST("feed/v1/watchAllLatest")
    fun getArticleByAllAttention(@Body body: RequestBody, @Query("cacheKey") cacheKey: String): Call<ResponseBody>

    /**
     * 根据类别获取文章
     */
    @POST("article/v1/fetchByCategory")
    fun getArticleByClassify(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 根据标签获取文章
     */
    @POST("article/v1/fetchByTag")
    fun getArticleByTag(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 获取我的文章
     */
    @POST("article/v1/fetchMyArticles")
    fun getArticleByMy(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 获取我的点赞文章
     */
    @POST("article/v1/fetchMyLikedArticles")
    fun getArticleByPraise(@Body body: RequestBody): Call<ResponseBody>

    /**
     * 获取最新的文章
     */
    @POST("feed/v1/latest")
    fun getArticleByLatest(@Body body: RequestBody, @Query("cacheKey") cacheKey: String): Call<ResponseBody>

    /**
     * 删除自己的文章
     */
    @GET("article/v1/deleteMyArticle")
    fun deleteMyArticle(@Query("articleId") articleId: String): Call<ResponseBody>


    /**
     * 获取评论表的条目详情
     */
    @GET("comment/v1/detail")
    fun getDetailComment(@Query("commentId") commentId: String): Call<ResponseBody>





}
