/*
 * Holds one fans row as observable fields for data binding, copying the icon, name, attention
 * status and user type code passed to the constructor. attention starts at 1, and init then
 * overwrites it.
 */
package com.quanora.centre.model

import android.databinding.ObservableField
import com.quanora.common.model.ObservableModel

class ItemFansModel(ic: String, na: String, attentionStatus: Int, userTypeCode: Int) : ObservableModel() {
    var name: ObservableField<String> = ObservableField<String>()
    var icon: ObservableField<String> = ObservableField<String>()
    var attention: ObservableField<Int> = ObservableField<Int>(1)
    var userType: ObservableField<Int> = ObservableField()

    init {
        name.set(na)
        icon.set(ic)
        attention.set(attentionStatus)
        userType.set(userTypeCode)
    }
}
