/*
 * Shows one web page in an embedded web view reached through the "/base/webview" route. onCreate
 * reads the URL, title and title mode from intent extras and closes at once when the URL is empty.
 * Otherwise it binds the layout, configures the web view, loads the page and wires the toolbar
 * buttons. The lazily built web client shares an error flag between its error and finish callbacks
 * to choose between the network error view and the page. The back key and back arrow step through
 * web history before closing, and the companion open() starts this screen.
 */
package com.quanora.user.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.quanora.common.activity.BaseActivity
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.dpToPx
import com.quanora.common.extend.setProgress
import com.quanora.common.extend.setProgressTotal
import com.quanora.common.widget.BaseWebView
import com.quanora.user.R
import com.quanora.user.databinding.ActivityBaseWebBinding
import com.quanora.user.dialog.ShareDialog
import com.quanora.user.dialog.model.WebViewModel
import com.quanora.user.service.WebJsInterface
import java.net.URLDecoder

@Route(path = "/base/webview")
class BaseWebActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "url")
    var url: String? = ""

    @JvmField
    @Autowired(name = "title")
    var title: String? = ""

    @JvmField
    @Autowired(name = "isWebTitle")
    var webTitleMode: Int? = 0

    private var binding: ActivityBaseWebBinding? = null
    /**
     * Built once per activity, so hasError and currentUrl persist across every page load in this
     * web view.
     */
    private val webViewClient by lazy {
        object : WebViewClient() {
            private var hasError = false
            private var currentUrl: String? = null
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // A request for the URL that last started is loaded directly and reported as
                // handled; any other URL gets the default handling.
                return if (currentUrl != null && currentUrl == url) {
                    webView.loadUrl(url)
                    true
                } else {
                    super.shouldOverrideUrlLoading(webView, url)
                }
            }

            override fun onPageStarted(p0: WebView, p1: String, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                // the progress bar is set up only for the first page
                if (currentUrl == null) {
                    // 4dp converted to pixels, e.g. density 2.75 gives 11 after truncation.
                    val totalHeight = (4 * getContext2().resources.displayMetrics.density).toInt()
                    val bgColor = Color.parseColor("#f6f5fa")
                    p0.setProgressTotal(totalHeight, Color.parseColor("#027aff"), bgColor)
                }
                // Assigned after the null check, so only the first onPageStarted sees null.
                currentUrl = p1
            }

            override fun onPageFinished(p0: WebView, p1: String?) {
                super.onPageFinished(p0, p1)
                // The close button shows only when there is history, because with none the back
                // arrow already closes the screen.
                setCloseVisible(p0.canGoBack())
                // After an error the network error view from onReceivedError stays up; the flag is
                // cleared so the next load starts fresh.
                if (hasError.not()) {
                    hideEmptyView()
                }
                hasError = false
            }

            override fun onReceivedError(v: WebView?, p1: WebResourceRequest?, p2: WebResourceError?) {
                super.onReceivedError(v, p1, p2)
                hasError = true
                // Tapping this error view calls onEmptyViewClick, which reloads the initial URL.
                this@BaseWebActivity.showNetErrorView()
            }

            override fun onReceivedSslError(p0: WebView?, p1: SslErrorHandler?, p2: SslError?) {
                // SSL errors cancel the load instead of proceeding.
                p1?.cancel()
            }
        }
    }

    private val chromeClient by lazy {
        object : WebChromeClient() {
            override fun onReceivedTitle(web: WebView, title: String) {
                super.onReceivedTitle(web, title)
                // Mode 1, set by open() when useJsTitle is true, lets the page title replace the
                // title passed in the extras.
                if (webTitleMode == 1) {
                    setWebTitleText(title)
                }
            }

            override fun onProgressChanged(p0: WebView, p1: Int) {
                super.onProgressChanged(p0, p1)
                // Forwards the 0 to 100 progress value to the bar configured in onPageStarted.
                p0.setProgress(p1)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the URL is missing or empty, the activity finishes before any layout is bound.
        // Every later findViewById(...)!! call therefore runs only with a URL present.
        url = intent.getStringExtra(EXTRA_KEY_URL) ?: ""
        if (TextUtils.isEmpty(url)) {
            finish()
        } else {
            title = intent.getStringExtra(EXTRA_KEY_TITLE) ?: ""
            webTitleMode = intent.getIntExtra(EXTRA_JS_TITLE_MODE, 0)
            binding = bindLayout(R.layout.activity_base_web) as ActivityBaseWebBinding
            // Runs before loadInitialPage so the JavaScript settings and the bridge exist before
            // the first request.
            setupWebView()

            loadInitialPage()
            setupClickListeners()
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = with(findViewById<BaseWebView>(R.id.web)!!) {
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        requestFocusFromTouch()
        // The page's JavaScript reaches WebJsInterface through the global name "Android".
        this.addJavascriptInterface(WebJsInterface(this), "Android")
    }

    private fun loadInitialPage() = with(findViewById<BaseWebView>(R.id.web)!!) {
        // url is non-null here because onCreate turned null into "" and returned early when it was
        // empty.
        loadUrl(prefixKey(this@BaseWebActivity.url!!))
        setWebTitleText(this@BaseWebActivity.title!!)

        setWebViewClient(this@BaseWebActivity.webViewClient)
        setWebChromeClient(this@BaseWebActivity.chromeClient)
        // Places the empty and error view 88dp from the top.
        this@BaseWebActivity.setEmptyViewParams(topMargin = this@BaseWebActivity.dpToPx(88f).toInt())
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.close_tv)!!.setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.back_iv)!!.setOnClickListener {
            // Routing through onKeyDown gives the arrow the same history-first behaviour as the
            // hardware back key.
            onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }

        findViewById<ImageView>(R.id.more_iv)!!.setOnClickListener {
            // Opens a ShareDialog built on a WebViewModel that wraps this web view; its callbacks
            // are empty here.
            ShareDialog(this, "", "", null, listener = object : DialogCallback {
                override fun onCancel() {

                }

                override fun onSure() {
                }
            }, model = WebViewModel(getContext2(), findViewById<BaseWebView>(R.id.web)!!) {

            }).show()
        }
    }


    override fun onEmptyViewClick(emptyView: LayoutEmptyBinding, clickViewType: EmptyViewType) =
        with(findViewById<BaseWebView>(R.id.web)!!) {
            // Retries the original URL, not the page that failed.
            loadUrl(prefixKey(this@BaseWebActivity.url!!))
        }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Both branches consume the key: it goes back in history when possible and otherwise
            // closes the activity.
            if (findViewById<BaseWebView>(R.id.web)!!.canGoBack()) {
                findViewById<BaseWebView>(R.id.web)!!.goBack()
                true
            } else {
                super.finish()
                true
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun setCloseVisible(visible: Boolean) {
        findViewById<TextView>(R.id.close_tv)!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun prefixKey(url: String): String {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file")) {
            return url
        }
        return "http://$url"
    }

    private fun setWebTitleText(title: String) {
        // Titles longer than 10 characters become their first 9 plus "...". A 12-character title
        // shows 9 characters and the ellipsis, while a 10-character title shows in full.
        findViewById<TextView>(R.id.title_tv)!!.text = if (title.length > 10) {
            "${title.subSequence(0, 9)}..."
        } else {
            title
        }
    }

    companion object {
        const val EXTRA_KEY_URL: String = "url"
        const val EXTRA_KEY_TITLE: String = "title"
        const val EXTRA_JS_TITLE_MODE = "isWebTitle"

        /**
         * open() does nothing for a null or empty url. It URL-decodes the url before passing it
         * on, so "a%2Fb" arrives as "a/b", and maps useJsTitle == true to mode 1.
         */
        fun open(url: String? = null, title: String? = null, useJsTitle: Boolean? = null) {
            if (!TextUtils.isEmpty(url)) {
                // This path must match the @Route annotation on this class.
                ARouter.getInstance().build("/base/webview")
                    .withString(EXTRA_KEY_URL, URLDecoder.decode(url, "utf-8"))
                    .withString(EXTRA_KEY_TITLE, title ?: "")
                    .withInt(EXTRA_JS_TITLE_MODE, if (useJsTitle == true) 1 else 0)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
            }
        }
    }
}
