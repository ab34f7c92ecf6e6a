/*
 * Open, mutable user record for subclasses to extend; userGroupType defaults to 1, not 0.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

open class BaseUserInfo(
        var userId: Long = 0,
        var avatar: String = "",
        var nickname: String = "",
        var userGroupType: Int = 1
) : EntityInterface
