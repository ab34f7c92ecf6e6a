package com.quanora.home.model.item

import android.databinding.ObservableArrayList

/**
 * 图片相关的字段: the image grids show images and report a tap with the image's index.
 */
interface ImageFields {

    val images: ObservableArrayList<String>

    fun onImageClick(position: Int)
}
