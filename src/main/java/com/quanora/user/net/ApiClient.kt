/*
 * Supplies the OkHttp and Retrofit builders for network calls. okHttpBuilder returns a fresh
 * builder with caching, signing and logging interceptors and timeouts from AppConstants.
 * retrofitBuilder wraps the given client, or the lazily built shared one, and adds a Gson
 * converter.
 */
package com.quanora.user.net

import com.quanora.common.application.BaseApplication
import com.quanora.common.storage.CacheDirManager
import com.quanora.common.storage.CacheManager
import com.quanora.user.BuildConfig
import com.quanora.user.common.AppConstants
import com.quanora.user.service.CacheInterceptor
import com.quanora.user.service.SignInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * desc: 网络请求封装类
 */
object ApiClient {

    /**
     * Built on first use from okHttpBuilder and then reused for every retrofitBuilder call that
     * gets a null client.
     */
    private val defaultClient: OkHttpClient by lazy {
        okHttpBuilder().build()
    }

    //创建OkHttp builder
    fun okHttpBuilder(): OkHttpClient.Builder {
        // Interceptors run in the order added: cache, then signing, then logging. The cache limit
        // is 1024 * 1024 * 10 = 10,485,760 bytes, and bodies are logged only in debug builds.
        return OkHttpClient.Builder().addInterceptor(CacheInterceptor(BaseApplication.getContext(), CacheManager.create(CacheDirManager.getCacheStore().getDir(CacheDirManager.CacheType.HttpCache), 1024 * 1024 * 10L, Int.MAX_VALUE)))
                .addInterceptor(SignInterceptor())
                .addInterceptor(HttpLoggingInterceptor().setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
                .connectTimeout(AppConstants.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(AppConstants.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(AppConstants.writeTimeout, TimeUnit.SECONDS)
    }

    fun retrofitBuilder(client: OkHttpClient?): Retrofit.Builder {
        val okhttpClient = client ?: defaultClient()
        return Retrofit.Builder()
                .client(okhttpClient)
                .addConverterFactory(GsonConverterFactory.create())
    }

    private fun defaultClient(): OkHttpClient{
        return defaultClient
    }

}
