/*
 * Runs a long-form post editor: a caller opens it through openEditor, which passes the starting
 * text and result callbacks through companion fields, because only the title and cursor flag
 * travel in the route. On creation the screen loads that text into the rich editor, hands the
 * model to onSubmitCallback, and wires the toolbar, media pickers, tag picker and cover cropper to
 * the model. Every text, tag or cover change re-runs updateSubmitColor, which alone sets
 * canSubmit, and the submit button depends on it. Leaving through clearAndFinish empties the
 * companion fields so a closed screen's callbacks are not reused.
 */
package com.quanora.user.richtext.activity

import android.databinding.DataBindingUtil
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import cn.finalteam.rxgalleryfinal.e.a.d
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.dpToPx
import com.quanora.common.extend.loadImage
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.extend.setTextChangedListener
import com.quanora.user.R
import com.quanora.user.databinding.ActivityLongEditBinding
import com.quanora.user.richtext.dialog.ExitEditorDialog
import com.quanora.user.richtext.dialog.LinkInsertDialog
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.richtext.model.LongEditModel
import com.quanora.user.richtext.model.ShortEditModel
import com.yalantis.ucrop.model.AspectRatio
import kotlinx.android.synthetic.main.activity_long_edit.*

@Route(path = "/user/long_edit")
class LongEditActivity : BaseActivity() {

    // Static hand-off between openEditor and the next instance; initViews reads these, so they
    // must be assigned before the new screen's onCreate runs.
    companion object {

        private var sharedEditable: Editable? = null
        private var onSubmitWithEditable: ((Boolean, Editable?, ShortEditModel?, LongEditModel?) -> Unit)? = null
        private var onSubmitCallback: ((Boolean, ShortEditModel?, LongEditModel) -> Unit)? = null

        /**
         * Only title and end go into the route; an empty or null title is left out, so
         * activityTitle falls back to the default string.
         */
        fun openEditor(title: String?, editable: Editable?, end: Boolean = true, submitCallback: ((Boolean, ShortEditModel?, LongEditModel?) -> Unit)? = null,
                       submitWithEditable: ((Boolean, Editable?, ShortEditModel?, LongEditModel?) -> Unit)? = null) {
            val build = ARouter.getInstance().build("/user/long_edit").withBoolean("end", end).withTransition(R.anim.activity_in, R.anim.activity_out)
            if (!TextUtils.isEmpty(title)) {
                build.withString("title", title)
            }
            build.navigation()
            sharedEditable = editable
            LongEditActivity.onSubmitWithEditable = submitWithEditable
            onSubmitCallback = submitCallback
        }

    }

