/*
 * Drives a fixed setup order for subclasses: initView runs when the view is created, and initData
 * and initListeners run once the view exists and the page is visible, or at once if lazy loading
 * is off. The title is kept in the arguments bundle. getBusinessInfo is reported to
 * LogReportManager on resume and pause. When useEventBus is true, the fragment is registered with
 * EventBus from onCreate to onDestroy.
 */
package com.quanora.common.fragment

import android.os.Bundle
import android.view.View
import com.quanora.common.activity.BaseActivity
import com.quanora.common.logreport.LogReportManager
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import org.greenrobot.eventbus.EventBus

open class BaseFragment : BaseLoadFragment() {
    private var needsLoad: Boolean = false
    var isUserVisible: Boolean = false
        private set
    private var isLoaded: Boolean = false

    /**
     * The getter reads only the arguments bundle, so the backing field is never read back, and a
     * missing bundle or key gives an empty string.
     */
    var title: String = ""
        get() = arguments?.getString("title") ?: ""
        set(value) {
            field = value
            arguments?.putString("title", value)
        }

    /**
     * The bundle is created in the constructor so the title setter has somewhere to write before
     * the fragment is attached.
     */
    init {
        arguments = Bundle()
    }

    open fun initData() {}

    open fun initListeners() {}

    open fun handleEvent(tag: String, any: Any?) {}

    fun showLoading() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showLoadingDialog()
        }
    }

    open fun isLazyLoadEnabled(): Boolean {
        return true
    }

    override fun hideLoading() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).dismissProgressDialog()
        }
    }

    open fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        if (isLazyLoadEnabled()) {
            needsLoad = true
            // needsLoad was just set, so only visibility decides here: if the hint came before the
            // view, setup runs now, otherwise setUserVisibleHint runs it later.
            if (needsLoad && isUserVisible) {
                lazyLoad()
            }
        } else {
            lazyLoad()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        if (needsLoad && isUserVisible) {
            lazyLoad()
        }
    }

    // Runs the data and listener setup once the view exists and the page is visible
    private fun lazyLoad() {
        initData()
        initListeners()
        // Clearing this stops later visibility changes from repeating setup; a recreated view sets
        // it again in onViewCreated, so setup runs once per view.
        needsLoad = false
        isLoaded = true
    }

    override fun onResume() {
        super.onResume()
        getBusinessInfo()?.let {
            LogReportManager.onBusinessResume(it)
        }
    }

    override fun onPause() {
        super.onPause()
        getBusinessInfo()?.let {
            LogReportManager.onBusinessPause(it)
        }
    }

    open fun getBusinessInfo(): BusinessInfoEntity? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.useEventBus()) {
            try {
                EventBus.getDefault().register(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this.useEventBus()) {
            try {
                EventBus.getDefault().unregister(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    open fun useEventBus(): Boolean {
        return false
    }

}
