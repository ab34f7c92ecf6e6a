/*
 * Holds one user's avatar, nickname and Long id, each defaulting to empty or zero.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

data class LikeUser(val avatar: String = "",
                    val nickname: String = "",
                    val userId: Long = 0L) : EntityInterface {
}
