/*
 * Shows a chooser screen reached through an ARouter route, with an optional topic passed as an
 * intent extra. The companion stores the calling activity before navigating. Tapping an entry
 * opens the short or long editor, prefilled with a topic span when a topic exists, and closes the
 * chooser at once. The editor's submit callback posts the content through EditApiServiceImpl. On
 * success it shows a dialog on the stored caller that can open the published content; answering
 * that dialog clears the stored caller.
 */
package com.quanora.user.richtext.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.britevex.kandroid.postDelayed
import com.quanora.common.activity.BaseActivity
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.tintDrawable
import com.quanora.richtext.html.SpanFactory
import com.quanora.user.R
import com.quanora.user.dialog.ConfirmDialog
import com.quanora.user.dialog.MessageDialog
import com.quanora.user.richtext.service.EditApiServiceImpl

@Route(path = "/user/release_activity")
class ReleaseActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Holds the caller from launch until the publish result is handled. The result arrives
         * after this screen has finished, so the success dialog is shown on this activity instead.
         * Either dialog button resets it to null.
         */
        var activity: BaseActivity? = null

        /**
         * The caller is recorded before navigating so the later submit callbacks can reach it. A
         * null or empty topic adds no extra, so the lazy topic property below then reads null.
         */
        fun launch(activity: BaseActivity, topic: String? = null) {
            Launcher.activity = activity
            val postcard =
                    ARouter.getInstance()
                            .build("/user/release_activity")
                            .withTransition(R.anim.activity_in, R.anim.activity_out)
            if (!TextUtils.isEmpty(topic)) postcard.withString("topic", topic)
            postcard.navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release)

        // Tapping the empty area closes the chooser without opening any editor.
        findViewById<View>(R.id.empty).setOnClickListener {
            finish()
        }
    }

    /**
     * Dispatches on the tapped view's id. A null view or an unmatched id does nothing, because the
     * when has no else branch.
     */
    fun click(v: View?) {
        when (v?.id) {
            R.id.dongtai -> {
                // Opens the short editor with a 500-character limit. The initial text is an
                // editable holding one topic span when a topic was passed, otherwise null.
                ShortEditActivity.openEditor(
                        title =  "动态",
                        text = if (TextUtils.isEmpty(topic)) null else SpanFactory.toEditable(
                                SpanFactory.createTopicSpan(
                                        topic!!
                                )
                        ),
                        maxLength = 500,
                        submitCallback = { _, text, model, _ ->
                            model!!.activity.showLoadingDialog()
                            EditApiServiceImpl.postShortEdit(text, model, { result ->
                                model.activity.dismissProgressDialog()
                                // The branch depends on whether a caller is still stored. With a
                                // caller, success closes the editor and shows the confirm dialog
                                // on the caller, while failure keeps the editor open behind a
                                // message dialog. Without a caller, a short toast is shown and the
                                // editor is closed.
                                if (Launcher.activity != null) {
                                    if (result) {
                                        model.activity.finish()
                                        // Any exception while building or showing the dialog is
                                        // caught and printed, so the callback does not throw after
                                        // the editor has already been finished.
                                        try {
                                            ConfirmDialog(Launcher.activity!!, "发布成功", "查看发布内容", "取消", object : DialogCallback {
                                                override fun onSure() {
                                                    // Opens the content detail route with model.aid as
                                                    // the article id, then clears the stored caller as
                                                    // onCancel also does.
                                                    ARouter.getInstance().build("/home/contentDetail")
                                                            .withString("articleId", model.aid)
                                                            .withTransition(
                                                                    R.anim.activity_in,
                                                                    R.anim.activity_out
                                                            )
                                                            .navigation()
                                                    Launcher.activity = null
                                                }

                                                override fun onCancel() {
                                                    Launcher.activity = null
                                                }
                                            }).show()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } else {
                                        MessageDialog(model.activity, "当前网络不佳，请稍后再尝试发布", null).show()
                                    }
                                } else {
                                    Toast.makeText(this@ReleaseActivity, "发布失败", Toast.LENGTH_SHORT).show()
                                    model.activity.finish()
                                }
                            }, false)
                        }
                )
                // The chooser closes as soon as the editor is opened, so leaving the editor does
                // not return here.
                finish()
            }
            R.id.wenzhang -> {
                // Follows the same flow as the short entry, but uses the long editor and
                // postLongEdit. No length limit is passed, and the text is asserted non-null
                // before posting.
                LongEditActivity.openEditor("文章",
                        if(TextUtils.isEmpty(topic)) null else SpanFactory.toEditable(SpanFactory.createTopicSpan(topic!!)),
                        submitWithEditable = { _, text, _, model ->
                            model!!.activity.showLoadingDialog()
                            EditApiServiceImpl.postLongEdit(text!!, model, { result ->
                                model.activity.dismissProgressDialog()
                                // Handles the result the same way as the short-edit branch above,
                                // with the same three outcomes.
                                if (Launcher.activity != null) {
                                    if (result) {
                                        model.activity.finish()
                                        try {
                                        ConfirmDialog(Launcher.activity!!, "发布成功", "查看发布内容", "取消", object : DialogCallback {
                                            override fun onSure() {
                                                ARouter.getInstance().build("/home/contentDetail")
                                                        .withString("articleId", model.aid)
                                                        .withTransition(
                                                                R.anim.activity_in,
                                                                R.anim.activity_out
                                                        )
                                                        .navigation()
                                                Launcher.activity = null
                                            }

                                            override fun onCancel() {
                                                Launcher.activity = null
                                            }
                                        }).show()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } else {
                                        MessageDialog(model.activity, "当前网络不佳，请稍后再尝试发布", null).show()
                                    }
                                } else {
                                    Toast.makeText(this@ReleaseActivity, "发布失败", Toast.LENGTH_SHORT).show()
                                    model.activity.finish()
                                }

                            }, false)
                        })
                finish()
            }
            R.id.guanbi -> {
                if (v is ImageView) {
                    // The original drawable is kept so the untinted icon can be put back. A tinted
                    // copy is shown first as feedback for the tap.
                    val drawable = resources.getDrawable(R.drawable.icon_closess)
                    v.setImageDrawable(drawable.tintDrawable(resources.getColor(R.color.blue_user_027aff), "release_close"))
                    // restore the untinted icon shortly after, unless the activity is already gone
                    postDelayed(100) {
                        if (!isFinishing) {
                            v.setImageDrawable(drawable)
                        }
                    }
                }
                // Closing the chooser is the only other effect of this button.
                finish()
            }
        }

    }

    /**
     * Read lazily from the launching intent on its first use in click. It is null when launch
     * received no topic.
     */
    private val topic by lazy {
        intent.getStringExtra("topic")
    }
}
