/*
 * Runs the mobile-number and password sign-in screen: the two text watchers call verify() on every
 * edit so the login button is enabled only when both fields hold text, and tapping it checks the
 * number and password format before loginViaPwd() posts the credentials. A successful response
 * (code 0) goes to handleLogin(), which saves the user's ids to the "user" preferences and opens
 * the next screen based on the returned registration step. The static helpers at the end turn an
 * SHA-1 or MD5 digest into a lowercase hex string for callers elsewhere.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.mimevo.letwo.MainActivity;
import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.RegisterPwdBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.gyf.immersionbar.ImmersionBar;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoginMobileActivity extends BaseActivity {

    @BindView(R.id.alm_back_iv)
    ImageView almBackIv;
    @BindView(R.id.alm_mobile_et)
    EditText almMobileEt;
    @BindView(R.id.alm_pwd_et)
    EditText almPwdEt;
    @BindView(R.id.alm_login_tv)
    TextView almLoginTv;
    @BindView(R.id.logintitle_layout)
    RelativeLayout logintitleLayout;
    /**
     * Holds this activity itself, set in onCreate, and is used wherever an Intent or the
     * preferences need a Context.
     */
    private Context mContext;
    private String registrationID;


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just once, so the status-bar styling around the title
        // layout is applied again when the user returns from another screen.
        ImmersionBar.with(this).reset().titleBar(logintitleLayout).init();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mobile);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; initEdittext below relies on the bound fields, which would still be null before
        // this call.
        ButterKnife.bind(this);
        mContext = this;

        initEdittext();
    }

    private void initEdittext(){
        // Both watchers react in onTextChanged, so the button state follows every keystroke or
        // paste in either field.
        almMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verify();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        almPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verify();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Written and read only by verify(); it records whether both fields were non-empty at the last
     * edit.
     */
    private boolean inputCompleted;


    /**
     * For example, mobile "138" with an empty password gives false, which disables the button and
     * greys its text; once a password character is typed both checks pass and the button turns
     * enabled in the login colour.
     */
    private void verify() {
        if (TextUtils.isEmpty(almMobileEt.getText().toString())||TextUtils.isEmpty(almPwdEt.getText().toString())){
            inputCompleted = false;
        }else {
            inputCompleted = true;
        }
        if (inputCompleted){
            almLoginTv.setEnabled(true);
            almLoginTv.setTextColor(getResources().getColor(R.color.login));
        }else {
            almLoginTv.setEnabled(false);
            almLoginTv.setTextColor(getResources().getColor(R.color.gray_8888));
        }
    }


    @OnClick({R.id.alm_back_iv, R.id.alm_forget_tv, R.id.alm_login_tv, R.id.sina_login, R.id.wechat_login, R.id.qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // QQ and Sina taps fall through to the same break and do nothing.
            case R.id.qq_login:
            case R.id.sina_login:
                break;
            case R.id.wechat_login:
                Utils.wxLogin();
                break;
            case R.id.alm_back_iv:
                finish();
                break;
            case R.id.alm_forget_tv:
                // Opens the register screen with pagetype 2 rather than a separate reset screen.
                startActivity(new Intent(mContext, RegisterActivity.class)
                        .putExtra("pagetype", 2));
                break;
            case R.id.alm_login_tv:
                // The number is checked first, so when both inputs are wrong only the mobile toast
                // is shown; each failure returns before any request is sent.
                if (!Utils.isPhone(almMobileEt.getText().toString())) {
                    Toast.makeText(LoginMobileActivity.this, getString(R.string.pls_input_valid_mobile), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utils.isPwd(almPwdEt.getText().toString())) {
                    Toast.makeText(LoginMobileActivity.this, getString(R.string.pwd_invalid_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                loginViaPwd(almMobileEt.getText().toString(), almPwdEt.getText().toString());
                break;
        }
    }

    private void loginViaPwd(String mobilestr, String pwdstr) {
        Map<String, Object> value = new HashMap<>();
        value.put("mobile", mobilestr);
        value.put("pwd", pwdstr);
        // The push registration ID is sent as channel_id alongside the credentials.
        value.put("channel_id", JPushInterface.getRegistrationID(this));
        value.put("platform", 1);
        Observable<ResponseEntity<RegisterPwdBean>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).pwdLogin(value);


        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<RegisterPwdBean>>() {
                    @Override
                    public void onNext(ResponseEntity<RegisterPwdBean> entity) {

                        // Only code 0 continues; any other code ends in onNext with no further
                        // handling here.
                        if (entity.getCode() == 0) {
                            handleLogin(entity.getData());
                        }
                    }

                }));
    }

    private void handleLogin(RegisterPwdBean bean) {
        int step = bean.getReg_step();
        int gender = bean.getGender();
        String token = bean.getApp_token();
        // uid, uuid, yun_xin_token and the typed mobile are stored for every step, before branching.
        // The token and profile fields are stored only at step 3.
        Sp.getSp(mContext, "user").putInt("uid", bean.getUid())
                .put("uuid", bean.getUuid()).put("yun_xin_token", bean.getYun_xin_token()).put("mobile", almMobileEt.getText().toString());
        // Steps 1 and 2 hand the token to the next setup screen without saving it; step 0 and any
        // value outside 0 to 3 open nothing and only close this screen below.
        switch (step) {
            case 0:


                break;
            case 1:
                startActivity(new Intent(mContext, ChooseSexActivity.class).putExtra("token", token));
                break;
            case 2:
                startActivity(new Intent(mContext, CompletePersonInfoActivity.class)
                        .putExtra("sex", gender != 1).putExtra("token", token));
                break;
            case 3:

                Sp.getSp(mContext, "user")
                        .put("token", token).putInt("uid", bean.getUid())
                        .putInt("sex", gender)
                        .put("avator", bean.getHead()).put("nick", bean.getNickname());
                // Clearing the task removes the earlier login screens from the back stack so Back
                // from the main screen cannot return here.
                startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                break;
        }
        // Runs for every step, including the ones that start no activity.
        finish();
    }



    /**
     * Sends the same pwdLogin request but with only channel_id and platform, no mobile or
     * password, and routes a code-0 reply through handleLogin() as loginViaPwd() does.
     */
    private void getLog() {
        Map<String, Object> value = new HashMap<>();
        if (!TextUtils.isEmpty(registrationID)) {
            value.put("channel_id", registrationID);
        } else {
            // A null or empty registrationID is sent as an empty string so the channel_id key is
            // always present.
            value.put("channel_id", "");
        }
        value.put("platform", 1);
        Observable<ResponseEntity<RegisterPwdBean>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).pwdLogin(value);


        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<RegisterPwdBean>>() {
                    @Override
                    public void onNext(ResponseEntity<RegisterPwdBean> entity) {

                        if (entity.getCode() == 0) {
                            handleLogin(entity.getData());
                        }

                    }
                }));


    }


    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * The three strings are joined with no separator before hashing, so the result is the hex
     * SHA-1 of appSecret followed by nonce and curTime.
     */
    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        return encode("sha1", (appSecret + nonce + curTime));
    }

    /**
     * 获取md5值
     */

    public static String getMD5(String requestBody) {
        return encode("md5", requestBody);
    }

    /**
     * A null value returns null without hashing; an unknown algorithm name raises a checked
     * exception that is rethrown unchecked. getBytes() uses the platform default charset.
     */
    private static String encode(String algorithm, String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest messageDigest
                    = MessageDigest.getInstance(algorithm);
            messageDigest.update(value.getBytes());
            return getFormattedText(messageDigest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each byte becomes two characters, high nibble first, so a 20-byte SHA-1 gives 40 characters
     * and a 16-byte MD5 gives 32.
     */
    private static String getFormattedText(byte[] bytes) {
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        for (int j = 0; j < len; j++) {
            // The mask is needed because Java bytes are signed: byte 0xA5 (-91) shifted right by 4
            // sign-extends to 0xFFFFFFFA, and masking with 0x0f leaves 10, giving 'a'; the next
            // line gives '5', so the byte prints as "a5".
            buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }
}
