/*
 * Holds one tag within TagEntity's list, with the same six fields and defaults as TagDtoEntity.
 */
package com.quanora.user.richtext.entity

import com.quanora.common.entity.EntityInterface

data class TagItem(
        var gmtCreate: String = "",
        var gmtModified: String = "",
        var id: Int = 0,
        var mark: String = "",
        var name: String = "",
        var status: Int = 0
) : EntityInterface
