package com.quanora.user.logreport

import android.text.TextUtils
import com.quanora.common.logreport.LogReportManager
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.user.info.UserInfo
import com.quanora.user.logreport.entity.RecommendEntity
import org.json.JSONObject

/**
 * <p>
 *     描述:  用户模块的各种序埋点代理类<br>
 * </p>
 */
object UserLogReporter {
    // initData 为 true 时 aid/author/topics/tags/weight 总会写入(空值写 "" 或 0);否则只写入非空字段
    private fun getJsonParam2(initData: Boolean, aid: String? = "", author: String? = "", weight: String? = "",
                                  topics: String? = "", utags: String? = "", tags: String? = "", jsonObject: JSONObject? = null): JSONObject {
        // When jsonObject is supplied, it is filled in place and that same instance is returned,
        // overwriting keys with the same names. Every caller here leaves it null and gets a fresh
        // object.
        val json = jsonObject ?: JSONObject()
        // In this branch null and empty values are skipped and weight stays a string; it is not
        // parsed. So getJsonParam2(false, aid="") yields {}, and a weight of "12" would be written
        // as "12", not 12.
        if (!initData) {
            if (!TextUtils.isEmpty(aid)) json.put("aid", aid)
            if (!TextUtils.isEmpty(author)) json.put("author", author)
            if (!TextUtils.isEmpty(weight)) json.put("weight", weight)
            if (!TextUtils.isEmpty(topics)) json.put("topics", topics)
            if (!TextUtils.isEmpty(utags)) json.put("utags", utags)
            if (!TextUtils.isEmpty(tags)) json.put("tags", tags)
        } else {
            // In this branch a null aid, author, topics or tags becomes "" so the key is always
            // present. Example: aid="a1", author=null, weight="12", topics=null, tags="t" gives
            // {"aid":"a1","author":"","topics":"","tags":"t","weight":12}.
            json.put("aid", aid ?: "")
            json.put("author", author ?: "")
            json.put("topics", topics ?: "")
            json.put("tags", tags ?: "")
            // weight arrives as text because callers pass entity?.weight.toString(). That call
            // yields the string "null" when entity or weight is null, so that value is screened
            // out here along with empty text and written as 0. Any other value is parsed to a Long
            // so the field is numeric in the JSON, e.g. "42" becomes 42. Text that is not a whole
            // number within Long range, such as "4.5" or "abc", makes parseLong throw
            // NumberFormatException. Nothing here catches it, so it leaves the calling report
            // method before LogReportManager.report is reached.
            if (!TextUtils.isEmpty(weight) && weight != "null") json.put("weight", java.lang.Long.parseLong(weight!!))
            else json.put("weight", 0)
            // utags keeps the "only when non-empty" rule in both branches. Every caller in this
            // object passes utags = "", so none of their payloads contains a utags key.
            if (!TextUtils.isEmpty(utags)) json.put("utags", utags)

        }
        return json
    }
    fun reportRecommend(entity: RecommendEntity?) {
            val report = BusinessInfoEntity()
            report.uid = UserInfo.uid.toString()
            report.action = ReportKeys.sendSuccess
            report.what = ReportKeys.event
            // entity is nullable. With a null entity, aid, author, topics and tags are written as
            // "" and weight as 0, and the event is still sent.
            val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
            // param holds the serialized text, so changes to json after this line do not reach the
            // report.
            report.param = json.toString()
            LogReportManager.report(report)
    }

