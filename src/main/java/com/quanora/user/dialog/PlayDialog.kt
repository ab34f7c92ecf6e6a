/*
 * Asks the user to confirm playback with a message from the caller. The confirm button gets a
 * fixed literal label and the cancel button a string resource, and the DialogCallback is called
 * only from onSure, when confirm is pressed.
 */
package com.quanora.user.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.R

class PlayDialog(context: Context, tips: String, listener: DialogCallback) : CommonDialog(context) {

    private var tips = ""
    private var listener: DialogCallback? = null

    init {
        this.tips = tips
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same 0.8f width ratio as ConfirmDialog and QuitDialog.
        setWidthRatio(0.8f)
        setMessage(tips)
        setTitleColor(R.color.black_user_2b2b2b)
    }

    override fun initButtons(submit: TextView, cancel: TextView) {
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)

        // This label is a hard-coded literal rather than a string resource, so it does not follow
        // the app's locale.
        submit.text = "播放"
        cancel.text = context.getString(R.string.string_user_cancel)
        submit.setTextColor(context.resources.getColor(R.color.blue_user_027aff))
    }

    override fun onSure() {
        listener?.onSure()
        dismiss()
    }
}
