/*
 * Declares the Retrofit endpoints for login, third-party token login, user info, logout, token
 * refresh, invite-code check, SMS, password reset, registration and saving user info. Every method
 * returns a raw ResponseBody call, so parsing is left to the caller. Endpoints annotated with
 * Token-Control: false send that header, and the rest do not. The Factory companion turns this
 * interface into a live service.
 */
package com.quanora.user.login

import com.quanora.common.application.AppInfo
import com.quanora.user.net.ApiClient

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginService {

    @Headers("Token-Control: false")
    @POST("login/v2")
    fun login(@Body body: RequestBody, @Query("encryptMap") encryptMap: String = ""): Call<ResponseBody>

    @GET("user/v3/info/all")
    fun getUserInfo(): Call<ResponseBody>

    @Headers("Token-Control: false")
    @POST("login/v1/thirdLoginByToken")
    fun thirdLoginByToken(@Body body: RequestBody, @Query("encryptMap") encryptMap: String): Call<ResponseBody>

    @GET("login/v1/loginOut")
    fun logout(): Call<ResponseBody>

    @GET("login/v1/refreshToken")
    fun refreshToken(): Call<ResponseBody>

    @Headers("Token-Control: false")
    @GET("register/v1/checkInviteCode")
    fun checkInviteCode(@Query("code") inviteCode: String): Call<ResponseBody>

    @Headers("Token-Control: false")
    @GET("register/v1/sendSms")
    fun sendSms(@Query("mobile") mobile: String, @Query("type") type: String): Call<ResponseBody>

    @Headers("Token-Control: false")
    @POST("login/v2/resetPassword")
    fun resetPassword(@Body body: RequestBody, @Query("encryptMap") encryptMap: String): Call<ResponseBody>

    @Headers("Token-Control: false")
    @POST("register/v2")
    fun register(@Body body: RequestBody, @Query("encryptMap") encryptMap: String): Call<ResponseBody>


    @POST("user/v1/info/save")
    fun saveUserInfo(@Body body: RequestBody): Call<ResponseBody>

    companion object Factory {
        // Builds a new Retrofit each time it is called, so reuse the returned service. By default
        // it uses AppInfo.host and passes a null client to ApiClient.retrofitBuilder.
        fun createService(baseUrl: String = AppInfo.host, client: OkHttpClient? = null): LoginService {
            // Retrofit rejects a baseUrl whose path does not end in a slash, so build() fails for
            // such a host.
            val retrofit =
                ApiClient.retrofitBuilder(client)
                    .baseUrl(baseUrl)
                    .build()

            // Retrofit generates the implementation at runtime from the annotations above.
            return retrofit.create(LoginService::class.java)
        }
    }
}
