/*
 * Sells VIP membership. The screen shows fixed perks from two local arrays, fetches the user's
 * info and then the available packages from the server, and lets the user pick one package and one
 * payment method. onCreate binds the views, requests user info (whose success starts the package
 * request), builds the pay-type and perk lists, and finally creates the package adapter that the
 * package callback fills. The pay button dispatches on payType to the Alipay, WeChat or balance
 * flow, each sending token and selectpackageid. Alipay results return from a worker thread through
 * mHandler; Alipay and balance success both post a WXPayEvent, set RESULT_OK and finish.
 */
package com.mimevo.letwo.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.MakeVipPayAdapter;
import com.mimevo.letwo.adapter.MakevipPayTypeAdapter;
import com.mimevo.letwo.adapter.VipDescAdapter;
import com.mimevo.letwo.bean.BaseUserInfo;
import com.mimevo.letwo.bean.LTMakeVipPayBean;
import com.mimevo.letwo.bean.VipDescBean;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class VIPCenterActivity extends BaseActivity {

    /**
     * Backing list shared with madapter and filled by getPayItems; the chosen package is the one
     * whose is_check flag is set.
     */
    private List<LTMakeVipPayBean> mlist = new ArrayList<>();
    /**
     * Backing list for payTypeAdapter; the click handler maps positions 0, 1 and 2 to payType, so
     * entry order is significant.
     */
    private List<VipPayTypeBean> payTypeBeans = new ArrayList<>();
    private List<VipDescBean> vipDescBeanList;
    @BindView(R.id.vip_type_rv)
    RecyclerView vipTypeRv;
    @BindView(R.id.vip_paytype_rv)
    RecyclerView vipPaytypeRv;
    @BindView(R.id.payvip_money_tv)
    TextView payvipMoneyTv;
    @BindView(R.id.makevip_now)
    TextView makevipNow;
    @BindView(R.id.vip_status_view)
    View vipStatusView;
    @BindView(R.id.vip_strings_rv)
    RecyclerView vipStringsRv;
    private Context mContext;
    private MakeVipPayAdapter madapter;
    private MakevipPayTypeAdapter payTypeAdapter;
    /**
     * Paired by index with vipstrings in initVipDescRv, which loops over vipres.length, so both
     * arrays must keep the same length (six each).
     */
    private int[] vipres = {R.drawable.ic_vip_1, R.drawable.ic_vip_2, R.drawable.ic_vip_3, R.drawable.ic_vip_4, R.drawable.ic_vip_5, R.drawable.ic_vip_6};
    private String[] vipstrings = {"专属会员标识", "查看访客记录", "一键隐身", "查看同城美女距离", "和美女无限次文字聊天", "免费发布约会广播"};
    /**
     * Id of the chosen package; stays 0 until a package is preselected or tapped, and the pay
     * button does nothing while it is 0 or less.
     */
    private int selectpackageid;
    /**
     * Login token read once in onCreate and passed to every request on this screen.
     */
    private String token;
    private VipDescAdapter vipDescAdapter;
    /**
     * Current payment method; set to ALIPAY in getPaytypes and changed afterwards only by the
     * pay-type click handler.
     */
    private PayType payType;
    /**
     * Marks the Message that carries the Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 111;


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the immersive status bar on every resume, using vipStatusView as the
        // placeholder for the status bar area.
        ImmersionBar.with(this).reset().statusBarView(vipStatusView).init();
    }

    /**
     * Static handle so destroyScreen() can close this screen from elsewhere. It is cleared in both
     * destroyScreen() and onDestroy().
     */
    private static VIPCenterActivity instance;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcenter);
        ButterKnife.bind(this);
        mContext = this;
        // Published so destroyScreen can finish this screen without a caller holding a reference
        // to it.
        instance = this;
        token = Sp.getSp(mContext, "user").get("token");
        // Also starts the package request once user info arrives, so packages load only after this
        // call succeeds.
        getBaseUserInfo();
        // Must come before getPaytypes, which calls notifyDataSetChanged on payTypeAdapter and
        // would hit a null adapter otherwise.
        initPayTypeAdapter();
        initVipDescRv();
        getPaytypes();

        // madapter is created here, after the request in getBaseUserInfo has started; the package
        // callback writes into mlist and notifies this adapter.
        initPayItemsAdapter();
    }

    private void initVipDescRv() {
        vipDescBeanList = new ArrayList<>();
        for (int i = 0; i < vipres.length; i++) {
            VipDescBean m = new VipDescBean();
            m.setSrc(vipres[i]);
            m.setText(vipstrings[i]);
            vipDescBeanList.add(m);
        }
        vipDescAdapter = new VipDescAdapter(vipDescBeanList);
        vipStringsRv.setLayoutManager(new LinearLayoutManager(mContext));
        vipStringsRv.setAdapter(vipDescAdapter);
        vipStringsRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 2 pixels above every row except the first, giving 2-pixel gaps between rows
                // and none at the top of the list.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top += 2;
                }
            }
        });
    }

    public static void destroyScreen() {
        if (instance != null) {
            // Finishes whichever instance last ran onCreate; when no screen is open the call does
            // nothing.
            instance.finish();
            instance = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Account balance as parsed in getBaseUserInfo.
     */
    private double userBalance;

    private void getBaseUserInfo() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<BaseUserInfo>> observable = novate.getRetrofit().create(UserApi.class).getBaseUserInfo(token);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<ResponseEntity<BaseUserInfo>>(new SubscriberOnNextListener<ResponseEntity<BaseUserInfo>>() {
            @Override
            public void onNext(ResponseEntity<BaseUserInfo> baseUserInfoResponseEntity) {
                BaseUserInfo baseUserInfo = baseUserInfoResponseEntity.getData();
                // Double.parseDouble throws on a null or non-numeric string, and then getPayItems
                // below is never reached.
                userBalance = Double.parseDouble(baseUserInfo.getUser_balance());
                // Chained here so the package list is requested only after user info loads; if
                // that request fails, no packages are shown.
                getPayItems();
            }
        }));
    }

    private void getPaytypes() {
        VipPayTypeBean m1 = new VipPayTypeBean(1, "支付宝支付", true, true);
        // Starts as ALIPAY to match position 0 in the click handler's mapping.
        payType = PayType.ALIPAY;
        VipPayTypeBean m2 = new VipPayTypeBean(2, "微信支付", false, true);
        VipPayTypeBean m3 = new VipPayTypeBean(3, "余额支付", false, true);
        // List position decides payType in the click handler, so this order matters.
        payTypeBeans.add(m1);
        payTypeBeans.add(m2);
        payTypeBeans.add(m3);
        payTypeAdapter.notifyDataSetChanged();
    }

    private void initPayTypeAdapter() {
        payTypeAdapter = new MakevipPayTypeAdapter(payTypeBeans);
        vipPaytypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        vipPaytypeRv.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipPayTypeBean m = payTypeBeans.get(position);
                // Taps on an unavailable entry are ignored; otherwise every entry is unchecked
                // before the tapped one is checked, leaving exactly one selected.
                if (m.isIsavailable()) {
                    for (VipPayTypeBean k : payTypeBeans) {
                        k.setIscheck(false);
                    }
                    m.setIscheck(true);
                    payTypeAdapter.notifyDataSetChanged();
                    // Positions follow the insertion order in getPaytypes; a position outside 0 to
                    // 2 would leave payType unchanged.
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
                }
            }
        });
    }


    private void initPayItemsAdapter() {
        madapter = new MakeVipPayAdapter(mlist);
        vipTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        vipTypeRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first keeps a single package checked; e.g. tapping a package
                // whose total_price is 30 sets selectpackageid to its id and shows "充值金额：30元".
                for (LTMakeVipPayBean m : mlist) {
                    m.setIs_check(false);
                }
                LTMakeVipPayBean m = mlist.get(position);
                m.setIs_check(true);
                selectpackageid = m.getId();
                madapter.notifyDataSetChanged();
                StringBuffer buffer = new StringBuffer("充值金额：").append(m.getTotal_price()).append("元");
                payvipMoneyTv.setText(buffer);
            }
        });
    }

    private void getPayItems() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<List<LTMakeVipPayBean>>> observable = novate.getRetrofit().create(UserApi.class).getVipPayList(token);
        RtHttp.with(this).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<LTMakeVipPayBean>>>(new SubscriberOnNextListener<ResponseEntity<List<LTMakeVipPayBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<LTMakeVipPayBean>> ltMakeVipPayBeanResponseEntity) {
                List<LTMakeVipPayBean> result = ltMakeVipPayBeanResponseEntity.getData();
                // A null or empty list leaves mlist empty and selectpackageid at 0, so the pay
                // button stays inert.
                if (result != null && result.size() > 0) {
                    // The first package is preselected, and its price is shown as a tap shows it.
                    LTMakeVipPayBean m = result.get(0);
                    m.setIs_check(true);
                    selectpackageid = m.getId();
                    StringBuffer buffer = new StringBuffer("充值金额：").append(m.getTotal_price()).append("元");
                    payvipMoneyTv.setText(buffer);
                    // addAll appends, so running this callback again without clearing mlist would
                    // list each package twice.
                    mlist.addAll(result);
                    madapter.notifyDataSetChanged();
                }
            }
        }));
    }

    @OnClick({R.id.makevip_now, R.id.vip_toolbar_back_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_toolbar_back_area:
                finish();
                break;
            case R.id.makevip_now:
                // Blocks payment before any package is selected, e.g. while the list is still
                // loading or came back empty.
                if(selectpackageid<=0){
                    return;
                }
                switch (payType) {
                    case ALIPAY:
                        payAli();
                        break;
                    case WECHATPAY:
                        payWechat();
                        break;
                    case BALANCEPAY:
                        // Balance payment goes through getPayParams with way 3, the same value
                        // given as the first argument of the balance entry in getPaytypes.
                        getPayParams(3);
                        break;
                }
                break;
        }
    }

    /**
     * Asks the server for WeChat prepay fields for the selected package and hands them to the
     * WeChat app as a PayReq; this method neither finishes the screen nor sets a result.
     */
    private void payWechat() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<WXPay>> observable = novate.getRetrofit().create(UserApi.class).vipWXpay(token, this.selectpackageid);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<WXPay>>(new SubscriberOnNextListener<ResponseEntity<WXPay>>() {
            @Override
            public void onNext(ResponseEntity<WXPay> wxPayResponseEntity) {
                WXPay result = wxPayResponseEntity.getData();
                String appId = "YOUR_WECHAT_APP_ID";
                // The SDK client is created and registered with this constant id, while
                // request.appId below is taken from the server response.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId, true);
                api.registerApp(appId);
                PayReq request = new PayReq();
                request.appId = result.getAppid();
                request.partnerId = result.getPartnerid();
                request.prepayId = result.getPrepayid();
                request.packageValue = result.getPackageX();
                request.nonceStr = result.getNoncestr();
                // PayReq holds the timestamp as a string, so the numeric value from the response
                // is converted.
                request.timeStamp = String.valueOf(result.getTimestamp());
                request.sign = result.getSign();
                api.sendReq(request);
            }
        }));
    }

    /**
     * Fetches the order string for the selected package and passes the response's data field
     * unchanged to aliPay.
     */
    private void payAli() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<String>> observable = novate.getRetrofit().create(UserApi.class).vipAlipay(token, selectpackageid);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
            @Override
            public void onNext(ResponseEntity<String> alipayParams) {
                String data = alipayParams.getData();
                aliPay(data);
            }
        }));
    }

    /**
     * Parses the body by hand because "data" is a string for Alipay and an object for WeChat,
     * depending on payType. Non-zero codes other than -110 are ignored. IO and JSON errors are
     * printed and shown as a payment failure.
     */
    private void getPayParams(int way) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseBody> observable = novate.getRetrofit().create(UserApi.class).payVip(token, selectpackageid, way);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable).subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body as text and parses it as JSON; a missing "code" field
                    // raises JSONException and shows the failure toast.
                    String res = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Code -110 clears the stored user data and opens LoginActivity in a fresh
                    // task, so no earlier screen stays reachable behind the login screen.
                    if (code == -110) {
                        Sp.getSp(mContext, "user").clear();
                        Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return;
                    }
                    if (code == 0) {
                        switch (payType) {
                            case ALIPAY:
                                String aliparm = jsonObject.getString("data");
                                aliPay(aliparm);
                                break;
                            case WECHATPAY:
                                JSONObject data = jsonObject.getJSONObject("data");
                                WXPay result = new Gson().fromJson(data.toString(), WXPay.class);
                                String appId = "YOUR_WECHAT_APP_ID";
                                IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId, true);
                                api.registerApp(appId);
                                PayReq request = new PayReq();
                                request.appId = result.getAppid();
                                request.partnerId = result.getPartnerid();
                                request.prepayId = result.getPrepayid();
                                request.packageValue = result.getPackageX();
                                request.nonceStr = result.getNoncestr();
                                request.timeStamp = String.valueOf(result.getTimestamp());
                                request.sign = result.getSign();
                                api.sendReq(request);
                                break;
                            case BALANCEPAY:
                                // Balance success is reported the same way as Alipay success in
                                // mHandler: the event is posted, RESULT_OK is set and the screen
                                // finishes.
                                EventBus.getDefault().post(new WXPayEvent(ParkApp.wxpaySource));
                                setResult(RESULT_OK);
                                finish();
                                break;
                        }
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
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * handed back to the main thread through mHandler.
     */
    private void aliPay(String data) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) VIPCenterActivity.this.mContext);
                // The server's order string goes in unchanged; the returned map is posted under
                // SDK_PAY_FLAG for handleMessage to read.
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {

                // The cast matches the Map that aliPay posts under SDK_PAY_FLAG.
                Map<String, String> map = (Map<String, String>) msg.obj;
                String result = "";
                String resultStatus = "";
                String memo = "";
                // Copies the values of the three known keys out of the result map; keys that are
                // absent leave the matching local at its initial value.
                for (String key : map.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = map.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        result = map.get(key);
                    } else if (TextUtils.equals(key, "memo")) {
                        memo = map.get(key);
                    }
                }
                // Only the status string "9000" counts as success; any other value, or a missing
                // resultStatus, shows the failure toast and leaves the screen open.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(mContext, "支付宝支付成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new WXPayEvent(ParkApp.wxpaySource));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // 支付失败
                    Toast.makeText(mContext, "支付宝支付失败", Toast.LENGTH_SHORT).show();

                }
            }
        }
    };
}
