package com.quanora.centre.entity

import com.quanora.common.entity.EntityInterface

/**
 *@Describe 我关注的--品牌、用户
 */
data class FollowEntity(val hasNext: Boolean = false, val list: List<UserWatchStatusResp> = listOf(), var page: Int = 0, var pageSize: Int = 0, var totalPage: Int = 0) : EntityInterface
