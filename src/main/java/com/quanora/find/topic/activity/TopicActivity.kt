/*
 * Shows one topic as two swipeable pages, with a tab strip, a floating edit button, a share action
 * and a retry on network error. Both pages are built through the router when the activity is
 * constructed. onCreate binds the layout, wires the listeners and asks the model to load the
 * topic, but the pager is only attached once setTopicArguments has written the topic id, user id
 * and page flag into each page's arguments. A touch hook on every event shows or hides the edit
 * button according to the vertical drag direction.
 */
package com.quanora.find.topic.activity

import android.os.Bundle
import android.support.v4.app.FragmentPagerAdapter
import android.view.MotionEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.empty.EmptyViewType
import com.quanora.common.extend.setPageSelectedListener
import com.quanora.common.fragment.BaseFragment
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.find.BR
import com.quanora.find.R
import com.quanora.find.binding.TopicBinding
import com.quanora.find.topic.model.TopicModel
import com.quanora.user.dialog.ShareDialog
import com.quanora.user.dialog.model.ShareTopicMainModel
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.richtext.activity.ReleaseActivity
import kotlinx.android.synthetic.main.activity_topic.*

@Route(path = "/find/topic_activity")
class TopicActivity : BaseActivity() {

    // Built on first use, which is the loadData call in onCreate, and bound to the layout there.
    private val model: TopicModel by lazy { TopicModel(this) }
    val fragments: MutableList<BaseFragment> by lazy { ArrayList<BaseFragment>() }
    private lateinit var binding: TopicBinding

    // An empty string is used when the extra is absent, so the model and log reports then receive
    // "".
    private val topicId: String by lazy { intent.getStringExtra(getTopicIdKey()) ?: "" }
    private val topic: String by lazy { intent.getStringExtra(getTopicKey()) ?: "" }

    // Runs at construction, before onCreate. Both pages come from the same route and differ only
    // by title. setTopicArguments and the page listener depend on this order: index 0 is the main
    // page and index 1 is the essence page.
    init {
        fragments.add(ARouter.getInstance().build("/find/fragment_essence").withString("title", "主页").navigation() as BaseFragment)
        fragments.add(ARouter.getInstance().build("/find/fragment_essence").withString("title", "精华").navigation() as BaseFragment)
    }

    companion object {
        private var topicIdKey = "topicId"
        private var isEssenKey = "isEssen"
        private var userIdKey = "userId"
        private var topicKey = "topic"

        fun getTopicIdKey() = topicIdKey
        fun getIsEssenKey() = isEssenKey
        fun getUserIdKey() = userIdKey
        fun getTopicKey() = topicKey
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindLayout(R.layout.activity_topic) as TopicBinding
        setupDefaultToolbar()

        initListeners()
        loadData()
    }

    private fun initViewPager() {
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Hands back the instance created in init, so each position is backed by the same page
            // object for the life of the activity.
            override fun getItem(position: Int): BaseFragment = fragments.get(position)

            override fun getPageTitle(position: Int) = fragments[position].title;

            override fun getCount() = fragments.size

        }
        viewpage.adapter = adapter
        // Set to the page count, which is 2, so neither page is destroyed when it scrolls off
        // screen.
        viewpage.offscreenPageLimit = fragments.size
        tablayout.setupWithViewPager(viewpage)
    }

    // Writes into each page's existing arguments bundle. Because of the safe calls, a page whose
    // arguments are null gets nothing. Each call builds and attaches a new adapter.
    fun setTopicArguments(topicId: String, userId: Long) {
        fragments[0].arguments?.putString(getTopicIdKey(), topicId)
        fragments[0].arguments?.putInt(getIsEssenKey(), 0)
        fragments[0].arguments?.putLong(getUserIdKey(), userId)
        fragments[1].arguments?.putString(getTopicIdKey(), topicId)
        fragments[1].arguments?.putInt(getIsEssenKey(), 1)
        fragments[1].arguments?.putLong(getUserIdKey(), userId)
        // The pages load their lists as soon as they are made, so they are made once they know the topic.
        initViewPager()

    }

    private fun loadData() {
        binding.setVariable(BR.topicModel, model)
        model.getTopicData(topicId, topic)
    }



    private fun initListeners() {
        // Index 0 sends one report and any other index sends the other, both tagged with the topic
        // id.
        viewpage.setPageSelectedListener {
            if (it == 0) {
                UserLogReporter.reportCatTopicB("zy", topicId)
            } else {
                UserLogReporter.reportCatTopicC("jh_", topicId)
            }
        }
        edit_iv.let {
            it.setOnClickListener {
                UserLogReporter.reportPageShowB()
                // Passes the model's current topic title to the editor, then forces the edit
                // button visible.
                ReleaseActivity.launch(this, model.topicTitle.get())
                setEditVisibility(true)

            }
        }
    }

    // Holds the y of the most recent ACTION_DOWN. It is compared against every later move and up
    // event of that gesture.
    private var touchStartY = 0f

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        //判断移动还是滑动
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchStartY = event.y
        }
        if (event.action == MotionEvent.ACTION_MOVE
                || event.action == MotionEvent.ACTION_UP) {
            // Screen y grows downward, so this is true when the finger has moved down since
            // touch-down. For example, with a start of 400, 450 shows the button, 350 hides it and
            // 400 hides it.
            val upScrolled = event.y > touchStartY
            setEditVisibility(upScrolled)
        }
        // The event is always forwarded, so the pager and pages still receive every touch.
        return super.dispatchTouchEvent(event)
    }

    private fun setEditVisibility(upScrolled: Boolean) {
        edit_iv.visibility = if (upScrolled) View.VISIBLE else View.GONE
    }


    override fun onRightImageClick() {
        super.onRightImageClick()
        ShareDialog(this, "", "", null, ShareTopicMainModel(getContext2()) {

        }, object : DialogCallback {
            override fun onSure() {

            }

            override fun onCancel() {
            }

        }).show()
    }

    override fun getBusinessInfo(): BusinessInfoEntity? {
        return UserLogReporter.buildTopicEntity(topicId)
    }

    // Only a network error triggers a reload of the same topic; all other empty-view types are
    // ignored.
    override fun onEmptyViewClick(layoutEmptyBinding: LayoutEmptyBinding, type: EmptyViewType) {
        when (type) {
            EmptyViewType.NET_ERROR -> {
                model.getTopicData(topicId, topic)
            }
            else -> {}
        }
    }

}
