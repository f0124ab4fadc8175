package letwo.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's profile endpoints: another user's profile (through the view gate of
 * {@link Gates}), follow, gifts, report, block, share links, and a user's videos with their likes.
 */
public final class ProfileApi {
    /** The gift catalogue: id, name, price in K-coins. */
    private static final Object[][] GIFTS = {{1, "玫瑰", 1}, {2, "棒棒糖", 5}, {3, "爱心", 10}, {4, "香吻", 20},
            {5, "钻戒", 52}, {6, "皇冠", 99}, {7, "跑车", 188}, {8, "游艇", 520}, {9, "城堡", 1314}};
    static final String ICON = "gift.png";
    /** uid -> gift id -> count received. */
    private static final Map<Integer, Map<Integer, Integer>> RECEIVED = new ConcurrentHashMap<>();
    /** uid -> the uids it has blocked. */
    private static final Map<Integer, Set<Integer>> BLOCKS = new ConcurrentHashMap<>();
    /** vid -> the uids that liked it. */
    private static final Map<Integer, Set<Integer>> PRAISES = new ConcurrentHashMap<>();
    /** Reports: reporter, reported, reason, picture keys, text. */
    public static final List<Map<String, Object>> REPORTS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private ProfileApi() {
    }

    static void routes() {
        Uploads.FILES.put(ICON, png());
        Backend.route("mobile/personal/others_personal_msg", ProfileApi::profile);
        Backend.route("mobile/personal/others_personal_msg_v2", ProfileApi::profile);
        Backend.route("mobile/personal/user_collect", ProfileApi::follow);
        Backend.route("mobile/video/gift_list", ProfileApi::gifts);
        Backend.route("mobile/video/gift_send", ProfileApi::sendGift);
        Backend.route("mobile/user/report", ProfileApi::report);
        Backend.route("mobile/user/set_blacklist", ProfileApi::block);
        Backend.route("mobile/user/is_block", r -> String.valueOf(blockState(r.user(), other(r, "to_uid"))));
        Backend.route("mobile/personal/personal_share_url", r -> {
            r.user();
            Store.User to = other(r, "id");
            return map("share_url", Backend.base() + "/share/personal?id=" + to.uid, "icon_url", to.head.isEmpty() ? Uploads.url(ICON) : Uploads.url(to.head));
        });
        Backend.route("share/personal", r -> {
            Store.User to = Store.byUid(r.num("id"));
            if (to == null) return new Backend.Raw(404, "text/plain", new byte[0]);
            return new Backend.Raw(200, "text/html; charset=utf-8", ("<html><body><h1>" + to.nickname + "</h1><p>" + to.intro
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        Backend.route("mobile/personal/personal_video_list", ProfileApi::videos);
        Backend.route("mobile/video/video_detail", ProfileApi::videoDetail);
        Backend.route("mobile/video/praise_count_add", ProfileApi::praise);
        Backend.route("mobile/video/video_share_url", r -> {
            r.user();
            Store.Video v = video(r.num("id"));
            Store.User owner = Store.byUid(v.uid);
            return map("share_url", Uploads.url(v.key), "icon_url", owner.head.isEmpty() ? Uploads.url(ICON) : Uploads.url(owner.head));
        });
    }

    /** The user named by the field: another existing user, else a failure. */
    private static Store.User other(Req r, String field) {
        Store.User u = Store.byUid(r.num(field));
        if (u == null) throw new Backend.Fail(ERR, "用户不存在");
        return u;
    }

    /**
     * OtherInfoBean for the viewer: passes the view gate, records the visit. Others see no photo of
     * an album its owner charges for, nor paid photos (the app has no way to pay for them), and a
     * burn-after-reading photo once: this answer burns it for the viewer.
     */
    private static Object profile(Req r) {
        Store.User me = r.user(), u = other(r, "id");
        Gates.viewProfile(me, u);
        if (me.uid != u.uid) synchronized (u.visitors) {
            u.visitors.remove(me.uid);
            u.visitors.put(me.uid, System.currentTimeMillis() / 1000);
        }
        String head = u.head.isEmpty() ? "" : Uploads.url(u.head);
        List<Object> albums = new ArrayList<>();
        List<String> thumb = new ArrayList<>();
        boolean charged = u.profile.containsKey("albums_free") && Gates.num(u, "albums_free") == 0;
        synchronized (MeApi.class) {
            for (MeApi.Photo p : MeApi.album(u)) {
                if (me.uid != u.uid && (charged || p.isFree == 0 || p.type == 1 && !p.burnedBy.add(me.uid))) continue;
                String url = Uploads.url(p.key);
                albums.add(map("id", p.id, "img_src", url, "thumb_img_src", url));
                thumb.add(url);
            }
        }
        List<Object> gifts = new ArrayList<>();
        for (int count : received(u).values()) gifts.add(map("icon", Uploads.url(ICON), "count", String.valueOf(count)));
        int fans = 0;
        for (Store.User o : Store.users()) if (o.follows.contains(u.uid)) fans++;
        List<Store.Video> videos = videosOf(u);
        List<Object> games = new ArrayList<>(), rated = new ArrayList<>();
        for (Object g : (List<?>) list(u, "game")) if (!zero(((Map<?, ?>) g).get("is_open"))) games.add(g);
        for (Object l : OrderApi.labels(u)) if (!zero(((Map<?, ?>) l).get("count"))) rated.add(l);
        Store.Video last = videos.isEmpty() ? null : videos.get(0);
        List<Object> comments = OrderApi.comments(u);
        Map<String, Object> m = map("id", u.uid, "uuid", u.uuid, "id_num", String.valueOf(u.uid), "nickname", u.nickname,
                "gender", u.gender, "age", u.age, "height", u.height, "weight", u.weight, "head", head, "big_head", head,
                "intro", u.intro, "intro_label", list(u, "intro_label"), "last_login_city", u.city.isEmpty() ? null : u.city,
                "last_operate_time", u.active, "state", u.certState, "is_collect", me.follows.contains(u.uid) ? 1 : 0,
                "is_block", blockState(me, u), "video_count", videos.size(), "thumb", thumb,
                "video", last == null ? "" : Uploads.url(last.key), "video_cover", last == null ? "" : Uploads.url(last.key),
                "fans_count", fans, "focus_count", u.follows.size(), "charm_count", Gates.num(u, "charm_count"), "visit_count", u.visitors.size(),
                "date_show", list(u, "date_show"), "game_auth", u.gameAuth, "game", games,
                "user_albums_list", albums, "gift", gifts, "evaluate", rated, "comments_total", comments.size(), "comments", comments);
        FeedApi.profile(u, m);
        for (String k : new String[]{"is_open_appointment", "appointment_price", "is_open_video", "video_price", "voice_price", "voice_length"}) {
            m.put(k, Gates.num(u, k));
        }
        Object voice = u.profile.get("voice_src");
        m.put("voice_src", voice == null ? "" : voice);
        return m;
    }

    private static boolean zero(Object n) {
        return n instanceof Number && ((Number) n).doubleValue() == 0;
    }

    private static Object list(Store.User u, String field) {
        Object v = u.profile.get(field);
        return v instanceof List ? v : new ArrayList<Object>();
    }

    private static Object follow(Req r) {
        Store.User me = r.user(), to = other(r, "to_uid");
        if (to.uid == me.uid) throw new Backend.Fail(ERR, "不能关注自己");
        synchronized (me.follows) {
            if (r.num("is_collect") == 1) me.follows.add(to.uid);
            else me.follows.remove(to.uid);
        }
        return null;
    }

    private static Object[] gift(int id) {
        for (Object[] g : GIFTS) if ((int) g[0] == id) return g;
        return null;
    }

    public static Map<Integer, Integer> received(Store.User u) {
        return RECEIVED.computeIfAbsent(u.uid, k -> new LinkedHashMap<Integer, Integer>());
    }

    private static Object gifts(Req r) {
        r.user();
        List<Object> list = new ArrayList<>();
        for (Object[] g : GIFTS) list.add(map("id", g[0], "name", g[1], "icon", Uploads.url(ICON), "price", g[2]));
        return list;
    }

    /** Code 1: no such gift; code 2: the balance is under price × count; else the coins go, as charm of the receiver. */
    private static Object sendGift(Req r) {
        Store.User me = r.user(), to = other(r, "to_uid");
        Object[] g = gift(r.num("id"));
        int count = r.num("count");
        if (to.uid == me.uid) throw new Backend.Fail(ERR, "不能给自己送礼物");
        if (count <= 0) throw new Backend.Fail(ERR, "礼物数量不能为0");
        if (g == null) throw new Backend.Fail(1, "礼物已下架");
        if (r.num("vid") > 0 && video(r.num("vid")).uid != to.uid) throw new Backend.Fail(ERR, "视频不存在");
        BigDecimal total = BigDecimal.valueOf((int) g[2]).multiply(BigDecimal.valueOf(count));
        synchronized (ProfileApi.class) {
            if (me.balance.compareTo(total) < 0) throw new Backend.Fail(2, "余额不足");
            me.balance = me.balance.subtract(total);
            received(to).merge((int) g[0], count, Integer::sum);
            to.profile.put("charm_count", Gates.num(to, "charm_count") + total.intValue());
        }
        Backend.log("uid " + me.uid + " sent " + count + " " + g[1] + " (" + total + " K币) to uid " + to.uid);
        return null;
    }

    /** The reason, at least one uploaded screenshot and an optional text. */
    private static Object report(Req r) {
        Store.User me = r.user(), to = other(r, "to_uid");
        String reason = r.need("type", "请选择原因");
        List<String> keys = new ArrayList<>();
        for (String k : r.get("img_src", "").split(",")) {
            if (k.trim().isEmpty()) continue;
            if (!Uploads.FILES.containsKey(k.trim())) throw new Backend.Fail(ERR, "截图未上传");
            keys.add(k.trim());
        }
        if (keys.isEmpty()) throw new Backend.Fail(ERR, "请选择截图");
        REPORTS.add(map("uid", me.uid, "to_uid", to.uid, "type", reason, "img_src", keys, "content", r.get("content", "")));
        Backend.log("uid " + me.uid + " reported uid " + to.uid + ": " + reason + ", " + keys.size() + " screenshot(s)");
        return null;
    }

    private static Set<Integer> blocks(Store.User u) {
        return BLOCKS.computeIfAbsent(u.uid, k -> Collections.synchronizedSet(new HashSet<Integer>()));
    }

    /** 0 none, 1 the other blocked me, 2 I blocked the other, 3 both. */
    public static int blockState(Store.User me, Store.User other) {
        return (blocks(other).contains(me.uid) ? 1 : 0) + (blocks(me).contains(other.uid) ? 2 : 0);
    }

    private static Object block(Req r) {
        Store.User me = r.user(), to = other(r, "to_uid");
        if (to.uid == me.uid) throw new Backend.Fail(ERR, "不能拉黑自己");
        if (r.num("value") == 1) blocks(me).add(to.uid);
        else blocks(me).remove(to.uid);
        return null;
    }

    /** A user's videos, newest first; id 0 is the signed-in user. */
    static List<Store.Video> videosOf(Store.User u) {
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : Store.videos()) if (v.uid == u.uid) list.add(0, v);
        return list;
    }

    private static Store.Video video(int vid) {
        for (Store.Video v : Store.videos()) if (v.vid == vid) return v;
        throw new Backend.Fail(ERR, "视频不存在");
    }

    private static Object videos(Req r) {
        Store.User me = r.user(), u = r.num("id") == 0 ? me : other(r, "id");
        int page = r.num("page"), count = r.num("count") > 0 ? r.num("count") : 10;
        List<Store.Video> all = videosOf(u);
        List<Object> list = new ArrayList<>();
        for (int i = page * count; i < Math.min(all.size(), (page + 1) * count); i++) {
            Store.Video v = all.get(i);
            list.add(map("id", v.vid, "video_cover", Uploads.url(v.key), "play_count", v.playCount, "rate", 0));
        }
        return list;
    }

    /** VideoDetailBean; each opening counts a play. */
    private static Object videoDetail(Req r) {
        Store.User me = r.user();
        Store.Video v = video(r.num("id"));
        Store.User u = Store.byUid(v.uid);
        synchronized (v) {
            v.playCount++;
        }
        Set<Integer> praises = praises(v.vid);
        return map("head", u.head.isEmpty() ? "" : Uploads.url(u.head), "nickname", u.nickname, "uuid", u.uuid, "age", u.age,
                "last_operate_time", u.active, "content", v.content, "video_path", Uploads.url(v.key), "praise_count", praises.size(),
                "is_praise", praises.contains(me.uid) ? 1 : 0, "is_open_video", Gates.num(u, "is_open_video"),
                "video_price", Gates.num(u, "video_price"), "voice_price", Gates.num(u, "voice_price"));
    }

    public static Set<Integer> praises(int vid) {
        return PRAISES.computeIfAbsent(vid, k -> Collections.synchronizedSet(new HashSet<Integer>()));
    }

    private static Object praise(Req r) {
        Store.User me = r.user();
        Store.Video v = video(r.num("vid"));
        if (!praises(v.vid).add(me.uid)) throw new Backend.Fail(ERR, "已经赞过了");
        return null;
    }

    /** A small picture (the gift and share icon). */
    private static byte[] png() {
        try {
            BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 60; y++) for (int x = 0; x < 60; x++) img.setRGB(x, y, (x - 30) * (x - 30) + (y - 30) * (y - 30) < 625 ? 0xF25C5C : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
