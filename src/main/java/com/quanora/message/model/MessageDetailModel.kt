/*
 * Loads one category of message list, chosen by the type string, and turns each server record into
 * a MessageItemDetailModel whose observable fields a bound view reads. getMessageData picks the
 * endpoint for that type, sends page p, and hands the response to one of two callback builders:
 * notify records go through getNotifyCallBack, and the other four types go through
 * getMessageCallBack. Both callbacks store the page and total page count in the shared pageInfo,
 * pass the built list to the caller's result, and then clear the counter for this type. On failure
 * or a null entity they pass null instead. getTestData builds local items without any request.
 */
package com.quanora.message.model

import com.quanora.common.extend.formatDate
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.message.entity.MessageEntity
import com.quanora.message.entity.NotifyEntity
import com.quanora.message.service.MessageApiService
import com.quanora.user.callback.BaseCallback
import com.quanora.user.info.MessageCounter
import com.quanora.user.info.MessageType
import com.quanora.user.service.PageInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import java.util.Date

/**
 * type must equal one of the five MessageType type strings for getMessageData to send a request,
 * and it also decides which fields each item fills.
 */
class MessageDetailModel(val type: String) : ObservableModel() {
    val service: MessageApiService by lazy { MessageApiService.create() }
    /**
     * One PageInfo is shared by every page this instance loads, and each successful response
     * overwrites it.
     */
    val pageInfo: PageInfo by lazy { PageInfo() }

    /**
     * Builds 11 items, since 0..10 includes both ends, all with fixed texts. Notify items get
     * title, content, time and image. The others get user fields, with praise true only for the
     * praise type. Only the first item gets cardDetail, and outside the notify branch only the
     * second gets cardImage.
     */
    fun getTestData(): MutableList<MessageItemDetailModel> {
        val list = arrayListOf<MessageItemDetailModel>()
        for (i in 0..10) {
            val model = MessageItemDetailModel(null, null)
            if (type == MessageType.NOTIFY.type) {
                model.cardTitle.set("认证通知")
                model.cardContent.set("你快来看看，这个是你要看的内容，你快来看看，\n个是你要看的内容你快来看看，这个是你要看的\n内容你快来看看，这个是你要看的内容你快来看看\n这个是你要看的内容你快来看看......")
                model.time.set(Date().formatDate("MM月dd日HH:mm"))
                if (i == 0) {
                    model.cardDetail.set("手机版大逃杀游戏，猎杀敌人，今晚吃鸡")
                }
                model.cardImage.set("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
            } else {
                model.praise.set(type == MessageType.PRAISE.type)
                model.nick.set("测试用户${i + 1}")
                model.summary.set("测试@xxx的摘要[图片][图片]")
                model.time.set(Date().formatDate("MM-dd  HH:mm"))
                model.face.set("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
                model.cardTitle.set("@测试用户")
                model.cardContent.set("手机版大逃杀游戏，猎杀敌人，今晚吃鸡")
                if (i == 0) {
                    model.cardDetail.set("手机版大逃杀游戏，猎杀敌人，今晚吃鸡")
                }
                if (i == 1) {
                    model.cardImage.set("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
                }
            }

            list.add(model)
        }
        return list
    }

    /**
     * Every type sends p as the page number with pageSize 10. If type matches none of the
     * branches, no request is sent and result is never called. result gets null both on failure
     * and on a null entity, so the argument alone does not tell the two apart.
     */
    fun getMessageData(p:Int, result: (list: MutableList<Any>?) -> Unit) {
        when (type) {
            MessageType.REMIND.type -> {
                service.remindList(mapOf(Pair("page", p), Pair("pageSize", 10)).toRequestBody())
                        .enqueue(getMessageCallBack(result))
            }
            MessageType.COMMENT.type -> {
                service.commentList(mapOf(Pair("page", p), Pair("pageSize", 10)).toRequestBody())
                        .enqueue(getMessageCallBack(result))
            }
            MessageType.PRAISE.type -> {
                service.praiseList(mapOf(Pair("page", p), Pair("pageSize", 10)).toRequestBody())
                        .enqueue(getMessageCallBack(result))
            }
            MessageType.FORWARD.type -> {
                service.forwardList(mapOf(Pair("page", p), Pair("pageSize", 10)).toRequestBody())
                        .enqueue(getMessageCallBack(result))
            }
            // Notify responses use a different entity class, so only this branch uses
            // getNotifyCallBack.
            MessageType.NOTIFY.type -> {
                service.notifyList(mapOf(Pair("page", p), Pair("pageSize", 10)).toRequestBody())
                        .enqueue(getNotifyCallBack(result))
            }
        }
    }

    /**
     * Each Message becomes an item that keeps the record in messageBean. Nick, face and vip come
     * from the operator, and the card fields show the original article.
     */
    private fun getMessageCallBack(result: (list: MutableList<Any>?) -> Unit): BaseCallback<MessageEntity> {
        return object : BaseCallback<MessageEntity>(MessageEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: MessageEntity?) {
                if (entity == null) {
                    result.invoke(null)
                } else {
                    // Page info is stored before the list is delivered, so a result handler that
                    // reads pageInfo already sees this page.
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    val list = arrayListOf<Any>()
                    entity.list.forEach {
                        val model = MessageItemDetailModel(it, null)
                        model.praise.set(type == MessageType.PRAISE.type)
                        model.nick.set(it.operator.nickname)
                        model.summary.set(it.infoContent)
                        model.face.set(it.operator.avatar)
                        // vip is true only when userGroupType is exactly 3.
                        model.vip.set(it.operator.userGroupType == 3)
                        // The pattern gives month-day, two spaces, then 24-hour time.
                        model.time.set(Date(it.gmtCreate).formatDate("MM-dd  HH:mm"))
                        model.cardTitle.set("@" + it.originArticleMessage.nickname)
                        model.cardContent.set(it.originArticleMessage.summary)
                        model.cardImage.set(it.originArticleMessage.imageUrl)
                        list.add(model)
                    }
                    result.invoke(list)
                    // The counter for this type is cleared only after a non-null entity has been
                    // mapped and delivered, and never on failure.
                    MessageCounter.clearCount(type)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                // The base failure handling runs before the caller receives null.
                super.onFailure(flag, code, call, t)
                result.invoke(null)
            }
        }
    }


    /**
     * Notify items keep the record in notifyEntity and leave nick, face, time, summary, praise and
     * vip unset, so a view bound to those fields sees empty values.
     */
    private fun getNotifyCallBack(result: (list: MutableList<Any>?) -> Unit): BaseCallback<NotifyEntity> {
        return object : BaseCallback<NotifyEntity>(NotifyEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: NotifyEntity?) {
                if (entity == null) {
                    result.invoke(null)
                } else {
                    pageInfo.setPageInfo(entity.page, entity.totalPage)
                    val list = arrayListOf<Any>()
                    entity.list.forEach {
                        val model = MessageItemDetailModel(null, it)
                        model.cardTitle.set(it.infoType)
                        model.cardContent.set(it.content)
                        model.cardImage.set(it.icon)
                        // When jumpUrl is empty, cardDetail stays unset and holds null rather than
                        // an empty string.
                        if (it.jumpUrl.isNotEmpty()) {
                            model.cardDetail.set(it.jumpUrl)
                        }
                        list.add(model)
                    }
                    result.invoke(list)
                    MessageCounter.clearCount(type)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, code, call, t)
                result.invoke(null)
            }
        }
    }
}
