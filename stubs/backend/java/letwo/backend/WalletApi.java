package letwo.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's money endpoints: the wallet and its income/expense records, coupons, K-coin
 * packages, VIP packages, paying a date order, the Alipay account and withdrawals. 1 K币 is 1 yuan.
 * WeChat/Alipay payments stay unpaid (Store.pay): what they buy comes only once a test marks them paid.
 */
final class WalletApi {
    /** K-coin packages: id, K币, price in yuan. */
    private static final int[][] COINS = {{1, 6, 6}, {2, 30, 30}, {3, 98, 98}, {4, 298, 298}};
    /** VIP packages: id, name, days, original price, price, K币 given, recommended. */
    private static final Object[][] VIPS = {{1, "1个月", 30, "68", "30", 0, 0}, {2, "3个月", 90, "198", "88", 30, 1},
            {3, "12个月", 365, "588", "298", 150, 0}};
    /** The withdrawal service rate (percent) and the least K币 a withdrawal takes. */
    static final int RATE = 10, MIN_WITHDRAW = 10;
    /** The recent records the wallet shows of each kind. */
    private static final int RECENT = 5;
    /** uid -> its balance records, oldest first (type 1 income, 2 expense). */
    private static final Map<Integer, List<Map<String, Object>>> RECORDS = new ConcurrentHashMap<>();
    /** uid -> the bound Alipay account and real name. */
    private static final Map<Integer, String[]> ALIPAY = new ConcurrentHashMap<>();
    /** The withdrawals asked for: uid, K币, yuan to pay out, Alipay account. */
    static final List<Object[]> WITHDRAWALS = Collections.synchronizedList(new ArrayList<Object[]>());
    /**
     * The date orders that mobile/order/pay_contact_fee pays, by id; the orders area (which creates
     * them) puts each one here.
     */
    static final Map<Integer, DateOrder> DATE_ORDERS = new ConcurrentHashMap<>();
    private static int nextRecord = 1;

    /** What the pay step needs of a date order. */
    interface DateOrder {
        /** The uid who pays it. */
        int payer();

        BigDecimal fee();

        /** True while it waits for payment. */
        boolean unpaid();

        /** Records it paid. */
        void paid();
    }

    private WalletApi() {
    }

