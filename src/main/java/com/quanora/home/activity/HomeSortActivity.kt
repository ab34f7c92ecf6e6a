/*
 * Shows a floating list of sort options next to a tapped view and reports the chosen option's
 * position. show measures the tapped view, launches this activity through ARouter with the
 * position and options as extras, and stores the result lambda in a static field. The activity
 * builds one TextView per option, highlights the default one and keeps the highlighted view as a
 * tag on the layout. A tap recolors the views, calls the stored callback with the option's index
 * and finishes; finish clears the callback.
 */
package com.quanora.home.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.extend.dpToPx
import com.quanora.common.extend.viewDpToPx
import com.quanora.home.R
import com.quanora.home.databinding.HomeSortDialogBinding
import kotlinx.android.synthetic.main.dialog_home_sort.*

@Route(path = "/home/sort")
class HomeSortActivity : com.quanora.common.activity.BaseActivity() {

    private lateinit var binding: HomeSortDialogBinding
    // These are window coordinates from show: x is the tapped view's right edge plus 8dp, and y is
    // its top minus 12dp.
    private val locationX: Int by lazy { intent.getIntExtra("x", 0) }
    private val locationY: Int by lazy { intent.getIntExtra("y", 0) }
    private val defaultIndex: Int by lazy { intent.getIntExtra("default", 0) }
    private val padding: Float by lazy { intent.getFloatExtra("padding", 30f) }
    // When this extra is absent, populateOptions builds nothing and the layout stays as inflated.
    private val officialArray: java.util.ArrayList<String>? by lazy { intent.getStringArrayListExtra("official_array") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_home_sort)
        populateOptions()
    }

    private fun populateOptions() {
        officialArray?.run {
            binding.linearLayout.removeAllViews()
            forEachIndexed { index, it ->

                val text = createOptionView(it)
                // A single option gets the full padding on all sides. Otherwise the first option
                // has half bottom padding, the last has half top padding, and the middle ones have
                // half on both. With padding 30, the first is 30/30/30/15 dp and a middle one is
                // 30/15/30/15, so neighbours sit 15+15 dp apart.
                if (size == 1) {
                    text.setPadding(dpToPx(padding).toInt(), dpToPx(padding).toInt(), dpToPx(padding).toInt(), dpToPx(padding).toInt())
                } else {
                    if (index == 0) {
                        text.setPadding(dpToPx(padding).toInt(), dpToPx(padding).toInt(), dpToPx(padding).toInt(), dpToPx(padding / 2).toInt())
                    } else if (index == lastIndex) {
                        text.setPadding(dpToPx(padding).toInt(), dpToPx(padding / 2).toInt(), dpToPx(padding).toInt(), dpToPx(padding).toInt())
                    } else {
                        text.setPadding(dpToPx(padding).toInt(), dpToPx(padding / 2).toInt(), dpToPx(padding).toInt(), dpToPx(padding / 2).toInt())
                    }
                }
                // The tag under R.id.sort_item holds the highlighted view. If defaultIndex is out
                // of range, nothing is highlighted and the first tap finds no previous view.
                if (index == defaultIndex) {
                    text.setTextColor(resources.getColor(R.color.blue_home_027aff))
                    binding.linearLayout.setTag(R.id.sort_item, text)
                } else {
                    text.setTextColor(resources.getColor(R.color.gray_home_636363))
                }
                text.setOnClickListener {
                    val before = this@HomeSortActivity.binding.linearLayout.getTag(R.id.sort_item) as? TextView
                    if (before != null) {
                        before.setTextColor(resources.getColor(R.color.gray_home_636363))
                    }
                    it as TextView
                    it.setTextColor(resources.getColor(R.color.blue_home_027aff))
                    binding.linearLayout.setTag(R.id.sort_item, it)
                    // The callback receives the option's position before finish clears the static
                    // field.
                    sortCallback?.invoke(index)
                    finish()
                }
                binding.linearLayout.addView(text)
            }

        }
    }

    private fun createOptionView(it: String): TextView {
        val textView = TextView(this)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // dpToPx returns pixels, so the size unit is COMPLEX_UNIT_PX rather than sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(26f))
        textView.gravity = Gravity.CENTER
        textView.text = it
        return textView
    }

    companion object {
        /**
         * There is one callback for all instances, so a second call to show replaces the lambda of
         * the first.
         */
        private var sortCallback: ((Int) -> Unit)? = null

        fun show(clickView: View, defaultIndex: Int, officialArray: java.util.ArrayList<String>,
                 result: (Int) -> Unit, padding: Float = 30f) {
            val pos = IntArray(2)
            // Posting waits until clickView is laid out, so its window location and width are
            // valid; the callback is stored in the same runnable, right after navigation is
            // requested.
            clickView.post {
                clickView.getLocationInWindow(pos)
                ARouter.getInstance().build("/home/sort")
                        .withInt("x", pos[0] + clickView.width + clickView.viewDpToPx(8))
                        .withInt("y", pos[1] - clickView.viewDpToPx(12))
                        .withInt("default", defaultIndex)
                        .withFloat("padding", padding)
                        .withStringArrayList("official_array", officialArray)
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation()
                sortCallback = result
            }
        }
    }

    override fun onAttachedToWindow() {
        // Place the card left of the click point once its width is known
        card.post {
            // With locationX 500 and a card width of 300, x becomes 200, so the card's right edge
            // sits at the computed point.
            card.x = locationX.toFloat() - card.width
            card.y = locationY.toFloat()
        }
    }

    override fun onClick(v: View) {
        // Closing here does not invoke the callback, and finish then drops it.
        finish()
    }

    override fun finish() {
        super.finish()
        // Nulling the static field releases the caller's lambda, so nothing later can call it.
        sortCallback = null
        // Passing zero for both animations removes the exit transition when the list closes.
        overridePendingTransition(0, 0)
    }
}
