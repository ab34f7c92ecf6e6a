/*
 * Holds the string keys used to tag reported log events: buttons, pages, outcomes, sections,
 * lifecycle events and field names. Most keys are private lateinit fields filled by the init block
 * at the end and read through one getter each; a few are private vals with initializers and no
 * getter. Kotlin runs property initializers and the init block in source order on first access to
 * the object, so every getter sees an assigned value.
 */
package com.quanora.user.logreport

object ReportKeys {
    /**
     * These fields have no initializer, so each must be assigned in the init block, or its getter
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var navigationBtn: String
    private lateinit var sendBtn: String
    private lateinit var sendSuccess: String
    private lateinit var loginSuccess: String
    /**
     * These vals take their value from the initializer, before the init block runs, and have no
     * getter, so only code inside this object can read them.
     */
    private val interestBtn = "btn_interest"
    private val favoriteBtn = "btn_favorite"
    private val forwardBtn = "btn_forward"
    private val recommendBtn = "btn_recommend"
    private val tipBtn = "btn_tip"
    private val shareBtn = "btn_share"
    private lateinit var clickBtn: String
    private lateinit var dislikeBtn: String
    private lateinit var followBtn: String
    /**
     * followTopicBtn yields btn_followtopic: the btn_ prefix plus the lowercased name without the
     * Btn suffix, the rule every button key here follows.
     */
    private lateinit var followTopicBtn: String
    private lateinit var likeBtn: String
    private lateinit var pictureBtn: String
    private lateinit var replyBtn: String
    private lateinit var sortPageBtn: String
    private lateinit var forwardFail: String
    private lateinit var videoBtn: String
    private lateinit var forwardSuccess: String

    /**
     * Page keys use the page_ prefix instead of btn_; for example, getPageFeed returns page_feed.
     */
    private lateinit var pageFeed: String
    private lateinit var pageSearch: String
    private val pageTag = "page_tag"
    private val read = "read"
    private val pageTopic = "page_topic"
    private val pageTopicPage = "page_topicpage"
    private lateinit var pageUser: String

    /**
     * Outcome keys join the action and the result with no separator, such as replyfail and
     * replysuccess.
     */
    private lateinit var replyFail: String
    private lateinit var sendFail: String
    /**
     * viewTime holds a key string, not a time value; getViewTime returns viewtime.
     */
    private lateinit var viewTime: String
    private lateinit var replySuccess: String
    private val discovery = "discovery"
    private lateinit var selected: String
    private lateinit var mySection: String

    /**
     * In this group every value is its field name in lowercase; for example, replyPage is
     * replypage and searchResult is searchresult.
     */
    private lateinit var feed: String
    private lateinit var feedPage: String
    private lateinit var follow: String
    private lateinit var home: String
    private lateinit var knowledge: String
    private lateinit var message: String
    private lateinit var news: String
    private lateinit var replyPage: String
    private lateinit var searchResult: String
    private lateinit var search: String
    private lateinit var topic: String
    private lateinit var sort: String
    private lateinit var sortPage: String
    private lateinit var tag: String
    private lateinit var user: String
    private lateinit var topicPage: String

    /**
     * Lifecycle event keys; each value equals its field name.
     */
    private lateinit var startup: String
    private lateinit var login: String
    private lateinit var heartbeat: String
    private lateinit var logout: String
    private lateinit var event: String

    /**
     * Field-name keys are lowercased with no separator; for example, tagId is tagid and visitUid
     * is visituid.
     */
    private val rank = "rank"
    private val tagId = "tagid"
    private val visitUid = "visituid"
    private lateinit var aid: String
    private lateinit var sortId: String
    private lateinit var replyId: String
    private lateinit var replyUid: String
    private lateinit var followUid: String
    private lateinit var keyword: String
    private lateinit var topics: String
    private lateinit var rTime: String
    private lateinit var newTab: String
    private lateinit var lway: String

    // Getters
    fun getLoginSuccess(): String {
        // Each getter only returns its field and does not copy, format or check it.
        return loginSuccess
    }

    fun getNavigationBtn(): String {
        return navigationBtn
    }

    fun getSendBtn(): String {
        return sendBtn
    }

    fun getSendSuccess(): String {
        return sendSuccess
    }
    /**
     * The first call to any getter initializes the whole object, so that first caller runs every
     * assignment in the init block.
     */
    fun getClickBtn(): String {
        return clickBtn
    }

    fun getDislikeBtn(): String {
        return dislikeBtn
    }

    fun getFollowBtn(): String {
        return followBtn
    }

    fun getFollowTopicBtn(): String {
        return followTopicBtn
    }

    fun getLikeBtn(): String {
        return likeBtn
    }

