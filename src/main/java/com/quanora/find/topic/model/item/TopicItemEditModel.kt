/*
 * Editable text row: addData fills the observable content and hit fields, and a click opens
 * TopicEditActivity with the current content, count and type, using TopicDetailActivity's request
 * code.
 */
package com.quanora.find.topic.model.item

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.activity.BaseActivity
import com.quanora.find.topic.activity.TopicDetailActivity
import com.quanora.find.topic.activity.TopicEditActivity

class TopicItemEditModel(private val activity: BaseActivity, private val init: (TopicItemEditModel) -> Unit) : BaseTopicModel(activity, init as (BaseTopicModel) -> Unit) {
    var type = 0
    private var count = 0
    var content = ObservableField<String>("")
    var hit = ObservableField<String>("")

    fun addData(content: String, type: Int, count: Int, hit: String) {
        this.content.set(content)
        this.type = type
        this.count = count
        this.hit.set(hit)
    }

    fun onClick(view: View) {
        // With type left at its default of 0, or outside master edit state, a click does nothing.
        if (state == MASTER_EDIT_STATE && type != 0) {
            TopicEditActivity.start(content.get(), count, type, activity ,TopicDetailActivity.getRequestCode())
        }
    }

    override fun setState(state: Int) {
        this.state = state
    }
}
