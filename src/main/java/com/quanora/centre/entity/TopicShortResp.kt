package com.quanora.centre.entity

import com.quanora.common.entity.EntityInterface

/**
 * @Description 话题简要信息
 */
data class TopicShortResp(var attendCount: String = "", val imageUrl: String = "", val isWatch: Boolean = false, var readCount: String = "",
                          val topic: String = "", val topicId: String = "", val url: String = "") : EntityInterface
