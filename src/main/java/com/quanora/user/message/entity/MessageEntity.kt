/*
 * Holds one message: notify and badge default to 0, msgCode and params to empty strings.
 */
package com.quanora.user.message.entity

import com.quanora.common.entity.EntityInterface

data class MessageEntity(val notify: Int = 0,
                         val badge: Int = 0,
                         val msgCode: String = "",
                         val params: String = "") : EntityInterface
