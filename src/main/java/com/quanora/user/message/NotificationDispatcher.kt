package com.quanora.user.message

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.google.gson.JsonSyntaxException
import com.quanora.common.util.JsonUtils
import com.quanora.user.event.TypedMessage
import com.quanora.user.message.entity.MessageEntity
import org.greenrobot.eventbus.EventBus

/**
 * Turns a custom push message into what the user sees: its extras (a MessageEntity as JSON) say whether it is shown
 * as a notification (notify != 0) and which unread counter (msgCode) grows by how much (badge); the count reaches
 * the main screen as a TypedMessage.
 */
object NotificationDispatcher {
    private const val channelId = "push"

    fun show(context: Context, title: String?, content: String?, msgId: String?, extras: String?) {
        val entity = try {
            extras?.takeIf { it.isNotBlank() }?.let { JsonUtils.fromJsonEntity(it, MessageEntity::class.java) }
        } catch (e: JsonSyntaxException) {
            null
        } ?: MessageEntity()

        if (entity.notify != 0) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(channelId, "推送消息", NotificationManager.IMPORTANCE_DEFAULT))
            }
            val builder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT))
            }
            manager.notify(msgId?.hashCode() ?: 0, builder.build())
        }
        if (entity.msgCode.isNotEmpty()) {
            EventBus.getDefault().post(TypedMessage(entity.badge, entity.msgCode))
        }
    }
}
