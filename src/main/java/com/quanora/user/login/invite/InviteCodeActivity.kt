/*
 * Screen for entering an invite code that hands the accepted code back to the screen that opened
 * it. onCreate binds one InviteCodeViewModel to the layout. The view model checks the code with
 * the server and then calls returnResult, which sets an OK result and finishes.
 */
package com.quanora.user.login.invite

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.databinding.library.baseAdapters.BR
import com.quanora.common.activity.BaseActivity
import com.quanora.user.R
import com.quanora.user.databinding.ActivityLoginInviteBinding

@Route(path = "/user/invite_code_activity")
class InviteCodeActivity : BaseActivity() {

    lateinit var binding: ActivityLoginInviteBinding
    /**
     * Built on first use, which happens in onCreate after binding is assigned. The crop callback
     * that the view model registers at construction reads activity.binding.
     */
    private val inviteActivityModel: InviteCodeViewModel by lazy {
        InviteCodeViewModel(
            this
        )
    }
    private var defaultInviteCode = ""


    companion object InviteCodeNavigator {
        fun navigate(activity: BaseActivity?, requestCode: Int) {
            val postcard = ARouter.getInstance().build("/user/invite_code_activity")
            // Without an activity a result can't be delivered, so navigate plainly
            if (activity == null && requestCode != -1) {
                postcard.navigation()
            } else {
                // With a request code, the result set by returnResult comes back to the caller's
                // onActivityResult under that code.
                postcard.navigation(activity, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_invite);
        setupDefaultToolbar()
        val string = getString(R.string.string_login_invite_code_write)
        setTitleText(string)
        binding.setVariable(BR.invite, inviteActivityModel)
        binding.setVariable(BR.inviteActivity, inviteActivityModel)
        inviteActivityModel.inviteCode.set(if (!TextUtils.isEmpty(defaultInviteCode)) defaultInviteCode else "")
    }

    fun returnResult(inviteCode: String) {
        val data = Intent()
        // Callers read the accepted code from the extra named "result".
        data.putExtra("result", inviteCode)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

}
