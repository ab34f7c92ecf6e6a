/*
 * Runs lambdas on a new thread, on the main thread, or after a delay, wrapping each in
 * ActionRunnable; runOnUiThread compares the current Looper with the main Looper to decide whether
 * to post.
 */
package com.britevex.kandroid

import android.os.Handler
import android.os.Looper

/** 后台运行 */
fun runInBackground(action: () -> Unit) = Thread(ActionRunnable(action)).start()

/** 指定function运行到主线程 */
fun runOnUiThread(action: () -> Unit) {
    // On the main thread the action runs at once, synchronously, before this function returns.
    if (isMainThread) {
        action()
    } else {
        Handler(Looper.getMainLooper()).post(ActionRunnable(action))
    }
}

/** delay millis 后，执行action */
fun postDelayed(delay: Long, action: () -> Unit) = Handler().postDelayed(ActionRunnable(action), delay)

/** delay millis 后，主线程执行action */
fun postDelayedOnUiThread(delay: Long, action: () -> Unit) =
        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(action), delay)

/** 本线程是主线程 */
private val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()
