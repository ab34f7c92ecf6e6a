/*
 * Turns feed-item data into display text: counts and timestamps become short labels, and post
 * content with markup becomes clickable spans with optional truncation. setRichContent is the
 * entry point for content. When isExpand is null it runs applyHtmlSpans, which replaces links,
 * videos, mentions and topics in a SpannableStringBuilder through buildHtmlSpan and
 * applyClickSpan. Then, unless lineLimit is -1, updateExpandState measures the laid-out text.
 * Measurement results are kept as tags on the TextView (has_more_text, more_text_short), so later
 * calls on the same view reuse them instead of measuring again.
 */
package com.quanora.home.utils

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.quanora.common.extend.dpToPx
import com.quanora.common.extend.formatDate
import com.quanora.common.extend.getDateField
import com.quanora.home.R
import com.quanora.home.model.include.HtmlType
import com.quanora.richtext.html.SpanFactory
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.richtext.format.RichTextRegex
import com.quanora.user.widget.StatusTextView
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Stateless singleton; its monitor is also the lock that applyHtmlSpans takes around each
 * replacement.
 */
object HomeItemHelper {

    /**
     * Returns whatever RichTextFormatter.formatCount produces for the count, unchanged.
     */
    fun formatCount(context: Context, count: Long): String {
        return RichTextFormatter.formatCount(count)
    }

    /**
     * Splits the age (now minus timestamp) into whole days plus the remaining hours and minutes,
     * then picks a label from the largest part. For example, 3 h 20 min ago gives day 0, hour 3,
     * minute 20 and so the hours-before label, while 26 h ago gives day 1 and the yesterday
     * branch.
     */
    fun formatTimeAgo(context: Context, timestamp: Long): String {
        val nowMillis = System.currentTimeMillis()
        val diffMillis = nowMillis - timestamp
        val day = TimeUnit.MILLISECONDS.toDays(diffMillis)
        // hour and minute are remainders after whole days and hours, so an age of 26 h 5 min gives
        // day 1, hour 2, minute 5.
        val hour = TimeUnit.MILLISECONDS.toHours(diffMillis) - day * 24
        val minute = TimeUnit.MILLISECONDS.toMinutes(diffMillis) - day * 24 * 60 - hour * 60

        return when {
            // Exactly one whole day old is shown as yesterday plus HH:mm only when the day-of-year
            // differs by one. For example, 23:00 two days back, seen at 00:30, is 25.5 h old (day
            // 1) but two calendar days apart, so it falls through to a date.
            day == 1L -> {
                //昨天
                val timeLong = Date(timestamp)
                if (Date().getDateField(android.icu.util.Calendar.DAY_OF_YEAR) - timeLong.getDateField(android.icu.util.Calendar.DAY_OF_YEAR) == 1) {
                    //昨天
                    context.getString(R.string.string_home_yesterday) + " " + timeLong.formatDate("HH:mm")
                } else {
                    // Same calendar year shows month and day with the localized unit strings;
                    // otherwise the full yyyy-MM-dd date is shown.
                    if (Date().formatDate("yyyy") == timeLong.formatDate("yyyy")) {
                        //今年
                        timeLong.formatDate("MM") + context.getString(R.string.string_home_month) + timeLong.formatDate("dd") + context.getString(R.string.string_home_day)
                    } else {
                        //其他年
                        timeLong.formatDate("yyyy-MM-dd")
                    }
                }
            }
            // Two or more whole days old is never labelled yesterday, only shown as a date.
            day > 0 -> {
                //多少天前
                val timeLong = Date(timestamp)
                if (Date().formatDate("yyyy") == timeLong.formatDate("yyyy")) {
                    //今年
                    timeLong.formatDate("MM") + context.getString(R.string.string_home_month) + timeLong.formatDate("dd") + context.getString(R.string.string_home_day)
                } else {
                    //其他年
                    timeLong.formatDate("yyyy-MM-dd")
                }
            }
            // Only reached with day 0, so hour is the whole hour count of the age.
            hour in 1..23 -> {
                //多少小时前
                hour.toString() + context.getString(R.string.string_home_before_hour)
            }
            minute in 1..59 -> {
                //多少分钟前
                minute.toString() + context.getString(R.string.string_home_before_minutes)
            }
            // With day, hour and minute all zero, the age is under a minute. A timestamp ahead of
            // the clock also lands here when the truncated remainders come out zero, e.g. exactly
            // two hours ahead gives hour -2 and minute 0.
            minute >= 0 -> {
                //刚刚
                context.getString(R.string.string_home_just_now)
            }
            else -> {
                //其他
                val timeLong = Date(timestamp)
                // Reached only when minute is negative, which needs a timestamp ahead of the
                // clock. For example, 90 minutes ahead gives hour -1 and minute -30, and such
                // times are shown as a date.
                if (Date().formatDate("yyyy") == timeLong.formatDate("yyyy")) {
                    //今年
                    timeLong.formatDate("MM") + context.getString(R.string.string_home_month) + timeLong.formatDate("dd") + context.getString(R.string.string_home_day)
                } else {
                    //其他年
                    timeLong.formatDate("yyyy-MM-dd")
                }
            }
        }
    }

