/*
 * Holds one page of UserSearchItem results together with its page number, page size, total page
 * count and hasNext flag.
 */
package com.quanora.user.richtext.entity

import com.quanora.common.entity.EntityInterface

data class RemindEntity(
        var page: Int = 0,
        var pageSize: Int = 0,
        var hasNext: Boolean = false,
        var totalPage: Int = 0,
        var list: List<UserSearchItem> = emptyList()
) : EntityInterface