    // Falls back to the default string when no title extra was sent.
    private val activityTitle by lazy { intent.getStringExtra("title") ?: getString(R.string.string_user_issue_long) }
    private val cursorEnd by lazy { intent.getBooleanExtra("end", true) }
    lateinit var binding: ActivityLongEditBinding
    private val model = LongEditModel(this)
    private val submitBt by lazy { findViewById<View>(R.id.right_text) as TextView }
    private var canSubmit = false
    private var confirmExit = true
    // Starts at creation time, so a submit tap within the first 3 seconds after opening is ignored
    // too.
    private var lastClickTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_long_edit)
        binding.setLongEditModel(model)
        initViews()
        bindListeners()
    }

    private fun initViews() {
        setupDefaultToolbar()
        enableRightText(getString(R.string.string_user_issue))
        setTitleText(activityTitle)
        rich.bindStyleButtons(bold_iv, italic_iv)
        rich.bindFontSizeButtons(h1_iv, h2_iv, h3_iv, h4_iv, null, null)
        rich.bindTopicAndRemindViews(topic_iv, remind_iv, false)
        // The passed text is loaded once and then dropped, so a later onCreate cannot load it
        // again.
        if (sharedEditable != null) {
            rich.setText(sharedEditable)
            if (cursorEnd) {
                rich.setSelection(rich.text.length)
            }
            sharedEditable = null
        }
        updateSubmitColor()
        // Gives the caller the live model at startup; submitting uses the other callback.
        onSubmitCallback?.invoke(true, null, model)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.add_cover -> {
                pickCover()
            }
            // Both the empty placeholder and the shown cover open the cropper, so a cover can be
            // replaced.
            R.id.add_cover_rv -> {
                pickCover()
            }
        }
    }

    private fun bindListeners() {
        submitBt.setOnClickListener {
            // Recomputes canSubmit first so the check below sees the current title, text, tags and
            // cover.
            updateSubmitColor()
            // Debounce: with lastClickTime at 10000 ms, a tap at 12500 ms is dropped and one at
            // 13100 ms goes through and becomes the new mark.
            if (canSubmit && System.currentTimeMillis() - lastClickTime > 3000) {
                lastClickTime = System.currentTimeMillis()
                rich.setKeyboardVisible(false)
                if (!rich.isUploading()) {
                    // Once a submit is sent, back closes the screen without the exit prompt.
                    confirmExit = false
                    onSubmitWithEditable?.invoke(true, rich.text, null, model)
                } else {
                    Toast.makeText(this, "当前有文件正在上传不能发布", Toast.LENGTH_SHORT).show()
                }
            }
        }

        rich.setTextChangedListener { _, _, _, _ ->
            updateSubmitColor()
        }

        add_title_et.setTextChangedListener { _, _, _, _ ->
            updateSubmitColor()
        }

        add_title_et.setOnFocusChangeListener { _, hasFocus ->
            model.showBar.set(!hasFocus)
        }

        model.imageListener = {
            if (rich.isUploading()) {
                Toast.makeText(this, "当前有文件正在上传不能添加", Toast.LENGTH_SHORT).show()
            } else {
                pickImage()
            }
        }
        model.videoListener = {
            if (rich.isUploading()) {
                Toast.makeText(this, "当前有文件正在上传不能添加", Toast.LENGTH_SHORT).show()
            } else {
                pickVideo()
            }
        }
        model.linkListener = {
            LinkInsertDialog(this, { name, link ->
                var newLink = link
                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    newLink = "http://$newLink"
                }
                rich.insertUrl(name, newLink)
            }).show()
        }
        model.topicListener = {
            RichTopicActivity.open(this, false) {
                rich.insertTopic(it)
            }
        }
        model.remindListener = {
            RichRemindActivity.launch(this, false) {
                rich.insertRemind(it)
            }
        }
        quote_iv.setOnClickListener {
            rich.toggleQuote()
        }

        add_tag.setOnClickListener {
            // A null result means no tags; that also blocks submit, since updateSubmitColor needs
            // model.tags to be non-null.
            AddTagActivity.start(this, model.tags) {
                model.tags = it
                val tagStr: String
                if (it != null) {
                    // Joins tags with "、", each cut to fit 200 dp of add_tag's width, so two tags
                    // read as "tagA、tagB".
                    var newtagStr = ""
                    it.forEach {
                        if (newtagStr.isNotEmpty()) {
                            newtagStr += "、"
                        }
                        newtagStr += RichTextFormatter.ellipsize(add_tag, it.tag, dpToPx(200.0f).toInt())
                    }
                    tagStr = newtagStr
                    add_tag.setText(tagStr)
                } else {
                    add_tag.setText(getString(R.string.string_user_add_tag))
                }
                updateSubmitColor()
            }
        }

        cn.finalteam.rxgalleryfinal.ui.a_2.a().let {
            it.a(object : cn.finalteam.rxgalleryfinal.ui.a.c {
                override fun isActivityFinish() = true

                // Shows the cropped image right away, then uploads it; the callback flag tells
                // success, which swaps the placeholder for the cover view.
                override fun cropAfter(t: Any) {
                    add_cover_iv.loadImage(t.toString())
                    model.uploadCover(t.toString()) {
                        add_cover.visibility = if (it) View.GONE else View.VISIBLE
                        add_cover_rv.visibility = if (it) View.VISIBLE else View.GONE
                        if(!it) {
                            Toast.makeText(this@LongEditActivity, "封面上传失败", Toast.LENGTH_SHORT).show()
                            // On failure the preview is cleared with a transparent drawable and
                            // the placeholder comes back.
                            add_cover_iv.setImageDrawable(ColorDrawable(0))
                        }
                        updateSubmitColor()
                    }
                }

            })
        }

        // Lets the scroll view take focus itself before its children, so a touch on empty space
        // pulls focus off the title field and the format bar shows again.
        scroll.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        scroll.isFocusable = true
        scroll.isFocusableInTouchMode = true
        scroll.setOnTouchListener(TouchFocusListener)
    }

    private object TouchFocusListener : View.OnTouchListener {
        override fun onTouch(view: View, me: MotionEvent): Boolean {
            view.requestFocusFromTouch()
            // Returning false leaves the touch unconsumed, so scrolling still works.
            return false
        }
    }

    private fun pickVideo() {
        // The picked item is uploaded by the model into the editor at its position.
        cn.finalteam.rxgalleryfinal.a_2.a(this).c().b().a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                .a(object : cn.finalteam.rxgalleryfinal.e.c<d>() {
                    override fun onEvent(event: d) {
                        model.uploadVideo(rich, event)
                    }
                }).f()
    }

    private fun pickImage() {
        cn.finalteam.rxgalleryfinal.a_2.a(this).c().a().a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                .a(object : cn.finalteam.rxgalleryfinal.e.c<d>() {
                    override fun onEvent(event: d) {
                        model.uploadImage(rich, event)
                    }
                }).f()
    }

    private fun pickCover() {
        // Crops the cover to a 30:15, that is 2:1, ratio; the result arrives in the crop listener
        // set in bindListeners.
        cn.finalteam.rxgalleryfinal.a_2.a(this).c().a().a(0, AspectRatio("裁剪封面", 30.0f, 15.0f)).e()
                .a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                .a(object : cn.finalteam.rxgalleryfinal.e.c<d>() {
                    // the cropped cover is handled by the crop listener
                    override fun onEvent(event: d) {
                    }
                }).f()
    }

    private fun updateSubmitColor() {
        var color: Int
        // Submit needs all four: editor text, a non-null tag list, a title and an uploaded cover
        // URL; any one missing turns the button gray.
        if (!rich.text.isNullOrEmpty() && model.tags != null && !add_title_et.text.isNullOrEmpty() && model.coverUrl.isNotEmpty()) {
            canSubmit = true
            color = resources.getColor(R.color.blue_user_027aff)
        } else {
            canSubmit = false
            color = resources.getColor(R.color.gray_user_c3c5cc)
        }
        submitBt.setTextColor(color)

    }

    override fun onBackPressed() {
        val input = add_title_et.text.toString().trim()
        val editorInput = rich.text.toString().trim()
        when {
            // After a submit the screen closes with no prompt.
            !confirmExit -> {
                clearAndFinish()
            }
            // Both fields blank after trimming, so there is nothing to lose and no prompt is
            // shown.
            TextUtils.isEmpty(input) && TextUtils.isEmpty(editorInput) -> {
                clearAndFinish()
            }
            // Otherwise asks before discarding; cancel keeps the user editing, and a finishing
            // screen does nothing.
            !isFinishing -> {
                ExitEditorDialog(this, object : DialogCallback {
                    override fun onSure() {
                        clearAndFinish()
                    }

                    override fun onCancel() {
                    }

                }).show()
            }
        }
    }

    // Clearing these drops the caller's callbacks so a later openEditor starts from nothing.
    private fun clearAndFinish() {
        sharedEditable = null
        onSubmitWithEditable = null
        onSubmitCallback = null
        finish()
    }

    // A recreated screen closes at once; the starting text was already cleared in initViews, so it
    // cannot be reloaded.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        clearAndFinish()
    }
}
