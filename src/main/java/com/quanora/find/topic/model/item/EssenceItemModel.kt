/*
 * Holds the text of an essence row in an observable field that each addData call replaces, so
 * bound views update.
 */
package com.quanora.find.topic.model.item

import android.databinding.ObservableField
import com.quanora.common.fragment.BaseFragment
import com.quanora.common.model.ObservableModel

class EssenceItemModel(private val baseFragment: BaseFragment) : ObservableModel() {
    val content = ObservableField<String>("")

    fun addData(content: String) {
        this.content.set(content)
    }
}