    /**
     * The resize runs via post, after the view has been laid out, so width is known. Height
     * becomes width times ratio, e.g. 1080 px wide at the default 9/16 gives 607 px after
     * truncation. Code running right after this call does not yet see the new height.
     */
    fun setAspectRatio(view: View, ratio: Float = 9 / 16f) {
        view.post {
            val layoutParams = view.layoutParams
            layoutParams.height = (view.width * ratio).toInt()
            view.layoutParams = layoutParams
        }
    }

    /**
     * isExpand null means the markup is parsed into spans; with a non-null isExpand the content is
     * used as given. lineLimit -1 skips truncation. Any exception, including one from parsing,
     * falls back to the raw content and is logged.
     */
    fun setRichContent(
        textView: TextView,
        content: CharSequence,
        click: ((type: HtmlType, data: String) -> Unit)?,
        isExpand: Boolean?,
        lineLimit: Int
    ) {
        try {
            //解析将要显示的标签
            val spannable = SpannableStringBuilder(content)
            // DESC:解析消息中的链接，视频，@谁，#topic#
            if (isExpand == null) applyHtmlSpans(textView, click, spannable)
            // applyHtmlSpans has already set the text when it ran, so returning here leaves the
            // parsed, untruncated text on the view.
            if (lineLimit == -1) return
            updateExpandState(isExpand, textView, lineLimit, click, spannable)
        } catch (e: Exception) {
            textView.text = content
            Log.e("class=>HomeItemHelper", Log.getStackTraceString(e))
        }
    }

    fun updateExpandState(
        isExpand: Boolean?,
        textView: TextView,
        lineLimit: Int,
        click: ((type: HtmlType, data: String) -> Unit)?,
        spannable: SpannableStringBuilder
    ) {
        // isExpand true selects the long cached variant; false or null selects the short one.
        val type = if (isExpand == true) HtmlType.LONG else HtmlType.SHORT
        // The has_more_text tag records an earlier measurement of this view; when present, cached
        // text is reused and no layout pass is awaited. The tags stay on the view, so binding
        // different content into the same TextView needs them cleared first, or the old result is
        // shown.
        textView.getTag(R.id.has_more_text)?.let {
            val hasMore = it as Boolean
            if (hasMore) {
                textView.setText(textView.getTag(if (type == HtmlType.SHORT) R.id.more_text_short else R.id.more_text_long) as SpannableStringBuilder)
            } else {
                // The text fitted within lineLimit, so the whole spannable is shown.
                textView.setText(spannable)
            }
        } ?: let {
            // The full text is set first so the layout can count its lines; truncation happens
            // only after the next layout pass.
            textView.text = spannable
            textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once so the check runs on a single layout pass; otherwise the
                    // setText below would trigger it again.
                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    try {
                        if (textView.layout.lineCount > lineLimit) {
                            // getLineEnd(lineLimit - 1) is the end offset of the last permitted
                            // line. With lineLimit 3 and five laid-out lines, the first three
                            // lines are kept, along with any spans in that range.
                            val shortString = SpannableStringBuilder(spannable.subSequence(0, textView.layout.getLineEnd(lineLimit - 1)))
                            // The ellipsis and line break put the label on a line of its own.
                            shortString.insert(shortString.length, "...\n")
                            val moreString = SpannableString("查看全文").apply {
                                // The label only gets a colour span here; no click handler is
                                // attached to it.
                                setSpan(ForegroundColorSpan(textView.context.resources.getColor(R.color.blue_user_027aff)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            shortString.insert(shortString.length, moreString)

                            // Cached before has_more_text is set to true, so any later call that
                            // sees the flag also finds this text.
                            textView.setTag(R.id.more_text_short, shortString)
                            textView.text = shortString
                            textView.setTag(R.id.has_more_text, true)
                        } else {
                            textView.setTag(R.id.has_more_text, false)
                        }
                    } catch (e: Exception) {
                        // If measuring or cutting throws, the full text stays on the view.
                        textView.text = spannable
                        Log.e("class=>HomeItemHelper", Log.getStackTraceString(e))
                    }
                }
            })
        }
    }

