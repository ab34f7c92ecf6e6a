/*
 * Link span whose color and underline can be set per link, and which also writes both values to a
 * Parcel.
 */
package com.quanora.richtext.span

import android.os.Parcel
import android.text.TextPaint
import android.text.style.URLSpan

open class HtmlUrlSpan(
        url: String,
        private var color: Int,
        private var underline: Boolean) : URLSpan(url) {

    private var title: String = ""
    private var description: String = ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Color and underline are written after URLSpan's own fields, with underline stored as 1
        // or 0.
        dest.writeInt(this.color)
        dest.writeInt(if (this.underline) 1 else 0)
    }

    override fun updateDrawState(ds: TextPaint) {
        // A color of 0 means the paint's default link color is used.
        ds.color = if (this.color != 0) this.color else ds.linkColor
        ds.isUnderlineText = this.underline
    }
}
