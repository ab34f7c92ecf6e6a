package com.quanora.user.gsyvideoplayer.model

/**
 * One playable source of a video: its label (shown by SwitchVideoDialog), its url and the placeholder image url.
 */
class SwitchVideoModel(var name: String, var url: String, var placeholderUrl: String? = null) {
    override fun toString() = name
}
