/*
 * Lets the user pick a person to mention, either from a list of followed users or from a keyword
 * search, and passes the chosen nickname back to the caller. The caller goes through launch, which
 * opens this screen by route and stores a callback under a short-mode or long-mode key. The screen
 * reads that callback back lazily and calls it with the nickname when a row is picked, or with
 * null when the screen finishes without a pick. The shared model's showToolbar flag is false while
 * search mode is active. Back presses, root touches, focus changes and the search results all
 * switch between the two modes through it.
 */
package com.quanora.user.richtext.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.extend.setTextChangedListener
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.databinding.ActivityRichRemindBinding
import com.quanora.user.richtext.entity.UserSearchItem
import com.quanora.user.richtext.model.RemindModel
import com.quanora.user.richtext.model.RichRemindModel

@Route(path = "/user/rich_search_remind")
class RichRemindActivity : BaseActivity() {

    companion object {
        private const val PARAM_SHORT = "short"
        private const val CALLBACK_SHORT = "short_remind"
        private const val CALLBACK_LONG = "long_remind"

        /**
         * The short flag decides both the extra that the screen reads into shortMode and the key
         * that the callback is stored under, so finishWithResult looks up the matching callback.
         */
        fun launch(activity: BaseActivity, short: Boolean, event: (String?) -> Unit) {
            ARouter.getInstance().build("/user/rich_search_remind")
                    .withBoolean(PARAM_SHORT, short)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
            if (short) {
                activity.saveValue(CALLBACK_SHORT, event, false)
            } else {
                activity.saveValue(CALLBACK_LONG, event, false)
            }
        }
    }

    private lateinit var binding: ActivityRichRemindBinding
    private val searchView: EditText by lazy { findViewById<EditText>(R.id.search) }
    private val remindModel: RichRemindModel by lazy { RichRemindModel(this) }
    private val userAdapter: UniversalAdapter by lazy {
        UniversalAdapter(R.layout.item_search_remind, BR.model)
    }
    private val searchAdapter: UniversalAdapter by lazy {
        UniversalAdapter(R.layout.item_search_remind, BR.model)
    }

    private val shortMode by lazy { intent.getBooleanExtra(PARAM_SHORT, false) }
    /**
     * The callback is read lazily from the store that launch wrote to, and it is null when
     * loadValue returns null for the key.
     */
    private val shortCallback by lazy { loadValue(CALLBACK_SHORT) as ((String?) -> Unit)? }
    private val longCallback by lazy { loadValue(CALLBACK_LONG) as ((String?) -> Unit)? }
    // Set while the search text is cleared programmatically so the text watcher does not trigger a search
    private var suppressSearchWatch = false

