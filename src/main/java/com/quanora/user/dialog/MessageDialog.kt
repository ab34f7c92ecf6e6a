/*
 * Single-button message dialog built on CommonDialog. It shows the given tips at 80% of the screen
 * width, hides the cancel button and labels the confirm button 好的.
 */
package com.quanora.user.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView

import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.R

class MessageDialog(context: Context, tips:String, private val listener: DialogCallback?) : CommonDialog(context) {

    private var tips = tips
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWidthRatio(0.8f)
        setMessage(tips)
        setMessageColor(R.color.black_user_2b2b2b)
        hideCancel()
    }

    override fun initButtons(submit: TextView, cancel: TextView) {
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        submit.setText("好的")
        submit.setTextColor(context.resources.getColor(R.color.blue_user_027aff))
    }

    /**
     * The listener may be null, and the dialog is dismissed after the callback either way.
     */
    override fun onSure() {
        listener?.onSure()
        dismiss()
    }
}
