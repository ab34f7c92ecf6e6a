// Stand-in for Google's Flexbox (com.google.android:flexbox, support-library build): not served for the support library.
package com.google.android.flexbox

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * A vertically scrolling RecyclerView layout manager that places items left to right and, with
 * [flexWrap] set to [FlexWrap.WRAP], moves an item that does not fit onto the next line.
 */
open class FlexboxLayoutManager(context: Context) : RecyclerView.LayoutManager() {

    var flexWrap: Int = FlexWrap.NOWRAP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    private val frames = ArrayList<Rect>()
    private var contentHeight = 0
    private var scrollOffset = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollVertically(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        frames.clear()
        if (state.itemCount == 0) {
            contentHeight = 0
            scrollOffset = 0
            return
        }
        // Measure every item once and work out where it goes.
        val maxLineWidth = width - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val itemWidth = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            val itemHeight = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            if (flexWrap != FlexWrap.NOWRAP && x > 0 && x + itemWidth > maxLineWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            frames.add(Rect(x, y, x + itemWidth, y + itemHeight))
            x += itemWidth
            lineHeight = maxOf(lineHeight, itemHeight)
        }
        contentHeight = y + lineHeight
        detachAndScrapAttachedViews(recycler)
        scrollOffset = scrollOffset.coerceIn(0, maxScroll())
        fill(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val target = (scrollOffset + dy).coerceIn(0, maxScroll())
        val consumed = target - scrollOffset
        if (consumed != 0) {
            scrollOffset = target
            detachAndScrapAttachedViews(recycler)
            fill(recycler)
        }
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        if (position in frames.indices) {
            scrollOffset = frames[position].top.coerceIn(0, maxScroll())
            requestLayout()
        }
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int = scrollOffset

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int = contentHeight

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int = visibleHeight()

    private fun visibleHeight(): Int = height - paddingTop - paddingBottom

    private fun maxScroll(): Int = maxOf(0, contentHeight - visibleHeight())

    /** Attaches the items whose place is inside the visible window and lays them out there. */
    private fun fill(recycler: RecyclerView.Recycler) {
        val top = scrollOffset
        // Before the first measure (height 0 while wrapping content) every item counts as visible.
        val bottom = if (visibleHeight() > 0) scrollOffset + visibleHeight() else Int.MAX_VALUE
        frames.forEachIndexed { position, frame ->
            if (frame.bottom > top && frame.top < bottom) {
                val view = recycler.getViewForPosition(position)
                addView(view)
                measureChildWithMargins(view, 0, 0)
                layoutDecoratedWithMargins(view,
                        paddingLeft + frame.left,
                        paddingTop + frame.top - scrollOffset,
                        paddingLeft + frame.right,
                        paddingTop + frame.bottom - scrollOffset)
            }
        }
        // Anything left in the scrap was not reattached: hand it back for reuse.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }
}
