/*
 * Backs the topic screen's data-bound layout: it fetches a topic's detail through TopicService,
 * keeps it in curData, and copies its values into observable fields that the layout reads. The
 * click handlers act on that same curData: they switch the current page's fragment between two
 * sort modes and swap the two tab colours, toggle follow with an immediate local change that is
 * undone on failure, and open the detail or apply screens. Nothing here has topic data until
 * getTopicData succeeds, so the handlers either check curData or fall back to defaults.
 */
package com.quanora.find.topic.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Toast
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model.ObservableModel
import com.quanora.find.R
import com.quanora.find.service.TopicService
import com.quanora.find.topic.activity.TopicActivity
import com.quanora.find.topic.activity.TopicDetailActivity
import com.quanora.find.topic.entity.TopicEntity
import com.quanora.find.topic.fragment.EssenceFragment
import com.quanora.home.activity.HomeDetailActivity
import com.quanora.user.callback.BaseCallback
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.info.ExtraInfo
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.richtext.format.RichTextFormatter
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * Each field below is bound by the layout, so calling set on it is what refreshes the screen.
 */
class TopicModel(private val activity: TopicActivity) : ObservableModel() {
    //话题
    var topicTitle: ObservableField<String> = ObservableField("")
    //话题主
    var topicMaster: ObservableField<String> = ObservableField("")
    //图片
    var topicImage: ObservableField<String> = ObservableField("")
    //公告
    var announcement: ObservableField<String> = ObservableField("")
    //阅读人数
    var readNum: ObservableField<String> = ObservableField("")
    //参与讨论人数
    var talkNum: ObservableField<String> = ObservableField("")
    //关注人数
    var watchNum: ObservableField<String> = ObservableField("")
    //最热颜色
    var hotColor: ObservableField<Int> = ObservableField(0)
    //最新颜色
    var newColor: ObservableField<Int> = ObservableField(0)
    //关注字段
    val isAttention = ObservableBoolean(false)
    //是否显示关注
    val isShowAttention = ObservableBoolean(false)
    //关注文字
    val attentionText = ObservableField<String>("")
    //是否显示公告
    val isShowAnnoun = ObservableBoolean(true)
    //话题状态文字
    val stateText = ObservableField<String>("")

    /**
     * Stays null until the first successful fetch, and is replaced by each later one.
     */
    var curData: TopicEntity? = null

    private val service by lazy { TopicService.create() }

    /**
     * Must run only after curData is set, since the counts and isWatch are read with !! and throw
     * if null.
     */
    fun initData() {
        topicTitle.set("#" + curData?.topic + "#")
        topicMaster.set("话题主：")
        topicImage.set(curData?.imageUrl)
        announcement.set(curData?.announcement)
        readNum.set(RichTextFormatter.formatCount(curData?.readCount!!))
        talkNum.set(RichTextFormatter.formatCount(curData?.attendCount!!))
        watchNum.set(RichTextFormatter.formatCount(curData?.watchCount!!))
        //最热被选中,改变文字颜色
        hotColor.set(ContextCompat.getColor(activity, R.color.blue_common_027AFF))
        newColor.set(ContextCompat.getColor(activity, R.color.black_common_111111))
        //更改关注按钮
        attentionText.set(if (curData?.isWatch!!) activity.getString(R.string.string_topic_attentioned) else activity.getString(R.string.string_topic_attention))
        isAttention.set(curData?.isWatch!!)
        //有话题主时显示话题主，否则显示申请文字
        if (curData?.topicMaster != null) {
            topicMaster.set("话题主：" + (curData?.topicMaster?.nickname))
            isShowAnnoun.set(true)
        } else {
            isShowAnnoun.set(false)
            stateText.set("申请话题主")
        }
    }

