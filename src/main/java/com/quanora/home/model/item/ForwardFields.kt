/*
 * Provides default helpers for types that expose a title TextView and a body TextView for
 * forwarded content. Both methods set the title and its click callback only when a title is given.
 * They then show rich body text, or hide the body view when the text is empty.
 * setForwardFieldValue hands the line limit to setRichContent, while setForwardLongValue cleans
 * and cuts the text itself and limits lines on the view.
 */
package com.quanora.home.model.item

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quanora.home.model.include.HtmlType
import com.quanora.home.utils.HomeItemHelper

/**
 * 与转发相关的字段
 */
interface ForwardFields {

    val titleControlInForward: TextView

    val textControlInForward: TextView

    /**
     * 设置转发的信息
     */
    fun setForwardFieldValue(title: String?, sequence: CharSequence?, htmlClick: ((HtmlType, String) -> Unit)?, titleClick: ((String) -> Unit)? = null, maxLines: Int = 7) {
        // A null title leaves whatever text and click listener the view already had.
        if (title != null) {
            titleControlInForward.text = title
            titleControlInForward.setOnClickListener {
                titleClick?.invoke(title)
            }
        }
        // TextUtils.isEmpty is also true for null, so the !! below cannot fail.
        if (!TextUtils.isEmpty(sequence)) {
            textControlInForward.visibility = View.VISIBLE
            HomeItemHelper.setRichContent(textControlInForward, sequence!!, htmlClick, null, maxLines)
        } else {
            textControlInForward.visibility = View.GONE
        }
    }

    fun setForwardLongValue(title: String?, sequence: CharSequence?, htmlClick: ((HtmlType, String) -> Unit)?, titleClick: ((String) -> Unit)? = null, maxLines: Int = 3) {
        if (title != null) {
            titleControlInForward.text = title
            titleControlInForward.setOnClickListener {
                titleClick?.invoke(title)
            }
        }
        if (!TextUtils.isEmpty(sequence)) {
            textControlInForward.visibility = View.VISIBLE
            textControlInForward.maxLines = maxLines
            textControlInForward.ellipsize = TextUtils.TruncateAt.END
            // Example: a 100-character body, after each "&nbsp;" becomes a space, keeps its first
            // 70 characters, and END ellipsis then applies within maxLines, which is 3 by default.
            val str = sequence.toString().replace("&nbsp;", " ")
            var middlie = ""
            if (str.length > 70) {
                middlie = str.subSequence(0, 70).toString()
            } else {
                middlie = str
            }
            HomeItemHelper.setRichContent(textControlInForward, SpannableStringBuilder(middlie), htmlClick, null, -1)
        } else {
            textControlInForward.visibility = View.GONE
        }
    }
}
