/*
 * Static wrappers around one lazily created Gson instance that every call shares. fromJsonEntity
 * accepts only EntityInterface classes, fromJsonType takes a reflective Type for generic targets,
 * and fromJson2 accepts any class.
 */
package com.quanora.common.util

import com.google.gson.Gson
import com.quanora.common.entity.EntityInterface
import java.lang.reflect.Type

class JsonUtils {

    companion object {


        private val gsonImpl: Gson by lazy { Gson() }


        fun toJson(`object`: Any): String {
            return gsonImpl.toJson(`object`)
        }

        fun <T: EntityInterface> fromJsonEntity(json: String, classOfT: Class<T>): T {
            return gsonImpl.fromJson(json, classOfT)
        }

        fun <T> fromJsonType(json: String, typeOfT: Type): T {
            return gsonImpl.fromJson(json, typeOfT)
        }

        fun <T> fromJson2(json: String, classOfT: Class<T>): T {
            return gsonImpl.fromJson(json, classOfT)
        }

    }

}
