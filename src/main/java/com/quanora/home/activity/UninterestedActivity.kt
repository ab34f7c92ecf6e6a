/*
 * Screen reached through ARouter that reports the user's choice back to whoever opened it. open()
 * navigates here, then stores the callback under "uninterested". Tapping a text view sends that
 * view's text to the callback. Closing or finishing sends null instead.
 */
package com.quanora.home.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.tintDrawable
import com.quanora.home.R
import com.britevex.kandroid.postDelayed

@Route(path = "/home/uninterested")
class UninterestedActivity : BaseActivity() {

    // Callback stored by open() under the "uninterested" key
    private val event: ((String?) -> Unit)? by lazy {
        // Lazy, so the lookup runs at the first click or finish, after open() has stored the
        // value; a null value casts to null, and the callback is then never invoked.
        loadValue("uninterested") as ((String?) -> Unit)?
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.dialog_home_uninterested)
    }

    override fun onClick(v: View) {
        // Throws ClassCastException if any non-TextView view routes its click here.
        v as TextView
        v.isSelected = true
        event?.invoke(v.text.toString())
        // super.finish() skips the null callback sent by finish()
        super.finish()
    }

    fun onClose(v: View) {
        if (v is ImageView) {
            // The close icon shows tinted and is restored after 100 ms, unless the activity is
            // already finishing.
            val icon = resources.getDrawable(R.drawable.icon_closess)
            v.setImageDrawable(icon.tintDrawable(resources.getColor(R.color.blue_user_027aff), "uninterested_close"))
            postDelayed(100L) {
                if (!isFinishing) {
                    v.setImageDrawable(icon)
                }
            }
        }
        finish()
    }

    override fun finish() {
        event?.invoke(null)
        super.finish()
        // Passing zero for both animations turns off the exit transition.
        overridePendingTransition(0, 0)
    }

    companion object {
        fun open(activity: BaseActivity, event: (String?) -> Unit) {
            ARouter.getInstance().build("/home/uninterested")
                    .withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
            // The store runs after navigation() returns and before the activity reads the value on
            // first use.
            activity.saveValue("uninterested", event, true)
        }
    }
}
