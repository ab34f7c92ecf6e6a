/*
 * Builds and sends a registration request from the phone number, verification code, optional
 * invite code and password held by its sub-models, then routes the outcome back to the activity.
 * The init block sets the verification model's type to "2" and sets the password hint before any
 * call to register. On success the returned token is saved and the activity moves on to user
 * creation. On failure, one server code opens a dialog leading to login, and any other code shows
 * the error message as a toast.
 */
package com.quanora.user.login.register.model

import android.text.TextUtils
import android.widget.Toast
import com.quanora.common.application.BaseApplication
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.toJsonString
import com.quanora.common.extend.toRequestBody
import com.quanora.user.R
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.AppConstants
import com.quanora.user.common.CommondResult
import com.quanora.user.info.UserInfo
import com.quanora.user.login.LoginService
import com.quanora.user.login.commond.dialog.TipsDialog
import com.quanora.user.login.commond.model.IdentiCodeModel
import com.quanora.user.login.commond.model.PasswordModel
import com.quanora.user.login.register.RegisterActivity
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class RegisterActivityModel(val activity: RegisterActivity) {
    private val service: LoginService by lazy {
        LoginService.createService()
    }
    val passwordModel: PasswordModel by lazy { PasswordModel() }
    val identifyModel: IdentiCodeModel by lazy { IdentiCodeModel(activity) }
    /**
     * Null or empty means there is no invite code, and register adds the field only when it is
     * non-empty.
     */
    var inviteCode: String? = ""

    init {
        identifyModel.type="2"
        passwordModel.hitText.set(activity.getString(R.string.string_login_set_password))
    }

    fun register() {
        val jsonObject = JSONObject()
        jsonObject.put("mobile", identifyModel.getAccountText())
        if (!TextUtils.isEmpty(inviteCode ?: "")) {
            jsonObject.put("inviteCode", inviteCode ?: "")
        }
        jsonObject.put("verificationsCode", identifyModel.getIdentiCode())
        activity.showLoadingDialog()
        // The password is sent as a separate JSON string argument, apart from the request body
        // with the other fields. The loading dialog shown just before is dismissed on both the
        // success and the failure path.
        service.register(jsonObject.toRequestBody(), mapOf("password" to passwordModel.getPassword()).toJsonString()).enqueue(object : BaseCallback<CommondResult>(CommondResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: CommondResult?) {
                activity.dismissProgressDialog()
                // If the parsed result is null, the dialog is still dismissed, but no token is
                // stored and no navigation happens.
                result?.apply {
                    UserInfo.saveToken(this.word)
                    UserInfo.saveLoginWay("Password")
                    activity.openCreateUser()
                }
            }

            override fun onFailure(isLocal: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                super.onFailure(isLocal, code, call, e)
                activity.dismissProgressDialog()
                // When the code matches AppConstants.inviteInvalidCode, a tip dialog is shown.
                // Confirming it starts the login activity, and cancelling does nothing.
                if (code == AppConstants.inviteInvalidCode) {
                    TipsDialog(activity, activity.getString(R.string.string_login_had_register), object : DialogCallback {
                        override fun onSure() {
                            BaseApplication.getInstance().startLoginActivity(null)
                        }

                        override fun onCancel() {
                        }
                    }).show()
                } else {
                    Toast.makeText(activity, e.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
