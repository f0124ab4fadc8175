/*
 * Runs the account screens end to end against the backend started by BackendTest and checks the
 * Store records, saved preferences and started activities that result. Network answers come back
 * on other threads, so each step that depends on one is followed by waitFor, while a check made at
 * once tests what a screen decides locally. The WeChat tests build the intent WeChat would send
 * with weChatAnswer and feed it to WXEntryActivity through weChat; binding then runs through
 * bindPhone. The profile test supplies a gallery provider, a real PNG and picker results so the
 * avatar and photos upload, then reads them back over HTTP. The private helpers find, row and
 * choose walk the view tree to reach list rows and picker sheets.
 */
package com.mimevo.letwo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mimevo.letwo.aty.BindPhoneActivity;
import com.mimevo.letwo.aty.ChooseSexActivity;
import com.mimevo.letwo.aty.CompletePersonInfoActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.LoginMobileActivity;
import com.mimevo.letwo.aty.RegisterActivity;
import com.mimevo.letwo.aty.SettingActivity;
import com.mimevo.letwo.aty.WebActivity;
import com.mimevo.letwo.bean.CompleteInfoRespBean;
import com.mimevo.letwo.wxapi.WXEntryActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;

import letwo.backend.Backend;
import letwo.backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.mimevo.letwo.AccountBackendTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs against the backend stand-in: a forgotten password, WeChat sign-in (the answer that
 * WeChat would deliver is handed to the entry screen), binding a phone, choosing the sex, completing
 * the profile (pictures through the served Qiniu SDK), logging out and an expired token.
 */
