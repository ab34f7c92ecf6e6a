// Stand-in for the app's backend (which can't be had): the data it keeps, in memory only.
// Everything the handlers answer is computed from what is stored here; the only data a fresh
// server holds is the operator's catalogue (category tree, the config keys the app reads).
package com.quanora.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the backend state in in-memory maps and lists of record classes that callers read and
 * change directly, with helpers for ids, sign-in and derived counts. Construction seeds categories
 * 1..6 and their children (ids such as 101, each also a tag of the same id) plus four config keys.
 * Passwords are SHA-256 of salt, colon and password; a token lasts 30 days and is dropped when
 * looked up after expiry; an SMS code, keyed by mobile and purpose, lasts five minutes and is
 * removed once matched. Follower lists, comment, forward and reply counts and heat are recomputed
 * by scanning the collections on each call.
 */
final class Store {

    static final class User {
        long id;
        String mobile = "";
        String salt = "";
        String passwordHash = "";
        String nickname = "";
        String avatar = "";
        int sex;
        int profession;
        List<Integer> professionInfos = new ArrayList<Integer>();
        String company = "";
        String profile = "";
        String autograph = "";
        String level = "";
        int userGroupType = 1;
        long gmtCreate;
        long gmtModified;
        String inviteCode = "";
        String invitedBy = "";
        Set<Integer> interests = new LinkedHashSet<Integer>();
        int failedLogins;

        boolean hasProfile() {
            return !nickname.isEmpty();
        }
    }

    static final class Session {
        String token;
        long userId;
        long expiresAt;
    }

    static final class Sms {
        String code;
        long expiresAt;
    }

    static final class Image {
        String url = "";
        int width;
        int height;
    }

    static final class Article {
        String id;
        long authorId;
        /** 1 text/images, 2 video, 3 long (rich), 4 forward. */
        int showType;
        String title = "";
        String content = "";
        String cover = "";
        String video = "";
        List<Image> images = new ArrayList<Image>();
        List<Integer> tagIds = new ArrayList<Integer>();
        LinkedHashSet<String> topicIds = new LinkedHashSet<String>();
        String srcArticleId = "";
        String rootArticleId = "";
        long publishTime;
        boolean deleted;
        /** user id -> time of the like, in like order. */
        LinkedHashMap<Long, Long> likes = new LinkedHashMap<Long, Long>();
        int readCount;
        int shareCount;

        boolean rich() {
            return showType == 3;
        }
    }

    static final class Comment {
        String id;
        String articleId;
        String parentId = "";
        String firstLevelId = "";
        long userId;
        String content = "";
        boolean rich;
        long gmtCreate;
        LinkedHashMap<Long, Long> likes = new LinkedHashMap<Long, Long>();
        int floor = -1;
    }

    static final class Topic {
        String id;
        String name;
        long creatorId;
        long masterId;
        String imageUrl = "";
        String announcement = "";
        String brief = "";
        String category = "";
        LinkedHashMap<Long, Long> watchers = new LinkedHashMap<Long, Long>();
        List<String> relateTopicIds = new ArrayList<String>();
        Set<String> essential = new LinkedHashSet<String>();
        Set<String> top = new LinkedHashSet<String>();
        int readCount;
        long gmtCreate;
    }

    static final class Tag {
        int id;
        String name;
        String mark = "";
        int status = 1;
        int categoryId;
        long gmtCreate;
    }

    static final class Category {
        int id;
        int pId;
        String name;
        String icon = "";
        String mark = "";
        long gmtCreate;
    }

    static final class Message {
        long id;
        long toUserId;
        /** remind, comment, praise, forward */
        String box;
        String msgCode;
        long operatorId;
        String infoContent = "";
        long gmtCreate;
        String articleId = "";
        String forwardedArticleId = "";
        String commentId = "";
        String firstLevelCommentId = "";
        int ascIndex = -1;
        boolean read;
    }

    static final class Notice {
        long id;
        long toUserId;
        String infoType;
        String content;
        String icon = "";
        String jumpUrl = "";
        long gmtCreate;
        boolean read;
    }

    static final class Config {
        int id;
        String key;
        String value;
        String name = "";
        String mark = "";
        int status = 1;
        long gmtCreate;
        long gmtModified;
    }

    static final class Version {
        int id;
        int type;
        int downloadType;
        String version;
        String downloadUrl;
        long gmtCreate;
    }

    static final class Credential {
        String accessKeyId;
        String secret;
        String securityToken;
        long expiresAt;
        long userId;
    }

    static final class StoredObject {
        byte[] data;
        String contentType;
        String etag;
        long lastModified;
    }

    static final class Part {
        byte[] data;
        String etag;
        long lastModified;
    }

    static final class Upload {
        String id;
        String key;
        String contentType;
        long initiated;
        TreeMap<Integer, Part> parts = new TreeMap<Integer, Part>();
    }

    static final long TOKEN_TTL = 30L * 24 * 3600 * 1000;
    static final long SMS_TTL = 5L * 60 * 1000;
    static final long STS_TTL = 3600L * 1000;

