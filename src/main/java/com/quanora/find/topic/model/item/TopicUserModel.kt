/*
 * Holds the bindable fields for one user row with a follow button. addData stores the follow
 * status and user id and fills face, title and title2. refresh runs after addData and setState and
 * works out isAttention, attentionTitle and color from isAttent, state and whether targetId is the
 * current user's uid. Outside the master edit state, onRightclick sends a watch or unwatch request
 * with targetId through dataCallBack.
 */
package com.quanora.find.topic.model.item

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.support.v4.content.ContextCompat
import android.view.View
import com.quanora.common.activity.BaseActivity
import com.quanora.find.R
import com.quanora.user.info.UserInfo
import com.quanora.user.utils.OssImageUtils

class TopicUserModel(private val activity: BaseActivity, init: (TopicUserModel) -> Unit): BaseTopicModel(activity, init as (BaseTopicModel) -> Unit) {

    val face = ObservableField<String>("")
    val title = ObservableField<String>("")
    val title2 = ObservableField<String>("")
    val attentionTitle = ObservableField<String>("")
    val isAttention = ObservableBoolean(false)
    val color = ObservableField<Int>(0)
    var targetId: String  = ""
    var isAttent = false

    fun onRightclick(v: View){
            // Clicks in MASTER_EDIT_STATE send nothing.
            if (state != MASTER_EDIT_STATE){
                dataCallBack.invoke(mapOf(USER_OPER_TYPE to if (isAttent)MASTER_UNWATCH else MASTER_WATCH, TARGET_ID to targetId))
            }

    }

    fun addData(isAttention: Boolean, title: String, title2: String, face: String, userId: String){
        isAttent = isAttention
        this.targetId = userId
        // The face is stored after conversion by OssImageUtils.getThumbnailUrl, not as passed in.
        this.face.set(OssImageUtils.getThumbnailUrl(face))
        this.title.set(title)
        this.title2.set(title2)
        refresh()
    }

    override fun setState(state: Int) {
        this.state = state
        refresh()
    }

    private fun refresh(){
        if (state == MASTER_EDIT_STATE){
            // Only isAttention is cleared here; attentionTitle and color keep their previous
            // values.
            isAttention.set(false)
        }else{
            // the current user cannot follow themselves
            if (targetId != UserInfo.uid.toString()){
                // Inverted: isAttent false gives true here with the follow label, and a click then
                // sends MASTER_WATCH.
                isAttention.set(!isAttent)
                if (isAttent){
                    attentionTitle.set(activity.getString(R.string.string_topic_attentioned))
                }else{
                    attentionTitle.set(activity.getString(R.string.string_topic_attention))
                }
                color.set(ContextCompat.getColor(activity, R.color.black_common_111111))
            }else{
                isAttention.set(false)
                attentionTitle.set("")
            }

        }
    }

}
