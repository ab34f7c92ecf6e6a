/*
 * Holds the invite screen's state and click handling, and checks the entered code with the login
 * service. On construction it registers a crop callback that loads the returned value into the
 * clearIcon view of the activity's binding. A click on sure starts the check, which shows a
 * loading dialog and then either returns the code through the activity or shows the error message.
 * A click on image starts the rxgalleryfinal call chain.
 */
package com.quanora.user.login.invite

import android.databinding.ObservableField
import android.view.View
import android.widget.Toast
import cn.finalteam.rxgalleryfinal.ui.a.c
import com.quanora.common.extend.loadImage
import com.quanora.user.R
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.CommondResult
import com.quanora.user.login.LoginService
import com.quanora.user.login.commond.model.InviteCodeModel
import com.yalantis.ucrop.model.AspectRatio
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class InviteCodeViewModel(val activity: InviteCodeActivity) : InviteCodeModel() {

    val inviteCode: ObservableField<String> = ObservableField("")
    private var hint: ObservableField<String> = ObservableField("")
    private val service: LoginService by lazy { LoginService.createService() }

    init {

        // Show the cropped picture in the image view
        cn.finalteam.rxgalleryfinal.ui.a_2.a().a(object : c {
            override fun cropAfter(t: Any) {
                activity.binding.clearIcon.loadImage(t.toString())
            }

            override fun isActivityFinish(): Boolean {
                return true
            }
        })



    }

    /**
     * Routes by view id; ids other than the three listed are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.sure -> submitInviteCode()
            R.id.get_invite_code -> {
                Toast.makeText(activity, "跳转获取邀请码界面", Toast.LENGTH_SHORT).show()
            }
            R.id.image -> {

                cn.finalteam.rxgalleryfinal.a_2.a(activity)
                    .a()
                    .c()
                    .a(0, AspectRatio("3:3", 30f, 30f))
                    .e()
                    .a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                    .f()
            }
        }
    }

    private fun submitInviteCode() {
        // The code comes from InviteCodeModel's getInvite, and this same value is returned on
        // success, so the caller gets exactly what was checked.
        val invite = getInvite()
        activity.showLoadingDialog()
        service.checkInviteCode(invite)
            .enqueue(object : BaseCallback<CommondResult>(CommondResult::class.java) {

                override fun onSuccess(
                    call: Call<ResponseBody>,
                    rawJson: JSONObject,
                    result: CommondResult?
                ) {
                    // The dialog is closed before returnResult finishes the activity.
                    activity.dismissProgressDialog()
                    activity.returnResult(invite)
                }

                override fun onFailure(
                    flag: Boolean,
                    errorCode: Int,
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {
                    super.onFailure(flag, errorCode, call, t)
                    activity.dismissProgressDialog()
                    // A Throwable without a message shows the text "null", since toString is
                    // called on the nullable message.
                    Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
                }
            })

    }
}
