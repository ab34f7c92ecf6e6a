/*
 * Routes to the followed-topics screen for the current uid, without the transition animations that
 * the follow and fans routes use.
 */
package com.quanora.centre.fragment

import com.quanora.user.info.UserInfo

object TopicClickListener : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
  com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/centre/follow_topic_activity").withLong("userId",
      UserInfo.uid).navigation()
    }

}
