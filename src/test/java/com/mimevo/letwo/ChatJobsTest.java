/*
 * Drives the app's messaging screens under Robolectric against the Backend store and NimServer,
 * checking both what the screens show and what the backend records. Each test makes its users with
 * user() or player(), signs one in through login() or main(), and sets up orders or messages
 * through the UserApi client from api(). It then opens screens with chat(), call() or notices()
 * and reads them back as text with rows(), texts() and row(). started() takes launched activity
 * intents in order, so each click that starts an activity must be followed by the started() call
 * that takes it. waitFor and idle, used throughout, come from BackendTest.
 */
package com.mimevo.letwo;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.APSService;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.MsgEvaluateActivity;
import com.mimevo.letwo.aty.MyPocketActivity;
import com.mimevo.letwo.aty.NoticeActivity;
import com.mimevo.letwo.aty.OrderDetailActivity;
import com.mimevo.letwo.aty.OrderGameDetailActivity;
import com.mimevo.letwo.aty.RadioDetailActivity;
import com.mimevo.letwo.aty.TipOffActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.bean.EvaluateBean;
import com.mimevo.letwo.coralnim.DemoCache;
import com.mimevo.letwo.coralnim.SessionHelper;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.netease.nim.avchatkit.AVChatActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import letwo.backend.Backend;
import letwo.backend.ProfileApi;
import letwo.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat and system-message jobs against the backend stand-in and the IM stand-in: the messages
 * tab and its badge, a conversation, coupons sent in a chat, a charged call, the notices of the
 * system accounts (admin1..admin6, sent by the backend) with the ratings and replies they ask for,
 * and blocking from a chat.
 */
public class ChatJobsTest extends BackendTest {
    /**
     * Counter behind the phone number of each new user; it only grows, so users made in one run
     * never share a number.
     */
    private static int next;

