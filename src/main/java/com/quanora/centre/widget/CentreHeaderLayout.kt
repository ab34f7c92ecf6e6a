/*
 * Acts as a nested scrolling parent that shrinks and grows the header view R.id.relative between
 * 100dp and 180dp as a child scrolls. It moves and scales a title text and a settings image in
 * step with that height. Pre-scroll and fling events pass through dispatchScroll into
 * scrollHeader, which changes the height, clamps it to the bounds and calls updateControls. When
 * scrolling stops, the header snaps to whichever bound is nearer. The cached header layout params
 * are the state every step reads and writes, and the flag on an enclosing SmartRefreshLayout is
 * recomputed at scroll start, after header moves and at stop.
 */
package com.quanora.centre.widget

import android.content.Context
import android.graphics.Canvas
import android.support.v4.view.NestedScrollingParent
import android.support.v4.view.NestedScrollingParentHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.centre.R
import com.quanora.common.extend.dpToPx
import com.quanora.user.widget.SquareImageView

import kotlin.math.abs

class CentreHeaderLayout : LinearLayout, NestedScrollingParent {
    private val scrollHelper = NestedScrollingParentHelper(this)
    /**
     * Stores the sign of the last pre-scroll or fling delta. A header move needs two events in a
     * row with the same sign, and a zero value makes onStopNestedScroll skip snapping.
     */
    private var lastDy = 0
    private val minHeight: Int
    private val maxHeight: Int

    /**
     * Holds the header's layout params, fetched once on first use and changed in place. Each
     * change is assigned back so the header is laid out again.
     */
    private val params by lazy {
        findViewById<RelativeLayout>(R.id.relative).layoutParams
    }
    /**
     * The title sits at (32dp, 53dp) with 62dp text when expanded and reaches (32dp, 26dp) with
     * 38dp text when collapsed.
     */
    private val titleInfo by lazy {
        val tv = findViewById<TextView>(R.id.title_tv)
        ControlInfo(tv, context.dpToPx(32f), context.dpToPx(26f),
                context.dpToPx(32f), context.dpToPx(53f), context.dpToPx(38f), context.dpToPx(62f))
    }
    /**
     * The settings image keeps x at 664dp. It moves from y 60dp with a 62dp side when expanded to
     * y 26dp with a 48dp side when collapsed.
     */
    private val settingsInfo by lazy {
        val iv = findViewById<SquareImageView>(R.id.settings_iv)
        ControlInfo(iv, context.dpToPx(664f), context.dpToPx(26f),
                context.dpToPx(664f), context.dpToPx(60f), context.dpToPx(48f), context.dpToPx(62f))
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        minHeight = context.dpToPx(100f).toInt()
        maxHeight = context.dpToPx(180f).toInt()
    }

    override fun getNestedScrollAxes(): Int {
        return scrollHelper.nestedScrollAxes
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        scrollHelper.onNestedScrollAccepted(child, target, axes)
    }

