/*
 * A LinearLayout that acts as the nested-scrolling parent for a list inside a SmartRefreshLayout.
 * It resizes a RelativeLayout header between a collapsed and an expanded height as the list
 * scrolls. Pre-scroll and fling events pass through onScrollChanged into scrollHeader, which
 * changes the shared LayoutParams height and may consume part of the child's scroll.
 * updateInfoViews then moves and resizes the tab labels and the search icon in proportion to that
 * height. When a gesture stops, the header snaps to the nearer end, and bindScrollView caches the
 * list and calls b on its refresh layout with whether the header is expanded or the list is
 * scrolled past the expanded height.
 */
package com.quanora.home.widget

import android.content.Context
import android.graphics.Canvas
import android.support.v4.view.NestedScrollingParent
import android.support.v4.view.NestedScrollingParentHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.common.extend.dpToPx
import com.quanora.home.R
import kotlin.math.abs

class HomeHeaderLayout : LinearLayout, NestedScrollingParent {

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Sign of the last pre-scroll or fling amount; zero until the first event and never reset
     * afterwards, so it also gates the snap in onStopNestedScroll.
     */
    private var lastScrollDirection: Int = 0

    private val scrollParentHelper = NestedScrollingParentHelper(this)

    /**
     * Header height bounds in pixels; every resize snaps the height back into this range.
     */
    private val collapsedHeight = context.dpToPx(98f).toInt()
    private val expandedHeight = context.dpToPx(222f).toInt()

    /**
     * The RelativeLayout's own LayoutParams object is edited in place and then reassigned to the
     * view, which is what makes a new height take effect.
     */
    private val params: ViewGroup.LayoutParams by lazy { findViewById<RelativeLayout>(R.id.relative)!!.layoutParams }

    /**
     * Lets only the first onDraw force the expanded height; later draws leave the height alone.
     */
    private var firstDraw = true

    //关注控制属性
    private val attentionInfo by lazy { ControlInfo(findViewById<TextView>(R.id.attention)!!, context.dpToPx(28f), context.dpToPx(25f), context.dpToPx(28f), context.dpToPx(53f), context.dpToPx(38f), context.dpToPx(62f)) }
    //筛选控制属性
    private val siftInfo by lazy { ControlInfo(findViewById<TextView>(R.id.sift)!!, context.dpToPx(130f), context.dpToPx(25f), context.dpToPx(196f), context.dpToPx(53f), context.dpToPx(38f), context.dpToPx(62f)) }
    //分类控制属性
    private val classifyInfo by lazy { ControlInfo(findViewById<TextView>(R.id.classify)!!, context.dpToPx(231f), context.dpToPx(25f), context.dpToPx(364f), context.dpToPx(53f), context.dpToPx(38f), context.dpToPx(62f)) }

    //搜索控制属性
    private val searchInfo by lazy { ControlInfo(findViewById<ImageView>(R.id.search)!!, context.dpToPx(664f), context.dpToPx(22f), context.dpToPx(32f), context.dpToPx(149f)) }
    //搜索条控制属性
    private val searchBarInfo by lazy { ControlInfo(findViewById<TextView>(R.id.search_bar)!!, findViewById<TextView>(R.id.search_bar)!!.x, context.dpToPx(22f), findViewById<TextView>(R.id.search_bar)!!.x, context.dpToPx(145f)) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (firstDraw) {
            expandHeader()
            firstDraw = false
        }
    }

