/*
 * Bindable model for one job option: the constructor seeds the label and drawable fields, and the
 * check flag starts false as an ObservableBoolean.
 */
package com.quanora.user.login.register.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import com.quanora.common.model.ObservableModel

class ItemCreateModel(name:String,drawable:Drawable?): ObservableModel(){
    val check = ObservableBoolean()
    var jobText = ObservableField<String>()
    var jobDrawable = ObservableField<Drawable>()
    init {
        this.jobText.set(name)
        this.jobDrawable.set(drawable)
    }

}
