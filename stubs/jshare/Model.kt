// Stand-in for JShare's models, logger and platforms (cn.jiguang.share, not served).
package cn.jiguang.share.android.model

open class BaseResponseInfo(val originData: String?)

class AccessTokenInfo(val openid: String?, val token: String?, val expiresIn: Long, val refeshToken: String?, originData: String?) :
        BaseResponseInfo(originData)

class UserInfo(val openid: String?, val name: String?, val imageUrl: String?, val gender: Int, originData: String?) :
        BaseResponseInfo(originData)
