/*
 * Runs a three-page guide shown in a ViewPager. onCreate builds the three guide fragments, hands
 * them to GuideFragmentAdapter and registers the activity as the pager's page-change listener and
 * the start button's click listener. On each scroll callback, onPageScrolled shows the start
 * button only on the last page and selects the matching indicator dot. Tapping the start button
 * finishes the activity.
 */
package com.quanora.user.guide.appguide

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.user.R
import com.quanora.user.databinding.AppGuideActivityBinding
import com.quanora.user.guide.activity.adapter.GuideFragmentAdapter
import com.quanora.user.guide.activity.fragment.GuideFragment1
import com.quanora.user.guide.activity.fragment.GuideFragment2
import com.quanora.user.guide.activity.fragment.GuideFragment3

/**
 * navigate builds this same path, so both strings must change together.
 */
@Route(path = "/user/appguide")
class AppGuide : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    private val fragmentList: MutableList<Fragment> by lazy {  mutableListOf<Fragment>() }
    /**
     * Three slots, one per page. The 0..2 loop in onPageScrolled depends on this size.
     */
    private val guideDots = arrayOfNulls<ImageView>(3)
    private lateinit var binding: AppGuideActivityBinding
    private lateinit var adapter: GuideFragmentAdapter

    companion object {
        /**
         * Opens this activity through ARouter with the enter and exit animations.
         */
        fun navigate(){
            ARouter.getInstance().build("/user/appguide")
                    .withTransition(R.anim.activity_in,R.anim.activity_out)
                    .navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_guide)

        // The order added here is the page order. The last fragment added is the page that reveals
        // the start button.
        fragmentList.add(GuideFragment1())
        fragmentList.add(GuideFragment2())
        fragmentList.add(GuideFragment3())

        // A missing view leaves its slot null, and the safe call in onPageScrolled then skips that
        // dot.
        guideDots[0] = findViewById(R.id.guidedot_1) as ImageView?
        guideDots[1] = findViewById(R.id.guidedot_2) as ImageView?
        guideDots[2] = findViewById(R.id.guidedot_3) as ImageView?

        adapter = GuideFragmentAdapter(supportFragmentManager, fragmentList)

        (findViewById(R.id.viewPager) as ViewPager?)?.adapter = adapter
        (findViewById(R.id.viewPager) as ViewPager?)?.addOnPageChangeListener(this)
        (findViewById(R.id.btnStart) as TextView?)?.setOnClickListener(this)

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The start button is only shown on the last page
        when (position) {
            // With three fragments only position 2 matches. The !! throws if btnStart is absent
            // from the layout.
            fragmentList.size - 1 -> (findViewById(R.id.btnStart) as TextView?)!!.visibility = View.VISIBLE
            else -> (findViewById(R.id.btnStart) as TextView?)!!.visibility = View.GONE
        }

        for (index in 0..2) {
            // Exactly one dot is selected while position is 0, 1 or 2. For position 1, only
            // guideDots[1] is selected.
            guideDots[index]?.isSelected = index == position
        }
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            // Other view ids fall through and are ignored.
            R.id.btnStart -> finish()
        }
    }
}
