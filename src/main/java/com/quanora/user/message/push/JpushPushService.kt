/*
 * Puts PushService on top of the JPush SDK by forwarding each call to JPushInterface with the
 * Application. Debug mode is switched on only for debuggable apps, and resuming only happens when
 * push is stopped.
 */
package com.quanora.user.message.push

import android.app.Application

import cn.jpush.android.api.JPushInterface

import com.quanora.user.utils.DeviceInfo

class JpushPushService: PushService {

    override fun init(context: Application, debug: Boolean) {
        if (DeviceInfo.isDebuggable(context)) {                    //以下两行是Jpush的
            JPushInterface.setDebugMode(debug)            //仅仅用于调试
        }
        JPushInterface.init(context)               //启动极光推送服务
    }

    override fun getRegistrationId(context: Application): String {
        return JPushInterface.getRegistrationID(context)
    }

    override fun resumePush(context: Application) {
        // Resuming is skipped when JPush reports it is still running, so repeated calls do
        // nothing.
        val stopped = JPushInterface.isPushStopped(context)
        if(stopped) {
            JPushInterface.resumePush(context)
        }
    }
}
