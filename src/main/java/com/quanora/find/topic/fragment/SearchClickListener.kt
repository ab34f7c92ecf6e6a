/*
 * A single stateless click handler that opens the search screen through ARouter with the module's
 * in and out animations.
 */
package com.quanora.find.topic.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.find.R

object SearchClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
                .build("/search/main_search_activity")
                .withTransition(R.anim.activity_in, R.anim.activity_out)
                .navigation()
    }
}