    /**
     * Runs six regex passes in a fixed order over the same builder: anchor links, video tags,
     * video src tags, bare URLs, mentions, then topics. Each pass replaces its matches in place
     * with a clickable span. Because each anchor or video match is replaced as a whole, its
     * address is gone from the text before the bare-URL pass runs. The finished builder is set on
     * the view at the end.
     */
    private fun applyHtmlSpans(view: TextView, click: ((type: HtmlType, data: String) -> Unit)?, content: SpannableStringBuilder) {
        //链接
        with(Pattern.compile(RichTextRegex.linkRegex).matcher(content)) {
            while (this.find()) {
                // Each replacement runs under the HomeItemHelper monitor, which every pass and
                // every call shares.
                synchronized(HomeItemHelper) {
                    val strStartIndex = this.start()
                    val strEndIndex = this.end()
                    val targetString = this.group()
                    // Takes the text between <a href=" and the next ">, so <a href="x">y</a> gives
                    // x. The click callback receives this address, not the label.
                    val url = targetString.split("<a href=\"").get(1).split("\">").get(0)
                    buildHtmlSpan(view, HtmlType.LINK) {
                        click?.invoke(HtmlType.LINK, url)
                    }.also {
                        // A failing replacement is logged with the address, and the search carries
                        // on.
                        try {
                            content.replace(strStartIndex, strEndIndex, it)
                            // The label is shorter than the mark-up it replaces, so later offsets
                            // moved: the search starts again on the changed text.
                            reset(content)
                        } catch (e: Exception) {
                            Log.e("class=>HomeItemHelper", url)
                            Log.e("class=>HomeItemHelper", Log.getStackTraceString(e))
                        }
                    }
                }
            }
        }

        //视频
        with(Pattern.compile(RichTextRegex.videoRegex).matcher(content)) {
            while (this.find()) {
                synchronized(HomeItemHelper) {
                    val strStartIndex = this.start()
                    val strEndIndex = this.end()
                    val targetString = this.group()
                    // Takes the text between <video> and </video>, which the callback receives as
                    // the video address.
                    val url = targetString.split("<video>").get(1).split("</video>").get(0)
                    buildHtmlSpan(view, HtmlType.VIDEO) {
                        click?.invoke(HtmlType.VIDEO, url)
                    }.also {
                        try {
                            content.replace(strStartIndex, strEndIndex, it)
                            reset(content)
                        } catch (e: Exception) {
                            Log.e("class=>HomeItemHelper", url)
                            Log.e("class=>HomeItemHelper", Log.getStackTraceString(e))
                        }
                    }
                }
            }
        }

        //视频src
        with(Pattern.compile(RichTextRegex.videoSrcRegex).matcher(content)) {
            while (this.find()) {
                synchronized(HomeItemHelper) {
                    val strStartIndex = this.start()
                    val strEndIndex = this.end()
                    val targetString = this.group()
                    // Takes the src attribute value, up to the next ">.
                    val url = targetString.split("<video src=\"").get(1).split("\">").get(0)

                    buildHtmlSpan(view, HtmlType.VIDEO) {
                        click?.invoke(HtmlType.VIDEO, url)
                    }.also {
                        try {
                            content.replace(strStartIndex, strEndIndex, it)
                            reset(content)
                        } catch (e: Exception) {
                            Log.e("class=>HomeItemHelper", url)
                            Log.e("class=>HomeItemHelper", Log.getStackTraceString(e))
                        }
                    }
                }
            }
        }

        //链接
        with(Pattern.compile(RichTextRegex.urlRegex).matcher(content)) {
            while (this.find()) {
                synchronized(HomeItemHelper) {
                    val strStartIndex = this.start()
                    val strEndIndex = this.end()
                    // Here the whole match is the address.
                    val url = this.group()
                    buildHtmlSpan(view, HtmlType.LINK) {
                        click?.invoke(HtmlType.LINK, url)
                    }.also {
                        try {
                            content.replace(strStartIndex, strEndIndex, it)
                            reset(content)
                        } catch (e: Exception) {
                            Log.e("class=>HomeItemHelper", url)
                            Log.e("class=>HomeItemHelper", Log.getStackTraceString(e))
                        }
                    }
                }
            }
        }

        //@某人
        with(Pattern.compile(RichTextRegex.mentionRegex).matcher(content)) {
            while (this.find()) {
                synchronized(HomeItemHelper) {
                    val startIndex = this.start()
                    val endIndex = this.end()
                    val targetString = this.group()
                    // SpanFactory builds the mention span from the matched text, with @ before it
                    // and a space after. The callback gets the matched text as is.
                    applyClickSpan(SpanFactory.createRemindSpan(targetString, -1, "@", " ", "", ""), { click?.invoke(HtmlType.REMIND, targetString) }, HtmlType.REMIND, view).also {
                        try {
                            content.replace(startIndex, endIndex, it)
                        } catch (e: Exception) {
                            Log.e("class=>HomeItemHelper", targetString)
                            Log.e("class=>HomeItemHelper", Log.getStackTraceString(e))
                        }
                    }
                }
            }
        }

        //#topic#
        with(Pattern.compile(RichTextRegex.hashtagRegex).matcher(content)) {
            while (this.find()) {
                synchronized(HomeItemHelper) {
                    val startIndex = this.start()
                    val endIndex = this.end()
                    val targetString = this.group()
                    // Topic spans get # on both sides; the callback receives the full match.
                    applyClickSpan(SpanFactory.createTopicSpan(targetString, -1, "#", "#", "", ""), { click?.invoke(HtmlType.TOPIC, targetString) }, HtmlType.TOPIC, view).also {
                        try {
                            content.replace(startIndex, endIndex, it)
                        } catch (e: Exception) {
                            Log.e("class=>HomeItemHelper", targetString)
                            Log.e("class=>HomeItemHelper", Log.getStackTraceString(e))
                        }
                    }
                }
            }
        }
        // Setting the text here is what leaves parsed content on the view when setRichContent
        // returns early for lineLimit -1.
        view.text = content
    }

