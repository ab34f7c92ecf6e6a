/*
 * Shows one article's detail and its comment list in a RecyclerView, opened by route with an
 * article id plus optional topic, jump index and log type. onCreate reads the extras, builds the
 * toolbar and list, registers listeners, then initCommentSort calls refresh_layout.i(); the first
 * refresh_layout.a listener calls loadDetail, which fills the author bar, counts and praise icon
 * and then either shows the comments it got back or calls loadComments. DetailModel holds the
 * shared state (curDetailEntity, commentList, list) that the click handlers and scroll listener
 * read and change. The fields page, commentSort, ascIndex and firstRefresh carry paging and sort
 * state between the listener, load-more and tab callbacks, and comment rows start at adapter
 * position 2.
 */
package com.quanora.home.activity

import android.databinding.ViewDataBinding
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.loadImage
import com.quanora.common.util.CircleBorderTransform
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.home.databinding.HomeDetailBinding
import com.quanora.home.model.DetailModel
import com.quanora.home.model.item.DetailForwardModel
import com.quanora.richtext.html.SpanFactory
import com.quanora.user.dialog.ShareDialog
import com.quanora.user.dialog.model.ShareCommandModel
import com.quanora.user.dialog.model.ShareTopicModel
import com.quanora.user.login2.model.ShareContent
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.richtext.activity.ShortEditActivity
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.utils.OssImageUtils
import com.quanora.user.utils.StringUtils
import com.quanora.user.R as UserR
import com.quanora.home.R
import kotlinx.android.synthetic.main.activity_home_detail.*
import kotlinx.android.synthetic.main.item_home_detail_tab.*
import com.britevex.kandroid.postDelayed

/**
 * The route path is the same string openDetail builds, so both entry points reach this activity.
 */
@Route(path = "/home/contentDetail")
class HomeDetailActivity : BaseActivity() {

    /**
     * The defaults declared on these injected fields do not last: onCreate overwrites every one of
     * them from the intent, each with its own default.
     */
    @Autowired(name = "articleId")
    @JvmField
    var articleId: String? = ""
    @Autowired(name = "topicId")
    @JvmField
    var topicId: String? = ""

    @Autowired(name = "topicUserId")
    @JvmField
    var topicUserId: Long? = 0L

    @Autowired(name = "logType")
    @JvmField
    var logType: Int? = 0

    @Autowired(name = "isComment")
    @JvmField
    var isComment: Boolean? = false

    /**
     * -1 means no jump target; any other value is a zero-based comment index that loadComments
     * turns into a page and an offset.
     */
    @Autowired(name = "ascIndex")
    @JvmField
    var ascIndex: Int? = -1

    private val model: DetailModel by lazy {
        DetailModel(this)
    }

    private lateinit var binding: HomeDetailBinding

    /**
     * One-based comment page, set back to 1 by a refresh or a sort switch and incremented by
     * load-more.
     */
    private var page = 1

    /**
     * Passed into ShareTopicModel each time the topic dialog opens, and written back by that
     * dialog's callback.
     */
    private var showTopicSetting = true

    /**
     * 1 is the ordering used while jumping to ascIndex, 2 is the "new" tab and 3 the "hot" tab,
     * matching updateTabColors and onNewClick/onHotClick.
     */
    private var commentSort = 2

    /**
     * Lets the first refresh keep the jump target from the intent; every later refresh clears it.
     */
    private var firstRefresh = true

