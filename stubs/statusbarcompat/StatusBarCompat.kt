// Stand-in for StatusBarCompat (com.githang.statusbar, not served): colours the status bar, with dark icons on a light
// colour, and turns the translucent status bar on or off (obfuscated b = setTranslucent).
package com.githang.statusbar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarCompat {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Grey level of the colour: above 225 the bar is light and gets dark icons.
            val grey = (Color.red(color) * 38 + Color.green(color) * 75 + Color.blue(color) * 15) shr 7
            val decor = window.decorView
            decor.systemUiVisibility = if (grey > 225) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /** setTranslucent: lays the content under a see-through status bar, or not. */
    @JvmStatic
    fun b(window: Window, translucent: Boolean) {
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
