/*
 * Shows the pay-order screen for an order whose id and fee come from the launching intent, and
 * pays it by Alipay, WeChat Pay or the user's K-coin balance. onCreate reads the stored token,
 * starts a balance request, builds the three-entry payment list and registers with EventBus. The
 * balance reply enables or disables the K-coin entry. Taps on the list set payType, and the pay
 * button asks the server for payment parameters using a type code. The reply goes to the Alipay
 * SDK on a worker thread, to the WeChat SDK, or straight to PaySuccActivity, and mHandler and
 * wxpayresult finish the flows that report back later.
 */
package com.mimevo.letwo.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.MakevipPayTypeAdapter;
import com.mimevo.letwo.bean.BaseUserInfo;
import com.mimevo.letwo.bean.VipPayTypeBean;
import com.mimevo.letwo.bean.WXPay;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.PayType;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class PayOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.apo_pay_rv)
    RecyclerView apoPayRv;
    @BindView(R.id.apo_pay_tv)
    TextView apoPayTv;
    private Context mContext;


    /**
     * Session token read from the "user" preferences in onCreate and sent with both the balance
     * request and the pay request.
     */
    private String token;
    /**
     * Order id and fee come from the intent. oid falls back to -1 and fee to 0 when the extra is
     * absent. fee is compared with userBalance and is shown in the K-coin label.
     */
    private int oid;
    private int fee;
    /**
     * Parsed from the server's user_balance string. It only decides whether the K-coin entry can
     * be chosen.
     */
    private double userBalance;
    /**
     * Holds the three payment entries in a fixed order: Alipay at 0, WeChat at 1, K-coin at 2. The
     * click handler and getBaseUserInfo both address entries by these indexes, so changing the
     * order in getPaytypes changes what they act on.
     */
    private List<VipPayTypeBean> payTypeBeans = new ArrayList<>();
    private MakevipPayTypeAdapter payTypeAdapter;

    /**
     * Current selection. onViewClicked turns it into the server type code, and the pay reply
     * branches on it again.
     */
    private PayType payType;
    /**
     * Message code that aliPay's worker thread uses to post the SDK result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 111;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    // Stays empty if the map has no resultStatus key, and that case is treated as
                    // failure.
                    String resultStatus = "";
                    Set<String> keySet = resultMap.keySet();
                    for (String key : keySet) {
                        if (TextUtils.equals(key, "resultStatus")) {

                            resultStatus = resultMap.get(key);
                        } else if (TextUtils.equals(key, "result")) {
                            String result = resultMap.get(key);
                        } else if (TextUtils.equals(key, "memo")) {
                            String memo = resultMap.get(key);
                        }
                    }

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付宝支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(mContext, PaySuccActivity.class));
                        finish();
                    } else {
                        Toast.makeText(mContext, "支付宝支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so WXPayEvent posts made while this
        // screen exists reach wxpayresult.
        EventBus.getDefault().register(this);
        mContext = this;
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setToolbarTitle("支付订单");
        customToolBar.setLeftBack();

        Sp user = Sp.getSp(mContext, "user");
        token = user.get("token");

        Intent intent = getIntent();
        oid = intent.getIntExtra("oid", -1);
        fee = intent.getIntExtra("fee", 0);
        // Sets the shared ParkApp.wxpaySource to 6, the value wxpayresult treats as an order
        // payment. showChongzhiDialog switches it to 9 before opening the recharge screen.
        ParkApp.wxpaySource = 6;

        // The balance reply reads payTypeBeans.get(2) and notifies payTypeAdapter, so it relies on
        // initPayTypeAdapter and getPaytypes having run. initPayTypeAdapter must come before
        // getPaytypes, which notifies the adapter.
        getBaseUserInfo();
        initPayTypeAdapter();
        getPaytypes();


    }

    /**
     * Fetches the user's balance behind a waiting dialog and updates whether the K-coin entry is
     * available. wxpayresult calls it again after a recharge, so the entry can become usable
     * without leaving the screen.
     */
    private void getBaseUserInfo() {
        UserApi userApi = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class);

        Observable<ResponseEntity<BaseUserInfo>> observable = userApi.getBaseUserInfo(token);

        RtHttp.with(mContext).setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<BaseUserInfo>>() {
                    @Override
                    public void onNext(ResponseEntity<BaseUserInfo> result) {
                        BaseUserInfo data = result.getData();
                        userBalance = Double.parseDouble(data.getUser_balance());
                        // Example: fee 50 with balance 30.5 disables the entry. A balance of 50 or
                        // more enables it, since equality passes. Only the third row is redrawn.
                        if (fee > userBalance) {
                            payTypeBeans.get(2).setIsavailable(false);
                        } else {
                            payTypeBeans.get(2).setIsavailable(true);
                        }
                        payTypeAdapter.notifyItemChanged(2);
                    }
                }));


    }

    /**
     * Fills the list once, in the index order the rest of the class relies on. It starts payType
     * at ALIPAY to match the first entry.
     */
    private void getPaytypes() {
        //支持的支付类型
        VipPayTypeBean v1 = new VipPayTypeBean(1, "支付宝支付", true, true);
        payType = PayType.ALIPAY;
        VipPayTypeBean v2 = new VipPayTypeBean(2, "微信支付", false, true);
        VipPayTypeBean v3 = new VipPayTypeBean(3, "K币支付（" + fee + "K币）", false, false);
        payTypeBeans.add(v1);
        payTypeBeans.add(v2);
        payTypeBeans.add(v3);
        payTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the shared payTypeBeans list to a vertical RecyclerView, so later changes to the list
     * only need a notify call.
     */
    private void initPayTypeAdapter() {
        payTypeAdapter = new MakevipPayTypeAdapter(payTypeBeans);
        apoPayRv.setLayoutManager(new LinearLayoutManager(mContext));
        apoPayRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, LinearLayoutManager.VERTICAL));
        apoPayRv.setAdapter(payTypeAdapter);

        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipPayTypeBean payTypeBean = payTypeBeans.get(position);
                // An available entry becomes the only checked one and sets payType from its
                // position. A tap on an unavailable entry changes no selection, and only the
                // K-coin row at position 2 then offers the recharge dialog.
                if (payTypeBean.isIsavailable()) {
                    ParkApp.wxpaySource = 6;

                    for (VipPayTypeBean vipPayTypeBean : payTypeBeans) {
                        vipPayTypeBean.setIscheck(false);
                    }
                    payTypeBean.setIscheck(true);
                    payTypeAdapter.notifyDataSetChanged();

                    switch (position) {
                        case 0:
                            payType = PayType.ALIPAY;
                            break;
                        case 1:
                            payType = PayType.WECHATPAY;
                            break;
                        case 2:
                            payType = PayType.BALANCEPAY;
                            break;
                    }
                } else {
                    if (position == 2) {
                        showChongzhiDialog();
                    }
                }
            }
        });
    }

    /**
     * Shown when the K-coin entry is tapped while the balance is below the fee. Cancel just closes
     * the dialog. Recharge sets ParkApp.wxpaySource to 9 and opens KcoinChongzhiActivity, leaving
     * this screen on the back stack so wxpayresult can refresh the balance.
     */
    private void showChongzhiDialog() {
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("余额不足无法支付!")
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("充值")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ParkApp.wxpaySource = 9;
                        mContext.startActivity(new Intent(mContext, KcoinChongzhiActivity.class));
                    }
                }).show();
    }


    /**
     * Runs on the main thread for each WXPayEvent. Source 6 is treated as this order being paid,
     * so the success screen replaces this one. Source 9 is treated as a finished recharge, so the
     * balance is fetched again to re-evaluate the K-coin entry. Other sources do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayresult(WXPayEvent wxPayEvent) {
        if (wxPayEvent.getPaysource() == 6) {
            startActivity(new Intent(mContext, PaySuccActivity.class));
            finish();
        } else if (wxPayEvent.getPaysource() == 9) {
            getBaseUserInfo();
        }

    }

    /**
     * Resets ParkApp.wxpaySource to 6, because the recharge path may have left it at 9. It then
     * maps payType to the server's type code 1, 2 or 3.
     */
    @OnClick(R.id.apo_pay_tv)
    public void onViewClicked() {
        ParkApp.wxpaySource = 6;
        switch (payType) {
            case ALIPAY:
                getPayParams(1);
                break;
            case WECHATPAY:
                getPayParams(2);
                break;
            case BALANCEPAY:
                getPayParams(3);
                break;
        }
    }

    /**
     * Asks the server to pay order oid with the given type and reads the raw body as JSON. Code
     * -110 clears the stored user data and restarts at LoginActivity with the task cleared. Codes
     * 0 and 1 continue by payType. Other codes get no action here.
     */
    private void getPayParams(int type) {
        UserApi userApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);

        Observable<ResponseBody> observable = userApi.payOrder(token, oid, type);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            // The body is read into memory once. bytes() can throw IOException,
                            // which is handled below with the same toast as a JSON error.
                            String string = new String(result.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case -110://token失效重新登录
                                    Sp.getSp(mContext, "user").clear();
                                    Intent intent = new Intent(mContext, LoginActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                case 0:
                                case 1:
                                    // Branches on payType as it is when the reply arrives, not on
                                    // the type code that was sent.
                                    switch (payType) {
                                        case ALIPAY:
                                            // For Alipay, data is a string passed unchanged to the
                                            // SDK.
                                            String data = jsonObject.getString("data");
                                            aliPay(data);
                                            break;
                                        case WECHATPAY:
                                            // For WeChat, data is an object mapped onto WXPay with
                                            // Gson and then copied field by field into a PayReq.
                                            // The timestamp is converted to a string because that
                                            // PayReq field is a String.
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                            Gson gson = new Gson();
                                            WXPay wxPayBean = gson.fromJson(jsonObject1.toString(), WXPay.class);
                                            final String WX_APP_ID = "YOUR_WX_APP_ID";
                                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
                                            // The app id is registered before sendReq. The payment
                                            // outcome is not read here; wxpayresult reacts to
                                            // WXPayEvent posts.
                                            api.registerApp(WX_APP_ID);
                                            PayReq request = new PayReq();
                                            request.appId = wxPayBean.getAppid();
                                            request.partnerId = wxPayBean.getPartnerid();
                                            request.prepayId = wxPayBean.getPrepayid();
                                            request.packageValue = wxPayBean.getPackageX();
                                            request.nonceStr = wxPayBean.getNoncestr();
                                            request.timeStamp = String.valueOf(wxPayBean.getTimestamp());
                                            request.sign = wxPayBean.getSign();
                                            api.sendReq(request);
                                            break;
                                        case BALANCEPAY:
                                            // K-coin payment is settled by the server, so a
                                            // success code goes straight to the success screen.
                                            startActivity(new Intent(mContext, PaySuccActivity.class));
                                            finish();
                                            break;

                                    }
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is posted to mHandler as SDK_PAY_FLAG, and the main thread decides success or failure there.
     * The true argument asks the SDK to show its loading indicator.
     */
    private void aliPay(String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // mContext is this activity, so the cast holds.
                PayTask alipay = new PayTask((Activity) mContext);

                Map<String, String> result = alipay.payV2(data, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
