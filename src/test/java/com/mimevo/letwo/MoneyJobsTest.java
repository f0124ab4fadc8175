/*
 * Robolectric tests for the app's money screens, each run against the in-process backend `Store`.
 * A test seeds users, coins and coupons through `Store` or the app's own `UserApi` calls. It then
 * opens screens with `open` and drives them with clicks, `waitFor`, `toast` and `dialog`. Once a
 * screen has created a payment, `lastPayment` reads its order number from the backend log and
 * `weChatPaid` settles it. The static `HEARD` subscriber records the events the screens post, and
 * `closeScreens` resets it and destroys every opened screen after each test.
 */
package com.mimevo.letwo;

import android.app.Activity;
import android.content.Intent;
import com.tencent.mm.opensdk.constants.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.aty.BalanceRecordActivity;
import com.mimevo.letwo.aty.DiscountCouponActivity;
import com.mimevo.letwo.aty.KcoinChongzhiActivity;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.MyFavoriteActivity;
import com.mimevo.letwo.aty.MyPocketActivity;
import com.mimevo.letwo.aty.OrderActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.PayOrderActivity;
import com.mimevo.letwo.aty.PaySuccActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.bean.event.BalanceEvent;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import letwo.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money jobs against the backend stand-in: the wallet and its records, coupons, K-coin top-up, VIP,
 * paying a date order, withdrawal. WeChat Pay and Alipay answer unpaid here; a test marks a payment
 * paid and then delivers WeChat's pay answer to the app's entry screen, as WeChat would.
 */
public class MoneyJobsTest extends BackendTest {
    /**
     * Phone-number prefix: each test appends two digits, so every user has a distinct 11-digit
     * number, for example "13918000001".
     */
    private static final String M = "139180000";

    /**
     * Balance 30 + 6 = 36 coins, minus the 30-coin VIP charge, leaves 6.0 available. Withdrawable
     * is 6 less the 10% rate, which is 5.4, and the pocket total shows 36.0.
     */
    @Test
    public void walletShowsBalancesRecordsAndCoupons() throws Exception {
        Store.User u = signedIn(M + "01", 1);
        topUp(u, 2);
        topUp(u, 1);
        // Pays for VIP out of the coin balance. That payment becomes the one expense row, "-30K币".
        assertTrue(api().payVip(u.token, 1, 3).toBlocking().first().string().contains("\"code\":0"));
        Store.grantCoupon(u, "通用券", 5, 7);
        MyPocketActivity p = open(MyPocketActivity.class, new Intent());
        waitFor("the wallet", () -> "6.0".equals(text(p, R.id.amp_balance_avaliable)));
        assertEquals("36.0", text(p, R.id.pocket_balance_tv));
        assertEquals("5.4元", text(p, R.id.pocket_withdrawmoney_tv));
        assertEquals("10%", text(p, R.id.amp_withdraw_rate));
        assertEquals("1张可用", text(p, R.id.amp_coupon_tv));
        assertEquals(2, count(p.findViewById(R.id.amp_income_rv)));
        assertEquals(1, count(p.findViewById(R.id.amp_out_rv)));

        click(p.findViewById(R.id.amp_income_more));
        BalanceRecordActivity in = open(BalanceRecordActivity.class, started(p, BalanceRecordActivity.class));
        RecyclerView rows = in.findViewById(R.id.abr_rv);
        waitFor("the income records", () -> count(rows) == 2);
        // Row 0 of the income list is the later 6-coin top-up, and row 1 is the earlier one.
        assertEquals("+6K币", text(row(rows, 0), R.id.ibrl_num_tv));
        assertEquals("K币充值", text(row(rows, 1), R.id.ibrl_type_tv));
        click(p.findViewById(R.id.amp_out_more));
        BalanceRecordActivity out = open(BalanceRecordActivity.class, started(p, BalanceRecordActivity.class));
        RecyclerView outRows = out.findViewById(R.id.abr_rv);
        waitFor("the expense records", () -> count(outRows) == 1);
        assertEquals("会员1个月", text(row(outRows, 0), R.id.ibrl_type_tv));
        assertEquals("-30K币", text(row(outRows, 0), R.id.ibrl_num_tv));
        assertTrue(shows(out.findViewById(R.id.toolbar), "支出明细"));
        assertTrue(shows(in.findViewById(R.id.toolbar), "收益明细"));
    }

