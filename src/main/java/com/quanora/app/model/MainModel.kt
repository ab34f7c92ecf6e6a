/*
 * Keeps observable state for the main screen and sends three asynchronous requests: register the
 * device for push, load the user's statistics, and load version data. Each request is queued with
 * enqueue, and its parsed result reaches a BaseCallback's onSuccess. Both services are created
 * lazily on first use. The statistics result updates UserInfo and compares the follower count with
 * ExtraInfo.lastFans, then posts a FlagHolder event. The version result goes to the caller's
 * lambda.
 */
package com.quanora.app.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.databinding.ObservableLong
import android.util.Log
import com.quanora.app.service.MainService
import com.quanora.centre.entity.VersionEntity
import com.quanora.centre.service.CentreService
import com.quanora.common.application.BaseApplication
import com.quanora.common.extend.toJsonString
import com.quanora.common.model.ObservableModel
import com.quanora.user.event.FlagHolder
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.CommondResult
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.MessageCounter
import com.quanora.user.info.UserInfo
import com.quanora.user.info.UserStatisticDto
import com.quanora.user.message.PushFacade
import com.quanora.user.utils.DeviceInfo
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call

class MainModel : ObservableModel() {

    val service: MainService by lazy { MainService.create() }
    val centreService: CentreService by lazy { CentreService.create() }
    val select = ObservableInt()
    val tabMaxCount =  MessageCounter.maxCount
    val totalCount = MessageCounter.totalCount
    val showCentreDot = ObservableBoolean()
    val showCount = ObservableBoolean(true)

    fun saveDevice(deviceId: String) {
        // The payload is encoded twice: the inner device map becomes a JSON string under "value",
        // and that outer map is serialized again to fill the encryptMap query parameter.
        service.saveDevice(mapOf("value" to mapOf(
                "deviceId" to deviceId,
                "platform" to "1",
                "platformVersion" to DeviceInfo.getOsVersion(),
                "pushId" to PushFacade.getRegistrationId(BaseApplication.getApp())
        ).toJsonString()).toJsonString()).enqueue(object : BaseCallback<CommondResult>(CommondResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: CommondResult?) {
            }
        })
    }

    fun getStatistic() {
        service.getStatistic().enqueue(object : BaseCallback<UserStatisticDto>(UserStatisticDto::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, dto: UserStatisticDto?) {
                // A null dto skips every step, so UserInfo, lastFans and the event stay as they
                // were.
                dto?.let {
                    UserInfo.setUser(it)
                    // A higher count posts FlagHolder(true) and leaves lastFans alone here, so
                    // with lastFans 10 and followedCount 12 the next call still sees 12 > 10. An
                    // equal or lower count is stored through setFans and posts FlagHolder(false).
                    if (it.followedCount > ExtraInfo.lastFans) {
                        EventBus.getDefault().post(FlagHolder(true))
                    } else {
                        ExtraInfo.setFans(it.followedCount)
                        EventBus.getDefault().post(FlagHolder(false))
                    }
                    Log.i("jdoe" , "UserInfo  " + UserInfo.followedCount + "  lastFans  " + ExtraInfo.lastFans)
                }
            }
        })
    }

    fun getVersion(listen: (VersionEntity) -> Unit) {
        centreService.getVersion(2).enqueue(object : BaseCallback<VersionEntity>(VersionEntity::class.java){
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: VersionEntity?) {
                // The listener runs only for a non-null entity, so a caller gets no callback at
                // all when the body does not parse.
                entity?.let {
                    listen(it)
                }
            }
        })
    }
}
