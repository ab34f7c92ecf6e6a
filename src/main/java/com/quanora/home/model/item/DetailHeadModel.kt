/*
 * Binds the header item of a detail list: author fields held in observables, a horizontal
 * recommendation row, up to three tag views, third-party share buttons, a follow toggle and link
 * taps from rich text. Callers hand data in through addRecommendList, addItemTags, setShareParams
 * and setListeren, usually inside the init block. On each bind, the model stores the binding, runs
 * that block and then builds the views from what was stored. Following is updated in the UI first
 * and sent to HomeItemService afterwards. A failed request flips the state back.
 */
package com.quanora.home.model.item

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.application.BaseApplication
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.home.R
import com.quanora.home.activity.TagListActivity
import com.quanora.home.entity.Tag
import com.quanora.home.model.include.HtmlType
import com.quanora.home.service.HomeItemService
import com.quanora.home.widget.ReCommendAdapter
import com.quanora.user.activity.BaseWebActivity
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.info.ExtraInfo
import com.quanora.user.login.commond.entity.ItemEntity
import com.quanora.user.login2.ShareManager
import com.quanora.user.login2.model.ShareContent
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.richtext.format.RichTextFormatter

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call

/**
 * The init block is run with this model as receiver on every onBindViewHolder call, not once at
 * construction, so whatever it sets is applied again on each bind.
 */
