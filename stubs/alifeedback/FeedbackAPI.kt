// Stand-in for the Alibaba feedback service (com.alibaba.sdk.android.feedback, not served): it tracks the activity in
// front as the SDK does; there is no feedback backend here, so opening feedback only says so.
package com.alibaba.sdk.android.feedback.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.Toast

object FeedbackAPI {
    private var application: Application? = null

    /** The activity in front, as the SDK tracks it (null when none is resumed). */
    var activity: Activity? = null
        private set

    fun init(application: Application, appKey: String, appSecret: String) {
        this.application = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(a: Activity) {
                activity = a
            }

            override fun onActivityPaused(a: Activity) {
                if (activity === a) activity = null
            }

            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
    }

    fun openFeedbackActivity() {
        val context = activity ?: application ?: return
        Toast.makeText(context, "反馈服务暂不可用", Toast.LENGTH_SHORT).show()
    }
}
