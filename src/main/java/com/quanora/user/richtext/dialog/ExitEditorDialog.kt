/*
 * A confirmation dialog built on CommonDialog. onCreate sets up the window, dims the background to
 * 0.8 and installs an inflated layout as its content. initButtons styles the confirm and cancel
 * buttons, and onSure forwards the confirmation to the supplied DialogCallback and then dismisses.
 */
package com.quanora.user.richtext.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.R

class ExitEditorDialog(context: Context, private val tips: String, listener: DialogCallback) : CommonDialog(context) {

    /** 提示语句  */
    private var hint = ""
    /** 提交事件监听  */
    private var sureListener: DialogCallback? = null
    /**
     * Inflated without a parent on first access, which happens in onCreate.
     */
    private val dialogView: View by lazy {
        LayoutInflater.from(this.context).inflate(R.layout.dialog_user_exiteditor, null)
    }

    init {
        sureListener = listener
    }

    /**
     * Passes an empty tips string for callers that only need the callback.
     */
    constructor(context: Context, listener: DialogCallback) : this(context, "", listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        setDimAmount(0.8f)
        setDialogView(dialogView)
    }


    override fun initButtons(submit: TextView, cancel: TextView) {
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        submit.text = context.getString(R.string.string_user_submit)
        cancel.text = context.getString(R.string.string_user_cancel)
        submit.setTextColor(context.resources.getColor(R.color.blue_user_027aff))
    }


    /**
     * The callback runs before dismiss, so it fires while the dialog is still showing.
     */
    override fun onSure() {
        sureListener?.onSure()
        dismiss()
    }


}
