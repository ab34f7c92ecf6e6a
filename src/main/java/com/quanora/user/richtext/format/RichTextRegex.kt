/*
 * Holds regex strings for URLs, anchor links, video tags, hashtags and mentions.
 */
package com.quanora.user.richtext.format

object RichTextRegex {
    private val urlPattern = "(http|ftp|https|file)://[^'\"\\s\\n]+[^ '\"\\s\\n.,:;，。：；(\\[{]+".toRegex()
    val urlRegex = "(http|ftp|https|file)://[^'\"\\s\\n]+[^ '\"\\s\\n.,:;，。：；(\\[{]+"
    val linkRegex = "<a href=\"" + urlRegex + "\">[\\s\\S]*</a>"
    val videoSrcRegex = "<video src=\"[\\s\\S]*\">[^\\n]+[\\s\\S]*</video>"
    val videoRegex = "<video>[\\s\\S]*</video>"
    /**
     * Matches "#topic#" but not "#a b#", since whitespace is excluded between the marks.
     */
    val hashtagRegex = "#[^@#;<>\\s]+#"
    val mentionRegex = "@[^@#;<>\\s]+[ ]?"

}