    fun reportRecommendWithCat(cat: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.dislikeBtn
        report.page = ReportKeys.feed
        report.what = ReportKeys.event
        report.cat = cat
        // cat comes straight from the caller and is not checked for empty or null here.
        val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendDetail(entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        // cat is set to "" explicitly here, while reportRecommend leaves cat untouched.
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.replySuccess
        report.page = ReportKeys.feed
        report.what = ReportKeys.event
        val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendLike(entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.forwardSuccess
        report.page = ReportKeys.feed
        report.what = ReportKeys.event
        val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendShare(entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.likeBtn
        report.page = ReportKeys.feed
        report.what = ReportKeys.event
        val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendDetailWithAid(aid: String?, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.likeBtn
        report.page = ReportKeys.feedPage
        report.what = ReportKeys.event
        // The aid argument replaces entity's own aid. entity only supplies author, weight, topics
        // and tags, and a null aid here is written as "".
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendLikeWithAid(aid: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pictureBtn
        report.page = ReportKeys.feedPage
        report.what = ReportKeys.event
        // aid is non-null in this signature, but an empty aid is still written as "" because
        // initData is true.
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendShareWithAid(aid: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.videoBtn
        report.page = ReportKeys.feedPage
        report.what = ReportKeys.event
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendCommentWithAid(aid: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.replySuccess
        report.page = ReportKeys.feedPage
        report.what = ReportKeys.event
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendHideWithAid(aid: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.forwardSuccess
        report.page = ReportKeys.feedPage
        report.what = ReportKeys.event
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportReplyClick(replyid: String, replyuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.likeBtn
        report.page = ReportKeys.feedPage
        report.what = ReportKeys.event
        // This payload carries only the two reply keys and no aid. reportReplyWithAid adds aid
        // under ReportKeys.aid.
        val json = JSONObject()
        json.put(ReportKeys.replyId, replyid)
        json.put(ReportKeys.replyUid, replyuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportReplyWithAid(replyid: String, replyuid: String, aid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.replySuccess
        report.page = ReportKeys.replyPage
        report.what = ReportKeys.event
        val json = JSONObject()
        json.put(ReportKeys.replyId, replyid)
        json.put(ReportKeys.replyUid, replyuid)
        // The aid key here comes from ReportKeys.aid, not the literal "aid" that getJsonParam2
        // writes.
        json.put(ReportKeys.aid, aid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * aid is taken from the argument, not from entity, matching reportRecommendDetailWithAid.
     */
    fun buildRecommendEntity(aid: String?, entity: RecommendEntity?): BusinessInfoEntity {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.viewTime
        report.page = ReportKeys.feedPage
        report.what = ReportKeys.event
        // This method only builds the entity; the caller decides when, or whether, it is reported.
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        return report
    }

    fun reportFollowUser(followuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.followBtn
        report.page = ReportKeys.selected
        report.what = ReportKeys.event
        val json = JSONObject()
        json.put(ReportKeys.followUid, followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportFollowUserFromDetail(followuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.followBtn
        report.page = ReportKeys.sortPage
        report.what = ReportKeys.event
        val json = JSONObject()
        json.put(ReportKeys.followUid, followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportFollowUserFromProfile(followuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.followBtn
        report.page = ReportKeys.feedPage
        report.what = ReportKeys.event
        val json = JSONObject()
        json.put(ReportKeys.followUid, followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportFollowUserFromList(followuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.followBtn
        report.page = ReportKeys.user
        report.what = ReportKeys.event
        val json = JSONObject()
        json.put(ReportKeys.followUid, followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportFollowUserFromCard(followuid: String) {
        // No page is set for this follow event, unlike the other reportFollowUser methods.
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.followBtn
        report.what = ReportKeys.event
        val json = JSONObject()
        json.put(ReportKeys.followUid, followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * reportTopicUnfollow sends the same action and payload under topicPage instead of topic.
     */
    fun reportTopicFollow(topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.followTopicBtn
        report.page = ReportKeys.topic
        report.what = ReportKeys.event
        val json = JSONObject()
        json.put(ReportKeys.topics, topics)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportTopicUnfollow(topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.followTopicBtn
        report.page = ReportKeys.topicPage
        report.what = ReportKeys.event
        val json = JSONObject()
        json.put(ReportKeys.topics, topics)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportSearchKeyword(keyword: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageSearch
        report.page = ReportKeys.home
        report.what = ReportKeys.event
        val json = JSONObject()
        json.put(ReportKeys.keyword, keyword)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportDuration(rTime: Long, newTab: Int, lway: Int) {
        val businessInfoEntity = BusinessInfoEntity()
        val json = JSONObject()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.what = ReportKeys.login
        // rTime, newTab and lway are written as JSON numbers, not strings.
        json.put(ReportKeys.rTime, rTime)
        json.put(ReportKeys.newTab, newTab)
        json.put(ReportKeys.lway, lway)
        businessInfoEntity.param = json.toString()
        // The login event drops the action, page and cat entries from the entity's map. Only uid,
        // what and param stay among the fields set here. Nothing below sets those three again
        // before the report call.
        businessInfoEntity.map.remove("action")
        businessInfoEntity.map.remove("page")
        businessInfoEntity.map.remove("cat")
        LogReportManager.report(businessInfoEntity)
    }

    fun reportEventOne() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.what = ReportKeys.startup
        // The startup event is sent with uid and what only; action, page and cat are removed from
        // the map and no param is set.
        businessInfoEntity.map.remove("action")
        businessInfoEntity.map.remove("page")
        businessInfoEntity.map.remove("cat")
        LogReportManager.report(businessInfoEntity)
    }

    fun reportEventTwo() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.what = ReportKeys.heartbeat
        businessInfoEntity.map.remove("action")
        businessInfoEntity.map.remove("page")
        businessInfoEntity.map.remove("cat")
        // This is the one event in this object sent through reportNow instead of report.
        LogReportManager.reportNow(businessInfoEntity)
    }

    fun reportEventThree() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.what = ReportKeys.endEvent
        // As with the startup event, only uid and what remain.
        businessInfoEntity.map.remove("action")
        businessInfoEntity.map.remove("page")
        businessInfoEntity.map.remove("cat")
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowA() {
        // No page and no param are set; only uid, action and what are filled before sending.
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.sendBtn
        businessInfoEntity.what = ReportKeys.event
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowB() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.sendBtn
        businessInfoEntity.page = ReportKeys.topic
        businessInfoEntity.what = ReportKeys.event
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowC() {
        // Like reportPageShowA, this sends no page and no param.
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.sendFail
        businessInfoEntity.what = ReportKeys.event
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowD() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.clickBtn
        businessInfoEntity.page = ReportKeys.selected
        businessInfoEntity.what = ReportKeys.event
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowE() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.clickBtn
        businessInfoEntity.page = ReportKeys.follow
        businessInfoEntity.what = ReportKeys.event
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowF() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.clickBtn
        businessInfoEntity.page = ReportKeys.sort
        businessInfoEntity.what = ReportKeys.event
        LogReportManager.report(businessInfoEntity)
    }

    /**
     * Returned unsent and without a param; the caller adds anything else and reports it.
     */
    fun buildPageEntity(): BusinessInfoEntity {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.viewTime
        businessInfoEntity.page = ReportKeys.selected
        businessInfoEntity.what = ReportKeys.event
        return businessInfoEntity
    }

    /**
     * sortid is written as given, including an empty string. reportSortView sends the same payload
     * under a different page.
     */
    fun reportSortClick(sortid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.sortPageBtn
        report.page = ReportKeys.sort
        val json = JSONObject()
        json.put(ReportKeys.sortId, sortid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportSortView(sortid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.sortPageBtn
        report.page = ReportKeys.sortPage
        val json = JSONObject()
        json.put(ReportKeys.sortId, sortid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    /**
     * A null s returns null and builds nothing. An empty string still produces an entity whose
     * param carries an empty sortId.
     */
    fun buildSearchEntity(s: String?): BusinessInfoEntity? {
        return if (s == null) {
            null
        } else {
            val report = BusinessInfoEntity()
            report.uid = UserInfo.uid.toString()
            report.action = ReportKeys.viewTime
            report.page = ReportKeys.sortPage
            val json = JSONObject()
            json.put(ReportKeys.sortId, s)
            report.param = json.toString()
            report.what = ReportKeys.event
            report
        }
    }

    fun reportAidPageA(aid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.replyFail
        report.page = ReportKeys.feed
        // With initData = false only aid is written, and only when non-empty, so an empty aid
        // sends param "{}". The same holds for every sibling below that passes false.
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageB(aid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.forwardFail
        report.page = ReportKeys.feed
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageC(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.selected
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }


    fun reportAidPageD(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.follow
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageE(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.sortPage
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageF(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.searchResult
        // This is the only reportAidPage method that passes initData = true. Its param therefore
        // also carries author, topics and tags as "" and weight as 0 next to aid, and aid is
        // written even when empty.
        val json = getJsonParam2(true, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageG(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.tag
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageH(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.topic
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageI(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.feedPage
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageJ(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.knowledge
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageK(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.user
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageL(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.news
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportAidPageM(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageFeed
        report.page = ReportKeys.message
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportReplyView(replyid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.likeBtn
        report.page = ReportKeys.replyPage
        val json = JSONObject()
        json.put(ReportKeys.replyId, replyid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportReplyDelete(replyid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.replyBtn
        report.page = ReportKeys.replyPage
        val json = JSONObject()
        json.put(ReportKeys.replyId, replyid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportReplyStat(replyid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.replyFail
        report.page = ReportKeys.replyPage
        val json = JSONObject()
        json.put(ReportKeys.replyId, replyid)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    /**
     * Unlike buildRecommendEntity, buildPageEntity and buildSearchEntity, this method also sends
     * the event before returning it. A caller that reports the returned entity again sends it
     * twice.
     */
    fun buildTopicEntity(topics: String?): BusinessInfoEntity {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.viewTime
        report.page = ReportKeys.topic
        val json = JSONObject()
        // topics may be null. org.json's put with a null value removes the key instead of storing
        // null, so a null topics gives param "{}".
        json.put(ReportKeys.topics, topics)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
        return report
    }

    /**
     * The payload is the caller's cat plus topics under page topic. reportCatTopicB through
     * reportCatTopicE build the same fields with the same action and page.
     */
    fun reportCatTopic(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.clickBtn
        report.cat = cat
        report.page = ReportKeys.topic
        val json = JSONObject()
        json.put(ReportKeys.topics, topics)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportCatTopicB(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.clickBtn
        report.cat = cat
        report.page = ReportKeys.topic
        val json = JSONObject()
        json.put(ReportKeys.topics, topics)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportCatTopicC(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.clickBtn
        report.cat = cat
        report.page = ReportKeys.topic
        val json = JSONObject()
        json.put(ReportKeys.topics, topics)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportCatTopicD(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.clickBtn
        report.cat = cat
        report.page = ReportKeys.topic
        val json = JSONObject()
        json.put(ReportKeys.topics, topics)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportCatTopicE(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.clickBtn
        report.cat = cat
        report.page = ReportKeys.topic
        val json = JSONObject()
        json.put(ReportKeys.topics, topics)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportCatKeyword(cat: String, keyword: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.clickBtn
        report.cat = cat
        report.page = ReportKeys.search
        val json = JSONObject()
        json.put(ReportKeys.keyword, keyword)
        report.param = json.toString()
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportPageEventA() {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.clickBtn
        report.page = ReportKeys.message
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }


    fun reportPageEventB() {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.pageUser
        report.page = ReportKeys.mySection
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportCategoryView(cat: String) {
        // No page and no param are set; cat is the only detail besides action.
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.loginSuccess
        report.cat = cat
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

    fun reportCategoryClick(cat: String) {
        // As in reportCategoryView, the event carries cat but no page or param.
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.navigationBtn
        report.cat = cat
        report.what = ReportKeys.event
        LogReportManager.report(report)
    }

}
