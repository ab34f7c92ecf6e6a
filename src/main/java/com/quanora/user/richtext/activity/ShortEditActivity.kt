/*
 * Runs a short-post editor screen that the router opens by path, with a rich text field, an
 * optional length counter and mutually exclusive image or video attachments. Callers go through
 * openEditor, which passes options as intent extras and parks the initial text and two callbacks
 * in companion fields; onCreate builds the views and reads those fields, then wires listeners.
 * Submitting uploads any pending media through the bound model before handing the live text and
 * model to the submit callback. Every way out of the screen goes through clearAndFinish, which
 * empties the companion fields.
 */
package com.quanora.user.richtext.activity

import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.dpToPx
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.extend.setTextChangedListener
import com.quanora.richtext.span.RichVideoLinkSpan
import com.quanora.richtext.spanutil.setChanged
import com.quanora.user.R
import com.quanora.user.databinding.ActivityShortEditBinding
import com.quanora.user.dialog.ConfirmDialog
import com.quanora.user.richtext.dialog.ExitEditorDialog
import com.quanora.user.richtext.dialog.LinkInsertDialog
import com.quanora.user.richtext.dialog.VideoLinkDialog
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.richtext.model.LongEditModel
import com.quanora.user.richtext.model.ShortEditModel
import kotlinx.android.synthetic.main.activity_short_edit.*

@Route(path = "/user/short_edit")
class ShortEditActivity : BaseActivity() {

    companion object {

        // Handed over from openEditor to the activity that the router starts
        private var pendingText: Editable? = null
        /**
         * Called once from setupViews with pending false and no long model, so the caller gets the
         * model this screen binds.
         */
        private var pendingCallback: ((pending: Boolean, model: ShortEditModel, longEditModel: LongEditModel?) -> Unit)? = null
        /**
         * Called on submit with the editor's live Editable rather than a copy, after any media
         * upload has succeeded.
         */
        private var pendingSubmitCallback: ((pending: Boolean, s: Editable, short: ShortEditModel, long: LongEditModel?) -> Unit)? = null

        /**
         * Every option except title is always put as an extra; title is added only when non-empty,
         * so an empty title falls back to the default string in activityTitle. The text and
         * callbacks are stored after navigation() returns and are read later by setupViews in the
         * new activity.
         */
        fun openEditor(title: String?, text: Editable?,
                       maxLength: Int = -1, cursorEnd: Boolean = true,
                       image: Boolean = true, video: Boolean = true, senior: Boolean = true, tag: Boolean = true,
                       callback: ((pending: Boolean, model: ShortEditModel, longEditModel: LongEditModel?) -> Unit)? = null,
                       submitCallback: ((pending: Boolean, s: Editable, short: ShortEditModel, long: LongEditModel?) -> Unit)? = null) {
            val postcard = ARouter.getInstance().build("/user/short_edit")
                    .withInt("max", maxLength)
                    .withBoolean("tag", tag)
                    .withBoolean("end", cursorEnd)
                    .withBoolean("video", video)
                    .withBoolean("image", image)
                    .withBoolean("senior", senior)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
            if (!TextUtils.isEmpty(title)) {
                postcard.withString("title", title)
            }
            postcard.navigation()
            pendingText = text
            pendingCallback = callback
            pendingSubmitCallback = submitCallback
        }

    }

