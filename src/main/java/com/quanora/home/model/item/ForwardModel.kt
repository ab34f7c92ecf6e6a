/*
 * Home feed item model for a forwarded post that combines the forward, text, long-article, image
 * and video field interfaces in one bound object. Its observable fields feed the layout, and the
 * three view getters look their child view up in the bound root each time they are read. Tags and
 * image taps are deferred: setItemTags or addItemTags only store a closure, which bindNewTagLinear
 * later runs against the LinearLayout it is given, and addImages stores the callback that
 * onImageClick forwards a tapped position to.
 */
package com.quanora.home.model.item

import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quanora.home.R
import com.quanora.home.entity.TagInfo
import com.quanora.home.model.include.HomeItemModel
import com.quanora.user.widget.EmojiTextView

/**
 * @anno homeItem类型，转发
 */
class ForwardModel(articleId: String, page: String, init: (ForwardModel) -> Unit) : HomeItemModel(articleId, page, init as HomeItemModel.() -> Unit), ForwardFields, TextFields, LongFields, ImageFields, VideoFields {

    override val coverLong: ObservableField<String> = ObservableField()
    override val titleLong: ObservableField<String> = ObservableField()
    override val titleText: ObservableField<String> = ObservableField()
    override val videoUrl: ObservableField<String> = ObservableField()
    override val videoCover: ObservableField<String> = ObservableField()
    override val images: ObservableArrayList<String> = ObservableArrayList<String>()

    /**
     * Resolved afresh from binding.root on every read with an unchecked cast, so it depends on the
     * binding already holding a layout with this id.
     */
    override val textControlInText: EmojiTextView
        get() = binding.root.findViewById<View>(R.id.text_content) as EmojiTextView
    override val titleControlInForward: TextView
        get() = binding.root.findViewById<View>(R.id.forward_title) as TextView
    override val textControlInForward: TextView
        get() = binding.root.findViewById<View>(R.id.forward_content) as TextView

    /**
     * Returns an empty string, so calling it adds no visible text. Its effect is running the
     * stored tag closure on linear, and nothing happens if neither tag setter has been called.
     */
    fun bindNewTagLinear(linear: LinearLayout): String {
        tagsListener?.invoke(linear)
        return ""
    }

    /**
     * The text field gets the forwarder's line and the forward fields get the quoted author and
     * body.
     */
    fun addTestData() {
        setMessage("https://github.com/fluidicon.png", "测试", System.currentTimeMillis(), "回答了问题", true)
        setTextFieldValue(null, "转发内容//@我的小号：致敬先辈！", null)
        setForwardFieldValue("@我的小号", "小学生周密聚会简直开心要跳舞来，致敬先辈！", null)
        setLongFieldValue("2.5D风格的Landing Page设计", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
        setComment(0, 20, 1234545)
        addPraiseFaces(listOf("https://github.com/fluidicon.png", "https://github.com/fluidicon.png", "https://github.com/fluidicon.png", "https://github.com/fluidicon.png", "https://github.com/fluidicon.png"))
        addItemTags(listOf("经验分享", "游戏问答", "守望先锋"))
    }

    private var imagesListener: ((position: Int) -> Unit)? = null
    override fun onImageClick(position: Int) {
        imagesListener?.invoke(position)
    }

    /**
     * Replaces the contents of the same observable list instead of assigning a new one, so
     * observers see a clear followed by an add. A null listener turns taps into no-ops.
     */
    fun addImages(images: List<String>, imagesListener: ((position: Int) -> Unit)?) {
        this.imagesListener = imagesListener
        this.images.clear()
        this.images.addAll(images)
    }

    /**
     * Only one closure is held, so whichever of setItemTags or addItemTags ran last decides the
     * tags.
     */
    private var tagsListener: ((LinearLayout) -> Unit)? = null
    fun setItemTags(tags: List<TagInfo>?) {
        tagsListener = { linearLayout ->
            setItemTag(tags, linearLayout)
        }
    }

    /**
     * The inner three-argument call resolves to the inherited overload, not to this one-argument
     * method, so there is no recursion.
     */
    fun addItemTags(tags: List<String>?) {
        tagsListener = { linearLayout ->
            addItemTags(tags, null, linearLayout)
        }
    }
}
