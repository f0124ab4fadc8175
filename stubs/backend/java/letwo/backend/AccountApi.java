/*
 * Answers the app's account endpoints from in-memory state only: sent codes, pending third-party
 * keys and the users they lead to live in static maps or in Store for the life of the JVM, and the
 * version answer is fixed at start from system properties.
 */
package letwo.backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's account and basic endpoints: SMS codes (there is no SMS gateway: each code
 * is made at random and written to the stand-in's log), register, login, password, third-party
 * login and register, gender, profile (with the new-user coupons), the dictionary lists, the user
 * and date agreements, version, download link, location, logout.
 */
final class AccountApi {
    /** send_un_login_code's code_type: 0 register, 1 third-party bind, 2 forgotten password. */
    private static final String[] CODE_TYPES = {"register", "third-party bind", "forgotten password"};
    private static final long CODE_LIFE = 10 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Third-party identities ("type:openid") waiting for a phone, by the key three_party_login gave. */
    private static final Map<String, String> PENDING = new ConcurrentHashMap<>();
    /** The new-user game coupons granted when a profile is first completed: name, value (yuan). */
    private static final Object[][] NEW_USER_COUPONS = {{"新人游戏券", 5}, {"新人游戏券", 10}};
    private static final String AGREEMENT = "<html><body><h3>用户协议</h3><p>注册即表示您同意遵守本协议及相关法律法规，"
            + "对所发布的资料的真实性负责，不发布违法、骚扰或虚假信息。</p></body></html>";
    private static final String DATE_AGREEMENT = "<html><body><h3>约会协议</h3><p>约会双方应在公开场所见面，遵守法律法规，"
            + "不得有骚扰、欺诈等行为；订单款项在约会完成后结算。</p></body></html>";
    /** mobile/code_type -> {code, expiry millis} */
    private static final Map<String, long[]> CODES = new ConcurrentHashMap<>();
    /** The app's current version code: an older one is told of the new version. */
    static volatile int VERSION = Integer.getInteger("letwo.backend.version", 23);
    /**
     * Version codes below this get force_update 1. With the default of 0, no version code of zero
     * or more is ever forced, whatever VERSION says.
     */
    static volatile int MIN_VERSION = Integer.getInteger("letwo.backend.minVersion", 0);
    private static final int CLOSE_MEMBER = Integer.getInteger("letwo.backend.closeMember", 0);
    static final String APK = "letwo.apk";

    private static final String[] MALE_TAGS = {"幽默", "阳光", "成熟稳重", "健身达人", "爱旅行", "美食家", "有车一族", "游戏高手"};
    private static final String[] FEMALE_TAGS = {"温柔", "可爱", "高挑", "文艺", "爱旅行", "美食家", "气质", "运动"};
    private static final String[][] JOBS = {{"互联网", "程序员", "产品经理", "设计师", "运营"}, {"金融", "银行", "证券", "保险"},
            {"教育", "教师", "学生"}, {"医疗", "医生", "护士"}, {"其他", "自由职业", "企业主", "公务员"}};
    private static final String[] EMOTIONS = {"单身", "恋爱中", "已婚", "离异", "保密"};
    private static final String[] LANGUAGES = {"普通话", "粤语", "英语", "日语", "韩语"};
    private static final String[] DATE_SHOWS = {"吃饭", "看电影", "唱歌", "逛街", "旅行", "运动", "喝酒", "游戏"};
    private static final String[] DATE_CONDITIONS = {"双方AA", "男士买单", "需要车接送", "不限"};
    private static final String[] DRESS_STYLES = {"休闲", "职业", "运动", "甜美", "性感", "文艺"};
    private static final String[] COMPLAINTS = {"色情低俗", "骚扰广告", "虚假资料", "诈骗", "其他"};

    private AccountApi() {
    }

