package com.quanora.user.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.util.AttributeSet

/**
 * Text view for status text with clickable spans.
 */
class StatusTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Holds the one movement method that lets text views deliver taps to their clickable spans.
     */
    object MovementMethodHolder {
        fun get(): MovementMethod = LinkMovementMethod.getInstance()
    }
}
