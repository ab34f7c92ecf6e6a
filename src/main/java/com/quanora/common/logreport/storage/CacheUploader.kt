/*
 * Moves buffered business info into the local database, reads every stored record, builds a JSON
 * report for each and passes the batch to the registered upload listener. Records are deleted only
 * when the listener's callback reports success, so failed batches stay and are sent again next
 * round. If no upload listener is set, nothing is sent and records are kept.
 */
package com.quanora.common.logreport.storage

import android.content.Context
import com.quanora.common.logreport.context.DeviceInfoUtils
import com.quanora.common.logreport.context.ReportJsonBuilder
import com.quanora.common.util.NetworkUtils
import kotlin.concurrent.timer
import org.json.JSONObject

object CacheUploader {

    // Uploads the given reports and reports back whether the upload succeeded
    var uploadListener: ((List<JSONObject>, ((Boolean) -> (Unit)))->(Unit))? = null
        private set
    // Invoked before each scheduled upload reads the cached reports
    var flushListener: (()->(Unit))? = null
        private set

    fun setOnUploadListener(listener: (List<JSONObject>, (Boolean) -> Unit) -> Unit) {
        uploadListener = listener
    }

    fun setOnFlushListener(listener: () -> Unit) {
        flushListener = listener
    }

    /**
     * Runs one upload round at once on the caller's thread, with no network check.
     */
    fun uploadPending() {
        BusinessInfoBuffer.flush()
        val set = LogDBManager.queryBusinessInfo()
        val list = ArrayList<JSONObject>()
        set.forEach {
            list.add(ReportJsonBuilder.buildReport(it))
        }
        if (list.size>0) {
            // The queried set is captured, so on success only the records that were read are
            // deleted, and rows stored after the query wait for the next round.
            uploadListener?.invoke(list, { success: Boolean ->
                if (success) {
                    set.forEach {
                        LogDBManager.deleteBusinessInfo(it)
                    }
                }
            })
        }
    }

    fun startSchedule(context: Context) {
        // Each call starts another timer thread that first runs after 5000 ms and then every 60000
        // ms, repeating the upload sequence when the network is available.
        timer(initialDelay = 5000, period = 60000) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                flushListener?.invoke()
                BusinessInfoBuffer.flush()
                //wait here for cache storage
                Thread.sleep(100)
                val set = LogDBManager.queryBusinessInfo()
                val list = ArrayList<JSONObject>()
                set.forEach {
                    list.add(ReportJsonBuilder.buildReport(it))
                }
                if (list.size>0) {
                    uploadListener?.invoke(list, { success: Boolean ->
                        if (success) {
                            set.forEach {
                                LogDBManager.deleteBusinessInfo(it)
                            }
                        }
                    })
                }
            }
            // Runs on every tick, even when the network is down.
            DeviceInfoUtils.saveLeadTime()
        }
    }

}
