package com.quanora.user.issue

import com.quanora.common.entity.EntityInterface

data class IssuedEntity(
    val gmtCreate: String = "",
    val gmtModified: String = "",
    val id: Int = 0,
    val key: String = "",
    val mark: String = "",
    val name: String = "",
    val status: Int = 0,
    val value: String = ""
) : EntityInterface
