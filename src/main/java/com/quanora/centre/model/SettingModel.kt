/*
 * Backs a plain settings row: setData fills the title, the name and the divider flag and stores
 * the callback that onClickListen runs.
 */
package com.quanora.centre.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.view.View
import com.quanora.common.model.ObservableModel

class SettingModel:ObservableModel() {
    private var clickListen : (() -> Unit)? = null
    val isLine = ObservableBoolean(false)
    val title : ObservableField<String> = ObservableField("")
    val name : ObservableField<String> = ObservableField("")

    fun setData(title: String, name: String = "", showLine: Boolean = true, clickCallBack: () -> Unit){
        this.isLine.set(showLine)
        this.title.set(title)
        this.name.set(name)
        this.clickListen = clickCallBack
    }
    fun onClickListen(v:View){
        // Before setData runs, the listener is null and a click does nothing.
        clickListen?.invoke()
    }
}
