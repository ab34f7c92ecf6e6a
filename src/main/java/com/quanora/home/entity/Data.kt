package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

/**
 * One article of a feed page. showType 1 is text with images, 2 video and 3 a long article; a
 * non-empty srcArticleId makes it a forward of originArticle.
 */
data class Data(val articleId: String = "",
                val srcArticleId: String = "",
                val showType: Int = 0,
                val title: String = "",
                val content: String = "",
                val summary: String = "",
                val cover: String = "",
                val video: String = "",
                val images: List<Image> = emptyList(),
                val tags: List<TagInfo> = emptyList(),
                val author: Author = Author(),
                val originArticle: OriginArticle = OriginArticle(),
                val articleHeaderResp: ArticleHeaderResp = ArticleHeaderResp(),
                val fromTopic: String = "",
                val firstTopic: TopicInfo = TopicInfo(),
                val commentUsers: List<CommentUser> = emptyList(),
                val likeCount: Long = 0,
                val commentCount: Long = 0,
                val forwardedCount: Long = 0,
                val publishTime: Long = 0,
                val isLiked: Boolean = false,
                val isWatchAuthor: Boolean = false,
                val weight: Int = 0,
                val logTopicIds: String = "",
                val logTagIds: String = "",
                var allAttention: Boolean = false) : EntityInterface
