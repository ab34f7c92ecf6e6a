/*
 * Shows a paged list of messages of one type, chosen by the "type" extra, and opens the article or
 * comment a tapped message points to. The type string set by navigate is read lazily and picks the
 * model, the item layout and the title. Both callbacks registered on the refresh layout, and a
 * retry from the network-error view, go through requestData, which asks the model for a page and
 * hands the result to setPageState with the adapter. Item taps on the detail layout switch on the
 * message code to one of two routes.
 */
package com.quanora.message.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.d.a_2
import com.scwang.smartrefresh.layout.d.c
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.empty.EmptyViewType
import com.quanora.message.MessageVariableIds
import com.quanora.message.R
import com.quanora.message.databinding.ActivityMessageDetailBinding
import com.quanora.message.model.MessageDetailModel
import com.quanora.message.model.MessageItemDetailModel
import com.quanora.user.dialog.ShareDialog
import com.quanora.user.dialog.model.MoreModel
import com.quanora.user.info.MessageType
import com.quanora.user.message.MessageCode
import kotlinx.android.synthetic.main.activity_message_detail.*

@Route(path = "/message/message_detail")
class MessageDetailActivity : BaseActivity() {

    // Callers open this screen only through this method, so the "type" extra that type reads is
    // always set when it is used here.
    companion object Navigator {
        fun navigate(type: String) {
            ARouter.getInstance().build("/message/message_detail")
                    .withString("type", type)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        }
    }

    private lateinit var binding: ActivityMessageDetailBinding
    // Lazy, so the intent is read on first use during onCreate; model, adapter and the title all
    // depend on this value.
    private val type by lazy { intent.getStringExtra("type") }
    private val model by lazy { MessageDetailModel(type) }
    // NOTIFY lists use the notify row layout; every other type uses the detail layout, which is
    // the only layout whose taps open anything.
    private val adapter by lazy {
        if (type == MessageType.NOTIFY.type) UniversalAdapter(R.layout.item_message_notify, MessageVariableIds.modelId)
        else UniversalAdapter(R.layout.item_message_detail, MessageVariableIds.modelId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initViews and bindListeners, since recycler and refresh come from this
        // layout.
        binding = bindLayout(R.layout.activity_message_detail) as ActivityMessageDetailBinding
        initViews()
        bindListeners()
        refresh.i()
    }

    private fun initViews() {
        setupDefaultToolbar()
        setTitleText(type)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    private fun bindListeners() {
        // Page 1 is requested here, replacing the list.
        refresh.a(object : c {
            override fun a_(refreshlayout: j) {
                requestData(true)
            }
        })
        // The next page is requested here, appending to the list.
        refresh.a(object : a_2 {
            override fun a(refreshlayout: j) {
                requestData(false)
            }
        })
        adapter.setItemClickCallback { position, _, clickModel ->
            val itemModel = adapter.getItemModel<Any>(position)
            // Every row's data must be a MessageItemDetailModel with a non-null messageBean, or
            // the tap throws.
            val messageBean = (itemModel.data!! as MessageItemDetailModel).messageBean!!
            when (itemModel.layoutRes) {
                R.layout.item_message_detail -> {
                    // A tap on the report view opens the share dialog for the article and skips
                    // the message-code routing.
                    if (clickModel.isOverChildView(R.id.report)) {
                        ShareDialog(this, "", messageBean.articleId, null,
                                MoreModel(this, {}),
                                object : DialogCallback {
                                    override fun onCancel() {}

                                    override fun onSure() {}
                                }).show()
                    } else {
                        when (messageBean.msgCode) {
                            MessageCode.forwardCode -> {
                                // A forward message holds two articles: a tap on content_card
                                // opens articleId, and a tap anywhere else opens
                                // forwardedArticleId.
                                if (clickModel.isOverChildView(R.id.content_card)) {
                                    // Article opens for forwards and plain article messages pass
                                    // -1 as ascIndex; the other codes pass the message's own
                                    // ascIndex.
                                    startArticleDetail(messageBean.articleId, -1)
                                } else {
                                    startArticleDetail(messageBean.forwardedArticleId, -1)
                                }
                            }
                            MessageCode.articleCode -> {
                                startArticleDetail(messageBean.articleId, -1)
                            }
                            MessageCode.articleCommentCode -> {
                                startArticleDetail(messageBean.articleId, messageBean.ascIndex)
                            }
                            // Reply, comment-like and comment-mention messages open the comment
                            // screen by firstLevelCommentId rather than the article.
                            MessageCode.commentReplyCode -> {
                                startCommentDetail(messageBean.firstLevelCommentId, messageBean.ascIndex)
                            }
                            MessageCode.articleLikeCode -> {
                                startArticleDetail(messageBean.articleId, messageBean.ascIndex)
                            }
                            MessageCode.commentLikeCode -> {
                                startCommentDetail(messageBean.firstLevelCommentId, messageBean.ascIndex)
                            }
                            MessageCode.articleMentionCode -> {
                                startArticleDetail(messageBean.articleId, messageBean.ascIndex)
                            }
                            MessageCode.articleRewardCode -> {
                                startArticleDetail(messageBean.articleId, messageBean.ascIndex)
                            }
                            MessageCode.commentMentionCode -> {
                                startCommentDetail(messageBean.firstLevelCommentId, messageBean.ascIndex)
                            }
                        }
                    }
                }
                R.layout.item_message_notify -> {
                }
            }
        }
    }

    // Shared by every article-type code; only articleId and ascIndex change between calls.
    private fun startArticleDetail(articleId: String?, ascIndex: Int) {
        ARouter.getInstance().build("/home/contentDetail")
                .withString("articleId", articleId)
                .withInt("logType", 11)
                .withInt("ascIndex", ascIndex)
                .withTransition(R.anim.activity_in, R.anim.activity_out)
                .navigation()
    }

    private fun startCommentDetail(firstLevelCommentId: String?, ascIndex: Int) {
        ARouter.getInstance().build("/home/comment_detail_acitivity")
                .withInt("ascIndex", ascIndex)
                .withString("firstLevelCommentId", firstLevelCommentId)
                .withTransition(R.anim.activity_in, R.anim.activity_out)
                .navigation()
    }

    // Turns the refresh layout off while the root is visible and back on when it is hidden.
    override fun setRootVisible(visible: Boolean) {
        refresh.setEnabled(!visible)
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only the network-error view retries, reloading from page 1; clicks on the no-data view
        // do nothing.
        if (type == EmptyViewType.NET_ERROR) {
            requestData(true, refresh)
        }
    }

    // Uses the model's pageInfo to choose the page: with currentPage 3, a load-more call asks for
    // page 4, while a refresh always asks for page 1. isRefresh is passed on so setPageState can
    // tell a replace from an append.
    private fun requestData(isRefresh: Boolean, refreshView: SmartRefreshLayout = refresh) {
        if (isRefresh) {
            model.getMessageData(1) {
                setPageState(adapter, it, isRefresh, EmptyViewType.NOT_DATA, null, null, refreshView)
            }
        } else {
            model.getMessageData(model.pageInfo.currentPage + 1) {
                setPageState(adapter, it, isRefresh, EmptyViewType.NOT_DATA, null, null, refreshView)
            }
        }
    }

}
