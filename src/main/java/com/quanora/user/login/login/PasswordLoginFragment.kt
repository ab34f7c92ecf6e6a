/*
 * Shows a password login form through data binding, backed by one lazily built
 * PasswordLoginViewModel that holds this fragment. On start, the view model's account and password
 * models are bound into the layout. The account field is prefilled from the stored username, and
 * its edits are reported back to the account model. The invite-code screen opens with request code
 * 4098, and a successful non-empty "result" continues into registration.
 */
package com.quanora.user.login.login

import android.app.Activity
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
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.databinding.LayoutLoginPasswordLoginBinding
import com.quanora.user.info.UserInfo
import com.quanora.user.login.forget.ForgetPasswordActivity
import com.quanora.user.login.invite.InviteCodeActivity
import com.quanora.user.login.login.viewmodel.PasswordLoginViewModel
import com.quanora.user.login.register.CreateUserActivity
import com.quanora.user.login.register.RegisterActivity

/**
 * @Describe:密码登录页面
 */
@Route(path = "/user/fragment_login_password")
class PasswordLoginFragment : BaseFragment() {
    /**
     * Built on first access, so every method here shares this one instance.
     */
    val loginFragmentModel: PasswordLoginViewModel by lazy {
        PasswordLoginViewModel(this)
    }
    private lateinit var binding: LayoutLoginPasswordLoginBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // The view is inflated without a parent and left unattached, and the fragment framework
        // attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_login_password_login, null, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Rebinding runs on every start, only while the fragment is attached, and needs binding
        // from onCreateView.
        if (isAdded){
            binding.setVariable(BR.accountModel,loginFragmentModel.accountModel)
            binding.setVariable(BR.passwordModel,loginFragmentModel.passwordModel)
        }
    }

    override fun initData() {
        if (!TextUtils.isEmpty(UserInfo.username)){
            loginFragmentModel.accountModel.setAccount(UserInfo.username)
            // Puts the caret after the prefilled name: a 5-character username leaves it at index
            // 5.
            view!!.findViewById<View>(R.id.account_edit)!!.findViewById<EditText>(R.id.name)!!.setSelection(view!!.findViewById<View>(R.id.account_edit)!!.findViewById<EditText>(R.id.name)!!.length())
        }
    }
    override fun initListeners() {
        // On each edit the account model gets true when the field is empty, false otherwise.
        view!!.findViewById<View>(R.id.account_edit)!!.findViewById<EditText>(R.id.name)!!.setTextChangedListener { s, _, _, _ ->
            loginFragmentModel.accountModel.setAccountState(s.isEmpty())
        }
    }

    fun openInviteCode(){
        InviteCodeActivity.navigate(activity as? BaseActivity,4098)
    }

    fun openCreateUser(){
        CreateUserActivity.start()
    }

    fun openForgetPassword(){
        ForgetPasswordActivity.navigate()
    }
    fun openRegister(inviteCode:String){
        RegisterActivity.startRegister(inviteCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the 4098 request with RESULT_OK and an intent passes, so a cancelled result is
        // ignored.
        if (requestCode == 4098 && resultCode == Activity.RESULT_OK && data != null){
            data.getStringExtra("result")?.let {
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
