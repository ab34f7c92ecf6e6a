/*
 * Shows a two-choice occupation picker in the CommonDialog frame, set up like the gender picker
 * but with its own layout. onCreate marks the congye image selected when selected is 1 and the
 * gameiv image otherwise. Each image tap then swaps the selection, passes 1 or 2 to the
 * chooseGender lambda and dismisses the dialog. The confirm action is handed to listener before
 * the dialog is dismissed.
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

class OccupationDialog(context: Context, private var tips: String, private var listener: DialogCallback, private var chooseGender: (Int) -> Unit, private var selected: Int) : CommonDialog(context) {

    private val dialogView: View by lazy {
        // Inflated with the dialog's own (themed) context, not the constructor argument
        LayoutInflater.from(this.context).inflate(R.layout.dialog_user_chooseoccupation, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is installed before the lookups below so that congye and gameiv can be found.
        setDialogView(dialogView)
        setDimAmount(1.0f)
        initTitle()
        initContent()
        initButtons()
        setCancelText("取消")
        cancelView.textSize = context.dpToPx(20f)
        setBackgroundColorRes(R.color.white_user_f5f5f5)
        // Any value but 1, such as 0, highlights gameiv, so an unset choice still shows one option
        // as selected.
        if (selected == 1) {
            findViewById<ImageView>(R.id.gameiv)!!.isSelected = false
            findViewById<ImageView>(R.id.congye)!!.isSelected = true
        }else {
            findViewById<ImageView>(R.id.congye)!!.isSelected = false
            findViewById<ImageView>(R.id.gameiv)!!.isSelected = true
        }
        findViewById<ImageView>(R.id.congye)!!.setOnClickListener {
            findViewById<ImageView>(R.id.gameiv)!!.isSelected = false
            findViewById<ImageView>(R.id.congye)!!.isSelected = true
            // chooseGender is a non-nullable lambda here, unlike in the gender picker, so it is
            // invoked directly: 1 for congye here, 2 for gameiv below.
            chooseGender.invoke(1)
            dismiss()
        }
        findViewById<ImageView>(R.id.gameiv)!!.setOnClickListener {
            findViewById<ImageView>(R.id.congye)!!.isSelected = false
            findViewById<ImageView>(R.id.gameiv)!!.isSelected = true
            chooseGender.invoke(2)
            dismiss()
        }
    }

    override fun onSure() {
        listener.onSure()
        dismiss()
    }
}
