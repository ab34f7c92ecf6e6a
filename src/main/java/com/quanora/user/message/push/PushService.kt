/*
 * Contract for a push provider: start it, read its registration id, resume it.
 */
package com.quanora.user.message.push

import android.app.Application

interface PushService {

    fun init(context: Application, debug: Boolean)

    fun getRegistrationId(context: Application): String
    /**
     * 唤醒推送
     */
    fun resumePush(context: Application)

}
