/*
 * Inflates the guide_fragment4 layout and adds no behaviour of its own; the ARouter path lets it
 * be looked up by that route string.
 */
package com.quanora.user.guide.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.common.fragment.BaseFragment
import com.quanora.user.R

@Route(path = "/user/fragment_guide4")
class GuideFragment4 : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the fragment's host.
        return inflater.inflate(R.layout.guide_fragment4, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
