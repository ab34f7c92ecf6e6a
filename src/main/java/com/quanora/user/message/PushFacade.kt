/*
 * A singleton PushService that forwards each method it overrides, unchanged, to a single
 * JpushPushService.
 */
package com.quanora.user.message

import android.app.Application
import com.quanora.user.message.push.JpushPushService
import com.quanora.user.message.push.PushService

object PushFacade : PushService {

    /**
     * Built on first use, so no JpushPushService exists until one of the forwarding methods runs.
     */
    private val pushImpl: PushService by lazy { JpushPushService() }

    override fun init(application: Application, enable: Boolean) = pushImpl.init(application, enable)
    override fun getRegistrationId(application: Application) = pushImpl.getRegistrationId(application)
    override fun resumePush(application: Application) = pushImpl.resumePush(application)
}
