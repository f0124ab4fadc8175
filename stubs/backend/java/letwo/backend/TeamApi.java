package letwo.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's team, manager and invite endpoints, and the plain web pages the app opens:
 * the h5 pages (invite rewards, my team, manager) that call the app through its JS bridge, and the
 * invite page that shared links lead to. A team leader (is_team_leader 1, the operator's choice) has
 * a team number and its QR code. A user applies to be a manager (manager_apply) or to join a team by
 * its number (manager_join); the operator's {@link #review} then makes them a manager of that team
 * (or of the operator's own team) or refuses them. A mobile left on a user's invite page makes whoever
 * registers with it that user's invitee. Managers earn MANAGER_RATE of their invitees' paid payments,
 * team leaders LEADER_RATE of what the invitees of their team's managers pay.
 */
public final class TeamApi {
    static final BigDecimal MANAGER_RATE = new BigDecimal("0.10"), LEADER_RATE = new BigDecimal("0.05");
    /** K币 for each invitee, and for each invitee who is a certified game companion. */
    static final int INVITE_COIN = 10, GAME_AWARD = 20;
    /** The team of the managers the operator takes on directly (uids start far above). */
    public static final int OPERATOR_TEAM = 1;
    private static final String ICON = "invite-icon.png", POSTER = "invite-poster.png";
    private static final String[][] LINKS = {{"千元现金大奖等你拿", "这个APP不仅有美女陪玩，还能赚钱！"}, {"约玩游戏就上乐兔", "注册即送K币，陪玩达人等你来"}};
    /** Applications under review, by uid: the team asked for (0: the operator's) and the form. */
    private static final Map<Integer, Map<String, Object>> APPLICATIONS = new ConcurrentHashMap<>();
    /** Mobiles left on invite pages -> the inviter's uid (the first inviter keeps it). */
    private static final Map<String, Integer> INVITED = new ConcurrentHashMap<>();
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>乐兔</title></head><body>"
            + "<div id=\"v\"></div><script>var B,T={'#/':'邀请奖励','#/myTeam':'我的团队','#/myGroup':'经理人'};"
            + "function call(n,d,f){B.callHandler(n,d,f);}"
            + "function api(p,f){call('callUserToken',null,function(t){var x=new XMLHttpRequest();x.open('POST','/mobile/'+p);"
            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.onload=function(){var j=JSON.parse(x.responseText);"
            + "if(j.code==-110)call('tokenInvalid');else if(j.code)show(j.message);else f(j.data);};x.send('app_token='+encodeURIComponent(t));});}"
            + "function show(h){document.getElementById('v').innerHTML=h;}"
            + "function btn(t,js){return '<p><button onclick=\"'+js+'\">'+t+'</button></p>';}"
            + "function render(){var h=location.hash||'#/';document.title=T[h]||'乐兔';"
            + "if(h=='#/myTeam')api('team/my_team_count',function(d){show('<p>团队人员：'+d.member_count+'</p><p>累计收入：'+d.total_amount"
            + "+'</p><p>团队编号：'+d.num+'</p><img width=\"200\" src=\"'+d.qr_code+'\">'+btn('保存二维码',\"call('savePic','\"+d.qr_code+\"')\"));});"
            + "else if(h=='#/myGroup')api('manager/manager_count',function(d){show('<p>当前累计佣金：'+d.total_amount+'</p>'+btn('邀请经理人',\"call('openInvite')\"));});"
            + "else api('invite/invite_info',function(d){show('<p>累计邀请'+d.total_invite_person+'人</p><p>'+d.total_invite_income+'K币</p>'"
            + "+btn('邀请好友',\"call('openComfirm')\")+btn('分享到微信',\"call('openInvite')\"));});}"
            + "function start(){B=window.WebViewJavascriptBridge;render();}window.onhashchange=render;"
            + "if(window.WebViewJavascriptBridge)start();else document.addEventListener('WebViewJavascriptBridgeReady',start);"
            + "</script></body></html>";

    private TeamApi() {
    }

    static void routes() {
        BufferedImage icon = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), poster = new BufferedImage(750, 1000, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 1000; y++) for (int x = 0; x < 750; x++) poster.setRGB(x, y, 0xFF004A | (y / 4) << 8);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) icon.setRGB(x, y, (x - 60) * (x - 60) + (y - 60) * (y - 60) < 2500 ? 0x8300FF : 0xFFFFFF);
        Uploads.FILES.put(ICON, png(icon));
        Uploads.FILES.put(POSTER, png(poster));
        Backend.route("", r -> page(PAGE));
        Backend.route("invite", TeamApi::invitePage);
        Backend.route("mobile/manager/manager_apply", r -> apply(r.user(), 0, map("name", r.need("name", "请输入姓名"),
                "mobile", mobile(r.need("mobile", "请输入手机号")), "wechat", r.need("wechat", "请输入微信号"), "city", r.need("city", "请选择城市"))));
        Backend.route("mobile/manager/manager_join", r -> {
            Store.User u = r.user(), leader = team(r.need("num", "请输入团队编号"));
            if (leader == null) throw new Backend.Fail(ERR, "团队编号不存在");
            return apply(u, leader.uid, map("num", r.get("num").trim()));
        });
        Backend.route("mobile/manager/manager_count", r -> map("total_amount", sum(managerBill(manager(r.user())), 0, Long.MAX_VALUE).toPlainString()));
        Backend.route("mobile/manager/manager_member_list", r -> page(people(invitees(manager(r.user()))), r.num("page") * r.num("count"), r.num("count")));
        Backend.route("mobile/manager/manager_bill", r -> bill(managerBill(manager(r.user())), r, r.num("page") * r.num("count"), r.num("count")));
        Backend.route("mobile/team/my_team_count", r -> {
            Store.User u = leader(r.user());
            String qr = "team-" + u.uid + ".png";
            Uploads.FILES.computeIfAbsent(qr, k -> qrPng(teamNum(u)));
            return map("member_count", members(u).size(), "num", teamNum(u), "qr_code", Uploads.url(qr),
                    "total_amount", sum(teamBill(u), 0, Long.MAX_VALUE).toPlainString());
        });
        Backend.route("mobile/team/my_team_member_list", r -> page(people(members(leader(r.user()))), r.num("page") * r.num("count"), r.num("count")));
        Backend.route("mobile/team/my_team_bill", r -> bill(teamBill(leader(r.user())), r, r.num("page") * r.num("count"), r.num("count")));
        // the circle: the people the team brought in (page is an offset here)
        Backend.route("mobile/user/my_circle", r -> {
            Store.User u = leader(r.user());
            int ladies = 0, gentlemen = 0;
            for (Store.User c : circle(u)) if (c.gender == 2) ladies++; else if (c.gender == 1) gentlemen++;
            return map("circle_lady_count", ladies, "circle_gentleman_count", gentlemen, "total_income", sum(teamBill(u), 0, Long.MAX_VALUE).toPlainString());
        });
        Backend.route("mobile/user/get_circle_list", r -> {
            List<Store.User> of = new ArrayList<>();
            for (Store.User c : circle(leader(r.user()))) if (r.num("gender") == 0 || c.gender == r.num("gender")) of.add(c);
            return page(people(of), r.num("page"), r.num("page_count"));
        });
        Backend.route("mobile/user/get_circle_income", TeamApi::circleIncome);
        Backend.route("mobile/user/get_invite_url", r -> map("invite_qr_code_url", inviteUrl(r.user(), 0), "icon_url", Uploads.url(ICON), "invite_reward", INVITE_COIN));
        Backend.route("mobile/user/get_invite_qr_code", r -> {
            Store.User u = r.user();
            Uploads.FILES.computeIfAbsent("invite-" + u.uid + ".png", k -> qrPng(inviteUrl(u, 0)));
            return Uploads.url("invite-" + u.uid + ".png");
        });
        Backend.route("mobile/invite/get_invite_url", r -> {
            Store.User u = r.user();
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < LINKS.length; i++) list.add(map("id", i + 1, "invite_title", LINKS[i][0], "invite_content", LINKS[i][1],
                    "invite_pic", Uploads.url(ICON), "is_del", 0, "invite_url", inviteUrl(u, i + 1)));
            return list;
        });
        Backend.route("mobile/invite/get_invite_pic", r -> map("pic", Uploads.url(POSTER), "invite_qrcode_pic", inviteUrl(r.user(), 0)));
        Backend.route("mobile/invite/invite_info", r -> {
            List<Store.User> in = invitees(r.user());
            int players = 0;
            for (Store.User i : in) if (i.gameAuth == 1) players++;
            return map("total_invite_person", in.size(), "invite_coin", INVITE_COIN, "game_invite_award", GAME_AWARD,
                    "total_invite_income", in.size() * INVITE_COIN + players * GAME_AWARD);
        });
    }

    /** The operator's review of the user's application: a manager of the team asked for, or refused. */
    public static void review(Store.User u, boolean ok) {
        Map<String, Object> a = APPLICATIONS.remove(u.uid);
        if (a == null) throw new IllegalStateException("no application of uid " + u.uid);
        int team = (Integer) a.get("team");
        u.teamId = ok ? (team == 0 ? OPERATOR_TEAM : team) : 0;
        u.teamState = ok ? 1 : 2;
        Backend.log("application of uid " + u.uid + (ok ? " approved: team " + u.teamId : " refused"));
    }

    /** The application under review of the user (the team asked for and the form), or null. */
    public static Map<String, Object> application(Store.User u) {
        return APPLICATIONS.get(u.uid);
    }

    public static String teamNum(Store.User leader) {
        return "8" + leader.uid;
    }

    private static synchronized Object apply(Store.User u, int team, Map<String, Object> form) {
        if (u.teamLeader == 1 || u.teamId != 0) throw new Backend.Fail(ERR, "您已是经理人");
        if (APPLICATIONS.containsKey(u.uid)) throw new Backend.Fail(ERR, "您的申请正在审核中");
        form.put("team", team);
        APPLICATIONS.put(u.uid, form);
        u.teamState = 0;
        Backend.log("manager application of uid " + u.uid + ": " + form);
        return null;
    }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new Backend.Fail(ERR, "手机号格式错误");
        return m;
    }

    private static Store.User team(String num) {
        for (Store.User u : Store.users()) if (u.teamLeader == 1 && teamNum(u).equals(num.trim())) return u;
        return null;
    }

    private static Store.User manager(Store.User u) {
        if (u.teamId == 0) throw new Backend.Fail(ERR, "您还不是经理人");
        return u;
    }

    private static Store.User leader(Store.User u) {
        if (u.teamLeader != 1) throw new Backend.Fail(ERR, "您还不是团队长");
        return u;
    }

    private static List<Store.User> members(Store.User leader) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : Store.users()) if (u.teamId == leader.uid && u.teamLeader != 1) list.add(u);
        return list;
    }

    private static List<Store.User> invitees(Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User i : Store.users()) if (Integer.valueOf(u.uid).equals(INVITED.get(i.mobile))) list.add(i);
        return list;
    }

    private static List<Store.User> circle(Store.User leader) {
        List<Store.User> list = invitees(leader);
        for (Store.User m : members(leader)) list.addAll(invitees(m));
        return list;
    }

    /** The manager's commission: one row per paid payment of an invitee, newest first. */
    private static List<Object[]> managerBill(Store.User m) {
        return rows(invitees(m), null, MANAGER_RATE);
    }

    /** The leader's income: one row per paid payment of an invitee of a member, under the member. */
    private static List<Object[]> teamBill(Store.User leader) {
        List<Object[]> rows = new ArrayList<>();
        for (Store.User m : members(leader)) rows.addAll(rows(invitees(m), m, LEADER_RATE));
        rows.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        return rows;
    }

    /** {who, time, income} for each paid payment of the payers, shown under `as` when given. */
    private static List<Object[]> rows(List<Store.User> payers, Store.User as, BigDecimal rate) {
        List<Object[]> rows = new ArrayList<>();
        for (Store.Payment p : Store.payments()) {
            if (!p.paid) continue;
            for (Store.User u : payers) if (u.uid == p.uid) rows.add(new Object[]{as != null ? as : u, p.time, p.amount.multiply(rate).setScale(2, BigDecimal.ROUND_HALF_UP)});
        }
        rows.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        return rows;
    }

    private static BigDecimal sum(List<Object[]> rows, long from, long to) {
        BigDecimal s = BigDecimal.ZERO.setScale(2);
        for (Object[] row : rows) if ((Long) row[1] >= from && (Long) row[1] <= to) s = s.add((BigDecimal) row[2]);
        return s;
    }

    /** A CircleIncomeBean of the rows between start_time and end_time (unix seconds). */
    private static Object bill(List<Object[]> rows, Req r, int first, int count) {
        return income(rows, r.num("start_time"), r.num("end_time"), first, count);
    }

    private static Object income(List<Object[]> rows, long from, long to, int first, int count) {
        List<Object> list = new ArrayList<>();
        for (Object[] row : rows) {
            if ((Long) row[1] < from || (Long) row[1] > to) continue;
            Store.User u = (Store.User) row[0];
            list.add(map("head", u.head.isEmpty() ? "" : Uploads.url(u.head), "nickname", u.nickname, "create_time", row[1], "income", ((BigDecimal) row[2]).toPlainString()));
        }
        return map("total_income", sum(rows, from, to).doubleValue(), "list", page(list, first, count));
    }

    /** get_circle_income: the team's income in the month `date` (yyyy-MM; every month when blank). */
    private static Object circleIncome(Req r) {
        Store.User u = leader(r.user());
        String date = r.get("date", "").trim();
        long from = 0, to = Long.MAX_VALUE;
        if (!date.isEmpty()) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
            f.setLenient(false);
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(f.parse(date));
            } catch (ParseException e) {
                throw new Backend.Fail(ERR, "参数错误: date");
            }
            from = c.getTimeInMillis() / 1000;
            c.add(Calendar.MONTH, 1);
            to = c.getTimeInMillis() / 1000 - 1;
        }
        return income(teamBill(u), from, to, r.num("page"), r.num("page_count"));
    }

    private static List<Object> people(List<Store.User> users) {
        List<Object> list = new ArrayList<>();
        for (Store.User u : users) list.add(map("head", u.head.isEmpty() ? "" : Uploads.url(u.head), "nickname", u.nickname));
        return list;
    }

    private static List<Object> page(List<Object> rows, int first, int count) {
        if (count <= 0 || first < 0) throw new Backend.Fail(ERR, "参数错误: page");
        return new ArrayList<>(rows.subList(Math.min(first, rows.size()), Math.min(first + count, rows.size())));
    }

    private static String inviteUrl(Store.User u, int link) {
        return "http://app.example/invite?code=" + u.uid + (link > 0 ? "&from=" + link : "");
    }

    /** The invite page: a form for the invitee's mobile; posting it records the invitation. */
    private static Object invitePage(Req r) {
        Store.User inviter = Store.byUid(r.num("code"));
        if (inviter == null) return page("<p>邀请链接无效</p>");
        if ("POST".equals(r.method)) {
            String mobile = r.get("mobile", "").trim();
            if (!mobile.matches("1\\d{10}")) return page("<p>手机号格式错误</p>");
            if (Store.byMobile(mobile) != null) return page("<p>该手机号已注册</p>");
            if (INVITED.putIfAbsent(mobile, inviter.uid) == null) Backend.log("uid " + inviter.uid + " invited " + mobile);
            return page("<p>领取成功，用手机号" + mobile + "注册乐兔即得奖励</p>");
        }
        return page("<p>" + inviter.nickname + "邀请您加入乐兔</p><form method=\"post\" action=\"/invite?code=" + inviter.uid
                + "\"><input name=\"mobile\" placeholder=\"手机号\"><button>领取奖励</button></form>");
    }

    private static Backend.Raw page(String body) {
        String html = body.startsWith("<!DOCTYPE") ? body : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>乐兔</title></head><body>" + body + "</body></html>";
        return new Backend.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
