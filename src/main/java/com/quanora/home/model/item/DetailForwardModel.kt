/*
 * Backs the detail view of a forwarded post. addData copies a DetailEntity into the header
 * observables inherited from DetailHeadModel. After a 100 ms delay it fills the post text, the
 * quoted original article and one kind of media for that original. The image grid only appears if
 * bindImagesControl has cached a FlexboxLayout before the delayed block runs. The click handlers
 * read the stored detail to log recommend events and to open the video player, the photo viewer or
 * the source article.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.flexbox.FlexboxLayout
import com.quanora.common.activity.BaseActivity
import com.quanora.common.dialog.DialogCallback
import com.quanora.home.R
import com.quanora.home.activity.HomeDetailActivity
import com.quanora.home.entity.DetailEntity
import com.quanora.home.utils.HomeItemHelper
import com.quanora.home.utils.ImageGridBuilder
import com.quanora.user.dialog.PlayDialog
import com.quanora.user.gsyvideoplayer.GsyVideoActivity
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.logreport.entity.RecommendEntity
import com.quanora.user.photoview.MyPhotoView
import com.quanora.user.photoview.PhotoEntity
import com.quanora.user.utils.DeviceInfo
import com.quanora.user.utils.OssImageUtils
import com.quanora.user.widget.EmojiTextView
import com.britevex.kandroid.postDelayed

class DetailForwardModel(private val activity: BaseActivity, private val recommendEntity: RecommendEntity?, init: (DetailForwardModel) -> Unit) :
        DetailHeadModel(activity, init as DetailHeadModel.() -> Unit),
        TextFields, VideoDetailFields, ForwardFields, LongFields {

    /**
     * Set by addData. onClickFollow dereferences it with !!, so it throws if follow is clicked
     * before addData, while the other handlers accept null.
     */
    var detail: DetailEntity? = null
    override val coverLong: ObservableField<String> = ObservableField()
    override val titleLong: ObservableField<String> = ObservableField()
    override val titleText: ObservableField<String> = ObservableField()
    override val coverVideo: ObservableField<String> = ObservableField()
    val image: ObservableField<String> = ObservableField("")

    override val textControlInText: EmojiTextView
        get() = binding.root.findViewById<View>(R.id.text_content) as EmojiTextView

    override val textControlInForward: TextView
        get() = binding.root.findViewById<View>(R.id.forward_content) as TextView

    override val titleControlInForward: TextView
        get() = binding.root.findViewById<View>(R.id.forward_title) as TextView


    fun addData(detail: DetailEntity) {
        this.detail = detail
        nick.set(detail.author.nickname)
        pub.set(HomeItemHelper.formatTimeAgo(context, detail.publishTime))
        face.set(OssImageUtils.getThumbnailUrl(detail.author.avatar))
        vip.set(detail.author.userGroupType == 3)
        attention.set(detail.isWatchAuthor)
        attentionOpen.set(detail.author.userId == UserInfo.uid)
        this.addItemTags(detail.tags)
        userId = detail.author.userId.toString()
        // Fill the text, forward and media fields after a short delay
        postDelayed(100L) {
            // The post's own text gets no click handler here (null), unlike the quoted original
            // below, which is wired to contentClick.
            setTextFieldValue(
                    detail.title,
                    detail.content,
                    null,
                    -1
            )
            val originArticle = detail.originArticle
            // Every '@' is removed from the nickname before a single one is prefixed, so "@bob"
            // and "bo@b" both become "@bob".
            val nick = "@" + originArticle.author.nickname.replace("@", "")
            // showType 3 passes the summary through the long-article setter; any other value shows
            // the full content.
            if (originArticle.showType == 3) {
                setForwardLongValue(nick, originArticle.summary, contentClick,
                        {
                            if (it != null) {
                                openUser(it.toString())
                            }
                        }
                )
            } else {
                setForwardFieldValue(nick, originArticle.content, contentClick,
                        {
                            if (it != null) {
                                openUser(it.toString())
                            }
                        }
                )
            }
            // A non-empty video takes precedence over images. A long-article card is set only when
            // there is neither a video nor any image, so a showType 3 original with images shows
            // the grid instead.
            if (originArticle.video.isNotEmpty()) {
                setVideoFieldValue(originArticle.cover)
            } else {
                if (!originArticle.images.isNullOrEmpty()) {
                    // l holds enlarged URLs for display, while list keeps the raw imageUrl with
                    // its size for the viewer. Both are filled in the same order, so the clicked
                    // grid index points at the same photo in each.
                    val l = ArrayList<String>()
                    val list = ArrayList<PhotoEntity>()
                    originArticle.images.orEmpty().forEach {
                        l.add(OssImageUtils.getLargeUrl(it.imageUrl))
                        list.add(PhotoEntity(it.imageUrl, it.height, it.width))
                    }
                    addImages(l, {
                        UserLogReporter.reportRecommendLikeWithAid(detail.articleId,recommendEntity)
                        MyPhotoView.navigate(list, it)
                    })
                } else if (originArticle.showType == 3) {
                    setLongFieldValue(originArticle.title, OssImageUtils.getLargeUrl(originArticle.cover))
                }
            }
        }
    }

    private fun openUser(it: String) {
        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
    }

    private var cacheFlexBox: FlexboxLayout? = null

    /**
     * Only caches the flexbox and returns an empty string. The cache must be set before the
     * delayed addData block calls addImages, or no images are shown.
     */
    fun bindImagesControl(flexbox: FlexboxLayout): String {
        cacheFlexBox = flexbox
        return ""
    }

    /**
     * Does nothing when no flexbox is cached. More than one URL builds a grid; exactly one goes to
     * the image field and leaves the flexbox visible; an empty list clears the field and hides the
     * flexbox.
     */
    fun addImages(images: List<String>, listener: ((index: Int) -> Unit)?) {
        cacheFlexBox?.visibility = View.VISIBLE
        cacheFlexBox?.apply {
            if (images.size > 1) {
                ImageGridBuilder.addImages(images, listener, this)
                this.visibility = View.VISIBLE
            } else if (images.size == 1) {
                image.set(images[0])
            } else {
                image.set("")
                this.visibility = View.GONE
            }
        }
    }

    override fun onClickFollow(v: View) {
        setAttentionUser(detail!!.author.userId)
    }

    override fun onclickVideo(v: View) {
        UserLogReporter.reportRecommendShareWithAid(detail?.articleId ?: "",recommendEntity)
        // On Wi-Fi the original's video launches at once. Otherwise a PlayDialog asks first; only
        // onSure launches the video, and cancel does nothing. The share event is logged in both
        // cases, with an empty id when detail is null.
        if (DeviceInfo.isWifiConnected(activity)) {
            GsyVideoActivity.launch(detail?.originArticle?.video)
        } else {
            PlayDialog(activity, "不在wifi下,是否继续播放", object : DialogCallback {
                override fun onCancel() {
                }

                override fun onSure() {
                    GsyVideoActivity.launch(detail?.originArticle?.video)
                }
            }).show()
        }
    }

    fun onClickForward(v: View) {
        HomeDetailActivity.openDetail(detail?.srcArticleId)
    }

    /**
     * Unlike the grid click, this passes enlarged URLs to the viewer and always starts at index 0.
     * With no original or no images the list is empty, but the event is still logged and the
     * viewer is still opened.
     */
    fun onClickOne(v: View) {
        val list = ArrayList<PhotoEntity>()
        detail?.originArticle?.let {
            if (it.images != null) {
                for (imageEntity in it.images!!) {
                    list.add(PhotoEntity(OssImageUtils.getLargeUrl(imageEntity.imageUrl), imageEntity.height, imageEntity.width))
                }
            }

        }
        UserLogReporter.reportRecommendLikeWithAid(detail?.articleId ?: "",recommendEntity)
        MyPhotoView.navigate(list, 0)

    }
}