    /**
     * Accepts every nested scroll on any axis, binding the target first so the refresh layout is
     * synced before any pre-scroll arrives.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        bindScrollView(target)
        return true
    }

    override fun onStopNestedScroll(child: View) {
        scrollParentHelper.onStopNestedScroll(child)

        // Snaps only once some scroll direction has been recorded; otherwise the header keeps its
        // height.
        if (lastScrollDirection != 0 && (params.height != expandedHeight || params.height != collapsedHeight)) {
            // Midpoint between the bounds: if they were 98 and 222, middle is 62 + 98 = 160, so a
            // header left at 170 expands and one at 160 collapses.
            val middle = ((expandedHeight - collapsedHeight) / 2) + collapsedHeight
            if (params.height > middle) {
                expandHeader()
            } else {
                collapseHeader()
            }
            updateInfoViews()
            bindScrollView(child)
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        onScrollChanged(dy, target, consumed)
    }

    /**
     * For a positive velocityY, b is called with false here, before the header reacts, and with
     * true again in onNestedFling.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        if (velocityY > 0 && recyclerView != null && recyclerView?.parent is SmartRefreshLayout) {
            (recyclerView?.parent as SmartRefreshLayout).b(false)
        }
        // The velocity itself is fed in as the scroll amount with no consumed array, so the header
        // moves but nothing is taken from the child; returning false lets the child fling.
        onScrollChanged(velocityY.toInt(), target, null)
        return false
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        onScrollChanged(velocityY.toInt(), target, null)

        if (velocityY > 0 && recyclerView != null && recyclerView?.parent is SmartRefreshLayout) {
            (recyclerView?.parent as SmartRefreshLayout).b(true)
        }
        return false
    }

    /**
     * With the header expanded and a negative dy, the child views are only re-synced. Otherwise
     * the header is resized only when dy has the same sign as the previous event, so the first
     * event after a direction change just records the new sign.
     */
    private fun onScrollChanged(dy: Int, view: View, consumed: IntArray?) {
        //内部下滑接管
        if (dy < 0 && params.height >= expandedHeight) {
            // Comparing the search icon with its expanded Y skips repositioning when the views are
            // already in place.
            if (findViewById<ImageView>(R.id.search)!!.y != searchInfo.getStartY()) {
                updateInfoViews()
            }
            return
        }
        //滑动事件传递给父view
        if (dy < 0 && lastScrollDirection < 0 || dy > 0 && lastScrollDirection > 0) {
            // The header follows the list only while the list's scroll offset is within
            // expandedHeight. The target is checked first and then the cached list; beyond that
            // the header is snapped to collapsed.
            if (view is RecyclerView && view.computeVerticalScrollOffset() <= expandedHeight) {
                scrollHeader(dy, consumed)
                updateSearchBarVisibility()
            } else if (recyclerView != null && recyclerView!!.computeVerticalScrollOffset() <= expandedHeight) {
                scrollHeader(dy, consumed)
                updateSearchBarVisibility()
            } else if (params.height != collapsedHeight) {
                collapseHeader()
                updateInfoViews()
            }
        }
        // Skipped by the early return above, so a pull-down on an expanded header keeps the
        // previous sign.
        lastScrollDirection = dy
    }

    override fun getNestedScrollAxes(): Int {
        return scrollParentHelper.nestedScrollAxes
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        scrollParentHelper.onNestedScrollAccepted(child, target, axes)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) = Unit

    /**
     * Tags the refresh layout with this header under R.id.home_header and calls b with true when
     * the header is fully expanded or the list is scrolled more than expandedHeight.
     */
    private fun bindScrollView(view: View) {
        if (view is RecyclerView) {
            if (view.parent != null && view.parent is SmartRefreshLayout) {
                (view.parent as SmartRefreshLayout).setTag(R.id.home_header, this@HomeHeaderLayout)
                (view.parent as SmartRefreshLayout).b(params.height == expandedHeight || view.computeVerticalScrollOffset() > expandedHeight)
            }
        }
        if (view is SmartRefreshLayout) {
            view.setTag(R.id.home_header, this@HomeHeaderLayout)
            // Same refresh layout as last time: reuses the cached list instead of searching its
            // children again.
            if (recyclerView != null && refreshLayout == view) {
                // resume recyclerView
                view.b(params.height == expandedHeight || recyclerView!!.computeVerticalScrollOffset() > expandedHeight)
            } else {
                refreshLayout = view
                // find recyclerView
                (0..view.childCount - 1).map { view.getChildAt(it) }.filter { it is RecyclerView }.forEach {
                    recyclerView = it as RecyclerView
                    // set enable
                    view.b(params.height == expandedHeight || recyclerView!!.computeVerticalScrollOffset() > expandedHeight)
                }
            }
        }
    }

    /**
     * A positive dy shrinks the header and a negative one grows it; a result past either bound
     * snaps to that bound.
     */
    private fun scrollHeader(dy: Int, consumed: IntArray?) {
        if (params.height <= expandedHeight || params.height >= collapsedHeight) {
            //减去RecyclerView被滑动的值
            if (dy > 0 && consumed != null) {
                // The part of dy the header can absorb goes to consumed[1], so the child scrolls
                // only the rest. For example, a height of 200, a collapsed height of 98 and a dy
                // of 150 give consumed 102 and leave 48 for the list.
                val right = params.height - collapsedHeight
                consumed[1] = if (dy <= right) dy else right
            }

            params.height -= dy
            findViewById<RelativeLayout>(R.id.relative)!!.layoutParams = params
            updateInfoViews()
        }

        // Clamps overshoot from the subtraction in either direction.
        if (params.height > expandedHeight) {
            expandHeader()
        }
        if (params.height < collapsedHeight) {
            collapseHeader()
        }
    }

