/*
 * Shows a paged list of topics for the user whose id arrives in the launching intent. onCreate
 * rejects a missing or non-positive id, then binds the layout, wires huati in initView and calls
 * startRefresh. The listener passed through c reloads page 1, and the one passed through a_2 asks
 * ItemTopicDataModel for the page after model.pageInfo.currentPage. Both paths hand the result to
 * setPageState together with adapter and huati. Tapping a row routes to the topic screen with that
 * row's topicId.
 */
package com.quanora.centre.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.d.a_2
import com.scwang.smartrefresh.layout.d.c
import com.quanora.centre.BR
import com.quanora.centre.R
import com.quanora.centre.databinding.FollowTopicActivityBinding
import com.quanora.centre.entity.TopicShortResp
import com.quanora.centre.model.ItemTopicDataModel
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import kotlinx.android.synthetic.main.activity_follow_topic.*

/**
 * 关注的话题
 */
@Route(path = "/centre/follow_topic_activity")
class FollowTopicActivity : BaseActivity(){

    // Stays 0 until onCreate reads the extra.
    private var userId = 0L
    private lateinit var binding : FollowTopicActivityBinding
    private val adapter : UniversalAdapter by lazy {
        UniversalAdapter(R.layout.item_centre_topic, BR.topic)
    }
    private val model : ItemTopicDataModel by lazy {
        ItemTopicDataModel(this)
    }

    override fun setRootVisible(visible: Boolean) {
        huati.isEnabled = !visible
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only the network-error empty view reacts to a tap: it hides itself and calls i() on
        // huati again, while other types are ignored.
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            huati.i()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields 0, which the check below treats as invalid, so no layout is bound
        // and no load is made for it.
        userId = intent.getLongExtra("userId", 0L)
        if (userId <= 0){
            finish()
            return
        }
        binding = bindLayout(R.layout.activity_follow_topic)
        setTitleText("\u5173\u6ce8\u8bdd\u9898")
        setupDefaultToolbar()
        initView()
        startRefresh()
    }

    fun startRefresh() {
        huati.i()
    }

    companion object

    /**
     * 加载话题列表，isRefresh 为 true 时从第一页加载
     */
    private fun refreshTopics(isRefresh:Boolean){
        if (isRefresh) {
            // A refresh always asks for page 1 whatever pageInfo holds, and isRefresh is passed to
            // setPageState along with the list.
            model.getTopicList(userId, 1) { data ->
                setPageState(adapter, data.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, huati, null)
            }
        } else {
            // Example: with currentPage 2 this requests page 3, so the next page depends on what
            // pageInfo holds when the load starts.
            model.getTopicList(userId, model.pageInfo.currentPage + 1) { data ->
                setPageState(adapter, data.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, null, null, huati, null)
            }
        }
    }

    /**
     * 初始化刷新监听与话题列表
     */
    private fun initView(){
        huati.a(false)
        huati.a(c { refreshTopics(true) })
        huati.a(a_2 { refreshTopics(false) })
        topic.layoutManager = LinearLayoutManager(this)
        topic.adapter = adapter
        // The row data is read as TopicShortResp, and if getItemData returns null the topicId
        // extra is null.
        adapter.setItemClickCallback { position, _, _ ->
            ARouter.getInstance().build("/find/topic_activity").withString("topicId", adapter.getItemData<TopicShortResp>(position)?.topicId).navigation()
        }
    }
}