    /**
     * The badge trace: a's one text gives "1", b's two give "3", and the game-order notice from
     * admin6 gives "4". Reading b's chat removes 2 (leaving "2") and opening the notices removes 1
     * (leaving "1"). Messages this user sends to team 8001 never add to the badge.
     */
    @Test
    public void afterLoginTheMessagesTabListsRecentChatsAndTheBadgeCountsAllUnread() throws Exception {
        // me is made last, so user() leaves me as the user in Sp "user", and main() then logs me
        // in on the IM.
        Store.User a = user(2), b = user(2), me = user(1);
        NimServer.sendText(a.uuid, me.uuid, "在吗", null);
        MainActivity main = main();
        assertEquals(me.uuid, NimServer.loggedInAccount());
        assertEquals("1", text(main, R.id.main_message_count));
        NimServer.sendText(b.uuid, me.uuid, "你好", null);
        NimServer.sendText(b.uuid, me.uuid, "晚上有空吗", null);
        idle();
        assertEquals("3", text(main, R.id.main_message_count));
        // the backend's notice of a new game order for her (me) comes from 陪玩消息
        me.gameAuth = 1;
        me.profile.put("game", Arrays.asList(Backend.map("id", 1, "name", "王者荣耀", "price", 20)));
        a.balance = new BigDecimal(20);
        assertEquals(0, new JSONObject(api().createGameOrder(a.token, me.uid, 0, 3600, now() + 3600, 1).toBlocking().first().string()).getInt("code"));
        // The order's notice reaches the badge asynchronously through the backend, so the test
        // polls for it rather than idling once.
        waitFor("the notice", () -> "4".equals(text(main, R.id.main_message_count)));
        // The team message is this user's own, so it adds a fifth chat row without raising the
        // badge.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("8001", SessionTypeEnum.Team, "大家好"), false);

        main.findViewById(R.id.main_msg_layout).performClick();
        idle();
        RecyclerView rv = main.findViewById(R.id.recycler_view);
        // The five rows are the 官方通知 and team rows (rows 0 and 1), admin6's notices (row 2), and
        // the two peers, newest first (rows 3 and 4).
        waitFor("the chats", () -> count(rv) == 5);
        assertEquals("官方通知|乐兔公告|", row(rv, 0, "|"));
        assertTrue(row(rv, 2, "|").startsWith("陪玩消息|您有新的陪玩订单,请尽快接单|"));
        // The trailing field is the unread count; it exists only while the row is unread, because
        // joined() skips views that are not VISIBLE.
        assertTrue(row(rv, 3, "|").matches(b.nickname + "\\|晚上有空吗\\|.*\\|2"));
        assertTrue(row(rv, 4, "|").matches(a.nickname + "\\|在吗\\|.*\\|1"));
        row(rv, 0).performClick();
        started(NoticeActivity.class);
        row(rv, 1).performClick();
        Intent team = started(MessageActivity.class);
        assertEquals("Team", team.getStringExtra("type"));
        row(rv, 2).performClick();
        Intent notes = started(MsgEvaluateActivity.class);
        assertEquals(6, notes.getIntExtra("reusetype", 0));
        assertEquals("admin6", notes.getStringExtra("contactId"));
        row(rv, 3).performClick();
        // The intent that MessageActivity gets is taken from started(), so the chat is built
        // exactly as the row tap asked for it.
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, started(MessageActivity.class)).setup().get();
        idle();
        assertEquals(Arrays.asList(b.nickname + "|你好", b.nickname + "|晚上有空吗"), rows(chat));
        assertEquals("2", text(main, R.id.main_message_count));
        // "[^|]*" after the message text allows only a time field, which proves the unread count
        // view is gone.
        assertTrue(row(rv, 3, "|").matches(b.nickname + "\\|晚上有空吗\\|[^|]*"));
        // opening the notices of 陪玩消息 reads them
        Robolectric.buildActivity(MsgEvaluateActivity.class, notes).setup();
        idle();
        assertEquals("1", text(main, R.id.main_message_count));
        assertTrue(row(rv, 2, "|").matches("陪玩消息\\|您有新的陪玩订单,请尽快接单\\|[^|]*"));
    }

    /**
     * The sender takes back her second message through the long-press menu. The peer then sees a
     * notice in its place, and opening a profile from an avatar goes through the daily view gate.
     */
    @Test
    public void aChatSendsReceivesAndTakesBackText() throws Exception {
        Store.User her = user(2), me = user(1);
        MessageActivity chat = chat(main(), her);
        send(chat, "你好");
        send(chat, "约吗");
        NimServer.sendText(her.uuid, me.uuid, "在的", null);
        idle();
        assertEquals(Arrays.asList("我|你好", "我|约吗", her.nickname + "|在的"), rows(chat));
        // The peer's reply comes into the open chat, so it is read at once and leaves no unread
        // count.
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        ((ViewGroup) view(chat, 1)).getChildAt(1).performLongClick();
        // Index 1 is the second message, "约吗". Item 0 of the long-press menu is the one that takes
        // the message back.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(Arrays.asList("我|你好", her.nickname + "|在的", "你撤回了一条消息"), rows(chat));

        login(her);
        MessageActivity hers = chat(chat, me);
        // Seen from her side, the same three rows change roles: my text is labeled with my
        // nickname, her reply is "我", and my recalled message shows the peer-recall notice.
        assertEquals(Arrays.asList(me.nickname + "|你好", "我|在的", "对方撤回了一条消息"), rows(hers));
        // her own message opens no profile; mine goes through the view gate, then opens
        ((ViewGroup) view(hers, 1)).getChildAt(0).performClick();
        assertEquals("个人资料请在个人中心查看", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) view(hers, 0)).getChildAt(0).performClick();
        // The first tap on a peer avatar only shows the remaining view count. The second tap on
        // the same avatar opens the profile.
        toast("您今天的查看次数还有2次");
        ((ViewGroup) view(hers, 0)).getChildAt(0).performClick();
        Intent profile = started(LeThirdPersonDetailActivity.class);
        assertEquals(me.uid, profile.getIntExtra("uid", 0));
        assertEquals(1, profile.getIntExtra("gender", 0));
    }

    /**
     * The coupon action appears only when the sender's gameAuth is 1 at the time main() runs. The
     * backend stores the coupon for the peer, tied to the sender's uid.
     */
    @Test
    public void aGameCompanionSendsACouponThatThePeerCanUseOnHerOrders() throws Exception {
        Store.User other = user(2), him = user(1), me = user(2);
        // me still has gameAuth 0 at this point, so the chat has no action row and actions()
        // returns an empty list.
        assertTrue(actions(chat(main(), him)).isEmpty());
        me.gameAuth = 1;
        MessageActivity chat = chat(main(), him);
        List<View> actions = actions(chat);
        assertEquals(1, actions.size());
        coupon(actions.get(0), "十块");
        // A non-integer amount is refused in the app before any request is made.
        assertEquals("非法输入，请输入整数", ShadowToast.getTextOfLatestToast());
        coupon(actions.get(0), "15");
        waitFor("the coupon", () -> rows(chat).size() == 1);
        // substring(2) strips the leading "我|", which leaves only the coupon text to compare with
        // what the receiver sees.
        String coupon = rows(chat).get(0).substring(2);
        assertTrue(rows(chat).get(0).startsWith("我|专属优惠券 15K币\n来自 " + me.nickname + "\n有效期 "));
        Map<String, Object> c = him.coupons.get(0);
        assertEquals(Arrays.asList(15, me.uid), Arrays.asList(c.get("value"), c.get("target_uid")));
        // The coupon is valid for 7 × 86400 = 604800 seconds, counted from its start_time.
        assertEquals(7 * 86400L, (Long) c.get("end_time") - (Long) c.get("start_time"));
        assertEquals(1, api().getCouponList(him.token, me.uid, 0, 10).toBlocking().first().getData().size());
        assertEquals(0, api().getCouponList(him.token, other.uid, 0, 10).toBlocking().first().getData().size());
        // a coupon the server refuses is not sent in the chat
        coupon(actions.get(0), "0");
        waitFor("the refusal", () -> log().contains("coupon_send -> -1 优惠券金额必须大于0"));
        // The sleep and idle give a late chat message time to appear, so that the size check below
        // can show that none was sent.
        Thread.sleep(300);
        idle();
        assertEquals(1, rows(chat).size());
        assertEquals(1, him.coupons.size());
        // he gets it read back by the app's parser: [优惠券] in his chats, the same coupon in the chat
        login(him);
        MainActivity his = main();
        his.findViewById(R.id.main_msg_layout).performClick();
        idle();
        RecyclerView rv = his.findViewById(R.id.recycler_view);
        waitFor("his chats", () -> count(rv) == 2);
        assertTrue(row(rv, 1, "|").matches(me.nickname + "\\|\\[优惠券\\]\\|.*\\|1"));
        row(rv, 1).performClick();
        MessageActivity received = Robolectric.buildActivity(MessageActivity.class, started(MessageActivity.class)).setup().get();
        idle();
        assertEquals(Arrays.asList(me.nickname + "|" + coupon), rows(received));
    }

    /**
     * The price is 10 per minute and the starting balance is 25. The first call is charged once at
     * answer (25 → 15) and is hung up after 30 s, so it stays at 15. The second call is charged at
     * answer (15 → 5). After 60 s the next charge cannot be paid, so the app hangs up, and her
     * balance ends at 20 from the two charges.
     */
    @Test
    public void aCallIsChargedEachMinuteUntilHungUpOrTheBalanceRunsOut() throws Exception {
        Store.User her = user(2), me = user(1);
        her.profile.put("voice_price", 10);
        me.balance = new BigDecimal(25);
        login(me);
        Activity call = call(her);
        click(call, "短信提醒对方");
        toast("短信发送成功!");
        assertTrue(log().contains("SMS to " + her.mobile + ": " + me.nickname + " 正在呼叫您"));
        click(call, "对方已接听");
        // charged(n) counts log entries across the whole test, so the second call's first charge
        // is charge 2.
        charged(1);
        assertEquals(15, me.balance.intValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        click(call, "挂断");
        assertTrue(call.isFinishing());
        // Idling 60 s after the hang-up, with a real-time sleep, shows that no charge remains
        // scheduled for the finished call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(300);
        assertEquals(15, me.balance.intValue());

        Activity again = call(her);
        click(again, "对方已接听");
        charged(2);
        assertEquals(5, me.balance.intValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // A balance of 5 is below the price of 10, so the call ends by itself instead of by a
        // click.
        waitFor("the hang-up", again::isFinishing);
        toast("挂断成功");
        assertEquals(5, me.balance.intValue());
        assertEquals(20, her.balance.intValue());
        // Each call leaves a record in the chat with its duration: 30 s for the first call and 60
        // s for the second.
        assertEquals(Arrays.asList("我|语音通话 通话时长 00:30", "我|语音通话 通话时长 01:00"), rows(chat(RuntimeEnvironment.getApplication(), her)));
        RecentContact[] recent = new RecentContact[1];
        // The recent-contact query answers through a callback, so the result goes into an array
        // that idle() lets it fill. The newest contact is the call peer.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable e) {
                recent[0] = result.get(0);
            }
        });
        idle();
        assertEquals("[音频电话]: 01:00", NimUIKit.getRecentCustomization().getDefaultDigest(recent[0]));
    }

    /**
     * Notices from admin6, admin4, admin2 and admin5 are listed newest first, and tapping a row
     * opens the order, the wallet or the post it is about.
     */
    @Test
    public void noticesListNewestFirstAndOpenWhatTheyReferTo() throws Exception {
        Store.User me = player(), him = user(1);
        // The first two orders exist before login, and the third comes while the list is open, to
        // show that the list updates live.
        int first = gameOrder(him, me), second = gameOrder(him, me);
        login(me);
        MsgEvaluateActivity games = notices(6);
        assertEquals(Arrays.asList("您有新的陪玩订单,请尽快接单", "您有新的陪玩订单,请尽快接单"), texts(games));
        int third = gameOrder(him, me);
        waitFor("the live notice", () -> texts(games).size() == 3);
        // The rows are newest first, so row i opens the i-th entry of {third, second, first}.
        for (int i = 0; i < 3; i++) {
            row(list(games), i).performClick();
            assertEquals(new int[]{third, second, first}[i], started(OrderGameDetailActivity.class).getIntExtra("oid", 0));
        }

        int date = date(him, me);
        MsgEvaluateActivity dates = notices(4);
        assertEquals(Arrays.asList("您有一个新的约会订单,请尽快处理"), texts(dates));
        row(list(dates), 0).performClick();
        assertEquals(date, started(OrderDetailActivity.class).getIntExtra("oid", 0));
        MsgEvaluateActivity income = notices(2);
        assertEquals(Arrays.asList("约会收入30K币已到账"), texts(income));
        row(list(income), 0).performClick();
        started(MyPocketActivity.class);

        // others' likes and comments on her post (not her own reply) come from 动态消息 and open the post
        me.vipExpire = now() + 86400;
        // me's VIP time is set just above, before she posts.
        assertTrue(api().publishRadio(me.token, 1, "今天天气真好", 1, 2, new HashMap<>()).toBlocking().first().string().contains("\"code\":0"));
        int post = api().getOwnRadiolist(me.token, 0, 1).toBlocking().first().getData().get(0).getId();
        assertEquals(0, api().radioZan(him.token, post).toBlocking().first().getCode());
        assertEquals(0, api().radioComment(him.token, post, "真好看", 0, 0).toBlocking().first().getCode());
        assertEquals(0, api().radioComment(me.token, post, "谢谢", 0, 0).toBlocking().first().getCode());
        MsgEvaluateActivity posts = notices(5);
        // Her own reply "谢谢" makes no notice, so only his comment (newest) and his like appear.
        assertEquals(Arrays.asList(him.nickname + "评论了您的动态", him.nickname + "赞了您的动态"), texts(posts));
        row(list(posts), 1).performClick();
        assertEquals(post, started(RadioDetailActivity.class).getIntExtra("id", 0));
    }

    /**
     * The window's confirm button needs a chosen tag. Tags chosen in a window that is closed are
     * dropped, and a notice that has been rated refuses a second rating.
     */
    @Test
    public void aDatePartnerIsRatedOnceWithTheTagsChosen() throws Exception {
        Store.User her = user(2), me = user(1);
        date(me, her);
        login(me);
        MsgEvaluateActivity a = notices(3);
        assertEquals(Arrays.asList("约会已完成,请评价对方"), texts(a));
        View w = popup(a);
        // Confirming with no tag chosen only shows the toast and keeps the window open.
        click(w.findViewById(R.id.wme_confirm_tv));
        assertEquals("请选择评价标签", ShadowToast.getTextOfLatestToast());
        // a tag checked in a window closed without rating is not sent
        click(row(w.findViewById(R.id.wme_list_rv), 0));
        click(w.findViewById(R.id.wme_closeiv));
        // A fresh window starts with no tags checked, even though tag 0 was checked before the
        // close.
        w = popup(a);
        click(w.findViewById(R.id.wme_tipofftv));
        assertEquals(her.uid, started(TipOffActivity.class).getIntExtra("uid", 0));
        // Only tag 1 is checked here, so after confirming, the tag counts are [0, 1, 0].
        click(row(w.findViewById(R.id.wme_list_rv), 1));
        click(w.findViewById(R.id.wme_confirm_tv));
        waitFor("the rating", () -> "评价完成".equals(text(row(list(a), 0), R.id.item_evaluate_general_text)));
        List<EvaluateBean> tags = api().getEvaluateList(me.token, her.uid).toBlocking().first().getData();
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(tags.get(0).getCount(), tags.get(1).getCount(), tags.get(2).getCount()));
        // A successful rating closes the window.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        row(list(a), 0).performClick();
        assertEquals("您已经提交过评价", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Three profiles are viewed first so that the next view from a notice shows the VIP offer.
     * Once she has VIP time, the same avatar opens his profile.
     */
    @Test
    public void aRatedCompanionRepliesAndViewsTheRaterThroughTheViewGate() throws Exception {
        // These users exist only to be viewed in the loop below.
        Store.User[] seen = {user(1), user(1), user(1)};
        Store.User me = player(), him = user(1);
        int oid = gameOrder(him, me);
        assertEquals(0, api().acceptGameOrder(me.token, oid).toBlocking().first().getCode());
        assertEquals(0, api().completeInadvanceGameOrder(him.token, oid).toBlocking().first().getCode());
        // The order is accepted and then completed before it is rated, and the rating produces the
        // admin6 notice that asks for a reply.
        assertEquals(0, api().gameEvaluate(him.token, oid, me.uid, "很厉害", "[2]").toBlocking().first().getCode());
        login(me);
        MsgEvaluateActivity a = notices(6);
        assertEquals("对方评价了您的陪玩服务,快去回复吧", texts(a).get(0));
        assertEquals("马上回复", text(row(list(a), 0), R.id.item_evaluate_general_text));
        View w = popup(a);
        click(w.findViewById(R.id.wmg_confirm_tv));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) w.findViewById(R.id.wmg_input_et)).setText("谢谢老板");
        click(w.findViewById(R.id.wmg_confirm_tv));
        waitFor("the reply", () -> "回复完成".equals(text(row(list(a), 0), R.id.item_evaluate_general_text)));
        row(list(a), 0).performClick();
        assertEquals("您已经提交过回复", ShadowToast.getTextOfLatestToast());

        // Viewing these three profiles uses up her views before the avatar tap.
        for (Store.User u : seen) api().getOtherInfoSanqi(me.token, u.uid).toBlocking().first();
        row(list(a), 0).findViewById(R.id.item_evaluate_object_avator).performClick();
        waitFor("the VIP offer", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        started(VIPCenterActivity.class);
        // With VIP time set, the view gate lets the next tap through to the profile.
        me.vipExpire = now() + 86400;
        row(list(a), 0).findViewById(R.id.item_evaluate_object_avator).performClick();
        assertEquals(him.uid, started(LeThirdPersonDetailActivity.class).getIntExtra("uid", 0));
    }

    /**
     * Blocking is shown as complete on the server (blockState 2). While it holds, her messages
     * fail to send and nothing reaches the chat; after unblocking (state 0), her messages arrive
     * again.
     */
    @Test
    public void blockingFromAChatRefusesTheirMessagesUntilUnblocked() throws Exception {
        Store.User her = user(2), me = user(1);
        login(me);
        MessageActivity chat = chat(RuntimeEnvironment.getApplication(), her);
        click(chat, "加入黑名单");
        toast("已加入黑名单");
        waitFor("the server's block", () -> ProfileApi.blockState(me, her) == 2);
        // The send fails inside NimServer, so the empty chat shows the refusal and not a message
        // that was hidden.
        assertEquals(MsgStatusEnum.fail, NimServer.sendText(her.uuid, me.uuid, "为什么", null).getStatus());
        idle();
        assertEquals(new ArrayList<String>(), rows(chat));
        click(chat, "移出黑名单");
        waitFor("the server's unblock", () -> ProfileApi.blockState(me, her) == 0);
        NimServer.sendText(her.uuid, me.uuid, "你好", null);
        idle();
        assertEquals(Arrays.asList(her.nickname + "|你好"), rows(chat));
    }

    // ---- helpers

    private static UserApi api() {
        // Builds a new Retrofit client on each call, against the test application's network setup.
        return new Novate.NetworkApiBuilder(RuntimeEnvironment.getApplication()).build().getRetrofit().create(UserApi.class);
    }

    /**
     * Current time in whole seconds, truncated to int, in the units the order and VIP fields use.
     */
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** A new user of the gender, signed in and in Sp "user". */
    private static Store.User user(int gender) {
        // %04d pads the counter to four digits, so next 7 gives "13922000007". Counters above 9999
        // make a longer number.
        return signedIn(String.format("1392200%04d", next++), gender);
    }

    /** A game companion taking orders for 王者荣耀 at 20 K币 an hour. */
    private static Store.User player() {
        // Made with gender 2 and, like user(), left as the user in Sp "user".
        Store.User u = user(2);
        u.gameAuth = 1;
        u.profile.put("game", Arrays.asList(Backend.map("id", 1, "name", "王者荣耀", "price", 20)));
        return u;
    }

    /** The user as the app holds it after a login, logged in on the IM as MainActivity does. */
    private static void login(Store.User u) {
        // These Sp keys are what the app's screens read for the current user, so switching users
        // needs both the Sp update and the IM login.
        Sp.getSp(RuntimeEnvironment.getApplication(), "user").put("token", u.token).putInt("uid", u.uid).putInt("sex", u.gender)
                .put("uuid", u.uuid).put("yun_xin_token", u.imToken).put("nick", u.nickname);
        NIMClient.getService(AuthService.class).login(new LoginInfo(u.uuid, u.imToken));
        DemoCache.setAccount(u.uuid);
        idle();
    }

    /** An hour's game order from the buyer, started now; its id. */
    private static int gameOrder(Store.User buyer, Store.User mate) throws Exception {
        // The 20 added covers exactly one hour of the 20-per-hour game, so the order can be paid
        // without depending on the buyer's earlier balance.
        buyer.balance = buyer.balance.add(new BigDecimal(20));
        JSONObject o = new JSONObject(api().createGameOrder(buyer.token, mate.uid, 0, 3600, now(), 1).toBlocking().first().string());
        assertEquals(0, o.getInt("code"));
        return o.getInt("data");
    }

    /** A date order at 30 K币 made, paid, accepted and confirmed; its id. */
    private static int date(Store.User man, Store.User her) throws Exception {
        // The buyer gets VIP time and 30 in balance, and she is opened for dates at a price of 30.
        // These are what the four calls below use.
        man.vipExpire = now() + 86400;
        man.balance = man.balance.add(new BigDecimal(30));
        her.profile.put("is_open_appointment", 1);
        her.profile.put("appointment_price", 30);
        // The date is today, and the place and coordinates are fixed values. The order id comes
        // from the "data" field of the reply.
        int oid = new JSONObject(api().createOrder(man.token, her.uid, LocalDate.now().toString(), "西湖", 30.25, 120.13, "吃饭")
                .toBlocking().first().string()).getInt("data");
        assertTrue(api().payOrder(man.token, oid, 3).toBlocking().first().string().contains("\"code\":0"));
        assertEquals(0, api().receiveOrder(her.token, oid).toBlocking().first().getCode());
        assertEquals(0, api().completeOrder(man.token, oid).toBlocking().first().getCode());
        return oid;
    }

    /**
     * MainActivity as the app opens it after login, with no location fix (the tabs are built on its
     * failure), once it has set the chat's actions by the user's game_auth.
     */
    private static MainActivity main() throws Exception {
        // APSService is bound to a service Robolectric sets up, so the location client connects
        // but gets no fix, and main() relies on that failure.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class),
                Robolectric.setupService(APSService.class).onBind(new Intent(app, APSService.class)));
        // Moves the system clock forward an hour before MainActivity is built.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // Clearing the actions first lets the loop below detect the moment MainActivity sets them
        // again for the current user.
        SessionHelper.p2pCustomization.actions = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for up to 60 s of real time, idling 500 ms of looper time on each pass, and fails
        // with "no tabs" if the actions are never set.
        for (long end = System.currentTimeMillis() + 60000; SessionHelper.p2pCustomization.actions == null; Thread.sleep(50)) {
            assertTrue("no tabs", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return main;
    }

    /** Waits for the call's nth charge to be answered and, unless it ends the call, the next one to be due. */
    private static void charged(int n) throws Exception {
        // The condition is true once n fee responses have been logged and some main-looper task,
        // such as the next charge, is scheduled.
        waitFor("charge " + n, () -> ShadowLog.getLogsForTag("avcallFee-onResponse").size() == n
                && !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }

    /** The chat with the peer as the app opens one (NimUIKitImpl.startP2PSession). */
    private static MessageActivity chat(android.content.Context from, Store.User peer) throws Exception {
        // Starting the session only records an intent; the activity is then built from that
        // intent.
        NimUIKitImpl.startP2PSession(from, peer.uuid);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, started(MessageActivity.class)).setup().get();
        idle();
        return a;
    }

    /** The call screen as the fee check opens it for a voice call. */
    private static Activity call(Store.User peer) throws Exception {
        // The activity the call opens is taken from started() and built from its intent.
        AVChatKit.outgoingCall(RuntimeEnvironment.getApplication(), peer.uuid, peer.nickname, 1, 1);
        return Robolectric.buildActivity(AVChatActivity.class, started(AVChatActivity.class)).setup().get();
    }

    /** The system account's notices as the messages tab opens them. */
    private static MsgEvaluateActivity notices(int type) throws Exception {
        // The contact id is "admin" followed by the type, matching the account whose notices the
        // list shows.
        MsgEvaluateActivity a = Robolectric.buildActivity(MsgEvaluateActivity.class, new Intent().putExtra("reusetype", type)
                .putExtra("contactId", "admin" + type)).setup().get();
        // The list loads asynchronously, so this waits for at least one row and fails when a type
        // has none.
        waitFor("the notices", () -> count(list(a)) > 0);
        return a;
    }

    /** Taps the newest notice and waits for the window it opens. */
    private static View popup(MsgEvaluateActivity a) throws Exception {
        row(list(a), 0).performClick();
        // The window is looked for on the application shadow and must be showing, not just
        // created.
        waitFor("the window", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static RecyclerView list(MsgEvaluateActivity a) {
        return a.findViewById(R.id.msg_evaluate_rv);
    }

    private static List<String> texts(MsgEvaluateActivity a) {
        List<String> l = new ArrayList<>();
        // The list is measured again for each index through row(), so every row has a view holder
        // when its text is read.
        for (int i = 0; i < count(list(a)); i++) l.add(text(row(list(a), i), R.id.item_evaluate_text));
        return l;
    }

    private static void send(MessageActivity chat, String text) {
        ((EditText) find(chat.getWindow().getDecorView(), EditText.class)).setText(text);
        click(chat, "发送");
    }

    /** Sends a coupon of the amount through the chat's coupon action. */
    private static void coupon(View action, String amount) {
        action.performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.getCustomView().findViewById(R.id.sendcoupon_et)).setText(amount);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** The buttons of the chat's action row (between the list and the input). */
    private static List<View> actions(MessageActivity chat) {
        // The list's parent holds the chat layout. When the action row exists, this parent has
        // four children and the action row is the one at index 2.
        ViewGroup root = (ViewGroup) find(chat.getWindow().getDecorView(), ListView.class).getParent();
        List<View> l = new ArrayList<>();
        // Any other child count means the chat has no action row, and the result is empty.
        if (root.getChildCount() == 4) for (int i = 0; i < ((ViewGroup) root.getChildAt(2)).getChildCount(); i++) l.add(((ViewGroup) root.getChildAt(2)).getChildAt(i));
        return l;
    }

    /** The chat's rows as their texts joined by "|". */
    private static List<String> rows(MessageActivity chat) {
        ListView list = (ListView) find(chat.getWindow().getDecorView(), ListView.class);
        List<String> l = new ArrayList<>();
        // Each row is joined through view(), so only the visible texts count, and a row with an
        // avatar and a message becomes "name|text".
        for (int i = 0; i < list.getAdapter().getCount(); i++) l.add(joined(view(chat, i), "|"));
        return l;
    }

    private static View view(MessageActivity chat, int i) {
        ListView list = (ListView) find(chat.getWindow().getDecorView(), ListView.class);
        // A null convertView makes the adapter build a fresh view, so repeated reads never return
        // stale recycled rows.
        return list.getAdapter().getView(i, null, list);
    }

    private static void click(Activity a, String label) {
        click(find(a.getWindow().getDecorView(), label));
    }

    /** The next start of the activity class (other starts before it are passed over). */
    private static Intent started(Class<?> c) throws Exception {
        Intent[] i = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so starts of other classes are
        // dropped while waiting. The intent that matches is consumed, and a later call waits for
        // the next one.
        waitFor(c.getSimpleName(), () -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && i[0].getComponent() != null
                && c.getName().equals(i[0].getComponent().getClassName()));
        return i[0];
    }

    private static View row(RecyclerView rv, int pos) {
        // A fixed 1080 × 6000 layout makes the RecyclerView bind view holders for the rows in
        // view. findViewHolderForAdapterPosition returns null for a row outside it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The texts of the row's shown TextViews joined by sep. */
    private static String row(RecyclerView rv, int pos, String sep) {
        return joined(row(rv, pos), sep);
    }

    private static String joined(View v, String sep) {
        // An INVISIBLE or GONE view, and everything inside it, is left out of the joined text.
        if (v.getVisibility() != View.VISIBLE) return null;
        // A TextView's text is kept even when it is empty, so an empty field still adds a
        // separator.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        // Views that are neither TextViews nor groups, such as images, add nothing.
        if (!(v instanceof ViewGroup)) return null;
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String s = joined(((ViewGroup) v).getChildAt(i), sep);
            if (s != null) parts.add(s);
        }
        // A group with no visible text gives "", which is kept by its parent and adds an empty
        // part between separators.
        return String.join(sep, parts);
    }
}
