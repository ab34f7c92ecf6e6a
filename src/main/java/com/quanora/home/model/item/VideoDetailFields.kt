/*
 * Holds an observable cover image string and sizes a video view through HomeItemHelper's
 * aspect-ratio helper.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import com.quanora.home.utils.HomeItemHelper

interface VideoDetailFields{
    //视频截图
    val coverVideo:ObservableField<String>

    /**
     * The empty String return lets this call stand where a String is expected.
     */
    fun setVideoScale(view: View): String {
        HomeItemHelper.setAspectRatio(view)
        return ""
    }

    fun onclickVideo(v:View){

    }

    fun setVideoFieldValue(cover: String) {
        coverVideo.set(cover)
    }

}
