/*
 * Bindable account input that keeps the raw text and a clear-button flag in observable fields.
 * Reads go through IdValidator's first rule, so invalid input comes back as an empty string.
 */
package com.quanora.user.login.commond.model

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.model.ObservableModel
import com.quanora.user.R
import com.quanora.user.login.commond.validator.IdValidator

open class AccountModel : ObservableModel() {

    val accoutText = ObservableField<String>("")
    var accountClear: ObservableField<Boolean> = ObservableField()

    init {
        accountClear.set(false)
    }

    fun setAccount(name: String) {
        accoutText.set(name)
    }

    fun setAccountState(state: Boolean) {
        accountClear.set(state)
    }

    fun getAccountText(): String {
        val text = accoutText.get()
        // Text that fails the first rule is returned as "", so callers cannot tell it apart from
        // an empty field.
        return if (IdValidator.matchesFirstRule(text)) text else ""
    }

    open fun onClick(v: View) {
        when (v.getId()) {
            R.id.account_clear -> setAccount("")
        }
    }
}