    /**
     * Fills the type's string-resource template with type.icon and parses it with Html.fromHtml,
     * resolving img tags through createImageGetter. Types other than LINK, VIDEO, LONG and SHORT,
     * or a template that parses to nothing, give null.
     */
    private fun buildHtmlSpan(view: TextView, type: HtmlType, click: (type: HtmlType) -> Unit): SpannableString? {
        var span: SpannableString? = null
        val context = view.context
        val spanned: Spanned = when (type) {
            HtmlType.LINK -> Html.fromHtml(context.getString(R.string.string_home_html_link, type.icon), createImageGetter(context), null)
            HtmlType.VIDEO -> Html.fromHtml(context.getString(R.string.string_home_html_video, type.icon), createImageGetter(context), null)
            HtmlType.LONG -> Html.fromHtml(context.getString(R.string.string_home_html_portion_text, type.icon), createImageGetter(context), null)
            HtmlType.SHORT -> Html.fromHtml(context.getString(R.string.string_home_html_all_text, type.icon), createImageGetter(context), null)
            else -> return span
        }
        if (spanned.isNotEmpty()) span = applyClickSpan(SpannableString(spanned), click, type, view)
        return span
    }

    /**
     * Covers the whole span with one ClickableSpan that passes type to click. updateDrawState does
     * not call the base version, so the text is drawn blue but not underlined.
     */
    private fun applyClickSpan(span: SpannableString, click: (type: HtmlType) -> Unit, type: HtmlType, view: TextView): SpannableString {
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) = ds.run {
                color = view.context.resources.getColor(R.color.blue_user_027aff)
                Unit
            }

            override fun onClick(widget: View) = click(type)

        }, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A ClickableSpan only receives taps when the TextView has a movement method that
        // dispatches them, so this is set each time a span is built.
        view.movementMethod = StatusTextView.MovementMethodHolder.get()
        return span
    }

    /**
     * Each img src is read as an integer drawable resource id, and a non-numeric src makes
     * Integer.parseInt throw. The resource must be a bitmap, since the drawable is cast to
     * BitmapDrawable.
     */
    fun createImageGetter(context: Context, rect: Rect? = null, gravity: Int = Gravity.CENTER_VERTICAL): Html.ImageGetter {
        return object : Html.ImageGetter {
            override fun getDrawable(source: String): Drawable = loadDrawable(source)

            fun loadDrawable(source: String): BitmapDrawable {
                val resId = Integer.parseInt(source)
                return (context.resources.getDrawable(resId) as BitmapDrawable).apply {
                    // A caller-supplied rect sets the bounds; otherwise fixed offsets apply, with
                    // the bottom extended by 10dp converted to pixels.
                    rect?.let { setBounds(it) } ?: setBounds(5, -14, intrinsicWidth, intrinsicHeight + context.dpToPx(10f).toInt())
                    // gravity places the bitmap within those bounds; the default centres it
                    // vertically.
                    setGravity(gravity)
                }
            }
        }
    }
}
