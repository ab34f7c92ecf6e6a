/*
 * Holds an image URL, nickname and summary as strings, each defaulting to empty.
 */
package com.quanora.message.entity

import com.quanora.common.entity.EntityInterface

data class OriginArticleMessage (
        var imageUrl: String = "",
        var nickname: String = "",
        var summary: String = "") : EntityInterface
