// Stand-in for the device id SDK com.eagle.mixsdk (not served): one id per installation, made on first use and kept in
// the app's preferences. b_2.a (the SDK's init) needs the phone-state permission and throws without it.
package com.eagle.mixsdk.sdk.did

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import java.util.UUID

object b_2 {
    private const val PREFS = "mixsdk_did"
    private const val KEY = "did"

    /** Makes sure the id exists; throws SecurityException when READ_PHONE_STATE is not granted. */
    @JvmStatic
    fun a(context: Context): String {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            throw SecurityException("READ_PHONE_STATE not granted")
        }
        return deviceId(context)
    }

    internal fun deviceId(context: Context): String {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY, it).apply()
        }
    }
}

object DeviceIdProvider {
    @JvmStatic
    fun getDeviceId(context: Context): String = b_2.deviceId(context)
}

object ThinkFlyUtils {
    @JvmStatic
    fun getDeviceID(context: Context): String = b_2.deviceId(context)
}
