package com.quanora.user.message

/**
 * The msgCode values a push message carries (MessageEntity.msgCode), i.e. which unread counter it adds to.
 */
object MessageTypes {
    const val followType = "follow"
    const val unfollowType = "unfollow"
    const val notifyType = "notify"
    const val forwardType = "forward"
    const val postMentionType = "post_mention"
    const val editMentionType = "edit_mention"
    const val replyMentionType = "reply_mention"
    const val commentDeletedType = "comment_deleted"
    const val replyDeletedType = "reply_deleted"
    const val initType = "init"
}
