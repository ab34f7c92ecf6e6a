/*
 * Turns typed "#" and "@" into coloured topic and remind spans inside an editable text field. Its
 * input connection intercepts those characters: it either rewraps the text before the caret into a
 * span, or sets a pending flag and clicks a bound view, after which insertTopic or insertRemind
 * inserts the chosen span or the bare character and clears the flag. A delete key next to such a
 * span removes the whole span. When changeTopicOrRemind is false, selection changes are pushed out
 * to span edges.
 */
package com.quanora.richtext.widget

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.quanora.richtext.span.RichRemindSpan
import com.quanora.richtext.span.RichTopicSpan
import com.quanora.richtext.html.SpanFactory

/**
 * 支持话题(#)和提醒(@)的输入框
 */
open class RichEditText : HtmlEditText {
    private var topicView: View? = null
    private var remindView: View? = null
    /**
     * Set by the input connection just before it clicks topicView; insertTopic reads it to decide
     * whether a null topic still inserts a literal "#", and every insertTopic call resets it.
     */
    private var topicPending = false
    private var remindPending = false
    /**
     * True lets a typed trigger re-render a selected span and widens the delete rules; false makes
     * onSelectionChanged snap selections to span edges and limits deletion to the span end.
     */
    var changeTopicOrRemind = true
    constructor(context: Context?):super(context)
    constructor(context: Context?, set: AttributeSet?):super(context, set)
    constructor(context: Context?, set: AttributeSet?, defStyle: Int):super(context, set, defStyle)
    constructor(context: Context?, set: AttributeSet?, defStyle: Int, i:Int) :super(context, set, defStyle, i)


    /**
     * A null view disables the matching interception in handleTriggerText, so that character is
     * committed as plain text.
     */
    fun bindTopicAndRemindViews(topic: View?, remind: View?, changeTopicOrRemind: Boolean) {
        this.topicView = topic
        this.remindView = remind
        this.changeTopicOrRemind = changeTopicOrRemind
    }

    /**
     * With a topic, wraps it as "#...#" unless it already starts and ends with "#" (e.g. "news"
     * becomes "#news#") and inserts the span at the caret after moving past spans; with null,
     * inserts a bare "#" only when a trigger is pending.
     */
    fun insertTopic(topic: String?, id:Int = -1, prefix:String = "#", suffix:String = "#", prefix1:String = "", suffix1:String = "", topicColor:Int = RichTopicSpan.defaultColor) {
        if (topic != null) {
            moveCursorPastSpans()
            val topicReal = if (topic.startsWith("#") && topic.endsWith("#")) {
                topic
            } else {
                "#${topic}#"
            }
            val span = SpanFactory.createTopicSpan(topicReal, id, prefix, suffix, prefix1, suffix1, topicColor)
            text.insert(selectionStart, span)
        } else if (topicPending) {
            text.insert(selectionStart, "#")
        }
        topicPending = false
    }

    fun insertRemind(remind: String?, id:Int = -1, prefix:String = "@", suffix:String = " ", prefix1:String = "", suffix1:String = "", topicColor:Int = RichRemindSpan.defaultColor) {
        if (remind != null) {
            moveCursorPastSpans()
            // Only a leading "@" is enforced: "bob" becomes "@bob" and the trailing separator
            // comes from the suffix argument.
            val remindReal = if (remind.startsWith("@")) remind else "@${remind}"
            val span = SpanFactory.createRemindSpan(remindReal, id, prefix, suffix, prefix1, suffix1, topicColor)
            text.insert(selectionStart, span)
        } else if (remindPending) {
            text.insert(selectionStart, "@")
        }
        remindPending = false
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        // Wrapping the connection sends IME text commits and delete keys through the trigger
        // handling below.
        val conn = RichInputConnection(this, inputConnection, true)
        return conn
    }

