/*
 * Shows a row of small square dots and marks one as selected. setDotNum builds the dots, both as
 * child views and in the dots list, and must run before selectDot can select anything. Sizes come
 * from styled attributes in the two-argument constructor, or else from the field defaults.
 */
package com.quanora.user.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.quanora.user.R

class DotView : LinearLayout {
    /**
     * Kept in the same order as the child views, so selectDot can index a dot by page position.
     */
    val dots : MutableList<View> by lazy {
        arrayListOf<View>()
    }
    var mSizeDot : Int = 6
    var mContext : Context? = null
    var mPaddingHorizontal : Int = 8
    var mPaddingvertical : Int = 6

    constructor(context : Context) : super(context) {
        this.mContext = context
    }

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs) {
        this.mContext = context
        var ta = context.obtainStyledAttributes(attrs, R.styleable.dotswidget, 0, 0)
        // getDimensionPixelSize turns the XML dimension into whole pixels; the fallback numbers
        // are used as pixels, not dp.
        this.mPaddingHorizontal = ta.getDimensionPixelSize(R.styleable.dotswidget_padding_horizontal, 8)
        this.mPaddingvertical = ta.getDimensionPixelSize(R.styleable.dotswidget_padding_vertical, 6)
        this.mSizeDot = ta.getDimensionPixelSize(R.styleable.dotswidget_size_dot, 6)
        ta.recycle()
    }

    /**
     * Reads no styled attributes, so sizes stay at their field defaults.
     */
    constructor(context : Context, attrs : AttributeSet, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
    }

    /**
     * Appends dots after any already present; nothing is cleared, so a second call adds to the row
     * instead of replacing it.
     */
    fun setDotNum(num : Int) {
        var index = 0
        while (index < num) {
            val dot = View(mContext)
            dot.setBackgroundResource(R.drawable.widget_selectable_dot_drawable)
            val layoutParams = LayoutParams(mSizeDot, mSizeDot)
            // Only dots after the first get a left margin, so the gap falls between dots.
            if (index > 0) {
                layoutParams.leftMargin = this.mPaddingHorizontal
            }
            dot.layoutParams = layoutParams
            dot.isEnabled = false
            this.dots.add(dot)
            this.addView(dot)
            index++;
        }
    }

    // Selects the dot at the given index (wrapped to the dot count) and returns it, or -1 when there are no dots
    fun selectDot(index : Int) : Int {
        var curIndex = index
        if (dots.isEmpty()) {
            curIndex = -1
        } else {
            // Only indexes at or past the end wrap: with 3 dots, 7 becomes 7 % 3 = 1. A negative
            // index is not wrapped and fails at the lookup below.
            if (curIndex >= dots.size) curIndex %= dots.size
            for (i in 0..dots.size - 1) {
                if (curIndex != i) {
                    dots[i].isSelected = false
                }
            }
            dots[curIndex].isSelected = true
        }

        return curIndex
    }
}
