/*
 * Classifies server error codes and exceptions for the Retrofit callbacks, posting a TextHolder on
 * the default EventBus for the listed account and session codes.
 */
package com.quanora.user.callback

import com.quanora.common.model2.TextHolder
import com.quanora.user.common.AppConstants

import org.greenrobot.eventbus.EventBus

object ErrorHandler {

    /**
     * Posts the message on the event bus when the code is one of the handled error codes.
     */
    fun handleErrorCode(code: Int, message: String): Boolean {
        // A code not listed here falls through and returns false, so the caller must surface that
        // error itself.
        when (code) {
            AppConstants.unauthorizedCode,
            AppConstants.forbiddenCode,
            AppConstants.codeErrorCode,
            AppConstants.codeLimitCode,
            AppConstants.tokenInvalidCode,
            AppConstants.passwordErrorCode,
            AppConstants.accountNotFoundCode,
            AppConstants.accountBannedCode,
            AppConstants.accountLockedCode,
            AppConstants.sessionTimeout -> {
                EventBus.getDefault().post(TextHolder(message))
                return true
            }
        }
        return false
    }

    /**
     * The callbacks use this as the handled flag for exceptions, and only a NullPointerException
     * counts.
     */
    fun isNullPointer(t: Throwable): Boolean {
        if (t is NullPointerException) {
            return true
        }
        return false
    }
}
