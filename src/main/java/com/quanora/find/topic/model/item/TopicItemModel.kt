/*
 * Holds the bindable fields for one topic row and turns the row's right button into follow,
 * unfollow or remove. isAttent is the follow status passed to addData. refresh works out
 * isAttention, attentionTitle and color from isAttent and state, and runs after each addData and
 * setState. onRightclick sends the chosen operation with topicId through dataCallBack.
 */
package com.quanora.find.topic.model.item

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.support.v4.content.ContextCompat
import android.view.View
import com.quanora.common.activity.BaseActivity
import com.quanora.find.R

class TopicItemModel(private val activity: BaseActivity, private val init: (TopicItemModel) -> Unit): BaseTopicModel(activity, init as (BaseTopicModel) -> Unit) {

    val title = ObservableField<String>("")
    val talkTitle = ObservableField<String>("")
    val readTitle = ObservableField<String>("")
    val icon =  ObservableField<String>("")
    val attentionTitle = ObservableField<String>("")
    val isAttention = ObservableBoolean(false)
    val color = ObservableField<Int>(0)
    var topicId: String  = ""
    /**
     * The real follow status; the observable isAttention is recomputed from it and from state on
     * every refresh.
     */
    var isAttent = false

    fun onRightclick(v: View){
            if (state == MASTER_EDIT_STATE){
                // In the edit state the button removes this topic, whatever the follow status.
                dataCallBack.invoke(mapOf(USER_OPER_TYPE to TOPIC_REMOVE, TARGET_ID to topicId))
            }else {
                dataCallBack.invoke(mapOf(USER_OPER_TYPE to if (isAttent)TOPIC_UNWATCH else TOPIC_WATCH, TARGET_ID to topicId))
            }
    }

    fun addData(isAttention: Boolean, title: String, readTitle: String, talkTitle: String, topicId: String){
        isAttent = isAttention
        this.topicId = topicId
        icon.set("")
        this.title.set(title)
        this.readTitle.set(readTitle)
        this.talkTitle.set(talkTitle)
        // The refresh call on the next line sets isAttention again from isAttent and state.
        isAttention.let { this.isAttention.set(it) }
        refresh()
    }

    override fun setState(state: Int) {
        this.state = state
        refresh()
    }

    private fun refresh(){
        if (state == MASTER_EDIT_STATE){
            isAttention.set(false)
            color.set(ContextCompat.getColor(activity, R.color.blue_common_027AFF))
            attentionTitle.set(activity.getString(R.string.string_topic_remove))
        }else{
            // Inverted: true means not yet followed. For example, isAttent true gives false with
            // the followed label, and a click then sends TOPIC_UNWATCH.
            isAttention.set(!isAttent)
            if (isAttent){
                attentionTitle.set(activity.getString(R.string.string_topic_attentioned))
            }else{
                attentionTitle.set(activity.getString(R.string.string_topic_attention))
            }
            color.set(ContextCompat.getColor(activity, R.color.black_common_111111))
        }
    }

}