    final SecureRandom random = new SecureRandom();
    private final AtomicLong counter = new AtomicLong();
    private long nextUserId = 10001;
    private int nextTagId = 1001;
    private int nextConfigId = 1;
    private int nextVersionId = 1;
    private long nextMessageId = 1;

    final Map<Long, User> users = new LinkedHashMap<Long, User>();
    final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    /** "mobile:type" -> the code last sent. */
    final Map<String, Sms> sms = new LinkedHashMap<String, Sms>();
    /** mobile -> the code last sent, of any type. */
    final Map<String, String> lastSms = new LinkedHashMap<String, String>();
    final Map<String, Long> thirdParty = new LinkedHashMap<String, Long>();
    final Set<String> inviteCodes = new LinkedHashSet<String>();
    final Map<String, Article> articles = new LinkedHashMap<String, Article>();
    final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
    final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
    final Map<Integer, Tag> tags = new LinkedHashMap<Integer, Tag>();
    final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
    /** follower -> (followed user -> time). */
    final Map<Long, LinkedHashMap<Long, Long>> following = new LinkedHashMap<Long, LinkedHashMap<Long, Long>>();
    final List<Message> messages = new ArrayList<Message>();
    final List<Notice> notices = new ArrayList<Notice>();
    final Map<String, Config> configs = new LinkedHashMap<String, Config>();
    final List<Version> versions = new ArrayList<Version>();
    final Map<String, Credential> credentials = new LinkedHashMap<String, Credential>();
    final Map<String, StoredObject> objects = new LinkedHashMap<String, StoredObject>();
    final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<String, Integer>();
    final List<String> logReports = new ArrayList<String>();
    final Map<Long, String> devices = new LinkedHashMap<Long, String>();

    Store() {
        seed();
    }

    /** The operator's catalogue a new backend starts with. */
    private void seed() {
        long now = System.currentTimeMillis();
        String[][] tree = {
                {"产品", "策划", "交互", "数值", "系统"},
                {"技术", "客户端", "服务端", "引擎", "工具"},
                {"美术", "原画", "建模", "动画", "特效"},
                {"市场", "推广", "品牌", "投放"},
                {"运营", "活动", "用户", "数据"},
                {"其他", "行业", "招聘", "杂谈"},
        };
        // Top categories 1..6 are the knowledge tabs the find screen names; their children are the
        // labels (tags) articles carry.
        for (int i = 0; i < tree.length; i++) {
            Category top = new Category();
            top.id = i + 1;
            top.name = tree[i][0];
            top.gmtCreate = now;
            categories.put(top.id, top);
            for (int j = 1; j < tree[i].length; j++) {
                Category c = new Category();
                c.id = (i + 1) * 100 + j;
                c.pId = top.id;
                c.name = tree[i][j];
                c.gmtCreate = now;
                categories.put(c.id, c);
                Tag t = new Tag();
                t.id = c.id;
                t.name = c.name;
                t.categoryId = top.id;
                t.gmtCreate = now;
                tags.put(t.id, t);
            }
        }
        // The settings the app reads at start-up (LoginKeys): no invite code needed, any version
        // runs, third-party sign-in off, outside sharing on.
        setConfig("ANDROID_INVITE_STATUS", "0", "邀请注册开关");
        setConfig("ANDROID_MIN_VERSION", "0", "APP最低运行版本号");
        setConfig("ANDROID_EXTERNAL_USER_LOGIN_WAY", "", "外部登录入口");
        setConfig("ANDROID_EXTERNAL_SHARE_ON", "1", "外部分享开关");
    }

    void setConfig(String key, String value, String name) {
        long now = System.currentTimeMillis();
        Config c = configs.get(key);
        if (c == null) {
            c = new Config();
            c.id = nextConfigId++;
            c.key = key;
            c.gmtCreate = now;
            configs.put(key, c);
        }
        c.value = value;
        if (name != null) c.name = name;
        c.gmtModified = now;
    }

    Version addVersion(int type, String version, String url, int downloadType) {
        Version v = new Version();
        v.id = nextVersionId++;
        v.type = type;
        v.version = version;
        v.downloadUrl = url;
        v.downloadType = downloadType;
        v.gmtCreate = System.currentTimeMillis();
        versions.add(v);
        return v;
    }

