/*
 * Holds one knowledge article entry, and every field defaults to empty or zero.
 */
package com.quanora.find.knowledge.entity

import com.quanora.common.entity.EntityInterface

data class Item2(
    var articleId: String = "",
    var categoryId: Int = 0,
    var cover: String = "",
    var subTitle: String = "",
    var title: String = ""
) : EntityInterface
