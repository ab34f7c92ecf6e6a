/*
 * Holds display data for one ranking row and derives its visuals from two numbers. ranking picks a
 * medal icon for places one to three, and state picks a tinted oval badge and a one-character
 * label. States 0, 1 and 2 each have their own colour and label. Any other state, including the
 * default -1, yields an empty ColorDrawable and empty text. Resources are read through the
 * application's base context rather than a view's context.
 */
package com.quanora.find.topic.model

import android.content.Context
import android.content.res.ColorStateList
import android.databinding.ObservableField
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.v4.graphics.drawable.DrawableCompat
import android.widget.ImageView
import com.quanora.common.application.BaseApplication
import com.quanora.find.R

data class RankingItemModel(val topicId: String, val state: Int = -1, val ranking: Int) {

    val topic: ObservableField<String> = ObservableField()
    val image: ObservableField<String> = ObservableField()
    val readCount: ObservableField<String> = ObservableField()
    val attendCount: ObservableField<String> = ObservableField()
    private val context: Context by lazy { BaseApplication.getApp().baseContext }

    /**
     * Returns an empty string so it can be used as a binding expression; for rankings outside 1 to
     * 3 the ImageView keeps whatever drawable it already had.
     */
    fun bindTopThreeIcon(imageView: ImageView) = with(imageView) {
        when (ranking) {
            1 -> setImageDrawable(this@RankingItemModel.context.resources.getDrawable(R.drawable.icon_find_ranking_first))
            2 -> setImageDrawable(this@RankingItemModel.context.resources.getDrawable(R.drawable.icon_find_ranking_second))
            3 -> setImageDrawable(this@RankingItemModel.context.resources.getDrawable(R.drawable.icon_find_ranking_third))
        }
        ""
    }

    fun getStateDrawable() : Drawable
            = when (state) {
        0 -> tintStateDrawable(Color.parseColor("#FF521E"))
        1 -> tintStateDrawable(Color.parseColor("#FFA600"))
        2 -> tintStateDrawable(Color.parseColor("#027AFF"))
        else -> ColorDrawable()
    }

    fun getStateText() :String
            =
            when (state) {
                0 -> "爆"
                1 -> "热"
                2 -> "新"
                else -> ""
            }

    private fun tintStateDrawable(color: Int) :Drawable {
        // mutate gives this drawable its own state, so tinting it does not change other users of
        // the same resource drawable.
        val drawable = DrawableCompat.wrap(context.resources.getDrawable(R.drawable.oval_ranking_state).mutate())
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color))
        return drawable
    }

}
