/*
 * Backs one comment-detail row in a UniversalAdapter list: it shows the author's nickname,
 * relative post time, avatar thumbnail and VIP flag, loads the comment body into an embedded web
 * view, and toggles following the author. The adapter first calls onCreateViewHolder, which stores
 * the binding and configures the web view, then onBindModelContext, which stores the context.
 * addData reads that context and the web view found through the binding, so it works only after
 * both are set. Following flips the observable state at once, sends the request, and reverts the
 * flip if the request fails.
 */
package com.quanora.home.model.item

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.common.widget.BaseWebView
import com.quanora.home.R
import com.quanora.home.entity.CommentDetailEntity
import com.quanora.home.service.HomeItemService
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.service.WebJsInterface
import com.quanora.user.utils.OssImageUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * The init callback runs on every bind, not just the first, so anything it does must tolerate
 * being repeated.
 */
class CommentDetailModel(private val activity: BaseActivity, private val init: (CommentDetailModel) -> Unit) : ObservableModel(), UniversalAdapter.ItemCallback {

    lateinit var binding: ViewDataBinding
    var comment: CommentDetailEntity? = null
    lateinit var context: Context
    val vip = ObservableBoolean(false)
    val face = ObservableField<String>("")
    /**
     * Lateinit: a successful follow request invokes this, so setListeren must be called before any
     * follow click.
     */
    lateinit var mListen: (Boolean) -> Unit
    var webViewListen: (() -> Unit)? = null
    val nick = ObservableField<String>("")
    val pub = ObservableField<String>("")
    val attention = ObservableBoolean(false)
    /**
     * Set by addData to true only when the comment author's userId equals the signed-in
     * UserInfo.uid.
     */
    val attentionOpen = ObservableBoolean(true)
    private val service by lazy { HomeItemService.create() }
    /**
     * Makes addData take effect once per model instance; later calls with other data are ignored.
     */
    var isFirstLoad = false
    /**
     * Resolved from whichever binding is set at first access and then kept, even if a later bind
     * stores a different binding.
     */
    private val webview by lazy {
        binding.root.findViewById<View>(R.id.web) as BaseWebView
    }
    private val jsInterface by lazy { WebJsInterface(webview) }
    private val webViewClient by lazy {
        object : WebViewClient() {
            /**
             * Registers the navigation with the JS bridge, then loads the URL in this same view;
             * returning true stops the WebView from handling the URL itself.
             */
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                jsInterface.bindForPage(comment?.contentUrl, url)
                webView.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling aborts the load on any certificate error, and the optional listener
                // is told so the screen can react.
                handler?.cancel()
                webViewListen?.invoke()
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

    override fun onItemAttachedWindow(attached: Boolean, holder: UniversalAdapter.ViewHolder, model: UniversalAdapter.MultiItemModel<*>) {
        super<UniversalAdapter.ItemCallback>.onItemAttachedWindow(attached, holder, model)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, visible: Boolean) {
        super<UniversalAdapter.ItemCallback>.onScrollStateChanged(recyclerView, newState, visible)

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super<UniversalAdapter.ItemCallback>.onScrolled(recyclerView, dx, dy)
    }

    fun setWebLissten(listen: () -> Unit) {
        webViewListen = listen
    }


    fun addData(comment: CommentDetailEntity) {
        if (!isFirstLoad) {
            this.comment = comment
            nick.set(comment.author.nickname)
            pub.set(HomeItemHelper.formatTimeAgo(context, comment.gmtCreate))
            face.set(OssImageUtils.getThumbnailUrl(comment.author.avatar))
            // Only a userGroupType of exactly 3 marks the author as VIP.
            vip.set(comment.author.userGroupType == 3)
            attentionOpen.set(comment.author.userId == UserInfo.uid)
            webview.loadUrl(comment.contentUrl)
            isFirstLoad = true
        }
    }

    override fun onCreateViewHolder(viewType: Int, binding: ViewDataBinding, recyclerView: RecyclerView, itemModel: UniversalAdapter.MultiItemModel<*>) {
        super<UniversalAdapter.ItemCallback>.onCreateViewHolder(viewType, binding, recyclerView, itemModel)
        // Must be stored before initWebView, because the lazy web view lookup reads binding.
        this.binding = binding
        initWebView()
    }

    override fun onBindModelContext(recyclerView: RecyclerView, adapter: UniversalAdapter, itemModel: UniversalAdapter.MultiItemModel<*>) {
        this.context = recyclerView.context

    }


    override fun onBindViewHolder(itemPosi: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>): Boolean {
        this.binding = binding
        init.invoke(this)
        return super<UniversalAdapter.ItemCallback>.onBindViewHolder(itemPosi, binding, itemModel)

    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {

        val setting = webview.settings
        setting.javaScriptEnabled = true
        setting.allowFileAccess = true
        setting.useWideViewPort = true
        setting.loadWithOverviewMode = true
        webview.requestFocusFromTouch()
        webview.webViewClient = webViewClient
        webview.webChromeClient = chromeClient
        // Page scripts reach jsInterface through the global name "Android".
        webview.addJavascriptInterface(jsInterface, "Android")


    }


    /**
     * 点击关注
     */
    fun onClickFollow(v: View) {
        // Throws if clicked before addData has set comment.
        setAttentionUser(comment!!.userId)
    }

    fun onClickInfo(v: View) {
        // If comment or author is null, the safe call yields a null Long and toString sends the
        // literal "null" as user_id.
        ARouter.getInstance().build("/centre/user_activity")
                .withString("user_id",comment?.author?.userId.toString())
                .withTransition(R.anim.activity_in, R.anim.activity_out)
                .navigation()
    }


    /**
     * 关注用户
     */
    fun setAttentionUser(userId: Long) {
        // Optimistic toggle: with attention false, follow becomes true, the UI shows followed at
        // once, and optType 1 is sent; from true it sends 2.
        val follow = !attention.get()
        attention.set(follow)
        service.setAttentionUser(mapOf("userId" to userId, "optType" to if (follow) 1 else 2).toRequestBody()).enqueue(
                object : RetrofitCallback<String>(String::class.java) {
                    override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, s: String?) {
                        // Reports the current attention value, which is the toggled state unless
                        // another click changed it meanwhile.
                        mListen.invoke(attention.get())
                        Log.d("class=>DetailHeadModel", "onSuccess(HomeItemModel.kt:74)\n操作成功")
                        // Only new follows are reported to the log service, not unfollows.
                        if (follow) UserLogReporter.reportFollowUserFromCard(userId.toString())
                    }

                    override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                        // Restores the state from before this click so the UI matches the server
                        // again.
                        attention.set(!follow)
                        Log.d("class=>DetailHeadModel", "onFailure(HomeItemModel.kt:78)\n操作失败")
                    }

                }
        )
    }


    fun setListeren(listener: (Boolean) -> Unit) {
        mListen = listener
    }

}
