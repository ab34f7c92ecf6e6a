// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): a plain player view on android.widget.VideoView
// with a title, a back button and a full-screen button.
package com.shuyu.gsyvideoplayer.video

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.shuyu.gsyvideoplayer.d_2
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

open class StandardGSYVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private var url: String = ""
    private var callBack: VideoAllCallBack? = null
    private var touchWidget = false
    private var pausedAt = -1
    private var downX = 0f

    val titleTextView: TextView? = TextView(context)
    val backButton: ImageView? = ImageView(context).apply { setImageResource(android.R.drawable.ic_media_previous) }
    val fullscreenButton: ImageView? = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_crop) }

    init {
        addView(videoView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(backButton)
            addView(titleTextView)
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        addView(fullscreenButton, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        videoView.setOnPreparedListener { callBack?.onPrepared(url) }
        videoView.setOnCompletionListener { callBack?.onAutoComplete(url) }
    }

    /** cacheWithPlay is not honoured: VideoView streams without a cache. */
    open fun setUp(url: String, cacheWithPlay: Boolean, title: String): Boolean {
        this.url = url
        titleTextView?.text = title
        return url.isNotEmpty()
    }

    open fun startPlayLogic() {
        if (url.isEmpty()) return
        d_2.players.add(this)
        pausedAt = -1
        videoView.setVideoURI(Uri.parse(url))
        videoView.start()
    }

    /** Whether a horizontal swipe seeks. */
    fun setIsTouchWiget(isTouchWiget: Boolean) {
        touchWidget = isTouchWiget
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Here a swipe only seeks, once, when the finger lifts. It moves by the swipe's share of
        // the view width times the duration: half the width on a 60000 ms video seeks 30000 ms.
        // GSYVideoPlayer's touch gestures also change volume and brightness and show progress
        // while dragging.
        if (!touchWidget) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> if (width > 0 && videoView.duration > 0) {
                val delta = ((event.x - downX) / width * videoView.duration).toInt()
                videoView.seekTo((videoView.currentPosition + delta).coerceIn(0, videoView.duration))
            }
        }
        return true
    }

    fun setVideoAllCallBack(callBack: VideoAllCallBack?) {
        this.callBack = callBack
    }

    fun onVideoPause() {
        if (videoView.isPlaying) {
            pausedAt = videoView.currentPosition
            videoView.pause()
        }
    }

    fun onVideoResume() {
        if (pausedAt >= 0) {
            videoView.seekTo(pausedAt)
            videoView.start()
            pausedAt = -1
        }
    }

    /** Stops playing and lets go of the media. */
    fun release() {
        videoView.stopPlayback()
        d_2.players.remove(this)
    }
}
