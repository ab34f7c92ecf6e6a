/*
 * Adds empty, error and loading overlays plus one blocking progress dialog to an activity. Every
 * overridden EmptyView function forwards to the interface's default body. Those bodies work on the
 * empty layout that emptyBinding inflates. bindLayout sets the content: it inflates the
 * data-binding layout, gives the empty view a top margin equal to the common toolbar's height once
 * laid out, and installs the wrapped root. Both progress-dialog show methods share one field and
 * dismiss the previous dialog before building a new one, and onDestroy dismisses whatever is left.
 */
package com.quanora.common.activity

import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.common.R
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyView
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.logreport.context.DeviceInfoUtils

open class BaseLoadActivity : BaseEventActivity(), EmptyView {

    /**
     * The one dialog that both show methods reuse. It still points at the last dialog after
     * dismissal, so isShowing, not null, decides whether one is up.
     */
    private var progressDialog: MaterialDialog? = null


    /**
     * Like every EmptyView override below, this only forwards; super<EmptyView> names the
     * interface, so its default implementation is the one called.
     */
    override fun wrapRootView(rootView: View): View {
        return super<EmptyView>.wrapRootView(rootView)
    }

    override fun setEmptyViewParams(width: Int, height: Int, leftMargin: Int,
                                    topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        super<EmptyView>.setEmptyViewParams(width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    }

    override fun setEmptyCoverView(coverView: View, left: Int, top: Int, right: Int,
                                   bottom: Int) {
        super<EmptyView>.setEmptyCoverView(coverView, left, top, right, bottom)
    }

    override fun setPageState(adapter: UniversalAdapter, list: List<*>?,
                              isRefresh: Boolean, type: EmptyViewType, explain: String?,
                              describe: String?, refreshView: SmartRefreshLayout?,
                              enableLoadMore: Boolean?) {
        super<EmptyView>.setPageState(adapter, list, isRefresh, type, explain, describe,
            refreshView, enableLoadMore)
    }


    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        super<EmptyView>.onEmptyViewClick(layoutEmptyBinding, type)
    }

    override fun setPageStateByItem(adapter: UniversalAdapter,
                                    list: MutableList<UniversalAdapter.MultiItemModel<*>>?,
                                    isRefresh: Boolean, type: EmptyViewType, explain: String?,
                                    describe: String?, refreshView: SmartRefreshLayout?,
                                    enableLoadMore: Boolean?) {
        super<EmptyView>.setPageStateByItem(adapter, list, isRefresh, type, explain, describe,
            refreshView, enableLoadMore)
    }

    override fun showNotView(type: EmptyViewType, explain: String?, describe: String?) {

        super<EmptyView>.showNotView(type, explain, describe)

    }
    override fun getEmptyItemView(type: EmptyViewType, explain: String?, describe: String?):
            UniversalAdapter.MultiItemModel<*> {
        return super<EmptyView>.getEmptyItemView(type, explain, describe)
    }

    override fun getResString(@StringRes id: Int): String {
        return super<EmptyView>.getResString(id)
    }

    override fun hideEmptyView() {
        super<EmptyView>.hideEmptyView()
    }

    override fun showEmptyView(type: EmptyViewType, explain: String, describe: String) {
        super<EmptyView>.showEmptyView(type, explain, describe)
    }

    override fun showNetErrorView(explain: String?, describe: String?) {
        super<EmptyView>.showNetErrorView(explain, describe)
    }

    override fun setRootVisible(visible: Boolean) {
        super<EmptyView>.setRootVisible(visible)
    }

    /**
     * Inflated once, on first access, with an inflater from DeviceInfoUtils.context instead of the
     * activity, and with no parent and not attached to one.
     */
    override val emptyBinding: LayoutEmptyBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyBinding>(LayoutInflater.from(DeviceInfoUtils.context),
                R.layout.layout_empty, null, false)
    }



    fun showLoadingDialog() {
        runOnUiThread {
            // Once this block runs on the UI thread, the nested runOnUiThread in
            // dismissProgressDialog runs at once. So the old dialog is closed before
            // progressDialog is reassigned, and no earlier dialog is left on screen without a
            // reference.
            dismissProgressDialog()
            // Indeterminate spinner that neither back press nor an outside touch can close; here
            // it is closed through dismissProgressDialog, including on destroy.
            progressDialog = MaterialDialog.Builder(this)
                    .content("正在载入数据,请稍候...")
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .build()

            displayDialog(progressDialog)
        }
    }

    override fun hideLoading() {
        super<EmptyView>.hideLoading()
    }

    fun showProgressDialog(listener: DialogInterface.OnCancelListener) {
        runOnUiThread {
            dismissProgressDialog()
            // Same as showLoadingDialog, except it passes true to cancelable and attaches the
            // cancel listener.
            progressDialog = MaterialDialog.Builder(this)
                    .content("正在载入数据,请稍候...")
                    .cancelable(true)
                    .cancelListener(listener)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .build()

            displayDialog(progressDialog)
        }
    }

    /**
     * Swaps the cancel listener only while a dialog is showing. Otherwise the call does nothing,
     * so it cannot prepare a listener for a dialog shown later.
     */
    fun changeProgressDialogCancelListener(listener: DialogInterface.OnCancelListener) {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.setOnCancelListener(listener)
        }
    }

    /**
     * Posted to the UI thread and wrapped in try, so a failing dismiss is printed and never
     * reaches the caller.
     */
    fun dismissProgressDialog() {
        runOnUiThread {
            try {
                if (null != progressDialog) {
                    progressDialog!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Not posted to the UI thread, so when called from another thread it reports the state before
     * any pending show or dismiss has run.
     */
    fun isProgressDialogShowing(): Boolean {
        return progressDialog != null && progressDialog!!.isShowing
    }

    /**
     * 显示dialog
     *
     * @param dialog 需要显示的Dialog
     */
    private fun displayDialog(dialog: MaterialDialog?) {
        runOnUiThread {
            try {
                if (null != dialog) {
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Closes a dialog still up when the activity is destroyed, so its window does not outlive
        // the activity.
        dismissProgressDialog()
    }


    /**
     * Inflates layoutId as content through DataBindingUtil, then replaces the content with
     * whatever wrapRootView returns for the binding root. The returned binding's views therefore
     * sit inside that wrapper.
     */
    fun <T : ViewDataBinding> bindLayout(@LayoutRes layoutId: Int): T {
        val binding = DataBindingUtil.setContentView<T>(this, layoutId)
        // Without a common_toolbar view, the empty view keeps its default params.
        binding.root.findViewById<View>(R.id.common_toolbar)?.let {
            // Posted so the height is read after layout. Before that it would be 0. For example, a
            // 56px toolbar gives the empty view a top margin of 56, so the toolbar stays visible.
            it.post {
                setEmptyViewParams(topMargin = it.height)
            }
        }
        setContentView(wrapRootView(binding.root))
        return binding
    }

    /**
     * Lazily created cache for findViewCached; entries are never removed.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    open fun findViewCached(viewId: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view: View? = cachedViews!![viewId]
        // A miss and a stored null look the same, so an id that is not found is looked up again on
        // every call.
        if (view == null) {
            view = findViewById<View>(viewId)
            cachedViews!![viewId] = view
        }
        return view
    }
}
