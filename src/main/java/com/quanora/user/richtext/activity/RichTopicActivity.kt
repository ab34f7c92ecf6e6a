/*
 * Shows a list of topics to pick from, plus a search field that switches to a second list of
 * search results, and hands the chosen keyword back to the caller through a callback. The caller
 * starts it with open, which routes here and stores the callback under short_topic or long_topic.
 * The activity reads the key that matches its "short" extra lazily, at first use. onCreate binds
 * the layout, wires two adapters and the listeners, then loads the full list with an empty
 * keyword. A selection invokes the callback with the keyword and closes the screen; any exit
 * through finish calls each stored callback with null.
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
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.extend.setTextChangedListener
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.databinding.ActivityRichTopicBinding
import com.quanora.user.richtext.model.RichTopicModel
import com.quanora.user.richtext.model.TopicModel

/**
 * 搜索话题
 */
@Route(path = "/user/rich_search_topic")
class RichTopicActivity : BaseActivity() {

    private lateinit var binding: ActivityRichTopicBinding
    /**
     * Set only while hideSearch clears the field, so the text watcher's call into searchTopics
     * returns early for that programmatic edit.
     */
    private var suppressTextWatch = false
    /**
     * Becomes true the first time prepareEmptyView runs, so the empty view's children are shown
     * and its retry listener is attached only once.
     */
    private var emptyStateShown = false


    private val searchViewLazy by lazy {
        findViewById(R.id.search) as EditText
    }

    private val modelLazy by lazy {
        RichTopicModel(this)
    }

    private val adapterLazy by lazy {
        UniversalAdapter(R.layout.item_search_topic, BR.model)
    }

    private val searchAdapterLazy by lazy {
        UniversalAdapter(R.layout.item_search_topic, BR.model)
    }

    /**
     * Chooses which stored callback prefixKey invokes; open passes it as the "short" extra, and it
     * defaults to false when the extra is absent.
     */
    private val isShortLazy by lazy {
        intent.getBooleanExtra("short", false)
    }

    /**
     * Lazy, so the lookup of the callback saved by open happens at first use, in prefixKey or
     * finish, not when the activity is built.
     */
    private val shortEventLazy by lazy {
        loadValue("short_topic") as ((keyword: String?) -> Unit)?
    }

    private val longEventLazy by lazy {
        loadValue("long_topic") as ((keyword: String?) -> Unit)?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindLayout(R.layout.activity_rich_topic)
        setupRecyclers()
        initToolbar()
        setupListeners()
        // true shows the loading dialog around the initial load.
        loadTopics(true)
    }

    private fun setupRecyclers() {
                // Hands the model to the binding; searchTopics and hideSearch later flip its
                // showToolbar and searchList flags.
                binding.setRichTopicModel(modelLazy)
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
                // This list holds the unfiltered topics from loadTopics; recycler_search gets the
                // second adapter, which only searchTopics fills.
                recycler.adapter = adapterLazy

        val recyclerSearch = findViewById<RecyclerView>(R.id.recycler_search)
        recyclerSearch.layoutManager = LinearLayoutManager(this)
                recyclerSearch.adapter = searchAdapterLazy
    }

    private fun initToolbar() {
        setupDefaultToolbar()
        setTitleText(getString(R.string.string_topic))
    }

    private fun setupListeners() {
        // Both lists route clicks through onItemSelected, each reading the item by position from
        // its own adapter.
        adapterLazy.setItemClickCallback { position, _, _ -> onItemSelected(adapterLazy.getItemModel(position)) }

        searchAdapterLazy.setItemClickCallback { position, _, _ -> onItemSelected(searchAdapterLazy.getItemModel(position)) }
        // Runs searchTopics only once the field has become empty, which takes its else branch and
        // restores the toolbar and main list; typed text is searched on Enter instead.
        searchViewLazy.setTextChangedListener { _, _, _, _ ->
                    if (TextUtils.isEmpty(searchViewLazy.text.toString())) {
                searchTopics(searchViewLazy.text.toString())
            }
        }

        searchViewLazy.setOnKeyListener { _, keyCode, event ->
                    run {
                        // Only the Enter key-down triggers a search and is consumed; returning
                        // false passes every other key, including Enter's key-up, to the field.
                        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                            searchTopics(searchViewLazy.text.toString())
                    true
                } else {
                    false
                }
            }
        }

                searchViewLazy.setOnFocusChangeListener { _, hasFocus ->
                    run {
                        // Focusing the field hides the toolbar, and the rest of the class treats a
                        // hidden toolbar as search mode.
                        modelLazy.showToolbar.set(!hasFocus)
            }
        }
                // Consumes every touch that reaches the root; in search mode such a touch leaves
                // the search through hideSearch.
                binding.root.setOnTouchListener {
                    _, _ ->
            run {
                if (!modelLazy.showToolbar.get()) {
                    hideSearch()
                }
                true
            }
        }
        (findViewById(R.id.cancel) as TextView).setOnClickListener {
            // Cancel and overview both go through onBackPressed, so in search mode they end the
            // search rather than close the screen.
            onBackPressed()
        }
        (findViewById(R.id.overview) as View).setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Items with layout item_search_new_topic carry the keyword in cache["topic"]. All other
     * items must have a non-null entity, or the !! throws.
     */
    private fun onItemSelected(it: UniversalAdapter.MultiItemModel<TopicModel>) {
                if (it.layoutRes == R.layout.item_search_new_topic) {
            prefixKey(it.cache["topic"] as? String)
        } else {
            prefixKey(it.data?.entity!!.topic)
        }
    }


