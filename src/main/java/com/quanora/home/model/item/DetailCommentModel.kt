/*
 * Backs one detailed comment row: addData copies a Comment into observable fields and an image
 * list for the layout, and onClick lets the user like or unlike it. The adapter sets context in
 * onBindModelContext and binding in onBindViewHolder, which then calls init, where addData is
 * expected to run. A like updates the held comment and the binding's views at once and sends the
 * change through HomeItemService in the background, whose response is only logged. The binding
 * must be a HomeDetailCommentBinding for addData and onClick to work.
 */
package com.quanora.home.model.item

import android.content.Context
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.home.R
import com.quanora.home.databinding.HomeDetailCommentBinding
import com.quanora.home.entity.Comment
import com.quanora.home.service.HomeItemService
import com.quanora.home.utils.HomeItemHelper
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.utils.OssImageUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

class DetailCommentModel(private val activity: BaseActivity, private val init: (DetailCommentModel) -> Unit) : ObservableModel(), UniversalAdapter.ItemCallback {
    lateinit var binding: ViewDataBinding
    lateinit var context: Context

    private var imagesListener: ((position: Int) -> Unit)? = null

    val vip = ObservableBoolean(false)
    val face = ObservableField<String>("")
    val nick = ObservableField<String>("")
    val pub = ObservableField<String>("")
    val floor = ObservableField<String>("")
    val commentNnm = ObservableField<String>("")
    val likeNum = ObservableField<String>("")
    val imageSize = ObservableField<Boolean>(false)
    val titleText = ObservableField<String>("")

    /**
     * Built on first use, which is the first setPraise call.
     */
    private val service: HomeItemService by lazy {
        HomeItemService.create()
    }
    val totalImage = ObservableInt()

    val images = ObservableArrayList<String>()
    var comment: Comment? = null


    override fun onBindModelContext(recyclerView: RecyclerView, adapter: UniversalAdapter, itemModel: UniversalAdapter.MultiItemModel<*>) {
        this.context = recyclerView.context
    }

    override fun onBindViewHolder(i: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>): Boolean {
        this.binding = binding
        this.init(this)
        return super.onBindViewHolder(i, binding, itemModel)
    }

    fun onImageClick(position: Int) {
        // Does nothing when no listener is set; addData always passes null, so taps are ignored
        // after addData until addImages is called again with a listener.
        imagesListener?.invoke(position)
    }

    fun addImages(images: List<String>, imagesListener: ((position: Int) -> Unit)?) {
        this.images.clear()
        this.images.addAll(images)
        this.imagesListener = imagesListener
        // Only the count is capped: with 12 URLs, images holds all 12 but totalImage is 9.
        if (images.size > 9) {
            totalImage.set(9)
        } else {
            totalImage.set(images.size)
        }
    }

    fun onClickInfo(view: View) {
        // If comment is null, the string template yields the text "null" as user_id.
        ARouter.getInstance().build("/centre/user_activity").withString("user_id", "${comment?.author?.userId}").withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
    }

    fun onClick(view: View) {
        // Ignores taps on any other view, and taps made before addData has set comment.
        if ((view.id == R.id.like || view.id == R.id.like_num) && null != comment) {
            // commentId falls back to an empty string when it is null.
            UserLogReporter.reportReplyClick("${comment?.commentId ?: ""}", "${comment?.author?.userId}")
            // Sends the new state before flipping the local one. With isLiked false and likeCount
            // 5, the request carries optType 1, the icon switches to the clicked one and the count
            // becomes 6. The local change is kept whether or not the request succeeds.
            this@DetailCommentModel.setPraise("${comment?.commentId ?: ""}", !comment!!.isLiked)
            if (!comment!!.isLiked) {
                (this.binding as HomeDetailCommentBinding).actionView.setImageResource(R.drawable.icon_home_praise_click)
                comment!!.likeCount++
                comment?.isLiked = true
            } else {
                (this.binding as HomeDetailCommentBinding).actionView.setImageResource(R.drawable.icon_home_praise)
                comment!!.likeCount--
                comment?.isLiked = false
            }
            (this.binding as HomeDetailCommentBinding).likeCountView.text = comment!!.likeCount.toString()
        }
    }

    fun addData(comment: Comment) {
        this.comment = comment

        nick.set(comment.author.nickname)
        pub.set(HomeItemHelper.formatTimeAgo(context, comment.gmtCreate))
        face.set(OssImageUtils.getThumbnailUrl(comment.author.avatar))
        // vip is true only when userGroupType equals 3.
        vip.set(comment.author.userGroupType == 3)
        // A floor of -1 shows nothing; a floor of 5 shows "5楼".
        floor.set(if (comment.floor != -1) "${comment.floor}楼" else "")
        likeNum.set(comment.likeCount.toString())
        commentNnm.set(comment.replyCount.toString())
        titleText.set(comment.summary)
        // True when there is at least one image URL.
        imageSize.set(if (comment.imageUrls.isEmpty()) false else true)
        val images = ArrayList<String>()
        comment.imageUrls.forEach { images.add(it) }
        // Replaces any earlier images and clears the image listener.
        addImages(images, null)

        // Casts binding to HomeDetailCommentBinding, so addData must follow onBindViewHolder
        // and this model only fits that layout; otherwise it throws.
        if (comment.isLiked) {
            (this.binding as HomeDetailCommentBinding).actionView.setImageResource(R.drawable.icon_home_praise_click)
        } else {
            (this.binding as HomeDetailCommentBinding).actionView.setImageResource(R.drawable.icon_home_praise)
        }
    }

    private fun setPraise(id: String, isPraise: Boolean) {
        // optType: 1 = like, 2 = cancel like
        val map = mapOf("commentId" to id, "optType" to if (isPraise) 1 else 2)
        // Asynchronous through enqueue; both callbacks only write a debug log and leave the
        // comment and views unchanged.
        this@DetailCommentModel.service.setPraiseComment(map.toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: String?) {
                Log.d("class=>HomeItemModel", "onSuccess(HomeItemModel.kt:74)\n操作成功")
            }

            override fun onFailure(requestSuccess: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                Log.d("class=>HomeItemModel", "onFailure(HomeItemModel.kt:78)\n操作失败")
            }
        })
    }
}
