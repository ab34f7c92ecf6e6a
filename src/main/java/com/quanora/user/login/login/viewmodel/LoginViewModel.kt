/*
 * Runs the third-party login flow for the login screen and fetches two server switches that decide
 * which external login and share options it offers. Each request is queued asynchronously, and its
 * callback writes to the cached stores or calls back into the activity. A third-party login first
 * saves the token and login way. It then chains into loadUserInfo, which either opens the main
 * screen or sends the user to profile creation. The activity's progress dialog is closed at the
 * end of whichever callback ends the chain, so callers are expected to show it before starting a
 * login.
 */
package com.quanora.user.login.login.viewmodel

import android.widget.Toast
import com.quanora.common.application.BaseApplication
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.common.model2.Sentinel
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.AppConstants
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.LoginEntity
import com.quanora.user.info.UserInfo
import com.quanora.user.info.UserInfoData
import com.quanora.user.issue.IssueService
import com.quanora.user.issue.IssuedEntity
import com.quanora.user.login.LoginKeys
import com.quanora.user.login.LoginService
import com.quanora.user.login.login.LoginActivity
import com.quanora.user.logreport.UserLogReporter
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call

/**
 * 登入界面ViewModel
 */
class LoginViewModel(var activity: LoginActivity) : ObservableModel() {

    /**
     * Built on first use and then shared by loginWithThirdParty and loadUserInfo.
     */
    private val service by lazy {
        LoginService.createService()
    }

    /**
     * 判断第三方登入是否开启
     */
    fun requestOpenThirdLoginWay(result: (String) -> Unit) {
        // The callback always gets the value read back from ExtraInfo. On success that is the
        // fresh server value, and on failure it is whatever was cached before, so the UI gets an
        // answer either way.
        IssueService.createService().getConfigByKey(LoginKeys.externalUserLoginWayKey).enqueue(
                object : BaseCallback<IssuedEntity>(IssuedEntity::class.java) {
                    override fun onSuccess(call: Call<ResponseBody>, jsonObject: JSONObject, o: IssuedEntity?) {
                        handleOpenThirdLoginWay(call, jsonObject, o)
                    }

                    private fun handleOpenThirdLoginWay(call: Call<ResponseBody>, rawJson: JSONObject, entity: IssuedEntity?) {
                        // The value is saved before being read back so that the result callback
                        // sees the new value.
                        ExtraInfo.saveOpenThirdLoginWay(entity?.value!!) // 缓存起来
                        result(ExtraInfo.openThirdLoginWay)
                    }

                    override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                        super.onFailure(flag, code, call, t)
                        // The server value is not refreshed here, so the last cached setting is
                        // reused.
                        result(ExtraInfo.openThirdLoginWay)
                    }
                }
        )
    }

    /**
     * 第三方分享
     */
    fun requestThirdShareOn(result: (Int) -> Unit) {
        // Works the same way as requestOpenThirdLoginWay, but stores the switch as an integer.
        IssueService.createService().getConfigByKey(LoginKeys.externalShareOnKey).enqueue(
                object : BaseCallback<IssuedEntity>(IssuedEntity::class.java) {
                    override fun onSuccess(call: Call<ResponseBody>, jsonObject: JSONObject, o: IssuedEntity?) {
                        handleThirdShareOn(call, jsonObject, o)
                    }

                    private fun handleThirdShareOn(call: Call<ResponseBody>, rawJson: JSONObject, entity: IssuedEntity?) {
                        // A missing value is stored as 2. For example, a value of "1" is stored as
                        // 1, and a null entity or value is stored as 2.
                        ExtraInfo.saveThirdShareOn(entity?.value?.toInt() ?: 2) // 缓存起来
                        result(ExtraInfo.thirdShareOn)
                    }

                    override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                        super.onFailure(flag, code, call, t)
                        result(ExtraInfo.thirdShareOn)
                    }
                }
        )
    }

    /**
     * The request carries four body fields. A successful response leads into loadUserInfo, which
     * decides the next screen, and reportType is passed through for its duration report.
     */
    fun loginWithThirdParty(accessToken: String, id: String, inviteCode: String, loginWay: String, reportType: Int) {
        val params = HashMap<String, Any>()
        params["accessToken"] = accessToken
        params["id"] = id
        params["inviteCode"] = inviteCode
        params["loginWay"] = loginWay

        // The second argument of thirdLoginByToken is passed as an empty string here.
        service.thirdLoginByToken(params.toRequestBody(), "").enqueue(object : BaseCallback<LoginEntity>(LoginEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, jsonObject: JSONObject, o: LoginEntity?) {
                handleLoginResult(call, jsonObject, o)
            }

            private fun handleLoginResult(call: Call<ResponseBody>, rawJson: JSONObject, entity: LoginEntity?) {
                // A null entity only closes the progress dialog, and no user info is requested.
                if (entity == null) activity.dismissProgressDialog()
                // On success the progress dialog stays open, because loadUserInfo closes it when
                // the user-info request finishes.
                entity?.let { res ->
                    UserInfo.saveToken(res.token)
                    UserInfo.saveLoginWay(loginWay)
                    UserLogReporter.reportCategoryView(loginWay)
                    // The fullUserInfo flag from the login response decides whether loadUserInfo
                    // finishes login or routes to profile creation.
                    loadUserInfo(res.fullUserInfo, reportType)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, code, call, t)
                activity.dismissProgressDialog()
                // 验证手机号失败或者手机号已被其他渠道使用
                if (code == AppConstants.phoneInvalidCode || code == AppConstants.phoneUsedCode) {
                    // These two error codes send the user to invite-code entry instead of showing
                    // the error message.
                    activity.openInviteCode()
                } else {
                    activity?.let { Toast.makeText(it, t.message.toString(), Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo(fullUserInfo: Boolean, reportType: Int) {
        // This call is authenticated by the token that was just saved, so it is made only after
        // UserInfo.saveToken.
        service.getUserInfo().enqueue(object : BaseCallback<UserInfoData>(UserInfoData::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, jsonObject: JSONObject, o: UserInfoData?) {
                handleUserInfo(call, jsonObject, o)
            }

            private fun handleUserInfo(call: Call<ResponseBody>, rawJson: JSONObject, data: UserInfoData?) {
                // The dialog is dismissed before anything else, so every success path closes it,
                // including a null body.
                activity.dismissProgressDialog()
                data?.let {
                    // When the flag is true the user is stored and logged in. When it is false the
                    // user must still create a profile.
                    if (fullUserInfo) {
                        UserInfo.setUser(it)
                        UserLogReporter.reportDuration(it.appUser.gmtCreate, 0, reportType)
                        // A Sentinel event is posted so that subscribers know login has finished
                        // before the main activity opens.
                        EventBus.getDefault().post(Sentinel())
                        BaseApplication.getInstance().startMainActivity()
                    } else {
                        if (null != it.appUser) { // 不为空
                            // The create-user screen is filled in with the nickname, avatar and
                            // sex the server already holds. Without an appUser, the blank form
                            // opens instead.
                            activity.openCreateUserPrefilled(it.appUser.nickname, it.appUser.avatar, it.appUser.sex)
                        } else {
                            activity.openCreateUser()
                        }
                    }
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(flag, code, call, t)
                activity.dismissProgressDialog()
                // Any other failure closes the dialog and shows the throwable's message as a
                // toast.
                activity?.let { Toast.makeText(it, t.message.toString(), Toast.LENGTH_SHORT).show() }
            }
        })
    }

}
