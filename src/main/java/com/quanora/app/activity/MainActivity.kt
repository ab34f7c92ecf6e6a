/*
 * Hosts the app's four main tabs as fragments obtained through ARouter in a ViewPager, with the
 * selected index kept in MainModel.select so the data-bound tab bar and the pager stay in step. On
 * every resume it compares the local version code with a remotely issued one and, when behind,
 * fetches version details and offers an upgrade that either downloads the APK or opens a browser.
 * It also stores the device id when the needed permissions are already granted, exits on a quick
 * double back press, and turns EventBus messages into message-counter updates and a badge flag on
 * the centre tab.
 */
package com.quanora.app.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.eagle.mixsdk.sdk.did.DeviceIdProvider
import com.britevex.kandroid.postDelayedOnUiThread
import com.quanora.app.R
import com.quanora.app.databinding.MainActivityBinding
import com.quanora.app.model.MainModel
import com.quanora.centre.entity.VersionEntity
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.BaseApplication
import com.quanora.common.extend.setPageSelectedListener
import com.quanora.common.fragment.BaseFragment
import com.quanora.user.download.ApkDownloader
import com.quanora.user.event.FlagHolder
import com.quanora.user.event.TypedMessage
import com.quanora.user.info.MessageCounter
import com.quanora.user.info.MessageType
import com.quanora.user.issue.IssuedConfigRepository
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.message.MessageTypes
import com.quanora.user.richtext.activity.ReleaseActivity
import com.quanora.user.utils.IntentUtils

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

@Route(path = "/app/main_activity")
class MainActivity : BaseActivity() {

    /**
     * List index is the tab index: selectTab, onClick and the adapter all look pages up by
     * position 0 to 3, in the order the init block adds them.
     */
    private val fragments: MutableList<BaseFragment> by lazy { ArrayList<BaseFragment>() }

    init {
        // Each cast throws if navigation returns null or something that is not a BaseFragment, so
        // construction fails for a missing route.
        fragments.add(ARouter.getInstance().build("/home/fragment_home").navigation() as BaseFragment)
        fragments.add(ARouter.getInstance().build("/find/fragment_find").navigation() as BaseFragment)
        fragments.add(ARouter.getInstance().build("/message/fragment_message").navigation() as BaseFragment)
        fragments.add(ARouter.getInstance().build("/centre/fragment_centre").navigation() as BaseFragment)
    }

    private lateinit var binding: MainActivityBinding

    /**
     * Set by the first back press and cleared one second later; a second press while it is true
     * exits.
     */
    private var exitPending: Boolean = false
    /**
     * A non-null value in either dialog field keeps showUpgradeDialog from building another
     * dialog.
     */
    private var upgradeDialog: MaterialDialog? = null
    private var downloadDialog: MaterialDialog? = null

    private val model: MainModel by lazy { MainModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before setupViewPager, because the synthetic pager
        // reference resolves against it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.setModel(model)
        setupViewPager()
        observePageChange()
        saveDeviceId()
        initJumpPage()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the check repeats whenever the activity returns to the
        // foreground; the dialog guard stops repeats from stacking.
        checkVersion()
    }

    private fun initJumpPage() {
        JumpPage.launch(this)
    }

    private fun checkVersion() {
        // Example: local code 12 and issued "15" gives 12 < 15, so version details are fetched and
        // the dialog shown; issued "abc" falls back to 12, and 12 < 12 is false, so nothing
        // happens.
        IssuedConfigRepository.fetchIssuedValue { issuedVersion: String ->
            val localVersionCode = BaseApplication.getInstance().getAppInfo().app_code
            // falls back to the local version code when the issued value is not a number
            if (localVersionCode < (issuedVersion.toIntOrNull() ?: BaseApplication.getInstance().getAppInfo().app_code)) {
                model.getVersion { versionEntity: VersionEntity ->
                    showUpgradeDialog(versionEntity)
                }
            }
        }
    }

