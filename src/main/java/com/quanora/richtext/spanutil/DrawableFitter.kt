/*
 * Sets a drawable's bounds for display in an EditText of the given pixel width, after scaling its
 * intrinsic size by screen density. centerInEditText keeps the aspect ratio of wide images,
 * stretches narrow ones to half the width and centers the result horizontally, while fitWidth
 * always fills the width. Both return the same drawable so calls can be chained.
 */
package com.quanora.richtext.spanutil

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.EditText

fun Drawable.centerInEditText(editText: EditText, width: Int): Drawable {
    val intrinsicWidth = (this.intrinsicWidth*editText.context.resources.displayMetrics.density).toInt()
    val intrinsicHeight = (this.intrinsicHeight*editText.context.resources.displayMetrics.density).toInt()
    // 如果图片比EditText宽度还大，就要缩小比例。
    val scaleHeight = if (intrinsicWidth>width) intrinsicHeight*width/intrinsicWidth else intrinsicHeight
    // Example: with width 1000, a drawable 200 px wide at density 2 scales to 400, which is under
    // 500, so the rect is 500 wide and left is 250.
    val rectImage = if (intrinsicWidth<width/2) Rect(0, 0, width/2, scaleHeight) else Rect(0, 0, minOf(intrinsicWidth, width), scaleHeight)
    // 以下的left、top、right、bottom是为了让图片在EditText中居中。
    val left = (width - rectImage.right) / 2
    val top = (scaleHeight - rectImage.bottom) / 2
    val rectOut = Rect(left, top, left + rectImage.right, top + rectImage.bottom)
    setBounds(rectOut)
    return this
}

/**
 * 图片一般设置为宽度填充，高度自适应
 */
fun Drawable.fitWidth(editText: EditText,width: Int): Drawable {
    val intrinsicWidth = (this.intrinsicWidth*editText.context.resources.displayMetrics.density).toInt()
    val intrinsicHeight = (this.intrinsicHeight*editText.context.resources.displayMetrics.density).toInt()
    // 如果图片比EditText宽度还大，就要缩小比例。
    if (intrinsicWidth > width) {
        val height = intrinsicHeight * width / intrinsicWidth
        setBounds(Rect(0, 0, width, height))
    } else {
        // 小图片也设置为16:9
        val height =  9*width/16
        setBounds(Rect(0, 0, width, height))
    }
    return this
}
