/*
 * Holds observable state for a topic card. Setting discuss or read also stores a formatted copy in
 * discussText or readText through HomeItemHelper.formatCount, so layouts can bind the text
 * directly.
 */
package com.quanora.home.model.function

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableLong

import com.quanora.home.utils.HomeItemHelper

class TopicFunModel(val context: Context) {
    val show = ObservableBoolean()
    val title = ObservableField<String>()
    val image = ObservableField<String>()
    /**
     * Although discussText is declared later, set can only run after construction, when it already
     * exists.
     */
    val discuss: ObservableLong = object : ObservableLong() {
        override fun set(value: Long) {
            super.set(value)
            discussText.set(HomeItemHelper.formatCount(context, value))
        }
    }
    val read: ObservableLong = object : ObservableLong() {
        override fun set(value: Long) {
            super.set(value)
            readText.set(HomeItemHelper.formatCount(context, value))
        }
    }
    /**
     * Both start at "0" and stay in step only when counts change through discuss.set or read.set.
     */
    val discussText = ObservableField("0")
    val readText = ObservableField("0")
}
