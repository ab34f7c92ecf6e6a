/*
 * Shows a tabbed pager with one AttentionFragment page per entry of the "ids" and "titles" lists
 * that navigate puts into the intent. onCreate builds the fragment list first and only then wires
 * up the ViewPager, because the adapter count and the offscreen limit read that list's size. Each
 * page change reports the selected page's id through UserLogReporter.
 */
package com.quanora.home.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.extend.setPageSelectedListener
import com.quanora.common.fragment.BaseFragment
import com.quanora.home.R
import com.quanora.home.databinding.HomeClassifyBinding
import com.quanora.home.fragment.AttentionFragment
import com.quanora.user.logreport.UserLogReporter
import kotlinx.android.synthetic.main.activity_home_cliassify.*

@Route(path = "/home/classify")
class HomeClassifyActivity : com.quanora.common.activity.BaseActivity() {

    private lateinit var binding: HomeClassifyBinding
    private val fragments: MutableList<com.quanora.common.fragment.BaseFragment> by lazy { ArrayList<BaseFragment>() }

    // ids and titles are parallel lists read by position, so ids must have at least as many
    // entries as titles or initFragments throws; a missing extra fails at the !!.
    private val ids: java.util.ArrayList<String> by lazy { intent.getStringArrayListExtra("ids")!! }
    private val titles: java.util.ArrayList<String> by lazy { intent.getStringArrayListExtra("titles")!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_cliassify)
        // This must run before setupViewPager, since the adapter and offscreenPageLimit take their
        // size from fragments.
        initFragments()
        setupViewPager()
    }

    private fun initFragments() {
        setupDefaultToolbar()
        setTitleText(intent.getStringExtra("title")!!)
        titles.forEachIndexed { index, it ->
            fragments.add(createFragment(ids[index], it))
        }
    }

    // Every page is built the same way, with canAttention always true; only its title and classId
    // differ.
    private fun createFragment(id: String, title: String): AttentionFragment {
        val attentionFragment = AttentionFragment()
        attentionFragment.title = title
        attentionFragment.classId = id
        attentionFragment.canAttention = true
        return attentionFragment
    }

    private fun setupViewPager() {
        tablayout.setupWithViewPager(pager)

        pager.run {
            this.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int) = fragments[position]
                // Tab labels are taken from each fragment's title, which createFragment copied
                // from the titles list.
                override fun getPageTitle(position: Int): CharSequence = fragments[position].title
                override fun getCount() = fragments.size
            }
            // All pages stay alive after creation; for example, four titles gives a limit of 4, so
            // no page is destroyed when scrolling between tabs.
            offscreenPageLimit = fragments.size
            currentItem = intent.getIntExtra("index", 0)
            setPageSelectedListener {
                // The listener gets the page position, and ids[it] maps that position back to the
                // class id shown on that page.
                UserLogReporter.reportSortView(ids[it])
            }
        }


    }

    companion object {
        /**
         * index picks the page shown first, and title becomes the toolbar text.
         */
        fun navigate(index: Int, title: String, ids: java.util.ArrayList<String>, titles: java.util.ArrayList<String>) {
            ARouter.getInstance().build("/home/classify")
                    .withInt("index", index)
                    .withString("title", title)
                    .withStringArrayList("ids", ids)
                    .withStringArrayList("titles", titles)
                    .withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }
    }

}
