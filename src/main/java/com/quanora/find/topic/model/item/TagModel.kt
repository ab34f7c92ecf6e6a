/*
 * Row model for a topic tag line whose right-hand action exists only in master edit state. addData
 * fills the row and setState switches its state; both recompute isRight from isRightShow and the
 * current state. A right click in edit state either opens topic search and relays the chosen topic
 * to dataCallBack as a string map, or opens the text editor.
 */
package com.quanora.find.topic.model.item

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.view.View
import com.quanora.common.activity.BaseActivity
import com.quanora.find.topic.activity.FindSearchTopicActivity
import com.quanora.find.topic.activity.TopicDetailActivity
import com.quanora.find.topic.activity.TopicEditActivity
import com.quanora.user.richtext.entity.TopicItem

/**
 * The unchecked cast holds because the base class invokes init only with this, which is a
 * TagModel.
 */
class TagModel(private val activity: BaseActivity, init: (TagModel) -> Unit) : BaseTopicModel(activity, init as (BaseTopicModel) -> Unit) {
    var isRight = ObservableBoolean(false)
    var isRightShow = false
    var type = 0//1、2:编辑内容 3:选择话题
    var title = ObservableField<String>("")
    var rightTitle = ObservableField<String>("")
    var content = ""
    /**
     * The default of 30 lasts only until addData, whose count parameter defaults to 0.
     */
    var count = 30
    var topic = ""
    var topicId = ""
    var topicIdList: ArrayList<String>? = null

    fun onRightclick(view: View) {
        if (state == MASTER_EDIT_STATE) {
            if (type == 3) {
                FindSearchTopicActivity.navigate(topic, topicId, topicIdList)
                // The saved callback ignores a null TopicItem; otherwise every field is converted
                // to a String and keyed by the BaseTopicModel constants.
                activity.saveValue("find_topic", { data: TopicItem? ->
                    if (data != null) {
                        dataCallBack.invoke(mapOf(TOPIC_ATTEND_COUNT to data.attendCount.toString(), TOPIC_IMAGE to data.imageUrl, TOPIC_ISWATCH to data.followed.toString(), TOPIC_READCOUNT to data.readCount.toString(),
                                TOPIC to data.topic, TOPIC_ID to data.topicId, TOPIC_URL to data.url))
                    }
                }, true)
            } else if (type == 1 || type == 2) {
                TopicEditActivity.start(content, count, type, activity, TopicDetailActivity.getRequestCode())
            }
        }
    }

    fun addData(isRightShow: Boolean, rightText: String, title: String, type: Int = 0, count: Int = 0, content: String = "", topic: String, list: ArrayList<String>) {
        this.title.set(title)
        this.type = type
        this.content = content
        this.count = count
        this@TagModel.isRightShow = isRightShow
        this.topic = topic
        this.topicIdList = list
        if (state == MASTER_EDIT_STATE) {
            this.isRight.set(this.isRightShow)
            // rightText is stored only when isRightShow is false; for example, addData(true, "x",
            // ...) leaves rightTitle unchanged.
            if (!isRightShow) {
                rightTitle.set(rightText)
            }
        } else {
            this.isRight.set(false)
        }
    }

    override fun setState(state: Int) {
        this.state = state
        if (state == MASTER_EDIT_STATE) {
            this.isRight.set(isRightShow)
        } else {
            this.isRight.set(false)
        }
    }
}
