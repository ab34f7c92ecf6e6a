/*
 * Application logic that runs behind the Tinker entry point. It sets up the main process in a
 * fixed order: crash reporting, push, feedback, sharing, uploads and log reporting, then user-info
 * checks, a navigation to /user/fit_web, and a lifecycle tracker. getAppInfo supplies the host
 * that initUserInfo compares against the stored hostname. Logout clears user data, opens login,
 * signs out of three share platforms and empties both caches. ActivityStateTracker keeps a shared
 * started-activity count in RefCounter: the first start fetches statistics for a logged-in user,
 * and the last stop flushes log reports.
 */
package com.quanora.app.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.a.b_2
import com.scwang.smartrefresh.layout.a.d
import com.scwang.smartrefresh.layout.a.f
import com.scwang.smartrefresh.layout.a.g
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.quanora.app.R
import com.quanora.app.activity.MainActivity
import com.quanora.app.model.MainModel
import com.quanora.common.application.AppInfo
import com.quanora.common.application.BaseApplication
import com.quanora.common.logreport.LogReportManager
import com.quanora.common.storage.CacheDirManager
import com.quanora.common.util.ActivityUtils
import com.quanora.common.util.RefCounter
import com.quanora.richtext.span.RichRemindSpan
import com.quanora.richtext.span.RichTopicSpan
import com.quanora.user.feedback.FeedbackManager
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.UserInfo
import com.quanora.user.login.login.LoginActivity
import com.quanora.user.logreport.LogReporter
import com.quanora.user.message.PushFacade
import com.quanora.user.oss.OssUploader
import com.quanora.user.login2.ShareManager
import com.quanora.user.utils.DeviceInfo
import com.quanora.user.utils.ImageCropUtils

