/*
 * Shows a paged, pull-to-refresh list that EssenceModel.getTopicList loads for the topic whose id
 * comes from the fragment's arguments. The first load, pull-down and load-more all go through
 * loadTopicList. That method asks the model for a page and hands the result to setPageStateByItem
 * along with the shared adapter. The model keeps the page counter, so load-more asks for one page
 * past it. When the essence argument is 1, the adapter puts a tappable hint header above the first
 * item.
 */
package com.quanora.find.topic.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyView
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.fragmentDpToPx
import com.quanora.common.extend.setMargins2
import com.quanora.common.fragment.BaseFragment
import com.quanora.find.R
import com.quanora.find.binding.EssenceFragmentBinding
import com.quanora.find.topic.activity.TopicActivity
import com.quanora.find.topic.model.EssenceModel
import kotlinx.android.synthetic.main.fragment_essence.*

@Route(path = "/find/fragment_essence")
class EssenceFragment : BaseFragment() {

    lateinit var binding: EssenceFragmentBinding

    // Read from the arguments bundle on every access, defaulting to true; the non-null assertion
    // throws if the fragment has no arguments.
    val canAttention: Boolean
        get() {
            val it = this.arguments
            return it?.getBoolean("canAttention", true)!!
        }
    private var needRefresh = true
    // Created on first use, so it captures canAttention at that moment, and the arguments must
    // already be set.
    private val model: EssenceModel by lazy { EssenceModel(this, canAttention) }
    // Read once on first access and then cached; a missing key falls back to an empty id, while a
    // missing bundle throws.
    val topicId by lazy { arguments?.getString(TopicActivity.getTopicIdKey(), "")!! }
    val userId by lazy { arguments?.getLong(TopicActivity.getUserIdKey(), 0)!! }
    // Compared with 1 to decide on the header, and passed unchanged to every model request.
    private val isEssen by lazy { arguments?.getInt(TopicActivity.getIsEssenKey(), 0)!! }
    // Sent as 1 on every request; nothing in this class changes it.
    private var listType = 1

    private val adapter by lazy {
        object : UniversalAdapter() {
            /**
             * The header goes in only at position 0 of an essence list, and only when the item
             * root is a LinearLayout, so that addView at index 0 places it above the item's own
             * content.
             */
            override fun onItemCreated(position: Int, binding: ViewDataBinding, itemModel: MultiItemModel<*>) {
                // 精华列表的第一项前插入置顶说明
                if (isEssen == 1 && position == 0 && binding.root is LinearLayout) {
                    (binding.root as LinearLayout).apply {
                        val view = LayoutInflater.from(activity).inflate(R.layout.header_find_essence_stick, null)
                        view.setOnClickListener { showHint() }
                        this.addView(view, 0)
                        view.setMargins2(fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16), fragmentDpToPx(16))
                    }
                }
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(R.layout.fragment_essence)
        return wrapRootView(binding.root)
    }

    override fun initView() {
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
    }

    override fun initData() {
        // Starting the refresh fires the refresh listener, which loads page 1.
        refresh.autoRefresh()
    }

    override fun initListeners() {
        refresh.setOnRefreshListener { loadTopicList(true) }
        refresh.setOnLoadmoreListener { loadTopicList(false) }
    }


    /**
     * 弹出精华提示
     */
    private fun showHint() {
        // Shown briefly when the essence header is tapped; nothing appears if the fragment has no
        // activity.
        val part1 = "如何成为精华"
        activity?.let {
            Toast.makeText(it,part1,Toast.LENGTH_SHORT).show()
        }
    }


    fun onPageSelected(position: Int) {

    }

    override fun setRootVisible(value: Boolean) {
        refresh.isEnabled = !value
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only a network error retries, and other empty states ignore the tap; the retry hides the
        // empty view, then takes the same refresh path as the first load.
        if (type == EmptyViewType.NET_ERROR)
            hideEmptyView().run {
                refresh.autoRefresh()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // A refresh always requests page 1, while load-more requests one past the model's current
    // page, so currentPage 3 asks for page 4; refreshView defaults to this fragment's refresh
    // layout.
    fun loadTopicList(isRefresh: Boolean, refreshView: SmartRefreshLayout = refresh) {
        if (isRefresh) {
            model.getTopicList(1, topicId, listType, isEssen) {
                // A result that is not a MutableList becomes null through the safe cast before it
                // reaches setPageStateByItem, with NOT_OBJECT as the empty type.
                setPageStateByItem(adapter, it as? MutableList<UniversalAdapter.MultiItemModel<*>>, isRefresh, EmptyViewType.NOT_OBJECT, refreshView = refreshView)
            }
        } else {
            model.getTopicList(model.pageInfo.currentPage + 1, topicId, listType, isEssen) {
                setPageStateByItem(adapter, it as? MutableList<UniversalAdapter.MultiItemModel<*>>, isRefresh, EmptyViewType.NOT_OBJECT, refreshView = refreshView)
            }
        }
    }
}
