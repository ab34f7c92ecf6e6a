// Stand-in for JShare (cn.jiguang.share, not served): no share client or third-party account exists here,
// so every sign-in and every share answers "cancelled" (on the main thread, as the SDK does).
package cn.jiguang.share.android.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.jiguang.share.android.model.BaseResponseInfo
import cn.jiguang.share.android.utils.Logger
import java.util.HashMap

open class Platform(val name: String) {
    override fun toString() = name

    companion object {
        const val ACTION_AUTHORIZING = 1
        const val ACTION_REMOVE_AUTHORIZING = 7
        const val ACTION_SHARE = 9
    }
}

interface AuthListener {
    fun onComplete(platform: Platform, action: Int, data: BaseResponseInfo?)
    fun onError(platform: Platform, action: Int, errorCode: Int, error: Throwable?)
    fun onCancel(platform: Platform, action: Int)
}

interface PlatActionListener {
    fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>?)
    fun onError(platform: Platform, action: Int, errorCode: Int, error: Throwable?)
    fun onCancel(platform: Platform, action: Int)
}

class ShareParams {
    var title: String? = null
    var text: String? = null
    var shareType: Int = 0
    var url: String? = null
    var imagePath: String? = null
}

object JShareInterface {
    private val main = Handler(Looper.getMainLooper())

    fun setDebugMode(debug: Boolean) {
        Logger.debug = debug
    }

    /**
     * Only logs the package name here, while the JShare SDK's init also prepares the SDK and its
     * platforms for sign-in and sharing.
     */
    fun init(context: Context) {
        Logger.dd("JShare", "init for " + context.packageName)
    }

    fun authorize(platform: String, listener: AuthListener) {
        Logger.d("JShare", "authorize $platform: no client, cancelled")
        main.post { listener.onCancel(Platform(platform), Platform.ACTION_AUTHORIZING) }
    }

    /** Sign-in never completes here, so no platform is ever authorized. */
    fun isAuthorize(platform: String): Boolean = false

    fun removeAuthorize(platform: String, listener: AuthListener) {
        main.post { listener.onComplete(Platform(platform), Platform.ACTION_REMOVE_AUTHORIZING, null) }
    }

    fun share(platform: String, params: ShareParams, listener: PlatActionListener) {
        Logger.d("JShare", "share ${params.url} to $platform: no client, cancelled")
        main.post { listener.onCancel(Platform(platform), Platform.ACTION_SHARE) }
    }
}
