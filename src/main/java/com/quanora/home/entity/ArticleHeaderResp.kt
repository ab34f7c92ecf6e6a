/*
 * Read-only twin of ArticleHeader, with the same three defaulted fields.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

data class ArticleHeaderResp(
        val icon: String = "",
        val name: String = "",
        val type: Int = 0
) : EntityInterface