    private val emptyRoot: View by lazy { findViewById<View>(R.id.root_empty) }
    private val emptyImage: ImageView by lazy { emptyRoot.findViewById<ImageView>(R.id.image) }
    private val emptyExplain: TextView by lazy { emptyRoot.findViewById<TextView>(R.id.explain) }
    private val emptyDescribe: TextView by lazy { emptyRoot.findViewById<TextView>(R.id.describe) }
    /**
     * Guards prepareEmptyView so that the retry click listener is attached only once.
     */
    private var emptyInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindLayout(R.layout.activity_rich_remind)
        initViews()
        initData()
        bindListeners()
        // Passing true shows the loading dialog for the first fetch of followed users.
        loadFollowUsers(true)
    }

    private fun initViews() {
        binding.setRichRemindModel(remindModel)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@RichRemindActivity)
            adapter = userAdapter
        }
        findViewById<RecyclerView>(R.id.recycler_search).apply {
            layoutManager = LinearLayoutManager(this@RichRemindActivity)
            adapter = searchAdapter
        }
    }

    private fun initData() {
        setupDefaultToolbar()
        setTitleText(getString(R.string.string_user_linkman))
        hideEmpty()
    }

    private fun bindListeners() {
        // Both lists use the same item layout and send clicks to the same selection handler.
        userAdapter.setItemClickCallback { position, _, _ ->
            onItemSelected(userAdapter.getItemModel(position))
        }
        searchAdapter.setItemClickCallback { position, _, _ ->
            onItemSelected(searchAdapter.getItemModel(position))
        }
        // The watcher acts only when the field becomes empty, which restores the followed-users
        // list; a non-empty query is searched only when Enter is pressed in the key listener
        // below.
        searchView.setTextChangedListener { _, _, _, _ ->
            if (TextUtils.isEmpty(searchView.text.toString())) {
                prefixKey(searchView.text.toString())
            }
        }
        searchView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                prefixKey(searchView.text.toString())
                true
            } else {
                false
            }
        }
        // Focusing the search box enters search mode by hiding the toolbar.
        searchView.setOnFocusChangeListener { _, hasFocus ->
            remindModel.showToolbar.set(!hasFocus)
        }
        // Any touch on the root while search mode is active leaves it; the listener always returns
        // true, so the touch is consumed.
        binding.root.setOnTouchListener { _, _ ->
            if (!remindModel.showToolbar.get()) {
                resetSearch()
            }
            true
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.overview).setOnClickListener { onBackPressed() }
    }

    private fun prefixKey(s1: String) {
        // Set by resetSearch while it clears the text, so the watcher's call ends here.
        if (suppressSearchWatch) {
            return
        }
        if (s1.isNotEmpty()) {
            // A null result is treated as a network failure and an empty list as no match. In
            // every case the keyboard is hidden and the search list is shown with the toolbar
            // hidden.
            remindModel.searchUser(true, 1, s1, {
                if (it != null) {
                    if (it.isNotEmpty()) {
                        searchAdapter.setData(it)
                        hideEmptyView()
                    } else {
                        searchAdapter.clearData()
                        showNotView(EmptyViewType.NOT_OBJECT)
                    }
                } else {
                    searchAdapter.clearData()
                    showNetErrorView()
                }
                searchView.setKeyboardVisible(false)
                remindModel.searchList.set(true)
                remindModel.showToolbar.set(false)
            })
        } else {
            // An empty query returns to the followed-users list with the toolbar shown.
            hideEmptyView()
            remindModel.searchList.set(false)
            remindModel.showToolbar.set(true)
        }
    }

    private fun onItemSelected(item: UniversalAdapter.MultiItemModel<RemindModel>) {
        // The net-search row opens the global search with the current text as keyword. It also
        // registers a net_search callback that finishes this screen with the nickname of the
        // entity picked there.
        if (item.layoutRes == R.layout.item_user_rich_net_search) {
            ARouter.getInstance().build("/search/net_search_activity")
                    .withString("type", "user")
                    .withString("keyword", searchView.text.toString())
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
            saveValue("net_search", { entity: UserSearchItem ->
                finishWithResult(entity.nickname)
            }, true)
        } else {
            val entity = item.data?.entity
            // Every other row must carry an entity; a null item data or entity throws here.
            finishWithResult(entity!!.nickname)
        }
    }

    private fun finishWithResult(s1: String?) {
        if (shortMode) {
            shortCallback?.invoke(s1)
        } else {
            longCallback?.invoke(s1)
        }
        // Calls the base finish directly, so the overridden finish below does not also send null
        // to the callbacks after the real result.
        super.finish()
    }

    private fun loadFollowUsers(loading: Boolean) {
        if (loading) {
            showLoadingDialog()
        }
        remindModel.myFollowUser { items ->
            if (loading) {
                dismissProgressDialog()
            }
            if (items != null) {
                if (items.isNotEmpty()) {
                    userAdapter.setData(items)
                    hideEmpty()
                } else {
                    userAdapter.clearData()
                    showNotObject()
                }
            } else {
                userAdapter.clearData()
                showNetError()
            }
        }
    }

    /**
     * Handles exits that go through finish rather than finishWithResult. Both stored callbacks,
     * where present, receive null.
     */
    override fun finish() {
        super.finish()
        shortCallback?.invoke(null)
        longCallback?.invoke(null)
    }

    override fun onBackPressed() {
        // While search mode is active, back first returns to the followed-users list instead of
        // closing the screen.
        if (!remindModel.showToolbar.get()) {
            resetSearch()
        } else {
            super.onBackPressed()
        }
    }

    private fun resetSearch() {
        hideEmptyView()
        // The flag must be set before setText, because clearing the text notifies the text
        // watcher. The flag makes that prefixKey call return at once; it is reset right after.
        suppressSearchWatch = true
        searchView.setText("")
        suppressSearchWatch = false
        searchView.clearFocus()
        remindModel.searchList.set(false)
        remindModel.showToolbar.set(true)
        searchView.setKeyboardVisible(false)
    }

    private fun hideEmpty() {
        prepareEmptyView()
        emptyRoot.visibility = View.GONE
    }

    /**
     * The explain text falls back to the common net-error string when none is passed. The empty
     * view's click view retries loading followed users.
     */
    private fun showNetError(explain: String? = null, describe: String? = null) {
        prepareEmptyView()
        emptyImage.setImageResource(R.drawable.img_empty_net_error)
        emptyExplain.text = explain ?: resources.getString(R.string.string_common_net_error_explain)
        emptyRoot.visibility = View.VISIBLE
    }

    private fun showNotObject(explain: String? = null, describe: String? = null) {
        prepareEmptyView()
        emptyImage.setImageResource(R.drawable.img_empty_not_object)
        // Falls back to the common not-object string when no explain text is passed.
        emptyExplain.text = explain ?: resources.getString(R.string.string_common_not_object_explain)
        emptyExplain.visibility = View.VISIBLE
        emptyRoot.visibility = View.VISIBLE
    }

    private fun prepareEmptyView() {
        // The body runs only on the first call. It makes the image and explain text visible and
        // wires the click view to reload followed users with the loading dialog.
        if (!emptyInitialized) {
            emptyInitialized = true
            emptyImage.visibility = View.VISIBLE
            emptyExplain.visibility = View.VISIBLE
            val clickView = emptyRoot.findViewById<View>(R.id.click_view)
            clickView.setOnClickListener {
                loadFollowUsers(true)
            }
        }
    }
}
