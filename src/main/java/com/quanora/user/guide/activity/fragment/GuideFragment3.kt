/*
 * Inflates guide_fragment3 and makes its image_end view leave the guide. A user with a login
 * account and completed user info goes to the main screen. Anyone else has user info cleared and
 * goes to login, and then the hosting activity is finished.
 */
package com.quanora.user.guide.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.common.application.BaseApplication
import com.quanora.common.fragment.BaseFragment
import com.quanora.user.R
import com.quanora.user.info.UserInfo
import kotlinx.android.synthetic.main.guide_fragment3.*

@Route(path = "/user/fragment_guide3")
class GuideFragment3 : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.guide_fragment3, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        super.initView()
        // image_end comes from the synthetic import of guide_fragment3, so it resolves only once
        // this view has been inflated.
        image_end.setOnClickListener {
            //没有已经登录过的用户信息，以及用户信息创建没完成就跳到登录注册页面
            if (UserInfo.hasLoginAccount() && UserInfo.isCreatUserInfo()) {
                BaseApplication.getInstance().startMainActivity()
            } else {
                UserInfo.clearUserInfo()
                BaseApplication.getInstance().startLoginActivity(null)
            }
            // activity is null when the fragment is detached, and then nothing is finished.
            activity?.finish()
        }
    }
}
