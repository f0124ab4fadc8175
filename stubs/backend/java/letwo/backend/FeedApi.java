package letwo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's feed (mobile/radio_station/*): posts (type 1) and date programmes (type 2)
 * with their media, likes, comments and sign-ups; the publishing fee for users who are not VIP
 * (code 25, then a payment that publishes the post once paid); the owner's controls. Others' likes
 * and comments send the author a 动态消息 notice (admin5) with the post's id.
 */
final class FeedApi {
    static final BigDecimal PRICE = new BigDecimal("10");
    /** Code that tells the app the post needs the publishing fee. */
    static final int PAY = 25;
    static final int MAX_MEDIA = 4, FIRST_COMMENTS = 10;
    private static final String[] THEMES = {"吃饭", "看电影", "唱歌", "逛街", "旅行", "运动"};
    private static final String[] OBJECTS = {"颜值高", "有趣", "有车", "同城", "学生", "上班族"};
    private static final String NEARBY = "附近的人";
    /** id -> post, in the order published. */
    private static final Map<Integer, Post> POSTS = new LinkedHashMap<>();
    private static int nextId = 1, nextComment = 1;

    private static final class Post {
        int id, uid, type, addTime, activityTime, expireTime, isComment, isHide;
        String content, theme, detailTime, city, address, expected;
        final List<Map<String, Object>> media = new ArrayList<>();
        final Set<Integer> praise = new LinkedHashSet<>();
        /** Comments in thread order: each top-level comment followed by its replies. */
        final List<Comment> comments = new ArrayList<>();
        /** uid -> {photo key, add time} */
        final Map<Integer, Object[]> signups = new LinkedHashMap<>();
    }

    private static final class Comment {
        int id, uid, gid, root, addTime;
        String content;
    }

    private FeedApi() {
    }

    static void routes() {
        String p = "mobile/radio_station/";
        Backend.route(p + "label_list", FeedApi::labels);
        Backend.route(p + "radio_station_price", r -> {
            r.user();
            return map("radio_station_price", PRICE.toPlainString());
        });
        Backend.route(p + "program_add", FeedApi::publish);
        Backend.route(p + "wechat_pay", r -> Store.wechatPay(pay(r)));
        Backend.route(p + "ali_pay", r -> Store.alipay(pay(r)));
        Backend.route(p + "program_list", FeedApi::list);
        Backend.route(p + "my_program_list", FeedApi::myList);
        Backend.route(p + "detail", r -> {
            Store.User u = r.user();
            return bean(post(r), u);
        });
        Backend.route(p + "praise_add", FeedApi::like);
        Backend.route(p + "comment_add", FeedApi::comment);
        Backend.route(p + "comment_list", r -> comments(r, false, true));
        Backend.route(p + "program_list_comment", r -> comments(r, false, false));
        Backend.route(p + "my_program_list_comment", r -> comments(r, true, false));
        Backend.route(p + "program_comment_forbid", FeedApi::commentSwitch);
        Backend.route(p + "program_enroll_over", FeedApi::endSignups);
        Backend.route(p + "program_delete", FeedApi::delete);
        Backend.route(p + "member_add", FeedApi::signup);
        Backend.route(p + "my_program_list_member", FeedApi::signups);
    }

    /** type 1 the programme themes, type 2 the expected partners. */
    private static Object labels(Req r) {
        r.user();
        int type = r.num("type");
        if (type != 1 && type != 2) throw new Backend.Fail(ERR, "参数错误: type");
        List<Object> list = new ArrayList<>();
        for (String name : type == 1 ? THEMES : OBJECTS) list.add(map("name", name, "icon", ""));
        return list;
    }

    /** Publishes at once for a VIP; anyone else is told to pay the fee (code 25) and nothing is kept. */
    private static Object publish(Req r) {
        Store.User u = r.user();
        Post post = read(r, u);
        if (!u.vip()) throw new Backend.Fail(PAY, "非会员发布需支付" + PRICE.toPlainString() + "元");
        add(post);
        return null;
    }

