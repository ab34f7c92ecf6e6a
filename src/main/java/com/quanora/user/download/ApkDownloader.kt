/*
 * Queues an APK download with the system DownloadManager into the public Downloads folder and
 * records the returned download id, which SystemDownloadReceiver later compares with completion
 * broadcasts to decide whether to start installation.
 */
package com.quanora.user.download

import android.app.DownloadManager
import android.content.Context
import android.os.Environment
import android.util.Log
import com.quanora.user.info.ExtraInfo
import com.quanora.user.utils.UriUtils

class ApkDownloader {

    companion object {

        /**
         * Any exception is only logged, so the caller gets no signal that nothing was queued, and
         * the stored id keeps its previous value.
         */
        fun enqueueDownload(context: Context, downloadUrl: String) {
            try {
                // 创建下载请求
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val request = DownloadManager.Request(UriUtils.helper.toUri(downloadUrl))
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Wanbei.apk")
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                //设置一些基本显示信息
                request.setVisibleInDownloadsUi(true)
                request.setMimeType("application/vnd.android.package-archive")
                // 将下载请求放入队列
                val downloadId = downloadManager.enqueue(request)
                ExtraInfo.saveLastestDownloadId(downloadId)
            } catch (e: Exception) {
                Log.e("ApkDownloader", "enqueueDownload failed: $downloadUrl", e)
            }
        }
    }
}
