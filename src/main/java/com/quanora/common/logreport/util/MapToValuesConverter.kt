package com.quanora.common.logreport.util

/**
 * Turns an entity map into the column/value pairs the database insert and update take.
 */
object MapToValuesConverter {
    fun toValues(map: Map<String, Any?>): Array<Pair<String, Any?>> {
        return map.map { it.key to it.value }.toTypedArray()
    }
}
