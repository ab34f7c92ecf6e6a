package com.quanora.common.util

import android.app.ActivityManager
import android.content.Context

/**
 * A utility class for dealing with processes.
 */
class ProcessUtils {
    companion object {
        /**
         * Returns the current process name, or null if it cannot be found.
         */
        fun getProcessName(context: Context):String? {
            try {
                val pid = android.os.Process.myPid()    // Get the current app's pid
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // May be null, in which case null is returned.
                val processes = activityManager.runningAppProcesses

                // Returns the first process with our pid; any exception from the system service
                // also yields null.
                processes?.filter { it.pid == pid }
                          ?.forEach { return it.processName }   // Get process name
                return null
            } catch (ignored: Exception) {
                return null
            }

        }
    }
}
