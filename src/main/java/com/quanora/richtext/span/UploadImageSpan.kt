/*
 * Stands in for an image inside an HtmlEditText while that image uploads, and draws a progress bar
 * over it. Progress updates and the final URL are posted to the editor's UI thread, where they
 * find this span's current range in the text. A progress update swaps that range for a copy that
 * carries this span again, so the image redraws. The final URL swaps the range for an img tag.
 * setUploading(true) turns later updates into no-ops, and removeImage deletes the span's text.
 */
package com.quanora.richtext.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import com.quanora.richtext.widget.HtmlEditText

open class UploadImageSpan(
        val edit: HtmlEditText,
        drawable: Drawable, private var color: Int = Color.BLUE,
        private var height: Int = (edit.context.resources.displayMetrics.density * 3).toInt()) : ImageSpan(drawable, ImageSpan.ALIGN_BASELINE) {
    /**
     * Gets true after a successful progress redraw, and false when the span is missing, when a URL
     * is set, or when setUploading is called.
     */
    var resultCallback: ((Boolean) -> Unit)? = null
    var removeCallback: ((Boolean) -> Unit)? = null
    var cachedSpannable: SpannableString? = null
    /**
     * -1 means no progress bar is drawn.
     */
    var progress = -1F
    var maxProgress = 100F
    private var uploading = false
    var isDeleting = false
    var imageUrl: String = ""

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        // Shifts the canvas so that the bottom of the drawable sits on the line's bottom.
        canvas.translate(x, (bottom - drawable.bounds.bottom).toFloat())
        drawable.draw(canvas)
        if (progress != -1F) {
            val colorDrawable = ColorDrawable(color)
            // The bar's width is progress / maxProgress of the drawable's width. With a width of
            // 300, a max of 100 and progress at 40, it is 40 × 3 = 120 px wide, and height px tall
            // from the top.
            colorDrawable.bounds = Rect(drawable.bounds.left,
                    0,
                    drawable.bounds.left + (progress * (drawable.bounds.width() / maxProgress)).toInt(),
                    height)
            // Once it reaches the max, the full bar is still drawn in this pass, and later passes
            // draw none.
            if(progress >= maxProgress){
                progress = -1F
            }
            colorDrawable.draw(canvas)
        }
        canvas.restore()
    }

    fun updateProgress(progress: Float, max: Float) {
        if(!uploading) {
            edit.post {
                this.progress = progress
                maxProgress = max
                val range = edit.getSpanRange(this)
                // A negative range means the span is no longer in the text, so the bar is cleared
                // and failure is reported.
                if (range.first >= 0 && range.second >= 0) {
                    // Putting the span back over its own range makes the editor redraw it with the
                    // new progress.
                    edit.text.replace(range.first, range.second, buildSpannable())
                    resultCallback?.invoke(true)
                } else {
                    this.progress = -1F
                    resultCallback?.invoke(false)
                }
            }
        }
    }

    fun updateImageUrl(url: String) {
        if(!uploading) {
            edit.post {
                progress = -1F
                imageUrl = url
                val range = edit.getSpanRange(this)
                // The span's text is swapped for the HTML tag, which drops the span from the
                // editor.
                edit.text.replace(range.first, range.second, toHtml())
                resultCallback?.invoke(false)
            }
        }
    }

    private fun buildSpannable(): Spannable {
        // If cachedSpannable is set, it is used as is. Otherwise the current text under the span
        // is copied and this span is attached over the whole copy.
        return cachedSpannable ?: let {
            val range = edit.getSpanRange(this)
            SpannableString(edit.text.subSequence(range.first, range.second)).also { spannable ->
                spannable.setSpan(this, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun setUploading(uploading: Boolean) {
        this.uploading = uploading
        resultCallback?.invoke(false)
        // isDeleting holds back the false removal notice while removeImage calls this.
        if(uploading && !this.isDeleting){
            removeCallback?.invoke(false)
        }
    }

    fun toHtml(): String {
        return "<img src=\"$imageUrl\"/>\n"
    }

    fun removeImage(){
        edit.post {
            // isDeleting is set only around setUploading, so removeCallback gets true alone and
            // not false before it.
            isDeleting = true
            setUploading(true)
            isDeleting = false
            removeCallback?.invoke(true)
            val range = edit.getSpanRange(this)
            if(range.first >= 0 && range.second >= 0) {
                edit.text.delete(range.first, range.second)
            }
        }
    }
}
