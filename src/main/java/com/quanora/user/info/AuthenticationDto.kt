/*
 * Holds an authentication record with id, name, mark and creation/modification times as strings.
 */
package com.quanora.user.info

import com.quanora.common.entity.EntityInterface

data class AuthenticationDto(
        val gmtCreate: String = "",
        val gmtModified: String = "",
        val id: Long = 0L,
        val mark: String = "",
        val name: String = ""
): EntityInterface
