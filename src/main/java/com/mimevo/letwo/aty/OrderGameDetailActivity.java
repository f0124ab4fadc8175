/*
 * Game-companion order detail screen. getNetData hides every action button, fetches the order, and
 * initViews shows only the buttons allowed by the order state and the user's sex. Each action
 * posts through doAction and reloads the detail on success. The after-sale screen reloads it when
 * it returns RESULT_OK. uuid and order_num are filled by initViews, so chat and copy use whatever
 * the latest load returned.
 */
package com.mimevo.letwo.aty;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LOrderDescAdapter;
import com.mimevo.letwo.bean.OrderGameDetailBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * 陪玩订单详情（extra "oid"）。性别 2（领队）待接单时可接单或拒单；性别 1（下单方）进行中时
 * 未到开始时间可提前开始，开始后可完成订单，并可申请售后。每个操作成功后重新加载详情。
 * 订单状态 1待接单 2进行中 3已完成 4拒绝接单/取消订单 5售后中 6已售后 7已关闭
 */
public class OrderGameDetailActivity extends BaseActivity {
    /**
     * Request code that matches the after-sale screen's result in onActivityResult.
     */
    private static final int REQUEST_AFTERSALE = 101;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.aogd_state_tv) TextView aodStateTv;
    @BindView(R.id.aogd_substate_tv) TextView aodSubstateTv;
    @BindView(R.id.aogd_num_tv) TextView aodNumTv;
    @BindView(R.id.aogd_avator) CircleImageView aodAvator;
    @BindView(R.id.aogd_nick_tv) TextView aodNickTv;
    @BindView(R.id.aogd_price_tv) TextView aogdPriceTv;
    @BindView(R.id.aogd_chat_layout) FrameLayout aogdChatLayout;
    @BindView(R.id.aogd_datetype_tv) TextView aogdDatetypeTv;
    @BindView(R.id.aogd_starttime_tv) TextView aogdStarttimeTv;
    @BindView(R.id.aogd_dateperiod_tv) TextView aogdDateperiodTv;
    @BindView(R.id.aogd_coupon_tv) TextView aogdCouponTv;
    @BindView(R.id.aogd_details_rv) RecyclerView aogdDetailsRv;
    @BindView(R.id.aogd_orderprice_tv) TextView aogdOrderpriceTv;
    @BindView(R.id.aogd_female_refuseorder_tv) TextView aogdFemaleRefuseorderTv;  //拒绝接单
    @BindView(R.id.aogd_female_acceptorder_tv) TextView aogdFemaleAcceptorderTv;  //接受订单
    @BindView(R.id.aogd_female_bottom_menu) LinearLayout aogdFemaleBottomMenu;
    @BindView(R.id.aogd_male_openorder_tv) TextView aogdMaleOpenorderTv;  //提前开始
    @BindView(R.id.aogd_male_aftersale_tv) TextView aogdMaleAftersaleTv;  //售后
    @BindView(R.id.aogd_male_completeorder_tv) TextView aogdMaleCompleteorderTv;  //完成
    @BindView(R.id.aogd_male_bottom_menu) LinearLayout aogdMaleBottomMenu;
    @BindView(R.id.bottom_ll) LinearLayout bottomLl;

    private Context mContext;
    /**
     * Defaults to -1 when the extra is missing; getNetData then loads nothing.
     */
    private int oid;
    /**
     * Read from the "sex" entry in user preferences; 2 gets the accept/refuse menu, 1 gets the
     * start/complete/after-sale menu, and any other value gets neither.
     */
    private int gender;
    private String token;
    private String uuid;//对方云信账号，用于聊天
    /**
     * Copied to the clipboard by the copy button; it stays null until a detail has loaded.
     */
    private String order_num;
    /**
     * Every action button, so they can be hidden together before a reload and checked together to
     * decide whether the bottom bar shows.
     */
    private TextView[] buttons;
    /**
     * Backs descAdapter; initViews rebuilds it in place on each load.
     */
    private List<String> descs = new ArrayList<>();
    private LOrderDescAdapter descAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_game_detail);
        ButterKnife.bind(this);
        mContext = this;
        oid = getIntent().getIntExtra("oid", -1);
        token = Sp.getSp(mContext, "user").get("token");
        gender = Sp.getSp(mContext, "user").getInt("sex");

        CustomToolBar tool = new CustomToolBar(mContext, toolbar);
        tool.setLeftBack();
        tool.setToolbarTitle("订单详情");

        buttons = new TextView[]{aogdFemaleRefuseorderTv, aogdFemaleAcceptorderTv, aogdMaleOpenorderTv, aogdMaleAftersaleTv, aogdMaleCompleteorderTv};
        // Only the menu container for the current sex is shown; inside it, each button starts
        // hidden until initViews decides.
        aogdFemaleBottomMenu.setVisibility(gender == 2 ? View.VISIBLE : View.GONE);
        aogdMaleBottomMenu.setVisibility(gender == 1 ? View.VISIBLE : View.GONE);
        descAdapter = new LOrderDescAdapter(descs);
        aogdDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        aogdDetailsRv.setAdapter(descAdapter);
        getNetData();
    }

    private void getNetData() {
        // 先隐藏全部按钮，按新状态再显示
        for (TextView tv : buttons) {
            tv.setVisibility(View.GONE);
        }
        // The bar stays hidden unless initViews makes at least one button visible.
        bottomLl.setVisibility(View.GONE);
        // An oid of 0 or less, such as the missing-extra default of -1, leaves the screen with no
        // buttons and no request.
        if (oid <= 0) return;
        Observable<ResponseEntity<OrderGameDetailBean>> observable = api().getGameOrderDetail(token, oid);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<OrderGameDetailBean>>() {
            @Override
            public void onNext(ResponseEntity<OrderGameDetailBean> entity) {
                if (entity.getData() != null) {
                    // A response with null data leaves every button hidden and the old texts in
                    // place.
                    initViews(entity.getData());
                }
            }
        }));
    }

    private void initViews(OrderGameDetailBean bean) {
        // rest_time is in seconds and integer division drops the remainder: 150 seconds shows "2"
        // minutes, and zero or negative shows 0.
        int leftTime = bean.getRest_time() > 0 ? bean.getRest_time() / 60 : 0;//分钟
        String substate = null;
        switch (bean.getState()) {
            case 1:
                aodStateTv.setText("待接单");
                // Only the sex-2 side can act on a waiting order; the other side just sees a
                // waiting message.
                if (gender == 2) {
                    aogdFemaleRefuseorderTv.setVisibility(View.VISIBLE);
                    aogdFemaleAcceptorderTv.setVisibility(View.VISIBLE);
                    substate = "请在" + leftTime + "分钟内接受订单";
                } else {
                    substate = "等待对方" + leftTime + "分钟内接受订单";
                }
                break;
            case 2:
                aodStateTv.setText("进行中");
                if (gender == 1) {
                    // 未到开始时间可提前开始，开始后可完成
                    if (System.currentTimeMillis() / 1000 < bean.getStart_time()) {
                        aogdMaleOpenorderTv.setVisibility(View.VISIBLE);
                    } else {
                        aogdMaleCompleteorderTv.setVisibility(View.VISIBLE);
                    }
                    aogdMaleAftersaleTv.setVisibility(View.VISIBLE);
                }
                substate = "祝您游戏愉快";
                break;
            case 3:
                aodStateTv.setText("已完成");
                break;
            case 4:
                // cancel_type 0 reads as a refused order; any other value reads as a cancelled
                // one.
                aodStateTv.setText(bean.getCancel_type() == 0 ? "拒绝接单" : "取消订单");
                break;
            case 5:
                aodStateTv.setText("售后中");
                break;
            case 6:
                aodStateTv.setText("已售后");
                break;
            case 7:
                aodStateTv.setText("已关闭");
                break;
        }
        // States 3 to 7 leave substate null, so the line is hidden.
        aodSubstateTv.setVisibility(substate == null ? View.GONE : View.VISIBLE);
        aodSubstateTv.setText(substate);
        // Runs after the switch, so the bar shows only if at least one button was made visible.
        for (TextView tv : buttons) {
            if (tv.getVisibility() == View.VISIBLE) bottomLl.setVisibility(View.VISIBLE);
        }

        GlideHelper.setDefaultAvatorImage(mContext, bean.getHead(), aodAvator);
        aodNickTv.setText(bean.getNickname());
        // Kept for the chat click, which does nothing until this is non-empty.
        uuid = bean.getUuid();
        order_num = bean.getOrder_num();
        aodNumTv.setText("订单编号：" + order_num);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        aogdDatetypeTv.setText(bean.getGame_name());
        aogdPriceTv.setText(bean.getPrice() + "K币/小时");
        // Seconds are turned into milliseconds as a long: 1,600,000,000 × 1000 is larger than an
        // int can hold, so the 1000L keeps the product from overflowing.
        aogdStarttimeTv.setText(format.format(new Date(bean.getStart_time() * 1000L)));
        // 时长以秒计
        aogdDateperiodTv.setText(bean.getTime_length() / 3600 + "小时");
        aogdCouponTv.setText(bean.getCoupon_price() > 0 ? "-" + bean.getCoupon_price() + "K币" : "未使用");
        aogdOrderpriceTv.setText(bean.getTot_price() + "K币");

        // Cleared first so a reload after an action does not repeat lines; each time line is added
        // only when its timestamp is positive.
        descs.clear();
        if (!TextUtils.isEmpty(bean.getContent())) {
            descs.add("处理结果：" + bean.getContent());
        }
        if (bean.getCreate_time() > 0) {
            descs.add("创建时间：" + format.format(new Date(bean.getCreate_time() * 1000L)));
        }
        if (bean.getComplete_time() > 0) {
            descs.add("完成时间：" + format.format(new Date(bean.getComplete_time() * 1000L)));
        }
        descAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.aogd_chat_layout, R.id.aogd_female_refuseorder_tv, R.id.aogd_female_acceptorder_tv,
            R.id.aogd_male_openorder_tv, R.id.aogd_male_aftersale_tv, R.id.aogd_male_completeorder_tv, R.id.aogd_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aogd_chat_layout:
                // Before the first successful load uuid is null, and the tap is ignored.
                if (!TextUtils.isEmpty(uuid)) NimUIKitImpl.startP2PSession(mContext, uuid);
                break;
            case R.id.aogd_female_refuseorder_tv:
                // Refuse, accept, early start and complete all post the same token and oid and
                // reload on success; their buttons are visible only in the states initViews
                // allows.
                doAction(api().refuseGameOrder(token, oid));
                break;
            case R.id.aogd_female_acceptorder_tv:
                doAction(api().acceptGameOrder(token, oid));
                break;
            case R.id.aogd_male_openorder_tv:
                doAction(api().startInadvanceGameOrder(token, oid));
                break;
            case R.id.aogd_male_completeorder_tv:
                doAction(api().completeInadvanceGameOrder(token, oid));
                break;
            case R.id.aogd_male_aftersale_tv:
                // type 1：售后页走陪玩订单的退款接口
                startActivityForResult(new Intent(mContext, ApplyForAftersaleActivity.class).putExtra("oid", oid).putExtra("type", 1), REQUEST_AFTERSALE);
                break;
            case R.id.aogd_copy_tv:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number from the most recent load.
                cmb.setPrimaryClip(ClipData.newPlainText("text", order_num));
                Toast.makeText(mContext, "订单号已复制到粘贴板", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds a fresh client on every call, so each action creates its own API instance.
     */
    private UserApi api() {
        return new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
    }

    /**
     * 订单操作，成功后重新加载详情
     */
    private void doAction(Observable<ResponseEntity<Object>> observable) {
        // No waiting dialog for the action itself; the reload in getNetData shows one.
        RtHttp.with(mContext).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> model) {
                // Any successful response reloads, which hides the buttons first and then shows
                // the ones the new state allows.
                getNetData();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled after-sale screen or any other result code leaves the detail as it was.
        if (requestCode == REQUEST_AFTERSALE && resultCode == RESULT_OK) {
            getNetData();
        }
    }
}
