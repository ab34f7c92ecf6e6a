/*
 * Holds as constants the table name, primary key and column names used for stored business info
 * records.
 */
package com.quanora.common.logreport.table

/**
 * These are plain vals rather than const, so they are read through getters.
 */
object BusinessInfoTable {

    val tableName = "business_info"
    val primaryKeyName = "_id"
    val categoryAbbr = "c"
    val firstCategory = "fc"
    val secondCategory = "sc"
    val extCategory = "extc"
    val time = "time"
    val language = "lang"
    val timezone = "tz"
    val osVersion = "osver"
    val apiLevel = "apil"
    val appVersion = "appv"
    val carrier = "carrier"
    val network = "net"
    val wifi = "wifi"
    val clientIp = "cip"
    val ip = "ip"
    val userId = "uid"
    val action = "action"
    val page = "page"
    val category = "cat"
    val params = "param"
    val what = "what"

    val who = "who"
    val whenTime = "when_time"

}
