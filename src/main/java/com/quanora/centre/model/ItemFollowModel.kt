/*
 * Backs a follow row with observable name, icon, attention and user type fields, and forwards the
 * row's watch click to a callback registered through setWatchListen. With the no-arg constructor,
 * only attention has a value (1).
 */
package com.quanora.centre.model

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.model.ObservableModel

class ItemFollowModel() : ObservableModel() {
    var name: ObservableField<String> = ObservableField<String>()
    var icon: ObservableField<String> = ObservableField<String>()
    var attention: ObservableField<Int> = ObservableField<Int>(1)
    var userType: ObservableField<Int> = ObservableField()
    /**
     * Stays null until setWatchListen runs, so clicks before then do nothing. A later call
     * replaces the earlier callback.
     */
    private var watchListen: (() -> Unit)? = null

    constructor(ic: String, na: String, attentionStatus: Int, userTypeCode: Int) : this() {
        name.set(na)
        icon.set(ic)
        attention.set(attentionStatus)
        userType.set(userTypeCode)
    }

    fun onWatchClick(v: View) {
        watchListen?.invoke()
    }

    fun setWatchListen(listen: () -> Unit) {
        watchListen = listen
    }
}
