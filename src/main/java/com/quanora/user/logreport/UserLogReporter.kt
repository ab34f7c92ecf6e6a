/*
 * Builds user-module analytics records as BusinessInfoEntity objects and passes them to
 * LogReportManager. Most public methods follow the same sequence: create a fresh entity, stamp it
 * with UserInfo.uid, fill action, page, what and sometimes cat from ReportKeys, serialize an
 * optional JSONObject into param, then send it. Content-related events get their payload from
 * getJsonParam2, while reply, follow, topic, sort and keyword events build a small JSONObject
 * inline under ReportKeys key names. The build methods return an entity for the caller to send,
 * though buildTopicEntity also reports it first. The object keeps no state of its own, so calls
 * are independent and can come in any order.
 */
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
        // When a caller supplies jsonObject, the fields go into that same object and it is
        // returned. No call in this object passes one, so every payload here starts from a new
        // JSONObject.
        val json = jsonObject ?: JSONObject()
        // TextUtils.isEmpty is true for both null and "", so in this branch such fields are left
        // out entirely. For example, getJsonParam2(false, aid = "42") yields {"aid":"42"}, and an
        // empty aid yields {}.
        if (!initData) {
            if (!TextUtils.isEmpty(aid)) json.put("aid", aid)
            if (!TextUtils.isEmpty(author)) json.put("author", author)
            // In this branch weight is written as the string it arrived as, not parsed to a number
            // as in the initData branch.
            if (!TextUtils.isEmpty(weight)) json.put("weight", weight)
            if (!TextUtils.isEmpty(topics)) json.put("topics", topics)
            if (!TextUtils.isEmpty(utags)) json.put("utags", utags)
            if (!TextUtils.isEmpty(tags)) json.put("tags", tags)
        } else {
            // A null argument becomes an empty string here, so the four keys aid, author, topics
            // and tags are present even when the source entity is null.
            json.put("aid", aid ?: "")
            json.put("author", author ?: "")
            json.put("topics", topics ?: "")
            json.put("tags", tags ?: "")
            // Callers pass entity?.weight.toString(). When the entity or its weight is null, that
            // produces the four-character text "null", which this check maps to 0 along with empty
            // input. "15" becomes the number 15. Text that parseLong cannot read, such as "1.5" or
            // "abc", throws NumberFormatException out of the calling report method before anything
            // is sent.
            if (!TextUtils.isEmpty(weight) && weight != "null") json.put("weight", java.lang.Long.parseLong(weight!!))
            else json.put("weight", 0)
            // Even with initData, utags is only added when non-empty. Every call in this object
            // passes utags as "" or leaves the default, so these payloads never carry a utags key.
            if (!TextUtils.isEmpty(utags)) json.put("utags", utags)

        }
        return json
    }
    /**
     * This method sets action and what but no page or cat. With a null entity, the param becomes
     * {"aid":"","author":"","topics":"","tags":"","weight":0}.
     */
    fun reportRecommend(entity: RecommendEntity?) {
            val report = BusinessInfoEntity()
            report.uid = UserInfo.uid.toString()
            report.action = ReportKeys.getSendSuccess()
            report.what = ReportKeys.getEvent()
            // The same getJsonParam2(true, ...) call with entity fields is repeated across the
            // reportRecommend* methods and buildRecommendEntity. Changing the payload shape means
            // editing every copy.
            val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
            report.param = json.toString()
            LogReportManager.report(report)
    }

    /**
     * Same payload as reportRecommend, but it adds the caller's cat string and the feed page, and
     * it uses a different action key.
     */
    fun reportRecommendWithCat(cat: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getDislikeBtn()
        report.page = ReportKeys.getFeed()
        report.what = ReportKeys.getEvent()
        report.cat = cat
        val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendDetail(entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        // Here cat is assigned an empty string, whereas reportRecommend and the *WithAid variants
        // never assign cat. What that difference produces in the record depends on
        // BusinessInfoEntity.
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getReplySuccess()
        report.page = ReportKeys.getFeed()
        report.what = ReportKeys.getEvent()
        val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * This method differs from reportRecommendDetail only in its action key. The payload is built
     * the same way from the entity.
     */
    fun reportRecommendLike(entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getForwardSuccess()
        report.page = ReportKeys.getFeed()
        report.what = ReportKeys.getEvent()
        val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * This method differs from reportRecommendLike only in its action key.
     */
    fun reportRecommendShare(entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getLikeBtn()
        report.page = ReportKeys.getFeed()
        report.what = ReportKeys.getEvent()
        val json = getJsonParam2(true, aid = entity?.aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * The separately passed aid replaces entity.aid in the payload, while the other fields still
     * come from entity. A null aid is written as "".
     */
    fun reportRecommendDetailWithAid(aid: String?, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getLikeBtn()
        report.page = ReportKeys.getFeedPage()
        report.what = ReportKeys.getEvent()
        // Only this *WithAid variant accepts a nullable aid. The sibling methods below take a
        // non-null String, but they handle it the same way.
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * This and the next three methods share a body with reportRecommendDetailWithAid and differ
     * only in the action key.
     */
    fun reportRecommendLikeWithAid(aid: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPictureBtn()
        report.page = ReportKeys.getFeedPage()
        report.what = ReportKeys.getEvent()
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendShareWithAid(aid: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getVideoBtn()
        report.page = ReportKeys.getFeedPage()
        report.what = ReportKeys.getEvent()
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendCommentWithAid(aid: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getReplySuccess()
        report.page = ReportKeys.getFeedPage()
        report.what = ReportKeys.getEvent()
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportRecommendHideWithAid(aid: String, entity: RecommendEntity?) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getForwardSuccess()
        report.page = ReportKeys.getFeedPage()
        report.what = ReportKeys.getEvent()
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * Reply events skip getJsonParam2 and build their JSON with keys from ReportKeys.
     */
    fun reportReplyClick(replyid: String, replyuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getLikeBtn()
        report.page = ReportKeys.getFeedPage()
        report.what = ReportKeys.getEvent()
        // This payload carries only the two reply keys and no aid. reportReplyWithAid adds aid
        // under ReportKeys.getAid().
        val json = JSONObject()
        json.put(ReportKeys.getReplyId(), replyid)
        json.put(ReportKeys.getReplyUid(), replyuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * This method is reported on the reply page with the reply-success action, while
     * reportReplyClick goes to the feed page.
     */
    fun reportReplyWithAid(replyid: String, replyuid: String, aid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getReplySuccess()
        report.page = ReportKeys.getReplyPage()
        report.what = ReportKeys.getEvent()
        val json = JSONObject()
        json.put(ReportKeys.getReplyId(), replyid)
        json.put(ReportKeys.getReplyUid(), replyuid)
        // The aid key here comes from ReportKeys.getAid(), not the literal "aid" that getJsonParam2
        // writes.
        json.put(ReportKeys.getAid(), aid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * This builds the same record shape as reportRecommendDetailWithAid, with the view-time
     * action, but does not send it. The caller must pass the returned entity to LogReportManager
     * itself, or nothing is recorded.
     */
    fun buildRecommendEntity(aid: String?, entity: RecommendEntity?): BusinessInfoEntity {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getViewTime()
        report.page = ReportKeys.getFeedPage()
        report.what = ReportKeys.getEvent()
        val json = getJsonParam2(true, aid = aid, author = entity?.author, weight = entity?.weight.toString(), topics = entity?.topics, utags = "", tags = entity?.tags)
        report.param = json.toString()
        return report
    }

    /**
     * The five follow-user methods share one payload, {followUid key: followuid}, and differ only
     * in the page they set.
     */
    fun reportFollowUser(followuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getFollowBtn()
        report.page = ReportKeys.getSelected()
        report.what = ReportKeys.getEvent()
        val json = JSONObject()
        json.put(ReportKeys.getFollowUid(), followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportFollowUserFromDetail(followuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getFollowBtn()
        report.page = ReportKeys.getSortPage()
        report.what = ReportKeys.getEvent()
        val json = JSONObject()
        json.put(ReportKeys.getFollowUid(), followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportFollowUserFromProfile(followuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getFollowBtn()
        report.page = ReportKeys.getFeedPage()
        report.what = ReportKeys.getEvent()
        val json = JSONObject()
        json.put(ReportKeys.getFollowUid(), followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportFollowUserFromList(followuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getFollowBtn()
        report.page = ReportKeys.getUser()
        report.what = ReportKeys.getEvent()
        val json = JSONObject()
        json.put(ReportKeys.getFollowUid(), followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * No page is assigned here, which sets this one apart from the other follow methods.
     */
    fun reportFollowUserFromCard(followuid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getFollowBtn()
        report.what = ReportKeys.getEvent()
        val json = JSONObject()
        json.put(ReportKeys.getFollowUid(), followuid)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * Follow and unfollow both use the follow-topic action key. Only the page value tells the two
     * events apart.
     */
    fun reportTopicFollow(topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getFollowTopicBtn()
        report.page = ReportKeys.getTopic()
        report.what = ReportKeys.getEvent()
        val json = JSONObject()
        json.put(ReportKeys.getTopics(), topics)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    fun reportTopicUnfollow(topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getFollowTopicBtn()
        report.page = ReportKeys.getTopicPage()
        report.what = ReportKeys.getEvent()
        val json = JSONObject()
        json.put(ReportKeys.getTopics(), topics)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * The keyword is written as given. An empty string still produces a keyword entry with an
     * empty value.
     */
    fun reportSearchKeyword(keyword: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageSearch()
        report.page = ReportKeys.getHome()
        report.what = ReportKeys.getEvent()
        val json = JSONObject()
        json.put(ReportKeys.getKeyword(), keyword)
        report.param = json.toString()
        LogReportManager.report(report)
    }

    /**
     * This is a session-level record with what set from getLogin and no action or page. The three
     * numbers are written as JSON numbers, not strings.
     */
    fun reportDuration(rTime: Long, newTab: Int, lway: Int) {
        val businessInfoEntity = BusinessInfoEntity()
        val json = JSONObject()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.what = ReportKeys.getLogin()
        json.put(ReportKeys.getRTime(), rTime)
        json.put(ReportKeys.getNewTab(), newTab)
        json.put(ReportKeys.getLway(), lway)
        businessInfoEntity.param = json.toString()
        // This method never sets action, page or cat. Removing these keys from the entity's map
        // drops any entries the new entity holds under them, so the record carries only uid, what
        // and param among these fields.
        businessInfoEntity.map.remove("action")
        businessInfoEntity.map.remove("page")
        businessInfoEntity.map.remove("cat")
        LogReportManager.report(businessInfoEntity)
    }

    /**
     * This record has no param at all, just uid and what, with the same key stripping as
     * reportDuration.
     */
    fun reportEventOne() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.what = ReportKeys.getStartup()
        businessInfoEntity.map.remove("action")
        businessInfoEntity.map.remove("page")
        businessInfoEntity.map.remove("cat")
        LogReportManager.report(businessInfoEntity)
    }

    /**
     * This is the only method here that calls LogReportManager.reportNow instead of report. Moving
     * it to report would change how it is handed off, in whatever way LogReportManager treats the
     * two calls differently.
     */
    fun reportEventTwo() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.what = ReportKeys.getHeartbeat()
        businessInfoEntity.map.remove("action")
        businessInfoEntity.map.remove("page")
        businessInfoEntity.map.remove("cat")
        LogReportManager.reportNow(businessInfoEntity)
    }

    /**
     * This follows the same shape as reportEventOne, differing only in the what value.
     */
    fun reportEventThree() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.what = ReportKeys.getLogout()
        businessInfoEntity.map.remove("action")
        businessInfoEntity.map.remove("page")
        businessInfoEntity.map.remove("cat")
        LogReportManager.report(businessInfoEntity)
    }

    /**
     * The reportPageShow* methods send no param and do not strip map keys. A and C set no page,
     * while B, D, E and F each set one.
     */
    fun reportPageShowA() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.getSendBtn()
        businessInfoEntity.what = ReportKeys.getEvent()
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowB() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.getSendBtn()
        businessInfoEntity.page = ReportKeys.getTopic()
        businessInfoEntity.what = ReportKeys.getEvent()
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowC() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.getSendFail()
        businessInfoEntity.what = ReportKeys.getEvent()
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowD() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.getClickBtn()
        businessInfoEntity.page = ReportKeys.getSelected()
        businessInfoEntity.what = ReportKeys.getEvent()
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowE() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.getClickBtn()
        businessInfoEntity.page = ReportKeys.getFollow()
        businessInfoEntity.what = ReportKeys.getEvent()
        LogReportManager.report(businessInfoEntity)
    }

    fun reportPageShowF() {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.getClickBtn()
        businessInfoEntity.page = ReportKeys.getSort()
        businessInfoEntity.what = ReportKeys.getEvent()
        LogReportManager.report(businessInfoEntity)
    }

    /**
     * This returns an unsent entity with no param, leaving the caller to add any extra data and
     * report it.
     */
    fun buildPageEntity(): BusinessInfoEntity {
        val businessInfoEntity = BusinessInfoEntity()
        businessInfoEntity.uid = UserInfo.uid.toString()
        businessInfoEntity.action = ReportKeys.getViewTime()
        businessInfoEntity.page = ReportKeys.getSelected()
        businessInfoEntity.what = ReportKeys.getEvent()
        return businessInfoEntity
    }

    /**
     * Setting what after param has no effect on the JSON, since param is already a finished string
     * by then.
     */
    fun reportSortClick(sortid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getSortPageBtn()
        report.page = ReportKeys.getSort()
        val json = JSONObject()
        json.put(ReportKeys.getSortId(), sortid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * This differs from reportSortClick only in the page value. The same sortid key and payload
     * are used.
     */
    fun reportSortView(sortid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getSortPageBtn()
        report.page = ReportKeys.getSortPage()
        val json = JSONObject()
        json.put(ReportKeys.getSortId(), sortid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * Only null returns null, and callers must check for it. An empty string still builds a record
     * with an empty sort id. The entity is returned unsent.
     */
    fun buildSearchEntity(s: String?): BusinessInfoEntity? {
        return if (s == null) {
            null
        } else {
            val report = BusinessInfoEntity()
            report.uid = UserInfo.uid.toString()
            report.action = ReportKeys.getViewTime()
            report.page = ReportKeys.getSortPage()
            val json = JSONObject()
            json.put(ReportKeys.getSortId(), s)
            report.param = json.toString()
            report.what = ReportKeys.getEvent()
            report
        }
    }

    /**
     * Because initData is false, the param is {"aid":...} for a non-empty aid and {} for an empty
     * one. No other content fields appear.
     */
    fun reportAidPageA(aid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getReplyFail()
        report.page = ReportKeys.getFeed()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportAidPageB(aid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getForwardFail()
        report.page = ReportKeys.getFeed()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * The reportAidPage C through M methods all use the page-feed action and set cat to "". They
     * differ only in the page key.
     */
    fun reportAidPageC(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getSelected()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }


    fun reportAidPageD(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getFollow()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportAidPageE(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getSortPage()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * Only this aid-page method passes initData = true. With defaults for the other fields, aid =
     * "7" gives {"aid":"7","author":"","topics":"","tags":"","weight":0}, where weight is 0
     * because the default "" counts as empty.
     */
    fun reportAidPageF(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getSearchResult()
        val json = getJsonParam2(true, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * The page here comes from getTag, and initData is false again, so only a non-empty aid is
     * written.
     */
    fun reportAidPageG(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getTag()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportAidPageH(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getTopic()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportAidPageI(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getFeedPage()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportAidPageJ(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getKnowledge()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportAidPageK(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getUser()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportAidPageL(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getNews()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportAidPageM(aid: String) {
        val report = BusinessInfoEntity()
        report.cat = ""
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageFeed()
        report.page = ReportKeys.getMessage()
        val json = getJsonParam2(false, aid = aid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * The three reply-page methods below share the {replyId key: replyid} payload and differ only
     * in their action key.
     */
    fun reportReplyView(replyid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getLikeBtn()
        report.page = ReportKeys.getReplyPage()
        val json = JSONObject()
        json.put(ReportKeys.getReplyId(), replyid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * This has the same payload as reportReplyView, with the reply-button action.
     */
    fun reportReplyDelete(replyid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getReplyBtn()
        report.page = ReportKeys.getReplyPage()
        val json = JSONObject()
        json.put(ReportKeys.getReplyId(), replyid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * This has the same payload as reportReplyView, with the reply-fail action.
     */
    fun reportReplyStat(replyid: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getReplyFail()
        report.page = ReportKeys.getReplyPage()
        val json = JSONObject()
        json.put(ReportKeys.getReplyId(), replyid)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * Unlike the other build methods, this one has already passed the entity to
     * LogReportManager.report before returning it.
     */
    fun buildTopicEntity(topics: String?): BusinessInfoEntity {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getViewTime()
        report.page = ReportKeys.getTopic()
        val json = JSONObject()
        // With org.json, putting a null value removes the key, so a null topics produces the param
        // {}.
        json.put(ReportKeys.getTopics(), topics)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
        return report
    }

    /**
     * reportCatTopic and its B to E variants have identical bodies: a click action on the topic
     * page, with the caller's cat and a topics payload.
     */
    fun reportCatTopic(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getClickBtn()
        report.cat = cat
        report.page = ReportKeys.getTopic()
        val json = JSONObject()
        json.put(ReportKeys.getTopics(), topics)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportCatTopicB(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getClickBtn()
        report.cat = cat
        report.page = ReportKeys.getTopic()
        val json = JSONObject()
        json.put(ReportKeys.getTopics(), topics)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportCatTopicC(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getClickBtn()
        report.cat = cat
        report.page = ReportKeys.getTopic()
        val json = JSONObject()
        json.put(ReportKeys.getTopics(), topics)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportCatTopicD(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getClickBtn()
        report.cat = cat
        report.page = ReportKeys.getTopic()
        val json = JSONObject()
        json.put(ReportKeys.getTopics(), topics)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    fun reportCatTopicE(cat: String, topics: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getClickBtn()
        report.cat = cat
        report.page = ReportKeys.getTopic()
        val json = JSONObject()
        json.put(ReportKeys.getTopics(), topics)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * This is the same click-with-cat shape as reportCatTopic, but it sets the search page and a
     * keyword payload.
     */
    fun reportCatKeyword(cat: String, keyword: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getClickBtn()
        report.cat = cat
        report.page = ReportKeys.getSearch()
        val json = JSONObject()
        json.put(ReportKeys.getKeyword(), keyword)
        report.param = json.toString()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * This sends a click on the message page with no param and no cat.
     */
    fun reportPageEventA() {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getClickBtn()
        report.page = ReportKeys.getMessage()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }


    /**
     * This sends the user-page action on the my-section page with no param.
     */
    fun reportPageEventB() {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getPageUser()
        report.page = ReportKeys.getMySection()
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * This sets cat but no page. The action comes from getLoginSuccess.
     */
    fun reportCategoryView(cat: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getLoginSuccess()
        report.cat = cat
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

    /**
     * This differs from reportCategoryView only in its action, which is the navigation-button key.
     */
    fun reportCategoryClick(cat: String) {
        val report = BusinessInfoEntity()
        report.uid = UserInfo.uid.toString()
        report.action = ReportKeys.getNavigationBtn()
        report.cat = cat
        report.what = ReportKeys.getEvent()
        LogReportManager.report(report)
    }

}
