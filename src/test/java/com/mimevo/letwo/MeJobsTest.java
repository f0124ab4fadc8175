/*
 * These tests drive the signed-in user's own screens in Robolectric and check both what the views
 * show and what the backend holds afterwards. Each test seeds the backend's Store with a user
 * through signedIn and opens UserFragment or another screen. It then clicks, types and hands back
 * activity results the way the device would. Finally it reads the outcome through UserApi calls
 * made blocking with toBlocking().first(), or through fetch for uploaded bytes. Before each test,
 * device grants the runtime permissions and registers Gallery. DeviceRecorder shadows
 * MediaRecorder, so any recording started by the app leaves a real file whose size depends on how
 * long the main looper was idled.
 */
package com.mimevo.letwo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.mimevo.letwo.adapter.CustviewholderUserImgAdapter;
import com.mimevo.letwo.aty.CertCenterActivity;
import com.mimevo.letwo.aty.EditAddrActivity;
import com.mimevo.letwo.aty.EditPersonInfoActivity;
import com.mimevo.letwo.aty.GameSettingListActivity;
import com.mimevo.letwo.aty.JsWebActivity;
import com.mimevo.letwo.aty.LVideoListActivity;
import com.mimevo.letwo.aty.LeInviteAwardActivity;
import com.mimevo.letwo.aty.MyFavoriteActivity;
import com.mimevo.letwo.aty.MyPocketActivity;
import com.mimevo.letwo.aty.MyRadioActivity;
import com.mimevo.letwo.aty.OrderGameActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.PrivacySettingActivity;
import com.mimevo.letwo.aty.PublishNimVideoActivity;
import com.mimevo.letwo.aty.SetFeeAlbumActivity;
import com.mimevo.letwo.aty.SetFireAlbumActivity;
import com.mimevo.letwo.aty.SettingActivity;
import com.mimevo.letwo.aty.SignInActivity;
import com.mimevo.letwo.aty.TRecordActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.aty.WatchVideoActivity;
import com.mimevo.letwo.bean.UserAlbumBean;
import com.mimevo.letwo.bean.UserCenterBean;
import com.mimevo.letwo.bean.event.BalanceEvent;
import com.mimevo.letwo.bean.event.JustRefreshEvent;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.frag.UserFragment;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.nimvideo.LiveStreamingActivity;
import com.mimevo.letwo.nimvideo.PlayerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import letwo.backend.Backend;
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
 * The "me" jobs against the backend stand-in: the summary of UserFragment (held as MainActivity adds
 * it), avatar, voice intro, album with its paid and burn-after-reading photos, profile edit, the entry
 * tiles, lady certification, short videos and the privacy switches. The microphone and camera are the
 * device: {@link DeviceRecorder} writes what MediaRecorder records; the gallery is {@link Gallery}.
 */
@Config(shadows = MeJobsTest.DeviceRecorder.class)
public class MeJobsTest extends BackendTest {
    /**
     * The Robolectric application, used for its cache directory, strings, popup windows and
     * permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built through the app's own Novate builder, so the test reaches the same backend the screens
     * talk to. Calls return observables that the tests block on for their first value.
     */
    private final UserApi api = new Novate.NetworkApiBuilder(app).build().getRetrofit().create(UserApi.class);

    @Before
    public void device() {
        // Granting these up front lets the camera, microphone and gallery flows start without a
        // permission request screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, "gallery");
    }

    @Test
    public void summaryShowsMyStateAndRefreshesOnPaymentAndBalance() throws Exception {
        Store.User other = Store.add("13916000002", "x");
        Store.User me = signedIn("13916000001", 1);
        other.follows.add(me.uid);
        me.follows.add(other.uid);
        // Store keeps times in seconds, so milliseconds are divided by 1000 here and multiplied
        // back before the date is formatted.
        me.visitors.put(other.uid, System.currentTimeMillis() / 1000);
        me.balance = new BigDecimal("12.5");
        me.profile.put("charm_count", 52);
        // Thirty days ahead is 30 × 86400 = 2,592,000 seconds, so the VIP badge shows and the
        // expiry date is a month out.
        me.vipExpire = System.currentTimeMillis() / 1000 + 30 * 86400;
        View v = open(1).getView();
        assertEquals("ID：" + me.uid, text(v, R.id.user_id_tv));
        assertEquals(me.nickname, text(v, R.id.user_name_tv));
        assertEquals("关注 1 粉丝 1 访客 1 魅力值 52", text(v, R.id.user_dateregion_tv));
        assertEquals("12.5元", text(v, R.id.user_money_tv));
        assertEquals("有1个人看过你", text(v, R.id.user_visitorcount_tv));
        assertEquals(View.VISIBLE, v.findViewById(R.id.user_vip_iv).getVisibility());
        assertEquals("到期时间" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(me.vipExpire * 1000)), text(v, R.id.user_vip_tv));