    lateinit var binding: ActivityShortEditBinding
    // Recomputed by updateSubmitButton on each text change and at the start of each tap, so it
    // follows the current text length.
    private var submitEnabled: Boolean = false
    private var videoLinkSpan: RichVideoLinkSpan? = null
    // This stays true until a submit goes through. After that, back closes without the exit
    // dialog; a throttled tap or a disabled button leaves it true.
    private var submitted: Boolean = true
    private var model: ShortEditModel = ShortEditModel(this)
    // Starts at construction time, so the 3000 ms gap is also required after opening: a tap 2000
    // ms after the screen is built gives 2000 > 3000 false and is ignored.
    private var lastSubmitTime = System.currentTimeMillis()
    private val activityTitle by lazy {
        // Without a title extra, the default resource string is used.
        intent.getStringExtra("title") ?: getString(R.string.string_user_issue_short)
    }
    private val cursorEnd by lazy {
        intent.getBooleanExtra("end", true)
    }
    private val hasImage by lazy {
        intent.getBooleanExtra("image", true)
    }
    private val hasVideo by lazy {
        intent.getBooleanExtra("video", true)
    }
    private val hasTag by lazy {
        intent.getBooleanExtra("tag", true)
    }
    private val maxLength by lazy {
        // -1 means no limit; openEditor passes -1 unless the caller gives a value.
        intent.getIntExtra("max", -1)
    }
    private val submitBt by lazy {
        // Looked up by id in the layout set in onCreate, so it must not be touched before
        // setContentView.
        findViewById(R.id.right_text) as TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_short_edit)
        binding.model = this.model
        setupViews()
        bindListeners()
    }

    private fun setupViews() {
        setupDefaultToolbar()
        val rightText = getString(R.string.string_user_issue)
        enableRightText(rightText)
        setTitleText(activityTitle)
        rich.bindTopicAndRemindViews(topic_iv, remind_iv, false)
        model.hasImage.set(hasImage)
        model.hasVideo.set(hasVideo)
        model.hasSenior.set(false)
        add_tag.setVisibility(if (hasTag) View.VISIBLE else View.GONE)

        // The parked text is consumed once and cleared, so a later instance of the screen does not
        // reload it.
        pendingText?.apply {
            rich.setText(this)
            if (cursorEnd) {
                rich.setSelection(rich.getText().length)
            }
            pendingText = null
        }
        updateSubmitButton()
        // With a limit, the field gets a fixed 400 dp height and the counter shows, for example
        // "141 / 140" in red when the text is over and gray otherwise.
        if (maxLength > 0) {
            var params = rich.layoutParams
            params.height = dpToPx(400f).toInt()
            rich.layoutParams = params
            max_tv.setVisibility(View.VISIBLE)
            max_tv.text = "${rich.text.length} / ${maxLength}"
            if (rich.text.length > maxLength) {
                max_tv.setTextColor(Color.RED)
            } else {
                max_tv.setTextColor(resources.getColor(R.color.gray_user_c3c5cc))
            }
        }
        pendingCallback?.invoke(false, model, null)
    }

    private fun bindListeners() {
        submitBt.setOnClickListener {
            updateSubmitButton()
            // A tap does nothing when the text is empty or over the limit, or when it comes within
            // 3000 ms of the last accepted tap.
            if (submitEnabled && System.currentTimeMillis() - lastSubmitTime > 3000) {
                lastSubmitTime = System.currentTimeMillis()
                submitted = false
                rich.setKeyboardVisible(false)
                // The video path runs only when a video is chosen and has a cover path; otherwise
                // control falls through to the image check and then to a plain submit.
                if (model.isVideo.get() && !TextUtils.isEmpty(model.coverPath)) {
                    // Both URLs set means an earlier upload finished, so the text is submitted
                    // again without uploading.
                    if (!TextUtils.isEmpty(model.videoUrl) && !TextUtils.isEmpty(model.coverUrl)) {
                        pendingSubmitCallback?.invoke(false, rich.text, model, null)
                        return@setOnClickListener
                    }
                    // On failure the video is dropped from the model and the callback is not
                    // called; submitted stays false, so back closes without the exit dialog.
                    model.uploadVideo(video_rv) {
                        if (it) {
                            pendingSubmitCallback?.invoke(false, rich.text, model, null)
                        } else {
                            model.removeVideo()
                            Toast.makeText(this, "视频上传失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else if (model.isImage.get()) {
                    // Both lists non-null means the images were uploaded on an earlier tap.
                    if (model.imageUrls != null && model.imageLists != null) {
                        pendingSubmitCallback?.invoke(false, rich.text, model, null)
                        return@setOnClickListener
                    }
                    model.uploadImages {
                        if (it) {
                            pendingSubmitCallback?.invoke(false, rich.text, model, null)
                        } else {
                            model.removeImage()
                            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    pendingSubmitCallback?.invoke(false, rich.text, model, null)
                }
            }
        }
        // Keeps the counter text and color in step with setupViews, then refreshes the submit
        // button, so typing past the limit greys it out right away.
        rich.setTextChangedListener { s: CharSequence, start: Int, before: Int, count: Int ->
            if (maxLength > 0) {
                max_tv.text = "${rich.text.length} / ${maxLength}"
                if (rich.text.length > maxLength) {
                    max_tv.setTextColor(Color.RED)
                } else {
                    max_tv.setTextColor(resources.getColor(R.color.gray_user_c3c5cc))
                }
            }
            updateSubmitButton()
        }
        // Images and video cannot both be attached: choosing images while a video is set first
        // asks to drop the video, and cancelling keeps the video and opens no picker.
        model.imageListener = {
            if (model.isVideo.get()) {
                ConfirmDialog(this, "是否取消上传已选择的视频", "是", "取消", object : DialogCallback {
                    override fun onSure() {
                        model.removeVideo()
                        pickImages()
                    }

                    override fun onCancel() {
                    }
                }).show()
            } else {
                pickImages()
            }
        }
        // Mirror of the image listener: a chosen image set must be dropped before the video picker
        // opens.
        model.videoListener = {
            if (model.isImage.get()) {
                ConfirmDialog(this, "是否取消上传已选择的图片", "是", "取消", object : DialogCallback {
                    override fun onSure() {
                        model.removeImage()
                        pickVideo()
                    }

                    override fun onCancel() {
                    }
                }).show()
            } else {
                pickVideo()
            }
        }
        model.topicListener = {
            RichTopicActivity.open(this, true) {
                rich.insertTopic(it)
            }
        }
        model.remindListener = {
            RichRemindActivity.launch(this, true) {
                rich.insertRemind(it)
            }
        }
        add_tag.setOnClickListener {
            // The returned tags replace model.tags. Each tag is shortened to fit 200 dp and joined
            // with "、", so two tags A and B show as "A、B"; a null result restores the default
            // hint.
            AddTagActivity.start(this, model.tags) {
                model.tags = it
                if (it != null) {
                    var text = ""
                    it.forEach {
                        if (text.length > 0) {
                            text += "、"
                        }
                        text += RichTextFormatter.ellipsize(add_tag, it.tag, dpToPx(200f).toInt())
                    }
                    add_tag.text = text
                } else {
                    add_tag.text = getString(R.string.string_user_add_tag)
                }
            }
        }
        // The first flag picks which icon changes, the second picks the selected drawable over the
        // normal selector.
        model.isVideoOrImageListener = { image: Boolean, select: Boolean ->
            if (image) {
                image_iv.setImageDrawable(resources.getDrawable(if (select) {
                    R.drawable.icon_user_rich_image_select
                } else {
                    R.drawable.select_user_rich_image
                }))
            } else {
                video_iv.setImageDrawable(resources.getDrawable(if (select) {
                    R.drawable.icon_user_rich_video_select
                } else {
                    R.drawable.select_user_rich_video
                }))
            }
        }

        RxGalleryListener.getInstance().a(object : cn.finalteam.rxgalleryfinal.ui.a.a {
            override fun a(raw: Boolean) {
                model.isRawImage = raw
            }
        })
    }

    // Empty text disables the button. With a limit, the button is enabled only up to the limit:
    // with max 10, length 10 enables it and 11 disables it. With no limit, any non-empty text
    // enables it.
    private fun updateSubmitButton() {
        submitBt.setTextColor(if (rich.text.isNullOrEmpty()) {
            submitEnabled = false
            resources.getColor(R.color.gray_user_c3c5cc)
        } else if (maxLength != -1) {
            if (maxLength == -1 || rich.text.length > maxLength) {
                submitEnabled = false
                resources.getColor(R.color.gray_user_c3c5cc)
            } else {
                submitEnabled = true
                resources.getColor(R.color.blue_user_027aff)
            }
        } else {
            submitEnabled = true
            resources.getColor(R.color.blue_user_027aff)
        })
    }

    private fun pickVideo() {
        // A true result opens the gallery and shows the chosen video's original path in video_rv.
        // A false result clears videoLinkSpan so prefixKey inserts a new link instead of replacing
        // one.
        VideoLinkDialog(this) {
            if (it) {
                cn.finalteam.rxgalleryfinal.a.a(this)
                        .c()
                        .b()
                        .a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                        .a(object : cn.finalteam.rxgalleryfinal.e.c<cn.finalteam.rxgalleryfinal.e.a.d>() {
                            override fun onEvent(event: cn.finalteam.rxgalleryfinal.e.a.d) {
                                model.showVideo(video_rv, event.result.originalPath)
                                updateSubmitButton()
                            }
                        }).f()
            } else {
                videoLinkSpan = null
                prefixKey()
            }
        }.show()
    }

    private fun pickImages() {
        val selectBuilder = cn.finalteam.rxgalleryfinal.a.a(this).a().d()
        // Images already chosen are passed back to the picker so the earlier selection carries
        // over.
        if (model.imageLists != null && model.imageLists!!.isNotEmpty()) {
            selectBuilder.a(model.imageLists!!)
        }
        selectBuilder.a(9)
                .a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                .a(object : cn.finalteam.rxgalleryfinal.e.c<cn.finalteam.rxgalleryfinal.e.a.c>() {
                    override fun onEvent(event: cn.finalteam.rxgalleryfinal.e.a.c) {
                        model.setImages(images, image_iv, event)
                    }
                }).f()
    }

    override fun onBackPressed() {
        // Trimmed, so text made only of whitespace counts as empty and closes the screen without
        // asking.
        var text = rich.text.toString().trim()
        // After an accepted submit tap, back closes at once. Otherwise non-blank text asks for
        // confirmation, and blank text closes.
        if (!submitted) {
            clearAndFinish()
        } else if (!TextUtils.isEmpty(text)) {
            // No dialog is shown on an activity that is already finishing.
            if (!isFinishing) {
                ExitEditorDialog(this, object : DialogCallback {
                    override fun onSure() {
                        clearAndFinish()
                    }

                    override fun onCancel() {
                    }
                }).show()
            }
        } else {
            clearAndFinish()
        }
    }

    // Clearing the companion fields stops a later openEditor call from finding this session's text
    // or callbacks, and releases the caller's lambdas.
    private fun clearAndFinish() {
        pendingText = null
        pendingSubmitCallback = null
        pendingCallback = null
        finish()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A restored instance is closed at once instead of rebuilding the editor.
        clearAndFinish()
    }

    private fun prefixKey(initialUrl: String? = null) {
        // For a URL of n characters the inserted text has n + 7 characters; both spans cover the
        // first n + 6. The trailing space stays outside them, and EXCLUSIVE_EXCLUSIVE keeps text
        // typed at either edge out of the link.
        LinkInsertDialog(this@ShortEditActivity, { _, url ->
            val span = SpannableString("视频链接($url) ")
            val urlSpan = RichVideoLinkSpan(url, resources.getColor(R.color.blue_user_027aff))
            span.setSpan(urlSpan, 0, span.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            urlSpan.setChanged(false)
            span.setSpan(object : ClickableSpan() {

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }

                // Tapping a link marks that span for replacement and reopens the dialog filled in
                // with its URL.
                override fun onClick(widget: View) {
                    videoLinkSpan = urlSpan
                    prefixKey(url)
                }
            }, 0, span.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            rich.text.apply {
                videoLinkSpan?.apply {
                    // The span may already be gone from the text
                    val start = getSpanStart(this)
                    if (start >= 0) {
                        // Only the span's range is removed, so the trailing space from the earlier
                        // insert stays in the text.
                        delete(start, getSpanEnd(this))
                    }
                }
                // The new link goes in at the current cursor, whether or not an old link was
                // removed.
                insert(rich.selectionStart, span)
            }
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            rich.movementMethod = LinkMovementMethod.getInstance()
        }, false, initialUrl).show()
    }

}
