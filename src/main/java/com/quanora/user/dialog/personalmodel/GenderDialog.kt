/*
 * Shows a two-option gender picker inside the shared CommonDialog frame. onCreate installs the
 * lazily inflated layout and styles it. It marks the boy image selected when gender is 1 and the
 * girl image for any other value. It then wires each image so a tap moves the selection, reports 1
 * or 2 through the optional chooseGender lambda and closes the dialog. The confirm action goes to
 * listener instead.
 */
package com.quanora.user.dialog.personalmodel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.dpToPx
import com.quanora.user.R

class GenderDialog(context: Context, private var tips: String, private var listener: DialogCallback, private var chooseGender: ((Int) -> Unit)?, private var gender: Int) : CommonDialog(context) {

    private val dialogView: View by lazy {
        // Inflated with the dialog's own (themed) context, not the constructor argument
        LayoutInflater.from(this.context).inflate(R.layout.dialog_user_choosegender, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is installed first so that the image views exist for the findViewById lookups
        // below.
        setDialogView(dialogView)
        setDimAmount(1.0f)
        initTitle()
        initContent()
        initButtons()
        setCancelText("取消")
        cancelView.textSize = context.dpToPx(20f)
        setBackgroundColorRes(R.color.white_user_f5f5f5)
        // Any value other than 1, such as 0 for an unset gender, preselects girl.
        if (gender == 1) {
            findViewById<ImageView>(R.id.girl)!!.isSelected = false
            findViewById<ImageView>(R.id.boy)!!.isSelected = true
        }else {
            findViewById<ImageView>(R.id.boy)!!.isSelected = false
            findViewById<ImageView>(R.id.girl)!!.isSelected = true
        }
        findViewById<ImageView>(R.id.boy)!!.setOnClickListener {
            findViewById<ImageView>(R.id.girl)!!.isSelected = false
            findViewById<ImageView>(R.id.boy)!!.isSelected = true
            // If chooseGender is null, the tap still updates the selection and closes the dialog.
            chooseGender?.invoke(1)
            dismiss()
        }
        findViewById<ImageView>(R.id.girl)!!.setOnClickListener {
            findViewById<ImageView>(R.id.boy)!!.isSelected = false
            findViewById<ImageView>(R.id.girl)!!.isSelected = true
            chooseGender?.invoke(2)
            dismiss()
        }
    }

    override fun onSure() {
        listener.onSure()
        dismiss()
    }
}
