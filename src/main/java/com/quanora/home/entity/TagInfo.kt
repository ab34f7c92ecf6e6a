/*
 * Same fields as Tag but declared var, so instances can be edited after creation.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

data class TagInfo(var mark: String = "",
                   var name: String = "",
                   var id: Int = 0): EntityInterface
