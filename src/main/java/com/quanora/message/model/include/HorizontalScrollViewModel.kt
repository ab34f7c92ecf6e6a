package com.quanora.message.model.include

import android.databinding.ObservableLong
import android.graphics.drawable.Drawable
import android.view.View
import com.quanora.common.model.ObservableModel
import com.quanora.message.widget.ObservableHorizontalScrollView
import com.quanora.user.info.MessageCounter
import com.quanora.user.info.MessageType

/**
 * One row of the message tab: icon, type name and unread count. The row scrolls sideways to show
 * its read button; a drag that ends past half of the button opens it, otherwise it closes.
 */
class HorizontalScrollViewModel(val messageType: MessageType,
                                val icon: Drawable?,
                                val unReadCount: ObservableLong) : ObservableModel() {

    val type: String = messageType.type
    // Counts above this show as "99+".
    val itemMaxCount: Long = MessageCounter.baseCount

    var contentClickListener: ((MessageType) -> Unit)? = null
    var readClickListener: ((MessageType) -> Unit)? = null

    private var scrollView: ObservableHorizontalScrollView? = null

    /**
     * Makes the space view as wide as the scroll view, so the row fills it and the read button
     * sits just outside; a tap on it is a tap on the row. Returns the type, kept as its tag.
     */
    fun bindSpaceView(scrollView: ObservableHorizontalScrollView, spaceView: View): String {
        this.scrollView = scrollView
        scrollView.post {
            val params = spaceView.layoutParams
            if (scrollView.width > 0 && params.width != scrollView.width) {
                params.width = scrollView.width
                spaceView.layoutParams = params
            }
        }
        spaceView.setOnClickListener {
            if (scrollView.scrollX > 0) {
                close()
            } else {
                contentClickListener?.invoke(messageType)
            }
        }
        scrollView.scrollListener = object : ObservableHorizontalScrollView.ScrollListener {
            override fun onScrollChanged(view: ObservableHorizontalScrollView, x: Int, oldX: Int) {
            }

            override fun onTouchUp(view: ObservableHorizontalScrollView) {
                val buttonWidth = view.getChildAt(0).width - view.width
                view.post {
                    if (view.scrollX > buttonWidth / 2) view.smoothScrollTo(buttonWidth, 0) else view.smoothScrollTo(0, 0)
                }
            }
        }
        return type
    }

    fun clickRead() {
        close()
        readClickListener?.invoke(messageType)
    }

    fun close() {
        scrollView?.smoothScrollTo(0, 0)
    }
}
