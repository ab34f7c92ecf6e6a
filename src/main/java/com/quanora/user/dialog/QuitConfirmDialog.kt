/*
 * Two-button dialog built on CommonDialog that asks whether to leave the current screen. It shows
 * the tips at 80% of the width, with the quit and cancel labels taken from string resources.
 */
package com.quanora.user.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView

import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.R

/**
 * 确认是否退出当前界面对话框
 */
class QuitConfirmDialog(context: Context, tips:String, private val listener: DialogCallback) : CommonDialog(context) {

    private var tips = tips
    private var subtitle = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWidthRatio(0.8f)
        setMessage(tips)
        setMessageColor(R.color.black_user_2b2b2b)
    }

    /**
     * Both buttons get the same 34pt size, but only the quit button is turned blue; cancel keeps
     * CommonDialog's color.
     */
    override fun initButtons(submit: TextView, cancel: TextView) {
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        submit.text = context.getString(R.string.string_user_quit)
        cancel.text = context.getString(R.string.string_user_cancel)
        submit.setTextColor(context.resources.getColor(R.color.blue_user_027aff))
    }

    /**
     * The listener is non-null here, so confirming always calls it before dismissing. Cancel is
     * not overridden in this class, so CommonDialog handles it.
     */
    override fun onSure() {
        listener.onSure()
        dismiss()
    }
}
