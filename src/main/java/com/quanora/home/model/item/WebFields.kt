/*
 * Requires implementing item models to expose a BaseWebView through webview.
 */
package com.quanora.home.model.item

import com.quanora.common.widget.BaseWebView

/**
 *@Description: 网页加载
 */
interface WebFields{

    val webview: BaseWebView

    fun setTextFieldValue(url: String){
    }
}
