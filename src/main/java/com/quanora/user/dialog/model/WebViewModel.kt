/*
 * Supplies the share dialog for an in-app web page. The five social share targets appear only when
 * ExtraInfo.thirdShareOn equals 1, and no extra entries are added. Tapping the refresh label
 * reloads the held WebView. Every tap, whether it matched a label or not, is then also passed to
 * the base handler.
 */
package com.quanora.user.dialog.model

import android.content.Context
import com.tencent.smtt.sdk.WebView
import com.quanora.user.R
import com.quanora.user.info.ExtraInfo

class WebViewModel(context: Context, val webView: WebView, callback: ((String) -> Unit)? = null) : BaseDialogModel(context, callback) {

    override fun getShareData(): MutableList<ItemModel> {
        return if (ExtraInfo.thirdShareOn == 1) {
            mutableListOf(getWinXin(), getWinXinZone(), getWeibo(), getQQ(), getQQZone())
        } else {
            mutableListOf()
        }
    }

    override fun getOtherData(): MutableList<ItemModel> {
        return mutableListOf()
    }

    override fun clickItem(content: String) {
        when (content) {
            context.getString(R.string.string_share_collection) -> {

            }
            context.getString(R.string.string_share_report) -> {

            }
            context.getString(R.string.string_webview_refresh) -> {
                webView.reload()
            }
        }
        super.clickItem(content)
    }
}
