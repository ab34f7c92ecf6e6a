/*
 * Holds the upload_cache table name and its column names as constants.
 */
package com.quanora.common.logreport.table

object UploadCacheTable {
    val tableName = "upload_cache"
    val primaryKeyName = "_id"
    val dataColumn = "data"
    val failCountColumn = "fail_count"
    val lastTimeColumn = "last_time"
}
