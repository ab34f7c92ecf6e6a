/*
 * Confirmation dialog built on CommonDialog that shows the tips at 80% width with a blue 确认
 * button. Unlike MessageDialog, it keeps the cancel button visible.
 */
package com.quanora.user.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView

import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.R

class SureDialog(context: Context, tips:String, private val listener: DialogCallback?) : CommonDialog(context) {

    private var tips = tips
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWidthRatio(0.8f)
        setMessage(tips)
        setMessageColor(R.color.black_user_2b2b2b)
    }

    override fun initButtons(submit: TextView, cancel: TextView) {
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        submit.setText("确认")
        submit.setTextColor(context.resources.getColor(R.color.blue_user_027aff))
    }

    /**
     * The listener may be null; the dialog is dismissed after it either way.
     */
    override fun onSure() {
        listener?.onSure()
        dismiss()
    }
}
