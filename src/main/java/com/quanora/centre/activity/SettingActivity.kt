/*
 * Shows a settings screen opened through the ARouter path, with six rows each backed by its own
 * SettingModel. onCreate inflates the data-binding layout, binds each model to its layout
 * variable, then gives each row a label and a click action. Sign-out asks for confirmation before
 * calling the logout service. The TextHolder event is posted when that call returns, whether it
 * succeeded or failed. A debug settings entry is revealed only for a matching user.
 */
package com.quanora.centre.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.centre.BR
import com.quanora.centre.R
import com.quanora.centre.activity.debug.DebugSettingActivity
import com.quanora.centre.databinding.ActivitySettingBinding
import com.quanora.centre.model.SettingModel
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.AppInfo
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.md5
import com.quanora.common.model2.TextHolder
import com.quanora.user.activity.BaseWebActivity
import com.quanora.user.callback.BaseCallback
import com.quanora.user.common.CommondResult
import com.quanora.user.feedback.FeedbackManager
import com.quanora.user.dialog.ConfirmDialog
import com.quanora.user.info.UserInfo
import com.quanora.user.login.LoginService
import com.quanora.user.logreport.UserLogReporter
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call

/**
 * 通用设置页面
 */
@Route(path = "/centre/setting_activity")
class SettingActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any other method touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : ActivitySettingBinding
    /**
     * Built only on first use, which is the first logout request.
     */
    private val loginService by lazy{ LoginService.createService() }
    // 账号&安全
    private val accountModel by lazy{ SettingModel() }
    // 黑名单
    private val shieldModel by lazy{ SettingModel() }
    // 消息设置
    private val messageModel by lazy{ SettingModel() }
    // 缓存清除
    private val cacheModel by lazy{ SettingModel() }
    // 提交反馈
    private val questionModel by lazy{ SettingModel() }
    /**
     * Backs the about row. Like the five models above, it is bound in initVariables and filled in
     * setupModels.
     */
    private val aboutModel by lazy{ SettingModel() }

    companion object {
        fun navigate() {
            // The path string must match the @Route path on this class, or navigation finds no
            // destination; the two anims play on entry and exit.
            ARouter.getInstance().build("/centre/setting_activity").withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This line must come first: initVariables and setupModels both reach the layout through
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        setupDefaultToolbar()
        initVariables()
        setupModels()
        showDebugEntry()
    }

    fun initVariables(){
        setTitleText(getString(R.string.string_centre_cancellation))
        binding.setVariable(BR.accountModel, accountModel)
        binding.setVariable(BR.shieldModel, shieldModel)
        binding.setVariable(BR.messageModel, messageModel)
        binding.setVariable(BR.cacheModel, cacheModel)
        binding.setVariable(BR.questionModel, questionModel)
        binding.setVariable(BR.aboutModel, aboutModel)
    }

    fun setupModels(){
        // 账号&安全
        accountModel.setData(getString(R.string.string_setting_account), ""){
            // The only row handlers with code are this one, feedback and about; the other three
            // lambdas do nothing when tapped.
            AccountActivity.open()
        }
        //黑名单
        shieldModel.setData(getString(R.string.string_setting_shield), ""){

        }
        // 消息设置
        messageModel.setData(getString(R.string.string_setting_message), ""){

        }
        // 缓存清除
        cacheModel.setData(getString(R.string.string_setting_cache), ""){

        }
        // 意见反馈
        questionModel.setData(getString(R.string.string_setting_question), ""){
            FeedbackManager.openFeedback()
        }
        // 关于
        aboutModel.setData(getString(R.string.string_setting_about), ""){
            BaseWebActivity.open("http://www.website.example")
        }
    }

    /**
     * logoutSettingAera
     */
    fun logoutClick(v: View) {
        // 退出当前用户
        if(v.id == R.id.signout){
            // Views other than signout are ignored. The dialog only leads to logout if the user
            // confirms.
            ConfirmDialog(this, "确定要退出当前用户吗?", "确定", "取消", object : DialogCallback {
                override fun onCancel() {
                }

                override fun onSure() {
                    // Nothing is sent to the server until the user confirms; cancelling does
                    // nothing.
                    logout()
                }
            }).show()
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        // The loading dialog is dismissed in both the success and failure callbacks, so it does
        // not stay on screen after the request ends.
        showLoadingDialog()
        loginService.logout().enqueue(object : BaseCallback<CommondResult>(CommondResult::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: CommondResult?) {
                dismissProgressDialog()
                UserLogReporter.reportEventThree()
                // The same TextHolder event is posted on failure too, so subscribers run whatever
                // the server answered.
                EventBus.getDefault().post(TextHolder())
            }

            // flag, code and t are not used here; every failure is handled the same way.
            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                dismissProgressDialog()
                EventBus.getDefault().post(TextHolder())
            }
        })
    }

    private fun showDebugEntry() {
        // The debug entry stays hidden unless AppInfo.debugUser contains the md5 of the username
        // wrapped in parentheses, so a username change alters the match.
        if (AppInfo.debugUser.contains(("("+UserInfo.username+")").md5())) {
            // If there is no match, the view keeps whatever visibility the layout gives it.
            findViewById<TextView>(R.id.debug_tx).visibility = View.VISIBLE
            findViewById<TextView>(R.id.debug_tx).setOnClickListener {
                // Opened with an explicit Intent, not through ARouter like the navigate helper
                // above.
                startActivity(Intent(this, DebugSettingActivity::class.java))
            }
        }
    }
}
