/*
 * Sends one fixed test log record to the batch log endpoint each time the upload view in
 * activity_ce_shi is clicked, and shows a toast when the upload succeeds. The record's timestamp
 * is taken once, when the activity is constructed, so repeated clicks upload the same value.
 */
package com.quanora.user.logreport

import android.os.Bundle
import android.widget.Toast
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.toRequestBody
import com.quanora.user.R
import com.quanora.user.callback.RetrofitCallback
import kotlinx.android.synthetic.main.activity_ce_shi.*
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import java.util.Date

class CeShiActivity : BaseActivity() {
    private val createdDate = Date()
    /**
     * Milliseconds since the epoch, fixed at construction; a recreated activity gets a new value.
     */
    private val createdTime = createdDate.time
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ce_shi)

        shangchuan.setOnClickListener {
            uploadLog()
        }
    }

    /**
     * ✅上传日志
     */
    fun uploadLog() {
        val splitLogs = mutableListOf<Map<String, Any>>()
        splitLogs.add(mapOf("platform" to "玩呗", "what" to "event", "when" to  createdTime, "who" to "wanbei"))
        LogService.Provider.createService().uploadLogs(splitLogs.toRequestBody()).enqueue(object : RetrofitCallback<JSONObject>(JSONObject::class.java) {

            override fun onSuccess(call: Call<ResponseBody>, jsonObject: JSONObject, t: JSONObject?) {
                Toast.makeText(this@CeShiActivity, "上传成功", Toast.LENGTH_SHORT).show()


            }

        })
    }

}
