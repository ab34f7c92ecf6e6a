/*
 * Builds the row list for an article detail screen and sends the article's user actions to the
 * server through HomeItemService. getDetailData fetches the article, keeps it in curDetailEntity
 * and curRecommendEntity, and puts one head row chosen by getDetail into the shared list.
 * getCommentList then appends a comment tab row and comment rows to that same list, so with
 * isClear it needs curDetailEntity to be set already. Both hand the same mutable list instance to
 * their listener. The remaining methods post praise, comment, follow and forward requests and
 * report them via UserLogReporter.
 */
package com.quanora.home.model

import android.content.DialogInterface
import android.text.Editable
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.empty.EmptyView
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.toRequestBody
import com.quanora.home.HomeBindingIds
import com.quanora.home.R
import com.quanora.home.activity.HomeDetailActivity
import com.quanora.home.entity.Comment
import com.quanora.home.entity.CommentListEntity
import com.quanora.home.entity.DetailEntity
import com.quanora.home.model.item.CommentTabModel
import com.quanora.home.model.item.DetailCommentModel
import com.quanora.home.model.item.DetailForwardModel
import com.quanora.home.model.item.DetailHeadModel
import com.quanora.home.model.item.DetailImageModel
import com.quanora.home.model.item.DetailLongModel
import com.quanora.home.model.item.DetailPlaintModel
import com.quanora.home.model.item.DetailVideoModel
import com.quanora.home.service.HomeItemService
import com.quanora.richtext.html.SpannedHtmlWriter
import com.quanora.user.callback.BaseCallback
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.logreport.LogReporter
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.logreport.entity.RecommendEntity
import com.quanora.user.richtext.activity.CommentEditActivity
import com.quanora.user.richtext.model.CommentModel
import com.quanora.user.richtext.model.ShortEditModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * Every callback reads the activity for strings, views, share info and follow-state updates, so
 * this model lives as long as its screen.
 */
class DetailModel(val activity: HomeDetailActivity) {
    /**
     * Rows handed to the adapter: the head row first, then the tab row, then comment or empty
     * rows. Listeners get this same instance, not a copy.
     */
    val list: MutableList<UniversalAdapter.MultiItemModel<*>> = mutableListOf()
    /**
     * Replaced on every successful detail response, and set to null when the body parses to null.
     */
    var curDetailEntity : DetailEntity? = null

    private val service: HomeItemService by lazy {
        HomeItemService.create()
    }


