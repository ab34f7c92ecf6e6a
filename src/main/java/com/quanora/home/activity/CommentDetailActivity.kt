/*
 * Shows one first-level comment with its replies, and is opened through openCommentDetail with the
 * comment id and an optional reply index to jump to. The refresh layout's first registered
 * callback resets paging and calls loadDetail. loadDetail fills the toolbar's user and follow bars
 * and the counters, then calls loadCommentList, which loads a page of replies in the current sort
 * order. The adapter keeps two header rows at indexes 0 and 1, so reply n sits at adapter index n
 * + 2 and at model.dataList index n. The fields position, pageNo and sortType tie the jump, the
 * paging and the sort tabs together, and a scroll listener swaps the title for the author bars
 * once the header scrolls away.
 */
package com.quanora.home.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.britevex.kandroid.postDelayed
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.d.a_2
import com.scwang.smartrefresh.layout.d.c
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.extend.loadImage
import com.quanora.common.util.CircleBorderTransform
import com.quanora.common.empty.EmptyViewType
import com.quanora.home.R
import com.quanora.home.databinding.CommentDetailBinding
import com.quanora.home.model.CommentDetailModel
import com.quanora.richtext.html.SpanFactory
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.utils.OssImageUtils
import org.json.JSONException

/**
 * The route path must match the string built in openCommentDetail character for character, or
 * navigation will not find this screen.
 */
@Route(path = "/home/comment_detail_acitivity")
class CommentDetailActivity : BaseActivity() {

    private lateinit var binding: CommentDetailBinding

    /**
     * Holds the loaded comment (curCommentDetail), the reply list and the network calls; most
     * handlers below read curCommentDetail, which stays null until a detail load has filled it.
     */
    private val model by lazy {
        CommentDetailModel(this)
    }

    /**
     * Inflated with no parent because initViews hands it to the toolbar's left container; it stays
     * hidden until the header scrolls off.
     */
    private val userBarView by lazy {
        LayoutInflater.from(this).inflate(R.layout.item_home_detail_user_bar, null)
    }

    private val nick by lazy {
        // The `!!` throws if the inflated layout lacks this id; the same holds for the other
        // lookups below.
        userBarView.findViewById<TextView>(R.id.nick)!!
    }

    private val vip by lazy {
        userBarView.findViewById<ImageView>(R.id.vip)!!
    }

    private val face by lazy {
        userBarView.findViewById<ImageView>(R.id.face)!!
    }

    /**
     * Inflated with no parent because initViews places it in the toolbar's right container; it is
     * shown together with the user bar.
     */
    private val followBarView by lazy {
        LayoutInflater.from(this).inflate(R.layout.item_home_detail_follow_bar, null)
    }

    private val follow by lazy {
        followBarView.findViewById<ImageView>(R.id.follow)!!
    }

    private val followText by lazy {
        followBarView.findViewById<TextView>(R.id.follow_text)!!
    }

    /**
     * A missing extra falls back to "", so every model call receives a non-null id.
     */
    private val commentId by lazy {
        intent.getStringExtra(firstLevelCommentIdKey) ?: ""
    }

    /**
     * Zero-based index of a comment to jump to, or -1 for none. It is consumed by the first
     * comment load.
     */
    private var position = -1

    /**
     * Page number for the reply list: it is reset to 1 by the refresh callback, by switchSort and
     * by a pending jump, and raised by one on each plain load-more.
     */
    private var pageNo = 1

    // 1: opened at a given comment, 2: newest first, 3: hottest first
    private var sortType = 2

