/*
 * Shows a video post. addData fills the shared header and, after a 100 ms delay, the title and
 * body text, plus a large cover image when the entity has one. Tapping the video first logs a
 * recommend event for the article. On Wi-Fi it then opens the player directly; otherwise it opens
 * it only after a confirmation dialog. Follow clicks read the stored detail, so addData must run
 * first.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.text.TextUtils
import android.view.View
import com.britevex.kandroid.postDelayed
import com.quanora.common.activity.BaseActivity
import com.quanora.common.dialog.DialogCallback
import com.quanora.home.R
import com.quanora.home.entity.DetailEntity
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.dialog.PlayDialog
import com.quanora.user.gsyvideoplayer.GsyVideoActivity
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.logreport.entity.RecommendEntity
import com.quanora.user.utils.DeviceInfo
import com.quanora.user.utils.OssImageUtils
import com.quanora.user.widget.EmojiTextView

/**
 * 视频的详情页
 */
class DetailVideoModel(val activity: BaseActivity, private val recommendEntity: RecommendEntity?, init: (DetailVideoModel) -> Unit) : DetailHeadModel(activity, init as DetailHeadModel.() -> Unit), TextFields, VideoDetailFields {

    var detail: DetailEntity? = null

    override val coverVideo = ObservableField<String>()
    override val titleText = ObservableField<String>()
    override val textControlInText: EmojiTextView
        get() = binding.root.findViewById<View>(R.id.text_content) as EmojiTextView

    /**
     * 填入数据
     */
    fun addData(detailEntity: DetailEntity) {
        this.detail = detailEntity
        attention.set(detailEntity.isWatchAuthor)
        nick.set(detailEntity.author.nickname)
        pub.set(HomeItemHelper.formatTimeAgo(context, detailEntity.publishTime))
        face.set(OssImageUtils.getThumbnailUrl(detailEntity.author.avatar))
        vip.set(detailEntity.author.userGroupType == 3)
        attentionOpen.set(detailEntity.author.userId == UserInfo.uid)
        addItemTags(detailEntity.tags)
        userId = detailEntity.author.userId.toString()
        postDelayed(100L) {
            setTextFieldValue(detailEntity.title, detailEntity.content, contentClick, -1)
            // With an empty or null cover, the video cover field keeps whatever value it had
            // before.
            if (!TextUtils.isEmpty(detailEntity.cover)) {
                val url = OssImageUtils.getLargeUrl(detailEntity.cover)
                setVideoFieldValue(url)
            }
        }
    }

    override fun onClickFollow(v: View) {
        setAttentionUser(detail!!.author.userId)
    }

    override fun onclickVideo(v: View) {
        // Falls back to an empty id when no detail is loaded, so the report is still sent.
        val articleId: String = detail?.articleId ?: ""
        UserLogReporter.reportRecommendShareWithAid(articleId, recommendEntity)
        if (DeviceInfo.isWifiConnected(activity)) {
            // detail?.video is null if addData has not run, and it is passed on unchanged.
            GsyVideoActivity.launch(detail?.video)
        } else {
            // Off Wi-Fi the dialog asks whether to keep playing; cancelling does nothing, and only
            // onSure launches the player.
            PlayDialog(activity, "不在wifi下,是否继续播放", object : DialogCallback {
                override fun onCancel() {
                }

                override fun onSure() {
                    GsyVideoActivity.launch(detail?.video)
                }
            }).show()
        }
    }
}
