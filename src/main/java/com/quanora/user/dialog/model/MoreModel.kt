/*
 * A tap on shield or blacklist does nothing, report opens ReportActivity, and any other label
 * falls through to base platform sharing. Both item lists are empty, because getShareData comes
 * from the base class.
 */
package com.quanora.user.dialog.model

import android.content.Context
import com.quanora.user.R
import com.quanora.user.login.report.ReportActivity

class MoreModel(context: Context, listen: ((String) -> Unit)? = null) : BaseDialogModel(context, listen) {

    override fun getOtherData(): List<ItemModel> {
        return ArrayList<ItemModel>()
    }

    override fun clickItem(content: String) {
        if (content == context.getString(R.string.string_message_shield) || content == context.getString(R.string.string_message_blacklist)) {
            // these items trigger no action
        } else if (content == context.getString(R.string.string_share_report)) {
            ReportActivity.navigate()
        } else {
            super.clickItem(content)
        }
    }
}
