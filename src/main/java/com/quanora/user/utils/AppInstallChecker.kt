/*
 * Scans the installed-package list for one exact package name or, in the second method, either of
 * two name prefixes. Each method returns true at the first match, and false when the list is null
 * or has no match.
 */
package com.quanora.user.utils

import android.content.Context
import com.quanora.common.util.LogUtils

object AppInstallChecker{

    // 判断用户是否安装了微信客户端
    fun isWeChatInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        val pinfos = packageManager.getInstalledPackages(0)
        pinfos?.let {
            for (i in pinfos.indices){
                val pn = pinfos[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    // 判断用户是否安装了QQ客户端
    fun isQqInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        val pinfos = packageManager.getInstalledPackages(0)
        if (pinfos != null) {
            for (i in pinfos.indices) {
                val pn = pinfos[i].packageName;
                LogUtils.logError("pn = $pn")
                // Prefix match ignoring case, so packages whose names extend either prefix also
                // count.
                if (pn.startsWith("com.tencent.qqlite", true) || pn.startsWith("com.tencent.mobileqq", true)) {
                    return true
                }
            }
        }
        return false
    }
}
