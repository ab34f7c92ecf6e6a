/*
 * Formats counts and rich text for display: counts shrink to one decimal plus a unit string,
 * hashtag and mention matches from RichTextRegex become SpanFactory spans, affixes are clipped and
 * text is cut to a TextView width. The methods keep no shared state.
 */
package com.quanora.user.richtext.format

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.quanora.common.application.BaseApplication
import com.quanora.richtext.html.SpanFactory
import com.quanora.user.R
import java.util.regex.Matcher
import java.util.regex.Pattern

object RichTextFormatter {

    fun formatCount(count: Long): String {
        // Values of 10000 or more are divided and printed with one decimal plus a unit string, so
        // 15000 gives 1.5 followed by the string_myria text, while smaller values print unchanged.
        var counter = if (count >= 100000000) {
            "${String.format("%.1f", (count / 100000000f))}${BaseApplication.getContext().getString(R.string.string_calculate)}"
        } else if (count >= 10000) {
            "${String.format("%.1f", (count / 10000f))}${BaseApplication.getContext().getString(R.string.string_myria)}"
        } else {
            "$count"
        }
        // Drops a zero decimal, so 20000 yields 2 rather than 2.0.
        if (counter.contains(".0")) {
            counter = counter.replace(".0", "")
        }
        return counter
    }

    fun highlightTags(content: String): Spannable {
        val stringBuilder = SpannableStringBuilder(content)
        // Hashtags are replaced first, so the mention pass runs over text that already holds topic
        // spans.
        var matcher: Matcher = Pattern.compile(RichTextRegex.hashtagRegex).matcher(stringBuilder)
        while (matcher.find()) {
            val group = matcher.group()
            val span: SpannableString =
                SpanFactory.createTopicSpan(group, -1, "#", "#", "", "")
            stringBuilder.replace(matcher.start(), matcher.end(), span)
        }
        matcher = Pattern.compile(RichTextRegex.mentionRegex).matcher(stringBuilder)
        while (matcher.find()) {
            val group = matcher.group()
            val span: SpannableString =
                SpanFactory.createRemindSpan(group, -1, "@", " ", "", "")
            stringBuilder.replace(matcher.start(), matcher.end(), span)
        }
        return stringBuilder
    }

    /**
     * Clipping "#tag#" with "#" and "#" yields "tag", while a lone "#" yields an empty string,
     * since the suffix check runs on what the prefix step left.
     */
    fun trimAffixes(content: String, prefix: String, suffix: String): String {
        var content = content
        if (content.startsWith(prefix)) {
            //clip prefix
            content = content.substring(prefix.length, content.length)
        }
        // Removes only the trailing suffix, so "a#b#" with suffix "#" becomes "a#b".
        if (content.endsWith(suffix)) {
            //clip suffix
            content = content.substring(0, content.length - suffix.length)
        }
        return content
    }

    // Drops the last two chars until the text fits the width
    fun ellipsize(view: TextView, str: String, width: Int, append: Boolean = true, ellipsizedText: String? = null): String {
        return if (view.paint.measureText(str) > width) {
            val subSequence = str.subSequence(0, str.length - 2).toString()
            ellipsize(view, subSequence, width, append, subSequence)
        } else {
            // ellipsizedText is null only on the first call, so text that already fits comes back
            // unchanged, and trimmed text comes back with "..." when append is true.
            if (ellipsizedText == null) {
                str
            } else {
                return if (append) {
                    ellipsizedText + "..."
                } else {
                    ellipsizedText
                }
            }
        }
    }
}
