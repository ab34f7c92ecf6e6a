/*
 * Draws a flat progress bar as a background strip across the measured width, then overlays a strip
 * whose width is progress divided by total. Setting progress only schedules a redraw. Visibility
 * changes only when updateVisibility is called.
 */
package com.quanora.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * barHeight defaults to 4 dp in pixels, for example 8 px at density 2.0.
 */
@SuppressLint("ViewConstructor")
class WebProgressBar(context: Context, var progressColor: Int = Color.BLUE,
                     var bgColor: Int = Color.WHITE,
                     var barHeight: Int = (4 * context.resources.displayMetrics.density).toInt(),
                     var total: Int = 100) : View(context) {

    private val paint: Paint by lazy {
        Paint()
    }

    private var measuredWidth: Int = 0
    var progress: Int = 0
        set(value) {
            field = value
            postInvalidate()
        }

    init {
        updateVisibility()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = bgColor
        canvas.drawRect(0f, 0f, measuredWidth.toFloat(), barHeight.toFloat(), paint)
        paint.color = progressColor
        // For example, with total 100 and progress 25 on a 400 px width, the filled strip ends at
        // 100 px.
        canvas.drawRect(0f, 0f, measuredWidth.toFloat() * (progress.toFloat() / total), barHeight.toFloat(), paint)
    }

    fun updateVisibility() {
        // With total 100, progress 0 or 100 hides the bar, and values 1 through 99 show it.
        visibility = if (progress in 1..(total - 1)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
