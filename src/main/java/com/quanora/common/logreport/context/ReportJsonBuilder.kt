/*
 * Turns a stored business record into the JSON envelope sent for log reporting. buildReport reads
 * the event name and time for the top level, moves fields so app and channel values sit under data
 * and environment values under device, then strips table bookkeeping keys. The device record comes
 * from LogDBManager, or is collected and saved when none is stored.
 */
package com.quanora.common.logreport.context

import com.quanora.common.logreport.table.BusinessInfoTable
import com.quanora.common.logreport.table.DeviceInfoTable
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.common.logreport.storage.LogDBManager

import org.json.JSONObject

object ReportJsonBuilder {

    /**
     * what must be read before removeFields deletes it from business. With delete true the
     * business record is removed from the database after the JSON is built.
     */
    fun buildReport(businessInfoEntity: BusinessInfoEntity, delete: Boolean = false): JSONObject {
        val device = buildDeviceJson()
        val business = buildBusinessJson(businessInfoEntity)

        val report = JSONObject().apply {
            put("platform", "app")
            put("who", "wanbei")
            put("what", business.optString(BusinessInfoTable.what, "event"))
            put("when", DeviceInfoUtils.getLeadTime())
        }

        mergeFields(device, business)
        removeFields(device, DeviceInfoTable.primaryKeyName)
        removeFields(business,
                BusinessInfoTable.primaryKeyName,
                BusinessInfoTable.what,
                BusinessInfoTable.who,
                BusinessInfoTable.whenTime
        )

        val context = JSONObject().apply {
            put("device", device)
            put("data", business)
        }

        report.put("context", context)

        if (delete) LogDBManager.deleteBusinessInfo(businessInfoEntity)

        return report
    }

    /**
     * os is written first, so a map key named os would overwrite it.
     */
    fun buildDeviceJson(): JSONObject {
        // device info
        var deviceInfoEntity = LogDBManager.deviceInfo
        if (deviceInfoEntity == null) {
            deviceInfoEntity =DeviceInfoUtils.collectDeviceInfo()
            LogDBManager.saveDeviceInfo(deviceInfoEntity, false)
        }

        val deviceJson = JSONObject().apply {
            put("os", 1)
        }

        deviceInfoEntity.map.keys.forEach { key ->
            deviceJson.put(key, deviceInfoEntity.map[key])
        }

        return deviceJson
    }

    fun buildBusinessJson(businessInfoEntity: BusinessInfoEntity): JSONObject {
        val businessJson = JSONObject()

        businessInfoEntity.map.keys.forEach { key ->
            if (key == BusinessInfoTable.params)  (businessInfoEntity.map[key] as? String)?.let {
                if (it.isNotEmpty()) {
                    businessJson.put("param", JSONObject(it))
                }
            }
            else businessJson.put(key, businessInfoEntity.map[key])
        }



        return businessJson
    }

    /**
     * The first seven keys move from device to data, the rest from data to device; a key present
     * in both ends with the source's value.
     */
    private fun mergeFields(deviceJson: JSONObject, businessJson: JSONObject) {
        moveField("appv", deviceJson, businessJson, true)
        moveField("c", deviceJson, businessJson, true)
        moveField("cip", deviceJson, businessJson, true)
        moveField("extc", deviceJson, businessJson, true)
        moveField("fc", deviceJson, businessJson, true)
        moveField("sc", deviceJson, businessJson, true)
        moveField("time", deviceJson, businessJson, true)
        moveField("lang", deviceJson, businessJson, false)
        moveField("tz", deviceJson, businessJson, false)
        moveField("osver", deviceJson, businessJson, false)
        moveField("apil", deviceJson, businessJson, false)
        moveField("carrier", deviceJson, businessJson, false)
        moveField("net", deviceJson, businessJson, false)
        moveField("wifi", deviceJson, businessJson, false)
        moveField("ip", deviceJson, businessJson, false)
    }

    /**
     * remove returns the deleted value, so one put both moves it and overwrites the target.
     */
    private fun moveField(key: String, deviceJson: JSONObject, businessJson: JSONObject, toBusiness: Boolean) {
       if (toBusiness) {
           if (deviceJson.has(key)) {
               businessJson.put(key, deviceJson.remove(key))
           }
       } else {
           if (businessJson.has(key)) {
               deviceJson.put(key, businessJson.remove(key))
           }
       }
    }

    private fun removeFields(json: JSONObject, vararg fields: String) {
        fields.forEach {
            if (json.has(it)) json.remove(it)
        }
    }


}
