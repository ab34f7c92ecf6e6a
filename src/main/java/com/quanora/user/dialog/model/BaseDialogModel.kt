/*
 * Builds the icon-and-label items for a share or "more" dialog and reacts when one is tapped.
 * Subclasses override getShareData and getOtherData to pick items from the get* factory methods,
 * and override clickItem for the labels they handle, passing the rest down to the base clickItem.
 * A tap is recognised by comparing its label text with the same string resource used to build the
 * item, so a label and its dispatch branch must use the same resource. Platform sharing needs
 * setShareParams to have run first; share(articleId) separately reports a share to the server.
 */
package com.quanora.user.dialog.model

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.britevex.kandroid.runInBackground
import com.quanora.common.application.BaseApplication
import com.quanora.common.extend.toRequestBody
import com.quanora.user.R
import com.quanora.user.dialog.ArticleApi
import com.quanora.user.login2.ShareManager
import com.quanora.user.login2.model.ShareContent
import android.widget.Toast

/**
 * The context resolves every drawable and label string; listen is a callback that subclasses may
 * invoke with the tapped label.
 */
open class BaseDialogModel(protected val context: Context, protected val listen: ((String) -> Unit)? = null) {
    /**
     * Lazy, so the API client is only created when share is first called.
     */
    protected val service: ArticleApi by lazy { ArticleApi.createService() }

    /**
     * The base returns an empty list, so a subclass shows platform items only if it overrides
     * this.
     */
    open fun getShareData(): List<ItemModel> {
        return ArrayList<ItemModel>()
    }

    open fun getOtherData(): List<ItemModel> {
        return ArrayList<ItemModel>()
    }

    /**
     * An empty or null-free blank id sends nothing. The request runs off the main thread through
     * runInBackground, and its response is ignored.
     */
    fun share(articleId: String) {
        if (!TextUtils.isEmpty(articleId)) {
            runInBackground {
                // The body carries articleId plus a fixed type of 1; execute() is a blocking call,
                // which is why it sits inside runInBackground.
                service.shareArticle(mapOf("articleId" to articleId, "type" to 1).toRequestBody()).execute()
            }
        }
    }

    /**
     * Stays null until setShareParams is called, and while it is null clickItem ignores every
     * label.
     */
    private var shareParams: ShareContent? = null
    fun setShareParams(shareParams: ShareContent) {
        this.shareParams = shareParams
    }

    /**
     * Maps a tapped label to a share platform. For example, a tap on the item from getQQ carries
     * the string_share_qq label, takes the QQ branch and sends shortTitle and shortText, where
     * every other platform sends title and text.
     */
    open fun clickItem(content: String) {
        if (shareParams != null) {
            // The result callback is registered before ShareManager.share starts. Code 1 shows a
            // success toast, 0 a cancel toast and -1 a failure toast with the "msg" entry from
            // data; any other code shows nothing.
            ShareManager.setAuthCallback { platform, code, data ->
                when (code) {
                    1 -> {
                        Toast.makeText(BaseApplication.getContext(), "分享成功", Toast.LENGTH_SHORT).show()
                    }

                    0 -> {
                        Toast.makeText(BaseApplication.getContext(), "取消分享", Toast.LENGTH_SHORT).show()
                    }
                    -1 -> {
                        val msg = data!!.getString("msg")
                        // A null msg leaves the failure toast with an empty suffix.
                        Toast.makeText(BaseApplication.getContext(), "分享失败,${msg ?: ""}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // If the label matches none of the five platform strings, the callback is still set
            // but no share starts.
            if (content == context.getString(R.string.string_share_weixin)) {
                ShareManager.share(shareParams!!.title, shareParams!!.text, shareParams!!.url, shareParams!!.imagePath, ShareManager.Platform2.Wechat.platformName)
            } else if (content == context.getString(R.string.string_share_weixin_qzone)) {
                ShareManager.share(shareParams!!.title, shareParams!!.text, shareParams!!.url, shareParams!!.imagePath, ShareManager.Platform2.WechatMoments.platformName)
            } else if (content == context.getString(R.string.string_share_weibo)) {
                ShareManager.share(shareParams!!.title, shareParams!!.text, shareParams!!.url, shareParams!!.imagePath, ShareManager.Platform2.Weibo.platformName)
            } else if (content == context.getString(R.string.string_share_qq)) {
                ShareManager.share(shareParams!!.shortTitle, shareParams!!.shortText, shareParams!!.url, shareParams!!.imagePath, ShareManager.Platform2.QQ.platformName)
            } else if (content == context.getString(R.string.string_share_qq_qzone)) {
                ShareManager.share(shareParams!!.title, shareParams!!.text, shareParams!!.url, shareParams!!.imagePath, ShareManager.Platform2.QZone.platformName)
            }
        }
    }

    /**
     * Each get* factory pairs a drawable with the label that clickItem compares against;
     * ContextCompat.getDrawable may return null, and ItemModel then leaves the icon unset.
     */
    fun getWinXin(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_share_wx)
        val label = context.getString(R.string.string_share_weixin)
        return ItemModel(drawable, label)
    }

    fun getWinXinZone(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_share_pyq)
        val label = context.getString(R.string.string_share_weixin_qzone)
        return ItemModel(drawable, label)
    }

    fun getWeibo(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_share_wb)
        val label = context.getString(R.string.string_share_weibo)
        return ItemModel(drawable, label)
    }

    fun getQQ(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_share_qq)
        val label = context.getString(R.string.string_share_qq)
        return ItemModel(drawable, label)
    }

    fun getQQZone(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_share_qqspace)
        val label = context.getString(R.string.string_share_qq_qzone)
        return ItemModel(drawable, label)
    }

    fun getCollection(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_share_collection)
        val label = context.getString(R.string.string_share_collection)
        return ItemModel(drawable, label)
    }

    fun getUninterested(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_share_uninterested)
        val label = context.getString(R.string.string_share_no_interest)
        return ItemModel(drawable, label)
    }

    fun getReport(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_share_report)
        val label = context.getString(R.string.string_share_report)
        return ItemModel(drawable, label)
    }

    fun getManager(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_tipic_manager)
        val label = context.getString(R.string.string_share_manager)
        return ItemModel(drawable, label)
    }

    /**
     * The label names the action a tap will take. isTop true gives string_user_topic_no_top and
     * false gives string_user_topic_top, while the icon stays the same; getEssence and getTopic
     * switch their labels in the same way.
     */
    fun getTopicTop(isTop: Boolean): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_tipic_top)
        val label = context.getString(if (isTop) R.string.string_user_topic_no_top else R.string.string_user_topic_top)
        return ItemModel(drawable, label)
    }

    fun getEssence(isEssence: Boolean): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_tipic_essence)
        val label = context.getString(if (isEssence) R.string.string_user_topic_revome_essence else R.string.string_user_topic_essence)
        return ItemModel(drawable, label)
    }

    fun getTopic(isAdded: Boolean): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_tipic_remove)
        val label = context.getString(if (isAdded) R.string.string_user_topic_remove else R.string.string_user_topic_add)
        return ItemModel(drawable, label)
    }

    fun getShield(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_message_shield)
        val label = context.getString(R.string.string_message_shield)
        return ItemModel(drawable, label)
    }

    fun getBlacklist(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_message_blacklist)
        val label = context.getString(R.string.string_message_blacklist)
        return ItemModel(drawable, label)
    }

    fun getWebView(): ItemModel {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_webview_refresh)
        val label = context.getString(R.string.string_webview_refresh)
        return ItemModel(drawable, label)
    }
}
