/*
 * Wraps the JShare SDK to authorize third-party accounts and share web links, and routes every SDK
 * result through a Handler message to one registered Kotlin callback. Auth results go through
 * authListener and share results through platformListener. Both post messages tagged LOGIN_MSG,
 * USER_INFO_MSG, TOKEN_MSG or SHARE_MSG, with arg1 set to 1, 0 or -1 for success, cancel or error
 * and the platform in obj. CallbackHandler maps the platform to an index from 0 to 4 and invokes
 * the callback stored for that message type; results that arrive while no callback is set are
 * dropped.
 */
package com.quanora.user.login2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import cn.jiguang.share.android.api.AuthListener
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.android.model.AccessTokenInfo
import cn.jiguang.share.android.model.BaseResponseInfo
import cn.jiguang.share.android.model.UserInfo
import cn.jiguang.share.android.utils.Logger
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import cn.jiguang.share.weibo.SinaWeibo
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quanora.common.application.BaseApplication
import com.quanora.common.glide.GlideApp
import com.quanora.common.storage.CacheDirManager
import com.quanora.common.storage.CacheDirManager.CacheType
import com.quanora.common.util.FileUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap

class JGShareLogin {


    fun init(context: Context, debug: Boolean) {
        JShareInterface.setDebugMode(debug)
        JShareInterface.init(context)
    }

    /**
     * The result comes back asynchronously through authListener; a success with an AccessTokenInfo
     * reaches the auth callback as LOGIN_MSG.
     */
    fun authorize(platform: String) {
        JShareInterface.authorize(platform, authListener)
    }

