/*
 * Home feed item model for image posts, exposing a title field and an observable list of image
 * URLs to the bound layout. The text view comes from the bound root on each read. addImages swaps
 * the URLs in place and stores the callback that onImageClick hands a tapped position to.
 * addTestData fills the shared comment, message, tag and praise fields, then picks a notify label
 * and an image count from the inherited position.
 */
package com.quanora.home.model.item

import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.view.View
import com.quanora.home.R
import com.quanora.home.model.include.HomeItemModel
import com.quanora.user.widget.EmojiTextView

/**
 * @anno 图片类型
 */
class ImageModel(articleId: String, page: String, init: (ImageModel) -> Unit) : HomeItemModel(articleId, page, init as HomeItemModel.() -> Unit), ImageFields, TextFields {

    override val titleText: ObservableField<String> = ObservableField()
    override val images: ObservableArrayList<String> = ObservableArrayList<String>()

    /**
     * Looked up in binding.root on every access, with an unchecked cast to EmojiTextView.
     */
    override val textControlInText: EmojiTextView
        get() = binding.root.findViewById<View>(R.id.text_content) as EmojiTextView

    fun addTestData() {
        setTextFieldValue("守望先锋新地图Chateau Guillard", null, null)
        setComment(0, 20, 1234545)
        setMessage("https://github.com/fluidicon.png", "测试", System.currentTimeMillis(), "回答了问题", true)
        addItemTags(listOf("经验分享", "游戏问答", "守望先锋"))
        addPraiseFaces(listOf("https://github.com/fluidicon.png", "https://github.com/fluidicon.png", "https://github.com/fluidicon.png", "https://github.com/fluidicon.png", "https://github.com/fluidicon.png"))
        // Only positions 3, 4 and 5 set anything here: 3 gets one image, 4 gets three and 5 gets
        // seven. Any other position leaves the images and notify info unchanged.
        when (position) {
            3 -> {
                setNotifyInfo("", "猜你喜欢")
                addImages(listOf("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg"))
            }
            4 -> {
                setNotifyInfo("", "推广")
                addImages(listOf("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg"))
            }
            5 -> {
                setNotifyInfo("", "游研社下载了文档")
                addImages(listOf("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg"))
            }
        }
    }

    /**
     * Held until the next addImages call. Without one, taps are ignored.
     */
    private var imagesListener: ((position: Int) -> Unit)? = null
    override fun onImageClick(position: Int) {
        imagesListener?.invoke(position)
    }

    /**
     * The listener defaults to null, so calling this without a callback also clears any earlier
     * one. Clearing and adding on the same list keeps the bound observers attached.
     */
    fun addImages(images: List<String>, imagesListener: ((position: Int) -> Unit)? = null) {
        this.imagesListener = imagesListener
        this.images.clear()
        this.images.addAll(images)
    }

}
