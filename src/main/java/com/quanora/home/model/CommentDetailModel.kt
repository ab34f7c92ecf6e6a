/*
 * Drives a comment detail screen: it loads one comment, pages through its replies, and builds the
 * adapter rows the activity shows. getDetailData has to run first, because getCommentList reads
 * the article and comment ids from curCommentDetail and rebuilds the header row from it. Both
 * paths write into the shared `list` of rows and `dataList` of raw replies. These grow page by
 * page and are cleared only by getDetailData, while a reload with isClear rebuilds `list` alone.
 * The header and tab item models are kept in fields so follow and sort callbacks can reach them.
 * postComment, setPraise and setAttentionUser send user actions, and a failed follow request rolls
 * the follow state back.
 */
package com.quanora.home.model

import android.app.Activity
import android.content.DialogInterface
import android.text.Editable
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.empty.EmptyView
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.toRequestBody
import com.quanora.home.BR
import com.quanora.home.R
import com.quanora.home.activity.CommentDetailActivity
import com.quanora.home.entity.Comment
import com.quanora.home.entity.CommentDetailEntity
import com.quanora.home.entity.CommentListEntity
import com.quanora.home.model.item.CommentModel
import com.quanora.home.model.item.CommentTabModel
import com.quanora.home.service.HomeItemService
import com.quanora.richtext.html.SpannedHtmlWriter
import com.quanora.user.callback.BaseCallback
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.richtext.activity.CommentEditActivity
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * 评论详情控制器
 */
class CommentDetailModel(val activity: CommentDetailActivity) {

    /**
     * Rows in display order, mixing the header row, the sort tab, reply rows and empty-state rows;
     * listeners get this same instance, not a copy.
     */
    val list = mutableListOf<UniversalAdapter.MultiItemModel<*>>()//评论适配器数据源
    /**
     * Raw Comment entities appended in the same order as their reply rows, with no header or tab
     * entries.
     */
    var dataList = mutableListOf<Comment>()     //评论列表数据源
    /**
     * Null until a detail request succeeds with an entity; getCommentList and the follow callbacks
     * read it.
     */
    var curCommentDetail: CommentDetailEntity? = null  //评论数据源

    //获取评论详情数据
    fun getDetailData(commentId: String, listener: (List<*>, CommentDetailEntity) -> Unit) {
        // Both lists are cleared before the request is sent, so they stay empty if the request
        // then fails.
        list.clear()
        dataList.clear()
        service.getDetailComment(commentId).enqueue(object : BaseCallback<CommentDetailEntity>(CommentDetailEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>,
                                   rawJson: JSONObject, entity: CommentDetailEntity?) {
                // A success callback can still carry a null entity, and that case shows the same
                // network error view as a failure.
                curCommentDetail = entity
                if(curCommentDetail!=null){
                    // The header row is always the first row after a successful load.
                    list.add(getDetail(curCommentDetail!!))
                    listener(list, curCommentDetail!!)
                }else{
                    activity.showNetErrorView(activity.getResString(R.string.string_common_net_error_explain), activity.getResString(R.string.string_common_net_error_describe))
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.h()
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g()
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                // Base failure handling runs before the error view is shown.
                super.onFailure(flag, code, call, e)

                activity.showNetErrorView(activity.getResString(R.string.string_common_net_error_explain), activity.getResString(R.string.string_common_net_error_describe))
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.h()
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g()
            }
        })
    }

    /**
     * Created on first use and shared by every request in this class.
     */
    internal val service: HomeItemService by lazy { HomeItemService.create() }

