/*
 * Lets the user choose tags. Chosen tags appear as removable chips in a flexbox, and a list below
 * shows frequent tags while the input is empty or search results while it has text. The caller
 * passes in the earlier tags and a result callback through saveValue, and this activity reads them
 * back lazily with loadValue. model.tags and the flexbox children are kept in step. The right
 * toolbar text is enabled only while at least one chip exists, and tapping it hands model.tags to
 * the callback.
 */
package com.quanora.user.richtext.activity

import android.os.Bundle
import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.flexbox.FlexboxLayout
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.extend.setTextChangedListener
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.databinding.ActivityUserRichAddTagBinding
import com.quanora.user.richtext.model.AddTagModel
import com.quanora.user.richtext.model.TagModel
import kotlinx.android.synthetic.main.activity_user_rich_add_tag.*
import org.jetbrains.anko.find

@Route(path = "/user/add_tag")
class AddTagActivity: BaseActivity() {

    companion object {
        /**
         * Opens the tag picker; [list] holds the tags already chosen and [addTag] receives the result.
         */
        fun start(activity: BaseActivity, list: List<TagModel>?, addTag: (tags: MutableList<TagModel>?) -> Unit) {
            ARouter.getInstance().build("/user/add_tag").withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
            // Both values are saved after navigation() is called. The activity reads them lazily,
            // from its own onCreate or later, so they are already present by then.
            activity.saveValue("old_tag", list, true)
            activity.saveValue("add_tag", addTag, false)
        }
    }
    private lateinit var binding: ActivityUserRichAddTagBinding
    private val model: AddTagModel by lazy { AddTagModel(this) }
    private val adapter: UniversalAdapter by lazy { UniversalAdapter(R.layout.item_search_tag, BR.model) }
    /**
     * The loaded value is cast without a type check. If no list was saved, this is null and no
     * chips are preloaded.
     */
    private val oldTags: MutableList<TagModel>? by lazy { loadValue("old_tag") as MutableList<TagModel>? }
    /**
     * This is first read when the right text is tapped. If it is null, the tapped result is simply
     * dropped.
     */
    private val event: ((MutableList<TagModel>?) -> Unit)? by lazy { loadValue("add_tag") as ((MutableList<TagModel>?) -> Unit)? }
    private val submitBt: TextView by lazy { find<TextView>(R.id.right_text) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_rich_add_tag)
        binding.model = model
        setupRecyclerView()
        initViews()
        setupListeners()
        // The input starts empty, so the list opens with frequent tags, the same as the empty-text
        // branch below.
        loadOftenTags()
    }


    /**
     * Returns the chosen tags to the caller, or null when none were chosen.
     */
    override fun onRightTextClick() {
        // Example: add two chips and then close both, and size is 0, so the callback gets null
        // instead of an empty list.
        if (model.tags.size > 0) {
            event?.invoke(model.tags)
        } else event?.invoke(null)
        finish()
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations turns off the exit transition.
        overridePendingTransition(0, 0)
    }

    private fun setupRecyclerView() {
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

    }

    private fun initViews() {
        setupDefaultToolbar()
        enableRightText(getString(R.string.string_comment_report_button))
        setTitleText("添加标签")
        setNavigationIcon2(R.drawable.icon_login_edit_close)
        // Preloaded tags go through addTagView, so duplicates are dropped and model.tags matches
        // the chips. This path does not check the three-chip limit.
        oldTags?.forEach {
            addTagView(flexbox, it)
        }
        updateConfirmButton()
    }

    private fun setupListeners() {
        adapter.setItemClickCallback { position, _, _ ->
            if (flexbox.childCount >= 3) {
                Toast.makeText(this, getString(R.string.string_user_max_tag), Toast.LENGTH_SHORT).show()
            } else {
                (adapter.getItemData(position) as TagModel?)?.let { model ->
                    addTagView(flexbox, model)
                    clearInput()
                }
            }
        }
        // Each text change picks the source again: empty text gives frequent tags, and any other
        // text runs a search.
        edit.setTextChangedListener { _, _, _, _ ->
            if (edit.text.isEmpty()) {
                loadOftenTags()
            } else {
                searchTags()
            }
        }
        // Only the ENTER key-down is consumed, by returning true. Every other key event returns
        // false and is handled normally.
        edit.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                searchTags()
                true
            } else false
        }
        not_tag.setOnClickListener {
            edit.setKeyboardVisible(false)
            // The keyboard is hidden first. The typed text is then posted as a new tag, and the
            // returned message is shown in a toast.
            model.postTag(edit.text.toString()) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
    }

    private fun loadOftenTags() {
        model.oftenTag { data ->
            data?.let {
                adapter.setData(data)
            }
        }
    }

    private fun searchTags() {
        if (!edit.text.isNullOrEmpty()) {
            // A null result leaves the list's old data in place and sets uploadTags to true. Any
            // non-null result replaces the list and sets it to false.
            model.searchTag(1, edit.text.toString()) { data ->
                data?.let {
                    adapter.setData(data)
                    model.uploadTags.set(false)
                } ?: model.uploadTags.set(true)
            }
        } else {
            loadOftenTags()
        }
    }

    private fun clearInput() {
        edit.setText("")
    }


    private fun addTagView(layout: FlexboxLayout, tag: TagModel) {
        // contains relies on TagModel equality, so a tag that is already chosen adds no second
        // chip.
        if (!model.tags.contains(tag)) {
            model.tags.add(tag)
            val tagRoot = LayoutInflater.from(this).inflate(R.layout.layout_user_rich_tag, null)
            val tagTx: TextView = tagRoot.find(R.id.item_tag_tx)
            val close: ImageView = tagRoot.find(R.id.item_tag_close)
            tagTx.text = tag.tag
            // The close button removes the tag from both model.tags and the flexbox to keep them
            // in step, then checks the button state again.
            close.setOnClickListener {
                model.tags.remove(tag)
                layout.removeView(tagRoot)
                updateConfirmButton()
            }
            layout.addView(tagRoot)
            updateConfirmButton()
        }
    }

    private fun updateConfirmButton() {
        // This checks the chip count, not model.tags. The two agree only because every add and
        // remove goes through addTagView.
        if (flexbox.childCount > 0) {
            submitBt.isEnabled = true
            submitBt.setTextColor(resources.getColor(R.color.blue_user_027aff))
        } else {
            submitBt.isEnabled = false
            submitBt.setTextColor(resources.getColor(R.color.gray_user_c3c5cc))
        }
    }
}
