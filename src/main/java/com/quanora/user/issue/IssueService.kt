package com.quanora.user.issue

import com.quanora.common.application.AppInfo
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import com.quanora.user.service.SignInterceptor
import java.util.concurrent.TimeUnit

interface IssueService {

    companion object {

        private val retrofit by lazy {
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(SignInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
            val builder = Retrofit.Builder()
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
            builder
        }

        fun createService(baseUrl: String = AppInfo.host): IssueService {
            return retrofit
                .baseUrl(baseUrl)
                .build()
                .create(IssueService::class.java)
        }

    }


    @GET("config/v1/findByKey")
    fun getConfigByKey(@Query("key") key: String): Call<ResponseBody>


}
