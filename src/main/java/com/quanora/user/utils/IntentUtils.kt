/*
 * Builds view intents for URLs and APK files and checks whether any activity can take an intent.
 * canHandleIntent may also pin a dial intent to a listed dialer package, changing the intent
 * passed in.
 */
package com.quanora.user.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

class IntentUtils {

    companion object IntentHelper {
        fun createBrowseIntent(url: String): Intent {
            val msg = if (!TextUtils.isEmpty(url) && !url.contains("://")) "http://$url" else url
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(msg)
            return intent
        }

        fun createApkInstallIntent(uri: Uri): Intent {
            // The MIME type of Android package archives, which lets the package installer take the
            // intent.
            val LP_APK_TYPE = "application/vnd.android.package-archive"
            return this.createViewIntent(uri, LP_APK_TYPE)
        }

        private fun createViewIntent(uri: Uri, type: String): Intent {
            val intent = Intent("android.intent.action.VIEW")
            intent.setDataAndType(uri, type)
            return intent
        }

        fun canHandleIntent(context: Context, intent: Intent): Boolean {
            val packageManager = context.packageManager
            val resolveInfos = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY)
            // Only ACTION_DIAL intents are narrowed. The first resolved activity whose package is
            // in the list below becomes the intent's package, which restricts later resolution to
            // that one app.
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                if (Intent.ACTION_DIAL == intent.action) {
                    val packageNames = ArrayList<String>()
                    packageNames.add("com.android.contacts")
                    packageNames.add("com.sec.android.app.dialertab")
                    packageNames.add("com.sonyericsson.android.socialphonebook")
                    packageNames.add("com.sonyericsson.phone")
                    packageNames.add("com.android.htcdialer")
                    packageNames.add("com.android.phone")
                    packageNames.add("com.motorola.dialer")
                    packageNames.add("com.yulong.android.contacts.dial")
                    packageNames.add("com.zte.smartdialer")
                    packageNames.add("com.modoohut.dialer")
                    for (info in resolveInfos) {
                        val activityInfo = info.activityInfo
                        val packageName = activityInfo.packageName
                        if (packageNames.contains(packageName)) {
                            intent.setPackage(packageName)
                            break
                        }
                    }
                }
            }
            // True whenever at least one activity matched, whether or not a listed dialer was
            // found.
            return resolveInfos.size > 0
        }
    }
}
