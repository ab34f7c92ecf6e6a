/*
 * Immutable tag with mark, name and id, compared by value as a data class.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

data class Tag(val mark: String = "",
               val name: String = "",
               val id: Int = 0): EntityInterface
