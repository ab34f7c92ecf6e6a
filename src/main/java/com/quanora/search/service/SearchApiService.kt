/*
 * Declares the search API as a Retrofit interface, built by a factory on the shared ApiClient
 * builder.
 */
package com.quanora.search.service

import com.quanora.common.application.AppInfo
import com.quanora.user.net.ApiClient

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET

interface SearchApiService {

    companion object {

        /**
         * Defaults to the AppInfo host and passes the optional OkHttp client through to ApiClient.
         */
        fun create(baseUrl: String = AppInfo.host, client: OkHttpClient? = null): SearchApiService {
            return ApiClient.retrofitBuilder(client)
                    .baseUrl(baseUrl)
                    .build()
                    .create(SearchApiService::class.java)
        }
    }

    @GET("search/v1/suggestion/list")
    fun hotSearchList(): Call<ResponseBody>
}
