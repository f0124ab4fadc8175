/*
 * Drives another user's profile screen and the screens it leads to under Robolectric, checking
 * both the views and the records kept in Store and ProfileApi. Each test creates a signed-in
 * viewer with man() and a user with a full profile with woman(). It opens her profile with open(),
 * which fetches the profile answer over UserApi and passes its data to LeThirdPersonDetailActivity
 * as an extra. It then taps controls and asserts on what the screen shows, which activity starts
 * and what the backend recorded. row(), popup() and dialog() make list rows and floating windows
 * reachable; popup() and dialog() wait for a window newer than the one passed, so a caller hands
 * in the previous window to wait for the next.
 */
package com.mimevo.letwo;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ImagePicker;
import com.mimevo.letwo.aty.BigAvatorActivity;
import com.mimevo.letwo.aty.ConfirmGameOrderActivity;
import com.mimevo.letwo.aty.ConfirmOrderActivity;
import com.mimevo.letwo.aty.KcoinChongzhiActivity;
import com.mimevo.letwo.aty.LVideoListActivity;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.MyFavoriteActivity;
import com.mimevo.letwo.aty.PersonGalleryActivity;
import com.mimevo.letwo.aty.TipOffActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.aty.VideoDetailActivity;
import com.mimevo.letwo.aty.WatchVideoActivity;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.mimevo.letwo.bean.UserAlbumBean;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.netease.nim.avchatkit.AVChatActivity;
import com.netease.nim.uikit.business.session.activity.MessageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import letwo.backend.Backend;
import letwo.backend.ProfileApi;
import letwo.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile jobs against the backend stand-in: another user's profile opened through the free-view
 * quota and VIP gate, follow, gifts, chat and calls with the fee check, booking, WeChat share,
 * report, block, album, avatar, and a user's videos.
 */
public class ProfileJobsTest extends BackendTest {
    /**
     * Shared by man() and woman() and bumped on every call, so each user gets a distinct phone
     * number. woman() adds 5000, so the two ranges stay apart: with next at 0, man() gives
     * 13914000000 and a following woman() gives 13914005001.
     */
    private static int next;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A signed-in man (the viewer). */
    private static Store.User man() {
        // signedIn is called with 1 here, while woman() sets gender 2 on her user, and open()
        // passes that 2 as the gender extra.
        return signedIn(String.format("1391400%04d", next++), 1);
    }

    /** Another user with a complete profile. */
    private static Store.User woman() {
        // She is added with a password but not signed in, so the token stored for the viewer stays
        // the one every request uses.
        Store.User u = Store.add(String.format("1391400%04d", 5000 + next++), "letwo2024");
        u.gender = 2;
        u.regStep = 3;
        // Appending the uid keeps nicknames distinct, so assertions on the nickname tell the four
        // followed users apart.
        u.nickname = "小美" + u.uid;
        // Age 24 and city 杭州市 are the values that the profile test expects in its line "ID … · 24岁
        // · 杭州市 · 接单0次".
        u.age = 24;
        u.height = 165;
        u.weight = 48;
        u.city = "杭州市";
        u.intro = "喜欢旅行";
        // Three photo keys make the profile's album list hold three items. No files exist for
        // them, so loading each picture fails and shows a toast.
        u.photos.addAll(Arrays.asList("a1", "a2", "a3"));
        u.profile.put("date_show", Arrays.asList("吃饭", "看电影"));
        return u;
    }

    private UserApi api() {
        // Builds a new UserApi through the app's own Novate builder on each call, so test requests
        // go through the same Retrofit setup the screens use.
        return new Novate.NetworkApiBuilder(app).build().getRetrofit().create(UserApi.class);
    }

