package com.quanora.message.model

import android.databinding.ObservableLong
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.message.R
import com.quanora.message.fragment.MessageFragment
import com.quanora.message.model.include.HorizontalScrollViewModel
import com.quanora.message.service.MessageApiService
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.info.MessageCounter
import com.quanora.user.info.MessageType
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * The message tab: one row per message type, each showing its unread count from MessageCounter.
 */
class MessageModel(val fragment: MessageFragment) : ObservableModel() {

    private val service: MessageApiService by lazy { MessageApiService.create() }

    val remind = createItem(MessageType.REMIND, R.drawable.icon_message_remind, MessageCounter.remindCount)
    val comment = createItem(MessageType.COMMENT, R.drawable.icon_message_comment, MessageCounter.commentCount)
    val forward = createItem(MessageType.FORWARD, R.drawable.icon_message_forward, MessageCounter.forwardCount)
    val praise = createItem(MessageType.PRAISE, R.drawable.icon_message_praise, MessageCounter.praiseCount)
    val notify = createItem(MessageType.NOTIFY, R.drawable.icon_message_notify, MessageCounter.notifyCount)
    val letter = createItem(MessageType.LETTER, R.drawable.icon_message_letter, MessageCounter.letterCount)

    private val items = listOf(remind, comment, forward, praise, notify, letter)

    private fun createItem(type: MessageType, @DrawableRes icon: Int, count: ObservableLong): HorizontalScrollViewModel {
        val item = HorizontalScrollViewModel(type, ContextCompat.getDrawable(fragment.requireContext(), icon), count)
        // The read button marks its own type read.
        item.readClickListener = { readMessage(it) }
        return item
    }

    /**
     * Called with the row's type when a row is tapped.
     */
    fun setContentClickListener(listener: (MessageType) -> Unit) {
        items.forEach { it.contentClickListener = listener }
    }

    /**
     * Clears the type's unread count here and on the server, and closes its row.
     */
    fun readMessage(type: MessageType) {
        items.firstOrNull { it.messageType == type }?.close()
        MessageCounter.clearCount(type)
        service.readMessage(mapOf("type" to type.name.lowercase()).toRequestBody())
                .enqueue(object : RetrofitCallback<JSONObject>(JSONObject::class.java) {
                    override fun onSuccess(call: Call<ResponseBody>, json: JSONObject, data: JSONObject?) {
                    }
                })
    }

    /**
     * Fetches the unread count of every type (keys remind, comment, forward, praise, notify,
     * letter) into MessageCounter; a type the answer leaves out keeps its count.
     */
    fun getUnReadCount() {
        service.unReadCount().enqueue(object : RetrofitCallback<JSONObject>(JSONObject::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, json: JSONObject, data: JSONObject?) {
                data ?: return
                MessageType.values().forEach {
                    val key = it.name.lowercase()
                    if (data.has(key)) {
                        MessageCounter.updateCount(it, data.optLong(key), false)
                    }
                }
            }
        })
    }
}
