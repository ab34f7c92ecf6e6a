/*
 * Extends HorizontalScrollView so that one optional listener hears every horizontal scroll change,
 * with the new and old x, and every end of a touch. Both hooks fire after the superclass has
 * handled the event, so the listener reads the updated scroll position.
 */
package com.quanora.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * A HorizontalScrollView that reports its scrolling and the end of each drag to a listener.
 */
class ObservableHorizontalScrollView : HorizontalScrollView {

    interface ScrollListener {
        fun onScrollChanged(view: ObservableHorizontalScrollView, x: Int, oldX: Int)
        fun onTouchUp(view: ObservableHorizontalScrollView)
    }

    var scrollListener: ScrollListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged(this, l, oldl)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.onTouchEvent(ev)
        // A cancelled gesture is reported just like a lift of the finger. The superclass's result
        // is returned unchanged.
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            scrollListener?.onTouchUp(this)
        }
        return handled
    }
}
