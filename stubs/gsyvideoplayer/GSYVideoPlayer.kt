// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): a plain player view on android.widget.VideoView,
// the orientation helper, and the obfuscated `d_2.b()` (GSYVideoManager.releaseAllVideos).
package com.shuyu.gsyvideoplayer

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.util.Collections
import java.util.WeakHashMap

/** GSYVideoManager */
object d_2 {
    internal val players: MutableSet<StandardGSYVideoPlayer> = Collections.newSetFromMap(WeakHashMap())

    /** releaseAllVideos(): stops every player that was started. */
    fun b() {
        players.toList().forEach { it.release() }
        players.clear()
    }
}
