/*
 * Provides an abstract dialog base whose onCreate runs a fixed setup before showing subclass
 * content. After the superclass onCreate, it calls com.a.a.a_2.a with the context and the
 * application's design width. It then sets the default window animation, sets wrap-content height
 * and a width of 80% of the display, and finally installs the view returned by createContentView.
 * Subclasses can change gravity, animation or width through the protected helpers, which edit the
 * window attributes and write them back.
 */
package com.quanora.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.quanora.common.R
import com.quanora.common.application.BaseApplication

abstract class BaseDialog : Dialog {
    private var widthRatio = 0.8f
    constructor(context: Context) : this(context, R.style.BaseDialog)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)


    private fun setupWindow() {
        //设置默认动画
        setDefaultAnimation()

        setWidthRatio(widthRatio)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.a.a.a_2.a(context, BaseApplication.getDesignWidth2())
        setupWindow()
        setContentView(createContentView())
    }

    protected fun setWidthRatio(ratio: Float) {
        val window = window!!
        val attrs = window.attributes
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
        //ratio:0~1
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // For a display 1080 px wide and the default ratio 0.8, the width becomes (1080 *
        // 0.8).toInt() = 864 px.
        attrs.width = (display.width * ratio).toInt()
        window.attributes = attrs
    }

    protected fun setBottomGravity() {
        val window = window!!
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
    }

    protected fun setWindowAnimation(resId: Int) {
        window!!.setWindowAnimations(resId)
    }

    private fun setDefaultAnimation() {
        window!!.setWindowAnimations(R.style.BaseDialogAnim)
    }

    protected abstract fun createContentView(): View
}