    /**
     * Both lists are cleared before the request is sent, so old rows are gone even when the
     * request then fails.
     */
    fun getDetailData(articleId: String,topicId: String,listener: (List<*>,DetailEntity) -> Unit){
        list.clear()
        commentList.clear()
        service.getHomeDetail(articleId,topicId).enqueue(object : BaseCallback<DetailEntity>(DetailEntity::class.java){
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: DetailEntity?) {

                curDetailEntity = entity
                var uid = entity?.author?.userId
                // When the author is missing, uid is null and toString() turns it into the text
                // "null".
                curRecommendEntity = LogReporter.createRecommendEntity(uid.toString(),entity?.articleId,entity?.weight,entity?.geTopicsStr(),entity?.getTagStr())
                if (curDetailEntity != null){
                    // getDetail also sets curItemModel in every branch except the empty-articleId
                    // one. That is why the head-model setup below runs after this call.
                    list.add(getDetail(curDetailEntity!!))

                    // The listener runs before the follow listener and share params are attached
                    // to the head model.
                    listener(list,curDetailEntity!!)

                    curItemModel?.setListeren { state ->
                        curDetailEntity?.isWatchAuthor = state
                    }
                    // buildShareInfo() must return non-null here, or the !! throws.
                    curItemModel?.setShareParams(activity.buildShareInfo()!!)
                }else{
                    // A null entity gets the same error view as a failed request.
                    activity.showNetErrorView(activity.getResString(R.string.string_common_net_error_explain),activity.getResString(R.string.string_common_net_error_describe))
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.h()
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g()
                }

            }

            override fun onFailure(isNetWorkError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isNetWorkError, code, call, t)
                // Two specific codes each show their own toast. Every failure then falls through
                // to the shared error view.
                if(code==100032){
                    Toast.makeText(activity,"文章不存在", Toast.LENGTH_SHORT).show()
                }else if (code == 100034){
                    Toast.makeText(activity,"文章被删除或下线", Toast.LENGTH_SHORT).show()
                }
                activity.showNetErrorView(activity.getResString(R.string.string_common_net_error_explain),activity.getResString(R.string.string_common_net_error_describe))
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.h()
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g()
            }
        })

    }

    /**
     * Head model of the current article. getDetailData and setAttentionUser both change its state.
     */
    var curItemModel:DetailHeadModel? = null
    var curRecommendEntity:RecommendEntity? = null

    var commentTabModel:CommentTabModel? = null

    /**
     * Comments loaded so far, kept alongside the rows in list. It is reset on page 1 and filled
     * page by page.
     */
    var commentList : MutableList<Comment> = mutableListOf()
    /**
     * Requests 20 comments per page. Example: page 1 returning 20 comments adds a tab row and 20
     * comment rows after the head. Page 2 then appends 20 more without touching earlier rows.
     */
    fun getCommentList(articleId: String,curPage:Int,isClear: Boolean = false,orderBy:Int, listener: (List<*>) -> Unit) {
        val map = HashMap<String,Any>()
        map["articleId"] = articleId
        map["page"] = curPage
        map["pageSize"] = 20
        map["orderBy"] = orderBy

        service.getCommentList(map.toRequestBody()).enqueue(object :BaseCallback<CommentListEntity>(CommentListEntity::class.java){
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: CommentListEntity?) {

                // If the entity or its list is null, no rows change, but the listener and
                // refresh-layout calls below still run.
                entity?.list?.let {
                        // A rebuild puts the head row back first. It relies on curDetailEntity
                        // being non-null because of the !!.
                        if(isClear){
                            list.clear()
                            list.add(getDetail(curDetailEntity!!))
                            curItemModel?.setListeren { state ->
                                curDetailEntity?.isWatchAuthor = state
                            }
                            curItemModel?.setShareParams(activity.buildShareInfo()!!)
                        }

                        // Only page 1 adds a tab row. Without isClear, the list is not cleared
                        // first, so the tab goes after whatever rows are already there.
                        if (curPage == 1) {
                            list.add(getCommentTab(orderBy))
                            commentList.clear()
                        }

                        if (it.isNotEmpty()){
                            it.forEach {
                                list.add(getCommentDetail(it))
                                commentList.add(it)
                            }
                        }else{
                            // An empty page adds a no-data row, and this happens on later pages
                            // too.
                            list.add(activity.getEmptyItemView(EmptyViewType.NOT_DATA))
                        }
                    }
                listener(list)
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g()
                // A hasNext of false or null both count as "no more pages" here.
                if(entity?.hasNext != true){
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g(true)
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.e(true)
                }else{
                    activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g(true)
                }

            }

            override fun onFailure(isNetWorkError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isNetWorkError, code, call, t)

                // On failure, a no-data row is appended to the existing rows rather than replacing
                // them.
                list.add(activity.getEmptyItemView(EmptyViewType.NOT_DATA))
                listener(list)
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.h()
                activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.g()

            }
        })
    }

    /**
     * Chooses the head row. An empty articleId gives a plain model on the forward layout.
     * Otherwise showType 1 with images gives the image layout, showType 1 without images gives
     * plain text, 2 gives video, 3 gives long form, and anything else gives forward. Example:
     * showType 1 with an empty images list produces DetailPlaintModel on
     * item_home_detail_plainttext.
     */
    private fun getDetail(entity: DetailEntity) :UniversalAdapter.MultiItemModel<*>{
        //纯文本转发布的来
        var model: UniversalAdapter.MultiItemModel<*>
        // TextUtils.isEmpty is true for both null and "", so either one takes this branch. This
        // branch leaves curItemModel unchanged.
        if(TextUtils.isEmpty(entity.articleId)){
            val item = DetailPlaintModel(activity as BaseActivity) {
                it.addData(entity)
            }
            model = UniversalAdapter.MultiItemModel(
                R.layout.item_home_detail_forward,
                HomeBindingIds.forwardModel,
                item
            )
        }else{
            // showType must be non-null once articleId is present, or the !! throws.
            if (entity.showType!! == 1){
                // A null images list counts as empty through the ?: false fallback.
                if(entity.images?.isNotEmpty()?:false){
                    curItemModel =  DetailImageModel(activity as BaseActivity, curRecommendEntity) {
                        it.addData(entity)
                    }

                    model = UniversalAdapter.MultiItemModel(
                        R.layout.item_home_detail_image,
                        HomeBindingIds.imageModel,
                        curItemModel
                    )

                }else{
                    curItemModel = DetailPlaintModel(activity as BaseActivity) {
                        it.addData(entity)
                    }

                    model = UniversalAdapter.MultiItemModel(
                        R.layout.item_home_detail_plainttext,
                        HomeBindingIds.plaintModel,
                        curItemModel
                    )
                }
            } else if (entity.showType!! == 2){
                curItemModel = DetailVideoModel(activity as BaseActivity, curRecommendEntity) {
                    it.addData(entity)
                }
                model = UniversalAdapter.MultiItemModel(
                    R.layout.item_home_detail_video,
                    HomeBindingIds.videoModel,
                    curItemModel
                )


            } else if (entity.showType!! == 3){
                curItemModel = DetailLongModel(activity as BaseActivity) {
                    it.addData(entity)
                }
                (curItemModel as DetailLongModel).setWebLissten {
                    activity.updateFollowState()
                }


                model = UniversalAdapter.MultiItemModel(
                    R.layout.item_home_detail_long,
                    HomeBindingIds.longModel,
                    curItemModel
                )

            }else {
                curItemModel = DetailForwardModel(activity as BaseActivity, curRecommendEntity) {
                    it.addData(entity)
                }

                model = UniversalAdapter.MultiItemModel(
                    R.layout.item_home_detail_forward,
                    HomeBindingIds.forwardModel,
                    curItemModel
                )
            }
        }

        return model
    }

    /**
     * Read only when a tab is clicked, so setting it after the tab row exists still takes effect.
     */
    var tabListen:((Int)->Unit)? = null

    fun setTabLissten(listen: (position: Int) -> Unit){
        tabListen = listen
    }

    /**
     * Every page-1 load creates a fresh tab model and replaces commentTabModel. isHot takes the
     * orderBy value as given. Example: commentCount 12 gives the label "评论(12)", and a null count
     * gives "评论(null)".
     */
    private fun getCommentTab(i:Int): UniversalAdapter.MultiItemModel<*> {
        commentTabModel = CommentTabModel {
            tabListen?.invoke(it)
        }

        commentTabModel?.isHot?.set(i)
        commentTabModel?.commentCount?.set("评论("+curDetailEntity?.commentCount+")")

        return  UniversalAdapter.MultiItemModel(
            R.layout.item_home_detail_tab_item,
            HomeBindingIds.tabModel,
            commentTabModel
        )
    }

    private fun getCommentDetail(comment: Comment):UniversalAdapter.MultiItemModel<*>{
        // Each comment gets its own row model, filled with that comment through addData.
        val item = DetailCommentModel(activity as BaseActivity) {
            it.addData(comment)
        }

        return UniversalAdapter.MultiItemModel<DetailCommentModel>(
            R.layout.item_home_detail_comment,
            HomeBindingIds.commentModel,
            item
        )
    }

    /**
     * Only a praise is reported; removing a praise is not. optType is 1 for praise and 2 for undo.
     */
    fun setPraise(articleId: String,isPraise:Boolean,entity: RecommendEntity?){

        if (isPraise) UserLogReporter.reportRecommendDetailWithAid(articleId,entity)

        val map = mapOf<String,Any>("articleId" to articleId,"optType" to if (isPraise) 1 else 2)
        // Both results are only logged. Nothing on screen changes here in either case.
        service.setPraiseArticle(map.toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, t: String?) {
                Log.d("class=>HomeItemModel", "onSuccess(HomeItemModel.kt:74)\n操作成功")
            }

            override fun onFailure(isNetWorkError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                Log.d("class=>HomeItemModel", "onFailure(HomeItemModel.kt:78)\n操作失败")
            }


        })
    }


    /**
     * Opens the comment editor. Its first callback sends the comment, and the second sets the hint
     * on both edit fields once the editor is shown.
     */
    fun sendComment(articleId: String) {
        CommentEditActivity.navigate("发布回复", null, false, true, { text: Editable, vm: CommentModel? ->
            vm?.let {
                val call = service.commentArticle(mapOf<String,Any>(
                    "articleId" to articleId,
                    "isRich" to true,
                    "content" to SpannedHtmlWriter.toHtml(text as Spanned)).toRequestBody())
                // The dialog is shown before enqueue, and cancelling it cancels this same call.
                it.activity.showProgressDialog(DialogInterface.OnCancelListener{
                    call.cancel()
                })

                call.enqueue(object :RetrofitCallback<String>(String::class.java){
                    override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, t: String?) {
                        vm.activity.dismissProgressDialog()
                        Toast.makeText(vm.activity,"评论成功",Toast.LENGTH_SHORT).show()
                        UserLogReporter.reportRecommendCommentWithAid(articleId,curRecommendEntity)
                        // The editor screen is closed only on success, so on failure the user
                        // keeps the typed text.
                        vm.activity.finish()
                    }

                    override fun onFailure(isNetWorkError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                        super.onFailure(isNetWorkError, code, call, t)
                        vm.activity.dismissProgressDialog()
                        Toast.makeText(vm.activity,"评论失败",Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }, {
            // Both fields must exist in the editor layout, or the !! throws.
            it.activity.findViewById<EditText>(R.id.edit_big)!!.setHint("来吧，说说你的想法吧...")
            it.activity.findViewById<EditText>(R.id.edit_small)!!.setHint("来吧，说说你的想法吧...")
        })
    }

    //展示的人  行为
    fun setAttentionUser(userId: Long,isWatch:Boolean){
        // Follows the user when isWatch is true and unfollows otherwise (optType 1 or 2). A follow
        // is reported only after success.
        service.setAttentionUser(mapOf<String,Any>("userId" to userId,"optType" to if (isWatch) 1 else 2).toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, t: String?) {
                Log.d("class=>DetailHeadModel","onSuccess(HomeItemModel.kt:74)\n操作成功")
                if (isWatch) UserLogReporter.reportFollowUserFromProfile(userId.toString())
            }

            override fun onFailure(isNetWorkError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                Log.d("class=>DetailHeadModel","onFailure(HomeItemModel.kt:78)\n操作失败")
                // On failure, the article flag, the head model and the activity are all set back
                // to the opposite of isWatch.
                curDetailEntity?.isWatchAuthor = !isWatch
                curItemModel?.attention?.set(!isWatch)
                activity.updateFollowState()
            }

        })
    }

    /**
     * Sends the forward text as plain toString() output, unlike sendComment, which sends HTML.
     * Nothing happens when vm is null.
     */
    fun sentForward(vm: ShortEditModel?, text: Editable, articleId: String) {
        vm?.let {
            val call = service.forwardArticle(mapOf<String,Any>("content" to text.toString(),"srcArticleId" to articleId).toRequestBody())
            // As with comments, cancelling the progress dialog cancels the pending forward
            // request.
            it.activity.showProgressDialog(DialogInterface.OnCancelListener{
                call.cancel()
            })
            call.enqueue(object :RetrofitCallback<String>(String::class.java){
                override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, t: String?) {
                    vm.activity.dismissProgressDialog()
                    Toast.makeText(vm.activity,"转发成功",Toast.LENGTH_SHORT).show()
                    // Success and failure each send a different report for this articleId. The
                    // screen is closed only on success.
                    UserLogReporter.reportRecommendHideWithAid(articleId,curRecommendEntity)
                    vm.activity.finish()

                }

                override fun onFailure(isNetWorkError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                    super.onFailure(isNetWorkError, code, call, t)
                    vm.activity.dismissProgressDialog()
                    Toast.makeText(vm.activity,"转发失败",Toast.LENGTH_SHORT).show()
                    UserLogReporter.reportAidPageB(articleId)
                }
            })
        }
    }


}
