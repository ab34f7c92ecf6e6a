/*
 * Backs an editable settings row through bound observable fields. setData fills the hint text and
 * name and stores the click action, and onClick runs that action only while identiState is false.
 */
package com.quanora.centre.model

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.model.ObservableModel

class SettingEditModel :ObservableModel() {
    private var clickListen : (() -> Unit)? = null
    val hitText :ObservableField<String> = ObservableField("")
    val context :ObservableField<String> = ObservableField("")
    val name:ObservableField<String> = ObservableField("")
    var identiState :ObservableField<Boolean> = ObservableField(false)
    var sendtime :ObservableField<String> = ObservableField()

    fun setData(title: String, name: String = "", clickListen: (() -> Unit)? = null) {
        hitText.set(title)
        this.name.set(name)
        this.clickListen = clickListen
    }
    fun onClick(v : View){
        // identiState starts as false and not null, so the !! holds unless it is later set to
        // null.
        if(!identiState.get()!!){
            clickListen?.invoke()
        }
    }
}
