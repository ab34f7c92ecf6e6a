/*
 * Splits topic rankings across two pager pages, each a TopicRankingFragment built in the
 * constructor with a type value: 2 first, then 1. The pager adapter returns those instances by
 * index. Page changes write the selected index into the binding's data.
 */
package com.quanora.find.topic.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quanora.common.extend.setPageSelectedListener
import com.quanora.common.fragment.BaseFragment
import com.quanora.find.R
import com.quanora.find.binding.FragmentTopicBinding
import kotlinx.android.synthetic.main.fragment_topic.*

class TopicRankClassifyFragment : BaseFragment() {

    private lateinit var binding: FragmentTopicBinding

    private val fragments: MutableList<BaseFragment> by lazy {
        mutableListOf<BaseFragment>()
    }

    init {
        // This order fixes the mapping: position 0 gets type 2 and position 1 gets type 1.
        fragments.add(createRankingFragment(2))
        fragments.add(createRankingFragment(1))
    }

    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the container argument is unused.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_topic, null, false)
        return binding.root
    }

    override fun initData() {
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {

            override fun getItem(position: Int): BaseFragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

        }
    }

    override fun initListeners() {
        pager.setPageSelectedListener { position -> binding.data = position }
    }

    // type is set on the new instance before it is handed to the pager, so it is in place before
    // the fragment is attached.
    private fun createRankingFragment(type: Int): BaseFragment {
        val fragment = TopicRankingFragment()
        fragment.type = type
        return fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
