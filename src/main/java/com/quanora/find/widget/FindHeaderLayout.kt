/*
 * Makes a header that acts as nested-scrolling parent for a RecyclerView inside a
 * SmartRefreshLayout. Vertical pre-scrolls and flings from that child resize the R.id.relative
 * child between an expanded 160dp height and a collapsed 100dp height. Each height change goes
 * through updateControlInfos, which turns the distance from the expanded height into progress for
 * three ControlInfo entries. These entries move and shrink the topic text, the knowledge text and
 * the search image. When a nested scroll stops partway, the height snaps to the nearer end. Views
 * are looked up lazily, so nothing here may run before the children are inflated.
 */
package com.quanora.find.widget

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
import com.quanora.find.R
import com.quanora.user.widget.SquareImageView

/**
 *  发现界面顶部的自定义view
 */


class FindHeaderLayout : LinearLayout, NestedScrollingParent {

    private val scrollParentHelper = NestedScrollingParentHelper(this)

    /**
     * The same LayoutParams object is changed in place and then assigned back to R.id.relative so
     * that a new layout is requested; the !! throws if it is read before that child exists.
     */
    private val paramsLazy : Lazy<ViewGroup.LayoutParams> =  lazy {
        findViewById<RelativeLayout>(R.id.relative)!!.layoutParams
    }

    private val params : ViewGroup.LayoutParams get() = paramsLazy.value

    /**
     * These are pixel values, and their 60dp difference is the total travel that every progress
     * value is divided by.
     */
    private val collapsedHeight = context.dpToPx(100f).toInt()
    private val expandedHeight = context.dpToPx(160f).toInt()

    /**
     * Arguments are startX, startY, targetX, targetY, minSize and maxSize; the target values and
     * maxSize give the expanded look, so the topic text moves from (32dp, 53dp) at 62dp to (32dp,
     * 26dp) at 38dp.
     */
    private val topicInfoLazy : Lazy<ControlInfo> =  lazy {
        ControlInfo(findViewById<TextView>(R.id.topic_tv)!!, context.dpToPx(32f),
                context.dpToPx(26f), context.dpToPx(32f),
                context.dpToPx(53f), context.dpToPx(38f),
                context.dpToPx(62f))
    }

    private val topicInfo : ControlInfo get() = topicInfoLazy.value


    private val knowledgeInfoLazy : Lazy<ControlInfo> =  lazy {
        ControlInfo(findViewById<TextView>(R.id.knowledge_tv)!!, context.dpToPx(133f),
                context.dpToPx(26f), context.dpToPx(200f),
                context.dpToPx(53f), context.dpToPx(38f),
                context.dpToPx(62f))
    }

    private val knowledgeInfo : ControlInfo get() = knowledgeInfoLazy.value



    private val searchInfoLazy : Lazy<ControlInfo> =  lazy {
        ControlInfo(findViewById<SquareImageView>(R.id.search_iv)!!, context.dpToPx(664f),
                context.dpToPx(26f), context.dpToPx(664f),
                context.dpToPx(60f), context.dpToPx(48f),
                context.dpToPx(62f))
    }

    private val searchInfo : ControlInfo get() = searchInfoLazy.value


