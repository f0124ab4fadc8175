/*
 * Shows the user's wallet. onCreate binds the views, reads the saved token, sets up two record
 * lists and fetches the wallet data; flushViews then fills the balance, withdrawable amount, rate,
 * coupon count, account name and the income and expense lists. The token and alipay_username
 * fields are shared by every request and by the click handler, which opens either the
 * account-binding dialog (showInputDialog) or the withdrawal amount dialog (showTipDialog),
 * depending on whether a name is known. A successful binding stores the account in
 * alipay_username, so the next withdraw click goes straight to the amount dialog. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy; while registered, it
 * re-fetches the wallet on matching payment events and posts each fresh balance for other
 * subscribers.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.PocketItemAdapter;
import com.mimevo.letwo.bean.WalletInfoBean;
import com.mimevo.letwo.bean.event.BalanceEvent;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class MyPocketActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these views, so they are null until that call, and
     * nothing that touches them may run before it.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pocket_balance_tv)
    TextView pocketBalanceTv;
    @BindView(R.id.pocket_withdrawmoney_tv)
    TextView pocketWithdrawmoneyTv;
    @BindView(R.id.amp_submit_tv)
    TextView ampSubmitTv;
    @BindView(R.id.amp_account_tv)
    TextView ampAccountTv;
    @BindView(R.id.amp_income_more)
    TextView ampIncomeMore;
    @BindView(R.id.amp_income_rv)
    RecyclerView ampIncomeRv;
    @BindView(R.id.amp_out_more)
    TextView ampOutMore;
    @BindView(R.id.amp_out_rv)
    RecyclerView ampOutRv;
    @BindView(R.id.amp_withdraw)
    ImageView ampWithdraw;
    @BindView(R.id.amp_recharge)
    ImageView ampRecharge;
    @BindView(R.id.amp_withdraw_rate)
    TextView ampWithdrawRate;
    @BindView(R.id.amp_balance_avaliable)
    TextView ampBalanceAvaliable;
    @BindView(R.id.amp_coupon_tv)
    TextView ampCouponTv;

    /**
     * This is the income adapter's starting list; flushViews later passes the adapter the
     * response's income list through setNewData.
     */
    private List<WalletInfoBean.IncomeListBean> mlist;
    private PocketItemAdapter madapter;
    private Context mContext;
    private List<WalletInfoBean.IncomeListBean> moutlist;
    private PocketItemAdapter moutadapter;
    /**
     * Read once in onCreate from the "user" preferences, before getWalletInfo first needs it, and
     * passed with every request this screen makes.
     */
    private String token;
    /**
     * Empty or null means no payout account is known yet. It is set from each wallet response and
     * again after a successful bind, and onViewClicked checks it to choose which dialog opens.
     */
    private String alipay_username;

    /**
     * Order matters here: setContentView comes before ButterKnife.bind, and bind comes before the
     * toolbar wrapper, initRv and the first request, all of which write to bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_pocket);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        CustomToolBar tb = new CustomToolBar(mContext, toolbar);
        tb.setLeftBack();
        tb.setToolbarTitle("我的钱包");
        token = Sp.getSp(mContext, "user").get("token");
        initRv();
        getWalletInfo();
    }

    /**
     * Refreshes only for events whose source is 8, the value onViewClicked stores in
     * ParkApp.wxpaySource before opening the recharge screen, so payment events carrying any other
     * source are ignored. Delivery on the main thread lets the refresh touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayresult(WXPayEvent event) {
        if (event.getPaysource() == 8) {
            getWalletInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both lists get the same setup: a vertical layout, a divider, a shared empty-state layout
     * while there is no data, and nested scrolling turned off. The adapters start empty and are
     * filled by flushViews.
     */
    private void initRv() {
        mlist = new ArrayList<>();
        madapter = new PocketItemAdapter(mlist);
        ampIncomeRv.setLayoutManager(new LinearLayoutManager(mContext));
        ampIncomeRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 1));
        // The adapter is bound before setEmptyView because the layout-id form of setEmptyView
        // inflates the empty view against the bound RecyclerView.
        madapter.bindToRecyclerView(ampIncomeRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        // Turning off nested scrolling means the list does not take part in nested scrolling with
        // a scrolling parent.
        ampIncomeRv.setNestedScrollingEnabled(false);
        ampIncomeRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        moutlist = new ArrayList<>();
        moutadapter = new PocketItemAdapter(moutlist);
        ampOutRv.setLayoutManager(new LinearLayoutManager(mContext));
        ampOutRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 1));
        moutadapter.bindToRecyclerView(ampOutRv);
        moutadapter.setEmptyView(R.layout.item_empty_view);
        ampOutRv.setAdapter(moutadapter);
        ampOutRv.setNestedScrollingEnabled(false);
        moutadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Builds a new network client on each call and requests the wallet for the saved token, asking
     * for a waiting dialog. The response data goes to flushViews, and a response with null data
     * leaves every view as it was. This runs on create and after each matching payment event, and
     * each run overwrites the earlier values.
     */
    private void getWalletInfo() {
        Novate novate = new Novate.NetworkApiBuilder(mContext)
                .build();
        UserApi userapi = novate.getRetrofit().create(UserApi.class);

        Observable<ResponseEntity<WalletInfoBean>> observable = userapi.getWalletInfoSanqi(token);

        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<WalletInfoBean>>() {
                    @Override
                    public void onNext(ResponseEntity<WalletInfoBean> baseresult) {
                        WalletInfoBean data = baseresult.getData();
                        if (data != null) {
                            flushViews(data);
                        }


                    }
                }));

    }

    /**
     * 刷新界面布局
     */
    private void flushViews(WalletInfoBean walletinfo) {
        // Both balances use the pattern "0.0", which gives one decimal place: 12.34 shows as
        // "12.3" and 5 shows as "5.0".
        Double balance = walletinfo.getBalance();
        DecimalFormat df = new DecimalFormat("0.0");
        ampBalanceAvaliable.setText(df.format(balance));

        Double balance_income = walletinfo.getBalance_income();
        pocketBalanceTv.setText(df.format(balance_income));

        // Subscribers receive the raw available balance, not the formatted text, and the income
        // balance is not posted.
        EventBus.getDefault().post(new BalanceEvent(balance));

        // The withdrawable amount is appended in the getter's own string form, without the
        // one-decimal formatting used above.
        pocketWithdrawmoneyTv.setText(walletinfo.getCan_withdraw_balance() + "元");

        alipay_username = walletinfo.getAlipay_username();
        // An empty name leaves the account label as it was. The field is still overwritten, so the
        // next withdraw click opens the binding dialog.
        if (!TextUtils.isEmpty(alipay_username)) {
            ampAccountTv.setText(alipay_username);
        }
        ampWithdrawRate.setText(walletinfo.getWithdraw_service_rate() + "%");
        ampCouponTv.setText(walletinfo.getCoupon_count() + "张可用");


//收支记录
        madapter.setNewData(walletinfo.getIncome_list());
        moutadapter.setNewData(walletinfo.getExpend_list());
    }


    /**
     * The submit button and the withdraw icon follow the same rule: with no known account name the
     * binding dialog opens, otherwise the amount dialog. The two "more" entries open the same
     * record screen, with extra "type" set to 1 for income and 2 for expenses.
     */
    @OnClick({R.id.amp_coupon_layout, R.id.amp_selectpay_layout, R.id.amp_submit_tv, R.id.amp_income_more, R.id.amp_out_more, R.id.amp_withdraw, R.id.amp_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.amp_coupon_layout:
                startActivity(new Intent(mContext, DiscountCouponActivity.class));
                break;
            case R.id.amp_selectpay_layout:
                showInputDialog();
                break;
            case R.id.amp_submit_tv:
                if (TextUtils.isEmpty(alipay_username)) {
                    showInputDialog();
                } else {
                    showTipDialog();
                }
                break;
            case R.id.amp_income_more:
                startActivity(new Intent(mContext, BalanceRecordActivity.class).putExtra("type", 1));
                break;
            case R.id.amp_out_more:
                startActivity(new Intent(mContext, BalanceRecordActivity.class).putExtra("type", 2));

                break;
            case R.id.amp_withdraw:
                if (TextUtils.isEmpty(alipay_username)) {
                    showInputDialog();
                } else {
                    showTipDialog();
                }
                break;
            case R.id.amp_recharge:
                // Stores 8 before recharge so that wxpayresult treats the resulting payment event
                // as coming from this screen.
                ParkApp.wxpaySource = 8;
                startActivity(new Intent(mContext, KcoinChongzhiActivity.class));
                break;


        }
    }


    /**
     * Asks for a whole withdrawal amount in a custom layout. The positive button dismisses the
     * dialog, parses the text with Integer.parseInt and calls withdraw. Empty text, a decimal such
     * as "10.5" or a value beyond int range throws, and the user gets a toast instead of a
     * request.
     */
    private void showTipDialog() {

        new MaterialDialog.Builder(mContext)
                .title("确定提现?(单位：K币)")
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.dialog_custom_withdraw, false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The custom view can still be reached after dismiss, so the entered text
                        // can be read here.
                        View customView = dialog.getCustomView();
                        EditText et = customView.findViewById(R.id.dialog_withdraw_et);
                        try {
                            int money = Integer.parseInt(et.getText().toString());
                            withdraw(money);

                        } catch (Exception e) {
                            Toast.makeText(MyPocketActivity.this, "非法输入，请输入整数", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }


                    }
                })
                .show();
    }

    /**
     * 提现
     */
    private void withdraw(int money) {


        // On success this shows a toast, returns RESULT_OK to the caller and closes the screen, so
        // the wallet is not refreshed afterwards. No failure handling is given here.
        Novate novate = new Novate.NetworkApiBuilder(mContext)
                .build();
        UserApi api = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = api.withdrawNEW(token, money);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> objectResponseEntity) {
                        Toast.makeText(mContext, "提现成功！请耐心等待", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }


    /**
     * The positive button's listener is set directly after build, so it replaces the builder's
     * default handling. The dialog stays open on incomplete input and is dismissed only when the
     * bind request succeeds.
     */
    private void showInputDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title("现金将汇入您的支付宝账户")
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.withdraw_input_layout, false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        // The custom view exists only once the dialog is built, which is why building comes first
        // and show comes last.
        View customView = dialog.getCustomView();
        final EditText accountEt = customView.findViewById(R.id.wil_account);
        final EditText nameEt = customView.findViewById(R.id.wil_name);

        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the trimmed text, so whitespace-only input is rejected. The
                // values are trimmed again when sent.
                if (TextUtils.isEmpty(accountEt.getText().toString().trim()) || TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                    Toast.makeText(MyPocketActivity.this.mContext, "请输入完整账户和姓名", Toast.LENGTH_SHORT).show();
                } else {
                    bindWithdraw();
                }
            }

            // Sends the token with the trimmed account and name. On success it closes the dialog
            // and stores the account text, not the name, as alipay_username. That updates the
            // label and makes later withdraw clicks open the amount dialog.
            private void bindWithdraw() {
                Novate novate = new Novate.NetworkApiBuilder(mContext)
                        .build();
                UserApi api = novate.getRetrofit().create(UserApi.class);
                final String account = accountEt.getText().toString().trim();
                String name = nameEt.getText().toString().trim();

                Observable<ResponseEntity<Object>> observable = api.bindAli(token, account, name);
                RtHttp.with(mContext)
                        .setObservable(observable)
                        .setShowWaitingDialog(true)
                        .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                            @Override
                            public void onNext(ResponseEntity<Object> objectResponseEntity) {
                                dialog.dismiss();
                                alipay_username = account;
                                ampAccountTv.setText(alipay_username);
                            }
                        }));

            }
        });
        dialog.show();


    }


}
