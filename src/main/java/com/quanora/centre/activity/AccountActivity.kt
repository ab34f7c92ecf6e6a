/*
 * Account settings screen with a password row and a phone-binding row, opened by route through
 * open(). onCreate sets the layout, toolbar, title and both row models, then fills the rows.
 * onResume fills them again so a changed UserInfo.username shows after returning, which means the
 * rows are filled twice on first start. The binding row picks its label, value and target mode
 * from whether a username exists.
 */
package com.quanora.centre.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.centre.BR
import com.quanora.centre.R
import com.quanora.centre.databinding.AccountActivityBinding
import com.quanora.centre.model.SettingModel
import com.quanora.common.activity.BaseActivity
import com.quanora.user.info.UserInfo

@Route(path = "/centre/account_activity")
class AccountActivity : BaseActivity() {
    companion object {
        fun open() {
            ARouter.getInstance().build("/centre/account_activity")
                    .withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }
    }

    private lateinit var binding: AccountActivityBinding
    /**
     * Separate SettingModel instances so each row keeps its own label, value and click action.
     */
    private val passwordModel by lazy { SettingModel() }
    private val bindingModel by lazy { SettingModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and must be assigned here before bindTitleAndModels and
        // initSettingItems use it, or they throw.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account)
        setupDefaultToolbar()
        bindTitleAndModels()
        initSettingItems()
    }

    override fun onResume() {
        super.onResume()
        initSettingItems()
    }

    fun bindTitleAndModels() {
        setTitleText(getString(R.string.string_setting_account))
        binding.setVariable(BR.passwordModel,passwordModel)
        binding.setVariable(BR.bindingModel,bindingModel)
    }


    fun initSettingItems() {
        passwordModel.setData(getString(R.string.string_setting_password),""){
            AccountEditActivity.start(1)
        }
        // TextUtils.isEmpty treats null and "" alike. Either case hides the phone state and opens
        // the edit screen with info_type 2. Otherwise the username is shown and info_type 3 is
        // passed.
        if(TextUtils.isEmpty(UserInfo.username)){
            binding.setVariable(BR.isHasPhone,false)
            bindingModel.setData(getString(R.string.string_setting_binding),""){
                ARouter.getInstance().build("/centre/account_activity_edit").withInt("info_type", 2).navigation()
            }
        }else{
            binding.setVariable(BR.isHasPhone,true)
            bindingModel.setData(getString(R.string.string_setting_change_binding),UserInfo.username){
                ARouter.getInstance().build("/centre/account_activity_edit").withInt("info_type", 3).navigation()
            }
        }

    }
}
