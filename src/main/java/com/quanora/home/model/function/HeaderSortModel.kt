/*
 * Backs a sort header whose shown option starts as defaultOfficial. A click opens the sort chooser
 * anchored at the iv image, passing order, the options and padding.
 */
package com.quanora.home.model.function

import android.databinding.ObservableField
import android.view.View
import android.widget.ImageView

import com.quanora.common.model.ObservableModel
import com.quanora.home.R
import com.quanora.home.activity.HomeSortActivity

class HeaderSortModel(
        val officialArray: ArrayList<String>,
        defaultOfficial: String,
        val order: Int,
        val padding: Float,
        private val result: (HeaderSortModel, Int) -> Unit
) : ObservableModel() {
    val showOfficial = ObservableField<String>(defaultOfficial)
    fun onClick(v: View) {
        // The clicked view must contain an ImageView with id iv, or this cast throws.
        val view = v.findViewById<View>(R.id.iv) as ImageView
        // The chosen Int is passed on together with this model, so one callback can serve several
        // headers and tell them apart.
        HomeSortActivity.show(view, order, officialArray, { result(this, it) }, padding)
    }
}
