package com.quanora.common.application

/**
 * What the app was built with. level is the environment level (0 production, 1 test,
 * 2 development); debugUser holds the md5 marks of the accounts let into the debug settings;
 * versionName is the full (Tinker) version, app_code the version code and app_version the version
 * name. host may be changed at run time (the debug settings do so).
 */
data class AppInfo(val debug: Boolean,
                   val appName: String,
                   var host: String,
                   val debugUser: String,
                   val level: Int,
                   val versionName: String,
                   val app_code: Int,
                   val app_version: String) {
    companion object {
        /**
         * Fetched once on first access and cached. It must not be read before
         * BaseApplication.onCreate has assigned the instance.
         */
        private val info: AppInfo by lazy { BaseApplication.getInstance().getAppInfo() }
        val isDebug: Boolean
            get() = info.debug
        /**
         * Reads the current value of the var, so later changes to info.host are visible.
         */
        val host: String
            get() = info.host
        val level: Int
            get() = info.level
        val debugUser: String
            get() = info.debugUser
        val versionName:String
            get() = info.versionName
        val appVersion:String
            get() = info.app_version
        val appInfo: AppInfo
            get() = info
    }
}
