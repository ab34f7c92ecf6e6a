/*
 * Hosts a comment editor with a small and a big rich-text field, and hands the finished text back
 * to whoever opened it. navigate routes here through ARouter and stores the starting text and up
 * to three callbacks in companion fields, because lambdas cannot travel in the intent. onCreate
 * binds the CommentModel, registers listeners, then fills the editor. model.amplification picks
 * which editor is active: expanding copies the small editor's text into the big one, and images,
 * video, links and quotes only work in the big one. Submitting passes the active editor's text and
 * the model to pendingEditCallback, and every exit path clears the companion fields.
 */
package com.quanora.user.richtext.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.e.a.d
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.extend.setTextChangedListener
import com.quanora.user.databinding.CommentEditBinding
import com.quanora.user.richtext.dialog.ExitEditorDialog
import com.quanora.user.richtext.dialog.LinkInsertDialog
import com.quanora.user.richtext.model.CommentModel
import com.quanora.user.widget.EmojiRichEditText

@Route(path = "/user/comment_edit")
class CommentEditActivity : BaseActivity() {

    companion object {
        private var pendingText: Editable? = null
        private var pendingCallback: ((() -> Unit))? = null
        private var pendingModelCallback: ((CommentModel) -> Unit)? = null
        private var pendingEditCallback: ((Editable, CommentModel) -> Unit)? = null

        /**
         * The pending fields are set after navigation() returns, which works because the new
         * activity's onCreate cannot run inside this call. The title extra is added only when
         * non-empty, so activityTitle falls back to the default string.
         */
        fun navigate(title: String?, text: Editable?, fullScreen: Boolean = false, cursorMoveToEnd: Boolean = true, callback: ((Editable, CommentModel) -> Unit)? = null, callback2: ((CommentModel) -> Unit)? = null, callback3: (() -> Unit)? = null) {
            ARouter.getInstance().build("/user/comment_edit")
                    .withBoolean("full", fullScreen)
                    .withBoolean("end", cursorMoveToEnd)
                    .withTransition(com.quanora.user.R.anim.activity_in, com.quanora.user.R.anim.activity_out).apply {
                        if (!TextUtils.isEmpty(title)) {
                            withString("title", title)
                        }
                    }.navigation()
            pendingText = text
            pendingEditCallback = callback
            pendingModelCallback = callback2
            pendingCallback = callback3
        }
    }

    /**
     * Cleared after a submit is handed off, so Back then closes without the discard dialog.
     */
    private var confirmExit = true
    private var model: CommentModel = CommentModel(this)
    /**
     * Starts at creation time, so the 3-second window in onRightTextClick also ignores taps made
     * within 3 s of opening. For example, a tap at open+2000 ms fails 2000 > 3000.
     */
    private var lastSubmitTime = System.currentTimeMillis()
    /**
     * Written only by updateSubmitState and read by onRightTextClick to refuse empty submissions.
     */
    private var hasText = false
    lateinit var binding: CommentEditBinding

    private val cursorEnd by lazy {
        intent.getBooleanExtra("end", true)
    }

    private val isFullView by lazy {
        intent.getBooleanExtra("full", false)
    }

    private val activityTitle by lazy {
        intent.getStringExtra("title") ?: getString(com.quanora.user.R.string.string_user_comment)
    }

    private val submitBt by lazy {
        findViewById<View>(com.quanora.user.R.id.right_text) as TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below. bindListeners must run before
        // initViews, because initViews may click the amplification view and rely on its listener.
        binding = DataBindingUtil.setContentView(this, com.quanora.user.R.layout.activity_comment_edit)
        binding.setCommentModel(model)
        bindListeners()
        initViews()
    }


