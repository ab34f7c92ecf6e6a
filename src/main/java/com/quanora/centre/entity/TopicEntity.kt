package com.quanora.centre.entity

import com.quanora.common.entity.EntityInterface

/**
 * @Description 话题列表分页信息
 */
data class TopicEntity(val hasNext: Boolean = false, val list: List<TopicShortResp> = listOf(), var page: Int = 0, var pageSize: Int = 0, var totalPage: Int = 0) : EntityInterface
