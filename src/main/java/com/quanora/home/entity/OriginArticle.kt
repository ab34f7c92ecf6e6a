/*
 * Holds one article with its author, images, tags and text fields; every parameter has a default,
 * so an instance can be built with no arguments.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

/**
 * author defaults to a new Author() rather than null, so its fields can be read without a null
 * check.
 */
data class OriginArticle(val articleId: String = "",
                         val author: Author = Author(),
                         val content: String = "",
                         val cover: String = "",
                         val images: List<Image> = emptyList(),
                         val isRich: Boolean = false,
                         val showType: Int = 0,
                         val summary: String = "",
                         val tags: List<TagInfo> = emptyList(),
                         val title: String = "",
                         val contentUrl: String = "",
                         val video: String = "") : EntityInterface
