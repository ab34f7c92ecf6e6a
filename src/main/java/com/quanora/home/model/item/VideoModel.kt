/*
 * Item model for a video home entry. It combines HomeItemModel with TextFields for the title and
 * body, and with VideoFields for cover, URL and playback. The text view is looked up from the
 * binding on each read, while the three observable fields are owned here. addTestData picks sample
 * text by list position, then sets the same cover, comment, message, tags and faces for every
 * item.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import com.quanora.home.R
import com.quanora.home.model.include.HomeItemModel
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.widget.EmojiTextView

/**
 * 视频item填充数据实体
 * @param articleId 文章Id
 * @param page 页面标识id
 * @param init 传递的model类
 */
class VideoModel(articleId: String, page: String, init: (VideoModel) -> Unit) : HomeItemModel(articleId, page, init as HomeItemModel.() -> Unit), TextFields, VideoFields {
    override val textControlInText: EmojiTextView
        get() = binding.root.findViewById<View>(R.id.text_content) as EmojiTextView

    override val titleText: ObservableField<String> = ObservableField<String>()
    override val videoUrl = ObservableField<String>()
    override val videoCover = ObservableField<String>()

    fun addTestData(){
        // Positions 0 and 1 differ only in the closing tag of the body text. Any other position
        // gets no notify info, title or body.
        if(position == 0){
            setNotifyInfo("","游研社关注了该内容")
            setTextFieldValue("守望先锋新地图Chateau Guillard","1.尽量1v1 如果出现第三者，或者英雄克制2.注意听脚步声，看周边情况，防止被人阴了。3.记下血包位置。没血的时候只有...<link>",{type, s ->
            })

        }else if(position == 1) {
            setNotifyInfo("","游研社关注了该内容")
            setTextFieldValue("守望先锋新地图Chateau Guillard","1.尽量1v1 如果出现第三者，或者英雄克制2.注意听脚步声，看周边情况，防止被人阴了。3.记下血包位置。没血的时候只有...<video>",{type, s ->
            })
        }
        setVideoFieldValue("http://h.hiphotos.baidu.com/image/pic/item/dc54564e9258d109d453a978d858ccbf6d814d43.jpg","")
        setComment(0,20,1234545)
        setMessage("https://github.com/fluidicon.png","测试", System.currentTimeMillis(),"回答了问题",true)
        addItemTags(listOf("经验分享","游戏问答","守望先锋"))
        addPraiseFaces(listOf("https://github.com/fluidicon.png","https://github.com/fluidicon.png","https://github.com/fluidicon.png","https://github.com/fluidicon.png","https://github.com/fluidicon.png"))
    }

    /**
     * Works the same as setVideoScale: it resizes the view and returns an empty String.
     */
    fun setViewScale(view: View): String {
        HomeItemHelper.setAspectRatio(view)
        return ""
    }
}
