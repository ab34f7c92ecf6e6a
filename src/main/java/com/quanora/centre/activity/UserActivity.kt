/*
 * Shows a user's profile and their article list, opened by router with a user id or nickname as
 * string extras. onCreate reads the extras, binds the layout, and starts the chain loadData →
 * loadUser → model.getUserData → loadArticles → adapter. userId, userName and page are shared by
 * pull-to-refresh, load-more, the sort header and the error retry, so each path resets or advances
 * page before loading. An event-bus subscriber pushes the logged-in user's edited fields into the
 * bound model, but only when this screen shows that same user.
 */
package com.quanora.centre.activity

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.centre.R
import com.quanora.centre.databinding.ActivityUserBinding
import com.quanora.centre.misc.CentreConstants
import com.quanora.centre.model.UserActivityModel
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.viewDpToPx
import com.quanora.home.activity.HomeSortActivity
import com.quanora.home.databinding.HeaderHomeSortBinding
import com.quanora.user.info.UserInfo
import com.quanora.user.info.UserInfoData
import kotlinx.android.synthetic.main.activity_user.*
import org.greenrobot.eventbus.Subscribe

/**
 * This route path is the same string that navigate() builds, so both ways of opening the screen
 * reach this class.
 */
@Route(path = "/centre/user_activity")
class UserActivity : BaseActivity() {

    private lateinit var binding: ActivityUserBinding
    private var userId: Long = 0
    private var defaultUserId: Long? = 0
    private var userName: String = ""
    private var page = 1

    override fun isEventBusEnabled(): Boolean = true

    companion object {
        var userIdKey = "user_id"
            private set
        var userNameKey = "user_name"
            private set

        /**
         * The id travels as a String, and onCreate converts it back to a Long; a null or empty
         * name is simply not added as an extra.
         */
        fun navigate(userId: String? = null, userName: String? = null) {
            val postcard: Postcard = ARouter.getInstance().build("/centre/user_activity")
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
            if (userId != null) {
                postcard.withString(userIdKey, userId.toString())
            }
            if (!TextUtils.isEmpty(userName)) {
                postcard.withString(userNameKey, userName)
            }
            postcard.navigation()
        }
    }

