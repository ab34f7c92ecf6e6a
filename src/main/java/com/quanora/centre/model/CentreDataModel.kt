/*
 * Fetches the signed-in user's profile and the latest version record from two lazily created
 * network services, and hands the results on. getCentre writes its result straight into UserInfo.
 * getVersion returns its result only through the lambda the caller passes in. Both calls are
 * enqueued and report back asynchronously through BaseCallback subclasses, so neither method
 * returns anything to its caller.
 */
package com.quanora.centre.model

import com.quanora.centre.entity.VersionEntity
import com.quanora.centre.fragment.CentreFragment
import com.quanora.centre.service.CentreService
import com.quanora.common.model.ObservableModel
import com.quanora.user.callback.BaseCallback
import com.quanora.user.info.UserInfo
import com.quanora.user.info.UserInfoData
import com.quanora.user.login.LoginService
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class CentreDataModel(val fragment: CentreFragment) : ObservableModel() {

    /**
     * The lazy delegate builds the service on first use, so merely constructing the model makes no
     * network setup.
     */
    private val centreService: CentreService by lazy { CentreService.create() }

    private val loginService: LoginService by lazy { LoginService.createService() }

    /**
     * Nothing is returned. Other code sees the result only after onSuccess has stored it in
     * UserInfo.
     */
    fun getCentre() {
        loginService.getUserInfo().enqueue(object : BaseCallback<UserInfoData>(UserInfoData::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: UserInfoData?) {
                // The payload is asserted non-null, so a response that parses to null throws here
                // instead of changing the stored user.
                UserInfo.setUser(data!!)
            }
        })
    }

    /**
     * The listener fires at most once, and only on a parsed, non-null entity. A failed request
     * never calls it, so callers cannot tell failure from a pending call.
     */
    fun getVersion(listen: (VersionEntity) -> Unit) {
        centreService.getVersion(2).enqueue(object : BaseCallback<VersionEntity>(VersionEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: VersionEntity?) {
                entity?.let {
                    listen(it)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                // Only the base failure handling runs. No local recovery or listener call happens
                // on failure.
                super.onFailure(flag, code, call, t)
            }
        })
    }
}
