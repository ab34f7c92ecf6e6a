/*
 * Handles JPush custom-message broadcasts. It reads the title, content, extras and message id from
 * the intent extras and passes them to NotificationDispatcher.show. Any other action is ignored.
 */
package com.quanora.user.message.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.jiguang.share.android.utils.Logger

import com.quanora.user.message.NotificationDispatcher

class JpushImplReceiver : BroadcastReceiver() {
    private var notificationManager: NotificationManager? = null
    private val TAG = "JpushImplReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {

        if (null == notificationManager) {
            notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        // A null intent gives a null action, and Kotlin's nullable equals then returns false.
        if (intent?.getAction().equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
            Logger.d(TAG, "接受到推送下来的自定义消息")

            // The !! assumes this action always carries extras; without them this throws.
            val bundle = intent!!.getExtras()!!
            //Notification的标题
            val notifyTitle = bundle.getString("cn.jpush.android.TITLE")
            //Notification的内容
            val notifyContent = bundle.getString("cn.jpush.android.MESSAGE")
            //自定义的附加字段
            val notifyExtras = bundle.getString("cn.jpush.android.EXTRA")
            //取得 messageID
            var msgID = bundle.getString("cn.jpush.android.MSG_ID")

            // Nothing is shown without a context; the four strings may each be null.
            context?.let { NotificationDispatcher.show(it, notifyTitle, notifyContent, msgID, notifyExtras) }

        }
    }
}
