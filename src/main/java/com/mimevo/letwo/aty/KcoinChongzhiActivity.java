/*
 * Screen for buying K-coin packages. onCreate reads the user's token from the "user" preferences,
 * fetches the balance and package list from the server, and fills a local list of payment methods.
 * A tap on either list leaves only the tapped row checked and records the choice in
 * selectPackageId or payType, which the pay button reads. For Alipay, the server returns an order
 * string that the Alipay SDK processes on a worker thread, and the result comes back to the main
 * thread through mHandler. For WeChat, the server returns signed fields that are copied into a
 * PayReq and sent through the WeChat API.
 */
package com.mimevo.letwo.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.alipay.sdk.app.PayTask;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LKcoinChongzhiPackageAdapter;
import com.mimevo.letwo.adapter.MakevipPayTypeAdapter;
import com.mimevo.letwo.bean.ChongZhilistbean;
import com.mimevo.letwo.bean.VipPayTypeBean;
import com.mimevo.letwo.bean.WXPay;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.PayType;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class KcoinChongzhiActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.akc_balance_tv)
    TextView akcBalanceTv;
    @BindView(R.id.akc_type_rv)
    RecyclerView akcTypeRv;
    @BindView(R.id.akc_paytype_rv)
    RecyclerView akcPaytypeRv;
    @BindView(R.id.ack_pay_now)
    TextView ackPayNow;
    private Context mContext;
    /**
     * Backing list owned by madapter; it is changed in place, so notifyDataSetChanged is enough to
     * show the changes.
     */
    private List<ChongZhilistbean.PackageBean> mlist=new ArrayList<>();
    private List<VipPayTypeBean> payTypeBeans =new ArrayList<>();
    private LKcoinChongzhiPackageAdapter madapter;
    private MakevipPayTypeAdapter payTypeAdapter;
    private PayType payType;
    private String token;
    /**
     * Id of the checked package. It stays 0 until the package list arrives, and onViewClicked
     * ignores taps while it is 0 or below.
     */
    private int selectPackageId;
    /**
     * Set from the package-list response and shown in the balance text.
     */
    private int userBalance;
    /**
     * Static handle to the open screen so destroyScreen() can close it from elsewhere. onDestroy clears
     * it so a finished screen is not reached through it.
     */
    private static KcoinChongzhiActivity instance;
    /**
     * Message code that marks an Alipay result posted from the pay thread; handleMessage acts only
     * on this code.
     */
    private static final int SDK_PAY_FLAG = 111;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                {
                    // The map comes from PayTask.payV2. Only its resultStatus value decides the
                    // outcome: if the key is absent, resultStatus stays empty and the payment is
                    // reported as failed.
                    Map<String,String> payResult = (Map<String,String>)msg.obj;
                    // 支付宝返回此次支付结果及加签
                    String resultInfo;
                    String resultStatus = "";
                    Set<String> strings = payResult.keySet();
                    for (String key : strings) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = payResult.get(key);
                        }
                        if (TextUtils.equals(key, "result")) {
                            resultInfo = payResult.get(key);
                        }
                        if (TextUtils.equals(key, "memo")) {
                            resultInfo = payResult.get(key);
                        }
                    }
                    // On success, a WXPayEvent carrying ParkApp.wxpaySource is posted on EventBus
                    // for other subscribers. RESULT_OK is then returned to the caller before the
                    // screen closes.
                    if (TextUtils.equals(resultStatus, "9000")){//支付成功
                        Toast.makeText(mContext, "支付宝支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new WXPayEvent(ParkApp.wxpaySource));
                        setResult(RESULT_OK);
                        finish();
                    }else{//支付失败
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
        setContentView(R.layout.activity_kcoin_chongzhi);
        ButterKnife.bind(this);
        mContext=this;
        // Registers this screen so destroyScreen can reach it.
        instance=this;
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("K币充值");
        // The token from the "user" preferences goes with every request on this screen. Each
        // list's adapter is set up before its data is requested, so the callbacks always have an
        // adapter to notify.
        Sp user = Sp.getSp(mContext, "user");
        token = user.get("token");

        initCoinList();
        getCoinList();

        initPayTypeAdapter();
        getPaytypes();
    }

    /**
     * Closes the open screen from outside the activity. It does nothing when no screen is
     * registered, and it clears the handle so a second call has no effect.
     */
    public static void destroyScreen(){
        instance=KcoinChongzhiActivity.instance;
        if (instance!=null){
            instance.finish();
            instance=null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
    }

    /**
     * Requests the balance and the package list with a waiting dialog; the response fills the
     * balance text and the package rows.
     */
    private void getCoinList() {
        Observable<ResponseEntity<ChongZhilistbean>> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class)
                .getChongzhilist(token, 1);

        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<ChongZhilistbean>>(new SubscriberOnNextListener<ResponseEntity<ChongZhilistbean>>() {


                    @Override
                    public void onNext(ResponseEntity<ChongZhilistbean> entity) {
                        ChongZhilistbean data = entity.getData();
                        // The balance is shown as the number followed by "K币", so 120 becomes
                        // "120K币".
                        userBalance = data.getBalance();
                        akcBalanceTv.setText(userBalance+"K币");
                        List<ChongZhilistbean.PackageBean> pcklist = data.getPackageX();
                        // Only a non-empty list changes the rows. The first package is pre-checked
                        // and becomes selectPackageId, so the pay button works without a tap. A
                        // null or empty list leaves selectPackageId at 0, which blocks paying.
                        if (pcklist!=null&&pcklist.size()>0){
                            ChongZhilistbean.PackageBean bean=pcklist.get(0);
                            bean.setIs_check(true);
                            selectPackageId=bean.getId();
                            mlist.addAll(pcklist);
                            madapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    private void initCoinList() {
        madapter = new LKcoinChongzhiPackageAdapter(mlist);
        akcTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        akcTypeRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every check is cleared first so that only the tapped package stays checked; one
                // notifyDataSetChanged then redraws all rows.
                for (ChongZhilistbean.PackageBean bean : mlist) {
                    bean.setIs_check(false);
                }
                ChongZhilistbean.PackageBean bean = mlist.get(position);
                bean.setIs_check(true);
                selectPackageId=bean.getId();
                madapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * The payment rows are built locally, not fetched. Alipay is added first and checked, and
     * payType starts as ALIPAY to match it; WeChat is added second.
     */
    private void getPaytypes() {
        VipPayTypeBean bean1 = new VipPayTypeBean(1, "支付宝支付", true,true);
        payType=PayType.ALIPAY;
        VipPayTypeBean bean2 = new VipPayTypeBean(2, "微信支付",false,true);
        VipPayTypeBean bean3 = new VipPayTypeBean(3, "余额支付",false,true);
        payTypeBeans.add(bean1);
        payTypeBeans.add(bean2);
        payTypeAdapter.notifyDataSetChanged();
    }

    private void initPayTypeAdapter() {
        payTypeAdapter = new MakevipPayTypeAdapter(payTypeBeans);
        akcPaytypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        akcPaytypeRv.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose isIsavailable is false ignore the tap. Otherwise the row's position
                // maps to payType: 0 is Alipay, 1 is WeChat and 2 is balance. This mapping must
                // follow the order in which getPaytypes adds the rows.
                VipPayTypeBean typeBean = payTypeBeans.get(position);
                if (typeBean.isIsavailable()){
                    for (VipPayTypeBean bean : payTypeBeans) {
                        bean.setIscheck(false);
                    }
                    typeBean.setIscheck(true);
                    payTypeAdapter.notifyDataSetChanged();
                    switch (position){
                        case 0:
                            payType=PayType.ALIPAY;
                            break;
                        case 1:
                            payType=PayType.WECHATPAY;
                            break;
                        case 2:
                            payType=PayType.BALANCEPAY;
                            break;
                    }
                }
            }
        });
    }

    @OnClick(R.id.ack_pay_now)
    public void onViewClicked() {
        // Nothing happens until a package is selected. After that, payType picks which payment
        // request is sent.
        if (selectPackageId<=0)return;
        switch (payType){
            case ALIPAY:
                payAli();
                break;
            case WECHATPAY:
                payWechat();
                break;
            case BALANCEPAY:
                break;
        }
    }

    /**
     * Asks the server for a WeChat order for the selected package, copies the returned fields into
     * a PayReq and hands it to the WeChat app through the SDK. The payment result does not come
     * back through this method.
     */
    private void payWechat() {
        Observable<ResponseEntity<WXPay>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .kCoinWXpay(token, selectPackageId);

        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<WXPay>>(new SubscriberOnNextListener<ResponseEntity<WXPay>>() {
                    @Override
                    public void onNext(ResponseEntity<WXPay> entity) {
                        WXPay data = entity.getData();
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                        api.registerApp("YOUR_WECHAT_APP_ID");

                        PayReq request = new PayReq();
                        request.appId = data.getAppid();
                        request.partnerId = data.getPartnerid();
                        request.prepayId= data.getPrepayid();
                        request.packageValue = data.getPackageX();
                        request.nonceStr= data.getNoncestr();
                        // The server gives the timestamp as a number, while PayReq holds it as a
                        // string, so String.valueOf converts it.
                        request.timeStamp= String.valueOf(data.getTimestamp());
                        request.sign= data.getSign();
                        api.sendReq(request);
                    }
                }));

    }

    /**
     * Asks the server for an Alipay order string for the selected package and passes it unchanged
     * to aliPay.
     */
    private void payAli() {
        Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .kCoinAlipay(token, selectPackageId);

        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> entity) {
                        aliPay(entity.getData());
                    }
                }));
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map goes
     * back to mHandler as an SDK_PAY_FLAG message.
     */
    private void aliPay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // mContext was set to this activity in onCreate, so the cast to Activity holds.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String,String> result = alipay.payV2(data,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
