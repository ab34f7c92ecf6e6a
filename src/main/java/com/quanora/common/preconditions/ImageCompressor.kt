package com.quanora.common.preconditions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks images before upload: the image is scaled down by powers of two until its longer side
 * fits the strategy, then written as JPEG into the compressor's directory.
 */
object ImageCompressor {

    /** Null when the directory cannot be created. */
    fun forDir(dir: File): Compressor? {
        return if (dir.exists() || dir.mkdirs()) Compressor(dir) else null
    }

    fun defaultStrategy(): Strategy = Strategy(1280, 80)

    /** [maxSide] in pixels, [quality] the JPEG quality 0..100. */
    class Strategy(val maxSide: Int, val quality: Int)

    class Compressor(private val dir: File) {
        private var source: File? = null
        private var strategy = defaultStrategy()

        fun load(file: File): Compressor {
            source = file
            return this
        }

        fun withStrategy(strategy: Strategy): Compressor {
            this.strategy = strategy
            return this
        }

        /** The compressed file, or null when the source is not a readable image. */
        fun compress(): File? {
            val src = source ?: return null
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(src.path, bounds)
            val longSide = Math.max(bounds.outWidth, bounds.outHeight)
            if (longSide <= 0) {
                return null
            }
            var sample = 1
            while (longSide / sample > strategy.maxSide) {
                sample *= 2
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = sample
            val bitmap = BitmapFactory.decodeFile(src.path, options) ?: return null
            val out = File(dir, "${System.currentTimeMillis()}_${src.nameWithoutExtension}.jpg")
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, strategy.quality, it) }
            bitmap.recycle()
            return out
        }
    }
}