class MainApplication(application: Application, tinkerFlags: Int,
                      tinkerLoadVerifyFlag: Boolean, applicationStartElapsedTime: Long,
                      applicationStartMillisTime: Long, tinkerResultIntent: Intent)
    : BaseApplication(application, tinkerFlags, tinkerLoadVerifyFlag,
        applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {


    override fun onPostCreateMainProcess() {
        super.onPostCreateMainProcess()
        initBugly()
        initPush()
        initFeedback()
        initThirdShare()
        initOSS()
        initLogReport()
        initUserInfo()
        // Runs on every main-process start with no flags, after all the SDK setup above.
        ARouter.getInstance().build("/user/fit_web").navigation()
        application.registerActivityLifecycleCallbacks(ActivityStateTracker())
    }

    private fun initUserInfo() {
        // 1.initUserInfo用户入口
        if (UserInfo.hasLoginAccount() && !UserInfo.isCreatUserInfo()) {
            // Runs when an account is marked as logged in but its user info was never created.
            UserInfo.clearUserInfo()
        }
        // 2.判断host是否改变了
        if (TextUtils.isEmpty(ExtraInfo.lastestHostname)) {
            ExtraInfo.seHostname(AppInfo.host)
        } else {
            if (ExtraInfo.lastestHostname != AppInfo.host) {
                ExtraInfo.seHostname(AppInfo.host)
                UserInfo.clearUserInfo()
            }
        }
    }

    /**
     * super runs first; then the refresh-layout defaults and the crop directory are set.
     */
    override fun asyncInitFramework() {
        super.asyncInitFramework()
        initSmartRefreshLayout()
        ImageCropUtils.initCropDir(application)
    }


    private fun initThirdShare() {
        ShareManager.init(application, AppInfo.isDebug)
    }

    private fun initPush() {
        PushFacade.init(application, AppInfo.isDebug)
        PushFacade.resumePush(application)
    }

    private fun initFeedback() {
        FeedbackManager.init(application)
    }

    private fun initOSS() {
        OssUploader.configure()
    }

    private fun initLogReport() {
        LogReportManager.init(application)
        // 1.log埋点数据
        LogReporter.registerCallbacks()
    }

    /**
     * getAppInfo sets level to 0, so this build selects the first ID.
     */
    private fun initBugly() {
        // A level of 0 selects the first ID. Every other value selects the second.
        val appId = when (AppInfo.level) {
            0 -> "BUGLY_APP_ID_PLACEHOLDER_0"
            else -> "BUGLY_APP_ID_PLACEHOLDER_1"
        }
        // The debug flag passed to Bugly is the same AppInfo.isDebug used for push and sharing.
        Bugly.init(BaseApplication.getContext(), appId, AppInfo.isDebug)
    }

    /**
     * 初始化 SmartRefreshLayout
     */
    private fun initSmartRefreshLayout() {

        // These static defaults only affect refresh layouts created after this call, so they must
        // be set before any such screen inflates.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(ClassicsHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator)
        // Topic spans and remind spans share one colour resource.
        RichTopicSpan.defaultColor = application.resources.getColor(R.color.blue_user_027aff)
        RichRemindSpan.defaultColor = application.resources.getColor(R.color.blue_user_027aff)
    }

    /**
     * Passed to setDefaultRefreshHeaderCreator; its override a delegates to buildClassicsHeader
     * and ignores layout.
     */
    private object ClassicsHeaderCreator : d {
        fun buildClassicsHeader(context: Context, layout: j): ClassicsHeader {
            return ClassicsHeader(context).a(false)
        }

        override fun a(context: Context, layout: j): g {
            return buildClassicsHeader(context, layout)
        }
    }

    /**
     * Same pattern for the footer, returning a plain ClassicsFooter built from the context only.
     */
    private object ClassicsFooterCreator : b_2 {
        fun buildClassicsFooter(context: Context, layout: j): ClassicsFooter {
            return ClassicsFooter(context)
        }

        override fun a(context: Context, layout: j): f {
            return buildClassicsFooter(context, layout)
        }
    }

    /**
     * host here is the value that initUserInfo checks; debug and both version fields are read from
     * the installed package.
     */
    override fun getAppInfo(): AppInfo {
        return AppInfo(
                debug = DeviceInfo.isDebuggable(application),
                appName = application.getString(R.string.app_name),
                host = "http://api.app.example/",
                debugUser = "API_KEY_PLACEHOLDER",
                level = 0,
                versionName = "1.0.0.1804102021",
                app_code = DeviceInfo.getVersionCode(application),
                app_version = DeviceInfo.getVersionName(application))
    }


    // MainActivity不需要处理参数，直接执行跳转
    override fun startMainActivity() {
        // Navigates only when MainActivity is not already on top. NEW_TASK or CLEAR_TASK wipes the
        // current task, so the calling activity, such as AdvertiActivity, is removed too.
        if (!ActivityUtils.isActivityOnTop(application, MainActivity().javaClass)) {
            ARouter.getInstance()
                    .build("/app/main_activity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation()
        }
    }

    // LoginActivity需要处理参数值
    override fun startLoginActivity(value: String?) {
        // Same on-top guard and task-clearing flags as startMainActivity; value is forwarded to
        // LoginActivity.navigate.
        if (!ActivityUtils.isActivityOnTop(application, LoginActivity().javaClass)) {
            LoginActivity.navigate(value, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    override fun runARouterUri() {
    }

    /**
     * A login only re-tags crash reports with the new uid.
     */
    override fun onLoginAccount() {
        this.onRefreshAccount()
    }

    /**
     * User info is cleared before the login screen opens. Then the Weibo, QQ and Wechat share
     * sessions are logged out, and the external and internal caches are emptied.
     */
    override fun onLogoutAccount(value: String?) {
        UserInfo.clearUserInfo()
        this.startLoginActivity(value)
        ShareManager.logout(ShareManager.Platform2.Weibo.platformName)
        ShareManager.logout(ShareManager.Platform2.QQ.platformName)
        ShareManager.logout(ShareManager.Platform2.Wechat.platformName)
        CacheDirManager.getExternalCache().clearAll()           // 清除外缓存
        CacheDirManager.getInternalCache().clearAll()           // 清除内部缓存
    }

    override fun onRefreshAccount() {
        // uid is stringified, so crash reports are keyed by the current user's id.
        CrashReport.setUserId(application, UserInfo.uid.toString());
    }

    /**
     * Counts started-but-not-stopped activities. For example, A starts (count 1: statistics are
     * fetched if logged in), B starts (2), A stops (1), then B stops (0: logs are reported).
     * Switching screens never reaches zero, because the next activity starts before the previous
     * one stops.
     */
    class ActivityStateTracker : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
            RefCounter.increment()
            // The count is one only for the first visible activity, so statistics are fetched once
            // per return to the foreground.
            if (RefCounter.isOne && UserInfo.hasLoginAccount()) {
                MainModel().getStatistic()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
            RefCounter.decrement()
            // Zero means no activity is visible, so pending logs are reported once per trip to the
            // background.
            if (RefCounter.isZero) {
                LogReportManager.report()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
        }
    }
}
