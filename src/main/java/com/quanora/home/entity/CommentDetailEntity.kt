/*
 * Holds one comment's fields as a data class implementing EntityInterface, with a default for
 * every property so it can be built with no arguments.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

/**
 * Only likeCount, isWatchAuthor and isLiked are var, so just those three can change on an existing
 * instance; equals, hashCode and copy cover every constructor property.
 */
data class CommentDetailEntity(
        val articleId: String = "",
        val author: Author = Author(),
        val commentId: String = "",
        val content: String = "",
        val gmtCreate: Long = 0L,
        val gmtModified: Long = 0L,
        val isRich: Boolean = false,
        var likeCount: Int = 0,
        val parentId: String = "",
        val replyCount: Int = 0,
        val status: Int = 0,
        val statusMsg: String = "",
        val summary: String = "",
        val title: String = "",
        var isWatchAuthor: Boolean = false,
        val userId: Long = 0L,
        var isLiked: Boolean = false,
        val forwardedCount: Int = 0,
        val contentUrl: String = ""
) : EntityInterface
