/*
 * Turns a raw Retrofit response into a single typed value for subclasses. It follows
 * ListRetrofitCallback but compares the body's code to AppConstants.successCode and converts one
 * data value instead of an array. Failures flow to the four-argument onFailure hook with
 * ErrorHandler's handled flag.
 */
package com.quanora.user.callback

import android.util.Log
import android.widget.Toast

import com.tencent.bugly.crashreport.CrashReport
import com.quanora.common.application.BaseApplication
import com.quanora.common.util.JsonUtils
import com.quanora.user.common.AppConstants

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetrofitCallback<T>(var clazz: Class<T>) : Callback<ResponseBody> {

    @Throws(JSONException::class)
    abstract fun onSuccess(call: Call<ResponseBody>, json: JSONObject, data: T?)
    open fun onFailure(handled: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
        Log.e("RetrofitCallBack", t.message ?: "")
    }

    final override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            if (response.code() == 200) {
                val json = JSONObject(String(response.body()!!.bytes()))
                val code = json.optInt("code")

                if (code == AppConstants.successCode) {
                    // A null or absent data field reaches onSuccess as null.
                    if (json.isNull("data")) {
                        onSuccess(call, json, null)
                    } else if (clazz == JSONObject::class.java) {
                        onSuccess(call, json, json.optJSONObject("data") as T)
                    } else if (clazz == JSONArray::class.java) {
                        onSuccess(call, json, json.optJSONArray("data") as T)
                    } else if (clazz == String::class.java) {
                        // optString gives the text form of any data value, so a numeric 5 arrives
                        // as "5".
                        onSuccess(call, json, json.optString("data") as T)
                    } else {
                        // Any other clazz is built from the data object's JSON text, so {"id":1}
                        // is handed to JsonUtils.fromJson2 together with clazz.
                        val data = json.optJSONObject("data")
                        onSuccess(call, json, JsonUtils.fromJson2(data.toString(), clazz))
                    }
                } else {
                    // For server-side error codes, the body's msg goes both to ErrorHandler and
                    // into the exception message.
                    val isHandle = ErrorHandler.handleErrorCode(code, json.optString("msg"))
                    onFailure(isHandle, code, call, Exception(json.optString("msg")))
                }
            } else {
                val isHandle = ErrorHandler.handleErrorCode(response.code(), "${response.code()}")
                onFailure(isHandle, response.code(), call, Exception("${response.code()}"))
            }
        } catch (e: Exception) {
            // Exceptions from parsing or from onSuccess itself, which may throw JSONException,
            // report noneCode and are passed to CrashReport.
            val isHandle = ErrorHandler.isNullPointer(e)
            onFailure(isHandle, AppConstants.noneCode, call, e)
            CrashReport.postCatchedException(e)
            if (!e.message.isNullOrEmpty()) {
                Toast.makeText(BaseApplication.getContext(), "出现未知问题，又有奶茶喝了~", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A transport failure that is a NullPointerException is dropped, and any other failure reaches
     * the hook with cancelCode.
     */
    final override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val isHandle = ErrorHandler.isNullPointer(t)
        if (!isHandle) {
            onFailure(isHandle, AppConstants.cancelCode, call, t)
        }
    }
}
