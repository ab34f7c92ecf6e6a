/*
 * Backs one comment row in a UniversalAdapter list. It holds observable author, time and VIP
 * fields for data binding, and it routes taps on the author or on rich-text spans to other
 * screens. The adapter supplies the context in onBindModelContext and the binding in
 * onBindViewHolder, which then runs the init callback, so that callback is where addData belongs.
 * Because both are lateinit, addData needs context to be set first, and textControlInText needs
 * binding.
 */
package com.quanora.home.model.item

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.model.ObservableModel
import com.quanora.home.R
import com.quanora.home.entity.Comment
import com.quanora.home.model.include.HtmlType
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.activity.BaseWebActivity
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.utils.OssImageUtils
import com.quanora.user.widget.EmojiTextView

class CommentModel(private val init: (CommentModel) -> Unit) : ObservableModel(), UniversalAdapter.ItemCallback, TextFields {
    lateinit var binding: ViewDataBinding
    lateinit var context: Context
    val vip = ObservableBoolean(false)
    val face = ObservableField<String>("")
    val nick = ObservableField<String>("")
    val pub = ObservableField<String>("")
    var userId = ""

    override val titleText: ObservableField<String> = ObservableField()

    override fun onBindModelContext(recyclerView: RecyclerView, adapter: UniversalAdapter, itemModel: UniversalAdapter.MultiItemModel<*>) {
        this.context = recyclerView.context
    }

    override fun onBindViewHolder(i: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>): Boolean {
        this.binding = binding
        // Runs on every bind, so whatever init does, such as addData, is repeated each time a
        // recycled row is shown.
        this.init(this)
        return super.onBindViewHolder(i, binding, itemModel)
    }

    override val textControlInText: EmojiTextView
        get() = this.binding.root.findViewById<View>(R.id.text_content) as EmojiTextView

    fun onClickInfo(view: View) {
        ARouter.getInstance().build("/centre/user_activity").withString("user_id", userId).withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
    }

    /**
     * Tap handler for spans in the comment text; any HtmlType other than these four is ignored.
     */
    private val contentClick: (HtmlType, String) -> Unit = { type, content ->
        when (type) {
            HtmlType.TOPIC -> openTopic(content)
            HtmlType.REMIND -> openUser(content)
            HtmlType.LINK -> openUrl(content)
            HtmlType.VIDEO -> openVideo(content)
            else -> {
            }
        }
    }

    fun addData(comment: Comment) {
        nick.set(comment.author.nickname)
        pub.set(HomeItemHelper.formatTimeAgo(context, comment.gmtCreate))
        face.set(OssImageUtils.getThumbnailUrl(comment.author.avatar))
        // True only when userGroupType equals 3.
        vip.set(comment.author.userGroupType == 3)
        userId = comment.author.userId.toString()
        // Hands the comment body to TextFields together with contentClick, so span taps come back
        // to the open methods below.
        setTextFieldValue(null, comment.content, contentClick, -1)
    }

    private fun openTopic(topicText: String) {
        ARouter.getInstance().build("/find/topic_activity").withString("topic", RichTextFormatter.trimAffixes(topicText, "#", "#")).withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
    }

    private fun openUrl(url: String) {
        BaseWebActivity.open(url)
    }

    private fun openVideo(video: String) {
        BaseWebActivity.open(video)
    }

    private fun openUser(user: String?) {
        if (null != user) {
            // Opens the same route as onClickInfo but passes the user by name under user_name
            // rather than by id.
            ARouter.getInstance().build("/centre/user_activity").withString("user_name", RichTextFormatter.trimAffixes(user, "@", " ")).withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }
    }
}
