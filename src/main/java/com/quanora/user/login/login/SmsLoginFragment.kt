/*
 * Shows an SMS-code login form through data binding, backed by a lazily built SmsLoginPresenter
 * that holds this fragment. A single identiModel serves both the account and code bindings,
 * receives the prefilled username, and is told whenever the account field becomes empty or
 * non-empty. The invite-code screen opens with request code 4097, and a successful non-empty
 * "result" string is passed on as the invite code for registration.
 */
package com.quanora.user.login.login

import android.app.Activity
import com.android.databinding.library.baseAdapters.BR
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.setTextChangedListener
import com.quanora.common.fragment.BaseFragment
import com.quanora.user.R
import com.quanora.user.databinding.LayoutLoginSmsLoginBinding
import com.quanora.user.info.UserInfo
import com.quanora.user.login.invite.InviteCodeActivity
import com.quanora.user.login.login.viewmodel.SmsLoginPresenter
import com.quanora.user.login.register.CreateUserActivity
import com.quanora.user.login.register.RegisterActivity

/**
 * @Describe:短信登录页面
 */
@Route(path = "/user/fragment_login_sms")
class SmsLoginFragment : BaseFragment() {
    /**
     * Built lazily on first use and shared by the binding, prefill, listener and navigation code.
     */
    val smsloginFragmentModel: SmsLoginPresenter by lazy {
        SmsLoginPresenter(this)
    }
    private lateinit var binding: LayoutLoginSmsLoginBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated unattached with no parent, and the root is handed back for the framework to
        // attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_login_sms_login, null, false)
        return binding.root
    }

    override fun initView() {
        // The same identiModel object is set for both layout variables, so both read one state.
        binding.setVariable(BR.accountModel, smsloginFragmentModel.identiModel)
        binding.setVariable(BR.identi,smsloginFragmentModel.identiModel)
    }
    override fun initData() {
        if (!TextUtils.isEmpty(UserInfo.username)){
            smsloginFragmentModel.identiModel.setAccount(UserInfo.username)
            // Moves the caret to the end of the prefilled text, for example index 8 for an
            // 8-character name.
            view!!.findViewById<View>(R.id.account_edit)!!.findViewById<EditText>(R.id.name)!!.setSelection(view!!.findViewById<View>(R.id.account_edit)!!.findViewById<EditText>(R.id.name)!!.length())
        }
    }
    override fun initListeners() {
        // Each edit passes s.isEmpty(), which is true only when the field has no characters.
        view!!.findViewById<View>(R.id.account_edit)!!.findViewById<EditText>(R.id.name)!!.setTextChangedListener { s, _, _, _ ->
            smsloginFragmentModel.identiModel.setAccountState(s.isEmpty())
        }
    }
    fun openInviteCode(){
        InviteCodeActivity.navigate(activity as? BaseActivity,4097)
    }

    fun openCreateUser(){
        CreateUserActivity.start()
    }

    fun openRegister(inviteCode:String){
        RegisterActivity.startRegister(inviteCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 4097 with RESULT_OK and a non-null intent gets through; any other
        // result is ignored.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK && data != null){
            data.getStringExtra("result")?.let {
                // A null or empty invite code stops here and does not start registration.
                if (!TextUtils.isEmpty(it)){
                    openRegister(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
