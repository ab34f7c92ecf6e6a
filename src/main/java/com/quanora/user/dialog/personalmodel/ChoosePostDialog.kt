/*
 * Shows a dialog where the user picks any number of posts from a sideways-scrolling grid, and
 * reports the chosen ids when the user confirms. The items come from ChoosePostModel, and those
 * whose postId appears in type start checked. ItemPostAdapter renders them. A click flips that
 * item's checked flag in place and redraws the list. onSure reads the flags back through the
 * adapter, passes the ids to chooseGender, then calls listener.onSure and dismisses the dialog.
 */
package com.quanora.user.dialog.personalmodel

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import com.quanora.common.dialog.CommonDialog
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.dpToPx
import com.quanora.user.R
import com.quanora.user.dialog.personalmodel.choosepost.ChoosePostModel
import com.quanora.user.dialog.personalmodel.choosepost.ItemPostAdapter
import com.quanora.user.dialog.personalmodel.choosepost.PostItem
import kotlinx.android.synthetic.main.dialog_user_choosepost.*

class ChoosePostDialog(context: Context,
                       private val type: List<Int>,
                       private val listener: DialogCallback,
                       private val chooseGender: PostSelectionListener) : CommonDialog(context) {
    private val model by lazy {
        ChoosePostModel(this.context)
    }
    private val dialogView by lazy {
        LayoutInflater.from(this.context).inflate(R.layout.dialog_user_choosepost, null)
    }
    private var adapter: ItemPostAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDialogView(dialogView)
        setDimAmount(1f)
        initContent()
        initButtons()
        setSureText("完成")
        setCancelText("取消")
        getSureButton().textSize = context.dpToPx(20f)
        cancelView.textSize = context.dpToPx(20f)
        setTitleBackground(R.color.white_user_f5f5f5)
        setContentBackground(R.color.white_user_f5f5f5)

        // In HORIZONTAL orientation the span count of 3 means three rows, so the twelve items form
        // four columns.
        recyclerviewpost.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false)
        val items = model.createPostItems()
        // mark the posts that were already chosen
        for (selectedPostType in type) {
            // An id in type that matches no item is ignored, and a repeated id just sets the same
            // flag again; for example, type [2, 9] checks the items with postId 2 and 9.
            for (it in items) {
                if (it.postId == selectedPostType) it.setChecked(true)
            }
        }
        adapter = ItemPostAdapter(items, context)
        recyclerviewpost.adapter = adapter

        adapter?.setOnItemClick(object : ItemPostAdapter.OnItemClickListener {
            override fun onItemClick(item: PostItem) {
                // The click changes the shared PostItem itself, so onSure later reads the new
                // state, and notifyDataSetChanged rebinds every row so the buttons show it.
                item.setChecked(!item.isChecked())
                adapter?.notifyDataSetChanged()
            }
        })


    }

    override fun onSure() {
        val selected = mutableListOf<Int>()
        // Ids come out in list order, not the order of type or of clicks: checking 2 and then 1
        // yields [1, 2]. If nothing is checked, an empty list is passed.
        adapter?.getItems()?.forEach { if (it.isChecked()) selected.add(it.postId) }
        chooseGender.onSelected(selected)
        listener.onSure()
        dismiss()
    }

    interface PostSelectionListener {
        fun onSelected(selectedIds: List<Int>)
    }
}
