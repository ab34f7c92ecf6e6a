/*
 * Stateless click handler that opens the user's own list through MyListActivity.
 */
package com.quanora.centre.fragment

import com.quanora.centre.activity.MyListActivity

object MyReleaseClickListener : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        MyListActivity.openMyList()
    }

}
