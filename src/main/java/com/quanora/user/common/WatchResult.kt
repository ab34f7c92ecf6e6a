/*
 * Data holder for one integer watch status, zero by default, typed as EntityInterface.
 */
package com.quanora.user.common

import com.quanora.common.entity.EntityInterface

data class WatchResult(var watchStatus: Int = 0)
    : EntityInterface