    /**
     * While the root view is visible, the refresh layout is disabled.
     */
    override fun setRootVisible(visible: Boolean) {
        // This lookup and the ones below repeat findViewById on each call instead of caching the
        // view.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.isEnabled = !visible
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        // Only a network error reacts to a tap, by repeating the same call refreshData ends with;
        // other empty-view types do nothing.
        if (type == EmptyViewType.NET_ERROR) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.i()
        }
    }

    private val adapter by lazy {
        object : UniversalAdapter() {
            override fun onItemCreated(index: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>) {
                super.onItemCreated(index, binding, itemModel)
                binding.root.setOnClickListener {
                    // Rows 0 and 1 are headers and ignore taps; a reply at adapter index 5 maps to
                    // model.dataList[3]. The upper bound guards rows that are shown but not yet
                    // backed by dataList.
                    if (index < 2 || index - 2 >= model.dataList.size) {
                        return@setOnClickListener
                    }
                    // Pre-fills the reply box with a prefix and the replied author's nickname, and
                    // sends the reply to that author's user id under this first-level comment.
                    val replyText = "回复@ " +
                            model.dataList[index - 2].author.nickname + " "
                    model.postComment(commentId, model.curCommentDetail?.articleId
                            ?: "", model.dataList[index - 2].author.userId.toString(),
                        SpanFactory.toEditable(replyText))
                }
            }
        }
    }

    companion object {

        /**
         * Intent extra keys shared by openCommentDetail and onCreate; the private setter keeps
         * other classes from changing them.
         */
        var firstLevelCommentIdKey = "firstLevelCommentId"
            private set

        var ascIndexKey = "ascIndex"
            private set

        /**
         * Both arguments are optional: an ascIndex of 0 or below is left out, so the screen reads
         * -1 and loads normally, and an empty or null id leaves out the id extra.
         */
        fun openCommentDetail( firstLevelCommentId: String? = null,  ascIndex: Int = -1) {
            val postCard = ARouter.getInstance().build("/home/comment_detail_acitivity").withTransition(R.anim.activity_in, R.anim.activity_out)
            if (ascIndex > 0) {
                postCard.withInt(ascIndexKey, ascIndex)
            }
            if (!TextUtils.isEmpty(firstLevelCommentId)) {
                postCard.withString(firstLevelCommentIdKey, firstLevelCommentId)
            }
            postCard.navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be bound before any findViewById below, and position must be read
        // before refreshData, which checks it.
        binding = bindLayout(R.layout.activity_comment_detail) as CommentDetailBinding
        position = intent.getIntExtra(ascIndexKey, -1)
        findViewById<LinearLayout>(R.id.forward_ll)!!.visibility = View.GONE

        setupDefaultToolbar()
        setTitleText(getString(R.string.string_report_comment))
        initViews()
        bindListeners()
        refreshData()
    }

    /**
     * With a jump target the tabs are drawn for sort type 1, with both labels black, before the
     * layout call that ends this method.
     */
    private fun refreshData() {
        hideLoading()
        if (position != -1) sortType = 1
        updateSortTabColor(sortType)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.i()
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.recyclerview)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview)!!.adapter = adapter
        addLeftLinearLayout(userBarView)
        setLeftContainerVisible(false)
        addRightLinearLayout(followBarView)
        setRightContainerVisible(false)
        // Colours the tabs for sort type 2 to match sortType's starting value.
        updateSortTabColor(2)
    }

    private fun bindListeners() {
        findViewById<RecyclerView>(R.id.recyclerview)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Row 0 is the comment header. When scrolling down and the bottom of its first
                // child has passed the top edge (y + child.y + height <= 0), the toolbar swaps the
                // title for the author bars. When scrolling up and that bottom is back at or below
                // the top, the title returns.
                val linearLayout = findViewById<RecyclerView>(R.id.recyclerview)!!.layoutManager!!.findViewByPosition(0) as? LinearLayout
                if (linearLayout != null) {
                    val view = linearLayout.getChildAt(0)
                    if (dy > 0) {
                        if (linearLayout.y + view.y + view.height <= 0) {
                            setLeftContainerVisible(true)
                            setRightContainerVisible(true)
                            setTitleText("")
                            updateFollowView(model.curCommentDetail?.isWatchAuthor ?: false)
                        }
                    } else {
                        if (linearLayout.y + view.y + view.height >= 0) {
                            setLeftContainerVisible(false)
                            setRightContainerVisible(false)
                            setTitleText(getString(R.string.string_report_comment))
                        }
                    }
                }
                // Row 1 carries the reply heading: once its top passes the top edge, the pinned
                // commend_head copy is shown. It is made INVISIBLE rather than GONE when scrolling
                // back, so the layout does not jump.
                val comment = findViewById<RecyclerView>(R.id.recyclerview)!!.layoutManager!!.findViewByPosition(1) as? LinearLayout
                if (comment != null) {
                    val headView = comment.getChildAt(0)
                    if (dy > 0) {
                        if (comment.y + headView.y <= 0) {
                            findViewById<View>(R.id.commend_head)!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (comment.y + headView.y >= 0) {
                            findViewById<View>(R.id.commend_head)!!.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.run {
            a(object : c {
                override fun a_(refreshLayout: j) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.e(false)
                    pageNo = 1
                    // A pending jump target is used once by the next comment load. Sort type 1
                    // only makes sense with a target, so it reverts to newest first.
                    if (sortType == 1) {
                        sortType = 2
                    }
                    loadDetail()
                }
            })
            // The second callback loads the next page, unless a jump is still pending; in that
            // case it reloads from page 1 and lets loadCommentList compute the page.
            a(object : a_2 {
                override fun a(refreshLayout: j) {
                    if (position != -1) {
                        pageNo = 1
                        loadCommentList(true)
                    } else {
                        pageNo++
                        loadCommentList()
                    }
                }
            })
        }
        // Tab changes raised by the model redraw the colours and reload. Unlike onHotClick and
        // onNewClick, this path does not write isHot back.
        model.setTabLissten { index ->
            updateSortTabColor(index)
            switchSort(index)
        }
    }

    private fun loadDetail() {
        model.getDetailData(commentId) { list, data ->
            vip.visibility = if (data.author.userGroupType == 3) {
                View.VISIBLE
            } else {
                View.GONE
            }
            face.loadImage(
                OssImageUtils.getThumbnailUrl(data.author.avatar),
                CircleBorderTransform(getContext2(), 4, -1),
                R.drawable.icon_default_face,
                R.drawable.icon_default_face
            )
            updateFollowView(data.isWatchAuthor)
            nick.text = data.author.nickname
            binding.detailComment?.run {
                if (data.isLiked) {
                    praiseIcon?.setImageResource(R.drawable.icon_home_praise_click)
                } else {
                    praiseIcon?.setImageResource(R.drawable.icon_home_praise)
                }
                praiseNumText?.text = RichTextFormatter.formatCount(data.likeCount.toLong())
                forwardNumText?.text = RichTextFormatter.formatCount(data.forwardedCount.toLong())
                commentNumText?.text = RichTextFormatter.formatCount(data.replyCount.toLong())
            }
            updateCommentCount(data.replyCount)
            // The reply load is started before the header rows are handed to setData, and its own
            // callback writes the reply rows.
            loadCommentList()
            adapter.setData(list as List<Any>)
        }
    }

    /**
     * Loads one page of replies into the adapter. With isRefresh, the rows are passed to
     * setDataFrom with start index 2, which matches the two header rows; otherwise they go to
     * setData.
     */
    fun loadCommentList(isRefresh: Boolean = false) {
        var ascIndex = -1
        // Consumes the jump target once, at 20 replies per page. For example, position 45 gives
        // pageNo 45 / 20 + 1 = 3 and ascIndex 45 % 20 = 5. Later it scrolls to adapter row 5 + 2 =
        // 7. Clearing position means later loads page normally under sort type 1.
        if (position != -1) {
            // 20 comments per page
            pageNo = position / 20 + 1
            ascIndex = position % 20
            sortType = 1
            position = -1
        }
        model.getCommentList(pageNo, isRefresh, sortType) { data ->
            if (isRefresh) {
                adapter.setDataFrom(2, data as List<Any>)
            } else {
                adapter.setData(data as List<Any>)
            }
            // The 200 ms delay gives the adapter time to lay out the new rows before the empty
            // view is hidden and the scroll runs.
            postDelayed(200L) {
                hideEmptyView()
                if (ascIndex != -1) {
                    findViewById<RecyclerView>(R.id.recyclerview)!!.scrollToPosition(ascIndex + 2)
                }
            }
        }
    }


    fun onClickInfo(v: View) {
        ARouter.getInstance().build("/centre/user_activity")
            .withString("user_id", model.curCommentDetail?.author?.userId.toString()).withTransition(R.anim.activity_in, R.anim.activity_out)
            .navigation()
    }

    /**
     * Requires a loaded detail, because the `!!` throws otherwise. It sends the inverted follow
     * state, redraws the toolbar with it, flips isWatchAuthor locally and mirrors the new value
     * into the list item's attention field so both views agree.
     */
    fun onClickFollow(v: View) {
        model.setAttentionUser(model.curCommentDetail!!.author.userId, model.curCommentDetail?.isWatchAuthor?.not()
            ?: true)
        updateFollowView(model.curCommentDetail?.isWatchAuthor?.not() ?: true)
        model.curCommentDetail!!.isWatchAuthor = if (model.curCommentDetail!!.isWatchAuthor) false else true
        model.curItemModel?.attention?.set(model.curCommentDetail!!.isWatchAuthor)
    }

    /**
     * Redraws the tabs and reloads as hottest first, then writes 3 into the tab model so its own
     * tab view matches.
     */
    fun onHotClick(v: View) {
        updateSortTabColor(3)
        switchSort(3)
        model.commentTabModel?.isHot?.set(3)
    }

    /**
     * Same as onHotClick with sort type 2, newest first.
     */
    fun onNewClick(v: View) {
        updateSortTabColor(2)
        switchSort(2)
        model.commentTabModel?.isHot?.set(2)
    }

    @Throws(JSONException::class)
    override fun onClick(v: View) {
        when (v.id) {
            // Scrolls to the reply heading row only when the list holds at least the two header
            // rows.
            R.id.comment_ll -> if (model.list.size >= 2) {
                findViewById<RecyclerView>(R.id.recyclerview)!!.smoothScrollToPosition(1)
            }
            R.id.comment_tv -> {
                UserLogReporter.reportReplyDelete(model.curCommentDetail?.articleId ?: "")
                // With no replied item, the reply goes to the comment's author under this
                // first-level comment, with no pre-filled text.
                model.postComment(commentId, model.curCommentDetail?.articleId
                        ?: "",
                    model.curCommentDetail?.author?.userId.toString(), null)
            }
            R.id.praise_ll -> {
                UserLogReporter.reportReplyView(model.curCommentDetail?.articleId ?: "")
                if (model.curCommentDetail == null) {
                    Toast.makeText(this@CommentDetailActivity, "点赞出错了", Toast.LENGTH_SHORT).show()
                    return
                }
                // The model is sent the inverted like state. The icon and count are then updated
                // locally from the state as it was before the tap: liking 9 makes 10, and unliking
                // 10 makes 9.
                model.setPraise(model.curCommentDetail!!.commentId, model.curCommentDetail!!.isLiked.not())
                if (!model.curCommentDetail!!.isLiked) {
                    binding.detailComment?.praiseIcon?.setImageResource(R.drawable.icon_home_praise_click)
                    model.curCommentDetail!!.isLiked = true
                    model.curCommentDetail!!.likeCount = model.curCommentDetail!!.likeCount + 1
                } else {
                    binding.detailComment?.praiseIcon?.setImageResource(R.drawable.icon_home_praise)
                    model.curCommentDetail!!.isLiked = false
                    model.curCommentDetail!!.likeCount = model.curCommentDetail!!.likeCount - 1
                }
                binding.detailComment?.praiseNumText?.text = RichTextFormatter.formatCount((model.curCommentDetail?.likeCount
                        ?: 0).toLong())
            }
            else -> {
            }
        }
    }

    /**
     * Hides the follow controls entirely when the signed-in uid equals the comment author's id.
     * Otherwise, when following, it shows the followed label without the icon, and when not
     * following it shows the follow label with the icon.
     */
    private fun updateFollowView(watch: Boolean) {
        val uid = UserInfo.uid
        if (model.curCommentDetail != null && model.curCommentDetail?.author != null && uid == model.curCommentDetail?.author?.userId) {
            followText.visibility = View.GONE
            follow.visibility = View.GONE
        } else {
            if (watch) {
                followText.text = getString(R.string.string_attention_click)
                follow.visibility = View.GONE
            } else {
                followText.text = getString(R.string.string_attention)
                follow.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called by the comment item's web view: redraws the toolbar follow button from the comment's
     * current follow state.
     */
    fun setWatchState() {
        updateFollowView(model.curCommentDetail?.isWatchAuthor ?: false)
    }

    /**
     * Sort type 2 highlights the newest tab, 3 highlights the hottest tab and 1 leaves both black;
     * any other value keeps the current colours.
     */
    private fun updateSortTabColor(_sortType: Int) {
        when (_sortType) {
            2 -> {
                (findViewById<View>(R.id.detail_comment_hot) as TextView).setTextColor(ContextCompat.getColor(this@CommentDetailActivity, R.color.black_common_111111))
                (findViewById<View>(R.id.detail_comment_new) as TextView).setTextColor(ContextCompat.getColor(this@CommentDetailActivity, R.color.blue_common_027AFF))
            }
            3 -> {
                (findViewById<View>(R.id.detail_comment_new) as TextView).setTextColor(ContextCompat.getColor(this@CommentDetailActivity, R.color.black_common_111111))
                (findViewById<View>(R.id.detail_comment_hot) as TextView).setTextColor(ContextCompat.getColor(this@CommentDetailActivity, R.color.blue_common_027AFF))
            }
            1 -> {
                (findViewById<View>(R.id.detail_comment_hot) as TextView).setTextColor(ContextCompat.getColor(this@CommentDetailActivity, R.color.black_common_111111))
                (findViewById<View>(R.id.detail_comment_new) as TextView).setTextColor(ContextCompat.getColor(this@CommentDetailActivity, R.color.black_common_111111))
            }
            else -> {
            }
        }
    }

    /**
     * For example, a count of 12 shows the comment label followed by "(12)".
     */
    private fun updateCommentCount(count: Int) {
        (findViewById<View>(R.id.detail_comment_num) as TextView).text = "评论($count)"
    }

    private fun switchSort(sort: Int) {
        // Picking the tab already in use does nothing. A new sort restarts at page 1 and replaces
        // the reply rows below the headers.
        if (sort != sortType) {
            sortType = sort
            pageNo = 1
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.e(false)
            loadCommentList(true)
        }
    }
}