    /**获取话题数据*/
    fun getTopicData(topicId: String, topic: String) {
        // Both callbacks below dismiss this dialog before updating the screen.
        activity.showLoadingDialog()//显示主动发起网络请求 的进度条
        service.getTopicDetail(topicId, topic).enqueue(object : BaseCallback<TopicEntity>(TopicEntity::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: TopicEntity?) {
                activity.dismissProgressDialog()
                // A successful response with no entity is shown as the same network error view as
                // a failed request.
                if (entity != null) {
                    curData = entity
                    initData()
                    activity.hideEmptyView()
                    // A topic without a master passes 0L as the master id, the same default that
                    // onAllclick uses.
                    activity.setTopicArguments(entity.topicId, entity.topicMaster?.userId ?: 0L)
                } else {
                    activity.showNetErrorView(activity.getResString(R.string.string_common_net_error_explain), activity.getResString(R.string.string_common_net_error_describe))
                }
            }

            override fun onFailure(isNetworkError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                // The base handling runs first, then the dialog is closed and the error view
                // shown.
                super.onFailure(isNetworkError, code, call, t)
                activity.dismissProgressDialog()
                activity.showNetErrorView(activity.getResString(R.string.string_common_net_error_explain), activity.getResString(R.string.string_common_net_error_describe))
            }
        })
    }

    fun onChangeclick(v: View) {
        val position = (activity.findViewCached(R.id.viewpage) as ViewPager).currentItem
        // Every page in fragments must be an EssenceFragment, or this cast throws.
        val fragment = activity.fragments[position] as EssenceFragment
        // Only newbuttom selects mode 1; every other view id that reaches here selects mode 2.
        if (v.id == R.id.newbuttom) {
            fragment.onPageSelected(1)
            hotColor.set(ContextCompat.getColor(activity, R.color.black_common_111111))
            newColor.set(ContextCompat.getColor(activity, R.color.blue_common_027AFF))
            // When there is no topic yet, the event is logged with an empty id rather than
            // skipped.
            UserLogReporter.reportCatTopicE("zy_zx", curData?.topicId ?: "")
        } else {
            fragment.onPageSelected(2)
            hotColor.set(ContextCompat.getColor(activity, R.color.blue_common_027AFF))
            newColor.set(ContextCompat.getColor(activity, R.color.black_common_111111))
            UserLogReporter.reportCatTopicD("zy_zr", curData?.topicId ?: "")
        }
    }

    // Flips the follow state and the count shown with it. For example, a count of 10 becomes 11
    // on follow and 9 on unfollow.
    private fun flipWatch() {
        // The flag is flipped first, because the count and the text below read the new value to
        // choose their direction.
        curData?.isWatch = !(curData?.isWatch!!)
        isAttention.set(curData?.isWatch!!)
        curData?.watchCount = if (curData?.isWatch!!) curData?.watchCount!! + 1 else curData?.watchCount!! - 1
        watchNum.set(RichTextFormatter.formatCount(curData?.watchCount!!))
        attentionText.set(if (curData?.isWatch!!) activity.getString(R.string.string_topic_attentioned) else activity.getString(R.string.string_topic_attention))
    }

    fun onWatchclick(v: View) {
        if (curData != null) {
            // The follow state and count are flipped before the request is sent, so the button
            // responds at once.
            flipWatch()
            // optType comes from the state after the flip. For example, a topic that was not
            // followed flips to true and sends 1, and a followed one flips to false and sends 2.
            service.setAttentionTopic(mapOf("topicId" to curData?.topicId, "optType" to if (curData?.isWatch!!) 1 else 2).toRequestBody()).enqueue(object : RetrofitCallback<String>(String::class.java) {
                override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, result: String?) {
                    // The message is chosen from the state after the flip, so following shows the
                    // share hint and unfollowing shows the string resource.
                    Toast.makeText(activity, if (curData?.isWatch!!) "关注成功，点击右上角去分享" else activity.getString(R.string.string_attention_click_success), Toast.LENGTH_SHORT).show()
                    // The follow event is logged on every success, whether the request followed or
                    // unfollowed.
                    UserLogReporter.reportTopicFollow(curData?.topicId!!)
                }

                override fun onFailure(isNetworkError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                    // The follow state and count flipped before the request are flipped back.
                    if (curData != null) flipWatch()
                    Toast.makeText(activity, activity.getResString(R.string.string_common_net_error_explain), Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    fun onAllclick(v: View) {
        // Does nothing until topic data has loaded.
        curData?.let {
            TopicDetailActivity.launch(it.topicId, it.topicMaster?.userId ?: 0L)
        }
    }

    fun onApplyclick(v: View) {
        // Unlike the other handlers, this one runs without curData, logging an empty id in that
        // case.
        UserLogReporter.reportCatTopic("sqhtz", curData?.topicId ?: "")
        Toast.makeText(activity, "点击申请话题主", Toast.LENGTH_SHORT).show()
        // The screen opened here depends only on ExtraInfo.topicMasterId, not on the current
        // topic.
        HomeDetailActivity.openDetail(ExtraInfo.topicMasterId)
    }
}
