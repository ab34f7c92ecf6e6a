package com.quanora.common.logreport.storage

import com.quanora.common.logreport.LogReportConfig
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import kotlin.concurrent.thread

object BusinessInfoBuffer {

    private var buffer = mutableListOf<BusinessInfoEntity>()
    private var flushing = false
    private var flushBuffer = mutableListOf<BusinessInfoEntity>()
    private var retryBuffer = mutableListOf<BusinessInfoEntity>()
    private var archiveBuffer = mutableListOf<BusinessInfoEntity>()

    fun add(entity: BusinessInfoEntity) {
        buffer.add(entity)
        trimBuffer()
    }

    fun enqueue(entity: BusinessInfoEntity) {
        buffer.add(entity)
        trimBuffer()
    }

    /**
     * Writes at once, skipping the in-memory buffer.
     */
    fun insertDirect(entity: BusinessInfoEntity) {
        LogDBManager.insertBusinessInfo(entity)
    }

    /**
     * Past bufferSize the whole buffer moves to flushBuffer. During a running flush the oldest
     * entry is dropped instead: with bufferSize 100, 101 entries keep entries 1..100.
     */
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
                buffer = buffer.subList(1, LogReportConfig.bufferSize + 1)
            }
        }
    }

    private fun flushAsync() {
        flushing = true
        // Drains flushBuffer oldest first, one insert call per entity. flushing is cleared only
        // once it is empty.
        thread(start = true) {
            //数据库操作
            while (flushBuffer.size > 0) {
                val entity = flushBuffer.removeAt(0)
                LogDBManager.insertBusinessInfo(entity)
            }
            flushing = false
        }
    }


}
