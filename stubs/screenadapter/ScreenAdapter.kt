// Stand-in for ScreenAdapter (com.screenadapter.density, not served): fits layouts to a design width by setting the
// display's xdpi so that one pt is screen width / design width pixels (the app sizes in pt, see Context.dpToPx).
package com.screenadapter.density

import android.content.Context

object ScreenAdapter {

    @JvmStatic
    fun setup(context: Context, designWidth: Int) {
        val metrics = context.resources.displayMetrics
        val xdpi = metrics.widthPixels * 72f / designWidth
        metrics.xdpi = xdpi
        context.applicationContext?.resources?.displayMetrics?.xdpi = xdpi
    }
}
