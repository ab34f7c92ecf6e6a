// Stand-in for GSYVideoPlayer's VideoAllCallBack (not served).
package com.shuyu.gsyvideoplayer.listener

/** Told when the video is ready and when it has played to the end. */
interface VideoAllCallBack {
    fun onPrepared(url: String)

    fun onAutoComplete(url: String)
}
