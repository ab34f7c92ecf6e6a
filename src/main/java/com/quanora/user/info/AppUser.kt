/*
 * Holds a user's profile fields as an immutable value tagged as EntityInterface.
 */
package com.quanora.user.info

import com.quanora.common.entity.EntityInterface

/**
 * Every field has a default, so a no-argument instance has empty strings, zero numbers and an
 * empty list.
 */
data class AppUser(
        val autograph: String = "",
        val avatar: String = "",
        val company: String = "",
        val id: Long = 0,
        val level: String = "",
        val nickname: String = "",
        val profession: Int = 0,
        val professionInfo: Int = 0,
        val professionInfos: List<Int> = emptyList(),
        val profile: String = "",
        val userId: Long = 0,
        val weight: Int = 0,
        val gmtCreate: Long = 0,
        val sex: Int = 0
) : EntityInterface
