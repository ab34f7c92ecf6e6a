/*
 * Builds the user's centre screen by inflating a data-binding layout bound to a CentreDataModel
 * and to a CentreModel filled from UserInfo, then showing version labels, loading centre data,
 * checking for a newer version and wiring click handlers. initData, initView and initListeners all
 * read view!!, so they need the view that onCreateView returns. versionEntity is written by the
 * getVersion callback and read by the upload button's click handler. Two EventBus subscribers keep
 * the binding current: one rebinds both models and one copies fresh counts from UserInfo into the
 * header model.
 */
package com.quanora.centre.fragment

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.centre.BR
import com.quanora.centre.R
import com.quanora.centre.databinding.FragmentCentreBinding
import com.quanora.centre.entity.VersionEntity
import com.quanora.centre.misc.CentreConstants
import com.quanora.centre.model.CentreDataModel
import com.quanora.centre.model.CentreModel
import com.quanora.common.application.AppInfo
import com.quanora.common.application.BaseApplication
import com.quanora.common.extend.loadImage
import com.quanora.common.fragment.BaseFragment
import com.quanora.common.util.CircleBorderTransform
import com.quanora.user.download.ApkDownloader
import com.quanora.user.event.FlagHolder
import com.quanora.user.info.UserInfo
import com.quanora.user.utils.IntentUtils
import com.quanora.user.utils.VersionUtils
import com.quanora.user.widget.SquareImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/centre/fragment_centre")
class CentreFragment : BaseFragment() {

    /**
     * Created on first access (in onCreateView) with this fragment as its owner, then reused for
     * every rebind.
     */
    private val model: CentreDataModel by lazy { CentreDataModel(this) }

    /**
     * Snapshot of UserInfo taken on first access; later count changes reach it only through
     * onUserEvent setting its observable fields.
     */
    private val headModel: CentreModel by lazy {
        CentreModel(UserInfo.avatar,
            UserInfo.nickname,
            UserInfo.profile,
            UserInfo.followingCount,
            UserInfo.followedCount,
            UserInfo.attendTopicCount)
    }

    private lateinit var binding: FragmentCentreBinding

    /**
     * Stays null until the getVersion callback runs, and while it is null the upload button's
     * click does nothing.
     */
    private var versionEntity: VersionEntity? = null

    override fun useEventBus(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and attachToRoot false, because the fragment framework attaches
        // the returned root itself.
        binding = DataBindingUtil.inflate<FragmentCentreBinding>(inflater, R.layout.fragment_centre, null, false)
        binding.centreDataModel = model
        binding.centreModel = headModel

        // Binds the same data model a second time under the layout variable named model, for
        // expressions that use that name.
        binding.setVariable(BR.model, model)
        return binding.root
    }

    /**
     * Has no threadMode, so it runs on the posting thread; assigning the same instances again
     * makes the generated binding re-evaluate its expressions.
     */
    @Subscribe
    fun onRefishData(event: CentreConstants) {
        binding.centreDataModel = model
        binding.centreModel = headModel
    }

