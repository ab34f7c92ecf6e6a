package com.quanora.common.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * 检查网络是否连接成功
 */
object NetworkStatus {

    /**
     * A null context returns true.
     */
    fun  isNetworkConnected(context: Context?): Boolean  {
        if (context != null) { // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager // 获取网络连接的信息
            connectivity.activeNetworkInfo?.let {// 判断当前网络是否已经连接
                if (it.isAvailable) {
                    return true
                } }
            // Returns false when there is no active network or it is not available.
            return false
        }
        // without a context the network is treated as connected
        return true
    }

}
