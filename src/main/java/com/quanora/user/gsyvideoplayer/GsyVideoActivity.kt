/*
 * Plays one video passed in by intent extras, using a GSY video player view plus an orientation
 * helper for fullscreen. Launcher.launch routes here with the video URL and an optional thumbnail.
 * onCreate turns those extras into a playlist and closes the activity if the playlist is empty;
 * otherwise it sets up the player. Playback starts at once, or, when isSharedElement is true on
 * Lollipop and later, once the shared-element enter transition ends. Back first leaves landscape
 * fullscreen, and only a later back tears the player down and finishes.
 */
package com.quanora.user.gsyvideoplayer

import android.annotation.TargetApi
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.transition.Transition
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.d_2
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.quanora.common.activity.BaseActivity
import com.quanora.user.R
import com.quanora.user.gsyvideoplayer.listener.TransitionAdapter
import com.quanora.user.gsyvideoplayer.model.SwitchVideoModel
import kotlinx.android.synthetic.main.activity_palyer.*

/**
 * desc: 视频播放
 */
@Route(path = "/user/player_acitivity")
class GsyVideoActivity : BaseActivity() {

    private var orientationUtils: OrientationUtils? = null
    private var isSharedElement: Boolean = false
    private var sharedElementTransition: Transition? = null
    private val imageTransitionName = "IMG_TRANSITION"
    private val transitionName = "TRANSITION"
    private val videoUrlKey = "video_url"
    private val thumbUrlKey = "thumb_url"

    // Playlist handed to the player; loadVideoFromIntent adds at most one entry, so it holds zero
    // or one item.
    private val videoList: MutableList<SwitchVideoModel> by lazy { ArrayList<SwitchVideoModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_palyer)
        loadVideoFromIntent()
        // Without a video_url extra nothing was added, so the activity closes before the player or
        // orientation helper is created.
        if (this.getPlaylist().isEmpty()) {
            finish()
        } else {
            initPlayer()
        }
    }

    // The thumbnail extra may be null, while a missing video URL leaves the playlist empty.
    private fun loadVideoFromIntent() {
        val videoUrl = intent.getStringExtra(videoUrlKey)
        videoUrl?.let {
            val placeholderUrl = intent.getStringExtra(thumbUrlKey)
            val videoModel = SwitchVideoModel("普通", videoUrl, placeholderUrl)
            this.getPlaylist().add(videoModel)
        }
    }

    private fun initPlayer() {
        video_player.setUp(this.getPlaylist(), true, "")
        video_player.titleTextView?.visibility = View.VISIBLE
        video_player.backButton?.visibility = View.VISIBLE
        // The orientation helper has to exist before the fullscreen click listener, which calls
        // resolveByClick on it to rotate in and out of fullscreen.
        orientationUtils = OrientationUtils(this, video_player)
        video_player.fullscreenButton?.setOnClickListener { orientationUtils?.resolveByClick() }

        //是否可以滑动调整
        video_player.setIsTouchWiget(true)

        //返回按钮
        video_player.backButton?.setOnClickListener { onBackPressed() }
        setupTransition()
    }

    override fun onPause() {
        super.onPause()
        video_player.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        video_player.onVideoResume()
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun onDestroy() {
        super.onDestroy()
        // The helper stays null when onCreate finished early on an empty playlist, hence the
        // check.
        if (orientationUtils != null)
            orientationUtils?.releaseListener()
    }

    // In landscape fullscreen, back only clicks the fullscreen button to return to portrait and
    // keeps the activity open.
    override fun onBackPressed() {

        //先返回正常状态
        if (orientationUtils?.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            video_player.fullscreenButton?.performClick()
            return
        }

        //释放所有
        video_player.setVideoAllCallBack(null)
        d_2.b()

        // With a shared element on Lollipop and later, the default back handling plays the return
        // transition; otherwise the activity finishes after 500 ms with a fade.
        if (isSharedElement && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed()
        } else {
            Handler().postDelayed({
                finish()
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
            }, 500)
        }
    }

    private fun setupTransition() {
        if (isSharedElement && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Entering is postponed while the transition name and end listener are set, then
            // resumed, so playback waits for onTransitionEnd instead of starting here.
            postponeEnterTransition()
            ViewCompat.setTransitionName(video_player, imageTransitionName)
            setupSharedElementTransition()
            startPostponedEnterTransition()
        } else {
            video_player.startPlayLogic()
        }
    }

    // Returns true only when the window has a shared-element enter transition, after attaching a
    // one-shot listener that starts playback when it ends.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setupSharedElementTransition(): Boolean {
        val window = window
        sharedElementTransition = window.sharedElementEnterTransition
        if (sharedElementTransition != null) {
            sharedElementTransition?.addListener(object : TransitionAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    super.onTransitionEnd(transition)
                    video_player.startPlayLogic()
                    transition.removeListener(this)
                }
            })
            return true
        }
        return false
    }

    private fun getPlaylist(): MutableList<SwitchVideoModel> {
        return videoList
    }


    /**
     * 跳到视频播放页面
     * @videoUrl: 视频链接
     * @placeHolderUrl: 占位图片链接
     */
    companion object Launcher {
        fun launch(videoUrl: String? = null, placeHolderUrl: String? = null) {
            if (!TextUtils.isEmpty(videoUrl)) {
                val routeBuilder = ARouter.getInstance().build("/user/player_acitivity")
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .withString("video_url", videoUrl)
                placeHolderUrl?.let {
                    routeBuilder.withString("thumb_url", placeHolderUrl)
                }
                routeBuilder.navigation()
            }
        }
    }
}
