package letwo.backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's settings endpoints: privacy switches (kept in the user's profile under
 * UserPrivacyBean's names), notice switches, date addresses (at most five) and the daily sign-in
 * (a seven-day round of K币 rewards; missing a day starts the round over).
 */
final class SettingsApi {
    private static final int MAX_ADDRESSES = 5;
    /** The reward of each day of a round. */
    private static final int[] SIGN_COINS = {5, 10, 15, 20, 25, 30, 50};
    private static final Map<Integer, List<Map<String, Object>>> ADDRESSES = new ConcurrentHashMap<>();
    /** uid -> private_chat_notice, evaluate_notice, reward_notice (1 on). */
    private static final Map<Integer, int[]> NOTICES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ADDRESS = new AtomicInteger(1);

    private SettingsApi() {
    }

    static void routes() {
        Backend.route("mobile/user/get_privacy_set", r -> {
            Store.User u = r.user();
            return map("hide_distance", num(u, "hide_distance"), "hide_contact", num(u, "hide_contact"),
                    "albums_free", u.profile.containsKey("albums_free") ? num(u, "albums_free") : 1);
        });
        Backend.route("mobile/user/update_privacy_set", SettingsApi::updatePrivacy);
        Backend.route("mobile/user/get_notice_set", r -> {
            int[] n = NOTICES.computeIfAbsent(r.user().uid, k -> new int[]{1, 1, 1});
            return map("private_chat_notice", n[0], "evaluate_notice", n[1], "reward_notice", n[2]);
        });
        Backend.route("mobile/user/update_notice_set", r -> {
            Store.User u = r.user();
            NOTICES.put(u.uid, new int[]{flag(r, "private_chat_notice"), flag(r, "evaluate_notice"), flag(r, "reward_notice")});
            return null;
        });
        Backend.route("mobile/address/address_list", r -> {
            List<Map<String, Object>> list = addresses(r.user());
            synchronized (list) {
                return new ArrayList<>(list);
            }
        });
        Backend.route("mobile/address/address_add", r -> {
            List<Map<String, Object>> list = addresses(r.user());
            synchronized (list) {
                if (list.size() >= MAX_ADDRESSES) throw new Backend.Fail(ERR, "地址不能超过" + MAX_ADDRESSES + "条");
                list.add(address(r, NEXT_ADDRESS.getAndIncrement()));
            }
            return null;
        });
        Backend.route("mobile/address/address_edit", r -> {
            List<Map<String, Object>> list = addresses(r.user());
            synchronized (list) {
                list.set(list.indexOf(find(list, r.num("id"))), address(r, r.num("id")));
            }
            return null;
        });
        Backend.route("mobile/address/address_delete", r -> {
            List<Map<String, Object>> list = addresses(r.user());
            synchronized (list) {
                list.remove(find(list, r.num("id")));
            }
            return null;
        });
        Backend.route("mobile/sign/sign_list", SettingsApi::signList);
        Backend.route("mobile/sign/sign", SettingsApi::sign);
    }

    /** The user's date addresses (AddressBean's fields), oldest first; other areas read them too. */
    static List<Map<String, Object>> addresses(Store.User u) {
        return ADDRESSES.computeIfAbsent(u.uid, k -> new ArrayList<>());
    }

    /** type 1 paid album (value 0 charges albums_fee, 1 free), 2 hide distance, 3 hide contact. */
    private static Object updatePrivacy(Req r) {
        Store.User u = r.user();
        int type = r.num("type"), value = flag(r, "value");
        if (type == 1) {
            double fee = r.dec("albums_fee");
            if (value == 0 && (fee <= 0 || fee > 999)) throw new Backend.Fail(ERR, "价格范围在0元（不含0）到999元（含999元）之间");
            u.profile.put("albums_fee", value == 0 ? BigDecimal.valueOf(fee).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() : "0");
            u.profile.put("albums_free", value);
        } else if (type == 2 || type == 3) {
            u.profile.put(type == 2 ? "hide_distance" : "hide_contact", value);
        } else {
            throw new Backend.Fail(ERR, "参数错误: type");
        }
        return null;
    }

    private static Map<String, Object> address(Req r, int id) {
        String zone = r.need("address", "请选择地址"), detail = r.need("address_detail", "请输入详细地址");
        return map("id", id, "address", zone, "address_detail", detail, "lat", r.dec("lat"), "lng", r.dec("lng"));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, int id) {
        for (Map<String, Object> a : list) if ((Integer) a.get("id") == id) return a;
        throw new Backend.Fail(ERR, "地址不存在");
    }

    /** The streak still running today: days signed in a row up to today or yesterday. */
    private static int streak(Store.User u) {
        return num(u, "sign_day") >= LocalDate.now().toEpochDay() - 1 ? num(u, "sign_days") : 0;
    }

    private static boolean signedToday(Store.User u) {
        return num(u, "sign_day") == LocalDate.now().toEpochDay();
    }

    /** SigninBean: the days of the current round, the signed ones first. */
    private static Object signList(Req r) {
        Store.User u = r.user();
        int streak = streak(u), signed = signedToday(u) ? (streak - 1) % 7 + 1 : streak % 7;
        u.profile.put("is_sign", signedToday(u) ? 1 : 0);
        List<Object> list = new ArrayList<>();
        for (int day = 1; day <= SIGN_COINS.length; day++) {
            list.add(map("day", day, "coin", SIGN_COINS[day - 1], "is_sign", day <= signed ? 1 : 0));
        }
        return map("list", list);
    }

    /** Signs today in: the day's reward goes to the balance. */
    private static Object sign(Req r) {
        Store.User u = r.user();
        synchronized (u) {
            if (signedToday(u)) throw new Backend.Fail(ERR, "今日已签到");
            int streak = streak(u), coin = SIGN_COINS[streak % 7];
            u.profile.put("sign_days", streak + 1);
            u.profile.put("sign_day", LocalDate.now().toEpochDay());
            u.profile.put("is_sign", 1);
            u.balance = u.balance.add(BigDecimal.valueOf(coin));
            return map("coin", coin, "day", streak % 7 + 1);
        }
    }

    private static int num(Store.User u, String field) {
        Object v = u.profile.get(field);
        return v == null ? 0 : (int) Double.parseDouble(v.toString());
    }

    private static int flag(Req r, String name) {
        int v = r.num(name);
        if (v != 0 && v != 1) throw new Backend.Fail(ERR, "参数错误: " + name);
        return v;
    }
}
