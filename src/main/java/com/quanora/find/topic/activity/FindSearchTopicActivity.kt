/*
 * Searches topics by keyword, lists the results and returns the picked topic through a callback.
 * onCreate binds the layout and model, fills the search box from the intent keyword, sets
 * listeners, then runs a first search; pressing Enter runs it again. Each search sends the text
 * and the intent's topicId to the model, and a non-null result fills the adapter. Picking a topic
 * already in attentionTopicList only marks it and shows a toast; any other pick hands the topic to
 * the callback and closes, while other exits hand it null.
 */
package com.quanora.find.topic.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.find.BR
import com.quanora.find.R
import com.quanora.find.binding.FindSearchTopicBinding
import com.quanora.find.topic.model.FindSearchTopicItemModel
import com.quanora.find.topic.model.FindSearchTopicModel
import com.quanora.user.richtext.entity.TopicItem
import kotlinx.android.synthetic.main.activity_find_search_topic.*

@Route(path = "/find/find_search_topic")
class FindSearchTopicActivity: BaseActivity() {

    private lateinit var binding: FindSearchTopicBinding
    private val search by lazy { findViewById<View>(R.id.search) as EditText }
    private val model: FindSearchTopicModel by lazy { FindSearchTopicModel(this) }
    private val adapter: UniversalAdapter by lazy { UniversalAdapter(R.layout.item_find_search_topic, BR.model) }
    private val keyword: String? by lazy { intent.getStringExtra("keyword") }
    private val topicId by lazy { intent.getStringExtra("topicId") }
    private val attentionTopicList by lazy { intent.getStringArrayListExtra("attentionTopicList") }//已经被添加过的话题
    // The callback is looked up under the key "find_topic"; when it is null, picks and exits reach
    // no one.
    private val event by lazy { loadValue("find_topic") as ((TopicItem?) -> Unit)? }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_search_topic)
        setupRecyclerView()
        fillSearchText()
        bindListeners()
        initSearch()
    }

    private fun setupRecyclerView() {
        binding.setModel(model)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }


    private fun fillSearchText() {
        search.setText(keyword)
        // Moves the cursor to the end of the prefilled keyword so typing appends to it.
        search.setSelection(search.text.length)
    }

    private fun initSearch() {
        searchTopics()
    }


    private fun bindListeners() {
        adapter.setItemClickCallback { position, _, clickModel ->
            val servicesModel = (adapter.getItemData(position) as FindSearchTopicItemModel?)!!
            val entity = servicesModel.entity
            // Already-added topics stay open here, so the user can choose another.
            if (attentionTopicList!!.contains(entity.topicId)) {//如果话题已经添加
                servicesModel.isAttention.set(true)
                Toast.makeText(this, "该话题已添加", Toast.LENGTH_SHORT).show()
            } else {
                event?.invoke(entity)
                // Calls super.finish() directly so the overridden finish below does not also
                // invoke the callback with null after it already received the topic.
                super.finish()
            }
        }

        search.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                searchTopics()
                true
            } else {
                false
            }
        }
        (findViewById<View>(R.id.cancel) as TextView).setOnClickListener {
            finish()
        }
    }

    private fun searchTopics() {
        if (search.text.isNullOrEmpty()) {
            // Empty text clears searchList without calling the model, so the adapter keeps its
            // last data.
            model.searchList.set(false)
        } else {
            val keyword = search.text.toString()
            model.searchTopic(keyword,
                    { findSearchModels: List<Any>? ->
                        findSearchModels?.let {
                            adapter.setData(it)
                            model.searchList.set(true)
                        }
                    },
                    arrayOf<String>(topicId!!), true
            )
        }

    }

    override fun finish() {
        // Cancel ends here, so the caller gets null and can tell closing from a pick.
        event?.invoke(null)
        super.finish()
    }

    companion object {
        fun navigate(keyword: String?, topicId: String?, attentionTopicList: ArrayList<String>?) {
            ARouter.getInstance().build("/find/find_search_topic")
                    .withString("keyword", keyword)
                    .withString("topicId", topicId)
                    .withStringArrayList("attentionTopicList", attentionTopicList)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        }
    }

}