    /** The pay endpoints take the post's fields: the post is published when the payment is paid. */
    private static Store.Payment pay(Req r) {
        Store.User u = r.user();
        final Post post = read(r, u);
        if (u.vip()) throw new Backend.Fail(ERR, "会员发布免费");
        return Store.pay(u, PRICE, post.type == 1 ? "发布动态" : "发布约会", () -> add(post));
    }

    private static synchronized void add(Post post) {
        post.id = nextId++;
        post.addTime = now();
        POSTS.put(post.id, post);
        Backend.log("feed: post " + post.id + " (type " + post.type + ") by uid " + post.uid);
    }

    /** The post of the request's fields, checked; not yet published. */
    private static Post read(Req r, Store.User u) {
        Post p = new Post();
        p.uid = u.uid;
        p.type = r.num("type");
        if (p.type != 1 && p.type != 2) throw new Backend.Fail(ERR, "参数错误: type");
        p.content = r.get("content", "").trim();
        p.isComment = r.num("is_comment") == 0 ? 0 : 1;
        p.isHide = r.num("is_hide") == 1 ? 1 : 2;
        JsonArray media;
        try {
            media = new JsonParser().parse(r.get("media_arr", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Backend.Fail(ERR, "参数错误: media_arr");
        }
        if (media.size() > MAX_MEDIA) throw new Backend.Fail(ERR, "最多上传" + MAX_MEDIA + "个图片或视频");
        for (JsonElement e : media) {
            JsonObject m = e.getAsJsonObject();
            String key = m.has("path") ? m.get("path").getAsString() : "";
            int mediaType = m.has("media_type") ? m.get("media_type").getAsInt() : 0;
            if (!Uploads.FILES.containsKey(key)) throw new Backend.Fail(ERR, "文件未上传");
            if (mediaType != 1 && mediaType != 2) throw new Backend.Fail(ERR, "参数错误: media_type");
            p.media.add(map("media_type", mediaType, "path", Uploads.url(key), "cover", ""));
        }
        if (p.type == 1) {
            if (p.content.isEmpty()) throw new Backend.Fail(ERR, "请输入动态内容");
            p.city = u.city;
            return p;
        }
        p.theme = r.need("theme", "请选择节目主题");
        p.city = r.need("city", "请选择城市");
        p.detailTime = r.need("detail_time", "请选择时间段");
        p.expected = r.need("expected_object", "请选择期望对象");
        p.address = r.get("address", "").trim();
        p.expireTime = r.num("expire_time");
        if (p.expireTime <= now()) throw new Backend.Fail(ERR, "约会日期须晚于今天");
        p.activityTime = p.expireTime;
        return p;
    }

    /** Page of the feed, newest first; gender -1 all (a hidden gender matches no gender), city "" all. */
    private static Object list(Req r) {
        Store.User u = r.user();
        int gender = r.num("gender");
        String city = r.get("city", ""), theme = r.get("theme", "");
        if (NEARBY.equals(city)) city = u.city;
        List<Object> page = new ArrayList<>();
        int skip = r.num("page") * r.num("count");
        for (Post p : newestFirst()) {
            if (gender > 0 && shownGender(p) != gender) continue;
            if (!city.isEmpty() && !city.equals(p.city)) continue;
            if (!theme.isEmpty() && !theme.equals(p.theme)) continue;
            if (skip-- > 0) continue;
            if (page.size() == r.num("count")) break;
            page.add(bean(p, u));
        }
        return page;
    }

    private static Object myList(Req r) {
        Store.User u = r.user();
        List<Object> page = new ArrayList<>();
        int skip = r.num("page") * r.num("count");
        for (Post p : newestFirst()) {
            if (p.uid != u.uid || skip-- > 0) continue;
            if (page.size() == r.num("count")) break;
            page.add(bean(p, u));
        }
        return page;
    }

    private static synchronized List<Post> newestFirst() {
        List<Post> all = new ArrayList<>(POSTS.values());
        Collections.reverse(all);
        return all;
    }

    private static int shownGender(Post p) {
        Store.User author = Store.byUid(p.uid);
        return p.isHide == 1 || author == null ? 0 : author.gender;
    }

    /** The profile's feed rows: the latest post (radio_id) and date programme (program_id), the posts' pictures newest first. */
    static synchronized void profile(Store.User u, Map<String, Object> m) {
        List<Object> pictures = new ArrayList<>();
        for (Post p : newestFirst()) {
            if (p.uid != u.uid) continue;
            m.putIfAbsent(p.type == 1 ? "radio_id" : "program_id", p.id);
            if (p.type == 1) for (Map<String, Object> media : p.media) if (media.get("media_type").equals(1)) pictures.add(media.get("path"));
        }
        m.put("radio_station", pictures);
    }

    /** RadioListBean for the viewer, with the first comments in thread order. */
    private static synchronized Object bean(Post p, Store.User viewer) {
        Store.User a = Store.byUid(p.uid);
        List<Object> praise = new ArrayList<>(), comments = new ArrayList<>();
        for (int uid : p.praise) praise.add(map("id", uid, "head", head(Store.byUid(uid))));
        for (Comment c : p.comments) {
            if (comments.size() == FIRST_COMMENTS) break;
            comments.add(comment(p, c, false));
        }
        return map("id", p.id, "uid", p.uid, "head", head(a), "nickname", a.nickname, "gender", shownGender(p),
                "is_vip", a.vip() ? 1 : 0, "state", a.certState, "add_time", p.addTime, "type", p.type, "content", p.content,
                "theme", p.theme, "activity_time", p.activityTime, "detail_time", p.detailTime, "city", p.city,
                "address", p.address, "expected_object", p.expected, "expire_time", p.expireTime, "is_comment", p.isComment,
                "is_praise", p.praise.contains(viewer.uid) ? 1 : 0, "praise_count", p.praise.size(),
                "is_enroll", p.signups.containsKey(viewer.uid) ? 1 : 0, "enroll_count", p.signups.size(),
                "media", p.media, "praise", praise, "comment", comments);
    }

    /** CommentBean; a top-level one (withReplies) carries its latest reply and the number of replies. */
    private static Object comment(Post p, Comment c, boolean withReplies) {
        Store.User u = Store.byUid(c.uid);
        Comment parent = find(p, c.gid);
        Map<String, Object> m = map("id", c.id, "uid", c.uid, "gid", c.gid, "content", c.content, "nickname", u.nickname,
                "head", head(u), "to_nickname", parent == null ? "" : Store.byUid(parent.uid).nickname, "add_time", c.addTime);
        if (!withReplies) return m;
        Object latest = null;
        int count = 0;
        for (Comment reply : p.comments) {
            if (reply.root != c.id || reply.gid == 0) continue;
            count++;
            latest = comment(p, reply, false);
        }
        m.put("comment_count", count);
        m.put("children", latest);
        return m;
    }

    private static Comment find(Post p, int id) {
        for (Comment c : p.comments) if (c.id == id) return c;
        return null;
    }

    private static String head(Store.User u) {
        return u == null || u.head.isEmpty() ? "" : Uploads.url(u.head);
    }

    private static Object like(Req r) {
        Store.User u = r.user();
        Post p = post(r);
        synchronized (FeedApi.class) {
            if (!p.praise.add(u.uid)) throw new Backend.Fail(ERR, "已经赞过了");
        }
        notice(p, u, "赞了您的动态");
        return null;
    }

    /** Adds a comment, or a reply when gid names a comment of the post; answers the new id. */
    private static Object comment(Req r) {
        Store.User u = r.user();
        Post p = post(r);
        String content = r.need("content", "请输入评论内容");
        if (p.isComment == 0) throw new Backend.Fail(ERR, "对方设置不可评论");
        Comment c = new Comment();
        synchronized (FeedApi.class) {
            c.uid = u.uid;
            c.gid = r.num("gid");
            c.content = content;
            c.addTime = now();
            Comment parent = find(p, c.gid);
            if (c.gid != 0 && parent == null) throw new Backend.Fail(ERR, "评论不存在");
            c.id = nextComment++;
            c.root = parent == null ? c.id : parent.root;
            int at = p.comments.size();
            if (parent != null) while (at > 0 && p.comments.get(at - 1).root != c.root) at--;
            p.comments.add(at, c);
        }
        notice(p, u, "评论了您的动态");
        return String.valueOf(c.id);
    }

    /** The author's 动态消息 notice (admin5) of what someone else did on the post, which it opens by id. */
    private static void notice(Post p, Store.User u, String did) {
        if (p.uid != u.uid) ChatApi.notice(5, Store.byUid(p.uid), u.nickname + did, u, "id", p.id);
    }

    /**
     * A page of comments: top-level ones with their latest reply (topLevel), or every comment in
     * thread order; ownOnly for the post's author.
     */
    private static Object comments(Req r, boolean ownOnly, boolean topLevel) {
        Store.User u = r.user();
        Post p = post(r);
        if (ownOnly && p.uid != u.uid) throw new Backend.Fail(ERR, "无权查看");
        List<Object> page = new ArrayList<>();
        int skip = r.num("page") * r.num("count");
        synchronized (FeedApi.class) {
            for (Comment c : p.comments) {
                if (topLevel && c.gid != 0 || skip-- > 0) continue;
                if (page.size() == r.num("count")) break;
                page.add(comment(p, c, topLevel));
            }
        }
        return page;
    }

    private static Object delete(Req r) {
        Post p = own(r);
        synchronized (FeedApi.class) {
            POSTS.remove(p.id);
        }
        return null;
    }

    private static Object commentSwitch(Req r) {
        Post p = own(r);
        int on = r.num("is_comment");
        if (on != 0 && on != 1) throw new Backend.Fail(ERR, "参数错误: is_comment");
        p.isComment = on;
        return null;
    }

    private static Object endSignups(Req r) {
        Post p = own(r);
        if (p.type != 2) throw new Backend.Fail(ERR, "不是约会节目");
        if (p.expireTime < now()) throw new Backend.Fail(ERR, "报名已结束");
        p.expireTime = now() - 1;
        return null;
    }

    /** Signs up with a face photo: code 1 when already signed up. */
    private static Object signup(Req r) {
        Store.User u = r.user();
        Post p = post(r);
        String photo = r.need("photo", "请上传正脸照片");
        if (p.type != 2) throw new Backend.Fail(ERR, "不是约会节目");
        if (p.uid == u.uid) throw new Backend.Fail(ERR, "不能报名自己的约会");
        if (Store.byUid(p.uid).gender == u.gender) throw new Backend.Fail(ERR, "同性无法报名");
        if (p.expireTime < now()) throw new Backend.Fail(ERR, "报名已截止");
        if (!Uploads.FILES.containsKey(photo)) throw new Backend.Fail(ERR, "照片未上传");
        synchronized (FeedApi.class) {
            if (p.signups.containsKey(u.uid)) throw new Backend.Fail(1, "已报名");
            p.signups.put(u.uid, new Object[]{photo, now()});
        }
        return null;
    }

    private static Object signups(Req r) {
        Post p = own(r);
        List<Object> page = new ArrayList<>();
        int skip = r.num("page") * r.num("count");
        synchronized (FeedApi.class) {
            for (Map.Entry<Integer, Object[]> e : p.signups.entrySet()) {
                if (skip-- > 0) continue;
                if (page.size() == r.num("count")) break;
                Store.User s = Store.byUid(e.getKey());
                page.add(map("uid", s.uid, "head", head(s), "nickname", s.nickname, "photo", Uploads.url((String) e.getValue()[0]),
                        "add_time", e.getValue()[1]));
            }
        }
        return page;
    }

    private static synchronized Post post(Req r) {
        Post p = POSTS.get(r.num("id"));
        if (p == null) throw new Backend.Fail(ERR, "动态不存在或已删除");
        return p;
    }

    /** The post of the id, which must be the user's own. */
    private static Post own(Req r) {
        Store.User u = r.user();
        Post p = post(r);
        if (p.uid != u.uid) throw new Backend.Fail(ERR, "只能操作自己的动态");
        return p;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
