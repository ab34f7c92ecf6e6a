/*
 * Loads the same interest label tree for an activity screen and shows the activity's loading
 * dialog until either callback runs. Every top-level label becomes a header row followed by one
 * tag row per child, with no cap on the number of tags. interestUpload sends a list of selected
 * ids and does nothing with a successful reply.
 */
package com.quanora.home.model

import android.databinding.ObservableArrayMap
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.home.HomeBindingIds
import com.quanora.home.R
import com.quanora.home.entity.LabelResult
import com.quanora.home.service.HomeItemService
import com.quanora.user.callback.BaseListCallback
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class InterestActivityModel(val activity: BaseActivity) : ObservableModel() {

    private val service: HomeItemService by lazy {
        HomeItemService.create()
    }

    private fun getInterestHeader(icon: String, content: String): UniversalAdapter.MultiItemModel<*> {
        val observableArrayMap = ObservableArrayMap<String, Any>()
        observableArrayMap.put("icon", icon)
        observableArrayMap.put("content", content)
        return UniversalAdapter.MultiItemModel(R.layout.item_home_interest_header, HomeBindingIds.headerData, observableArrayMap)
    }

    private fun getInterestTags(result: LabelResult): UniversalAdapter.MultiItemModel<*> {
        // The whole LabelResult is the row's bound data, unlike the classify tags, which bind only
        // a name.
        return UniversalAdapter.MultiItemModel(R.layout.item_home_interest_tag, HomeBindingIds.tagData, result)
    }

    fun interest(listener: (MutableList<*>?) -> Unit) {
        // Shown before the request is queued and dismissed as the first step of both onSuccess and
        // onFailure.
        activity.showLoadingDialog()
        val call = service.interest("interests")
        call.enqueue(object : BaseListCallback<LabelResult>(LabelResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, list: List<LabelResult>) {
                activity.dismissProgressDialog()
                // A null list never calls the listener. An empty list delivers an empty row list.
                if (null != list) {
                    val multiItemModels = mutableListOf<UniversalAdapter.MultiItemModel<*>>()
                    for (result in list) {
                        multiItemModels.add(getInterestHeader(result.icon, result.name))
                        for (lResult in result.child) {
                            multiItemModels.add(getInterestTags(lResult))
                        }
                    }
                    listener(multiItemModels)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                // The listener is not called on failure, so the caller receives no rows and no
                // null.
                super.onFailure(flag, code, call, e)
                activity.dismissProgressDialog()
            }
        })
    }

    fun interestUpload(interestdata: ArrayList<Int>) {
        // The ids go out under "categoryList" in a request body built from this map.
        val map = hashMapOf<String, Any>("categoryList" to interestdata)
        service.interestupload(map.toRequestBody()).enqueue(object : BaseListCallback<LabelResult>(LabelResult::class.java) {
            // An empty override, so a successful upload has no effect here. Failures get only the
            // base callback's handling.
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, list: List<LabelResult>) {
            }
        })
    }

}
