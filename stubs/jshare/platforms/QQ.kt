// Stand-in for JShare's QQ platforms (cn.jiguang.share.qqmodel, not served).
package cn.jiguang.share.qqmodel

import cn.jiguang.share.android.api.Platform

class QQ : Platform(Name) {
    companion object {
        const val Name = "QQ"
    }
}

class QZone : Platform(Name) {
    companion object {
        const val Name = "QZone"
    }
}
