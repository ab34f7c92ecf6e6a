/*
 * Holds one related topic record with its text, image, counters and topic master details. Every
 * field has a default, so the class can be built without arguments, and relateTopics nests further
 * records of the same type.
 */
package com.quanora.user.richtext.entity

import com.quanora.common.entity.EntityInterface

data class RelateTopic(
        var announcement: String = "",
        var attendCount: Long = 0,
        var category: String = "",
        var content: String = "",
        var image: String = "",
        var platform: String = "",
        var readCount: Long = 0,
        var relateTopics: List<RelateTopic> = emptyList(),
        var shortDesc: String = "",
        var topic: String = "",
        var topicCreator: Long = 0,
        var topicId: String = "",
        var topicMaster: TopicMaster = TopicMaster(),
        var topicMasterUserId: Long = 0,
        var url: String = "",
        var watchCount: Long = 0
) : EntityInterface
