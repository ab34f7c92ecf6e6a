package com.quanora.user.widget

import android.content.Context
import android.util.AttributeSet
import com.quanora.richtext.span.UploadImageSpan
import com.quanora.richtext.span.UploadVideoSpan
import com.quanora.richtext.widget.RichEditText

/**
 * The rich editor of the long, short and comment editors.
 */
class EmojiRichEditText : RichEditText {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * True while an inserted image or video still waits for its upload: its span stays on the
     * finished markup, so only a span without its URL counts.
     */
    fun isUploading(): Boolean {
        return text.getSpans(0, text.length, UploadImageSpan::class.java).any { it.imageUrl.isEmpty() }
                || text.getSpans(0, text.length, UploadVideoSpan::class.java).any { it.videoUrl.isEmpty() }
    }
}