    /**
     * Four coupons are granted, but one has an end time a minute in the past, so the wallet counts
     * three. For a chosen user, only coupons without a target or targeted at her should appear,
     * which leaves two.
     */
    @Test
    public void seeCouponsAndPickOneForAnOrder() throws Exception {
        Store.User her = Store.add(M + "12", "letwo2024"), me = signedIn(M + "02", 1);
        Store.grantCoupon(me, "通用券", 5, 7);
        Map<String, Object> hers = Store.grantCoupon(me, "专属券", 10, 7), other = Store.grantCoupon(me, "专属券", 20, 7);
        hers.put("target_uid", her.uid);
        other.put("target_uid", her.uid + 1);
        Store.grantCoupon(me, "过期券", 50, 7).put("end_time", System.currentTimeMillis() / 1000 - 60);

        MyPocketActivity p = open(MyPocketActivity.class, new Intent());
        waitFor("the coupon count", () -> "3张可用".equals(text(p, R.id.amp_coupon_tv)));
        click(p.findViewById(R.id.amp_coupon_layout));
        DiscountCouponActivity all = open(DiscountCouponActivity.class, started(p, DiscountCouponActivity.class));
        RecyclerView rows = all.findViewById(R.id.adc_rv);
        waitFor("my coupons", () -> count(rows) == 3);
        assertEquals("专属券", text(row(rows, 1), R.id.item_discount_type_tv));
        click(row(rows, 1));
        // In the plain coupon list, tapping a row must not close the screen. Only the screen
        // opened with an "id" extra returns a pick.
        assertFalse(all.isFinishing());

        DiscountCouponActivity pick = open(DiscountCouponActivity.class, new Intent().putExtra("id", her.uid));
        RecyclerView usable = pick.findViewById(R.id.adc_rv);
        waitFor("the coupons for her", () -> count(usable) == 2);
        click(row(usable, 1));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The picked row must be the coupon targeted at her, returned with its id and its value of
        // 10.
        assertEquals(hers.get("id"), shadowOf(pick).getResultIntent().getIntExtra("id", 0));
        assertEquals(10, shadowOf(pick).getResultIntent().getIntExtra("value", 0));
    }

    /**
     * First tries Alipay, whose payment stays unpaid and raises the failure toast. Then it
     * switches to WeChat and settles that payment, after which the balance goes from 0 to 30.
     */
    @Test
    public void topUpCoinsFromTheWallet() throws Exception {
        Store.User u = signedIn(M + "03", 1);
        MyPocketActivity p = open(MyPocketActivity.class, new Intent());
        waitFor("the wallet", () -> "0.0".equals(text(p, R.id.amp_balance_avaliable)));
        click(p.findViewById(R.id.amp_recharge));
        KcoinChongzhiActivity k = open(KcoinChongzhiActivity.class, started(p, KcoinChongzhiActivity.class));
        RecyclerView packages = k.findViewById(R.id.akc_type_rv);
        waitFor("the packages", () -> count(packages) == 4);
        assertEquals("0K币", text(k, R.id.akc_balance_tv));
        click(row(packages, 1));
        click(k.findViewById(R.id.ack_pay_now));
        toast("支付宝支付失败");
        String byAlipay = lastPayment(u);
        assertFalse(k.isFinishing());

        click(row(k.findViewById(R.id.akc_paytype_rv), 1));
        click(k.findViewById(R.id.ack_pay_now));
        waitFor("the WeChat payment", () -> !lastPayment(u).equals(byAlipay));
        // Creating the WeChat payment alone must not credit coins. Only `weChatPaid` does.
        assertEquals(0, u.balance.intValue());
        // Registered only now so that `HEARD` hears just the events caused by the settled payment.
        EventBus.getDefault().register(HEARD);
        weChatPaid(lastPayment(u));
        assertTrue(k.isFinishing());
        waitFor("the new balance", () -> "30.0".equals(text(p, R.id.amp_balance_avaliable)));
        // The pay source (8) arrives before the new balance (30.0).
        assertEquals("[8, 30.0]", HEARD.events.toString());
        assertEquals(30, u.balance.intValue());
        // The abandoned Alipay payment stays unpaid, so only one of the two payments was credited.
        assertFalse(Store.payment(byAlipay).paid);
    }

