/*
 * Listens for DownloadManager completion broadcasts and, when the finished id matches the one
 * ApkDownloader stored, queries that download's status and local URI, turns it into a file Uri and
 * starts an install activity. The id check keeps downloads started elsewhere from triggering an
 * install. Every failure is swallowed, and install errors are reported to Bugly outside debug
 * builds.
 */
package com.quanora.user.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.tencent.bugly.crashreport.CrashReport
import com.quanora.common.application.BaseApplication
import com.quanora.user.info.ExtraInfo
import com.quanora.user.utils.IntentUtils
import com.quanora.user.utils.UriUtils
import java.io.File

class SystemDownloadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action = intent.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                // A broadcast without the id extra yields 0 here.
                val downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
                val lastestDownloadId = ExtraInfo.lastestDownloadId
                if (downId == lastestDownloadId) {// 判断是否是系统下载service的id
                    val query = DownloadManager.Query()
                    query.setFilterById(downId)
                    val downManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val cursor = downManager.query(query)
                    if (cursor != null && cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        // The value 8 is DownloadManager.STATUS_SUCCESSFUL, so failed, paused or
                        // pending rows are ignored and nothing is installed.
                        if (8 == status) {// 下载成功
                            val path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                            if (!TextUtils.isEmpty(path)) {
                                var apkUri: Uri?
                                val uri = UriUtils.helper.toUri(path)!!
                                val scheme = uri.scheme
                                // A plain path with no scheme is wrapped directly. A URI with a
                                // scheme, such as file:, is first resolved back to a filesystem
                                // path by UriUtils, so both branches end as a file Uri.
                                if (scheme == null) {
                                    apkUri = Uri.fromFile(File(path))
                                } else {
                                    val filePath = UriUtils.helper.resolvePath(context, uri)
                                    apkUri = Uri.fromFile(File(filePath))
                                }
                                try {
                                    val intent = IntentUtils.createApkInstallIntent(apkUri)
                                    // A receiver context has no activity task, so this flag is
                                    // needed for startActivity. The assignment replaces any flags
                                    // the install intent already carried.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(intent)// 手动安装apk
                                } catch (e: Exception) {
                                    if (!BaseApplication.getInstance().getAppInfo().debug) {
                                        CrashReport.postCatchedException(e)
                                    }
                                }

                            }
                        }
                    }
                    // The cursor is closed here rather than inside the success branch, so rows
                    // with other statuses are released too.
                    cursor?.close()
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