    override fun onSelectionChanged(start: Int, end: Int) {
        super.onSelectionChanged(start, end)
        if (!changeTopicOrRemind) {
            getStyleSpans(ForegroundColorSpan::class.java)?.forEach {
                val span = it
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                val str = text.subSequence(spanStart, spanEnd)
                // Only colour spans whose text holds "#" or "@" are treated as topics or reminds;
                // other colour spans leave the selection alone.
                if (str.contains("#") || str.contains("@")) {
                    // Example: for a span at 5..10 and a caret at 7 (start = end = 7), the first
                    // branch selects 5..10; a caret at 5 counts as outside, because a boundary
                    // must be at least spanStart + 1.
                    if (spanStart + 1 <= start && spanEnd > start && spanStart + 1 <= end && spanEnd > end) {
                        setSelection(spanStart, spanEnd)
                    }else if (spanStart + 1 <= start && spanEnd > start) {
                        setSelection(spanEnd, end)
                    }else if(spanStart + 1 <= end && spanEnd > end) {
                        setSelection(start, spanEnd)
                    }
                }
            }
        }
    }
    /**
     * 取父类结果与最后一个颜色span所在段落末尾中的较大值
     */
    override fun findLastSpanEnd(paragraphStart: Int, paragraphEnd: Int): Int {
        var sel = super.findLastSpanEnd(paragraphStart, paragraphEnd)
        // Only the span last in the array getSpans returns is checked; the end of the paragraph
        // holding its end wins if it is not smaller, e.g. super 12 and paragraph end 20 give 20.
        val endSpan = editableText.getSpans(paragraphStart, paragraphEnd, ForegroundColorSpan::class.java)
        if (endSpan.isNotEmpty()) {
            val spanEnd = editableText.getSpanEnd(endSpan[endSpan.size - 1])
            val lastSel = getParagraphRange(start = spanEnd, end = spanEnd).second
            if (sel <= lastSel) {
                sel = lastSel
            }
        }
        return sel
    }

    open class RichInputConnection(private val edit:RichEditText, target:InputConnection, mutable:Boolean) : HtmlEditText.EditorInputConnection (edit, target, mutable)  {

