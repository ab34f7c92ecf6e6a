/*
 * Reads an image file's pixel width and height into a caller's array without decoding the pixels.
 */
package com.quanora.common.util

import android.graphics.BitmapFactory
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

/**
 * 图片尺寸读取
 */
object BitmapSizeReader {
    /**
     * 读取图片的尺寸 宽高
     */
    fun readImageSize(file: File, size: IntArray) {
        if (size.size < 2) {
            return
        }
        val options = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight and allocates no bitmap.
        options.inJustDecodeBounds = true
        BufferedInputStream(FileInputStream(file)).use { BitmapFactory.decodeStream(it, null, options) }
        size[0] = options.outWidth
        size[1] = options.outHeight
    }

}
