/*
 * Routes to the following list for the current uid with enter and exit animations; unlike the fans
 * listener, it posts no event.
 */
package com.quanora.centre.fragment

import com.quanora.centre.R
import com.quanora.user.info.UserInfo

object FollowClickListener : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
     com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/centre/follow_activity").withLong("userId",
         UserInfo.uid).withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
    }

}
