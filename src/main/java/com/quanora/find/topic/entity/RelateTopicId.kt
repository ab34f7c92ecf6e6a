/*
 * Holds one related topic entry with its counts, image, topic text, id, link and watch flag, all
 * defaulted so it can be built without arguments.
 */
package com.quanora.find.topic.entity

import com.quanora.common.entity.EntityInterface

data class RelateTopicId(var attendCount: Int = 0,
                         var imageUrl: String = "",
                         var isWatch: Boolean = false,
                         var readCount: Int = 0,
                         var topic: String = "",
                         var topicId: String = "",
                         var url: String = "") : EntityInterface
