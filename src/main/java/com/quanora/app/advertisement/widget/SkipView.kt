/*
 * Counts down on its own handler: start posts a Runnable that shows the seconds left and reposts
 * itself every second until the count reaches zero. stop, a tap and detaching from the window all
 * remove that Runnable, so it does not keep firing after any of them.
 */
package com.quanora.app.advertisement.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.quanora.app.R

/**
 * The ad screen's skip button: shows the seconds left and calls onSkipListener when the count
 * runs out or when it is tapped.
 */
class SkipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatTextView(context, attrs) {

    interface OnSkipListener {
        fun onSkip()
    }

    var onSkipListener: OnSkipListener? = null

    private var secondsLeft = 0

    private val countDown = object : Runnable {
        override fun run() {
            // With 3 seconds, the text shows 3, 2 and 1 one second apart. The listener fires one
            // second after 1, about 3 seconds after start.
            if (secondsLeft <= 0) {
                onSkipListener?.onSkip()
                return
            }
            text = context.getString(R.string.string_app_skip, secondsLeft)
            secondsLeft--
            postDelayed(this, 1000L)
        }
    }

    init {
        setOnClickListener {
            stop()
            onSkipListener?.onSkip()
        }
    }

    fun start() {
        // Removes any chain that is already running, so calling start twice does not run two
        // countdowns at double speed.
        stop()
        secondsLeft = COUNT_SECONDS
        post(countDown)
    }

    fun stop() {
        removeCallbacks(countDown)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val COUNT_SECONDS = 3
    }
}
