/*
 * Converts lists, maps and org.json values into JSON text or into OkHttp request bodies labeled
 * application/json. The list and map overloads first wrap the receiver in a JSONArray or
 * JSONObject and delegate to the JSON overloads, which serialize with toString().
 */
package com.quanora.common.extend

import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

fun List<*>.toRequestBody(): RequestBody {
    val jsonArray = JSONArray(this)
    return jsonArray.toRequestBody()
}

fun Map<*, *>.toRequestBody(): RequestBody {
    val jsonObject = JSONObject(this)
    return jsonObject.toRequestBody()
}

fun Map<*, *>.toJsonString(): String {
    val jsonObj = JSONObject(this)
    return jsonObj.toString()
}

fun JSONObject.toRequestBody(): RequestBody {
    return RequestBody.create(
            MediaType.parse("application/json"),
            toString()
    )
}

fun JSONArray.toRequestBody(): RequestBody {
    return RequestBody.create(
            MediaType.parse("application/json"),
            toString()
    )
}
