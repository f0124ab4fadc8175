package letwo.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's chat endpoints: the coupon a game companion sends in a chat, the
 * per-minute charge of a call and its SMS reminder, and rating a date partner with tags. It is also
 * the backend's side of the IM server: it makes each user's IM profile known and sends the system
 * notices of the accounts admin1..admin6 through {@link #imUser} and {@link #imSend}, which whoever
 * runs the IM server sets (the tests' base: the IM stand-in lives inside Robolectric's sandbox,
 * where this class, loaded outside it, cannot reach).
 */
public final class ChatApi {
    /** The IM server's API: makes the account's profile known (name, avatar, gender 0/1/2, uid) and, for a user, its login token. */
    public static volatile BiConsumer<String, Map<String, Object>> imUser = (account, profile) -> { };
    /** The IM server's API: sends {from, to, text} with the message's remote extension. */
    public static volatile BiConsumer<String[], Map<String, Object>> imSend = (message, extension) -> { };
    /** The names of the system accounts admin1..admin6. */
    private static final String[] ADMINS = {"乐兔", "收益提醒", "评价通知", "约会通知", "动态消息", "陪玩消息"};
    /** The tags a date partner is rated with: id, name. */
    private static final Object[][] LABELS = {{1, "准时守约"}, {2, "礼貌大方"}, {3, "聊得来"}, {4, "颜值高"}, {5, "风趣幽默"}};
    /** Days a coupon sent in a chat stays valid (the chat shows today to seven days on). */
    static final int COUPON_DAYS = 7;
    /** The calls being charged, by order number: caller, callee, minutes charged. */
    private static final Map<String, Object[]> CALLS = new ConcurrentHashMap<>();
    /** "rater>rated" of the finished dates not rated yet. */
    private static final Set<String> TO_RATE = Collections.synchronizedSet(new HashSet<String>());
    /** uid -> tag id -> how often it was rated with the tag after a date. */
    private static final Map<Integer, Map<Integer, Integer>> RATED = new ConcurrentHashMap<>();

    private ChatApi() {
    }

    static void routes() {
        Backend.route("mobile/game_order/coupon_send", ChatApi::sendCoupon);
        Backend.route("mobile/video/communicate_sms", r -> {
            Store.User u = r.user(), to = other(r, "to_id");
            Backend.log("SMS to " + to.mobile + ": " + u.nickname + " 正在呼叫您,快去乐兔接听吧");
            return "短信已发送";
        });
        Backend.route("mobile/video/communicate", ChatApi::charge);
        Backend.route("mobile/user/get_evaluate_list", r -> {
            r.user();
            Map<Integer, Integer> rated = RATED.getOrDefault(other(r, "to_uid").uid, Collections.<Integer, Integer>emptyMap());
            List<Object> list = new ArrayList<>();
            for (Object[] l : LABELS) list.add(map("id", l[0], "label_name", l[1], "count", rated.getOrDefault(l[0], 0), "checked", 0));
            return list;
        });
        Backend.route("mobile/user/evaluate", ChatApi::rate);
    }

    /** Makes the user's IM profile known (done wherever the backend hands out or changes the IM login). */
    public static void imProfile(Store.User u) {
        imUser.accept(u.uuid, map("name", u.nickname, "avatar", head(u), "gender", u.gender, "uid", u.uid, "token", u.imToken));
    }

    /**
     * Sends a system notice from adminN to the user. about is the user it concerns (the extension's
     * uid and head, and thumb_head for the list), then the extension's other keys and values.
     */
    static void notice(int admin, Store.User to, String text, Store.User about, Object... extension) {
        Map<String, Object> ext = map(extension);
        if (about != null) {
            ext.put("uid", about.uid);
            ext.put("head", head(about));
            ext.put("thumb_head", head(about));
        }
        imUser.accept("admin" + admin, map("name", ADMINS[admin - 1], "avatar", "", "gender", 0, "uid", 0));
        imSend.accept(new String[]{"admin" + admin, to.uuid, text}, ext);
        Backend.log("notice from admin" + admin + " to uid " + to.uid + ": " + text + " " + ext);
    }

    /** A date is over: her income notice, and each may now rate the other once. */
    static void dateDone(Store.User man, Store.User her, BigDecimal fee) {
        TO_RATE.add(man.uid + ">" + her.uid);
        TO_RATE.add(her.uid + ">" + man.uid);
        notice(2, her, "约会收入" + fee.toPlainString() + "K币已到账", man);
        notice(3, man, "约会已完成,请评价对方", her);
        notice(3, her, "约会已完成,请评价对方", man);
    }

    /** A game companion (game_auth 1) gives the peer a coupon of price K币 for orders from her. */
    private static Object sendCoupon(Req r) {
        Store.User u = r.user(), to = other(r, "id");
        if (u.gameAuth != 1) throw new Backend.Fail(ERR, "通过陪玩认证后才能发送优惠券");
        if (to.uid == u.uid) throw new Backend.Fail(ERR, "不能给自己发优惠券");
        int price = r.num("price");
        if (price <= 0) throw new Backend.Fail(ERR, "优惠券金额必须大于0");
        synchronized (Store.class) {
            Store.grantCoupon(to, "专属优惠券", price, COUPON_DAYS).put("target_uid", u.uid);
        }
        Backend.log("uid " + u.uid + " sent uid " + to.uid + " a coupon of " + price + " K币");
        return null;
    }

    /**
     * Charges the caller one minute of the call at the callee's price (type 1 video, 2 voice), which
     * the callee earns. An empty order_num starts the call; the answer is its order number. Code 2
     * when the balance is under a minute's price: the app hangs up.
     */
    private static Object charge(Req r) {
        Store.User u = r.user(), to = other(r, "to_uid");
        int type = r.num("type");
        if (type != 1 && type != 2) throw new Backend.Fail(ERR, "参数错误: type");
        String no = r.get("order_num", "");
        Object[] call = no.isEmpty() ? new Object[]{u, to, 0} : CALLS.get(no);
        if (call == null || call[0] != u || call[1] != to) throw new Backend.Fail(ERR, "通话不存在");
        if (no.isEmpty()) CALLS.put(no = "CALL" + Store.newId().substring(0, 12), call);
        BigDecimal price = BigDecimal.valueOf(Gates.num(to, type == 1 ? "video_price" : "voice_price"));
        synchronized (WalletApi.class) {
            if (u.balance.compareTo(price) < 0) throw new Backend.Fail(2, "余额不足,通话已结束");
            WalletApi.change(u, price.negate(), type == 1 ? "视频通话" : "语音通话");
            WalletApi.change(to, price, "通话收入");
        }
        call[2] = (Integer) call[2] + 1;
        Backend.log("call " + no + " of uid " + u.uid + " to uid " + to.uid + ": minute " + call[2] + " at " + price + " K币");
        return no;
    }

    /** Rates the partner of a finished date once, with at least one of the tags ([{"label_id":id,"checked":1},...]). */
    private static Object rate(Req r) {
        Store.User u = r.user(), to = other(r, "to_uid");
        Map<Integer, Integer> tags = new LinkedHashMap<>();
        Matcher m = Pattern.compile("\"label_id\"\\s*:\\s*(\\d+)").matcher(r.get("label_str", ""));
        while (m.find()) {
            int id = Integer.parseInt(m.group(1));
            if (id < 1 || id > LABELS.length) throw new Backend.Fail(ERR, "参数错误: label_str");
            tags.put(id, 1);
        }
        if (tags.isEmpty()) throw new Backend.Fail(ERR, "请选择评价标签");
        if (!TO_RATE.remove(u.uid + ">" + to.uid)) throw new Backend.Fail(ERR, "没有待评价的约会");
        Map<Integer, Integer> rated = RATED.computeIfAbsent(to.uid, k -> new ConcurrentHashMap<>());
        for (int id : tags.keySet()) rated.merge(id, 1, Integer::sum);
        return null;
    }

    private static Store.User other(Req r, String field) {
        Store.User u = Store.byUid(r.num(field));
        if (u == null) throw new Backend.Fail(ERR, "用户不存在");
        return u;
    }

    private static String head(Store.User u) {
        return u.head.isEmpty() ? "" : Uploads.url(u.head);
    }
}
