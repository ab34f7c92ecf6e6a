// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served). It hands the pull on to the
// support library's SwipeRefreshLayout and starts a load-more when its content is scrolled to the end. Callers use
// the obfuscated 1.0.x names: a(Boolean) setEnableLoadmore, b(Boolean) setEnableRefresh, e(Boolean)
// setLoadmoreFinished, f(Boolean)/g() finishRefresh, g(Boolean)/h() finishLoadmore, i() autoRefresh,
// a(c) setOnRefreshListener, a(a_2) setOnLoadmoreListener.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.scwang.smartrefresh.layout.a.b_2
import com.scwang.smartrefresh.layout.a.d
import com.scwang.smartrefresh.layout.a.f
import com.scwang.smartrefresh.layout.a.g
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.d.a_2
import com.scwang.smartrefresh.layout.d.c

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SwipeRefreshLayout(context, attrs), j {

    companion object {
        private var headerCreator: d? = null
        private var footerCreator: b_2? = null

        @JvmStatic
        fun setDefaultRefreshHeaderCreator(creator: d) {
            headerCreator = creator
        }

        @JvmStatic
        fun setDefaultRefreshFooterCreator(creator: b_2) {
            footerCreator = creator
        }
    }

    /** Built by the creators set when this layout was made; null when none was set. */
    val refreshHeader: g? = headerCreator?.a(context, this)
    val refreshFooter: f? = footerCreator?.a(context, this)

    private var refreshListener: c? = null
    private var plainRefreshListener: OnRefreshListener? = null
    private var loadmoreListener: a_2? = null
    private var enableLoadmore = true
    private var loadmoreFinished = false
    private var loadingMore = false

    private val mainHandler = Handler(Looper.getMainLooper())

    /** SwipeRefreshLayout's own spinner view, the one child its constructor adds. */
    private val spinner: View? = if (childCount > 0) getChildAt(0) else null

    private val scrollWatcher = ViewTreeObserver.OnScrollChangedListener { checkLoadmore() }

    init {
        super.setOnRefreshListener { dispatchRefresh() }
    }

    /** A plain SwipeRefreshLayout listener is kept next to the a(c) one; both hear a refresh. */
    override fun setOnRefreshListener(listener: OnRefreshListener?) {
        plainRefreshListener = listener
    }

    fun setOnLoadmoreListener(listener: a_2) {
        loadmoreListener = listener
    }

    fun a(listener: c): SmartRefreshLayout {
        refreshListener = listener
        return this
    }

    fun a(listener: a_2): SmartRefreshLayout {
        loadmoreListener = listener
        return this
    }

    fun a(enable: Boolean): SmartRefreshLayout {
        enableLoadmore = enable
        return this
    }

    /** Turning refresh off disables the pull; load-more keeps working. */
    fun b(enable: Boolean): SmartRefreshLayout {
        isEnabled = enable
        return this
    }

    /** True when there is no more data: no further load-more is started until this is set back. */
    fun e(finished: Boolean): SmartRefreshLayout {
        loadmoreFinished = finished
        loadingMore = false
        return this
    }

    fun f(success: Boolean): SmartRefreshLayout {
        isRefreshing = false
        return this
    }

    fun h(): SmartRefreshLayout = g(true)

    fun g(success: Boolean): SmartRefreshLayout {
        loadingMore = false
        return this
    }

    fun g(): SmartRefreshLayout = f(true)

    /**
     * Shows the spinner and starts a refresh on the next turn of the main loop, so listeners set
     * right after this call still hear it; false when a refresh is already running.
     */
    fun i(): Boolean {
        if (isRefreshing) {
            return false
        }
        isRefreshing = true
        mainHandler.post { dispatchRefresh() }
        return true
    }

    fun autoRefresh(): Boolean = i()

    private fun dispatchRefresh() {
        loadingMore = false
        refreshListener?.a_(this)
        plainRefreshListener?.onRefresh()
    }

    /** Starts a load-more once the content cannot scroll further down, one at a time. */
    private fun checkLoadmore() {
        // The content is the child that is not the spinner (which bringToFront moves to the end).
        val content = (0 until childCount).map { getChildAt(it) }.lastOrNull { it !== spinner } ?: return
        if (enableLoadmore && !loadmoreFinished && !loadingMore && !isRefreshing && loadmoreListener != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loadingMore = true
            loadmoreListener?.a(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollWatcher)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollWatcher)
        super.onDetachedFromWindow()
    }
}
