package com.quanora.common.logreport.entity.db

import com.quanora.common.logreport.table.DeviceInfoTable

/**
 * The device row. Fields with a device_info column live in [map] under that column's name, so the
 * map is what gets stored and reported; width and height share the resolution column as
 * "<width>x<height>". jbk, idfa and idfv have no column and are kept on the entity only.
 */
class DeviceInfoEntity(val map: HashMap<String, Any?> = HashMap()) {
    val _id: Long
        get() = (map[DeviceInfoTable.primaryKeyName] as Number).toLong()

    var did: String
        get() = map[DeviceInfoTable.deviceId] as String
        set(value) { map[DeviceInfoTable.deviceId] = value }
    var imei: String
        get() = map[DeviceInfoTable.androidId] as String
        set(value) { map[DeviceInfoTable.androidId] = value }
    var mac: String
        get() = map[DeviceInfoTable.macAddress] as String
        set(value) { map[DeviceInfoTable.macAddress] = value }
    var brand: String
        get() = map[DeviceInfoTable.brand] as String
        set(value) { map[DeviceInfoTable.brand] = value }
    var model: String
        get() = map[DeviceInfoTable.model] as String
        set(value) { map[DeviceInfoTable.model] = value }
    var factory: String
        get() = map[DeviceInfoTable.manufacturer] as String
        set(value) { map[DeviceInfoTable.manufacturer] = value }
    var width: Int
        get() = resolution(0)
        set(value) { map[DeviceInfoTable.resolution] = "${value}x${resolution(1)}" }
    var height: Int
        get() = resolution(1)
        set(value) { map[DeviceInfoTable.resolution] = "${resolution(0)}x$value" }

    var jbk: Int = 0
    var idfa: String = ""
    var idfv: String = ""

    private fun resolution(index: Int): Int =
            (map[DeviceInfoTable.resolution] as? String)?.split("x")?.getOrNull(index)?.toIntOrNull() ?: 0
}
