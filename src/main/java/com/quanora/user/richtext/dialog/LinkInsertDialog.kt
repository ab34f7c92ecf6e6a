/*
 * Collects a link URL and an optional title, and passes them to the callback only once they pass
 * validation. onCreate installs a full-width layout with rounded corners and prefills the link
 * field. It also hides the title field when allowTitle is false. onSure reads both fields and
 * rejects an empty link with a toast. When titles are allowed, it fills an empty title with a
 * default string. It then checks the link against RichTextRegex.urlRegex. Only on a match does it
 * invoke the callback and dismiss; otherwise the dialog stays open for correction.
 */
package com.quanora.user.richtext.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.quanora.common.dialog.CommonDialog
import com.quanora.common.extend.dpToPx
import com.quanora.user.R
import com.quanora.user.richtext.format.RichTextRegex

class LinkInsertDialog(context: Context,
                       private val callback: (title: String ,url: String) -> Unit,
                       private val allowTitle: Boolean = true,
                       private val defaultLink: String? = null): CommonDialog(context){
    private val dialogView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_user_rich_longlink, null)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogView(dialogView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setCornerRadius(context.dpToPx(10f))
        val linkET = dialogView.findViewById(R.id.link_et) as EditText
        if(null != defaultLink && defaultLink.isNotEmpty()){
            linkET.setText(defaultLink)
        } else{
            linkET.setText("http://")
        }
        // Puts the cursor after the prefilled text so typing appends to it.
        linkET.setSelection(linkET.text.length)
        val titleET = dialogView.findViewById(R.id.title_et) as EditText
        titleET.setVisibility(if(allowTitle)  View.VISIBLE else View.GONE)
    }

    override fun styleTitle(titleView: TextView): Boolean {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        titleView.setText(context.getString(R.string.string_user_insert_link))
        titleView.setTextColor(context.resources.getColor(R.color.black_user_2b2b2b))
        return super.styleTitle(titleView)
    }

    override fun initButtons(submit: TextView, cancel: TextView) {
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PT, 34f)
        submit.text = context.getString(R.string.string_user_submit)
        cancel.text = context.getString(R.string.string_user_cancel)
        submit.setTextColor(context.resources.getColor(R.color.blue_user_027aff))
    }

    override fun onSure() {
        val link = (dialogView.findViewById(R.id.link_et) as EditText).text.toString()
        // When allowTitle is false the title is not defaulted and is passed on exactly as read,
        // possibly empty.
        var title = (dialogView.findViewById(R.id.title_et) as EditText).text.toString()
        if(link.isEmpty()){
            Toast.makeText(context, R.string.string_user_input_link, Toast.LENGTH_SHORT).show()
        } else {
            if(allowTitle && title.isEmpty()){
                title = context.getString(R.string.string_user_rich_web_link)
            }
            if(!RichTextRegex.urlRegex.toRegex().matches(link)){
                Toast.makeText(context, R.string.string_user_link_error, Toast.LENGTH_SHORT).show()
            } else {
                callback.invoke(title, link)
                dismiss()
            }
        }
    }


    /**
     * Closes without invoking the callback.
     */
    override fun onCancel() {
        super.dismiss()
    }

}
