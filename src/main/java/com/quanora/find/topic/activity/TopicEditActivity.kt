/*
 * Edits a short piece of text on a screen reached through an ARouter path, and start packs the
 * initial text, a length limit and a mode into intent extras. The activity reads these lazily,
 * binds the layout to a TopicEditModel and fills the model with the text, a string resource chosen
 * by mode and the limit, then shows the keyboard. Tapping the toolbar's right text returns the
 * model's content under the "name" extra and finishes, with the result code chosen by mode.
 */
package com.quanora.find.topic.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.find.BR
import com.quanora.find.R
import com.quanora.find.binding.TopicEditBinding
import com.quanora.find.topic.model.TopicEditModel

@Route(path = "/find/topic_edit_activity")
public class TopicEditActivity : BaseActivity() {

    companion object {

        /**
         * Extra keys shared by start, which writes them, and the lazy properties, which read them,
         * so both sides must keep using the same values.
         */
        public var contentKey: String = "Contant_Content"
        public var maxKey: String = "Contant_Max"
        public var typeKey : String = "type"

        /**
         * These go to setResult as result codes, so the caller tells mode 1 from mode 2 by
         * resultCode rather than by requestCode.
         */
        public var contentCode: Int = 1111
        public var typeCode : Int = 1112

        // Opens the editor; waits for a result only when both activity and requestCode are given
        public fun start(beforeStr: String?, maxCount : Int? , type : Int? , activity: BaseActivity? , requestCode: Int?) {
            var build = ARouter.getInstance().build("/find/topic_edit_activity")
            // Null or empty text adds no extra, and the screen then reads it as an empty string.
            if(!TextUtils.isEmpty(beforeStr)) {
                build.withString(contentKey,beforeStr)
            }

            if(null != maxCount) {
                build.withInt(maxKey, maxCount)
            }

            if(null != type) {
                build.withInt(typeKey, type)
            }

            if(null == activity || null == requestCode) {
                build.navigation()
            } else {
                build.navigation(activity,requestCode)
            }

        }
    }

    lateinit var binding: TopicEditBinding
    private val model: TopicEditModel by lazy { TopicEditModel(this) }

    private val beforeContent: String by lazy { intent.getStringExtra(contentKey) ?: "" }
    /**
     * Without extras the limit is 30 and the mode is 0.
     */
    private val maxCount : Int by lazy { intent.getIntExtra(maxKey,30) }
    private val type : Int by lazy { intent.getIntExtra(typeKey,0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_topic_edit)
        setupDefaultToolbar()
        enableRightText("完成", R.color.blue_common_027AFF)
        binding.setVariable(BR.edit1Model, model)
        // Modes 0 and 2 get the same setup here and differ only when the result is returned.
        if(type == 1) {
            model.addData(beforeContent,getString(R.string.string_edit_jianli),maxCount)
            setTitleText("简介编辑")
        } else {
            model.addData(beforeContent,getString(R.string.string_edit_gonggao),maxCount)
            setTitleText("话题简介编辑")
        }
        findViewById<EditText>(R.id.edit)!!.setKeyboardVisible(true)

    }

    // Hands the edited text back to the caller, with a result code chosen by type
    override fun onRightTextClick() {
        var intent = Intent()
        intent.putExtra("name",model.content.get())
        // For mode 0, the default, neither branch runs and the activity finishes with no result
        // set.
        if(type == 1) {
            setResult(contentCode, intent)
        } else if(type == 2) {
            setResult(typeCode, intent)
        }

        binding.contentEdit.setKeyboardVisible(false)
        finish()
    }

    public fun onclick(view: View?) {
        val id = view?.id
        if(id == R.id.all_layout){
            findViewById<EditText>(R.id.edit)!!.setKeyboardVisible(false)
        }
    }
}
