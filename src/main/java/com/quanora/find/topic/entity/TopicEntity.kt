/*
 * Holds one topic's counts, watch flags, texts, ids, an optional TopicMaster and a mutable list of
 * RelateTopicId entries.
 */
package com.quanora.find.topic.entity

import com.quanora.common.entity.EntityInterface
import java.util.ArrayList

/**
 * Every parameter has a default, and relateTopics starts as a new empty list for each instance.
 */
data class TopicEntity(val attendCount: Long = 0L, val readCount: Long = 0L, var watchCount: Long = 0L, var isWatchMaster: Boolean = false,
                       var isWatch: Boolean = false, var announcement: String = "", val category: String = "", var imageUrl: String = "", var brief: String = "",
                       val topicId: String = "", val url: String = "", val topic: String = "", var relateTopics: ArrayList<RelateTopicId> = ArrayList(),
                       val topicMaster: TopicMaster? = null) : EntityInterface