    static void routes() {
        Backend.route("mobile/basic/send_un_login_code", AccountApi::sendCode);
        Backend.route("mobile/user/register", AccountApi::register);
        Backend.route("mobile/user/login", AccountApi::login);
        Backend.route("mobile/user/forget_pwd", AccountApi::forgetPwd);
        Backend.route("mobile/user/three_party_login", AccountApi::thirdLogin);
        Backend.route("mobile/user/three_party_reg", AccountApi::thirdRegister);
        Backend.route("mobile/user/bind_gender", AccountApi::bindGender);
        Backend.route("mobile/user/perfect_information", AccountApi::completeProfile);
        Backend.route("mobile/user/get_common_info", AccountApi::commonInfo);
        Backend.route("mobile/user/upload_location", AccountApi::uploadLocation);
        Backend.route("mobile/user/logout", r -> {
            Store.signOut(r.user());
            return null;
        });
        Backend.route("mobile/basic/check_version", AccountApi::checkVersion);
        Backend.route("mobile/basic/get_user_agreement", r -> "GET".equals(r.method)
                ? new Backend.Raw(200, "text/html; charset=utf-8", AGREEMENT.getBytes(StandardCharsets.UTF_8)) : AGREEMENT);
        Backend.route("mobile/basic/get_appointment_agreement",
                r -> new Backend.Raw(200, "text/html; charset=utf-8", DATE_AGREEMENT.getBytes(StandardCharsets.UTF_8)));
        Backend.route("mobile/basic/get_download_url", r -> {
            r.user();
            return Uploads.FILES.containsKey(APK) ? Uploads.url(APK) : "";
        });
        Backend.route("mobile/basic/get_label_list", r -> dict(r, r.num("type") == 2 ? FEMALE_TAGS : MALE_TAGS, "label_name"));
        Backend.route("mobile/basic/get_job_list", AccountApi::jobs);
        Backend.route("mobile/basic/get_emotion_list", r -> dict(r, EMOTIONS, "emotion"));
        Backend.route("mobile/basic/get_language_list", r -> dict(r, LANGUAGES, "language_name"));
        Backend.route("mobile/basic/get_date_show_list", r -> dict(r, DATE_SHOWS, "date_show"));
        Backend.route("mobile/basic/get_date_condition_list", r -> dict(r, DATE_CONDITIONS, "date_condition"));
        Backend.route("mobile/basic/get_dress_style_list", r -> dict(r, DRESS_STYLES, "dress_style"));
        Backend.route("mobile/basic/get_complain_reason_list", r -> {
            r.user();
            return COMPLAINTS;
        });
    }

    private static Object sendCode(Req r) {
        String mobile = mobile(r);
        int type = r.num("code_type");
        if (type < 0 || type > 2) throw new Backend.Fail(ERR, "验证码类型错误");
        boolean registered = Store.byMobile(mobile) != null;
        if (type == 0 && registered) throw new Backend.Fail(ERR, "该手机号已注册");
        if (type == 2 && !registered) throw new Backend.Fail(ERR, "该手机号未注册");
        // The code ranges from 100000 to 999999 and reaches the user only through the log line
        // below, not the phone. A new request for the same mobile and code_type replaces the
        // earlier code and its ten-minute expiry.
        int code = 100000 + RANDOM.nextInt(900000);
        CODES.put(mobile + "/" + type, new long[]{code, System.currentTimeMillis() + CODE_LIFE});
        Backend.log("SMS code " + code + " for " + mobile + " (" + CODE_TYPES[type] + "), valid 10 min");
        return null;
    }

    /** Checks and uses up the code last sent to the mobile for this code_type. */
    private static void useCode(String mobile, int type, String code) {
        long[] sent = CODES.get(mobile + "/" + type);
        if (sent == null || sent[1] < System.currentTimeMillis() || code == null || !code.trim().equals(String.valueOf(sent[0]))) {
            throw new Backend.Fail(ERR, "验证码错误或已过期");
        }
        CODES.remove(mobile + "/" + type);
    }

    private static Object register(Req r) {
        String mobile = mobile(r), pwd = pwd(r);
        if (Store.byMobile(mobile) != null) throw new Backend.Fail(ERR, "该手机号已注册");
        useCode(mobile, 0, r.get("verify_code"));
        Store.User u = Store.add(mobile, pwd);
        if (u == null) throw new Backend.Fail(ERR, "该手机号已注册");
        u.channel = r.get("channel_id");
        Backend.log("registered uid " + u.uid + " " + mobile);
        return account(u);
    }

    private static Object login(Req r) {
        String mobile = mobile(r), pwd = r.need("pwd", "请输入密码");
        Store.User u = Store.byMobile(mobile);
        if (u == null) throw new Backend.Fail(ERR, "该手机号未注册");
        if (!pwd.equals(u.pwd)) throw new Backend.Fail(ERR, "密码错误");
        u.channel = r.get("channel_id", u.channel);
        return account(u);
    }

    private static Object forgetPwd(Req r) {
        String mobile = mobile(r), pwd = pwd(r);
        Store.User u = Store.byMobile(mobile);
        if (u == null) throw new Backend.Fail(ERR, "该手机号未注册");
        useCode(mobile, 2, r.get("code"));
        u.pwd = pwd;
        Store.signOut(u);
        return null;
    }

    /**
     * WeChat (type 0) or QQ (1) sign-in. There is no WeChat/QQ server here to trade the app's auth
     * code for the account's openid, so the code stands for the account. A bound account gets the
     * login answer; an unknown one gets code 1 with a key that three_party_reg binds to a phone.
     */
    private static Object thirdLogin(Req r) {
        String identity = r.num("type") + ":" + r.need("identity", "授权信息缺失");
        for (Store.User u : Store.users()) {
            if (identity.equals(u.identity)) {
                u.channel = r.get("channel_id", u.channel);
                return account(u);
            }
        }
        String key = Store.newId();
        PENDING.put(key, identity);
        throw new Backend.Fail(1, "请绑定手机号", map("key", key));
    }