    static void routes() {
        Backend.route("mobile/wallet/get_wallet_info_v2", r -> wallet(r.user()));
        Backend.route("mobile/wallet/get_user_balance_recorder", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rec : records(r.user())) if (rec.get("type").equals(r.num("type"))) list.add(0, rec);
            return page(list, r.num("page"), r.num("page_count"));
        });
        Backend.route("mobile/wallet/coupon_list", r -> page(coupons(r.user(), -1), r.num("page"), r.num("count")));
        Backend.route("mobile/game_order/coupon_list", r -> page(coupons(r.user(), r.num("id")), r.num("page"), r.num("count")));
        Backend.route("mobile/wallet/bind_ali_account", r -> {
            Store.User u = r.user();
            ALIPAY.put(u.uid, new String[]{r.need("alipay_username", "请输入支付宝账户"), r.need("realname", "请输入真实姓名")});
            return null;
        });
        Backend.route("mobile/wallet/withdraw_v2", WalletApi::withdraw);
        Backend.route("mobile/coin_package/coin_package_list", r -> {
            Store.User u = r.user();
            List<Object> list = new ArrayList<>();
            for (int[] c : COINS) list.add(map("id", c[0], "value", c[1], "price", String.valueOf(c[2])));
            return map("balance", u.balance.intValue(), "package", list);
        });
        Backend.route("mobile/coin_package/wechat_pay", r -> Store.wechatPay(coins(r)));
        Backend.route("mobile/coin_package/ali_pay", r -> Store.alipay(coins(r)));
        Backend.route("mobile/vip/member_package_list", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            for (Object[] v : VIPS) list.add(map("id", v[0], "package_name", v[1], "original_price", v[3], "total_price", v[4],
                    "give_value", v[5], "is_recommond", v[6]));
            return list;
        });
        Backend.route("mobile/vip/wechat_pay", r -> Store.wechatPay(vip(r.user(), vip(r.num("id")))));
        Backend.route("mobile/vip/ali_pay", r -> Store.alipay(vip(r.user(), vip(r.num("id")))));
        Backend.route("mobile/user/pay_center_fee", r -> {
            Store.User u = r.user();
            Object[] v = vip(r.num("package_id"));
            return pay(u, r.num("pay_type"), new BigDecimal((String) v[4]), "会员" + v[1], () -> vipBought(u, v));
        });
        Backend.route("mobile/order/pay_contact_fee", r -> {
            Store.User u = r.user();
            DateOrder o = DATE_ORDERS.get(r.num("id"));
            if (o == null || o.payer() != u.uid) throw new Backend.Fail(ERR, "订单不存在");
            if (!o.unpaid()) throw new Backend.Fail(ERR, "订单已支付");
            return pay(u, r.num("pay_type"), o.fee(), "约会订单", o::paid);
        });
    }

    /**
     * Adds delta K币 (negative: takes) to the balance and records it under the name; other areas
     * that move a balance may call it so the wallet's records show it.
     */
    static synchronized void change(Store.User u, BigDecimal delta, String name) {
        u.balance = u.balance.add(delta);
        records(u).add(map("id", nextRecord++, "type", delta.signum() < 0 ? 2 : 1, "update_value", (delta.signum() > 0 ? "+" : "")
                + delta.stripTrailingZeros().toPlainString(), "type_name", name, "create_time", System.currentTimeMillis() / 1000));
    }

    private static List<Map<String, Object>> records(Store.User u) {
        return RECORDS.computeIfAbsent(u.uid, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    /** WalletInfoBean: balances, rate, Alipay account, coupon count and the recent records of each kind. */
    private static synchronized Object wallet(Store.User u) {
        List<Object> income = new ArrayList<>(), expend = new ArrayList<>();
        BigDecimal earned = BigDecimal.ZERO;
        List<Map<String, Object>> recs = records(u);
        for (int i = recs.size() - 1; i >= 0; i--) {
            Map<String, Object> rec = recs.get(i);
            boolean in = rec.get("type").equals(1);
            if (in) earned = earned.add(new BigDecimal((String) rec.get("update_value")));
            List<Object> to = in ? income : expend;
            if (to.size() < RECENT) to.add(rec);
        }
        String[] ali = ALIPAY.get(u.uid);
        return map("alipay_username", ali == null ? "" : ali[0], "realname", ali == null ? "" : ali[1], "balance", u.balance,
                "balance_income", earned, "can_withdraw_balance", payout(u.balance), "withdraw_service_rate", String.valueOf(RATE),
                "min_withdraw_fee", String.valueOf(MIN_WITHDRAW), "coupon_count", coupons(u, -1).size(), "income_list", income,
                "expend_list", expend);
    }

    /** The yuan paid out for the K币, after the service rate. */
    private static BigDecimal payout(BigDecimal coins) {
        return coins.multiply(BigDecimal.valueOf(100 - RATE)).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
    }

    private static Object withdraw(Req r) {
        Store.User u = r.user();
        String[] ali = ALIPAY.get(u.uid);
        int coins = r.num("withdraw_price");
        if (ali == null) throw new Backend.Fail(ERR, "请先绑定支付宝账户");
        if (coins < MIN_WITHDRAW) throw new Backend.Fail(ERR, "最低提现" + MIN_WITHDRAW + "K币");
        synchronized (WalletApi.class) {
            if (u.balance.compareTo(BigDecimal.valueOf(coins)) < 0) throw new Backend.Fail(ERR, "余额不足");
            change(u, BigDecimal.valueOf(-coins), "提现");
        }
        WITHDRAWALS.add(new Object[]{u.uid, coins, payout(BigDecimal.valueOf(coins)), ali[0]});
        Backend.log("uid " + u.uid + " withdraws " + coins + " K币 to Alipay " + ali[0]);
        return null;
    }

    /** The coupons usable now: all of them (forUid -1), or those for an order from forUid (general or his). */
    private static List<Object> coupons(Store.User u, int forUid) {
        long now = System.currentTimeMillis() / 1000;
        List<Object> list = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> c : u.coupons) {
                Object target = c.containsKey("target_uid") ? c.get("target_uid") : 0;
                if (((Number) c.get("end_time")).longValue() < now || forUid >= 0 && !target.equals(0) && !target.equals(forUid)) continue;
                Map<String, Object> m = map("target_uid", target);
                m.putAll(c);
                list.add(m);
            }
        }
        return list;
    }

    /** The items from the offset on, at most count of them. */
    private static List<?> page(List<?> all, int offset, int count) {
        return all.subList(Math.min(Math.max(offset, 0), all.size()), Math.min(Math.max(offset, 0) + Math.max(count, 0), all.size()));
    }

    private static Store.Payment coins(Req r) {
        Store.User u = r.user();
        for (int[] c : COINS) if (c[0] == r.num("id")) return Store.pay(u, BigDecimal.valueOf(c[2]), c[1] + "K币",
                () -> change(u, BigDecimal.valueOf(c[1]), "K币充值"));
        throw new Backend.Fail(ERR, "套餐不存在");
    }

    private static Object[] vip(int id) {
        for (Object[] v : VIPS) if (v[0].equals(id)) return v;
        throw new Backend.Fail(ERR, "套餐不存在");
    }

    private static Store.Payment vip(Store.User u, Object[] v) {
        return Store.pay(u, new BigDecimal((String) v[4]), "会员" + v[1], () -> vipBought(u, v));
    }

    private static synchronized void vipBought(Store.User u, Object[] v) {
        u.vipExpire = Math.max(u.vipExpire, System.currentTimeMillis() / 1000) + (int) v[2] * 86400L;
        if ((int) v[5] > 0) change(u, BigDecimal.valueOf((int) v[5]), "会员赠送");
        Backend.log("uid " + u.uid + " is VIP until " + u.vipExpire);
    }

    /**
     * pay_type 1: Alipay's order string, 2: WeChat's PayReq fields (both unpaid until a test marks
     * them paid); 3: the K币 balance pays at once, code 2 when it is too low.
     */
    private static Object pay(Store.User u, int type, BigDecimal amount, String subject, Runnable onPaid) {
        if (type == 1) return Store.alipay(Store.pay(u, amount, subject, onPaid));
        if (type == 2) return Store.wechatPay(Store.pay(u, amount, subject, onPaid));
        if (type != 3) throw new Backend.Fail(ERR, "参数错误: pay_type");
        synchronized (WalletApi.class) {
            if (u.balance.compareTo(amount) < 0) throw new Backend.Fail(2, "余额不足");
            change(u, amount.negate(), subject);
        }
        onPaid.run();
        return null;
    }
}
