/*
 * Apply row model whose click only signals dataCallBack with null; setState records the state
 * without changing any view.
 */
package com.quanora.find.topic.model.item

import android.view.View
import com.quanora.common.activity.BaseActivity

class TopicItemApplyModel(private val activity: BaseActivity, private val init: (TopicItemApplyModel) -> Unit) : BaseTopicModel(activity, init as (BaseTopicModel) -> Unit) {
    fun onClick(view: View) {
        dataCallBack.invoke(null)
    }

    override fun setState(state: Int) {
        this.state = state
    }
}
