package com.quanora.common.logreport.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.quanora.common.application.BaseApplication
import com.quanora.common.logreport.table.BusinessInfoTable
import com.quanora.common.logreport.table.DeviceInfoTable
import com.quanora.common.logreport.table.UploadCacheTable
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable

/**
 * Defaults to the application context. dbName and dbVersion are read here, so changing them only
 * takes effect if done before the first access to instance.
 */
class LogDBHelper(ctx: Context = BaseApplication.getInstance)
    : ManagedSQLiteOpenHelper(ctx, dbName, null, dbVersion) {

    override fun onCreate(db: SQLiteDatabase) {
        // createTable is called with ifNotExists = true, so running onCreate over existing tables
        // keeps them and their rows. Every table gets an INTEGER autoincrement key named by
        // primaryKeyName.
        db.createTable(DeviceInfoTable.instance.tableName, true,
                *arrayOf(DeviceInfoTable.instance.primaryKeyName to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                        DeviceInfoTable.instance.deviceId to TEXT,
                        DeviceInfoTable.instance.brand to TEXT,
                        DeviceInfoTable.instance.model to TEXT,
                        DeviceInfoTable.instance.manufacturer to TEXT,
                        DeviceInfoTable.instance.osVersion to TEXT,
                        DeviceInfoTable.instance.appVersion to TEXT,
                        DeviceInfoTable.instance.channel to TEXT,
                        DeviceInfoTable.instance.resolution to TEXT,
                        DeviceInfoTable.instance.apiLevel to INTEGER,
                        DeviceInfoTable.instance.androidId to TEXT,
                        DeviceInfoTable.instance.macAddress to TEXT
                ))

        // Column types here differ from the device table: osVersion is INTEGER in this table but
        // TEXT in DeviceInfoTable, and time, apiLevel and network are INTEGER too.
        db.createTable(BusinessInfoTable.instance.tableName, true,
                *arrayOf(BusinessInfoTable.instance.primaryKeyName to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                        BusinessInfoTable.instance.categoryAbbr to TEXT,
                        BusinessInfoTable.instance.firstCategory to TEXT,
                        BusinessInfoTable.instance.secondCategory to TEXT,
                        BusinessInfoTable.instance.extCategory to TEXT,
                        BusinessInfoTable.instance.time to INTEGER,
                        BusinessInfoTable.instance.language to TEXT,
                        BusinessInfoTable.instance.timezone to TEXT,
                        BusinessInfoTable.instance.osVersion to INTEGER,
                        BusinessInfoTable.instance.apiLevel to INTEGER,
                        BusinessInfoTable.instance.appVersion to TEXT,
                        BusinessInfoTable.instance.carrier to TEXT,
                        BusinessInfoTable.instance.network to INTEGER,
                        BusinessInfoTable.instance.wifi to TEXT,
                        BusinessInfoTable.instance.clientIp to TEXT,
                        BusinessInfoTable.instance.ip to TEXT,
                        BusinessInfoTable.instance.userId to TEXT,
                        BusinessInfoTable.instance.action to TEXT,
                        BusinessInfoTable.instance.page to TEXT,
                        BusinessInfoTable.instance.category to TEXT,
                        BusinessInfoTable.instance.params to TEXT,
                        BusinessInfoTable.instance.what to TEXT,
                        BusinessInfoTable.instance.who to TEXT,
                        BusinessInfoTable.instance.whenTime to TEXT

                ))
        db.createTable(UploadCacheTable.instance.tableName, true,
                *arrayOf(UploadCacheTable.instance.primaryKeyName to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                        UploadCacheTable.instance.dataColumn to TEXT,
                        UploadCacheTable.instance.failCountColumn to INTEGER,
                        UploadCacheTable.instance.lastTimeColumn to INTEGER
                ))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * Kotlin lazy defaults to synchronized mode, so one helper is built per process, on the
         * first read of instance.
         */
        private val instanceHolder = lazy { LogDBHelper() }
        val instance by instanceHolder

        /**
         * Assign these before instance is first read, because the helper is constructed only once
         * with the values current at that moment.
         */
        var dbName: String = "log_report.db"
        var dbVersion: Int = 1
    }
}