    private fun initViews() {
        setupDefaultToolbar()
        enableRightText(getString(com.quanora.user.R.string.string_user_issue))
        setTitleText(activityTitle)
        // The toolbar buttons are bound to the small editor first. The amplification click handler
        // rebinds the same buttons to the big editor.
        findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_small).apply {
            bindStyleButtons(this@CommentEditActivity.findViewById(com.quanora.user.R.id.bold_iv), this@CommentEditActivity.findViewById(com.quanora.user.R.id.italic_iv))
            bindTopicAndRemindViews(null, this@CommentEditActivity.findViewById(com.quanora.user.R.id.remind_iv), false)
            bindFontSizeButtons(this@CommentEditActivity.findViewById(com.quanora.user.R.id.h1_iv), this@CommentEditActivity.findViewById(com.quanora.user.R.id.h2_iv),
                    this@CommentEditActivity.findViewById(com.quanora.user.R.id.h3_iv), this@CommentEditActivity.findViewById(com.quanora.user.R.id.h4_iv), null, null)
        }
        if (isFullView) {
            // Runs the click listener, which sets amplification. It also copies the small editor's
            // text, which is still empty here, into the big editor.
            findViewById<ImageView>(com.quanora.user.R.id.amplification).callOnClick()
        }
        // Puts the starting text into whichever editor is active after the optional expand. It is
        // nulled afterwards so a later instance does not reload it.
        pendingText?.let {
            if (model.amplification.get()) {
                with(findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big)) {
                    setText(it)
                    if (cursorEnd) {
                        setSelection(text.length)
                    }
                }
            } else {
                with(findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_small)) {
                    setText(it)
                    if (cursorEnd) {
                        setSelection(text.length)
                    }
                }
            }
            pendingText = null
        }
        // Needed when there is no pending text, since no text-change event then fires to set the
        // submit colour.
        updateSubmitState()
        // Lets the caller adjust the model once the views are ready. Unlike pendingCallback, it is
        // not cleared here.
        pendingModelCallback?.invoke(model)


    }


    private fun bindListeners() {
        // On an expand event, pendingCallback runs once and is dropped, so later expands do not
        // repeat it.
        model.amplificationListener = {
            if (it) {
                pendingCallback?.invoke()
                pendingCallback = null
            }
        }
        findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).setTextChangedListener { _, _, _, _ ->
            updateSubmitState()
        }

        findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_small).setTextChangedListener { _, _, _, _ ->
            updateSubmitState()
        }

        // Every click copies the small editor's current text over the big editor's content and
        // moves the cursor to the end.
        findViewById<ImageView>(com.quanora.user.R.id.amplification).setOnClickListener {
            model.amplification.set(true)
            with(findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big)) {
                bindStyleButtons(this@CommentEditActivity.findViewById(com.quanora.user.R.id.bold_iv), this@CommentEditActivity.findViewById(com.quanora.user.R.id.italic_iv))
                bindTopicAndRemindViews(null, this@CommentEditActivity.findViewById(com.quanora.user.R.id.remind_iv), false)
                bindFontSizeButtons(this@CommentEditActivity.findViewById(com.quanora.user.R.id.h1_iv), this@CommentEditActivity.findViewById(com.quanora.user.R.id.h2_iv),
                        this@CommentEditActivity.findViewById(com.quanora.user.R.id.h3_iv), this@CommentEditActivity.findViewById(com.quanora.user.R.id.h4_iv), null, null)
                setText(this@CommentEditActivity.findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_small).text)
                setSelection(text.length)
            }
        }

        findViewById<TextView>(com.quanora.user.R.id.issue).setOnClickListener {
            onRightTextClick()
        }

        // Switches to the big editor first, since uploads go only there. A new pick is refused
        // with a toast while an upload is in progress.
        model.imageListener = {
            if (!model.amplification.get()) {
                findViewById<ImageView>(com.quanora.user.R.id.amplification).callOnClick()
            }
            if (findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).isUploading()) {
                Toast.makeText(this@CommentEditActivity, "当前有文件正在上传不能添加", Toast.LENGTH_SHORT).show()
            } else {
                pickImage()
            }
        }

        model.videoListener = {
            if (!model.amplification.get()) {
                findViewById<ImageView>(com.quanora.user.R.id.amplification).callOnClick()
            }
            if (findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).isUploading()) {
                Toast.makeText(this@CommentEditActivity, "当前有文件正在上传不能添加", Toast.LENGTH_SHORT).show()
            } else {
                pickVideo()
            }
        }


        // Topics and reminders go into whichever editor is active and do not force expansion.
        model.topicListener = {
            RichTopicActivity.open(this, false) { topic ->
                if (model.amplification.get()) {
                    findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).insertTopic(topic)
                } else {
                    findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_small).insertTopic(topic)
                }
            }
        }

        model.remindListener = {
            RichRemindActivity.launch(this, false) { remind ->
                if (model.amplification.get()) {
                    findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).insertRemind(remind)
                } else {
                    findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_small).insertRemind(remind)
                }
            }
        }

        model.linkListener = {
            if (!model.amplification.get()) {
                findViewById<ImageView>(com.quanora.user.R.id.amplification).callOnClick()
            }
            LinkInsertDialog(this, { title, link ->
                if (model.amplification.get()) {
                    findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).insertUrl(title, if (!link.startsWith("http://") && !link.startsWith("https://")) ("http://" + link) else link)
                }
            }).show()
        }

        model.fontListener = {
            if (!model.amplification.get()) {
                findViewById<ImageView>(com.quanora.user.R.id.amplification).callOnClick()
            }
        }

        // The second check still guards toggleQuote in case the click did not switch modes.
        findViewById<ImageView>(com.quanora.user.R.id.quote_iv).setOnClickListener {
            if (!model.amplification.get()) {
                findViewById<ImageView>(com.quanora.user.R.id.amplification).callOnClick()
            }
            if (model.amplification.get()) {
                findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).toggleQuote()
            }
        }

        // Leaves without the discard dialog, unlike onBackPressed.
        findViewById<View>(com.quanora.user.R.id.empty).setOnClickListener { clearAndFinish() }
    }

    private fun pickImage() {
        // A picked image is uploaded into the big editor only if the screen is still expanded when
        // the event arrives.
        RxGalleryFinal.a(this).c().a().a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                .a(object : cn.finalteam.rxgalleryfinal.e.c<d>() {
                    override fun onEvent(event: d) {
                        if (model.amplification.get()) {
                            model.uploadImage(findViewById(com.quanora.user.R.id.edit_big), event)
                        }
                    }
                }).f()
    }

    private fun pickVideo() {
        RxGalleryFinal.a(this).c().b().a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                .a(object : cn.finalteam.rxgalleryfinal.e.c<d>() {
                    override fun onEvent(event: d) {
                        if (model.amplification.get()) {
                            model.uploadVideo(findViewById(com.quanora.user.R.id.edit_big), event)
                        }
                    }
                }).f()
    }

    /**
     * Re-reads the active editor first so hasText matches the current content. lastSubmitTime is
     * updated even when an upload blocks the submit, which starts a new 3-second wait. This method
     * does not finish the activity itself.
     */
    override fun onRightTextClick() {
        updateSubmitState()
        // 3秒内不重复提交
        if (hasText && System.currentTimeMillis() - lastSubmitTime > 3000) {
            lastSubmitTime = System.currentTimeMillis()
            findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).setKeyboardVisible(false)
            if (!findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).isUploading()) {
                confirmExit = false
                pendingEditCallback?.invoke(
                        if (model.amplification.get()) {
                            findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).text
                        } else {
                            findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_small).text
                        }, model)

            } else {
                Toast.makeText(this@CommentEditActivity, "当前有文件正在上传不能发布", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Reads only the active editor, so text left in the other editor does not enable submit. Gray
     * means empty and blue means submittable. Both the issue view and the toolbar's right text are
     * coloured.
     */
    private fun updateSubmitState() {
        val text = if (model.amplification.get()) {
            findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).text
        } else {
            findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_small).text
        }
        val color = if (text.isNullOrEmpty()) {
            hasText = false
            resources.getColor(com.quanora.user.R.color.gray_user_c3c5cc)
        } else {
            hasText = true
            resources.getColor(com.quanora.user.R.color.blue_user_027aff)
        }
        findViewById<TextView>(com.quanora.user.R.id.issue).setTextColor(color)
        submitBt.setTextColor(color)
    }


    /**
     * Both editors are trimmed, so text made only of whitespace counts as empty and leaves without
     * asking. The isFinishing check keeps the dialog from opening on an activity already closing.
     */
    override fun onBackPressed() {
        val smallText = findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_small).text.toString().trim()
        val bigText = findViewById<EmojiRichEditText>(com.quanora.user.R.id.edit_big).text.toString().trim()

        if (!confirmExit) {
            clearAndFinish()
        } else if (TextUtils.isEmpty(smallText) && TextUtils.isEmpty(bigText)) {
            clearAndFinish()
        } else if (!isFinishing) {
            ExitEditorDialog(this, object : DialogCallback {
                override fun onSure() {
                    clearAndFinish()
                }

                // Cancelling simply keeps the editor open.
                override fun onCancel() {
                }
            }).show()
        }
    }

    /**
     * The companion fields are static, so they are nulled here to keep callbacks and text from one
     * launch out of the next.
     */
    private fun clearAndFinish() {
        pendingText = null
        pendingCallback = null
        pendingModelCallback = null
        pendingEditCallback = null
        finish()
    }

    /**
     * A restored instance is closed instead of rebuilt, since its callbacks cannot come back from
     * the saved Bundle.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        clearAndFinish()
    }
}