    override fun initData() {
        // Only the text before the first dot is shown, so an appVersion of "3.2.1" is labelled v3.
        var appcode = AppInfo.appVersion
        var endIndex = appcode.indexOf(".")

        var tv = view!!.findViewById(R.id.version) as TextView
        tv.text = "当前版本v" + appcode.substring(0, endIndex)
        model.getCentre()

        // A null version is compared as an empty string, and when compareVersions returns 1 the
        // hidden upload button is made visible; nothing here hides it again.
        model.getVersion { entity ->
            versionEntity = entity
            versionEntity?.apply {
                if (VersionUtils.compareVersions(version?:"", AppInfo.versionName) == 1) {
                 var tv=  view!!.findViewById(R.id.upload) as RadioButton
                    tv.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initView() {
        val core = view!!.findViewById<View>(R.id.core)
        val icon = core.findViewById(R.id.portrait) as ImageView
        icon.loadImage(UserInfo.avatar,
            CircleBorderTransform(context ?: BaseApplication.getContext(), 4, Color.WHITE),
            R.drawable.icon_default_image,
            R.drawable.icon_default_image)

        // Unlike the label set in initData, this shows the full versionName.
        val versionTv = view!!.findViewById(R.id.version_dev) as TextView
        versionTv.text = "开发版本：v${AppInfo.versionName}"
    }

    /**
     * Navigation targets use shared singleton listeners, and entries without a screen yet only
     * show a toast.
     */
    override fun initListeners() {
        view!!.findViewById<SquareImageView>(R.id.settings_iv).setOnClickListener(SettingClickListener)
        val core = view!!.findViewById<View>(R.id.core)
        core.findViewById<RelativeLayout>(R.id.homepage).setOnClickListener(HomepageClickListener)

        val core1 = view!!.findViewById<View>(R.id.core)
        core1.findViewById<LinearLayout>(R.id.follow_click).setOnClickListener(FollowClickListener)

        val core2 = view!!.findViewById<View>(R.id.core)
        core2.findViewById<RelativeLayout>(R.id.fans_click).setOnClickListener(FansClickListener)

        val core3 = view!!.findViewById<View>(R.id.core)
        core3.findViewById<LinearLayout>(R.id.topic_click).setOnClickListener(TopicClickListener)

        val dynamic = view!!.findViewById<View>(R.id.dynamic)
        dynamic.findViewById<RelativeLayout>(R.id.my_release).setOnClickListener(MyReleaseClickListener)
        // The toast is skipped when the fragment is no longer attached to an activity.
        dynamic.findViewById<RelativeLayout>(R.id.my_interest).setOnClickListener {
            activity?.run {
                Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show()
            }
        }
        dynamic.findViewById<RelativeLayout>(R.id.my_like).setOnClickListener(MyLikeClickListener)
        dynamic.findViewById<RelativeLayout>(R.id.my_collection).setOnClickListener {
            activity?.run {
                Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show()
            }
        }
        val function = view!!.findViewById<View>(R.id.function)
        function.findViewById<RelativeLayout>(R.id.my_identity).setOnClickListener {
            activity?.run {
                Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show()
            }
        }
        function.findViewById<RelativeLayout>(R.id.my_friends).setOnClickListener {
            activity?.run {
                Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show()
            }
        }
        // Uses the entity stored by the version check, with its URL and its download type.
        function.findViewById<RadioButton>(R.id.upload).setOnClickListener {
            versionEntity?.run {
                installOrDownload(downloadUrl, downloadType)
            }
        }
    }


    /**
     * 下载或者跳转下载
     */
    private fun installOrDownload(url: String, downloadType: Int) {
        // Falls back to the application context when the fragment is detached.
        val context = activity ?: BaseApplication.getContext()
        // Type 0 queues an in-app APK download, type 1 opens the URL in a browser, and any other
        // value does nothing.
        if (downloadType == 0) {
            ApkDownloader.enqueueDownload(context, url)
        } else if (downloadType == 1) {
            val intent = IntentUtils.createBrowseIntent(url)
            // Needed because the context may be the application context, which can only start an
            // activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no app can handle the URL, an error toast is shown, but only while an activity is
            // attached.
            if (IntentUtils.canHandleIntent(context, intent)) {
                context.startActivity(intent)
            } else {
                activity?.run {
                    Toast.makeText(this, "升级错误，请稍候再试!!!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Runs on the main thread because it updates bound fields; FansClickListener posts
     * FlagHolder(false), so opening the fans list triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(isShow: FlagHolder) {
        headModel.setNewFans()
        // Counts are stored as strings, so a followingCount of 12 becomes "12".
        headModel.follownum.set(UserInfo.followingCount.toString())
        headModel.fansnum.set(UserInfo.followedCount.toString())
        headModel.topicnum.set(UserInfo.attendTopicCount.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