    /**
     * Four users are followed. Viewing rows 3, 2 and 1 counts down the daily allowance in the
     * toasts (2, 1, then 0 left). The fourth view, row 0, raises the VIP gate, whose positive
     * button opens the VIP centre.
     */
    @Test
    public void buyVipByAlipayOrWeChatAfterTheGateAndGoOn() throws Exception {
        Store.User[] her = new Store.User[4];
        for (int i = 0; i < 4; i++) {
            her[i] = Store.add(M + (20 + i), "letwo2024");
            her[i].gender = 2;
            her[i].regStep = 3;
        }
        Store.User me = signedIn(M + "04", 1);
        for (Store.User h : her) me.follows.add(h.uid);
        MyFavoriteActivity list = open(MyFavoriteActivity.class, new Intent().putExtra("aty_type", 1));
        RecyclerView rv = list.findViewById(R.id.myfavorite_rv);
        waitFor("the followed users", () -> count(rv) == 4);
        for (int i = 3; i > 0; i--) {
            click(row(rv, i));
            toast("您今天的查看次数还有" + (i - 1) + "次");
        }
        click(row(rv, 0));
        MaterialDialog gate = dialog(null);
        click(gate.getActionButton(DialogAction.POSITIVE));
        // The gate records pay source 1 in the app-wide field before the VIP screen opens.
        assertEquals(1, ParkApp.wxpaySource);
        VIPCenterActivity vip = open(VIPCenterActivity.class, started(list, VIPCenterActivity.class));
        RecyclerView packages = vip.findViewById(R.id.vip_type_rv);
        waitFor("the VIP packages", () -> count(packages) == 3);
        assertEquals("充值金额：30元", text(vip, R.id.payvip_money_tv));
        assertEquals(6, count(vip.findViewById(R.id.vip_strings_rv)));
        click(row(packages, 1));
        assertEquals("充值金额：88元", text(vip, R.id.payvip_money_tv));
        click(vip.findViewById(R.id.makevip_now));
        toast("支付宝支付失败");
        String byAlipay = lastPayment(me);
        assertFalse(vip.isFinishing() || me.vip());
        click(row(vip.findViewById(R.id.vip_paytype_rv), 1));
        click(vip.findViewById(R.id.makevip_now));
        waitFor("the WeChat payment", () -> !byAlipay.equals(lastPayment(me)));
        assertFalse(me.vip());
        // While the purchase is unpaid, the list must not go on to the profile it was about to
        // show.
        assertNull(shadowOf(list).peekNextStartedActivity());

        weChatPaid(lastPayment(me));
        assertTrue(vip.isFinishing());
        assertTrue(me.vip());
        assertEquals(30, me.balance.intValue());
        // After payment, the list opens the detail screen for the user whose view was gated.
        assertEquals(her[3].uid, started(list, LeThirdPersonDetailActivity.class).getIntExtra("uid", 0));
        long until = me.vipExpire;
        // Settling the older Alipay payment late adds the same package's 90 days (90 × 86400 =
        // 7,776,000 seconds) on top of the current expiry instead of resetting it.
        markPaid(byAlipay);
        assertEquals(until + 90 * 86400, me.vipExpire);
    }

