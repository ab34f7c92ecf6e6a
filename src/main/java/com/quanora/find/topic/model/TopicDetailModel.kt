/*
 * Builds and drives the rows of a topic detail screen. It loads a topic from TopicService into
 * curData, and setData turns it into MultiItemModel rows in list. Each row factory gives its row
 * model the current curType and a callback. The callback edits curData or this model's state, then
 * usually calls setData(true), which rebuilds list and pushes it to the TopicDetailActivity
 * adapter. The head row toggles between MASTER_STATE and MASTER_EDIT_STATE, and leaving edit state
 * saves the topic, uploading a picked face image through OSS first. getData must succeed before
 * the row builders run, because they dereference curData with !!.
 */
package com.quanora.find.topic.model

import android.text.TextUtils
import android.widget.Toast
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter.MultiItemModel
import com.quanora.common.extend.toRequestBody
import com.quanora.find.BR
import com.quanora.find.R
import com.quanora.find.service.TopicService
import com.quanora.find.topic.activity.TopicDetailActivity
import com.quanora.find.topic.entity.RelateTopicId
import com.quanora.find.topic.entity.TopicEntity
import com.quanora.find.topic.model.item.BaseTopicModel
import com.quanora.find.topic.model.item.TagModel
import com.quanora.find.topic.model.item.TopicCollectModel
import com.quanora.find.topic.model.item.TopicItemApplyModel
import com.quanora.find.topic.model.item.TopicItemEditModel
import com.quanora.find.topic.model.item.TopicItemFaceModel
import com.quanora.find.topic.model.item.TopicItemHeadModel
import com.quanora.find.topic.model.item.TopicItemModel
import com.quanora.find.topic.model.item.TopicUserModel
import com.quanora.user.callback.BaseCallback
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.oss.OssUploader
import com.quanora.user.richtext.model.UploadModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * activity is cast to TopicDetailActivity on every path that touches the adapter. curType is the
 * view state copied into each row model; it is a var because the head row callback switches it.
 */
class TopicDetailModel(val activity: BaseActivity, private var curType: Int) {

    /**
     * Created on first use and shared by every request this instance sends.
     */
    private val service by lazy { TopicService.create() }
    private val upload by lazy { UploadModel() }

    /**
     * Collapse state of the related-topic rows: 0 shows all rows with no collect row, 1 shows two
     * rows then a collect row, and 2 shows all rows with a collect row after the last. setData
     * sets it to 1 only from 0, so an expanded list stays expanded across rebuilds.
     */
    private var isCollect: Int = 0
    var curData: TopicEntity? = null
    /**
     * Cleared and refilled in place by setData; the same instance goes to the getData listener and
     * to the adapter.
     */
    val list = mutableListOf<MultiItemModel<*>>()
    /**
     * Local path of a newly picked face image, set by the face row callback. When empty, saving
     * skips the upload.
     */
    private var localFacePath = ""

