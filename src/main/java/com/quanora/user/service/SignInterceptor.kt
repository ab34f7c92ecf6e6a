package com.quanora.user.service

import com.quanora.common.extend.md5
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.UserInfo
import com.quanora.user.utils.RsaUtils
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.io.IOException

/**
 * Signs every request: adds the login token (unless the call sends Token-Control: false),
 * RSA-encrypts each value of the encryptMap query parameter with ExtraInfo's public key, and adds
 * a timestamp and an md5 sign over the path, the query, the body and the timestamp.
 */
class SignInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder().removeHeader(tokenControlHeader)
        if (request.header(tokenControlHeader) != "false" && UserInfo.token.isNotEmpty()) {
            builder.header("token", UserInfo.token)
        }

        val urlBuilder = request.url().newBuilder().removeAllQueryParameters(encryptMapKey)
        val encryptMap = request.url().queryParameter(encryptMapKey)
        if (!encryptMap.isNullOrEmpty()) {
            val plain = JSONObject(encryptMap)
            val encrypted = JSONObject()
            for (key in plain.keys()) {
                encrypted.put(key, RsaUtils.encryptByPublicKey(plain.getString(key), ExtraInfo.publicKeyString))
            }
            urlBuilder.addQueryParameter(encryptMapKey, encrypted.toString())
        }
        val url = urlBuilder.build()

        val body = Buffer()
        request.body()?.writeTo(body)
        val timestamp = System.currentTimeMillis().toString()
        builder.url(url)
                .header("timestamp", timestamp)
                .header("sign", sign(url.encodedPath(), url.encodedQuery() ?: "", body.readUtf8(), timestamp))
        return chain.proceed(builder.build())
    }

    companion object {
        const val tokenControlHeader = "Token-Control"
        const val encryptMapKey = "encryptMap"

        fun sign(path: String, query: String, body: String, timestamp: String): String {
            return "$path$query$body$timestamp".md5()
        }
    }
}
