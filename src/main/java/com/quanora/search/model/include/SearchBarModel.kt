/*
 * Holds observable search-bar state, a hint text and the selected tab index, which tab clicks
 * update before notifying an optional listener.
 */
package com.quanora.search.model.include

import android.databinding.ObservableField
import android.databinding.ObservableInt

import com.quanora.common.model.ObservableModel

open class SearchBarModel(val hasTab: Boolean) : ObservableModel() {
    val hint = ObservableField<String>("请输入内容")
    val select = ObservableInt()
    var tabClickListener: ((Int) -> Unit)? = null

    public fun tabClick(index: Int) {
        select.set(index)
        tabClickListener?.let { it(index) }
    }
}