    private fun prefixKey(s: String?) {
                if (isShortLazy) {
            shortEventLazy?.invoke(s)
        } else {
            longEventLazy?.invoke(s)
        }
        // Calls super.finish directly, skipping this class's finish override, so a selection
        // delivers only the keyword and no later null call.
        super.finish()
    }


    /**
     * Retry from a network-error empty view repeats the search with the current field text; other
     * types are ignored.
     */
    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        when (type) {
            EmptyViewType.NET_ERROR -> {
                searchTopics(searchViewLazy.text.toString())
            }
            else -> {
            }
        }
    }

    private fun searchTopics(searchStr: String) {
                if (suppressTextWatch) {
            return
        }
        // Non-empty input queries the model and stays in search mode once the reply comes; empty
        // input leaves search mode without a request. Example: "ab" sets searchList true and
        // showToolbar false after the reply, while "" sets them to false and true at once.
        if (searchStr.length > 0) {
            modelLazy.searchTopic(true, 1, searchStr, { result ->
                        if (result != null) {
                    searchAdapterLazy.setData(result)
                    hideEmptyView()
                } else {
                    searchAdapterLazy.clearData()
                    showNetErrorView()
                }
            searchViewLazy.setKeyboardVisible(false)
            modelLazy.searchList.set(true)
            modelLazy.showToolbar.set(false)
            }, allowAddNew = true)
        } else {
            hideEmptyView()
            modelLazy.searchList.set(false)
            modelLazy.showToolbar.set(true)
        }

    }

    /**
     * Fills the main adapter from an empty-keyword query. Outcomes go to the separate root_empty
     * view: a non-empty list hides it, an empty list shows the no-object state and null shows the
     * network-error state.
     */
    private fun loadTopics(showDialog: Boolean) {
        if (showDialog) {
            showLoadingDialog()
        }
        modelLazy.searchTopic(true, 1, "", { result ->
                    if (showDialog) {
                // Dismissed before the result is checked, so the dialog closes on success and on
                // failure alike.
                dismissProgressDialog()
            }
            if (result != null) {
                if (!result.isEmpty()) {
                            adapterLazy.setData(result)
                            hideEmptyView2()
                } else {
                            showNotObjectEmpty()
                }
            } else {
                        showNetError()
            }
        })
    }

    /**
     * Covers exits other than a selection: after closing, each stored callback that exists is
     * called with null.
     */
    override fun finish() {
        super.finish()
        shortEventLazy?.invoke(null)
        longEventLazy?.invoke(null)
    }

    override fun onBackPressed() {
        // While the toolbar is hidden, back only leaves the search; otherwise it leaves the
        // screen.
        if (!modelLazy.showToolbar.get()) {
                    hideSearch()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns to the main list: clears the field with the watcher suppressed, drops focus, resets
     * both model flags and hides the keyboard. The flag is set before setText and cleared after it
     * because the text watcher fires during setText.
     */
    private fun hideSearch() {
                hideEmptyView()
                suppressTextWatch = true
                searchViewLazy.setText("")
                suppressTextWatch = false
                searchViewLazy.clearFocus()
                modelLazy.searchList.set(false)
                modelLazy.showToolbar.set(true)
                searchViewLazy.setKeyboardVisible(false)
    }


    private fun hideEmptyView2() {
                prepareEmptyView()
                rootEmptyLazy.visibility = View.GONE
    }

    private fun showNetError(reason: String? = null, title: String? = null) {
                prepareEmptyView()
                rootEmptyImageLazy.setImageResource(R.drawable.img_empty_net_error)
                // A null reason falls back to the shared network-error text.
                rootEmptyExplainLazy.text = reason ?: getString(R.string.string_common_net_error_explain)
                rootEmptyLazy.visibility = View.VISIBLE
    }

    private fun showNotObjectEmpty(reason: String? = null, title: String? = null) {
        prepareEmptyView()
                rootEmptyImageLazy.setImageResource(R.drawable.img_empty_not_object)
                rootEmptyExplainLazy.text = reason ?: getString(R.string.string_common_not_object_explain)
                rootEmptyExplainLazy.visibility = View.VISIBLE
                rootEmptyLazy.visibility = View.VISIBLE
    }

    private val rootEmptyLazy by lazy {
        findViewById(R.id.root_empty) as View
    }

    private val rootEmptyImageLazy by lazy {
        rootEmptyLazy.findViewById(R.id.image) as ImageView
    }

    private val rootEmptyExplainLazy by lazy {
        rootEmptyLazy.findViewById(R.id.explain) as TextView
    }

    private val rootEmptyDescribeLazy by lazy {
        rootEmptyLazy.findViewById(R.id.describe) as TextView
    }


    /**
     * Every show or hide helper for root_empty calls this first. The first call shows the image
     * and explanation and makes click_view reload the full list with the dialog.
     */
    private fun prepareEmptyView() {
        if (!emptyStateShown) {
                    emptyStateShown = true
                    rootEmptyImageLazy.visibility = View.VISIBLE
                    rootEmptyExplainLazy.visibility = View.VISIBLE
                    (rootEmptyLazy.findViewById(R.id.click_view) as View).setOnClickListener {
                        loadTopics(true)
            }
        }
    }


    companion object {

        /**
         * Navigates to the router path declared on the class and passes short as the extra, then
         * stores event under the key for that mode. Saving after navigation is enough because the
         * activity reads the key only when a topic is picked or it finishes.
         */
        fun open(activity: BaseActivity, short: Boolean, event: (keyword: String?) -> Unit) {
                    ARouter.getInstance()
                    .build("/user/rich_search_topic")
                    .withBoolean("short", short)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
            if (short) {
                activity.saveValue("short_topic", event, false)
            } else {
                activity.saveValue("long_topic", event, false)
            }
        }
    }
}
