/*
 * Holds one comment record as a data class implementing EntityInterface; every property has a
 * default, so Kotlin also generates a no-argument constructor. Only likeCount, isLiked and floor
 * can change after construction.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

/**
 * Those mutable fields are constructor properties, so changing them changes equals and hashCode,
 * which matters if a Comment sits in a hash-based set or map.
 */
data class Comment(val articleId : String = "",
                   val author : Author = Author(),
                   val commentId : String = "",
                   val content : String = "",
                   val gmtCreate : Long = 0,
                   val gmtModified : Long = 0,
                   val isRich : Boolean = false,
                   var likeCount : Int = 0,
                   val parentId : String = "",
                   val replyCount : Int = 0,
                   val status : Int = 0,
                   val statusMsg : String = "",
                   val summary : String = "",
                   val title : String = "",
                   val userId : Long = 0,
                   val imageUrls : List<String> = emptyList(),
                   val isWatchAuthor : Boolean = false,
                   var isLiked : Boolean = false,
                   var floor : Int = -1) : EntityInterface
