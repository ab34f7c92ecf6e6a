package com.quanora.common.logreport.table

/**
 * Name of the device_info table and its columns. Each property holds the short key used as the
 * actual column name; osver, appv, c and apil are the keys the business table uses too.
 */
object DeviceInfoTable {
    val tableName = "device_info"
    val primaryKeyName = "_id"
    val deviceId = "did"
    val brand = "brand"
    val model = "model"
    val manufacturer = "factory"
    val osVersion = "osver"
    val appVersion = "appv"
    val channel = "c"
    val resolution = "resolution"
    val apiLevel = "apil"
    val androidId = "imei"
    val macAddress = "mac"
}
