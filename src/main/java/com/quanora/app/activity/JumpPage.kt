/*
 * Routes a Uri and then closes itself: onCreate takes the launching intent's data, or on the first
 * welcome a router string from metadata, and passes it to handleUri before finish(). handleUri
 * turns scheme and host into an ARouter navigation, gated on app version.
 */
package com.quanora.app.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.BaseApplication
import com.quanora.common.utils.MetaDataUtils
import com.quanora.user.info.ExtraInfo
import java.net.URLDecoder

class JumpPage : BaseActivity() {

    /**
     * 单例类仅在程序运行时创建一次
     *
     */
    companion object {

        /**
         * 启动 JumpPage
         *
         * @param activity
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, JumpPage::class.java)
            activity.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // Intent data takes priority; the metadata route is tried only when the intent has none.
        if (intent != null && intent.getData() != null) {
            val uri = intent.getData()!!
            handleUri(uri)
        } else if (ExtraInfo.isFirstWelcome) {
            // The flag is cleared before the route is checked, so a missing or out-of-window route
            // still uses up the first welcome.
            ExtraInfo.setIsFirstWelcome(false)
            val meta = MetaDataUtils.getMetaData(this)
            if (meta != null && !TextUtils.isEmpty(meta.getMap().get("router") as String?)) {
                val router = meta.getMap().get("router") as String
                // Missing or non-Long values become 0, which turns that bound off.
                val startTime = meta.getMap().get("startTime") as? Long ?: 0L
                val endTime = meta.getMap().get("endTime") as? Long ?: 0L
                // In effect this skips routing while now is before a positive startTime, e.g.
                // startTime 1000 and now 900 does nothing.
                if (startTime > 0 && (startTime <= 0 || System.currentTimeMillis() < startTime)) {
                } else {
                    // Routes unless endTime is positive and already reached; an endTime of 0 means
                    // no expiry.
                    if (!(endTime > 0 && (endTime <= 0 || System.currentTimeMillis() >= endTime))) {
                        val uri = Uri.parse(URLDecoder.decode(router, "utf-8"))
                        handleUri(uri)
                    }
                }
            }
        }
        finish()
    }

    private fun handleUri(uri: Uri) {
        val uriString = uri.toString()
        val scheme = uri.getScheme() ?: return
        val host = uri.getHost() ?: return
        if (scheme.contains("wanbei")) {
            // Dots are stripped before parsing, e.g. app_version 1.2.3 gives 123 and host 1_2_4
            // gives 124, so a non-debug build shows the upgrade toast.
            val version = Integer.parseInt(BaseApplication.getInstance().getAppInfo().app_version.replace(".", ""))
            val packversion = host.replace("_", "").toIntOrNull() ?: return
            if (!BaseApplication.getInstance().getAppInfo().debug && version < packversion) {
                Toast.makeText(this, "请升级客户端!!!", Toast.LENGTH_SHORT).show()
            } else {
                val routeUri = Uri.parse(uriString.replace(scheme + "://" + host + "/", "arouter://m.aliyun.com/"))
                ARouter.getInstance().build(routeUri).navigation()
            }
        }
    }
}
