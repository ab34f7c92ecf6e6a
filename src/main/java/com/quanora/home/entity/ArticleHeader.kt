/*
 * Mutable article header holding an icon, a name and a type, all with defaults.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

data class ArticleHeader(
    var icon: String = "",
    var name: String = "",
    var type: Int = 0
) : EntityInterface
