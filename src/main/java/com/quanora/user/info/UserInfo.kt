/*
 * Holds the signed-in user's token, profile and activity counts in one singleton, each property
 * delegated to PreferenceDelegate with its own default. Setters are private, so values change only
 * through this object's methods. Server results come in through the setUser overloads, profile
 * edits through updateUser, and sign-out through clearUserInfo. hasLoginAccount and
 * isCreatUserInfo then read the token and uid back. Profession lists are kept as a JSON string and
 * read back with getProfession.
 */
package com.quanora.user.info

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.quanora.common.entity.EntityInterface
import com.quanora.common.util.JsonUtils
import com.quanora.common.util.PreferenceDelegate
import java.lang.reflect.Type

object UserInfo : EntityInterface {

    /**
     * An empty token means no signed-in account; see hasLoginAccount.
     */
    var token: String by PreferenceDelegate("")
        private set

    var autograph: String by PreferenceDelegate("") // 签名
        private set

    var company: String by PreferenceDelegate("") // 公司
        private set

    var level: String by PreferenceDelegate("") // 等级
        private set

    var avatar: String by PreferenceDelegate("") // 头像
        private set

    var username: String by PreferenceDelegate("") // 用户名
        private set

    var nickname: String by PreferenceDelegate("") // 昵称
        private set

    var sex: Int by PreferenceDelegate(0) // 性别
        private set

    var profession: Int by PreferenceDelegate(0) // 专业
        private set

    /**
     * Stored as JSON text, not as a list: setUser(AppUser) serializes it and getProfession parses
     * it.
     */
    var professionInfos: String by PreferenceDelegate("") // 专业信息
        private set

    var profile: String by PreferenceDelegate("") // 简介
        private set

    var gmtCreate: Long by PreferenceDelegate(0L) // 创建时间
        private set

    var gmtModified: String by PreferenceDelegate("") // 修改时间
        private set

    var mark: String by PreferenceDelegate("") // 标记
        private set

    var name: String by PreferenceDelegate("") // 用户名称
        private set

    var attendTopicCount: Int by PreferenceDelegate(0) // 话题
        private set

    var collectedCount: Int by PreferenceDelegate(0) // 收藏
        private set

    var commentCount: Int by PreferenceDelegate(0) // 评论 --- 自己
        private set

    var commentedCount: Int by PreferenceDelegate(0) // 评论 --- 他人
        private set

    var followedCount: Int by PreferenceDelegate(0) // 粉丝
        private set

    var followingCount: Int by PreferenceDelegate(0) // 关注
        private set

    var forwardedCount: Int by PreferenceDelegate(0) // 转发
        private set

    var likedCount: Int by PreferenceDelegate(0) // 赞
        private set

    var sendContentCount: Int by PreferenceDelegate(0) // 发送的内容
        private set


    var uid: Long by PreferenceDelegate(0L)
        private set

    var loginWay: String by PreferenceDelegate("") // 登录方式
        private set



    /**
     * Overwrites only the seven editable profile fields; uid, token and the counts stay as they
     * are.
     */
    fun updateUser(avatar: String, nickname: String, profession: Int, professionInfos: String, sex: Int, company: String, profile: String) {
        this.avatar = avatar
        this.nickname = nickname
        this.profession = profession
        this.professionInfos = professionInfos
        this.sex = sex
        this.company = company
        this.profile = profile
    }


    /**
     * The AppUser overload runs first, so its sex is then replaced by data.sex. For example,
     * appUser.sex 1 and data.sex 2 leave sex at 2. The userStatisticDto part is not copied here.
     */
    fun setUser(data: UserInfoData) {
        setUser(data.appUser)
        this.username = data.username
        this.mark = data.authenticationDto.mark
        this.name = data.authenticationDto.name
        this.sex = data.sex
    }

    /**
     * Sets uid, which makes isCreatUserInfo return true once userId is above zero.
     */
    fun setUser(appuser: AppUser) {
        uid = appuser.userId
        nickname = appuser.nickname
        sex = appuser.sex
        autograph = appuser.autograph
        avatar = appuser.avatar
        company = appuser.company
        level = appuser.level
        profession = appuser.profession
        professionInfos = JsonUtils.toJson(appuser.professionInfos)
        profile = appuser.profile
        gmtCreate = appuser.gmtCreate
    }


    /**
     * Replaces all nine counters at once from one statistics record.
     */
    fun setUser(statistic: UserStatisticDto) {
        attendTopicCount = statistic.attendTopicCount
        collectedCount = statistic.collectedCount
        commentCount = statistic.commentCount
        commentedCount = statistic.commentedCount
        followedCount = statistic.followedCount
        followingCount = statistic.followingCount
        forwardedCount = statistic.forwardedCount
        likedCount = statistic.likedCount
        sendContentCount = statistic.sendContentCount
    }


    fun setUser(username: String) {
        this.username = username
    }

    /**
     * Resets token and uid, so hasLoginAccount and isCreatUserInfo both return false afterwards.
     * username, loginWay and the counters are not reset here; username is cleared separately by
     * clearLastLoginUserName.
     */
    fun clearUserInfo() {
        token = ""
        uid = 0
        autograph = ""
        company = ""
        level = ""
        avatar = ""
        nickname = ""
        sex = 0
        profession = 0
        professionInfos = ""
        profile = ""
        gmtCreate = 0
        gmtModified = ""
        mark = ""
        name = ""
    }

    fun saveToken(token: String) {
        this.token = token
    }

    fun saveLoginWay(loginWay: String) {
        this.loginWay = loginWay
    }

    fun clearLastLoginUserName() {
        username = ""
    }


    /**
     * True whenever the token is non-empty, whether or not a profile has been loaded.
     */
    fun hasLoginAccount(): Boolean {
        return !TextUtils.isEmpty(token)
    }


    /**
     * Checks only uid, independently of the token.
     */
    fun isCreatUserInfo(): Boolean {
        return uid > 0
    }

    /**
     * An empty input returns an empty list without touching the stored value. Otherwise it parses
     * a JSON list of ints: "[3,5]" gives [3,5].
     */
    fun getProfession(professionInfo: String): List<Int> {
        var professions = listOf<Int>()
        if (!TextUtils.isEmpty(professionInfo)) {
            val type: Type = object : TypeToken<List<Int>>() {}.type
            // The non-null assertion throws if the parser returns null for the text.
            professions = JsonUtils.fromJsonType(professionInfo, type)!!
            // A non-empty result is written back in serialized form, so professionInfos is
            // replaced as a side effect of reading.
            if(professions.isNotEmpty()){
                this.professionInfos = JsonUtils.toJson(professions)
            }
        }
        return professions
    }
}
