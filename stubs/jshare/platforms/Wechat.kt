// Stand-in for JShare's WeChat platforms (cn.jiguang.share.wechat, not served).
package cn.jiguang.share.wechat

import cn.jiguang.share.android.api.Platform

class Wechat : Platform(Name) {
    companion object {
        const val Name = "Wechat"
    }
}

class WechatMoments : Platform(Name) {
    companion object {
        const val Name = "WechatMoments"
    }
}
