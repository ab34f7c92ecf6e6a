/*
 * Carries a user's avatar, nickname, group type and id, each defaulting to empty or zero.
 */
package com.quanora.message.entity

import com.quanora.common.entity.EntityInterface

data class Operator (
        var avatar: String = "",
        var nickname: String = "",
        var userGroupType: Int = 0,
        var userId: Int = 0) : EntityInterface
