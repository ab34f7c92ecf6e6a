/*
 * compressImage writes a compressed copy of a file into the ImageTmp cache directory and returns
 * its path, or "" if no file comes back. initCropDir creates cacheDir/crop before passing it to
 * the gallery library, and getCropSaveDir reads a path back from that library.
 */
package com.quanora.user.utils

import android.content.Context
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi
import com.quanora.common.storage.CacheDirManager
import com.quanora.common.preconditions.ImageCompressor
import java.io.File

object ImageCropUtils {
    fun compressImage(originalPath: String): String {
        val compressorFactory = ImageCompressor
        val file = CacheDirManager.getCacheStore().getDir(CacheDirManager.CacheType.ImageTmp)
        val compressor = compressorFactory.forDir(file!!)
        val compressedFile = compressor!!.load(File(originalPath)).withStrategy(compressorFactory.defaultStrategy()).compress()
        return compressedFile?.path ?: ""
    }

    fun initCropDir(context: Context) {
        val cropDir = File(context.cacheDir.toString() + "/crop")
        if (!cropDir.exists()) {
            cropDir.mkdirs()
        }
        RxGalleryFinalApi.a("wanbei/gallery")
        RxGalleryFinalApi.a(cropDir)
    }

    fun getCropSaveDir(): String {
        return RxGalleryFinalApi.getImgSaveRxCropDirByStr()
    }
}
