package com.quanora.user.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build

object DeviceInfo{

    /**
     * Checks if the current app was built in debug mode.
     *
     * @param context the app context
     * @return true if the app was built in debug mode; false otherwise.
     */
    fun isDebuggable(context: Context): Boolean {
        var debuggable = false

        try {
            val appInfo = context.applicationInfo
            debuggable = (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (ignored: Exception) {
        }

        return debuggable
    }

    /**
     * Returns the current operating system version.
     *
     * @return a string representing the OS version.
     */
    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Returns the current app's version name.
     *
     * @param context the app context
     * @return a string representing the app's version name.
     */
    fun getVersionName(context: Context): String {
        try {
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * Returns the current app's version code.
     *
     * @param mContext the app context
     * @return the version code as an integer.
     */
    fun getVersionCode(mContext: Context): Int {
        try {
            return mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return 0
    }

    fun isWifiConnected(mContext: Context): Boolean {
        val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = cm.activeNetworkInfo
        return activeNetInfo != null && activeNetInfo.type == ConnectivityManager.TYPE_WIFI
    }
}
