/*
 * Shows a confirm prompt whose message and both button labels come from the caller, and passes
 * each choice to a DialogCallback. The constructor stores the arguments, onCreate and initButtons
 * apply them, and onSure or onCancel tell the listener before the dialog closes.
 */
package com.quanora.user.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.R

class ConfirmDialog(context: Context, tips: String, submit: String, cancel: String, listener: DialogCallback) : CommonDialog(context) {

    private var tips = ""
    private var submitText = ""
    private var cancelText = ""
    private var listener: DialogCallback? = null

    init {
        this.tips = tips
        this.submitText = submit
        this.cancelText = cancel
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWidthRatio(0.8f)
        setMessage(tips)
        setTitleColor(R.color.black_user_2b2b2b)
        // Back presses and touches outside the dialog no longer close it.
        setCancelable(false)
    }

    override fun initButtons(submit: TextView, cancel: TextView) {
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)

        submit.text = submitText
        cancel.text = cancelText
        submit.setTextColor(context.resources.getColor(R.color.blue_user_027aff))
    }

    /**
     * The listener runs before dismiss(), so its work happens while the dialog is still showing.
     */
    override fun onSure() {
        listener?.onSure()
        dismiss()
    }

    override fun onCancel() {
        listener?.onCancel()
        // The listener hears the cancel first, and then the base class's own cancel handling runs.
        super.onCancel()
    }
}
