/*
 * Shows a paged list for one tag, with a sort header injected above the list content. start opens
 * this screen with the tag id and name as extras. onCreate sets up the title and list, registers
 * two reload lambdas and calls refresh.i(). Every load goes through loadTagList, which passes the
 * model's result to setPageState. The sort header stores the chosen order in model.order, and its
 * label text is built from that value.
 */
package com.quanora.home.activity

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.d.a_2
import com.scwang.smartrefresh.layout.d.c
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.setMargins2
import com.quanora.home.R
import com.quanora.home.databinding.HeaderHomeSortBinding
import com.quanora.home.databinding.TagListBinding
import com.quanora.home.model.TagListModel
import kotlinx.android.synthetic.main.activity_tag_list.*

@Route(path = "/home/tag_list")
class TagListActivity : BaseActivity() {

    companion object {
        fun start(tagId: String, tagName: String) {
            ARouter.getInstance().build("/home/tag_list").withString("tag_id", tagId).withString("tag_name", tagName)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        }
    }

    private val model by lazy { TagListModel(this) }
    // A missing extra falls back to an empty string, so neither value is ever null.
    private val tagName: String by lazy { intent.getStringExtra("tag_name") ?: "" }
    private val tagId:String by lazy { intent.getStringExtra("tag_id") ?: "" }
    private lateinit var binding: TagListBinding
    private val adapter: UniversalAdapter by lazy {
        object : UniversalAdapter() {
            /**
             * Only an item whose layoutRes is 0 and whose root is a LinearLayout gets the sort
             * header. The header is inserted at index 0, above the card, and the card's top margin
             * is set to 0.
             */
            override fun onItemCreated(layoutRes: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>) {
                val head = binding.root
                if (layoutRes == 0 && head is LinearLayout) {
                    val sortBinding = DataBindingUtil.inflate<HeaderHomeSortBinding>(LayoutInflater.from(this@TagListActivity.getContext2()), R.layout.header_home_sort, head, false)
                    setupSortHeader(sortBinding)
                    val card = binding.root.findViewById<View>(R.id.card) as LinearLayout
                    card.setMargins2(topMargin = 0)
                    head.addView(sortBinding.root, 0)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindLayout(R.layout.activity_tag_list)
        initViews()
        initRefresh()
        refresh.i()
    }


    // Order 0 gives the hot text and any other value gives the time text, each followed by the
    // shared sort suffix. For example, order 1 yields the time label.
    private fun buildSortLabel(order: Int): String = when (order) {
        0 -> getString(R.string.string_home_sort_hot) + getString(R.string.string_home_sort)
        else -> getString(R.string.string_home_sort_time) + getString(R.string.string_home_sort)
    }

    private fun setupSortHeader(headBinding: HeaderHomeSortBinding) {
        headBinding.setText(buildSortLabel(model.order))
        headBinding.root.setOnClickListener {
            val arr = arrayListOf(getString(R.string.string_home_sort_hot), getString(R.string.string_home_sort_time))
            // The list reloads from page 1 only when the picked order differs from the old one.
            // The label is updated either way.
            HomeSortActivity.show(headBinding.sortIcon, model.order, arr, {
                val order = model.order
                model.order = it
                if (it != order) {
                    loadTagList(true)
                }
                headBinding.setText(buildSortLabel(it))
            })
        }
    }

    private fun initViews() {
        setupDefaultToolbar()
        setTitleText(tagName)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    private fun initRefresh() {
        // The first lambda reloads from page 1, and the second requests the next page.
        refresh.a(c {
            loadTagList(true)
        })
        refresh.a(a_2 {
            loadTagList(false)
        })
    }

    override fun setRootVisible(show: Boolean) {
        refresh.isEnabled = !show
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only the network-error view reacts: it is hidden and refresh.i() runs again, as in
        // onCreate.
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            refresh.i()
        }
    }

    // A refresh always asks for page 1. Otherwise the request is for currentPage + 1, so after
    // page 3 it asks for page 4. A null result reaches setPageState as null.
    fun loadTagList(isRefresh: Boolean, refreshView: SmartRefreshLayout = refresh) {
        if (isRefresh){
            model.getTagListData(1, tagId, {
                setPageState(adapter, it?.toMutableList(), isRefresh, EmptyViewType.NOT_OBJECT, refreshView = refreshView)
            })
        }else{
            model.getTagListData(model.pageInfo.currentPage + 1, tagId, {
                setPageState(adapter, it?.toMutableList(), isRefresh, EmptyViewType.NOT_OBJECT, refreshView = refreshView)
            })
        }
    }

}
