package com.quanora.user.gsyvideoplayer.video

import android.content.Context
import android.util.AttributeSet
import com.quanora.user.gsyvideoplayer.model.SwitchVideoModel
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The player of GsyVideoActivity: plays the first source of the list it is given.
 */
class SampleVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : StandardGSYVideoPlayer(context, attrs) {

    fun setUp(url: List<SwitchVideoModel>, cacheWithPlay: Boolean, title: String): Boolean =
            url.isNotEmpty() && setUp(url[0].url, cacheWithPlay, title)
}
