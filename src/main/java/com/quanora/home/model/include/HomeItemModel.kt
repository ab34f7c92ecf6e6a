/*
 * Binds one home-feed article row to its actions: it wires the row's praise, follow, forward,
 * comment, close, detail and tag clicks to network calls, editors, dialogs and log reports. It
 * extends MessageModel, whose listener slots, observable flags, adapter, position and context it
 * fills and uses. The constructor's articleId identifies the article for most requests. The page
 * string picks which report is sent on follow, what the close button does, and the log type passed
 * to the detail screen. The init callback runs once, on the first bind, and setClickListener is
 * expected to be called from it or afterwards, since it needs the row's Data and service.
 */
package com.quanora.home.model.include

import android.content.DialogInterface
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.SpannableStringBuilder
import android.util.Log
import android.widget.LinearLayout
import android.widget.Toast
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.toRequestBody
import com.quanora.home.R
import com.quanora.home.activity.CommentDetailActivity
import com.quanora.home.activity.HomeDetailActivity
import com.quanora.home.activity.TagListActivity
import com.quanora.home.activity.UninterestedActivity
import com.quanora.home.entity.Data
import com.quanora.home.entity.TagInfo
import com.quanora.home.service.HomeItemService
import com.quanora.richtext.html.SpanFactory
import com.quanora.richtext.html.SpannedHtmlWriter
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.dialog.ConfirmDialog
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.LogReporter
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.richtext.activity.CommentEditActivity
import com.quanora.user.richtext.activity.ShortEditActivity
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.richtext.model.CommentModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * The init lambda receives this model so the caller can set it up, for example by calling
 * setClickListener, at the moment the row is first bound.
 */
open class HomeItemModel(internal val articleId: String, internal val page: String, private val init: (HomeItemModel)->Unit) : MessageModel() {
    /**
     * Stays true until the first onBindViewHolder. It guards both the one-time init call and the
     * one-time scroll listener registration.
     */
    private var isFirst = true

