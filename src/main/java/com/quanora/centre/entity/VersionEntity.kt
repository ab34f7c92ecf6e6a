/*
 * Carries one version record: its version string, download URL, id, two type codes and gmtCreate
 * and gmtModified strings.
 */
package com.quanora.centre.entity

import com.quanora.common.entity.EntityInterface

data class VersionEntity(
        val downloadUrl: String = "",
        val gmtCreate: String = "",
        val gmtModified: String = "",
        val id: Int = 0,
        val type: Int = 0,
        val downloadType: Int = 0,
        val version: String = "") : EntityInterface
