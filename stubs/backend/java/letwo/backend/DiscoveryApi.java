package letwo.backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import static letwo.backend.Backend.map;

/**
 * The backend stand-in's discovery endpoints: users of a gender by list (hot, recently online,
 * members; same city), videos (hot, newest, followed; same city), the women's filter
 * (mobile/park/get_park_list), the users I follow and my visitors. The lists show complete profiles
 * only, not the asking user and not hidden ones (is_hide).
 */
final class DiscoveryApi {

    private DiscoveryApi() {
    }

    static void routes() {
        Backend.route("mobile/video/user_list", DiscoveryApi::userList);
        Backend.route("mobile/video/video_list", DiscoveryApi::videoList);
        Backend.route("mobile/park/get_park_list", DiscoveryApi::parkList);
        Backend.route("mobile/personal/collect_list", r -> {
            Store.User u = r.user();
            List<Store.User> list = new ArrayList<>();
            synchronized (u.follows) {
                for (int uid : u.follows) list.add(0, Store.byUid(uid));
            }
            return page(rows(list, u.lng, u.lat), r.num("page") * r.num("count"), r.num("count"));
        });
        Backend.route("mobile/personal/visitor_list", r -> {
            Store.User u = r.user();
            List<Store.User> list = new ArrayList<>();
            synchronized (u.visitors) { // in the order of the last visits
                for (int uid : u.visitors.keySet()) list.add(0, Store.byUid(uid));
            }
            return page(rows(list, u.lng, u.lat), r.num("page") * r.num("count"), r.num("count"));
        });
    }

    /** type 1 hot (most followers and visitors, then recently online), 2 recently online, 3 members (VIP); count a page from page 0. */
    private static Object userList(Req r) {
        Store.User u = r.user();
        int type = r.num("type"), gender = r.num("target_gender");
        if (type < 1 || type > 3) throw new Backend.Fail(Backend.ERR, "参数错误: type");
        List<Store.User> list = new ArrayList<>();
        for (Store.User o : listed(u)) {
            if ((gender == 0 || o.gender == gender) && (type != 3 || o.vip()) && (r.num("is_same_city") != 1 || sameCity(u, o))) list.add(o);
        }
        list.sort((type == 1 ? Comparator.comparing(DiscoveryApi::fame).thenComparing(o -> o.active) : Comparator.comparing((Store.User o) -> o.active)).reversed());
        double lng = r.dec("lng"), lat = r.dec("lat");
        return page(rows(list, lng != 0 || lat != 0 ? lng : u.lng, lng != 0 || lat != 0 ? lat : u.lat),
                r.num("page") * r.num("count"), r.num("count"));
    }

