/*
 * Fetches the interest label tree and flattens it into adapter rows: one header row for each
 * top-level label, followed by tag rows for its children. On success the raw JSON response is
 * stored in labelCacheEntity after the listener runs. On failure, the stored response's "data"
 * array is parsed back with Gson and flattened by the same rules. The listener receives either the
 * built rows or null when nothing can be built.
 */
package com.quanora.home.model

import android.databinding.ObservableArrayMap
import android.util.Log
import com.google.gson.Gson
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.util.EntityStorage
import com.quanora.home.HomeBindingIds
import com.quanora.home.R
import com.quanora.home.entity.LabelResult
import com.quanora.home.fragment.ClassifyFragment
import com.quanora.home.service.HomeItemService
import com.quanora.user.callback.BaseListCallback
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class ClassifyModel(val fragment: ClassifyFragment) {

    var activity: BaseActivity? = null
    /**
     * Created on the first call to interest and reused for every later request from this model.
     */
    private val service: HomeItemService by lazy {
        HomeItemService.create()
    }

    /**
     * A header row is an observable map with "icon" and "content" keys. It is bound through the
     * headerData variable into the classify header layout.
     */
    private fun getClassifyHeader(icon: String, content: String): UniversalAdapter.MultiItemModel<*> {
        val observableArrayMap = ObservableArrayMap<String, Any>()
        observableArrayMap.put("icon", icon)
        observableArrayMap.put("content", content)
        return UniversalAdapter.MultiItemModel(R.layout.item_home_classify_header, HomeBindingIds.headerData, observableArrayMap)
    }

    /**
     * The tag name is the row's bound data. The parent label name, the tag's position and the
     * parent's full child list are put in the row's cache, so a tag row carries its whole
     * category.
     */
    private fun getClassifyTags(tagName: String, title: String, index: Int, results: List<LabelResult>): UniversalAdapter.MultiItemModel<*> {
        val multiItemModel = UniversalAdapter.MultiItemModel<String>(R.layout.item_home_classify_tag, HomeBindingIds.tagData, tagName)
        multiItemModel.cache.put("title", title)
        multiItemModel.cache.put("index", index)
        multiItemModel.cache.put("results", results)
        return multiItemModel
    }

    /**
     * Read and written through an EntityStorage delegate typed to JSONObject. Only the success
     * path writes it and only the failure path reads it.
     */
    var labelCacheEntity: JSONObject? by EntityStorage(JSONObject::class.java)

    fun interest(listener: (MutableList<*>?) -> Unit) {
        val call = service.interest("interests")
        call.enqueue(object : BaseListCallback<LabelResult>(LabelResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, list: List<LabelResult>) {
                // An empty list sends null to the listener and leaves the stored response
                // untouched.
                if (null != list && list.isNotEmpty()) {
                    val multiItemModels = mutableListOf<UniversalAdapter.MultiItemModel<*>>()
                    for (result in list) {
                        multiItemModels.add(getClassifyHeader(result.icon, result.name))
                        // At most six tags per category; with more children the last slot becomes "more"
                        val length = if (result.child.size > 6) {
                            6
                        } else {
                            result.child.size
                        }
                        for (i in 0 until length) {
                            val labelResult = result.child[i]
                            if (i == length - 1 && result.child.size > 6) {
                                // The "more" row always has index 0 and carries all children,
                                // including those past the sixth.
                                multiItemModels.add(getClassifyTags("更多", result.name, 0, result.child))
                            } else {
                                multiItemModels.add(getClassifyTags(labelResult.name, result.name, i, result.child))
                            }
                        }
                    }
                    listener(multiItemModels)
                    // Written only after the listener returns, so if the listener throws, the
                    // previous stored response stays.
                    labelCacheEntity = rawJson
                } else {
                    listener(null)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                // Runs the base callback's failure handling before the fallback starts.
                super.onFailure(flag, code, call, e)
                // Fall back to the last cached label response
                val labelList = labelCacheEntity?.optJSONArray("data")
                // A missing stored response or a missing "data" array sends null to the listener.
                if (labelList != null) {
                    val gson = Gson()
                    val jsonObjects = (0 until labelList.length()).map { labelList.getJSONObject(it) }
                    val labels = jsonObjects.map {
                        gson.fromJson(it.toString(), clazz)
                    }
                    // Any exception while building the rows sends null to the listener and logs
                    // the stack trace afterwards.
                    try {
                        val labelResults = labels
                        val multiItemModels = mutableListOf<UniversalAdapter.MultiItemModel<*>>()
                        for (result in labelResults) {
                            multiItemModels.add(getClassifyHeader(result.icon, result.name))
                            // Repeats the success path's six-tag rule, so changing the cap means
                            // editing both loops.
                            val length = if (result.child.size > 6) {
                                6
                            } else {
                                result.child.size
                            }
                            for (i in 0 until length) {
                                val labelResult = result.child[i]
                                if (i == length - 1 && result.child.size > 6) {
                                    multiItemModels.add(getClassifyTags("更多", result.name, 0, result.child))
                                } else {
                                    multiItemModels.add(getClassifyTags(labelResult.name, result.name, i, result.child))
                                }
                            }
                        }
                        listener(multiItemModels)
                    } catch (ex: Exception) {
                        listener(null)
                        Log.e("class=>ClassifyModel", Log.getStackTraceString(ex))
                    }
                } else listener(null)
            }
        })
    }

}
