/*
 * Nests further LabelResult records in child, so a list of them forms a label tree of any depth.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

/**
 * zt is the only mutable field and has no default, so every caller must supply it.
 */
data class LabelResult(val id: Int = 0,
                       val child: List<LabelResult> = emptyList(),
                       val gmtCreate: String = "",
                       val gmtModified: String = "",
                       val icon: String = "",
                       val mark: String = "",
                       val name: String = "",
                       val pId: Int = 0,
                       var zt: Boolean) : EntityInterface
