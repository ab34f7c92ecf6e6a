/*
 * Base Tinker application delegate that prepares the process and hands app-specific work to
 * subclasses. onBaseContextAttached installs MultiDex and Tinker, then onCreate stores the
 * delegate and the Application in the companion and checks the process name. Only the main process
 * registers with EventBus and runs X5, ARouter, design-size setup and background initialisation
 * through onPostCreateMainProcess. Subclasses supply AppInfo and the account hooks, which the
 * Sentinel, TextHolder and Marker events drive on the main thread.
 */
package com.quanora.common.application

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.StrictMode
import android.support.multidex.MultiDex
import android.util.Log
import android.view.ViewConfiguration
import com.alibaba.android.arouter.launcher.ARouter
import com.britevex.kandroid.runInBackground
import com.tencent.bugly.beta.Beta
import com.tencent.smtt.sdk.QbSdk
import com.tencent.tinker.loader.app.DefaultApplicationLike
import com.quanora.common.model2.Marker
import com.quanora.common.model2.Sentinel
import com.quanora.common.model2.TextHolder
import com.quanora.common.util.ProcessUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseApplication(application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean, applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent) : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {

    abstract fun getAppInfo(): AppInfo

    override fun onBaseContextAttached(base: Context?) {
        super.onBaseContextAttached(base)
        // This runs in onBaseContextAttached, before onCreate, so both are in place before any
        // other initialisation in this class.
        MultiDex.install(base)
        Beta.installTinker(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before anything that reads AppInfo, whose lazy companion value calls
        // getInstance().getAppInfo(); initARouter depends on it.
        assignInstance(this)
        assignApp(application)

        val processName = ProcessUtils.getProcessName(application)
        val packageName = application.packageName
        // The main process is the one named exactly as the package; other processes, such as one
        // named with ":filedownloader", skip EventBus, X5 and ARouter.
        if (processName == packageName) {
            onPostCreateMainProcess()
            initDownloadManager()
        } else {
            if (ProcessUtils.getProcessName(application)!!.contains(":filedownloader")) {
                initDownloadManager()
            }
        }
    }

    private fun initDownloadManager() {
    }

    open fun onPostCreateMainProcess() {
        EventBus.getDefault().register(this)
        initX5Web()
        initARouter()
        initDesignSize()
        // asyncInitFramework is handed to runInBackground rather than called directly, so
        // overrides should not touch views.
        runInBackground { asyncInitFramework() }
    }


    /**
     * 异步初始化,放入该方法
     */
    open fun asyncInitFramework() {
        maybeSetupStrictMode()
    }

    private fun initX5Web() {
        QbSdk.initX5Environment(application, X5InitCallback())//x5内核初始化接口
    }

    //---------------------- ARouter----------------------
    private fun initARouter() {
        // Debug and log are opened before ARouter.init so that they apply to it; AppInfo.isDebug
        // comes from the subclass's getAppInfo.
        if (AppInfo.isDebug) {
            ARouter.openDebug()
            ARouter.openLog()
        }
        ARouter.init(application)
    }

    abstract fun runARouterUri()

    /**
     * 监控
     */
    private fun maybeSetupStrictMode() {
        if (!AppInfo.isDebug) {
            //磁盘读写
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build())
            //VM
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .build())
        }
    }

    private fun initDesignSize() {
        // Passes the Application and getDesignWidth, which is 760 when hasNavBar is true and 750
        // otherwise.
        com.a.a.a_2(application, getDesignWidth()).a()
    }

    //----------------------Event Bus----------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusinessEvent(event: Sentinel) {
        onLoginAccount()
    }

    abstract fun onLoginAccount()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusinessEvent(event: TextHolder) {
        onLogoutAccount(event.getText())
    }

    abstract fun onLogoutAccount(text: String?)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusinessEvent(event: Marker) {
        onRefreshAccount()
    }

    abstract fun onRefreshAccount()

    abstract fun startLoginActivity(group: String?)

    abstract fun startMainActivity()

    //----------------------common----------------------
    companion object {
        // getInstance, getApp and getDesignWidth2 throw if called before onCreate assigns these.
        // getInstance is this Tinker ApplicationLike; getApp and getContext are the Application.
        private lateinit var instance: BaseApplication

        private lateinit var app: Application

        fun getInstance() = instance

        fun getApp() = app

        fun getContext(): Context = app

        fun getDesignWidth2() = getInstance().getDesignWidth()

        private fun assignInstance(application: BaseApplication) {
            instance = application
        }

        private fun assignApp(application: Application) {
            app = application
        }
    }

    fun getDesignWidth(): Int {
        return if (hasNavBar(application)) 760 else 750
    }

    fun getNavigationBarHeight(context: Context): Int {
        // Returns 0 when hasNavBar is false or the platform has no navigation_bar_height dimen,
        // since getIdentifier yields 0 for a missing name.
        var result = 0
        if (hasNavBar(context)) {
            val res = context.resources
            val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private fun hasNavBar(context: Context): Boolean {
        val res = context.resources
        val resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android")
        if (resourceId != 0) {
            val hasNav = res.getBoolean(resourceId)
            val sNavBarOverride = getNavBarOverride()
            // The qemu.hw.mainkeys property overrides the config: "1" means no nav bar, "0" forces
            // one, and any other value or null keeps config_showNavigationBar.
            if ("1" == sNavBarOverride) {
                return false
            } else if ("0" == sNavBarOverride) {
                return true
            } else {
                return hasNav
            }
        } else {
            // When the platform lacks config_showNavigationBar, a device with no permanent menu
            // key is taken to have a navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey()
        }
    }

    private fun getNavBarOverride(): String? {
        val sNavBarOverride: String?
        sNavBarOverride = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            null
        } else {
            try {
                val c = Class.forName("android.os.SystemProperties")
                val m = c.getDeclaredMethod("get", String::class.java)
                m.isAccessible = true
                m.invoke(null, "qemu.hw.mainkeys") as String
            } catch (e: Throwable) {
                null
            }
        }
        return sNavBarOverride
    }

    /**
     * 腾讯X5内核
     */
    class X5InitCallback : QbSdk.PreInitCallback {
        override fun onCoreInitFinished() {
        }

        /**
         * @param success true:使用腾讯x5内核
         */
        override fun onViewInitFinished(success: Boolean) {
            Log.d("class=>BaseApplication", "onViewInitFinished(BaseApplication.kt:48)\n是否为X5内核: $success")
        }
    }
}
