/*
 * A developer settings screen that dispatches clicks by each view's string tag to one of three
 * Anko alert dialogs: app info, a host editor and a URL prompt. Each dialog body is a function
 * object that fills an AlertBuilder, and its buttons are handled by further function objects. The
 * host editor writes the typed text into AppInfo.appInfo.host and then posts a TextHolder event on
 * EventBus. The URL prompt and its confirm handler share currentUrl: the prompt prefills from it,
 * and confirm overwrites it before opening the URL through BaseWebActivity.open.
 */
package com.quanora.centre.activity.debug

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.centre.R
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.AppInfo
import com.quanora.common.utils.MetaDataUtils
import com.quanora.common.model2.TextHolder
import com.quanora.user.activity.BaseWebActivity
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

@Route(path = "/centre/debug_setting")
class DebugSettingActivity : BaseActivity() {

    /**
     * The last URL confirmed in the URL prompt. It is empty until the first confirm and lives only
     * as long as this activity instance.
     */
    private var currentUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_setting)
        setTitleText("开发者选项")
    }

    override fun onClick(v: View) {
        // A view with no tag, or with a tag that is not a String, maps to "" and matches no
        // branch, so its click is ignored.
        when (v.tag as? String ?: "") {
            "0" -> alert(AppInfoDialog(this)).show()
            "1" -> alert(HostEditDialog(this)).show()
            "2" -> alert(UrlInputDialogBuilder(this)).show()
        }
    }

    /**
     * Returns the root view and the EditText together so SaveHostHandler can read the text later.
     * The two quick-pick links write into this same EditText.
     */
    private fun buildHostDialogView(): Pair<View, EditText> {
        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL
        // Converts 20 dp of horizontal padding to pixels; for example, a density of 3 gives 60 px.
        container.setPadding((20 * resources.displayMetrics.density).toInt(), 0,
                (20 * resources.displayMetrics.density).toInt(), 0)
        // 1. 显示提示
        val hint = createLinkButton()
        hint.setTextColor(Color.BLUE)
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // The host is read once, when the view is built, and is not refreshed while the dialog
        // stays open.
        hint.text = "当前host为: ${AppInfo.host}"
        container.addView(hint)
        // 2. 创建编辑框
        val editText = EditText(this)
        editText.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editText.hint = "输入需要改变的host地址"
        container.addView(editText)
        // 3. 快速添加两个host
        container.addView(createLinkButton("点击设置: http://devhost.example/", DevHostClickAction(editText)))
        container.addView(createLinkButton("点击设置: http://qahost.example/", TestHostClickAction(editText)))
        return container to editText
    }

    /**
     * Both arguments are optional. Without text the label stays blank until the caller sets it, as
     * the hint does. Without a listener no click handler is attached.
     */
    private fun createLinkButton(text: String? = null, listener: ((View) -> Unit)? = null): TextView {
        val button = TextView(this)
        button.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Pads 3 dp on the left and 5 dp on the other sides, truncated to whole pixels.
        button.setPadding((3 * resources.displayMetrics.density).toInt(),
                (5 * resources.displayMetrics.density).toInt(),
                (5 * resources.displayMetrics.density).toInt(),
                (5 * resources.displayMetrics.density).toInt())
        text?.let { button.text = text }
        listener?.let { button.setOnClickListener(ClickListenerAdapter(listener)) }
        return button
    }

    /**
     * Adapts a Kotlin (View) -> Unit function to View.OnClickListener.
     */
    private class ClickListenerAdapter(private val listener: (View) -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            listener(v)
        }
    }

    private class AppInfoDialog(private val activity: Context) : (AlertBuilder<DialogInterface>) -> Unit {
        override fun invoke(builder: AlertBuilder<DialogInterface>) {
            builder.title = "应用信息"
            val buildType = "版本类型: ${if (AppInfo.isDebug) "debug" else "release"}"
            val host = "host地址: ${AppInfo.host}"
            // Levels 0, 1 and 2 get a label; any other value is shown with the unknown label.
            val debugType = "编译环境级别: ${AppInfo.level} - " + when (AppInfo.level) {
                0 -> "生产环境级别"
                1 -> "测试环境级别"
                2 -> "开发环境级别"
                else -> "未知"
            }
            // Falls back to "official" when getChannel returns null.
            val channel = "渠道: ${MetaDataUtils.getChannel(activity) ?: "official"}"
            // The raw string ends with a newline after the host, so the message carries a trailing
            // blank line.
            builder.message = """$buildType
${channel}
$debugType
$host
"""
            builder.positiveButton(android.R.string.yes, EmptyDialogHandler)
        }
    }

    private class HostEditDialog(private val activity: DebugSettingActivity) : (AlertBuilder<DialogInterface>) -> Unit {
        override fun invoke(builder: AlertBuilder<DialogInterface>) {
            builder.title = "修改HOST地址"
            // A new view is built on each invoke, so each time the dialog opens it gets a fresh,
            // empty EditText.
            val container = activity.buildHostDialogView()
            builder.customView = container.first
            builder.positiveButton(android.R.string.yes, SaveHostHandler(container))
            builder.negativeButton(android.R.string.no, CancelHostHandler)
        }
    }

    /**
     * Does nothing when OK is tapped in the app info dialog.
     */
    private object EmptyDialogHandler : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
        }
    }

    private class DevHostClickAction(private val newHost: EditText) : (View) -> Unit {
        override fun invoke(it: View) {
            newHost.setText("http://devhost.example/")
            // Moves the cursor to the end of the inserted host.
            newHost.setSelection(newHost.length())
        }
    }

    private class TestHostClickAction(private val newHost: EditText) : (View) -> Unit {
        override fun invoke(it: View) {
            newHost.setText("http://qahost.example/")
            newHost.setSelection(newHost.length())
        }
    }

    private class SaveHostHandler(private val container: Pair<View, EditText>) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // The text is stored exactly as typed, with no trimming or check, so empty input is
            // saved as an empty host.
            AppInfo.appInfo.host = container.second.text.toString()
            // Posted after the host is assigned, so TextHolder subscribers that read AppInfo see
            // the new value.
            EventBus.getDefault().post(TextHolder())
        }
    }

    private object CancelHostHandler : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
        }
    }

    private class UrlInputDialogBuilder(private val activity: DebugSettingActivity) : (AlertBuilder<DialogInterface>) -> Unit {
        override fun invoke(builder: AlertBuilder<DialogInterface>) {
            builder.title = "输入需要调试的URL地址"
            val edit = EditText(activity)
            val container = LinearLayout(activity)
            container.orientation = LinearLayout.VERTICAL
            container.setPadding((activity.resources.displayMetrics.density * 20).toInt(), 0,
                    (activity.resources.displayMetrics.density * 20).toInt(), 0)
            // Prefills the previously confirmed URL, and the next line puts the cursor at its end.
            edit.setText(activity.currentUrl)
            edit.setSelection(activity.currentUrl.length)
            edit.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            container.addView(edit)
            builder.customView = container
            builder.positiveButton(android.R.string.yes, ConfirmUrlHandler(activity, edit))
            builder.negativeButton(android.R.string.no, CancelUrlHandler)
        }
    }

    private class ConfirmUrlHandler(private val activity: DebugSettingActivity, private val edit: EditText) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // Saved before opening, so the next prompt is prefilled with this URL.
            activity.currentUrl = edit.text.toString()
            BaseWebActivity.open(activity.currentUrl)
        }
    }

    private object CancelUrlHandler : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
        }
    }

}
