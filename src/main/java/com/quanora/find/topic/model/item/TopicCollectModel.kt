/*
 * Expand/collapse row model: a click only signals dataCallBack with null, and the owner calls
 * setState(Boolean) to set the label for the folded or unfolded case.
 */
package com.quanora.find.topic.model.item

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.activity.BaseActivity

class TopicCollectModel(private val activity: BaseActivity, private val init: (TopicCollectModel) -> Unit) : BaseTopicModel(activity, init as (BaseTopicModel) -> Unit) {
    var textName = ObservableField<String>("")
    fun onClick(view: View) {
        dataCallBack.invoke(null)
    }

    fun setState(isFlod: Boolean) {
        if (isFlod) {
            textName.set("查看更多")
        } else {
            textName.set("收起")
        }
    }

    /**
     * Only records the state; the label text is not touched.
     */
    override fun setState(state: Int) {
        this.state = state
    }
}
