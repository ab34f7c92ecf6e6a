/*
 * Holds one selectable post: its icon resource id and label in observable fields, a fixed postId,
 * and a plain mutable checked flag read and written through isChecked and setChecked.
 */
package com.quanora.user.dialog.personalmodel.choosepost

import android.databinding.ObservableField
import com.quanora.common.model.ObservableModel

class PostItem(icon: Int, con: String, private var checked: Boolean, val postId: Int) : ObservableModel() {
    val icon = ObservableField<Int>()
    val label = ObservableField<String>()

    init {
        this.icon.set(icon)
        this.label.set(con)
    }

    public fun setChecked(checked :Boolean) {
        this.checked = checked
    }
    public fun isChecked() : Boolean {
        return checked
    }
}