    /** The profile as the openers open it: the v2 answer (a free view spent first), extras uid, gender, data. */
    private LeThirdPersonDetailActivity open(Store.User u, boolean poster) throws Exception {
        JSONObject json;
        int tries = 0;
        // Requests the profile with the viewer's saved token. While the answer's code is 20001 it
        // asks once more, so there are at most two requests: tries becomes 1 and the loop runs
        // again, then tries becomes 2 and the loop stops.
        do json = new JSONObject(api().getOtherInfoSanqi(Sp.getSp(app, "user").get("token"), u.uid).toBlocking().first().string());
        while (json.getInt("code") == 20001 && ++tries < 2);
        assertEquals(0, json.getInt("code"));
        // The gender extra is always 2 because woman() always makes gender 2 users. The data extra
        // is the answer's data object as a JSON string, and poster switches on the poster-only
        // controls that bookADateOrAFreeTrial checks.
        Intent i = new Intent(app, LeThirdPersonDetailActivity.class).putExtra("uid", u.uid).putExtra("gender", 2)
                .putExtra("poster", poster).putExtra("data", json.getJSONObject("data").toString());
        // setup() runs create, start and resume, so the returned screen has already bound the data
        // passed in the intent.
        return Robolectric.buildActivity(LeThirdPersonDetailActivity.class, i).setup().get();
    }

    private static View row(RecyclerView rv, int pos) {
        // Measures and lays out at an exact 1080x1920, so the RecyclerView creates view holders
        // for its visible rows; without this, findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // Returns null rather than throwing when the row is not laid out yet, for example before
        // the list's data arrives, so waitFor can poll on it.
        return h == null ? null : h.itemView;
    }

