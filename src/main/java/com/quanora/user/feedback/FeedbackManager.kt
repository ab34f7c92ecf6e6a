/*
 * Singleton entry point that forwards init and openFeedback to one lazily created AliFeedbackImpl.
 * openFeedback does not call init itself.
 */
package com.quanora.user.feedback

import android.app.Application

object FeedbackManager {

    val impl: AliFeedbackImpl by lazy {
        AliFeedbackImpl()
    }

    fun init(application: Application) {
        impl.init(application)
    }

    fun openFeedback() {
        impl.openFeedback()
    }
}
