/*
 * Extends the imported WebView so that every construction and every window attach stores the view
 * in one static slot in the companion object. Detaching clears that slot only while it still holds
 * the detaching view. Each over-scroll mode change also passes the context and the application's
 * second design width to an external call.
 */
package com.quanora.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView
import com.quanora.common.application.BaseApplication

open  class BaseWebView : WebView {
    companion object {
        /**
         * This static reference keeps the last view, and the context it was built with, until
         * that view is detached from its window.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: BaseWebView? = null
        /**
         * Every constructor and onAttachedToWindow go through here, so the slot holds whichever
         * view was most recently built or attached.
         */
        private fun setInstance(baseWebView: BaseWebView) {
            instance = baseWebView
        }
    }

    constructor(context: Context?) : super(context) {
        setInstance(this)
    }


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        setInstance(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        setInstance(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, privateBrowsing: Boolean) : super(context, attrs, defStyle, privateBrowsing){
        setInstance(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, javaScriptInterfaces: Map<String, Any>?, privateBrowsing: Boolean) : super(context, attrs, defStyle, javaScriptInterfaces, privateBrowsing){
        setInstance(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setInstance(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The identity check stops an older view that detaches later from clearing the slot that a
        // newer view now occupies.
        if (instance === this) {
            instance = null
        }
    }

    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)
        com.a.a.a_2.a(context, BaseApplication.getDesignWidth2())
    }
}
