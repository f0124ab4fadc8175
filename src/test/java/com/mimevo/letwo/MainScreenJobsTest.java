package com.mimevo.letwo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.APSService;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.bean.CompleteInfoRespBean;
import com.mimevo.letwo.frag.HomeFragment;
import com.mimevo.letwo.frag.MessageFragment;
import com.mimevo.letwo.frag.SexFragment;
import com.mimevo.letwo.frag.UserFragment;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import letwo.backend.Backend;
import letwo.backend.HomeApi;
import letwo.backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity against the backend stand-in and the host: the location from the host's GPS through
 * the served AMap SDK (or its failure), the four tabs, the version check with the download and the
 * install, the avatar the server flags, and the new-user coupons handed over after sign-up.
 */
public class MainScreenJobsTest extends BackendTest {

    /**
     * MainActivity as the app opens it for the signed-in user, run until its tabs are built: the
     * AMap SDK's location service (APSService) is bound in this process as Android binds the
     * manifest's service, and the host's GPS gives the fix each half second (null: the location
     * permission is refused, so the SDK reports its failure).
     */
    static ActivityController<MainActivity> main(Location fix) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        APSService service = Robolectric.setupService(APSService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class),
                service.onBind(new Intent(app, APSService.class)));
        if (fix != null) {
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            // the SDK keeps its last fix in memory, here across the tests of this JVM: an hour on, it is stale
            ShadowSystemClock.advanceBy(Duration.ofHours(1));
        }
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        for (int i = 0; main.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            if (i > 120) fail("no tabs after a minute");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (fix != null) {
                Location l = new Location(fix);
                l.setTime(System.currentTimeMillis());
                l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(l);
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        OPEN.add(controller);
        return controller;
    }

    private static final List<ActivityController<MainActivity>> OPEN = new ArrayList<>();

    /** The main screens a test opened end with it, so that their pages leave EventBus. */
    static void closeMainScreens() {
        for (ActivityController<MainActivity> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
    }

    /** A GPS fix as the host's GPS reports one (with its satellites, height, speed and bearing). */
    static Location gps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setAltitude(12);
        l.setSpeed(0.5f);
        l.setBearing(90);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        l.setExtras(extras);
        return l;
    }

    /** FileProvider keeps the roots it read (a test's own cache folder) in a static cache: let them be read afresh. */
    private static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void closeAndNoNewVersion() throws Exception {
        closeMainScreens();
        forgetFileProviderRoots();
        HomeApi.release(Utils.getVersionCode(RuntimeEnvironment.getApplication()), 0, null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    @Test
    public void keepsMyLocationCurrent() throws Exception {
        Store.User me = signedIn("13912000001", 1);
        MainActivity main = main(gps(30.2741, 120.1551)).get();
        Sp sp = Sp.getSp(main, "user");
        // the SDK gives the fix in China's map datum: within a kilometre of the GPS's
        assertEquals(30.2741, sp.getLat(), 0.01);
        assertEquals(120.1551, sp.getLng(), 0.01);
        waitFor("the upload", () -> me.lat != 0);
        assertEquals(sp.getLat(), me.lat, 1e-9);
        assertEquals(sp.getLng(), me.lng, 1e-9);
        // a GPS fix has no address
        assertEquals("", ParkApp.getCity());
        assertEquals("", me.city);
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals(sp.getLat(), home.getArguments().getDouble("param3"), 1e-9);
    }

    @Test
    public void movesBetweenTheFourTabsBuiltAfterAFailedFix() throws Exception {
        Store.User me = signedIn("13912000002", 1);
        Sp.getSp(RuntimeEnvironment.getApplication(), "user").putLat(31.23).putLng(121.47);
        MainActivity main = main(null).get();
        // no fix: the tabs are built from the place kept from the last fix, and nothing is uploaded
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals(121.47, home.getArguments().getDouble("param2"), 1e-9);
        assertEquals(0, me.lat, 0);
        int[] tabs = {R.id.main_sex_layout, R.id.main_msg_layout, R.id.main_user_layout, R.id.main_home_layout};
        Class<?>[] shown = {SexFragment.class, MessageFragment.class, UserFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.findViewById(tabs[i]).isSelected());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                assertEquals(f.getClass().getSimpleName(), shown[i] == f.getClass(), f.isVisible());
            }
        }
    }

    @Test
    public void offersANewVersionOnceThenDownloadsAndInstallsIt() throws Exception {
        signedIn("13912000003", 1);
        byte[] apk = release(24, 0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false); // not yet allowed to install
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog offer = dialog("检测到最新版本，请及时更新");
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        File file = new File(Utils.getApkPath(main));
        signedBy(file.getPath(), "app");
        ShadowActivity.IntentForResult sources = sources(main);
        // downloaded whole, then the install waits for the unknown-sources permission
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        forgetFileProviderRoots();
        shadowOf(main).receiveResult(sources.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.mimevo.letwo.fileprovider", install.getData().getAuthority());
        // the optional offer is made once only
        Sp sp = Sp.getSp(app, "user").putBoolean("newversion", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the second version check", () -> sp.getBoolean("newversion"));
        assertEquals(1, shown("检测到最新版本，请及时更新").size());
    }

    @Test
    public void aForcedUpdateIsNotInstalledFromAnotherSigner() throws Exception {
        signedIn("13912000004", 1);
        release(25, 25);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog must = dialog("你只能升级到最新版本才能享受服务");
        assertFalse(shadowOf(must).isCancelable());
        File file = new File(Utils.getApkPath(main));
        signedBy(file.getPath(), "other");
        must.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the whole download", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getProgressBar() != null
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCurrentProgress() == 100);
        waitFor("the refused apk deleted", () -> !file.exists());
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(i.toString(), Intent.ACTION_VIEW.equals(i.getAction()) || Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(i.getAction()));
        }
    }

    @Test
    public void replacesTheAvatarTheServerFlags() throws Exception {
        Store.User me = signedIn("13912000005", 2);
        MainActivity main = main(gps(30.2741, 120.1551)).get();
        MaterialDialog flagged = dialog("您必须更新头像才能继续使用" + main.getString(R.string.app_name));
        assertFalse(shadowOf(flagged).isCancelable());
        flagged.getActionButton(DialogAction.POSITIVE).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        byte[] picture = new byte[2048];
        new Random(5).nextBytes(picture);
        ImageItem item = new ImageItem();
        item.path = File.createTempFile("avatar", ".jpg").getPath();
        Files.write(new File(item.path).toPath(), picture);
        shadowOf(main).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item))));
        waitFor("the new avatar", () -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(flagged.isShowing());
        assertArrayEquals(picture, stored(me.head));
    }

    @Test
    public void showsTheNewUserCouponsHandedOverAfterSignUp() throws Exception {
        Store.User me = signedIn("13912000006", 1);
        me.regStep = 2;
        Application app = RuntimeEnvironment.getApplication();
        // what CompletePersonInfoActivity sends; it hands the answer's coupons to MainActivity under "data"
        UserApi api = new Novate.NetworkApiBuilder(app).build().getRetrofit().create(UserApi.class);
        Map<String, Object> body = new HashMap<>();
        body.put("app_token", me.token);
        body.put("head", upload(api, me.token, new byte[]{1, 2, 3}));
        body.put("nickname", "小新");
        CompleteInfoRespBean done = api.completeUserInfo(body, Collections.<String>emptyList(), null,
                Collections.<String>emptyList(), null, Collections.<String>emptyList()).toBlocking().first().getData();
        ArrayList<CompleteInfoRespBean.GameCouponBean> coupons = new ArrayList<>(done.getGame_coupon());
        assertFalse(coupons.isEmpty());
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putParcelableArrayListExtra("data", coupons)).setup();
        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.newp_rv) != null) shown = d;
        RecyclerView rv = shown.findViewById(R.id.newp_rv);
        assertEquals(coupons.size(), rv.getAdapter().getItemCount());
        shown.findViewById(R.id.newp_close).performClick();
        assertFalse(shown.isShowing());
    }

    /** Sends the data as the app sends a picture (served Qiniu SDK, the stand-in's upload token); its key. */
    static String upload(UserApi api, String token, byte[] data) throws Exception {
        String[] key = new String[1];
        new UploadManager(new Configuration.Builder().zone(AutoZone.autoZone).build()).put(data, null,
                api.getQiniuToken(token).toBlocking().first().getData(), (k, info, res) -> key[0] = res.optString("key"), null);
        waitFor("the upload", () -> key[0] != null);
        return key[0];
    }

    /** The file the stand-in stores under the key. */
    static byte[] stored(String key) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(Backend.base() + "/files/" + URLEncoder.encode(key, "UTF-8")).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** Publishes a version with an apk of random bytes; gives the apk. */
    private static byte[] release(int version, int minVersion) {
        // under one read: Robolectric hands each broadcast the same Intent, so several progress broadcasts would all read the last
        byte[] apk = new byte[1000];
        new Random(version).nextBytes(apk);
        HomeApi.release(version, minVersion, apk);
        return apk;
    }

    /**
     * This app is installed signed by "app", and the archive at path is signed by the given signer:
     * what the package manager reads from an apk's certificates, which Robolectric's host can't read.
     */
    private static void signedBy(String path, String signer) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("app".getBytes())};
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{new Signature(signer.getBytes())};
        shadowOf(pm).setPackageArchiveInfo(path, archive);
    }

    /** The unknown-sources screen the main screen opens for a result, waiting for the download thread. */
    private static ShadowActivity.IntentForResult sources(MainActivity main) throws Exception {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor("the install", () -> (next[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next[0].intent.getAction()));
        return next[0];
    }

    /** The material dialogs shown with this content. */
    private static List<MaterialDialog> shown(String content) {
        List<MaterialDialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d instanceof MaterialDialog ? ((MaterialDialog) d).getContentView() : null;
            if (text != null && content.equals(text.getText().toString())) found.add((MaterialDialog) d);
        }
        return found;
    }

    /** The material dialog with this content, showing. */
    static MaterialDialog dialog(String content) throws Exception {
        MaterialDialog[] found = new MaterialDialog[1];
        waitFor("the dialog " + content, () -> {
            for (MaterialDialog d : shown(content)) if (d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }
}
