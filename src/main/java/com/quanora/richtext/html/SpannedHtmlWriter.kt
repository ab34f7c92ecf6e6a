/*
 * Serializes a Spanned into an HTML string. toHtml hands the text to appendParagraphs, which cuts
 * it at paragraph-span boundaries and routes each piece to a list, quote or plain-line writer.
 * Every route ends in appendLines, which splits at newlines, and appendStyledRun, which wraps each
 * character-span segment in tags around escaped text. The only state is the StringBuilder passed
 * down the calls, and tidyListBreaks cleans up the finished string.
 */
package com.quanora.richtext.html

import android.graphics.Typeface
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.CharacterStyle
import android.text.style.ParagraphStyle
import android.text.style.StyleSpan
import com.quanora.richtext.heading.HeadingSize
import com.quanora.richtext.span.HtmlQuoteSpan
import com.quanora.richtext.span.HtmlUrlSpan
import com.quanora.richtext.span.RichRemindSpan
import com.quanora.richtext.span.RichTopicSpan
import com.quanora.richtext.span.RichVideoLinkSpan

object SpannedHtmlWriter {

    /**
     * Returns the built HTML after one <br> that directly follows each closing list or quote tag
     * has been dropped.
     */
    fun toHtml(text: Spanned): String {
        val builder = StringBuilder()
        appendParagraphs(builder, text)
        return tidyListBreaks(builder.toString())
    }

    private fun appendParagraphs(builder: StringBuilder, text: Spanned) {
        var index = 0
        while (index < text.length) {
            // endIndex is the next offset where any ParagraphStyle starts or ends, or the text
            // length, so each span found for the slice covers all of it.
            val endIndex = text.nextSpanTransition(index, text.length, ParagraphStyle::class.java)
            val spans = text.getSpans(index, endIndex, ParagraphStyle::class.java)

            // list and quote blocks also skip the character that follows them
            when (spans.size) {
                // Two paragraph spans are judged by their order in the returned array: bullet then
                // quote makes one list item holding quotes, quote then bullet makes a quote
                // holding a list, and any other pair is written as plain lines.
                2 -> {
                    if (spans[0] is BulletSpan && spans[1] is HtmlQuoteSpan) {
                        appendBulletItem(builder, text, index, endIndex).also { index = endIndex + 1 }
                    } else if (spans[0] is HtmlQuoteSpan && spans[1] is BulletSpan) {
                        appendQuotedBullet(builder, text, index, endIndex).also { index = endIndex + 1 }
                    } else {
                        appendLines(builder, text, index, endIndex).also { index = endIndex }
                    }
                }
                // One span picks a bullet list or a quote block. Any other single style, no span,
                // or three or more spans fall back to plain lines that resume exactly at endIndex.
                1 -> {
                    if (spans[0] is BulletSpan) {
                        appendBulletList(builder, text, index, endIndex).also { index = endIndex + 1 }
                    } else if (spans[0] is HtmlQuoteSpan) {
                        appendQuoteBlock(builder, text, index, endIndex).also { index = endIndex + 1 }
                    } else {
                        appendLines(builder, text, index, endIndex).also { index = endIndex }
                    }
                }
                else -> {
                    appendLines(builder, text, index, endIndex).also { index = endIndex }
                }
            }
        }
    }

    /**
     * Wraps the whole range in a single <ul><li> pair, with the quote tags coming from
     * appendQuoteBlock inside it.
     */
    private fun appendBulletItem(builder: StringBuilder, text: Spanned, startIndex: Int, endIndex: Int) {
        builder.append("<ul><li>")
        appendQuoteBlock(builder, text, startIndex, endIndex)
        builder.append("</li></ul>")
    }

    private fun appendQuotedBullet(builder: StringBuilder, text: Spanned, startIndex: Int, endIndex: Int) {
        builder.append("<blockquote>")
        appendBulletList(builder, text, startIndex, endIndex)
        builder.append("</blockquote>")
    }

