/*
 * Adds Context helpers for dimension conversion and for a blocking Glide drawable load.
 */
package com.quanora.common.extend

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.quanora.common.glide.GlideApp

// converts using TypedValue.COMPLEX_UNIT_PT
fun Context.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, dp, resources.displayMetrics)
}

fun Context.loadDrawable(path: Any): Drawable {

    // submit().get() blocks the calling thread until Glide finishes, and a failed load surfaces as
    // an exception from get().
    return GlideApp.with(this).asDrawable().load(path).submit().get()
}
