/*
 * Drives a text-editing screen's character counter. It registers itself as a text watcher on the
 * activity's edit field. On every change it writes "current length/limit" into an observable
 * string for binding.
 */
package com.quanora.centre.model

import android.databinding.ObservableField
import android.text.Editable
import android.text.TextWatcher
import com.quanora.centre.activity.ModifyActivity
import com.quanora.common.model.ObservableModel

/**
 * The activity's binding must already be initialised when this is constructed, because init
 * reaches into binding.editText.
 */
class EditModel(val activity: ModifyActivity) : ObservableModel(), TextWatcher {
    var contentCount = ObservableField<String>("")

    var maxCount = ObservableField<Int>(70)
    var maxLength = 70;
    var tou =ObservableField<String>("")
    init {
        activity.binding.editText.addTextChangedListener(this)
    }
    /**
     * Updates both the bound limit and the limit used in the counter text. The counter text itself
     * refreshes only on the next text change.
     */
    fun addData(maxLength:Int,touxiang:String){
        maxCount.set(maxLength)
        tou.set(touxiang)
        this.maxLength=maxLength


    }
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // A 12-character text with limit 70 yields "12/70". The limit shown here is not enforced
        // by this class.
        contentCount.set("${sequence!!.length}/${maxLength}")
    }
}