    /** A 24-hex id, like the ids the app's code carries for articles and topics. */
    String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, counter.incrementAndGet() * 7919L + random.nextInt(7919));
    }

    String randomText(int len, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    String newToken() {
        return randomText(40, "abcdefghijklmnopqrstuvwxyz0123456789");
    }

    User newUser(String mobile, String password) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.gmtCreate = u.gmtModified = System.currentTimeMillis();
        setPassword(u, password);
        String code;
        do {
            code = randomText(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        } while (userByInvite(code) != null);
        u.inviteCode = code;
        users.put(u.id, u);
        return u;
    }

    /** An empty password leaves the account without one (third-party sign-in): no password matches. */
    void setPassword(User u, String password) {
        u.salt = randomText(16, "0123456789abcdef");
        u.passwordHash = password.isEmpty() ? "" : hash(u.salt, password);
    }

    boolean checkPassword(User u, String password) {
        return !u.passwordHash.isEmpty() && u.passwordHash.equals(hash(u.salt, password));
    }

    static String hash(String salt, String password) {
        return hex(digest("SHA-256", (salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User userByNickname(String nickname) {
        for (User u : users.values()) if (!u.nickname.isEmpty() && u.nickname.equals(nickname)) return u;
        return null;
    }

    User userByInvite(String code) {
        for (User u : users.values()) if (u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    Session newSession(User u) {
        Session s = new Session();
        s.token = newToken();
        s.userId = u.id;
        s.expiresAt = System.currentTimeMillis() + TOKEN_TTL;
        sessions.put(s.token, s);
        return s;
    }

    void endSessions(long userId) {
        sessions.values().removeIf(s -> s.userId == userId);
    }

    /** The user a token belongs to, or null when unknown or expired. */
    User userByToken(String token) {
        Session s = sessions.get(token);
        if (s == null) return null;
        if (s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return users.get(s.userId);
    }

    String sendSms(String mobile, String type) {
        Sms s = new Sms();
        s.code = randomText(6, "0123456789");
        s.expiresAt = System.currentTimeMillis() + SMS_TTL;
        sms.put(mobile + ":" + type, s);
        lastSms.put(mobile, s.code);
        return s.code;
    }

    /** Checks and uses up the code last sent to this mobile for this purpose. */
    boolean useSms(String mobile, String type, String code) {
        Sms s = sms.get(mobile + ":" + type);
        if (s == null || s.expiresAt < System.currentTimeMillis() || !s.code.equals(code.trim())) return false;
        sms.remove(mobile + ":" + type);
        return true;
    }

    boolean follows(long follower, long followed) {
        LinkedHashMap<Long, Long> m = following.get(follower);
        return m != null && m.containsKey(followed);
    }

    LinkedHashMap<Long, Long> followingOf(long userId) {
        LinkedHashMap<Long, Long> m = following.get(userId);
        if (m == null) {
            m = new LinkedHashMap<Long, Long>();
            following.put(userId, m);
        }
        return m;
    }

    List<Long> followersOf(long userId) {
        List<Long> out = new ArrayList<Long>();
        for (Map.Entry<Long, LinkedHashMap<Long, Long>> e : following.entrySet()) {
            if (e.getValue().containsKey(userId)) out.add(e.getKey());
        }
        return out;
    }

    /** 0 self or nobody signed in, 1 not following, 2 following, 3 following each other. */
    int watchStatus(long viewer, long target) {
        if (viewer == 0 || viewer == target) return 0;
        if (!follows(viewer, target)) return 1;
        return follows(target, viewer) ? 3 : 2;
    }

    Topic topicByName(String name) {
        for (Topic t : topics.values()) if (t.name.equalsIgnoreCase(name)) return t;
        return null;
    }

    Tag tagByName(String name) {
        for (Tag t : tags.values()) if (t.name.equalsIgnoreCase(name)) return t;
        return null;
    }

    Tag newTag(String name, int categoryId) {
        Tag t = new Tag();
        t.id = nextTagId++;
        t.name = name;
        t.categoryId = categoryId;
        t.gmtCreate = System.currentTimeMillis();
        tags.put(t.id, t);
        return t;
    }

    Message message(long to, String box, String msgCode, long operator) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.toUserId = to;
        m.box = box;
        m.msgCode = msgCode;
        m.operatorId = operator;
        m.gmtCreate = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    void notice(long to, String infoType, String content, String jumpUrl) {
        Notice n = new Notice();
        n.id = nextMessageId++;
        n.toUserId = to;
        n.infoType = infoType;
        n.content = content;
        n.jumpUrl = jumpUrl;
        n.gmtCreate = System.currentTimeMillis();
        notices.add(n);
    }

    // ---- counts derived from what is stored ----

    boolean visible(Article a) {
        return a != null && !a.deleted;
    }

    int commentCount(Article a) {
        int n = 0;
        for (Comment c : comments.values()) if (c.articleId.equals(a.id)) n++;
        return n;
    }

    int forwardCount(Article a) {
        int n = 0;
        for (Article f : articles.values()) {
            if (!f.deleted && (a.id.equals(f.srcArticleId) || a.id.equals(f.rootArticleId))) n++;
        }
        return n;
    }

    int replyCount(Comment c) {
        int n = 0;
        for (Comment r : comments.values()) if (c.id.equals(r.firstLevelId)) n++;
        return n;
    }

    /** Articles (not deleted) that take part in a topic. */
    int attendCount(Topic t) {
        int n = 0;
        for (Article a : articles.values()) if (!a.deleted && a.topicIds.contains(t.id)) n++;
        return n;
    }

    int topicReads(Topic t) {
        int n = t.readCount;
        for (Article a : articles.values()) if (!a.deleted && a.topicIds.contains(t.id)) n += a.readCount;
        return n;
    }

    long heat(Article a) {
        return a.likes.size() * 3L + commentCount(a) * 2L + forwardCount(a) * 3L + a.readCount + a.shareCount * 2L;
    }

    long heat(Topic t) {
        return attendCount(t) * 10L + t.watchers.size() * 5L + topicReads(t);
    }
}
