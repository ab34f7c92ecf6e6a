/*
 * Shows topic search results in a list built in code, with a RecyclerView inside a
 * SmartRefreshLayout fed by RichTopicModel through one adapter. The keyword and attention flag
 * live in the fragment arguments. Data loads from page 1 in initData, after a keyword event and on
 * a network-error retry, and later pages load from the refresh layout's callback. A tap returns a
 * topic to NetSearchActivity, toggles following, or opens topic details.
 */
package com.quanora.search.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyView
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.fragmentDpToPx
import com.quanora.common.fragment.BaseFragment
import com.quanora.search.DataBindingIds
import com.quanora.search.activity.NetSearchActivity
import com.quanora.user.R
import com.quanora.user.richtext.entity.TopicItem
import com.quanora.user.richtext.model.RichTopicModel
import com.quanora.user.richtext.model.TopicModel

/**
 * @description 搜索界面的子界面(话题)
 */
class TopicSearchFragment : BaseFragment() {

    private val model by lazy { RichTopicModel(this) }
    /**
     * The views are created lazily from context!!, so their first access, in onCreateView, needs
     * an attached fragment.
     */
    private val recycler: RecyclerView by lazy { RecyclerView(context!!) }
    private val refresh by lazy { SmartRefreshLayout(context!!) }
    private val adapter by lazy { UniversalAdapter(R.layout.item_search_topic, DataBindingIds.modelId) }

    /**
     * The getter ignores the backing field and reads the arguments bundle, so with no arguments it
     * returns an empty string even after a set.
     */
    var keyword: String = ""
        get() = arguments?.getString("keyword") ?: ""
        set(value) {
            field = value
            arguments?.putString("keyword", value)
        }

    /**
     * Like keyword, this is read from arguments and is false when they are absent.
     */
    var attention: Boolean = false
        get() = arguments?.getBoolean("attention") ?: false
        set(value) {
            field = value
            arguments?.putBoolean("attention", value)
        }

    override fun isLazyLoadEnabled(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        refresh.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recycler.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        refresh.addView(recycler)
        return wrapRootView(refresh)
    }

    override fun initView() {
        refresh.b(false)
        refresh.setPadding(fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16))
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
    }

    override fun initData() {
        loadTopics(true, keyword)
    }

    override fun initListeners() {

        adapter.setItemClickCallback { position, _, model ->
            val itemModel = adapter.getItemModel<Any>(position)
            // New-topic rows carry the raw keyword string as data. It is wrapped in a fresh
            // TopicItem, returned through the activity's event, and the activity closes.
            if(itemModel.layoutRes == R.layout.item_search_new_topic) {
                val activity = activity as NetSearchActivity
                val topicItem = TopicItem()
                topicItem.topic = itemModel.data as String
                activity.event?.invoke(topicItem)
                activity.finish()
            }else{
                val topicModel = itemModel.data as? TopicModel
                // The follow state toggles only in attention mode when the tap lands over the
                // attention child view. The flag flips locally before the same observable is
                // handed to attentionTopic.
                if (attention && model.isOverChildView(R.id.attention)) {
                    topicModel!!.isAttention.set(!topicModel.isAttention.get())
                    this.model.attentionTopic(activity as BaseActivity, topicModel.topicId, topicModel.isAttention)
                } else {
                    // Inside the search activity the topic's entity is returned as the result.
                    // Elsewhere the topic detail route opens with its topicId.
                    if (activity is NetSearchActivity) {
                        val activity = activity as NetSearchActivity
                        activity.event?.invoke(topicModel!!.entity)
                        activity.finish()
                    } else {
                        //跳转到话题详情界面
                        ARouter.getInstance().build("/find/topic_activity")
                                .withString("topicId", topicModel!!.topicId).withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
                    }
                }
            }
        }
        refresh.a(object : com.scwang.smartrefresh.layout.d.a_2 {
            override fun a(refreshLayout: com.scwang.smartrefresh.layout.a.j) {
                // This callback loads the next page and never page 1.
                loadTopics(false, keyword)
            }
        })
    }

    override fun setRootVisible(disabled: Boolean) {
        // Disabling the root disables only the refresh layout.
        refresh.isEnabled = !disabled
    }

    override fun onEmptyViewClick(v: LayoutEmptyBinding, type: EmptyViewType) {
        // Only network errors retry, starting again from page 1.
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            loadTopics(true, keyword)
        }
    }

    override fun handleEvent(tag: String, value: Any?) {
        // A keyword event stores the new value in the arguments and reloads from page 1.
        if (tag == "keyword" && value is String) {
            keyword = value
            loadTopics(true, value)
        }
    }

    /**
     * 加载话题列表
     */
    private fun loadTopics(isRefresh: Boolean, keyword: String, refreshView: SmartRefreshLayout = refresh) {
        if (isRefresh) {
            // A refresh always requests page 1. The last two arguments pass the attention flag and
            // whether the host is the search activity.
            model.searchTopic(isRefresh, 1, keyword, { list ->
                setPageState(adapter, list, isRefresh, EmptyViewType.NOT_OBJECT, refreshView = refreshView)
            }, attention, activity is NetSearchActivity)
        } else {
            // Loading more requests the page after the model's current one, so currentPage 3
            // requests page 4.
            model.searchTopic(isRefresh, model.pageInfo.currentPage + 1, keyword, { list ->
                setPageState(adapter, list, isRefresh, EmptyViewType.NOT_OBJECT, refreshView = refreshView)
            }, attention, activity is NetSearchActivity)
        }
    }
}
