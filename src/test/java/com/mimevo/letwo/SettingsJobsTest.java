/*
 * Exercises the settings screens under Robolectric against the app's backend, the IM SDK and the
 * customer-service chat SDK, checking views, stored user data and SDK state. Each test signs in a
 * user with signedIn, opens screens with the local open(), which builds the activity with setup()
 * and then idles, and taps controls before asserting. row() lays out a RecyclerView tall enough
 * for these short lists and throws when a position has no holder, so callers wait for data first.
 * rowText and sizeText read single rows, byText searches a view tree for exact text, places builds
 * a one-item AMap search answer, and publish uploads an APK through the Qiniu upload SDK with a
 * token from UserApi.
 */
package com.mimevo.letwo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.APSService;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.mimevo.letwo.aty.AddressListActivity;
import com.mimevo.letwo.aty.ConfirmAddrActivity;
import com.mimevo.letwo.aty.EditAddrActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.MessagePushSetActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.PrivacySettingActivity;
import com.mimevo.letwo.aty.SettingActivity;
import com.mimevo.letwo.aty.SignInActivity;
import com.mimevo.letwo.coralnim.UserPreferences;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import letwo.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs against the backend stand-in and the IM and Meiqia stand-ins: privacy
 * switches, notification switches, date addresses, daily sign-in, clearing the image cache,
 * updating the app and customer service.
 */
public class SettingsJobsTest extends BackendTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void privacySwitchesAreSavedAndShownOnTheNextOpen() throws Exception {
        // With hide_contact preset to 1, the contact switch turns on only after the server's
        // settings load, hence the wait.
        Store.User u = signedIn("13917000001", 2);
        u.profile.put("hide_contact", 1);
        // opened by the "me" tab's privacy row, with no extras
        PrivacySettingActivity a = open(PrivacySettingActivity.class, null);
        CompoundButton contact = a.findViewById(R.id.aps_hidecontact_switch), album = a.findViewById(R.id.aps_chargealbum_switch);
        waitFor("the server's settings", contact::isChecked);
        // Turning contact off stores hide_contact 0 and turning distance on stores hide_distance
        // 1. Both are saved by requests, so the test polls the stored profile.
        tap(contact);
        tap(a.findViewById(R.id.aps_hidedistance_switch));
        waitFor("contact shown, distance hidden", () -> "0".equals(String.valueOf(u.profile.get("hide_contact")))
                && "1".equals(String.valueOf(u.profile.get("hide_distance"))));

        tap(album);
        // The fee popup is read right after the tap, with no wait.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText price = window.findViewById(R.id.window_setFeeAlbum_et);
        window.findViewById(R.id.window_setFee_tv).performClick();
        // Validation order: an empty price is rejected first, then 0, which falls outside the
        // range of above 0 to 999.
        assertEquals("请输入付费价格", ShadowToast.getTextOfLatestToast());
        price.setText("0");
        window.findViewById(R.id.window_setFee_tv).performClick();
        assertEquals("价格范围在0元（不含0）到999元（含999元）之间", ShadowToast.getTextOfLatestToast());
        // 12.5 is accepted; the album becomes not free and the fee is stored with two decimals as
        // 12.50.
        price.setText("12.5");
        window.findViewById(R.id.window_setFee_tv).performClick();
        waitFor("the album charged", () -> "0".equals(String.valueOf(u.profile.get("albums_free"))) && album.isChecked());
        assertEquals("12.50", u.profile.get("albums_fee"));