        override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
            // A handled trigger returns false, and this call does not commit the character.
            if (handleTriggerText(text)) {
                return false
            }
            return super.commitText(text, newCursorPosition)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            // Only the down event of DEL is checked; the matching up event always passes through.
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (deleteTriggerSpan()) {
                    return false
                }
            }
            return super.sendKeyEvent(event)
        }
        /**
         * 处理特殊字符，在当前输入框开始编辑话题或提醒
         */
        private fun handleTriggerText(text: CharSequence): Boolean {
            var handle = false
            // applySpanOnTrigger runs first, so a "#" that re-rendered a selected span is not also
            // treated as a new trigger.
            if (text == "#" && edit.topicView != null && !applySpanOnTrigger(text)) {
                handle = true
                // Finds the nearest "#" before the caret to see whether the user already typed an
                // opening "#".
                val hash = edit.text.subSequence(0, edit.selectionStart).lastIndexOf("#")
                if (hash >= 0) {
                    val editSpans = getEditableText().getSpans(hash, getSelectionStartOffset(), ForegroundColorSpan::class.java)
                    if (editSpans == null || editSpans.isEmpty()) {
                        val trigger = edit.text.subSequence(hash, edit.selectionStart).toString()
                        // A caret right after a "#" means "##" was typed, so the picker opens;
                        // otherwise, e.g. "hi #news" with the caret at the end, "#news" is deleted
                        // and a "#news#" topic span is inserted where it began.
                        if (trigger == "#") {
                            edit.topicPending = true
                            edit.topicView!!.callOnClick()
                        } else {
                            val str = "${trigger}#"
                            val newTrigger = SpannableString(str)
                            edit.text.delete(hash, edit.selectionStart)
                            newTrigger.setSpan(RichTopicSpan(str), 0, str.length, edit.flag)
                            // After the delete the caret sits at the old "#" position, so the new
                            // span replaces the deleted text in place.
                            edit.text.insert(getSelectionStartOffset(), newTrigger)
                        }
                    } else {
                        // 光标左侧已经有#span渲染时，点击‘#’按钮前插入#字段
                        edit.topicPending = true
                        edit.topicView!!.callOnClick()
                    }
                } else {
                    // With no "#" before the caret, typing "#" just opens the topic picker with
                    // the pending flag set.
                    edit.topicPending = true
                    edit.topicView!!.callOnClick()
                }
            } else if (text == "@" && edit.remindView != null && !applySpanOnTrigger(text)) {
                handle = true
                edit.remindPending = true
                edit.remindView!!.callOnClick()
            }
            return handle
        }

        /**
         * 选中已渲染的话题或者提醒内容，在替换字符时需重新渲染，避免内容不想
         */
        private fun applySpanOnTrigger(text: CharSequence): Boolean {
            // When changeTopicOrRemind is off, the trigger falls through to the normal handling in
            // handleTriggerText.
            if (!edit.changeTopicOrRemind) {
                return false
            }
            // Colour spans overlapping the selection; the first one processed is rewrapped and the
            // method returns at once.
            val editSpans = getEditableText().getSpans(getSelectionStartOffset(), getSelectionEndOffset(), ForegroundColorSpan::class.java)
            if (editSpans != null) {
                editSpans.forEach {
                    if (text == "#" || text == "@") {
                        val spanStart = getEditableText().getSpanStart(it)
                        val first = getEditableText().get(spanStart)
                        getEditableText().removeSpan(it)
                        // The new text is the span's text from its start up to the caret plus the
                        // typed character; its first character picks a topic or a remind span, and
                        // any other first character leaves it unspanned.
                        val str = "${getEditableText().subSequence(spanStart, getSelectionStartOffset())}${text}"
                        val spanText = SpannableString(str)
                        if (first == '#') {
                            spanText.setSpan(RichTopicSpan(str), 0, str.length, edit.flag)
                        } else if (first == '@') {
                            spanText.setSpan(RichRemindSpan(str), 0, str.length, edit.flag)
                        }
                        getEditableText().replace(spanStart, getSelectionStartOffset(), spanText)
                        // The caret is placed after the rewrapped text, since the replace changed
                        // the length before it.
                        edit.setSelection(spanStart + spanText.length)
                        return true
                    }
                }
            }
            return false
        }
        /**
         * 删除字符时刻同时删除话题或者提醒内容
         */
        private fun deleteTriggerSpan(): Boolean {
            // Each colour span is tested in turn and the first match is deleted whole.
            edit.getStyleSpans(ForegroundColorSpan::class.java)?.forEach { span ->
                val spanStart = getEditableText().getSpanStart(span)
                val spanEnd = getEditableText().getSpanEnd(span)
                val str = getEditableText().subSequence(spanStart, spanEnd)
                if (edit.changeTopicOrRemind) {
                    // Removes the whole span when the caret is just after its first character or
                    // at its end, or when the character left of the caret, inside the span, is "#"
                    // or "@". The first matching span wins.
                    if ((getSelectionStartOffset() == spanStart + 1 || getSelectionStartOffset() == spanEnd || (getSelectionStartOffset() > spanStart && getSelectionStartOffset() <= spanEnd && (getEditableText().get(getSelectionStartOffset() - 1) == '#' || getEditableText().get(getSelectionStartOffset() - 1) == '@'))) && (str.contains("#") || str.contains("@"))) {
                        // Returning true consumes the key, so DEL does not also remove a single
                        // character.
                        getEditableText().delete(spanStart, spanEnd)
                        return true
                    }
                } else {
                    // With changeTopicOrRemind off, a span is removed only when the caret sits
                    // exactly at its end.
                    if (getSelectionStartOffset() == spanEnd && (str.contains("#") || str.contains("@"))) {
                        getEditableText().delete(spanStart, spanEnd)
                        return true
                    }
                }
            }
            return false
        }
    }
}
