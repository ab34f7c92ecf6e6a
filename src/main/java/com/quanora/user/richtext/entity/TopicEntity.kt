/*
 * Holds one page of TopicItem results using TagEntity's paging fields; the defaults give an empty
 * page.
 */
package com.quanora.user.richtext.entity

import com.quanora.common.entity.EntityInterface

data class TopicEntity(
        var hasNext : Boolean = false,
        var list: List<TopicItem> = emptyList(),
        var page: Int = 0,
        var pageSize: Int = 0,
        var totalPage: Int = 0) : EntityInterface
