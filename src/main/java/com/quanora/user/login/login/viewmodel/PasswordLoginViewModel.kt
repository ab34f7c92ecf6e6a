/*
 * Logs in with phone number and password for a fragment, sending the password as a separate JSON
 * string alongside the request body. The two lazy models hold the form input, and the fragment's
 * loading indicator brackets the single request. On success the token is saved, and the user
 * either goes to the main screen or to profile creation, depending on the response. Known failure
 * codes open dialogs that lead to the register, invite-code or forgot-password screens, and any
 * other failure shows a toast.
 */
package com.quanora.user.login.login.viewmodel

import android.widget.Toast
import com.quanora.common.application.BaseApplication
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.toJsonString
import com.quanora.common.extend.toRequestBody
import com.quanora.common.logreport.context.DeviceInfoUtils
import com.quanora.common.model.ObservableModel
import com.quanora.common.model2.Sentinel
import com.quanora.user.R
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.AppConstants
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.LoginEntity
import com.quanora.user.info.UserInfo
import com.quanora.user.login.LoginService
import com.quanora.user.login.commond.dialog.TipsDialog
import com.quanora.user.login.commond.model.AccountModel
import com.quanora.user.login.commond.model.PasswordModel
import com.quanora.user.login.login.PasswordLoginFragment
import com.quanora.user.logreport.UserLogReporter
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call

class PasswordLoginViewModel(val fragment: PasswordLoginFragment) : ObservableModel() {

    /**
     * Holds the password input and its hint. It is created at construction by the init block.
     */
    val passwordModel by lazy { PasswordModel() }

    /**
     * Supplies the phone number read in login.
     */
    val accountModel by lazy { AccountModel() }

    private val service by lazy {
        LoginService.createService()
    }

    /**
     * The hint is looked up through the fragment, so the fragment must already be attached to a
     * context when this view model is constructed.
     */
    init {
        passwordModel.hitText.set(fragment.getString(R.string.string_login_input_password))
    }

    /**
     * 发起登入请求
     */
    fun login() {
        val params = hashMapOf<String, Any>()
        params["mobile"] = accountModel.getAccountText()
        // The type field is fixed at 1 for this password login.
        params["type"] = 1

        // Both callbacks call hideLoading, so the indicator shown here is always cleared when the
        // request ends.
        fragment.showLoading()

        // The password is not put in the body map. It is wrapped as {"password": …}, turned into a
        // JSON string and passed as its own argument.
        service.login(params.toRequestBody(), mapOf("password" to passwordModel.passwordText.get()).toJsonString()).enqueue(
                object: BaseCallback<LoginEntity>(LoginEntity::class.java){
                    override fun onSuccess(call: Call<ResponseBody>, jsonObject: JSONObject, o: LoginEntity?) {
                        handleLogin(call, jsonObject, o)
                    }

                    private fun handleLogin(call: Call<ResponseBody>, rawJson: JSONObject, entity: LoginEntity?) {
                        // Loading is hidden first, so a null entity just ends the attempt without
                        // any navigation.
                        fragment.hideLoading()
                        entity?.let { res ->
                            UserInfo.saveToken(res.token)
                            UserInfo.saveLoginWay("Password")
                            // Here the user data arrives inside the login response, so no second
                            // user-info request is made, unlike the third-party flow.
                            if (res.userInfo) {
                                UserInfo.setUser(res.userInfoData)
                                UserLogReporter.reportDuration(res.userInfoData.appUser.gmtCreate, 0, 0)
                                EventBus.getDefault().post(Sentinel())
                                BaseApplication.getInstance().startMainActivity()
                            } else {
                                fragment.openCreateUser()
                            }
                            // This report runs after both branches, and the category is "sj" no
                            // matter which screen opens.
                            UserLogReporter.reportCategoryView("sj")
                        }
                    }

                    override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                        super.onFailure(flag, code, call, t)
                        fragment.hideLoading()
                        // 验证码错误
                        if (code == AppConstants.phoneInvalidCode) {
                            // The toast is skipped if the fragment has no activity.
                            fragment.activity?.let { Toast.makeText(it, "短信验证码错误", Toast.LENGTH_SHORT).show() }
                        } else if (code == AppConstants.phoneUsedCode) {
                            // 账号不存在
                            if (null == fragment.context) {
                                // Without a context no dialog can be built, so nothing is shown.
                                // The expired-code branch below falls back to the application
                                // context instead.
                                return
                            }
                            TipsDialog(
                                    fragment.context!!,
                                    DeviceInfoUtils.context.getString(R.string.string_login_has_not_register),
                                    object: DialogCallback {
                                        override fun onSure() {
                                            // Confirming registration opens the invite-code screen
                                            // only when the cached issuedInvite switch equals 1.
                                            // Otherwise it opens registration with an empty
                                            // argument.
                                            if (ExtraInfo.issuedInvite == 1) {
                                                fragment.openInviteCode()
                                            } else {
                                                fragment.openRegister("")
                                            }
                                        }

                                        override fun onCancel() {

                                        }
                                    }
                            ).show()
                        } else if (code == AppConstants.codeExpiredCode) {
                            // 登入次数三次数达到上限了
                            TipsDialog(
                                    fragment.context ?: BaseApplication.getContext(),
                                    (fragment.context ?: BaseApplication.getContext()).getString(R.string.string_login_fail_3_time),
                                    fragment.getString(R.string.string_login_forget_password1),
                                    object : DialogCallback {
                                        override fun onCancel() {

                                        }

                                        override fun onSure() {
                                            // The confirm button of the too-many-attempts dialog
                                            // leads to password recovery, and cancelling just
                                            // closes the dialog.
                                            fragment.openForgetPassword()
                                        }

                                    }
                            ).show()
                        } else {
                            // Any other error code shows the throwable's message as a toast.
                            fragment.activity?.let { Toast.makeText(it, t.message.toString(), Toast.LENGTH_SHORT).show() }
                        }
                    }
                })
    }

}
