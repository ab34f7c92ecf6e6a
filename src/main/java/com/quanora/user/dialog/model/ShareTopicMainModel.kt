/*
 * Builds no items of its own, since both lists are empty. A tap on the report label opens
 * ReportActivity, and any other label goes to the base class for platform sharing.
 */
package com.quanora.user.dialog.model

import android.content.Context
import com.quanora.user.R
import com.quanora.user.login.report.ReportActivity

class ShareTopicMainModel(context: Context,  listen: ((String) -> Unit)? = null) : BaseDialogModel(context,listen) {

    override fun getShareData(): List<ItemModel> {
        return ArrayList<ItemModel>()
    }

    override fun getOtherData(): List<ItemModel> {
        return ArrayList<ItemModel>()
    }

    override fun clickItem(content: String) {
        if (content == context.getString(R.string.string_share_report)){
            ReportActivity.navigate()
        }else{
            super.clickItem(content)
        }
    }
}
