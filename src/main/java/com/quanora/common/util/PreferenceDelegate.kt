/*
 * Property delegate that keeps Int, Long, Float, String and Boolean values in the app's private
 * SharedPreferences file, which is named after the package. Reads check a static in-memory map
 * before falling back to preferences. Writes update that map first and then persist with apply.
 * The key is the given key, or the property name when none is given.
 */
package com.quanora.common.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.quanora.common.application.BaseApplication
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(private val defaultValue: T, private val key: String? = null) {

    companion object {
        /**
         * All delegates share this map, so two delegates with the same key see each other's latest
         * writes without reading from disk.
         */
        private val tempMap: HashMap<String, Any> by lazy { HashMap<String, Any>() }
    }

    private val context: Application by lazy { BaseApplication.getApp() }
    private val pref: SharedPreferences by lazy {
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val name = key ?: property.name

        @Suppress("UNCHECKED_CAST")
        return tempMap[name] as T? ?: readPref(name, defaultValue)
    }

    /**
     * The runtime type of the default picks the getter; any other type, including a null default,
     * throws.
     */
    private fun readPref(name: String, fallback: T): T {
        @Suppress("UNCHECKED_CAST")
        return when(fallback) {
            is Int -> pref.getInt(name, fallback) as T
            is Long -> pref.getLong(name, fallback) as T
            is Float -> pref.getFloat(name, fallback) as T
            is String -> pref.getString(name, fallback) as T
            is Boolean -> pref.getBoolean(name, fallback) as T
            else -> throw IllegalArgumentException("This type can not be saved")
        }
    }

    @SuppressLint("CommitPrefEdits")
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val name = key ?: property.name
        tempMap[name] = value as Any

        with(pref.edit()) {
            when(value) {
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is Float -> putFloat(name, value)
                is String -> putString(name, value)
                is Boolean -> putBoolean(name, value)
                else -> throw IllegalArgumentException("This type can not be saved")
            }.apply()
        }
    }

}
