/*
 * Carries one recommendation record as an EntityInterface; every field is mutable and nullable,
 * defaulting to empty text or zero.
 */
package com.quanora.user.logreport.entity

import com.quanora.common.entity.EntityInterface

data class RecommendEntity(var author: String? = "",
                           var aid: String? = "",
                           var weight: Int? = 0,
                           var topics: String? = "",
                           var tags: String? = "") : EntityInterface
