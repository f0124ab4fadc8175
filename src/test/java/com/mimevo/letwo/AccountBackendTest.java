/*
 * Drives the register and login screens through Robolectric against the backend that BackendTest
 * starts, then checks what the screens show and what the backend's Store recorded. Each step types
 * into fields and taps a view. Where the answer comes over the network, the step then polls with
 * waitFor until the expected toast or started activity appears; a check made at once after a tap
 * tests a decision the screen makes locally. Accounts are made either through the screens or
 * directly with Store.add and signedIn, and the saved login is read back through prefs.
 */
package com.mimevo.letwo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mimevo.letwo.aty.ChooseSexActivity;
import com.mimevo.letwo.aty.CompletePersonInfoActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.LoginMobileActivity;
import com.mimevo.letwo.aty.RegisterActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import letwo.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the backend stand-in, from the login screen: a user registers with the SMS code from the
 * stand-in's log and logs in; the app then holds the stand-in's token, and a wrong code, number or
 * password shows the stand-in's message. (The upload of pictures is in AccountJobsTest's profile test.)
 */
public class AccountBackendTest extends BackendTest {
    /**
     * The password every account here is given; signedIn in BackendTest uses the same one, so
     * logging in with PWD works for its accounts too.
     */
    private static final String PWD = "letwo2024";

    @Test
    public void registerWithTheCodeFromTheLog() throws Exception {
        String mobile = "13911000001";
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(start, R.id.register_tv);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        type(reg, R.id.ar_mobile_et, "1391100");
        click(reg, R.id.ar_sendsms_tv);
        // A seven-digit number is refused on the screen itself, so the toast is checked right away
        // without waiting for the network.
        assertEquals(reg.getString(R.string.pls_input_valid_mobile), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.ar_mobile_et, mobile);
        click(reg, R.id.ar_sendsms_tv);
        waitFor("the SMS code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A code that was never sent gets the server's refusal, and the assertion below shows that
        // no account was made for the number.
        type(reg, R.id.ar_sms_et, "000000");
        type(reg, R.id.ar_pwd_et, PWD);
        click(reg, R.id.ar_nextstep_tv);
        waitFor("the wrong code's message", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.byMobile(mobile));

        // The real code is read back from the backend's log, so it passes the same server check
        // the wrong one failed.
        type(reg, R.id.ar_sms_et, smsCode(mobile));
        click(reg, R.id.ar_nextstep_tv);
        waitFor("the gender screen", () -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(ChooseSexActivity.class.getName(), next.getComponent().getClassName());
        Store.User u = Store.byMobile(mobile);
        assertEquals(PWD, u.pwd);
        // The gender screen must receive the token the backend stored for the new account.
        assertEquals(u.token, next.getStringExtra("token"));
        SharedPreferences user = prefs();
        assertEquals(u.uid, user.getInt("uid", 0));
        assertEquals(u.uuid, user.getString("uuid", null));
        assertEquals(mobile, user.getString("mobile", null));
        assertTrue(reg.isFinishing());

        // the number is taken now: a new register page is refused its code
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("pagetype", 1)).setup().get();
        type(again, R.id.ar_mobile_et, mobile);
        click(again, R.id.ar_sendsms_tv);
        waitFor("the taken number's message", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInShowsTheServersMessageThenGoesOnByRegStep() throws Exception {
        // An account with a complete profile whose saved login is then wiped, so the later checks
        // see only what this login writes.
        Store.User done = signedIn("13911000002", 1);
        prefs().edit().clear().commit();
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(start, R.id.login_tv);
        Intent open = shadowOf(start).getNextStartedActivity();

        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class, open).setup().get();
        type(login, R.id.alm_mobile_et, "13911000099");
        type(login, R.id.alm_pwd_et, PWD);
        click(login, R.id.alm_login_tv);
        waitFor("the unknown number's message", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.alm_mobile_et, done.mobile);
        type(login, R.id.alm_pwd_et, PWD + "x");
        click(login, R.id.alm_login_tv);
        waitFor("the wrong password's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must leave no token saved.
        assertNull(prefs().getString("token", null));
        type(login, R.id.alm_pwd_et, PWD);
        click(login, R.id.alm_login_tv);
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(done.token, prefs().getString("token", null));
        assertEquals(done.uid, prefs().getInt("uid", 0));
        assertEquals(done.nickname, prefs().getString("nick", null));
        // After the login, the user's channel on the server equals the push registration ID.
        assertEquals(JPushInterface.getRegistrationID(login), done.channel);

        // a user who has not chosen a sex, and one who has not completed the profile
        Store.User fresh = Store.add("13911000003", PWD);
        Store.User female = Store.add("13911000004", PWD);
        female.gender = 2;
        female.regStep = 2;
        Intent sex = logIn(open, fresh.mobile);
        assertEquals(ChooseSexActivity.class.getName(), sex.getComponent().getClassName());
        assertEquals(fresh.token, sex.getStringExtra("token"));
        assertEquals(fresh.uid, prefs().getInt("uid", 0));
        Intent profile = logIn(open, female.mobile);
        assertEquals(CompletePersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(female.token, profile.getStringExtra("token"));
        assertTrue(profile.getBooleanExtra("sex", false));
    }

    /**
     * Opens a fresh mobile login screen from the same intent, logs in with PWD and returns the
     * intent of the screen it starts; the mobile must belong to an account with that password.
     */
    private static Intent logIn(Intent open, String mobile) throws Exception {
        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class, open).setup().get();
        type(login, R.id.alm_mobile_et, mobile);
        type(login, R.id.alm_pwd_et, PWD);
        click(login, R.id.alm_login_tv);
        waitFor("the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * The preferences file named "user", where the app keeps its saved login; AccountJobsTest
     * reads it through this method too.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
