/*
 * Shows a topic ranking list in a RecyclerView placed inside a SmartRefreshLayout that is built in
 * code rather than inflated. The view, the refresh layout and the adapter are created lazily and
 * shared by the lifecycle overrides. Each load asks RankingModel for the current type's data,
 * replaces the adapter's rows, appends a footer row, and either hides the empty view or shows the
 * network error view. Tapping a row routes to the topic page with that row's topicId.
 */
package com.quanora.find.topic.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.d.c
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyView
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.fragmentDpToPx
import com.quanora.common.fragment.BaseFragment
import com.quanora.find.BR
import com.quanora.find.R
import com.quanora.find.topic.model.RankingItemModel
import com.quanora.find.topic.model.RankingModel

/**
 * description: 话题排名
 */
class TopicRankingFragment : BaseFragment() {

    private val model: RankingModel by lazy { RankingModel(this) }

    /**
     * Uses context!!, so the first access must come after the fragment is attached; onCreateView
     * is where it is first touched here.
     */
    private val recycler: RecyclerView by lazy { RecyclerView(context!!) }

    private val refresh: SmartRefreshLayout by lazy { SmartRefreshLayout(context!!) }

    /**
     * Each row is inflated from item_topic_ranking, and its item is bound to the layout's BR.model
     * variable.
     */
    private val adapter: UniversalAdapter by lazy { UniversalAdapter(R.layout.item_topic_ranking, BR.model) }

    /** Ranking type, read from and written to the fragment arguments. */
    var type: Int = 0
        get() = arguments?.getInt("type") ?: 0
        set(value) {
            // The getter never reads this backing field. Reads come only from arguments and give 0
            // when there is no arguments Bundle or no "type" key, so a value set without a Bundle
            // is not seen by later reads.
            field = value
            arguments?.putInt("type", value)
        }

    override fun isLazyLoadEnabled(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        refresh.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        recycler.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // The refresh layout, with the recycler as its only child, becomes the content passed to
        // wrapRootView.
        refresh.addView(recycler)
        return wrapRootView(refresh)
    }

    override fun initView() {
        refresh.a(false)
        // The same 16dp inset is converted to pixels for every side.
        refresh.setPadding(fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16))
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
    }

    override fun initData() {
        refresh.i()
    }

    override fun initListeners() {
        // The load is always called with true here, so the refresh.f(true) call in its callback
        // runs after each load.
        refresh.a(c { loadRanking(true) })
        // A null row item gives an empty topicId instead of skipping the navigation.
        adapter.setItemClickCallback { position, _, _ ->
            val model = adapter.getItemData(position) as RankingItemModel?
            ARouter.getInstance()
                .build("/find/topic_activity")
                .withString("topicId", model?.topicId ?: "")
                .withTransition(R.anim.activity_in, R.anim.activity_out)
                .navigation()
        }
    }

    override fun setRootVisible(hasNoMoreData: Boolean) {
        // Passes the inverse of hasNoMoreData.
        refresh.b(!hasNoMoreData)
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only the network error view reacts to clicks. It hides itself and repeats the
        // refresh.i() call made in initData.
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            refresh.i()
        }
    }

    private fun loadRanking(isRefresh: Boolean) {
        model.getRankingData(type) {
            // The list is cleared before either branch, so after a failure it stays empty behind
            // the error view.
            adapter.clearData()
            if (it != null) {
                adapter.setData(it)
                // The footer is added after the data, so it is always the last row, and it also
                // appears alone when the list is empty but not null.
                adapter.addItemData(layoutRes = R.layout.layout_ranking_footer)
                hideEmptyView()
            } else {
                showNetErrorView()
            }
            // Runs on both success and failure.
            if (isRefresh) refresh.f(true)
        }
    }
}
