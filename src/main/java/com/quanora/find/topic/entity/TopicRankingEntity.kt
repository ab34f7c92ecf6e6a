package com.quanora.find.topic.entity

import com.quanora.common.entity.EntityInterface

/**
 * 描述：排行榜Entity
 */
data class TopicRankingEntity(var attendCount: Long = 0,
                              var hotLevel : Int = 0,
                              var imageUrl : String = "",
                              var ranking : Int = 0,
                              var readCount : Long = 0,
                              var topic : String = "",
                              var topicId : String = ""): EntityInterface
