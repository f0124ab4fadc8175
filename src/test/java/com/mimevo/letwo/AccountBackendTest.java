package com.mimevo.letwo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.mimevo.letwo.aty.ChooseSexActivity;
import com.mimevo.letwo.aty.LoginMobileActivity;
import com.mimevo.letwo.aty.RegisterActivity;
import com.mimevo.letwo.bean.CompleteInfoRespBean;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.UserApi;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import letwo.backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the backend stand-in: a user registers on RegisterActivity with the SMS code from the
 * stand-in's log, completes the profile with pictures sent by the served Qiniu SDK, and logs in on
 * LoginMobileActivity; the app then holds the token the stand-in issued. A wrong code or password
 * shows the stand-in's message.
 */
public class AccountBackendTest extends BackendTest {
    private static final String MOBILE = "13800138000", PWD = "letwo2024";

    @Test
    public void registerUploadAndLogIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();

        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("pagetype", 1)).setup().get();
        type(reg, R.id.ar_mobile_et, MOBILE);
        reg.findViewById(R.id.ar_sendsms_tv).performClick();
        waitFor("the SMS code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.ar_sms_et, "000000");
        type(reg, R.id.ar_pwd_et, PWD);
        reg.findViewById(R.id.ar_nextstep_tv).performClick();
        waitFor("the wrong code's message", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.ar_sms_et, smsCode(MOBILE));
        reg.findViewById(R.id.ar_nextstep_tv).performClick();
        waitFor("the gender screen", () -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(ChooseSexActivity.class.getName(), next.getComponent().getClassName());
        String token = next.getStringExtra("token");
        assertEquals(Store.byMobile(MOBILE).token, token);

        // what ChooseSexActivity and CompletePersonInfoActivity send, with the pictures' keys from the stand-in
        UserApi api = new Novate.NetworkApiBuilder(app).build().getRetrofit().create(UserApi.class);
        assertEquals(0, api.bindGender(token, 1).toBlocking().first().getCode());
        String upToken = api.getQiniuToken(token).toBlocking().first().getData();
        byte[] picture = new byte[4096];
        new Random(9).nextBytes(picture);
        File file = File.createTempFile("avatar", ".jpg");
        Files.write(file.toPath(), picture);
        String avatar = "avator" + System.currentTimeMillis() / 1000 + MOBILE;
        assertEquals(avatar, upload(file, avatar, upToken));
        String album = upload(file, null, upToken);
        Map<String, Object> body = new HashMap<>();
        body.put("app_token", token);
        body.put("head", avatar);
        body.put("nickname", "小乐");
        body.put("age", 25);
        body.put("height", 175);
        body.put("weight", 65);
        ResponseEntity<CompleteInfoRespBean> done = api.completeUserInfo(body, Collections.singletonList("杭州市"), null,
                Collections.<String>emptyList(), null, Arrays.asList(album)).toBlocking().first();
        assertEquals(done.getMessage(), 0, done.getCode());
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(done.getData().getThumb_head()).build()).execute()) {
            assertArrayEquals(picture, r.body().bytes());
        }

        SharedPreferences user = app.getSharedPreferences("user", Context.MODE_PRIVATE);
        final LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        type(login, R.id.alm_mobile_et, MOBILE);
        type(login, R.id.alm_pwd_et, PWD + "x");
        login.findViewById(R.id.alm_login_tv).performClick();
        waitFor("the wrong password's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user.getString("token", null));
        type(login, R.id.alm_pwd_et, PWD);
        login.findViewById(R.id.alm_login_tv).performClick();
        waitFor("the token in Sp user", () -> user.getString("token", null) != null);
        assertEquals(Store.byMobile(MOBILE).token, user.getString("token", null));
        assertNotEquals(token, user.getString("token", null));
        assertEquals(Store.byMobile(MOBILE).uid, user.getInt("uid", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sends the file as the app does (served Qiniu SDK, AutoZone) and gives the key it answers. */
    private static String upload(File file, String key, String upToken) throws Exception {
        final ResponseInfo[] info = new ResponseInfo[1];
        final String[] stored = new String[1];
        new UploadManager(new Configuration.Builder().zone(AutoZone.autoZone).build()).put(file.getPath(), key, upToken,
                (k, i, res) -> {
                    stored[0] = res == null ? null : res.optString("key");
                    info[0] = i;
                }, null);
        waitFor("the upload", () -> info[0] != null);
        assertTrue(String.valueOf(info[0]), info[0].isOK());
        return stored[0];
    }
}
