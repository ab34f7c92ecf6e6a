/*
 * Colors the span's text and keeps its remind text along with a prefix and suffix.
 */
package com.quanora.richtext.span

import android.graphics.Color
import android.support.annotation.ColorInt
import android.text.style.ForegroundColorSpan

class RichRemindSpan(private var remind : String, @ColorInt color: Int = Companion.defaultColor, private var formatPrefix : String = "", private var formatSuffix : String ="")
    : ForegroundColorSpan(color) {
    companion object {
        /**
         * Read only when a span is built without a color, so changing it affects later spans only.
         */
        var defaultColor = Color.BLUE
    }
}
