/*
 * Builds a prompt dialog on CommonDialog that stores a tip text, an optional confirm label and a
 * callback. It applies them in onCreate, then styles the title with a fixed string and 70 dp of
 * vertical padding. Both buttons call the callback first and then close the dialog.
 */
package com.quanora.user.login.commond.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.viewDpToPx
import com.quanora.user.R

/**
 * 提示弹框
 */
class TipsDialog : CommonDialog {

    private var tips = ""
    private var sureButton = "" // 确认键
    private var listener: DialogCallback? = null


    constructor(context: Context, tips: String, listener: DialogCallback) : super(context) {
        this.tips = tips
        this.listener = listener
    }

    constructor(context: Context, tips: String, sureButton: String, listener: DialogCallback) : super(context) {
        this.tips = tips
        this.sureButton = sureButton
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setTitleText(tips)
        // With the first constructor sureButton stays empty, so CommonDialog's own confirm label
        // is kept.
        if (!TextUtils.isEmpty(sureButton)) setSureText(sureButton)
        setSureButtonColor(R.color.blue_login_0079ff)
        setCancelButtonColor(R.color.black_login_2b2b2b)
    }

    override fun styleTitle(titleView: TextView): Boolean {
        titleView.text = context.getString(R.string.string_user_insert_link)
        titleView.setPadding(0, titleView.viewDpToPx(70), 0, titleView.viewDpToPx(70))

        return super.styleTitle(titleView)
    }

    override fun onSure() {
        listener?.onSure()
        dismiss()
    }

    /**
     * Closes through super.dismiss() directly, after the callback has run.
     */
    override fun onCancel() {
        listener?.onCancel()
        super.dismiss()
    }
}
