/*
 * Holds one selectable list entry: a resource id, a checked flag, a title and a type.
 */
package com.quanora.user.login.commond.entity

import com.quanora.common.entity.EntityInterface

data class ItemEntity(
        var rId: Int = 0,
        var isCheck: Boolean = false,
        var title: String = "",
        var type:Int =0):EntityInterface
