/*
 * Bindable password input with a show/hide flag. Reads are filtered through IdValidator's fourth
 * rule.
 */
package com.quanora.user.login.commond.model

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.model.ObservableModel
import com.quanora.user.R
import com.quanora.user.login.commond.validator.IdValidator

class PasswordModel : ObservableModel() {
    var passwordText = ObservableField<String>("")
    var passwordOpen = ObservableField<Boolean>()
    var hitText =  ObservableField<String>("")

    init {
        passwordOpen.set(false)
    }

    fun setPassword(name: String) {
        passwordText.set(name)
    }

    fun getPassword(): String {
        val text = passwordText.get()
        // Text that fails the fourth rule comes back as "", so callers see it as empty.
        return if (IdValidator.matchesFourthRule(text)) text else ""
    }

    fun onClick(v: View){
        when (v.getId()) {
            // Each click on password_open flips passwordOpen, which init sets to false.
            R.id.password_open -> passwordOpen.set(!passwordOpen.get())
        }
    }
}
