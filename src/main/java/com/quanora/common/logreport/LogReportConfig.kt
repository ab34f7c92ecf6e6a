package com.quanora.common.logreport

/**
 * Settings of the log report store.
 */
object LogReportConfig {
    /** Business events kept in memory before the buffer is written to the database. */
    var bufferSize = 20
}
