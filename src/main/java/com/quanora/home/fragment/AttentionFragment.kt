/*
 * Shows a paged list in one of two modes, chosen by the classId argument. With no classId it loads
 * attention data and puts a three-way sort header above the list. With a classId it loads classify
 * data and inserts a two-way sort bar as the first list item. Listeners and sort callbacks all go
 * through loadData and then showData into the shared adapter, with model.order as the sort state
 * that both headers read and write.
 */
package com.quanora.home.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.d.a_2
import com.scwang.smartrefresh.layout.d.c
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyView
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.fragmentDpToPx
import com.quanora.common.fragment.BaseFragment
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.home.BR
import com.quanora.home.R
import com.quanora.home.activity.HomeSortActivity
import com.quanora.home.databinding.FragmentBoutiqueBinding
import com.quanora.home.databinding.HeaderHomeSortBinding
import com.quanora.home.model.AttentionModel
import com.quanora.home.model.function.HeaderSortModel
import com.quanora.home.widget.HomeHeaderLayout
import com.quanora.user.logreport.UserLogReporter
import kotlinx.android.synthetic.main.fragment_boutique.*

class AttentionFragment : BaseFragment() {

    // Set in onCreateView; reading it before then throws.
    lateinit var binding: FragmentBoutiqueBinding
    private val adapter by lazy { UniversalAdapter() }
    // Built on first use with whatever canAttention is at that moment, so the arguments must
    // already hold that flag.
    private val model by lazy { AttentionModel(this, canAttention) }

    // The getter reads the arguments bundle on every access rather than the backing field; with no
    // arguments set, the !! throws.
    var canAttention: Boolean = false
        get() = arguments?.getBoolean("canAttention", false)!!
        set(value) {
            field = value
            arguments?.putBoolean("canAttention", value)
        }

    // Empty selects attention mode; any other value selects classify mode for that id.
    var classId: String = ""
        get() = arguments?.getString("classId", "")!!
        set(value) {
            field = value
            arguments?.putString("classId", value)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(R.layout.fragment_boutique) as FragmentBoutiqueBinding
        return wrapRootView(binding.root)
    }

    override fun initView() {
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter
        if (TextUtils.isEmpty(classId)) {
            addSortHeader()
        }
    }

    private fun addSortHeader() {
        // Inflated against the root LinearLayout without attaching, so it takes that parent's
        // layout params; it is added to header further down.
        val sortBinding = DataBindingUtil.inflate<HeaderHomeSortBinding>(LayoutInflater.from(activity), R.layout.header_home_sort, binding.root as LinearLayout, false)
        if (TextUtils.isEmpty(classId)) {
            val list = arrayListOf<String>(getString(R.string.string_home_sort_all), getString(R.string.string_home_sort_person), getString(R.string.string_home_sort_topic))
            // model.order indexes the three labels, so it has to be 0 to 2 here.
            sortBinding.setText(list[model.order])
            sortBinding.root.setOnClickListener {
                // Reloads only when the picked option differs from the current order, but always
                // updates the label.
                HomeSortActivity.show(sortBinding.sortIcon, model.order, list, { checkedId: Int ->
                    val oldOrder = model.order
                    model.order = checkedId
                    if(checkedId != oldOrder){
                        loadData(true)
                    }
                    sortBinding.setText(list[checkedId])
                }, 20f)
            }
        }
        header.removeAllViews()
        header.addView(sortBinding.root)
        if (TextUtils.isEmpty(classId)) {
            setEmptyViewParams(topMargin = fragmentDpToPx(70))
        }
    }

    override fun initData() {
        refresh.i()
    }

    override fun initListeners() {
        // The first lambda reloads from page one; the second asks for the page after
        // model.pageInfo.currentPage.
        refresh.a(c { loadData(true) })
        refresh.a(a_2 { loadData(false) })
    }

    override fun setRootVisible(visible: Boolean) {
        refresh.isEnabled = !visible
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // In attention mode any empty-view tap retries; in classify mode only a network error
        // does.
        if (TextUtils.isEmpty(classId) || type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            refresh.i()
        }
    }

    override fun handleEvent(tag: String, data: Any?) {
        if (isUserVisible && tag == "refresh_home") {
            refreshHome()
        }
    }

    // Example: with currentPage 2, a non-refresh call requests page 3, while a refresh always
    // requests page 1.
    private fun loadData(isRefresh: Boolean, refreshView: SmartRefreshLayout = this.refresh) {
        if (isRefresh) {
            if (TextUtils.isEmpty(classId)) {
                model.getAttentionData(1) { data ->
                    showData(data, isRefresh, refreshView)
                }
            } else {
                model.getClassifyData(1, classId) { data ->
                    showData(data, isRefresh, refreshView)
                }
            }
        } else {
            if (TextUtils.isEmpty(classId)) {
                model.getAttentionData(model.pageInfo.currentPage + 1) { data ->
                    showData(data, isRefresh, refreshView)
                }
            } else {
                model.getClassifyData(model.pageInfo.currentPage + 1, classId) { data ->
                    showData(data, isRefresh, refreshView)
                }
            }
        }
    }

    private fun showData(data: List<*>?, isRefresh: Boolean, refreshView: SmartRefreshLayout) {
        if (TextUtils.isEmpty(classId)) {
            // The empty state differs by mode: NOT_DATA for attention and NOT_OBJECT for a class.
            setPageState(adapter, data?.toMutableList(), isRefresh, EmptyViewType.NOT_DATA, refreshView = refreshView)
        } else {
            setPageState(adapter, data?.toMutableList(), isRefresh, EmptyViewType.NOT_OBJECT, refreshView = refreshView)
        }
        // Runs in classify mode only, on a non-empty list whose first item is not already the bar,
        // so the bar is added once.
        if (!TextUtils.isEmpty(classId) && !adapter.itemModels.isEmpty() && adapter.getItemModel<Any>(0).layoutRes != R.layout.header_sort_bar) {
            val list = arrayListOf<String>(getString(R.string.string_home_sort_hot), getString(R.string.string_home_sort_time))
            // The label is the chosen option plus the sort suffix string, and the list reloads
            // only when the order changes.
            adapter.addItemData(0, R.layout.header_sort_bar, BR.model, HeaderSortModel(list, list[model.order] + getString(R.string.string_home_sort), model.order, 30f, { headerSortModel, checkedId ->
                val oldOrder = this.model.order
                this.model.order = checkedId
                if(checkedId != oldOrder){
                    loadData(true)
                }
                headerSortModel.showOfficial.set(list[checkedId] + getString(R.string.string_home_sort))
            }))
        }
    }

    fun refreshHome() {
        // The header layout may be stored as a tag on the refresh view; when it is absent, the
        // reset is skipped.
        val headerLayout = (binding.refresh.getTag(R.id.home_header) as? HomeHeaderLayout)
        headerLayout?.resetHeader()
        binding.recycler.scrollToPosition(0)
        binding.refresh.i()
    }

    override fun getBusinessInfo(): BusinessInfoEntity? {
        // Only classify mode reports a search entity built from classId; attention mode reports
        // nothing.
        return if (!classId.isNullOrEmpty()) UserLogReporter.buildSearchEntity(classId) else null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
