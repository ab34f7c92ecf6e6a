package com.quanora.user.richtext.model.include

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.quanora.common.model.ObservableModel

/**
 * Model of the search header (header_rich_bar): the toolbar shows while showToolbar is set, and every keyword the
 * search field writes back is handed to changeKeyWord.
 */
abstract class RichHeaderModel : ObservableModel() {

    val showToolbar = ObservableBoolean(true)

    val keyword = object : ObservableField<String>() {
        override fun set(value: String?) {
            super.set(value)
            changeKeyWord(value)
        }
    }

    abstract fun changeKeyWord(key: String?)
}