    private val adapter by lazy {
        object : UniversalAdapter() {
            override fun onItemCreated(layoutId: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>) {
                // The first item hosts the sort header, appended to its root layout
                if (layoutId == 0 && binding.root is LinearLayout) {
                    // Inflated with attachToRoot false and then added at index childCount, so the
                    // sort header lands after every child the item layout already has.
                    val sortBinding = DataBindingUtil.inflate<HeaderHomeSortBinding>(LayoutInflater.from(this@UserActivity), R.layout.header_home_sort, binding.root as LinearLayout, false)
                    bindSortHeader(sortBinding)
                    (binding.root as LinearLayout).addView(sortBinding.root, (binding.root as LinearLayout).childCount)
                }
            }
        }
    }
    private val model by lazy { UserActivityModel(this) }
    private val editBarView by lazy {
        LayoutInflater.from(this).inflate(R.layout.layout_edit, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // A missing id extra falls back to defaultUserId and then to 0. For example, extras "42"
        // and nothing else give userId 42, and a name-only launch gives userId 0.
        userId = intent.getStringExtra(userIdKey)?.toLong() ?: defaultUserId ?: 0
        userName = intent.getStringExtra(userNameKey) ?: ""
        // The activity closes before binding only when neither the id nor the name is usable;
        // returning here keeps the lateinit binding from being touched.
        if (userId <= 0 && TextUtils.isEmpty(userName)) {
            finish()
            return
        }
        binding = bindLayout(R.layout.activity_user)
        setupDefaultToolbar()
        initViews()
        initListeners()
        loadData()
        // The edit bar is added to the toolbar only when the profile belongs to the logged-in
        // user.
        if (UserInfo.uid != userId) {
            setRightContainerVisible(false)
        } else {
            setRightContainerVisible(true)
            addRightLinearLayout(editBarView)
        }
    }

    @Subscribe
    fun onRefishData(event: CentreConstants) {
        // Updates go through the model's set() calls, so the bound views refresh; sex value 1 maps
        // to true.
        if (UserInfo.uid == userId) {
            model.curUeserModel?.name?.run {
                set(UserInfo.nickname)
            }
            model.curUeserModel?.sex?.run {
                set(UserInfo.sex == 1)
            }
            model.curUeserModel?.face?.run {
                set(UserInfo.avatar)
            }
            model.curUeserModel?.content?.run {
                set(UserInfo.profile)
            }
        }
    }

    private fun loadData() {
        showLoadingView()
        loadUser()
    }

    private fun initViews() {
        setToolbarBackgroundColor(ContextCompat.getColor(this@UserActivity, R.color.transparent_user_000001))
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
    }

    private fun initListeners() {
        // Switch the bar colour once the header has scrolled out of view
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // If item 0 has scrolled away and been recycled, the lookup returns null and
                // nothing changes.
                val firstChild = recyclerview.layoutManager?.findViewByPosition(0) ?: return
                if (dy > 0) {
                    // Assuming a density of 1, a header with y = -60 gives -60 + -60 + 110 = -10.
                    // That is at or below 0, so scrolling down turns the toolbar white, and
                    // scrolling up restores the transparent colour once the sum is back at 0 or
                    // above.
                    if ((firstChild.y + firstChild.y + firstChild.viewDpToPx(110)) <= 0) {
                        setToolbarBackgroundColor(ContextCompat.getColor(this@UserActivity, R.color.white))
                    }
                } else {
                    if ((firstChild.y + firstChild.y + firstChild.viewDpToPx(110)) >= 0) {
                        setToolbarBackgroundColor(ContextCompat.getColor(this@UserActivity, R.color.transparent_user_000001))
                    }
                }
            }
        })
        refresh_layout.setOnRefreshListener {
            refresh_layout.e(false)
            // The page is reset before reloading the user, whose callback then fetches page 1 of
            // the articles again.
            page = 1
            loadUser()
        }
        refresh_layout.a(com.scwang.smartrefresh.layout.d.a_2 {
            // Load-more does nothing until user data has loaded, and page is only advanced when a
            // request is made.
            model.curUserData?.run {
                page++
                loadArticles(this, page)
            }
        })
    }

    private fun loadUser() {
        // On success the server's id and nickname replace the launch values, so later article
        // loads use them; a null result shows the network error view, and clicking it retries
        // through onEmptyViewClick.
        model.getUserData(userId, userName) {
            if (model.curUserData != null) {
                userId = model.curUserData?.appUser?.userId!!
                userName = model.curUserData?.appUser?.nickname!!
                loadArticles(model.curUserData!!, page)
            } else {
                showNetErrorView()
            }
        }
    }

    private fun loadArticles(userInfoData: UserInfoData, page: Int, isClear: Boolean = false) {
        model.getArticleList(userInfoData, page, isClear) {
            // With isClear false the whole list is set; with isClear true the data is applied from
            // position 1, past the first item that hosts the sort header.
            if (!isClear) {
                adapter.setData(it)
            } else {
                adapter.setDataFrom(1, it)
            }
            hideEmptyView()
        }
    }

    fun initialize() {
    }

    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        if (type == EmptyViewType.NET_ERROR) {
            hideEmptyView()
            loadUser()
        }
    }

    /**
     * The tag list is built in the order hot, then time, matching getSortTitle, where order 0
     * means hot.
     */
    private fun bindSortHeader(sortBinding: HeaderHomeSortBinding) {
        sortBinding.setText(getSortTitle(model.order))
        sortBinding.root.setOnClickListener {
            val sortTags = ArrayList<String>()
            sortTags.add(getString(R.string.string_home_sort_hot))
            sortTags.add(getString(R.string.string_home_sort_time))
            HomeSortActivity.show(sortBinding.sortIcon, model.order, sortTags, { order: Int ->
                val oldOrder = model.order
                model.order = order
                // Articles reload from page 1 with isClear only when the chosen order differs and
                // user data exists; the header title updates either way.
                if (order != oldOrder && model.curUserData != null) {
                    page = 1
                    loadArticles(model.curUserData!!, page, true)
                }
                sortBinding.setText(getSortTitle(order))
            })
        }
    }

    private fun getSortTitle(order: Int): String {
        // For example, order 0 gives the hot string plus the sort suffix, and any other value
        // gives the time string plus the suffix.
        return if (order == 0) {
            getString(R.string.string_home_sort_hot) + getString(R.string.string_home_sort)
        } else {
            getString(R.string.string_home_sort_time) + getString(R.string.string_home_sort)
        }
    }

    /**
     * Takes a View so it can serve as an XML onClick handler, and opens ModifyActivity.
     */
    fun onClickEdit(v: View) {
        ModifyActivity.navigate()
    }
}
