/*
 * Screen where a user resets a forgotten password, reachable through the ARouter path used by its
 * companion navigator. It binds the models held by ForgetActivityModel to the layout and validates
 * input when the sure button is clicked. It leaves the network call and its outcome to the model.
 * The model calls back into navigateToInvite and prefixKey. The invite screen's result returns
 * through onActivityResult and continues into registration with the entered code.
 */
package com.quanora.user.login.forget

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.databinding.library.baseAdapters.BR
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.setTextChangedListener
import com.quanora.user.R
import com.quanora.user.databinding.LoginForgetBinding
import com.quanora.user.login.invite.InviteCodeActivity
import com.quanora.user.login.register.RegisterActivity

@Route(path = "/user/forget_password_activity")
class ForgetPasswordActivity : BaseActivity() {

    /**
     * Lazy, so the model, which keeps a reference to this activity, is first built in onCreate
     * when the bindings read it, after super.onCreate has run.
     */
    private val forgetModel: ForgetActivityModel by lazy { ForgetActivityModel(this) }

    private lateinit var binding: LoginForgetBinding

    public companion object ForgetPasswordNavigator {
        public fun navigate() {
            ARouter.getInstance().build("/user/forget_password_activity").withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_forget)
        setupDefaultToolbar()
        // The same IdentiCodeModel backs both the account and the code variables, so the phone
        // field and the code field share one state object.
        binding.setVariable(BR.account, forgetModel.identiModel)
        binding.setVariable(BR.identi, forgetModel.identiModel)
        binding.setVariable(BR.password, forgetModel.passwordModel)

        binding.accountLayout?.accountInput?.run {
            // Re-evaluated on every text change: empty input passes true to setAccountState and
            // any typed character passes false.
            setTextChangedListener { s, _, _, _ ->
                if (s.length > 0) {
                    forgetModel.identiModel.setAccountState(false)
                } else {
                    forgetModel.identiModel.setAccountState(true)
                }
            }
        }

    }

    fun click(view: View?) {
        if (view?.id == R.id.sure) {
            // The raw text is checked first, so empty input gets the phone-null message. Non-empty
            // input for which getAccountText() returns empty gets the format message instead.
            if (TextUtils.isEmpty(forgetModel.identiModel.accoutText.get())) {
                Toast.makeText(this, getString(R.string.string_login_phone_null), Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(forgetModel.identiModel.getAccountText())) {
                Toast.makeText(this, getString(R.string.string_login_phone_format), Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(forgetModel.passwordModel.passwordText.get())) {
                Toast.makeText(this, getString(R.string.string_login_mima_null), Toast.LENGTH_SHORT).show()
            } else {
                forgetModel.submitPasswordReset()
            }
        }
    }

    fun navigateToInvite() {
        // 4096 is the request code answered in onActivityResult
        InviteCodeActivity.navigate(this, 4096)
    }

    fun prefixKey(inviteCode: String) {
        RegisterActivity.startRegister(inviteCode)
    }

    /**
     * Registration starts only when request code 4096 returns RESULT_OK with a non-empty "result"
     * extra. Cancelled or empty results leave the user on this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4096 && resultCode == Activity.RESULT_OK && data != null) {
            var tag = data.getStringExtra("result")
            if (tag != null && !TextUtils.isEmpty(tag)) {
                prefixKey(tag)
            }
        }
    }

}
