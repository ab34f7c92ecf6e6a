/*
 * Shows a topic's details as a list and updates its short description or announcement from results
 * returned by an editor screen. Other screens open it through launch, which passes the topic id
 * and owner id under TopicActivity's keys. onCreate sets up the list and then asks the model for
 * rows, which replace the adapter's data.
 */
package com.quanora.find.topic.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.find.R
import com.quanora.find.binding.TopicDetailBinding
import com.quanora.find.topic.model.TopicDetailModel
import com.quanora.user.info.UserInfo
import kotlinx.android.synthetic.main.activity_topic_detail.*

@Route(path = "/find/topic_detail_activity")
class TopicDetailActivity : BaseActivity() {
    // The flag is 1 when the topic's user id matches the signed-in uid and 0 otherwise. It is
    // evaluated once, on first use.
    private val model: TopicDetailModel by lazy { TopicDetailModel(this, if (userId == UserInfo.uid) 1 else 0) }
    private lateinit var binding: TopicDetailBinding
    val adapter: UniversalAdapter by lazy { UniversalAdapter() }

    // The !! makes a launch without a topic id throw when this is first read in loadData.
    private val topicId: String by lazy { intent.getStringExtra(TopicActivity.getTopicIdKey())!! }
    // The id defaults to 0 if it is missing, which gives the model a flag of 0 unless the uid is
    // also 0.
    private val userId: Long by lazy { intent.getLongExtra(TopicActivity.getUserIdKey(), 0) }

    companion object {
        private var requestCode = 1000

        fun getRequestCode() = requestCode

        fun launch(topicId: String, userId: Long) {
            ARouter.getInstance().build("/find/topic_detail_activity")
                    .withString(TopicActivity.getTopicIdKey(), topicId)
                    .withLong(TopicActivity.getUserIdKey(), userId)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_topic_detail)
        setupDefaultToolbar()
        setTitleText("话题详情")
        initRecyclerView()
        loadData()
    }

    private fun initRecyclerView() {
        val manager = LinearLayoutManager(this)
        recycler.layoutManager = manager

        recycler.adapter = adapter
    }

    private fun loadData() {
        // Each callback replaces the whole adapter list with the rows it receives.
        model.getData(topicId) {
            adapter.setData(it)
        }
    }

    // Only results for request code 1000 are handled, and both branches read the "name" extra. The
    // content result code changes the short description only when the text is non-empty. The type
    // result code passes the text to the announcement unchecked.
    override fun onActivityResult(code: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(code, resultCode, data)
        if (getRequestCode() == code) {
            var result = data?.getStringExtra("name")
            if (resultCode == TopicEditActivity.contentCode) {
                if (!TextUtils.isEmpty(result)) {
                    model.changeShortDesc(result!!)
                }
            } else if (resultCode == TopicEditActivity.typeCode) {
                model.changeAnnouncement(result!!)

            }
        }
    }
}
