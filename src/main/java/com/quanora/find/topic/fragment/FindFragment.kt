/*
 * Builds the find screen as a two-page pager over fragments created once, when this fragment is
 * constructed. initData gives the pager an adapter that returns those same instances by index.
 * initListeners copies the selected page index into the binding and opens search from the search
 * icon. Both read the pager view, so they need onCreateView to have run.
 */
package com.quanora.find.topic.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.common.extend.setPageSelectedListener
import com.quanora.common.fragment.BaseFragment
import com.quanora.find.binding.FragmentFindBinding
import com.quanora.find.knowledge.fragment.KnowledgeFragment
import kotlinx.android.synthetic.main.fragment_find.*

@Route(path = "/find/fragment_find")
class FindFragment : BaseFragment() {

    private lateinit var binding: FragmentFindBinding

    private val fragments: MutableList<BaseFragment> by lazy {
        mutableListOf<BaseFragment>()
    }

    // Pages are added in the constructor, so index 0 is always TopicRankClassifyFragment and index
    // 1 is KnowledgeFragment; this is where the lazy list is first built.
    init {
        fragments.add(TopicRankClassifyFragment())
        fragments.add(KnowledgeFragment())
    }

    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and attachToRoot false; the container argument is not used.
        binding = DataBindingUtil.inflate(inflater, com.quanora.find.R.layout.fragment_find, null, false)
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
        search_iv.setOnClickListener(SearchClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
