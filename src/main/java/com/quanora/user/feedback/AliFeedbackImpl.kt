/*
 * Thin wrapper over the Alibaba FeedbackAPI: init registers the application with an app key and
 * secret, and openFeedback launches the SDK's feedback screen.
 */
package com.quanora.user.feedback

import android.app.Application

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI

class AliFeedbackImpl {

    fun init(application: Application) {
        FeedbackAPI.init(application, "YOUR_APP_KEY", "YOUR_APP_SECRET")
    }

    fun openFeedback() {
        FeedbackAPI.openFeedbackActivity()
    }
}
