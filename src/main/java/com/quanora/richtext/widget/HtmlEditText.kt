/*
 * Edits rich text held as spans: bold and italic StyleSpans, AbsoluteSizeSpan heading sizes per
 * paragraph, quote spans, link spans and image or video placeholder spans. Toolbar buttons given
 * to bindStyleButtons and bindFontSizeButtons change currentStyle or apply spans to the selection.
 * onSelectionChanged reads the spans under the selection and pushes that state back to the buttons
 * through styleListener and fontSizeListener, so the binding calls must come first or nothing is
 * reported. The nested EditorInputConnection sits between the keyboard and the text, so typed text
 * carries currentStyle and Enter or Delete next to images and whole-kept spans is handled here.
 */
package com.quanora.richtext.widget

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.CompoundButton
import android.widget.EditText
import com.quanora.richtext.heading.HeadingSize
import com.quanora.richtext.html.SpanFactory
import com.quanora.richtext.span.HtmlQuoteSpan
import com.quanora.richtext.span.HtmlUrlSpan
import com.quanora.richtext.span.UploadImageSpan
import com.quanora.richtext.span.UploadVideoSpan
import com.quanora.richtext.spanutil.centerInEditText
import com.quanora.richtext.spanutil.fitWidth
import com.quanora.richtext.spanutil.isChanged

/**
 * Most offset work reads the view's layout, so the methods that use it need the view to have been
 * laid out, because getLayout is null before that.
 */
open class HtmlEditText : EditText {
    /**
     * Every span this class sets uses this flag, so text typed at either edge of a span stays
     * outside it; EditorInputConnection reads it too.
     */
    val flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    /**
     * Set only by the resultCallback that insertImage and insertVideo give each upload span, so it
     * reflects the loading state last reported by any of them.
     */
    var isUpload: Boolean = false
        set(value) {
            field = value
        }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Raised to true only while the class makes its own edits (newline and refresh inserts), then
     * lowered again.
     */
    private var ignoreChanges = false
    /**
     * One of the Typeface constants NORMAL, BOLD, ITALIC or BOLD_ITALIC, built up by the toggle
     * listeners; commitText wraps newly typed text in a StyleSpan of this value whenever it is not
     * NORMAL.
     */
    private var currentStyle = Typeface.NORMAL
    /**
     * The first of h1..h6 left checked by checkFontSizeButtons, or null; applyFontSize unchecks it
     * after appending a trailing newline.
     */
    private var checkedFontButton: CompoundButton? = null
    private var fontSizeListener: ((Int) -> Unit)? = null
    private var styleListener: ((styleType: Int, isCursor: Boolean) -> Unit)? = null