    /**
     * Cuts the range at BulletSpan boundaries and wraps each piece in one <li> per bullet span
     * covering it, so a piece covered by no bullet is written inside the <ul> without an item tag.
     */
    private fun appendBulletList(builder: StringBuilder, text: Spanned, startIndex: Int, endIndex: Int) {
        builder.append("<ul>")
        var index = startIndex
        while (index < endIndex) {
            val nextIndex = text.nextSpanTransition(index, endIndex, BulletSpan::class.java)
            val spans = text.getSpans(index, nextIndex, BulletSpan::class.java)
            repeat(spans.size) { builder.append("<li>") }
            appendLines(builder, text, index, nextIndex)
            repeat(spans.size) { builder.append("</li>") }
            index = nextIndex
        }
        builder.append("</ul>")
    }

    /**
     * Works like appendBulletList but for quotes and without an outer wrapper: a piece covered by
     * two nested quote spans gets two <blockquote> openings and two closings.
     */
    private fun appendQuoteBlock(builder: StringBuilder, text: Spanned, startIndex: Int, endIndex: Int) {
        var index = startIndex
        while (index < endIndex) {
            val nextIndex = text.nextSpanTransition(index, endIndex, HtmlQuoteSpan::class.java)
            val spans = text.getSpans(index, nextIndex, HtmlQuoteSpan::class.java)
            repeat(spans.size) { builder.append("<blockquote>") }
            appendLines(builder, text, index, nextIndex)
            repeat(spans.size) { builder.append("</blockquote>") }
            index = nextIndex
        }
    }

    private fun appendLines(builder: StringBuilder, text: Spanned, startIndex: Int, endIndex: Int) {
        var index = startIndex
        while (index < endIndex) {
            // indexOf gives -1 when the range has no newline, so the line then runs to endIndex.
            val lineEndIndex = TextUtils.indexOf(text, '\n', index, endIndex).takeIf { it >= 0 } ?: endIndex
            // every consecutive newline becomes one <br>
            var lineBreakEndIndex = lineEndIndex
            while (lineBreakEndIndex < endIndex && text[lineBreakEndIndex] == '\n') {
                lineBreakEndIndex++
            }
            // Example: for the text "ab", newline, newline, "cd", the first pass writes run "ab"
            // with breakCount 2 as ab<br><br>, then run "cd" with breakCount 0.
            val breakCount = lineBreakEndIndex - lineEndIndex
            appendStyledRun(builder, text, index, lineEndIndex, breakCount)
            index = lineBreakEndIndex
        }
    }

