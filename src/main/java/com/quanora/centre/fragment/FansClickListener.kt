/*
 * Opens the fans screen through ARouter for the current uid with enter and exit animations, then
 * records followedCount via ExtraInfo and posts FlagHolder(false) so CentreFragment refreshes its
 * header counts.
 */
package com.quanora.centre.fragment

import com.quanora.centre.R
import com.quanora.user.event.FlagHolder
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.UserInfo
import org.greenrobot.eventbus.EventBus

object FansClickListener : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
 com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/centre/fans_activity").withLong("userId",
     UserInfo.uid).withTransition(
     R.anim.activity_in, R.anim.activity_out).navigation()
        ExtraInfo.setFans(UserInfo.followedCount)
        EventBus.getDefault().post(FlagHolder(false))
    }

}
