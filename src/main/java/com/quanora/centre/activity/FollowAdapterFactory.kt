/*
 * Builds the following-list adapter from the item_centre_follow row layout and the BR.follow
 * binding variable.
 */
package com.quanora.centre.activity

import com.quanora.centre.BR
import com.quanora.centre.R
import com.quanora.common.adapter.UniversalAdapter

internal object FollowAdapterFactory : Function0<UniversalAdapter> {
    override fun invoke() = UniversalAdapter(R.layout.item_centre_follow, BR.follow)
}
