/*
 * Thin wrappers over android.util.Log. logError uses the fixed "LogUtils" tag, and logThrowable
 * attaches a throwable only when one is given.
 */
package com.quanora.common.util

import android.util.Log

object LogUtils {

    private var TAG = "LogUtils"

    fun logError(msg: String) {
        logThrowable(TAG,msg,null)
    }

    fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun logThrowable(tag: String, msg: String, tr: Throwable?) {
        if (tr == null) {
            Log.e(tag, msg)
        } else {
            Log.e(tag, msg, tr)
        }
    }
}
