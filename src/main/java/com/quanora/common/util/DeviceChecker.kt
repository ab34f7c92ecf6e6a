/*
 * Reports whether the manufacturer name contains "huawei", ignoring case.
 */
package com.quanora.common.util

import android.os.Build

object DeviceChecker {
    val isHuawei: Boolean
        get() = Build.MANUFACTURER.toLowerCase().contains("Huawei".toLowerCase())
}
