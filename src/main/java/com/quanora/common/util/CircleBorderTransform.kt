/*
 * Glide bitmap transformation that crops the centre of an image to a square, paints it as a circle
 * and strokes a coloured ring along its edge. The constructor fixes the border width and colour.
 * Both feed the drawing paint and the disk cache key, and transform hands all the work to
 * createCircleBitmap.
 */
package com.quanora.common.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CircleBorderTransform(context: Context, width: Int, color: Int): BitmapTransformation(context) {
    private val borderWidth: Float
    private val borderPaint: Paint

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val id = javaClass.name
        // Width and colour are part of the key, so transforms with different borders are cached
        // separately.
        messageDigest.update((id + borderWidth + ":" + borderPaint.color).toByteArray(Key.CHARSET))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        return createCircleBitmap(pool, toTransform)
    }

    private fun createCircleBitmap(pool: BitmapPool, source: Bitmap?): Bitmap? {
        if (source == null) return null
        // Side of the centred square; for a 200x300 source with a 4px border, x is 198 and the
        // crop starts at (1, 51).
        val x = (Math.min(source.width, source.height) - borderWidth / 2).toInt()
        val bmp = Bitmap.createBitmap(source, (source.width - x) / 2, (source.height - x) / 2, x, x)
        var b = pool.get(x, x, Bitmap.Config.ARGB_8888)
        if (b == null) b = Bitmap.createBitmap(x, x, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(b!!)
        val brush = Paint()
        brush.shader = BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        brush.isAntiAlias = true
        canvas.drawCircle(x/2f, x/2f, x/2f, brush)
        // The radius is inset by half the stroke width, so the ring, which is centred on that
        // radius, stays inside the x-by-x bitmap.
        canvas.drawCircle(x/2f, x/2f, (x/2f - borderWidth/2), borderPaint)
        return b
    }

    init {
        // Converts the given width from dp to pixels; 2 at density 3.0 gives 6px.
        borderWidth = width * Resources.getSystem().displayMetrics.density
        borderPaint = Paint().apply {
            isDither = true
            isAntiAlias = true
            setColor(color)
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        }
    }

}
