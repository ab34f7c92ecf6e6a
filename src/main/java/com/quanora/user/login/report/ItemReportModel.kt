/*
 * Wraps one report reason string in an observable field so a bound list item can display it.
 */
package com.quanora.user.login.report

import android.databinding.ObservableField
import com.quanora.common.model.ObservableModel

class ItemReportModel(con: String) : ObservableModel() {
    val reason: ObservableField<String> = ObservableField()

    init {
        reason.set(con)
    }
}
