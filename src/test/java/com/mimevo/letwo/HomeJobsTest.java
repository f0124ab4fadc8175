package com.mimevo.letwo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevo.letwo.aty.AdInfoActivity;
import com.mimevo.letwo.aty.DailyActivity;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.NoticeActivity;
import com.mimevo.letwo.aty.NoticeDetailActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.PostWebActivity;
import com.mimevo.letwo.aty.PosterListActivity;
import com.mimevo.letwo.aty.SearchActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.aty.WebActivity;
import com.mimevo.letwo.bean.NewHomeCardBean;
import com.mimevo.letwo.frag.HomeFragment;
import com.mimevo.letwo.frag.MessageFragment;
import com.mimevo.letwo.frag.PosterListFragment;
import com.mimevo.letwo.frag.SubHomePWFragment;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.mimevo.letwo.view.CouponDialog;
import com.netease.nim.avchatkit.AVChatActivity;

import org.junit.After;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import letwo.backend.Backend;
import letwo.backend.HomeApi;
import letwo.backend.Store;

import static com.mimevo.letwo.MainScreenJobsTest.dialog;
import static com.mimevo.letwo.MainScreenJobsTest.gps;
import static com.mimevo.letwo.MainScreenJobsTest.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab and the screens it opens, against the backend stand-in: the game categories with
 * refresh and load more, the banners by type, an ad's companions behind the free-view quota and
 * the VIP gate, the daily poster's campaign and the daily articles, the home coupons, the official
 * notices, and the people search with its voice and call.
 */
public class HomeJobsTest extends BackendTest {
    /**
     * Never reset, so every companion made in this JVM gets a distinct phone-like id and a later
     * activity time than the ones made before it.
     */
    private static int next;

    /** A certified companion offering the game at the price; later-made ones are more recently active. */
    private static Store.User companion(String nickname, int game, int price) {
        // The id is the base plus the incremented counter: the first companion gets base + 1, the
        // second base + 2, and so on.
        Store.User u = signedIn(String.valueOf(13912002000L + ++next), 2);
        u.nickname = nickname;
        u.gameAuth = 1;
        // The activity time is in seconds, 1000 s before now plus the counter. With next = 1 it is
        // 999 s ago and with next = 2 it is 998 s ago, so a later-made companion always reads as
        // more recently active.
        u.active = System.currentTimeMillis() / 1000 - 1000 + next;
        // A single offer for the game at the price, wrapped in a mutable list under the profile's
        // "game" key.
        Map<String, Object> offer = Backend.map("id", game, "name", "", "price", price);
        u.profile.put("game", new ArrayList<>(Collections.singletonList(offer)));
        return u;
    }

    /**
     * Ends every main screen that main() opened, so that their pages leave EventBus before the
     * next test starts.
     */
    @After
    public void closeMainScreens() {
        MainScreenJobsTest.closeMainScreens();
    }