open class DetailHeadModel(
        private val activity: BaseActivity,
        private val init: DetailHeadModel.() -> Unit) : ObservableModel(), UniversalAdapter.ItemCallback {
    lateinit var binding: ViewDataBinding
    lateinit var context: Context
    /**
     * setAttentionUser's success callback calls this without a check, so setListeren must run
     * before any follow request completes, or the lateinit access throws.
     */
    lateinit var mListen: (ifFollow: Boolean) -> Unit
    /**
     * The lookup happens once, from the binding present at first access, and the view is then
     * cached for the model's lifetime.
     */
    private val recyclerview by lazy {
        binding.root.findViewById<RecyclerView>(R.id.recyclerview) as RecyclerView
    }
    private val thirdSharePannel by lazy {
        binding.root.findViewById<View>(R.id.third_share_pannel) as LinearLayout
    }
    val vip = ObservableBoolean(false)
    val face = ObservableField<String>("")
    val nick = ObservableField<String>("")
    val pub = ObservableField<String>("")
    val attention = ObservableBoolean(false)
    val attentionOpen = ObservableBoolean(true)
    /**
     * The adapter is built from dataList at first access. A later addRecommendList replaces
     * dataList but not the list this adapter already holds.
     */
    private val adapter by lazy {
        ReCommendAdapter(dataList!!, context)
    }
    private var dataList: List<ItemEntity>? = arrayListOf()
    private var tagsListener: ((linear_layout: LinearLayout) -> Unit)? = null
    private var shareParams: ShareContent? = null
    var userId: String = ""
    private val service by lazy { HomeItemService.create() }

    override fun onCreateViewHolder(viewType: Int, binding: ViewDataBinding, recyclerView: RecyclerView, itemModel: UniversalAdapter.MultiItemModel<*>) {
        super.onCreateViewHolder(viewType, binding, recyclerView, itemModel)
    }

    override fun onItemAttachedWindow(attached: Boolean, holder: UniversalAdapter.ViewHolder, model: UniversalAdapter.MultiItemModel<*>) {
        super.onItemAttachedWindow(attached, holder, model)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, tag: Boolean) {
        super.onScrollStateChanged(recyclerView, newState, tag)
    }


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    /**
     * The binding is stored before anything else because init and the lazy view lookups read it.
     * Init runs before the recycler setup, so a recommendation list passed in inside init is used
     * on this same bind.
     */
    override fun onBindViewHolder(position: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>): Boolean {
        this.binding = binding
        init()
        initRecyclerview()
        initThirdShare()
        return super.onBindViewHolder(position, binding, itemModel)
    }

    override fun onBindModelContext(recyclerView: RecyclerView, adapter: UniversalAdapter, itemModel: UniversalAdapter.MultiItemModel<*>) {
        this.context = recyclerView.context
    }

    /**
     * An adapter is attached only when the list is non-empty and none is set yet. An empty list
     * leaves the row without an adapter, and rebinding never replaces one that is already
     * attached.
     */
    private fun initRecyclerview() {
        if (dataList != null) {
            if (dataList!!.size > 0 && recyclerview.adapter == null) {
                recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerview.adapter = adapter
            }
        }
    }

    /**
     * Only the value 1 shows the panel. Every other value, including unset defaults, hides it.
     */
    private fun initThirdShare() {
        when (ExtraInfo.thirdShareOn) {
            1 -> thirdSharePannel.visibility = View.VISIBLE
            else -> thirdSharePannel.visibility = View.GONE
        }
    }

    fun addRecommendList(list: List<ItemEntity>) {
        dataList = list
    }

    /**
     * 添加标签数据
     */
    fun addItemTags(list: List<Tag>?, listener: ((position: Int) -> Unit)? = null, linearLayout: LinearLayout? = null) {
        // A null or empty list hides the container and leaves its old children in place. Children
        // are removed only in the non-empty branch.
        if (list == null || list.isEmpty()) {
            linearLayout?.visibility = View.GONE
        } else {
            linearLayout?.removeAllViews()
            linearLayout?.visibility = View.VISIBLE
            val size = list.size
            // The loop covers every index, but the check below inflates only indices 0 to 2. For
            // example, with 5 tags, indices 3 and 4 are skipped.
            for (i in 0..(size - 1)) {
                //当标签多余3条的时候只显示3条标签
                if (i < 3) {
                    var view = LayoutInflater.from(linearLayout?.context).inflate(R.layout.layout_home_item_tag, null)
                    var view2 = view.findViewById<View>(R.id.item_tag_tx) as TextView
                    view2.text = list[i].name
                    // Each listener captures its own i, so tapping the second tag reports position
                    // 1.
                    view2.setOnClickListener { listener?.invoke(i) }
                    // The TextView is detached from its inflated parent so it can be added to the
                    // container, because a view cannot have two parents.
                    val viewParent: ViewGroup = view2.parent as ViewGroup
                    viewParent.removeAllViews()
                    linearLayout?.addView(view2)
                }
            }
        }
    }

    /**
     * Runs the tag builder stored by addItemTags(list) against the given layout, and does nothing
     * if that was never called. It always returns an empty string.
     */
    fun bindTagLinear(linear: LinearLayout): String {
        tagsListener?.invoke(linear)
        return ""
    }

    /**
     * Building is deferred until bindTagLinear supplies the layout. A tap then opens
     * TagListActivity with that tag's id and name.
     */
    fun addItemTags(list: List<Tag>?) {
        tagsListener = { linearLayout: LinearLayout ->
            addItemTags(list, { position ->
                if (list != null && list.size > 0) {
                    val tag = list[position]
                    TagListActivity.start(tag.id.toString(), tag.name)
                }
            }, linearLayout)
        }
    }

    /**
     * This does nothing here, and the class is open so that subclasses can override it.
     */
    open fun onClickFollow(v: View) {


    }

    /**
     * Opens the user page with userId, which is an empty string unless a caller assigned it.
     */
    fun onClickInfo(v: View) {
        ARouter.getInstance().build("/centre/user_activity")
                .withString("user_id", userId)
                .withTransition(R.anim.activity_in, R.anim.activity_out)
                .navigation()
    }

    fun setShareParams(shareParams: ShareContent) {
        this.shareParams = shareParams
    }

    /**
     * Nothing happens while shareParams is null. The result callback is registered before the
     * share call, so the toast for that share is shown. Status 1 means success, 0 means cancelled
     * and -1 means failure with the callback's msg.
     */
    fun onClickShare(v: View) {
        if (shareParams != null) {
            ShareManager.setAuthCallback { id, status, data ->
                when (status) {
                    1 ->
                        //分享成功的回调
                        Toast.makeText(BaseApplication.getContext(), "分享成功", Toast.LENGTH_SHORT).show()
                    0 ->
                        //分享取消的回调
                        Toast.makeText(BaseApplication.getContext(), "取消分享", Toast.LENGTH_SHORT).show()
                    -1 ->
                        //分享发生错误的回调
                        Toast.makeText(BaseApplication.getContext(), "分享失败," + (data!!.getString("msg") ?: ""), Toast.LENGTH_SHORT).show()
                }
            }

            when (v.id) {
                R.id.weixin ->
                    ShareManager.share(
                            shareParams!!.title,
                            shareParams!!.text,
                            shareParams!!.url,
                            shareParams!!.imagePath,
                            ShareManager.Platform2.Wechat.platformName)

                R.id.weibo ->
                    ShareManager.share(shareParams!!.title, shareParams!!.text, shareParams!!.url, shareParams!!.imagePath, ShareManager.Platform2.Weibo.platformName)

                R.id.pengyouquan ->
                    ShareManager.share(shareParams!!.title, shareParams!!.text, shareParams!!.url, shareParams!!.imagePath, ShareManager.Platform2.WechatMoments.platformName)


                // QQ is the only platform given shortTitle and shortText. Clicks from any other
                // view id fall into the empty else branch.
                R.id.qq ->
                    ShareManager.share(shareParams!!.shortTitle, shareParams!!.shortText, shareParams!!.url, shareParams!!.imagePath, ShareManager.Platform2.QQ.platformName)
                R.id.qqkongjian ->
                    ShareManager.share(shareParams!!.title, shareParams!!.text, shareParams!!.url, shareParams!!.imagePath, ShareManager.Platform2.QZone.platformName)


                else ->{

                }
            }
        }
    }

    /**
     * The toggle is applied before the request, and optType is taken from the new state. For
     * example, if attention was false it becomes true, so optType is 1, and unfollowing sends 2.
     */
    fun setAttentionUser(userId:Long){
        attention.set(!attention.get())

        val jsonStr = mapOf("userId" to userId,
                "optType" to if (attention.get())1 else 2)
                .toRequestBody()

        service.setAttentionUser(jsonStr).enqueue(object :RetrofitCallback<String>(String::class.java){
            // On success, the listener receives the new state. A follow is reported to
            // UserLogReporter only when the result is following, never on unfollow.
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: String?) {
                mListen(attention.get())
                Log.d("class=>DetailHeadModel", "onSuccess(HomeItemModel.kt:74)\n操作成功")
                if (attention.get()){
                    UserLogReporter.reportFollowUserFromProfile(userId.toString())
                }
            }

            override fun onFailure(isNetError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                Log.d("class=>DetailHeadModel", "onFailure(HomeItemModel.kt:78)\n操作失败")
                // Flips the state back so the UI matches the server after a failed request.
                attention.set(!attention.get())
            }
        })
    }
    fun setListeren(listener: (ifFollow:Boolean) -> Unit){
        mListen = listener
    }
    /**
     * The topic extra is the url after trimAffixes with "#" as both prefix and suffix.
     */
    private fun openTopic(url: String) {
        ARouter.getInstance().build("/find/topic_activity")
                .withString("topic", RichTextFormatter.trimAffixes(url, "#", "#"))
                .withTransition(R.anim.activity_in, R.anim.activity_out)
                .navigation()
    }
    /**
     * A null url opens nothing. The user_name extra is the url trimmed with "@" as prefix and a
     * space as suffix.
     */
    private fun openUser(url: String?) {
        url?.let {
            ARouter.getInstance().build("/centre/user_activity")
                    .withString("user_name", RichTextFormatter.trimAffixes(url, "@", " "))
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        }
    }

    private fun openUrl(url: String) {
        BaseWebActivity.open(url)
    }

    /**
     * Routes taps from rich text. TOPIC and REMIND open in-app pages, LINK and VIDEO both open the
     * web activity, and any other type is ignored.
     */
    val contentClick: (type: HtmlType, url: String) -> Unit = { type, url ->
        when (type) {
            HtmlType.TOPIC -> openTopic(url)
            HtmlType.REMIND -> openUser(url)
            HtmlType.LINK -> openUrl(url)
            HtmlType.VIDEO -> openUrl(url)
            else -> {
            }
        }
    }
}
