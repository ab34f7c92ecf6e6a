/*
 * Gives item models one call that sets an observable title and renders a line-limited rich body
 * into a supplied text view.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import com.quanora.home.model.include.HtmlType
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.widget.EmojiTextView

interface TextFields {

    //标题控件
    val titleText: ObservableField<String>
    //内容控件
    val textControlInText: EmojiTextView

    fun setTextFieldValue(title: String?, text: CharSequence?, htmlCallback: ((HtmlType, String) -> Unit)?, maxLine: Int = 7) {
        titleText.set(title)
        // A null body leaves the view untouched, but the title is still replaced.
        if (text != null) {
            HomeItemHelper.setRichContent(textControlInText, text, htmlCallback, null, maxLine)
        }
    }


}
