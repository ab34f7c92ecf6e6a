package com.quanora.user.info

enum class MessageType(val type: String = "") {
    REMIND("@我的"),
    COMMENT("评论"),
    FORWARD("转发"),
    PRAISE("点赞"),
    NOTIFY("通知"),
    LETTER("私信")
}
