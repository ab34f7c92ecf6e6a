package com.quanora.message.entity

import com.quanora.common.entity.EntityInterface

/**
 * One page of messages (@, comments, likes, forwards). Every field has a default, so a no-argument
 * instance is an empty page.
 */
data class MessageEntity (
        var hasNext: Boolean = false,
        var list: List<Message> = emptyList(),
        var page: Int = 0,
        var pageSize: Int = 0,
        var totalPage: Int = 0) : EntityInterface
