package letwo.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend stand-in's shared state, in memory: the users (with what several areas read), their
 * sessions, and the payments that pay endpoints create. State of one area stays in that area's class.
 */
public final class Store {

    public static final class User {
        public final int uid;
        public String mobile, pwd, identity, channel, token;
        /** The IM account and its token (the login answer's uuid and yun_xin_token). */
        public final String uuid, imToken = newId();
        /** 1 male, 2 female, 0 not bound yet. */
        public int gender;
        /** 1 registered, 2 gender bound, 3 profile complete (the login answer's reg_step). */
        public int regStep = 1;
        public int age, height, weight;
        public String nickname = "", head = "", job = "", intro = "", qq = "", wx = "";
        /** Fields of the profile that have no own member here, by the app's field names. */
        public final Map<String, Object> profile = new HashMap<>();
        /** Keys of the album pictures. */
        public final List<String> photos = new ArrayList<>();
        public double lng, lat;
        public String city = "";
        /** Unix seconds; VIP while in the future. */
        public long vipExpire;
        public BigDecimal balance = BigDecimal.ZERO;
        /** Real-person certification (1 certified), game certification (1 certified), team (team_state: -1 none, 0 under review, 1 manager, 2 refused). */
        public int certState, gameAuth, gid, teamId, teamLeader, teamState = -1;
        /** Unix seconds of the user's last request with a token. */
        public long active;
        /** Uids this user follows, in the order followed (mobile/personal/user_collect). */
        public final Set<Integer> follows = new LinkedHashSet<>();
        /** Visitor uid -> unix seconds of the last visit to this user's profile. */
        public final Map<Integer, Long> visitors = new LinkedHashMap<>();
        /** The coupons held, by DiscountCouponBean's fields (id, name, value, start_time, end_time). */
        public final List<Map<String, Object>> coupons = new ArrayList<>();

        User(int uid) {
            this.uid = uid;
            uuid = "lt" + uid;
        }

        public boolean vip() {
            return vipExpire > System.currentTimeMillis() / 1000;
        }
    }

    /** A payment: it stays unpaid here; no endpoint or app path marks it paid (only test code does). */
    public static final class Payment {
        public final String orderNo = "LT" + System.currentTimeMillis() + (int) (Math.random() * 1000);
        public final int uid;
        public final BigDecimal amount;
        public final long time = System.currentTimeMillis() / 1000;
        public final String subject;
        /** What it buys once paid. */
        public final Runnable onPaid;
        public boolean paid;

        Payment(int uid, BigDecimal amount, String subject, Runnable onPaid) {
            this.uid = uid;
            this.amount = amount;
            this.subject = subject;
            this.onPaid = onPaid;
        }
    }

    /** A published short video (mobile/video/video_upload): the upload's key and its text. */
    public static final class Video {
        public final int vid, uid;
        public final String key, content;
        public final long time = System.currentTimeMillis() / 1000;
        public int playCount;

        Video(int vid, int uid, String key, String content) {
            this.vid = vid;
            this.uid = uid;
            this.key = key;
            this.content = content;
        }
    }

    private static final Map<Integer, Video> VIDEOS = new LinkedHashMap<>();
    private static final Map<Integer, User> USERS = new LinkedHashMap<>();
    private static final Map<String, User> SESSIONS = new HashMap<>();
    private static final Map<String, Payment> PAYMENTS = new LinkedHashMap<>();
    private static final String SIGN_KEY = newId();
    private static int nextUid = 10001, nextVid = 1, nextCouponId = 1;

    private Store() {
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A new user, or null when the mobile is taken. */
    public static synchronized User add(String mobile, String pwd) {
        if (byMobile(mobile) != null) return null;
        User u = new User(nextUid++);
        u.mobile = mobile;
        u.pwd = pwd;
        USERS.put(u.uid, u);
        return u;
    }

    public static synchronized User byMobile(String mobile) {
        for (User u : USERS.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public static synchronized User byUid(int uid) {
        return USERS.get(uid);
    }

    public static synchronized User byToken(String token) {
        return token == null ? null : SESSIONS.get(token);
    }

    public static synchronized List<User> users() {
        return new ArrayList<>(USERS.values());
    }

    public static synchronized Video addVideo(User u, String key, String content) {
        Video v = new Video(nextVid++, u.uid, key, content);
        VIDEOS.put(v.vid, v);
        return v;
    }

    /** The videos, oldest first. */
    public static synchronized List<Video> videos() {
        return new ArrayList<>(VIDEOS.values());
    }

    /** Deletes the video; false when it was gone already. */
    public static synchronized boolean removeVideo(Video v) {
        return VIDEOS.remove(v.vid) != null;
    }

    /** A new session token for the user; the previous one ends. */
    public static synchronized String signIn(User u) {
        signOut(u);
        u.token = newId();
        SESSIONS.put(u.token, u);
        return u.token;
    }

    public static synchronized void signOut(User u) {
        if (u.token != null) SESSIONS.remove(u.token);
        u.token = null;
    }

    /** Gives the user a coupon of this value (yuan), valid for the given days from now. */
    public static synchronized Map<String, Object> grantCoupon(User u, String name, int value, int days) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> c = Backend.map("id", nextCouponId++, "name", name, "value", value, "start_time", now, "end_time", now + days * 86400L);
        u.coupons.add(c);
        return c;
    }

    /** Records an unpaid payment; onPaid gives what it buys once it is paid. */
    public static synchronized Payment pay(User u, BigDecimal amount, String subject, Runnable onPaid) {
        Payment p = new Payment(u.uid, amount, subject, onPaid);
        PAYMENTS.put(p.orderNo, p);
        Backend.log("payment " + p.orderNo + " of uid " + u.uid + ": " + amount + " for " + subject + ", unpaid");
        return p;
    }

    public static synchronized List<Payment> payments() {
        return new ArrayList<>(PAYMENTS.values());
    }

    public static synchronized Payment payment(String orderNo) {
        return PAYMENTS.get(orderNo);
    }

    /** WeChat's PayReq fields for the payment (the WXPay answer). */
    public static Map<String, Object> wechatPay(Payment p) {
        Map<String, Object> m = Backend.map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "letwo-backend", "prepayid", "wx" + p.orderNo,
                "package", "Sign=WXPay", "noncestr", newId(), "timestamp", System.currentTimeMillis() / 1000);
        m.put("sign", sign(m.toString()));
        return m;
    }

    /** Alipay's order string for the payment. */
    public static String alipay(Payment p) {
        String order = "app_id=letwo-backend&biz_content=" + Backend.GSON.toJson(Backend.map("out_trade_no", p.orderNo,
                "total_amount", p.amount.toPlainString(), "subject", p.subject, "product_code", "QUICK_MSECURITY_PAY"))
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + System.currentTimeMillis() / 1000 + "&version=1.0";
        return order + "&sign=" + sign(order);
    }

    private static String sign(String s) {
        try {
            return new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest((s + SIGN_KEY).getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
