/*
 * Small file helpers: the extension from a path, a GIF check by first byte, a channel copy, and
 * adding an image to the media store.
 */
package com.quanora.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.channels.FileChannel

object FileUtils {
    fun getFileExtension(path: String): String {
        val startIndex = path.lastIndexOf(".")
        // With no dot, lastIndexOf gives -1 and the whole path comes back; "a/b.jpg" gives "jpg".
        return path.substring(startIndex + 1)
    }


    fun isGif(path: String): Boolean {
        var isGif = true

        try {
            val source = ByteArray(1)
            val fis = FileInputStream(path)
            fis.use { it.read(source) }

            // Only the first byte is compared. An empty file leaves it zero and a missing file is
            // caught, so both give false.
            if (source[0] != 'G'.toByte()) {
                isGif = false
            }

        } catch (e: Exception) {
            e.printStackTrace()
            isGif = false
        }

        return isGif
    }

    fun copyFile(path: String, newPath: String) {
        var FIn: FileInputStream ?= null
        var Fou: FileOutputStream ?= null
        var FIcin: FileChannel ?= null
        var FOuc: FileChannel ?= null
        try {
            FIn = FileInputStream(path)
            Fou = FileOutputStream(newPath)
            FIcin = FIn.channel
            FOuc = Fou.channel
            // Copies every source byte from position zero into newPath, which FileOutputStream
            // creates or truncates.
            FOuc.transferFrom(FIcin, 0, FIcin.size())
        } finally {
            if (FIcin != null) FIcin.close()
            if (FOuc != null) FOuc.close()
            if (FIn != null) FIn.close()
        }

    }


    /**
     * 描述：插入数据到媒体库，并通知扫描文件通知系统文件更新
     */
    fun scanImage(context: Context, imageFile: File) {
        try {
            // insertImage adds a copy to the media store, and the broadcast asks the scanner to
            // index the file itself; only FileNotFoundException is caught.
            MediaStore.Images.Media.insertImage(context.contentResolver, imageFile.absolutePath, imageFile.name, null)
            val intent = Intent()
            intent.action = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
            intent.data = Uri.fromFile(imageFile)
            context.sendBroadcast(intent)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }
}
