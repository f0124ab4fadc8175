/*
 * Drives the team, manager and invite screens end to end through Robolectric. Backend state is set
 * directly through Store and TeamApi, and then the screens are built. Results are read back from
 * toasts, dialogs, the clipboard, saved PNG files and WeChat SDK log lines. Most screen data
 * arrives asynchronously, so checks poll with waitFor, and row forces a RecyclerView layout before
 * a row is read. use re-signs a user into the shared preferences, so whichever user was signed in
 * last is the one the next screen loads for.
 */
package com.mimevo.letwo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mimevo.letwo.aty.ApplyManagerActivity;
import com.mimevo.letwo.aty.BaseActivity;
import com.mimevo.letwo.aty.IncomeDetailActivity;
import com.mimevo.letwo.aty.Invite2TeamActivity;
import com.mimevo.letwo.aty.JoinManagerActivity;
import com.mimevo.letwo.aty.JsWebActivity;
import com.mimevo.letwo.aty.LeInviteAwardActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.ManagerActivity;
import com.mimevo.letwo.aty.MyPocketActivity;
import com.mimevo.letwo.aty.MyTeamActivity;
import com.mimevo.letwo.aty.ScanQRActivity;
import com.mimevo.letwo.frag.UserFragment;
import com.mimevo.letwo.util.Sp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import letwo.backend.Store;
import letwo.backend.TeamApi;
import me.dm7.barcodescanner.zbar.Result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Team, manager and invite jobs against the backend stand-in: applying to be a manager or joining
 * a team by its scanned QR code (the operator's review decides), the manager's commission and
 * invitees, the leader's team and income and its circle, invite rewards with the share dialog
 * (link, WeChat, poster with its QR code), the web pages' bridge calls, and the banner article.
 * Pictures are drawn for real (native graphics) so that saved QR codes can be read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamJobsTest extends BackendTest {
    /**
     * The Robolectric application; clipboard, popup, use and the permission grants all go through
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device has its shared storage (the pictures go there). */
    @Before
    public void mountStorage() {
        // Runs before every test, so each picture-saving path starts with external storage
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void applyToBeAManagerFromTheJoinGuideThenTheReviewDecides() throws Exception {
        Store.User me = signedIn("13921000001", 1);
        UserFragment f = open(1);
        click(f.getView().findViewById(R.id.user_manager_layout));
        JoinManagerActivity join = Robolectric.buildActivity(JoinManagerActivity.class, started(f.getActivity(), JoinManagerActivity.class)).setup().get();
        click(join.findViewById(R.id.ajm_apply_layout));
        ApplyManagerActivity a = Robolectric.buildActivity(ApplyManagerActivity.class, started(join, ApplyManagerActivity.class)).setup().get();
        // With every field empty, the first check to fail is the name.
        click(a.findViewById(R.id.aam_next_tv));
        assertEquals(a.getString(R.string.pls_input_name), ShadowToast.getTextOfLatestToast());
        type(a, R.id.aam_name_et, "王乐");
        // The phone number is deliberately too short. It is only rejected after a city is chosen,
        // because the city check comes first (see the toast below).
        type(a, R.id.aam_phone_et, "1392100");
        type(a, R.id.aam_wechat_et, "wangle");
        click(a.findViewById(R.id.aam_next_tv));
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.aam_city_tv));
        // The first wheel goes to value 1 and the second to 2; the second wheel's displayed text
        // is the chosen city.
        String city = pick(a, 1, 2);
        assertEquals(city, text(a, R.id.aam_city_tv));
        click(a.findViewById(R.id.aam_next_tv));
        // The format error arrives through the toast helper, and afterwards no application is
        // stored for the user.
        toast("手机号格式错误");
        assertNull(TeamApi.application(me));
        // The next button must be enabled again before the corrected number is submitted.
        waitFor("the button again", () -> a.findViewById(R.id.aam_next_tv).isEnabled());
        type(a, R.id.aam_phone_et, "13921000001");
        click(a.findViewById(R.id.aam_next_tv));
        // Confirming the pending-application dialog closes both the form and the join guide
        // beneath it.
        dialog("正在审核您的经理人申请").getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(a.isFinishing());
        assertTrue(join.isFinishing());
        Map<String, Object> form = TeamApi.application(me);
        // All four stored fields are joined with "/" so that one assertion compares them together.
        assertEquals("王乐/13921000001/wangle/" + city, form.get("name") + "/" + form.get("mobile") + "/" + form.get("wechat") + "/" + form.get("city"));
        // teamState stays 0 while the application waits for the operator's decision.
        assertEquals(0, me.teamState);

        // under review: the manager entry says so; refused: it leads to the join guide again
        ShadowDialog.reset();
        // ShadowDialog.reset was needed first: otherwise dialog() could match the still-recorded
        // dialog from the first submission.
        click(f.getView().findViewById(R.id.user_manager_layout));
        dialog("正在审核您的经理人申请");
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
        // Refusal reopens the path: the manager entry now starts the join guide instead of showing
        // the pending dialog.
        TeamApi.review(me, false);
        click(f.getView().findViewById(R.id.user_manager_layout));
        started(f.getActivity(), JoinManagerActivity.class);
    }

    @Test
    public void joinATeamByItsScannedQrCodeThenTheLeaderSeesTheMember() throws Exception {
        Store.User leader = signedIn("13921000010", 2);
        // Leadership is set straight on the stored user before the screen loads.
        leader.teamLeader = 1;
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        waitFor("the team", () -> "团队人员：0".equals(text(team, R.id.amt_team_numtv)));
        click(team.findViewById(R.id.amt_invite_tv));
        Invite2TeamActivity inv = Robolectric.buildActivity(Invite2TeamActivity.class, started(team, Invite2TeamActivity.class)).setup().get();
        assertEquals("团队编号：" + TeamApi.teamNum(leader), text(inv, R.id.ait_teamno_tv));
        click(inv.findViewById(R.id.ait_copy_iv));
        assertEquals(TeamApi.teamNum(leader), clipboard());
        // The QR code is generated asynchronously, so the check polls until the ImageView holds a
        // bitmap.
        waitFor("the QR code", () -> ((ImageView) inv.findViewById(R.id.ait_qrcode_iv)).getDrawable() instanceof BitmapDrawable);
        click(inv.findViewById(R.id.ait_save_tv));
        // The actual toast text is passed as the assertion message, so a failure shows what
        // appeared instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存在"));
        // The saved file is decoded with ZXing, which is why this class draws with native
        // graphics: the saved pixels must be real.
        String scanned = qr(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LT_team_qrcode.png"));
        assertEquals(TeamApi.teamNum(leader), scanned);

        Store.User member = signedIn("13921000011", 1);
        JoinManagerActivity join = Robolectric.buildActivity(JoinManagerActivity.class).setup().get();
        click(join.findViewById(R.id.ajm_next_tv));
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        // A team number that does not exist yields a toast, and the button has to re-enable before
        // the next attempt.
        type(join, R.id.ajm_input_et, "8000");
        click(join.findViewById(R.id.ajm_next_tv));
        toast("团队编号不存在");
        waitFor("the button again", () -> join.findViewById(R.id.ajm_next_tv).isEnabled());
        click(join.findViewById(R.id.ajm_scan_iv));
        // The scanner is started for a result, so it is taken from the for-result record rather
        // than the plain started list.
        Intent scan = shadowOf(join).getNextStartedActivityForResult().intent;
        assertEquals(ScanQRActivity.class.getName(), scan.getComponent().getClassName());
        // the camera is the host's: the scanner asks for it, and the scan's result is fed to its callback
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, scan).setup().get();
        // The first permission the scanner requests is the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        click(scanner.findViewById(R.id.open_flash));
        assertEquals("关闭闪光灯", text(scanner, R.id.open_flash));
        // With no camera, a zbar Result carrying the decoded team number is handed straight to the
        // scanner's callback.
        Result result = new Result();
        result.setContents(scanned);
        scanner.handleResult(result);
        assertTrue(scanner.isFinishing());
        // receiveResult matches the scan intent and delivers the scanner's result code and data to
        // the join screen's result handler.
        shadowOf(join).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(scanned, text(join, R.id.ajm_input_et));
        click(join.findViewById(R.id.ajm_next_tv));
        dialog("正在审核您的经理人申请").getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(join.isFinishing());
        // The submitted team number resolves to the leader's uid in the stored application.
        assertEquals(leader.uid, TeamApi.application(member).get("team"));

        TeamApi.review(member, true);
        // After approval the member must sign in again, so that the user screen reads the member's
        // new state and opens ManagerActivity.
        use(member);
        UserFragment f = open(1);
        click(f.getView().findViewById(R.id.user_manager_layout));
        started(f.getActivity(), ManagerActivity.class);
        use(leader);
        MyTeamActivity again = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        // The leader's team count and first row only update once the approved member is loaded.
        waitFor("the member", () -> "团队人员：1".equals(text(again, R.id.amt_team_numtv)));
        waitFor("the member's row", () -> member.nickname.equals(text(row(again.findViewById(R.id.amt_recyclerview), 0), R.id.item_circle_nametv)));
    }

    @Test
    public void managerSeesCommissionInviteesAndMonthlyDetailsAndInvitesByWeChat() throws Exception {
        Store.User m = signedIn("13921000020", 1);
        // Setting teamId to the operator team is what gives this user the manager screens.
        m.teamId = TeamApi.OPERATOR_TEAM;
        Store.User invitee = invited(m, "13921000021", 2);
        paid(invitee, "100");
        // A payment by a user the manager did not invite, which must not add commission.
        paid(signedIn("13921000022", 1), "50");
        use(m);
        ManagerActivity ma = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        // 10.00 comes from the invitee's 100 alone; the uninvited user's 50 adds nothing.
        waitFor("the commission", () -> "当前累计佣金：10.00".equals(text(ma, R.id.am_income_numtv)));
        waitFor("the invitee", () -> invitee.nickname.equals(text(row(ma.findViewById(R.id.am_recyclerview), 0), R.id.item_circle_nametv)));
        // The adapter holds one item beyond the invitee rows, so subtracting one leaves the single
        // invitee.
        assertEquals(1, ((RecyclerView) ma.findViewById(R.id.am_recyclerview)).getAdapter().getItemCount() - 1);

        click(ma.findViewById(R.id.am_detailetv));
        Intent detail = started(ma, IncomeDetailActivity.class);
        assertEquals(2, detail.getIntExtra("type", 0));
        IncomeDetailActivity d = Robolectric.buildActivity(IncomeDetailActivity.class, detail).setup().get();
        // The total shows one decimal place ("10.0"), while rows show two ("+10.00").
        waitFor("this month", () -> "合计 10.0".equals(text(d, R.id.aic_total_tv)));
        View first = row(d.findViewById(R.id.aid_rv), 0);
        assertEquals(invitee.nickname + " +10.00", text(first, R.id.item_circleincome_name) + " " + text(first, R.id.item_circleincome_num));
        click(d.findViewById(R.id.aic_monthchoose_layout));
        // Calendar.MONTH is zero-based, and add rolls the year back as well, so in January this
        // picks December of the previous year.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        pick(d, last.get(Calendar.YEAR), last.get(Calendar.MONTH));
        waitFor("last month", () -> "合计 0.0".equals(text(d, R.id.aic_total_tv)));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM").format(last.getTime()), text(d, R.id.aic_month_tv));
        // In an empty month, position 0 still holds a view, but it has no income-row name field.
        assertNull(row(d.findViewById(R.id.aid_rv), 0).findViewById(R.id.item_circleincome_name));

        // Old logs are cleared so that weChatSent only sees a request sent by this share.
        ShadowLog.clear();
        click(ma.findViewById(R.id.am_invite_tv));
        PopupWindow share = popup();
        // Row 1 of the share window sends to WeChat; the window closes once the request is made.
        click(row(share.getContentView().findViewById(R.id.window_share_rv), 1));
        waitFor("the share sent", () -> !share.isShowing());
        assertTrue(weChatSent());
    }

    @Test
    public void leaderSeesTeamIncomeAndTheCircleByGender() throws Exception {
        Store.User leader = signedIn("13921000030", 1), member = signedIn("13921000031", 2);
        leader.teamLeader = 1;
        // Membership is set directly: the member is placed on the leader's team with teamState 1.
        member.teamId = leader.uid;
        member.teamState = 1;
        Store.User lady = invited(member, "13921000032", 2);
        paid(lady, "200");
        paid(member, "80");
        use(leader);
        MyTeamActivity t = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        waitFor("the income", () -> "累计收入：10.00".equals(text(t, R.id.amt_income_numtv)));
        assertEquals("团队人员：1", text(t, R.id.amt_team_numtv));
        // The woman invited by the member shows in the lady circle, and the gentleman circle's
        // first position has no named row.
        waitFor("the circle", () -> lady.nickname.equals(text(row(t.findViewById(R.id.amt_circle_lady).findViewById(R.id.fc_rv), 0), R.id.item_circle_nametv)));
        assertNull(row(t.findViewById(R.id.amt_circle_gentleman).findViewById(R.id.fc_rv), 0).findViewById(R.id.item_circle_nametv));

        click(t.findViewById(R.id.amt_detailetv));
        IncomeDetailActivity d = Robolectric.buildActivity(IncomeDetailActivity.class, started(t, IncomeDetailActivity.class)).setup().get();
        waitFor("the team's income", () -> "合计 10.0".equals(text(d, R.id.aic_total_tv)));
        View first = row(d.findViewById(R.id.aid_rv), 0);
        // The leader's detail row credits the member with +10.00.
        assertEquals(member.nickname + " +10.00", text(first, R.id.item_circleincome_name) + " " + text(first, R.id.item_circleincome_num));

        // the team's screens are the leader's alone
        use(member);
        // The member is refused: building the leader-only screen yields a toast.
        Robolectric.buildActivity(MyTeamActivity.class).setup();
        toast("您还不是团队长");
    }

    @Test
    public void inviteRewardsAndTheShareDialogsLinkWeChatAndPoster() throws Exception {
        Store.User me = signedIn("13921000040", 1);
        // One of the two invitees has gameAuth set, which the reward figures below take into
        // account.
        invited(me, "13921000041", 2).gameAuth = 1;
        invited(me, "13921000042", 1);
        use(me);
        LeInviteAwardActivity a = Robolectric.buildActivity(LeInviteAwardActivity.class).setup().get();
        waitFor("the rewards", () -> "累计邀请2人".equals(text(a, R.id.lia_invitenum_tv)));
        // Three reward fields are joined with spaces so that one assertion compares them.
        assertEquals("40K币 10K币 20K币", text(a, R.id.lia_kcoin_tv) + " " + text(a, R.id.lia_awardkcoin_tv) + " " + text(a, R.id.lia_pwkcoin_tv));
        click(a.findViewById(R.id.lia_enterwallet_tv));
        started(a, MyPocketActivity.class);

        click(a.findViewById(R.id.lia_invite_tv));
        View d = shareDialog(a);
        RecyclerView channels = d.findViewById(R.id.leshare_bottom_rv);
        // A link option is chosen first; the copied link then carries from=2.
        click(row(d.findViewById(R.id.sharelink_rv), 1));
        click(row(channels, 2));
        toast("邀请链接已复制到粘贴板");
        assertEquals("http://app.example/invite?code=" + me.uid + "&from=2", clipboard());
        ShadowLog.clear();
        click(row(channels, 0));
        waitFor("the link sent to WeChat", this::weChatSent);

        // The tab's text view may not carry the listener itself, so the loop climbs the parents to
        // the first view that has one.
        View tab = find(d, "海报分享");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        // On the poster tab, the third channel becomes the save-picture action.
        assertEquals("保存图片", text(row(channels, 2), R.id.dialogitem_share_channeltv));
        // The poster may not be ready on the first tap, so each poll taps save again until the
        // saved-picture toast appears.
        waitFor("the poster", () -> {
            click(row(channels, 2));
            return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存在");
        });
        File poster = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LT_invitepost_qrcode.png");
        // The poster's QR code holds the plain invite link, without the from parameter.
        assertEquals("http://app.example/invite?code=" + me.uid, qr(poster));
        ShadowLog.clear();
        click(row(channels, 1));
        waitFor("the poster sent to WeChat", this::weChatSent);
    }

    @Test
    public void theWebPagesBridgeCallsDoWhatTheHandlersSay() throws Exception {
        Store.User me = signedIn("13921000050", 1);
        me.teamLeader = 1;
        String url = "http://h5.app.example/#/myTeam";
        JsWebActivity w = Robolectric.buildActivity(JsWebActivity.class, new Intent(app, JsWebActivity.class).putExtra("url", url)).setup().get();
        WebView web = w.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The served page has to call into the bridge, otherwise the handler calls below would not
        // mirror a real page.
        assertTrue(fetch(url).contains("callHandler"));
        // The object the bridge exposes to JavaScript; send(handler, data, callbackId) plays the
        // page calling a native handler.
        BridgeWebView.Bridge page = (BridgeWebView.Bridge) shadowOf(web).getJavascriptInterface("__bridge");

        page.send("callUserToken", null, "js_1");
        // Handlers run on the main looper, so it is drained before the reply is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WebViewJavascriptBridge._reply(\"js_1\",\"" + me.token + "\")", shadowOf(web).getLastEvaluatedJavascript());

        // The regex keeps only the qr_code value of the JSON reply; if the field is missing, the
        // whole body comes back unchanged.
        String qr = post("http://api.example/mobile/team/my_team_count", "app_token=" + me.token).replaceAll(".*\"qr_code\":\"([^\"]+)\".*", "$1");
        // Write permission is granted first so that savePic can store the file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.send("savePic", qr, "");
        toast("已保存到相册");
        // Exactly one file is written under leto_park, and it decodes to the leader's team number.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "leto_park").listFiles();
        assertEquals(1, saved.length);
        assertEquals(TeamApi.teamNum(me), qr(saved[0]));

        page.send("openComfirm", null, "");
        shareDialog(w);

        ShadowLog.clear();
        page.send("openInvite", null, "");
        PopupWindow share = popup();
        click(row(share.getContentView().findViewById(R.id.window_share_rv), 0));
        waitFor("the share sent", () -> !share.isShowing());
        assertTrue(weChatSent());

        // An invalid-token call both opens the login screen and removes the stored token.
        page.send("tokenInvalid", null, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        assertNull(Sp.getSp(app, "user").get("token"));
    }

    @Test
    public void aPictureThePageCannotFetchIsNotSaved() throws Exception {
        signedIn("13921000060", 1);
        JsWebActivity w = Robolectric.buildActivity(JsWebActivity.class, new Intent(app, JsWebActivity.class).putExtra("url", "http://h5.app.example/#/myTeam")).setup().get();
        BridgeWebView.Bridge page = (BridgeWebView.Bridge) shadowOf((WebView) w.findViewById(R.id.web_view)).getJavascriptInterface("__bridge");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A URL the backend has no file for, so the download fails and a failure toast replaces
        // the saved one.
        page.send("savePic", "http://api.example/files/no-such-picture", "");
        toast("保存失败");
    }

    @Test
    public void aPageOfAnotherSiteIsNotGivenTheToken() throws Exception {
        Store.User me = signedIn("13921000070", 1);
        JsWebActivity w = Robolectric.buildActivity(JsWebActivity.class, new Intent(app, JsWebActivity.class).putExtra("url", "http://h5.app.example/#/myTeam")).setup().get();
        WebView web = w.findViewById(R.id.web_view);
        // Navigating off the app's site before asking for the token checks that the bridge no
        // longer answers with it.
        web.loadUrl("http://other.example/");
        ((BridgeWebView.Bridge) shadowOf(web).getJavascriptInterface("__bridge")).send("callUserToken", null, "js_1");
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a missing evaluation into "null", so the check passes whether no
        // reply was made or the reply lacks the token.
        assertFalse(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(me.token));
    }

    // ---- helpers ----

    /** Signs the user in again and saves the login in Sp "user", as a login does. */
    private void use(Store.User u) {
        // Store.signIn issues a fresh token; storing it with uid, sex and mobile makes the app act
        // as this user on its next request.
        Sp.getSp(app, "user").put("token", Store.signIn(u)).putInt("uid", u.uid).putInt("sex", u.gender).put("mobile", u.mobile);
    }

    /** The inviter's invite page takes the mobile, then its owner registers (gender 1 or 2). */
    private static Store.User invited(Store.User inviter, String mobile, int gender) throws Exception {
        // The invite page must answer with its success text before the new user registers;
        // otherwise the link to the inviter was not made.
        assertTrue(post("http://app.example/invite?code=" + inviter.uid, "mobile=" + mobile).contains("领取成功"));
        return signedIn(mobile, gender);
    }

    /** A payment of the user, paid. */
    private static void paid(Store.User u, String yuan) {
        // The payment is created with an empty callback and then marked paid by its order number,
        // so it counts as settled income.
        markPaid(Store.pay(u, new BigDecimal(yuan), "K币", () -> { }).orderNo);
    }

    private static String post(String url, String form) throws IOException {
        // setDoOutput makes HttpURLConnection send a POST with the form as its body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return read(c.getInputStream());
    }

    private static String fetch(String url) throws IOException {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // The loop copies chunks until read returns -1 at the end of the stream; the bytes are
        // decoded as UTF-8 only once they are all collected.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Reads the QR code in the picture. */
    private static String qr(File png) throws Exception {
        byte[] data = Files.readAllBytes(png.toPath());
        // The PNG is decoded into ARGB pixels for ZXing's luminance source; the TRY_HARDER hint
        // trades speed for finding codes in larger pictures. An unreadable code throws, which
        // fails the test.
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    private boolean weChatSent() {
        // Only the WeChat SDK's log lines starting with sendReq count, so callers clear ShadowLog
        // before the share they check.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq"));
    }

    private String clipboard() {
        // The first item of the primary clip is read; an empty clipboard throws instead of
        // returning null.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The share dialog (ExtendDialogFragment, tag "555") the screen shows; its view. */
    private static View shareDialog(BaseActivity a) throws Exception {
        // The dialog fragment is added asynchronously, so the check polls for its tag before the
        // dialog is asserted to be showing.
        waitFor("the share dialog", () -> a.getSupportFragmentManager().findFragmentByTag("555") != null);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("555");
        assertTrue(f.getDialog().isShowing());
        return f.getView();
    }

    /** Turns the picker's wheels to these values (as a finger would) and confirms. */
    private static String pick(Activity a, int... values) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(a.getWindow().getDecorView(), wheels);
        // Wheels are matched to values in the order collect finds them in the view tree.
        for (int i = 0; i < values.length; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(values[i]);
            // NumberPicker.setValue does not notify listeners, so the registered listener is
            // called by hand, as a finger's turn would call it.
            NumberPicker.OnValueChangeListener l = ((ShadowNumberPicker) Shadow.extract(w)).getOnValueChangeListener();
            if (l != null) l.onValueChange(w, old, values[i]);
        }
        NumberPicker last = wheels.get(values.length - 1);
        String shown = last.getDisplayedValues() == null ? null : last.getDisplayedValues()[last.getValue()];
        // A literal confirm text is tried first, then the confirm string resource.
        View ok = find(a.getWindow().getDecorView(), "确定");
        click(ok != null ? ok : find(a.getWindow().getDecorView(), a.getString(R.string.confirm)));
        return shown;
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first TextView whose whole text matches exactly, or
        // null if there is none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    protected static String text(View root, int id) {
        // Returns null rather than throwing when the root or the view is missing, so polling
        // predicates can be called before data arrives.
        return root == null || root.findViewById(id) == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int pos) {
        // Views are not laid out in these tests, so the list is measured and laid out at a fixed
        // 1080 by 1920; without that no holders exist. Positions outside that space return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private PopupWindow popup() throws Exception {
        // Polls until the app's latest popup exists and is showing.
        waitFor("a popup", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    private static MaterialDialog dialog(String content) throws Exception {
        // Matches only a showing MaterialDialog with this exact content; String.valueOf guards
        // against empty content.
        waitFor("the dialog " + content, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && content.equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
