/*
 * Immutable author record; all four fields have defaults, so Author() needs no arguments.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

data class Author(
        val avatar: String = "",
        val nickname: String = "",
        val userGroupType: Int = 0,
        val userId: Long = 0
) : EntityInterface
