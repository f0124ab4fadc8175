/*
 * Drives one screen that either registers a new account with a phone number, SMS code and
 * password, or resets a forgotten password, chosen by the "pagetype" intent extra read in
 * onCreate. A text watcher on each of the three fields calls verify on every edit, and verify
 * enables the next-step button only when all three fields are non-empty. Tapping send-SMS checks
 * the number, requests a code and starts a 60-second countdown on that button. Tapping next step
 * validates the form again and calls pwdRegister or resetPwd according to pagetype. Both requests
 * are built through Novate and run by RtHttp with a waiting dialog; on success, registration
 * stores user data and opens ChooseSexActivity, while a reset confirms in a dialog and closes the
 * screen.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.registertitle_layout)
    RelativeLayout registertitleLayout;
    @BindView(R.id.ar_title_tv)
    TextView arTitleTv;
    @BindView(R.id.ar_mobile_et)
    EditText arMobileEt;
    @BindView(R.id.ar_sms_et)
    EditText arSmsEt;
    @BindView(R.id.ar_sendsms_tv)
    TextView arSendsmsTv;
    @BindView(R.id.ar_pwd_et)
    EditText arPwdEt;
    @BindView(R.id.ar_nextstep_tv)
    TextView arNextstepTv;
    @BindView(R.id.ar_mobile_hint)
    TextView arMobileHint;
    @BindView(R.id.ar_sms_hint)
    TextView arSmsHint;
    @BindView(R.id.ar_pwd_hint)
    TextView arPwdHint;
    private Context mContext;
    /**
     * Set by verify to whether all three trimmed fields are non-empty, and read only there to pick
     * the button state.
     */
    private boolean inputCompleted;
    private String registrationID;
    /**
     * 1 means registration, 2 means forgotten password, and -1 means the extra was absent. It
     * picks the title, the SMS type sent by getSmsCode and the request next step issues; with -1
     * the title keeps its layout text and next step sends nothing.
     */
    private int pagetype;
    private MaterialDialog tipDialog;
    /**
     * Holds the latest resend countdown so onDestroy can cancel it; each send replaces the
     * reference with a new timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onResume() {
        super.onResume();
        // reset() clears settings left by earlier screens before the title layout is given to
        // ImmersionBar, and this is repeated on every resume.
        ImmersionBar.with(this)
                .reset()
                .titleBar(registertitleLayout)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so that no pending tick updates the send button after the screen
        // is torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        mContext = this;
        pagetype = getIntent().getIntExtra("pagetype", -1);
        // 1 表示注冊頁面 2表示忘記密碼頁面
        if (pagetype == 1) {
            arTitleTv.setText("手机注册");
        } else if (pagetype == 2) {
            arTitleTv.setText("忘记密码");
        }
        // Watchers are attached only after ButterKnife.bind has filled the EditText fields. The
        // button state is not computed until the first edit, so it keeps its layout state until
        // then.
        checkInput();
    }

    /**
     * Adds one watcher per field, and each one calls verify from onTextChanged. Typing, pasting
     * and clearing in any field all re-evaluate the button.
     */
    private void checkInput() {
        arMobileEt.addTextChangedListener(new TextWatcher() {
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
        arSmsEt.addTextChangedListener(new TextWatcher() {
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

        arPwdEt.addTextChangedListener(new TextWatcher() {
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
     * Reads all three fields on every call, not just the one that changed, so the whole form
     * decides the button. Whitespace-only input counts as empty after trim; for example, a filled
     * mobile and code with a password of "  " leaves the button disabled and gray. Formats are not
     * checked here; that happens on click.
     */
    private void verify() {
        String mobileStr = arMobileEt.getText().toString().trim();
        String smsStr = arSmsEt.getText().toString().trim();
        String pwdStr = arPwdEt.getText().toString().trim();

        if (TextUtils.isEmpty(mobileStr) || TextUtils.isEmpty(smsStr) || TextUtils.isEmpty(pwdStr)) {
            inputCompleted = false;
        } else {
            inputCompleted = true;
        }

        if (inputCompleted) {
            arNextstepTv.setEnabled(true);
            arNextstepTv.setTextColor(getResources().getColor(R.color.red_ff4a));
        } else {
            arNextstepTv.setEnabled(false);
            // 置灰
            arNextstepTv.setTextColor(getResources().getColor(R.color.gray_8888));
        }
    }

    /**
     * One handler serves every bound click target; any id without a case falls to default and
     * nothing happens.
     */
    @OnClick({R.id.ar_back_iv, R.id.ar_sendsms_tv, R.id.ar_nextstep_tv, R.id.wechat_login, R.id.qq_login, R.id.sina_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ar_back_iv:
                finish();
                break;
            case R.id.ar_sendsms_tv:
                //发送短信验证码
                if (!Utils.isPhone(arMobileEt.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.pls_input_valid_mobile), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The code request is sent before the countdown starts, and the countdown starts
                // whatever the request's outcome.
                getSmsCode(arMobileEt.getText().toString().trim());

                // Runs 60000 ms in 1000 ms steps, and the label shows whole seconds by integer
                // division; for example, 42500 ms left shows "42s后重发".
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The button is disabled from within onTick and stays disabled until
                        // onFinish re-enables it and restores the resend text.
                        arSendsmsTv.setEnabled(false);
                        arSendsmsTv.setText((millisUntilFinished / 1000) + "s后重发");
                        arSendsmsTv.setTextColor(getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onFinish() {
                        arSendsmsTv.setEnabled(true);
                        arSendsmsTv.setText(R.string.resent_smscode);
                        arSendsmsTv.setTextColor(getResources().getColor(R.color.white));
                    }
                };
                countDownTimer.start();

                break;
            case R.id.ar_nextstep_tv:
                // Validates the form again, because the enabled button only proves the fields are
                // non-empty. Utils.isPhone checks the number, the code must be non-empty and
                // Utils.isPwd checks the trimmed password. Any failure shows a toast and returns
                // without a request.
                if (!Utils.isPhone(arMobileEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.pls_input_valid_mobile, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(arSmsEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.sms_canot_null, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!Utils.isPwd(arPwdEt.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.pwd_invalid_tip), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (pagetype == 1) {
                    // Mobile and code are passed trimmed, while the password is passed exactly as
                    // typed.
                    pwdRegister(arMobileEt.getText().toString().trim(), arSmsEt.getText().toString().trim(), arPwdEt.getText().toString());
                } else if (pagetype == 2) {
                    resetPwd(arMobileEt.getText().toString().trim(), arSmsEt.getText().toString().trim(), arPwdEt.getText().toString());
                }

                break;

            case R.id.wechat_login:
                //微信登录
                Utils.wxLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode(String mobile) {
        // The second getSms argument is 0 when pagetype is 1 and 2 for any other value, including
        // -1. The listener's only success action is a toast.
        Observable observable = new Novate.NetworkApiBuilder(this).build()
                .getRetrofit().create(UserApi.class)
                .getSms(mobile, pagetype == 1 ? 0 : 2);

        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * 密码重置
     */
    private void resetPwd(String mobile, String sms, String pwd) {
        // On success, shows a non-cancelable dialog whose only button dismisses it and finishes
        // this screen, returning to the previous one.
        Observable observable = new Novate.NetworkApiBuilder(this).build()
                .getRetrofit().create(UserApi.class)
                .forgetPwd(mobile, sms, pwd);
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        new MaterialDialog.Builder(mContext)
                                .content("操作成功")
                                .positiveText("确定")
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).build().show();

                    }
                }));
    }

    /**
     * 密码注册
     */
    private void pwdRegister(final String mobile, String sms, String pwd) {
        // The request body holds the mobile number, the untrimmed password, the SMS code, the
        // JPush registration ID read at call time as channel_id, and a fixed platform value of 1.
        Map<String, Object> map = new HashMap();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        map.put("verify_code", sms);
        map.put("channel_id", JPushInterface.getRegistrationID(this));
        map.put("platform", 1);
        Observable observable = new Novate.NetworkApiBuilder(this).build()
                .getRetrofit().create(UserApi.class)
                .pwdRegister(map);

        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<RegisterPwdBean>>() {
                    @Override
                    public void onNext(ResponseEntity<RegisterPwdBean> responseEntity) {
                        // Only response code 0 proceeds; any other code leaves the screen as it
                        // is, with no message from this listener.
                        if (responseEntity.getCode() == 0) {
                            RegisterPwdBean data = responseEntity.getData();
                            String token = data.getApp_token();
                            // uid, uuid, yun_xin_token and mobile are stored under "user". The app
                            // token is not stored here; it is passed only as the "token" extra.
                            Sp.getSp(RegisterActivity.this.mContext, "user").putInt("uid", data.getUid())
                                    .put("uuid", data.getUuid())
                                    .put("yun_xin_token", data.getYun_xin_token())
                                    .put("mobile", mobile);
                            // finish() follows so that Back from ChooseSexActivity does not return
                            // to the registration form.
                            startActivity(new Intent(mContext, ChooseSexActivity.class).putExtra("token", token));
                            finish();
                        }
                    }
                }));
    }


    /**
     * 手机号已注册
     */
    private void showHasRegDialog() {
        // Built lazily once and reused on later calls. The negative button clears all three
        // fields, which fires the watchers and grays the next-step button. The positive button
        // opens LoginMobileActivity and finishes this screen.
        if (tipDialog == null) {
            tipDialog = new MaterialDialog.Builder(mContext)
                    .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                    .content(getString(R.string.has_registered))
                    .negativeText("换个账号注册")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            arMobileEt.setText("");
                            arSmsEt.setText("");
                            arPwdEt.setText("");
                            tipDialog.dismiss();
                        }
                    }).positiveText("去登录").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            tipDialog.dismiss();
                            startActivity(new Intent(mContext, LoginMobileActivity.class));
                            finish();
                        }
                    }).build();
        }
        tipDialog.show();
    }

}
