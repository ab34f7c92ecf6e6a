/*
 * Draws a quote block as a solid stripe of the given color in each line's leading margin, with
 * text indented past the stripe and the gap. Layout asks getLeadingMargin for the indent and then
 * calls drawLeadingMargin once per line with that line's vertical bounds.
 */
package com.quanora.richtext.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.style.LineBackgroundSpan
import android.text.style.QuoteSpan

class HtmlQuoteSpan(
        private val color: Int, private val topPadding: Int,
        private val bottomPadding: Int, private val stripeWidth: Int,
        private val gapWidth: Int, private val hasBullet: Boolean
) : QuoteSpan(color), LineBackgroundSpan {

    private var bottom: Int = 0

    override fun drawBackground(c: Canvas, p: Paint, left: Int, right: Int,
                                top: Int, baseline: Int, bottom: Int, text: CharSequence,
                                start: Int, end: Int, lnum: Int) {
    }

    override fun getLeadingMargin(first: Boolean): Int {
        if (first && hasBullet) {
            // A space is measured with a fresh default Paint and rounded half up. With stripe 4,
            // gap 8 and a space 3.2 px wide, the margin is 4 + 8 - 3 = 9 px.
            val bullet = (Paint().measureText(" ") + 0.5f).toInt()
            return (stripeWidth + gapWidth - bullet)
        } else {
            return (stripeWidth + gapWidth)
        }
    }

    override fun drawLeadingMargin(canvas: Canvas, paint: Paint, x: Int,
                                   dir: Int, top: Int, baseline: Int, bottom: Int,
                                   text: CharSequence, start: Int, end: Int,
                                   first: Boolean, layout: Layout) {
        // Holds the bottom of the line drawn most recently.
        this.bottom = bottom
        // Layout shares this paint across all spans, so the style and color are saved here and
        // restored after the stripe is drawn.
        val style = paint.style
        val oldColor = paint.color
        paint.style = Paint.Style.FILL
        paint.color = color
        // The stripe starts at x and runs stripeWidth in the direction dir, over the full height
        // of the line.
        canvas.drawRect(Rect(x, top, x + dir * this.stripeWidth, this.bottom), paint)
        paint.style = style
        paint.color = oldColor
    }
}
