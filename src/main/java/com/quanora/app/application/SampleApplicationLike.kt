/*
 * Passes Tinker's ApplicationLike constructor arguments unchanged to DefaultApplicationLike and
 * adds nothing of its own, so all of its behaviour comes from that base class.
 */
package com.quanora.app.application

import android.app.Application
import android.content.Intent
import com.tencent.tinker.loader.app.DefaultApplicationLike

class SampleApplicationLike(application: Application, tinkerFlags: Int,
                            tinkerLoadVerifyFlag: Boolean, applicationStartElapsedTime: Long,
                            applicationStartMillisTime: Long, tinkerResultIntent: Intent)
    : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag,
        applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {

}