    /**
     * Shows the loading dialog and requests the topic with an empty second argument. With an
     * entity, it stores it, builds the rows and hands list to listener. With a null entity,
     * listener gets list as it stands. On failure, only the dialog is closed and listener is not
     * called.
     */
    fun getData(topicId: String, listener: (List<Any>) -> Unit) {
        activity.showLoadingDialog()
        service.getTopicDetail(topicId, "").enqueue(object : BaseCallback<TopicEntity>(TopicEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: TopicEntity?) {
                activity.dismissProgressDialog()
                entity?.let {
                    curData = it
                    // No adapter push here; the caller receives the rows through listener.
                    setData(false)
                    listener.invoke(list)
                } ?: run {
                    listener.invoke(list)
                }
            }

            override fun onFailure(canceled: Boolean, errorCode: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(canceled, errorCode, call, t)
                activity.dismissProgressDialog()
            }
        })
    }

    /**
     * Posts the editable topic fields as a JSON body. curData must be set. Apart from closing the
     * dialog, the success result is not used.
     */
    private fun saveTopicData() {

        val data = HashMap<String, Any>()
        data["announcement"] = curData!!.announcement
        data["imageUrl"] = curData!!.imageUrl
        data["brief"] = curData!!.brief
        data["topicId"] = curData!!.topicId
        // Only ids are sent; for example, related topics with ids "a" and "b" become
        // relateTopicIds ["a", "b"].
        val relate = mutableListOf<String>()
        curData!!.relateTopics.forEach {
            relate.add(it.topicId)
        }
        data["relateTopicIds"] = relate
        activity.showLoadingDialog()
        service.saveTopic(data.toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: String?) {
                activity.dismissProgressDialog()
            }

            override fun onFailure(canceled: Boolean, errorCode: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(canceled, errorCode, call, t)
                activity.dismissProgressDialog()
            }
        })

    }

    /**
     * Uploads the file at localFacePath. On success, the returned url replaces curData.imageUrl
     * before saveTopicData runs, so the save carries the new image. On failure, a toast is shown
     * and no save request is sent on this path.
     */
    private fun uploadFace() {
        upload.startSingleOssTask(upload.getUpLoadEntity(localFacePath), object : OssUploader.UploadCallback {
            override fun onStart(task: OSSAsyncTask<*>) {
            }

            override fun onSuccess(url: String) {
                curData!!.imageUrl = url
                saveTopicData()
            }

            override fun onFailure(resultMes: String) {
                Toast.makeText(activity, "上传头像失败", Toast.LENGTH_SHORT).show()
            }

        })

    }

    /**
     * Builds a section title row and passes it the ids of the current related topics. Its callback
     * gets a map describing a chosen topic. An empty or missing TOPIC_ID shows an error toast, and
     * an id already present in relateTopics shows a duplicate toast. Otherwise the topic is
     * appended and the rows are rebuilt.
     */
    private fun getTag(flag: Boolean, title: String, subtitle: String, min: Int = 0, max: Int = 0, content: String = "", extra: String = ""): MultiItemModel<*> {
        val model = TagModel(activity) {}
        model.state = curType
        model.topicId = curData!!.topicId
        val relate = arrayListOf<String>()
        curData!!.relateTopics.forEach {
            relate.add(it.topicId)
        }
        model.addData(flag, title, subtitle, min, max, content, extra, relate)
        model.setCallBack { map ->
            if (TextUtils.isEmpty(map?.get(BaseTopicModel.TOPIC_ID))) {
                Toast.makeText(activity, "关联话题 错误", Toast.LENGTH_SHORT).show()
            } else {
                // a non-empty topic id means the map is present
                val data = map!!
                // Duplicates are matched by topicId only.
                if (curData?.relateTopics?.any { item -> item.topicId == data[BaseTopicModel.TOPIC_ID] } == true) {
                    Toast.makeText(activity, "已经关联过改话题了", Toast.LENGTH_SHORT).show()
                } else {
                    val add = RelateTopicId()
                    // Every field must be present in the map, or !! throws. Number fields must be
                    // numeric text, or toInt throws. toBoolean yields true only for "true", in any
                    // letter case.
                    add.attendCount = data[BaseTopicModel.TOPIC_ATTEND_COUNT]!!.toInt()
                    add.imageUrl = data[BaseTopicModel.TOPIC_IMAGE]!!
                    add.isWatch = data[BaseTopicModel.TOPIC_ISWATCH]!!.toBoolean()
                    add.readCount = data[BaseTopicModel.TOPIC_READCOUNT]!!.toInt()
                    add.topic = data[BaseTopicModel.TOPIC]!!
                    add.url = data[BaseTopicModel.TOPIC_URL]!!
                    add.topicId = data[BaseTopicModel.TOPIC_ID]!!
                    curData?.relateTopics?.add(add)

                    // The rebuild shows the new topic row, subject to the collapse rules once
                    // there are three or more related topics.
                    setData(true)
                }
            }
        }
        return MultiItemModel(R.layout.item_topic_tab, BR.tagModel, model)
    }

    /**
     * The callback only records the picked path; the upload waits until the head row leaves edit
     * state.
     */
    private fun getFace(imageUrl: String): MultiItemModel<*> {
        val model = TopicItemFaceModel(activity) { it.addData(imageUrl) }
        model.state = curType
        model.setCallBack {
            // Throws if the map or its PATH entry is null.
            localFacePath = it?.get(BaseTopicModel.PATH)!!
        }
        return MultiItemModel(R.layout.item_topic_face, BR.faceModel, model)
    }

    /**
     * From MASTER_STATE, the callback enters edit state. From MASTER_EDIT_STATE, it returns to
     * MASTER_STATE and starts the save. Any other state is left unchanged, but the rows are still
     * rebuilt.
     */
    private fun getHead(): MultiItemModel<*> {
        val model = TopicItemHeadModel(activity) {}
        model.state = curType
        model.addData()
        model.setCallBack { map ->
            if (curType == BaseTopicModel.MASTER_STATE) {
                curType = BaseTopicModel.MASTER_EDIT_STATE
            } else if (curType == BaseTopicModel.MASTER_EDIT_STATE) {
                //保存数据
                curType = BaseTopicModel.MASTER_STATE
                // With no new image, it saves directly; otherwise uploadFace saves after the
                // upload succeeds.
                if (TextUtils.isEmpty(localFacePath)) {
                    saveTopicData()
                } else {
                    uploadFace()
                }
            }

            // Runs right after the save request is queued, so the rows switch to the new state
            // without waiting for the response.
            setData(true)
        }
        return MultiItemModel<TopicItemHeadModel>(R.layout.item_topic_head, BR.headModel, model)
    }

    /**
     * Has no callback. changeShortDesc and changeAnnouncement later find these rows by their model
     * type to update the text.
     */
    private fun getEdit(content: String, min: Int, max: Int, hint: String = ""): MultiItemModel<*> {
        val model = TopicItemEditModel(activity) {}
        model.state = curType
        model.addData(content, min, max, hint)
        return MultiItemModel<TopicItemEditModel>(R.layout.item_topic_edit, BR.editModel, model)
    }

    /**
     * talkText and readText come from setData, for example attendCount 12 becomes "12" followed by
     * the string_talk text. The callback forwards the target id and operation type to
     * changeUserState.
     */
    private fun getTopic(isWatch: Boolean, topic: String, talkText: String, readText: String, topicId: String): MultiItemModel<*> {
        val model = TopicItemModel(activity) {}
        model.state = curType
        model.addData(isWatch, topic, talkText, readText, topicId)
        model.setCallBack {
            changeUserState(it?.get(BaseTopicModel.TARGET_ID), it?.get(BaseTopicModel.USER_OPER_TYPE))
        }
        return MultiItemModel(R.layout.include_topic_section, BR.topicModel, model)
    }

    /**
     * Row for the topic master, with the same callback routing as topic rows.
     */
    private fun getUser(isAttent: Boolean, nickname: String, subtitle: String, avatar: String, userId: String): MultiItemModel<*> {
        val model = TopicUserModel(activity) {}
        model.state = curType
        model.addData(isAttent, nickname, subtitle, avatar, userId)
        model.setCallBack {
            changeUserState(it?.get(BaseTopicModel.TARGET_ID), it?.get(BaseTopicModel.USER_OPER_TYPE))
        }
        return MultiItemModel(R.layout.item_topic_user, BR.userModel, model)
    }

    /**
     * Shown in place of the master row when the topic has no master; its callback does nothing.
     */
    private fun getApplyUser(): MultiItemModel<*> {
        val model = TopicItemApplyModel(activity) {}
        model.setCallBack { }
        model.state = curType
        return MultiItemModel<TopicItemApplyModel>(R.layout.item_topic_user_apply, BR.applyModel, model)
    }

    /**
     * Each tap flips isCollect between 1 and 2 and rebuilds. The rebuild creates a fresh collect
     * row from the new isCollect.
     */
    private fun getCollect(): MultiItemModel<*> {
        val model = TopicCollectModel(activity) {}
        model.setState(isCollect == 1)
        model.setCallBack {
            isCollect = if (isCollect == 1) 2 else 1
            model.setState(isCollect == 1)
            setData(true)
        }
        return MultiItemModel<TopicCollectModel>(R.layout.item_topic_collect, BR.collectModel, model)
    }

    /**
     * Row order: head, a tag, the category edit, the face tag and face row (edit state only), the
     * announcement tag and edit (2 to 30), the master tag, the master or apply row, the related
     * tag, then the related topics.
     */
    private fun setData(refresh: Boolean) {

        list.clear()

        list.add(getHead())

        list.add(getTag(false, "", activity.getString(R.string.string_all)))

        list.add(getEdit(curData!!.category, 0, 0))

        if (curType == BaseTopicModel.MASTER_EDIT_STATE) {
            list.add(getTag(true, "", activity.getString(R.string.string_face)))

            list.add(getFace(curData!!.imageUrl))
        }

        // The announcement tag and edit both receive the limits 2 and 30.
        list.add(getTag(true, "", activity.getString(R.string.string_gonggao), 2, 30, curData!!.announcement))

        list.add(getEdit(curData!!.announcement, 2, 30, activity.getString(R.string.string_edit_gonggao_hit)))


        list.add(getTag(false, "", activity.getString(R.string.string_gm)))

        if (curData!!.topicMaster != null) {
            list.add(getUser(curData!!.isWatchMaster, curData!!.topicMaster!!.nickname, "", curData!!.topicMaster!!.avatar, curData!!.topicMaster!!.userId.toString()))
        } else {
            list.add(getApplyUser())
        }

        list.add(getTag(false, activity.getString(R.string.string_guanlian), activity.getString(R.string.string_guanlian_topic), 3, 0, "", curData!!.topic))

        // Example with five related topics: isCollect moves from 0 to 1, and the loop adds topics
        // 0 and 1, then the collect row at index 2, and stops. After a tap sets 2, all five rows
        // appear, followed by the collect row. With two topics, isCollect is reset to 0 and both
        // rows appear without a collect row.
        if (curData!!.relateTopics.size > 2) {
            if (isCollect == 0) {
                isCollect = 1
            }
        } else {
            isCollect = 0
        }

        fun topicItem(id: RelateTopicId): MultiItemModel<*> =
                getTopic(id.isWatch, id.topic,
                        id.attendCount.toString() + activity.getString(R.string.string_talk),
                        id.readCount.toString() + activity.getString(R.string.string_read), id.topicId)
        // Index-based so the collapsed case can stop after the second topic.
        for (index in 0 until curData!!.relateTopics.size) {
            val id = curData!!.relateTopics[index]
            when (isCollect) {
                0 -> list.add(topicItem(id))
                1 -> {
                    if (index > 1) {
                        list.add(getCollect())
                        break
                    } else {
                        list.add(topicItem(id))
                    }
                }
                2 -> {
                    list.add(topicItem(id))
                    if (index == curData!!.relateTopics.size - 1) {
                        list.add(getCollect())
                    }
                }
            }
        }
        // Only callback-driven rebuilds push to the adapter; the first load leaves that to the
        // getData listener.
        if (refresh) {
            (activity as TopicDetailActivity).adapter.setData(list)
        }

    }

    /**
     * Dispatches on opType. A null or unmatched opType changes nothing.
     */
    private fun changeUserState(targetId: String?, opType: String?) {
        var i = -1
        when (opType) {
            // Removal is local only; no request is sent. The first matching topic row is removed
            // from the adapter and then from list at the same index, so both stay aligned. The
            // collect row is not recomputed.
            BaseTopicModel.TOPIC_REMOVE -> {
                for (item in list) {
                    if (item.layoutRes == R.layout.include_topic_section && (item.data as TopicItemModel).topicId == targetId) {
                        i = list.indexOf(item)
                        (activity as TopicDetailActivity).adapter.removeIndex<Any>(i)
                        break
                    }
                }
                if (i != -1) {
                    list.removeAt(i)
                }
                // The loop keeps overwriting relateIndex, so the last related topic with that id
                // is removed.
                var relateIndex = -1
                curData?.relateTopics?.let { topics ->
                    for (topic in topics) {
                        if (topic.topicId == targetId) {
                            relateIndex = topics.indexOf(topic)
                        }
                    }
                }
                if (relateIndex != -1) {
                    curData?.relateTopics?.removeAt(relateIndex)
                }
            }
            // The response callbacks arrive later, so the optimistic loop below has already run
            // when onFailure undoes it.
            BaseTopicModel.MASTER_WATCH -> {
                // Local state changes at once without waiting for the response. A failed request
                // puts the local change back. optType 1 follows and 2 unfollows.
                service.setAttentionUser(mapOf("userId" to targetId, "optType" to 1).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: String?) {
                                Toast.makeText(activity, activity.getString(R.string.string_attention_success), Toast.LENGTH_SHORT).show()
                            }

                            override fun onFailure(canceled: Boolean, errorCode: Int, call: Call<ResponseBody>, t: Throwable) {
                                // Resets every master row, not only the one tapped.
                                list.filter { it.layoutRes == R.layout.item_topic_user }.forEach { (it.data as TopicUserModel).apply { isAttent = false; setState(curType) } }
                                curData?.isWatchMaster = false
                            }

                        })
                for (item in list) {
                    if (item.layoutRes == R.layout.item_topic_user) {
                        (item.data as TopicUserModel).isAttent = true
                        item.data.setState(curType)
                        curData?.isWatchMaster = true
                    }
                }
            }
            // Mirror of MASTER_WATCH: it unfollows with optType 2, sets the rows to not followed
            // at once, and restores them on failure.
            BaseTopicModel.MASTER_UNWATCH -> {
                service.setAttentionUser(mapOf("userId" to targetId, "optType" to 2).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: String?) {
                                Toast.makeText(activity, activity.getString(R.string.string_attention_click_success), Toast.LENGTH_SHORT).show()
                            }

                            override fun onFailure(canceled: Boolean, errorCode: Int, call: Call<ResponseBody>, t: Throwable) {
                                list.filter { it.layoutRes == R.layout.item_topic_user }.forEach { (it.data as TopicUserModel).apply { isAttent = true; setState(curType) } }
                                curData?.isWatchMaster = true
                            }

                        })
                for (item in list) {
                    if (item.layoutRes == R.layout.item_topic_user) {
                        (item.data as TopicUserModel).isAttent = false
                        item.data.setState(curType)
                        curData?.isWatchMaster = false
                    }
                }
            }
            // Follows a related topic. Only rows and related topics whose id equals targetId
            // change. On success, a null targetId is reported as the text "null".
            BaseTopicModel.TOPIC_WATCH -> {
                service.setAttentionTopic(mapOf("topicId" to targetId, "optType" to 1).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: String?) {
                                Toast.makeText(activity, activity.getString(R.string.string_attention_success), Toast.LENGTH_SHORT).show()
                                UserLogReporter.reportTopicUnfollow(targetId.toString())
                            }

                            override fun onFailure(canceled: Boolean, errorCode: Int, call: Call<ResponseBody>, t: Throwable) {
                                // Undoes the optimistic change made by the loops below for the
                                // matching topic only.
                                list.filter { it.layoutRes == R.layout.include_topic_section && (it.data as TopicItemModel).topicId == targetId }
                                        .forEach { (it.data as TopicItemModel).apply { isAttent = false; setState(curType) } }
                                curData?.relateTopics?.filter { it.topicId == targetId }?.forEach { it.isWatch = false }
                            }

                        })
                // Updates the visible row models first, then the matching entries in curData.
                for (item in list) {
                    if (item.layoutRes == R.layout.include_topic_section) {
                        val model = item.data as TopicItemModel
                        if (targetId == model.topicId) {
                            model.isAttent = true
                            model.setState(curType)
                        }
                    }
                }
                curData?.relateTopics?.let {
                    for (topic in it) {
                        if (topic.topicId == targetId) {
                            topic.isWatch = true
                        }
                    }
                }
            }
            // Mirror of TOPIC_WATCH with optType 2: it sets the match to not followed and sets it
            // back on failure.
            BaseTopicModel.TOPIC_UNWATCH -> {
                service.setAttentionTopic(mapOf("topicId" to targetId, "optType" to 2).toRequestBody())
                        .enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: String?) {
                                Toast.makeText(activity, activity.getString(R.string.string_attention_click_success), Toast.LENGTH_SHORT).show()
                            }

                            override fun onFailure(canceled: Boolean, errorCode: Int, call: Call<ResponseBody>, t: Throwable) {
                                list.filter { it.layoutRes == R.layout.include_topic_section && (it.data as TopicItemModel).topicId == targetId }
                                        .forEach { (it.data as TopicItemModel).apply { isAttent = true; setState(curType) } }
                                curData?.relateTopics?.filter { it.topicId == targetId }?.forEach { it.isWatch = true }
                            }

                        })
                for (item in list) {
                    if (item.layoutRes == R.layout.include_topic_section) {
                        val model = item.data as TopicItemModel
                        if (targetId == model.topicId) {
                            model.isAttent = false
                            model.setState(curType)
                        }
                    }
                }
                curData?.relateTopics?.let {
                    for (topic in it) {
                        if (topic.topicId == targetId) {
                            topic.isWatch = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates curData.brief and every edit row whose model type is 1. Nothing is sent until the
     * head row saves.
     */
    fun changeShortDesc(content: String) {
        curData?.brief = content
        for (item in list) {
            if (item.layoutRes == R.layout.item_topic_edit) {
                val data = item.data as TopicItemEditModel
                if (data.type == 1) {
                    data.content.set(content)
                    data.setState(curType)
                }
            }
        }
    }

    /**
     * Same as changeShortDesc, for curData.announcement and edit rows whose model type is 2.
     */
    fun changeAnnouncement(content: String) {
        curData?.announcement = content
        for (item in list) {
            if (item.layoutRes == R.layout.item_topic_edit) {
                val data = item.data as TopicItemEditModel
                if (data.type == 2) {
                    data.content.set(content)
                    data.setState(curType)
                }
            }
        }
    }
}