    @Test
    public void buyVipByBalanceOnlyWithEnoughCoins() throws Exception {
        Store.User u = signedIn(M + "05", 1);
        topUp(u, 1);
        // Set by hand because this test opens the VIP screen directly, without the gate that would
        // set it.
        ParkApp.wxpaySource = 3;
        VIPCenterActivity vip = open(VIPCenterActivity.class, new Intent());
        waitFor("the VIP packages", () -> count(vip.findViewById(R.id.vip_type_rv)) == 3);
        // Pay-type row 2 is the coin balance. With only 6 coins, the backend answers code 2 and
        // the screen stays open.
        click(row(vip.findViewById(R.id.vip_paytype_rv), 2));
        click(vip.findViewById(R.id.makevip_now));
        waitFor("the refusal", () -> log().contains("mobile/user/pay_center_fee -> 2 余额不足"));
        // Runs any main-thread work posted after the refusal before checking that nothing closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vip.isFinishing());
        assertFalse(u.vip());
        assertEquals(6, u.balance.intValue());

        // Another 30 coins make 36. The purchase costs 30, which leaves the asserted 6.
        topUp(u, 2);
        EventBus.getDefault().register(HEARD);
        click(vip.findViewById(R.id.makevip_now));
        waitFor("the VIP screen closed", vip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        // Only the pay-source event (3) is posted here, with no balance event.
        assertEquals("[3]", HEARD.events.toString());
        assertTrue(u.vip());
        assertEquals(6, u.balance.intValue());
    }

    /**
     * She charges 50 coins per date. Becoming VIP through `vipWXpay` comes first, before `order`
     * creates two orders.
     */
    @Test
    public void payDateOrdersByWeChatAfterTopUpAndByBalance() throws Exception {
        Store.User her = Store.add(M + "13", "letwo2024");
        her.gender = 2;
        her.profile.put("is_open_appointment", 1);
        her.profile.put("appointment_price", 50);
        Store.User me = signedIn(M + "07", 1);
        assertEquals(0, api().vipWXpay(me.token, 1).toBlocking().first().getCode());
        markPaid(lastPayment(me));
        int first = order(me, her), second = order(me, her);

        PayOrderActivity pay = open(PayOrderActivity.class, new Intent().putExtra("oid", first).putExtra("fee", 50));
        RecyclerView ways = pay.findViewById(R.id.apo_pay_rv);
        waitFor("the balance checked", () -> "账户余额不足！".equals(text(row(ways, 2), R.id.item_vippaytype_tv)));
        click(row(ways, 1));
        // Row 1 (WeChat) is chosen first. Tapping the balance row with 0 coins is refused with a
        // dialog whose button opens the top-up screen.
        click(row(ways, 2));
        MaterialDialog low = dialog(null);
        assertEquals("余额不足无法支付!", low.getContentView().getText().toString());
        click(low.getActionButton(DialogAction.POSITIVE));
        KcoinChongzhiActivity k = open(KcoinChongzhiActivity.class, started(pay, KcoinChongzhiActivity.class));
        waitFor("the packages", () -> count(k.findViewById(R.id.akc_type_rv)) == 4);
        // Package row 2 is the 98-coin package, as the log line checked below confirms.
        click(row(k.findViewById(R.id.akc_type_rv), 2));
        click(row(k.findViewById(R.id.akc_paytype_rv), 1));
        click(k.findViewById(R.id.ack_pay_now));
        waitFor("the top-up payment", () -> log().contains("98 for 98K币"));
        weChatPaid(lastPayment(me));
        // Once the top-up settles, the pay screen rechecks the balance and unlocks the balance row
        // for the 50-coin fee.
        waitFor("the balance row open", () -> "K币支付（50K币）".equals(text(row(ways, 2), R.id.item_vippaytype_tv)));
        assertTrue(k.isFinishing());

        String topUp = lastPayment(me);
        // The selection is still WeChat, since the refused balance tap did not take. The order is
        // therefore paid by WeChat and the 98 coins stay untouched.
        click(pay.findViewById(R.id.apo_pay_tv));
        waitFor("the order's WeChat payment", () -> !lastPayment(me).equals(topUp));
        // Order state is 0 until its payment settles and 1 after.
        assertEquals(0, state(me, first));
        weChatPaid(lastPayment(me));
        PaySuccActivity done = open(PaySuccActivity.class, started(pay, PaySuccActivity.class));
        assertTrue(pay.isFinishing());
        assertEquals(1, state(me, first));
        assertEquals(98, me.balance.intValue());
        click(done.findViewById(R.id.to_order));
        started(done, OrderActivity.class);

        PayOrderActivity byBalance = open(PayOrderActivity.class, new Intent().putExtra("oid", second).putExtra("fee", 50));
        RecyclerView rows = byBalance.findViewById(R.id.apo_pay_rv);
        waitFor("the balance checked", () -> "K币支付（50K币）".equals(text(row(rows, 2), R.id.item_vippaytype_tv)));
        click(byBalance.findViewById(R.id.apo_pay_tv));
        // The default pay way here is Alipay, which fails and leaves the second order unpaid.
        toast("支付宝支付失败");
        assertEquals(0, state(me, second));
        click(row(rows, 2));
        click(byBalance.findViewById(R.id.apo_pay_tv));
        PaySuccActivity home = open(PaySuccActivity.class, started(byBalance, PaySuccActivity.class));
        assertEquals(1, state(me, second));
        // Paying by balance takes the 50-coin fee straight away: 98 − 50 = 48.
        assertEquals(48, me.balance.intValue());
        click(home.findViewById(R.id.to_leto));
        started(home, MainActivity.class);
    }

    /**
     * The first withdraw tap asks to bind an account. An empty form is rejected with the dialog
     * kept open, and a filled one binds it and shows the account.
     */
    @Test
    public void bindAlipayAndWithdrawWithinTheBalance() throws Exception {
        Store.User u = signedIn(M + "06", 2);
        topUp(u, 2);
        MyPocketActivity p = open(MyPocketActivity.class, new Intent());
        waitFor("the wallet", () -> "30.0".equals(text(p, R.id.amp_balance_avaliable)));
        click(p.findViewById(R.id.amp_withdraw));
        MaterialDialog bind = dialog(null);
        click(bind.getActionButton(DialogAction.POSITIVE));
        toast("请输入完整账户和姓名");
        assertTrue(bind.isShowing());
        ((EditText) bind.getCustomView().findViewById(R.id.wil_account)).setText("alice@example.com");
        ((EditText) bind.getCustomView().findViewById(R.id.wil_name)).setText("张三");
        click(bind.getActionButton(DialogAction.POSITIVE));
        waitFor("the account bound", () -> "alice@example.com".equals(text(p, R.id.amp_account_tv)));
        assertFalse(bind.isShowing());

        // Each pair is the typed amount and the toast expected with 30 coins. Non-integer input,
        // anything below 10 and anything over the balance are refused, and 20 succeeds, leaving
        // 10.
        String[][] tries = {{"abc", "非法输入，请输入整数"}, {"5", "最低提现10K币"}, {"40", "余额不足"}, {"20", "提现成功！请耐心等待"}};
        for (String[] t : tries) {
            // Cleared so that `toast` checks only the message from this try.
            ShadowToast.reset();
            click(p.findViewById(R.id.amp_submit_tv));
            // Passing the previous dialog skips it if it is still in the shown list, so the new
            // withdraw dialog is found.
            MaterialDialog ask = dialog(bind);
            ((EditText) ask.getCustomView().findViewById(R.id.dialog_withdraw_et)).setText(t[0]);
            click(ask.getActionButton(DialogAction.POSITIVE));
            toast(t[1]);
            bind = ask;
        }
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals(10, u.balance.intValue());
    }

    /** The pay events and balances that the screens post, as a listening screen hears them. */
    public static class Heard {
        /**
         * Filled in the order the subscriptions fire, so the tests can assert on its `toString()`.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void paid(WXPayEvent e) {
            events.add(e.getPaysource());
        }

        @Subscribe
        public void balance(BalanceEvent e) {
            events.add(e.getBalance());
        }
    }

    /**
     * Static and shared by all tests, so `closeScreens` must unregister and clear it after each
     * one.
     */
    private static final Heard HEARD = new Heard();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Ends the screens a test opened (and their event subscriptions) so that later tests don't hear them. */
    @After
    public void closeScreens() {
        if (EventBus.getDefault().isRegistered(HEARD)) EventBus.getDefault().unregister(HEARD);
        HEARD.events.clear();
        // Destroying the controllers ends the screens' own event subscriptions, so a leftover
        // screen cannot react to a later test's events.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent i) {
        // `setup()` runs create, start and resume. The controller is kept so that teardown can
        // destroy it.
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        opened.add(c);
        return c.get();
    }

    // ---- helpers

    private static UserApi api() {
        // Builds a fresh `UserApi` over the app's network stack on each call, so requests go
        // through the same client the screens use.
        return new Novate.NetworkApiBuilder(app()).build().getRetrofit().create(UserApi.class);
    }

    /** Buys the coin package through the app's WeChat call; the test marks the payment paid. */
    private static void topUp(Store.User u, int pkg) throws Exception {
        // The call must answer code 0, which means a payment was created. Marking the latest
        // payment paid credits the package, and `pkg` 1 gave 6 coins and 2 gave 30 in these tests.
        assertEquals(0, api().kCoinWXpay(u.token, pkg).toBlocking().first().getCode());
        markPaid(lastPayment(u));
    }

    /** A date order made through the app's call, for the day after tomorrow: its id. */
    private static int order(Store.User me, Store.User her) throws Exception {
        JSONObject res = new JSONObject(api().createOrder(me.token, her.uid, java.time.LocalDate.now().plusDays(2).toString(),
                "西湖文化广场", 30.27, 120.16, "吃饭").toBlocking().first().string());
        // On failure the assertion message is the full response, and `data` holds the new order
        // id.
        assertEquals(res.toString(), 0, res.getInt("code"));
        return res.getInt("data");
    }

    /**
     * Reads the order's state through the app's detail call: 0 while unpaid, 1 once paid in these
     * tests.
     */
    private static int state(Store.User me, int order) {
        return api().getOrderDetail(me.token, order).toBlocking().first().getData().getState();
    }

    /** The order number of the user's latest payment in the stand-in's log. */
    private static String lastPayment(Store.User u) throws Exception {
        // The colon after the uid stops uid 1 from matching a log line for uid 12. The loop keeps
        // the last match, which is the newest payment, and the result is null when none exists.
        Matcher m = Pattern.compile("payment (\\S+) of uid " + u.uid + ":").matcher(log());
        String no = null;
        while (m.find()) no = m.group(1);
        return no;
    }

    /** Marks the payment paid, then WeChat delivers its pay answer to the app's entry screen. */
    static void weChatPaid(String orderNo) throws Exception {
        markPaid(orderNo);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The prepay id is "wx" followed by the order number, for example "wxABC" for "ABC".
        resp.prepayId = "wx" + orderNo;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", wx = "com.tencent.mm";
        // Packs the response with the token, content, SDK version and package extras, plus the
        // value under `CHECK_SUM`, that the entry screen reads when handling the answer.
        Intent answer = new Intent().putExtras(bundle).putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT).putExtra(ConstantsAPI.APP_PACKAGE, wx)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, wx));
        // The entry screen must finish once it has handled the answer. Idling the main looper then
        // runs the work it posted, such as events and closing the pay screens.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static int count(RecyclerView rv) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        // For `BaseQuickAdapter` it counts only the data list, so a header, footer or empty view
        // does not change the number.
        return a instanceof com.chad.library.adapter.base.BaseQuickAdapter ? ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) a).getData().size() : a.getItemCount();
    }

    private static View row(RecyclerView rv, int pos) {
        // A forced 1080×1920 layout creates the view holders. `findViewHolderForAdapterPosition`
        // returns null for a position not laid out, and this line then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Waits for a showing `MaterialDialog` that is not `before`, where null matches any. If
     * several qualify, the last one in the shown list wins.
     */
    private static MaterialDialog dialog(Object before) throws Exception {
        MaterialDialog[] shown = new MaterialDialog[1];
        waitFor("a dialog", () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof MaterialDialog && d != before && d.isShowing()) shown[0] = (MaterialDialog) d;
            return shown[0] != null;
        });
        return shown[0];
    }
}
