/*
 * Holds a comment header's count and selected tab; each tab click stores its code in isHot and
 * passes the same code to listen (hot 3, new 2).
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.model.ObservableModel

class CommentTabModel(private val listen: (Int) -> Unit) : ObservableModel() {
    /** 评论数量
     * */
    val commentCount = ObservableField<String>("")
    /** 是否选中热评
     * */
    val isHot = ObservableField<Int>(1)

    fun onHotClick(view: View) {
        isHot.set(3)
        listen(3)
    }

    fun onNewClick(view: View) {
        isHot.set(2)
        listen(2)
    }
}
