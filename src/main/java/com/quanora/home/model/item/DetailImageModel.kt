/*
 * Backs the detail view of an image post. addData copies a DetailEntity into the inherited header
 * observables, fills the text after a 100 ms delay and prepares the images. Image rendering is
 * deferred: addImages only stores a closure, and bindImagesControl runs that closure on the
 * FlexboxLayout it is given. Nothing is drawn unless bindImagesControl is called after addImages.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.quanora.common.activity.BaseActivity
import com.quanora.home.R
import com.quanora.home.entity.DetailEntity
import com.quanora.home.utils.HomeItemHelper
import com.quanora.home.utils.ImageGridBuilder
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.logreport.entity.RecommendEntity
import com.quanora.user.photoview.MyPhotoView
import com.quanora.user.photoview.PhotoEntity
import com.quanora.user.utils.OssImageUtils
import com.quanora.user.widget.EmojiTextView
import com.britevex.kandroid.postDelayed

class DetailImageModel(private val activity: BaseActivity, private val recommendEntity: RecommendEntity?, init: (DetailImageModel) -> Unit) :
        DetailHeadModel(activity, init as DetailHeadModel.() -> Unit),
        TextFields {

    var detail: DetailEntity? = null
    override val titleText = ObservableField<String>()
    val image = ObservableField<String>("")

    override val textControlInText: EmojiTextView
        get() = binding.root.findViewById<View>(R.id.text_content) as EmojiTextView

    fun addData(detail: DetailEntity) {
        this.detail = detail
        nick.set(detail.author.nickname)
        pub.set(HomeItemHelper.formatTimeAgo(context, detail.publishTime))
        face.set(OssImageUtils.getThumbnailUrl(detail.author.avatar))
        vip.set(detail.author.userGroupType == 3)
        attention.set(detail.isWatchAuthor)
        attentionOpen.set(detail.author.userId == UserInfo.uid)
        this.userId = detail.author.userId.toString()
        this.addItemTags(detail.tags)
        // Fill the text field after a short delay
        postDelayed(100L) {
            // Unlike the forward model, the post text here is wired to contentClick.
            setTextFieldValue(detail.title, detail.content, contentClick, -1)
        }
        val photos = detail.images
        // When the image list is null, addImages is never called, so bindImagesControl does
        // nothing.
        if (photos != null) {
            val urls = ArrayList<String>()
            val list = ArrayList<PhotoEntity>()
            photos.forEach {
                list.add(PhotoEntity(it.imageUrl, it.height, it.width))
                urls.add(OssImageUtils.getLargeUrl(it.imageUrl))
            }
            this.addImages(urls, {
                // Grid clicks only log and open the viewer when there are several photos. The
                // viewer gets raw URLs and starts at the clicked index.
                if (photos.size > 1) {
                    UserLogReporter.reportRecommendLikeWithAid(detail.articleId, recommendEntity)
                    MyPhotoView.navigate(list, it)
                }
            })
        }
    }

    private var imagesListener: ((flex: FlexboxLayout) -> Unit)? = null

    /**
     * Each call reruns the stored closure on the given flexbox, then returns an empty string.
     */
    public fun bindImagesControl(flexbox: FlexboxLayout): String {
        imagesListener?.invoke(flexbox)
        return ""
    }

    fun addImages(images: List<String>, listener: ((index: Int) -> Unit)?) {
        // The closure captures images and listener, so a later addImages call replaces what the
        // next bind draws. More than one URL builds a grid, one URL sets the image field without
        // changing visibility, and none clears the field and hides the flexbox.
        this.imagesListener = {
            if (images.size > 1) {
                ImageGridBuilder.addImages(images, listener, it)
                it.visibility = View.VISIBLE
            } else if (images.size == 1) {
                image.set(images[0])
            } else {
                image.set("")
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Throws if clicked before addData has set detail.
     */
    override fun onClickFollow(v: View) {
        setAttentionUser(detail!!.author.userId)
    }

    fun onClickOne(v: View) {
        val list = ArrayList<PhotoEntity>()
        detail?.images?.forEach {
            list.add(PhotoEntity(OssImageUtils.getLargeUrl(it.imageUrl), it.height, it.width))
        }
        UserLogReporter.reportRecommendLikeWithAid(detail?.articleId ?: "", recommendEntity)
        MyPhotoView.navigate(list, 0)
    }
}
