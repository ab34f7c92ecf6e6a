/*
 * Profile fields of a topic master, each defaulting to empty or zero.
 */
package com.quanora.user.richtext.entity

import com.quanora.common.entity.EntityInterface

data class TopicMaster(
    var avatar: String = "",
    var nickname: String = "",
    var userGroupType: Long = 0L,
    var userId: Long = 0L
) : EntityInterface
