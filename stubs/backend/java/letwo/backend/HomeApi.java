package letwo.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's home endpoints: the game categories with the companions that offer each
 * game, the banners, the campaigns (ads and the daily poster) with their companions, the home
 * coupons, the daily articles, the official notices with their read state, and the people search.
 * A user offers a game when certified (game_auth 1) and its profile's "game" list holds the game
 * (id, name, price; is_open 0 when it takes no orders). The games, two articles (the first also a
 * banner) and the notices are made at start; campaigns, the poster, more banners and a new app
 * version are set by {@link #campaign}, {@link #poster}, {@link #banner} and {@link #release}, as
 * the operators' back office would.
 */
public final class HomeApi {
    static final Object[][] GAMES = {{1, "王者荣耀"}, {2, "和平精英"}, {3, "英雄联盟"}};
    /** title, summary, text */
    private static final String[][] ARTICLES = {{"乐兔陪玩上线啦", "找个大神一起上分", "认证大神按小时陪玩，下单前可先免费试玩一小时。"},
            {"周末开黑指南", "五排车队这样组", "提前约好时间，选好位置，语音沟通更顺畅。"}};
    /** title, content, whether it has a detail picture */
    private static final Object[][] NOTICES = {{"平台公告", "请文明交友，禁止发布违规内容。", false},
            {"新版本上线", "陪玩下单支持优惠券抵扣。", true}};
    private static final long START = System.currentTimeMillis() / 1000;
    private static final List<Map<String, Object>> BANNERS = new CopyOnWriteArrayList<>();
    /** campaign id -> title, picture, the companions' uids */
    private static final Map<Integer, Object[]> CAMPAIGNS = new ConcurrentHashMap<>();
    /** uid -> how many notices it has read (notices only ever get added) */
    private static final Map<Integer, Integer> READ = new ConcurrentHashMap<>();
    private static volatile int poster;

    private HomeApi() {
    }

    static void routes() {
        banner(2, 1);
        Backend.route("mobile/recommend/game_classify_list", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            for (Object[] g : GAMES) list.add(map("id", g[0], "name", g[1]));
            return list;
        });
        Backend.route("mobile/recommend/recommend_list_v3", r -> page(cards(r.user(), null, game(r.num("id"))), r.num("page"), r.num("count")));
        Backend.route("mobile/recommend/banner", r -> BANNERS);
        Backend.route("mobile/recommend/ads_msg", r -> {
            r.user();
            Object[] c = campaign(r.num("id"));
            return map("title", c[0], "pic", c[1]);
        });
        Backend.route("mobile/recommend/game_user_list", r -> {
            Store.User u = r.user();
            @SuppressWarnings("unchecked") Collection<Integer> uids = (Collection<Integer>) campaign(r.num("id"))[2];
            return page(cards(u, uids, r.get("game_id") == null ? 0 : game(r.num("game_id"))), r.num("page"), r.num("count"));
        });
        Backend.route("mobile/recommend/poster", r -> {
            r.user();
            Object[] c = CAMPAIGNS.get(poster);
            return c == null ? map("id", 0, "pic", "", "title", "", "is_open", 0) : map("id", poster, "pic", c[1], "title", c[0], "is_open", 1);
        });
        Backend.route("mobile/recommend/coupon_list", HomeApi::coupons);
        Backend.route("mobile/recommend/article", r -> {
            int id = r.num("id");
            if (id < 1 || id > ARTICLES.length) return new Backend.Raw(404, "text/plain", "没有这篇文章".getBytes(StandardCharsets.UTF_8));
            String[] a = ARTICLES[id - 1];
            return new Backend.Raw(200, "text/html; charset=utf-8", ("<html><head><title>" + a[0] + "</title></head><body><h3>" + a[0]
                    + "</h3><p>" + a[2] + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        Backend.route("mobile/info/info_wechat_list", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            for (int i = ARTICLES.length; i > 0; i--) {
                list.add(map("id", i, "title", ARTICLES[i - 1][0], "info_desc", ARTICLES[i - 1][1], "pic", picture(),
                        "add_time", START - i * 3600, "url", Backend.base() + "/mobile/recommend/article?id=" + i));
            }
            return page(list, r.num("page"), r.num("count"));
        });
        Backend.route("mobile/info/info_list", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            for (int i = NOTICES.length - 1; i >= 0; i--) {
                list.add(map("title", NOTICES[i][0], "content", NOTICES[i][1], "poster", picture(),
                        "pic", (Boolean) NOTICES[i][2] ? picture() : "", "add_time", START - (NOTICES.length - i) * 86400L));
            }
            return page(list, r.num("page"), r.num("count"));
        });
        Backend.route("mobile/info/info_read", r -> {
            READ.put(r.user().uid, NOTICES.length);
            return null;
        });
        Backend.route("mobile/video/user_search_list", HomeApi::search);
    }

    /** A campaign (an ad, or the poster's) of the companions' uids; its id. */
    public static synchronized int campaign(String title, Integer... uids) {
        int id = CAMPAIGNS.size() + 1;
        CAMPAIGNS.put(id, new Object[]{title, picture(), java.util.Arrays.asList(uids)});
        return id;
    }

    /** Makes the campaign the daily poster (0: no poster). */
    public static void poster(int campaign) {
        poster = campaign;
    }

    /** type 1 a user's profile, 2 an article, 3 a campaign (ad); id is that user's, article's or campaign's. Its position. */
    public static synchronized int banner(int type, int id) {
        BANNERS.add(map("type", type, "url", id, "pic", picture()));
        return BANNERS.size() - 1;
    }

    /** Publishes the app's version (older ones are told of it; those under minVersion must update) and its apk (null: none). */
    public static void release(int version, int minVersion, byte[] apk) {
        AccountApi.VERSION = version;
        AccountApi.MIN_VERSION = minVersion;
        if (apk == null) Uploads.FILES.remove(AccountApi.APK);
        else Uploads.FILES.put(AccountApi.APK, apk);
    }

    /** The official notices the user has not read. */
    public static int unread(Store.User u) {
        return NOTICES.length - READ.getOrDefault(u.uid, 0);
    }

    private static Object[] campaign(int id) {
        Object[] c = CAMPAIGNS.get(id);
        if (c == null) throw new Backend.Fail(ERR, "活动不存在");
        return c;
    }

    private static int game(int id) {
        for (Object[] g : GAMES) if ((Integer) g[0] == id) return id;
        throw new Backend.Fail(ERR, "游戏不存在");
    }

    private static String picture() {
        return Uploads.url(ProfileApi.ICON);
    }

    /** The user's price of the game (its lowest for game 0); -1 when it offers none taking orders. */
    private static int price(Store.User o, int game) {
        int price = -1;
        Object games = o.profile.get("game");
        if (o.gameAuth != 1 || !(games instanceof List)) return price;
        for (Object g : (List<?>) games) {
            Map<?, ?> m = (Map<?, ?>) g;
            int p = ((Number) m.get("price")).intValue();
            boolean open = !(m.get("is_open") instanceof Number) || ((Number) m.get("is_open")).intValue() != 0;
            if (open && (game == 0 || ((Number) m.get("id")).intValue() == game) && (price < 0 || p < price)) price = p;
        }
        return price;
    }

    /** NewHomeCardBean rows of the companions (among uids, or all users) offering the game, most recently active first. */
    private static List<Object> cards(Store.User me, Collection<Integer> uids, int game) {
        List<Store.User> found = new ArrayList<>();
        for (Store.User o : Store.users()) {
            if (o.uid != me.uid && o.regStep >= 3 && Gates.num(o, "is_hide") != 1 && (uids == null || uids.contains(o.uid)) && price(o, game) >= 0) found.add(o);
        }
        found.sort(Comparator.comparing((Store.User o) -> o.active).reversed());
        List<Object> rows = new ArrayList<>();
        for (Store.User o : found) {
            rows.add(map("id", o.uid, "head", o.head.isEmpty() ? "" : Uploads.url(o.head), "nickname", o.nickname, "is_king", Gates.num(o, "is_king"),
                    "last_operate_time", o.active, "intro_label", o.profile.getOrDefault("intro_label", new ArrayList<>()),
                    "last_login_city", o.city, "price", price(o, game)));
        }
        return rows;
    }

    /** HomeCouponBean: the count of the user's coupons still valid, and a page of them. */
    private static Object coupons(Req r) {
        Store.User u = r.user();
        long now = System.currentTimeMillis() / 1000;
        List<Object> valid = new ArrayList<>();
        for (Map<String, Object> c : u.coupons) {
            if (((Number) c.get("end_time")).longValue() >= now && !Boolean.TRUE.equals(c.get("used"))) {
                valid.add(map("value", c.get("value"), "name", c.get("name"), "target_uid", c.getOrDefault("target_uid", 0)));
            }
        }
        return map("count", valid.size(), "list", page(valid, r.num("page"), r.num("count")));
    }

    /**
     * Users whose nickname holds the keyword, or whose id it is, of the gender asked, aged age_begin
     * to age_end when given, nearest to (lng, lat) first (unknown last); page is the first row.
     */
    private static Object search(Req r) {
        Store.User u = r.user();
        String key = r.need("keyword", "请输入搜索内容");
        int gender = r.num("gender"), from = r.num("age_begin"), to = r.num("age_end");
        double lng = r.dec("lng"), lat = r.dec("lat");
        List<Store.User> found = new ArrayList<>();
        for (Store.User o : Store.users()) {
            if (o.uid != u.uid && o.regStep >= 3 && Gates.num(o, "is_hide") != 1 && (gender == 0 || o.gender == gender)
                    && (to == 0 || (o.age >= from && o.age <= to)) && (o.nickname.contains(key) || key.equals(String.valueOf(o.uid)))) found.add(o);
        }
        found.sort(Comparator.comparingInt((Store.User o) -> DiscoveryApi.distance(lng, lat, o) & Integer.MAX_VALUE));
        List<Object> rows = new ArrayList<>();
        for (Store.User o : found) {
            Object voice = o.profile.get("voice_src");
            rows.add(map("id", o.uid, "uuid", o.uuid, "head", o.head.isEmpty() ? "" : Uploads.url(o.head), "nickname", o.nickname,
                    "gender", o.gender, "age", o.age, "height", o.height, "weight", o.weight, "is_vip", o.vip() ? 1 : 0, "state", o.certState,
                    "distance", DiscoveryApi.distance(lng, lat, o), "voice_src", voice == null ? "" : voice, "voice_length", Gates.num(o, "voice_length"),
                    "is_open_video", Gates.num(o, "is_open_video"), "video_price", Gates.num(o, "video_price"), "voice_price", Gates.num(o, "voice_price")));
        }
        int first = Math.min(Math.max(r.num("page"), 0), rows.size());
        return new ArrayList<>(rows.subList(first, Math.min(first + Math.max(r.num("count"), 0), rows.size())));
    }

    /** Page number page (from 0) of count rows. */
    private static List<Object> page(List<Object> rows, int page, int count) {
        if (count <= 0 || page < 0) throw new Backend.Fail(ERR, "参数错误: page");
        int first = Math.min(page * count, rows.size());
        return new ArrayList<>(rows.subList(first, Math.min(first + count, rows.size())));
    }
}
