/*
 * Holds a user's profile fields and follow flag; unlike TopicMaster, userGroupType is an Int
 * defaulting to 1, not zero.
 */
package com.quanora.user.richtext.entity

import com.quanora.common.entity.EntityInterface

data class UserSearchItem(
    var avatar: String = "",
    var nickname: String = "",
    var url: String = "",
    var userGroupType: Int = 1,
    var followed: Boolean = false,
    var userId: Long = 0L
) : EntityInterface
