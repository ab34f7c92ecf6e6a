/*
 * Shows label tags in a wrapping flexbox layout and opens HomeClassifyActivity for a tapped tag.
 * ClassifyModel.interest supplies the items: a non-null result fills the adapter and hides the
 * empty view, while null clears the adapter and shows the network-error view. Data loads from
 * initData, again whenever the page becomes visible to the user with an empty adapter, and on a
 * click of the network-error view. The binding of the last tapped tag is kept so that onResume can
 * set its HomeBindingIds.variableId back to false, undoing the true set on click.
 */
package com.quanora.home.fragment

import android.databinding.ViewDataBinding
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyView
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.fragmentDpToPx
import com.quanora.common.fragment.BaseFragment
import com.quanora.home.HomeBindingIds
import com.quanora.home.R
import com.quanora.home.activity.HomeClassifyActivity
import com.quanora.home.databinding.FragmentClassifyBinding
import com.quanora.home.entity.LabelResult
import com.quanora.home.model.ClassifyModel
import com.quanora.home.utils.SpacesItemDecoration
import com.quanora.user.logreport.UserLogReporter
import kotlinx.android.synthetic.main.fragment_classify.*

class ClassifyFragment : BaseFragment() {

    // binding of the last clicked tag item
    private var dataBinding: ViewDataBinding? = null
    private lateinit var binding: FragmentClassifyBinding
    val adapter: UniversalAdapter by lazy { UniversalAdapter() }
    private val model: ClassifyModel by lazy { ClassifyModel(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding<FragmentClassifyBinding>(R.layout.fragment_classify)
        return wrapRootView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        dataBinding?.setVariable(HomeBindingIds.variableId, false)
    }

    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    override fun initView() {
        val manager = FlexboxLayoutManager(activity!!)
        manager.flexWrap = FlexWrap.WRAP
        // Puts 4 dp of space on the left and right of each item and none above or below;
        // FlexWrap.WRAP lets the tags run onto new lines.
        recycler.addItemDecoration(SpacesItemDecoration(Rect(fragmentDpToPx(4), 0, fragmentDpToPx(4), 0)))
        recycler.layoutManager = manager
        recycler.adapter = adapter
    }

    override fun initData() {
        loadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads only while no items are loaded, so returning to a page that is already filled
        // does not fetch again.
        if (isVisibleToUser && adapter.itemModels.isEmpty()){
            loadData()
        }
    }

    override fun initListeners() {
        adapter.setItemClickCallback { position, itemViewBinding, _ ->
            val itemViewModel = adapter.getItemModel<Any>(position)
            // Clicks on items with any other layout are ignored.
            if (itemViewModel.layoutRes == R.layout.item_home_classify_tag) {
                dataBinding = itemViewBinding
                itemViewBinding.setVariable(HomeBindingIds.variableId,true)
                // The item's cache must hold "results" as a List<LabelResult>, "index" as an Int
                // and "title" as a String; these casts fail if a key is missing or holds another
                // type.
                val results = itemViewModel.cache["results"] as List<LabelResult>
                val ids = ArrayList<String>()
                val tagNames = ArrayList<String>()
                // Builds parallel lists in which ids[i] and tagNames[i] belong to the same label.
                // For example, labels 7 "A" and 9 "B" give ids ["7","9"] and tagNames ["A","B"]. A
                // sort click is reported for each label id.
                results.forEach {
                    ids.add(it.id.toString())
                    tagNames.add(it.name)
                    UserLogReporter.reportSortClick(it.id.toString())
                }
                HomeClassifyActivity.navigate(itemViewModel.cache["index"] as Int, itemViewModel.cache["title"] as String, ids, tagNames)
            }
        }
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        if (type == EmptyViewType.NET_ERROR) {
            loadData()
        }
    }

    fun loadData() {
        model.interest {
            if (it != null) {
                adapter.setData(it as List<Any>)
                hideEmptyView()
            } else {
                // On a null result the old items are cleared, so the error view is never shown
                // over stale tags.
                adapter.clearData()
                showNetErrorView()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