    /**
     * Cuts one newline-free line at CharacterStyle boundaries. For each piece it opens a tag for
     * every recognized span in array order, writes the escaped text, then closes the tags in
     * reverse order. Spans of other types produce no tags.
     */
    private fun appendStyledRun(
            builder: StringBuilder,
            text: Spanned,
            startIndex: Int,
            endIndex: Int,
            breakCount: Int
    ) {
        var index = startIndex
        while (index < endIndex) {
            val nextIndex = text.nextSpanTransition(index, endIndex, CharacterStyle::class.java)
            val spans = text.getSpans(index, nextIndex, CharacterStyle::class.java)
            spans.forEach {
                if (it is StyleSpan) {
                    // BOLD_ITALIC sets both bits, so the else branch sees at most one of them and
                    // opens one tag; a NORMAL style opens nothing.
                    if (it.style == Typeface.BOLD_ITALIC) {
                        builder.append("<strong><em>")
                    } else {
                        if (it.style and Typeface.ITALIC != 0) builder.append("<em>")
                        if (it.style and Typeface.BOLD != 0) builder.append("<strong>")
                    }
                }
                if (it is RichVideoLinkSpan) {
                    builder.append("<video src=\"").append(TextUtils.htmlEncode(it.videoLink.toString())).append("\">")
                }
                if (it is HtmlUrlSpan) {
                    builder.append("<a href=\"").append(TextUtils.htmlEncode(it.url.toString())).append("\">")
                }
                if (it is AbsoluteSizeSpan) {
                    // A size matching a HeadingSize, such as 28 for H1, becomes a heading tag; any
                    // other size adds no tag.
                    if (it.size == HeadingSize.H1.size) {
                        builder.append("<H1>")
                    } else if (it.size == HeadingSize.H2.size) {
                        builder.append("<H2>")
                    }else if (it.size == HeadingSize.H3.size) {
                        builder.append("<H3>")
                    }else if (it.size == HeadingSize.H4.size) {
                        builder.append("<H4>")
                    }else if (it.size == HeadingSize.H5.size) {
                        builder.append("<H5>")
                    }else if (it.size == HeadingSize.H6.size) {
                        builder.append("<H6>")
                    }
                }
                if (it is RichTopicSpan) {
                }
                if (it is RichRemindSpan) {
                }
            }
            appendText(builder, text, index, nextIndex)
            // Closing in reverse keeps the tags nested: spans [bold StyleSpan, HtmlUrlSpan] give
            // <strong><a href="u">x</a></strong>.
            for (i in spans.indices.reversed()) {
                if (spans[i] is RichTopicSpan) {
                }
                if (spans[i] is RichRemindSpan) {
                }
                if (spans[i] is RichVideoLinkSpan) {
                    builder.append("</video>")
                }
                if (spans[i] is HtmlUrlSpan) {
                    builder.append("</a>")
                }
                if (spans[i] is StyleSpan) {
                    if ((spans[i] as StyleSpan).style == Typeface.BOLD_ITALIC) {
                        builder.append("</em></strong>")
                    } else {
                        if ((spans[i] as StyleSpan).style and Typeface.ITALIC != 0) builder.append("</em>")
                        if ((spans[i] as StyleSpan).style and Typeface.BOLD != 0) builder.append("</strong>")
                    }
                }
                if (spans[i] is AbsoluteSizeSpan) {
                    var absoluteSizeSpan =spans[i] as AbsoluteSizeSpan
                    if (absoluteSizeSpan.size == HeadingSize.H1.size) {
                        builder.append("</H1>")
                    } else if (absoluteSizeSpan.size == HeadingSize.H2.size) {
                        builder.append("</H2>")
                    }else if (absoluteSizeSpan.size == HeadingSize.H3.size) {
                        builder.append("</H3>")
                    }else if (absoluteSizeSpan.size == HeadingSize.H4.size) {
                        builder.append("</H4>")
                    }else if (absoluteSizeSpan.size == HeadingSize.H5.size) {
                        builder.append("</H5>")
                    }else if (absoluteSizeSpan.size == HeadingSize.H6.size) {
                        builder.append("</H6>")
                    }
                }
            }
            index = nextIndex
        }
        // Line breaks are added only after every tag of the last piece is closed, so a <br> never
        // sits inside an inline or heading tag.
        repeat(breakCount) {
            builder.append("<br>")
        }
    }

    private fun appendText(
            builder: StringBuilder,
            text: CharSequence,
            startIndex: Int,
            endIndex: Int
    ) {
        // htmlEncode escapes characters such as <, >, & and quotes so the text is not read as
        // markup.
        builder.append(TextUtils.htmlEncode(text.subSequence(startIndex, endIndex).toString()))
    }

    private fun tidyListBreaks(htmlString: String): String {
        var tidyedStr=htmlString
        // The optional group removes at most one <br> directly after each </ul>, so </ul><br><br>
        // becomes </ul><br>.
        tidyedStr = tidyedStr.replace("""</ul>(<br>)?""".toRegex(), "</ul>")
        tidyedStr = tidyedStr.replace("""</blockquote>(<br>)?""".toRegex(), "</blockquote>")
        return tidyedStr
    }
}
