/*
 * Handles the "/user/fit_web" route by inflating activity_fix_web and starting a load in its web
 * view, then finishing on the first onResume, so it closes right after launch.
 */
package com.quanora.user.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.common.activity.BaseActivity
import com.quanora.common.widget.BaseWebView
import com.quanora.user.R

@Route(path = "/user/fit_web")
class FitWebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fix_web)

        findViewById<BaseWebView>(R.id.fit_web)!!.loadUrl("")
    }

    override fun onResume() {
        super.onResume()
        finish()
    }
}
