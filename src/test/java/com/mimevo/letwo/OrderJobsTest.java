/*
 * Drives the app's date and game-companion order screens under Robolectric against the letwo
 * backend, whose Store.User records the tests edit directly (balance, vipExpire, profile, coupons)
 * and then read back to check money and order state. Users come from man(), woman() or player(),
 * which draw phone numbers from the shared counter next, and as() switches which user the screens
 * act for. Setup steps that are not under test go through the app's own Retrofit UserApi from
 * api(), passing each user's token explicitly. Server replies arrive asynchronously, so checks
 * that depend on them go through waitFor, and list rows are reached through row(), which forces a
 * layout pass first. Child screens' results are handed back by hand with receiveResult, in the
 * order a real user would produce them.
 */
package com.mimevo.letwo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mimevo.letwo.aty.ApplyForAftersaleActivity;
import com.mimevo.letwo.aty.ConfirmGameOrderActivity;
import com.mimevo.letwo.aty.ConfirmOrderActivity;
import com.mimevo.letwo.aty.DiscountCouponActivity;
import com.mimevo.letwo.aty.KcoinChongzhiActivity;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.MsgEvaluateActivity;
import com.mimevo.letwo.aty.OrderActivity;
import com.mimevo.letwo.aty.OrderDetailActivity;
import com.mimevo.letwo.aty.OrderGameActivity;
import com.mimevo.letwo.aty.OrderGameDetailActivity;
import com.mimevo.letwo.aty.PayOrderActivity;
import com.mimevo.letwo.aty.PaySuccActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.aty.WebActivity;
import com.mimevo.letwo.bean.OrderDetailBean;
import com.mimevo.letwo.bean.OrderGameDetailBean;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.mimevo.letwo.coralnim.location.activity.NavigationAmapActivity;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import letwo.backend.Backend;
import letwo.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order jobs against the backend stand-in: booking a date (members only) and paying it, the date
 * order's life by role (accept after the rules, refuse, quit, cancel, confirm, after-sales), the
 * detail's chat, map and copy; booking a game companion (coupon, balance gate, free trial), the game
 * order's life (accept, refuse, start early, complete, refund, rating from the system account's
 * notice) and both order lists.
 */
public class OrderJobsTest extends BackendTest {
    /**
     * Counter shared by every test in the class: men use it as is and women and players add 5000,
     * so the two number ranges stay apart only while fewer than 5000 users are made in one run.
     */
    private static int next;

    /**
     * The confirm button is pressed before each field is filled, so the toasts must come in this
     * order: date, address, type, then agreement; moving a validation step breaks the sequence
     * asserted here.
     */
    @Test
    public void aMemberBooksADateAndPaysIt() throws Exception {
        // me is created after her and no as() call follows, so the screens below act for the user
        // made last.
        Store.User her = woman(20), me = man();
        ConfirmOrderActivity c = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent().putExtra("uid", her.uid)
                .putExtra("avator", "").putExtra("nick", her.nickname).putExtra("fee", 20)).setup().get();
        RecyclerView types = c.findViewById(R.id.aco_type_rv), places = c.findViewById(R.id.aco_dateaddr_rv);
        // The eight programme rows and the single address that woman() added must both be loaded
        // before any row is clicked.
        waitFor("the programmes and places", () -> count(types) == 8 && count(places) == 1);
        View confirm = c.findViewById(R.id.aco_confirmorder_tv);
        click(confirm);
        toast("请选择日期");
        // The picker value 1 set next is asserted below as the day after today, both in the time
        // label and in the order's book_time.
        click(c.findViewById(R.id.aco_selecttime_layout));
        ((NumberPicker) find(c.getWindow().getDecorView(), NumberPicker.class)).setValue(1);
        click(find(c.getWindow().getDecorView(), "确定"));
        assertTrue(text(c, R.id.aco_selecttime_tv).startsWith("明天"));
        click(confirm);
        toast("请选择地址");
        // The address list stays hidden until the address row is tapped, and only then can its
        // check icon be clicked.
        assertEquals(View.GONE, places.getVisibility());
        click(c.findViewById(R.id.aco_selectaddr_layout));
        assertEquals(View.VISIBLE, places.getVisibility());
        click(row(places, 0).findViewById(R.id.item_dateaddr_check_iv));
        assertEquals("杭州市西湖区文三路100号", text(c, R.id.aco_selectaddr_tv));
        click(confirm);
        toast("请选择约会类型");
        // Rows 0 and 2 are joined with a slash in the on-screen label but reach the server
        // comma-separated, as the order's type shows.
        click(row(types, 0));
        click(row(types, 2));
        assertEquals("吃饭/唱歌", text(c, R.id.aco_datetype_text));
        click(confirm);
        toast("请确认约会协议");
        click(c.findViewById(R.id.aco_protocal_tv));
        // The agreement is accepted inside WebActivity, and its result code and intent are passed
        // back to the confirm screen; without this receiveResult the form would still stop at the
        // agreement toast.
        Intent terms = started(c, WebActivity.class);
        WebActivity w = Robolectric.buildActivity(WebActivity.class, terms).setup().get();
        click(w.findViewById(R.id.aw_agree_tv));
        shadowOf(c).receiveResult(terms, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());

