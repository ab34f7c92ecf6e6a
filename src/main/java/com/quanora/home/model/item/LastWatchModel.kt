/*
 * Abstract home item whose click handler ignores its position, binding and item arguments and only
 * calls refreshLastWatch, leaving each subclass to define the refresh.
 */
package com.quanora.home.model.item

import android.databinding.ViewDataBinding
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.home.model.include.HomeItemModel

abstract class LastWatchModel(articleId: String, page: String, init: LastWatchModel.() -> Unit) : HomeItemModel(articleId, page, init as HomeItemModel.() -> Unit) {
    override fun onItemClick(position: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>) {
        refreshLastWatch()
    }

    abstract fun refreshLastWatch()
}
