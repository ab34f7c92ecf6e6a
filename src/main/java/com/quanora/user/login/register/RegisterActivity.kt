/*
 * Runs the registration screen, reached through the ARouter path that startRegister builds.
 * onCreate binds RegisterActivityModel's identifyModel (to two binding variables) and its
 * passwordModel to the layout. It also takes any invite code from the launching intent. click
 * checks the account and password fields in a fixed order and calls registerModel.register() only
 * when every check passes.
 */
package com.quanora.user.login.register

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.setTextChangedListener
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.common.AppConstants
import com.quanora.user.databinding.ActivityLoginRegisterBinding
import com.quanora.user.login.register.model.RegisterActivityModel
import org.json.JSONException

@Route(path = "/user/register_activity")
class RegisterActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginRegisterBinding

    /**
     * Created lazily on first use, so onCreate's binding calls create it with this activity as
     * owner.
     */
    private val registerModel: RegisterActivityModel by lazy { RegisterActivityModel(this) }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_register)
        setupDefaultToolbar()
        binding.setVariable(BR.account, registerModel.identifyModel)
        binding.setVariable(BR.identi, registerModel.identifyModel)
        binding.setVariable(BR.password, registerModel.passwordModel)
        // Typing text calls setAccountState(false) and clearing the field calls
        // setAccountState(true), so the account state follows whether the input is empty.
        binding.accountLayout?.accountInput?.setTextChangedListener { s, _, _, _ ->
            if (s.length > 0) {
                registerModel.identifyModel.setAccountState(false)
            } else {
                registerModel.identifyModel.setAccountState(true)
            }

        }

        // The elvis fallback means inviteCode is never null, even when the intent carries no
        // extra.
        registerModel.inviteCode = intent.getStringExtra(AppConstants.inviteCodeKey) ?: ""
    }

    fun openCreateUser() {
        CreateUserActivity.start()
    }

    @Throws(JSONException::class)
    fun click(view: View?) {
        // Only the view with id sure is handled; other views, or a null view, do nothing.
        if (view?.id == R.id.sure) {
            // The raw bound text is checked first; an empty field shows the "phone null" message.
            val account = registerModel.identifyModel.accoutText.get() as String
            if (account.length == 0) {
                val string = getString(R.string.string_login_phone_null)
                Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
            } else if (registerModel.identifyModel.getAccountText().length == 0) {
                val string2 = getString(R.string.string_login_phone_format)
                Toast.makeText(this, string2, Toast.LENGTH_SHORT).show()
            } else if (registerModel.passwordModel.getPassword().length == 0) {
                val string = getString(R.string.string_login_mima_format)
                Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
            } else {
                // Registration runs only after both account checks and the password check pass.
                registerModel.register()
            }
        }
    }

    companion object {
        fun startRegister(inviteCode: String?) {
            val postcard = ARouter.getInstance().build("/user/register_activity")
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
            // TextUtils.isEmpty covers both null and "", so the extra is attached only for a real
            // code.
            if (!TextUtils.isEmpty(inviteCode)) {
                postcard.withString("invite_code", inviteCode)
            }
            postcard.navigation()
        }
    }
}
