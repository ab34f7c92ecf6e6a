/*
 * Data binding adapters that let layout XML load images into an ImageView through GlideApp and
 * size a TextView's compound drawables. Both image adapters follow one path: a non-null res skips
 * Glide, otherwise placeholder, error and circle choices are gathered into one RequestOptions
 * before url is loaded into the view. The drawable adapters all end in setDrawableBounds.
 */
package com.quanora.common.adapter

import android.databinding.BindingAdapter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quanora.common.extend.viewDpToPx
import com.quanora.common.glide.GlideApp
import com.quanora.common.util.CircleBorderTransform

/**
 * Function: ViewBindingAdapter
 */
object ViewBindingAdapters {

    /**
     * Because requireAll is false, data binding may use this adapter with any subset of the
     * attributes; missing object parameters arrive as null and a missing circle as false.
     */
    @BindingAdapter(value = ["app:url", "app:res", "app:place", "app:error", "app:circle", "app:border_width", "app:border_color"], requireAll = false)
    @JvmStatic fun loadImageWithBorder(view: ImageView,
                                       url: String?,
                                       res: Any?,
                                       place: Any?,
                                       error: Any?,
                                       circle: Boolean,
                                       borderWidth: Int?,
                                       borderColor: Int?) {
        // A non-null res wins over url: a Drawable is set directly, and any other type makes
        // neither branch run, so the view keeps its current image.
        if (res == null) {
            var options = RequestOptions()
            if (place != null) {
                // place and error may each be a resource id or a Drawable; values of other types
                // are ignored.
                if (place is Int) {
                    options.placeholder(place)
                }
                if (place is Drawable) {
                    options.placeholder(place)
                }
            }
            if (error != null) {
                if (error is Int) {
                    options.error(error)
                }
                if (error is Drawable) {
                    options.error(error)
                }
            }
            if (circle) {
                options.circleCrop()
            }
            if (borderWidth != null) {
                // The border transform is added only when a width is given; with no
                // app:border_color it receives Color.WHITE.
                options = options.transform(CircleBorderTransform(view.context, borderWidth, borderColor ?: Color.WHITE))
            }
            GlideApp.with(view.context)
                    .load(url)
                    .transition(DrawableTransitionOptions().crossFade())
                    .apply(options)
                    .into(view)
        } else if (res is Drawable) {
            view.setImageDrawable(res)
        }
    }

    @BindingAdapter(value = ["app:url", "app:res", "app:place", "app:error", "app:circle"], requireAll = false)
    @JvmStatic fun loadImage(view: ImageView, url: String?, res: Any?,
                             place: Any?,
                             error: Any?, circle: Boolean) {
        if (res == null) {
            val options = RequestOptions()
            if (place != null) {
                if (place is Int) {
                    options.placeholder(place)
                }
                if (place is Drawable) {
                    options.placeholder(place)
                }
            }
            if (error != null) {
                if (error is Int) {
                    options.error(error)
                }
                if (error is Drawable) {
                    options.error(error)
                }
            }
            if (circle) {
                options.circleCrop()
            }
            GlideApp.with(view.context)
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(view)
        } else if (res is Drawable) {
            view.setImageDrawable(res)
        }
    }

    @BindingAdapter(value = ["app:draw_size", "app:dp_unit"], requireAll = false)
    @JvmStatic fun setDrawableSize(view: TextView, size: Float, dpUnit: Boolean) {
        // One value serves as both width and height; an unset draw_size reaches here as 0, giving
        // empty bounds.
        setDrawableBounds(view, size, size, dpUnit)
    }

    @BindingAdapter(value = ["app:draw_width", "app:draw_height", "app:dp_unit"], requireAll = false)
    @JvmStatic fun setDrawableBounds(view: TextView, width: Float, height: Float, dpUnit: Boolean) {
        // With dpUnit the value is truncated to Int before multiplying by density, so 24.7 at
        // density 2.0 becomes 24 * 2.0 = 48 px; otherwise the truncated value goes to viewDpToPx.
        val w = if (dpUnit) (view.context.resources.displayMetrics.density * width.toInt()).toInt() else view.viewDpToPx(width.toInt())
        val h = if (dpUnit) (view.context.resources.displayMetrics.density * height.toInt()).toInt() else view.viewDpToPx(height.toInt())
        // compoundDrawables holds the left, top, right and bottom drawables in that order, any of
        // which may be null; only the non-null ones get the new bounds.
        val drawables = view.compoundDrawables
        drawables[0]?.setBounds(0, 0, w, h)
        drawables[1]?.setBounds(0, 0, w, h)
        drawables[2]?.setBounds(0, 0, w, h)
        drawables[3]?.setBounds(0, 0, w, h)
        // setCompoundDrawables uses each drawable's own bounds rather than its intrinsic size, so
        // passing the same objects back makes the TextView lay them out at w by h.
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
    }

}
