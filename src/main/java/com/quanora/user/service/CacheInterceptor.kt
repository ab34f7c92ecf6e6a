/*
 * Caches successful responses for requests whose URL carries a cacheKey query parameter and
 * replays them when the device is offline. Online, the request proceeds and, if the HTTP status
 * equals AppConstants.successCode and the JSON body's "code" field is 200, the body, media type,
 * status, message and protocol are stored as one JSON object in cacheManager. Offline, the same
 * key is looked up and a Response is rebuilt from those fields. If there is no key or no cached
 * entry, the request simply proceeds.
 */
package com.quanora.user.service

import android.content.Context
import android.text.TextUtils
import com.quanora.common.storage.CacheManager
import com.quanora.common.util.LogUtils
import com.quanora.common.util.NetworkStatus
import com.quanora.user.common.AppConstants
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException

/**
 * okHttp缓存拦截器
 */
class CacheInterceptor(val context: Context, val cacheManager: CacheManager) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {

        val request = chain!!.request()

        var response: Response
        if (NetworkStatus.isNetworkConnected(context)) {
            // 有网络时, 只需要缓存
            response = chain.proceed(chain.request())
            // Requests without a cacheKey parameter (null or empty) are passed through untouched.
            val cacheControl = getCacheControlMap(request)
            if (cacheControl != null && !TextUtils.isEmpty(cacheControl)) {
                if (response.code() == AppConstants.successCode) {
                    val url = request.url().toString()
                    // string() consumes the body stream, so the next lines rebuild the response
                    // with a fresh body holding the same text for downstream readers.
                    val content = response.body()?.string()
                    val mediaType = response.body()?.contentType()
                    val responseBody = ResponseBody.create(mediaType, content)
                    val newResponse = response.newBuilder()
                    response = newResponse.body(responseBody).build()
                    // 缓存的键值 为当前地址
                    // 只有返回成功的数据才进行缓存
                    val resultObj = JSONObject(content)
                    val code = resultObj.optInt("code")
                    if (code == 200) { // 请求成功则保存缓存
                        val cacheUrl = url + "-cache-" + cacheControl
                        LogUtils.logDebug("demo", "缓存 $cacheUrl -> $content")
                        //content 为json, contentType为字符串, 可直接存入缓存
                        val jsonObj = JSONObject()
                        jsonObj.put("content", content)
                        jsonObj.put("mediaType", mediaType.toString())
                        jsonObj.put("code", response.code())
                        jsonObj.put("message", response.message())
                        // The protocol's enum name is stored so that Protocol.valueOf can restore
                        // it on the offline path.
                        jsonObj.put("protocol", response.protocol().name)
                        cacheManager.put(cacheUrl, jsonObj)
                    }
                }
            }

        } else {
            // 无网络时，直接读取缓存
            val cacheControl = getCacheControlMap(request)
            if (cacheControl != null && !TextUtils.isEmpty(cacheControl)) {
                // 缓存标识来自请求地址上的 cacheKey 参数
                val url = request.url().toString() + "-cache-" + cacheControl
                val json = cacheManager.get(url)
                if (json != null) {
                    val content = json.getString("content")
                    val mediaType = json.getString("mediaType")
                    val code = json.getInt("code")
                    val msg = json.getString("message")
                    val prot = json.getString("protocol")
                    val responseBody = ResponseBody.create(MediaType.parse(mediaType), content)
                    LogUtils.logDebug("demo", "获取到缓存 $url -> $json")
                    response = Response.Builder().request(request).code(code).body(responseBody).
                            protocol(Protocol.valueOf(prot)).message(msg).build()
                } else {
                    response = chain.proceed(chain.request())
                }
            } else {
                response = chain.proceed(chain.request())
            }
        }
        return response
    }


    /**
     * Returns the cacheKey query parameter, or null when the URL has none.
     */
    private fun getCacheControlMap(request: Request): String? {
        val url = request.url().newBuilder().build()
        return url.queryParameter("cacheKey")
    }
}
