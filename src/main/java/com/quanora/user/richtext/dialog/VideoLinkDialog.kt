/*
 * Offers a choice between a local video and a video link. onCreate installs the layout at full
 * width with full dimming and runs CommonDialog's title, window and button setup. It then styles
 * the cancel button and wires two text views. Each reports its choice through choiceListener and
 * then dismisses the dialog.
 */
package com.quanora.user.richtext.dialog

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

class VideoLinkDialog(context: Context, choiceListener: (isLocal: Boolean) -> Unit) : CommonDialog(context){

    private var sureListener: DialogCallback? = null
    private var choiceListener: ((Boolean) -> Unit)? = null
    private val dialogView: View by lazy {
        LayoutInflater.from(this.context).inflate(R.layout.dialog_user_viedeo_link, null)
    }

    init {
        this.choiceListener = choiceListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogView(dialogView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setDimAmount(1f)
        initTitle()
        initWindow()
        initButtons()
        setCancelText(context.getString(R.string.string_user_cancel))
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 23f)
        setCancelBackgroundColor(R.color.white_user_f5f5f5)

        // These lookups rely on dialogView already being the content, so they must stay after
        // setDialogView.
        findViewById<TextView>(R.id.local_video).setOnClickListener {
            // true means the local-video option; the listener runs before dismiss.
            choiceListener?.invoke(true)
            this.dismiss()
        }

        // false means the link option.
        findViewById<TextView>(R.id.link_video).setOnClickListener {
            choiceListener?.invoke(false)
            this.dismiss()
        }
    }

    override fun onSure() {
        sureListener?.onSure()
        dismiss()
    }

}
