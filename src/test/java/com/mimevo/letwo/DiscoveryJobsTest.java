/*
 * Drives the app's discovery screens end to end under Robolectric against an in-process backend
 * whose state lives in Store, which each test fills with users, videos, follows and visitors
 * before opening any screen. Every test creates its data, signs in with me(), opens the discovery
 * tab through sex() or builds an activity directly, then clicks views and polls with waitFor until
 * the lists or dialogs it expects appear. Helpers find the nested page fragments, lay out
 * RecyclerViews so all rows bind, read row texts, pick wheel values and count logged requests. The
 * static counter n is shared by all tests, so accounts stay unique and later users always get a
 * larger active time.
 */
package com.mimevo.letwo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.aty.CertCenterActivity;
import com.mimevo.letwo.aty.FilterResultActivity;
import com.mimevo.letwo.aty.FilterWomanActivity;
import com.mimevo.letwo.aty.KcoinChongzhiActivity;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.MyFavoriteActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.SearchActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.aty.VideoDetailActivity;
import com.mimevo.letwo.frag.GrandsonSexFragment;
import com.mimevo.letwo.frag.GrandsonSexVFragment;
import com.mimevo.letwo.frag.RadioFragment;
import com.mimevo.letwo.frag.SexFragment;
import com.mimevo.letwo.frag.SubSexFragment;
import com.mimevo.letwo.frag.SubSexVFragment;
import com.mimevo.letwo.nimvideo.LiveStreamingActivity;
import com.mimevo.letwo.nimvideo.PlayerActivity;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.netease.nim.avchatkit.AVChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.util.DataSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import letwo.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Discovery against the backend stand-in: the discovery tab (MainActivity's tab 1, SexFragment) with
 * its user and video lists, same-city, profiles through the free-view quota and the
 * VIP gate, voice and calls; the women's filter; the users I follow and my visitors. Lists may hold
 * other test classes' users too, so they are read for this test's own names.
 */
public class DiscoveryJobsTest extends BackendTest {
    /**
     * Incremented for every user and sign-in and never reset, so each account number differs and
     * each new user's active value exceeds all earlier ones in the run.
     */
    private static int n;

    @Test
    public void switchTabsAndTargetGender() throws Exception {
        // A man and a woman are both created so the gender switch can be shown to swap which of
        // the two the list holds.
        Store.User her = user(2, "切换她", 23, ""), him = user(1, "切换他", 30, "");
        Store.addVideo(her, "video-tabs", "");
        me(1);
        SexFragment f = sex("");
        // The tab opens on its RadioFragment page, where the gender switch stays hidden until the
        // all-users page is chosen.
        assertTrue(shown(f, RadioFragment.class));
        assertEquals(View.GONE, f.getView().findViewById(R.id.fs_genderswitch_iv).getVisibility());

        click(f.getView().findViewById(R.id.fs_all_tv));
        assertTrue(shown(f, SubSexFragment.class));
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.fs_genderswitch_iv).getVisibility());
        // Signed in as a man (gender 1), the default target list of type 2 holds women only.
        waitFor("the women", () -> names(users(f, 2)).contains(her.nickname));
        assertFalse(names(users(f, 2)).contains(him.nickname));

        // The switch flips the target gender, so the same list type now loads men and drops her.
        click(f.getView().findViewById(R.id.fs_genderswitch_iv));
        waitFor("the men", () -> names(users(f, 2)).contains(him.nickname));
        assertFalse(names(users(f, 2)).contains(her.nickname));

        // On the video page the gender switch is hidden again.
        click(f.getView().findViewById(R.id.fs_video_tv));
        assertTrue(shown(f, SubSexVFragment.class));
        assertEquals(View.GONE, f.getView().findViewById(R.id.fs_genderswitch_iv).getVisibility());
        waitFor("her video", () -> texts(videos(f, 2), R.id.item_video_author_tv).contains(her.nickname));
    }

    @Test
    public void browseUsersByListPagedWithRefreshAndLoadMore() throws Exception {
        List<Store.User> women = new ArrayList<>();
        // Twelve women in the same city; their ages run 20 to 31 and, being created in order,
        // woman 11 has the largest active value.
        for (int i = 0; i < 12; i++) women.add(user(2, "浏览" + i, 20 + i, "浏城"));
        // Women 3 and 7 get the vipExpire value this test uses for VIP users; they are expected as
        // the only entries of list type 3.
        women.get(3).vipExpire = women.get(7).vipExpire = 2000000000L;
        // A male fan follows women 5 and 9, and woman 9 also has a visitor, which is what the test
        // expects to put 9 ahead of 5 and then 11 at the top of list type 1.
        user(1, "粉丝", 30, "").follows.addAll(Arrays.asList(women.get(5).uid, women.get(9).uid));
        women.get(9).visitors.put(women.get(0).uid, 1L);
        // The signed-in man gets the same vipExpire as the VIP women, so the same-city button
        // opens its lists without the VIP gate.
        me(1).vipExpire = 2000000000L;
        SexFragment f = sex("浏城");
        click(f.getView().findViewById(R.id.fs_all_tv));
        RecyclerView all = users(f, 2);
        // Switching to same-city replaces the page fragments, so the old list object is kept to
        // wait for a different RecyclerView.
        click(f.getView().findViewById(R.id.fs_tongcheng));

        List<String> newestFirst = nicks(women);
        java.util.Collections.reverse(newestFirst);
        waitFor("the same-city lists", () -> users(f, 2) != null && users(f, 2) != all);
        RecyclerView online = users(f, 2);
        // Ten names arrive first; the wait then holds until the second page brings the total to 12
        // with the end-of-data footer.
        waitFor("the first page of the recently online", () -> names(online).size() >= 10);
        waitFor("the second page", () -> names(online).size() == 12 && "没有更多数据了".equals(footer(online)));
        // The recently-online list equals reverse creation order because user() gives each later
        // user a larger active value.
        assertEquals(newestFirst, names(online));
        assertEquals(Arrays.asList("浏览9", "浏览5", "浏览11"), names(users(f, 1)).subList(0, 3));
        assertEquals(Arrays.asList("浏览7", "浏览3"), names(users(f, 3)));

        // A woman created now gets the largest active value, so after the refresh she must head
        // the first page ahead of woman 11.
        user(2, "浏览新", 25, "浏城");
        pullDown(online);
        waitFor("the refreshed first page", () -> names(online).subList(0, 2).equals(Arrays.asList("浏览新", "浏览11")));
        waitFor("the refreshed second page", () -> names(online).size() == 13 && "没有更多数据了".equals(footer(online)));
        // The twelve earlier women keep their order behind the new one, filling positions 1 to 12
        // of the 13 names.
        assertEquals(newestFirst, names(online).subList(1, 13));
    }

    @Test
    public void sameCityIsVipOnlyForMenAndAlwaysOnForWomen() throws Exception {
        Store.User near = user(2, "同城她", 24, "乐城"), far = user(2, "远城她", 24, "别城");
        // Only she gets coordinates: 0.0225 degrees of latitude north of the 30.27 fix at the same
        // longitude is about 2.5 km, which the row later shows as 2.50km.
        near.lng = 120.15;
        near.lat = 30.2925;
        Store.User me = me(1);
        me.balance = new BigDecimal(100);
        SexFragment f = sex("乐城");
        click(f.getView().findViewById(R.id.fs_all_tv));
        // Before the same-city switch the list holds women of both cities.
        waitFor("both cities", () -> names(users(f, 2)).containsAll(Arrays.asList("同城她", "远城她")));

        click(f.getView().findViewById(R.id.fs_tongcheng));
        // A non-VIP man tapping same-city gets the VIP gate; accepting it sets the pay source and
        // starts VIPCenterActivity.
        MaterialDialog gate = dialog("开通会员查看同城");
        click(gate.getActionButton(DialogAction.POSITIVE));
        assertEquals(7, ParkApp.wxpaySource);
        Activity host = f.getActivity();
        VIPCenterActivity vip = Robolectric.buildActivity(VIPCenterActivity.class, started(host, VIPCenterActivity.class)).setup().get();
        waitFor("the VIP packages", () -> ((RecyclerView) vip.findViewById(R.id.vip_type_rv)).getAdapter().getItemCount() > 0);
        // The third payment row is chosen before buying; with a balance of 100 the purchase
        // completes and finishes the activity.
        click(row(vip.findViewById(R.id.vip_paytype_rv), 2));
        click(vip.findViewById(R.id.makevip_now));
        waitFor("VIP bought", vip::isFinishing);
        assertTrue(me.vip());
        // Once VIP, list type 1 narrows to the woman in his own city, and the other city's woman
        // is gone.
        waitFor("the same city only", () -> names(users(f, 1)).equals(Arrays.asList("同城她")));
        assertEquals(Arrays.asList("2.50km"), texts(users(f, 1), R.id.itemsexall_distance));

        // This man has no coordinates set here, so her list shows the unknown-distance text for
        // him.
        Store.User man = user(1, "同城他", 28, "女城");
        me(2);
        SexFragment hers = sex("女城");
        // For a woman the same-city button is hidden, and her all-users list already holds only
        // men of her city.
        assertEquals(View.GONE, hers.getView().findViewById(R.id.fs_tongcheng).getVisibility());
        click(hers.getView().findViewById(R.id.fs_all_tv));
        waitFor("the men of her city", () -> names(users(hers, 1)).equals(Arrays.asList(man.nickname)));
        assertEquals(Arrays.asList("未知"), texts(users(hers, 1), R.id.itemsexall_distance));
        Store.addVideo(man, "video-near", "");
        Store.addVideo(far, "video-far", "");
        click(hers.getView().findViewById(R.id.fs_video_tv));
        // Only the video of the man in her city appears; the other city's woman's video is left
        // out.
        waitFor("the videos of her city", () -> texts(videos(hers, 2), R.id.item_video_author_tv).equals(Arrays.asList(man.nickname)));
    }

    @Test
    public void openProfilesThroughFreeViewsAndTheVipGate() throws Exception {
        List<Store.User> women = new ArrayList<>();
        // Four women, so the three free views can be used up and a fourth profile still hits the
        // quota.
        for (int i = 0; i < 4; i++) women.add(user(2, "看" + i, 22, ""));
        Store.User me = me(1);
        SexFragment f = sex("");
        click(f.getView().findViewById(R.id.fs_all_tv));
        RecyclerView list = users(f, 2);
        waitFor("the women", () -> mine(names(list), nicks(women)).size() == 4);
        Activity host = f.getActivity();
        // Each of the first three clicks shows a toast with the views left, counting 2, 1, 0 for i
        // = 0, 1, 2.
        for (int i = 0; i < 3; i++) {
            click(row(list, women.get(i).nickname));
            toast("您今天的查看次数还有" + (2 - i) + "次");
        }
        // Those quota clicks record no visit; a further click on woman 0 opens her profile and
        // adds the signed-in user to her visitors.
        assertFalse(women.get(0).visitors.containsKey(me.uid));
        click(row(list, women.get(0).nickname));
        Intent profile = started(host, LeThirdPersonDetailActivity.class);
        assertEquals(women.get(0).uid, profile.getIntExtra("uid", 0));
        // The profile intent carries the user id and the user's JSON record, whose nickname must
        // match.
        assertEquals("看0", new JSONObject(profile.getStringExtra("data")).getString("nickname"));
        assertTrue(women.get(0).visitors.containsKey(me.uid));

        // Clicking woman 3 after the quota is used gives the VIP gate, whose positive button opens
        // VIPCenterActivity.
        click(row(list, women.get(3).nickname));
        click(dialog("开通会员无限制查看").getActionButton(DialogAction.POSITIVE));
        started(host, VIPCenterActivity.class);
        assertEquals(15, ParkApp.wxpaySource);

        // After sign-out a row click sends the user to LoginActivity with CLEAR_TASK and the
        // stored token removed from the user preferences.
        Store.signOut(me);
        click(row(list, women.get(1).nickname));
        Intent login = started(host, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(Sp.getSp(host, "user").get("token"));
    }

    @Test
    public void playTheVoiceAndCallByTheBalance() throws Exception {
        Store.User her = user(2, "通话她", 26, "");
        String voice = "http://voice.example/intro.mp3";
        her.profile.put("voice_src", voice);
        her.profile.put("voice_length", 15);
        her.profile.put("is_open_video", 1);
        her.profile.put("video_price", 10);
        her.profile.put("voice_price", 5);
        // Registers a 15000 ms duration for the voice URL with the shadow media player so playback
        // of it can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(15000, 0));
        Store.User me = me(1);
        SexFragment f = sex("");
        click(f.getView().findViewById(R.id.fs_all_tv));
        RecyclerView list = users(f, 2);
        waitFor("her row", () -> names(list).contains(her.nickname));
        // The row shows the profile's voice length of 15.
        assertEquals("15", ((TextView) row(list, her.nickname).findViewById(R.id.itemsexall__second)).getText().toString());

        click(row(list, her.nickname).findViewById(R.id.itemsexall__playsound));
        assertTrue(Utils.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(voice), shadowOf(Utils.mediaPlayer).getDataSource());
        // A second click on the play button stops playback and clears the shared
        // Utils.mediaPlayer.
        click(row(list, her.nickname).findViewById(R.id.itemsexall__playsound));
        assertNull(Utils.mediaPlayer);

        Activity host = f.getActivity();
        View call = call(row(list, her.nickname));
        assertEquals("视频通话   10K币/分钟", ((TextView) call.findViewById(R.id.callother_video_tv)).getText().toString());
        click(call.findViewById(R.id.callother_audio_tv));
        // The balance starts unset here, so an audio call shows the top-up dialog, which leads to
        // KcoinChongzhiActivity.
        click(dialog("余额不足，请前往充值").getActionButton(DialogAction.POSITIVE));
        started(host, KcoinChongzhiActivity.class);
        assertEquals(5, ParkApp.wxpaySource);

        // A balance of 12 against a voice price of 5 per minute shows the low-balance warning
        // instead, and no activity is started.
        me.balance = new BigDecimal(12);
        click(call(row(list, her.nickname)).findViewById(R.id.callother_audio_tv));
        dialog("余额即将不足");
        assertNull(shadowOf(host).peekNextStartedActivity());

        me.balance = new BigDecimal(100);
        // With 100 the video call opens AVChatActivity for her account with callType 2, and
        // placing it leaves the balance at 100.
        click(call(row(list, her.nickname)).findViewById(R.id.callother_video_tv));
        Intent placed = started(host, AVChatActivity.class);
        assertEquals(her.uuid, placed.getStringExtra("account"));
        assertEquals(2, placed.getIntExtra("callType", 0));
        assertEquals(100, me.balance.intValue());
    }

    @Test
    public void browseVideosAndOpenOne() throws Exception {
        Store.User a = user(2, "视频甲", 22, ""), b = user(2, "视频乙", 23, ""), c = user(2, "视频丙", 24, "");
        // Videos are added in the order a, b, c, which the newest list (type 2) is expected to
        // reverse.
        Store.Video va = Store.addVideo(a, "video-a", "甲"), vb = Store.addVideo(b, "video-b", "乙"), vc = Store.addVideo(c, "video-c", "丙");
        // Play counts are set so b (1000009) ranks above a (1000005) in the hot list, with c
        // lowest at 1000001.
        va.playCount = 1000005;
        vb.playCount = 1000009;
        vc.playCount = 1000001;
        Store.User me = me(1);
        // Following c makes the followed-videos list (type 3) hold only c's video.
        me.follows.add(c.uid);
        List<String> authors = Arrays.asList(a.nickname, b.nickname, c.nickname);
        SexFragment f = sex("");
        click(f.getView().findViewById(R.id.fs_video_tv));
        waitFor("the followed videos", () -> texts(videos(f, 3), R.id.item_video_author_tv).equals(Arrays.asList(c.nickname)));
        // The hot list may hold videos from other tests, so mine() filters it to these three
        // authors before checking their order.
        waitFor("the hot videos", () -> mine(texts(videos(f, 1), R.id.item_video_author_tv), authors).size() == 3);
        assertEquals(Arrays.asList(b.nickname, a.nickname), mine(texts(videos(f, 1), R.id.item_video_author_tv), authors).subList(0, 2));
        assertEquals(Arrays.asList(c.nickname, b.nickname, a.nickname), mine(texts(videos(f, 2), R.id.item_video_author_tv), authors));

        click(row(videos(f, 3), 0));
        Intent open = started(f.getActivity(), VideoDetailActivity.class);
        // The video detail intent carries a bundle with the video id, author uid and author uuid.
        Bundle video = open.getBundleExtra("bundle");
        assertEquals(vc.vid, video.getInt("vid"));
        assertEquals(c.uid, video.getInt("uid"));
        assertEquals(c.uuid, video.getString("uuid"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        // The play count appears at once from the bundle, while the author's name arrives after a
        // request, hence the wait.
        assertEquals("1000001次播放", ((TextView) detail.findViewById(R.id.avd_playcount_tv)).getText().toString());
        waitFor("the author", () -> c.nickname.equals(((TextView) detail.findViewById(R.id.avd_name)).getText().toString()));
    }

    @Test
    public void filterWomenAsVipAndOpenOne() throws Exception {
        // Only these two match all filters; the others differ in age (35), date programme, city or
        // date condition.
        Store.User fit = filtered("筛甲", 25, "成都市", "看电影", "双方AA"), fit2 = filtered("筛乙", 29, "成都市", "看电影", "双方AA");
        filtered("筛老", 35, "成都市", "看电影", "双方AA");
        filtered("筛饭", 24, "成都市", "吃饭", "双方AA");
        filtered("筛广", 26, "广州市", "看电影", "双方AA");
        filtered("筛买", 27, "成都市", "看电影", "男士买单");
        me(1);
        SexFragment f = sex("");
        click(f.getView().findViewById(R.id.fs_filter_tv));
        FilterWomanActivity filter = Robolectric.buildActivity(FilterWomanActivity.class, started(f.getActivity(), FilterWomanActivity.class)).setup().get();
        click(filter.findViewById(R.id.afw_filter_tv));
        // A non-VIP man gets the members-only dialog from the filter button, which leads to
        // VIPCenterActivity.
        click(dialog("该功能仅会员可用").getActionButton(DialogAction.POSITIVE));
        started(filter, VIPCenterActivity.class);

        Store.User me = me(1);
        me.vipExpire = 2000000000L;
        // Matching woman fit2 is placed 0.0225 degrees of latitude north of the user at the same
        // longitude, so her row shows 2.50km; fit has no coordinates and shows the unknown text.
        me.lng = fit2.lng = 120.15;
        me.lat = 30.27;
        fit2.lat = 30.2925;
        // A fresh FilterWomanActivity is built after the VIP change instead of reusing the gated
        // one.
        FilterWomanActivity vip = Robolectric.buildActivity(FilterWomanActivity.class).setup().get();
        ((com.jaygoo.widget.RangeSeekBar) vip.findViewById(R.id.afw_ageseekbar)).setValue(20, 30);
        assertEquals("20-30", ((TextView) vip.findViewById(R.id.afw_age_strings)).getText().toString());
        click(vip.findViewById(R.id.afw_dateaddr_layout));
        // Picks row 6 of the first address wheel and row 0 of the second, which must yield the
        // city asserted next.
        pick(vip, "确认", 6, 0);
        assertEquals("成都市", ((TextView) vip.findViewById(R.id.afw_dateaddr_tv)).getText().toString());
        // The programme options load from the backend, so the picker is reopened until pick()
        // finds non-empty wheels; each empty try is cancelled first.
        waitFor("the programmes", () -> {
            click(vip.findViewById(R.id.afw_dateprogram_layout));
            return pick(vip, "确定", 1);
        });
        waitFor("the conditions", () -> {
            click(vip.findViewById(R.id.afw_datecondition_layout));
            return pick(vip, "确定", 0);
        });
        assertEquals("看电影", ((TextView) vip.findViewById(R.id.afw_dateprogram_tv)).getText().toString());
        click(vip.findViewById(R.id.afw_filter_tv));
        Intent result = started(vip, FilterResultActivity.class);
        assertEquals("双方AA", result.getBundleExtra("bundle").getString("cond"));

        FilterResultActivity list = Robolectric.buildActivity(FilterResultActivity.class, result).setup().get();
        RecyclerView rv = list.findViewById(R.id.afr_recyclerview);
        // The result lists fit2 before fit, and the older and mismatched women are absent.
        waitFor("the two women", () -> texts(rv, R.id.item_home_nametv).equals(Arrays.asList(fit2.nickname, fit.nickname)));
        assertEquals("29岁 ", texts(rv, R.id.item_home_personinfo_tv).get(0));
        // Each online cell shows distance and status on two lines: 2.50km for fit2 and the unknown
        // text for fit.
        assertEquals(Arrays.asList("2.50km\n在线", "未知\n在线"), texts(rv, R.id.item_home_online_tv));
        click(row(rv, 0));
        assertEquals(fit2.uid, started(list, LeThirdPersonDetailActivity.class).getIntExtra("uid", 0));
    }

    @Test
    public void aWomanSearchesMenFromTheDiscoveryTabAndOpensOne() throws Exception {
        Store.User him = user(1, "寻人他", 30, "");
        user(2, "寻人她", 25, "");
        me(2);
        SexFragment f = sex("");
        // For a woman the women's filter button is hidden.
        assertEquals(View.GONE, f.getView().findViewById(R.id.fs_filter_tv).getVisibility());
        click(f.getView().findViewById(R.id.fs_search_iv));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(f.getActivity(), SearchActivity.class)).setup().get();
        RecyclerView rv = search.findViewById(R.id.ash_like_rv);
        ((EditText) search.findViewById(R.id.ash_search_et)).setText("寻人");
        click(search.findViewById(R.id.ash_search_tv));
        // Both users match the search text, but a woman searching gets only the man.
        waitFor("the men found", () -> names(rv).equals(Arrays.asList(him.nickname)));
        click(row(rv, 0));
        // Opening a found user uses the same free-view quota, so the first open toasts two views
        // left.
        toast("您今天的查看次数还有2次");
    }

    @Test
    public void followedUsersAndVisitorsPagedOpenAndCall() throws Exception {
        List<Store.User> followed = new ArrayList<>();
        for (int i = 0; i < 12; i++) followed.add(user(2, "关注" + i, 22, ""));
        // Only followed user 0 gets a voice and a voice price, so her row is the one later played
        // and called.
        followed.get(0).profile.put("voice_price", 3);
        String voice = "http://voice.example/followed.mp3";
        followed.get(0).profile.put("voice_src", voice);
        followed.get(0).profile.put("voice_length", 9);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(9000, 0));
        Store.User v1 = user(2, "访客一", 22, ""), v2 = user(2, "访客二", 22, "");
        Store.User me = me(1);
        me.vipExpire = 2000000000L;
        me.balance = new BigDecimal(100);
        for (Store.User u : followed) me.follows.add(u.uid);
        // Visit values 1 and 2 are expected to list v2 before v1.
        me.visitors.put(v1.uid, 1L);
        me.visitors.put(v2.uid, 2L);
        List<String> newestFirst = nicks(followed);
        java.util.Collections.reverse(newestFirst);

        ActivityController<MyFavoriteActivity> c = Robolectric.buildActivity(MyFavoriteActivity.class, new Intent().putExtra("aty_type", 1)).setup();
        MyFavoriteActivity a = c.get();
        assertTrue(shows(a.getWindow().getDecorView(), "我的关注"));
        RecyclerView rv = a.findViewById(R.id.myfavorite_rv);
        // Following happened in creation order, and all pages together are expected in reverse.
        assertEquals(newestFirst, allPages(rv));
        // Counting the logged requests before pause and resume shows that resuming reloads exactly
        // the first page and then the second.
        int asked = requests("mobile/personal/collect_list");
        c.pause().resume();
        waitFor("the first page again", () -> requests("mobile/personal/collect_list") == asked + 1);
        waitFor("the second page again", () -> {
            // The second page is only requested once the rows are laid out, so footer() is called
            // to lay them out on each poll.
            footer(rv);
            return requests("mobile/personal/collect_list") == asked + 2;
        });
        waitFor("the list again", () -> names(rv).size() == 12);
        assertEquals(newestFirst, names(rv));

        // Row 0 holds the last followed user, 11, in line with the newest-first order.
        click(row(rv, 0));
        assertEquals(followed.get(11).uid, started(a, LeThirdPersonDetailActivity.class).getIntExtra("uid", 0));
        // Row 11 is followed user 0, the only one with a voice, so her play button starts and
        // stops the shared player.
        click(row(rv, 11).findViewById(R.id.itemsexall__playsound));
        assertTrue(Utils.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(voice), shadowOf(Utils.mediaPlayer).getDataSource());
        click(row(rv, 11).findViewById(R.id.itemsexall__playsound));
        assertNull(Utils.mediaPlayer);
        click(row(rv, 11).findViewById(R.id.itemsexall_call));
        click(callDialog().findViewById(R.id.callother_audio_tv));
        Intent placed = started(a, AVChatActivity.class);
        assertEquals(followed.get(0).uuid, placed.getStringExtra("account"));
        // An audio call from this list opens AVChatActivity with callType 1.
        assertEquals(1, placed.getIntExtra("callType", 0));

        // The same activity with aty_type 2 shows the visitors list instead of the followed users.
        MyFavoriteActivity visits = Robolectric.buildActivity(MyFavoriteActivity.class, new Intent().putExtra("aty_type", 2)).setup().get();
        assertTrue(shows(visits.getWindow().getDecorView(), "历史访客"));
        RecyclerView vr = visits.findViewById(R.id.myfavorite_rv);
        waitFor("my visitors", () -> names(vr).equals(Arrays.asList(v2.nickname, v1.nickname)));
    }

    @Test
    public void womenShortVideoEntryByCertification() throws Exception {
        // Camera permission is granted so that shooting a video can open LiveStreamingActivity
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Store.User me = me(2);
        SexFragment f = sex("");
        click(f.getView().findViewById(R.id.fs_video_tv));
        View fab = f.getView().findViewById(R.id.fs_floatingbtn);
        assertEquals(View.VISIBLE, fab.getVisibility());
        click(fab);
        // With the default certification state, the floating button offers certification and leads
        // to CertCenterActivity.
        MaterialDialog cert = dialog("通过官方视频真人认证获\n得推荐，提升人气");
        click(cert.getActionButton(DialogAction.POSITIVE));
        started(f.getActivity(), CertCenterActivity.class);

        // certState 2 shows the waiting dialog with its title instead of the offer.
        me.certState = 2;
        click(fab);
        assertEquals("你还没有通过认证", dialog("请耐心等待工作人员认证视频").getTitleView().getText().toString());

        me.certState = 1;
        // The latest popup is kept so the wait can tell when the button opens a new one.
        Object before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(fab);
        waitFor("the video choices", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(choices.getContentView().findViewById(R.id.shoot_video));
        started(f.getActivity(), LiveStreamingActivity.class);
        // Choosing a video from the gallery starts an ACTION_PICK intent, whose result is fed back
        // below.
        click(choices.getContentView().findViewById(R.id.select_video));
        Intent pick = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Registers MeJobsTest.Gallery under the media authority so the returned content URI can
        // be resolved.
        Robolectric.setupContentProvider(MeJobsTest.Gallery.class, "media"); // the device's media store
        String path = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.mp4").getPath();
        shadowOf(f.getActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                android.net.Uri.parse("content://media/external/video/media/7?path=" + android.net.Uri.encode(path) + "&ms=8000")));
        assertEquals(path, started(f.getActivity(), PlayerActivity.class).getStringExtra("filepath"));
    }

    // ---- helpers

    /** A user with a complete profile on the stand-in (not signed in). */
    private static Store.User user(int gender, String nick, int age, String city) {
        // Account numbers are formed from the counter padded to four digits, e.g. n = 1 gives
        // 13913000001.
        Store.User u = Store.add(String.format("1391300%04d", ++n), "letwo2024");
        // Adding n makes each later user's active value strictly larger.
        u.active = 2100000000L + n; // the newest is online last: first in "最近在线"
        u.gender = gender;
        u.regStep = 3;
        u.nickname = nick;
        u.age = age;
        u.city = city;
        return u;
    }

    private static Store.User me(int gender) {
        // Signs in a fresh account of the given gender; the signed-in user is returned so tests
        // can change balance, VIP or coordinates while screens run.
        return signedIn(String.format("1391300%04d", ++n), gender);
    }

    /**
     * A woman whose date range, programme and condition each hold the single given value, as the
     * women's filter matches them.
     */
    private static Store.User filtered(String nick, int age, String city, String show, String condition) {
        Store.User u = user(2, nick, age, "");
        u.profile.put("date_range", Arrays.asList(city));
        u.profile.put("date_show", Arrays.asList(show));
        u.profile.put("date_condition", Arrays.asList(condition));
        return u;
    }

    /** The discovery tab as the app opens it: MainActivity, its first location (in this city), then tab 1. */
    private static SexFragment sex(String city) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A successful GPS fix at 30.27, 120.15 with the given city is fed to the main activity's
        // listener; tests place users 0.0225 degrees north of it to get 2.50km.
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setCity(city);
        main.mLocationListener.onLocationChanged(fix);
        // Tabs appear only after the location arrives, so the wait precedes the tab click.
        waitFor("the tabs", () -> !main.getSupportFragmentManager().getFragments().isEmpty());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(main.findViewById(R.id.main_sex_layout));
        // Returns null if no SexFragment was added after the tab click.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SexFragment) return (SexFragment) f;
        return null;
    }

    private static boolean shown(SexFragment f, Class<?> tab) {
        // Only the first child of the given class decides; it counts as shown when added and not
        // hidden.
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (tab.isInstance(c)) return c.isAdded() && !c.isHidden();
        return false;
    }

    /** The list of this type on the discovery tab's current user or video pages. */
    private static RecyclerView page(SexFragment f, Class<?> pages, int type, int id) {
        // Searches the tab's child pages, skipping ones being removed or without a view, then
        // their own children for the list page of this type.
        for (Fragment sub : f.getChildFragmentManager().getFragments()) {
            if (!sub.isAdded() || sub.isRemoving() || sub.getView() == null) continue;
            for (Fragment g : sub.getChildFragmentManager().getFragments())
                if (pages.isInstance(g) && g.getArguments().getInt("param1") == type && g.getView() != null) return g.getView().findViewById(id);
        }
        return null;
    }

    private static RecyclerView users(SexFragment f, int type) {
        // Type 1, 2 and 3 select the user lists; for example type 2 is the list the tests read for
        // all users.
        return page(f, GrandsonSexFragment.class, type, R.id.alllist_rv);
    }

    private static RecyclerView videos(SexFragment f, int type) {
        return page(f, GrandsonSexVFragment.class, type, R.id.videolist_rv);
    }

    private static View row(RecyclerView rv, int pos) {
        // Measuring and laying out at 1080 by 20000 pixels gives enough height for every row to
        // bind, so a holder exists for positions the adapter has.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** The row that shows this user name. */
    private static View row(RecyclerView rv, String name) {
        // Looks the name up among the bound rows and returns the row at that index.
        return row(rv, names(rv).indexOf(name));
    }

    /** The texts of the view id in every row, in order (laying out all rows shows the footer too). */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        if (rv == null) return out;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Rows without the id, such as a footer, are skipped, so the list holds only rows that
            // have that text view.
            View v = row(rv, i), t = v == null ? null : v.findViewById(id);
            if (t instanceof TextView) out.add(((TextView) t).getText().toString());
        }
        return out;
    }

    private static List<String> names(RecyclerView rv) {
        return texts(rv, R.id.itemsexall_name);
    }

    /** Loads the list's further pages one by one up to its end; the names shown. */
    private static List<String> allPages(RecyclerView rv) throws Exception {
        // More than one item means the first page has arrived alongside the footer row.
        waitFor("the first page", () -> rv.getAdapter().getItemCount() > 1);
        while (!"没有更多数据了".equals(footer(rv))) {
            // Each round waits until the item count changes or the footer reports the end of data.
            int had = rv.getAdapter().getItemCount();
            waitFor("the next page", () -> rv.getAdapter().getItemCount() != had || "没有更多数据了".equals(footer(rv)));
        }
        return names(rv);
    }

    private static String footer(RecyclerView rv) {
        // The last adapter row is taken as the footer; its text is returned only when that row is
        // itself a TextView.
        View v = rv == null || rv.getAdapter().getItemCount() == 0 ? null : row(rv, rv.getAdapter().getItemCount() - 1);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static List<String> nicks(List<Store.User> users) {
        List<String> out = new ArrayList<>();
        for (Store.User u : users) out.add(u.nickname);
        return out;
    }

    /** The shown names that are this test's, in the order shown. */
    private static List<String> mine(List<String> shown, List<String> mine) {
        // retainAll keeps the shown order and any duplicates, dropping names of users created by
        // other tests.
        List<String> out = new ArrayList<>(shown);
        out.retainAll(mine);
        return out;
    }

    /** The call dialog of the row. */
    private static View call(View row) {
        // Clicks the row's call button and returns the call dialog's view.
        click(row.findViewById(R.id.itemsexall_call));
        return callDialog();
    }

    private static View callDialog() {
        View found = null;
        // Keeps the last showing MaterialDialog with a custom view; it counts as the call dialog
        // only if it has the audio-call button.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getCustomView() != null) found = ((MaterialDialog) d).getCustomView();
        return found.findViewById(R.id.callother_audio_tv) == null ? null : found;
    }

    /** A drag down from the top of the list on its refresh layout. */
    private static void pullDown(RecyclerView list) {
        // The refresh gesture is sent to the list's parent layout, not to the list itself.
        View layout = (View) list.getParent();
        list.scrollToPosition(0);
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 200, 600};
        // Sends five events 20 ms apart: down at y 10, moves to 60, 200 and 600, then up at the
        // last y of 600.
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 50, ys[Math.min(i, ys.length - 1)], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Chooses the rows of the open picker's wheels, then its submit text; false when a wheel is empty. */
    private static boolean pick(Activity a, String submit, int... rows) {
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected in view-tree order, so rows[i] applies to the i-th wheel found.
        collect(a.getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) {
            NumberPicker w = wheels.get(i);
            // A wheel with no values or an empty first value means its data has not loaded; the
            // picker is cancelled and false lets the caller retry.
            if (w.getDisplayedValues() == null || w.getDisplayedValues()[0].isEmpty()) {
                click(views(a, "取消").get(0));
                return false;
            }
            int old = w.getValue();
            w.setValue(rows[i]);
            // Setting the value directly does not call the listener, so the registered change
            // listener is called by hand to update the dependent wheels.
            NumberPicker.OnValueChangeListener l = ((ShadowNumberPicker) Shadow.extract(w)).getOnValueChangeListener();
            if (l != null) l.onValueChange(w, old, rows[i]);
        }
        click(views(a, submit).get(0));
        return true;
    }

    private static ArrayList<View> views(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text matches, for the picker's cancel and submit buttons.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** How many requests of the path the stand-in has answered. */
    private static int requests(String path) throws Exception {
        String log = new String(java.nio.file.Files.readAllBytes(letwo.backend.Backend.logFile().toPath()), java.nio.charset.StandardCharsets.UTF_8);
        // Splitting with limit -1 keeps trailing pieces, so the count is pieces minus one; two
        // answered requests give three pieces.
        return log.split("/" + path + " -> ", -1).length - 1;
    }

    private static MaterialDialog dialog(String content) throws Exception {
        MaterialDialog[] found = new MaterialDialog[1];
        // Polls until a showing MaterialDialog has exactly this content text; when several match,
        // the last one found is returned.
        waitFor("the dialog " + content, () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                        && content.equals(((MaterialDialog) d).getContentView().getText().toString())) found[0] = (MaterialDialog) d;
            return found[0] != null;
        });
        return found[0];
    }
}