    /**
     * Accepts every nested scroll on any axis, and recomputes the refresh flag for the target
     * before anything moves.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        updateRefreshState(target)
        return true
    }

    override fun onStopNestedScroll(child: View) {
        scrollHelper.onStopNestedScroll(child)
        if (lastDy == 0 || (params.height == maxHeight && params.height == minHeight)) return
        // Snaps to the nearer bound around a middle of 140dp. A header left at 150dp expands to
        // 180dp, one at 130dp collapses to 100dp, and a height exactly at the middle collapses.
        val middle = minHeight + ((maxHeight - minHeight) / 2)
        if (params.height > middle) {
            expand()
        } else {
            collapse()
        }
        updateControls()
        updateRefreshState(child)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {

    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        dispatchScroll(dy, target, consumed)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Passes the fling velocity as a delta with no consumed array, so a fling can move the
        // header in one step but never reports consumption. Returning false lets the child fling
        // as well.
        dispatchScroll(velocityY.toInt(), target, null)
        return false
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        dispatchScroll(velocityY.toInt(), target, null)
        return false
    }

    private fun dispatchScroll(dy: Int, target: View, consumed: IntArray?) {
        // Pulling down while fully expanded leaves the height and lastDy unchanged and only
        // repositions the controls.
        if (dy < 0 && params.height >= maxHeight) {
            updateControls()
        } else {
            // The first event after a change of direction, or while lastDy is zero, only records
            // the new sign.
            if ((dy < 0 && lastDy < 0) || (dy > 0 && lastDy > 0)) {
                scrollHeader(dy, consumed)
                updateRefreshState(target)
            }
            lastDy = dy
        }
    }

    private fun updateRefreshState(view: View) {
        // Handles only a RecyclerView whose direct parent is a SmartRefreshLayout. b receives true
        // when the header is fully expanded or the list has scrolled more than maxHeight pixels.
        if (view is RecyclerView && view.parent != null && view.parent is SmartRefreshLayout) {
            (view.parent as SmartRefreshLayout).b(params.height == maxHeight || view.computeVerticalScrollOffset() > maxHeight)
        }
    }

    private var firstDraw = true
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Forces the header to full height once, on the first draw.
        if (firstDraw) {
            expand()
            firstDraw = false
        }
    }

    private fun scrollHeader(dy: Int, consumed: IntArray?) {
        if (params.height <= maxHeight || params.height >= minHeight) {
            // Only upward scrolls are reported as consumed, capped at the room left above
            // minHeight. With height 300 px, minHeight 200 px and dy 150, consumed[1] is 100 and
            // the child keeps the other 50.
            if (dy > 0 && consumed != null) {
                consumed[1] = if (dy <= params.height - minHeight) dy else (params.height - minHeight)
            }
            params.height -= dy
            findViewById<RelativeLayout>(R.id.relative).layoutParams = params
            updateControls()
        }
        // The full dy is applied first, so any overshoot past either bound is clamped back here.
        if (params.height > maxHeight) {
            expand()
        }
        if (params.height < minHeight) {
            collapse()
        }
    }

    private fun collapse() {
        params.height = minHeight
        findViewById<RelativeLayout>(R.id.relative).layoutParams = params
    }

    private fun expand() {
        params.height = maxHeight
        findViewById<RelativeLayout>(R.id.relative).layoutParams = params
    }

    private fun updateControls() {
        // Progress measures how far the header is below full height, out of the 80dp range. A
        // progress of 0 means fully expanded.
        val delta = maxHeight - minHeight
        val value = abs(maxHeight - params.height)
        titleInfo.applyProgress(value, delta)
        settingsInfo.applyProgress(value, delta)
    }


    /**
     * Keeps a view's expanded position and largest size (end, max) and how far it travels to its
     * collapsed position. Both views here have endY greater than startY, which the subtraction in
     * applyProgress depends on.
     */
    private class ControlInfo(private val view: View, startX: Float, startY: Float,
                      private val endX: Float, private val endY: Float, private val minSize: Float,
                      private val maxSize: Float) {
        private val deltaX = abs(startX - endX)
        private val deltaY = abs(startY - endY)

        /**
         * 根据头部折叠进度移动并缩放控件
         */
        fun applyProgress(progress: Int, max: Int) {
            // Offsets grow linearly with progress and stop at the full travel. At half progress,
            // the title's y is 53dp minus 13.5dp, which is 39.5dp, while x stays put because
            // deltaX is 0.
            val f1 = progress * deltaY / max
            view.y = endY - if (f1 < deltaY) f1 else deltaY

            val f2 = progress * deltaX / max
            view.x = endX - if (f2 < deltaX) f2 else deltaX

            if (view is TextView) {
                // Size steps are whole pixels: the range is truncated, then progress times range
                // is integer-divided by max before being subtracted from maxSize.
                val i2 = (maxSize - minSize).toInt()
                val i3 = progress * i2 / max
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize - (if (i3 < i2) i3 else i2))
            } else if (view is ImageView) {
                val i2 = (maxSize - minSize).toInt()
                val i3 = progress * i2 / max

                val layoutParams = view.layoutParams
                // Giving width and height the same shrunk value keeps the image square.
                layoutParams.width = (maxSize - if (i3 < i2) i3 else i2).toInt()
                layoutParams.height = (maxSize - if (i3 < i2) i3 else i2).toInt()
                view.layoutParams = layoutParams
            }
        }
    }
}
