// Stand-in for SmartRefreshLayout 1.0.x's ClassicsHeader (not served). The pull itself is shown by the support
// library's SwipeRefreshLayout spinner, so the header only carries its setting.
package com.scwang.smartrefresh.layout.header

import android.content.Context
import com.scwang.smartrefresh.layout.a.g

class ClassicsHeader(val context: Context) : g {
    /** Whether the time of the last refresh is shown under the header text. */
    var enableLastTime = true
        private set

    /** setEnableLastTime. */
    fun a(enable: Boolean): ClassicsHeader {
        enableLastTime = enable
        return this
    }
}
