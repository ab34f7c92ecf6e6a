package com.quanora.user.info

import com.quanora.common.entity.EntityInterface

data class UserStatisticDto(
    val attendTopicCount: Int = 0,// 话题数量
    val collectedCount: Int = 0,// 收藏/赞过数量
    val commentCount: Int = 0,// 评论数
    val commentedCount: Int = 0,// 被评论数量
    var followedCount: Int = 0,// 关注数量
    val followingCount: Int = 0,// 粉丝数量
    val forwardedCount: Int = 0,// 被转发数量
    val likedCount: Int = 0,// 点赞数量
    val sendContentCount: Int = 0// 文章数量 连载数量
) : EntityInterface
