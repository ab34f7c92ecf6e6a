package com.quanora.user.issue

import com.quanora.user.callback.BaseCallback
import com.quanora.user.info.ExtraInfo
import com.quanora.user.login.LoginKeys
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

object IssuedConfigRepository {

    fun fetchTopicId() {
        IssueService.createService().getConfigByKey(LoginKeys.guideOfApplyingForTopicMasterKey)
            .enqueue(object : BaseCallback<IssuedEntity>(IssuedEntity::class.java) {
                override fun onSuccess(call: Call<ResponseBody>, jsonObject: JSONObject, o: IssuedEntity?) {
                    handleEntity(call, jsonObject, o)
                }

                fun handleEntity(
                    call: Call<ResponseBody>,
                    rawJson: JSONObject,
                    entity: IssuedEntity?
                ) {
                    val value = entity?.value ?: "5aa9281b27b1db41c912ec06"
                    ExtraInfo.setTopicId(value)
                }
            })
    }

    fun fetchInviteStatus(result:(Boolean)->Unit) {
        IssueService.createService().getConfigByKey(LoginKeys.inviteStatusKey)
            .enqueue(object : BaseCallback<IssuedEntity>(IssuedEntity::class.java) {
                override fun onSuccess(call: Call<ResponseBody>, jsonObject: JSONObject, o: IssuedEntity?) {
                    handleEntity(call, jsonObject, o)
                }

                fun handleEntity(
                    call: Call<ResponseBody>,
                    rawJson: JSONObject,
                    entity: IssuedEntity?
                ) {
                    val flag = entity?.value?.toInt() ?: 1
                    ExtraInfo.setInvite(flag)
                    result.invoke(true)
                }

                override fun onFailure(
                    flag: Boolean,
                    code: Int,
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {
                    super.onFailure(flag, code, call, t)
                    result.invoke(false)
                }
            })
    }

    fun fetchIssuedValue(result: (String) -> Unit) {
        IssueService.createService().getConfigByKey(LoginKeys.minVersionKey)
            .enqueue(object : BaseCallback<IssuedEntity>(IssuedEntity::class.java) {
                override fun onSuccess(call: Call<ResponseBody>, jsonObject: JSONObject, o: IssuedEntity?) {
                    handleEntity(call, jsonObject, o)
                }

                fun handleEntity(
                    call: Call<ResponseBody>,
                    rawJson: JSONObject,
                    entity: IssuedEntity?
                ) {
                    result.invoke(entity?.value!!)
                }

                override fun onFailure(
                    flag: Boolean,
                    code: Int,
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {
                    super.onFailure(flag, code, call, t)
                    result.invoke("")
                }
            })
    }
}