        // A second screen reads the saved settings back from the server: charged album and hidden
        // distance on, hidden contact off.
        PrivacySettingActivity again = open(PrivacySettingActivity.class, null);
        CompoundButton albumAgain = again.findViewById(R.id.aps_chargealbum_switch);
        waitFor("the saved settings", albumAgain::isChecked);
        assertTrue(((CompoundButton) again.findViewById(R.id.aps_hidedistance_switch)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.aps_hidecontact_switch)).isChecked());

        // Signing in a gender 1 user switches the session; the female-only contact rows are then
        // hidden.
        signedIn("13917000011", 1);
        PrivacySettingActivity man = open(PrivacySettingActivity.class, null);
        assertEquals(View.GONE, man.findViewById(R.id.aps_female_contact_layout).getVisibility());
        assertEquals(View.GONE, man.findViewById(R.id.aps_female_contactswitch_layout).getVisibility());
    }

    @Test
    public void showingTheDistanceSendsANewFixAndAFailedUploadEndsTheWait() throws Exception {
        Store.User u = signedIn("13917000012", 2);
        // hide_distance starts at 1, so the distance switch loads as on and the tap turns distance
        // showing back on.
        u.profile.put("hide_distance", 1);
        // Location permissions are granted and AMap's APSService is bound through the shadow, so
        // the location SDK's bindService reaches a real service instance.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        APSService service = Robolectric.setupService(APSService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class), service.onBind(new Intent(app, APSService.class)));
        PrivacySettingActivity a = open(PrivacySettingActivity.class, null);
        CompoundButton distance = a.findViewById(R.id.aps_hidedistance_switch);
        waitFor("the server's settings", distance::isChecked);
        // down() is given the location upload path before the tap; the test then expects the
        // waiting dialog to close by itself.
        down("mobile/user/upload_location");
        tap(distance);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // the location SDK answers on its own timers: the clock moves on while the host's GPS reports
        for (int i = 0; !"0".equals(String.valueOf(u.profile.get("hide_distance"))) || !(ShadowDialog.getLatestDialog() instanceof MaterialDialog)
                || !"重置定位中，请稍等...".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()); i++) {
            // Each pass idles 500 ms of looper time, so 120 passes are about a minute.
            if (i > 120) fail("no fix sent after a minute");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Each pass reports a new GPS fix stamped with the current wall-clock and
            // elapsed-realtime times. The loop ends once hide_distance is 0 and the relocating
            // dialog shows.
            Location l = new Location(MainScreenJobsTest.gps(30.27, 120.15));
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            // The short real sleep lets the location SDK's own threads run between fixes.
            Thread.sleep(50);
        }
        MaterialDialog wait = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A further two seconds of looper time pass before the test waits for the relocating
        // dialog to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the wait ended", () -> !wait.isShowing());
    }

    @Test
    public void notificationSwitchesReachTheImServer() throws Exception {
        Store.User u = signedIn("13917000002", 2);
        // Logging in to the IM service with her IM account is what lets server-side sends below
        // reach this user.
        NIMClient.getService(AuthService.class).login(new LoginInfo(u.uuid, u.imToken));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MessagePushSetActivity a = open(MessagePushSetActivity.class, null);
        CompoundButton all = a.findViewById(R.id.amp_singlechat_switch), system = a.findViewById(R.id.amp_sysmsg_switch);
        assertTrue(all.isChecked());
        // For this gender 2 user the screen shows the female switch row and hides the evaluation
        // row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.amp_female_switchlayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.amp_evaluate_layout).getVisibility());

        // Turning off system messages adds admin1 to the IM mute list. A message from admin1 then
        // posts no notification, while one from admin4 still posts one.
        tap(system);
        assertTrue(NIMClient.getService(FriendService.class).getMuteList().contains("admin1"));
        NimServer.sendText("admin1", u.uuid, "系统消息", null);
        assertEquals(0, shadowOf(nm).size());
        NimServer.sendText("admin4", u.uuid, "约会消息", null);
        assertEquals(1, shadowOf(nm).size());

        // Cancelling all notifications resets the count, so each check below sees only the newest
        // send.
        nm.cancelAll();
        // The master switch clears the notification toggle and hides the date switch row; admin4's
        // message then posts nothing. Turning it back on restores both.
        tap(all);
        assertFalse(UserPreferences.getNotificationToggle());
        assertEquals(View.GONE, a.findViewById(R.id.amp_date_switchlayout).getVisibility());
        NimServer.sendText("admin4", u.uuid, "约会消息", null);
        assertEquals(0, shadowOf(nm).size());

        tap(all);
        assertTrue(UserPreferences.getNotificationToggle());
        assertEquals(View.VISIBLE, a.findViewById(R.id.amp_date_switchlayout).getVisibility());
        // A fresh screen still shows system messages off, so that switch survived the master
        // switch being turned off and on.
        assertFalse(((CompoundButton) open(MessagePushSetActivity.class, null).findViewById(R.id.amp_sysmsg_switch)).isChecked());
        NimServer.sendText("admin4", u.uuid, "约会消息", null);
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        signedIn("13917000003", 1);
        AddressListActivity list = open(AddressListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.aal_rv);
        // The add button is found by its text in the toolbar, so toolbar changes to that text
        // break this lookup.
        byText(list.findViewById(R.id.toolbar), "新增地址").performClick();
        EditAddrActivity edit = open(EditAddrActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.aea_addr_et)).setText("3号楼");
        // Saving with only the detail line and no zone picked is refused.
        edit.findViewById(R.id.aea_save_addr_tv).performClick();
        assertEquals("地址错误，请重新选择", ShadowToast.getTextOfLatestToast());
        // Idling lets the refusal settle before the zone picker is opened.
        idle();
        edit.findViewById(R.id.aea_select_zone_layout).performClick();
        ConfirmAddrActivity pick = open(ConfirmAddrActivity.class, shadowOf(edit).getNextStartedActivity());
        RecyclerView found = pick.findViewById(R.id.search_addr_rv);
        // AMap's place search can't be had here: it fails, and the screen empties an earlier answer
        pick.searchPoi(places("旧的结果"));
        ((EditText) pick.findViewById(R.id.edittext)).setText("文化广场");
        assertEquals(View.VISIBLE, found.getVisibility());
        waitFor("the search's failure", () -> ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().isEmpty());
        // ...so the test hands the screen the answer the search would give
        pick.searchPoi(places("西湖文化广场"));
        // Picking row 0 closes the picker and fills the zone with province, city, district and
        // place name joined: 浙江省杭州市西湖区西湖文化广场.
        row(found, 0).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("浙江省杭州市西湖区西湖文化广场", ((TextView) edit.findViewById(R.id.aea_zone_tv)).getText().toString());
        edit.findViewById(R.id.aea_save_addr_tv).performClick();
        // The list shows zone plus detail line. rowText returns an empty string until the row
        // exists, so the condition can be polled.
        waitFor("the address listed", () -> rv.getAdapter().getItemCount() == 1 && rowText(rv, 0).equals("浙江省杭州市西湖区西湖文化广场3号楼"));
        assertTrue(edit.isFinishing());

        // Each row has an edit control that reopens EditAddrActivity for that address; saving 5号楼
        // replaces the detail line.
        row(rv, 0).findViewById(R.id.item_addr_edit).performClick();
        EditAddrActivity change = open(EditAddrActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) change.findViewById(R.id.aea_addr_et)).setText("5号楼");
        change.findViewById(R.id.aea_save_addr_tv).performClick();
        waitFor("the address changed", () -> rowText(rv, 0).equals("浙江省杭州市西湖区西湖文化广场5号楼"));

        // A long press asks for confirmation; the positive button deletes the address and empties
        // the list.
        row(rv, 0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the list emptied", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
    }

    @Test
    public void noSixthAddress() throws Exception {
        String token = signedIn("13917000013", 2).token;
        UserApi api = new Novate.NetworkApiBuilder(app).build().getRetrofit().create(UserApi.class);
        // Each call blocks on first(), so all five addresses exist before the list screen opens.
        for (int i = 1; i <= 5; i++) api.addNewAddress(token, "浙江省杭州市西湖区", 120.15, 30.27, i + "号楼").toBlocking().first();
        AddressListActivity list = open(AddressListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.aal_rv);
        waitFor("five addresses", () -> rv.getAdapter().getItemCount() == 5);
        // At five addresses, the add button shows the limit message and starts no activity.
        byText(list.findViewById(R.id.toolbar), "新增地址").performClick();
        assertEquals("地址不能超过5条", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void signInOncePerDayKeepsTheStreak() throws Exception {
        Store.User u = signedIn("13917000004", 1);
        // is_sign 0 opens the screen as not signed in today. The reward list has seven days, and
        // day 1 pays 5K.
        SignInActivity a = open(SignInActivity.class, new Intent(app, SignInActivity.class).putExtra("is_sign", 0));
        TextView days = a.findViewById(R.id.asi_day_tv);
        RecyclerView rv = a.findViewById(R.id.asi_date_rv);
        waitFor("the rewards", () -> "连续签到0天".equals(days.getText().toString()));
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("5K", ((TextView) row(rv, 0).findViewById(R.id.item_ss_coin)).getText().toString());
        // Signing in changes the button text to 签到成功, moves the streak to 1 day and adds 5 to the
        // balance.
        a.findViewById(R.id.asi_sign_tv).performClick();
        waitFor("signed", () -> "签到成功".equals(((TextView) a.findViewById(R.id.asi_sign_tv)).getText().toString()));
        assertEquals("连续签到1天", days.getText().toString());
        assertEquals(5, u.balance.intValue());
        idle();
        // A second tap on the same day is refused and the balance stays 5.
        a.findViewById(R.id.asi_sign_tv).performClick();
        waitFor("the refusal", () -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, u.balance.intValue());

        // signed three days up to yesterday: day 4 pays 20; a missed day starts over at day 1
        long today = LocalDate.now().toEpochDay();
        for (long last : new long[]{today - 1, today - 2}) {
            // The yesterday case signs in 13917000014 and the other case 13917000015. sign_day
            // holds the last sign-in as an epoch day, in the same form as today.
            Store.User v = signedIn("1391700001" + (last == today - 1 ? 4 : 5), 2);
            v.profile.put("sign_days", 3);
            v.profile.put("sign_day", last);
            SignInActivity b = open(SignInActivity.class, new Intent(app, SignInActivity.class).putExtra("is_sign", 0));
            // Yesterday keeps the three-day streak, so it shows 3 and then 4 and pays the day 4
            // reward of 20. Two days ago shows 0, restarts at 1 and pays 5.
            String before = last == today - 1 ? "连续签到3天" : "连续签到0天", after = last == today - 1 ? "连续签到4天" : "连续签到1天";
            waitFor(before, () -> before.equals(((TextView) b.findViewById(R.id.asi_day_tv)).getText().toString()));
            idle();
            b.findViewById(R.id.asi_sign_tv).performClick();
            waitFor(after, () -> after.equals(((TextView) b.findViewById(R.id.asi_day_tv)).getText().toString()));
            assertEquals(last == today - 1 ? 20 : 5, v.balance.intValue());
        }
    }

    @Test
    public void clearingTheImageCacheShowsTheNewSize() throws Exception {
        signedIn("13917000005", 1);
        // A 64 KiB temporary file becomes the image that Glide caches.
        File picture = File.createTempFile("cached", ".jpg");
        Files.write(picture.toPath(), new byte[64 * 1024]);
        // submit().get() blocks, and Glide does not allow that on the main thread, so the load
        // runs on its own thread.
        Thread load = new Thread(() -> {
            try {
                Glide.with(app).downloadOnly().load(picture).submit().get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        load.start();
        while (load.isAlive()) idle();
        SettingActivity a = open(SettingActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.setting_rv);
        String before = sizeText(rv);
        assertTrue(before, before.endsWith("KB"));
        // Row 1 is the cache row; its right-hand text is what sizeText reads. Confirming the
        // dialog clears the cache, after which the size reads 0B and a dialog reports it.
        row(rv, 1).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("0B", sizeText(rv));
        assertEquals("缓存已经清除", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void updateDownloadsTheNewVersionAndInstallsOnlyASignedOne() throws Exception {
        String token = signedIn("13917000006", 1).token;
        PackageManager pm = app.getPackageManager();
        PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName());
        // The installed app is given version 22 and signature bytes 1,2,3; the downloaded archive
        // is checked against this signature.
        installed.versionCode = 22;
        installed.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        SettingActivity a = open(SettingActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.setting_rv);
        // Row 3 checks for updates. Before any APK is published, accepting the offer reports that
        // no download address could be had.
        row(rv, 3).performClick();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "版本升级".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("no download yet", () -> "获取下载地址失败,请联系客服".equals(ShadowToast.getTextOfLatestToast()));

        byte[] apk = new byte[8192];
        // Seed 17 makes the 8192 APK bytes the same on every run, and readAllBytes compares the
        // download against them.
        new Random(17).nextBytes(apk);
        publish(token, apk);
        // the platform's APK signature check does not run under Robolectric: the archive's signer is given here
        File file = new File(app.getExternalCacheDir(), "park.apk");
        // Two passes over park.apk's signer: 9 does not match the installed 1,2,3, so that file is
        // deleted and nothing starts; 1 matches, so the file stays for install.
        for (byte signer : new byte[]{9, 1}) {
            PackageInfo archive = new PackageInfo();
            archive.packageName = app.getPackageName();
            archive.signatures = new Signature[]{new Signature(new byte[]{signer, 2, 3})};
            shadowOf(pm).setPackageArchiveInfo(file.getPath(), archive);
            // Resetting the dialog shadow lets the wait below see only the update dialog from this
            // pass.
            ShadowDialog.reset();
            idle();
            row(rv, 3).performClick();
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            // The toast count is taken before the tap, so the wait sees a new 开始下载更新... toast
            // rather than one from the earlier pass.
            int toasts = ShadowToast.shownToastCount();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            waitFor("the download", () -> ShadowToast.shownToastCount() > toasts && "开始下载更新...".equals(ShadowToast.getTextOfLatestToast()));
            // The download has ended once ParkApp.repeatFlag is false.
            waitFor("the download's end", () -> !ParkApp.repeatFlag);
            if (signer == 9) {
                assertFalse("another signer's APK is deleted", file.exists());
                assertNull(shadowOf(a).getNextStartedActivity());
            }
        }
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // Before installing, the screen asks for the unknown-sources setting. Granting package
        // installs and returning RESULT_OK makes it start the install view.
        Intent sources = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, sources.getAction());
        shadowOf(pm).setCanRequestPackageInstalls(true);
        shadowOf(a).receiveResult(sources, Activity.RESULT_OK, null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through the app's FileProvider under the apk path, with the APK MIME
        // type.
        assertEquals("content://com.mimevo.letwo.fileprovider/apk/park.apk", install.getData().toString());

        // the home screen's own offer: a download that cannot be saved says so and ends the wait
        assertTrue(file.delete() && file.mkdirs());
        MainScreenJobsTest.main(null);
        MaterialDialog[] offer = new MaterialDialog[1];
        // Several dialogs may be showing at once, so the shown dialogs are searched for the one
        // titled 版本升级.
        waitFor("the home screen's offer", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MaterialDialog && d.isShowing()
                    && "版本升级".equals(((MaterialDialog) d).getTitleView().getText().toString())) offer[0] = (MaterialDialog) d;
            return offer[0] != null;
        });
        click(offer[0].getActionButton(DialogAction.POSITIVE));
        toast("下载更新失败,请稍后重试");
        // After the failure toast, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceOpensTheSupportChat() throws Exception {
        Store.User u = signedIn("13917000007", 2);
        SettingActivity a = open(SettingActivity.class, null);
        // Row 4 opens the customer-service chat with the user's uid as its customized id. Building
        // that activity checks that it starts with this intent.
        row(a.<RecyclerView>findViewById(R.id.setting_rv), 4).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(u.uid), chat.getStringExtra(MQConversationActivity.CUSTOMIZED_ID));
        Robolectric.buildActivity(MQConversationActivity.class, chat).setup();

        // Clearing the saved user prefs signs the user out, and the same row then leads to
        // LoginActivity.
        Sp.getSp(app, "user").clear();
        idle();
        row(a.<RecyclerView>findViewById(R.id.setting_rv), 4).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Without an intent, a plain one for the type is used. Idling after setup lets first loads
        // posted to the main looper finish.
        T a = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
        idle();
        return a;
    }

    private static View row(RecyclerView rv, int position) {
        // A 4000-pixel height lays out every row these lists hold, so any existing position gets a
        // holder. An absent position throws here, where the profile test's row() returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rv, int position) {
        // Returns an empty string while the list is shorter than the position or the address view
        // is missing, so waitFor can poll it without throwing.
        return rv.getAdapter().getItemCount() > position && row(rv, position).findViewById(R.id.item_addr_tv) != null
                ? ((TextView) row(rv, position).findViewById(R.id.item_addr_tv)).getText().toString() : "";
    }

    private static String sizeText(RecyclerView rv) {
        return ((TextView) row(rv, 1).findViewById(R.id.item_generalset_rightTv)).getText().toString();
    }

    private static View byText(View v, String text) {
        // Searches depth first and returns the first TextView whose text equals the given string
        // exactly, or null when none matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<PoiItem> places(String title) {
        // The single place carries a coordinate, the given title as its name and an empty snippet.
        // The province, city and district set below are what the zone line joins with the title.
        PoiItem p = new PoiItem("B0FFG", new LatLonPoint(30.2741, 120.1551), title, "");
        p.setProvinceName("浙江省");
        p.setCityName("杭州市");
        p.setAdName("西湖区");
        // Returns a new ArrayList rather than the fixed-size Arrays.asList view.
        return new ArrayList<>(Arrays.asList(p));
    }

    /** Publishes the new version's APK on the stand-in (its upload service, key letwo.apk). */
    private void publish(String token, byte[] apk) throws Exception {
        UserApi api = new Novate.NetworkApiBuilder(app).build().getRetrofit().create(UserApi.class);
        // The upload token comes from the app's own API with the signed-in user's token.
        String upToken = api.getQiniuToken(token).toBlocking().first().getData();
        final ResponseInfo[] info = new ResponseInfo[1];
        // Uploads the bytes under the key letwo.apk; the completion handler only stores the
        // response info.
        new UploadManager(new Configuration.Builder().zone(AutoZone.autoZone).build()).put(apk, "letwo.apk", upToken, (k, i, res) -> info[0] = i, null);
        waitFor("the upload", () -> info[0] != null);
        // The upload must have succeeded; on failure the assertion message shows the response
        // info.
        assertTrue(String.valueOf(info[0]), info[0].isOK());
    }
}
