/*
 * Holds observable profile values for a user centre screen that data binding can watch, and passes
 * view clicks on to callbacks supplied by the owner. setData copies one UserInfoData into the
 * fields and derives the display text. Each onXxxClick handler runs the callback stored by its
 * matching setter.
 */
package com.quanora.centre.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.view.View

import com.quanora.common.model.ObservableModel
import com.quanora.user.info.JobCategory
import com.quanora.user.info.UserInfo
import com.quanora.user.info.UserInfoData

class UserModel : ObservableModel() {
    //认证标识
    val vip = ObservableBoolean(false)
    //用户头像
    val face = ObservableField("")
    //用户昵称
    val name = ObservableField("")
    //关注数量
    val watchCount = ObservableField("")
    //关注点击事件
    private var watchCountListen: (() -> Unit)? = null
    //粉丝数量
    val fanCount = ObservableField("")
    //粉丝点击事件
    private var fansCountListen: (() -> Unit)? = null
    //参与话题数量
    val topicCount = ObservableField("")
    //参与话题事件
    private var topicCountListen: (() -> Unit)? = null
    //个人介绍
    val content = ObservableField<String>()
    //职位介绍
    val job = ObservableField("")
    //个人简介
    val brief = ObservableField<String>()
    //关注状态
    val attention = ObservableField(1)
    //关注按钮点击事件
    private var watchListen: (() -> Unit)? = null
    //性别
    val sex = ObservableBoolean(true)
    //是否是自己
    val isAuthor = ObservableField(false)

    /**
     * Each call overwrites every field except content, which keeps its previous value when the new
     * profile is null or empty. vip is always reset to false.
     */
    fun setData(data: UserInfoData?) {
        vip.set(false)
        face.set(data?.appUser?.avatar)
        name.set(data?.appUser?.nickname)
        // A missing statistic becomes the text "null", because toString is called on the nullable
        // value.
        watchCount.set(data?.userStatisticDto?.followingCount.toString())
        fanCount.set(data?.userStatisticDto?.followedCount.toString())
        topicCount.set(data?.userStatisticDto?.attendTopicCount.toString())
        data?.appUser?.profile?.let {
            if (!it.isNullOrEmpty()) {
                content.set(it)
            }
        }
        // One uid comparison drives both the placeholder introduction and isAuthor, so the two
        // always agree.
        val isUser = UserInfo.uid
        val targetUid = data?.appUser?.userId
        if (targetUid == isUser) {
            brief.set("我很懒,不想写简介")
        } else {
            brief.set("TA很懒,不想写简介")
        }
        // The initial 1 is replaced by watchStatus, which is null when data or its status is
        // missing.
        attention.set(data?.watchStatus)
        // Only a sex value of exactly 1 gives true. Null or any other number gives false.
        sex.set(data?.sex == 1)
        isAuthor.set(targetUid == isUser)

        // Builds the job line from the company name, if any, then either "玩家" when profession is 2
        // or the category name of the first professionInfos entry. For example, company "X" with
        // profession 2 gives "X玩家".
        var company = ""
        data?.appUser?.company?.let {
            if (!it.isNullOrEmpty()) {
                company += it
            }
        }
        if (data?.appUser?.profession == 2) {
            company += "玩家"
        } else {
            data?.appUser?.professionInfos?.let {
                if (it.isNotEmpty()) {
                    company += JobCategory.getCategoryName(it[0])
                }
            }
        }
        job.set(company)
    }

    /**
     * 点击关注数量
     */
    fun onWatchCountClick(v: View) {
        // Does nothing until a callback is registered. Each setter replaces any earlier callback.
        watchCountListen?.let {
            it.invoke()
        }
    }

    /**
     * 点击粉丝数量
     */
    fun onFansCountClick(v: View) {
        fansCountListen?.let {
            it.invoke()
        }
    }

    /**
     * 点击话题数量
     */
    fun onTopicCountClick(v: View){
        topicCountListen?.let {
            it.invoke()
        }
    }
    /**
     * 点击关注
     */
    fun onWatchClick(v: View) {
        watchListen?.let {
            it.invoke()
        }
    }

    /**
     * 添加关注点击事件
     */
    fun setWatchListen(listen: () -> Unit) {
        this.watchListen = listen
    }

    /**
     * 添加关注数量事件
     */
    fun setWatchCountListen(listen: () -> Unit) {
        this.watchCountListen = listen
    }

    /**
     * 添加粉丝数量事件
     */
    fun setFansCountListen(listen: () -> Unit) {
        this.fansCountListen = listen
    }

    /**
     * 添加话题数量事件
     */
    fun setTopicCountListen(listen: () -> Unit){
        this.topicCountListen = listen
    }
}
