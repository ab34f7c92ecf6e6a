/*
 * Creates the SQLite schema for the log report store: a device info table, a business log table
 * and an upload cache table, each keyed by an autoincrement integer id. A single shared helper is
 * built lazily in the companion, and the other storage code reaches the database through it.
 */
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
 * The default context comes from BaseApplication, so instance needs no arguments; dbName and
 * dbVersion are read only when this constructor runs.
 */
class LogDBHelper(ctx: Context = BaseApplication.getContext())
    : ManagedSQLiteOpenHelper(ctx, dbName, null, dbVersion) {

    override fun onCreate(db: SQLiteDatabase) {
        // Passing true makes each create skip a table that already exists, so running onCreate
        // against an existing file leaves its rows alone.
        db.createTable(DeviceInfoTable.tableName, true,
                *arrayOf(DeviceInfoTable.primaryKeyName to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                        DeviceInfoTable.deviceId to TEXT,
                        DeviceInfoTable.brand to TEXT,
                        DeviceInfoTable.model to TEXT,
                        DeviceInfoTable.manufacturer to TEXT,
                        DeviceInfoTable.osVersion to TEXT,
                        DeviceInfoTable.appVersion to TEXT,
                        DeviceInfoTable.channel to TEXT,
                        DeviceInfoTable.resolution to TEXT,
                        DeviceInfoTable.apiLevel to INTEGER,
                        DeviceInfoTable.androidId to TEXT,
                        DeviceInfoTable.macAddress to TEXT
                ))

        // One row per business event; its _id column is what LogDBManager.deleteBusinessInfo
        // matches on.
        db.createTable(BusinessInfoTable.tableName, true,
                *arrayOf(BusinessInfoTable.primaryKeyName to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                        BusinessInfoTable.categoryAbbr to TEXT,
                        BusinessInfoTable.firstCategory to TEXT,
                        BusinessInfoTable.secondCategory to TEXT,
                        BusinessInfoTable.extCategory to TEXT,
                        BusinessInfoTable.time to INTEGER,
                        BusinessInfoTable.language to TEXT,
                        BusinessInfoTable.timezone to TEXT,
                        BusinessInfoTable.osVersion to INTEGER,
                        BusinessInfoTable.apiLevel to INTEGER,
                        BusinessInfoTable.appVersion to TEXT,
                        BusinessInfoTable.carrier to TEXT,
                        BusinessInfoTable.network to INTEGER,
                        BusinessInfoTable.wifi to TEXT,
                        BusinessInfoTable.clientIp to TEXT,
                        BusinessInfoTable.ip to TEXT,
                        BusinessInfoTable.userId to TEXT,
                        BusinessInfoTable.action to TEXT,
                        BusinessInfoTable.page to TEXT,
                        BusinessInfoTable.category to TEXT,
                        BusinessInfoTable.params to TEXT,
                        BusinessInfoTable.what to TEXT,
                        BusinessInfoTable.who to TEXT,
                        BusinessInfoTable.whenTime to TEXT

                ))
        // One row per cached upload payload, with a text body plus a failure count and a last time
        // value stored as integers.
        db.createTable(UploadCacheTable.tableName, true,
                *arrayOf(UploadCacheTable.primaryKeyName to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                        UploadCacheTable.dataColumn to TEXT,
                        UploadCacheTable.failCountColumn to INTEGER,
                        UploadCacheTable.lastTimeColumn to INTEGER
                ))
    }

    /**
     * Nothing runs here when dbVersion is raised, so existing tables keep the columns onCreate
     * first gave them.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * Holding the Lazy lets the single helper be built on first access to instance, using the
         * default synchronized lazy mode.
         */
        private val instanceHolder = lazy { LogDBHelper() }
        val instance by instanceHolder

        /**
         * Changes to these take effect only if made before instance is first read; after that the
         * helper already holds the earlier values.
         */
        var dbName: String = "log_report.db"
        var dbVersion: Int = 1
    }
}
