/*
 * Retrofit API for fetching an upload token. The token call returns the raw response body, and
 * createService builds it from AppInfo.host and an optional OkHttpClient.
 */
package com.quanora.user.oss

import com.quanora.common.application.AppInfo
import com.quanora.user.net.ApiClient

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.POST

interface OssService {

    @POST("file/v1/token")
    fun getUploadToken(): Call<ResponseBody>

    companion object {
        fun createService(baseUrl: String = AppInfo.host, client: OkHttpClient? = null): OssService {
            return ApiClient.retrofitBuilder(client).baseUrl(baseUrl).build().create(OssService::class.java)
        }
    }

}