public class AccountJobsTest extends BackendTest {
    /**
     * The password of each account made here; signedIn in BackendTest uses the same one, so the
     * logins below succeed for its accounts.
     */
    private static final String PWD = "letwo2024";

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        Store.User u = signedIn("13911000011", 1);
        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        // The forgot-password link reuses RegisterActivity, which shows the title checked next.
        click(login, R.id.alm_forget_tv);
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("忘记密码", text(reset, R.id.ar_title_tv));
        type(reset, R.id.ar_mobile_et, "13911000019");
        click(reset, R.id.ar_sendsms_tv);
        waitFor("the unknown number's message", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper's clock by a minute, so anything the screen delayed after the
        // first send-code tap has run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        type(reset, R.id.ar_mobile_et, u.mobile);
        click(reset, R.id.ar_sendsms_tv);
        waitFor("the SMS code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.ar_sms_et, smsCode(u.mobile));
        type(reset, R.id.ar_pwd_et, "newpass99");
        click(reset, R.id.ar_nextstep_tv);
        waitFor("the done dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        dialog("操作成功").getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(reset.isFinishing());
        // Resetting stores the new password and clears the user's token, so the old login no
        // longer holds; the login below then gets a new token.
        assertEquals("newpass99", u.pwd);
        assertNull(u.token);

        // The login screen opened at the start is still live, so the new password is tried there.
        type(login, R.id.alm_mobile_et, u.mobile);
        type(login, R.id.alm_pwd_et, "newpass99");
        click(login, R.id.alm_login_tv);
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(u.token, prefs().getString("token", null));
    }

    @Test
    public void weChatSignInBindsTheAccountsPhoneThenSignsInAtOnce() throws Exception {
        Store.User u = signedIn("13911000021", 2);
        prefs().edit().clear().commit();
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The WeChat button starts no screen of this app; the sign-in goes on only when WeChat's
        // answer reaches the entry screen, as built below.
        click(start, R.id.wechat_login);
        assertNull(shadowOf(start).getNextStartedActivity());

        // A cancelled answer makes the entry screen toast and finish.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        assertEquals("已取消授权", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // A code with no bound account leads to the bind screen with type 0.
        Intent bind = weChat("wx-13911000021");
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(0, bind.getIntExtra("type", -1));
        BindPhoneActivity bp = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        assertEquals("绑定微信", text(bp, R.id.abp_bind_title_tv));
        // Binding to the mobile of an existing account attaches the WeChat identity to it, stored
        // as "0:" followed by the code, and goes straight to the main screen.
        Intent main = bindPhone(bp, u.mobile);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("0:wx-13911000021", u.identity);
        assertEquals(u.token, prefs().getString("token", null));

        // The same code a second time finds the bound account and goes to the main screen without
        // binding, saving its token, uid and nickname.
        Intent again = weChat("wx-13911000021");
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(u.token, prefs().getString("token", null));
        assertEquals(u.uid, prefs().getInt("uid", 0));
        assertEquals(u.nickname, prefs().getString("nick", null));
    }

    @Test
    public void bindAPhoneMakesAnAccountThenAsksTheSex() throws Exception {
        String mobile = "13911000031";
        BindPhoneActivity bp = Robolectric.buildActivity(BindPhoneActivity.class, weChat("wx-13911000031")).setup().get();
        type(bp, R.id.abp_mobile_et, mobile);
        click(bp, R.id.abp_sendsms_tv);
        waitFor("the SMS code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A code that was never sent is refused, and no account is created for the number.
        type(bp, R.id.abp_sms_et, "000000");
        click(bp, R.id.abp_nextstep_tv);
        waitFor("the wrong code's message", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.byMobile(mobile));

        // With the real code, an unknown number becomes a new account carrying the WeChat
        // identity; since it has no sex yet, the gender screen opens.
        Intent sex = bindPhone(bp, mobile);
        Store.User u = Store.byMobile(mobile);
        assertEquals(ChooseSexActivity.class.getName(), sex.getComponent().getClassName());
        assertEquals(u.token, sex.getStringExtra("token"));
        assertEquals("0:wx-13911000031", u.identity);
        assertEquals(u.uid, prefs().getInt("uid", 0));
        assertEquals(mobile, prefs().getString("mobile", null));

        // the WeChat account is bound now, with no sex chosen yet
        Intent again = weChat("wx-13911000031");
        // A second WeChat sign-in for this account also lands on the gender screen, because the
        // choice is still missing.
        assertEquals(ChooseSexActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(u.token, again.getStringExtra("token"));
    }

    @Test
    public void chooseTheSexOnceAfterConfirming() throws Exception {
        Store.User u = Store.add("13911000041", PWD);
        // This one intent, carrying one token, opens both gender screens in the test.
        Intent open = new Intent().putExtra("token", Store.signIn(u));
        ChooseSexActivity cs = Robolectric.buildActivity(ChooseSexActivity.class, open).setup().get();
        // Confirming with no sex chosen is refused on the screen, so the toast is checked without
        // waiting.
        click(cs, R.id.acs_enter_tv);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(cs, R.id.female_select_layout);
        assertEquals(cs.getString(R.string.female_sele_hint), text(cs, R.id.acs_hint_tv));
        click(cs, R.id.acs_enter_tv);
        // Dismissing the confirmation keeps the screen open; the next tap shows the dialog again.
        dialog("注册后将不能修改性别").getActionButton(DialogAction.NEGATIVE).performClick();
        click(cs, R.id.acs_enter_tv);
        dialog("注册后将不能修改性别").getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the profile screen", () -> shadowOf(cs).peekNextStartedActivity() != null);
        Intent next = shadowOf(cs).getNextStartedActivity();
        assertEquals(CompletePersonInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("sex", false));
        assertEquals(u.token, next.getStringExtra("token"));
        // Female is 2, both in the Store and in the saved "sex" preference.
        assertEquals(2, u.gender);
        assertEquals(2, prefs().getInt("sex", 0));

        // A second gender screen with the same token tries male; the backend refuses a change once
        // the sex is set, so the gender stays 2 and no screen opens.
        ChooseSexActivity again = Robolectric.buildActivity(ChooseSexActivity.class, open).setup().get();
        click(again, R.id.male_select_layout);
        click(again, R.id.acs_enter_tv);
        dialog("注册后将不能修改性别").getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the refusal", () -> "性别已绑定,不可修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, u.gender);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void completeTheProfileUploadsThePicturesThenEnters() throws Exception {
        String mobile = "13911000071";
        // A female user at regStep 2, as after choosing the sex; the saved mobile is what the
        // uploaded avatar's name ends with, as checked at the end.
        Store.User u = Store.add(mobile, PWD);
        u.gender = 2;
        u.regStep = 2;
        prefs().edit().putString("mobile", mobile).commit();
        CompletePersonInfoActivity cpi = Robolectric.buildActivity(CompletePersonInfoActivity.class,
                new Intent().putExtra("sex", true).putExtra("token", Store.signIn(u))).setup().get();
        // The test holds off picking any picture until the screen's uploadToken field is set.
        waitFor("the upload token", () -> field(cpi, "uploadToken") != null);
        click(cpi, R.id.cpi_enter_tv);
        // Entering without an avatar is refused locally.
        assertEquals("请先设置头像", ShadowToast.getTextOfLatestToast());

        click(cpi, R.id.cpi_avatoriv);
        Intent pick = shadowOf(cpi).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // The avatar picker runs in crop mode with a single picture.
        assertTrue(ImagePicker.getInstance().isCrop());
        assertFalse(ImagePicker.getInstance().isMultiMode());
        // the picker lists the device's one photo after its camera tile; a tap on it, then the crop's confirm
        File photo = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A real 1200 by 900 PNG, so the crop screen has an image it can read.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's media query with one row holding the photo's path and name, so the
        // grid lists exactly that photo.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MeJobsTest.Gallery() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(projection);
                c.addRow(new Object[]{photo.getPath(), photo.getName()});
                return c;
            }
        });
        // Granted so the grid may read the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        find(grid.getWindow().getDecorView(), GridView.class, null).performItemClick(null, 1, 1);
        find(grid.getWindow().getDecorView(), TextView.class, "完成").performClick();
        // The confirm tap ends the grid with its result, which is handed to the profile screen as
        // the answer to the pick intent.
        Intent result = shadowOf(grid).getResultIntent();
        shadowOf(cpi).receiveResult(pick, shadowOf(grid).getResultCode(), result);
        // The cropped file the picker produced is what must reach the server, so its bytes head
        // the expected pictures; the other two are random.
        String cropped = ((ArrayList<ImageItem>) result.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).get(0).path;
        byte[][] pictures = {Files.readAllBytes(new File(cropped).toPath()), picture(2), picture(3)};
        // The upload finishes on another thread and then sets the screen's avator field.
        waitFor("the avatar's upload", () -> field(cpi, "avator") != null);
        click(cpi, R.id.cpi_enter_tv);
        // The nickname row is still empty, so this check also fails locally.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = cpi.findViewById(R.id.cpi_personinfo_rv);
        ((EditText) row(rows, 0).findViewById(R.id.item_cpi_et)).setText("小乐");
        click(cpi, R.id.cpi_enter_tv);
        assertEquals("请选择身高", ShadowToast.getTextOfLatestToast());
        // Rows 1 to 3 open wheel pickers; index 20 on row 1 makes the row show 170, checked next,
        // and the other two rows set values the Store checks below.
        choose(cpi, rows, 1, 20);
        choose(cpi, rows, 2, 10);
        choose(cpi, rows, 3, 7);
        assertEquals("170", ((TextView) row(rows, 1).findViewById(R.id.item_cpi_rightTv)).getText().toString());
        type(cpi, R.id.cpi_intro_et, "喜欢旅行");
        type(cpi, R.id.cpi_qqet, "123456");
        type(cpi, R.id.cpi_wechatet, "xiaole");

        click(cpi, R.id.user_upload_pic);
        Intent album = shadowOf(cpi).getNextStartedActivity();
        assertTrue(ImagePicker.getInstance().isMultiMode());
        // The photo picker opens in multi mode; its answer is given directly, as two temporary
        // files holding pictures 2 and 3.
        shadowOf(cpi).receiveResult(album, ImagePicker.RESULT_CODE_ITEMS, picked(pictures[1], pictures[2]));

        TextView agreement = cpi.findViewById(R.id.cpi_protocal_tv);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[1].onClick(agreement);
        Intent web = shadowOf(cpi).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1, web.getIntExtra("type", 0));
        assertTrue(web.getStringExtra("url").endsWith("/mobile/basic/get_user_agreement"));

        // With every field set, entering submits the profile, and the main screen receives the
        // coupons the backend granted.
        click(cpi, R.id.cpi_enter_tv);
        waitFor("the main screen", () -> shadowOf(cpi).peekNextStartedActivity() != null);
        Intent main = shadowOf(cpi).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ArrayList<CompleteInfoRespBean.GameCouponBean> coupons = main.getParcelableArrayListExtra("data");
        assertEquals(2, coupons.size());
        assertEquals(2, u.coupons.size());
        assertEquals("新人游戏券", coupons.get(0).getName());
        // The Store shows the finished registration (regStep 3) and each field typed or chosen
        // above.
        assertEquals(3, u.regStep);
        assertEquals("小乐", u.nickname);
        assertEquals(170, u.height);
        assertEquals(50, u.weight);
        assertEquals(25, u.age);
        assertEquals("喜欢旅行", u.intro);
        assertEquals("123456", u.qq);
        assertEquals("xiaole", u.wx);
        assertTrue(u.head.startsWith("avator") && u.head.endsWith(mobile));
        assertEquals("小乐", prefs().getString("nick", null));
        // The avatar saved in preferences is a URL whose content must equal the cropped file byte
        // for byte.
        assertArrayEquals(pictures[0], fetch(prefs().getString("avator", null)));
        assertEquals(2, u.photos.size());
        // Photos are served under the files path by their URL-encoded key, in the order they were
        // picked.
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(pictures[i + 1], fetch(Backend.base() + "/files/" + URLEncoder.encode(u.photos.get(i), "UTF-8")));
        }
    }

    @Test
    public void leavingTheProfileAsksFirst() throws Exception {
        // A user with nothing filled in; going back from the profile screen asks before leaving.
        Store.User u = Store.add("13911000081", PWD);
        CompletePersonInfoActivity cpi = Robolectric.buildActivity(CompletePersonInfoActivity.class,
                new Intent().putExtra("token", Store.signIn(u))).setup().get();
        cpi.onBackPressed();
        dialog("您当前的资料不会被保留").getActionButton(DialogAction.NEGATIVE).performClick();
        // Dismissing keeps the screen; confirming finishes it.
        assertFalse(cpi.isFinishing());
        cpi.onBackPressed();
        dialog("您当前的资料不会被保留").getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(cpi.isFinishing());
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        Store.User u = signedIn("13911000061", 1);
        // An IM login first, so logging out has an IM session to end.
        NIMClient.getService(AuthService.class).login(new LoginInfo(u.uuid, u.imToken));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_exit);
        dialog("确定退出登录?").getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the login screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen starts with a cleared task, and the logout clears the server token, the
        // IM session and every saved preference.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(u.token);
        assertNull(NimServer.loggedInAccount());
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void anExpiredTokenReturnsToLogin() throws Exception {
        Store.User u = Store.add("13911000051", PWD);
        ChooseSexActivity cs = Robolectric.buildActivity(ChooseSexActivity.class, new Intent().putExtra("token", Store.signIn(u))).setup().get();
        // Something saved, so the empty check at the end shows the app cleared its preferences.
        prefs().edit().putString("uuid", u.uuid).commit();
        // Signing in again gives the account a new token, so the one already passed to the screen
        // is stale when the sex is confirmed.
        Store.signIn(u);
        click(cs, R.id.male_select_layout);
        click(cs, R.id.acs_enter_tv);
        dialog("注册后将不能修改性别").getActionButton(DialogAction.POSITIVE).performClick();
        // The login screen is started through the application rather than the gender screen, so
        // the application's started intents are watched.
        waitFor("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("登录令牌失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getAll().isEmpty());
        // The stale token's request changed nothing, so the gender stays 0.
        assertEquals(0, u.gender);
    }

    /** WeChat's sign-in answer with this code, delivered to the entry screen; gives the screen it opens. */
    private static Intent weChat(String code) throws Exception {
        // Each call builds a new entry screen; it must finish once it has started the next screen.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK, code)).setup().get();
        waitFor("the screen after WeChat", () -> shadowOf(entry).peekNextStartedActivity() != null);
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    /** The intent WeChat starts the entry screen with: a SendAuth.Resp bundle, signed as the SDK's handleIntent checks. */
    private static Intent weChatAnswer(int errCode, String code) throws Exception {
        // The answer is written into a bundle the way the SDK serializes its responses, then the
        // extras the SDK checks are added.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content and package go both into their own extras and into the checksum below, so
        // they must be the same strings.
        String content = "weixin://sendresp", app = "com.tencent.mm";
        return new Intent().putExtras(bundle).putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT).putExtra(ConstantsAPI.APP_PACKAGE, app)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, app));
    }

    /** Asks the code for the mobile on the bind screen and binds with it; gives the screen it opens. */
    private static Intent bindPhone(BindPhoneActivity bp, String mobile) throws Exception {
        // Lets a minute pass on the main looper first, so an earlier send-code tap on this screen
        // does not hold back the new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        type(bp, R.id.abp_mobile_et, mobile);
        click(bp, R.id.abp_sendsms_tv);
        waitFor("the SMS code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(bp, R.id.abp_sms_et, smsCode(mobile));
        click(bp, R.id.abp_nextstep_tv);
        waitFor("the next screen", () -> shadowOf(bp).peekNextStartedActivity() != null);
        // The bind screen finishes once it has moved on.
        assertTrue(bp.isFinishing());
        return shadowOf(bp).getNextStartedActivity();
    }

    private static MaterialDialog dialog(String content) {
        // Takes the most recent dialog and checks its text, so a wrong or missing dialog fails
        // here rather than at the button.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(content, d.getContentView().getText().toString());
        return d;
    }

    /** Taps the row, turns the picker's wheel to the index and confirms. */
    private static void choose(Activity a, RecyclerView rows, int row, int index) throws Exception {
        // The tap adds a picker sheet as the last child of the activity's content view, which is
        // where this looks for it.
        row(rows, row).performClick();
        ViewGroup content = a.findViewById(android.R.id.content);
        View sheet = content.getChildAt(content.getChildCount() - 1);
        // Sets the wheel to the index; the confirm tap then writes the chosen value back into the
        // row.
        find(sheet, NumberPicker.class, null).setValue(index);
        find(sheet, TextView.class, "确定").performClick();
        // Always true, so this only idles the main looper once.
        waitFor("the picker", () -> true);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // Matches a visible view of the type and, when text is given, with that text; text should
        // only be passed with a TextView type, since the view is cast. The search is depth first
        // and returns the first match.
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE && (text == null || text.equals(((TextView) v).getText().toString()))) return (T) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static View row(RecyclerView rows, int position) {
        // Measures and lays out the list 1080 wide and at most 1920 tall so its holders are bound;
        // the position must fall within that height to have a holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static byte[] picture(int seed) {
        // Seeded random bytes, 3000 plus the seed long (3002 for seed 2), so the same seed always
        // gives the same picture.
        byte[] b = new byte[3000 + seed];
        new Random(seed).nextBytes(b);
        return b;
    }

    /** What the image picker returns: the picked pictures as files. */
    private static Intent picked(byte[]... pictures) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (byte[] p : pictures) {
            // Each picture goes into a new temporary file, whose path becomes the item's path.
            File f = File.createTempFile("pick", ".jpg");
            Files.write(f.toPath(), p);
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            items.add(item);
        }
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain GET with a new client; try-with-resources closes the response after the body is
        // read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** A field of the screen that the test waits on (the answers arrive from other threads). */
    private static Object field(Object o, String name) throws Exception {
        // Looks only at fields declared on the object's own runtime class, not inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
