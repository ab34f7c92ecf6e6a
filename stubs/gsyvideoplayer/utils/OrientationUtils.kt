// Stand-in for GSYVideoPlayer's OrientationUtils (not served): turns the screen for the player, by click or with the device.
package com.shuyu.gsyvideoplayer.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class OrientationUtils(private val activity: Activity, private val videoPlayer: StandardGSYVideoPlayer?) {

    /** The orientation the screen was last set to (an ActivityInfo.SCREEN_ORIENTATION_* value). */
    var screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        private set

    private var sensedLandscape: Boolean? = null

    private val orientationListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN) return
            val landscape = when (degrees) {
                in 60..120, in 240..300 -> true
                in 0..30, in 330..359 -> false
                else -> return
            }
            if (landscape != sensedLandscape) {
                sensedLandscape = landscape
                setScreen(if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }
    }

    init {
        orientationListener.enable()
    }

    /** Full screen on, or back to portrait. */
    fun resolveByClick() {
        setScreen(if (screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    fun releaseListener() {
        orientationListener.disable()
    }

    private fun setScreen(type: Int) {
        screenType = type
        activity.requestedOrientation = type
        videoPlayer?.requestLayout()
    }
}