    /** type 1 hot (most played), 2 newest, 3 of the users I follow. */
    private static Object videoList(Req r) {
        Store.User u = r.user();
        int type = r.num("type");
        if (type < 1 || type > 3) throw new Backend.Fail(Backend.ERR, "参数错误: type");
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : Store.videos()) {
            Store.User by = Store.byUid(v.uid);
            if ((type != 3 || u.follows.contains(v.uid)) && (r.num("is_same_city") != 1 || sameCity(u, by)) && !hidden(by)) list.add(0, v);
        }
        if (type == 1) list.sort(Comparator.comparing((Store.Video v) -> v.playCount).reversed());
        List<Object> rows = new ArrayList<>();
        for (Store.Video v : list) {
            Store.User by = Store.byUid(v.uid);
            rows.add(map("vid", v.vid, "uid", by.uid, "uuid", by.uuid, "head", head(by), "nickname", by.nickname,
                    "video_cover", Uploads.url(v.key), "play_count", v.playCount));
        }
        return page(rows, r.num("page") * r.num("count"), r.num("count"));
    }

    /**
     * The filter's results (HomeListBean): users of the gender, aged age_begin..age_end, dating in the
     * city date_range (its date_range list; "附近的人" is any city, nearest first), with the programme
     * date_show and the condition date_condition when given. page is the first row (0, 10, 20...).
     */
    private static Object parkList(Req r) {
        Store.User u = r.user();
        String city = r.get("date_range", ""), show = r.get("date_show", ""), cond = r.get("date_condition", "");
        int gender = r.num("gender"), from = r.num("age_begin"), to = r.num("age_end");
        boolean near = city.isEmpty() || "附近的人".equals(city);
        List<Store.User> list = new ArrayList<>();
        for (Store.User o : listed(u)) {
            if ((gender == 0 || o.gender == gender) && o.age >= from && (to == 0 || o.age <= to) && (near || has(o, "date_range", city))
                    && (show.isEmpty() || has(o, "date_show", show)) && (cond.isEmpty() || has(o, "date_condition", cond))) list.add(o);
        }
        list.sort(near ? Comparator.comparingInt((Store.User o) -> distance(u.lng, u.lat, o) & Integer.MAX_VALUE) // unknown (-1) last
                : Comparator.comparing((Store.User o) -> o.active).reversed());
        List<Object> rows = new ArrayList<>();
        for (Store.User o : list) {
            rows.add(map("id", o.uid, "head", head(o), "nickname", o.nickname, "is_vip", o.vip() ? 1 : 0, "state", o.certState,
                    "distance", distance(u.lng, u.lat, o), "last_operate_time", o.active, "albums_count", o.photos.size(),
                    "last_login_city", o.city, "age", o.age, "job", o.job));
        }
        return page(rows, r.num("page"), r.num("page_count"));
    }

    /** The users a list may show to u. */
    private static List<Store.User> listed(Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User o : Store.users()) if (o.uid != u.uid && o.regStep >= 3 && !hidden(o)) list.add(o);
        return list;
    }

    private static boolean hidden(Store.User o) {
        return Gates.num(o, "is_hide") == 1;
    }

    private static boolean sameCity(Store.User u, Store.User o) {
        return !u.city.isEmpty() && u.city.equals(o.city);
    }

    private static int fame(Store.User o) {
        int fans = 0;
        for (Store.User f : Store.users()) if (f.follows.contains(o.uid)) fans++;
        return fans + o.visitors.size();
    }

    private static boolean has(Store.User o, String field, String value) {
        Object v = o.profile.get(field);
        return v instanceof Collection ? ((Collection<?>) v).contains(value) : value.equals(v);
    }

    private static String head(Store.User o) {
        return o.head.isEmpty() ? "" : Uploads.url(o.head);
    }

    /** Metres from (lng, lat) to o's last location; -1 when either is unknown. */
    static int distance(double lng, double lat, Store.User o) {
        if ((lng == 0 && lat == 0) || (o.lng == 0 && o.lat == 0)) return -1;
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(o.lat), dp = p2 - p1, dl = Math.toRadians(o.lng - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** SubSexAllBean rows of the users, with the distance from (lng, lat). */
    private static List<Object> rows(List<Store.User> users, double lng, double lat) {
        List<Object> rows = new ArrayList<>();
        for (Store.User o : users) {
            Object voice = o.profile.get("voice_src");
            rows.add(map("id", o.uid, "uuid", o.uuid, "head", head(o), "nickname", o.nickname, "gender", o.gender, "age", o.age,
                    "height", o.height, "weight", o.weight, "is_vip", o.vip() ? 1 : 0, "state", o.certState,
                    "distance", distance(lng, lat, o), "voice_src", voice == null ? "" : voice, "voice_length", Gates.num(o, "voice_length"),
                    "is_open_video", Gates.num(o, "is_open_video"), "video_price", Gates.num(o, "video_price"),
                    "voice_price", Gates.num(o, "voice_price")));
        }
        return rows;
    }

    /** count rows from the row first. */
    private static List<Object> page(List<Object> rows, int first, int count) {
        if (count <= 0) throw new Backend.Fail(Backend.ERR, "参数错误: count");
        return new ArrayList<>(rows.subList(Math.min(Math.max(first, 0), rows.size()), Math.min(Math.max(first, 0) + count, rows.size())));
    }
}