    fun getPictureBtn(): String {
        return pictureBtn
    }

    fun getReplyBtn(): String {
        return replyBtn
    }

    fun getSortPageBtn(): String {
        return sortPageBtn
    }

    fun getForwardFail(): String {
        return forwardFail
    }

    fun getVideoBtn(): String {
        return videoBtn
    }

    fun getForwardSuccess(): String {
        return forwardSuccess
    }

    fun getPageFeed(): String {
        return pageFeed
    }

    fun getPageSearch(): String {
        return pageSearch
    }

    fun getPageUser(): String {
        return pageUser
    }

    fun getReplyFail(): String {
        return replyFail
    }

    fun getSendFail(): String {
        return sendFail
    }

    fun getViewTime(): String {
        return viewTime
    }

    fun getReplySuccess(): String {
        return replySuccess
    }

    fun getSelected(): String {
        return selected
    }

    /**
     * Returns my, not mysection: here the key differs from the field name.
     */
    fun getMySection(): String {
        return mySection
    }

    fun getFeed(): String {
        return feed
    }

    fun getFeedPage(): String {
        return feedPage
    }

    fun getFollow(): String {
        return follow
    }

    fun getHome(): String {
        return home
    }

    fun getKnowledge(): String {
        return knowledge
    }

    fun getMessage(): String {
        return message
    }

    fun getNews(): String {
        return news
    }

    fun getReplyPage(): String {
        return replyPage
    }

    fun getSearchResult(): String {
        return searchResult
    }

    fun getSearch(): String {
        return search
    }

    fun getTopic(): String {
        return topic
    }

    fun getSort(): String {
        return sort
    }

    fun getSortPage(): String {
        return sortPage
    }

    fun getTag(): String {
        return tag
    }

    fun getUser(): String {
        return user
    }

    fun getTopicPage(): String {
        return topicPage
    }

    /**
     * Each of the five lifecycle getters returns its own name unchanged.
     */
    fun getStartup(): String {
        return startup
    }

    fun getLogin(): String {
        return login
    }

    fun getHeartbeat(): String {
        return heartbeat
    }

    fun getLogout(): String {
        return logout
    }

    fun getEvent(): String {
        return event
    }

    fun getAid(): String {
        return aid
    }

    fun getSortId(): String {
        return sortId
    }

    fun getReplyId(): String {
        return replyId
    }

    fun getReplyUid(): String {
        return replyUid
    }

    fun getFollowUid(): String {
        return followUid
    }

    fun getKeyword(): String {
        return keyword
    }

    fun getTopics(): String {
        return topics
    }

    fun getRTime(): String {
        return rTime
    }

    /**
     * Returns new, not newtab.
     */
    fun getNewTab(): String {
        return newTab
    }

    fun getLway(): String {
        return lway
    }

    // Initialize variables
    init {
        // Assignments may come in any order inside this block, but every lateinit field declared
        // above needs one line here; a field added without one makes its getter fail at runtime.
        loginSuccess = "loginsuccess"
        navigationBtn = "btn_navigation"
        sendBtn = "btn_send"
        sendSuccess = "sendsuccess"
        clickBtn = "btn_click"
        dislikeBtn = "btn_dislike"
        followBtn = "btn_follow"
        followTopicBtn = "btn_followtopic"
        likeBtn = "btn_like"
        pictureBtn = "btn_picture"
        replyBtn = "btn_reply"
        sortPageBtn = "btn_sortpage"
        forwardFail = "forwardfail"
        videoBtn = "btn_video"
        forwardSuccess = "forwardsuccess"
        pageFeed = "page_feed"
        pageSearch = "page_search"
        pageUser = "page_user"
        replyFail = "replyfail"
        sendFail = "sendfail"
        viewTime = "viewtime"
        replySuccess = "replysuccess"
        selected = "selected"
        mySection = "my"
        feed = "feed"
        feedPage = "feedpage"
        follow = "follow"
        home = "home"
        knowledge = "knowledge"
        message = "message"
        news = "news"
        replyPage = "replypage"
        searchResult = "searchresult"
        search = "search"
        topic = "topic"
        sort = "sort"
        sortPage = "sortpage"
        tag = "tag"
        user = "user"
        topicPage = "topicpage"
        startup = "startup"
        login = "login"
        heartbeat = "heartbeat"
        logout = "logout"
        event = "event"
        aid = "aid"
        sortId = "sortid"
        replyId = "replyid"
        replyUid = "replyuid"
        followUid = "followuid"
        keyword = "keyword"
        topics = "topics"
        rTime = "rtime"
        // Same pattern as mySection: the shorter key new stands for newTab.
        newTab = "new"
        lway = "lway"
    }
}