        // me has no vipExpire yet, so the members-only dialog appears; its positive button opens
        // VIPCenterActivity, and confirm must stay enabled so the same form can be sent again.
        click(confirm);
        MaterialDialog gate = dialog(null);
        assertEquals("会员才可以下单", gate.getContentView().getText().toString());
        click(gate.getActionButton(DialogAction.POSITIVE));
        started(c, VIPCenterActivity.class);
        assertTrue(confirm.isEnabled());
        // vipExpire is in epoch seconds; one day ahead of now makes me a member for the second
        // press.
        me.vipExpire = System.currentTimeMillis() / 1000 + 86400;
        click(confirm);
        Intent pay = started(c, PayOrderActivity.class);
        assertEquals(20, pay.getIntExtra("fee", 0));
        // The oid extra handed to PayOrderActivity is the order just created, which starts in
        // state 0 with the chosen day, address and types.
        OrderDetailBean o = date(me, pay.getIntExtra("oid", 0));
        assertEquals(0, o.getState());
        assertEquals(LocalDate.now().plusDays(1).toString(), o.getBook_time());
        assertEquals("杭州市西湖区文三路100号", o.getBook_address());
        assertEquals("吃饭,唱歌", o.getType());

        // With a balance of 50 and a fee of 20, the third pay row must read 20 before it is
        // chosen; paying leaves 30 and moves the order from state 0 to 1.
        me.balance = new BigDecimal(50);
        PayOrderActivity p = Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
        RecyclerView ways = p.findViewById(R.id.apo_pay_rv);
        waitFor("the balance row", () -> "K币支付（20K币）".equals(text(row(ways, 2), R.id.item_vippaytype_tv)));
        click(row(ways, 2));
        click(p.findViewById(R.id.apo_pay_tv));
        started(p, PaySuccActivity.class);
        assertEquals(30, me.balance.intValue());
        assertEquals(1, date(me, pay.getIntExtra("oid", 0)).getState());
    }

    /**
     * Two failures must both give the confirm button back: a refusal whose server message is
     * toasted, then a failing create call.
     */
    @Test
    public void aRefusedDateShowsTheServersMessageAndCanBeSentAgain() throws Exception {
        Store.User her = woman(20);
        man();
        ConfirmOrderActivity c = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent().putExtra("uid", her.uid)
                .putExtra("avator", "").putExtra("nick", her.nickname).putExtra("fee", 20)).setup().get();
        RecyclerView types = c.findViewById(R.id.aco_type_rv), places = c.findViewById(R.id.aco_dateaddr_rv);
        waitFor("the programmes and places", () -> count(types) == 8 && count(places) == 1);
        click(c.findViewById(R.id.aco_selecttime_layout));
        click(find(c.getWindow().getDecorView(), "确定"));
        click(c.findViewById(R.id.aco_selectaddr_layout));
        click(row(places, 0).findViewById(R.id.item_dateaddr_check_iv));
        click(row(types, 0));
        click(c.findViewById(R.id.aco_protocal_tv));
        shadowOf(c).receiveResult(started(c, WebActivity.class), Activity.RESULT_OK, null);
        // Switching off her appointments only after the form has loaded means that only the create
        // call sees the change.
        her.profile.put("is_open_appointment", 0);
        click(c.findViewById(R.id.aco_confirmorder_tv));
        toast("对方未开启约会");
        assertTrue(c.findViewById(R.id.aco_confirmorder_tv).isEnabled());
        // After down on the create path the order call is expected to fail, and the wait checks
        // that confirm becomes enabled again.
        down("mobile/order/create_order");
        click(c.findViewById(R.id.aco_confirmorder_tv));
        waitFor("the failed order given back", c.findViewById(R.id.aco_confirmorder_tv)::isEnabled);
    }

    /**
     * The same order shows a different state label per role: 进行中 on her side once accepted, 待完成 on
     * his.
     */
    @Test
    public void sheAcceptsAfterTheRulesAndHeConfirmsTheDate() throws Exception {
        Store.User her = woman(20), me = man();
        int oid = paidDate(me, her);
        as(her);
        OrderDetailActivity d = detail(oid, "待接单");
        // The accept window counts down from creation, so either 29 or 30 minutes is allowed
        // depending on how much time passed since paidDate.
        assertTrue(text(d, R.id.aod_substate_tv).matches("请在(29|30)分钟内接受订单"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.aod_protocal_layout).getVisibility());
        // Accepting is refused with a toast until the agreement row has been tapped once.
        click(d.findViewById(R.id.aod_female_acceptorder_tv));
        toast("请确认约会协议");
        click(d.findViewById(R.id.aod_protocal_layout));
        click(d.findViewById(R.id.aod_female_acceptorder_tv));
        waitFor("the running order", () -> "进行中".equals(text(d, R.id.aod_state_tv)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.aod_female_exitorder_tv).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.aod_female_acceptorder_tv).getVisibility());

        // as(me) rewrites the Sp user so the same oid is loaded from the man's side, where
        // after-sales shows and the agreement row does not.
        as(me);
        OrderDetailActivity m = detail(oid, "待完成");
        assertEquals(View.VISIBLE, m.findViewById(R.id.aod_male_aftersale_tv).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.aod_protocal_layout).getVisibility());
        click(m.findViewById(R.id.aod_male_completeorder_tv));
        waitFor("the done order", () -> "已完成".equals(text(m, R.id.aod_state_tv)));
        assertEquals(View.GONE, m.findViewById(R.id.aod_male_completeorder_tv).getVisibility());
        // Completing pays her the fee of 20, and the order's details list then holds three
        // entries.
        assertEquals(20, her.balance.intValue());
        assertEquals(3, ((RecyclerView) m.findViewById(R.id.aod_details_rv)).getAdapter().getItemCount());
    }

    /**
     * Each paidDate tops the balance up by 20 and pays 20, so two of them leave 0; refusing
     * returns 20 and quitting an accepted order returns another 20, for 40.
     */
    @Test
    public void refusingOrQuittingRefundsHimAndCancellingCloses() throws Exception {
        Store.User her = woman(20), me = man();
        int refused = paidDate(me, her), quit = paidDate(me, her);
        assertEquals(0, me.balance.intValue());
        as(her);
        OrderDetailActivity d = detail(refused, "待接单");
        click(d.findViewById(R.id.aod_female_refuseorder_tv));
        waitFor("the refused order", () -> "拒绝接单".equals(text(d, R.id.aod_state_tv)));
        assertEquals(View.GONE, d.findViewById(R.id.aod_protocal_layout).getVisibility());
        assertEquals(20, me.balance.intValue());
        // The second order is accepted through the API with her token, so her detail opens in the
        // running state that offers the quit button.
        assertEquals(0, api().receiveOrder(her.token, quit).toBlocking().first().getCode());
        OrderDetailActivity q = detail(quit, "进行中");
        click(q.findViewById(R.id.aod_female_exitorder_tv));
        waitFor("the quit order", () -> "拒绝接单".equals(text(q, R.id.aod_state_tv)));
        assertEquals(40, me.balance.intValue());

        as(me);
        // This order is never paid, so closing it costs nothing; paying the closed order through
        // the API must then answer code -1 and leave the balance at 40.
        int unpaid = dateOrder(me, her);
        OrderDetailActivity m = detail(unpaid, "待支付");
        // The payment window counts down from creation, so 14 or 15 minutes is allowed.
        assertTrue(text(m, R.id.aod_substate_tv).matches("请在1[45]分钟内完成支付"));
        click(m.findViewById(R.id.aod_male_payorder_tv));
        assertEquals(20, started(m, PayOrderActivity.class).getIntExtra("fee", 0));
        click(m.findViewById(R.id.aod_male_closeorder_tv));
        waitFor("the closed order", () -> "已关闭".equals(text(m, R.id.aod_state_tv)));
        assertEquals(View.GONE, m.findViewById(R.id.aod_male_payorder_tv).getVisibility());
        assertEquals(-1, new JSONObject(api().payOrder(me.token, unpaid, 3).toBlocking().first().string()).getInt("code"));
        assertEquals(40, me.balance.intValue());
    }

    @Test
    public void afterSalesNeedsAReasonAndScreenshots() throws Exception {
        Store.User her = woman(20), me = man();
        // The order is accepted through the API so that the man's detail opens as 待完成, where the
        // after-sales button is shown.
        int oid = paidDate(me, her);
        api().receiveOrder(her.token, oid).toBlocking().first();
        OrderDetailActivity m = detail(oid, "待完成");
        click(m.findViewById(R.id.aod_male_aftersale_tv));
        Intent open = started(m, ApplyForAftersaleActivity.class);
        ApplyForAftersaleActivity a = afterSales(open, "她没有来");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The detail gets RESULT_OK only after the form has finished; it must then show 售后中, and
        // the server order must be in state 5.
        shadowOf(m).receiveResult(open, Activity.RESULT_OK, null);
        waitFor("the after-sales state", () -> "售后中".equals(text(m, R.id.aod_state_tv)));
        assertEquals(5, date(me, oid).getState());
    }

    @Test
    public void theDetailChatsShowsTheMapAndCopiesTheNumber() throws Exception {
        Store.User her = woman(20), me = man();
        OrderDetailActivity d = detail(dateOrder(me, her), "待支付");
        click(d.findViewById(R.id.aod_male_chat_tv));
        // The chat opens on her uuid, the IM account of the other party.
        assertEquals(her.uuid, started(d, MessageActivity.class).getStringExtra("account"));
        click(d.findViewById(R.id.aod_selectaddr_layout));
        Intent map = started(d, NavigationAmapActivity.class);
        // The coordinates are the ones dateOrder sent, compared to within 1e-9.
        assertEquals(30.25, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(120.13, map.getDoubleExtra("longitude", 0), 1e-9);
        NavigationAmapActivity n = Robolectric.buildActivity(NavigationAmapActivity.class, map).setup().get();
        assertEquals("西湖", text(n, R.id.ana_address_tv));
        // The clipboard's first item, prefixed with the number label's own text, must equal that
        // label, so only the bare order number is copied.
        click(d.findViewById(R.id.aod_copy_tv));
        toast("订单号已复制到粘贴板");
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("订单编号：" + cm.getPrimaryClip().getItemAt(0).getText(), text(d, R.id.aod_num_tv));
    }

    /**
     * Twelve orders are made: one completed, one paid and waiting, ten unpaid; first pages hold
     * ten, so all and unpaid start at 10 while running [1, 2] and finished [3, 6] hold one each.
     */
    @Test
    public void myDateOrdersByStateAndPaged() throws Exception {
        Store.User her = woman(20), me = man();
        int done = paidDate(me, her);
        api().receiveOrder(her.token, done).toBlocking().first();
        api().completeOrder(me.token, done).toBlocking().first();
        paidDate(me, her);
        for (int i = 0; i < 10; i++) dateOrder(me, her);
        OrderActivity o = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Date order pages are told apart by an int[] of states under param1, with -1 for all.
        RecyclerView all = list(o, new int[]{-1}), unpaid = list(o, new int[]{0}), running = list(o, new int[]{1, 2}), finished = list(o, new int[]{3, 6});
        waitFor("the first pages", () -> count(all) == 10 && count(unpaid) == 10 && count(running) == 1 && count(finished) == 1);
        assertEquals("待接单", text(row(running, 0), R.id.itemorder_status_tv));
        assertEquals("20K币", text(row(finished, 0), R.id.itemorder_fee_tv));
        assertEquals(her.nickname, text(row(finished, 0), R.id.itemorder_name_tv));
        // The all list must grow from 10 to 12 as the second page adds the remaining two orders.
        waitFor("the next page", () -> row(all, 0) != null && count(all) == 12);
        click(row(finished, 0));
        assertEquals(done, started(o, OrderDetailActivity.class).getIntExtra("oid", 0));
    }

    /**
     * Price trace: one period at 20 shows 20, two adds make 60, one minus makes 40, and the 10
     * coupon brings it to 30; a balance of 25 is short, 35 leaves 5 after a successful order.
     */
    @Test
    public void bookAGameCompanionWithACouponPayingCoins() throws Exception {
        Store.User her = player(), me = man();
        Map<String, Object> coupon = Store.grantCoupon(me, "陪玩券", 10, 7);
        me.balance = new BigDecimal(25);
        ConfirmGameOrderActivity c = gameOrder(her, false);
        assertEquals("合计20K币", text(c, R.id.acgo_money_tv));
        click(c.findViewById(R.id.item_addlayout));
        click(c.findViewById(R.id.item_addlayout));
        assertEquals("合计60K币", text(c, R.id.acgo_money_tv));
        click(c.findViewById(R.id.item_minuslayout));
        click(c.findViewById(R.id.acgo_coupon_layout));
        Intent pick = started(c, DiscountCouponActivity.class);
        DiscountCouponActivity d = Robolectric.buildActivity(DiscountCouponActivity.class, pick).setup().get();
        RecyclerView rows = d.findViewById(R.id.adc_rv);
        waitFor("my coupon", () -> count(rows) == 1);
        click(row(rows, 0));
        // The coupon row's result intent is passed back to the booking screen, which then
        // subtracts the coupon from the total.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        assertEquals("合计30K币", text(c, R.id.acgo_money_tv));

        click(c.findViewById(R.id.acgo_confirmorder_tv));
        // With 25 against 30 the low-balance dialog appears; its positive button opens the
        // recharge screen and the coupon is not yet spent.
        MaterialDialog low = dialog(null);
        assertEquals("余额不足无法支付!", low.getContentView().getText().toString());
        click(low.getActionButton(DialogAction.POSITIVE));
        started(c, KcoinChongzhiActivity.class);
        assertEquals(1, me.coupons.size());
        me.balance = new BigDecimal(35);
        // A failing create call must hand the button back; only the call after up() creates the
        // order.
        down("mobile/game_order/order_create");
        click(c.findViewById(R.id.acgo_confirmorder_tv));
        waitFor("the failed order given back", c.findViewById(R.id.acgo_confirmorder_tv)::isEnabled);
        up();
        click(c.findViewById(R.id.acgo_confirmorder_tv));
        started(c, OrderGameActivity.class);
        assertEquals(5, me.balance.intValue());
        assertTrue(me.coupons.isEmpty());
        // The stored order keeps the two-period length in seconds, the total after the coupon and
        // the coupon's value.
        OrderGameDetailBean o = game(me, lastGame(me));
        assertEquals(1, o.getState());
        assertEquals(30, o.getTot_price());
        assertEquals(10, o.getCoupon_price());
        assertEquals(2 * 3600, o.getTime_length());
        assertEquals("和平精英", o.getGame_name());
        // Reusing the spent coupon is refused with -1, and so is game 3, which player() marks
        // is_open 0.
        assertEquals(-1, new JSONObject(api().createGameOrder(me.token, her.uid, (int) coupon.get("id"), 3600, 0, 2).toBlocking().first().string()).getInt("code"));
        assertEquals(-1, new JSONObject(api().createGameOrder(me.token, her.uid, 0, 3600, 0, 3).toBlocking().first().string()).getInt("code"));
    }

    /**
     * The trial is offered from the isSw extra; after one failed and one successful order at price
     * 0 for 3600 seconds, a second trial is refused with a toast.
     */
    @Test
    public void theFreeTrialHourIsOncePerUser() throws Exception {
        Store.User her = player(), me = man();
        ConfirmGameOrderActivity c = gameOrder(her, true);
        assertEquals("免费试玩1小时", text(c, R.id.acgo_price_tv));
        down("mobile/game_order/order_create");
        click(c.findViewById(R.id.sw_tv));
        waitFor("the failed order given back", c.findViewById(R.id.sw_tv)::isEnabled);
        up();
        click(c.findViewById(R.id.sw_tv));
        started(c, OrderGameActivity.class);
        OrderGameDetailBean o = game(me, lastGame(me));
        assertEquals(0, o.getTot_price());
        assertEquals(3600, o.getTime_length());
        ConfirmGameOrderActivity again = gameOrder(her, true);
        click(again.findViewById(R.id.sw_tv));
        toast("您已使用过免费试玩");
    }

    /**
     * Without a game extra the stepper has no price, so an add then a minus leave the total at 0.
     */
    @Test
    public void withoutAGameThePeriodStepperWaitsForAType() throws Exception {
        Store.User her = player();
        man();
        ConfirmGameOrderActivity c = Robolectric.buildActivity(ConfirmGameOrderActivity.class, new Intent().putExtra("uid", her.uid)).setup().get();
        click(c.findViewById(R.id.item_addlayout));
        click(c.findViewById(R.id.item_minuslayout));
        assertEquals("合计0K币", text(c, R.id.acgo_money_tv));
    }

    /**
     * Game 2 for 7200 seconds at 20 per hour costs 40, exactly the balance set here, and her
     * balance is 40 after completion.
     */
    @Test
    public void aGameOrderIsAcceptedStartedEarlyCompletedAndRated() throws Exception {
        Store.User her = player(), me = man();
        me.balance = new BigDecimal(40);
        int oid = gameOrderOf(me, her, 2, 7200);
        as(her);
        OrderGameDetailActivity h = gameDetail(oid, "待接单");
        assertEquals(View.GONE, h.findViewById(R.id.aogd_male_completeorder_tv).getVisibility());
        click(h.findViewById(R.id.aogd_female_acceptorder_tv));
        waitFor("the running order", () -> "进行中".equals(text(h, R.id.aogd_state_tv)));
        // Once the order is running her bottom bar is hidden, leaving no action on her side.
        assertEquals(View.GONE, h.findViewById(R.id.bottom_ll).getVisibility());

        as(me);
        OrderGameDetailActivity m = gameDetail(oid, "进行中");
        assertEquals("40K币", text(m, R.id.aogd_orderprice_tv));
        // The complete button stays hidden until he starts the order early with the open button,
        // which then hides itself.
        assertEquals(View.GONE, m.findViewById(R.id.aogd_male_completeorder_tv).getVisibility());
        click(m.findViewById(R.id.aogd_male_openorder_tv));
        waitFor("the started order", () -> m.findViewById(R.id.aogd_male_completeorder_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, m.findViewById(R.id.aogd_male_openorder_tv).getVisibility());
        click(m.findViewById(R.id.aogd_male_completeorder_tv));
        waitFor("the done order", () -> "已完成".equals(text(m, R.id.aogd_state_tv)));
        assertEquals(40, her.balance.intValue());

        // The IM client is logged in as me before the notice screen for contactId admin6 is
        // opened.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.uuid, me.imToken));
        MsgEvaluateActivity e = Robolectric.buildActivity(MsgEvaluateActivity.class, new Intent().putExtra("reusetype", 6)
                .putExtra("contactId", "admin6")).setup().get();
        RecyclerView notes = e.findViewById(R.id.msg_evaluate_rv);
        waitFor("the rating notice", () -> count(notes) == 1);
        click(row(notes, 0));
        waitFor("the rating window", () -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
        View w = shadowOf(app()).getLatestPopupWindow().getContentView();
        RecyclerView tags = w.findViewById(R.id.wmg_list_rv);
        // The tag at row 1 is picked, so the evaluate list entry at index 1 must count exactly one
        // rating.
        click(row(tags, 1));
        ((EditText) w.findViewById(R.id.wmg_input_et)).setText("很厉害");
        click(w.findViewById(R.id.wmg_confirm_tv));
        waitFor("the rating sent", () -> !shadowOf(app()).getLatestPopupWindow().isShowing());
        assertEquals(1, api().gameEvaluateList(me.token, her.uid).toBlocking().first().getData().get(1).getCount());
        // A second rating of the same order is refused with -1.
        assertEquals(-1, api().gameEvaluate(me.token, oid, her.uid, "再评", "[1]").toBlocking().first().getCode());

        assertEquals(0, api().gameEvaluateResponse(her.token, oid, "谢谢老板").toBlocking().first().getCode());
        JSONObject json;
        // The profile request is sent at most twice, repeating only while it answers code 20001.
        int tries = 0;
        do json = new JSONObject(api().getOtherInfoSanqi(me.token, her.uid).toBlocking().first().string());
        while (json.getInt("code") == 20001 && ++tries < 2);
        // The profile screen is built from the data object just fetched, so the rating count and
        // the row's nick, game, comment and reply come from that reply.
        LeThirdPersonDetailActivity p = Robolectric.buildActivity(LeThirdPersonDetailActivity.class, new Intent().putExtra("uid", her.uid)
                .putExtra("gender", 2).putExtra("data", json.getJSONObject("data").toString())).setup().get();
        assertEquals("Ta的评价（1）", text(p, R.id.ltpd_comment_tv));
        View rating = row(p.findViewById(R.id.ltpd_bottomcomment_rv), 0);
        assertEquals(Arrays.asList(me.nickname, "和平精英", "很厉害", "谢谢老板"), Arrays.asList(text(rating, R.id.item_tdca_nick),
                text(rating, R.id.item_tdca_game), text(rating, R.id.item_tdca_comment), text(rating, R.id.item_tdca_resp)));
    }

    /**
     * A balance of 100 pays two one-hour orders of game 1 at 20, leaving 60; refusing one returns
     * 20, for 80.
     */
    @Test
    public void aGameOrderIsRefusedOrRefundedAndListedByType() throws Exception {
        Store.User her = player(), me = man();
        me.balance = new BigDecimal(100);
        int refused = gameOrderOf(me, her, 1, 3600), refunded = gameOrderOf(me, her, 1, 3600);
        as(her);
        OrderGameDetailActivity h = gameDetail(refused, "待接单");
        click(h.findViewById(R.id.aogd_female_refuseorder_tv));
        waitFor("the refused order", () -> "拒绝接单".equals(text(h, R.id.aogd_state_tv)));
        assertEquals(80, me.balance.intValue());
        assertEquals(0, api().acceptGameOrder(her.token, refunded).toBlocking().first().getCode());

        as(me);
        OrderGameDetailActivity m = gameDetail(refunded, "进行中");
        click(m.findViewById(R.id.aogd_male_aftersale_tv));
        Intent open = started(m, ApplyForAftersaleActivity.class);
        // After-sales opened from a game order carries type 1.
        assertEquals(1, open.getIntExtra("type", 0));
        afterSales(open, "挂机");
        shadowOf(m).receiveResult(open, Activity.RESULT_OK, null);
        waitFor("the after-sales state", () -> "售后中".equals(text(m, R.id.aogd_state_tv)));

        // A third, still pending order makes type 1 hold two rows (pending first, then
        // after-sales) and type 2 hold the refused one.
        gameOrderOf(me, her, 1, 3600);
        OrderGameActivity o = Robolectric.buildActivity(OrderGameActivity.class, new Intent().putExtra("gender", 1)).setup().get();
        // Game order pages are told apart by a single int type under param1, with -1 for all.
        RecyclerView all = list(o, -1), open2 = list(o, 1), closed = list(o, 2);
        waitFor("my game orders", () -> count(all) == 3 && count(open2) == 2 && count(closed) == 1);
        assertEquals("待接单", text(row(open2, 0), R.id.itemorder_status_tv));
        assertEquals("售后中", text(row(open2, 1), R.id.itemorder_status_tv));
        assertEquals("拒绝接单", text(row(closed, 0), R.id.itemorder_status_tv));
        click(row(closed, 0));
        assertEquals(refused, started(o, OrderGameDetailActivity.class).getIntExtra("oid", 0));
    }

    // ---- helpers

    private static UserApi api() {
        // A new Retrofit service is built for each call; calls pass a token explicitly, so they
        // act for that user whatever as() last stored.
        return new Novate.NetworkApiBuilder(app()).build().getRetrofit().create(UserApi.class);
    }

    private static Store.User man() {
        // Men are created with gender 1.
        return signedIn(String.format("1391900%04d", next++), 1);
    }

    /** A woman who takes dates at the price, with one date address. */
    private static Store.User woman(int price) {
        // Women are created with gender 2 and take dates at the given price; the address call must
        // answer code 0.
        Store.User u = signedIn(String.format("1391900%04d", 5000 + next++), 2);
        u.profile.put("is_open_appointment", 1);
        u.profile.put("appointment_price", price);
        assertEquals(0, api().addNewAddress(u.token, "杭州市西湖区", 120.13, 30.25, "文三路100号").toBlocking().first().getCode());
        return u;
    }

    /** A game companion: 王者荣耀 at 20 K币/hour, 和平精英 at 20, and a game she does not take orders for. */
    private static Store.User player() {
        // gameAuth 1 and the game list make her bookable; the third game is closed with is_open 0.
        Store.User u = signedIn(String.format("1391900%04d", 5000 + next++), 2);
        u.gameAuth = 1;
        u.profile.put("game", Arrays.asList(Backend.map("id", 1, "name", "王者荣耀", "price", 20), Backend.map("id", 2, "name", "和平精英", "price", 20),
                Backend.map("id", 3, "name", "英雄联盟", "price", 50, "is_open", 0)));
        return u;
    }

    /** Puts the user in Sp "user" as a login does. */
    private static void as(Store.User u) {
        // Writes the token, uid, sex and uuid keys, which the screens opened afterwards use as the
        // acting user.
        Sp.getSp(app(), "user").put("token", u.token).putInt("uid", u.uid).putInt("sex", u.gender).put("uuid", u.uuid);
    }

    /** A date order for today at 西湖 by a member, through the app's call; its id. */
    private static int dateOrder(Store.User me, Store.User her) throws Exception {
        // Membership is set before each create because date orders are members-only.
        me.vipExpire = System.currentTimeMillis() / 1000 + 86400;
        JSONObject o = new JSONObject(api().createOrder(me.token, her.uid, LocalDate.now().toString(), "西湖", 30.25, 120.13, "吃饭")
                .toBlocking().first().string());
        // A create that does not answer code 0 fails the test here instead of returning a bad id.
        assertEquals(0, o.getInt("code"));
        return o.getInt("data");
    }

    /** A date order paid from the balance (topped up by its fee). */
    private static int paidDate(Store.User me, Store.User her) throws Exception {
        int oid = dateOrder(me, her);
        // The top-up equals the 20 that woman(20) charges, so the balance ends where it started;
        // success is checked by a substring of the raw reply.
        me.balance = me.balance.add(new BigDecimal(20));
        assertTrue(api().payOrder(me.token, oid, 3).toBlocking().first().string().contains("\"code\":0"));
        return oid;
    }

    private static OrderDetailBean date(Store.User u, int oid) {
        // Reads the order as the given user through the API, independent of the screens.
        return api().getOrderDetail(u.token, oid).toBlocking().first().getData();
    }

    private static OrderGameDetailBean game(Store.User u, int oid) {
        return api().getGameOrderDetail(u.token, oid).toBlocking().first().getData();
    }

    private static int lastGame(Store.User u) {
        // Takes the first entry of a one-item page of all types, which the tests treat as the
        // newest game order.
        return api().getGameOrderList(u.token, -1, 0, 1).toBlocking().first().getData().get(0).getId();
    }

    /** A paid game order of the game and hours, through the app's call. */
    private static int gameOrderOf(Store.User me, Store.User her, int game, int seconds) throws Exception {
        // No coupon (0) and a start time one hour from now in epoch seconds, cast to int.
        JSONObject o = new JSONObject(api().createGameOrder(me.token, her.uid, 0, seconds, (int) (System.currentTimeMillis() / 1000) + 3600, game)
                .toBlocking().first().string());
        assertEquals(0, o.getInt("code"));
        return o.getInt("data");
    }

    /** The booking screen as the profile opens it, for 和平精英 (or the free trial). */
    private static ConfirmGameOrderActivity gameOrder(Store.User her, boolean trial) {
        // The JSON matches player()'s second game, price 20, as the profile would pass it.
        OtherInfoBean.GameBean g = new Gson().fromJson("{\"id\":2,\"name\":\"和平精英\",\"price\":20}", OtherInfoBean.GameBean.class);
        return Robolectric.buildActivity(ConfirmGameOrderActivity.class, new Intent().putExtra("uid", her.uid).putExtra("avator", "")
                .putExtra("nick", her.nickname).putExtra("game", g).putExtra("isSw", trial)).setup().get();
    }

    private static OrderDetailActivity detail(int oid, String state) throws Exception {
        // Returns only after the state label equals the expected text, so callers see a loaded
        // order.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("oid", oid)).setup().get();
        waitFor(state, () -> state.equals(text(d, R.id.aod_state_tv)));
        return d;
    }

    private static OrderGameDetailActivity gameDetail(int oid, String state) throws Exception {
        OrderGameDetailActivity d = Robolectric.buildActivity(OrderGameDetailActivity.class, new Intent().putExtra("oid", oid)).setup().get();
        waitFor(state, () -> state.equals(text(d, R.id.aogd_state_tv)));
        return d;
    }

    /** Fills the after-sales form (empty text, then no screenshot, then two) and submits it. */
    private static ApplyForAftersaleActivity afterSales(Intent open, String reason) throws Exception {
        ApplyForAftersaleActivity a = Robolectric.buildActivity(ApplyForAftersaleActivity.class, open).setup().get();
        // The form is driven only once the screen's private uploadToken is non-null, read by
        // reflection.
        waitFor("the upload token", () -> uploadToken(a) != null);
        click(a.findViewById(R.id.afa_commit_tv));
        toast("请填写售后内容");
        ((EditText) a.findViewById(R.id.afa_content_et)).setText(reason);
        click(a.findViewById(R.id.afa_commit_tv));
        toast("请选择截图");
        // The add tile opens a chooser dialog; its list item at position 1 starts
        // ImageGridActivity.
        a.onItemClick(null, ApplyForAftersaleActivity.IMAGE_ITEM_ADD);
        ((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(null, 1, 1);
        Intent pick = started(a, ImageGridActivity.class);
        // The picker result is delivered with RESULT_CODE_ITEMS and the images from shots().
        shadowOf(a).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, shots()));
        click(a.findViewById(R.id.afa_commit_tv));
        toast("提交成功,感谢您的反馈,我们会尽快处理！");
        assertTrue(a.isFinishing());
        return a;
    }

    /**
     * Reads the private uploadToken field by reflection; returns null until the screen has set it.
     */
    private static String uploadToken(ApplyForAftersaleActivity a) throws Exception {
        java.lang.reflect.Field f = ApplyForAftersaleActivity.class.getDeclaredField("uploadToken");
        f.setAccessible(true);
        return (String) f.get(a);
    }

    /** The list of the pager's page for the states (date orders: int[]) or the type (game orders: int). */
    private static RecyclerView list(FragmentActivity a, Object states) throws Exception {
        // A one-element array holds the match, since the lambda can only capture an effectively
        // final variable.
        Fragment[] f = new Fragment[1];
        waitFor("the page " + states, () -> {
            for (Fragment each : a.getSupportFragmentManager().getFragments()) {
                Object arg = each.getArguments() == null ? null : each.getArguments().get("param1");
                // int[] arguments need Arrays.equals because arrays compare by identity; only
                // fragments with a created view count, and the last match wins.
                if (each.getView() != null && (states instanceof int[] ? Arrays.equals((int[]) states, (int[]) arg) : states.equals(arg))) f[0] = each;
            }
            return f[0] != null;
        });
        return f[0].getView().findViewById(R.id.fragment_order_rv);
    }

    private static View row(RecyclerView rv, int pos) {
        // Holders exist only for laid-out rows, so the list is measured and laid out at 1080 by
        // 4000 first; a position outside that area or not yet loaded gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static MaterialDialog dialog(Object before) throws Exception {
        // before lets a caller skip a dialog it has already seen; null accepts any showing
        // MaterialDialog.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
