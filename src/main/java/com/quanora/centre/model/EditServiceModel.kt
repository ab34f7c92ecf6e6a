/*
 * Wraps three account-editing requests: sending an SMS code, binding a mobile number and changing
 * the password. Each method follows the same sequence on its activity. It shows a loading dialog
 * and enqueues the request. On success it dismisses the dialog and runs the caller's no-argument
 * callback. On failure it runs the base handling, dismisses the dialog and toasts the exception
 * message when it is non-empty. The server's parsed result is never passed to the caller, so the
 * callback only signals that the request succeeded.
 */
package com.quanora.centre.model

import android.text.TextUtils
import android.widget.Toast
import com.quanora.centre.activity.AccountEditActivity
import com.quanora.centre.service.CentreService
import com.quanora.common.extend.toRequestBody
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.CommondResult
import com.quanora.user.login.LoginService
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class EditServiceModel(val activity: AccountEditActivity) {

    /**
     * Two lazily built services: CentreService for account changes, LoginService for sending SMS
     * codes.
     */
    private val service: CentreService by lazy { CentreService.create() }
    private val smsService: LoginService by lazy { LoginService.createService() }
    /**
     * The mobile is passed through unchecked, together with the fixed second argument "4". On
     * success a short toast confirms that the code was sent before the callback runs.
     */
    fun sendSms(mobile: String, callback: () -> Unit) {
        activity.showLoadingDialog()
        smsService.sendSms(mobile, "4").enqueue(object : BaseCallback<CommondResult>(CommondResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: CommondResult?) {
                activity.dismissProgressDialog()
                Toast.makeText(activity, "已发送验证码", Toast.LENGTH_SHORT).show()
                callback()
            }

            // The dialog is dismissed on both paths. Without this the loading dialog would stay up
            // after a failed request.
            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                super.onFailure(flag, code, call, e)
                activity.dismissProgressDialog()
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(activity, e.message!!, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Sends the mobile and the received SMS code as a map turned into a request body by
     * toRequestBody.
     */
    fun bingdingMobile(mobile: String, sms: String, callback: () -> Unit) {
        activity.showLoadingDialog()
        service.bingdingMobile(mapOf("mobile" to mobile, "sms" to sms).toRequestBody()).enqueue(object : BaseCallback<CommondResult>(CommondResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: CommondResult?) {
                activity.dismissProgressDialog()
                callback()
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                super.onFailure(flag, code, call, e)
                activity.dismissProgressDialog()
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(activity, e.message!!, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Both passwords go in one request body, keyed by name, so argument order matters only at the
     * call site.
     */
    fun changePassword(newPassword: String, oldPassword: String, callback: () -> Unit) {
        activity.showLoadingDialog()
        service.changePassword(mapOf("newPassword" to newPassword, "oldPassword" to oldPassword).toRequestBody()).enqueue(object : BaseCallback<CommondResult>(CommondResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: CommondResult?) {
                activity.dismissProgressDialog()
                callback()
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                super.onFailure(flag, code, call, e)
                activity.dismissProgressDialog()
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(activity, e.message!!, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }


}
