/*
 * Drives the game companion certification screens under Robolectric against the test backend,
 * checking both what each screen shows and what the server then stores. Each test signs in users
 * with new mobile numbers and either walks a screen step by step (typing, clicking, and feeding
 * back picker and recorder results) or posts the same auth_commit fields directly through the
 * app's UserApi to reach a later step quickly. Server state is read back through the same API,
 * uploaded files are fetched again over HTTP and compared byte for byte, and GameApi.review
 * settles the submission. The steps must run in order: identity, show info, games, then review.
 */
package com.mimevo.letwo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mimevo.letwo.aty.GameCertDetailActivity;
import com.mimevo.letwo.aty.GameCertPersonInfoActivity;
import com.mimevo.letwo.aty.GameCertSelectActivity;
import com.mimevo.letwo.aty.GameCertShowInfoActivity;
import com.mimevo.letwo.aty.GamePriceActivity;
import com.mimevo.letwo.aty.GameSettingListActivity;
import com.mimevo.letwo.aty.TRecordActivity;
import com.mimevo.letwo.bean.GameCertInfoBean;
import com.mimevo.letwo.bean.GameCertListBean;
import com.mimevo.letwo.bean.GamePriceBean;
import com.mimevo.letwo.frag.UserFragment;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import letwo.backend.GameApi;
import letwo.backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game companion certification against the backend stand-in: the identity step (the app's ID-number
 * check), the show info step (photos, video and voice uploaded), the games step (skills and
 * screenshots), the review's outcome as the "me" tiles and lists show it, editing the show info and
 * adding a game once certified, the unit price per game and the game settings, and that a certified
 * companion's games and prices are what the profile shows and what can be booked.
 */
public class GameCertJobsTest extends BackendTest {
    /**
     * A number the app accepts. identity() commits it, and the rejected-review test expects the
     * reopened form to be prefilled with it.
     */
    private static final String ID = "330106199003074517";
    /**
     * Counter behind user(). It is static, so it keeps rising across every test in the run, and no
     * two users share a mobile number.
     */
    private static int next;

    /**
     * Runs before each test.
     */
    @Before
    public void device() {
        // The storage grant lets the screens read the files that the tests hand to them as picked
        // images.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MeJobsTest.Gallery.class, "gallery");
    }

    @Test
    public void identityStepRefusesAWrongIdNumberAndSubmits() throws Exception {
        Store.User me = user();
        Intent open = tile("游戏认证");
        assertEquals(GameCertPersonInfoActivity.class.getName(), open.getComponent().getClassName());
        GameCertPersonInfoActivity a = Robolectric.buildActivity(GameCertPersonInfoActivity.class, open).setup().get();
        // The mobile number is masked as its first three digits, four stars, then everything from
        // index 7. For example, 13920000005 is shown as 139****0005.
        assertEquals(me.mobile.substring(0, 3) + "****" + me.mobile.substring(7), text(a, R.id.gpi_mobile_tv));
        View next = a.findViewById(R.id.gpi_nextstep_tv);
        // An empty form is checked for the name first.
        click(next);
        toast("请填写身份证上的姓名");
        ((EditText) a.findViewById(R.id.gpi_name_et)).setText("张三");
        // Each of these four numbers must be refused with the same toast.
        for (String wrong : new String[]{"330106199003074518", "33010619900230451X", "99010619900307451X", "33010690030745"}) {
            ((EditText) a.findViewById(R.id.gpi_idcard_et)).setText(wrong);
            // Clearing toasts before each tap makes toast() check this tap's answer rather than
            // the previous one.
            ShadowToast.reset();
            click(next);
            toast("非法身份证号");
        }
        ((EditText) a.findViewById(R.id.gpi_idcard_et)).setText(ID);
        click(next);
        // Once the number is accepted, the ID photo is the next missing piece.
        toast("请选择要上传的照片");
        click(a.findViewById(R.id.gpi_idcard_place_layout));
        File photo = file("id", ".jpg");
        pick(a, photo);
        // auth_commit is made to fail. The button must be enabled again and the progress dialog
        // closed, so the user can retry.
        down("mobile/game/auth_commit");
        click(next);
        waitFor("the failed submit given back", next::isEnabled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The endpoint is restored, and the retry then reaches the show info step.
        up();
        click(next);
        started(a, GameCertShowInfoActivity.class);
        // After the identity step the state reads 0. The stored photo URL serves exactly the bytes
        // of the picked file.
        GameCertInfoBean c = info(me);
        assertEquals(0, c.getState());
        assertEquals("张三", c.getName());
        assertEquals(ID, c.getId_num());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(c.getPic()));
    }

