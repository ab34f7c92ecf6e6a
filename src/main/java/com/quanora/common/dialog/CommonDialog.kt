package com.quanora.common.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quanora.common.R

/**
 * The app's standard dialog: a title, a content area holding the message and any view given to
 * setDialogView, and a cancel and a sure button. Subclasses answer the sure button in onSure and
 * may style the title and buttons through styleTitle and initButtons(submit, cancel).
 */
abstract class CommonDialog(context: Context) : BaseDialog(context) {

    private lateinit var rootLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var contentLayout: LinearLayout
    private lateinit var messageView: TextView
    private lateinit var sureView: TextView
    lateinit var cancelView: TextView
        private set
    private var customView: View? = null

    override fun createContentView(): View {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_common, null)
        rootLayout = root as LinearLayout
        titleView = root.findViewById(R.id.common_dialog_title)!!
        contentLayout = root.findViewById(R.id.common_dialog_content)!!
        messageView = root.findViewById(R.id.common_dialog_message)!!
        sureView = root.findViewById(R.id.common_dialog_sure)!!
        cancelView = root.findViewById(R.id.common_dialog_cancel)!!
        sureView.setOnClickListener { onSure() }
        cancelView.setOnClickListener { onCancel() }
        initTitle()
        initContent()
        initButtons()
        return root
    }

    abstract fun onSure()

    /** Closes the dialog; subclasses may tell their listener first. */
    open fun onCancel() {
        dismiss()
    }

    /** Styles the title; the title shows only when this returns true, by default when it has text. */
    open fun styleTitle(titleView: TextView): Boolean {
        return !TextUtils.isEmpty(titleView.text)
    }

    /** Styles the two buttons. */
    open fun initButtons(submit: TextView, cancel: TextView) {
    }

    protected fun initTitle() {
        titleView.visibility = if (styleTitle(titleView)) View.VISIBLE else View.GONE
    }

    /** The message shows only when it has text. */
    protected fun initContent() {
        messageView.visibility = if (TextUtils.isEmpty(messageView.text)) View.GONE else View.VISIBLE
    }

    protected fun initButtons() {
        initButtons(sureView, cancelView)
    }

    /** Centres the dialog at the default width. */
    protected fun initWindow() {
        window?.setGravity(Gravity.CENTER)
        setWidthRatio(0.8f)
    }

    /** Puts [view] into the content area under the message, in place of an earlier one. */
    fun setDialogView(view: View, params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
        customView?.let { contentLayout.removeView(it) }
        contentLayout.addView(view, params)
        customView = view
    }

    fun setTitleText(text: CharSequence) {
        titleView.text = text
        titleView.visibility = View.VISIBLE
    }

    fun setMessage(text: CharSequence) {
        messageView.text = text
        messageView.visibility = View.VISIBLE
    }

    fun setTitleColor(@ColorRes color: Int) {
        titleView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setMessageColor(@ColorRes color: Int) {
        messageView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setSureText(text: CharSequence) {
        sureView.text = text
    }

    fun setCancelText(text: CharSequence) {
        cancelView.text = text
    }

    fun getSureButton(): TextView = sureView

    fun setSureButtonColor(@ColorRes color: Int) {
        sureView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setCancelButtonColor(@ColorRes color: Int) {
        cancelView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setCancelBackgroundColor(@ColorRes color: Int) {
        cancelView.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setBackgroundColorRes(@ColorRes color: Int) {
        rootLayout.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setTitleBackground(@ColorRes color: Int) {
        titleView.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setContentBackground(@ColorRes color: Int) {
        contentLayout.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    /** Rounds the dialog's corners by [radius] px, keeping its background colour. */
    fun setCornerRadius(radius: Float) {
        val background = GradientDrawable()
        background.setColor((rootLayout.background as? ColorDrawable)?.color
                ?: ContextCompat.getColor(context, R.color.white_common_ffffff))
        background.cornerRadius = radius
        rootLayout.background = background
    }

    fun setDimAmount(amount: Float) {
        window?.setDimAmount(amount)
    }

    fun hideTitle() {
        titleView.visibility = View.GONE
    }

    fun hideMessage() {
        messageView.visibility = View.GONE
    }

    fun hideCancel() {
        cancelView.visibility = View.GONE
    }
}
