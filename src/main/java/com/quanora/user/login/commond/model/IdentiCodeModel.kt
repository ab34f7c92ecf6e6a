/*
 * Adds a verification-code request to the account model. A click on the code view checks the
 * account text, then sends it with type through LoginService while a loading dialog is shown. On
 * success identiState is set and a one-second timer counts down into sendtime, clearing
 * identiState at zero. Further clicks are ignored until then. On failure the dialog is dismissed,
 * and either a tips dialog leading to login or a toast with the error appears.
 */
package com.quanora.user.login.commond.model

import android.databinding.ObservableField
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.BaseApplication
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.R
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.AppConstants
import com.quanora.user.common.CommondResult
import com.quanora.user.login.LoginService
import com.quanora.user.login.commond.dialog.TipsDialog
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import kotlin.concurrent.timer

class IdentiCodeModel(val activity: BaseActivity) : AccountModel() {
    var identiText = ObservableField<String>("")
    var identiState = ObservableField<Boolean>(false)
    var sendtime = ObservableField<String>()

    /**
     * Passed unchanged as the second argument of sendSms.
     */
    var type:String ="1"

    private val service : LoginService by lazy { LoginService.createService() }

    fun getIdentiCode(): String {
        return identiText.get()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.identi_code) {
            // identiState stays true during the countdown, so repeat requests are dropped.
            if (!identiState.get()) {
                // getAccountText returns "" both for empty text and for rejected text, so the raw
                // text is checked first to pick the right message.
                if (TextUtils.isEmpty(accoutText.get())) {
                    Toast.makeText(activity, "" + activity.getString(R.string.string_login_input_phone), Toast.LENGTH_SHORT).show()
                } else if (TextUtils.isEmpty(getAccountText())) {
                    Toast.makeText(activity, "" + activity.getString(R.string.string_login_phone_format), Toast.LENGTH_SHORT).show()
                } else {
                    sendSms(getAccountText())
                }
            }
        }
    }

    private  fun sendSms(phone: String) {
        activity.showLoadingDialog()
        service.sendSms(phone,type).enqueue(object :BaseCallback<CommondResult>(CommondResult::class.java){
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: CommondResult?) {
                activity.dismissProgressDialog()
                Toast.makeText(activity, "已发送验证码", Toast.LENGTH_SHORT).show()
                identiState.set(true)
                // The timer has no initial delay, so the first tick shows "59S". The sixtieth tick
                // shows "0S", cancels the timer and re-enables the button.
                var time =  60
                // count down once per second until the code can be requested again
                timer(null, false, 0, 1000) {
                    time--
                    sendtime.set(time.toString() + "S")
                    if (time == 0) {
                        this.cancel()
                        identiState.set(false)
                    }
                }
            }

            override fun onFailure(isNetError: Boolean, code: Int, call: Call<ResponseBody>, throwable: Throwable) {
                super.onFailure(isNetError, code, call, throwable)
                activity.dismissProgressDialog()
                // Only this failure code opens the dialog whose confirm action starts the login
                // activity. Other failures toast the throwable's message.
                if(code ==AppConstants.inviteInvalidCode){
                    val tips = activity.getString(R.string.string_login_had_register)
                    TipsDialog(activity,tips,object :DialogCallback{
                        override fun onSure() {
                            BaseApplication.getInstance().startLoginActivity(null)
                        }
                        override fun onCancel() {
                        }
                    }).show()
                }else{
                    Toast.makeText(activity,throwable.message!!,Toast.LENGTH_SHORT).show()
                }
            }

        })

    }

}
