package com.quanora.user.message

/**
 * The msgCode values of the message list items, i.e. where a tap on the item leads.
 */
object MessageCode {
    const val forwardCode = "article_forward"
    const val articleCode = "article"
    const val articleCommentCode = "article_comment"
    const val commentReplyCode = "comment_reply"
    const val articleLikeCode = "article_like"
    const val commentLikeCode = "comment_like"
    const val articleMentionCode = "article_mention"
    const val articleRewardCode = "article_reward"
    const val commentMentionCode = "comment_mention"
}
