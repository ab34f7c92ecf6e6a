/*
 * Turns a raw Retrofit response into a list for subclasses. The HTTP status is checked first, then
 * the body's code field, and only then is the data array converted element by element according to
 * clazz. Each failure path ends in the four-argument onFailure hook, with ErrorHandler deciding
 * the handled flag.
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
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * JSONObject, JSONArray and String elements are kept as they are, and any other clazz is parsed
 * with JsonUtils.
 */
abstract class ListRetrofitCallback<T>(var clazz: Class<T>) : Callback<ResponseBody> {
    abstract fun onSuccess(call: Call<ResponseBody>, json: JSONObject, data: List<T>)
    open fun onFailure(handled: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
        Log.e("RetrofitCallBack", t.message ?: "")
    }

    final override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            if (response.code() == 200) {
                val json = JSONObject(String(response.body()!!.bytes()))
                val code = json.optInt("code")

                if (code == 200) {
                    // A null or absent data field yields an empty list rather than a failure.
                    if (json.isNull("data")) {
                        onSuccess(call, json, emptyList())
                    } else if (clazz == JSONObject::class.java) {
                        // If data is not an array, optJSONArray returns null and the length call
                        // throws, here and in each branch below, which sends control to the catch
                        // block.
                        val dataArray = json.optJSONArray("data")
                        val list = (0 until dataArray.length()).map { dataArray.getJSONObject(it) }
                        onSuccess(call, json, list as List<T>)
                    } else if (clazz == JSONArray::class.java) {
                        val dataArray = json.optJSONArray("data")
                        val list = (0 until dataArray.length()).map { dataArray.getJSONArray(it) }
                        onSuccess(call, json, list as List<T>)
                    } else if (clazz == String::class.java) {
                        val dataArray = json.optJSONArray("data")
                        val list = (0 until dataArray.length()).map { dataArray.getString(it) }
                        onSuccess(call, json, list as List<T>)
                    } else {
                        // For example, data [{"id":1},{"id":2}] gives two objects, and each is
                        // re-serialised and passed to JsonUtils.fromJson2 with clazz.
                        val dataArray = json.optJSONArray("data")
                        val list = (0 until dataArray.length()).map { dataArray.getJSONObject(it) }
                        val items = ArrayList<T>()
                        for (d in list) {
                            items.add(JsonUtils.fromJson2(d.toString(), clazz))
                        }
                        onSuccess(call, json, items)
                    }
                } else {
                    val isHandle = ErrorHandler.handleErrorCode(code, json.optString("msg"))
                    onFailure(isHandle, code, call, Exception(json.optString("msg")))
                }
            } else {
                // On a non-200 HTTP status the status is both the code and the message, so 500
                // becomes code 500 with message "500".
                val isHandle = ErrorHandler.handleErrorCode(response.code(), "${response.code()}")
                onFailure(isHandle, response.code(), call, Exception("${response.code()}"))
            }
        } catch (e: Exception) {
            // Parse and conversion errors report noneCode, and handled is true only for a
            // NullPointerException.
            onFailure(ErrorHandler.isNullPointer(e), AppConstants.noneCode, call, e)
            CrashReport.postCatchedException(e)
            if (!e.message.isNullOrEmpty()) {
                Toast.makeText(BaseApplication.getContext(), "出现未知问题，又有奶茶喝了~", Toast.LENGTH_SHORT).show()
            }
        }
    }

    final override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val isHandle = ErrorHandler.isNullPointer(t)
        // A transport failure that is a NullPointerException never reaches the hook, and any other
        // failure reports cancelCode.
        if (!isHandle) {
            onFailure(isHandle, AppConstants.cancelCode, call, t)
        }
    }
}