    /** Binds the identity of a three_party_login key to the mobile's account, made here when the mobile is new. */
    private static Object thirdRegister(Req r) {
        String key = r.need("identity", "授权信息缺失"), identity = PENDING.get(key), mobile = mobile(r);
        if (identity == null) throw new Backend.Fail(ERR, "授权已失效,请重新登录");
        for (Store.User other : Store.users()) {
            if (identity.equals(other.identity) && !other.mobile.equals(mobile)) throw new Backend.Fail(ERR, "该账号已绑定其他手机号");
        }
        useCode(mobile, 1, r.get("code"));
        Store.User u = Store.byMobile(mobile);
        if (u == null) u = Store.add(mobile, null);
        u.identity = identity;
        u.channel = r.get("channel_id");
        PENDING.remove(key);
        return account(u);
    }

    /** The login answer (RegisterPwdBean) with a new session token. */
    private static Object account(Store.User u) {
        ChatApi.imProfile(u);
        return map("uid", u.uid, "app_token", Store.signIn(u), "uuid", u.uuid, "yun_xin_token", u.imToken, "reg_step", u.regStep,
                "gender", u.gender, "head", u.head.isEmpty() ? "" : Uploads.url(u.head), "nickname", u.nickname);
    }

    private static Object bindGender(Req r) {
        Store.User u = r.user();
        int gender = r.num("gender");
        if (gender != 1 && gender != 2) throw new Backend.Fail(ERR, "请选择性别");
        if (u.gender != 0) throw new Backend.Fail(ERR, "性别已绑定,不可修改");
        u.gender = gender;
        u.regStep = Math.max(u.regStep, 2);
        return null;
    }

    private static Object completeProfile(Req r) {
        Store.User u = r.user();
        if (u.gender == 0) throw new Backend.Fail(ERR, "请先选择性别");
        String head = r.need("head", "请先设置头像"), nickname = r.need("nickname", "昵称不能为空");
        if (!Uploads.FILES.containsKey(head)) throw new Backend.Fail(ERR, "头像未上传");
        List<String> photos = new ArrayList<>();
        for (String key : r.list("img_list[]")) {
            if (!Uploads.FILES.containsKey(key)) throw new Backend.Fail(ERR, "相册图片未上传");
            photos.add(key);
        }
        u.head = head;
        u.nickname = nickname;
        u.age = r.num("age");
        u.height = r.num("height");
        u.weight = r.num("weight");
        u.job = r.get("job", "");
        u.intro = r.get("intro", "");
        u.qq = r.get("qq", "");
        u.wx = r.get("wx", "");
        for (String k : new String[]{"bust", "cup", "language", "emotion"}) if (r.get(k) != null) u.profile.put(k, r.get(k));
        for (String k : new String[]{"date_range", "dress_style", "date_show", "date_condition"}) u.profile.put(k, r.list(k + "[]"));
        u.photos.clear();
        u.photos.addAll(photos);
        List<Object> coupons = new ArrayList<>();
        if (u.regStep < 3) {
            for (Object[] c : NEW_USER_COUPONS) {
                Map<String, Object> coupon = Store.grantCoupon(u, (String) c[0], (Integer) c[1], 30);
                coupons.add(map("name", coupon.get("name"), "value", String.valueOf(coupon.get("value"))));
            }
        }
        u.regStep = 3;
        ChatApi.imProfile(u);
        return map("thumb_head", Uploads.url(head), "game_coupon", coupons);
    }

    /** BaseUserInfo. */
    private static Object commonInfo(Req r) {
        Store.User u = r.user();
        return map("is_head_state", u.head.isEmpty() ? 1 : 0, "game_auth", u.gameAuth, "is_vip", u.vip() ? 1 : 0,
                "vip_expire_time", u.vipExpire, "user_balance", u.balance.toPlainString(), "state", u.certState,
                "gid", u.gid, "team_id", u.teamId, "is_team_leader", u.teamLeader, "team_state", u.teamState);
    }

    private static Object uploadLocation(Req r) {
        Store.User u = r.user();
        u.lng = r.dec("longitude");
        u.lat = r.dec("latitude");
        u.city = r.get("last_login_city", u.city);
        return null;
    }

    /** VersionCheckBean for the app's version code. */
    private static Object checkVersion(Req r) {
        int version = r.num("version");
        return map("new_version", version < VERSION ? 1 : 0, "force_update", version < MIN_VERSION ? 1 : 0, "close_member", CLOSE_MEMBER);
    }

    private static Object dict(Req r, String[] names, String field) {
        r.user();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) list.add(map("id", i + 1, field, names[i]));
        return list;
    }

    private static Object jobs(Req r) {
        r.user();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < JOBS.length; i++) {
            List<Object> child = new ArrayList<>();
            for (int j = 1; j < JOBS[i].length; j++) child.add(map("id", (i + 1) * 100 + j, "job_name", JOBS[i][j]));
            list.add(map("id", i + 1, "job_name", JOBS[i][0], "child", child));
        }
        return list;
    }

    private static String mobile(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Backend.Fail(ERR, "请输入正确的手机号");
        return mobile;
    }

    private static String pwd(Req r) {
        String pwd = r.need("pwd", "请输入密码");
        if (pwd.length() < 6) throw new Backend.Fail(ERR, "密码至少6位");
        return pwd;
    }
}
