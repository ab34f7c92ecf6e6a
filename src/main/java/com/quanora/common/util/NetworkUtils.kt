/*
 * Reports whether the connectivity service has an active network marked available; having no
 * active network counts as unavailable.
 */
package com.quanora.common.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netWrokInfo = cm.activeNetworkInfo
        return if (netWrokInfo != null && netWrokInfo.isAvailable){
            true
        } else{
            false
        }
    }
}
