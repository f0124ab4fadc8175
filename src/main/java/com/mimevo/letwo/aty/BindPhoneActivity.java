/*
 * Links a third-party login (WeChat or QQ, chosen by the "type" extra) to a phone number. The user
 * asks for an SMS code, which starts a 60-second resend countdown. The user then submits the phone
 * and code with the "key" extra through thirdRegister. The next-step button is enabled only while
 * both fields hold non-blank text, and verify re-checks this on every edit. On a successful
 * registration the returned profile is saved to the "user" preferences, reg_step picks the next
 * screen, and this activity finishes.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.jaeger.library.StatusBarUtil;

import rx.Observable;

/**    
 * 第三方授权登录绑定手机号  
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.abp_bind_title_tv)
    TextView abpBindTitleTv;
    @BindView(R.id.registertitle_layout)
    RelativeLayout registertitleLayout;
    @BindView(R.id.abp_mobile_et)
    EditText abpMobileEt;
    @BindView(R.id.abp_sms_et)
    EditText abpSmsEt;
    @BindView(R.id.abp_sendsms_tv)
    TextView abpSendsmsTv;
    @BindView(R.id.abp_nextstep_tv)
    TextView abpNextstepTv;


    /**
     * Holds the activity itself so the anonymous network callbacks can use it for toasts,
     * preferences and intents.
     */
    private Context mContext;
    /**
     * 第三方授权登录验证key
     */
    private String key;
    /**
     * 第三方授权登录类型 0微信，1QQ
     */
    private int type;
    /**
     * Sent as the registration argument of the register call; while null or empty, the request
     * carries an empty string instead.
     */
    private String registrationID;
    /**
     * Keeps the most recent resend countdown so onDestroy can cancel it; stays null until a code
     * has been requested.
     */
    private CountDownTimer countDownTimer;

    /**
     * 所有必填项是否填完
     */
    private boolean inputCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this,0,registertitleLayout);

        mContext = this;
        Intent intent = getIntent();
        // With no "type" extra, type is -1, which falls to the default branch and leaves the title
        // as the layout sets it.
        type = intent.getIntExtra("type", -1);
        key = intent.getStringExtra("key");
        switch (type) {
            case 0:
                abpBindTitleTv.setText("绑定微信");
                break;
            case 1:
                abpBindTitleTv.setText("绑定QQ");
                break;
            default:
                break;
        }
        // Only attaches listeners; verify does not run here, so until the first edit the next-step
        // button keeps whatever state the layout gives it.
        checkInput();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the resend label after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * 判断是否输完手机号和验证码
     **/
    private void checkInput() {
        // The SMS field below gets the same listener, so an edit to either field re-evaluates
        // both.
        abpMobileEt.addTextChangedListener(new TextWatcher() {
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
        abpSmsEt.addTextChangedListener(new TextWatcher() {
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

    private void verify() {
        // Both fields are trimmed first, so a mobile field of only spaces counts as empty and
        // keeps the button disabled.
        if (!TextUtils.isEmpty(abpMobileEt.getText().toString().trim()) && !TextUtils.isEmpty(abpSmsEt.getText().toString().trim())) {
            // 下一步 按钮可用
            inputCompleted = true;
        } else {
            inputCompleted = false;
        }
        if (inputCompleted) {
            abpNextstepTv.setEnabled(true);
            abpNextstepTv.setTextColor(getResources().getColor(R.color.login));
        } else {
            abpNextstepTv.setEnabled(false);
            abpNextstepTv.setTextColor(getResources().getColor(R.color.gray_8888));
        }
    }


    @OnClick({R.id.abp_back_iv, R.id.abp_sendsms_tv, R.id.abp_nextstep_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.abp_back_iv:
                finish();
                break;
            case R.id.abp_sendsms_tv:
                // The phone is validated after trimming, and the trimmed text is what gets sent.
                if (Utils.isPhone(abpMobileEt.getText().toString().trim())) {
                    // The request is sent before the countdown starts, and the countdown runs
                    // regardless of how the request ends.
                    getSmsCode(abpMobileEt.getText().toString().trim());
                    // 60000 ms in 1000 ms ticks; CountDownTimer ticks once right at start, so the
                    // button is disabled at once, blocking a second timer while counting. With
                    // 42500 ms left, the label reads "42s后重发".
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            abpSendsmsTv.setEnabled(false);
                            abpSendsmsTv.setText(millisUntilFinished / 1000 + "s后重发");
                            abpSendsmsTv.setTextColor(getResources().getColor(R.color.white));
                        }

                        @Override
                        public void onFinish() {
                            // At the end the resend button is usable again with its resend text
                            // and colour restored.
                            abpSendsmsTv.setEnabled(true);
                            abpSendsmsTv.setText(R.string.resent_smscode);
                            abpSendsmsTv.setTextColor(getResources().getColor(R.color.purple_6b21a6));
                        }
                    }.start();
                } else {
                    Toast.makeText(this, getString(R.string.pls_input_valid_mobile), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.abp_nextstep_tv:

                // Needed even though the button is enabled only when both fields are non-empty,
                // because enabling checks emptiness and not the phone format.
                if (!Utils.isPhone(abpMobileEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.pls_input_valid_mobile, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(abpSmsEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.sms_canot_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                thirdRegister(abpMobileEt.getText().toString().trim(), abpSmsEt.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * 微信或QQ注册
     */
    private void thirdRegister(String phone, String authcode) {
        // key and type come from the launching intent; the request is built and sent with trimmed
        // phone and code.
        Observable<ResponseEntity<RegisterPwdBean>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit()
                .create(UserApi.class)
                .thirdRegister(key, phone, authcode, type, TextUtils.isEmpty(registrationID) ? "" : registrationID, "1");
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<RegisterPwdBean>>(new SubscriberOnNextListener<ResponseEntity<RegisterPwdBean>>() {
                    @Override
                    public void onNext(ResponseEntity<RegisterPwdBean> entity) {
                        RegisterPwdBean bean = entity.getData();
                        int sex = bean.getGender();
                        String token = bean.getApp_token();
                        // All profile fields go to the "user" preferences before routing, so
                        // whichever screen opens next can read token, uid and profile data.
                        Sp.getSp(mContext, "user").put("token", token).put("mobile", phone)
                                .putInt("uid", bean.getUid())
                                .put("uuid", bean.getUuid())
                                .put("yun_xin_token", bean.getYun_xin_token())
                                .putInt("sex", sex)
                                .put("avator", bean.getHead())
                                .put("nick", bean.getNickname());

                        // reg_step 1 opens the sex choice with the token; 2 opens profile
                        // completion with "sex" true unless gender is 1; 3 opens the main screen
                        // on a cleared task; any other value only closes this screen.
                        switch (bean.getReg_step()) {
                            case 1:
                                startActivity(new Intent(mContext, ChooseSexActivity.class).putExtra("token", token));
                                break;
                            case 2:
                                startActivity(new Intent(mContext, CompletePersonInfoActivity.class).putExtra("sex", sex != 1).putExtra("token", token));
                                break;
                            case 3:
                                startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                break;
                            default:
                                break;
                        }
                        // Runs after every reg_step branch, so this screen never remains on the
                        // back stack after a successful register call.
                        finish();
                    }
                }));
    }

    /**
     * 获取验证码
     */

    private void getSmsCode(String phone) {
        // Only a success callback is supplied, so the toast below appears just when the send
        // succeeds.
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit()
                .create(UserApi.class).bindThirdSms(phone,1,0);
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object entity) {
                        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
