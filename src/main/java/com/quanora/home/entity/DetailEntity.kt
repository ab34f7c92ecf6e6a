/*
 * Holds one article's detail data as an EntityInterface and builds comma-joined id strings from
 * its tags and topic ids. Properties declared with var, such as likeCount, isLiked, isWatchAuthor
 * and the URLs, can be changed after construction.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

/**
 * isEssential and isTop have no defaults, so every constructor call must pass them.
 */
data class DetailEntity(
        val articleId: String = "",
        val sourcePlatform: String = "",
        val originalAuthorName: String = "",
        val sourceUrl: String = "",
        val srcArticleId: String = "",
        val summary: String = "",
        val title: String = "",
        val video: String = "",
        val content: String = "",
        val cover: String = "",
        var contentUrl: String = "",
        var shareUrl: String = "",
        val commentCount: Int = 0,
        val forwardedCount: Int = 0,
        var likeCount: Int = 0,
        val publishTime: Long = 0L,
        val readCount: Int = 0,
        val shareCount: Int = 0,
        val showType: Int = 0,
        val isCommentable: Boolean = false,
        val isLikable: Boolean = false,
        var isLiked: Boolean = false,
        val isRich: Boolean = false,
        var isWatchAuthor: Boolean = false,
        var isEssential: Boolean,
        var isTop: Boolean,
        val author: Author = Author(),
        val tags: List<Tag> = emptyList(),
        val images: List<Image> = emptyList(),
        val originArticle:OriginArticle = OriginArticle(),
        val weight: Int = 0,
        val topicIds: List<String> = emptyList()
) : EntityInterface {
    fun getTagStr(): String {

        var str: String = ""
        // An empty tags list skips the loop and returns an empty string.
        if (tags.size > 0) {
            for (tag in tags) {
                // A comma goes before each id only once str is non-empty, so ids a and b give
                // "a,b".
                str += if (str.isEmpty()) tag.id else ",${tag.id}"
            }
        }

        return str
    }

    fun geTopicsStr(): String {

        var str: String = ""
        // Joins topicIds the same way; an empty list gives an empty string.
        if (topicIds.size > 0) {
            for (topicId in topicIds) {
                str += if (str.isEmpty()) topicId else ",${topicId}"
            }
        }

        return str
    }
}
