/*
 * Shows a paged list in a RecyclerView inside the refresh layout, with BoutiqueModel supplying the
 * items and UniversalAdapter showing them. initListeners registers two listeners on the refresh
 * layout: one calls loadData(true) and the other calls loadData(false). loadData asks the model
 * for page 1 or for the page after model.pageInfo.currentPage, then passes the result to
 * setPageState. While the fragment is visible to the user, a "refresh_home" event resets the
 * header, scrolls to the top and calls refresh.i() again.
 */
package com.quanora.home.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.d.a
import com.scwang.smartrefresh.layout.d.c
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyView
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.fragment.BaseFragment
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.home.R
import com.quanora.home.databinding.FragmentBoutiqueBinding
import com.quanora.home.model.BoutiqueModel
import com.quanora.home.widget.HomeHeaderLayout
import com.quanora.user.logreport.UserLogReporter
import kotlinx.android.synthetic.main.fragment_boutique.*

class BoutiqueFragment : BaseFragment() {

    private var firstLoad = true
    lateinit var binding: FragmentBoutiqueBinding
    val adapter: UniversalAdapter by lazy { UniversalAdapter() }
    // Built on first use with the value of lazyLoad(), so arguments must already be set when the
    // model is first read.
    private val model: BoutiqueModel by lazy { BoutiqueModel(this, lazyLoad()) }

    fun lazyLoad(): Boolean {
        // Reads the "canAttention" argument, and is true when that key is absent.
        return arguments?.getBoolean("canAttention", true)!!
    }

    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding<FragmentBoutiqueBinding>(R.layout.fragment_boutique)
        return wrapRootView(binding.root)
    }

    override fun initView() {
        recycler.layoutManager = LinearLayoutManager(this.activity)
        recycler.adapter = adapter
    }

    override fun initData() {
        refresh.i()
    }

    override fun handleEvent(tag: String, value: Any?) {
        if (isUserVisible && tag == "refresh_home") {
            refreshHome()
        }
    }

    override fun initListeners() {
        // first listener refreshes, second loads the next page
        refresh.a(c { _ -> loadData(true) })
        refresh.a(a { _ -> loadData(false) })
    }

    override fun setRootVisible(visible: Boolean) {
        // Pull gestures on the refresh layout are enabled only while visible is false.
        refresh.isEnabled = !visible
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only the network-error empty view reacts to a click; it is hidden before refresh.i() is
        // called again.
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            refresh.i()
        }
    }

    // refreshView defaults to this fragment's own refresh layout; a caller may pass another layout
    // so that setPageState updates that one instead.
    fun loadData(isRefresh: Boolean, refreshView: SmartRefreshLayout = refresh) {
        if (isRefresh) {
            model.getLatestData(1){
                setPageState(adapter, it?.toMutableList(), isRefresh, EmptyViewType.NOT_OBJECT, refreshView = refreshView)
            }
        } else {
            // For example, with pageInfo.currentPage at 3 this requests page 4; a null result
            // reaches setPageState as null.
            model.getLatestData(model.pageInfo.currentPage + 1){
                setPageState(adapter, it?.toMutableList(), isRefresh, EmptyViewType.NOT_OBJECT, refreshView = refreshView)
            }
        }
    }

    fun refreshHome() {
        // The header is stored as a view tag under R.id.home_header; if nothing of type
        // HomeHeaderLayout is there, the safe cast gives null and only the scroll and refresh.i()
        // happen.
        val refreshHeaderView = (binding.refresh.getTag(R.id.home_header) as? HomeHeaderLayout)
        refreshHeaderView?.resetHeader()
        binding.recycler.scrollToPosition(0)
        binding.refresh.i()
    }

    override fun getBusinessInfo(): BusinessInfoEntity {
        return UserLogReporter.buildPageEntity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
