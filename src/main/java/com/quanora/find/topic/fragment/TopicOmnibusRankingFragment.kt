/*
 * Shows one ranking list in a RecyclerView inside the refresh view. initData and a network-error
 * retry both call refresh.i(). The callback registered in initListeners runs loadRankingData,
 * which asks RankingModel for ranking type 2 and then either rebuilds the adapter or shows the
 * error view. Tapping a row opens the topic screen with that row's topicId.
 */
package com.quanora.find.topic.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.d.c
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.fragmentDpToPx
import com.quanora.common.fragment.BaseFragment
import com.quanora.find.BR
import com.quanora.find.R
import com.quanora.find.binding.FragmentOmnibusRankingBinding
import com.quanora.find.topic.model.RankingItemModel
import com.quanora.find.topic.model.RankingModel
import kotlinx.android.synthetic.main.fragment_omnibus_ranking.*

class TopicOmnibusRankingFragment : BaseFragment() {

    private lateinit var binding: FragmentOmnibusRankingBinding

    private val model: RankingModel by lazy {
        RankingModel(this)
    }

    private val adapter: UniversalAdapter by lazy {
        UniversalAdapter(R.layout.item_topic_ranking, BR.model)
    }

    override fun isLazyLoadEnabled(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The returned view is the wrapRootView result, not binding.root directly.
        binding = inflateBinding(R.layout.fragment_omnibus_ranking) as FragmentOmnibusRankingBinding
        val root = binding.root
        return wrapRootView(root)
    }

    override fun initView() {
        refresh.a(false)
        refresh.setPadding(fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16))
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        setEmptyCoverView(refresh)
    }

    override fun initData() {
        refresh.i()
    }

    override fun initListeners() {
        refresh.a(c {
            loadRankingData(true)
        })
        // The item is cast as nullable; if the item or its topicId is null, the topic screen still
        // opens, with an empty topicId.
        adapter.setItemClickCallback { position, _, _ ->
            val model = adapter.getItemData(position) as RankingItemModel?
            ARouter.getInstance()
                    .build("/find/topic_activity")
                    .withString("topicId", model?.topicId ?: "")
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        }
    }

    override fun setRootVisible(visible: Boolean) {
        refresh.b(!visible)
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        when (type) {
            // Only a network error retries, by hiding the empty view and calling refresh.i() as
            // initData does; other empty view types are ignored.
            EmptyViewType.NET_ERROR -> {
                hideEmptyView()
                refresh.i()
            }
            else -> {}
        }

    }
    /**
     * 加载排行榜数据
     *
     * @param isRefresh 是否为刷新
     */
    private fun loadRankingData(isRefresh: Boolean) {
        // Ranking type 2 is always requested, and a null result in the callback is treated as a
        // network error.
        model.getRankingData(2) {
            // Clearing first means a failed load leaves the list empty instead of stale, and
            // repeated loads never stack extra footers.
            adapter.clearData()
            if (it != null) {
                adapter.setData(it)
                adapter.addItemData(layoutRes = R.layout.layout_ranking_footer)
                hideEmptyView()
            } else {
                showNetErrorView()
            }
            // The only caller passes true, so refresh.f(true) runs after every load, whether it
            // succeeded or not.
            if (isRefresh) {
                refresh.f(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
