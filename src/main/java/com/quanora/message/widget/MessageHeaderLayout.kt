/*
 * Acts as a nested-scrolling parent for vertical scrolls only. Before a child scrolls,
 * onNestedPreScroll moves the header's layout height toward a limit and writes the pixels it used
 * into consumed, so the child scrolls only by the remainder. setHeaderHeight stores the height and
 * scales the title's pixel text size linearly between its two limits. The header and title are
 * looked up by id on first use, so both must exist in this layout before the first nested scroll.
 * Flings are never consumed.
 */
package com.quanora.message.widget

import android.content.Context
import android.support.v4.view.NestedScrollingParent
import android.support.v4.view.NestedScrollingParentHelper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quanora.common.extend.dpToPx
import com.quanora.message.R

/**
 * The message tab's header: the title bar (relative) shrinks from 180dp to 100dp as the content
 * below scrolls up and grows back as it scrolls down; the title's size follows.
 */
class MessageHeaderLayout : LinearLayout, NestedScrollingParent {
    private val scrollHelper = NestedScrollingParentHelper(this)
    private val minHeight: Int
    private val maxHeight: Int
    private val minTextSize: Float
    private val maxTextSize: Float

    private val header by lazy { findViewById<RelativeLayout>(R.id.relative) }
    private val title by lazy { findViewById<TextView>(R.id.title_tv) }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The limits are converted to pixels once. Heights are truncated to whole pixels; text sizes
     * keep their fraction.
     */
    init {
        minHeight = context.dpToPx(100f).toInt()
        maxHeight = context.dpToPx(180f).toInt()
        minTextSize = context.dpToPx(38f)
        maxTextSize = context.dpToPx(62f)
    }

    override fun getNestedScrollAxes(): Int = scrollHelper.nestedScrollAxes

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean =
            nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        scrollHelper.onNestedScrollAccepted(child, target, axes)
    }

    override fun onStopNestedScroll(child: View) {
        scrollHelper.onStopNestedScroll(child)
    }

    /**
     * Scrolling up shrinks the header before the content moves; scrolling down grows it only once
     * the content is back at its top.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        val height = currentHeight()
        if (dy > 0 && height > minHeight) {
            // With limits of 180 and 100 pixels, height 180 and dy 30 give used 30 and a new
            // height of 150. Height 120 and dy 100 give used 20, so the header stops at 100 and
            // the child scrolls the other 80.
            val used = Math.min(dy, height - minHeight)
            setHeaderHeight(height - used)
            consumed[1] = used
        } else if (dy < 0 && height < maxHeight && !target.canScrollVertically(-1)) {
            // Both dy and the gap are negative here, so max picks the smaller step. Height 170 and
            // dy -30 give used -10, and the header reaches 180.
            val used = Math.max(dy, height - maxHeight)
            setHeaderHeight(height - used)
            consumed[1] = used
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean = false

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean = false

    /**
     * A non-positive layout height, such as 0 or the wrap and match constants, counts as fully
     * expanded, so the first scroll starts from maxHeight.
     */
    private fun currentHeight(): Int = if (header.layoutParams.height > 0) header.layoutParams.height else maxHeight

    private fun setHeaderHeight(height: Int) {
        val params = header.layoutParams
        params.height = height
        header.layoutParams = params
        // progress is 0 at maxHeight and 1 at minHeight. A height halfway between the limits gives
        // a text size of 50dp in pixels, midway between 62dp and 38dp.
        val progress = (maxHeight - height).toFloat() / (maxHeight - minHeight)
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize - (maxTextSize - minTextSize) * progress)
    }
}
