/*
 * Draws a divider after each child of a RecyclerView and reserves room for it. getItemOffsets adds
 * the drawable's intrinsic height below each item (or its intrinsic width to the right), and
 * onDraw paints the drawable into that strip. An orientation equal to defaultOrientation selects
 * the below-item layout, and any other value selects the right-side one. The drawable comes from
 * the theme's listDivider or from the caller; without one, nothing is drawn and no space is
 * reserved.
 */
package com.quanora.user.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.View

class DividerItemDecoration : RecyclerView.ItemDecoration {

    /**
     * 是否需要显示最后一条分割线
     */
    private var showLastDivider = false
    /**
     * 使用指定的分割线
     */
    private var divider: Drawable? = null
    /**
     * 分割线方向
     */
    private var orientation: Int = defaultOrientation
    /**
     * Paint bounds for under cover size
     */
    private val bounds = Rect()

    /**
     * The theme's listDivider will be used
     * @param context: Context
     * *
     * @param attrs   AttributeSet
     */
    constructor(context: Context, attrs: AttributeSet?) : super() {
        // ATTRS holds a single attribute, so index 0 is listDivider; the drawable is null if the
        // theme lacks it.
        val a = context.obtainStyledAttributes(attrs, ATTRS)
        divider = a.getDrawable(0)
        Log.v(TAG, "divider_height:" + (divider?.intrinsicHeight ?: 0))
        if (divider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this " + "DividerItemDecoration. Please set that attribute")
        }
        a.recycle()
        orientation = defaultOrientation
    }

    /**
     * Use the provided {@link Drawable} as the divider.
     * @param drawable    Divider used
     * @param orientation Orientation of the divider
     */
    constructor(drawable: Drawable, orientation: Int) : super() {
        divider = drawable
        this.orientation = orientation
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // drawHorizontal dereferences layoutManager and both draw paths dereference divider, so
        // both are checked first.
        if (parent.layoutManager == null || divider == null) {
            return
        }
        if (orientation == defaultOrientation) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int
        // With clipToPadding the canvas is clipped to the padded area and dividers span only
        // between the side paddings; otherwise they span the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        // Without showLastDivider the last attached child gets no divider: 5 children draw under
        // indices 0 to 3, and 0 children give an empty range.
        val childCount = if (showLastDivider) parent.childCount else parent.childCount - 1
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // The bounds include margins and decorations, so the divider's bottom edge lands on
            // the bottom of the reserved offset. Adding translationY keeps it attached to a child
            // that is animating.
            val bottom = bounds.bottom + Math.round(child.translationY)
            val top = bottom - divider!!.intrinsicHeight
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(canvas)
        }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top,
                    parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }

        val childCount = if (showLastDivider) parent.childCount else parent.childCount - 1
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
            // Mirrors the vertical case along x: the divider ends at the right edge of the
            // decorated bounds, shifted by translationX.
            val right = bounds.right + Math.round(child.translationX)
            val left = right - divider!!.intrinsicWidth
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(canvas)
        }
        canvas.restore()
    }

    /**
     * Every item gets the offset, including the last, so a final item keeps the empty strip even
     * when showLastDivider leaves it undrawn.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == defaultOrientation) {
            outRect.set(0, 0, 0, divider!!.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider!!.intrinsicWidth, 0)
        }
    }

    companion object DividerDefaults {
        private val TAG = "DividerItem"
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
        var defaultOrientation = 1
            private set
    }
}
