/*
 * Receives WeChat SDK callbacks through ParkApp.api.handleIntent, which calls onReq or onResp on
 * this activity. Only a successful authorization goes further: thirdLogin posts the code through
 * Retrofit and reads the raw JSON reply itself. It then stores the session and routes by
 * registration step, opens phone binding, or toasts the server message. onReq, each branch of
 * onResp, onNext after its switch and onError all call finish.
 */
package com.mimevo.letwo.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mimevo.letwo.MainActivity;
import com.mimevo.letwo.aty.BaseActivity;
import com.mimevo.letwo.aty.BindPhoneActivity;
import com.mimevo.letwo.aty.ChooseSexActivity;
import com.mimevo.letwo.aty.CompletePersonInfoActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.bean.RegisterPwdBean;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * WeChat delivers its answers for this app here. The login answer's code goes to thirdLogin:
 * code 0 is a bound account, saved and routed as LoginMobileActivity does; code 1 is an unbound
 * WeChat account, which BindPhoneActivity binds to a phone with the key the server returns. Share
 * answers only close this screen.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // handleIntent returns false when the SDK cannot dispatch the intent; no callback would
        // then close the screen.
        if (!ParkApp.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest answer while the activity is reused.
        setIntent(intent);
        ParkApp.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not served; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Checked first, so the errCode branches below apply only to authorization answers.
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // A cancelled or failed authorization never reaches thirdLogin.
            thirdLogin(((SendAuth.Resp) baseResp).code);
        } else {
            Toast.makeText(mContext, baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消授权" : "授权失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 微信登录，type 0 微信
     */
    private void thirdLogin(String code) {
        // Besides the code, the request sends the fixed values shown and this device's JPush
        // registration ID.
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit()
                .create(UserApi.class).thirdLogin(code, 0, JPushInterface.getRegistrationID(this), 1);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // body.string() consumes the body once; an IOException or
                            // JSONException, including one from a missing data field, goes to the
                            // catch and the screen still closes.
                            JSONObject jsonObject = new JSONObject(body.string());
                            switch (jsonObject.getInt("code")) {
                                case 0:
                                    handleLogin(new Gson().fromJson(jsonObject.getJSONObject("data").toString(), RegisterPwdBean.class));
                                    break;
                                case 1:
                                    // 未绑定手机号
                                    startActivity(new Intent(mContext, BindPhoneActivity.class).putExtra("type", 0)
                                            .putExtra("key", jsonObject.getJSONObject("data").getString("key")));
                                    break;
                                default:
                                    Toast.makeText(mContext, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after every branch, so this screen closes right after starting the
                        // next one instead of staying on the back stack.
                        finish();
                    }
                }) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Also closes the screen on errors, after the base subscriber has done its
                        // own handling.
                        finish();
                    }
                });
    }

    /**
     * Same session and steps as LoginMobileActivity.handleLogin.
     */
    private void handleLogin(RegisterPwdBean bean) {
        int gender = bean.getGender();
        String token = bean.getApp_token();
        // uid, uuid and yun_xin_token are saved at every registration step, before the step
        // chooses the route.
        Sp.getSp(mContext, "user").putInt("uid", bean.getUid()).put("uuid", bean.getUuid()).put("yun_xin_token", bean.getYun_xin_token());
        // Steps 1 and 2 pass the token only as an extra; any other step value starts nothing, and
        // onNext still closes this screen.
        switch (bean.getReg_step()) {
            case 1:
                startActivity(new Intent(mContext, ChooseSexActivity.class).putExtra("token", token));
                break;
            case 2:
                // The sex extra is true for any gender other than 1: a gender of 1 gives false and
                // 2 gives true.
                startActivity(new Intent(mContext, CompletePersonInfoActivity.class)
                        .putExtra("sex", gender != 1).putExtra("token", token));
                break;
            case 3:
                // Only step 3 stores the token and the profile fields.
                Sp.getSp(mContext, "user")
                        .put("token", token).putInt("uid", bean.getUid())
                        .putInt("sex", gender)
                        .put("avator", bean.getHead()).put("nick", bean.getNickname());
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, leaving
                // MainActivity as the task's only activity.
                startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }
}
