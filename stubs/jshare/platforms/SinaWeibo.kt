// Stand-in for JShare's Weibo platform (cn.jiguang.share.weibo, not served).
package cn.jiguang.share.weibo

import cn.jiguang.share.android.api.Platform

class SinaWeibo : Platform(Name) {
    companion object {
        const val Name = "SinaWeibo"
    }
}
