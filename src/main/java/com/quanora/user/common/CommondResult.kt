/*
 * Data holder for one word string, empty by default, typed as EntityInterface.
 */
package com.quanora.user.common

import com.quanora.common.entity.EntityInterface

data class CommondResult(var word: String = "")
    : EntityInterface