    /**
     * removeAuthorize is called only when the platform is currently authorized, so an unauthorized
     * platform produces no callback at all. Exceptions are printed and swallowed.
     */
    fun removeAuthorize(platform: String) {
        try {
            if (JShareInterface.isAuthorize(platform)) {
                JShareInterface.removeAuthorize(platform, authListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * With an image URL, Glide first downloads the image, copies it to a timestamp-named .jpg in
     * the ImageTmp cache directory and shares with that path; a failed download posts a SHARE_MSG
     * error carrying the platform name string. Without an image, the same parameters are shared
     * with no imagePath.
     */
    fun share(title: String, text: String, url: String, imageUrl: String, platform: String) {
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(BaseApplication.getContext())
                    .asFile()
                    .load(imageUrl)
                    .into(object : SimpleTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            // The millisecond timestamp in the name gives each share its own copy,
                            // so successive shares do not overwrite each other's file.
                            val targetFile = File(CacheDirManager.getCacheStore().getDir(CacheType.ImageTmp), "${System.currentTimeMillis()}.jpg")
                            FileUtils.copyFile(resource.absolutePath, targetFile.absolutePath)
                            val params = ShareParams()
                            params.title = title
                            params.text = text
                            params.shareType = 3
                            params.url = url
                            params.imagePath = targetFile.absolutePath
                            JShareInterface.share(platform, params, platformListener)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            val bundle = Bundle()
                            bundle.putString("msg", "分享图片下载失败")
                            val msg = handler.obtainMessage(CallbackHandler.SHARE_MSG)
                            msg.arg1 = -1
                            msg.obj = platform
                            msg.data = bundle
                            msg.sendToTarget()
                        }
                    })
        } else {
            val params = ShareParams()
            params.title = title
            params.text = text
            params.shareType = 3
            params.url = url
            JShareInterface.share(platform, params, platformListener)
        }
    }

    /**
     * These strong references keep the lambdas alive. The handler holds only WeakReferences, so
     * without them a callback passed as a temporary lambda could be collected and its results
     * silently dropped.
     */
    private var shareCallbackHolder: ((Int, Int, Bundle) -> Unit)? = null
    private var authCallbackHolder: ((Int, Int, Bundle) -> Unit)? = null

    /**
     * Passing null clears both the strong holder and the handler's weak reference, so share
     * results are discarded until a new callback is set.
     */
    fun setShareCallback(callback: ((Int, Int, Bundle) -> Unit)?) {
        shareCallbackHolder = callback
        handler.shareCallback?.clear()
        callback?.run {
            handler.shareCallback = WeakReference(this)
        }
    }

    /**
     * Follows the same pattern as setShareCallback. All LOGIN_MSG results, including auth errors
     * and cancels, go to this callback.
     */
    fun setAuthCallback(callback: ((Int, Int, Bundle) -> Unit)?) {
        authCallbackHolder = callback
        handler.authCallback?.clear()
        callback?.run {
            handler.authCallback = WeakReference(this)
        }
    }

    /**
     * Forwards SDK results through the handler, so the registered share callback runs on the
     * handler's thread rather than on the SDK's.
     */
    private val platformListener = object : PlatActionListener {
        // No Bundle is attached on success or cancel, and Message.getData() then hands the
        // callback an empty Bundle.
        override fun onComplete(platform: Platform, action: Int, map: HashMap<String, Any>?) {
            val msg = handler.obtainMessage(CallbackHandler.SHARE_MSG)
            msg.arg1 = 1
            msg.obj = platform
            msg.sendToTarget()
        }

        override fun onError(platform: Platform, action: Int, errorCode: Int, error: Throwable?) {
            val bundle = Bundle()
            bundle.putString("msg", error?.message)
            val msg = handler.obtainMessage(CallbackHandler.SHARE_MSG)
            msg.arg1 = -1
            msg.obj = platform
            msg.data = bundle
            msg.sendToTarget()
        }

        override fun onCancel(platform: Platform, action: Int) {
            val msg = handler.obtainMessage(CallbackHandler.SHARE_MSG)
            msg.arg1 = 0
            msg.obj = platform
            msg.sendToTarget()
        }
    }

    /**
     * Sorts auth results by action code. Action 1 with an AccessTokenInfo posts LOGIN_MSG with
     * openid, token, expiry, refresh token and raw data. Action 8 with a UserInfo posts
     * USER_INFO_MSG with profile fields. Action 7 with an AccessTokenInfo posts TOKEN_MSG with an
     * empty bundle. Any other action, or data of another type, posts nothing.
     */
    private var authListener: AuthListener = object : AuthListener {
        override fun onComplete(platform: Platform, action: Int, data: BaseResponseInfo?) {
            Logger.dd(tag, "onComplete:$platform,action:$action,data:$data")
            val bundle = Bundle()
            when (action) {
                1 ->
                    if (data is AccessTokenInfo) {
                        val openid = data.openid
                        val token = data.token
                        val expiration = data.expiresIn
                        val refresh_token = data.refeshToken
                        val originData = data.originData
                        bundle.putString("openid", openid)
                        bundle.putString("token", token)
                        bundle.putLong("expiration", expiration)
                        bundle.putString("refreshToken", refresh_token)
                        bundle.putString("originData", originData)
                        // tokens and the raw response are not written to the log
                        Logger.dd(tag, "openid:$openid,expiration:$expiration")

                        val msg = handler.obtainMessage(CallbackHandler.LOGIN_MSG)
                        msg.arg1 = 1
                        msg.obj = platform
                        msg.data = bundle
                        msg.sendToTarget()
                    }
                8 -> {
                    if(data is UserInfo) {
                        val openid = data.openid
                        val name = data.name
                        val imageUrl = data.imageUrl
                        val gender = data.gender
                        val originData = data.originData
                        bundle.putString("openid", openid)
                        bundle.putString("name", name)
                        bundle.putString("imageUrl", imageUrl)
                        bundle.putInt("gender", gender)
                        bundle.putString("originData", originData)
                        Logger.dd(tag, "openid:$openid,name:$name,gender:$gender,imageUrl:$imageUrl")
                        Logger.dd(tag, "originData:$originData")

                        val msg = handler.obtainMessage(CallbackHandler.USER_INFO_MSG)
                        msg.arg1 = 1
                        msg.obj = platform
                        msg.data = bundle
                        msg.sendToTarget()
                    }
                }
                // The bundle is left empty here, so the receiver learns only the platform and the
                // success.
                7 -> {
                    if (data is AccessTokenInfo) {

                        val msg = handler.obtainMessage(CallbackHandler.TOKEN_MSG)
                        msg.arg1 = 1
                        msg.obj = platform
                        msg.data = bundle
                        msg.sendToTarget()
                    }
                }
            }
        }

        // Errors and cancels are posted as LOGIN_MSG whatever the action, so failures of user-info
        // or token requests also reach the auth callback.
        override fun onError(platform: Platform, action: Int, errorCode: Int, error: Throwable?) {
            Logger.dd(tag, "onError:$platform,action:$action,error:$error")
            val bundle = Bundle()
            bundle.putString("msg", error?.message)
            val msg = handler.obtainMessage(CallbackHandler.LOGIN_MSG)
            msg.arg1 = -1
            msg.obj = platform
            msg.data = bundle
            msg.sendToTarget()
        }

        override fun onCancel(platform: Platform, action: Int) {
            Logger.dd(tag, "onCancel:$platform,action:$action")
            val msg = handler.obtainMessage(CallbackHandler.LOGIN_MSG)
            msg.arg1 = 0
            msg.obj = platform
            msg.sendToTarget()
        }
    }

    /**
     * The no-argument Handler constructor runs while this object is built, so messages are handled
     * on the looper of the thread that created this JGShareLogin, and that thread must have a
     * looper.
     */
    private val handler = CallbackHandler()

    @SuppressLint("HandlerLeak")
    class CallbackHandler : Handler() {

        companion object {
            const val SHARE_MSG = 0x03
            const val LOGIN_MSG = 0x01
            const val USER_INFO_MSG = 0x02
            const val TOKEN_MSG = 0x04
        }

        var shareCallback: WeakReference<(Int, Int, Bundle) -> Unit>? = null
        var userInfoCallback: WeakReference<(Int, Int, Bundle) -> Unit>? = null
        var tokenCallback: WeakReference<(Int, Int, Bundle) -> Unit>? = null
        var authCallback: WeakReference<(Int, Int, Bundle) -> Unit>? = null

        override fun handleMessage(msg: Message) {

            // An unknown what, or an unset or collected callback, yields null and the message is
            // dropped.
            val callback = when (msg.what) {
                LOGIN_MSG -> authCallback?.get()
                USER_INFO_MSG -> userInfoCallback?.get()
                SHARE_MSG -> shareCallback?.get()
                TOKEN_MSG -> tokenCallback?.get()
                else -> null
            }
            if (callback != null) {
                // a failed share image download posts the platform name instead of a Platform
                val obj = msg.obj
                // Platform objects are reduced to their name, so both message shapes share the
                // mapping below.
                val platformName = if (obj is String) obj else (obj as Platform).name
                // For example, a QQ share cancelled by the user arrives with arg1 0 and calls
                // callback(2, 0, emptyBundle). A platform outside these five is ignored.
                when {
                    platformName == Wechat.Name -> callback.invoke(0, msg.arg1, msg.data)
                    platformName == WechatMoments.Name -> callback.invoke(1, msg.arg1, msg.data)
                    platformName == QQ.Name -> callback.invoke(2, msg.arg1, msg.data)
                    platformName == QZone.Name -> callback.invoke(3, msg.arg1, msg.data)
                    platformName == SinaWeibo.Name -> callback.invoke(4, msg.arg1, msg.data)
                    else -> {
                    }
                }
            }
        }
    }

    companion object {
        /**
         * TAG is read only through tag, which the listeners use for Logger output.
         */
        private var TAG = "JGShareLoginImpl"
        val tag: String
            get() = TAG
    }
}
