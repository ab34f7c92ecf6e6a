/*
 * Runs the login screen, which has a password page and an SMS page in a tabbed pager, a register
 * entry, third-party sign-in buttons and an agreement link. onCreate builds the pager and its two
 * lazily resolved fragments, picks the starting tab, then asks LoginViewModel which third-party
 * methods are enabled and shows only those buttons. A third-party sign-in goes through prefixKey,
 * the ShareManager callback and submitThirdPartyLogin. The auth fields keep the platform result so
 * onActivityResult can send it again with an invite code, and onResume clears a sign-in that never
 * reported back.
 */
package com.quanora.user.login.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.britevex.kandroid.postDelayedOnUiThread
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.AppInfo
import com.quanora.common.extend.md5
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.extend.setPageSelectedListener
import com.quanora.common.fragment.BaseFragment
import com.quanora.user.R
import com.quanora.user.activity.BaseWebActivity
import com.quanora.user.databinding.ActivityLoginMainBinding
import com.quanora.user.info.ExtraInfo
import com.quanora.user.login.forget.ForgetPasswordActivity
import com.quanora.user.login.invite.InviteCodeActivity
import com.quanora.user.login.login.viewmodel.LoginViewModel
import com.quanora.user.login.register.CreateUserActivity
import com.quanora.user.login.register.RegisterActivity
import com.quanora.user.login2.ShareManager
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.utils.AppInstallChecker

@Route(path = "/user/login_acitivity")
class LoginActivity : BaseActivity() {
    private val fragments: MutableList<BaseFragment> by lazy {
        mutableListOf<BaseFragment>()
    }

    private val loginModel: LoginViewModel by lazy {
        LoginViewModel(this)
    }