    private PopupWindow popup(Object before) throws Exception {
        // Waits until the latest popup differs from before and is showing. null accepts any
        // showing popup, and passing the previous popup waits for the one opened from it.
        waitFor("a popup", () -> shadowOf(app).getLatestPopupWindow() != before && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    private static MaterialDialog dialog(Dialog before) throws Exception {
        // Same pattern as popup(), but it also requires a MaterialDialog, so other dialog types
        // shown meanwhile are not taken.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void viewProfileThroughFreeViewsAndVipGate() throws Exception {
        Store.User me = man();
        List<Store.User> her = new ArrayList<>();
        // Follows four users so that MyFavoriteActivity with aty_type 1 lists them. The list shows
        // them last-followed first: row 3 opens her.get(0) and row 0 opens her.get(3).
        for (int i = 0; i < 4; i++) {
            her.add(woman());
            me.follows.add(her.get(i).uid);
        }
        MyFavoriteActivity list = Robolectric.buildActivity(MyFavoriteActivity.class, new Intent().putExtra("aty_type", 1)).setup().get();
        RecyclerView rv = list.findViewById(R.id.myfavorite_rv);
        waitFor("the followed users", () -> row(rv, 3) != null);
        // The first tap only shows how many views remain today and starts nothing. The second tap
        // on the same row starts the profile.
        click(row(rv, 3));
        toast("您今天的查看次数还有2次");
        assertNull(shadowOf(list).peekNextStartedActivity());
        click(row(rv, 3));
        Intent opened = started(list, LeThirdPersonDetailActivity.class);
        assertEquals(her.get(0).uid, opened.getIntExtra("uid", 0));
        // Opening the profile records the viewer among her visitors on the backend.
        assertTrue(her.get(0).visitors.containsKey(me.uid));
        LeThirdPersonDetailActivity p = Robolectric.buildActivity(LeThirdPersonDetailActivity.class, opened).setup().get();
        assertEquals(her.get(0).nickname, text(p, R.id.ltpd_nick_tv));
        // The line joins the uid, age, city and an order count that is 0 for a new user.
        assertEquals("ID " + her.get(0).uid + " · 24岁 · 杭州市 · 接单0次", text(p, R.id.ltpd_descappend_tv));
        assertEquals("165cm", text(p, R.id.ltpd_height_tv));
        assertEquals("喜欢旅行", text(p, R.id.ltpd_introduce_tv));
        // Shows 已关注 because me.follows already holds her uid from the loop above.
        assertEquals("已关注", text(p, R.id.ltpd_follow_state_tv));
        assertEquals(3, ((RecyclerView) p.findViewById(R.id.ltpd_album_rv)).getAdapter().getItemCount());
        // With no gifts received yet, the empty-gift text is visible.
        assertEquals(View.VISIBLE, p.findViewById(R.id.ltpd_giftempty_tv).getVisibility());
        // The stand-in has no files a1-a3: the album's three pictures report their failure first.
        waitFor("the album", () -> ShadowToast.shownToastCount() == 4);

        // Rows 2 and 1 count the remaining views down from 1 to 0; the fourth distinct user, on
        // row 0, gets the VIP dialog instead of the profile.
        click(row(rv, 2));
        toast("您今天的查看次数还有1次");
        click(row(rv, 1));
        toast("您今天的查看次数还有0次");
        click(row(rv, 0));
        MaterialDialog vip = dialog(null);
        assertEquals("开通会员无限制查看", vip.getContentView().getText().toString());
        click(vip.getActionButton(DialogAction.POSITIVE));
        started(list, VIPCenterActivity.class);
        // vipExpire is in seconds, so this sets the membership to end one hour from now. The same
        // tap on row 0 then opens her.get(3) without the quota prompt.
        me.vipExpire = System.currentTimeMillis() / 1000 + 3600;
        click(row(rv, 0));
        assertEquals(her.get(3).uid, started(list, LeThirdPersonDetailActivity.class).getIntExtra("uid", 0));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        Store.User me = man(), her = woman();
        // Opens without following first, so the label starts at 关注.
        LeThirdPersonDetailActivity p = open(her, false);
        assertEquals("关注", text(p, R.id.ltpd_follow_state_tv));
        click(p.findViewById(R.id.ltpd_follow_layout));
        // The label changes only after the backend answers, hence the wait before checking Store.
        waitFor("followed", () -> "已关注".equals(text(p, R.id.ltpd_follow_state_tv)));
        assertTrue(me.follows.contains(her.uid));
        click(p.findViewById(R.id.ltpd_follow_layout));
        waitFor("unfollowed", () -> "关注".equals(text(p, R.id.ltpd_follow_state_tv)));
        assertFalse(me.follows.contains(her.uid));
    }

    @Test
    public void giftNeedsTheBalanceAndShowsOnTheProfile() throws Exception {
        Store.User me = man(), her = woman();
        LeThirdPersonDetailActivity p = open(her, false);
        click(p.findViewById(R.id.ltpd_gift_iv));
        // Tapping the gift icon opens the gift popup; it is the first popup in this test, so null
        // is passed.
        View gifts = popup(null).getContentView();
        assertEquals("1", ((TextView) gifts.findViewById(R.id.balance_tv)).getText().toString());
        click(gifts.findViewById(R.id.sendgift_tv));
        // With the viewer's starting balance, sending fails, and the asserts below show nothing
        // was recorded for her.
        toast("余额不足");
        assertTrue(ProfileApi.received(her).isEmpty());
        click(gifts.findViewById(R.id.addbalance_tv));
        started(p, KcoinChongzhiActivity.class);

        // The balance is set directly on the stored user while the popup stays open, so the next
        // send goes through without reopening it.
        me.balance = new BigDecimal(10);
        click(gifts.findViewById(R.id.sendgift_tv));
        toast("赠送成功");
        // The default gift at count 1 costs 1, so 10 becomes 9.
        assertEquals(new BigDecimal(9), me.balance);
        // received() maps a gift id to its count; gift 1 was sent once.
        assertEquals(1, (int) ProfileApi.received(her).get(1));
        RecyclerView received = p.findViewById(R.id.ltpd_gift_rv);
        // The profile's gift list fills in after the send, so the test waits for its adapter to
        // appear with one item.
        waitFor("the gift on the profile", () -> received.getAdapter() != null && received.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, received.getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.ltpd_giftempty_tv).getVisibility());
        // A fresh open also hides the empty text, so the gift is stored on the backend and not
        // only added to the open screen.
        assertEquals(View.GONE, open(her, false).findViewById(R.id.ltpd_giftempty_tv).getVisibility());
    }

    @Test
    public void chatAndCallsFollowTheFeeCheck() throws Exception {
        Store.User me = man(), her = woman();
        // Only a voice price of 10 is set, and the call dialog shows no video option; the audio
        // option is used throughout.
        her.profile.put("voice_price", 10);
        LeThirdPersonDetailActivity p = open(her, false);
        click(p.findViewById(R.id.ltpd_sixin_iv));
        // The private-message icon starts MessageActivity with her IM account, and no fee dialog
        // comes before it.
        assertEquals(her.uuid, started(p, MessageActivity.class).getStringExtra("account"));

        click(p.findViewById(R.id.ltpd_videocall_iv));
        MaterialDialog call = dialog(null);
        assertEquals(View.GONE, call.getCustomView().findViewById(R.id.callother_video_layout).getVisibility());
        View audio = call.getCustomView().findViewById(R.id.callother_audio_tv);
        click(audio);
        // dialog(call) waits for a dialog newer than the call dialog, which would otherwise still
        // count as the latest.
        MaterialDialog low = dialog(call);
        assertEquals("余额不足，请前往充值", low.getContentView().getText().toString());
        click(low.getActionButton(DialogAction.POSITIVE));
        // The low-balance dialog's positive button leads to the recharge screen.
        started(p, KcoinChongzhiActivity.class);
        // At a balance of 25 the screen warns that the balance is nearly used up and starts
        // nothing until the warning is confirmed.
        me.balance = new BigDecimal(25);
        click(audio);
        MaterialDialog nearly = dialog(low);
        assertEquals("余额即将不足", nearly.getContentView().getText().toString());
        assertNull(shadowOf(p).peekNextStartedActivity());
        click(nearly.getActionButton(DialogAction.POSITIVE));
        assertEquals(her.uuid, started(p, AVChatActivity.class).getStringExtra("account"));
        // At 30 no warning appears and the audio tap starts AVChatActivity at once, with callType
        // 1.
        me.balance = new BigDecimal(30);
        click(audio);
        Intent placed = started(p, AVChatActivity.class);
        assertEquals(her.uuid, placed.getStringExtra("account"));
        assertEquals(1, placed.getIntExtra("callType", 0));
    }

    @Test
    public void bookADateOrAFreeTrial() throws Exception {
        man();
        Store.User her = woman();
        // Appointments switched on at a price of 300 make the date icon start ConfirmOrderActivity
        // with that fee, her uid and her nickname.
        her.profile.put("is_open_appointment", 1);
        her.profile.put("appointment_price", 300);
        LeThirdPersonDetailActivity p = open(her, false);
        // Opened without the poster flag, the trial control sw_ll stays hidden.
        assertEquals(View.GONE, p.findViewById(R.id.sw_ll).getVisibility());
        click(p.findViewById(R.id.ltpd_date_iv));
        Intent date = started(p, ConfirmOrderActivity.class);
        assertEquals(her.uid, date.getIntExtra("uid", 0));
        assertEquals(300, date.getIntExtra("fee", 0));
        assertEquals(her.nickname, date.getStringExtra("nick"));

        // Game authorization plus two games gives the profile a game ViewPager, one page per game;
        // the second game has one skill entry.
        her.gameAuth = 1;
        her.profile.put("game", Arrays.asList(Backend.map("id", 1, "name", "王者荣耀", "price", 20, "skill", new ArrayList<>()),
                Backend.map("id", 2, "name", "和平精英", "price", 30, "skill", Arrays.asList(Backend.map("name", "段位", "value", "王牌")))));
        LeThirdPersonDetailActivity games = open(her, false);
        ViewPager vp = games.findViewById(R.id.ltpd_game_vp);
        // Page 1 is the second game, so the price reads 30K币/小时 and its first skill row shows 王牌.
        vp.setCurrentItem(1);
        View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(1).getView();
        assertEquals("30K币/小时", ((TextView) page.findViewById(R.id.fpg_price_tv)).getText().toString());
        assertEquals("王牌", ((TextView) row(page.findViewById(R.id.fpg_rv), 0).findViewById(R.id.item_content_tv)).getText().toString());
        // Placing an order sends the game on the current page, 和平精英, with isSw false.
        click(games.findViewById(R.id.ltpd_placeorder_tv));
        Intent game = started(games, ConfirmGameOrderActivity.class);
        assertEquals(her.uid, game.getIntExtra("uid", 0));
        assertEquals("和平精英", game.<OtherInfoBean.GameBean>getParcelableExtra("game").getName());
        assertFalse(game.getBooleanExtra("isSw", false));

        // In poster mode the place-order button is hidden and sw_ll shows. Tapping sw_ll sends the
        // first game, 王者荣耀, with isSw true.
        LeThirdPersonDetailActivity poster = open(her, true);
        assertEquals(View.GONE, poster.findViewById(R.id.ltpd_placeorder_tv).getVisibility());
        assertEquals(View.VISIBLE, poster.findViewById(R.id.sw_ll).getVisibility());
        click(poster.findViewById(R.id.sw_ll));
        Intent trial = started(poster, ConfirmGameOrderActivity.class);
        assertTrue(trial.getBooleanExtra("isSw", false));
        assertEquals("王者荣耀", trial.<OtherInfoBean.GameBean>getParcelableExtra("game").getName());
    }

    @Test
    public void posterWithoutGamesAndAnOversizedGiftCountDoNotCrash() throws Exception {
        man();
        // woman() gives her no games, so tapping the trial control in poster mode starts nothing.
        LeThirdPersonDetailActivity p = open(woman(), true);
        click(p.findViewById(R.id.sw_ll));
        assertNull(shadowOf(p).peekNextStartedActivity());
        click(p.findViewById(R.id.ltpd_gift_iv));
        PopupWindow gifts = popup(null);
        // Tapping the count field opens a second popup whose content view is itself a RecyclerView
        // of counts, so popup(gifts) waits for a popup other than the gift popup.
        click(gifts.getContentView().findViewById(R.id.gift_num_editlayout));
        PopupWindow nums = popup(gifts);
        RecyclerView rv = (RecyclerView) nums.getContentView();
        // The last row of the count list opens a third popup with a text field for a custom count.
        click(row(rv, rv.getAdapter().getItemCount() - 1));
        View edit = popup(nums).getContentView();
        ((TextView) edit.findViewById(R.id.gift_et)).setText("99999999999");
        // 99999999999 is above int's maximum of 2147483647. After confirming, the gift count still
        // reads 1.
        click(edit.findViewById(R.id.numset_tv));
        assertEquals("1", ((TextView) gifts.getContentView().findViewById(R.id.gift_num_tv)).getText().toString());
    }

    @Test
    public void shareTheProfileToWeChat() throws Exception {
        man();
        LeThirdPersonDetailActivity p = open(woman(), false);
        // Clearing the log first makes the search below see only lines written by this share.
        ShadowLog.clear();
        click(p.findViewById(R.id.ltpd_share_iv));
        PopupWindow share = popup(null);
        // Row 0 is the first share target. The popup closes once the share is sent, and that is
        // what the test waits for.
        click(row(share.getContentView().findViewById(R.id.window_share_rv), 0));
        waitFor("the share sent", () -> !share.isShowing());
        // The WeChat SDK logs under the MicroMsg.SDK.WXApiImplV10 tag; a sendReq line shows a
        // request reached its API.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
    }

    @Test
    public void reportWithReasonAndScreenshots() throws Exception {
        Store.User me = man(), her = woman();
        LeThirdPersonDetailActivity p = open(her, false);
        click(p.findViewById(R.id.ltpd_more_tv));
        // The overflow menu's report entry starts TipOffActivity, which is then built from the
        // started intent.
        click(popup(null).getContentView().findViewById(R.id.wind_tipoff_tv));
        TipOffActivity t = Robolectric.buildActivity(TipOffActivity.class, started(p, TipOffActivity.class)).setup().get();
        RecyclerView reasons = t.findViewById(R.id.ato_reason_rv);
        waitFor("the reasons", () -> row(reasons, 0) != null);
        View submit = find(t.findViewById(R.id.toolbar), "提交");
        // Submitting checks the reason before the screenshots, so an empty form names the reason
        // first.
        click(submit);
        toast("请选择原因");
        // Reason row 1 is the one the report stores as 骚扰广告.
        click(row(reasons, 1));
        click(submit);
        toast("请选择截图");
        // Calling onItemClick with IMAGE_ITEM_ADD acts like tapping the add-picture tile, which
        // shows a dialog with a list of choices.
        t.onItemClick(null, TipOffActivity.IMAGE_ITEM_ADD);
        ListView choices = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Choice 1 starts the image picker's ImageGridActivity, and receiveResult hands back the
        // pictures from shots() as the picker's result.
        choices.performItemClick(null, 1, 1);
        Intent pick = started(t, com.lzy.imagepicker.ui.ImageGridActivity.class);
        shadowOf(t).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, shots()));
        ((TextView) t.findViewById(R.id.ato_et)).setText("骗子");
        click(submit);
        toast("提交成功,感谢您的反馈,我们会尽快处理！");
        assertTrue(t.isFinishing());
        // The newest report is the last entry of ProfileApi.REPORTS.
        Map<String, Object> report = ProfileApi.REPORTS.get(ProfileApi.REPORTS.size() - 1);
        assertEquals(me.uid, report.get("uid"));
        assertEquals(her.uid, report.get("to_uid"));
        assertEquals("骚扰广告", report.get("type"));
        assertEquals("骗子", report.get("content"));
        List<?> keys = (List<?>) report.get("img_src");
        // img_src holds two different keys, one per chosen picture.
        assertEquals(2, keys.size());
        assertNotEquals(keys.get(0), keys.get(1));
    }

    @Test
    public void blockAndUnblock() throws Exception {
        Store.User me = man(), her = woman();
        LeThirdPersonDetailActivity p = open(her, false);
        click(p.findViewById(R.id.ltpd_more_tv));
        // The same menu entry reads 拉黑 before blocking and 取消拉黑 after, so one view serves both
        // actions.
        TextView block = popup(null).getContentView().findViewById(R.id.wind_intoblacklist_tv);
        assertEquals("拉黑", block.getText().toString());
        click(block);
        // Blocking swaps the profile for the shield warning. blockState reads 2 after blocking and
        // 0 after unblocking.
        waitFor("the shield", () -> p.findViewById(R.id.shield_warning_layout).getVisibility() == View.VISIBLE);
        assertEquals("你已将她拉黑，无法查看她的资料", text(p, R.id.shield_warning_text));
        assertEquals(2, ProfileApi.blockState(me, her));
        click(p.findViewById(R.id.ltpd_more_tv));
        TextView unblock = popup(block).getContentView().findViewById(R.id.wind_intoblacklist_tv);
        assertEquals("取消拉黑", unblock.getText().toString());
        click(unblock);
        waitFor("the content", () -> p.findViewById(R.id.ltpd_content_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ProfileApi.blockState(me, her));

        // Here she blocks the viewer, using her own token from Store.signIn. open() still sends
        // the viewer's saved token.
        assertEquals(0, api().setIsShield(Store.signIn(her), me.uid, 1).toBlocking().first().getCode());
        LeThirdPersonDetailActivity q = open(her, false);
        // When the viewer is the one blocked, the warning says so and the bottom action bar is
        // hidden.
        assertEquals("你已被她拉黑，无法查看她的资料", text(q, R.id.shield_warning_text));
        assertEquals(View.GONE, q.findViewById(R.id.ltpd_bottom_layout).getVisibility());
    }

    @Test
    public void albumAvatarAndBannerVideo() throws Exception {
        man();
        Store.User her = woman();
        Store.Video v = Store.addVideo(her, "video" + her.uid, "我的视频");
        her.head = "head" + her.uid;
        // Signs her in only to get a token for changing her own album; later requests still use
        // the viewer's saved token.
        String token = Store.signIn(her);
        List<UserAlbumBean> photos = api().getAlbums(token, 0, 10).toBlocking().first().getData();
        // Marks her second photo as not free by its album id, in the JSON list format setFeeAlbum
        // takes.
        assertEquals(0, api().setFeeAlbum(token, "[{\"id\":" + photos.get(1).getId() + ",\"is_free\":0}]").toBlocking().first().getCode());
        assertEquals(0, api().updateAlbumsbyId(token, photos.get(2).getId(), 1).toBlocking().first().getCode());
        LeThirdPersonDetailActivity p = open(her, false);
        // Tapping album row 1 starts PersonGalleryActivity with pos 1. The gallery then shows 2/2,
        // so it holds two pictures with the tapped one second.
        click(row(p.findViewById(R.id.ltpd_album_rv), 1));
        Intent album = started(p, PersonGalleryActivity.class);
        assertEquals(1, album.getIntExtra("pos", -1));
        PersonGalleryActivity g = Robolectric.buildActivity(PersonGalleryActivity.class, album).setup().get();
        assertEquals("2/2", text(g, R.id.index_tv));
        // A fresh open of her profile lists a single album item.
        assertEquals(1, ((RecyclerView) open(her, false).findViewById(R.id.ltpd_album_rv)).getAdapter().getItemCount());

        click(p.findViewById(R.id.ltpd_avator_iv));
        // The avatar opens full size from the head key under the backend's /files/ path.
        assertTrue(started(p, BigAvatorActivity.class).getStringExtra("avator").endsWith("/files/head" + her.uid));

        // find() locates the ViewPager inside the banner widget. It gets its own exact measure and
        // layout so its pages exist as children.
        ViewPager banner = (ViewPager) find(p.findViewById(R.id.ltpd_banner), ViewPager.class);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 480);
        assertEquals(3, banner.getAdapter().getCount());
        // The banner has three pages, and page 0 plays her video: WatchVideoActivity gets the
        // video key's /files/ URL.
        click(banner.getChildAt(0));
        assertTrue(started(p, WatchVideoActivity.class).getStringExtra("url").endsWith("/files/" + v.key));
    }

    @Test
    public void videosWithLikesGiftsAndShare() throws Exception {
        Store.User me = man(), her = woman();
        // Two videos are added, old first. The list shows the newer one in row 0.
        Store.Video old = Store.addVideo(her, "v1-" + her.uid, "旧视频"), v = Store.addVideo(her, "v2-" + her.uid, "新视频");
        her.profile.put("is_open_video", 1);
        her.profile.put("video_price", 10);
        LVideoListActivity list = Robolectric.buildActivity(LVideoListActivity.class, new Intent().putExtra("id", her.uid)).setup().get();
        RecyclerView rv = list.findViewById(R.id.all_video_rv);
        // Waiting for row 1 makes sure both videos are laid out before row 0 is tapped.
        waitFor("the videos", () -> row(rv, 1) != null);
        click(row(rv, 0));
        Intent opened = started(list, VideoDetailActivity.class);
        // The list passes vid and uid inside a Bundle extra named bundle, not as top-level extras.
        Bundle b = opened.getBundleExtra("bundle");
        assertEquals(v.vid, b.getInt("vid"));
        assertEquals(her.uid, b.getInt("uid"));
        VideoDetailActivity d = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup().get();
        waitFor("the detail", () -> her.nickname.equals(text(d, R.id.avd_name)));
        // Opening the detail counts one play for that video only; the older video stays at 0.
        assertEquals(1, v.playCount);
        assertEquals(0, old.playCount);

        click(d.findViewById(R.id.addlike_layout));
        waitFor("the like", () -> ProfileApi.praises(v.vid).contains(me.uid));
        click(d.findViewById(R.id.gift_layout));
        PopupWindow gifts = popup(null);
        click(gifts.getContentView().findViewById(R.id.sendgift_tv));
        toast("余额不足");
        // The gift popup is dismissed by hand, and popup(gifts) then waits for the share popup
        // opened after it.
        gifts.dismiss();
        ShadowLog.clear();
        click(d.findViewById(R.id.share_layout));
        PopupWindow share = popup(gifts);
        // This time the second share target, row 1, is used, and it also goes through the WeChat
        // SDK.
        click(row(share.getContentView().findViewById(R.id.window_share_rv), 1));
        waitFor("the share sent", () -> !share.isShowing());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        // With a balance of 100, the detail screen's video-chat button starts AVChatActivity with
        // callType 2, against the profile's audio call's 1.
        me.balance = new BigDecimal(100);
        click(d.findViewById(R.id.avd_vchat_layout));
        Intent placed = started(d, AVChatActivity.class);
        assertEquals(her.uuid, placed.getStringExtra("account"));
        assertEquals(2, placed.getIntExtra("callType", 0));
    }
}
