/*
 * Item model for a text-only home entry. It joins HomeItemModel's shared item state with
 * TextFields, so the title and rich body are set through one call. The body view is fetched from
 * the bound layout rather than stored. addTestData fills every field with fixed sample values.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import com.quanora.home.R
import com.quanora.home.model.include.HomeItemModel
import com.quanora.user.widget.EmojiTextView

class PlaintTextModel(articleId:String, page:String, init: (PlaintTextModel) -> Unit) : HomeItemModel(articleId,page,init as HomeItemModel.() -> Unit)
,TextFields{
    //标题控件
    override val titleText: ObservableField<String> = ObservableField()

    /**
     * The view is looked up by id on each read. It can only be read once binding holds an inflated
     * layout that contains text_content.
     */
    override val textControlInText: EmojiTextView
        get() = binding.root.findViewById<View>(R.id.text_content) as EmojiTextView

    fun addTestData(){
        setComment(0,20,1234545)
        setMessage("https://github.com/fluidicon.png","测试", System.currentTimeMillis(),"回答了问题",true)
        addItemTags(listOf("经验分享","游戏问答","守望先锋"))
        addPraiseFaces(listOf("https://github.com/fluidicon.png","https://github.com/fluidicon.png","https://github.com/fluidicon.png","https://github.com/fluidicon.png","https://github.com/fluidicon.png"))
        // A null title clears titleText, and the body is rendered with the default limit of seven
        // lines.
        setTextFieldValue(null,"1.尽量1v1 如果出现第三者，或者英雄克制\n" +
                "2.注意听脚步声，看周边情况，防止被人阴了。\n" +
                "3.记下血包位置。没血的时候只有靠这个了……\n" +
                "4.尽量1v1 如果出现第三者，或者英雄克制\n" +
                "5.注意听脚步声，看周边情况，防止被人阴了。\n" +
                "6.记下血包位置。没血的时候只有靠这个了……\n" +
                "7.尽量1v1 如果出现第三者，或者英雄克制\n" +
                "8.尽量1v1 如果出现第三者，或者英雄克制\n" +
                "9.注意听脚步声，看周边情况，防止被人阴了。\n" +
                "10.记下血包位置。没血的时候只有靠这个了……\n" +
                "11.尽量1v1 如果出现第三者，或者英雄克制\n" +
                "12.尽量1v1 如果出现第三者，或者英雄克制\n" +
                "13.注意听脚步声，看周边情况，防止被人阴了。", null)
    }

}
