/*
 * Reports a page event first, then opens UserActivity for the current uid, passed as a string.
 */
package com.quanora.centre.fragment

import com.quanora.centre.activity.UserActivity
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.UserLogReporter

object HomepageClickListener : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        UserLogReporter.reportPageEventB()
        UserActivity.navigate(UserInfo.uid.toString())
    }

}
