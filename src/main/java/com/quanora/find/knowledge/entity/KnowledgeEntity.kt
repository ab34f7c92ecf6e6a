/*
 * Holds one page of Item2 entries plus paging fields, which default to empty, zero or false.
 */
package com.quanora.find.knowledge.entity

import com.quanora.common.entity.EntityInterface

data class KnowledgeEntity(
        var hasNext: Boolean = false,
        var list: List<Item2> = listOf(),
        var page: Int = 0,
        var pageSize: Int = 0,
        var totalPage: Int = 0
) : EntityInterface
