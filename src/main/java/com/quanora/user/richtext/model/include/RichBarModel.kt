/*
 * Holds the observable state and click routing for a rich-text toolbar, read by Android data
 * binding. Some toggles are linked: hiding the bar clears isFont, and turning isFont on fires
 * fontListener. The progress field caps at 100, while setFileUploadProgress caps at 98, so upload
 * progress reported through that method never shows as complete. onClick sends each click to the
 * nullable listener matching the view id; the owner must assign those listeners.
 */
package com.quanora.user.richtext.model.include

import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View
import com.quanora.common.model.ObservableModel
import com.quanora.user.R
import java.io.Serializable

/**
 * @suppress
 */
open class RichBarModel : ObservableModel(), Serializable {

    val showComputerBar = ObservableBoolean(false)
    /**
     * Called only when isFont is set to true, never when it is set to false.
     */
    var fontListener: (() -> Unit)? = null
    val isFont = object : ObservableBoolean() {

        // super.set runs first, so fontListener already reads isFont as true.
        override fun set(value: Boolean) {
            super.set(value)
            if (value) {
                fontListener?.invoke()
            }
        }
    }
    val showBar = object : ObservableBoolean(true) {

        override fun set(value: Boolean) {
            super.set(value)
            // Hiding the bar also turns font mode off; that false value does not trigger
            // fontListener.
            if (!value) {
                isFont.set(false)
            }
        }
    }
    val progress = object : ObservableInt() {
        override fun set(value: Int) {
            // Clamps only the upper end: 150 is stored as 100, but negative values pass through
            // unchanged.
            super.set(if (value > 100) 100 else value)
        }
    }
    val hasFont = ObservableBoolean(false)
    val hasVideo = ObservableBoolean(true)
    val hasImage = ObservableBoolean(true)
    val hasLink = ObservableBoolean(true)
    val hasEmoji = ObservableBoolean(false)
    val hasTopic = ObservableBoolean(true)
    val hasRemind = ObservableBoolean(true)
    val hasSenior = ObservableBoolean(false)

    fun setFileUploadProgress(progressVal: Int) {
        // Capped at 98: 99 or 100 is stored as 98, so only a direct progress.set can reach 100.
        val speed = if (progressVal > 98) 98 else progressVal
        progress.set(speed)
    }

    var imageListener: ((View) -> Unit)? = null
    var videoListener: ((View) -> Unit)? = null
    var emojiListener: ((View) -> Unit)? = null
    var topicListener: ((View) -> Unit)? = null
    var remindListener: ((View) -> Unit)? = null
    var linkListener: ((View) -> Unit)? = null
    var seniorListener: ((View) -> Unit)? = null

    /**
     * 点击事件处理
     */
    fun onClick(v: View) {
        // Ids with no matching branch are ignored, and a null listener drops the click silently.
        when (v.id) {
            R.id.video_iv -> {
                videoListener?.invoke(v)
            }
            R.id.image_iv -> {
                imageListener?.invoke(v)
            }
            R.id.topic_iv -> {
                topicListener?.invoke(v)
            }
            R.id.remind_iv -> {
                remindListener?.invoke(v)
            }
            R.id.link_iv -> {
                linkListener?.invoke(v)
            }
            R.id.emoji_iv -> {
                emojiListener?.invoke(v)
            }

            R.id.senior_tv -> {
                seniorListener?.invoke(v)
            }
            // Closing only hides the computer bar and notifies no listener.
            R.id.close_computer_iv -> {
                showComputerBar.set(false)
            }
            else -> {

            }
        }
    }
}
