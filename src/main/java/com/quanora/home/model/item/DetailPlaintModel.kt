/*
 * Shows a plain-text post. addData copies the author name, relative publish time, thumbnail
 * avatar, follow state and tags into the shared header fields. It then writes the title and body
 * into the EmojiTextView through setTextFieldValue, in a callback delayed by 100 ms. There is no
 * first-load guard, so each call refills every field.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import com.britevex.kandroid.postDelayed
import com.quanora.common.activity.BaseActivity
import com.quanora.home.R
import com.quanora.home.entity.DetailEntity
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.info.UserInfo
import com.quanora.user.utils.OssImageUtils
import com.quanora.user.widget.EmojiTextView

/**
 * 纯文本详情的Model
 */
class DetailPlaintModel(private val activity: BaseActivity, init: (DetailPlaintModel) -> Unit) : DetailHeadModel(activity, init as DetailHeadModel.() -> Unit), TextFields {

    override val titleText = ObservableField<String>()
    override val textControlInText: EmojiTextView
        get() = binding.root.findViewById<View>(R.id.text_content) as EmojiTextView

    var detail: DetailEntity? = null


    fun addData(detailEntity: DetailEntity) {
        this.detail = detailEntity
        nick.set(detailEntity.author.nickname)
        pub.set(HomeItemHelper.formatTimeAgo(context, detailEntity.publishTime))
        face.set(OssImageUtils.getThumbnailUrl(detailEntity.author.avatar))
        vip.set(detailEntity.author.userGroupType == 3)
        attention.set(detailEntity.isWatchAuthor)
        // True only when the author id equals the signed-in user's UserInfo.uid.
        attentionOpen.set(detailEntity.author.userId == UserInfo.uid)
        addItemTags(detailEntity.tags)
        userId = detailEntity.author.userId.toString()
        postDelayed(100L) {
            setTextFieldValue(detailEntity.title, detailEntity.content, contentClick, -1)
        }

    }

    override fun onClickFollow(v: View) {
        // Needs a prior addData, since detail stays null until then and the !! would throw.
        setAttentionUser(detail!!.author.userId)
    }

}
