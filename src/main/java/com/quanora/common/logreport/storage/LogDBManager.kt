/*
 * Reads and writes the log store through LogDBHelper.instance: device info is cached in memory
 * after the first read or save, while business log rows are inserted, queried with optional page
 * and action filters, and deleted by id. Each database call runs inside the helper's use block,
 * and the three write methods catch any exception, log it and return without rethrowing.
 */
package com.quanora.common.logreport.storage

import android.util.Log
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.common.logreport.entity.db.DeviceInfoEntity
import com.quanora.common.logreport.table.BusinessInfoTable
import com.quanora.common.logreport.table.DeviceInfoTable
import com.quanora.common.logreport.util.MapToValuesConverter
import com.quanora.common.logreport.util.QueryMapper
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.update
import java.util.HashMap

object LogDBManager {
    /**
     * Holds only the device info, under the key deviceInfo; it is filled by the getter below and
     * by saveDeviceInfo.
     */
    private val tempMapHolder = lazy { HashMap<String, Any>() }
    private val tempMap by tempMapHolder


    /**
     * 获取设备信息
     */
    val deviceInfo: DeviceInfoEntity?
        get() {
            val temp = tempMap["deviceInfo"]
            return temp?.let {
                temp as DeviceInfoEntity
            } ?: LogDBHelper.instance.use {
                val result = QueryMapper.mapFirst(QueryMapper.limit(select(DeviceInfoTable.tableName), 1L)) {
                    DeviceInfoEntity(HashMap(it))
                }?.let {
                    tempMap["deviceInfo"] = it
                    it
                }

                return@use result
            }
        }

    /**
     * 设备信息保存
     */
    @Synchronized
    fun saveDeviceInfo(deviceInfoEntity: DeviceInfoEntity, update: Boolean = true) {
        LogDBHelper.instance.use {
            try {
                //设置缓存
                tempMap["deviceInfo"] = deviceInfoEntity
                if (update) {
                    // The update matches on the entity's _id, so it only changes a row that
                    // already exists with that id; a first save needs update = false.
                    update(DeviceInfoTable.tableName, *MapToValuesConverter.toValues(deviceInfoEntity.map))
                            .whereSimple(DeviceInfoTable.primaryKeyName + " = ?", deviceInfoEntity._id.toString()).exec()
                } else {
                    insert(DeviceInfoTable.tableName, *MapToValuesConverter.toValues(deviceInfoEntity.map))
                }
            } catch (e: Exception) {
                Log.e("class=>LogDBManager", Log.getStackTraceString(e))
            }
        }
    }


    /**
     * 查询业务日志
     * @page 页面名称
     * @action 事件名称
     * @size 总量
     */
    @Synchronized
    fun queryBusinessInfo(page: String? = null, action: String? = null, size: Int = -1): List<BusinessInfoEntity> {
        return LogDBHelper.instance.use {
            val query = select(BusinessInfoTable.tableName)
            // A builder takes one selection, so page and action together go into one where clause.
            if (page != null && action != null) {
                query.whereSimple(BusinessInfoTable.page + " = ? AND " + BusinessInfoTable.action + " = ?", page, action)
            } else if (page != null) {
                query.whereSimple(BusinessInfoTable.page + " = ?", page)
            } else if (action != null) {
                query.whereSimple(BusinessInfoTable.action + " = ?", action)
            }
            // The default size of -1, and any value up to zero, returns every matching row; the
            // query sets no order.
            if (size > 0) {
                query.limit(size)
            }
            val result = QueryMapper.map(query) { BusinessInfoEntity(HashMap<String, Any?>(it)) }
            return@use result
        }

    }


    /**
     * 删除业务日志
     */
    @Synchronized
    fun deleteBusinessInfo(vararg entitys: BusinessInfoEntity) {
        LogDBHelper.instance.use {
            try {
                // An exception on one entity ends the loop inside the try, so the entities after
                // it are skipped and the error is only logged.
                entitys.forEach {
                    synchronized(this) {
                        delete(BusinessInfoTable.tableName, BusinessInfoTable.primaryKeyName + " = ?", arrayOf(it._id.toString()))
                    }
                }
            } catch (e: Exception) {
                Log.e("class=>LogDBManager", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * 插入业务日志
     */
    @Synchronized
    fun insertBusinessInfo(vararg entitys: BusinessInfoEntity) {
        LogDBHelper.instance.use {
            try {
                // As in deleteBusinessInfo, one failing insert stops the remaining entities of
                // this call.
                entitys.forEach {
                    synchronized(this) {
                        insert(BusinessInfoTable.tableName, *MapToValuesConverter.toValues(it.map))
                    }
                }
            } catch (e: Exception) {
                Log.e("class=>LogDBManager", Log.getStackTraceString(e))
            }
        }
    }

}
