/*
 * Checks whether a given activity class is on top of the running tasks.
 */
package com.quanora.common.util

import android.app.ActivityManager
import android.content.Context

class ActivityUtils {

    companion object {
        // Only the first task that has a top activity is compared
        fun isActivityOnTop(context: Context, activityClazz: Class<*>): Boolean {
            val am:ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var runningTaskInfo = am.getRunningTasks(Int.MAX_VALUE)
            runningTaskInfo.forEach {
                if (it.topActivity != null)
                    // The match is by substring, so a class whose full name contains the given
                    // name also counts.
                    return it.topActivity!!.className.contains(activityClazz.name)
            }
            return false
        }
    }

}
