/*
 * Stands in for a video inside an HtmlEditText while it uploads. It draws the cover drawable, a
 * centered play icon and, while progress is set, a bar over them. Updates are posted to the
 * editor's UI thread and find this span's current range each time. A progress update re-inserts
 * the range with this span attached so it redraws. The final URLs replace the range with a video
 * tag. After setUploading(true), both updates are ignored, and removeVideo deletes the span's text
 * after notifying removeCallback.
 */
package com.quanora.richtext.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import com.quanora.richtext.R
import com.quanora.richtext.widget.HtmlEditText

open class UploadVideoSpan(val edit: HtmlEditText,
                           drawable: Drawable,
                           private var color: Int = Color.BLUE,
                           private var height: Int = (edit.context.resources.displayMetrics.density * 3).toInt(),
                           private var playIcon: Drawable = edit.context.resources.getDrawable(R.drawable.icon_richtext_play)) : ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM) {
    var coverUrl: String = ""
    var videoUrl: String = ""

    /**
     * Gets true after a successful progress redraw, and false when the span is missing, when URLs
     * are set, or when setUploading is called.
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

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        // Shifts the canvas so that the bottom of the drawable sits on the line's bottom.
        canvas.translate(x, (bottom - drawable.bounds.bottom).toFloat())
        playIcon.bounds = Rect((canvas.width / 2) - (playIcon.intrinsicWidth / 2),
                ((bottom - top)/2) - (playIcon.intrinsicHeight/2),
                (canvas.width / 2) + (playIcon.intrinsicWidth / 2),
                ((bottom - top)/2) + (playIcon.intrinsicHeight/2))

        val drawables = if (progress != -1F) {
            val colorDrawable = ColorDrawable(color)
            // The bar's width is progress / maxProgress of the drawable's width, and its height is
            // height px from the top. With a width of 300 and progress at 50 of 100, it is 150 px
            // wide.
            colorDrawable.bounds = Rect(drawable.bounds.left,
                    0,
                    drawable.bounds.left + (progress * (drawable.bounds.width() / maxProgress)).toInt(),
                    height)
            // Once it reaches the max, the full bar is still drawn in this pass, and later passes
            // draw none.
            if(progress >= maxProgress){
                progress = -1F
            }
            // Layers are drawn in array order, so the bar lies over the icon and the icon lies
            // over the cover.
            arrayOf(drawable, playIcon, colorDrawable)
        }else {
            arrayOf(drawable, playIcon)
        }
        val layerDrawable = LayerDrawable(drawables)
        layerDrawable.draw(canvas)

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

    fun updateVideoUrls(cover: String, file: String) {
        if(!uploading) {
            edit.post {
                progress = -1F
                videoUrl = file
                coverUrl = cover
                val range = edit.getSpanRange(this)
                // The span's text is swapped for the video tag, which drops the span from the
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
        // isDeleting holds back the false removal notice while removeVideo calls this.
        if(uploading && !this.isDeleting){
            removeCallback?.invoke(false)
        }
    }

    fun toHtml(): String {
        // Writes the video URL as the source and the cover URL as the poster.
        return "<video  controls=\"controls\" src=\"$videoUrl\" poster=\"$coverUrl\"></video>\n"
    }

    fun removeVideo(){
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
