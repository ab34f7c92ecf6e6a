/*
 * Lists the overlay states, each with the drawable showEmptyView displays; NONE holds -1.
 */
package com.quanora.common.empty

import com.quanora.common.R

enum class EmptyViewType(val image: Int) {
    NONE(-1),
    NOT_DATA(R.drawable.img_empty_not_data),
    NOT_OBJECT(R.drawable.img_empty_not_object),
    NET_ERROR(R.drawable.img_empty_net_error)
}