    /**
     * Inflated with no parent and placed in the toolbar's left container by initRecyclerView;
     * nick, vip and face are looked up in it lazily on first use.
     */
    private val userBarView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.item_home_detail_user_bar, null)
    }
    private val nick: TextView by lazy {
        userBarView.findViewById<TextView>(R.id.nick)!!
    }
    private val vip: ImageView by lazy {
        userBarView.findViewById<ImageView>(R.id.vip)!!
    }

    private val face: ImageView by lazy {
        userBarView.findViewById<ImageView>(R.id.face)!!
    }

    /**
     * Goes into the toolbar's right container; follow and followText are looked up in it the same
     * way as the user bar views.
     */
    private val followBarView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.item_home_detail_follow_bar, null)
    }
    private val follow: ImageView by lazy {
        followBarView.findViewById<ImageView>(R.id.follow)!!
    }

    private val followText: TextView by lazy {
        followBarView.findViewById<TextView>(R.id.follow_text)!!
    }

    /**
     * Positions 0 and 1 are the header and comment tab rows, so a click at position i ≥ 2 opens
     * commentList[i - 2]; for example position 5 opens index 3. The upper bound check ignores rows
     * past the end of commentList.
     */
    private val adapter: UniversalAdapter by lazy {
        object : UniversalAdapter(){
            override fun onItemCreated(i: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>) {
                super.onItemCreated(i, binding, itemModel)
                binding.root.setOnClickListener { _->
                    if (i >= 2 && i - 2 < model.commentList.size){
                        CommentDetailActivity.openCommentDetail(model.commentList[i-2].commentId)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty id finishes the activity before any binding, and later code relies on this when
        // it calls articleId!!.
        articleId = intent.getStringExtra("articleId") ?: ""
        if (TextUtils.isEmpty(articleId)) {
            finish()
            return
        }
        topicId = intent.getStringExtra("topicId") ?: ""
        topicUserId = intent.getLongExtra("topicUserId", 0)
        logType = intent.getIntExtra("logType", 0)
        isComment = intent.getBooleanExtra("isComment", false)
        ascIndex = intent.getIntExtra("ascIndex", -1)
        // bindLayout has to run before initRecyclerView and the other setup calls, because they
        // touch the synthetic views of this layout.
        binding = bindLayout(R.layout.activity_home_detail)
        setupDefaultToolbar()
        setTitleText(getString(R.string.string_home_detail))
        // The more icon appears only when thirdShareOn is 1, and onRightImageClick handles taps on
        // it.
        if (ExtraInfo.thirdShareOn == 1) {
            enableRightImage(R.drawable.icon_more)
        }
        initRecyclerView()
        setupListeners()
        // initCommentSort comes after setupListeners, so the listeners on refresh_layout are
        // registered before it calls refresh_layout.i().
        initCommentSort()
        // Each logType from 1 to 11 reports its own page event with the article id; 0, the
        // default, and any other value report nothing.
        when (logType) {
            1 -> UserLogReporter.reportAidPageC(articleId!!)
            2 -> UserLogReporter.reportAidPageD(articleId!!)
            3 -> UserLogReporter.reportAidPageE(articleId!!)
            4 -> UserLogReporter.reportAidPageF(articleId!!)
            5 -> UserLogReporter.reportAidPageG(articleId!!)
            6 -> UserLogReporter.reportAidPageH(articleId!!)
            7 -> UserLogReporter.reportAidPageI(articleId!!)
            8 -> UserLogReporter.reportAidPageJ(articleId!!)
            9 -> UserLogReporter.reportAidPageK(articleId!!)
            10 -> UserLogReporter.reportAidPageL(articleId!!)
            11 -> UserLogReporter.reportAidPageM(articleId!!)
        }
    }

    private fun initCommentSort() {
        // A jump target switches the starting sort to 1, and for 1 updateTabColors draws both tabs
        // in the unselected color.
        if (ascIndex != -1) {
            commentSort = 1
        }
        updateTabColors(commentSort)
        refresh_layout.i()
    }

    private fun initRecyclerView() {
        // Both toolbar bars are added hidden; the scroll listener shows them once the header has
        // scrolled away.
        hideLoading()
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
        addLeftLinearLayout(userBarView)

        setLeftContainerVisible(false)
        addRightLinearLayout(followBarView)

        setRightContainerVisible(false)
    }

    /**
     * The pull gesture on refresh_layout is on only while isVisible is false.
     */
    override fun setRootVisible(isVisible: Boolean) {
        refresh_layout.isEnabled = !isVisible
    }

    /**
     * Only a network error empty view retries; other empty view types ignore the tap.
     */
    override fun onEmptyViewClick(binding: LayoutEmptyBinding, viewType: EmptyViewType) {
        if (viewType == EmptyViewType.NET_ERROR) {
            refresh_layout.i()
        }
    }

    private fun setupListeners() {
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Show the author bar in the toolbar once the header has scrolled out of sight
                val layoutManager = recyclerview.layoutManager!!
                // Position 0 is taken to be a LinearLayout header whose first child is the author
                // row; when it is recycled away the lookup gives null and this block is skipped.
                val view = layoutManager.findViewByPosition(0)
                if (null != view && view is LinearLayout) {
                    val nickView = view.getChildAt(0)
                    if (dy > 0) {
                        // The check is on the bottom edge of the author row. For example, with the
                        // header at y -120 and the row at y 20 with height 80, -120 + 20 + 80 =
                        // -20 ≤ 0, so the bars are shown and the title is cleared.
                        if (view.y + nickView.y + nickView.height <= 0) {
                            setRightContainerVisible(true)
                            setLeftContainerVisible(true)
                            setTitleText("")
                            // The follow button is redrawn here because its state can change while
                            // the bars are hidden.
                            updateFollowButton(model.curDetailEntity?.isWatchAuthor
                                    ?: false)
                        }
                    } else {
                        // When scrolling up or not moving, the bars hide again once that bottom
                        // edge is back at or below the top of the list.
                        if (view.y + nickView.y + nickView.height >= 0) {
                            setRightContainerVisible(false)
                            setLeftContainerVisible(false)
                            setTitleText(getString(R.string.string_home_detail))
                        }
                    }
                }
                // Pin the comment tab header once the comment section reaches the top
                val view2 = recyclerview.layoutManager!!.findViewByPosition(1)
                if (null != view2 && view2 is LinearLayout) {
                    val commentView = view2.getChildAt(0)
                    if (dy > 0) {
                        // The pinned commend_head shows once the top of the tab row's first child
                        // reaches the top; INVISIBLE rather than GONE keeps its space in the
                        // layout.
                        if (view2.y + commentView.y <= 0) {
                            commend_head.visibility = View.VISIBLE
                        }
                    } else {
                        if (view2.y + commentView.y >= 0) {
                            commend_head.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
        // Every pass of this listener reloads the whole detail through loadDetail;
        // refresh_layout.e(false) is called first.
        refresh_layout.a(com.scwang.smartrefresh.layout.d.c { _ ->
            refresh_layout.e(false)
            // A refresh after the first one drops any jump target and turns sort 1 back into
            // "new" (2), so the jump ordering does not outlive a reload.
            page = 1
            if (!firstRefresh) {
                ascIndex = -1
                if (commentSort == 1) {
                    commentSort = 2
                }
            }
            firstRefresh = false
            loadDetail()
        })
        // With a jump target still set, load-more clears it and reloads page 1 with shouldAppend
        // true instead of moving to the next page; commentSort stays at the 1 set by the jump.
        refresh_layout.a(com.scwang.smartrefresh.layout.d.a { _ ->
            if (ascIndex != -1) {
                ascIndex = -1
                page = 1
                loadComments(true)
            } else {
                page++
                loadComments()
            }
        })
        // Tab changes reported by the model's tab item go through the same color update and sort
        // switch as the toolbar tab clicks.
        model.setTabLissten { sort ->
            updateTabColors(sort)
            switchCommentSortTo(sort)
        }
    }

    private fun loadDetail() {
        // Both articleId and topicId are non-null here because onCreate sets them from the intent
        // with "" as the fallback.
        model.getDetailData(articleId!!, topicId!!) { comments, data ->
            vip.visibility = if (data.author.userGroupType == 3) View.VISIBLE else View.GONE
            face.loadImage(OssImageUtils.getThumbnailUrl(data.author.avatar), CircleBorderTransform(getContext2(), 4, Color.WHITE), R.drawable.icon_default_face, R.drawable.icon_default_face)
            updateFollowButton(data.isWatchAuthor)

            nick.text = data.author.nickname
            if (data.isLiked) {
                binding.commentBinding?.praiseIcon?.setImageResource(R.drawable.icon_home_praise_click)
            } else {
                binding.commentBinding?.praiseIcon?.setImageResource(R.drawable.icon_home_praise)
            }
            binding.commentBinding?.praiseNumText?.text = RichTextFormatter.formatCount(data.likeCount.toLong())
            binding.commentBinding?.forwardNumText?.text = RichTextFormatter.formatCount(data.forwardedCount.toLong())
            binding.commentBinding?.commentNumText?.text = RichTextFormatter.formatCount(data.commentCount.toLong())
            updateCommentCountText(data.commentCount)
            // For showType 3 the comments returned with the detail go straight into the adapter;
            // every other type fetches the first comment page separately.
            if (model.curDetailEntity != null && model.curDetailEntity!!.showType == 3) {
                adapter.setData(comments as List<Any>)
            } else {
                loadComments()
            }
        }
    }

    /**
     * Example: ascIndex 45 gives page 45 / 20 + 1 = 3 and offset 45 % 20 = 5, so after loading,
     * the list scrolls to position 5 + 2 = 7. While a jump target is set, commentSort is forced to
     * 1.
     */
    fun loadComments(shouldAppend: Boolean = false) {
        // A one-element array so the delayed callback can read the offset computed before the
        // request.
        val ascPosition = intArrayOf(0)
        // Jump to the page (20 comments each) that holds the comment at ascIndex
        if (ascIndex != -1) {
            page = ascIndex!! / 20 + 1
            ascPosition[0] = ascIndex!! % 20
            commentSort = 1
        }
        model.getCommentList(articleId!!, page, shouldAppend, commentSort) { data ->
            if (shouldAppend) {
                // Start index 2 is the first comment row, after the header and tab rows.
                adapter.setDataFrom(2, data as List<Any>)
            } else {
                adapter.setData(data as List<Any>)
            }
            // The scroll runs 200 ms after the data is set and reads ascIndex at that time, so a
            // jump target cleared in between sends it down the isComment branch instead.
            postDelayed(200L) {
                hideEmptyView()
                val isRemindComment = isComment
                if (ascIndex != -1) {
                    recyclerview.scrollToPosition(ascPosition[0] + 2)
                } else {
                    // When opened with isComment true and the adapter holds more than the header,
                    // the list scrolls to position 1, the comment tab row.
                    if (isRemindComment!! && adapter.itemModels.size > 1) {
                        recyclerview.scrollToPosition(1)
                    }
                }
            }
        }
    }

    fun onClickInfo(view: View) {
        ARouter.getInstance().build("/centre/user_activity")
                .withString("user_id", "${model.curDetailEntity?.author?.userId}")
                .withTransition(R.anim.activity_in, R.anim.activity_out)
                .navigation()
    }

    /**
     * The server call and the button both get the negated state, computed before the local flag is
     * flipped on the next lines. curDetailEntity must already be loaded here, because of the !!
     * calls.
     */
    fun onClickFollow(view: View) {
        model.setAttentionUser(model.curDetailEntity!!.author.userId, !(model.curDetailEntity?.isWatchAuthor
                ?: false))
        updateFollowButton(!(model.curDetailEntity?.isWatchAuthor ?: false))
        model.curDetailEntity!!.isWatchAuthor = !model.curDetailEntity!!.isWatchAuthor
        // The new follow state is mirrored into the current item model so the article item shows
        // the same state as the toolbar.
        model.curItemModel?.attention?.set(model.curDetailEntity!!.isWatchAuthor)
    }

    /**
     * Writing the sort into commentTabModel.isHot keeps the tab row in the list in step with the
     * pinned header.
     */
    fun onHotClick(view: View) {
        updateTabColors(3)
        switchCommentSortTo(3)
        model.commentTabModel?.isHot?.set(3)
    }

    fun onNewClick(view: View) {
        updateTabColors(2)
        switchCommentSortTo(2)
        model.commentTabModel?.isHot?.set(2)
    }

    override fun onRightImageClick() {
        super.onRightImageClick()
        val content = buildShareInfo()
        // The second argument is true only when topicUserId equals the logged-in uid; choosing the
        // share-manager action then opens the topic dialog.
        val model = ShareCommandModel(getContext2(), topicUserId != null && topicUserId == UserInfo.uid, { action ->
            if (action == getContext2().getString(UserR.string.string_share_manager)) {
                showTopicShareDialog()
            }
        })
        ShareDialog(this, "", articleId!!, content, model, object : DialogCallback {
            override fun onCancel() {
            }

            override fun onSure() {
            }
        }).show()
    }

    private fun showTopicShareDialog() {
        val content = buildShareInfo()
        // If the detail or its isTop or isEssential flags are null, the function returns and no
        // dialog is shown. The callback writes each toggle back into the entity or into
        // showTopicSetting.
        val topicModel = ShareTopicModel(getContext2(), model.curDetailEntity?.isTop ?: return, model.curDetailEntity?.isEssential ?: return, showTopicSetting, articleId!!, topicId!!, { type, on ->
            if (type == ShareTopicModel.TYPE_TOP) {
                model.curDetailEntity?.isTop = on
            } else if (type == ShareTopicModel.TYPE_ESSENCE) {
                model.curDetailEntity?.isEssential = on
            } else if (type == ShareTopicModel.TYPE_TOPIC) {
                showTopicSetting = on
            }
        })
        ShareDialog(this, "", articleId!!, content, topicModel, object : DialogCallback {
            override fun onCancel() {
            }

            override fun onSure() {
            }
        }).show()
    }

    /**
     * Gives null when no detail has loaded. showType 3 shares the summary and the other types
     * share the content, each with a fixed fallback URL. The title falls back to fixed text, and
     * the image is the cover, else the first image URL, else empty. Title and text are cut to
     * widths 200 and 500 for one pair of fields and 30 and 40 for the other.
     */
    fun buildShareInfo(): ShareContent? {
        var content: ShareContent? = null
        if (model.curDetailEntity != null) {
            val title: String
            val shareContent: String?
            val shareUrl: String
            if (model.curDetailEntity!!.showType == 1) {
                if (model.curDetailEntity!!.images != null && model.curDetailEntity!!.images!!.isNotEmpty()) {
                    shareContent = model.curDetailEntity?.content
                    shareUrl = model.curDetailEntity?.shareUrl ?: "http://www.app.example"
                } else {
                    shareContent = model.curDetailEntity?.content
                    shareUrl = model.curDetailEntity?.shareUrl ?: "http://www.app.example"
                }
            } else if (model.curDetailEntity!!.showType == 2) {
                shareContent = model.curDetailEntity?.content
                shareUrl = model.curDetailEntity?.shareUrl ?: "http://www.app.example"
            } else if (model.curDetailEntity!!.showType == 3) {
                shareContent = model.curDetailEntity?.summary
                shareUrl = model.curDetailEntity?.shareUrl ?: "http://www.app.example"
            } else {
                shareContent = model.curDetailEntity?.content
                shareUrl = model.curDetailEntity?.shareUrl ?: "http://www.app.example"
            }
            title = if (!TextUtils.isEmpty(model.curDetailEntity?.title ?: "")) {
                model.curDetailEntity?.title!!
            } else {
                "示例分享"
            }
            val defImage = model.curDetailEntity?.cover ?: model.curDetailEntity?.images?.firstOrNull()?.imageUrl ?: ""
            content = ShareContent.ContentFactory.create(StringUtils.substringByWidth(title, 200),
                    StringUtils.substringByWidth(shareContent, 500),
                    StringUtils.substringByWidth(title, 30),
                    StringUtils.substringByWidth(shareContent, 40),
                    shareUrl,
                    OssImageUtils.getThumbnailUrl(defImage))
        }
        return content
    }


    override fun onClick(v: View) {
        when (v.id) {
            // The server call gets the negated like state, then the icon and count change locally
            // without waiting for a reply; for example an unliked item with likeCount 9 turns
            // liked with 10. With no detail loaded, a toast is shown instead.
            R.id.praise_ll -> {
                if (model.curDetailEntity != null) {
                    model.setPraise(articleId!!, !(model.curDetailEntity?.isLiked
                            ?: false), model.curRecommendEntity)
                    if (!model.curDetailEntity!!.isLiked) {
                        binding.commentBinding?.praiseIcon?.setImageResource(R.drawable.icon_home_praise_click)
                        model.curDetailEntity!!.isLiked = true
                        model.curDetailEntity!!.likeCount += 1
                    } else {
                        binding.commentBinding?.praiseIcon?.setImageResource(R.drawable.icon_home_praise)
                        model.curDetailEntity!!.isLiked = false
                        model.curDetailEntity!!.likeCount -= 1
                    }
                    binding.commentBinding?.praiseNumText?.text = RichTextFormatter.formatCount((model.curDetailEntity?.likeCount
                            ?: 0).toLong())
                } else {
                    Toast.makeText(this, "点赞出错了", Toast.LENGTH_SHORT).show()
                }

            }
            R.id.forward_ll -> {
                val editable: Editable
                // For a forward item, the editor is prefilled with a remind span of the author's
                // nickname wrapped in "//" and ":", followed by the content with its tags
                // highlighted; content must be non-null here. Any other item starts with empty
                // text.
                if (model.curItemModel is DetailForwardModel) {
                    val originIdentity = model.curDetailEntity?.author?.nickname
                            ?: ""
                    val originTitle = model.curDetailEntity?.content!!
                    val origin = SpannableStringBuilder(SpanFactory.createRemindSpan(originIdentity, prefix = "//", suffix = ":"))
                    origin.insert(origin.length, RichTextFormatter.highlightTags(originTitle))
                    editable = SpanFactory.toEditable(origin)
                } else {
                    editable = SpanFactory.toEditable("")
                }
                // The first callback hides the editor's computer bar; the second sends the forward
                // with the edit model and the typed text.
                ShortEditActivity.openEditor("转发", editable, -1, false, false, false, false, false, { _, shortEditModel, _ ->
                    shortEditModel!!.showComputerBar.set(false)
                }, { _, text, shortEditModel, _ ->
                    model.sentForward(shortEditModel, text, articleId!!)
                })
            }
            R.id.comment_tv -> {
                model.sendComment(articleId!!)
            }
            R.id.comment_ll -> {
                // The scroll happens only when model.list has at least two entries, so the tab row
                // exists at position 1.
                if (model.list.size >= 2) {
                    recyclerview.smoothScrollToPosition(1)
                }
            }
        }
    }

    /**
     * On the user's own article both follow views are hidden and the function returns before
     * watched is looked at. Otherwise a watched author shows the followed text with no icon, and
     * an unwatched one shows the follow text with the icon.
     */
    private fun updateFollowButton(watched: Boolean) {
        val loginId = UserInfo.uid
        if (model.curDetailEntity != null && model.curDetailEntity?.author != null) {
            val authorId = model.curDetailEntity?.author?.userId
            if (loginId == authorId) {
                followText.visibility = View.GONE
                follow.visibility = View.GONE
                return
            }
        }
        if (watched) {
            followText.text = getString(R.string.string_attention_click)
            follow.visibility = View.GONE
        } else {
            followText.text = getString(R.string.string_attention)
            follow.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the long-article item once its page has loaded: redraws the toolbar follow button
     * from the article's current follow state.
     */
    fun updateFollowState() {
        updateFollowButton(model.curDetailEntity?.isWatchAuthor ?: false)
    }

    /**
     * Sort 1 leaves both tabs in the unselected color; 2 highlights "new" and 3 highlights "hot".
     */
    private fun updateTabColors(sort: Int) {
        when (sort) {
            1 -> {
                detail_comment_hot.setTextColor(ContextCompat.getColor(this, R.color.black_common_111111))
                detail_comment_new.setTextColor(ContextCompat.getColor(this, R.color.black_common_111111))
            }
            2 -> {
                detail_comment_hot.setTextColor(ContextCompat.getColor(this, R.color.black_common_111111))
                detail_comment_new.setTextColor(ContextCompat.getColor(this, R.color.blue_common_027AFF))
            }
            3 -> {
                detail_comment_new.setTextColor(ContextCompat.getColor(this, R.color.black_common_111111))
                detail_comment_hot.setTextColor(ContextCompat.getColor(this, R.color.blue_common_027AFF))
            }
        }
    }

    /**
     * Picking the current sort again does nothing. If ascIndex is still set, loadComments forces
     * commentSort back to 1 and uses the jump page.
     */
    private fun switchCommentSortTo(sort: Int) {
        if (sort != commentSort) {
            commentSort = sort
            page = 1
            refresh_layout.e(false)
            loadComments(true)
        }
    }

    private fun updateCommentCountText(count: Int) {
        // The header text shows the count from the detail data; it is set only in loadDetail.
        detail_comment_num.text = "评论($count)"
    }

    companion object {

        /**
         * An empty or null articleId does nothing. Extras are added only when non-null (topicId
         * only when non-empty), so the ones left out fall back to the defaults onCreate reads
         * with.
         */
        fun openDetail(articleId: String? = null, topicId: String? = null, ascIndex: Int? = null, topicUserId: Long? = null, logType: Int? = null, isComment: Boolean? = null) {
            if (!TextUtils.isEmpty(articleId)) {
                val postcard = ARouter.getInstance().build("/home/contentDetail").withTransition(R.anim.activity_in, R.anim.activity_out)
                postcard.withString("articleId", articleId)
                if (!TextUtils.isEmpty(topicId)) {
                    postcard.withString("topicId", topicId)
                }
                if (topicUserId != null) {
                    postcard.withLong("topicUserId", topicUserId)
                }
                if (ascIndex != null) {
                    postcard.withInt("ascIndex", ascIndex)
                }
                if (logType != null) {
                    postcard.withInt("logType", logType)
                }
                if (isComment != null) {
                    postcard.withBoolean("isComment", isComment)
                }
                postcard.navigation()
            }
        }

    }

    /**
     * The business info for logging is built from articleId and the model's current recommend
     * entity.
     */
    override fun getBusinessInfo(): BusinessInfoEntity? {
        return UserLogReporter.buildRecommendEntity(articleId, model.curRecommendEntity)
    }

}
