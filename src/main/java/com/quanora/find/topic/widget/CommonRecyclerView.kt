/*
 * A RecyclerView that calls one registered callback each time scrolling comes to rest while the
 * list cannot scroll any further down, so the callback fires again on every settle at the end.
 */
package com.quanora.find.topic.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log

class CommonRecyclerView : RecyclerView {

    private var bottomReachedListener : (() -> Unit) ? = null

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        Log.i("scrolltrace","" + state)
        // 1 = scroll direction down: notify once the list can no longer scroll towards the bottom
        if (state == RecyclerView.SCROLL_STATE_IDLE && !this.canScrollVertically(1)) {
            bottomReachedListener?.invoke()
        }
    }

    /**
     * Replaces any earlier callback, because only one is kept; until this is called, reaching the
     * bottom does nothing.
     */
    fun setScrollListten(listener : () -> Unit){
        bottomReachedListener = listener
    }
}
