/*
 * Holds one dialog entry as observable icon and label fields for data binding; a null drawable
 * leaves the icon empty, while the label is always set.
 */
package com.quanora.user.dialog.model

import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import com.quanora.common.model.ObservableModel

/**
 * @param drawable 图标
 * @param con 内容
 */
class ItemModel(drawable: Drawable?, con: String) : ObservableModel() {
    var icon = ObservableField<Drawable>()
    var content = ObservableField<String>()

    init {
        if (drawable != null) {
            icon.set(drawable)
        }
        content.set(con)
    }
}
