/*
 * Tints drawables and caches each tinted copy in a lazily created map shared by the whole process,
 * keyed by a caller label plus the color.
 */
package com.quanora.common.extend

import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.v4.graphics.drawable.DrawableCompat

private val tempMap by lazy { hashMapOf<String, Drawable>() }

fun Drawable.tintDrawable(@ColorInt color: Int, tempKey: String): Drawable {
    val wsDrawable: Drawable

    // The key is built by string concatenation, so tempKey "icon" with red 0xFFFF0000 (-65536 as
    // an Int) gives "icon-65536". On a hit the same cached instance is returned, whatever the
    // receiver drawable is.
    if (tempMap.containsKey(tempKey + color)) {
        wsDrawable = tempMap[tempKey + color]!!

    } else {
        val tempDrawable = mutate()
        wsDrawable = DrawableCompat.wrap(tempDrawable.constantState!!.newDrawable())
        DrawableCompat.setTint(wsDrawable, color)

        tempMap[tempKey + color] = wsDrawable
    }

    return wsDrawable
}