    /**
     * Taken from the pager's restored page when there is one, otherwise created through ARouter.
     * The title extra becomes the tab label via getPageTitle.
     */
    private val passwordFragment: PasswordLoginFragment by lazy {
        supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpage}:0") as? PasswordLoginFragment
                ?: ARouter.getInstance().build("/user/fragment_login_password")
                .withString("title", getString(R.string.string_login_password_login))
                .navigation() as PasswordLoginFragment
    }

    /**
     * Index 1 in the tag must match this fragment's position in fragments, so populateFragments
     * has to add the password page first and this one second; otherwise a restored fragment would
     * be looked up under the wrong tag.
     */
    private val smsFragment: SmsLoginFragment by lazy {
        supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpage}:1") as? SmsLoginFragment
                ?: ARouter.getInstance().build("/user/fragment_login_sms")
                .withString("title", getString(R.string.string_login_sms))
                .navigation() as SmsLoginFragment
    }

    private lateinit var binding: ActivityLoginMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The optional "msg" extra is the text that navigate puts in, shown once as a toast before
        // the layout is set.
        val msg = intent.getStringExtra("msg")
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_main)
        setupToolbar(false)
        val titleText = getString(R.string.string_login_register)
        enableRightText(titleText)
        populateFragments()
        setupViewPager()
        setupAgreementText()
        selectInitialTab()
        setupWelcomeLongClick()

        // The callback gets the list of enabled login keys. Two of the buttons also require the
        // matching app to be installed. The shared login_third container is made visible only
        // together with at least one button.
        loginModel.requestOpenThirdLoginWay {
            if (it.contains("QQ_AccessToken") && AppInstallChecker.isQqInstalled(this)) {
                //如果列表中包含了QQ登陆 并且安装有QQ应用，则显示QQ
                findViewById<ImageView>(R.id.qq)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.login_third)!!.visibility = View.VISIBLE
            }
            if (it.contains("Weibo_AccessToken")) {
                //如果列表中包含了weibo登陆
                findViewById<ImageView>(R.id.weibo)!!.apply {
                    visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.login_third)!!.visibility = View.VISIBLE
            }
            if (it.contains("WeChat_AccessToken") && AppInstallChecker.isWeChatInstalled(this)) {
                //如果列表中包含了WECHAT登陆 并且安装有WECHAT应用
                findViewById<ImageView>(R.id.wechat)!!.apply {
                    visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.login_third)!!.visibility = View.VISIBLE
            }
        }
        loginModel.requestThirdShareOn {

        }
    }

    override fun onResume() {
        super.onResume()
        //如果三方回来以后未及时走完,则关闭加载框并清除授权回调
        postDelayedOnUiThread(1000L) {
            if (authPending && authBundle == null && isProgressDialogShowing()) {
                authPending = false
                ShareManager.setShareCallback(null)
                dismissProgressDialog()
            }
        }
    }

    fun selectInitialTab() {
        // Posted so the page change runs after the adapter attached in setupViewPager is in place.
        // A first login opens the SMS page (index 1) and clears the flag, so this happens only
        // once; any later launch opens the password page (index 0).
        findViewById<ViewPager>(R.id.viewpage)!!.post {
            if (ExtraInfo.isFirstLogin) {
                findViewById<ViewPager>(R.id.viewpage)!!.currentItem = 1
                ExtraInfo.setIsFirstLogin(false)
            } else {
                findViewById<ViewPager>(R.id.viewpage)!!.currentItem = 0
            }
        }
    }

    @SuppressLint("ResourceAsColor", "ResourceType")
    private fun setupAgreementText() {
        val spannableString = SpannableString("登录表示同意《用户服务协议》")
        //设置字体颜色
        val blueSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_login_027aff))
        val graySpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_login_acb3c5))

        // The first span covers characters 0 to 5 and the second covers 6 to 13. The end index 14
        // equals the string's length, so changing the text means changing these offsets too.
        spannableString.setSpan(blueSpan, 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(graySpan, 6, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // The whole TextView opens the agreement page when clicked, not only the colored part. The
        // transparent highlight hides the press tint that LinkMovementMethod would otherwise draw.
        findViewById<TextView>(R.id.retrieve_call_custom)!!.setOnClickListener {
            BaseWebActivity.open("http://m.vendor.example/userAgreement.html")
        }
        findViewById<TextView>(R.id.retrieve_call_custom)!!.text = spannableString

        findViewById<TextView>(R.id.retrieve_call_custom)!!.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.retrieve_call_custom)!!.highlightColor = Color.TRANSPARENT
    }

    private fun populateFragments() {
        fragments.add(passwordFragment)
        fragments.add(smsFragment)
    }

    private fun setupViewPager() {
        // getItem, getPageTitle and getCount all read the same fragments list, so a page's
        // position is its index in that list. The titles come from the "title" string passed when
        // each fragment was built.
        findViewById<ViewPager>(R.id.viewpage)!!.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = fragments[position]
            override fun getPageTitle(position: Int): CharSequence? = fragments[position].title
            override fun getCount() = fragments.size
        }
        findViewById<ViewPager>(R.id.viewpage)!!.setPageSelectedListener {
        }
        findViewById<TabLayout>(R.id.tablayout)!!.setupWithViewPager(findViewById<ViewPager>(R.id.viewpage))
    }

    override fun onRightTextClick() {
        // Clearing the stored auth result makes a later invite-code result go to plain
        // registration in onActivityResult instead of replaying a third-party login. An
        // issuedInvite value of 1 sends the user to the invite code screen first.
        authBundle = null
        authTokenKey = null
        authType = 0
        if (ExtraInfo.issuedInvite == 1) {
            openInviteCode()
        } else {
            openRegister("")
        }
    }

    fun click(v: View?) {
        when (v?.id) {
            R.id.login -> {
                // The current page decides which form is checked. Checks run in order: empty
                // account, then an account that getAccountText returns as empty (a format error),
                // then for the password page an empty password. Only the first failing check shows
                // a toast, and login runs only if every check passes.
                if (findViewById<ViewPager>(R.id.viewpage)!!.currentItem == 0) {
                    if (TextUtils.isEmpty(passwordFragment.loginFragmentModel.accountModel.accoutText.get())) {
                        val string = getString(R.string.string_login_phone_null)
                        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
                    } else if (TextUtils.isEmpty(passwordFragment.loginFragmentModel.accountModel.getAccountText())) {
                        val string = getString(R.string.string_login_phone_format)
                        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
                    } else if (TextUtils.isEmpty(passwordFragment.loginFragmentModel.passwordModel.passwordText.get())) {
                        val string = getString(R.string.string_login_mima_null)
                        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
                    } else {
                        //密码登陆
                        passwordFragment.loginFragmentModel.login()
                    }
                } else if (findViewById<ViewPager>(R.id.viewpage)!!.currentItem == 1) {

                    if (TextUtils.isEmpty(smsFragment.smsloginFragmentModel.identiModel.accoutText.get())) {
                        val string = getString(R.string.string_login_phone_null)
                        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
                    } else if (TextUtils.isEmpty(smsFragment.smsloginFragmentModel.identiModel.getAccountText())) {
                        val string = getString(R.string.string_login_phone_format)
                        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
                    } else {
                        //短信登陆
                        smsFragment.smsloginFragmentModel.login()

                        // After an SMS login starts, the keyboard is hidden through the password
                        // page's edit field.
                        val view = passwordFragment.view!!.findViewById<View>(R.id.password_edit)!!
                        val editText = view.findViewById<EditText>(R.id.edit_password)!!
                        editText.setKeyboardVisible(false)
                    }
                }
            }
            R.id.forget_password -> openForgetPassword()
            R.id.qq -> {
                UserLogReporter.reportCategoryView("qq")
                    prefixKey(ShareManager.Platform2.QQ.platformName)
            }
            R.id.wechat -> {
                UserLogReporter.reportCategoryView("wx")
                    prefixKey(ShareManager.Platform2.Wechat.platformName)
            }
            R.id.weibo -> {
                UserLogReporter.reportCategoryView("wb")
                prefixKey(ShareManager.Platform2.Weibo.platformName)
            }
        }
    }

    //用户授权回调
    private var authBundle: Bundle? = null
    /**
     * authTokenKey and authType name the platform for a stored result (1, 2 or 3 depending on the
     * platform). authPending is true from the start of authorize until the callback fails or
     * onResume gives up.
     */
    private var authTokenKey: String? = null
    private var authType: Int = 0
    private var authPending = false
    private fun prefixKey(platformName: String) {
        // The callback is set before authorize is called so it is ready for the result. An action
        // of 1 with a non-null Bundle counts as success and is sent on by platform id; any other
        // outcome closes the dialog and shows a retry toast.
        ShareManager.setShareCallback { platformId, action, data ->
            //登陆成功
            if (action == 1 && data != null) {
                if (platformId == ShareManager.Platform2.QQ.id) {
                    submitThirdPartyLogin(data, "QQ_AccessToken", 2, "")
                } else if (platformId == ShareManager.Platform2.Weibo.id) {
                    submitThirdPartyLogin(data, "Weibo_AccessToken", 3, "")
                } else if (platformId == ShareManager.Platform2.Wechat.id) {
                    submitThirdPartyLogin(data, "WeChat_AccessToken", 1, "")
                } else {
                    dismissProgressDialog()
                    Toast.makeText(this, "授权失败,请重新授权", Toast.LENGTH_SHORT).show()
                }
            } else {
                //登陆失败
                authPending = false
                dismissProgressDialog()
                Toast.makeText(this, "授权失败,请重新授权", Toast.LENGTH_SHORT).show()
            }
        }
        // Clearing any earlier result before starting means onResume's null check only reacts to
        // this attempt.
        authBundle = null
        authTokenKey = null
        authType = 0
        authPending = true
        showLoadingDialog()
        ShareManager.authorize(platformName)
    }

    private fun openForgetPassword() {
        ForgetPasswordActivity.navigate()
    }

    private fun openRegister(inviteCode: String) {
        RegisterActivity.startRegister(inviteCode)
    }

    fun openInviteCode() {
        // 4096 is the request code that onActivityResult checks to read the invite code back.
        InviteCodeActivity.navigate(this, 4096)
    }

    fun openCreateUser() {
        CreateUserActivity.start()
    }

    fun openCreateUserPrefilled(nickname: String?, figureurl: String?, gender: Int?) {
        CreateUserActivity.start(nickname, figureurl, gender)
    }

    /**
     * The Bundle must contain both "openid" and "token" strings; if either is missing the !!
     * throws. The arguments are stored first so the same login can be sent again with an invite
     * code.
     */
    private fun submitThirdPartyLogin(data: Bundle, thirdKey: String, type: Int, invite_code: String) {
        authBundle = data
        authTokenKey = thirdKey
        authType = type
        val openid = data.getString("openid")
        val token = data.getString("token")
        loginModel.loginWithThirdParty(token!!, openid!!, invite_code, thirdKey, type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 4096 with a non-empty "result" extra is used. If a
        // third-party result is stored, that login is sent again with the code; otherwise the code
        // starts registration. The result is then also passed to both login fragments, whatever
        // its request code.
        if (requestCode == 4096 && resultCode == Activity.RESULT_OK && data != null) {
            val inviteCode = data.getStringExtra("result")
            if (inviteCode != null && !TextUtils.isEmpty(inviteCode)) {
                if (authBundle != null && authTokenKey != null) {
                    submitThirdPartyLogin(authBundle!!, authTokenKey!!, authType, inviteCode)
                } else {
                    openRegister(inviteCode)
                }
            }
        }
        if (smsFragment != null) {
            smsFragment.onActivityResult(requestCode, resultCode, data)
        }
        if (passwordFragment != null) {
            passwordFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setupWelcomeLongClick() {
        findViewById<TextView>(R.id.welcome)!!.setOnLongClickListener {
            // Settings open only when AppInfo.debugUser contains the md5 of the account text
            // wrapped in parentheses. Returning false leaves the long click unconsumed.
            if (AppInfo.debugUser.contains("(${passwordFragment.loginFragmentModel.accountModel.accoutText.get()})".md5())) {
                ARouter.getInstance().build("/centre/debug_setting")
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation()
            }
            false
        }
    }

    companion object {
        /**
         * Builds the route to this activity. The message is added only when it is not empty, and
         * flags are added only when greater than zero, so passing 0 launches it with default
         * flags.
         */
        fun navigate(msg: String?, flags: Int) {
            val postcard: Postcard = ARouter.getInstance().build("/user/login_acitivity")
                    .withTransition(R.anim.activity_in, R.anim.activity_out)

            if (!TextUtils.isEmpty(msg)) {
                postcard.withString("msg", msg)
            }
            if (flags > 0) {
                postcard.withFlags(flags)
            }
            postcard.navigation()
        }
    }
}