    override fun onCreateViewHolder(position: Int, binding: ViewDataBinding, recyclerView: RecyclerView, itemModel: UniversalAdapter.MultiItemModel<*>) {
        super.onCreateViewHolder(position, binding, recyclerView, itemModel)
        // The scroll listener is added only while the model is still unbound and the row sits at
        // position 0. This keeps a rebind or a later row from stacking extra listeners on the same
        // RecyclerView.
        if(isFirst && position == 0) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Starts as true, so a listener invoked before any state change would report
                // scrolling. Settling and dragging both count as scrolling, and only the idle
                // state clears it.
                private var isScrolling = true
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_DRAGGING -> isScrolling = true
                        RecyclerView.SCROLL_STATE_IDLE -> isScrolling = false
                    }
                    // Every registered scroll listener receives the RecyclerView, the derived
                    // scrolling flag and the raw state.
                    onScrollListeners.forEach { it.invoke(recyclerView, isScrolling, newState) }
                }
            })
        }
    }

    override fun onBindViewHolder(position: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>): Boolean {
        val result = super.onBindViewHolder(position, binding, itemModel)
        if(isFirst) {
            // Init runs before isFirst is cleared, so any code inside init still sees the
            // first-bind state.
            init.invoke(this)
            isFirst = false
        }
        return result
    }

    /**
     * topicId and topicUserId are only forwarded to the detail screen. The empty and zero defaults
     * are passed through unchanged when the row has no topic.
     */
    fun setClickListener(service: HomeItemService, data: Data, topicId: String = "", topicUserId: Long = 0L) {
        // The recommendation report is sent only when the praise flag is set. The request always
        // goes out, with optType 1 for praise and 2 otherwise.
        clickPraiseListener = {
            if (isPraise.get()) {
                //当点赞时，上报数据
                val params = LogReporter.createRecommendEntity(data.author.userId.toString(), articleId, data.weight,
                        data.logTopicIds, data.logTagIds)
                UserLogReporter.reportRecommendShare(params)
            }
            service.setPraiseArticle(mapOf("articleId" to articleId, "optType" to if (isPraise.get()) 1 else 2).toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java){
                override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, s: String?) {
                    Log.d("class=>HomeItemModel", "onSuccess(HomeItemModel.kt:74)\n操作成功")
                }

                override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                    Log.d("class=>HomeItemModel", "onFailure(HomeItemModel.kt:78)\n操作失败")
                }
            })
        }
        // The lambda argument is the requested follow state. optType is 1 to follow and 2 to
        // unfollow, keyed by the author's user id.
        clickAttentionListener = {
            service.setAttentionUser(mapOf("userId" to data.author.userId, "optType" to if(it) 1 else 2).toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java){
                override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, s: String?) {
                    Log.d("class=>HomeItemModel", "onSuccess(HomeItemModel.kt:74)\n操作成功")
                    // Only a successful follow is reported. The report method depends on page:
                    // boutique, user and classify each have their own, and any other page uses the
                    // card report.
                    if(it)
                        when(page) {
                            "boutique" -> UserLogReporter.reportFollowUser(data.author.userId.toString())
                            "user" -> UserLogReporter.reportFollowUserFromList(data.author.userId.toString())
                            "classify" -> UserLogReporter.reportFollowUserFromDetail(data.author.userId.toString())
                            else -> UserLogReporter.reportFollowUserFromCard(data.author.userId.toString())
                        }

                }

                override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                    Log.d("class=>HomeItemModel", "onFailure(HomeItemModel.kt:78)\n操作失败")
                    // A failed request restores the flag to the opposite of the requested state,
                    // so the UI shows what the server still holds.
                    isAttention.set(!it)
                }
            })
        }
        // Only the forward layout gets prefilled text. The author's remind span, with " " before
        // it and "//" after, is followed by the article content with its tags highlighted. Other
        // layouts start the editor empty.
        clickForwardListener = {
            val content: Editable
            if (itemModel.layoutRes == R.layout.item_home_forward) {
                val remind : CharSequence = SpanFactory.createRemindSpan(data.author.nickname, prefix = " ", suffix = "//")
                val builder = SpannableStringBuilder(remind)
                builder.insert(builder.length, RichTextFormatter.highlightTags(data.content))
                content = SpanFactory.toEditable(builder)
            } else {
                content = SpanFactory.toEditable("")
            }

            ShortEditActivity.openEditor("转发", content, 200, false, false, false, false, false, { _, shortModel, _ ->
                shortModel!!.shortEdit.hint = "说说分享心得..."
                shortModel.showComputerBar.set(false)
            }, {_, spanned, shortModel, _ ->
                shortModel?.let {
                    // The forward request carries the plain-text form of the edited spans and the
                    // source article id taken from data, not the constructor's articleId.
                    val forwardCall = service.forwardArticle(mapOf("content" to spanned.toString(),"srcArticleId" to data.articleId).toRequestBody())
                    // Cancelling the progress dialog cancels the pending call, so none of the
                    // callbacks below run for it.
                    it.activity.showProgressDialog(DialogInterface.OnCancelListener {
                        forwardCall.cancel()
                    })
                    forwardCall
                            .enqueue(object : RetrofitCallback<String>(String::class.java) {
                                override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, s: String?) {
                                    it.activity.dismissProgressDialog()
                                    Toast.makeText(it.activity, "转发成功", Toast.LENGTH_SHORT).show()
                                    val params = LogReporter.createRecommendEntity(data.author.userId.toString(), articleId, data.weight,
                                            data.logTopicIds, data.logTagIds)
                                    UserLogReporter.reportRecommendLike(params)
                                    // The editor activity is closed only on success. On failure it
                                    // stays open with the text intact.
                                    it.activity.finish()
                                }

                                override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                                    super.onFailure(flag, code, call, t)
                                    it.activity.dismissProgressDialog()
                                    Toast.makeText(it.activity, "转发失败", Toast.LENGTH_SHORT).show()
                                }
                            })
                }
            }
            )
        }
        clickCommentListener = {
            CommentEditActivity.navigate("发评论", null, false, true, {text: Editable, commentModel: CommentModel? ->
                commentModel?.let {
                    // The comment is sent as HTML with isRich set to true, so the span formatting
                    // survives the request.
                    val commentCall = service.commentArticle(mapOf("articleId" to articleId,"isRich" to true,
                            "content" to SpannedHtmlWriter.toHtml(text)).toRequestBody())
                    it.activity.showProgressDialog(DialogInterface.OnCancelListener {
                        commentCall.cancel()
                    })
                    commentCall.enqueue(object : RetrofitCallback<String>(String::class.java){
                        override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, s: String?) {
                            it.activity.dismissProgressDialog()
                            val params = LogReporter.createRecommendEntity(data.author.userId.toString(), articleId, data.weight,
                                    data.logTopicIds, data.logTagIds)
                            UserLogReporter.reportRecommendDetail(params)
                            // The current user's avatar is added to the row's comment info only
                            // after the server accepts the comment.
                            addCommentInfo(UserInfo.avatar)
                            it.activity.finish()
                            ConfirmDialog(context, "评论成功", "查看评论内容", "取消", object : DialogCallback {
                                override fun onCancel() {}
                                override fun onSure() {
                                    // The comment id is read from the response's data object only
                                    // when the user chooses to view the comment. An empty id is
                                    // passed on unchanged.
                                    val commentId = rawJson.optJSONObject("data").optString("commentId")
                                    CommentDetailActivity.openCommentDetail(commentId)
                                }
                            }).show()
                        }

                        override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                            super.onFailure(flag, code, call, t)
                            it.activity.dismissProgressDialog()
                            Toast.makeText(it.activity, "评论失败", Toast.LENGTH_SHORT).show()
                            UserLogReporter.reportAidPageA(articleId)
                        }
                    })
                }
            })
        }
        // Close behaves differently by page. On boutique it opens the uninterested flow, on
        // my_list it asks to confirm deletion, and on every other page it does nothing.
        clickCloseListener = {
            //点击关闭按钮
            if (page == "boutique") {
                clickUninterested(data)
            } else if (page == "my_list") {
                ConfirmDialog(activity, "是否删除内容", "确认", "取消", object : DialogCallback{
                    override fun onSure() {
                        activity.showLoadingDialog()
                        service.deleteMyArticle(articleId).enqueue(object : RetrofitCallback<String>(String::class.java) {
                            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, s: String?) {
                                activity.dismissProgressDialog()
                                // The row is removed only after the server confirms the deletion,
                                // using this model's current position.
                                adapter.removeIndex<Any>(position)
                            }

                            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                                activity.dismissProgressDialog()
                                Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show()
                            }
                        })
                    }

                    override fun onCancel() {}
                }).show()
            }
        }
        clickCommentDetailListener = {
            HomeDetailActivity.openDetail(articleId, isComment = true)
        }
        clickItemInfoListener = {
            // page type passed on to the detail screen
            val pageType = when (page) {
                "boutique" -> 1
                "essence" -> 6
                "tag_list" -> 5
                "attention" -> 2
                "user" -> 9
                "classify" -> 3
                else -> 0
            }
            HomeDetailActivity.openDetail(articleId, topicId, topicUserId = topicUserId, logType = pageType)
        }
    }

    internal fun clickUninterested(data: Data) {
        // Requires the model's context to be a BaseActivity. Any other context makes this cast
        // throw.
        val activity = this.context  as BaseActivity
        // The callback gets the chosen reason text, or null when the screen is closed without a
        // choice. A recommendation report is built either way.
        UninterestedActivity.open(activity, {
            val params = LogReporter.createRecommendEntity(data.author.userId.toString(), articleId, data.weight,
                    data.logTopicIds, data.logTagIds)
            if (it != null) {
                // A chosen reason removes the row and shows the reason as a toast. The report
                // category is matched by comparing the text with the four string resources, and
                // text matching none of them sends no report.
                adapter.removeIndex<Any>(position)
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                when (it) {
                    context.getString(R.string.string_home_ropy) -> UserLogReporter.reportRecommendWithCat("zlc", params)
                    context.getString(R.string.string_home_shield) -> UserLogReporter.reportRecommendWithCat("pb", params)
                    context.getString(R.string.string_home_repeat_see) -> UserLogReporter.reportRecommendWithCat("kg", params)
                    context.getString(R.string.string_home_uninterested) -> UserLogReporter.reportRecommendWithCat("bgxq", params)
                }
            } else {
                // Closing without a reason still sends a report, under its own category.
                UserLogReporter.reportRecommendWithCat("gb", params)
            }
        })
    }

    fun setItemTag(tagList: List<TagInfo>?, view: LinearLayout? = null) {
        // A null or empty list adds no tags and leaves any previous tags untouched.
        if(tagList.isNullOrEmpty()) return
        // Names are collected in list order, duplicates included, so the index passed back to the
        // click callback addresses the same TagInfo in tagList.
        val tagSet: MutableList<String> = mutableListOf()
        tagList?.forEach { tagSet.add(it.name) }
        addItemTags(tagSet, {
            // This call to tagList needs no null check, because isNullOrEmpty has already ruled
            // out null for the compiler.
            val tag = tagList[it]
            TagListActivity.start(tag.id.toString(), tag.name)
        }, view)

    }
}