    private fun collapseHeader() {
        params.height = collapsedHeight
        findViewById<RelativeLayout>(R.id.relative)!!.layoutParams = params
    }

    private fun expandHeader() {
        params.height = expandedHeight
        findViewById<RelativeLayout>(R.id.relative)!!.layoutParams = params
    }

    private fun updateInfoViews() {
        updateSearchBarVisibility()

        // deltaHeight runs from 0 at full expansion to deltaInfo at full collapse; each
        // ControlInfo turns that ratio into its own offset.
        val deltaInfo = expandedHeight - collapsedHeight
        val deltaHeight = Math.abs(params.height - expandedHeight)

        searchInfo.applyProgress(deltaHeight, deltaInfo)
        attentionInfo.applyProgress(deltaHeight, deltaInfo)
        siftInfo.applyProgress(deltaHeight, deltaInfo)
        classifyInfo.applyProgress(deltaHeight, deltaInfo)
    }

    /**
     * Restores the expanded header, repositions the child views and calls b with true on the
     * cached list's refresh layout.
     */
    fun resetHeader() {
        expandHeader()
        updateInfoViews()
        if(recyclerView != null && recyclerView?.parent is SmartRefreshLayout) {
            (recyclerView?.parent as SmartRefreshLayout).b(true)
        }
    }

    /**
     * Both views show only at or above the expanded height; INVISIBLE keeps the search bar's space
     * while GONE removes the header from layout.
     */
    private fun updateSearchBarVisibility() {
        if (params.height >= expandedHeight) {
            findViewById<TextView>(R.id.search_bar)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.header)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.search_bar)!!.visibility = View.INVISIBLE
            findViewById<View>(R.id.header)?.visibility = View.GONE
        }
    }

    /**
     * Holds one view's expanded position (startX, startY) and the distances to its collapsed
     * position taken from originX and originY. The text size bounds stay zero for views that only
     * move.
     */
    private class ControlInfo(private val view: View, originX: Float, originY: Float, private val startX: Float, private val startY: Float, private val minTextSize: Float = 0f, private val maxTextSize: Float = 0f) {
        /**
         * Distances are absolute, so direction comes only from the sign used in applyProgress; for
         * example, the sift label (130 vs 196 before conversion) moves 66 to the left at full
         * collapse.
         */
        private val deltaX = abs(originX - startX)
        private val deltaY = abs(originY - startY)

        fun getStartY(): Float {
            return startY
        }

        /**
         * Progress is delta / deltaInfo, kept from going past the full distance by clamping each
         * offset.
         */
        fun applyProgress(delta: Int, deltaInfo: Int) {
            if (maxTextSize != 0f && minTextSize != 0f) {
                //Y方向滑动变化
                val deltaY = (delta * this.deltaY / deltaInfo)
                view.y = startY - if (deltaY < this.deltaY) deltaY else this.deltaY
                //X方向滑动变化
                val deltaX = (delta * this.deltaX / deltaInfo)
                view.x = startX - if (deltaX < this.deltaX) deltaX else this.deltaX
                //scale变化
                val deltaSize = (this.maxTextSize - this.minTextSize).toInt()
                // Integer division: with a delta of 62, a deltaInfo of 124 and a size span of 24,
                // deltaText is 62 * 24 / 124 = 12, so the text is 12 px smaller than max.
                val deltaText = (delta * deltaSize / deltaInfo)
                (view as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.maxTextSize - if (deltaText < deltaSize) deltaText.toFloat() else deltaSize.toFloat())
            } else {
                //Y方向滑动变化
                val deltaY = (delta * this.deltaY / deltaInfo)
                view.y = startY - if (deltaY < this.deltaY) deltaY else this.deltaY
                //X方向滑动变化
                val deltaX = (delta * this.deltaX / deltaInfo)
                // Unlike the text branch, x moves right by the offset while y still moves up; the
                // search icon (origin 664, start 32 before conversion) travels 632 to the right at
                // full collapse.
                view.x = startX + if (deltaX < this.deltaX) deltaX else this.deltaX
            }
        }
    }
}
