package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

/**
 * One page of a feed: its articles, the page number, the number of pages and whether more follow.
 */
data class IndexEntity(val list: List<Data> = emptyList(),
                       val page: Int = 0,
                       val totalPage: Int = 0,
                       val hasNext: Boolean = false) : EntityInterface
