/*
 * Holds the invite code as one observable string, with a setter and a getter that apply no
 * validation.
 */
package com.quanora.user.login.commond.model

import android.databinding.ObservableField
import com.quanora.common.model.ObservableModel

open class InviteCodeModel : ObservableModel() {

    var inviteText: ObservableField<String> = ObservableField<String>("");

    fun setInvite(name: String) {
        inviteText.set(name)
    }

    fun getInvite():String {
        return inviteText.get()
    }
}
