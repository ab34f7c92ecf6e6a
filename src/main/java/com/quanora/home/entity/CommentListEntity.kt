/*
 * Holds one page of Comment items together with its paging counters.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

/**
 * With no arguments this gives an empty page with hasNext false.
 */
data class CommentListEntity(
        val hasNext: Boolean = false,
        val list: List<Comment> = emptyList(),
        val page: Int = 0,
        val pageSize: Int = 0,
        val totalPage: Int = 0
) : EntityInterface
