/*
 * Runs SMS-code login for a fragment. It builds a request from the phone number and code held in
 * identiModel, sends it through the lazily created login service, and hands the outcome back to
 * the fragment. On success it saves the token, then either stores the user and starts the main
 * screen or asks the fragment to open user creation. On failure it uses the error code to choose
 * between a toast and a tips dialog that leads to invite or register screens. Each request shows
 * loading, and both callback branches hide it.
 */
package com.quanora.user.login.login.viewmodel

import android.widget.Toast
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.BaseApplication
import com.quanora.common.dialog.DialogCallback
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
import com.quanora.user.login.commond.model.IdentiCodeModel
import com.quanora.user.login.login.SmsLoginFragment
import com.quanora.user.logreport.UserLogReporter
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call

class SmsLoginPresenter(val fragment: SmsLoginFragment) : ObservableModel() {

    /**
     * This is lazy, but the init block reads it during construction. So fragment.activity must
     * already be a BaseActivity when the presenter is built, or the cast throws.
     */
    val identiModel by lazy {
        val baseActivity = fragment.activity as BaseActivity
        IdentiCodeModel(baseActivity)
    }

    private val service by lazy {
        LoginService.createService()
    }

    init {
        // Setting type here forces identiModel to be created as soon as the presenter exists.
        identiModel.type = "1"
    }

    fun login() {
        val map = hashMapOf<String, Any?>()
        map.put("mobile", identiModel.getAccountText())
        map.put("sms", identiModel.getIdentiCode())
        map.put("type", 2);
        fragment.showLoading()
        // BaseCallback parses the response into a LoginEntity, which may be null.
        service.login(map.toRequestBody()).enqueue(object : BaseCallback<LoginEntity>(LoginEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: LoginEntity?) {
                fragment.hideLoading()
                // When the entity is null, loading is hidden but no token is saved and no screen
                // changes.
                entity?.let {
                    UserInfo.saveToken(entity.token)
                    UserInfo.saveLoginWay("SmsCode")
                    // The userInfo flag selects the branch. True means the returned user is stored
                    // and the app moves on. False means the account still needs creating.
                    if (entity.userInfo) {
                        UserInfo.setUser(entity.userInfoData)
                        UserLogReporter.reportDuration(entity.userInfoData.appUser.gmtCreate,0,0)
                        EventBus.getDefault().post(Sentinel())
                        BaseApplication.getInstance().startMainActivity()
                    } else {
                        fragment.openCreateUser()
                    }
                    // This is reported in both branches.
                    UserLogReporter.reportCategoryView("sj")
                }
            }
            override fun onFailure(isNetWorkError: Boolean, errorCode: Int, call: Call<ResponseBody>, t: Throwable) {
                // The base handling runs first, before this screen's own handling.
                super.onFailure(isNetWorkError, errorCode, call, t)
                fragment.hideLoading()
                if (errorCode == AppConstants.phoneInvalidCode) {
                    fragment.activity?.let { Toast.makeText(it, "短信验证码错误", Toast.LENGTH_SHORT).show() }
                } else if (errorCode == AppConstants.phoneUsedCode) {
                    // Without a context the dialog is skipped and the failure shows nothing.
                    if (fragment.context != null) {
                        TipsDialog(fragment.context!!, DeviceInfoUtils.context!!.getString(R.string.string_login_has_not_register), object : DialogCallback {
                            override fun onCancel() {

                            }
                            override fun onSure() {
                                // If ExtraInfo.issuedInvite is 1, the invite-code screen opens.
                                // Any other value opens registration with an empty argument.
                                if (ExtraInfo.issuedInvite == 1) {
                                    fragment.openInviteCode()
                                } else {
                                    fragment.openRegister("")
                                }
                            }
                        }).show()
                    }
                } else {
                    // Any other error code shows the throwable's message as a toast.
                    fragment.activity?.let { Toast.makeText(it, t.message.toString(), Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }

}
