// Stand-in for RxGalleryFinal's utils (cn.finalteam.rxgalleryfinal.utils, not served): image crop, compress, orientation, names.
package cn.finalteam.rxgalleryfinal.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

    /** compressAndSaveImage: mode 1 scales into 512x384, mode 2 into 96x96; returns the saved path or null. */
    fun a(targetFile: File, imagePath: String, mode: Int): String? {
        val (maxW, maxH) = if (mode == 1) 512 to 384 else 96 to 96
        val bitmap = decode(imagePath, maxOf(maxW, maxH)) ?: return null
        val scale = minOf(1f, minOf(maxW.toFloat() / bitmap.width, maxH.toFloat() / bitmap.height))
        val out = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        return save(out, targetFile)
    }

    /** getImageOrientation: the Exif orientation of a file path or file:// uri. */
    fun a(imagePath: String): Int {
        val path = if (imagePath.startsWith("file:")) Uri.parse(imagePath).path ?: imagePath else imagePath
        return try {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
    }

    /** Cuts the middle of the image to the ratio ratioX:ratioY and saves it as a JPEG in dir. */
    internal fun crop(imagePath: String, ratioX: Float, ratioY: Float, dir: File): File? {
        val bitmap = decode(imagePath, 2048) ?: return null
        var w = bitmap.width
        var h = bitmap.height
        if (w * ratioY > h * ratioX) w = maxOf(1, (h * ratioX / ratioY).toInt()) else h = maxOf(1, (w * ratioY / ratioX).toInt())
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
        dir.mkdirs()
        val target = File(dir, "crop_" + System.currentTimeMillis() + ".jpg")
        return save(cropped, target)?.let { target }
    }

    private fun decode(imagePath: String, maxSide: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxSide || bounds.outHeight / (sample * 2) >= maxSide) sample *= 2
        return BitmapFactory.decodeFile(imagePath, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private fun save(bitmap: Bitmap, target: File): String? = try {
        target.parentFile?.mkdirs()
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        target.absolutePath
    } catch (e: Exception) {
        null
    }
}

object FilenameUtils {
    /** The file name of a path, extension included. */
    fun c(path: String): String = File(path).name
}
