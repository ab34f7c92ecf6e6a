// Stand-in for ScreenAdapter's obfuscated entry class (com.a.a.a_2 = com.screenadapter.density.ScreenAdapter, not
// served): a(Context, width) is setup; the instance made with the application and design width registers it, so the
// width is applied to the application and to every activity created after.
package com.a.a

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.screenadapter.density.ScreenAdapter

class a_2(private val application: Application, private val designWidth: Int) {

    companion object {
        @JvmStatic
        fun a(context: Context, designWidth: Int) {
            ScreenAdapter.setup(context, designWidth)
        }
    }

    fun a() {
        ScreenAdapter.setup(application, designWidth)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ScreenAdapter.setup(activity, designWidth)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
