/*
 * Collects BusinessInfoEntity records in memory and moves them into the database through
 * LogDBManager, either all at once from flush or on a background thread once the buffer grows past
 * LogReportConfig.bufferSize. The @Synchronized methods and the worker thread all lock the
 * BusinessInfoBuffer object, which guards buffer, flushBuffer and flushing, while the database
 * writes themselves run outside that lock.
 */
package com.quanora.common.logreport.storage

import com.quanora.common.logreport.LogReportConfig
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import kotlin.concurrent.thread

object BusinessInfoBuffer {

    private var buffer = mutableListOf<BusinessInfoEntity>()
    /**
     * True from the moment a background flush starts until its thread finds flushBuffer empty;
     * while it is true, further overflow trims buffer instead of starting a second thread.
     */
    private var flushing = false
    private var flushBuffer = mutableListOf<BusinessInfoEntity>()
    private var retryBuffer = mutableListOf<BusinessInfoEntity>()
    private var archiveBuffer = mutableListOf<BusinessInfoEntity>()

    @Synchronized
    fun add(entity: BusinessInfoEntity) {
        buffer.add(entity)
        trimBuffer()
    }

    @Synchronized
    fun enqueue(entity: BusinessInfoEntity) {
        buffer.add(entity)
        trimBuffer()
    }

    fun insertDirect(entity: BusinessInfoEntity) {
        LogDBManager.insertBusinessInfo(entity)
    }

    /**
     * Writes the entries still in the buffer now, on the calling thread, so the upload that reads
     * the database next finds them.
     */
    fun flush() {
        // Copies and empties the buffer under the lock, then writes outside it so add calls are
        // not held up by the database; records already moved to flushBuffer are written by the
        // worker thread, not here.
        val entities = synchronized(this) { buffer.toTypedArray().also { buffer.clear() } }
        LogDBManager.insertBusinessInfo(*entities)
    }

    private fun trimBuffer() {
        val size = buffer.size
        if (size > LogReportConfig.bufferSize) {
            if (!flushing) {
                //刷新
                flushBuffer.addAll(buffer)
                buffer.clear()
                flushAsync()
            } else {
                // keep only the newest entries while a flush is running
                buffer.subList(0, size - LogReportConfig.bufferSize).clear()
            }
        }
    }

    private fun flushAsync() {
        flushing = true
        thread(start = true) {
            //数据库操作
            while (true) {
                val entity = synchronized(BusinessInfoBuffer) {
                    if (flushBuffer.isEmpty()) {
                        flushing = false
                        null
                    } else {
                        flushBuffer.removeAt(0)
                    }
                } ?: break
                LogDBManager.insertBusinessInfo(entity)
            }
        }
    }


}
