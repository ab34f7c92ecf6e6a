/*
 * Shows the five platform share items only when ExtraInfo.thirdShareOn equals 1, and a manager
 * item only when elastic is true. A tap on the manager label goes to the listen callback, and
 * nothing happens if listen is null. Collection, no-interest and report labels are ignored, and
 * any other label goes to the base class for platform sharing.
 */
package com.quanora.user.dialog.model

import android.content.Context
import com.quanora.user.R
import com.quanora.user.info.ExtraInfo

class ShareCommandModel(context: Context, val elastic: Boolean, listen: ((String) -> Unit)? = null) : BaseDialogModel(context, listen) {

    override fun getShareData(): List<ItemModel> {
        return if (ExtraInfo.thirdShareOn == 1) {
            listOf(getWinXin(),getWinXinZone(),getWeibo(),getQQ(),getQQZone())
        } else {
            ArrayList<ItemModel>()
        }
    }

    override fun getOtherData(): List<ItemModel> {
        return if (elastic) listOf(getManager()) else ArrayList<ItemModel>()
    }

    override fun clickItem(content: String) {
        if (content == context.getString(R.string.string_share_collection)
                || content == context.getString(R.string.string_share_no_interest)
                || content == context.getString(R.string.string_share_report)) {
            // these items trigger no action
        } else if (content == context.getString(R.string.string_share_manager)) {
            listen?.invoke(content)
        } else {
            super.clickItem(content)
        }
    }

}