    private fun showUpgradeDialog(entity: VersionEntity) {
        // Shows at most one upgrade flow: nothing is built while either dialog reference is set.
        if (upgradeDialog == null && downloadDialog == null) {
            upgradeDialog = MaterialDialog.Builder(this).
                    title("升级提示").cancelable(false).content("您当前使用的APP版本太低了，为了提升您的使用体验，请点击确定更新到最新版本吧！").
                    positiveText("好的").onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    performUpgrade(entity.downloadUrl, entity.downloadType)
                    // progress(true, 0) makes an indeterminate, non-cancelable spinner that stays
                    // up while the download or browser hand-off proceeds.
                    downloadDialog = MaterialDialog.Builder(this@MainActivity).content("正在下载安装包,请稍候...")
                            .cancelable(false).progress(true, 0).build()
                    downloadDialog!!.show()
                }
            }).build()
            upgradeDialog!!.show()
        }
    }

    private fun performUpgrade(url: String, type: Int) {
        var activity: Activity? = FeedbackAPI.activity
        // Prefers the activity held by FeedbackAPI and otherwise uses the application context.
        val context: Context = activity ?: BaseApplication.getContext()
        when (type) {
            // Types 0 and 1 both queue an APK download, and any type other than 0, 1 or 2 does
            // nothing here.
            0, 1 -> ApkDownloader.enqueueDownload(context, url)
            2 -> {
                val intent = IntentUtils.createBrowseIntent(url)
                // NEW_TASK is needed because the context may be the application context rather
                // than an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // startActivity throws when no app can handle the intent, so it is checked first
                // and a toast is shown instead.
                if (IntentUtils.canHandleIntent(context, intent)) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(this@MainActivity, "升级错误，请稍候再试!!!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    private fun saveDeviceId() {
        // Only reads the id when all three permissions are already held; no permission is
        // requested here.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val did = DeviceIdProvider.getDeviceId(this)
            if (!TextUtils.isEmpty(did)) {
                // isEmpty covers null as well as "", so the non-null assertion holds at this
                // point.
                model.saveDevice(did!!)
            }
        }
    }

    private fun setupViewPager() {
        // Starts the bound selection on the first tab before the pager exists.
        model.select.set(0)
        // Pages the system restored stand in for the new ones, so events reach the pages shown.
        fragments.indices.forEach { i -> (supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$i") as? BaseFragment)?.let { fragments[i] = it } }
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position's tag.
            override fun getItem(position: Int): Fragment = getFragmentAt(position)

            override fun getPageTitle(position: Int): CharSequence? = getFragmentTitle(position)

            override fun getCount(): Int = fragments.size

            fun getFragmentAt(position: Int): BaseFragment = fragments[position]

            fun getFragmentTitle(position: Int): String = fragments[position].title
        }
        // A limit equal to the page count keeps all four pages alive, so swiping never tears a tab
        // down.
        pager.offscreenPageLimit = fragments.size
    }

    private fun observePageChange() {
        // Swipes update select, so the bound tab bar follows the pager as well as taps.
        pager.setPageSelectedListener { page -> model.select.set(page) }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.home_rb -> selectTab(0)
            R.id.find_rb -> selectTab(1)
            R.id.tab_add -> {
                //publish artical
                UserLogReporter.reportPageShowA()
                // The add button opens a new screen without changing the selected page.
                ReleaseActivity.Launcher.launch(this@MainActivity)
            }
            R.id.message_rb -> selectTab(2)
            R.id.centre_rb -> selectTab(3)
        }
    }

    private fun selectTab(index: Int) {
        when (index) {
            0 -> UserLogReporter.reportCategoryClick("sy")
            1 -> UserLogReporter.reportCategoryClick("fx")
            2 -> UserLogReporter.reportCategoryClick("xx")
            3 -> UserLogReporter.reportCategoryClick("wd")
        }
        // Tapping the home tab while it is already selected asks the home fragment to refresh
        // instead of re-selecting it; re-tapping any other tab just sets the same page again.
        if (model.select.get() == index && index == 0) {
            //update home fragment
            fragments[0].handleEvent("refresh_home", null)
        } else {
            model.select.set(index)
            pager.setCurrentItem(index)
        }
    }

    override fun isEventBusEnabled(): Boolean = true

    private fun exitApp() {
        BaseActivity.finishAll()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPending) {
                exitApp()
            } else {
                // a second back press within one second exits the app
                Toast.makeText(this, R.string.string_app_next_exit, Toast.LENGTH_SHORT).show()
                exitPending = true
                // Example: a press at 0 s shows the toast, a press at 0.6 s exits, and if no
                // second press comes the flag resets at 1 s and the next press shows the toast
                // again.
                postDelayedOnUiThread(1000L) {
                    exitPending = false
                }
            }
            // Consuming the back key keeps the default handling from finishing the activity on a
            // single press.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: TypedMessage) {
        // Each group of message types goes to one MessageCounter category, with the message code
        // widened to Long; types matching no branch are ignored.
        val msgType = message.msgType
        when {
            msgType == MessageTypes.notifyType ->
                MessageCounter.updateCount(MessageType.NOTIFY, message.code.toLong(), true)
            msgType == MessageTypes.forwardType -> MessageCounter.updateCount(MessageType.FORWARD, message.code.toLong(), true)
            msgType == MessageTypes.postMentionType
                    || msgType == MessageTypes.editMentionType
                    || msgType == MessageTypes.replyMentionType
            -> MessageCounter.updateCount(MessageType.REMIND, message.code.toLong(), true)
            msgType == MessageTypes.commentDeletedType
                    || msgType == MessageTypes.replyDeletedType
            -> MessageCounter.updateCount(MessageType.COMMENT, message.code.toLong(), true)
            msgType == MessageTypes.unfollowType
                    || msgType == MessageTypes.followType
                    || msgType == MessageTypes.initType
            -> {
                MessageCounter.updateCount(MessageType.PRAISE, message.code.toLong(), true)
                // Only follow messages also light the centre-tab badge; unfollow and init messages
                // change only the count.
                if (msgType == MessageTypes.followType) model.showCentreDot.set(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(holder: FlagHolder){
        // The flag is copied as given, so this event can both show and clear the centre badge.
        model.showCentreDot.set(holder.flag)
    }
}
