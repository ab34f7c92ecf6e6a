/*
 * Drives the password-reset request for ForgetPasswordActivity. It owns the account/SMS-code model
 * and the password model that the activity binds to its layout, and submitPasswordReset sends
 * their current values to LoginService. The result is routed back to the activity. On success the
 * activity is finished. When the server returns AppConstants.phoneUsedCode, the user is sent
 * toward the invite or registration flow.
 */
package com.quanora.user.login.forget

import android.widget.Toast
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.toJsonString
import com.quanora.common.extend.toRequestBody
import com.quanora.user.R
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.AppConstants
import com.quanora.user.common.CommondResult
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.UserInfo
import com.quanora.user.login.LoginService
import com.quanora.user.login.commond.dialog.TipsDialog
import com.quanora.user.login.commond.model.IdentiCodeModel
import com.quanora.user.login.commond.model.PasswordModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class ForgetActivityModel(val activity: ForgetPasswordActivity) {
    private val service : LoginService by lazy { LoginService.createService() }
    val passwordModel : PasswordModel by lazy { PasswordModel() }
    val identiModel by lazy { IdentiCodeModel(activity) }

    /**
     * Reading identiModel here forces its lazy creation together with this object, so its type is
     * set before any view binds to it or sends a code.
     */
    init {
        identiModel.type = "3"
    }

    fun submitPasswordReset() {
        // The mobile number, SMS code and type travel in the request body, while the password goes
        // as a separate JSON string argument.
        val temp = hashMapOf<String, Any?>()
        temp.put("mobile", identiModel.getAccountText())
        temp.put("sms", identiModel.getIdentiCode())
        temp.put("type", 3)
        // Both callback paths below dismiss the progress dialog before showing anything else.
        activity.showLoadingDialog()
        service.resetPassword(temp.toRequestBody(), mapOf("password" to passwordModel.passwordText.get()).toJsonString()).enqueue(object : BaseCallback<CommondResult>(CommondResult::class.java){
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: CommondResult?) {
                activity.dismissProgressDialog()
                // Stored user data is cleared before finishing, so a later login starts without
                // the old session.
                UserInfo.clearUserInfo()
                activity.finish()
                Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show()
            }
            override fun onFailure(recovery: Boolean, errorCode: Int, call: Call<ResponseBody>, t: Throwable) {
                // Base handling runs first, then the error code picks between the tips dialog and
                // a plain toast of the throwable's message.
                super.onFailure(recovery, errorCode, call, t)
                activity.dismissProgressDialog()
                if (errorCode == AppConstants.phoneUsedCode) {
                    TipsDialog(activity, activity.getString(R.string.string_login_has_not_register), object: DialogCallback{
                        override fun onCancel() {

                        }

                        override fun onSure() {
                            // With issuedInvite equal to 1 the invite-code screen opens first;
                            // otherwise registration opens directly with an empty invite code.
                            if (ExtraInfo.issuedInvite == 1) {
                                //send to input page
                                activity.navigateToInvite()
                            } else {
                                activity.prefixKey("")
                            }
                        }
                    }).show()
                } else {
                    Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

}
