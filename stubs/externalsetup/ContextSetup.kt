// Stand-in for com.external.setup (not served): prepares a context before a fragment builds its views, here by
// applying the design width to it as ScreenAdapter does.
package com.external.setup

import android.content.Context
import com.screenadapter.density.ScreenAdapter

object ContextSetup {
    @JvmStatic
    fun init(context: Context?, designWidth: Int) {
        if (context != null) {
            ScreenAdapter.setup(context, designWidth)
        }
    }
}
