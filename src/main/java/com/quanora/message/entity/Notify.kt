package com.quanora.message.entity

import com.quanora.common.entity.EntityInterface

/**
 * One notification: its kind (infoType), text, icon and an optional link.
 */
data class Notify (
        var infoType: String = "",
        var content: String = "",
        var icon: String = "",
        var jumpUrl: String = "",
        var gmtCreate: Long = 0L) : EntityInterface
