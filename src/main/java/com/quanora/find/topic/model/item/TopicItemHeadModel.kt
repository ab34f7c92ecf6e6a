/*
 * Sets the header button label from the shared state. Both setState and addData call refresh,
 * which gives NORMAL_STATE no label, MASTER_STATE the edit label and MASTER_EDIT_STATE the finish
 * label. onFinishClick reports the current state as a string under TYPE.
 */
package com.quanora.find.topic.model.item

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.activity.BaseActivity
import com.quanora.find.R

class TopicItemHeadModel(private val activity: BaseActivity, private val init: (TopicItemHeadModel) -> Unit) : BaseTopicModel(activity, init as (BaseTopicModel) -> Unit) {

    var buttom: ObservableField<String> = ObservableField("")

    fun onFinishClick(v: View){
        // In NORMAL_STATE the click is ignored, since the button has no label then.
        if (state != NORMAL_STATE){
            dataCallBack.invoke(mapOf(TYPE to state.toString()))
        }
    }

    fun addData(){
        refresh()
    }

    override fun setState(state: Int) {
        this.state = state
        refresh()
    }

    fun refresh(){
        // Any state not listed leaves the label as it was.
        when(state){
            NORMAL_STATE ->{
                buttom.set("")
            }
            MASTER_STATE ->{
                buttom.set(activity.getString(R.string.string_topic_edit))
            }
            MASTER_EDIT_STATE ->{
                buttom.set(activity.getString(R.string.string_topic_finish))
            }
        }

    }

}
