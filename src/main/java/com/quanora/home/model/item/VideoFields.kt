/*
 * Supplies video cover and URL state plus playback for item models. setVideoFieldValue fills both
 * fields. playVideo reads the URL only when playback actually starts, so a later set is picked up.
 */
package com.quanora.home.model.item

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.dialog.DialogCallback
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.dialog.PlayDialog
import com.quanora.user.gsyvideoplayer.GsyVideoActivity
import com.quanora.user.utils.DeviceInfo

interface VideoFields {

    //视频截图
    val videoCover: ObservableField<String>
    //视频Url
    val videoUrl: ObservableField<String>

    fun setVideoScale(view: View): String {
        HomeItemHelper.setAspectRatio(view)
        return ""
    }

    fun setVideoFieldValue(cover: String, url: String) {
        videoCover.set(cover)
        videoUrl.set(url)
    }

    fun playVideo(v: View) {
        val context = v.context
        // On Wi-Fi, playback starts at once. Otherwise a PlayDialog asks first, and only onSure
        // launches the player.
        if (DeviceInfo.isWifiConnected(context)) {
            GsyVideoActivity.launch(videoUrl.get())
        } else {
            PlayDialog(v.context, "不在wifi下,是否继续播放", object : DialogCallback {
                override fun onSure() {
                    GsyVideoActivity.launch(videoUrl.get())
                }

                // Cancel starts no playback.
                override fun onCancel() {
                }

            }).show()
        }
    }
}
