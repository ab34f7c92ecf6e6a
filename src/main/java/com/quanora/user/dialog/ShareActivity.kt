/*
 * Activity that shows the share layout. Each tap on its button builds and shows a new
 * MessageDialog with a poor-network notice.
 */
package com.quanora.user.dialog

import android.os.Bundle
import android.widget.Button

import com.quanora.common.activity.BaseActivity
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.R

class ShareActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_activity_share)
        // The non-null assertion throws if the layout has no view with this id.
        findViewById<Button>(R.id.button111)!!.setOnClickListener {
            val dialog = MessageDialog(this, "当前网络不佳,请稍后再尝试发布", object : DialogCallback {
                override fun onSure() {
                    TODO("not implemented")
                }

                override fun onCancel() {
                    TODO("not implemented")
                }
            })
            dialog.show()
        }
    }
}
