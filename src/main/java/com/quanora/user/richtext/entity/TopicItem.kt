/*
 * Holds one topic's text, counts, follow flag and related topics, with the topic master nested as
 * a TopicMaster value.
 */
package com.quanora.user.richtext.entity

import com.quanora.common.entity.EntityInterface

/**
 * Every property has a default, so it can be built with no arguments; copy shares the nested list
 * and TopicMaster rather than duplicating them.
 */
data class TopicItem(
    var announcement: String = "",
    var attendCount: Long = 0L,
    var category: String = "",
    var content: String = "",
    var followed: Boolean = false,
    var imageUrl: String = "",
    var platform: String = "",
    var readCount: Long = 0L,
    var relateTopics: List<RelateTopic> = emptyList(),
    var shortDesc: String = "",
    var topic: String = "",
    var topicCreator: Long = 0L,
    var topicId: String = "",
    var topicMaster: TopicMaster = TopicMaster(),
    var topicMasterUserId: Long = 0L,
    var url: String = "",
    var watchCount: Long = 0L
) : EntityInterface
