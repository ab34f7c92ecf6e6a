package com.quanora.common.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the <meta-data> entries of the application in the manifest.
 */
object MetaDataUtils {

    /** All entries of the application, or null when it declares none. */
    fun getMetaData(context: Context): MetaData? {
        val bundle = applicationMetaData(context) ?: return null
        return MetaData(bundle.keySet().associate { it to bundle.get(it) })
    }

    /** The entry under [key] as text, or null when it is absent. */
    fun getMetaData(context: Context, key: String): String? {
        return applicationMetaData(context)?.get(key)?.toString()
    }

    /** The channel the app was built for: the "wanbei" entry, which the log reports send as c. */
    fun getChannel(context: Context): String? {
        return getMetaData(context, "wanbei")
    }

    private fun applicationMetaData(context: Context) = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    class MetaData(private val map: Map<String, Any?>) {
        fun getMap(): Map<String, Any?> = map
    }
}
