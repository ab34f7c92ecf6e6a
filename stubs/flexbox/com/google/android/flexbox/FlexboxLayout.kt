// Stand-in for Google's Flexbox (com.google.android:flexbox, support-library build): not served for the support library.
package com.google.android.flexbox

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out left to right and starts a new line when the next child would pass the
 * right edge. Child margins are honoured, negative ones included (they make children overlap).
 */
open class FlexboxLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxLineWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // This stub always starts a new line when a child would pass the right edge and offers
            // no flexWrap setting; Google's FlexboxLayout starts new lines only when flexWrap is
            // WRAP, and its default is NOWRAP, which keeps all children on one line.
            if (x > 0 && x + childWidth > maxLineWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            x += childWidth
            lineHeight = maxOf(lineHeight, childHeight)
            widest = maxOf(widest, x)
        }
        val width = widest + paddingLeft + paddingRight
        val height = y + lineHeight + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(maxOf(width, suggestedMinimumWidth), widthMeasureSpec),
                resolveSize(maxOf(height, suggestedMinimumHeight), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxLineWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (x > 0 && x + childWidth > maxLineWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            val left = paddingLeft + x + lp.leftMargin
            val top = paddingTop + y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += childWidth
            lineHeight = maxOf(lineHeight, childHeight)
        }
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams =
            if (p is MarginLayoutParams) LayoutParams(p) else LayoutParams(p)

    /** Margins of a flex item. */
    open class LayoutParams : MarginLayoutParams {
        // These params carry only margins; Google's FlexboxLayout.LayoutParams also holds flex
        // attributes such as order, flexGrow and flexShrink, which this stub neither offers nor
        // reads.
        constructor(width: Int, height: Int) : super(width, height)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(source: MarginLayoutParams) : super(source)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }
}
