package com.quanora.user.widget

import android.content.ClipboardManager
import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet

/**
 * Edit text that pastes plain text only, dropping the styles of the copied text.
 */
class NoFormatEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            if (clip != null && clip.itemCount > 0) {
                val plain = clip.getItemAt(0).coerceToText(context).toString()
                val start = Math.max(0, selectionStart)
                val end = Math.max(0, selectionEnd)
                text?.replace(Math.min(start, end), Math.max(start, end), plain)
            }
            return true
        }
        return super.onTextContextMenuItem(id)
    }
}
