package com.quanora.message.entity

import com.quanora.common.entity.EntityInterface

/**
 * One message: who did it (operator), what it says (infoContent), the article it is about
 * (originArticleMessage) and where a tap leads (msgCode with the article and comment ids).
 */
data class Message (
        var msgCode: String = "",
        var articleId: String = "",
        var forwardedArticleId: String = "",
        var firstLevelCommentId: String = "",
        var ascIndex: Int = -1,
        var infoContent: String = "",
        var gmtCreate: Long = 0L,
        var operator: Operator = Operator(),
        var originArticleMessage: OriginArticleMessage = OriginArticleMessage()) : EntityInterface
