/*
 * Groups the key names for the Android invite switch, minimum app version, topic-master guide
 * page, external share switch and external login entry.
 */
package com.quanora.user.login

object LoginKeys {
    /**
     * 邀请注册开关码
     */
    val inviteStatusKey = "ANDROID_INVITE_STATUS"
    /**
     * APP最低运行版本号
     */
    val minVersionKey = "ANDROID_MIN_VERSION"
    /**
     * 引导用户弹起申请判题入口介绍的页面
     */
    val guideOfApplyingForTopicMasterKey = "GUIDE_OF_APPLYING_FOR_TOPIC_MASTER"

    /**
     * 外部分享开关
     */
    val externalShareOnKey = "ANDROID_EXTERNAL_SHARE_ON"

    /**
     * 外部登录入口
     */
    val externalUserLoginWayKey = "ANDROID_EXTERNAL_USER_LOGIN_WAY"

}
