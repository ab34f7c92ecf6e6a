package com.quanora.home.model.include

import com.quanora.home.R

/**
 * The kinds of marked-up text in an item: #topic#, @user, a link, a video, and the
 * collapse ("LONG") and expand ("SHORT") markers. icon is the drawable shown in front of the
 * span's text, 0 when there is none.
 */
enum class HtmlType(val icon: Int) {
    TOPIC(0),
    REMIND(0),
    LINK(R.drawable.icon_home_link),
    VIDEO(R.drawable.icon_home_video),
    LONG(0),
    SHORT(0)
}