    /**
     * Assumes the home tab is the first fragment added; main() returns only once the fragment list
     * is non-empty.
     */
    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * The cast holds only for lists backed by a BaseQuickAdapter. Callers re-read this list inside
     * waitFor, so each poll sees the adapter's current data.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> shown(RecyclerView rv) {
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** The row's view, laid out as the list shows it. */
    private static View row(RecyclerView rv, int position, int id) {
        // Robolectric performs no layout by itself: the scroll, then an exact 1080x1920 measure
        // and layout, make the row bound. Without them findViewHolderForAdapterPosition returns
        // null for the row.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 stands for the whole row, which is the view a card tap goes to.
        return id == 0 ? item : item.findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** A finger pull on the view, down (dy > 0) or up. */
    private static void pull(View v, float dy) {
        // Ten moves follow the down, 10 ms apart, and the up comes at 110 ms. With dy = -600, y
        // goes from the centre to centre - 600 in steps of 60 px. A negative dy pulls up for load
        // more, and a positive dy pulls down for refresh.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    protected static Intent started(Activity a, Class<?> screen) throws Exception {
        // The array lets the lambda hand the match back to this method.
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            // Drains every launch recorded so far and keeps the last one aimed at the screen's
            // class; launches of other screens are thrown away.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void browsesTheGameCategoriesPagedWithRefreshAndLoadMore() throws Exception {
        // Inserting at index 0 builds the list newest-first: after the loop, companion 10 sits at
        // index 0. Eleven companions are one more than the first page of 10.
        List<Integer> newestFirst = new ArrayList<>();
        for (int i = 0; i < 11; i++) newestFirst.add(0, companion("王者" + i, 1, 20 + i).uid);
        // Offers game 2, so this companion appears only on the second game's page.
        Store.User other = companion("吃鸡", 2, 66);
        signedIn("13912000101", 1);
        HomeFragment home = home(main(gps(30.27, 120.15)).get());
        List<Fragment> pages = new ArrayList<>();
        waitFor("a page a game", () -> {
            pages.clear();
            for (Fragment f : home.getChildFragmentManager().getFragments()) if (f instanceof SubHomePWFragment) pages.add(f);
            // Expects three pages, one a game; only the first two pages must have views, since
            // only their lists are read.
            return pages.size() == 3 && pages.get(0).getView() != null && pages.get(1).getView() != null;
        });
        RecyclerView kings = pages.get(0).getView().findViewById(R.id.fshp_rv), chicken = pages.get(1).getView().findViewById(R.id.fshp_rv);
        // Game 1 has 11 companions, so a first page stops at 10.
        waitFor("the first pages", () -> shown(kings).size() == 10 && ids(chicken).contains(other.uid));
        assertEquals("66币/小时", text(row(chicken, ids(chicken).indexOf(other.uid), R.id.item_nh_price)));
        // a card opens the companion's profile, through the day's free views
        click(row(chicken, ids(chicken).indexOf(other.uid), 0));
        // The first tap spends a free view and shows the count left; the second tap on the same
        // card opens the profile.
        toast("您今天的查看次数还有2次");
        click(row(chicken, ids(chicken).indexOf(other.uid), 0));
        assertEquals(other.uid, started(home.getActivity(), LeThirdPersonDetailActivity.class).getIntExtra("uid", 0));
        // pull up at the end of the scroll: the current page loads its next page and answers, so the footer finishes
        View refresh = home.getView().findViewById(R.id.fh_refresh), scroller = home.getView().findViewById(R.id.fh_scroller);
        // Scrolls to the content's full height so that the pull below lands at the end of the
        // scroll and counts as load more, not refresh.
        scroller.scrollTo(0, ((ViewGroup) scroller).getChildAt(0).getHeight());
        pull(refresh, -600);
        waitFor("the next page", () -> shown(kings).size() > 10);
        List<Integer> mine = ids(kings);
        // Keeps only this test's companions, in list order, since other tests' companions may be
        // mixed in; they must then come out newest-first.
        mine.retainAll(newestFirst);
        assertEquals(newestFirst, mine);
        // The newest companion is number 10, so its price is 20 + 10 = 30 and the row must read 30
        // per hour.
        int top = ids(kings).indexOf(newestFirst.get(0));
        assertEquals("王者10", text(row(kings, top, R.id.item_nh_desc_tv)));
        assertEquals("30币/小时", text(row(kings, top, R.id.item_nh_price)));
        // pull down at the top after a change: the page reloads from its first page
        Store.byUid(newestFirst.get(0)).profile.put("is_hide", 1);
        scroller.scrollTo(0, 0);
        pull(refresh, 600);
        waitFor("the page reloaded", () -> shown(kings).size() == 10 && !ids(kings).contains(newestFirst.get(0)));
        // a tap on the second game's title in the strip turns the pager to it and marks that title
        ViewGroup titles = find(home.getView().findViewById(R.id.fh_magicindicator), LinearLayout.class);
        click(titles.getChildAt(1));
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.home_vp)).getCurrentItem());
        assertEquals(View.VISIBLE, titles.getChildAt(1).findViewById(R.id.view_underline).getVisibility());
        assertEquals(View.GONE, titles.getChildAt(0).findViewById(R.id.view_underline).getVisibility());
        // The marked title is drawn in the opaque colour 0xff333333.
        assertEquals(0xff333333, ((TextView) titles.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    private static List<Integer> ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        // Each card in these lists is a NewHomeCardBean; its id is the companion's uid.
        for (Object card : shown(rv)) ids.add(((NewHomeCardBean) card).getId());
        return ids;
    }

    @Test
    public void opensABannerByItsType() throws Exception {
        // star is both a profile banner and the campaign's member, late is opened only after the
        // quota is spent, and a and b exist to spend free views.
        Store.User star = companion("明星陪玩", 1, 40), late = companion("晚看陪玩", 1, 40), a = companion("路人甲", 1, 10), b = companion("路人乙", 1, 10);
        int ad = HomeApi.campaign("周末开黑季", star.uid);
        int profileBanner = HomeApi.banner(1, star.uid), lateBanner = HomeApi.banner(1, late.uid), adBanner = HomeApi.banner(3, ad);
        Store.User me = signedIn("13912000102", 1);
        MainActivity main = main(gps(30.27, 120.15)).get();
        ViewPager banner = (ViewPager) ((ViewGroup) home(main).getView().findViewById(R.id.home_banner)).getChildAt(0);
        // Waits until the adapter has a page at the ad banner's position, so each position clicked
        // below exists.
        waitFor("the banners", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > adBanner);
        // a profile: the first look of the day spends a free view, then it opens
        clickBanner(banner, profileBanner);
        toast("您今天的查看次数还有2次");
        clickBanner(banner, profileBanner);
        assertEquals(star.uid, started(main, LeThirdPersonDetailActivity.class).getIntExtra("uid", 0));
        // an article
        clickBanner(banner, 0);
        Intent article = started(main, PostWebActivity.class);
        assertEquals("mobile/recommend/article", article.getStringExtra("url"));
        assertEquals(1, article.getIntExtra("id", 0));
        // an ad's user list
        clickBanner(banner, adBanner);
        Intent users = started(main, AdInfoActivity.class);
        assertEquals(ad, users.getIntExtra("id", 0));
        assertEquals("周末开黑季", users.getStringExtra("title"));
        // the day's free views spent on two others: a new profile asks to become VIP
        UserApi api = new Novate.NetworkApiBuilder(main).build().getRetrofit().create(UserApi.class);
        // The banner view left 2 free views, and these two direct profile reads spend both, so the
        // next new profile hits the quota.
        for (Store.User other : new Store.User[]{a, b}) api.getOtherInfoSanqi(me.token, other.uid).toBlocking().first();
        clickBanner(banner, lateBanner);
        dialog("开通会员无限制查看").getActionButton(DialogAction.POSITIVE).performClick();
        started(main, VIPCenterActivity.class);
        // a session the server has ended: signed out to the login screen
        Store.signOut(me);
        clickBanner(banner, profileBanner);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started(main, LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(null, Sp.getSp(main, "user").get("token"));
    }

    private static void clickBanner(ViewPager banner, int position) {
        // Jumps without smooth scrolling, then lays out at 1000x400 so the pages get their
        // positions.
        banner.setCurrentItem(position, false);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1000, 400);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The pager can keep neighbouring pages as children. Only the page whose left edge
            // equals the scroll offset is on screen, and only that page is clicked.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) click(banner.getChildAt(i));
        }
    }

    @Test
    public void anAdsCompanionsOpenThroughTheFreeViewQuotaAndTheVipGate() throws Exception {
        // Four companions over three games; 丁, made last, is the most recently active and is
        // expected in the first row.
        Store.User[] four = {companion("甲", 1, 10), companion("乙", 1, 10), companion("丙", 2, 10), companion("丁", 3, 10)};
        int ad = HomeApi.campaign("新人专场", four[0].uid, four[1].uid, four[2].uid, four[3].uid);
        signedIn("13912000103", 1);
        // what HomeFragment passes after ads_msg
        AdInfoActivity users = Robolectric.buildActivity(AdInfoActivity.class, new Intent().putExtra("id", ad).putExtra("title", "新人专场")
                .putExtra("pic", "")).setup().get();
        RecyclerView rv = users.findViewById(R.id.aai_rv);
        waitFor("the ad's companions", () -> shown(rv).size() == 4);
        assertEquals("新人专场", text(users.findViewById(R.id.aai_title_tv)));
        assertEquals("丁", text(row(rv, 0, R.id.item_nh_desc_tv)));
        // Rows show the companions in reverse order of making, so row 3 is 甲. Tap 1 spends a view
        // (2 left), tap 2 on the same row opens its profile, tap 3 on row 2 leaves 1, and tap 4 on
        // row 1 leaves 0.
        String[] left = {"您今天的查看次数还有2次", null, "您今天的查看次数还有1次", "您今天的查看次数还有0次"};
        int[] tapped = {3, 3, 2, 1};
        // a tap within a second of the last one is dropped
        for (int i = 0; i < tapped.length; i++) {
            // Each tap waits a full second first, since a tap within a second of the last one is
            // dropped.
            Thread.sleep(1000);
            click(row(rv, tapped[i], 0));
            if (left[i] != null) toast(left[i]);
            else assertEquals(four[0].uid, started(users, LeThirdPersonDetailActivity.class).getIntExtra("uid", 0));
        }
        Thread.sleep(1000);
        // Row 0 is a fourth profile with no views left, so the VIP dialog must appear.
        click(row(rv, 0, 0));
        dialog("开通会员无限制查看").getActionButton(DialogAction.POSITIVE).performClick();
        started(users, VIPCenterActivity.class);
    }

    @Test
    public void seesTheDailyPosterItsCampaignAndTheDailyArticles() throws Exception {
        Store.User king = companion("海报王者", 1, 35), chicken = companion("海报吃鸡", 2, 45);
        int campaign = HomeApi.campaign("双人成行", king.uid, chicken.uid);
        // Sets the day's poster to the campaign; the finally block resets it, so a failing
        // assertion still leaves later tests with no poster.
        HomeApi.poster(campaign);
        try {
            signedIn("13912000104", 1);
            ActivityController<MainActivity> controller = main(gps(30.27, 120.15));
            MainActivity main = controller.get();
            View posterIv = home(main).getView().findViewById(R.id.poster_iv);
            waitFor("the poster", () -> posterIv.getVisibility() == View.VISIBLE);
            click(posterIv);
            Intent opened = started(main, PosterListActivity.class);
            assertEquals(campaign, opened.getIntExtra("posterId", 0));
            assertEquals("双人成行", opened.getStringExtra("posterTitle"));
            // Robolectric only records the launch, so the poster list is built from the recorded
            // intent.
            PosterListActivity list = Robolectric.buildActivity(PosterListActivity.class, opened).setup().get();
            List<PosterListFragment> games = new ArrayList<>();
            waitFor("a page a game", () -> {
                games.clear();
                for (Fragment f : list.getSupportFragmentManager().getFragments()) if (f instanceof PosterListFragment) games.add((PosterListFragment) f);
                // One page a game, three in all; only the first two lists are read.
                return games.size() == 3 && games.get(1).getView() != null;
            });
            RecyclerView kings = games.get(0).getView().findViewById(R.id.fpl_rv), chickens = games.get(1).getView().findViewById(R.id.fpl_rv);
            waitFor("the campaign's companions by game", () -> shown(kings).size() == 1 && shown(chickens).size() == 1);
            assertEquals("35币/小时", text(row(kings, 0, R.id.item_nh_price)));
            assertEquals("海报吃鸡", text(row(chickens, 0, R.id.item_nh_desc_tv)));
            // a refresh that the server fails ends, and the list stays
            down("mobile/recommend/game_user_list");
            View kingsRefresh = games.get(0).getView().findViewById(R.id.fpl_refreshlayout);
            pull(kingsRefresh, 600);
            // The header's text is the signal that the failed refresh has ended.
            waitFor("the failed refresh ended", () -> "刷新失败".equals(text(find(kingsRefresh, ClassicsHeader.class))));
            assertEquals(1, shown(kings).size());
            up();
            // a card opens the profile with the free trial
            click(row(chickens, 0, 0));
            toast("您今天的查看次数还有2次");
            click(row(chickens, 0, 0));
            Intent profile = started(list, LeThirdPersonDetailActivity.class);
            assertEquals(chicken.uid, profile.getIntExtra("uid", 0));
            // Profiles opened from the poster list carry the poster flag.
            assertTrue(profile.getBooleanExtra("poster", false));
            // the daily articles, newest first; one opens in the web screen
            click(home(main).getView().findViewById(R.id.poster));
            DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, started(main, DailyActivity.class)).setup().get();
            RecyclerView articles = daily.findViewById(R.id.recycler_view);
            waitFor("the articles", () -> shown(articles).size() == 2);
            // Newest first, so the older of the two articles is in row 1.
            assertEquals("乐兔陪玩上线啦", text(row(articles, 1, R.id.titleTv)));
            click(row(articles, 1, R.id.detailLl));
            Intent web = started(daily, WebActivity.class);
            assertTrue(web.getStringExtra("url").endsWith("/mobile/recommend/article?id=1"));
            // no poster today: none shows
            HomeApi.poster(0);
            // Pausing and resuming makes the home tab ask for the poster again; with none set, the
            // poster view hides.
            controller.pause().resume();
            waitFor("the poster gone", () -> posterIv.getVisibility() == View.GONE);
        } finally {
            HomeApi.poster(0);
        }
    }

    @Test
    public void claimsAndUsesHomeCoupons() throws Exception {
        Store.User star = companion("送券陪玩", 1, 30);
        Store.User me = signedIn("13912000105", 1);
        // The targeted coupon points at star. The second is granted already expired, so the badge
        // counts only one coupon.
        Store.grantCoupon(me, "专属陪玩券", 8, 7).put("target_uid", star.uid);
        Store.grantCoupon(me, "过期券", 5, -1);
        MainActivity main = main(gps(30.27, 120.15)).get();
        // the coupons waiting open by themselves; the badge counts the valid ones
        CouponDialog coupons = coupons();
        assertEquals("1", text(home(main).getView().findViewById(R.id.coupon_num_tv)));
        RecyclerView rv = find(coupons.getWindow().getDecorView(), RecyclerView.class);
        assertEquals("专属陪玩券", text(row(rv, 0, R.id.coupon_name_tv)));
        assertEquals("专属券", text(row(rv, 0, R.id.coupon_style_tv)));
        // The first use of the targeted coupon closes the dialog and spends a free view instead of
        // opening the profile.
        click(row(rv, 0, R.id.confirm_tv));
        assertFalse(coupons.isShowing());
        toast("您今天的查看次数还有2次");
        // the badge reopens them; using the coupon again opens its companion
        click(home(main).getView().findViewById(R.id.coupon_dialog_rl));
        waitFor("the coupons again", () -> coupons.isShowing());
        click(row(rv, 0, R.id.confirm_tv));
        assertEquals(star.uid, started(main, LeThirdPersonDetailActivity.class).getIntExtra("uid", 0));
        // a general coupon serves at any booking: using it opens nothing and asks for nothing
        Store.grantCoupon(me, "通用陪玩券", 5, 7);
        click(home(main).getView().findViewById(R.id.coupon_dialog_rl));
        // Waits until the reloaded dialog holds both valid coupons.
        waitFor("the general coupon", () -> coupons.isShowing() && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
        // Splitting the request log on the path gives occurrences + 1 pieces. The same count taken
        // again later proves that no new ads_msg request was sent.
        int asked = log().split("mobile/recommend/ads_msg").length;
        // The two coupons can come in either order, so the row whose style reads general is the
        // one used.
        click(row(rv, "通用券".equals(text(row(rv, 0, R.id.coupon_style_tv))) ? 0 : 1, R.id.confirm_tv));
        assertFalse(coupons.isShowing());
        // a later round trip: the badge reloads the coupons
        click(home(main).getView().findViewById(R.id.coupon_dialog_rl));
        waitFor("the coupons once more", () -> coupons.isShowing());
        assertEquals(asked, log().split("mobile/recommend/ads_msg").length);
        // Using the general coupon launched no screen at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static CouponDialog coupons() throws Exception {
        CouponDialog[] found = new CouponDialog[1];
        waitFor("the coupon dialog", () -> {
            // Keeps the last showing CouponDialog in the shown-dialog list.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CouponDialog && d.isShowing()) found[0] = (CouponDialog) d;
            return found[0] != null;
        });
        return found[0];
    }

    private static <T> T find(View v, Class<T> type) {
        // Depth-first, the view itself first; null when no view in the tree has the type.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void readsTheOfficialNoticesAndMarksThemRead() throws Exception {
        Store.User me = signedIn("13912000106", 1);
        MainActivity main = main(gps(30.27, 120.15)).get();
        assertEquals(2, HomeApi.unread(me));
        click(main.findViewById(R.id.main_msg_layout));
        MessageFragment messages = null;
        // Taking the message tab adds its fragment; a missing one leaves messages null and the
        // next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MessageFragment) messages = (MessageFragment) f;
        click(row(messages.getView().findViewById(R.id.recycler_view), 0, 0));
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, started(main, NoticeActivity.class)).setup().get();
        RecyclerView rv = notices.findViewById(R.id.recycler_view);
        // Opening the notice list marks both notices read on the server.
        waitFor("the notices, marked read", () -> shown(rv).size() == 2 && HomeApi.unread(me) == 0);
        assertEquals("新版本上线", text(row(rv, 0, R.id.titleTv)));
        // The second notice has no details row to open.
        assertEquals(View.GONE, row(rv, 1, R.id.detailLl).getVisibility());
        click(row(rv, 0, R.id.detailLl));
        Intent detail = started(notices, NoticeDetailActivity.class);
        // The detail screen is given the notice's pic field as its url.
        assertEquals(((com.mimevo.letwo.bean.NoticeBean) shown(rv).get(0)).getPic(), detail.getStringExtra("url"));
        NoticeDetailActivity shown = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals("详情", text(find(shown.findViewById(R.id.toolbar), TextView.class)));
    }

    @Test
    public void searchesPeopleOpensPlaysAndCallsAResult() throws Exception {
        List<Store.User> women = new ArrayList<>();
        // Twelve companions spaced 0.01° of latitude north of the searcher, so distance orders
        // them by number and 搜乐0 is the nearest.
        for (int i = 0; i < 12; i++) {
            Store.User w = companion("搜乐" + i, 1, 10);
            w.lat = 30.27 + i * 0.01;
            w.lng = 120.15;
            women.add(w);
        }
        Store.User near = women.get(0);
        // Only the nearest companion has a voice to play, so only row 0 is tapped to play.
        near.profile.put("voice_src", "http://127.0.0.1/voice.aac");
        near.profile.put("voice_length", 6);
        near.profile.put("voice_price", 5);
        Store.User me = signedIn("13912000107", 1);
        MainActivity main = main(gps(30.27, 120.15)).get();
        click(home(main).getView().findViewById(R.id.fh_search_iv));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
        RecyclerView rv = search.findViewById(R.id.ash_like_rv);
        click(search.findViewById(R.id.ash_search_tv));
        // An empty keyword is refused with a toast and sends no search.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.ash_search_et)).setText("搜乐");
        click(search.findViewById(R.id.ash_search_tv));
        waitFor("the nearest ten", () -> shown(rv).size() == 10);
        assertEquals("搜乐0", text(row(rv, 0, R.id.itemsexall_name)));
        // Laying out row 10, the first beyond the 10 shown, reaches the list's end and loads the
        // next results, 12 in all.
        row(rv, 10, 0);
        waitFor("the next results", () -> shown(rv).size() == 12);
        // a new keyword starts again from its first result
        ((EditText) search.findViewById(R.id.ash_search_et)).setText("搜乐1");
        click(search.findViewById(R.id.ash_search_tv));
        // 搜乐1 matches 搜乐1, 搜乐10 and 搜乐11, so 3 results.
        waitFor("the new results", () -> shown(rv).size() == 3);
        ((EditText) search.findViewById(R.id.ash_search_et)).setText("搜乐");
        click(search.findViewById(R.id.ash_search_tv));
        waitFor("the first results again", () -> shown(rv).size() == 10);
        // open: a free view spent
        click(row(rv, 0, 0));
        toast("您今天的查看次数还有2次");
        // play the voice
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/voice.aac"), new ShadowMediaPlayer.MediaInfo(6000, 0));
        click(row(rv, 0, R.id.itemsexall__playsound));
        waitFor("the voice playing", () -> Utils.mediaPlayer != null && Utils.mediaPlayer.isPlaying());
        // A second tap stops the playback and clears the shared player.
        click(row(rv, 0, R.id.itemsexall__playsound));
        assertEquals(null, Utils.mediaPlayer);
        // call: the fee check refuses an empty purse, then the call goes out
        click(row(rv, 0, R.id.itemsexall_call));
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(call.getCustomView().findViewById(R.id.callother_audio_tv));
        dialog("余额不足，请前往充值");
        me.balance = new BigDecimal(100);
        click(call.getCustomView().findViewById(R.id.callother_audio_tv));
        Intent outgoing = started(search, AVChatActivity.class);
        // The call is placed to the companion's uuid; the audio option gives callType 1.
        assertEquals(near.uuid, outgoing.getStringExtra("account"));
        assertEquals(1, outgoing.getIntExtra("callType", 0));
        // the day's free views spent: a new result asks to become VIP
        UserApi api = new Novate.NetworkApiBuilder(search).build().getRetrofit().create(UserApi.class);
        // One view went to the nearest companion and these two spend the rest, so row 3 is a
        // fourth profile with none left.
        for (int i = 1; i <= 2; i++) api.getOtherInfoSanqi(me.token, women.get(i).uid).toBlocking().first();
        click(row(rv, 3, 0));
        dialog("开通会员无限制查看").getActionButton(DialogAction.POSITIVE).performClick();
        started(search, VIPCenterActivity.class);
        // Opening the VIP screen from search leaves ParkApp.wxpaySource at 18.
        assertEquals(18, ParkApp.wxpaySource);
    }
}