    /**
     * Holds the dy from the last handlePreScroll call that was not an upward scroll on a fully
     * expanded header; its sign is compared with the next dy.
     */
    private var lastScrollDy = 0
    private var needsInit = true

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    private var refreshLayout : SmartRefreshLayout? = null
    private var recyclerView : RecyclerView? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The first draw forces the expanded height before any scroll has happened.
        if(needsInit){
            expand()
            needsInit = false
        }
    }

    /**
     * Every nested scroll is accepted whatever its axes, and the target is bound first.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        bindScrollTarget(target)
        return true
    }

    override fun onStopNestedScroll(child: View) {
        scrollParentHelper.onStopNestedScroll(child)
        // Snapping is skipped until a nonzero dy has been recorded.
        if(lastScrollDy == 0){
            return
        }
        if(params.height != expandedHeight || params.height != collapsedHeight){
            // With the midpoint at 130dp, a height of 140dp expands and a height of 130dp
            // collapses, because the comparison is strict.
            val mid = collapsedHeight + (expandedHeight - collapsedHeight) / 2
            if(params.height > mid){
                expand()
            }else{
                collapse()
            }
            updateControlInfos()
            bindScrollTarget(child)
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        handlePreScroll(dy, target, consumed)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {

    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // The velocity is treated as one dy step; null means nothing is reported as consumed, and
        // returning false lets the child fling anyway.
        handlePreScroll(velocityY.toInt(), target, null)
        return false
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        handlePreScroll(velocityY.toInt(), target, null)
        return false
    }

    /**
     * Scrolling up while fully expanded only refreshes the controls and leaves lastScrollDy as it
     * was. When the direction changes, or either value is zero, only dy is recorded, so the header
     * moves from the second step in the same direction. It then shrinks or grows while the list
     * offset is within the expanded height, and otherwise it collapses.
     */
    private fun handlePreScroll(dy: Int, target: View, consumed: IntArray?) {
        if(dy < 0 && params.height >= expandedHeight){
            updateControlInfos()
            return
        }else if(!(( dy < 0 && lastScrollDy < 0 ) || ( dy > 0 && lastScrollDy > 0))){

        }else if(target is RecyclerView && target.computeVerticalScrollOffset() <= expandedHeight){
            consumeScroll(dy, consumed)
            bindScrollTarget(target)
        }else if(recyclerView != null && recyclerView!!.computeVerticalScrollOffset() <= expandedHeight){
            consumeScroll(dy, consumed)
            bindScrollTarget(target)
        }else if(params.height != collapsedHeight ){
            collapse()
            updateControlInfos()
        }
        lastScrollDy = dy
    }

    override fun getNestedScrollAxes(): Int {
        return scrollParentHelper.nestedScrollAxes
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        scrollParentHelper.onNestedScrollAccepted(child, target, axes)
    }

    /**
     * Tags the enclosing SmartRefreshLayout with this header and passes b a flag that is true when
     * the header is fully expanded or the list has scrolled past the expanded height.
     */
    private fun bindScrollTarget(target: View) {
        if(target is RecyclerView && target.parent != null && target.parent is SmartRefreshLayout){
            (target.parent as SmartRefreshLayout).setTag(R.id.find_header, this)
            (target.parent as SmartRefreshLayout).b(params.height == expandedHeight
                    || target.computeVerticalScrollOffset() > expandedHeight)
        }
        if (target is SmartRefreshLayout) {
            target.setTag(R.id.find_header, this)
            if(recyclerView != null && refreshLayout == target){
                target.b(params.height == expandedHeight || recyclerView!!.computeVerticalScrollOffset() > expandedHeight)
            }else{
                // A new layout is scanned through its direct children; b is called once for each
                // RecyclerView child, and the last such child stays cached.
                refreshLayout = target
                (0 until target.childCount).map {
                    target.getChildAt(it)
                }.filter {
                    it is RecyclerView
                }.forEach {
                    recyclerView = it as RecyclerView
                    target.b(params.height == expandedHeight || recyclerView!!.computeVerticalScrollOffset() > expandedHeight)
                }
            }
        }
    }

    private fun consumeScroll(dy: Int, consumed: IntArray?) {
        if(params.height <= expandedHeight || params.height >= collapsedHeight ){
            // Only downward dy is reported, capped at the travel left to the collapsed height: at
            // a height of 120dp with dy of 30dp, 20dp is reported as consumed.
            if(dy > 0 && consumed != null){
                consumed[1] = if(dy > params.height - collapsedHeight) params.height - collapsedHeight
                else dy
            }

            // The full dy is applied even beyond the limits; the checks below then clamp a height
            // of 90dp up to 100dp, or a height above 160dp down to 160dp.
            params.height = params.height - dy
            findViewById<RelativeLayout>(R.id.relative)!!.layoutParams = params

            updateControlInfos()
        }
        if(params.height > expandedHeight ){
            expand()
        }
        if(params.height < collapsedHeight ){
            collapse()
        }
    }

    private fun collapse(){
        params.height = collapsedHeight
        findViewById<RelativeLayout>(R.id.relative)!!.layoutParams = params
    }

    private fun expand(){
        params.height = expandedHeight
        findViewById<RelativeLayout>(R.id.relative)!!.layoutParams = params
    }

    private fun updateControlInfos(){
        val diff = expandedHeight - collapsedHeight
        // A height of 130dp gives 30dp of progress out of 60dp, which is halfway: the topic text
        // sits at y 39.5dp with a size of 50dp.
        val progress = Math.abs(expandedHeight - params.height)
        searchInfo.applyProgress(progress, diff)
        topicInfo.applyProgress(progress, diff)
        knowledgeInfo.applyProgress(progress, diff)
        searchInfo.applyProgress(progress, diff)
    }

    /**
     * Each entry moves one view from its target position and maxSize, reached at progress 0,
     * toward its start position and minSize, reached at progress equal to total. The start and
     * target differences are stored as absolute values and always subtracted from the target, so
     * the view only moves up or left as progress grows.
     */
    private class ControlInfo(private val view: View,
                        startX: Float,
                        startY : Float,
                        private val targetX: Float,
                        private val targetY: Float,
                        private val minSize: Float,
                        private val maxSize: Float){

        private val deltaX = Math.abs(startX - targetX)
        private val deltaY = Math.abs(startY - targetY)


        fun applyProgress(progress: Int, total: Int){
            // A targetX of -1 leaves the position unchanged and only resizes the view.
            if(targetX != -1f) {
                var currentY = (progress * deltaY) / total
                view.y = targetY - if (currentY < deltaY) currentY else deltaY
                currentY = (progress * deltaX) / total
                view.x = targetX - if (currentY < deltaX) currentY else deltaX
            }
            if(view is TextView) {
                // The size range is cut to whole pixels, and the size is never reduced below
                // maxSize minus that range.
                val distance = (maxSize - minSize).toInt()
                var currentSize = (progress * distance) / total
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize - if (currentSize >= distance) distance else currentSize)
            }else if(view is ImageView){
                val distance = (maxSize - minSize).toInt()
                var currentSize = (progress * distance) / total
                val params = view.layoutParams
                // Width and height get the same value, so an image keeps a square box while it
                // shrinks.
                params.width = (maxSize - if (currentSize >= distance) distance else currentSize).toInt()
                params.height = (maxSize - if (currentSize >= distance) distance else currentSize).toInt()
                view.layoutParams = params
            }
        }
    }
}
