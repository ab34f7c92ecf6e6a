package com.quanora.user.utils

import com.quanora.common.util.RandomDigits

/**
 * Names for files the app writes itself: the epoch millis followed by 8 random digits, without extension.
 */
object FileNameGenerator {
    fun generateName(): String = "${System.currentTimeMillis()}${RandomDigits.randomDigits(8)}"
}
