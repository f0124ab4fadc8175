package com.mimevo.letwo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.mimevo.letwo.aty.BaseActivity;
import com.mimevo.letwo.frag.UserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mimevo.letwo.util.Sp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import letwo.backend.Backend;
import letwo.backend.ChatApi;
import letwo.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests that run the app against the backend stand-in (stubs/backend). The
 * stand-in starts once in this JVM; surefire's setting in pom.xml points the app's hosts at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * The backend's side of the IM server: the IM stand-in lives in this sandbox, which the backend
     * (loaded outside it) cannot reach, so it calls it through these hooks.
     */
    @Before
    public void joinBackendToIm() {
        ChatApi.imUser = (account, p) -> NimServer.updateUser(account, (String) p.get("token"), (String) p.get("name"),
                (String) p.get("avatar"), GenderEnum.values()[(Integer) p.get("gender")], Collections.singletonMap("uid", p.get("uid")));
        ChatApi.imSend = (m, extension) -> NimServer.sendText(m[0], m[1], m[2], extension);
    }

    /**
     * Ends the "me" tabs the test opened, so their EventBus subscriptions end too. ButterKnife's click
     * debounce is static and re-enabled from the main looper: let it run. Glide's singleton would keep
     * this test's application and cache folder: let the next test make its own.
     */
    @After
    public void tearDown() {
        up();
        for (ActivityController<Host> c : HOSTS) c.pause().stop().destroy();
        HOSTS.clear();
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /**
     * Stands for MainActivity's main_content. With a "gender" extra it holds the "me" tab the way
     * MainActivity adds it (UserFragment.newInstance(gender, "")), without the other tabs; without
     * one it stays empty for the test's own tab.
     */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.main_content);
            setContentView(content);
            if (getIntent().hasExtra("gender")) getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, UserFragment.newInstance(getIntent().getIntExtra("gender", 1), ""), "me").commitNow();
        }
    }

    private static final List<ActivityController<Host>> HOSTS = new ArrayList<>();

    private static final Map<String, Backend.Handler> DOWN = new HashMap<>();

    /** The stand-in answers the path with HTTP 500, as a failing server does, until {@link #up}. */
    @SuppressWarnings("unchecked")
    protected static void down(String path) throws Exception {
        Field routes = Backend.class.getDeclaredField("ROUTES");
        routes.setAccessible(true);
        DOWN.put(path, ((Map<String, Backend.Handler>) routes.get(null)).get(path));
        Backend.route(path, r -> new Backend.Raw(500, "text/plain", new byte[0]));
    }

    /** The paths taken down answer as before (also at each test's end). */
    protected static void up() {
        for (Map.Entry<String, Backend.Handler> e : DOWN.entrySet()) Backend.route(e.getKey(), e.getValue());
        DOWN.clear();
    }

    /** The "me" tab once its summary has loaded, with the screens it started on opening taken. */
    protected static UserFragment open(int gender) throws Exception {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class, new Intent().putExtra("gender", gender)).setup();
        HOSTS.add(c);
        UserFragment f = (UserFragment) c.get().getSupportFragmentManager().findFragmentByTag("me");
        waitFor("the summary", () -> ((TextView) f.getView().findViewById(R.id.user_id_tv)).length() > 0);
        while (shadowOf(c.get()).getNextStartedActivity() != null) ;
        return f;
    }

    /** Two screenshots as the picker hands them back. */
    protected static ArrayList<ImageItem> shots() throws IOException {
        ArrayList<ImageItem> shots = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("shot", ".jpg");
            Files.write(f.toPath(), ("screenshot " + i).getBytes());
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            shots.add(item);
        }
        return shots;
    }

    /** The last SMS code that the stand-in's log shows for the mobile, or null. */
    protected static String smsCode(String mobile) throws IOException {
        String log = new String(Files.readAllBytes(Backend.logFile().toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("SMS code (\\d+) for " + mobile).matcher(log);
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Runs the main looper until the condition holds (the app's requests answer from other threads). */
    protected static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }

    /**
     * A user with a complete profile, signed in on the stand-in and saved in Sp "user" the way
     * LoginMobileActivity saves a login (reg_step 3). gender: 1 male, 2 female.
     */
    protected static Store.User signedIn(String mobile, int gender) {
        Store.User u = Store.add(mobile, "letwo2024");
        u.gender = gender;
        u.regStep = 3;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        String token = Store.signIn(u);
        ChatApi.imProfile(u);
        Sp.getSp(RuntimeEnvironment.getApplication(), "user").put("uuid", u.uuid).put("yun_xin_token", u.imToken)
                .put("mobile", mobile).put("token", token).putInt("uid", u.uid).putInt("sex", gender)
                .put("avator", u.head).put("nick", u.nickname);
        return u;
    }

    /** Billing answers unpaid here: only a test marks a payment paid, and the stand-in then gives what it buys. */
    protected static void markPaid(String orderNo) {
        Store.Payment p = Store.payment(orderNo);
        if (p.paid) return;
        p.paid = true;
        Backend.log("payment " + orderNo + " marked paid by a test");
        p.onPaid.run();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String log() throws Exception {
        return new String(Files.readAllBytes(Backend.logFile().toPath()), StandardCharsets.UTF_8);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void toast(String text) throws Exception {
        waitFor("the toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    protected static Intent started(Activity a, Class<?> c) throws Exception {
        waitFor(c.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    /** A tap, then the main looper idles (ButterKnife lets the next tap through only after that). */
    protected static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        waitFor("the tap", () -> true);
    }

    /** A tap on a switch, pressed while it is clicked as a finger does (the listeners act only on pressed switches). */
    protected static void tap(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static int count(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The first view under v whose text is the text, or the first of the class. */
    protected static View find(View v, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(v) : v instanceof TextView && what.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), what);
            if (f != null) return f;
        }
        return null;
    }

    protected static boolean shows(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    protected static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) out.add((NumberPicker) v);
        for (int i = 0; v instanceof ViewGroup && !(v instanceof NumberPicker) && i < ((ViewGroup) v).getChildCount(); i++)
            collect(((ViewGroup) v).getChildAt(i), out);
    }
}
