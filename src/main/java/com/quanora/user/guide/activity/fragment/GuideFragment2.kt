/*
 * Inflates the guide_fragment2 layout with no behaviour of its own, reachable through its ARouter
 * route string.
 */
package com.quanora.user.guide.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.common.fragment.BaseFragment
import com.quanora.user.R

@Route(path = "/user/fragment_guide2")
class GuideFragment2 : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false means the view is returned unattached, and the host adds it to container.
        return inflater.inflate(R.layout.guide_fragment2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
