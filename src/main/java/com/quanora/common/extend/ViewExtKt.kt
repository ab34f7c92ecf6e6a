/*
 * Adds view helpers that wrap Android listener interfaces in Kotlin lambdas, toggle the soft
 * keyboard, adjust margins, convert sizes through the Context dpToPx helper, and load images with
 * Glide. Each listener helper adds a new listener on every call rather than replacing an earlier
 * one. Size conversion falls back to the application context when a fragment has no context. Image
 * loading supplies default error and placeholder resources when the caller passes 0.
 */
package com.quanora.common.extend

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.quanora.common.R
import com.quanora.common.application.BaseApplication
import com.quanora.common.glide.GlideApp

fun EditText.setTextChangedListener(listener: (charSequence: CharSequence, start: Int, count: Int, after: Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The lambda receives onTextChanged's start, before and count in that order. So its
            // count slot holds the replaced length and its after slot holds the inserted length.
            listener(s, start, before, count)
        }
    })
}

fun EditText.setKeyboardVisible(visible: Boolean) {
    val editText = this
    // Focusability is set first so that requestFocus can take focus even on an EditText that had
    // been made unfocusable.
    editText.isFocusable = true
    editText.isFocusableInTouchMode = true
    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (visible) {
        editText.requestFocus()
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    } else {
        editText.clearFocus()
        imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun ViewPager.setPageSelectedListener(listener: (position: Int) -> Unit) {
    this.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            listener(position)
        }
    })
}

/**
 * Returns true only when layoutParams is a MarginLayoutParams. A null argument keeps the current
 * margin, so setMargins2(topMargin = 16) changes only the top. Null or non-margin params return
 * false and change nothing.
 */
fun View.setMargins2(leftMargin: Int? = null, topMargin: Int? = null, rightMargin: Int? = null, bottomMargin: Int? = null): Boolean {
    layoutParams?.let {
        if (it is ViewGroup.MarginLayoutParams) {
            val left = leftMargin ?: it.leftMargin
            val top = topMargin ?: it.topMargin
            val right = rightMargin ?: it.rightMargin
            val bottom = bottomMargin ?: it.bottomMargin
            it.setMargins(left, top, right, bottom)
            requestLayout()
            return true
        } else {
            return false
        }
    }

    return false
}


fun View.viewDpToPx(dp: Int): Int {
    return context.dpToPx(dp.toFloat()).toInt()
}

/**
 * A detached fragment has a null context, in which case the application context converts the size.
 */
fun Fragment.fragmentDpToPx(dp: Int): Int {
    val context = this.context
    return if (context != null) {
        context.dpToPx(dp.toFloat()).toInt()
    } else {
        BaseApplication.getContext().dpToPx(dp.toFloat()).toInt()
    }
}

fun ImageView.loadImage(res: Any, transformation: Transformation<Bitmap>? = null, placeholder: Int = 0, error: Int = 0, noAnimate: Boolean = false) {
    // An error or placeholder of 0 selects the icon_error_image and white_place_e7edf8 resources
    // instead.
    val requestOptions = RequestOptions()
            .error(if (error == 0) R.drawable.icon_error_image else error)
            .placeholder(if (placeholder == 0) R.color.white_place_e7edf8 else placeholder)
    if (noAnimate) {
        requestOptions.dontAnimate()
    }

    if (null != transformation) {
        requestOptions.transform(transformation)
    }

    GlideApp.with(context)
            .load(res)
            .apply(requestOptions)
            .thumbnail(0.3f)
            .into(this)

}