    fun bindStyleButtons(bold: CompoundButton?, italic: CompoundButton?) {
        // A one-element array lets the lambdas share one mutable flag. It is true while
        // styleListener sets isChecked, so the change listeners still update currentStyle but skip
        // applyStyleToSelection and do not write the selection's own style back onto it.
        val codeCheck = arrayOf(false)
        styleListener = { style: Int, isCursor: Boolean ->
            codeCheck[0] = true
            val boldChecked = style == Typeface.BOLD || style == Typeface.BOLD_ITALIC
            val italicChecked = style == Typeface.ITALIC || style == Typeface.BOLD_ITALIC
            bold?.isChecked = boldChecked
            italic?.isChecked = italicChecked
            codeCheck[0] = false
            if (isCursor) {
                bold?.isClickable = true
                italic?.isClickable = true
            } else {
                bold?.isClickable = !boldChecked
                italic?.isClickable = !italicChecked
            }
        }
        // Merges the bold toggle into currentStyle: checking from ITALIC gives BOLD_ITALIC,
        // unchecking from BOLD_ITALIC gives ITALIC; any other pair, such as checking while already
        // BOLD, leaves it unchanged.
        bold?.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                if (currentStyle == Typeface.NORMAL) {
                    currentStyle = Typeface.BOLD
                } else if (currentStyle == Typeface.ITALIC) {
                    currentStyle = Typeface.BOLD_ITALIC
                }
            } else {
                if (currentStyle == Typeface.BOLD_ITALIC) {
                    currentStyle = Typeface.ITALIC
                } else if (currentStyle == Typeface.BOLD) {
                    currentStyle = Typeface.NORMAL
                }
            }
            if (!codeCheck[0]) {
                applyStyleToSelection(Typeface.BOLD, isChecked)
            }
        }
        // Mirror of the bold listener: checking from BOLD gives BOLD_ITALIC, unchecking from
        // BOLD_ITALIC gives BOLD.
        italic?.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                if (currentStyle == Typeface.NORMAL) {
                    currentStyle = Typeface.ITALIC
                } else if (currentStyle == Typeface.BOLD) {
                    currentStyle = Typeface.BOLD_ITALIC
                }
            } else {
                if (currentStyle == Typeface.BOLD_ITALIC) {
                    currentStyle = Typeface.BOLD
                } else if (currentStyle == Typeface.ITALIC) {
                    currentStyle = Typeface.NORMAL
                }
            }
            if (!codeCheck[0]) {
                applyStyleToSelection(Typeface.ITALIC, isChecked)
            }
        }
    }

    fun bindFontSizeButtons(h1: CompoundButton?, h2: CompoundButton?, h3: CompoundButton?, h4: CompoundButton?, h5: CompoundButton?, h6: CompoundButton?, withClickListeners: Boolean = true) {
        val codeCheck = arrayOf(false)
        // Called from onSelectionChanged with the size found under the selection; codeCheck marks
        // these check changes as coming from code rather than from the user.
        fontSizeListener = { fontSize ->
            codeCheck[0] = true
            checkFontSizeButtons(fontSize, h1, h2, h3, h4, h5, h6)
            codeCheck[0] = false
        }
        // With false, only the check states are kept in sync, and clicks on the buttons are left
        // to the caller.
        if (withClickListeners) {
            h1?.setOnClickListener { view ->
                handleFontSizeClick(view, HeadingSize.H1, codeCheck[0], h1, h2, h3, h4, h5, h6)
            }
            h2?.setOnClickListener { view ->
                handleFontSizeClick(view, HeadingSize.H2, codeCheck[0], h1, h2, h3, h4, h5, h6)
            }
            h3?.setOnClickListener { view ->
                handleFontSizeClick(view, HeadingSize.H3, codeCheck[0], h1, h2, h3, h4, h5, h6)
            }
            h4?.setOnClickListener { view ->
                handleFontSizeClick(view, HeadingSize.H4, codeCheck[0], h1, h2, h3, h4, h5, h6)
            }
            h5?.setOnClickListener { view ->
                handleFontSizeClick(view, HeadingSize.H5, codeCheck[0], h1, h2, h3, h4, h5, h6)
            }
            h6?.setOnClickListener { view ->
                handleFontSizeClick(view, HeadingSize.H6, codeCheck[0], h1, h2, h3, h4, h5, h6)
            }
        }
    }

    private fun handleFontSizeClick(view: View?, size: HeadingSize, checking: Boolean, h1: CompoundButton?, h2: CompoundButton?, h3: CompoundButton?, h4: CompoundButton?, h5: CompoundButton?, h6: CompoundButton?) {
        // The cast throws unless the clicked view is a CompoundButton.
        view as CompoundButton
        // A checked button uses its heading size. An unchecked one uses the view's own text size
        // in pixels, which unchecks every heading button unless that number happens to equal a
        // heading size.
        val fontSize = if (view.isChecked) size.size else textSize.toInt()
        if (!checking) {
            checkFontSizeButtons(fontSize, h1, h2, h3, h4, h5, h6)
        }
        if (view.isChecked) {
            applyFontSizeLevel(size)
        } else {
            // Unchecking sets a pixel-sized span equal to textSize (dip = false) over the
            // paragraph, so it shows at the view's normal size.
            applyFontSize(textSize.toInt(), false)
        }
    }

    /**
     * Each button is checked only when fontSize equals its heading size, so the buttons act as a
     * group with no more than one choice per size.
     */
    private fun checkFontSizeButtons(fontSize: Int, h1: CompoundButton?, h2: CompoundButton?, h3: CompoundButton?, h4: CompoundButton?, h5: CompoundButton?, h6: CompoundButton?) {
        h1?.isChecked = fontSize == HeadingSize.H1.size
        h2?.isChecked = fontSize == HeadingSize.H2.size
        h3?.isChecked = fontSize == HeadingSize.H3.size
        h4?.isChecked = fontSize == HeadingSize.H4.size
        h5?.isChecked = fontSize == HeadingSize.H5.size
        h6?.isChecked = fontSize == HeadingSize.H6.size

        // Scans h1 to h6 in order and remembers the first checked button for applyFontSize to
        // clear later.
        checkedFontButton = if (h1 != null && h1.isChecked) {
            h1
        } else if (h2 != null && h2.isChecked) {
            h2
        } else if (h3 != null && h3.isChecked) {
            h3
        } else if (h4 != null && h4.isChecked) {
            h4
        } else if (h5 != null && h5.isChecked) {
            h5
        } else if (h6 != null && h6.isChecked) {
            h6
        } else {
            null
        }
    }

    /**
     * The heading's size is applied in dip, the default unit of applyFontSize.
     */
    fun applyFontSizeLevel(title: HeadingSize): Boolean = applyFontSize(title.size)

    /**
     * Sets the size span over the whole paragraph around the selection, in dip by default or in
     * pixels when dip is false; it returns false, changing nothing, when the paragraph is empty,
     * e.g. a cursor on a blank line.
     */
    fun applyFontSize(size: Int, dip: Boolean = true): Boolean {
        val (spanStart, spanEnd) = getParagraphRange()
        // The range starts after the preceding '\n', so a length of 0 holds no paragraph text.
        if (spanEnd - spanStart > 0) {
            text.setSpan(AbsoluteSizeSpan(size, dip), spanStart, spanEnd, flag)
            // Re-inserting at the paragraph end makes the new size show at once.
            refreshSpanAt(spanEnd)
            // When the sized paragraph is the last text, a newline is appended after it and the
            // heading button is cleared. For "Title" with the cursor at 2, the range is (0,5), the
            // span covers 0..5 and the text becomes "Title\n".
            if (spanEnd == text.length && spanEnd > 0) {
                ignoreChanges = true
                text.insert(spanEnd, "\n")
                ignoreChanges = false
                checkedFontButton?.isChecked = false
            }
            return true
        }
        return false
    }

    fun insertImage(drawable: Drawable, result: (uploadImageSpan: UploadImageSpan) -> Unit) {
        moveCursorPastSpans()
        // Placeholder characters that the image span draws over; the trailing newline ends the
        // image's line.
        val imageSource = SpannableString("[image]\n")
        // Keeps the image on its own line by breaking the current line when the cursor is
        // mid-line.
        if (!isLineStart()) {
            text.insert(selectionStart, "\n")
        }
        // The drawable is fitted to the view's current width by centerInEditText.
        val span = UploadImageSpan(this, drawable.centerInEditText(this, width))
        imageSource.setSpan(span, 0, "[image]\n".length, flag)
        // The span keeps the exact SpannableString that carries it.
        span.cachedSpannable = imageSource
        // selectionStart is read again here, after the possible newline insert, so the placeholder
        // goes after that break.
        text.insert(selectionStart, imageSource)
        // Loading reports from the span are mirrored into isUpload.
        span.resultCallback = { loading: Boolean -> isUpload = loading }
        result.invoke(span)
    }

    /**
     * Same steps as insertImage, with a "[video]" placeholder and the drawable scaled by fitWidth
     * instead of centered.
     */
    fun insertVideo(drawable: Drawable, result: (uploadVideoSpan: UploadVideoSpan) -> Unit) {
        moveCursorPastSpans()
        val imageSource = SpannableString("[video]\n")
        if (!isLineStart()) {
            text.insert(selectionStart, "\n")
        }
        val span = UploadVideoSpan(this, drawable.fitWidth(this, width))
        imageSource.setSpan(span, 0, "[video]\n".length, flag)
        span.cachedSpannable = imageSource
        text.insert(selectionStart, imageSource)
        span.resultCallback = { loading: Boolean -> isUpload = loading }
        result.invoke(span)
    }

    fun insertUrl(title: String, url: String, callback: ((span: HtmlUrlSpan) -> Unit)? = null, linkColor: Int = Color.BLUE, underLine: Boolean = true) {
        moveCursorPastSpans()
        // A space follows the title and the link covers the title only, so for "Docs" the text is
        // "Docs " with the span at 0..4 and typing after it stays plain.
        val spanString = SpannableString("$title ")
        if (callback == null) {
            spanString.setSpan(HtmlUrlSpan(url, linkColor, underLine), 0, title.length, flag)
        } else {
            // With a callback, an anonymous subclass sends clicks to it, and LinkMovementMethod is
            // installed so that touches on the text reach the span.
            spanString.setSpan(object : HtmlUrlSpan(url, linkColor, underLine) {
                override fun onClick(widget: View) {
                    callback(this)
                }
            }, 0, title.length, flag)
            movementMethod = LinkMovementMethod.getInstance()
        }
        text.insert(selectionStart, spanString)
    }

    fun toggleQuote(contentColor: Int = Color.parseColor("#cacaca"), stripeColor: Int = Color.CYAN) {
        // The check uses the layout line holding the cursor, not the paragraph, so a wrapped
        // paragraph is judged by one visual line.
        val line = layout.getLineForOffset(selectionStart)
        val quoteSpans = text.getSpans(layout.getLineStart(line), layout.getLineEnd(line), HtmlQuoteSpan::class.java)
        // Toggling off removes every quote span on that line.
        if (quoteSpans.isNotEmpty()) {
            quoteSpans.forEach { quote ->
                val (quoteStart, quoteEnd) = getSpanRange(quote)
                // A quote that covers only a single space has that space deleted as well.
                if (quoteEnd - quoteStart == 1 && text[quoteStart] == ' ') {
                    text.delete(quoteStart, quoteEnd)
                }
                text.removeSpan(quote)
            }
        } else if (layout.getLineStart(line) != selectionStart) {
            // A new quote is added only when the cursor is not at the start of its line and the
            // paragraph holds no image or URL span, as findLastSpanEnd returns -1 in that case.
            val (paragraphStart, paragraphEnd) = getParagraphRange()
            if (findLastSpanEnd(paragraphStart, paragraphEnd) == -1) {
                // Dimensions of 10, 4 and 4 dp become pixels by density: at density 2.0 that is
                // 20, 8 and 8 px.
                text.setSpan(HtmlQuoteSpan(contentColor, stripeColor,
                        (10 * context.resources.displayMetrics.density).toInt(),
                        (4 * context.resources.displayMetrics.density).toInt(),
                        (4 * context.resources.displayMetrics.density).toInt(),
                        false), paragraphStart, paragraphEnd, flag)
                // The last paragraph gets a trailing newline so text after it can start outside
                // the quote.
                if (paragraphEnd == text.length) {
                    insertNewlineAt(paragraphEnd)
                }
            }
        }
    }

    open fun findLastSpanEnd(start: Int, end: Int): Int {
        // Stays -1 when the range holds no ImageSpan and no URLSpan.
        var position = -1
        val imageSpans = text.getSpans(start, end, ImageSpan::class.java)
        if (imageSpans.isNotEmpty()) {
            // Uses the last image span in the array getSpans returns and takes the end of the
            // paragraph holding that span's end.
            position = getParagraphRange(
                    start = text.getSpanEnd(imageSpans[imageSpans.size - 1]),
                    end = text.getSpanEnd(imageSpans[imageSpans.size - 1])).second
        }
        val urlSpans = text.getSpans(start, end, URLSpan::class.java)
        if (urlSpans.isNotEmpty()) {
            // Same for links, keeping the larger end. In "ab link\ncd" with a URL at 3..7, the
            // paragraph search from 7 finds the newline at 7, so the result is 7.
            val urlEndPosition = getParagraphRange(
                    start = text.getSpanEnd(urlSpans[urlSpans.size - 1]),
                    end = text.getSpanEnd(urlSpans[urlSpans.size - 1])).second
            position = if (position > urlEndPosition) position else urlEndPosition
        }
        return position
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        // Routes commitText, deleteSurroundingText and sendKeyEvent from the keyboard through the
        // wrapper.
        val wrapper = EditorInputConnection(this, inputConnection, true)
        return wrapper
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Every selection change scans all character spans of the whole text.
        val styleSpans = text.getSpans(0, text.length, CharacterStyle::class.java)
        var styleSpanStyle = 0
        // When no size span covers the selection, the reported size is the H6 heading size.
        var styleFontSize = HeadingSize.H6.size
        for (span: CharacterStyle in styleSpans) {
            if (span is StyleSpan) {
                // At the end of the text, StyleSpans are ignored and currentStyle is reported
                // instead.
                if (selStart == text.length) {
                    continue
                }
                val (spanStart, spanEnd) = getSpanRange(span)
                // An endpoint counts as inside a span from one past its start up to its end, so
                // for a span at 2..5 a cursor at 5 matches but one at 2 does not; later matches
                // overwrite earlier ones.
                if (spanStart + 1 <= selStart && spanEnd >= selStart || spanStart + 1 <= selEnd && spanEnd >= selEnd) {
                    styleSpanStyle = span.style
                }
            } else if (span is AbsoluteSizeSpan) {
                val (spanStart, spanEnd) = getSpanRange(span)
                // A size span is skipped only when neither endpoint lies inside it by the same
                // rule.
                if (spanStart + 1 > selStart || spanEnd < selStart) {
                    if (spanStart + 1 > selEnd || spanEnd < selEnd) {
                        continue
                    }
                }
                styleFontSize = span.size
            }
        }
        if (selStart == text.length) {
            // isCursor true keeps both style buttons clickable at the end of the text.
            styleListener?.invoke(currentStyle, true)
        } else {
            styleListener?.invoke(styleSpanStyle, false)
        }
        fontSizeListener?.invoke(styleFontSize)

        // Keep the selection from ending inside a span that must stay whole
        val targetSpan = text.getSpans(selStart, selEnd, CharacterStyle::class.java)
        // Here a point counts as inside only from start+1 to end-2, so for a span at 4..10, a
        // cursor at 6 is moved to 10 while one at 9 stays.
        for (span: CharacterStyle in targetSpan) {
            // Only spans for which isChanged() is false are kept whole. All other
            // spans let the selection end anywhere.
            if (!span.isChanged()) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                if (selStart != selEnd) {
                    // Both endpoints inside: the whole span is selected. Only the start inside:
                    // the start moves to the span end. Only the end inside: the end is pushed out
                    // to the span end. Each setSelection runs this method again with endpoints
                    // that no longer fall inside.
                    if (start + 1 <= selStart && end - 1 > selStart && start + 1 <= selEnd && end - 1 > selEnd) {
                        setSelection(start, end)
                    } else if (start + 1 <= selStart && end - 1 > selStart) {
                        setSelection(end, selEnd)
                    } else if (start + 1 > selStart || end - 1 <= selStart) {
                        if (start + 1 <= selEnd && end - 1 > selEnd) {
                            setSelection(selStart, end)
                        }
                    }
                } else if (start + 1 <= selStart && end - 1 > selStart) {
                    setSelection(end)
                }
            }
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Any exception while pasting is logged, and the id then goes to the default handling.
        try {
            val clipManager = context.getSystemService("clipboard") as ClipboardManager
            if (id == android.R.id.paste) {
                // The selection may be reversed, so its two ends are ordered before replacing.
                val min = if (selectionStart <= selectionEnd) selectionStart else selectionEnd
                val max = if (selectionStart >= selectionEnd) selectionStart else selectionEnd
                // The clipboard content goes in as plain text and replaces the selection; ids
                // other than paste use the default.
                text.replace(min, max, clipManager.text.toString())
                return true
            }
        } catch (e: Exception) {
            Log.e("class=>HtmlEditText", Log.getStackTraceString(e))
        }
        return super.onTextContextMenuItem(id)
    }

    fun isLineStart(offset: Int = selectionStart): Boolean {
        val position = layout.getLineForOffset(offset)
        // True when selectionStart, not offset, is the start of the layout line holding offset;
        // sendKeyEvent uses this to test whether the cursor sits at the start of an image's line.
        return layout.getLineStart(position) == selectionStart
    }

    // Inserts and removes a space so the new span gets laid out
    fun refreshSpanAt(offset: Int) {
        ignoreChanges = true
        text.insert(offset, " ")
        // The net text is unchanged after the pair of edits.
        text.delete(offset, offset + " ".length)
        ignoreChanges = false
    }

    fun getSpanRange(span: Any, editable: Editable = text): Pair<Int, Int> {
        // Offsets are -1 for a span that is not attached to the editable.
        val spanStart = editable.getSpanStart(span)
        val spanEnd = editable.getSpanEnd(span)
        return Pair(spanStart, spanEnd)
    }

    // Start follows the last newline before start, end is the first newline at or after end
    fun getParagraphRange(editable: Editable = text, start: Int = selectionStart, end: Int = selectionEnd): Pair<Int, Int> {
        // With no newline before start or at or after end, the range falls back to 0 and the full
        // length. For "ab\ncd\nef" with start = end = 4, the result is (3,5). Every call scans the
        // whole text.
        var paragraphStart = 0
        var paragraphEnd = editable.length
        val content = editable as CharSequence
        var endFound = false

        content.forEachIndexed { index, it ->
            if (index < start && it == '\n') {
                paragraphStart = index + 1
            }
            // endFound stops later newlines from moving the end once the first one is taken.
            if (index >= end && it == '\n' && !endFound) {
                endFound = true
                paragraphEnd = index
            }
        }
        return Pair(paragraphStart, paragraphEnd)
    }

    open fun moveCursorPastSpans(editable: Editable = text, start: Int = selectionStart, end: Int = selectionEnd) {
        // start and end are read before the quote step, so the URL check below uses the original
        // offsets even if a newline was inserted.
        val line = layout.getLineForOffset(start)
        val quoteSpans = editable.getSpans(layout.getLineStart(line), layout.getLineEnd(line), HtmlQuoteSpan::class.java)
        if (quoteSpans.isNotEmpty()) {
            var lastSpanEnd = -1
            quoteSpans.forEach { quote ->
                val (quoteStart, quoteEnd) = getSpanRange(quote)
                // lastSpanEnd is the end of the first quote in the array. Each quote that does not
                // start there moves the cursor to that end and gets a newline inserted, so new
                // content begins below the quote.
                if (lastSpanEnd == -1) {
                    lastSpanEnd = quoteEnd
                }
                if (lastSpanEnd != quoteStart) {
                    setSelection(lastSpanEnd)
                    insertNewlineAt(lastSpanEnd)
                }
            }
        }

        val urlSpans = editable.getSpans(start, end, URLSpan::class.java)
        // A link touching the selection sends the cursor to the end of the last one, so inserts
        // never split a link.
        if (urlSpans.isNotEmpty()) {
            setSelection(editable.getSpanEnd(urlSpans[urlSpans.size - 1]))
        }
    }

    fun insertNewlineAt(offset: Int) {
        // ignoreChanges is raised around the insert.
        ignoreChanges = true
        text.insert(offset, "\n")
        ignoreChanges = false
    }

    open fun <S : CharacterStyle> getStyleSpans(style: Class<S>, spannable: Spannable = text, start: Int = 0, end: Int = text.length): Array<S> {
        // By default the search covers the whole text.
        return SpanFactory.getSpansOf<S>(style, spannable, start, end)
    }

    private fun applyStyleToSelection(styleValue: Int, checked: Boolean) {
        val isBold = styleValue == Typeface.BOLD
        // Works only on a range; with a bare cursor the new style reaches the text through
        // currentStyle in commitText.
        if (selectionStart != selectionEnd) {
            val styleSpans = text.getSpans(selectionStart, selectionEnd, StyleSpan::class.java)
            // With no StyleSpan in the selection, a span of the toggled style is set over it.
            if (styleSpans.isEmpty()) {
                text.setSpan(StyleSpan(styleValue), selectionStart, selectionEnd, flag)
            } else {
                styleSpans.forEach { span ->
                    val (start, end) = getSpanRange(span)
                    // Each overlapping span is matched by case: an exact match is updated in
                    // place; a span covering the whole selection is split; a span that starts
                    // after the selection start is either updated whole or cut at the selection
                    // end; the rest are cut at the selection start.
                    if (selectionStart == start && selectionEnd == end) {
                        updateStyleSpan(span, checked, isBold, start, end)
                    } else if (start <= selectionStart && end >= selectionStart && start <= selectionEnd && end >= selectionEnd) {
                        // Split: the parts outside the selection keep the original style as new
                        // spans, and updateStyleSpan sets the style of the selected part. For BOLD
                        // 0..10 with the selection 3..6 and italic checked, the result is BOLD
                        // 0..3, BOLD 6..10 and BOLD_ITALIC 3..6.
                        text.removeSpan(span)
                        if (selectionStart != start) {
                            text.setSpan(StyleSpan(span.style), start, selectionStart, flag)
                        }
                        if (selectionEnd != end) {
                            text.setSpan(StyleSpan(span.style), selectionEnd, end, flag)
                        }
                        updateStyleSpan(span, checked, isBold, selectionStart, selectionEnd)
                    } else if (start > selectionStart || end < selectionStart) {
                        // Either the span lies within the selection, so it is updated whole, or it
                        // runs past the selection end, so its tail from selectionEnd keeps the old
                        // style.
                        if (start > selectionEnd || end < selectionEnd) {
                            updateStyleSpan(span, checked, isBold, start, end)
                        } else {
                            text.removeSpan(span)
                            if (selectionEnd != end) {
                                text.setSpan(StyleSpan(span.style), selectionEnd, end, flag)
                            }
                            updateStyleSpan(span, checked, isBold, selectionStart, selectionEnd)
                        }
                    } else {
                        // The span covers the selection start but not the end, so its head keeps
                        // the old style and the selected part is updated.
                        text.removeSpan(span)
                        if (selectionStart != start) {
                            text.setSpan(StyleSpan(span.style), start, selectionStart, flag)
                        }
                        updateStyleSpan(span, checked, isBold, selectionStart, selectionEnd)
                    }
                }
            }
        }
    }

    private fun updateStyleSpan(span: StyleSpan, checked: Boolean, isBold: Boolean, start: Int, end: Int) {
        // BOLD_ITALIC always loses the toggled style, whatever checked says: toggling bold leaves
        // ITALIC over the range.
        if (span.style == Typeface.BOLD_ITALIC) {
            text.removeSpan(span)
            text.setSpan(StyleSpan(if (isBold) Typeface.ITALIC else Typeface.BOLD), start, end, flag)
        } else if (isBold && span.style == Typeface.BOLD || !isBold && span.style == Typeface.ITALIC) {
            // A span of the toggled style itself is removed only when unchecking.
            if (!checked) {
                text.removeSpan(span)
            }
        } else if ((isBold && span.style == Typeface.ITALIC || !isBold && span.style == Typeface.BOLD) && checked) {
            // A span of the other style becomes BOLD_ITALIC when checking.
            text.removeSpan(span)
            text.setSpan(StyleSpan(Typeface.BOLD_ITALIC), start, end, flag)

        }
    }

    open class EditorInputConnection(private val editor: HtmlEditText, target: InputConnection, mutable: Boolean) : InputConnectionWrapper(target, mutable) {
        /**
         * Reads the editor's live text and selection on each call, so the values reflect inserts
         * already made in the same call.
         */
        fun getEditableText(): Editable {
            return editor.text
        }

        fun getSelectionEndOffset(): Int {
            return editor.selectionEnd
        }

        fun getSelectionStartOffset(): Int {
            return editor.selectionStart
        }

        override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
            // With a bare cursor, image spans touching it decide where typed text goes, so
            // characters never land inside a placeholder.
            val images = getEditableText().getSpans(getSelectionStartOffset(), getSelectionEndOffset(), ImageSpan::class.java)
            if (getSelectionStartOffset() == getSelectionEndOffset()) {
                if (!images.isNullOrEmpty()) {
                    images.forEach {
                        val start = getEditableText().getSpanStart(it)
                        val end = getEditableText().getSpanEnd(it)
                        // At or before the image start, the text is inserted, then a newline, and
                        // the cursor is put back to the offset read between the two inserts, so
                        // the text sits on its own line above the image.
                        if (getSelectionStartOffset() <= start) {
                            getEditableText().insert(getSelectionStartOffset(), text)
                            val temp = getSelectionStartOffset()
                            getEditableText().insert(getSelectionStartOffset(), "\n")
                            editor.setSelection(temp)
                            return false
                        } else if (getSelectionStartOffset() >= end && !editor.isLineStart()) {
                            // At or after the image end while mid-line, a newline and then the
                            // text are inserted at the cursor. Both branches return false without
                            // calling super.
                            getEditableText().insert(getSelectionStartOffset(), "\n")
                            getEditableText().insert(getSelectionStartOffset(), text)
                            return false
                        } else {
                            // A cursor inside the placeholder is moved to the image end before the
                            // text is committed.
                            editor.setSelection(end)
                        }
                    }
                }
            }
            // Styled typing inserts the text wrapped in a StyleSpan of currentStyle and bypasses
            // super, so newCursorPosition is not used on this path.
            if (editor.currentStyle != Typeface.NORMAL) {
                val currentStyle = SpannableString(text.toString())
                currentStyle.setSpan(StyleSpan(editor.currentStyle), 0, text.length, editor.flag)
                getEditableText().insert(getSelectionStartOffset(), currentStyle)
            } else {
                return super.commitText(text, newCursorPosition)
            }
            return false
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            if (beforeLength == 1 && afterLength == 0) {
                // A one-character backspace is turned into a DEL key press and release so that
                // sendKeyEvent's delete handling runs; the release is sent only if the press
                // returns true.
                return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter pressed with an image under the selection is swallowed unless the cursor
                // is at a line start.
                val images = getEditableText().getSpans(getSelectionStartOffset(), getSelectionEndOffset(), ImageSpan::class.java)
                if (!images.isNullOrEmpty()) {
                    images.forEach {
                        if (!editor.isLineStart()) {
                            return false
                        }
                    }
                }
            }
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                // Upload spans under the cursor are flagged isDeleting unless the cursor sits at
                // the start of that image's line.
                val spans = getEditableText().getSpans(getSelectionStartOffset(), getSelectionEndOffset(), ImageSpan::class.java)
                spans.forEach {
                    val start = getEditableText().getSpanStart(it)
                    if (!editor.isLineStart(start)) {
                        when (it) {
                            is UploadImageSpan -> it.isDeleting = true
                            is UploadVideoSpan -> it.isDeleting = true
                        }
                    }
                }
                val targetSpan = getEditableText().getSpans(getSelectionStartOffset(), getSelectionEndOffset(), CharacterStyle::class.java)
                for (span: CharacterStyle in targetSpan) {
                    // The first span touching the selection whose isChanged() is false is deleted
                    // whole and the key is consumed.
                    if (!span.isChanged()) {
                        getEditableText().delete(getEditableText().getSpanStart(span), getEditableText().getSpanEnd(span))
                        return false
                    }
                }
            }
            return super.sendKeyEvent(event)
        }
    }
}
