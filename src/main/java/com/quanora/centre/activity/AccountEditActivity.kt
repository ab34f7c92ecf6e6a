/*
 * Shows an account-editing screen in one of three modes, chosen by an integer extra: change the
 * password (1), bind a phone number (2) or change the bound phone (3). onCreate inflates the
 * data-bound layout, picks the toolbar title by mode and binds two SettingEditModel rows.
 * setupFields then gives each row its label and, where needed, an action callback. sureClick
 * checks the two rows in order and passes them to EditServiceModel, whose success callback shows a
 * toast and finishes the screen.
 */
package com.quanora.centre.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.centre.BR
import com.quanora.centre.R
import com.quanora.centre.databinding.AccountEditBinding
import com.quanora.centre.model.EditServiceModel
import com.quanora.centre.model.SettingEditModel
import com.quanora.common.activity.BaseActivity
import com.quanora.user.info.UserInfo
import com.quanora.user.login.commond.validator.IdValidator
import com.quanora.user.login.forget.ForgetPasswordActivity
import kotlin.concurrent.timer

@Route(path = "/centre/account_activity_edit")
class AccountEditActivity : BaseActivity() {

    companion object {
        /**
         * Opens this screen's own route and puts the mode in "info_type", the extra that type
         * reads. Only 1, 2 and 3 are handled; any other value leaves the title unset, the rows
         * unconfigured and sureClick doing nothing.
         */
        fun start(infoType: Int) {
            ARouter.getInstance().build("/centre/account_activity_edit")
                .withInt("info_type", infoType).withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }
    }

    private lateinit var binding: AccountEditBinding

    /**
     * Lazy, so it is built with the activity as its argument only when it is first used.
     */
    private val model: EditServiceModel by lazy { EditServiceModel(this) }

    private val edit1Model: SettingEditModel by lazy { SettingEditModel() }
    private val edit2Model: SettingEditModel by lazy { SettingEditModel() }

    /**
     * Falls back to 0 when the extra is missing, and 0 matches no mode. Because the value is lazy
     * and read once, the mode stays fixed for the activity's lifetime.
     */
    private val type: Int by lazy {
        intent.getIntExtra("info_type", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before bindTitleAndModels, which calls setVariable on binding; reading the
        // lateinit earlier would throw.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_edit)
        setupDefaultToolbar()

        bindTitleAndModels()
        setupFields()
    }

    fun bindTitleAndModels() {
        when (type) {
            1 -> {
                setTitleText(getString(R.string.string_setting_password))
            }
            2 -> {
                setTitleText(getString(R.string.string_setting_binding))
            }
            3 -> {
                setTitleText(getString(R.string.string_setting_change_binding))
            }
        }
        // Both rows are bound in every mode, including unknown ones, so the layout always has its
        // two models.
        binding.setVariable(BR.edit1Model, edit1Model)
        binding.setVariable(BR.edit2Model, edit2Model)
    }

    fun setupFields() {
        when (type) {
            1 -> {
                // The extra string and lambda give the old-password row a second action, which
                // opens the forgot-password flow.
                edit1Model.setData(getString(R.string.string_setting_old_password), getString(R.string.string_setting_forget_password)) {
                    ForgetPasswordActivity.navigate()
                }
                edit2Model.setData(getString(R.string.string_setting_new_password))
            }
            2 -> {
                edit1Model.setData(getString(R.string.string_setting_phone))
                edit2Model.setData(getString(R.string.string_setting_verified), getString(R.string.string_setting_get_verified)) {
                    // Only an empty phone is rejected here; the format check with matchesFirstRule
                    // happens only in sureClick.
                    if (TextUtils.isEmpty(edit1Model.context.get())) {
                        Toast.makeText(this@AccountEditActivity, "手机号为空", Toast.LENGTH_SHORT).show()
                    } else {
                        // Once the send succeeds, identiState turns on and the countdown starts. i
                        // is decremented before it is shown and timer starts with no delay, so
                        // "59S" shows at once and "0S" about 59 seconds later. That last tick
                        // cancels the timer and turns identiState off again. The ticks run on the
                        // timer's own thread, not the UI thread.
                        model.sendSms(edit1Model.context.get()) {
                            edit2Model.identiState.set(true)
                            // 60-second countdown before a new code can be requested
                            var i = 60
                            timer(period = 1000) {
                                i--
                                edit2Model.sendtime.set(i.toString() + "S")
                                if (i == 0) {
                                    cancel()
                                    edit2Model.identiState.set(false)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                edit1Model.setData(getString(R.string.string_setting_new_phone))
                // Same flow as mode 2; only the first row's label differs.
                edit2Model.setData(getString(R.string.string_setting_verified), getString(R.string.string_setting_get_verified)) {
                    if (TextUtils.isEmpty(edit1Model.context.get())) {
                        Toast.makeText(this@AccountEditActivity, "手机号为空", Toast.LENGTH_SHORT).show()
                    } else {
                        model.sendSms(edit1Model.context.get()) {
                            edit2Model.identiState.set(true)
                            // 60-second countdown before a new code can be requested
                            var i = 60
                            timer(period = 1000) {
                                i--
                                edit2Model.sendtime.set(i.toString() + "S")
                                if (i == 0) {
                                    cancel()
                                    edit2Model.identiState.set(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each check shows a toast and returns on failure, so the service is called only after every
     * check in the mode has passed.
     */
    fun sureClick(v: View) {
        when (type) {
            1 -> {
                if(TextUtils.isEmpty(edit1Model.context.get())){
                    Toast.makeText(this@AccountEditActivity, "原密码必填", Toast.LENGTH_SHORT).show()
                    return
                }
                // The old and new password must both pass the same matchesFourthRule check.
                if(!IdValidator.matchesFourthRule(edit1Model.context.get())){
                    Toast.makeText(this@AccountEditActivity, "原密码请输入正确格式", Toast.LENGTH_SHORT).show()
                    return
                }
                if(TextUtils.isEmpty(edit2Model.context.get())){
                    Toast.makeText(this@AccountEditActivity, "新密码必填", Toast.LENGTH_SHORT).show()
                    return
                }
                if(!IdValidator.matchesFourthRule(edit2Model.context.get())){
                    Toast.makeText(this@AccountEditActivity, "新密码请输入正确格式", Toast.LENGTH_SHORT).show()
                    return
                }
                // The new password is passed first and the old one second.
                model.changePassword(edit2Model.context.get(),edit1Model.context.get()){
                    Toast.makeText(this@AccountEditActivity, "修改成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            2, 3 -> {
                if (TextUtils.isEmpty(edit1Model.context.get())){
                    Toast.makeText(this@AccountEditActivity, "手机号为空", Toast.LENGTH_SHORT).show()
                    return
                }
                // The phone has to pass matchesFirstRule, while the code on the next check only
                // has to be non-empty.
                if (!IdValidator.matchesFirstRule(edit1Model.context.get())) {
                    Toast.makeText(this@AccountEditActivity, "请输入正确手机号", Toast.LENGTH_SHORT).show()
                    return
                }
                if(TextUtils.isEmpty(edit2Model.context.get())){
                    Toast.makeText(this@AccountEditActivity, "验证码不能为空", Toast.LENGTH_SHORT).show()
                    return
                }
                model.bingdingMobile(edit1Model.context.get(),edit2Model.context.get()){
                    Toast.makeText(this@AccountEditActivity, "绑定手机号成功", Toast.LENGTH_SHORT).show()
                    // On success the submitted phone string is passed to UserInfo.setUser before
                    // the screen closes.
                    UserInfo.setUser(edit1Model.context.get())
                    finish()
                }
            }
        }
    }
}
