package com.quanora.user.gsyvideoplayer.listener

import android.annotation.TargetApi
import android.os.Build
import android.transition.Transition

/**
 * A Transition.TransitionListener with empty callbacks, so a caller overrides only the ones it needs.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
open class TransitionAdapter : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
