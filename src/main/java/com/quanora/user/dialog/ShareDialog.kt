/*
 * Bottom-sheet share dialog built on CommonDialog, using its own inflated view at full width. The
 * constructor passes any share content to the BaseDialogModel, which then supplies two item lists:
 * share targets for the first horizontal row and other actions for the second. A tap in either row
 * sends that item's content to the model's clickItem and closes the dialog; only taps in the first
 * row also call share with the article id.
 */
package com.quanora.user.dialog

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.dialog.model.BaseDialogModel
import com.quanora.user.dialog.model.ItemModel
import com.quanora.user.login2.model.ShareContent

class ShareDialog(context: Context, tips: String, articleId:String,shareContent:ShareContent?, model:BaseDialogModel, listener: DialogCallback)
    : CommonDialog(context) {

    private val adapter: UniversalAdapter by lazy { UniversalAdapter(R.layout.item_dialog_share, BR.icon) }
    private val otherAdapter: UniversalAdapter by lazy { UniversalAdapter(R.layout.item_dialog_other, BR.icon) }
    private val autoDismiss: Boolean = true
    private var tips = ""
    private var listener: DialogCallback? = null
    private val dialogView: View by lazy {
        LayoutInflater.from(this@ShareDialog.context).inflate(R.layout.dialog_user_share, null)
    }
    private var model:BaseDialogModel?=null
    private var articleId: String? = null

    init {
        this.tips = tips
        this.listener = listener
        this.model = model
        // This runs in the constructor, so the model has its share params before onCreate reads
        // its lists. A null shareContent leaves the model as it was passed in.
        shareContent?.let { model.setShareParams(shareContent) }
        this.articleId = articleId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogView(dialogView)
        setWidthRatio(1f)
        hideTitle()
        hideCancel()
        hideMessage()
        // With cancel hidden, the sure button takes the cancel label and becomes the dialog's only
        // close button.
        setSureText("取消")
        getSureButton().setTextSize(TypedValue.COMPLEX_UNIT_PT,34f)
        setBackgroundColorRes(R.color.white_user_f5f5f5)
        setWindowAnimation(R.style.buttomDialogAnim)

        //初始化分享行
        model?.let {
            // Each row is wired up and made visible only when its list is non-empty; an empty list
            // leaves that RecyclerView as the layout defines it.
            if (it.getShareData().size > 0) {
                findViewById<RecyclerView>(R.id.share_recyclet)!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.share_recyclet)!!.adapter = adapter
                adapter.setData(it.getShareData())
                findViewById<RecyclerView>(R.id.share_recyclet)!!.visibility=View.VISIBLE
            }
            if (it.getOtherData().size > 0) {
                findViewById<RecyclerView>(R.id.share_recyclet1)!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.share_recyclet1)!!.adapter = otherAdapter
                otherAdapter.setData(it.getOtherData())
                findViewById<RecyclerView>(R.id.share_recyclet1)!!.visibility=View.VISIBLE
            }
        }

        // articleId is set from a non-null constructor argument, so share runs on every tap in
        // this row, after clickItem and before dismiss.
        adapter.setItemClickCallback { position, view, data ->
                    val model = adapter.getItemModel<Any>(position).data as ItemModel
                    this@ShareDialog.model?.clickItem(model.content.get())
                    articleId?.let { this@ShareDialog.model?.share(it) }
                    dismiss()
                }
        // Unlike the first row, taps here never call share.
        otherAdapter.setItemClickCallback { position, view, data ->
            val model = otherAdapter.getItemModel<Any>(position).data as ItemModel
            this@ShareDialog.model?.clickItem(model.content.get())
            dismiss()
        }
    }

    override fun onSure() {
        listener?.onSure()
        dismiss()
    }
}
