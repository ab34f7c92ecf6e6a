/*
 * Hosts a three-page ViewPager of feed fragments below a search bar, and logs a page-show event
 * each time a page is selected. The constructor fills the page list. initData swaps in any
 * restored page instances and then hands the list to a FragmentPagerAdapter, so list indexes,
 * pager positions and the logged events all use the same numbering. selectPage keeps
 * currentPosition in step with the pager, which lets a repeat selection of the page already shown
 * act as a refresh. handleEvent passes outside events on to the first two pages only.
 */
package com.quanora.home.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.extend.setPageSelectedListener
import com.quanora.common.fragment.BaseFragment
import com.quanora.home.R
import com.quanora.home.databinding.FragmentHomeBinding
import com.quanora.user.logreport.UserLogReporter
import kotlinx.android.synthetic.main.fragment_home.*

@Route(path = "/home/fragment_home")
class HomeFragment : BaseFragment() {
    private lateinit var binding: FragmentHomeBinding
    // The init block fixes the order as 0 attention, 1 boutique and 2 classify, and the log
    // switch, selectPage and handleEvent all depend on that order.
    private val fragments: MutableList<BaseFragment> by lazy { arrayListOf<BaseFragment>() }
    // -1 matches no page, so the first call to selectPage never counts as a repeat.
    private var currentPosition = -1

    init {
        fragments.add(AttentionFragment())
        fragments.add(BoutiqueFragment())
        fragments.add(ClassifyFragment())
    }

    override fun initListeners() {
        pager.setPageSelectedListener {
            selectPage(it)
            binding.setSelectedIndex(it)
            when (it) {
                0 -> {
                    UserLogReporter.reportPageShowE()
                }
                1 -> {
                    UserLogReporter.reportPageShowD()
                }
                2 -> {
                    UserLogReporter.reportPageShowF()
                }
            }
        }
        pager.apply {
            // This equals the page count (3), so swiping never destroys a page and each page keeps
            // its loaded data.
            offscreenPageLimit = fragments.size
            // The pager opens on the boutique page, not on index 0.
            currentItem = 1

        }
        search_bar.setOnClickListener {
            openSearch()
        }
        search.setOnClickListener {
            openSearch()
        }
    }

    override fun isLazyLoadEnabled() = false

    override fun initData() {
        // Pages the system restored stand in for the new ones, so events reach the pages shown.
        fragments.indices.forEach { i -> (childFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$i") as? BaseFragment)?.let { fragments[i] = it } }
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = getFragmentAt(position)
            override fun getCount() = fragments.size
            fun getFragmentAt(position: Int) = fragments.get(position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent and not attached, because the fragment manager
        // adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false)
        binding.setFragment(this)
        return binding.root
    }

    override fun handleEvent(tag: String, obj: Any?) {
        // Events reach the attention and boutique pages, and the classify page at index 2 gets
        // none.
        fragments[0].handleEvent(tag, obj)
        fragments[1].handleEvent(tag, obj)
    }

    private fun openSearch() {
        UserLogReporter.reportSearchKeyword("")
        ARouter.getInstance().build("/search/main_search_activity").withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
    }

    fun selectPage(position: Int) {
        // Example: with the pager on 1 and currentPosition 1, selectPage(1) resets the header and
        // sends "refresh_home" to the boutique page. With currentPosition 0, the same call only
        // moves the pager and records 1.
        if (currentPosition == position) {
            if (pager.currentItem == position) { // 已在首页 点击刷新
                header_layout.resetHeader()
                fragments[pager.currentItem].handleEvent("refresh_home", null)
            }
        }
        // This runs in both cases, so the recorded position always ends up equal to the requested
        // one.
        pager.currentItem = position
        currentPosition = position
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
