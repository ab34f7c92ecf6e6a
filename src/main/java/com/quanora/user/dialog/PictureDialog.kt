/*
 * Shows a full-width sheet built from a custom layout, with two picture choices and a restyled
 * cancel button. Each choice passes a Boolean to the lambda and then dismisses the dialog.
 */
package com.quanora.user.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.R

class PictureDialog(context: Context, listener: (Boolean) -> Unit) : CommonDialog(context) {

    /**
     * Inflated with no parent on first use, which happens in onCreate, so the layout params passed
     * below apply.
     */
    private val dialogView: View by lazy {
        LayoutInflater.from(this@PictureDialog.context).inflate(R.layout.dialog_user_picture, null)
    }

    private var listener: ((Boolean) -> Unit)? = listener

    private var callback: DialogCallback? = null

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setDialogView(dialogView, ViewGroup.LayoutParams(-1, -2))
        setWidthRatio(1.0f)
        initTitle()
        initContent()
        initButtons()

        setCancelText(context.getString(R.string.string_user_cancel))
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 30f)
        // TextView.setHeight takes pixels, so this is 125 px whatever the screen density.
        cancelView.setHeight(125)
        setCancelBackgroundColor(R.color.white_user_f5f5f5)

        // The !! throws if the layout has no view with this id. This row passes true and the
        // keep_picture row passes false.
        findViewById<TextView>(R.id.see_picture)!!.setOnClickListener {
            this@PictureDialog.listener?.invoke(true)
            dismiss()
        }
        findViewById<TextView>(R.id.keep_picture)!!.setOnClickListener {
            this@PictureDialog.listener?.invoke(false)
            dismiss()
        }
    }

    override fun onSure() {
        callback?.onSure()
        dismiss()
    }
}
