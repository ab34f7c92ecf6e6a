// Stand-in for JPush (cn.jpush.android, not served): keeps a registration id and the stopped state on the device;
// a custom message that reaches it goes to the app as the broadcast the real SDK sends (MESSAGE_RECEIVED).
package cn.jpush.android.api

import android.content.Context
import android.content.Intent
import android.util.Log
import java.util.UUID

object JPushInterface {
    const val ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED"
    const val EXTRA_TITLE = "cn.jpush.android.TITLE"
    const val EXTRA_MESSAGE = "cn.jpush.android.MESSAGE"
    const val EXTRA_EXTRA = "cn.jpush.android.EXTRA"
    const val EXTRA_MSG_ID = "cn.jpush.android.MSG_ID"

    private const val PREFS = "jpush_standin"
    private const val KEY_REGISTRATION_ID = "registration_id"
    private const val KEY_STOPPED = "stopped"

    private var debug = false
    private var initialized = false

    fun setDebugMode(debug: Boolean) {
        this.debug = debug
    }

    /** Starts the push service: the device gets its registration id on the first start. */
    fun init(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply()
        }
        initialized = true
        if (debug) Log.d("JPush", "init, registration id " + getRegistrationID(context))
    }

    /** "" until init has run once on this device. */
    fun getRegistrationID(context: Context): String =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "") ?: ""

    fun isPushStopped(context: Context): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_STOPPED, false)

    fun resumePush(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, false).apply()
    }

    /**
     * A custom message from the push server reaches the device: unless push is stopped or was never started,
     * it is broadcast to the app's receivers of MESSAGE_RECEIVED. Returns whether it was delivered.
     */
    fun receiveCustomMessage(context: Context, title: String?, message: String?, extras: String?, msgId: String): Boolean {
        if (!initialized || isPushStopped(context)) return false
        context.sendBroadcast(Intent(ACTION_MESSAGE_RECEIVED)
                .setPackage(context.packageName)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extras)
                .putExtra(EXTRA_MSG_ID, msgId))
        return true
    }
}
