/*
 * Shows a long article by filling the shared author header from a DetailEntity and loading the
 * article's content URL into the WebView from the bound layout. addData runs once. It sets the
 * header fields, then configures the WebView with the lazily built clients and a JavaScript bridge
 * named "Android". After a 100 ms delay it loads the page. Each page-finished event goes to the
 * callback stored by setWebLissten, and follow clicks use the author of the stored detail.
 */
package com.quanora.home.model.item

import android.annotation.SuppressLint
import android.databinding.ObservableField
import android.graphics.Bitmap
import android.view.View
import com.britevex.kandroid.postDelayed
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.quanora.common.activity.BaseActivity
import com.quanora.common.widget.BaseWebView
import com.quanora.home.R
import com.quanora.home.entity.DetailEntity
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.info.UserInfo
import com.quanora.user.service.WebJsInterface
import com.quanora.user.utils.OssImageUtils

/**
 * 长文章的详情Model
 */
class DetailLongModel(private val activity: BaseActivity, init: (DetailLongModel) -> Unit) : DetailHeadModel(activity, init as DetailHeadModel.() -> Unit), LongFields, WebFields {

    override val coverLong = ObservableField<String>()
    override val titleLong = ObservableField<String>()
    /**
     * Looked up from binding.root on every access, so it can only be used once the layout is
     * bound.
     */
    override val webview: BaseWebView
        get() = binding.root.findViewById<View>(R.id.web) as BaseWebView

    /**
     * Becomes true after the first addData, and any later call is ignored, so the header and the
     * page are filled once per model.
     */
    var isFirstLoad = false
    var detail: DetailEntity? = null
    var webViewListen: (() -> Unit)? = null

    /**
     * Built lazily, so the WebView lookup waits until initWebView or a navigation first needs the
     * bridge; the same instance then serves every page.
     */
    private val jsInterface by lazy { WebJsInterface(webview) }

    private val webViewClient by lazy {
        object : WebViewClient() {
            /**
             * 防止加载网页时调起系统浏览器；只有与文章同源的页面保留 Android 接口
             */
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // Rebinds the bridge for the target URL against the article URL before loading it,
                // and returning true keeps every navigation inside this WebView.
                jsInterface.bindForPage(detail?.contentUrl, url)
                webView.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, s, bitmap)
            }

            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                // Fires for each finished page, including pages reached by later navigation, not
                // only the first article load.
                webViewListen?.invoke()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
                // Any certificate error cancels the load rather than letting it continue.
                handler?.cancel()
            }
        }
    }

    private val chromeClient by lazy {
        object : WebChromeClient() {
            override fun onReceivedTitle(web: WebView, title: String) {
                super.onReceivedTitle(web, title)
            }
        }
    }


    /**
     * 填入数据
     */
    fun addData(detailEntity: DetailEntity) {
        if (!isFirstLoad) {
            this.detail = detailEntity
            nick.set(detailEntity.author.nickname)
            pub.set(HomeItemHelper.formatTimeAgo(context, detailEntity.publishTime))
            face.set(OssImageUtils.getThumbnailUrl(detailEntity.author.avatar))
            vip.set(detailEntity.author.userGroupType == 3)
            attention.set(detailEntity.isWatchAuthor)
            attentionOpen.set(detailEntity.author.userId == UserInfo.uid)
            addItemTags(detailEntity.tags)
            userId = detailEntity.author.userId.toString()
            // Settings, bridge and clients are installed here, before the delayed load below, so
            // the first page already runs with them.
            initWebView()
            postDelayed(100L) {
                webview.loadUrl(detailEntity.contentUrl)
            }
            isFirstLoad = true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val ws = webview.settings
        ws.javaScriptEnabled = true
        ws.allowFileAccess = true
        ws.useWideViewPort = true
        ws.loadWithOverviewMode = true
        webview.requestFocusFromTouch()
        // Page scripts see the bridge as window.Android, which needs the javaScriptEnabled setting
        // made above.
        webview.addJavascriptInterface(jsInterface, "Android")
        webview.webViewClient = webViewClient
        webview.webChromeClient = chromeClient
    }

    /**
     * Must be set before a page finishes to receive that event, and a later call replaces the
     * earlier listener.
     */
    fun setWebLissten(listen: () -> Unit) {
        this.webViewListen = listen
    }

    override fun onClickFollow(v: View) {
        // Requires addData to have run first, because detail is null until then and the !! would
        // throw.
        setAttentionUser(detail!!.author.userId)
    }
}
