/*
 * Stateless singleton click handler that delegates to PraiseListActivity's navigation helper.
 */
package com.quanora.centre.fragment

import com.quanora.centre.activity.PraiseListActivity

/**
 * 我的喜欢
 */
object MyLikeClickListener : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        PraiseListActivity.navigateToPraiseList()
    }

}