    @Test
    public void showInfoStepUploadsPhotosVideoAndVoice() throws Exception {
        Store.User me = user();
        identity(me);
        GameCertShowInfoActivity a = Robolectric.buildActivity(GameCertShowInfoActivity.class, new Intent().putExtra("data", info(me))).setup().get();
        View next = a.findViewById(R.id.gsi_nextstep_tv);
        List<File> photos = new ArrayList<>();
        for (int i = 0; i < 6; i++) photos.add(file("show" + i, ".jpg"));
        // Four photos fall below the minimum of five.
        addPhotos(a, photos.subList(0, 4));
        click(next);
        toast("请上传5-8张展示照片");
        // Two more photos make six, which is within the five to eight the screen requires.
        addPhotos(a, photos.subList(4, 6));
        click(next);
        toast("请选择视频");
        File video = file("clip", ".mp4");
        // A 2000 ms clip is refused, being under 3 seconds. An 8000 ms clip is accepted, and the
        // play icon appears.
        pickVideo(a, video, 2000);
        toast("视频时长应在3到30秒之间");
        pickVideo(a, video, 8000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gsi_play_iv).getVisibility());
        click(next);
        toast("请选择音频");
        click(a.findViewById(R.id.gsi_voice_layout));
        byte[] voice = "#!AMR\nvoice".getBytes();
        // The recorder's answer is simulated. The test uploads the voice bytes itself and returns
        // the resulting key in "voicekey", together with a path.
        shadowOf(a).receiveResult(started(a, TRecordActivity.class), Activity.RESULT_OK, new Intent().putExtra("voicekey", upload(me, voice)).putExtra("voicePath", "/x.amr"));
        assertEquals("已录制", text(a, R.id.gsi_voicehint_tv));
        click(next);
        // The finished step opens game selection with type 2. The certified-user list later uses
        // type 1.
        assertEquals(2, started(a, GameCertSelectActivity.class).getIntExtra("type", 0));
        GameCertInfoBean c = info(me);
        // Six thumbnails are stored in pick order, so index i matches photos[i].
        assertEquals(6, c.getThumb().size());
        for (int i = 0; i < 6; i++) assertArrayEquals(Files.readAllBytes(photos.get(i).toPath()), fetch(c.getThumb().get(i).getImg()));
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(c.getVideo()));
        assertArrayEquals(voice, fetch(c.getVoice()));
    }

    @Test
    public void gamesStepSubmitsSkillsAndScreenshotsForReview() throws Exception {
        Store.User me = user();
        identity(me);
        showInfo(me);
        GameCertSelectActivity s = Robolectric.buildActivity(GameCertSelectActivity.class, new Intent().putExtra("type", 2)).setup().get();
        RecyclerView games = s.findViewById(R.id.gcs_game_rv);
        // The selection list loads three games, and the first one starts out uncertified.
        waitFor("the games", () -> count(games) == 3);
        assertEquals("未认证", text(row(games, 0), R.id.item_game_state_tv));
        click(row(games, 0));
        Intent open = started(s, GameCertDetailActivity.class);
        GameCertDetailActivity d = Robolectric.buildActivity(GameCertDetailActivity.class, open).setup().get();
        assertEquals("王者荣耀资质认证", text(d, R.id.gcd_custitle_tv));
        View next = d.findViewById(R.id.gcd_nextstep_tv);
        click(next);
        toast("请填写游戏昵称");
        ((EditText) d.findViewById(R.id.gcd_nick_et)).setText("峡谷之巅");
        click(next);
        toast("请选择战绩截图");
        click(d.findViewById(R.id.gcd_img_iv));
        File shot = file("record", ".jpg");
        pick(d, shot);
        click(next);
        toast("请完善段位");
        RecyclerView skills = d.findViewById(R.id.gcd_skill_rv);
        click(row(skills, 0));
        ((NumberPicker) find(d.getWindow().getDecorView(), NumberPicker.class)).setValue(2);
        click(find(d.getWindow().getDecorView(), "确定"));
        assertEquals("王者", text(row(skills, 0), R.id.item_gameskill_rightTv));
        click(next);
        toast("请完善擅长位置");
        ((EditText) row(skills, 1).findViewById(R.id.item_gameskill_et)).setText("打野");
        click(next);
        // Saving a game only finishes the detail screen with RESULT_OK. The state is still 0
        // because nothing has been submitted for review yet.
        waitFor("the saved game", d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals(0, info(me).getState());

        // Hands the detail screen's result back to the list, as the framework would.
        shadowOf(s).receiveResult(open, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        Thread.sleep(1100);
        // The list's submit must survive a failed auth_commit in the same way the identity step
        // does.
        down("mobile/game/auth_commit");
        click(s.findViewById(R.id.gcs_bottom_tv));
        waitFor("the failed submit given back", s.findViewById(R.id.gcs_bottom_tv)::isEnabled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        up();
        Thread.sleep(1100);
        click(s.findViewById(R.id.gcs_bottom_tv));
        // A successful submit returns to MainActivity. The state becomes 1, and the game is marked
        // is_auth 1.
        started(s, MainActivity.class);
        assertEquals(1, info(me).getState());
        GameCertListBean g = api().getGameList(me.token).toBlocking().first().getData().get(0);
        assertEquals(1, g.getIs_auth());
        // While review is pending, the tile only toasts a request to wait.
        tile("游戏认证");
        toast("请等待审核");
        // Approval copies the game into the profile's "game" list, with its skills as name/value
        // pairs in entry order.
        GameApi.review(me, true);
        Map<?, ?> shown = (Map<?, ?>) ((List<?>) me.profile.get("game")).get(0);
        assertEquals("王者荣耀", shown.get("name"));
        assertEquals("[{name=段位, value=王者}, {name=擅长位置, value=打野}]", String.valueOf(shown.get("skill")));
    }

    @Test
    public void theReviewsOutcomeDecidesWhatTheTilesOpen() throws Exception {
        Store.User me = user();
        // Before any certification, the show info tile refuses.
        tile("展示信息");
        toast("请先通过认证");
        identity(me);
        showInfo(me);
        games(me, 1, 2);
        // After a rejected review, show info still refuses, and the certification tile reopens the
        // identity form.
        GameApi.review(me, false);
        tile("展示信息");
        toast("请先通过认证");
        Intent again = tile("游戏认证");
        assertEquals(GameCertPersonInfoActivity.class.getName(), again.getComponent().getClassName());
        GameCertPersonInfoActivity a = Robolectric.buildActivity(GameCertPersonInfoActivity.class, again).setup().get();
        assertEquals(ID, ((EditText) a.findViewById(R.id.gpi_idcard_et)).getText().toString());
        // Continuing from the prefilled form goes straight to show info, which holds the six
        // stored photos.
        click(a.findViewById(R.id.gpi_nextstep_tv));
        GameCertShowInfoActivity s = Robolectric.buildActivity(GameCertShowInfoActivity.class, started(a, GameCertShowInfoActivity.class)).setup().get();
        assertEquals(6, ((com.mimevo.letwo.adapter.CustviewholderUserImgAdapter) ((RecyclerView) s.findViewById(R.id.gsi_pic_rv)).getAdapter()).getImages().size());
        // After the rejection, the certification state and every listed game read 3.
        assertEquals(3, info(me).getState());
        for (GameCertListBean g : api().getGameList(me.token).toBlocking().first().getData()) assertEquals(3, g.getIs_auth());

        // Only game 2 is resubmitted before approval. Afterwards gameAuth is 1, and the tile opens
        // the list with type 1.
        games(me, 2);
        GameApi.review(me, true);
        assertEquals(1, me.gameAuth);
        Intent mine = tile("游戏认证");
        assertEquals(1, mine.getIntExtra("type", 0));
        GameCertSelectActivity list = Robolectric.buildActivity(GameCertSelectActivity.class, mine).setup().get();
        RecyclerView games = list.findViewById(R.id.gcs_game_rv);
        waitFor("my games", () -> count(games) == 3);
        // Only the resubmitted game, in row 1, shows as certified.
        assertEquals("未认证", text(row(games, 0), R.id.item_game_state_tv));
        assertEquals("已认证", text(row(games, 1), R.id.item_game_state_tv));
        // Once certified, the bottom button opens the price screen.
        assertEquals("查看当前单价", text(list, R.id.gcs_bottom_tv));
        Thread.sleep(1100);
        click(list.findViewById(R.id.gcs_bottom_tv));
        started(list, GamePriceActivity.class);
        click(row(games, 1));
        // Tapping an already certified game starts nothing.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aCertifiedCompanionEditsShowInfoAndAddsAGame() throws Exception {
        Store.User me = certified(1);
        Intent open = tile("展示信息");
        // For a certified user, show info opens in edit mode.
        assertTrue(open.getBooleanExtra("isEdit", false));
        GameCertShowInfoActivity e = Robolectric.buildActivity(GameCertShowInfoActivity.class, open).setup().get();
        // The screen shows a dialog while it restores the saved video, and the test waits for the
        // dialog to close.
        waitFor("the restored video", () -> !ShadowDialog.getLatestDialog().isShowing());
        List<String> before = keys(me);
        File added = file("more", ".jpg");
        addPhotos(e, java.util.Collections.singletonList(added));
        // In edit mode the button reads as a plain submit.
        assertEquals("提交", text(e, R.id.gsi_nextstep_tv));
        click(e.findViewById(R.id.gsi_nextstep_tv));
        waitFor("the edit", e::isFinishing);
        List<String> after = keys(me);
        // The edit keeps the six existing keys in place and in order, and appends the new photo as
        // the seventh thumbnail.
        assertEquals(before, after.subList(0, 6));
        assertArrayEquals(Files.readAllBytes(added.toPath()), fetch(info(me).getThumb().get(6).getImg()));

        GameCertSelectActivity s = Robolectric.buildActivity(GameCertSelectActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView games = s.findViewById(R.id.gcs_game_rv);
        waitFor("my games", () -> count(games) == 3);
        click(row(games, 1));
        GameCertDetailActivity d = Robolectric.buildActivity(GameCertDetailActivity.class, started(s, GameCertDetailActivity.class)).setup().get();
        // For a certified user, adding a game goes straight to review.
        assertEquals("提交审核", text(d, R.id.gcd_nextstep_tv));
        ((EditText) d.findViewById(R.id.gcd_nick_et)).setText("吃鸡王");
        click(d.findViewById(R.id.gcd_img_iv));
        pick(d, file("pubg", ".jpg"));
        RecyclerView skills = d.findViewById(R.id.gcd_skill_rv);
        click(row(skills, 0));
        // Confirming without touching the picker keeps its default rank.
        click(find(d.getWindow().getDecorView(), "确定"));
        ((EditText) row(skills, 1).findViewById(R.id.item_gameskill_et)).setText("狙击");
        click(d.findViewById(R.id.gcd_nextstep_tv));
        // The new game's row switches to "in review" and the detail screen finishes.
        waitFor("the game in review", () -> "认证中".equals(text(row(games, 1), R.id.item_game_state_tv)));
        assertTrue(d.isFinishing());
        // While a game is in review, the state reads 2. The profile keeps only the first game
        // until the second is approved.
        assertEquals(2, info(me).getState());
        assertEquals(1, ((List<?>) me.profile.get("game")).size());
        GameApi.review(me, true);
        assertEquals(2, ((List<?>) me.profile.get("game")).size());
    }

    @Test
    public void setAUnitPricePerGameThatTheProfileShowsAndOrdersUse() throws Exception {
        Store.User me = certified(1, 3);
        GamePriceActivity a = Robolectric.buildActivity(GamePriceActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.agp_rv);
        // certified(1, 3) yields two price rows. Row 1 starts at 10K coins.
        waitFor("my prices", () -> count(rows) == 2);
        assertEquals("英雄联盟：10K币", text(row(rows, 1), R.id.item_gameprice_tv));
        click(row(rows, 1));
        waitFor("the price choices", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView choices = (RecyclerView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // The dialog offers five prices, and index 2 is 30K.
        assertEquals(5, count(choices));
        assertEquals("30K币", text(row(choices, 2), R.id.tv));
        click(row(choices, 2));
        toast("修改成功");
        waitFor("the new price", () -> "英雄联盟：30K币".equals(text(row(rows, 1), R.id.item_gameprice_tv)));

        Store.User him = user();
        // Another user sees both games as bookable, and the second one now costs 30.
        List<GamePriceBean> bookable = api().getOtherGamePrice(him.token, me.uid).toBlocking().first().getData();
        assertEquals(2, bookable.size());
        assertEquals(30, bookable.get(1).getPrice());
        // Sets his VIP expiry, in epoch seconds, to one day (86400 s) from now before reading the
        // profile, whose second game must also carry price 30.
        him.vipExpire = System.currentTimeMillis() / 1000 + 86400;
        String profile = api().getOtherInfo(him.token, me.uid).toBlocking().first().string();
        assertEquals(30, new JsonParser().parse(profile).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("game").get(1).getAsJsonObject().get("price").getAsInt());

    }

    @Test
    public void gameSettingsTurnTakingOrdersOffAndOn() throws Exception {
        // A certified user with two games gets two settings rows, each switch starting on.
        Store.User him = user(), me = certified(1, 2);
        GameSettingListActivity a = Robolectric.buildActivity(GameSettingListActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.agsl_rv);
        waitFor("my games", () -> count(rows) == 2);
        Switch sw = row(rows, 0).findViewById(R.id.sw);
        assertTrue(sw.isChecked());
        tap(sw);
        // Turning row 0 off sets is_open to 0. Only 和平精英 then remains bookable for another user.
        waitFor("the game off", () -> api().game_setting_list(me.token).toBlocking().first().getData().get(0).getIs_open() == 0);
        assertFalse(((Switch) row(rows, 0).findViewById(R.id.sw)).isChecked());
        List<GamePriceBean> bookable = api().getOtherGamePrice(him.token, me.uid).toBlocking().first().getData();
        assertEquals(1, bookable.size());
        assertEquals("和平精英", bookable.get(0).getName());
        tap(row(rows, 0).findViewById(R.id.sw));
        // Turning the game back on restores both bookable games.
        waitFor("the game on", () -> api().game_setting_list(me.token).toBlocking().first().getData().get(0).getIs_open() == 1);
        assertEquals(2, api().getOtherGamePrice(him.token, me.uid).toBlocking().first().getData().size());
    }

    // ---- helpers

    private static UserApi api() {
        // Builds a new Retrofit UserApi from the app context on every call.
        return new Novate.NetworkApiBuilder(app()).build().getRetrofit().create(UserApi.class);
    }

    private static Store.User user() {
        // The mobile number is 1392000 followed by the counter padded to four digits; for example,
        // 12 becomes 13920000012. From 10000 up, the number grows to twelve digits.
        return signedIn(String.format("1392000%04d", next++), 2);
    }

    /** A user past the review with these games. */
    private static Store.User certified(int... games) throws Exception {
        // The steps must run in this order before the review can approve them.
        Store.User u = user();
        identity(u);
        showInfo(u);
        games(u, games);
        GameApi.review(u, true);
        return u;
    }

    /** Step 1 as the app sends it. */
    private static void identity(Store.User u) throws Exception {
        // The ID photo is an upload of seven zero bytes. An empty reply means the commit passed.
        assertEquals("", commit(u, "name", "张三", "id_num", ID, "pic", upload(u, new byte[7])));
    }

    /** Step 2 as the app sends it: six photos, a video and a voice clip. */
    private static void showInfo(Store.User u) throws Exception {
        // Thumbnail keys are joined with commas into one field. The video and voice clips are
        // uploads of separate zero-byte arrays.
        assertEquals("", commit(u, "thumb", String.join(",", upload(u, 6)), "video", upload(u, new byte[9]), "voice", upload(u, new byte[8])));
    }

    /** Step 3 (or a certified user's new games) as the app sends it. */
    private static void games(Store.User u, int... ids) throws Exception {
        // Strips the outer brackets from each single-game array and joins the games into one
        // array. For example, ids 1 and 2 give "[{..1..},{..2..}]".
        StringBuilder json = new StringBuilder();
        for (int id : ids) json.append(json.length() == 0 ? "[" : ",").append(game(u, id).replaceAll("^\\[|\\]$", ""));
        assertEquals("", commit(u, "game", json + "]"));
    }

    private static String game(Store.User u, int id) throws Exception {
        // Each game uploads its own six-byte screenshot. Game 2's second skill is named 擅长模式, and
        // every other game's is named 擅长位置.
        return "[{\"game_id\":" + id + ",\"nickname\":\"玩家" + id + "\",\"pic\":\"" + upload(u, new byte[6]) + "\",\"skill\":[{\"name\":\"段位\",\"value\":\"钻石\"},"
                + "{\"name\":\"擅长" + (id == 2 ? "模式" : "位置") + "\",\"value\":\"全能\"}]}]";
    }

    /** auth_commit with the fields: "" when it passes, else the stand-in's message. */
    private static String commit(Store.User u, String... kv) {
        com.mimevo.letwo.net.ResponseEntity<Object> r = api().gameCert(form(u, kv)).toBlocking().first();
        // Code 0 counts as passing and yields "". Any other code yields the server's message.
        return r.getCode() == 0 ? "" : r.getMessage();
    }

    private static Map<String, Object> form(Store.User u, String... kv) {
        // kv holds key/value pairs, and an odd count throws at kv[i + 1]. A later duplicate key,
        // including "app_token", overwrites the earlier value.
        Map<String, Object> m = new HashMap<>();
        m.put("app_token", u.token);
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static GameCertInfoBean info(Store.User u) {
        return api().getGameCertInfo(u.token).toBlocking().first().getData();
    }

    private static List<String> keys(Store.User u) {
        List<String> keys = new ArrayList<>();
        // Short image keys in stored order, which lets a test compare them before and after an
        // edit.
        for (GameCertInfoBean.ThumbBean t : info(u).getThumb()) keys.add(t.getImg_short());
        return keys;
    }

    private static List<String> upload(Store.User u, int count) throws Exception {
        List<String> keys = new ArrayList<>();
        // Each upload's first byte is its index, so the uploads differ in content: {0,1,2},
        // {1,1,2} and so on.
        for (int i = 0; i < count; i++) keys.add(upload(u, new byte[]{(byte) i, 1, 2}));
        return keys;
    }

    /** Uploads the bytes through the served Qiniu SDK, as the app's screens do; the key. */
    private static String upload(Store.User u, byte[] data) throws Exception {
        // Each upload first asks the API for a Qiniu token.
        String token = api().getQiniuToken(u.token).toBlocking().first().getData();
        String[] key = new String[1];
        // A null key lets the server choose one. The callback stores the key in a one-slot array,
        // because the lambda cannot assign a local variable. If the reply has no readable key, the
        // callback throws with the upload info.
        new UploadManager(new Configuration.Builder().zone(AutoZone.autoZone).build()).put(data, null, token, (k, info, res) -> {
            try {
                key[0] = res.getString("key");
            } catch (Exception e) {
                throw new IllegalStateException(info.toString());
            }
        }, null);
        // The upload is asynchronous, so the test polls until the callback has filled in the key.
        waitFor("the upload", () -> key[0] != null);
        return key[0];
    }

    /** Opens the "me" tab as MainActivity holds it and taps the tile; what it started, or null. */
    private static Intent tile(String name) throws Exception {
        // Hosts the "me" fragment with gender 2, as MainActivity does.
        ActivityController<Host> c = Robolectric.buildActivity(Host.class, new Intent().putExtra("gender", 2)).setup();
        try {
            UserFragment f = (UserFragment) c.get().getSupportFragmentManager().findFragmentByTag("me");
            RecyclerView tiles = f.getView().findViewById(R.id.recycler);
            List<?> data = ((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getData();
            ShadowToast.reset();
            // Clicks every tile whose name matches.
            for (int i = 0; i < data.size(); i++) if (name.equals(((com.mimevo.letwo.bean.UserEntry) data.get(i)).name)) click(row(tiles, i));
            // A tile answers either by starting a screen or by toasting. A toast alone makes the
            // result null.
            waitFor("the tile's answer", () -> shadowOf(c.get()).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
            return shadowOf(c.get()).getNextStartedActivity();
        } finally {
            // Tears the host down even when an assertion fails, so no activity outlives the call.
            c.pause().stop().destroy();
        }
    }

    /** The image picker's answer with the file. */
    private static void pick(Activity a, File f) throws Exception {
        // The caller must have tapped something that starts the image picker; started() returns
        // that intent.
        Intent picker = started(a, ImageGridActivity.class);
        ArrayList<ImageItem> items = new ArrayList<>();
        ImageItem item = new ImageItem();
        item.path = f.getPath();
        items.add(item);
        // Returns one ImageItem carrying the file's path, under the picker's result code.
        shadowOf(a).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** Adds photos from the album through the add tile. */
    private static void addPhotos(GameCertShowInfoActivity a, List<File> files) throws Exception {
        // Taps the add tile directly, then picks the second entry of the dialog that opens.
        a.onItemClick(null, GameCertShowInfoActivity.IMAGE_ITEM_ADD);
        ((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(null, 1, 1);
        Intent picker = started(a, ImageGridActivity.class);
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) {
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            items.add(item);
        }
        // Returns every file as a separate item, in list order.
        shadowOf(a).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** Picks the video of this length from the gallery through the video chooser. */
    private static void pickVideo(GameCertShowInfoActivity a, File video, int ms) {
        click(a.findViewById(R.id.gsi_guide_layout));
        // The video choice lives in the popup window that the guide layout opens.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.select_video).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The returned URI carries the file path and the clip length in its query, for example
        // ms=8000, for the gallery provider registered in device().
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://gallery/video?path=" + Uri.encode(video.getPath()) + "&ms=" + ms)));
    }

    private static File file(String name, String ext) throws Exception {
        // nanoTime keeps the names unique. The content is 2000 pseudo-random bytes seeded from the
        // name's hash.
        File f = new File(app().getCacheDir(), name + System.nanoTime() + ext);
        byte[] b = new byte[2000];
        new Random(f.getName().hashCode()).nextBytes(b);
        Files.write(f.toPath(), b);
        return f;
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain GET. try-with-resources closes the response after the body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    private static View row(RecyclerView rv, int pos) {
        // A view holder only exists after layout, so the list is measured and laid out at 1080 by
        // 4000 first. A row that does not fit in that area has no holder, and the call then throws
        // a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
