/*
 * Home feed item model for long-form posts that combines the long-article title and cover with the
 * text field shown in text_content. setLongContent prepares a raw content string and passes it to
 * the rich-content helper after limiting the same view's lines.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.quanora.home.R
import com.quanora.home.model.include.HomeItemModel
import com.quanora.home.model.include.HtmlType
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.widget.EmojiTextView

/**
 * @anno 长文字
 */
class LongModel(articleId: String, page: String, init: (LongModel) -> Unit) : HomeItemModel(articleId, page, init as HomeItemModel.() -> Unit), LongFields, TextFields {

    override val coverLong: ObservableField<String> = ObservableField()
    override val titleLong: ObservableField<String> = ObservableField()
    override val titleText: ObservableField<String> = ObservableField()

    /**
     * Resolved from binding.root on every access, so setLongContent works on whatever view is
     * bound at call time.
     */
    override val textControlInText: EmojiTextView
        get() = binding.root.findViewById<View>(R.id.text_content) as EmojiTextView

    fun addTestData() {
        setTextFieldValue(null, "小学生周密聚会简直开心要跳舞来，致敬先辈！", null)
        setLongFieldValue("2.5D风格的Landing Page设计", "http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg")
        setComment(0, 20, 1234545)
        setMessage("https://github.com/fluidicon.png", "测试", System.currentTimeMillis(), "回答了问题", true)
        addPraiseFaces(listOf("https://github.com/fluidicon.png", "https://github.com/fluidicon.png", "https://github.com/fluidicon.png", "https://github.com/fluidicon.png", "https://github.com/fluidicon.png"))
        setNotifyInfo("", "游研社关注了该内容")
    }

    /**
     * Sets the line limit and end ellipsis first, then replaces every "&nbsp;" with a space and
     * keeps at most the first 70 characters. A 100-character result becomes 70 characters, and a
     * 50-character one passes through whole. The cut comes after the replacement, so each former
     * entity counts as one character. maxLines defaults to 3.
     */
    fun setLongContent(content: String, valueListener: ((type: HtmlType, value: String) -> Unit)?, maxLines: Int = 3) {
        textControlInText.setMaxLines(maxLines)
        textControlInText.setEllipsize(TextUtils.TruncateAt.END)
        var temp = content.replace("&nbsp;", " ")
        temp = if (temp.length > 70) temp.subSequence(0, 70).toString() else temp
        HomeItemHelper.setRichContent(textControlInText, SpannableStringBuilder(temp), valueListener, null, -1)
    }
}
