/*
 * Connects a web page's JavaScript to native screens. bindForPage exposes or removes this object
 * as "Android" depending on whether the loaded URL shares the content URL's scheme and host. The
 * page then calls the @JavascriptInterface methods with JSON strings: appOpenNewPage routes to
 * native or web screens and may close the host, and appPageAction resizes the web view, opens an
 * image viewer or closes the host. View work is posted to the web view because bridge calls do not
 * arrive on the UI thread, and JSON or runtime errors are logged and dropped.
 */
package com.quanora.user.service

import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.smtt.sdk.WebView
import com.quanora.common.activity.BaseActivity
import com.quanora.user.R
import com.quanora.user.activity.BaseWebActivity
import com.quanora.user.photoview.MyPhotoView
import com.quanora.user.photoview.PhotoEntity
import com.quanora.user.richtext.format.RichTextFormatter
import org.json.JSONObject

class WebJsInterface(private val webView: WebView) {
    /**
     * Keeps this bridge on its web view as "Android" only for a page on the content's origin (the
     * scheme and host of contentUrl); any other page gets no bridge.
     */
    fun bindForPage(contentUrl: String?, url: String?) {
        if (isContentOrigin(contentUrl, url)) {
            webView.addJavascriptInterface(this, "Android")
        } else {
            webView.removeJavascriptInterface("Android")
        }
    }

    /**
     * True only when both URLs are non-null, the content URL has a host, and host and scheme match
     * ignoring case. Path, query and port are not compared, so any page elsewhere on the same host
     * also qualifies.
     */
    private fun isContentOrigin(contentUrl: String?, url: String?): Boolean {
        val base = Uri.parse(contentUrl ?: return false)
        val target = Uri.parse(url ?: return false)
        val host = base.host ?: return false
        return host.equals(target.host, ignoreCase = true) && base.scheme.equals(target.scheme, ignoreCase = true)
    }

    /**
     * Null when the web view's context is not a BaseActivity, so isClose then closes nothing.
     */
    private val baseActivity: BaseActivity?
        get() {
            val context = webView.context
            if (context is BaseActivity) {
                return context
            }
            return null
        }

    @JavascriptInterface
    fun appReLogin() {
        // Bridge methods run off the UI thread, so the reload is posted to the web view.
        webView.post { webView.reload() }
    }

    @JavascriptInterface
    fun appOpenNewPage(jsonString: String) {
        //打开新的页面
        try {
            // Expects {page, pageType, isClose, params}, and a missing pageType reads as 0.
            // pageType 0 maps page "/user" or "/topic" to a native route built from params, and 1
            // opens page in BaseWebActivity. Any other value opens nothing, though isClose still
            // applies.
            val `object` = JSONObject(jsonString)
            val page = `object`.optString("page")
            val pageType = `object`.optInt("pageType")
            val isClose = `object`.optBoolean("isClose")
            val params = `object`.optJSONObject("params")
            if (pageType == 0) {
                when (page) {
                    "/user" ->
                        ARouter.getInstance().build("/centre/user_activity")
                                .withString("user_name", RichTextFormatter.trimAffixes(params.optString("nick"), "@", " "))
                                .withTransition(R.anim.activity_in, R.anim.activity_out)
                                .navigation()
                    "/topic" ->
                        ARouter.getInstance().build("/find/topic_activity")
                                .withString("topic", RichTextFormatter.trimAffixes(params.optString("topic"), "#", "#"))
                                .withTransition(R.anim.activity_in, R.anim.activity_out)
                                .navigation()
                }
            } else if (pageType == 1) {
                BaseWebActivity.open(page)
            }
            // Runs after navigation has been requested, so the new screen is started before the
            // host finishes.
            if (isClose) {
                baseActivity?.finish()
            }
        } catch (e: Exception) {
            Log.e("class=>WebJsInterface", Log.getStackTraceString(e))
        }

    }

    //页面事件
    @JavascriptInterface
    fun appPageAction(jsonString: String) {
        try {
            val `object` = JSONObject(jsonString)
            val action = `object`.optString("action")
            val params = `object`.optJSONObject("params")
            when (action) {
                "setWebview" -> {
                    // A missing or non-positive size leaves that side unchanged:
                    // {"width":0,"height":600} changes only the height, to 600 px.
                    val width = params.optInt("width")
                    val height = params.optInt("height")
                    webView.post {
                        val lp = webView.layoutParams
                        if (width > 0) {
                            lp.width = width
                        }
                        if (height > 0) {
                            lp.height = height
                        }
                        // Assigning layoutParams back is what makes the view lay out again;
                        // editing lp alone would not.
                        webView.layoutParams = lp
                    }
                }
                "showImage" -> {
                    // images is a JSON array of strings and index selects the one shown first; an
                    // empty array opens no viewer.
                    val imageArray = params.optJSONArray("images")
                    val imageSize = imageArray.length()
                    if (imageSize > 0) {
                        val images = ArrayList<PhotoEntity>()
                        for (i in 0 until imageSize) {
                            images.add(PhotoEntity(imageArray.optString(i)))
                        }
                        MyPhotoView.navigate(images, params.optInt("index"))
                    }
                }
                "toTop" -> {
                    params.optBoolean("isWeb")
                }
                "closePage" -> {
                    // Only an empty or absent page closes the host activity; a named page is
                    // ignored.
                    val pageName = params.optString("page", "")
                    if (pageName.isEmpty()) {
                        (webView.context as BaseActivity).finish()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("class=>WebJsInterface", Log.getStackTraceString(e))
        }

    }
}
