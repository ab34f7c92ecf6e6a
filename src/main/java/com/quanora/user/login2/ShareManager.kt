/*
 * Routes sharing, authorization and logout requests, each identified by a platform name string, to
 * one JGShareLogin delegate. Each method compares the string against the platformName values of
 * Platform2 and passes the matching JShare platform constant on to the delegate. A name that
 * matches none of the five entries falls through the when and is silently ignored. init hands the
 * context and debug flag to the same delegate, and the two setters register result callbacks on
 * it.
 */
package com.quanora.user.login2

import android.content.Context
import android.os.Bundle
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import cn.jiguang.share.weibo.SinaWeibo

object ShareManager {

    /**
     * Created once when the object is first used and shared by every call below, so callbacks set
     * on it apply to all platforms.
     */
    private val delegate = JGShareLogin()


    fun init(context: Context, debug: Boolean) = delegate.init(context, debug)


    fun setAuthCallback(q: ((requestCode: Int, resultCode: Int, data: Bundle?) -> Unit)?) =
            delegate.setShareCallback(q)

    fun setShareCallback(q: ((requestCode: Int, resultCode: Int, data: Bundle?) -> Unit)?) =
            delegate.setAuthCallback(q)


    fun share(title: String, text: String, url: String, imageUrl: String, platform: String) {
        when (platform) {
            Platform2.Wechat.platformName -> delegate.share(title, text, url, imageUrl, Wechat.Name)
            Platform2.WechatMoments.platformName -> delegate.share(title, text, url, imageUrl, WechatMoments.Name)
            Platform2.QQ.platformName -> delegate.share(title, text, url, imageUrl, QQ.Name)
            Platform2.QZone.platformName -> delegate.share(title, text, url, imageUrl, QZone.Name)
            Platform2.Weibo.platformName -> delegate.share(title, text, url, imageUrl, SinaWeibo.Name)
        }
    }

    fun authorize(platform: String) {
        when (platform) {
            Platform2.Wechat.platformName -> delegate.authorize(Wechat.Name)
            Platform2.WechatMoments.platformName -> delegate.authorize(WechatMoments.Name)
            Platform2.QQ.platformName -> delegate.authorize(QQ.Name)
            Platform2.QZone.platformName -> delegate.authorize(QZone.Name)
            Platform2.Weibo.platformName -> delegate.authorize(SinaWeibo.Name)
        }
    }

    fun logout(platform: String) {
        when (platform) {
            Platform2.Wechat.platformName -> delegate.removeAuthorize(Wechat.Name)
            Platform2.WechatMoments.platformName -> delegate.removeAuthorize(WechatMoments.Name)
            Platform2.QQ.platformName -> delegate.removeAuthorize(QQ.Name)
            Platform2.QZone.platformName -> delegate.removeAuthorize(QZone.Name)
            Platform2.Weibo.platformName -> delegate.removeAuthorize(SinaWeibo.Name)
        }
    }


    /**
     * platformName is the string callers pass to share, authorize and logout; for example "qq"
     * selects QQ.Name. id is not read in this object.
     */
    enum class Platform2(val id: Int, val platformName: String) {
        Wechat(0, "wechat"), WechatMoments(1, "wechatmoments"), QQ(2, "qq"), QZone(3, "qzone"), Weibo(4, "weibo")
    }


}
