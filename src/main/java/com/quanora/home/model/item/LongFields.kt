/*
 * Interface that gives a long-article item observable title and cover values, with a setter for
 * both.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import com.quanora.home.utils.HomeItemHelper

/**
 * @anno 长文字字段
 */
interface LongFields {

    val coverLong: ObservableField<String>
    val titleLong: ObservableField<String>

    /**
     * The title may be null, but the cover may not.
     */
    fun setLongFieldValue(title: String?, cover: String) {
        titleLong.set(title)
        coverLong.set(cover)
    }

    // 按默认比例设置封面尺寸，返回空字符串
    fun setCoverScale(view: View): String {
        HomeItemHelper.setAspectRatio(view)
        return ""
    }
}
