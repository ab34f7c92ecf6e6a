/*
 * Fills a FlexboxLayout with a grid of image views built from a list of URLs and reports taps by
 * image index. addImages clears the layout, picks one, two or three columns from the image count,
 * and asks createImageView for each sized view. A small listener class per layout mode forwards
 * the tapped position to the caller's callback. Sizes come from the layout's current width, so the
 * layout must already be measured; an unmeasured view reports a width of 0.
 */
package com.quanora.home.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.flexbox.FlexboxLayout
import com.quanora.common.extend.dpToPx
import com.quanora.common.extend.loadImage
import com.quanora.common.extend.setMargins2

/**
 * 显示图片的九宫格
 */
object ImageGridBuilder {


    /**
     * An empty list falls into the three-column branch, adds nothing, and leaves the layout empty.
     * A null listener makes taps do nothing.
     */
    fun addImages(images: List<String>, listener: ((position: Int) -> Unit)?, flexboxLayout: FlexboxLayout) {
        val context = flexboxLayout.context
        flexboxLayout.removeAllViews()
        when {
            images.size == 1 -> {
                var imgView = createImageView(context, images[0], 1, flexboxLayout.width)
                imgView.setOnClickListener(SingleImageClickListener(listener))
                flexboxLayout.addView(imgView)
            }
            images.size in 2..4 -> {
                //如果数量在2到4张图，两列
                for (i in 0 until images.size) {
                    var imgView = createImageView(context, images[i], 2, flexboxLayout.width)
                    imgView.setOnClickListener(LargeGridClickListener(listener, i))
                    flexboxLayout.addView(imgView)
                }
            }
            else -> {//5张及以上时分为三列
                for (position in 0 until images.size) {
                    val imgView = createImageView(context, images[position], 3, flexboxLayout.width)
                    imgView.setOnClickListener(SmallGridClickListener(listener, position))
                    flexboxLayout.addView(imgView)
                }
                //如果数量为5张或8张时，最后一行只有两个元素，需要空出一个位置
                if (images.size == 5 || images.size == 8) {
                    // The filler gets a null URL, so no image loads, and it has no click listener.
                    // With 7 images the last row holds one image and no filler is added.
                    val emptyImg = createImageView(context, null, 3, flexboxLayout.width)
                    flexboxLayout.addView(emptyImg)
                }
            }
        }

    }

    private fun createImageView(context: Context, url: String?, column: Int, flexboxLayoutWidth: Int): ImageView {
        val imgView = ImageView(context)
        if (column == 1) {
            // A single image spans the full layout width at its natural height, unlike the square
            // cells below.
            imgView.layoutParams = FlexboxLayout.LayoutParams(flexboxLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            imgView.setMargins2(context.dpToPx(16f).toInt(), 0, context.dpToPx(16f).toInt(), 0)
        } else {
            //列与列之间空出20dp，上下各空10dp
            val imgWidth = ((flexboxLayoutWidth - context.dpToPx(20f) * (column - 1)) / column).toInt()
            // Example: in a 1080 px wide layout where 20 dp is 60 px, three columns give (1080 -
            // 60*2) / 3 = 320 px squares, and two columns give (1080 - 60) / 2 = 510 px.
            imgView.layoutParams = FlexboxLayout.LayoutParams(imgWidth, imgWidth)
            imgView.scaleType = ImageView.ScaleType.CENTER_CROP
            imgView.setMargins2(topMargin = context.dpToPx(10f).toInt(), bottomMargin = context.dpToPx(10f).toInt())
        }
        url?.let {
            imgView.loadImage(url)
        }
        return imgView
    }

    private class SingleImageClickListener(private val listener: ((position: Int) -> Unit)?) : View.OnClickListener {
        override fun onClick(v: View) {
            listener?.invoke(0)
        }

    }

    private class LargeGridClickListener(private val listener: ((position: Int) -> Unit)?, private val index: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            listener?.invoke(index)
        }
    }

    private class SmallGridClickListener(private val listener: ((position: Int) -> Unit)?, private val index: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            listener?.invoke(index)
        }
    }
}