        // Store changes first, then the payment event is posted; the label can only read 20 if the
        // fragment fetches the summary again on that event.
        me.balance = new BigDecimal("20");
        EventBus.getDefault().post(new WXPayEvent(3));
        waitFor("the summary after the payment", () -> "20元".equals(text(v, R.id.user_money_tv)));
        // This is asserted without waiting, while Store still holds 20. The 30.5 must therefore
        // come from the event itself, not from another fetch.
        EventBus.getDefault().post(new BalanceEvent(30.5));
        assertEquals("30.5元", text(v, R.id.user_money_tv));
    }

    @Test
    public void changeAvatar() throws Exception {
        Store.User me = signedIn("13916000003", 2);
        UserFragment f = open(2);
        // The avatar click starts the image picker. The shared ImagePicker singleton is then
        // checked for single selection with cropping.
        f.getView().findViewById(R.id.user_avator_iv).performClick();
        Intent picker = shadowOf(f.getActivity()).getNextStartedActivity();
        assertFalse(ImagePicker.getInstance().isMultiMode());
        assertTrue(ImagePicker.getInstance().isCrop());
        File cropped = picture("crop");
        // The picker's answer carries the cropped file. The bytes served at the new head URL must
        // equal that file exactly.
        picked(f.getActivity(), picker, cropped);
        waitFor("the new avatar", () -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetch(api.getLetwoUserCenter(me.token).toBlocking().first().getData().getHead()));
        // The album upload button reconfigures the same singleton for several photos without
        // cropping, so each button sets its own picker mode before launching.
        f.getView().findViewById(R.id.user_upload_pic).performClick();
        assertTrue(ImagePicker.getInstance().isMultiMode());
        assertFalse(ImagePicker.getInstance().isCrop());
    }

    @Test
    public void recordPlayAndUploadTheVoiceIntro() throws Exception {
        Store.User me = signedIn("13916000004", 1);
        View v = open(1).getView();
        // Holding the button 4400 ms makes DeviceRecorder write a 6-byte header plus 4400 / 20 =
        // 220 frames of 32 bytes.
        File clip = record(v.findViewById(R.id.userf_record_btn), 4400);
        dialog("是否上传本次录音?").getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the voice upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // 4400 ms is shown as 4 seconds, so the fraction is dropped, not rounded.
        assertEquals("4", text(v, R.id.ur_second_tv));
        UserCenterBean mine = api.getLetwoUserCenter(me.token).toBlocking().first().getData();
        assertEquals(4, mine.getVoice_length());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), fetch(mine.getVoice_src()));

        List<DataSource> played = new ArrayList<>();
        // Every data source the player is given is collected, and each is reported as 4400 ms
        // long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(4400, 0);
        });
        v.findViewById(R.id.user_record_play_layout).performClick();
        // Playback must use the local clip path, exactly once, not the uploaded URL.
        assertEquals(Arrays.asList(DataSource.toDataSource(clip.getPath())), played);
    }

    @Test
    public void recordScreenHandsBackTheUploadedClip() throws Exception {
        signedIn("13916000005", 2);
        // The record screen is built on its own, with no intent, to check what it returns to its
        // caller.
        TRecordActivity t = Robolectric.buildActivity(TRecordActivity.class).setup().get();
        // 75 seconds are held, but the timer stops at 01:00, so recording ends at the one-minute
        // cap.
        record(t.findViewById(R.id.at_audiorecordbt), 75_000);
        assertEquals("01:00", text(t.getWindow().getDecorView(), R.id.at_timer_tv));
        dialog("是否上传本次录音?").getActionButton(DialogAction.POSITIVE).performClick();
        // The confirm dialog closes once the upload has finished.
        waitFor("the clip's upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Going back returns RESULT_OK with the uploaded file's key under "voicekey".
        t.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        String key = shadowOf(t).getResultIntent().getStringExtra("voicekey");
        // 60 s at one 20 ms frame each is 3000 frames × 32 bytes, plus the 6-byte header: 96,006
        // bytes. The upload is the capped minute, not the 75 s held.
        assertEquals(60 * 50 * 32 + 6, fetch(Backend.base() + "/files/" + key).length);
    }

    @Test
    public void uploadSeveralPhotosAndPageThroughThem() throws Exception {
        Store.User me = signedIn("13916000006", 2);
        UserFragment f = open(2);
        File[] files = {picture("a"), picture("b"), picture("c")};
        f.getView().findViewById(R.id.user_upload_pic).performClick();
        picked(f.getActivity(), shadowOf(f.getActivity()).getNextStartedActivity(), files);
        RecyclerView grid = f.getView().findViewById(R.id.user_album_rv);
        // Three photos give four grid cells, one more than the photo count.
        waitFor("the album grid", () -> grid.getAdapter().getItemCount() == 4);
        List<UserAlbumBean> album = album(me);
        // The album comes back in pick order, each entry serving the bytes of the matching file.
        for (int i = 0; i < 3; i++) assertArrayEquals(Files.readAllBytes(files[i].toPath()), fetch(album.get(i).getImg_src()));

        // Tapping the second cell opens the flagging pager with "red" set, starting at that
        // photo's position, 1.
        item(grid, 1).performClick();
        Intent pages = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(SetFireAlbumActivity.class.getName(), pages.getComponent().getClassName());
        assertTrue(pages.getBooleanExtra("red", false));
        SetFireAlbumActivity s = Robolectric.buildActivity(SetFireAlbumActivity.class, pages).setup().get();
        ViewPager pager = s.findViewById(R.id.setfire_album_vp);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(s.getString(R.string.set_red_album), text(s.getWindow().getDecorView(), R.id.asf_setred_tv));
        // Each page is tagged with its position, so tag 2 finds the third page's image.
        pager.findViewWithTag(2).findViewById(R.id.imageView).performClick();
        // The image click ends the pager with result code 10243 and all three photos under
        // "newdata".
        assertEquals(10243, shadowOf(s).getResultCode());
        assertEquals(3, shadowOf(s).getResultIntent().getParcelableArrayListExtra("newdata").size());
    }

    @Test
    public void flagDeleteAndRestoreAlbumPhotos() throws Exception {
        // A second account with its own token plays the viewer who later burns a photo.
        Store.User viewer = Store.add("13916000008", "x");
        String viewerToken = Store.signIn(viewer);
        Store.User me = signedIn("13916000007", 2);
        UserFragment f = open(2);
        f.getView().findViewById(R.id.user_upload_pic).performClick();
        picked(f.getActivity(), shadowOf(f.getActivity()).getNextStartedActivity(), picture("a"), picture("b"));
        RecyclerView grid = f.getView().findViewById(R.id.user_album_rv);
        waitFor("the album grid", () -> grid.getAdapter().getItemCount() == 3);
        item(grid, 0).performClick();
        Intent pages = shadowOf(f.getActivity()).getNextStartedActivity();
        SetFireAlbumActivity s = Robolectric.buildActivity(SetFireAlbumActivity.class, pages).setup().get();
        View page = s.getWindow().getDecorView();
        // Each toggle writes to the backend; album type 1 marks burn after reading.
        page.findViewById(R.id.asf_isfire_iv).performClick();
        waitFor("burn after reading", () -> album(me).get(0).getType() == 1);
        // The label flips to the cancel text once the photo is paid, and is_free drops to 0.
        page.findViewById(R.id.asf_setred_tv).performClick();
        waitFor("the red packet label", () -> s.getString(R.string.cancle_red_album).equals(text(page, R.id.asf_setred_tv)));
        assertEquals(0, album(me).get(0).getIs_free());

        // Deleting needs the confirm dialog. Both the backend album and the pager must shrink to
        // one photo.
        page.findViewById(R.id.asf_delete_iv).performClick();
        dialog(s.getString(R.string.delete_user_album_tip)).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the deleted photo", () -> album(me).size() == 1
                && ((ViewPager) s.findViewById(R.id.setfire_album_vp)).getAdapter().getCount() == 1);
        page.findViewById(R.id.asf_back_iv).performClick();
        // The pager's result is forwarded to the fragment by hand. The grid then holds the
        // remaining photo plus its extra cell.
        shadowOf(f.getActivity()).receiveResult(pages, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(2, grid.getAdapter().getItemCount());

        // the other photo, set to burn after reading, is burned by a viewer; the owner restores it for everyone
        api.updateAlbumsbyId(me.token, album(me).get(0).getId(), 1).toBlocking().first();
        // Code 0 means the viewer's read of the burn-after-reading photo was accepted, which
        // counts one burn.
        assertEquals(0, api.readFirePic(viewerToken, album(me).get(0).getId()).toBlocking().first().getCode());
        // A fresh fragment is opened so the summary includes that burn count.
        View v = open(2).getView();
        assertEquals("已经有1个人焚毁了你的照片", text(v, R.id.user_firecount_tv));
        // Restoring asks for confirmation. Afterwards both the label and the backend's
        // view_albums_count read 0.
        v.findViewById(R.id.user_resetfire_tv).performClick();
        dialog("恢复后所有人可再次查看您的阅后即焚照片").getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the restored photos", () -> "已经有0个人焚毁了你的照片".equals(text(v, R.id.user_firecount_tv)));
        assertEquals(0, api.getLetwoUserCenter(me.token).toBlocking().first().getData().getView_albums_count());
    }

    @Test
    public void markSeveralPhotosPaidAtOnce() throws Exception {
        Store.User me = signedIn("13916000009", 2);
        UserFragment f = open(2);
        f.getView().findViewById(R.id.user_upload_pic).performClick();
        picked(f.getActivity(), shadowOf(f.getActivity()).getNextStartedActivity(), picture("a"), picture("b"));
        RecyclerView grid = f.getView().findViewById(R.id.user_album_rv);
        waitFor("the album grid", () -> grid.getAdapter().getItemCount() == 3);
        f.getView().findViewById(R.id.user_setredpacket_tv).performClick();
        Intent opened = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(SetFeeAlbumActivity.class.getName(), opened.getComponent().getClassName());
        SetFeeAlbumActivity s = Robolectric.buildActivity(SetFeeAlbumActivity.class, opened).setup().get();
        // Confirming before any change only shows the no-changes toast and leaves the screen open.
        clickText(s.getWindow().getDecorView(), s.getString(R.string.sure));
        assertEquals("未做任何修改", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = s.findViewById(R.id.setfee_rv);
        // Row 0 is checked once; row 1 is checked and then unchecked. Only the first photo ends up
        // paid, so is_free is 0 for it and 1 for the second.
        item(rv, 0).findViewById(R.id.item_setfee_checkiv).performClick();
        item(rv, 1).findViewById(R.id.item_setfee_checkiv).performClick();
        item(rv, 1).findViewById(R.id.item_setfee_checkiv).performClick();
        clickText(s.getWindow().getDecorView(), s.getString(R.string.sure));
        // The screen finishes only after the backend accepted the change.
        waitFor("the paid photo", () -> s.isFinishing());
        List<UserAlbumBean> album = album(me);
        assertEquals(0, album.get(0).getIs_free());
        assertEquals(1, album.get(1).getIs_free());
        // With the result passed back, the grid's photo list carries isFee per photo. Tapping a
        // cell shows true for the first and false for the second.
        shadowOf(f.getActivity()).receiveResult(opened, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        item(grid, 0).performClick();
        ArrayList<ImageItem> shown = shadowOf(f.getActivity()).getNextStartedActivity().getParcelableArrayListExtra("data");
        assertTrue(shown.get(0).isFee);
        assertFalse(shown.get(1).isFee);
    }

    @Test
    public void editProfileBasicsTagsAndPrices() throws Exception {
        Store.User me = signedIn("13916000010", 2);
        // Age, height, weight and date tags are seeded so the edit screen has values to load; the
        // height row shows 165 once loaded.
        me.age = 25;
        me.height = 165;
        me.weight = 50;
        me.profile.put("date_show", Arrays.asList("吃饭", "看电影"));
        UserFragment f = open(2);
        f.getView().findViewById(R.id.user_personinfo_layout).performClick();
        Intent opened = shadowOf(f.getActivity()).getNextStartedActivity();
        // For this user the profile screen is opened with the "sex" extra set to true.
        assertTrue(opened.getBooleanExtra("sex", false));
        EditPersonInfoActivity e = Robolectric.buildActivity(EditPersonInfoActivity.class, opened).setup().get();
        View root = e.getWindow().getDecorView();
        RecyclerView rows = e.findViewById(R.id.epi_personinfo_rv);
        waitFor("the profile", () -> "165".equals(text(item(rows, 1), R.id.item_cpi_rightTv)));
        File photo = picture("p");
        // A photo uploaded from the edit screen joins its own grid, which then has two cells.
        root.findViewById(R.id.user_upload_pic).performClick();
        picked(e, shadowOf(e).getNextStartedActivity(), photo);
        RecyclerView grid = e.findViewById(R.id.user_album_rv);
        waitFor("the new photo", () -> grid.getAdapter().getItemCount() == 2);
        EditText nickname = item(rows, 0).findViewById(R.id.item_cpi_et);
        assertEquals(me.nickname, nickname.getText().toString());
        // An empty nickname is rejected on save with a toast before any request. The name is then
        // set to a valid one.
        nickname.setText("");
        clickText(root, e.getString(R.string.save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nickname.setText("小雨");

        // Each tag is entered in the add dialog and confirmed. The looper is idled so the dialog's
        // handling runs before the next add.
        for (String tag : new String[]{"爱笑", "吃货", "猫奴"}) {
            root.findViewById(R.id.epi_addtag_view).performClick();
            MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((EditText) d.getCustomView().findViewById(R.id.gil_tag_et)).setText(tag);
            d.getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the third tag the add control is hidden, so no further tags can be added from
        // here.
        assertEquals(View.GONE, root.findViewById(R.id.epi_addtag_view).getVisibility());
        RecyclerView introTags = e.findViewById(R.id.epi_intro_rv);
        waitFor("the suggested tags", () -> introTags.getAdapter() != null && introTags.getAdapter().getItemCount() > 0);
        // The first suggested intro tag is taken. The saved intro below expects it to be the
        // backend's first suggestion.
        item(introTags, 0).performClick();
        RecyclerView prices = e.findViewById(R.id.dataset_rv);
        String[] values = {"5", "8", "300"};
        for (int i = 0; i < 3; i++) {
            // Each price row opens a number dialog. Confirming it empty shows the toast and keeps
            // it open; confirming with a value closes it.
            item(prices, i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
            d.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals("请输入K币值", ShadowToast.getTextOfLatestToast());
            ((EditText) d.getCustomView().findViewById(R.id.dil_number)).setText(values[i]);
            d.getActionButton(DialogAction.POSITIVE).performClick();
        }
        // The third row shows its price with the unit suffix.
        assertEquals("300K币/单", text(item(prices, 2), R.id.item_cpi_rightTv));
        clickText(root, e.getString(R.string.save));
        waitFor("the saved profile", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertEquals("小雨", me.nickname);
        assertEquals("温柔", me.intro);
        assertEquals(Arrays.asList("爱笑", "吃货", "猫奴"), me.profile.get("intro_label"));
        // The values 5, 8, 300 went into rows 0, 1, 2. They land as voice, video and appointment
        // price, so row 0 is voice and row 1 is video.
        assertEquals(Arrays.asList(8, 5, 300), Arrays.asList(me.profile.get("video_price"), me.profile.get("voice_price"), me.profile.get("appointment_price")));
        String src = album(me).get(0).getImg_src();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(src));
        // After saving, the grid's first image points at the uploaded URL rather than the local
        // file.
        assertEquals(src, ((CustviewholderUserImgAdapter) grid.getAdapter()).getImages().get(0).path);
        // A RESULT_OK with no data makes the fragment reload its summary. The new name and a
        // two-cell album then show, and the upload hint is hidden.
        shadowOf(f.getActivity()).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor("the summary again", () -> "小雨".equals(text(f.getView(), R.id.user_name_tv))
                && ((RecyclerView) f.getView().findViewById(R.id.user_album_rv)).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.user_album_rv).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.upload_hint_layout).getVisibility());
    }

    @Test
    public void eachTileOpensWhatTheCodeSays() throws Exception {
        Store.User me = signedIn("13916000011", 1);
        UserFragment f = open(1);
        View v = f.getView();
        // Without a VIP expiry the badge text is the upgrade prompt.
        assertEquals("升级会员尊享约会特权", text(v, R.id.user_vip_tv));
        RecyclerView tiles = v.findViewById(R.id.recycler);
        // Labels map to the screens they open. Two tiles share MyFavoriteActivity and two share
        // JsWebActivity, so their extras are checked separately below.
        Object[][] grid = {{"我的钱包", MyPocketActivity.class}, {"我的动态", MyRadioActivity.class}, {"我的订单", OrderGameActivity.class},
                {"我的关注", MyFavoriteActivity.class}, {"历史访客", MyFavoriteActivity.class}, {"邀请奖励", JsWebActivity.class},
                {"游戏设置", GameSettingListActivity.class}, {"经理人", JsWebActivity.class}};
        for (Object[] tile : grid) {
            Intent i = tile(f, tiles, (String) tile[0]);
            assertEquals((String) tile[0], ((Class<?>) tile[1]).getName(), i.getComponent().getClassName());
        }
        // The order tile passes the gender this user signed in with, here 1.
        assertEquals(1, tile(f, tiles, "我的订单").getIntExtra("gender", 0));
        assertEquals(2, tile(f, tiles, "历史访客").getIntExtra("aty_type", 0));
        assertEquals("http://h5.app.example/#/myGroup", tile(f, tiles, "经理人").getStringExtra("url"));
        // Each fixed row is clicked and idled, then the next started activity is read.
        // getNextStartedActivity consumes it, so the rows are checked one at a time.
        Object[][] rows = {{R.id.user_vip_layout, VIPCenterActivity.class}, {R.id.user_signin_tv, SignInActivity.class},
                {R.id.toolbar_setting_iv, SettingActivity.class}, {R.id.user_cert_layout, CertCenterActivity.class},
                {R.id.user_invite_layout, LeInviteAwardActivity.class}, {R.id.user_wallet_layout, MyPocketActivity.class},
                {R.id.user_privacyset_layout, PrivacySettingActivity.class}};
        for (Object[] row : rows) {
            v.findViewById((Integer) row[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
        // One of these clicks leaves the app-wide payment source at 3.
        assertEquals(3, ParkApp.wxpaySource);

        // Only a team leader's fragment gets the team tile, so a new fragment is opened after the
        // flag is set.
        me.teamLeader = 1;
        UserFragment leader = open(1);
        assertEquals("http://h5.app.example/#/myTeam", tile(leader, leader.getView().findViewById(R.id.recycler), "我的团队").getStringExtra("url"));
    }

    @Test
    public void myVideosAreForCertifiedWomen() throws Exception {
        Store.User me = signedIn("13916000012", 2);
        UserFragment f = open(2);
        // Without certification the videos entry asks for video certification. Confirming opens
        // CertCenterActivity, and the backend refuses an upload token.
        f.getView().findViewById(R.id.user_video_layout).performClick();
        dialog("通过官方视频真人认证获\n得推荐，提升人气").getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(CertCenterActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先通过真人视频认证", api.uploadVideotoken(me.token).toBlocking().first().getMessage());

        // While certification is under review (state 2), the entry only shows the wait dialog.
        me.certState = 2;
        View reviewing = open(2).getView();
        shadowOf(Looper.getMainLooper()).idle();
        reviewing.findViewById(R.id.user_video_layout).performClick();
        dialog("请耐心等待工作人员认证视频");
        // Once certified (state 1), the entry opens the video list with id 0, the value the
        // publish flow below also returns to.
        me.certState = 1;
        UserFragment certified = open(2);
        certified.getView().findViewById(R.id.user_video_layout).performClick();
        Intent mine = shadowOf(certified.getActivity()).getNextStartedActivity();
        assertEquals(LVideoListActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(0, mine.getIntExtra("id", -1));
    }

    @Test
    public void ladyCertificationFromPickToReview() throws Exception {
        Store.User me = signedIn("13916000013", 2);
        UserFragment f = open(2);
        View v = f.getView();
        // An uncertified user sees the certification hint on the summary.
        assertEquals(app.getString(R.string.user_cert_hint), text(v, R.id.user_cert_tv));
        v.findViewById(R.id.user_cert_layout).performClick();
        CertCenterActivity c = Robolectric.buildActivity(CertCenterActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
        View page = c.getWindow().getDecorView();
        // `c` comes from the fragment's intent and is used for the gallery path. `shot` is built
        // without an intent for the camera path.
        waitFor("the certification state", () -> c.getString(R.string.select_video_hint).equals(text(page, R.id.acc_uploadvideo_tv)));
        // 6000 zero bytes under an .mp4 name are enough for the upload; only the name and the
        // duration from Gallery are checked.
        File video = new File(app.getCacheDir(), "cert.mp4");
        Files.write(video.toPath(), new byte[6000]);
        CertCenterActivity shot = Robolectric.buildActivity(CertCenterActivity.class).setup().get();
        waitFor("the state", () -> c.getString(R.string.select_video_hint).equals(text(shot, R.id.acc_uploadvideo_tv)));
        shot.findViewById(R.id.acc_uploadvideo_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shoot_video).performClick();
        Intent camera = shadowOf(shot).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The camera result points at a Gallery URI. Its row reports this file as _data and 9000
        // ms as the duration.
        shadowOf(shot).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/video?path=" + Uri.encode(video.getPath()) + "&ms=9000")));
        waitFor("the recorded video", () -> c.getString(R.string.upload_auth_video).equals(text(shot, R.id.acc_uploadvideo_tv)));
        shot.findViewById(R.id.acc_play_iv).performClick();
        assertEquals("file:///" + video.getPath(), shadowOf(shot).getNextStartedActivity().getStringExtra("url"));
        // 2000 ms is under the 3 to 15 second limit and is rejected with a toast. 8000 ms is
        // inside it and is accepted.
        pickVideo(c, video, 2000);
        assertEquals("视频时长应在3到15秒之间", ShadowToast.getTextOfLatestToast());
        pickVideo(c, video, 8000);
        assertEquals(c.getString(R.string.upload_auth_video), text(page, R.id.acc_uploadvideo_tv));
        page.findViewById(R.id.acc_uploadvideo_tv).performClick();
        // Uploading moves the screen to review and disables the button. It also sets certState 2,
        // which the summary fragment reflects without being reopened.
        waitFor("the review", () -> "审核中（24小时内）".equals(text(page, R.id.acc_uploadvideo_tv)));
        assertFalse(page.findViewById(R.id.acc_uploadvideo_tv).isEnabled());
        assertEquals(2, me.certState);
        assertEquals("正在审核中，请耐心等待", text(v, R.id.user_cert_tv));

        // A refused state shows the backend's refuse_reason on a new certification screen.
        me.certState = 3;
        me.profile.put("refuse_reason", "看不清纸上的昵称");
        View refused = Robolectric.buildActivity(CertCenterActivity.class).setup().get().getWindow().getDecorView();
        waitFor("the refusal", () -> "看不清纸上的昵称".equals(text(refused, R.id.acc_authdesc_tv)));
        assertEquals("认证失败", text(refused, R.id.acc_authstate_tv));

        me.certState = 1;
        CertCenterActivity passed = Robolectric.buildActivity(CertCenterActivity.class).setup().get();
        View p = passed.getWindow().getDecorView();
        waitFor("the pass", () -> "你已通过认证".equals(text(p, R.id.acc_authdesc_tv)));
        // Toggling the video's visibility on a passed certification stores video_show 0.
        p.findViewById(R.id.acc_videopublic_iv).performClick();
        waitFor("the private video", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, me.profile.get("video_show"));
        p.findViewById(R.id.acc_play_iv).performClick();
        Intent watch = shadowOf(passed).getNextStartedActivity();
        assertEquals(WatchVideoActivity.class.getName(), watch.getComponent().getClassName());
        // The watch URL serves the same bytes that were uploaded.
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(watch.getStringExtra("url")));
    }

    @Test
    public void aPickedVideoThatIsNotMp4LeavesNothingToPlay() throws Exception {
        signedIn("13916000030", 2);
        CertCenterActivity c = Robolectric.buildActivity(CertCenterActivity.class).setup().get();
        waitFor("the state", () -> c.getString(R.string.select_video_hint).equals(text(c, R.id.acc_uploadvideo_tv)));
        File video = new File(app.getCacheDir(), "cert.mov");
        Files.write(video.toPath(), new byte[6000]);
        // The duration is inside the allowed range, so the .mov name is what separates this from
        // the accepted pick above.
        pickVideo(c, video, 8000);
        assertEquals("文件格式错误！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, c.findViewById(R.id.acc_play_iv).getVisibility());
    }

    @Test
    public void shootPreviewPublishAndDeleteAShortVideo() throws Exception {
        Store.User me = signedIn("13916000014", 2);
        me.certState = 1;
        // The user is already certified, so the shooting screen can lead to publishing.
        LiveStreamingActivity shoot = Robolectric.buildActivity(LiveStreamingActivity.class, new Intent(app, LiveStreamingActivity.class)).setup().get();
        shoot.findViewById(R.id.als_record_tv).performClick();
        // Idling 3500 ms advances the clock DeviceRecorder reads, and the timer shows 00:03 with
        // the fraction dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", text(shoot.getWindow().getDecorView(), R.id.als_time_tv));
        // Stopping writes 3500 seeded random bytes, since this recorder does not use AMR_NB. It
        // then opens the preview with that file's path.
        shoot.findViewById(R.id.als_record_tv).performClick();
        Intent preview = shadowOf(shoot).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), preview.getComponent().getClassName());
        File shot = new File(preview.getStringExtra("filepath"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, preview).setup().get();
        player.findViewById(R.id.ap_next_tv).performClick();
        Intent publishing = shadowOf(player).getNextStartedActivity();
        assertEquals(shot.getPath(), publishing.getStringExtra("filepath"));
        PublishNimVideoActivity publish = Robolectric.buildActivity(PublishNimVideoActivity.class, publishing).setup().get();
        // The publish screen shows a dialog while it fetches upload credentials; typing waits
        // until it closes.
        waitFor("the upload credentials", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) publish.findViewById(R.id.pnv_et)).setText("周末的海边");
        publish.findViewById(R.id.pnv_publish).performClick();
        // Publishing opens the video list with id 0 and finishes the whole shoot, preview and
        // publish chain.
        waitFor("my videos", () -> shadowOf(publish).peekNextStartedActivity() != null);
        assertEquals(0, shadowOf(publish).getNextStartedActivity().getIntExtra("id", -1));
        assertTrue(shoot.isFinishing() && player.isFinishing() && publish.isFinishing());
        // The newest Store video belongs to this user, carries the typed text, and its file under
        // nos/vod holds the shot's exact bytes.
        Store.Video published = Store.videos().get(Store.videos().size() - 1);
        assertEquals(me.uid, published.uid);
        assertEquals("周末的海边", published.content);
        assertArrayEquals(Files.readAllBytes(shot.toPath()), Files.readAllBytes(new File(app.getFilesDir(), "nos/vod/" + published.key + ".mp4").toPath()));

        LVideoListActivity list = Robolectric.buildActivity(LVideoListActivity.class, new Intent().putExtra("id", 0)).setup().get();
        RecyclerView rv = list.findViewById(R.id.all_video_rv);
        waitFor("my video", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        // Long-pressing a video offers deletion. Confirming removes it from Store.
        item(rv, 0).performLongClick();
        dialog("是否删除该视频?").getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the deleted video", () -> !Store.videos().contains(published));
    }

    @Test
    public void privacyAndAvailabilitySwitches() throws Exception {
        Store.User me = signedIn("13916000015", 2);
        UserFragment f = open(2);
        View v = f.getView();
        // Each switch writes its own profile flag to the backend as 1.
        tap(v.findViewById(R.id.user_hideself_switch));
        waitFor("hidden", () -> Integer.valueOf(1).equals(me.profile.get("is_hide")));
        tap(v.findViewById(R.id.user_video_switch));
        waitFor("video calls on", () -> Integer.valueOf(1).equals(me.profile.get("is_open_video")));
        Switch dates = v.findViewById(R.id.user_date_switch);
        // Turning dates on without an address is refused with a dialog that leads to
        // EditAddrActivity with extra 1. The switch stays off.
        tap(dates);
        MaterialDialog d = dialog("您必须添加地址才能打开" + app.getString(R.string.app_name) + "-约会设置");
        d.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(EditAddrActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("extra", 0));
        assertFalse(dates.isChecked());
        // The backend also answers -1 when dates are turned on directly while there is no address.
        assertEquals(-1, api.userDatesetting(new java.util.HashMap<String, Object>() {{
            put("app_token", me.token);
            put("is_open_appointment", 1);
        }}).toBlocking().first().getCode());

        // what EditAddrActivity sends and then posts
        assertEquals(0, api.addNewAddress(me.token, "杭州市西湖区", 120.13, 30.27, "文三路1号").toBlocking().first().getCode());
        // The refresh event alone turns the switch on at once. The backend then gets
        // is_open_appointment 1, and tapping again sends 0.
        EventBus.getDefault().post(new JustRefreshEvent(1));
        assertTrue(dates.isChecked());
        waitFor("dates on", () -> Integer.valueOf(1).equals(me.profile.get("is_open_appointment")));
        tap(dates);
        waitFor("dates off", () -> Integer.valueOf(0).equals(me.profile.get("is_open_appointment")));
    }

    // ---- helpers ----

    /** The device's microphone and camera: on stop, the file holds what was recorded (AMR silence, or video bytes). */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        /**
         * Start time on SystemClock's elapsed clock, which Robolectric moves forward when the main
         * looper is idled for a duration.
         */
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // Read after super.start so the recorded length counts from the moment recording
            // began.
            started = SystemClock.elapsedRealtime();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // Length in milliseconds; it decides how many bytes stop writes.
            long ms = SystemClock.elapsedRealtime() - started;
            // The app's chosen output path is overwritten, so the file exists with content only
            // after stop.
            try (OutputStream out = new FileOutputStream(getOutputPath())) {
                // AMR_NB output gets the 6-byte header, then one 32-byte frame per started 20 ms.
                // 4400 ms gives 220 frames, 4410 ms gives 221, and 0 ms leaves only the header.
                if (getOutputFormat() == MediaRecorder.OutputFormat.AMR_NB) {
                    out.write("#!AMR\n".getBytes(StandardCharsets.ISO_8859_1));
                    byte[] frame = new byte[32];
                    // Only the first byte of each frame is set; the rest stay zero.
                    frame[0] = 0x3C;
                    for (long t = 0; t < ms; t += 20) out.write(frame);
                } else {
                    // Any other format gets one byte per millisecond, seeded by the length, so
                    // equal durations produce equal bytes.
                    byte[] video = new byte[(int) ms];
                    new Random(ms).nextBytes(video);
                    out.write(video);
                }
            } catch (IOException e) {
                // stop cannot throw a checked exception, so a write failure surfaces as an
                // unchecked one and fails the test.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device's video gallery: each uri's row has the _data path and the duration given in it. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns asked for and one row, whatever the URI path is.
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // "_data" gets the path query parameter and "duration" gets the ms parameter;
                // every other column reads "1". For ?path=/c/cert.mp4&ms=8000 and columns {_data,
                // duration}, the row is {"/c/cert.mp4", "8000"}.
                row[i] = projection[i].equals("_data") ? uri.getQueryParameter("path") : projection[i].equals("duration") ? uri.getQueryParameter("ms") : "1";
            }
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same MIME type, so file type checks rely on the path.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives null and delete and update report no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Holds the record button for ms, then lets go. */
    private static File record(View button, long ms) {
        // The cache directory is listed first so the new recording can be told apart from earlier
        // files.
        File[] before = RuntimeEnvironment.getApplication().getCacheDir().listFiles();
        // Down and up are dispatched as raw touch events because the button reacts to being held,
        // not to a click.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idling for ms runs the screen's timers and advances the clock DeviceRecorder measures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The first new file named record_ is returned. Without one the test fails with "nothing
        // recorded".
        for (File f : RuntimeEnvironment.getApplication().getCacheDir().listFiles()) {
            if (f.getName().startsWith("record_") && !Arrays.asList(before).contains(f)) return f;
        }
        throw new AssertionError("nothing recorded");
    }

    private File picture(String name) throws IOException {
        // nanoTime makes each file name unique even when the same name is used twice.
        File f = new File(app.getCacheDir(), name + System.nanoTime() + ".jpg");
        byte[] b = new byte[3000];
        // 3000 bytes seeded by the name's hash, so photos with different names differ in content
        // and uploads can be matched byte for byte.
        new Random(name.hashCode()).nextBytes(b);
        Files.write(f.toPath(), b);
        return f;
    }

    /** The image picker's answer to the screen's request. */
    private static void picked(Activity a, Intent request, File... files) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File file : files) {
            ImageItem item = new ImageItem();
            item.path = file.getPath();
            items.add(item);
        }
        // The answer goes to the activity's own request intent, so onActivityResult receives its
        // request code. The picked items are carried under the picker's result key.
        shadowOf(a).receiveResult(request, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** Picks the video from the gallery in CertCenterActivity's chooser. */
    private static void pickVideo(CertCenterActivity c, File video, int ms) {
        c.findViewById(R.id.acc_uploadvideo_tv).performClick();
        // The click shows a chooser popup; idling lets it appear before the app's latest popup is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.select_video).performClick();
        Intent pick = shadowOf(c).getNextStartedActivity();
        // Choosing from the gallery must start a pick intent. Its answer is a Gallery URI carrying
        // the file path and the given duration.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://gallery/video?path=" + Uri.encode(video.getPath()) + "&ms=" + ms)));
    }

    /** Opens the grid tile with this label and gives what it started. */
    private static Intent tile(UserFragment f, RecyclerView tiles, String name) {
        // Tiles are found by the label in the adapter's data, not by position, so reordering the
        // grid does not break the lookup.
        List<?> data = ((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(((com.mimevo.letwo.bean.UserEntry) data.get(i)).name)) {
                item(tiles, i).performClick();
                // Idling runs any work the click posted before the started intent is read. No
                // matching label fails with "no tile".
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(f.getActivity()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The list's row at pos, laid out. */
    private static View item(RecyclerView rv, int pos) {
        // Rows exist only after measure and layout. A fixed 1080 × 6000 area lays out the list so
        // the holder at pos can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The showing dialog with this text, once it is there. */
    private static MaterialDialog dialog(String content) throws Exception {
        // Polls until the latest dialog is a showing MaterialDialog whose content text equals the
        // given text exactly, then returns that dialog.
        waitFor("the dialog " + content, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && content.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickText(View root, String text) {
        // A missing match fails the test at once. After the click, the looper is idled so the
        // handler's posted work runs.
        View found = find(root, text);
        if (found == null) throw new AssertionError("no " + text);
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // Depth-first from root, the first TextView with exactly this text that has a click
        // listener wins. Plain labels without listeners are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<UserAlbumBean> album(Store.User u) {
        // The user's album as the backend returns it for the arguments 0 and 40, in the order the
        // tests index into.
        return api.getAlbums(u.token, 0, 40).toBlocking().first().getData();
    }

    private static byte[] fetch(String url) throws IOException {
        // A plain GET whose body bytes are returned whatever the status code. The response is
        // closed by try-with-resources.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }
}
