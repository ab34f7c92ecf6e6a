/*
 * Colors a span of text and keeps the video link it stands for.
 */
package com.quanora.richtext.span

import android.support.annotation.ColorInt
import android.text.style.ForegroundColorSpan

class RichVideoLinkSpan(val videoLink : String, @ColorInt color: Int): ForegroundColorSpan(color)
