package com.quanora.app.advertisement.service

import com.quanora.user.net.ApiClient
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AdvertiService {

    /**
     * The returned call sends the four parameters as form fields in a POST to "madr", resolved
     * against the base URL given to create.
     */
    @FormUrlEncoded
    @POST("madr")
    fun Adverti(@Field("app") app: Int,
              @Field("platform") platform: String,
              @Field("category") category: String,
              @Field("location") location: Int): Call<ResponseBody>



    companion object {

        // Retrofit needs the base URL to end in "/" for "madr" to resolve beneath it. A null
        // client is passed through to ApiClient.retrofitBuilder.
        fun create(baseUrl: String = "http://g1.163.com/",client: OkHttpClient? = null): AdvertiService {
            return ApiClient.retrofitBuilder(client)
                    .baseUrl(baseUrl)
                    .build()
                    .create(AdvertiService::class.java)
        }
    }
}