    //获取评论数据
    //isClear 是否清除
    fun getCommentList(curPage: Int, isClear: Boolean = false, orderBy: Int, listener: (List<*>) -> Unit) {
        // The page size is fixed at 20, and parentId is the loaded comment's id, so the server
        // returns replies to it; curPage 2 asks for the second batch of 20.
        service.getCommentList(
                hashMapOf("articleId" to curCommentDetail?.articleId.toString(),
                        "page" to curPage,
                        "pageSize" to 20,
                        "orderBy" to orderBy,
                        "parentId" to curCommentDetail?.commentId.toString()
                ).toRequestBody()).enqueue(object : BaseCallback<CommentListEntity>(CommentListEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: CommentListEntity?) {
                // A missing or empty page adds no rows, but the listener and refresh-layout calls
                // below still run.
                if (entity?.list != null&&entity.list.isNotEmpty()) {
                    // A reload rebuilds the rows starting from the header, which needs
                    // curCommentDetail to be non-null, or the `!!` throws.
                    if (isClear) {
                        list.clear()
                        list.add(getDetail(curCommentDetail!!))
                    }
                    // The tab row is added only with the first page, so later pages append below
                    // it; page 1 with isClear gives header, tab, then replies 1 to 20.
                    if (curPage == 1) {
                        list.add(getCommentTab(orderBy))
                    }

                    if (entity.list.size != 0){
                        for (comment in entity.list) {
                            // Each reply adds one row and one entity, keeping dataList in reply
                            // order.
                            list.add(getCommentDetail(comment))
                            dataList.add(comment)
                        }
                    }else{
                        list.add(activity.getEmptyItemView(EmptyViewType.NOT_DATA))
                    }
                }
                // Called on every success, even when no rows were added.
                listener(list)
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g()
                // A null hasNext counts as no further pages, because the test is `!= true`.
                if (entity?.hasNext != true) {
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g(true)
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.e(true)
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g(true)
                }
            }

            override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, e: Throwable) {
                super.onFailure(flag, code, call, e)
                // The throwable's message is shown as a toast.
                Toast.makeText(activity, e.message.toString(), Toast.LENGTH_SHORT).show()
                // The error row is appended after any rows already present.
                list.add(activity.getEmptyItemView(EmptyViewType.NET_ERROR))
                listener(list)
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.h()
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g()
            }
        })

    }

    /**
     * Header item model from the latest getDetail call, replaced on each call; setAttentionUser
     * reverts its attention flag.
     */
    var curItemModel: com.quanora.home.model.item.CommentDetailModel? = null

    //获取关注作者model
    private fun getDetail(entity: CommentDetailEntity): UniversalAdapter.MultiItemModel<*> {

        // The fully qualified name separates the item model from this class, which has the same
        // simple name.
        curItemModel = com.quanora.home.model.item.CommentDetailModel(activity) {
            it.addData(entity)
        }
        // Keeps the cached detail's follow flag in step with the header's follow toggle.
        curItemModel?.setListeren {
            //关注
            curCommentDetail?.isWatchAuthor = it
        }
        // Web events from the header make the activity refresh its follow state.
        curItemModel?.setWebLissten { activity.setWatchState()  }
        return UniversalAdapter.MultiItemModel(R.layout.item_home_comment_webview, BR.commentModel, curItemModel)
    }

    var commentTabModel: CommentTabModel? = null
    /**
     * Set through setTabLissten and read only when a tab is tapped.
     */
    var tabListen: ((Int) -> Unit)? = null//顺序切换监听

    fun setTabLissten(listen: (Int) -> Unit) {
        tabListen = listen
    }

    /**
     * 获取评论切换的model
     */
    private fun getCommentTab(i: Int): UniversalAdapter.MultiItemModel<*> {
        // The lambda reads tabListen when it fires, so the listener may be set after the tab is
        // built; if it is null, taps do nothing.
        commentTabModel = CommentTabModel {
            tabListen?.invoke(it)
        }
        // isHot takes the orderBy value the page was requested with, so the tab shows the active
        // order.
        commentTabModel?.isHot?.set(i)
        commentTabModel?.commentCount?.set("评论(${curCommentDetail?.replyCount})")
        return UniversalAdapter.MultiItemModel(R.layout.item_home_detail_tab_item, BR.model, commentTabModel)
    }

    /***
     * 评论详情Item
     * */
    private fun getCommentDetail(comment: Comment): UniversalAdapter.MultiItemModel<*> {
        // Each reply row gets a new CommentModel filled with that comment, and no reference to it
        // is kept.
        return UniversalAdapter.MultiItemModel(R.layout.item_home_comment, BR.commentModel, CommentModel {
            it.addData(comment)
        })
    }


    /**
     * 评论文章
     */
    fun postComment(parentId: String, articleId: String, commentUserId: String, editable: Editable?) {
        // Opens the editor with the given editable; the first lambda handles submission and the
        // second configures the editor.
        CommentEditActivity.navigate("发布回复", editable, false, true,
                /**
                 * 提交的地方
                 */
                { editable1, model ->
                    if (model != null) {
                        // The text is sent as HTML built from the editable, which must be a
                        // Spanned or the cast throws; isRich is false.
                        val call = service.commentArticle(
                                mapOf(
                                        "articleId" to articleId,
                                        "isRich" to false,
                                        "parentId" to parentId,
                                        "content" to SpannedHtmlWriter.toHtml(editable1 as Spanned)
                                ).toRequestBody()
                        )
                        // The call is created before the dialog so that cancelling the dialog can
                        // abort it.
                        model.activity.showProgressDialog(DialogInterface.OnCancelListener {
                            call.cancel()
                        })
                        call
                                .enqueue(object : RetrofitCallback<String>(String::class.java) {
                                    override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: String?) {
                                        model.activity.dismissProgressDialog()
                                        Toast.makeText(model.activity, "评论成功", Toast.LENGTH_SHORT).show()
                                        // The editor closes only on success and stays open after a
                                        // failure.
                                        model.activity.finish()
                                        // A success report carries the parent, replied user and
                                        // article ids.
                                        UserLogReporter.reportReplyWithAid(parentId, commentUserId, articleId)
                                    }

                                    override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                                        super.onFailure(flag, code, call, t)
                                        model.activity.dismissProgressDialog()
                                        Toast.makeText(model.activity, "评论失败", Toast.LENGTH_SHORT).show()
                                        // A failure report carries only the article id.
                                        UserLogReporter.reportReplyStat(articleId)
                                    }
                                })
                    }
                },
                { it ->
                    it.hasFont.set(false)
                    // Together with the font flag above, all six editor feature switches are
                    // turned off, matching the isRich=false request.
                    it.hasVideo.set(false)
                    it.hasImage.set(false)
                    it.hasLink.set(false)
                    it.hasEmoji.set(false)
                    it.hasSenior.set(false)
                    ((it.activity as Activity).findViewById<View>(R.id.edit_big) as EditText).hint = "来吧，说说你的想法吧..."
                    ((it.activity as Activity).findViewById<View>(R.id.edit_small) as EditText).hint = "来吧，说说你的想法吧..."
                }
        )
    }

    /**
     * 设置评论的点赞状态
     */
    fun setPraise(commentId: String, z: Boolean) {
        // True is sent as optType 1 and false as 2; the result is only logged, and nothing is
        // rolled back on failure.
        service.setPraiseComment(mapOf("commentId" to commentId, "optType" to if (z) 1 else 2).toRequestBody())
                .enqueue(object : RetrofitCallback<String>(String::class.java) {
                    override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: String?) {
                        Log.d("class=>HomeItemModel", "onSuccess(HomeItemModel.kt:74)\n操作成功")
                    }

                    override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                        Log.d("class=>HomeItemModel", "onFailure(HomeItemModel.kt:78)\n操作失败")
                    }
                })
    }

    /**
     * 设置是否关注，关注用户
     */
    fun setAttentionUser(userId: Long, z: Boolean) {
        // Uses the same mapping of true to 1 and false to 2 for follow and unfollow.
        service.setAttentionUser(mapOf("userId" to userId, "optType" to if (z) 1 else 2).toRequestBody())
                .enqueue(object : RetrofitCallback<String>(String::class.java) {
                    override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: String?) {
                        Log.d("class=>DetailHeadModel", "onSuccess(HomeItemModel.kt:74)\n操作成功")
                        // The follow report is sent only for a successful follow, not an unfollow.
                        if (z) UserLogReporter.reportFollowUserFromCard(userId.toString())
                    }

                    override fun onFailure(flag: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                        Log.d("class=>DetailHeadModel", "onFailure(HomeItemModel.kt:78)\n操作失败")
                        // On failure, the cached entity, the header's attention flag and the
                        // activity's follow state are all set back to the opposite of z.
                        curCommentDetail?.isWatchAuthor = !z
                        curItemModel?.attention?.set(!z)
                        activity.setWatchState()
                    }
                })
    }
}
