/*
 * Adds fixed spacing around RecyclerView items from the given Rect. Each item gets left, right and
 * bottom offsets, and only adapter position 0 also gets a top one, so vertical gaps between items
 * aren't doubled.
 */
package com.quanora.home.utils

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class SpacesItemDecoration(rect: Rect) : RecyclerView.ItemDecoration() {

    private var defaultOffset: Int = 0
    private var spaceRect: Rect? = rect

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spaceRect?.left ?: defaultOffset
        outRect.right = spaceRect?.right ?: defaultOffset
        outRect.bottom = spaceRect?.bottom ?: defaultOffset
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spaceRect?.top ?: defaultOffset
        }
    }
}
