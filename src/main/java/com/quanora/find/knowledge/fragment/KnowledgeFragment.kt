/*
 * Hosts a tabbed pager of knowledge categories, one KnowClassifyFragment per category. The six
 * child fragments are built in the init block when this fragment is constructed, each given a
 * title and class id, and the pager adapter later reads its pages and tab titles straight from
 * that list.
 */
package com.quanora.find.knowledge.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quanora.common.fragment.BaseFragment
import com.quanora.find.R
import com.quanora.find.binding.FragmentKnowledgeBinding
import kotlinx.android.synthetic.main.fragment_knowledge.*

class KnowledgeFragment : BaseFragment() {

    private lateinit var binding: FragmentKnowledgeBinding
    private val fragments by lazy { mutableListOf<BaseFragment>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and not attached, so the returned root is attached by the
        // fragment framework.
        binding = DataBindingUtil.inflate<FragmentKnowledgeBinding>(inflater, R.layout.fragment_knowledge, null, false)
        return binding.root
    }

    init {
        // 添加分类
        fragments.add(createClassFragment("1", "产品"))
        fragments.add(createClassFragment("2", "技术"))
        fragments.add(createClassFragment("3", "美术"))
        fragments.add(createClassFragment("4", "市场"))
        fragments.add(createClassFragment("5", "运营"))
        fragments.add(createClassFragment("6", "其他"))
    }

    override fun initData() {
        // The synthetic tablayout and pager are looked up in the view returned by onCreateView, so
        // this must run after it.
        tablayout.setupWithViewPager(pager)
        val viewPager = pager
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): BaseFragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): String {
                return fragments[position].title
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        // With the limit equal to the page count, all six pages stay alive once created instead of
        // being torn down when swiped away.
        viewPager.offscreenPageLimit = fragments.size
    }

    private fun createClassFragment(classId: String, title: String): BaseFragment {
        val fragment = KnowClassifyFragment()
        fragment.title = title
        fragment.setClassId(classId)
        return fragment
    }

    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

}
