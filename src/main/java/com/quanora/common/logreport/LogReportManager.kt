package com.quanora.common.logreport

import android.content.Context
import com.quanora.common.logreport.context.DeviceInfoUtils
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.common.logreport.storage.BusinessInfoBuffer
import com.quanora.common.logreport.storage.CacheUploader
import com.quanora.common.logreport.storage.LogDBHelper
import com.quanora.common.util.NetworkUtils
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * Entry point of business log reporting: events are completed with the business context, kept in
 * the buffer or written at once, and sent in batches through the uploader the app registers.
 */
object LogReportManager {

    private var context: Context? = null

    /** Resume times of the pages being viewed, by page and action. */
    private val resumeTimes = HashMap<String, Long>()

    /**
     * Opens the store and starts the periodic upload of stored events.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
        LogDBHelper.instance
        CacheUploader.startSchedule(context.applicationContext)
    }

    fun registerUploader(uploader: (List<JSONObject>, (Boolean) -> Unit) -> Unit) {
        CacheUploader.setOnUploadListener(uploader)
    }

    /** The flusher runs before each scheduled upload, so it can add events of its own. */
    fun registerFlusher(flusher: () -> Unit) {
        CacheUploader.setOnFlushListener(flusher)
    }

    /**
     * Completes the event with the business context and the time, then keeps it in the buffer,
     * which writes to the database once it is full or an upload reads the database.
     */
    fun report(entity: BusinessInfoEntity) {
        BusinessInfoBuffer.add(complete(entity))
    }

    /** Like report, but the event is written to the database at once. */
    fun reportNow(entity: BusinessInfoEntity) {
        BusinessInfoBuffer.insertDirect(complete(entity))
    }

    /**
     * Sends the stored events now, off the calling thread, when the network is there.
     */
    fun report() {
        val ctx = context ?: return
        thread(start = true) {
            if (NetworkUtils.isNetworkAvailable(ctx)) {
                CacheUploader.uploadPending()
            }
        }
    }

    /** Marks when the page of this event came into view. */
    fun onBusinessResume(entity: BusinessInfoEntity) {
        resumeTimes[pageKey(entity)] = System.currentTimeMillis()
    }

    /**
     * Reports the event with the time its page was in view, in ms, as "rtime" in its param. Does
     * nothing when the page was not resumed.
     */
    fun onBusinessPause(entity: BusinessInfoEntity) {
        val resumed = resumeTimes.remove(pageKey(entity)) ?: return
        val param = (entity.map["param"] as? String)?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) } ?: JSONObject()
        param.put("rtime", System.currentTimeMillis() - resumed)
        entity.param = param.toString()
        report(entity)
    }

    private fun pageKey(entity: BusinessInfoEntity): String = "${entity.map["page"]}|${entity.map["action"]}"

    private fun complete(entity: BusinessInfoEntity): BusinessInfoEntity {
        val completed = DeviceInfoUtils.collectBusinessInfo(entity)
        completed.time = DeviceInfoUtils.getLeadTime()
        return completed
    }
}
