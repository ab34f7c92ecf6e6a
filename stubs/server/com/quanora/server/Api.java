// Stand-in for the app's backend (which can't be had): every endpoint the app's Retrofit
// interfaces call, working on the Store, answering in the shapes the app's entity classes read
// (Gson maps JSON keys to field names, so each object carries every field of its entity).
package com.quanora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {

    interface Handler {
        JsonElement handle(Req r) throws ApiError;
    }

    static final class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    private final Store s;
    /** The server's own address, for the web pages it serves (content, share and profile URLs). */
    String base = "http://127.0.0.1/";
    final Map<String, Route> routes = new LinkedHashMap<String, Route>();

    Api(Store store) {
        this.s = store;
        // user.login.LoginService
        get("register/v1/sendSms", this::sendSms);
        post("login/v2", this::login);
        post("login/v1/thirdLoginByToken", this::thirdLogin);
        get("user/v3/info/all", r -> userInfoData(r.me(), r.me()));
        get("login/v1/loginOut", this::logout);
        get("login/v1/refreshToken", this::refreshToken);
        get("register/v1/checkInviteCode", this::checkInviteCode);
        post("login/v2/resetPassword", this::resetPassword);
        post("register/v2", this::register);
        post("user/v1/info/save", this::saveUserInfo);
        // user.issue.IssueService, user.oss.OssService, user.logreport.LogService
        get("config/v1/findByKey", this::config);
        post("file/v1/token", this::uploadToken);
        post("log/batchReport", this::logReport);
        // user.dialog.ArticleApi
        post("article/v1/shareArticle", this::shareArticle);
        post("topic/v1/enlightenArticle", r -> topicArticleFlag(r, "essential"));
        post("topic/v1/articleToTop", r -> topicArticleFlag(r, "top"));
        post("topic/v1/relateArticle", r -> topicArticleFlag(r, "relate"));
        // user.richtext.service.UserEditApiService
        post("article/v1/shortPublish", r -> publish(r, false));
        post("article/v1/richPublish", r -> publish(r, true));
        post("topic/v1/watch", this::watchTopic);
        post("user/v1/watchUser", this::watchUser);
        post("topic/v1/search", this::searchTopic);
        post("user/v1/searchUser", this::searchUser);
        post("tag/v1/search", this::searchTag);
        get("user/v1/following", this::myFollowing);
        post("tag/v1/submitTag", this::submitTag);
        post("tag/v1/usualTag", this::usualTags);
        // app.service.MainService
        post("userDevice/v2/save", this::saveDevice);
        get("user/v1/info/myUserStatistics", r -> statistics(r.me()));
        // search.service.SearchApiService
        get("search/v1/suggestion/list", r -> hotSearch());
        // home.service.HomeItemService
        post("user/v1/category/saveOrUpdate", this::saveInterests);
        get("category/v1/findTree", r -> categoryTree(r.user));
        get("article/v1/detail", this::articleDetail);
        post("article/v1/like", this::likeArticle);
        post("comment/v1/like", this::likeComment);
        post("comment/v1/list", this::commentList);
        post("comment/v1/save", this::saveComment);
        post("article/v1/forward", this::forward);
        post("user/v2/watchUser", this::watchUser);
        post("feed/v1/fetchByMyTopics", r -> feed(r, "topics"));
        post("feed/v1/watchLatest", r -> feed(r, "users"));
        post("feed/v1/watchAllLatest", r -> feed(r, "all"));
        post("article/v1/fetchByCategory", r -> feed(r, "category"));
        post("article/v1/fetchByTag", r -> feed(r, "tag"));
        post("article/v1/fetchMyArticles", r -> feed(r, "mine"));
        post("article/v1/fetchMyLikedArticles", r -> feed(r, "liked"));
        post("feed/v1/latest", r -> feed(r, "latest"));
        get("article/v1/deleteMyArticle", this::deleteArticle);
        get("comment/v1/detail", this::commentDetail);
        // centre.service.CentreService
        get("user/v1/info/allByUserId", this::userById);
        post("article/v1/fetchByUserId", r -> feed(r, "user"));
        post("topic/v1/watchListByUserId", this::watchedTopics);
        post("user/v1/followingByUserId", r -> followList(r, true));
        post("user/v1/followerByUserId", r -> followList(r, false));
        post("user/v1/updatePersonalData", this::updatePersonalData);
        get("appVersion/v1/findLatestVersion", this::latestVersion);
        post("user/v1/changePassword", this::changePassword);
        post("user/v1/bingdingMobile", this::bindMobile);
        // find.service.FindApiService, find.service.TopicService
        get("topic/v1/ranking", this::ranking);
        post("article/v1/fetchByKnowledgeCategory", this::knowledge);
        post("topic/v1/save", this::saveTopic);
        get("topic/v1/detail", this::topicDetail);
        post("article/v1/fetchByTopic", r -> feed(r, "topic"));
        // message.service.MessageApiService
        post("message/v1/remindList", r -> messages(r, "remind"));
        post("message/v1/commentList", r -> messages(r, "comment"));
        post("message/v1/praiseList", r -> messages(r, "praise"));
        post("message/v1/forwardList", r -> messages(r, "forward"));
        post("message/v1/notifyList", this::notices);
        get("message/v1/unReadCount", this::unread);
        post("message/v1/read", this::read);
    }

    private void get(String path, Handler h) {
        routes.put(path, new Route("GET", h));
    }

    private void post(String path, Handler h) {
        routes.put(path, new Route("POST", h));
    }

    // =====================================================================================
    // JSON helpers
    // =====================================================================================

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject word(String w) {
        return obj("word", w);
    }

    /** One page in the shape every list entity of the app reads. */
    static <T> JsonObject page(List<T> items, Req r, Function<T, JsonElement> view) {
        int page = r.page();
        int size = r.pageSize();
        int total = items.size();
        int totalPage = (total + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) list.add(view.apply(items.get(i)));
        return obj("page", page, "pageSize", size, "totalPage", totalPage, "hasNext", page < totalPage, "list", list);
    }

    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern TOPIC = Pattern.compile("#([^#\\n]{1,30})#");
    private static final Pattern MENTION = Pattern.compile("@([^\\s@#:：,，。;；!！?？<>/]{1,30})");
    private static final Pattern IMG = Pattern.compile("<img[^>]*\\ssrc=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

    /** The text of a post's HTML, as a reader sees it. */
    static String plain(String html) {
        String t = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</(p|div|li|h\\d)>", "\n");
        t = TAG.matcher(t).replaceAll("");
        t = t.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
        return t.trim();
    }

    static String summary(String html) {
        String t = plain(html).replaceAll("\\s+", " ");
        return t.length() > 140 ? t.substring(0, 140) : t;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static boolean validMobile(String m) {
        return m.matches("1\\d{10}");
    }

    static String password(Req r) throws ApiError {
        return r.secret("password");
    }

    static void checkPassword(String p) throws ApiError {
        if (p.length() < 6 || p.length() > 20) throw new ApiError(ApiError.BAD_REQUEST, "密码需为6-20位");
    }

    private List<String> mentions(String html) {
        List<String> out = new ArrayList<String>();
        Matcher m = MENTION.matcher(plain(html));
        while (m.find()) {
            String nick = m.group(1);
            if (s.userByNickname(nick) != null && !out.contains(nick)) out.add(nick);
        }
        return out;
    }

    // =====================================================================================
    // Views: one per entity class of the app
    // =====================================================================================

    /** user.info.AppUser */
    JsonObject appUser(Store.User u) {
        return obj("autograph", u.autograph, "avatar", u.avatar, "company", u.company, "id", u.id, "level", u.level,
                "nickname", u.nickname, "profession", u.profession,
                "professionInfo", u.professionInfos.isEmpty() ? 0 : u.professionInfos.get(0),
                "professionInfos", u.professionInfos, "profile", u.profile, "userId", u.id, "weight", 0,
                "gmtCreate", u.gmtCreate, "sex", u.sex);
    }

    /** user.info.UserStatisticDto */
    JsonObject statistics(Store.User u) {
        int attendTopics = 0;
        for (Store.Topic t : s.topics.values()) if (t.watchers.containsKey(u.id)) attendTopics++;
        int collected = 0, liked = 0, sent = 0, commentCount = 0, commented = 0, forwarded = 0;
        for (Store.Article a : s.articles.values()) {
            if (a.deleted) continue;
            if (a.likes.containsKey(u.id)) collected++;
            if (a.authorId == u.id) {
                sent++;
                liked += a.likes.size();
                commented += s.commentCount(a);
                forwarded += s.forwardCount(a);
            }
        }
        for (Store.Comment c : s.comments.values()) if (c.userId == u.id) commentCount++;
        return obj("attendTopicCount", attendTopics, "collectedCount", collected, "commentCount", commentCount,
                "commentedCount", commented, "followedCount", s.followersOf(u.id).size(),
                "followingCount", s.followingOf(u.id).size(), "forwardedCount", forwarded, "likedCount", liked,
                "sendContentCount", sent);
    }

    /** user.info.UserInfoData, as the viewer sees the user. */
    JsonObject userInfoData(Store.User u, Store.User viewer) {
        return obj("appUser", appUser(u),
                "authenticationDto", obj("gmtCreate", "", "gmtModified", "", "id", 0, "mark", "", "name", ""),
                "id", u.id, "sex", u.sex, "username", u.mobile,
                "watchStatus", s.watchStatus(viewer == null ? 0 : viewer.id, u.id),
                "userStatisticDto", statistics(u));
    }

    /** home.entity.Author (also message.entity.Operator, find TopicMaster) */
    JsonObject author(long userId) {
        Store.User u = s.users.get(userId);
        if (u == null) return obj("avatar", "", "nickname", "", "userGroupType", 0, "userId", userId);
        return obj("avatar", u.avatar, "nickname", u.nickname, "userGroupType", u.userGroupType, "userId", u.id);
    }

    JsonObject tag(Store.Tag t) {
        return obj("mark", t.mark, "name", t.name, "id", t.id);
    }

    /** user.richtext.entity.TagItem / TagDtoEntity */
    JsonObject tagItem(Store.Tag t) {
        return obj("gmtCreate", String.valueOf(t.gmtCreate), "gmtModified", String.valueOf(t.gmtCreate), "id", t.id,
                "mark", t.mark, "name", t.name, "status", t.status);
    }

    JsonArray tags(Store.Article a) {
        JsonArray out = new JsonArray();
        for (int id : a.tagIds) {
            Store.Tag t = s.tags.get(id);
            if (t != null) out.add(tag(t));
        }
        return out;
    }

    JsonArray images(List<Store.Image> images) {
        JsonArray out = new JsonArray();
        for (Store.Image i : images) out.add(obj("imageUrl", i.url, "width", i.width, "height", i.height));
        return out;
    }

    String articleUrl(String id) {
        return base + "page/article/" + id;
    }

    /** home.entity.OriginArticle: the article a forward goes back to (empty when none). */
    JsonObject originArticle(Store.Article a) {
        if (a == null) {
            return obj("articleId", "", "author", author(0), "content", "", "cover", "", "images", new JsonArray(),
                    "isRich", false, "showType", 0, "summary", "", "tags", new JsonArray(), "title", "",
                    "contentUrl", "", "video", "");
        }
        boolean gone = a.deleted;
        return obj("articleId", a.id, "author", author(a.authorId), "content", gone ? "该内容已被删除" : a.content,
                "cover", gone ? "" : a.cover, "images", images(gone ? Collections.<Store.Image>emptyList() : a.images),
                "isRich", a.rich(), "showType", a.showType, "summary", gone ? "该内容已被删除" : summary(a.content),
                "tags", tags(a), "title", gone ? "" : a.title, "contentUrl", articleUrl(a.id), "video", gone ? "" : a.video);
    }

    /** home.entity.TopicInfo: the first topic an article takes part in (empty when none). */
    JsonObject firstTopic(Store.Article a) {
        for (String id : a.topicIds) {
            Store.Topic t = s.topics.get(id);
            if (t != null) {
                return obj("topicId", t.id, "topic", t.name, "imageUrl", t.imageUrl, "content", t.brief,
                        "readCount", s.topicReads(t), "attendCount", s.attendCount(t));
            }
        }
        return obj("topicId", "", "topic", "", "imageUrl", "", "content", "", "readCount", 0, "attendCount", 0);
    }

    private static String joinIds(Iterable<?> ids) {
        StringBuilder sb = new StringBuilder();
        for (Object id : ids) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * One feed item (home.entity.Data, read by HomeItemFactory and HomeItemModel), as the viewer
     * sees it; topic is the topic the list belongs to (pinned/essence header), fromTopic the
     * watched topic an article reached the viewer's feed through.
     */
    JsonObject feedItem(Store.Article a, long viewer, Store.Topic topic, String fromTopic) {
        JsonArray likers = new JsonArray();
        List<Long> ids = new ArrayList<Long>(a.likes.keySet());
        Collections.reverse(ids);
        for (Long id : ids.subList(0, Math.min(5, ids.size()))) {
            Store.User u = s.users.get(id);
            if (u != null) likers.add(obj("avatar", u.avatar, "nickname", u.nickname, "userId", u.id));
        }
        boolean top = topic != null && topic.top.contains(a.id);
        boolean essential = topic != null && topic.essential.contains(a.id);
        JsonObject header = top ? obj("icon", "", "name", "置顶", "type", 1)
                : essential ? obj("icon", "", "name", "精华", "type", 2)
                : obj("icon", "", "name", "", "type", 0);
        Store.Article origin = a.rootArticleId.isEmpty() ? null : s.articles.get(a.rootArticleId);
        return obj("articleId", a.id, "author", author(a.authorId), "title", a.title, "content", a.content,
                "summary", summary(a.content), "cover", a.cover, "video", a.video, "images", images(a.images),
                "showType", a.showType, "isRich", a.rich(), "contentUrl", articleUrl(a.id), "shareUrl", articleUrl(a.id),
                "srcArticleId", a.srcArticleId, "originArticle", originArticle(origin),
                "tags", tags(a), "topicIds", new ArrayList<String>(a.topicIds), "firstTopic", firstTopic(a),
                "likeCount", a.likes.size(), "commentCount", s.commentCount(a), "forwardedCount", s.forwardCount(a),
                "readCount", a.readCount, "shareCount", a.shareCount, "publishTime", a.publishTime,
                "isLiked", a.likes.containsKey(viewer), "isWatchAuthor", s.follows(viewer, a.authorId),
                "commentUsers", likers, "weight", s.heat(a), "logTopicIds", joinIds(a.topicIds),
                "logTagIds", joinIds(a.tagIds), "articleHeaderResp", header, "fromTopic", fromTopic == null ? "" : fromTopic,
                "isEssential", essential, "isTop", top, "isCommentable", true, "isLikable", true,
                "allAttention", false);
    }

    /** home.entity.DetailEntity */
    JsonObject detail(Store.Article a, long viewer, Store.Topic topic) {
        Store.Article origin = a.rootArticleId.isEmpty() ? null : s.articles.get(a.rootArticleId);
        return obj("articleId", a.id, "sourcePlatform", "", "originalAuthorName", "", "sourceUrl", "",
                "srcArticleId", a.srcArticleId, "summary", summary(a.content), "title", a.title, "video", a.video,
                "content", a.content, "cover", a.cover, "contentUrl", articleUrl(a.id), "shareUrl", articleUrl(a.id),
                "commentCount", s.commentCount(a), "forwardedCount", s.forwardCount(a), "likeCount", a.likes.size(),
                "publishTime", a.publishTime, "readCount", a.readCount, "shareCount", a.shareCount,
                "showType", a.showType, "isCommentable", true, "isLikable", true, "isLiked", a.likes.containsKey(viewer),
                "isRich", a.rich(), "isWatchAuthor", s.follows(viewer, a.authorId),
                "isEssential", topic != null && topic.essential.contains(a.id),
                "isTop", topic != null && topic.top.contains(a.id),
                "author", author(a.authorId), "tags", tags(a), "images", images(a.images),
                "originArticle", originArticle(origin), "weight", s.heat(a),
                "topicIds", new ArrayList<String>(a.topicIds));
    }

    private String commentSummary(Store.Comment c) {
        String text = summary(c.content);
        if (!c.parentId.isEmpty() && !c.parentId.equals(c.firstLevelId)) {
            Store.Comment p = s.comments.get(c.parentId);
            Store.User pu = p == null ? null : s.users.get(p.userId);
            if (pu != null) text = "回复@" + pu.nickname + ": " + text;
        }
        return text;
    }

    private List<String> imageUrls(String html) {
        List<String> out = new ArrayList<String>();
        Matcher m = IMG.matcher(html);
        while (m.find()) out.add(m.group(1));
        return out;
    }

    /** home.entity.Comment and CommentDetailEntity (one shape serves both). */
    JsonObject comment(Store.Comment c, long viewer) {
        Store.Article a = s.articles.get(c.articleId);
        return obj("articleId", c.articleId, "author", author(c.userId), "commentId", c.id, "content", c.content,
                "gmtCreate", c.gmtCreate, "gmtModified", c.gmtCreate, "isRich", c.rich, "likeCount", c.likes.size(),
                "parentId", c.parentId, "replyCount", s.replyCount(c), "status", 0, "statusMsg", "",
                "summary", commentSummary(c), "title", a == null ? "" : a.title, "userId", c.userId,
                "imageUrls", imageUrls(c.content), "isWatchAuthor", s.follows(viewer, c.userId),
                "isLiked", c.likes.containsKey(viewer), "floor", c.floor,
                "forwardedCount", a == null ? 0 : s.forwardCount(a), "contentUrl", base + "page/comment/" + c.id);
    }

    JsonObject topicMaster(Store.Topic t) {
        return author(t.masterId);
    }

    /** user.richtext.entity.TopicItem (and RelateTopic) */
    JsonObject topicItem(Store.Topic t, long viewer, boolean nested) {
        JsonArray related = new JsonArray();
        if (!nested) {
            for (String id : t.relateTopicIds) {
                Store.Topic rt = s.topics.get(id);
                if (rt != null) related.add(topicItem(rt, viewer, true));
            }
        }
        JsonObject o = obj("announcement", t.announcement, "attendCount", s.attendCount(t), "category", t.category,
                "content", t.brief, "imageUrl", t.imageUrl, "image", t.imageUrl, "platform", "",
                "readCount", s.topicReads(t), "relateTopics", related, "shortDesc", t.brief, "topic", t.name,
                "topicCreator", t.creatorId, "topicId", t.id, "topicMaster", topicMaster(t),
                "topicMasterUserId", t.masterId, "url", base + "page/topic/" + t.id, "watchCount", t.watchers.size());
        o.addProperty("followed", t.watchers.containsKey(viewer));
        return o;
    }

    /** find.topic.entity.TopicEntity, the topic page */
    JsonObject topicEntity(Store.Topic t, long viewer) {
        JsonArray related = new JsonArray();
        for (String id : t.relateTopicIds) {
            Store.Topic rt = s.topics.get(id);
            if (rt != null) {
                related.add(obj("attendCount", s.attendCount(rt), "imageUrl", rt.imageUrl,
                        "isWatch", rt.watchers.containsKey(viewer), "readCount", s.topicReads(rt), "topic", rt.name,
                        "topicId", rt.id, "url", base + "page/topic/" + rt.id));
            }
        }
        return obj("attendCount", s.attendCount(t), "readCount", s.topicReads(t), "watchCount", t.watchers.size(),
                "isWatchMaster", t.masterId == viewer && viewer != 0, "isWatch", t.watchers.containsKey(viewer),
                "announcement", t.announcement, "category", t.category, "imageUrl", t.imageUrl, "brief", t.brief,
                "topicId", t.id, "url", base + "page/topic/" + t.id, "topic", t.name, "relateTopics", related,
                "topicMaster", t.masterId == 0 ? null : topicMaster(t));
    }

    /** centre.entity.TopicShortResp */
    JsonObject topicShort(Store.Topic t, long viewer) {
        return obj("attendCount", String.valueOf(s.attendCount(t)), "imageUrl", t.imageUrl,
                "isWatch", t.watchers.containsKey(viewer), "readCount", String.valueOf(s.topicReads(t)),
                "topic", t.name, "topicId", t.id, "url", base + "page/topic/" + t.id);
    }

    /** user.richtext.entity.UserSearchItem */
    JsonObject userSearchItem(Store.User u, long viewer) {
        return obj("avatar", u.avatar, "nickname", u.nickname, "url", base + "page/user/" + u.id,
                "userGroupType", u.userGroupType, "followed", s.follows(viewer, u.id), "userId", u.id);
    }

    /** centre.entity.UserWatchStatusResp */
    JsonObject userWatch(Store.User u, long viewer) {
        return obj("avatar", u.avatar, "nickname", u.nickname, "url", base + "page/user/" + u.id,
                "userGroupType", u.userGroupType, "userId", u.id, "watchStatus", s.watchStatus(viewer, u.id));
    }

    /** home.entity.LabelResult */
    JsonObject label(Store.Category c, Store.User viewer, boolean withChildren) {
        JsonArray child = new JsonArray();
        if (withChildren) {
            for (Store.Category k : s.categories.values()) if (k.pId == c.id) child.add(label(k, viewer, true));
        }
        return obj("id", c.id, "child", child, "gmtCreate", String.valueOf(c.gmtCreate),
                "gmtModified", String.valueOf(c.gmtCreate), "icon", c.icon, "mark", c.mark, "name", c.name,
                "pId", c.pId, "zt", viewer != null && viewer.interests.contains(c.id));
    }

    // =====================================================================================
    // Account
    // =====================================================================================

    private JsonElement sendSms(Req r) throws ApiError {
        String mobile = r.str("mobile").trim();
        String type = r.str("type").trim();
        if (!validMobile(mobile)) throw new ApiError(ApiError.PHONE_INVALID, "手机号格式不正确");
        Store.User u = s.userByMobile(mobile);
        switch (type) {
            case "1": // login
            case "3": // reset password
                if (u == null) throw new ApiError(ApiError.PHONE_USED, "该手机号未注册");
                break;
            case "2": // register
                if (u != null) throw new ApiError(ApiError.INVITE_INVALID, "该手机号已注册");
                break;
            case "4": // bind a new mobile
                if (u != null) throw new ApiError(ApiError.PHONE_USED, "该手机号已被使用");
                break;
            default:
                throw new ApiError(ApiError.BAD_REQUEST, "短信类型不正确");
        }
        String code = s.sendSms(mobile, type);
        StandInServer.log("SMS code for " + mobile + " (type " + type + "): " + code);
        return word("");
    }

    private JsonObject loginEntity(Store.User u, String token) {
        return obj("token", token, "fullUserInfo", u.hasProfile(), "userInfo", u.hasProfile(),
                "userInfoData", userInfoData(u, u));
    }

    private JsonElement login(Req r) throws ApiError {
        String mobile = r.str("mobile").trim();
        Store.User u = s.userByMobile(mobile);
        if (u == null || mobile.isEmpty()) throw new ApiError(ApiError.PHONE_USED, "该手机号未注册");
        if (r.integer("type", 1) == 2) {
            if (!s.useSms(mobile, "1", r.str("sms"))) throw new ApiError(ApiError.PHONE_INVALID, "短信验证码错误");
        } else {
            if (u.failedLogins >= 3) throw new ApiError(ApiError.LOGIN_LIMIT, "密码错误次数过多，请找回密码");
            if (!s.checkPassword(u, password(r))) {
                u.failedLogins++;
                if (u.failedLogins >= 3) throw new ApiError(ApiError.LOGIN_LIMIT, "密码错误次数过多，请找回密码");
                throw new ApiError(ApiError.PASSWORD_ERROR, "密码错误");
            }
        }
        u.failedLogins = 0;
        return loginEntity(u, s.newSession(u).token);
    }

    private boolean inviteRequired() {
        Store.Config c = s.configs.get("ANDROID_INVITE_STATUS");
        return c != null && "1".equals(c.value.trim());
    }

    private boolean validInvite(String code) {
        return !code.isEmpty() && (s.inviteCodes.contains(code) || s.userByInvite(code) != null);
    }

    private JsonElement thirdLogin(Req r) throws ApiError {
        String id = r.str("id").trim();
        String way = r.str("loginWay").trim();
        if (id.isEmpty() || r.str("accessToken").trim().isEmpty() || way.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "授权信息不完整");
        }
        Long userId = s.thirdParty.get(way + ":" + id);
        Store.User u = userId == null ? null : s.users.get(userId);
        if (u == null) {
            String invite = r.str("inviteCode").trim();
            if (inviteRequired() && !validInvite(invite)) throw new ApiError(ApiError.PHONE_USED, "请先填写邀请码");
            u = s.newUser("", "");
            u.invitedBy = invite;
            s.thirdParty.put(way + ":" + id, u.id);
        }
        return loginEntity(u, s.newSession(u).token);
    }

    private JsonElement logout(Req r) throws ApiError {
        r.me();
        s.sessions.remove(r.token);
        return word("");
    }

    private JsonElement refreshToken(Req r) throws ApiError {
        Store.User u = r.me();
        s.sessions.remove(r.token);
        String token = s.newSession(u).token;
        return obj("word", token, "token", token);
    }

    private JsonElement checkInviteCode(Req r) throws ApiError {
        String code = r.str("code").trim();
        if (!validInvite(code)) throw new ApiError(ApiError.INVITE_INVALID, "邀请码无效");
        return word(code);
    }

    private JsonElement resetPassword(Req r) throws ApiError {
        String mobile = r.str("mobile").trim();
        Store.User u = s.userByMobile(mobile);
        if (u == null || mobile.isEmpty()) throw new ApiError(ApiError.PHONE_USED, "该手机号未注册");
        String p = password(r);
        checkPassword(p);
        if (!s.useSms(mobile, "3", r.str("sms"))) throw new ApiError(ApiError.PHONE_INVALID, "短信验证码错误");
        s.setPassword(u, p);
        u.failedLogins = 0;
        s.endSessions(u.id);
        return word("");
    }

    private JsonElement register(Req r) throws ApiError {
        String mobile = r.str("mobile").trim();
        if (!validMobile(mobile)) throw new ApiError(ApiError.PHONE_INVALID, "手机号格式不正确");
        if (s.userByMobile(mobile) != null) throw new ApiError(ApiError.INVITE_INVALID, "该手机号已注册");
        String invite = r.str("inviteCode").trim();
        if ((inviteRequired() || !invite.isEmpty()) && !validInvite(invite)) {
            throw new ApiError(ApiError.CODE_ERROR, "邀请码无效");
        }
        String p = password(r);
        checkPassword(p);
        if (!s.useSms(mobile, "2", r.str("verificationsCode"))) throw new ApiError(ApiError.PHONE_INVALID, "短信验证码错误");
        Store.User u = s.newUser(mobile, p);
        u.invitedBy = invite;
        s.notice(u.id, "系统通知", "欢迎加入！完善资料后就可以发布内容、关注话题了。", "");
        return word(s.newSession(u).token);
    }

    private void applyProfile(Store.User u, Req r, boolean full) throws ApiError {
        String nickname = r.str("nickname").trim();
        if (nickname.isEmpty() || nickname.length() > 16) throw new ApiError(ApiError.BAD_REQUEST, "请填写1-16个字的昵称");
        Store.User other = s.userByNickname(nickname);
        if (other != null && other.id != u.id) throw new ApiError(ApiError.USER_EXIST, "昵称已被使用");
        u.nickname = nickname;
        if (r.has("profession")) u.profession = r.integer("profession", u.profession);
        if (r.has("sex")) u.sex = r.integer("sex", u.sex);
        if (r.has("professionInfos")) u.professionInfos = r.ints("professionInfos");
        if (r.has("avatar")) u.avatar = r.str("avatar");
        if (full) {
            u.company = r.str("company");
            u.profile = r.str("profile");
        }
        u.gmtModified = System.currentTimeMillis();
    }

    private JsonElement saveUserInfo(Req r) throws ApiError {
        Store.User u = r.me();
        applyProfile(u, r, false);
        return appUser(u);
    }

    private JsonElement updatePersonalData(Req r) throws ApiError {
        Store.User u = r.me();
        applyProfile(u, r, true);
        return appUser(u);
    }

    private JsonElement changePassword(Req r) throws ApiError {
        Store.User u = r.me();
        if (!s.checkPassword(u, r.str("oldPassword"))) throw new ApiError(ApiError.PASSWORD_ERROR, "原密码错误");
        String p = r.str("newPassword");
        checkPassword(p);
        s.setPassword(u, p);
        return word("");
    }

    private JsonElement bindMobile(Req r) throws ApiError {
        Store.User u = r.me();
        String mobile = r.str("mobile").trim();
        if (!validMobile(mobile)) throw new ApiError(ApiError.PHONE_INVALID, "手机号格式不正确");
        Store.User other = s.userByMobile(mobile);
        if (other != null && other.id != u.id) throw new ApiError(ApiError.PHONE_USED, "该手机号已被使用");
        if (!s.useSms(mobile, "4", r.str("sms"))) throw new ApiError(ApiError.PHONE_INVALID, "短信验证码错误");
        u.mobile = mobile;
        return word("");
    }

    private JsonElement userById(Req r) throws ApiError {
        long id = r.lng("userId", 0);
        Store.User u = s.users.get(id);
        if (u == null) {
            String nick = r.str("nickname").trim();
            if (nick.startsWith("@")) nick = nick.substring(1).trim();
            u = s.userByNickname(nick);
        }
        if (u == null) throw new ApiError(ApiError.ACCOUNT_NOT_FOUND, "用户不存在");
        return userInfoData(u, r.user);
    }

    private JsonElement saveDevice(Req r) throws ApiError {
        Store.User u = r.me();
        String value = r.secret("value");
        if (value.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "设备信息为空");
        s.devices.put(u.id, value);
        return word("");
    }

    // =====================================================================================
    // Settings, versions, search words, logs, upload credentials
    // =====================================================================================

    private JsonElement config(Req r) {
        Store.Config c = s.configs.get(r.str("key"));
        if (c == null) return JsonNull.INSTANCE;
        return obj("gmtCreate", String.valueOf(c.gmtCreate), "gmtModified", String.valueOf(c.gmtModified), "id", c.id,
                "key", c.key, "mark", c.mark, "name", c.name, "status", c.status, "value", c.value);
    }

    private JsonElement latestVersion(Req r) {
        int type = r.integer("type", 0);
        Store.Version latest = null;
        for (Store.Version v : s.versions) if (v.type == type) latest = v;
        if (latest == null) return JsonNull.INSTANCE;
        return obj("downloadUrl", latest.downloadUrl, "gmtCreate", String.valueOf(latest.gmtCreate),
                "gmtModified", String.valueOf(latest.gmtCreate), "id", latest.id, "type", latest.type,
                "downloadType", latest.downloadType, "version", latest.version);
    }

    private void countSearch(String word) {
        String w = word.trim();
        if (w.isEmpty()) return;
        Integer n = s.searchCounts.get(w);
        s.searchCounts.put(w, n == null ? 1 : n + 1);
    }

    /** The words searched most, then the hottest topics, ten at most. */
    private JsonElement hotSearch() {
        List<Map.Entry<String, Integer>> words = new ArrayList<Map.Entry<String, Integer>>(s.searchCounts.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        LinkedHashSet<String> out = new LinkedHashSet<String>();
        for (Map.Entry<String, Integer> e : words) if (out.size() < 10) out.add(e.getKey());
        for (Store.Topic t : topicsByHeat()) if (out.size() < 10) out.add(t.name);
        return json(out);
    }

    private JsonElement logReport(Req r) throws ApiError {
        r.me();
        int received = 0;
        if (r.body != null && r.body.isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray()) {
                s.logReports.add(e.toString());
                received++;
            }
        } else if (r.body != null && !r.body.isJsonNull()) {
            s.logReports.add(r.body.toString());
            received = 1;
        }
        if (received == 0) throw new ApiError(ApiError.BAD_REQUEST, "日志为空");
        return obj("received", received, "total", s.logReports.size());
    }

    private JsonElement uploadToken(Req r) throws ApiError {
        Store.User u = r.me();
        Store.Credential c = new Store.Credential();
        c.accessKeyId = "STS." + s.randomText(20, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
        c.secret = s.randomText(30, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
        c.securityToken = s.randomText(64, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        c.expiresAt = System.currentTimeMillis() + Store.STS_TTL;
        c.userId = u.id;
        s.credentials.put(c.accessKeyId, c);
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return obj("accessKeyId", c.accessKeyId, "accessKeySecret", c.secret,
                "expiration", iso.format(new java.util.Date(c.expiresAt)), "securityToken", c.securityToken,
                "status", "200");
    }

    // =====================================================================================
    // Categories and tags
    // =====================================================================================

    private JsonElement categoryTree(Store.User viewer) {
        JsonArray out = new JsonArray();
        for (Store.Category c : s.categories.values()) if (c.pId == 0) out.add(label(c, viewer, true));
        return out;
    }

    private JsonElement saveInterests(Req r) throws ApiError {
        Store.User u = r.me();
        Set<Integer> chosen = new LinkedHashSet<Integer>();
        for (int id : r.ints("categoryList")) {
            if (!s.categories.containsKey(id)) throw new ApiError(ApiError.BAD_REQUEST, "分类不存在: " + id);
            chosen.add(id);
        }
        u.interests = chosen;
        JsonArray out = new JsonArray();
        for (int id : chosen) out.add(label(s.categories.get(id), u, false));
        return out;
    }

    private JsonElement searchTag(Req r) {
        final String word = r.str("tag").trim();
        countSearch(word);
        List<Store.Tag> found = new ArrayList<Store.Tag>();
        for (Store.Tag t : s.tags.values()) {
            if (t.status == 1 && t.name.toLowerCase().contains(word.toLowerCase())) found.add(t);
        }
        found.sort(Comparator.comparing((Store.Tag t) -> !t.name.equalsIgnoreCase(word)).thenComparing(t -> -tagUse(t.id)));
        return page(found, r, this::tagItem);
    }

    private int tagUse(int tagId) {
        int n = 0;
        for (Store.Article a : s.articles.values()) if (!a.deleted && a.tagIds.contains(tagId)) n++;
        return n;
    }

    private JsonElement submitTag(Req r) throws ApiError {
        r.me();
        String name = r.str("tag").trim();
        if (name.isEmpty() || name.length() > 20) throw new ApiError(ApiError.BAD_REQUEST, "标签需为1-20个字");
        Store.Tag t = s.tagByName(name);
        if (t == null) t = s.newTag(name, 6);
        return tagItem(t);
    }

    /** The tags the caller used most, then the tags used most by everyone; ten at most. */
    private JsonElement usualTags(Req r) throws ApiError {
        final long me = r.me().id;
        final Map<Integer, Integer> mine = new LinkedHashMap<Integer, Integer>();
        for (Store.Article a : s.articles.values()) {
            if (a.deleted || a.authorId != me) continue;
            for (int id : a.tagIds) mine.put(id, (mine.containsKey(id) ? mine.get(id) : 0) + 1);
        }
        List<Store.Tag> all = new ArrayList<Store.Tag>(s.tags.values());
        all.sort(Comparator.comparing((Store.Tag t) -> -(mine.containsKey(t.id) ? mine.get(t.id) : 0))
                .thenComparing(t -> -tagUse(t.id)));
        JsonArray out = new JsonArray();
        for (Store.Tag t : all) {
            if (out.size() >= 10) break;
            if (t.status == 1 && (mine.containsKey(t.id) || tagUse(t.id) > 0)) out.add(tagItem(t));
        }
        return out;
    }

    // =====================================================================================
    // Users and follows
    // =====================================================================================

    private JsonElement watchUser(Req r) throws ApiError {
        Store.User me = r.me();
        Store.User target = s.users.get(r.lng("userId", 0));
        if (target == null) throw new ApiError(ApiError.ACCOUNT_NOT_FOUND, "用户不存在");
        if (target.id == me.id) throw new ApiError(ApiError.BAD_REQUEST, "不能关注自己");
        if (r.integer("optType", 1) == 1) {
            if (!s.follows(me.id, target.id)) s.followingOf(me.id).put(target.id, System.currentTimeMillis());
        } else {
            s.followingOf(me.id).remove(target.id);
        }
        return obj("watchStatus", s.watchStatus(me.id, target.id));
    }

    private JsonElement searchUser(Req r) {
        final String word = r.str("nickname").trim();
        countSearch(word);
        List<Store.User> found = new ArrayList<Store.User>();
        for (Store.User u : s.users.values()) {
            if (u.hasProfile() && u.nickname.toLowerCase().contains(word.toLowerCase())) found.add(u);
        }
        found.sort(Comparator.comparing((Store.User u) -> !u.nickname.equalsIgnoreCase(word))
                .thenComparing(u -> -s.followersOf(u.id).size()));
        final long viewer = r.myId();
        return page(found, r, u -> userSearchItem(u, viewer));
    }

    private JsonElement myFollowing(Req r) throws ApiError {
        final long me = r.me().id;
        List<Long> ids = new ArrayList<Long>(s.followingOf(me).keySet());
        Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (Long id : ids) {
            Store.User u = s.users.get(id);
            if (u != null) list.add(userSearchItem(u, me));
        }
        return obj("page", 1, "pageSize", Math.max(1, list.size()), "hasNext", false, "totalPage", list.size() == 0 ? 0 : 1,
                "list", list);
    }

    private JsonElement followList(Req r, boolean following) throws ApiError {
        long userId = r.lng("userId", 0);
        if (userId == 0) userId = r.me().id;
        if (!s.users.containsKey(userId)) throw new ApiError(ApiError.ACCOUNT_NOT_FOUND, "用户不存在");
        List<Long> ids;
        if (following) {
            ids = new ArrayList<Long>(s.followingOf(userId).keySet());
            Collections.reverse(ids);
        } else {
            final long target = userId;
            ids = s.followersOf(userId);
            ids.sort(Comparator.comparing((Long id) -> -s.followingOf(id).get(target)));
        }
        List<Store.User> users = new ArrayList<Store.User>();
        for (Long id : ids) if (s.users.containsKey(id)) users.add(s.users.get(id));
        final long viewer = r.myId();
        return page(users, r, u -> userWatch(u, viewer));
    }

    // =====================================================================================
    // Topics
    // =====================================================================================

    private List<Store.Topic> topicsByHeat() {
        List<Store.Topic> all = new ArrayList<Store.Topic>(s.topics.values());
        all.sort(Comparator.comparing((Store.Topic t) -> -s.heat(t)).thenComparing(t -> -t.gmtCreate));
        return all;
    }

    private static String topicName(String raw) {
        String t = raw.trim();
        while (t.startsWith("#")) t = t.substring(1);
        while (t.endsWith("#")) t = t.substring(0, t.length() - 1);
        return t.trim();
    }

    private Store.Topic topic(Req r) throws ApiError {
        Store.Topic t = s.topics.get(r.str("topicId").trim());
        if (t == null && r.has("topic")) t = s.topicByName(topicName(r.str("topic")));
        if (t == null) throw new ApiError(ApiError.NOT_FOUND, "话题不存在");
        return t;
    }

    private JsonElement searchTopic(Req r) {
        final String word = topicName(r.str("topic"));
        countSearch(word);
        Set<String> exclude = new LinkedHashSet<String>(r.strings("excludeIds"));
        List<Store.Topic> found = new ArrayList<Store.Topic>();
        for (Store.Topic t : topicsByHeat()) {
            if (!exclude.contains(t.id) && t.name.toLowerCase().contains(word.toLowerCase())) found.add(t);
        }
        found.sort(Comparator.comparing((Store.Topic t) -> !t.name.equalsIgnoreCase(word)));
        final long viewer = r.myId();
        return page(found, r, t -> topicItem(t, viewer, false));
    }

    private JsonElement watchTopic(Req r) throws ApiError {
        Store.User me = r.me();
        Store.Topic t = topic(r);
        if (r.integer("optType", 1) == 1) {
            if (!t.watchers.containsKey(me.id)) t.watchers.put(me.id, System.currentTimeMillis());
        } else {
            t.watchers.remove(me.id);
        }
        return obj("isWatch", t.watchers.containsKey(me.id), "watchCount", t.watchers.size());
    }

    private JsonElement topicDetail(Req r) throws ApiError {
        Store.Topic t = topic(r);
        t.readCount++;
        return topicEntity(t, r.myId());
    }

    private Store.Topic masterTopic(Req r) throws ApiError {
        Store.User me = r.me();
        Store.Topic t = topic(r);
        if (t.masterId != me.id) throw new ApiError(ApiError.FORBIDDEN, "只有话题主可以操作");
        return t;
    }

    private JsonElement saveTopic(Req r) throws ApiError {
        Store.Topic t = masterTopic(r);
        if (r.has("announcement")) t.announcement = r.str("announcement");
        if (r.has("imageUrl")) t.imageUrl = r.str("imageUrl");
        if (r.has("brief")) t.brief = r.str("brief");
        if (r.has("relateTopicIds")) {
            List<String> related = new ArrayList<String>();
            for (String id : r.strings("relateTopicIds")) {
                if (!s.topics.containsKey(id)) throw new ApiError(ApiError.NOT_FOUND, "话题不存在: " + id);
                if (!id.equals(t.id) && !related.contains(id)) related.add(id);
            }
            t.relateTopicIds = related;
        }
        return topicEntity(t, r.myId());
    }

    /** The top 20 of a ranking: type 2 the overall one (by heat), type 1 the newest topics. */
    private JsonElement ranking(Req r) {
        int size = 20;
        List<Store.Topic> all = topicsByHeat();
        if (r.integer("type", 2) == 1) all.sort(Comparator.comparing((Store.Topic t) -> -t.gmtCreate));
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        for (int i = 0; i < Math.min(all.size(), size); i++) {
            Store.Topic t = all.get(i);
            long heat = s.heat(t);
            int rank = i + 1;
            int level = heat > 0 && rank <= 3 ? 4 : heat > 0 && rank <= 10 ? 3 : now - t.gmtCreate < 3L * 24 * 3600 * 1000 ? 2 : 1;
            out.add(obj("attendCount", s.attendCount(t), "hotLevel", level, "imageUrl", t.imageUrl, "ranking", rank,
                    "readCount", s.topicReads(t), "topic", t.name, "topicId", t.id));
        }
        return out;
    }

    private JsonElement watchedTopics(Req r) throws ApiError {
        long userId = r.lng("userId", 0);
        if (userId == 0) userId = r.me().id;
        final long owner = userId;
        List<Store.Topic> list = new ArrayList<Store.Topic>();
        for (Store.Topic t : s.topics.values()) if (t.watchers.containsKey(owner)) list.add(t);
        list.sort(Comparator.comparing((Store.Topic t) -> -t.watchers.get(owner)));
        final long viewer = r.myId();
        return page(list, r, t -> topicShort(t, viewer));
    }

    /** Topic master's switches on an article: essence, pinned, taken into / out of the topic. */
    private JsonElement topicArticleFlag(Req r, String flag) throws ApiError {
        Store.Topic t = masterTopic(r);
        Store.Article a = visibleArticle(r.str("articleId"));
        boolean on = r.integer("optType", 1) == 1;
        String text = null;
        if (flag.equals("essential")) {
            if (on && t.essential.add(a.id)) text = "你的内容被话题#" + t.name + "#设为精华";
            if (!on) t.essential.remove(a.id);
        } else if (flag.equals("top")) {
            if (on && t.top.add(a.id)) text = "你的内容在话题#" + t.name + "#中被置顶";
            if (!on) t.top.remove(a.id);
        } else {
            if (on && a.topicIds.add(t.id)) text = "你的内容被收录到话题#" + t.name + "#";
            if (!on) {
                a.topicIds.remove(t.id);
                t.essential.remove(a.id);
                t.top.remove(a.id);
            }
        }
        if (text != null && a.authorId != t.masterId) s.notice(a.authorId, "话题通知", text, articleUrl(a.id));
        return obj("isEssential", t.essential.contains(a.id), "isTop", t.top.contains(a.id),
                "inTopic", a.topicIds.contains(t.id));
    }

    // =====================================================================================
    // Articles
    // =====================================================================================

    private Store.Article visibleArticle(String id) throws ApiError {
        Store.Article a = s.articles.get(id.trim());
        if (a == null) throw new ApiError(ApiError.ARTICLE_NOT_FOUND, "文章不存在");
        if (a.deleted) throw new ApiError(ApiError.ARTICLE_DELETED, "文章被删除或下线");
        return a;
    }

    /** Topics named as #name# in the text join the article; a name not seen before makes a topic. */
    private void takeTopics(Store.Article a, String html, long userId) {
        Matcher m = TOPIC.matcher(plain(html));
        while (m.find()) {
            String name = m.group(1).trim();
            if (name.isEmpty()) continue;
            Store.Topic t = s.topicByName(name);
            if (t == null) {
                t = new Store.Topic();
                t.id = s.newId();
                t.name = name;
                t.creatorId = t.masterId = userId;
                t.gmtCreate = System.currentTimeMillis();
                s.topics.put(t.id, t);
            }
            a.topicIds.add(t.id);
        }
    }

    private void notifyMentions(String html, long from, String msgCode, String articleId, Store.Comment c) {
        for (String nick : mentions(html)) {
            Store.User u = s.userByNickname(nick);
            if (u == null || u.id == from) continue;
            Store.Message m = s.message(u.id, "remind", msgCode, from);
            m.infoContent = summary(html);
            m.articleId = articleId;
            if (c != null) commentTarget(m, c);
        }
    }

    private void commentTarget(Store.Message m, Store.Comment c) {
        m.commentId = c.id;
        m.firstLevelCommentId = c.firstLevelId.isEmpty() ? c.id : c.firstLevelId;
        List<Store.Comment> siblings = new ArrayList<Store.Comment>();
        for (Store.Comment x : s.comments.values()) {
            if (x.articleId.equals(c.articleId) && x.firstLevelId.equals(c.firstLevelId)) siblings.add(x);
        }
        m.ascIndex = siblings.indexOf(c);
    }

    private JsonElement publish(Req r, boolean rich) throws ApiError {
        Store.User me = r.me();
        if (!me.hasProfile()) throw new ApiError(ApiError.BAD_REQUEST, "请先完善资料");
        Store.Article a = new Store.Article();
        a.authorId = me.id;
        a.content = r.str("content");
        a.title = r.str("title").trim();
        a.cover = r.str("cover");
        if (rich) {
            a.showType = 3;
            if (plain(a.content).isEmpty() && a.title.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "内容不能为空");
        } else {
            a.showType = r.integer("showType", 1) == 2 ? 2 : 1;
            a.video = r.str("video");
            for (JsonElement e : r.array("images")) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                Store.Image i = new Store.Image();
                i.url = o.has("imageUrl") ? o.get("imageUrl").getAsString() : "";
                i.width = o.has("width") ? o.get("width").getAsInt() : 0;
                i.height = o.has("height") ? o.get("height").getAsInt() : 0;
                if (!i.url.isEmpty()) a.images.add(i);
            }
            if (a.showType == 2 && (a.video.isEmpty() || a.cover.isEmpty())) {
                throw new ApiError(ApiError.BAD_REQUEST, "视频或封面缺失");
            }
            if (plain(a.content).isEmpty() && a.images.isEmpty() && a.video.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "内容不能为空");
            }
        }
        for (int id : r.ints("tagIds")) {
            if (!s.tags.containsKey(id)) throw new ApiError(ApiError.BAD_REQUEST, "标签不存在: " + id);
            if (!a.tagIds.contains(id)) a.tagIds.add(id);
        }
        a.id = s.newId();
        a.publishTime = System.currentTimeMillis();
        takeTopics(a, a.content, me.id);
        s.articles.put(a.id, a);
        notifyMentions(a.content, me.id, "article_mention", a.id, null);
        return obj("word", a.id, "articleId", a.id);
    }

    private JsonElement forward(Req r) throws ApiError {
        Store.User me = r.me();
        if (!me.hasProfile()) throw new ApiError(ApiError.BAD_REQUEST, "请先完善资料");
        Store.Article src = visibleArticle(r.str("srcArticleId"));
        Store.Article a = new Store.Article();
        a.id = s.newId();
        a.authorId = me.id;
        a.showType = 4;
        a.content = r.str("content");
        a.srcArticleId = src.id;
        a.rootArticleId = src.rootArticleId.isEmpty() ? src.id : src.rootArticleId;
        a.publishTime = System.currentTimeMillis();
        takeTopics(a, a.content, me.id);
        s.articles.put(a.id, a);
        Set<Long> told = new LinkedHashSet<Long>();
        for (String id : new String[]{src.id, a.rootArticleId}) {
            Store.Article mine = s.articles.get(id);
            if (mine == null || mine.authorId == me.id || !told.add(mine.authorId)) continue;
            Store.Message m = s.message(mine.authorId, "forward", "article_forward", me.id);
            m.infoContent = plain(a.content).isEmpty() ? "转发了你的内容" : summary(a.content);
            m.articleId = mine.id;
            m.forwardedArticleId = a.id;
        }
        notifyMentions(a.content, me.id, "article_mention", a.id, null);
        return obj("word", a.id, "articleId", a.id);
    }

    private JsonElement articleDetail(Req r) throws ApiError {
        Store.Article a = visibleArticle(r.str("articleId"));
        a.readCount++;
        Store.Topic t = s.topics.get(r.str("topicId").trim());
        return detail(a, r.myId(), t);
    }

    private JsonElement likeArticle(Req r) throws ApiError {
        Store.User me = r.me();
        Store.Article a = visibleArticle(r.str("articleId"));
        if (r.integer("optType", 1) == 1) {
            if (!a.likes.containsKey(me.id)) {
                a.likes.put(me.id, System.currentTimeMillis());
                if (a.authorId != me.id) {
                    Store.Message m = s.message(a.authorId, "praise", "article_like", me.id);
                    m.infoContent = "赞了你的内容";
                    m.articleId = a.id;
                }
            }
        } else {
            a.likes.remove(me.id);
        }
        return obj("likeCount", a.likes.size(), "isLiked", a.likes.containsKey(me.id));
    }

    private JsonElement shareArticle(Req r) throws ApiError {
        Store.Article a = visibleArticle(r.str("articleId"));
        a.shareCount++;
        return obj("shareCount", a.shareCount);
    }

    private JsonElement deleteArticle(Req r) throws ApiError {
        Store.User me = r.me();
        Store.Article a = visibleArticle(r.str("articleId"));
        if (a.authorId != me.id) throw new ApiError(ApiError.FORBIDDEN, "只能删除自己的内容");
        a.deleted = true;
        return word(a.id);
    }

    private boolean inCategory(Store.Article a, int categoryId) {
        for (int id : a.tagIds) {
            Store.Tag t = s.tags.get(id);
            if (id == categoryId || (t != null && t.categoryId == categoryId)) return true;
        }
        return false;
    }

    /** Every article list of the app: which articles, in which order, seen by whom. */
    private JsonElement feed(Req r, String kind) throws ApiError {
        final long viewer = r.myId();
        List<Store.Article> list = new ArrayList<Store.Article>();
        final Map<String, String> fromTopic = new LinkedHashMap<String, String>();
        Store.Topic topic = null;
        boolean hot = r.integer("orderBy", 1) == 2;
        switch (kind) {
            case "latest":
                for (Store.Article a : s.articles.values()) if (!a.deleted) list.add(a);
                hot = false;
                break;
            case "users":
            case "topics":
            case "all": {
                long me = r.me().id;
                for (Store.Article a : s.articles.values()) {
                    if (a.deleted || a.authorId == me) continue;
                    boolean byUser = s.follows(me, a.authorId);
                    String via = null;
                    for (String tid : a.topicIds) {
                        Store.Topic t = s.topics.get(tid);
                        if (t != null && t.watchers.containsKey(me)) {
                            via = t.name;
                            break;
                        }
                    }
                    boolean take = kind.equals("users") ? byUser : kind.equals("topics") ? via != null : byUser || via != null;
                    if (!take) continue;
                    list.add(a);
                    if (via != null && !(kind.equals("all") && byUser)) fromTopic.put(a.id, via);
                }
                hot = false;
                break;
            }
            case "category": {
                int c = r.integer("categoryId", 0);
                if (!s.categories.containsKey(c)) throw new ApiError(ApiError.NOT_FOUND, "分类不存在");
                for (Store.Article a : s.articles.values()) if (!a.deleted && inCategory(a, c)) list.add(a);
                break;
            }
            case "tag": {
                int tagId = r.integer("tagId", 0);
                if (!s.tags.containsKey(tagId)) throw new ApiError(ApiError.NOT_FOUND, "标签不存在");
                for (Store.Article a : s.articles.values()) if (!a.deleted && a.tagIds.contains(tagId)) list.add(a);
                break;
            }
            case "mine": {
                long me = r.me().id;
                for (Store.Article a : s.articles.values()) if (!a.deleted && a.authorId == me) list.add(a);
                hot = false;
                break;
            }
            case "liked": {
                final long me = r.me().id;
                for (Store.Article a : s.articles.values()) if (!a.deleted && a.likes.containsKey(me)) list.add(a);
                list.sort(Comparator.comparing((Store.Article a) -> -a.likes.get(me)));
                return page(list, r, a -> feedItem(a, viewer, null, null));
            }
            case "user": {
                long userId = r.lng("userId", 0);
                if (!s.users.containsKey(userId)) throw new ApiError(ApiError.ACCOUNT_NOT_FOUND, "用户不存在");
                for (Store.Article a : s.articles.values()) if (!a.deleted && a.authorId == userId) list.add(a);
                break;
            }
            case "topic": {
                topic = topic(r);
                boolean essentialOnly = r.bool("isEssential");
                for (Store.Article a : s.articles.values()) {
                    if (a.deleted || !a.topicIds.contains(topic.id)) continue;
                    if (essentialOnly && !topic.essential.contains(a.id)) continue;
                    list.add(a);
                }
                break;
            }
            default:
                throw new ApiError(ApiError.NOT_FOUND, "未知列表");
        }
        sortArticles(list, hot);
        if (topic != null) {
            final Store.Topic t = topic;
            list.sort(Comparator.comparing((Store.Article a) -> !t.top.contains(a.id)));
        }
        final Store.Topic listTopic = topic;
        return page(list, r, a -> feedItem(a, viewer, listTopic, fromTopic.get(a.id)));
    }

    private void sortArticles(List<Store.Article> list, boolean hot) {
        Comparator<Store.Article> newest = Comparator.comparing((Store.Article a) -> -a.publishTime);
        list.sort(hot ? Comparator.comparing((Store.Article a) -> -s.heat(a)).thenComparing(newest) : newest);
    }

    private JsonElement knowledge(Req r) throws ApiError {
        final int c = r.integer("categoryId", 0);
        if (!s.categories.containsKey(c)) throw new ApiError(ApiError.NOT_FOUND, "分类不存在");
        List<Store.Article> list = new ArrayList<Store.Article>();
        for (Store.Article a : s.articles.values()) if (!a.deleted && a.rich() && inCategory(a, c)) list.add(a);
        sortArticles(list, true);
        return page(list, r, a -> obj("articleId", a.id, "categoryId", c,
                "cover", a.cover.isEmpty() && !imageUrls(a.content).isEmpty() ? imageUrls(a.content).get(0) : a.cover,
                "subTitle", summary(a.content), "title", a.title));
    }

    // =====================================================================================
    // Comments
    // =====================================================================================

    private JsonElement commentList(Req r) throws ApiError {
        Store.Article a = visibleArticle(r.str("articleId"));
        String parentId = r.str("parentId").trim();
        if (parentId.equals("null")) parentId = "";
        List<Store.Comment> list = new ArrayList<Store.Comment>();
        for (Store.Comment c : s.comments.values()) {
            if (!c.articleId.equals(a.id)) continue;
            if (parentId.isEmpty() ? c.firstLevelId.isEmpty() : parentId.equals(c.firstLevelId)) list.add(c);
        }
        int order = r.integer("orderBy", 1);
        if (order == 2) {
            Collections.reverse(list);
        } else if (order == 3) {
            list.sort(Comparator.comparing((Store.Comment c) -> -c.likes.size()).thenComparing(c -> -c.gmtCreate));
        }
        final long viewer = r.myId();
        return page(list, r, c -> comment(c, viewer));
    }

    private JsonElement saveComment(Req r) throws ApiError {
        Store.User me = r.me();
        if (!me.hasProfile()) throw new ApiError(ApiError.BAD_REQUEST, "请先完善资料");
        Store.Article a = visibleArticle(r.str("articleId"));
        String content = r.str("content");
        if (plain(content).isEmpty() && imageUrls(content).isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "评论内容不能为空");
        }
        Store.Comment c = new Store.Comment();
        c.id = s.newId();
        c.articleId = a.id;
        c.userId = me.id;
        c.content = content;
        c.rich = r.bool("isRich");
        c.gmtCreate = System.currentTimeMillis();
        String parentId = r.str("parentId").trim();
        Store.Comment parent = null;
        if (!parentId.isEmpty() && !parentId.equals("null")) {
            parent = s.comments.get(parentId);
            if (parent == null || !parent.articleId.equals(a.id)) throw new ApiError(ApiError.NOT_FOUND, "评论不存在");
            c.parentId = parent.id;
            c.firstLevelId = parent.firstLevelId.isEmpty() ? parent.id : parent.firstLevelId;
            c.floor = s.replyCount(s.comments.get(c.firstLevelId)) + 1;
        } else {
            int floor = 0;
            for (Store.Comment x : s.comments.values()) if (x.articleId.equals(a.id) && x.firstLevelId.isEmpty()) floor++;
            c.floor = floor + 1;
        }
        s.comments.put(c.id, c);
        long to = parent != null ? parent.userId : a.authorId;
        if (to != me.id) {
            Store.Message m = s.message(to, "comment", parent != null ? "comment_reply" : "article_comment", me.id);
            m.infoContent = commentSummary(c);
            m.articleId = a.id;
            commentTarget(m, c);
        }
        notifyMentions(content, me.id, "comment_mention", a.id, c);
        return comment(c, me.id);
    }

    private JsonElement likeComment(Req r) throws ApiError {
        Store.User me = r.me();
        Store.Comment c = s.comments.get(r.str("commentId").trim());
        if (c == null) throw new ApiError(ApiError.NOT_FOUND, "评论不存在");
        if (r.integer("optType", 1) == 1) {
            if (!c.likes.containsKey(me.id)) {
                c.likes.put(me.id, System.currentTimeMillis());
                if (c.userId != me.id) {
                    Store.Message m = s.message(c.userId, "praise", "comment_like", me.id);
                    m.infoContent = "赞了你的评论";
                    m.articleId = c.articleId;
                    commentTarget(m, c);
                }
            }
        } else {
            c.likes.remove(me.id);
        }
        return obj("likeCount", c.likes.size(), "isLiked", c.likes.containsKey(me.id));
    }

    private JsonElement commentDetail(Req r) throws ApiError {
        Store.Comment c = s.comments.get(r.str("commentId").trim());
        if (c == null) throw new ApiError(ApiError.NOT_FOUND, "评论不存在");
        visibleArticle(c.articleId);
        return comment(c, r.myId());
    }

    // =====================================================================================
    // Messages
    // =====================================================================================

    private JsonElement messages(Req r, String box) throws ApiError {
        long me = r.me().id;
        List<Store.Message> list = new ArrayList<Store.Message>();
        for (Store.Message m : s.messages) if (m.toUserId == me && m.box.equals(box)) list.add(m);
        Collections.reverse(list);
        JsonObject page = page(list, r, this::message);
        for (Store.Message m : list) m.read = true;
        return page;
    }

    /** message.entity.Message */
    JsonObject message(Store.Message m) {
        Store.Article a = s.articles.get(m.articleId);
        JsonObject origin;
        if (a == null) {
            origin = obj("imageUrl", "", "nickname", "", "summary", "");
        } else {
            Store.User au = s.users.get(a.authorId);
            String image = !a.images.isEmpty() ? a.images.get(0).url : a.cover;
            origin = obj("imageUrl", a.deleted ? "" : image, "nickname", au == null ? "" : au.nickname,
                    "summary", a.deleted ? "该内容已被删除" : (a.title.isEmpty() ? summary(a.content) : a.title));
        }
        return obj("id", m.id, "msgCode", m.msgCode, "operator", author(m.operatorId), "infoContent", m.infoContent,
                "gmtCreate", m.gmtCreate, "originArticleMessage", origin, "articleId", m.articleId,
                "forwardedArticleId", m.forwardedArticleId, "commentId", m.commentId,
                "firstLevelCommentId", m.firstLevelCommentId, "ascIndex", m.ascIndex);
    }

    private JsonElement notices(Req r) throws ApiError {
        long me = r.me().id;
        List<Store.Notice> list = new ArrayList<Store.Notice>();
        for (Store.Notice n : s.notices) if (n.toUserId == me) list.add(n);
        Collections.reverse(list);
        JsonObject page = page(list, r, n -> obj("id", n.id, "infoType", n.infoType, "content", n.content, "icon", n.icon,
                "jumpUrl", n.jumpUrl, "gmtCreate", n.gmtCreate));
        for (Store.Notice n : list) n.read = true;
        return page;
    }

    private static final String[] BOXES = {"remind", "comment", "forward", "praise", "notify", "letter"};

    /** Unread counts per box, keyed as MessageType names in lower case. */
    private JsonElement unread(Req r) throws ApiError {
        long me = r.me().id;
        JsonObject out = new JsonObject();
        for (String box : BOXES) out.addProperty(box, 0);
        for (Store.Message m : s.messages) {
            if (m.toUserId == me && !m.read) out.addProperty(m.box, out.get(m.box).getAsInt() + 1);
        }
        for (Store.Notice n : s.notices) {
            if (n.toUserId == me && !n.read) out.addProperty("notify", out.get("notify").getAsInt() + 1);
        }
        return out;
    }

    /** Marks every message of one box read (body: type, one of the box names). */
    private JsonElement read(Req r) throws ApiError {
        long me = r.me().id;
        String box = r.str("type").trim().toLowerCase();
        if (!java.util.Arrays.asList(BOXES).contains(box)) throw new ApiError(ApiError.BAD_REQUEST, "消息类型不正确");
        int n = 0;
        for (Store.Message m : s.messages) {
            if (m.toUserId == me && m.box.equals(box) && !m.read) {
                m.read = true;
                n++;
            }
        }
        if (box.equals("notify")) {
            for (Store.Notice x : s.notices) {
                if (x.toUserId == me && !x.read) {
                    x.read = true;
                    n++;
                }
            }
        }
        return obj("type", box, "read", n);
    }

    // =====================================================================================
    // Web pages the app opens (article and comment content, share, profile, topic)
    // =====================================================================================

    String page(String path) {
        String[] parts = path.split("/");
        if (parts.length != 3) return null;
        String id = parts[2];
        StringBuilder body = new StringBuilder();
        String title;
        switch (parts[1]) {
            case "article": {
                Store.Article a = s.articles.get(id);
                if (a == null) return null;
                Store.User u = s.users.get(a.authorId);
                title = a.title.isEmpty() ? summary(a.content) : a.title;
                if (a.deleted) {
                    body.append("<p>该内容已被删除</p>");
                    break;
                }
                if (!a.title.isEmpty()) body.append("<h1>").append(escape(a.title)).append("</h1>");
                body.append("<p class=\"author\">").append(escape(u == null ? "" : u.nickname)).append("</p>");
                body.append("<div class=\"content\">").append(html(a)).append("</div>");
                for (Store.Image i : a.images) body.append("<img src=\"").append(escape(i.url)).append("\">");
                if (!a.video.isEmpty()) body.append("<video src=\"").append(escape(a.video)).append("\"></video>");
                Store.Article o = s.articles.get(a.rootArticleId);
                if (o != null) {
                    Store.User ou = s.users.get(o.authorId);
                    body.append("<blockquote>@").append(escape(ou == null ? "" : ou.nickname)).append(": ")
                            .append(o.deleted ? "该内容已被删除" : html(o)).append("</blockquote>");
                }
                break;
            }
            case "comment": {
                Store.Comment c = s.comments.get(id);
                if (c == null) return null;
                Store.User u = s.users.get(c.userId);
                title = commentSummary(c);
                body.append("<p class=\"author\">").append(escape(u == null ? "" : u.nickname)).append("</p>");
                body.append("<div class=\"content\">").append(c.rich ? c.content : escape(c.content).replace("\n", "<br>"))
                        .append("</div>");
                break;
            }
            case "topic": {
                Store.Topic t = s.topics.get(id);
                if (t == null) return null;
                title = "#" + t.name + "#";
                body.append("<h1>").append(escape(title)).append("</h1><p>").append(escape(t.brief)).append("</p>");
                break;
            }
            case "user": {
                Store.User u;
                try {
                    u = s.users.get(Long.parseLong(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                if (u == null) return null;
                title = u.nickname;
                body.append("<h1>").append(escape(u.nickname)).append("</h1><p>").append(escape(u.profile)).append("</p>");
                break;
            }
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String html(Store.Article a) {
        return a.rich() ? a.content : escape(a.content).replace("\n", "<br>");
    }
}
