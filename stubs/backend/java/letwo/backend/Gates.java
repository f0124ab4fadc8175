package letwo.backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static letwo.backend.Backend.map;

/**
 * Part of the backend stand-in: the rules that several areas' screens meet (home, discovery, profile): the daily free-view quota
 * with its VIP gate on other users' profiles, and the call fee check (mobile/video/fee_check).
 */
public final class Gates {
    /** Profiles a user who is not VIP may open a day. */
    static final int FREE_VIEWS = Integer.getInteger("letwo.backend.freeViews", 3);
    /** Minutes of call below which the balance is "nearly not enough" (fee_check code 3). */
    static final int LOW_MINUTES = 3;
    /** uid -> the uids whose profiles it has opened on its DAY. */
    private static final Map<Integer, Set<Integer>> SEEN = new ConcurrentHashMap<>();
    private static final Map<Integer, LocalDate> DAY = new ConcurrentHashMap<>();

    private Gates() {
    }

    static void routes() {
        Backend.route("mobile/video/fee_check", Gates::feeCheck);
    }

    /**
     * A viewer who is not VIP spends one free view on a profile not yet seen today: that answer is
     * 20001 with the views left, and the profile then opens (code 0) for the rest of the day. With
     * no free view left, 20002 (become VIP). VIP viewers and one's own profile pass.
     */
    public static synchronized void viewProfile(Store.User viewer, Store.User target) {
        if (viewer.vip() || viewer.uid == target.uid) return;
        if (!LocalDate.now().equals(DAY.put(viewer.uid, LocalDate.now()))) SEEN.put(viewer.uid, new HashSet<Integer>());
        Set<Integer> seen = SEEN.get(viewer.uid);
        if (seen.contains(target.uid)) return;
        if (seen.size() >= FREE_VIEWS) throw new Backend.Fail(20002, "今日免费查看次数已用完,开通会员无限制查看");
        seen.add(target.uid);
        throw new Backend.Fail(20001, "已使用一次免费查看", map("remain_free_view_count", FREE_VIEWS - seen.size()));
    }

    /** The profile's number under the app's field name (0 when unset). */
    public static int num(Store.User u, String field) {
        Object v = u.profile.get(field);
        return v == null || v.toString().trim().isEmpty() ? 0 : (int) Double.parseDouble(v.toString().trim());
    }

    /**
     * type 1 video, 2 voice (the server's numbering). 4 when the callee has no video calls, 2 when
     * the caller's balance is under a minute's price, 3 when under LOW_MINUTES minutes, else 0.
     */
    private static Object feeCheck(Req r) {
        Store.User u = r.user(), to = Store.byUid(r.num("to_uid"));
        int type = r.num("type");
        if (to == null || to.uid == u.uid) throw new Backend.Fail(Backend.ERR, "用户不存在");
        if (type != 1 && type != 2) throw new Backend.Fail(Backend.ERR, "参数错误: type");
        if (type == 1 && num(to, "is_open_video") != 1) throw new Backend.Fail(4, "对方没有开通视频通话");
        BigDecimal price = BigDecimal.valueOf(num(to, type == 1 ? "video_price" : "voice_price"));
        if (u.balance.compareTo(price) < 0) throw new Backend.Fail(2, "余额不足");
        if (u.balance.compareTo(price.multiply(BigDecimal.valueOf(LOW_MINUTES))) < 0) throw new Backend.Fail(3, "余额即将不足");
        return map("price", price.intValue());
    }
}
