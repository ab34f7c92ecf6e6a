/*
 * Stateless click handler that opens SettingActivity, used by the centre screen's settings icon.
 */
package com.quanora.centre.fragment

import com.quanora.centre.activity.SettingActivity

object SettingClickListener : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        SettingActivity.navigate()
    }

}
