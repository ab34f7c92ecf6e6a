/*
 * Holds the title, text, short variants, link URL and image path of a piece of shared content. The
 * constructor is private, so instances come only from ContentFactory.create, which always tags
 * them as ContentType.Link.
 */
package com.quanora.user.login2.model

class ShareContent private constructor(private val manager: ContentType, val title: String, val text: String,
                val shortTitle: String, val shortText: String,
                val url: String, val imagePath: String) {

    enum class ContentType() {
        Link
    }

    companion object ContentFactory {
        fun create(title: String, text: String, shortTitle: String,
                   shortText: String, url: String, imagePath: String): ShareContent =
                ShareContent(ContentType.Link, title, text, shortTitle, shortText, url, imagePath)

    }

}
