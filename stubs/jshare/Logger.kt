// Stand-in for JShare's Logger (cn.jiguang.share.android.utils, not served): writes to android.util.Log.
package cn.jiguang.share.android.utils

import android.util.Log

object Logger {
    internal var debug = false

    /** debug-only line */
    fun dd(tag: String, msg: String) {
        if (debug) Log.d(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
