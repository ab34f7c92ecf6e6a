package com.quanora.common.logreport.entity.db

/**
 * One business log row. Every field lives in [map] under its business_info column name, so the
 * map is what gets stored and reported; a field never set is absent from it. A new entity starts
 * with empty action, page and cat.
 */
class BusinessInfoEntity(val map: HashMap<String, Any?> = hashMapOf("action" to "", "page" to "", "cat" to "")) {
    var _id: Long by map
    var uid: String by map
    var what: String by map
    var action: String by map
    var page: String by map
    var cat: String by map
    var param: String by map
    var time: Long by map

    var c: String by map
    var fc: String by map
    var sc: String by map
    var extc: String by map
    var tz: String by map
    var lang: String by map
    var osver: String by map
    var apil: Int by map
    var appv: String by map
    var carrier: String by map
    var net: Int by map
    var wifi: String by map
    var ip: String by map
}
