/*
 * Holds app-wide constants on one singleton: bundle keys, sentinel and response codes, two error
 * texts, screen class names and network timeouts. The response codes mix the standard HTTP
 * statuses 200, 401 and 403 with six-digit codes starting 400 or 500.
 */
package com.quanora.user.common

object AppConstants {

    private val fromKey = "from"

    val inviteCodeKey = "invite_code"

    /**
     * These sentinels are negative, so they can never equal any of the positive response codes
     * below.
     */
    val noneCode = -1

    private val dataErrorMessage = "非常抱歉，数据出错了~"

    val cancelCode = -2

    private val dataErrorNotice = "非常抱歉，数据出错了~~"

    val successCode = 200

    val unauthorizedCode = 401

    val forbiddenCode = 403

    private val serviceErrorCode = 500005

    val sessionTimeout = 900000

    val tokenInvalidCode = 400023

    val accountLockedCode = 500014

    val accountBannedCode = 500013

    val passwordErrorCode = 500009

    val accountNotFoundCode = 500010

    val phoneUsedCode = 400007

    val phoneInvalidCode = 400006

    val codeExpiredCode = 400008

    val inviteInvalidCode = 400015

    val userExistCode = 400033

    val codeErrorCode = 400009

    val codeLimitCode = 400010

    private val systemErrorCode = 500000

    /**
     * These are fully qualified class names kept as plain strings, so the compiler will not catch
     * it if those classes are moved or renamed.
     */
    private val loginActivityName = "com.quanora.user.login.login.LoginActivity"

    private val forgetPasswordActivityName = "com.quanora.user.login.forget.ForgetPasswordActivity"

    private val inviteCodeActivityName = "com.quanora.user.login.invite.InviteCodeActivity"

    private val registerActivityName = "com.quanora.user.login.register.RegisterActivity"

    private val createUserActivityName = "com.quanora.user.login.register.CreateUserActivity"

    val connectTimeout = 30L
    val readTimeout = 30L
    val writeTimeout = 30L
}
