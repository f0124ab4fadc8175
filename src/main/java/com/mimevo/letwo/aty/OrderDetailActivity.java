/*
 * Shows one order's details and lets either party act on it. onCreate reads the order id from the
 * launching intent and the token and sex from the "user" preferences, then getNetData fetches the
 * order and initViews fills the header, status line, action buttons, date details and a timeline
 * list. Gender 1 uses the aodMale menu and gender 2 the aodFemale menu, and the order state
 * decides which buttons in that menu appear. Each order action posts to UserApi and, on success,
 * calls getNetData again, so the whole screen is rebuilt from the server's new state. The
 * after-sale screen and the agreement page report back through onActivityResult, which either
 * reloads the order or marks the agreement as confirmed; that confirmation is required before
 * accepting.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LOrderDescAdapter;
import com.mimevo.letwo.bean.OrderDetailBean;
import com.mimevo.letwo.coralnim.location.activity.NavigationAmapActivity;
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

public class OrderDetailActivity extends BaseActivity {
    /**
     * Request code for the after-sale screen; it differs from CONFIRM_PROTOCAL_REQUEST (1024), so
     * onActivityResult can tell the two results apart.
     */
    private static final int REQUESET_AFTERSALE=101;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.aod_avator) CircleImageView aodAvator;
    @BindView(R.id.aod_nick_tv) TextView aodNickTv;
    @BindView(R.id.aod_num_tv) TextView aodNumTv;
    @BindView(R.id.aod_state_tv) TextView aodStateTv;
    @BindView(R.id.aod_substate_tv) TextView aodSubstateTv;
    @BindView(R.id.aod_male_closeorder_tv) TextView aodMaleCloseorderTv;  //关闭订单
    @BindView(R.id.aod_male_payorder_tv) TextView aodMalePayorderTv;  //支付
    @BindView(R.id.aod_male_completeorder_tv) TextView aodMaleCompleteorderTv; //完成
    @BindView(R.id.aod_male_aftersale_tv) TextView aodMaleAftersaleTv; //售后
    @BindView(R.id.aod_male_chat_tv) TextView aodMaleChatTv; //聊天
    @BindView(R.id.aod_female_refuseorder_tv) TextView aodFemaleRefuseorderTv; //拒绝订单
    @BindView(R.id.aod_female_acceptorder_tv) TextView aodFemaleAcceptorderTv;  //接受订单
    @BindView(R.id.aod_female_exitorder_tv) TextView aodFemaleExitorderTv;  //退出订单
    @BindView(R.id.aod_female_chat_tv) TextView aodFemaleChatTv;  //聊天
    @BindView(R.id.aod_dateaddr_tv) TextView aodDateaddrTv;
    @BindView(R.id.aod_datetype_tv) TextView aodDatetypeTv;
    @BindView(R.id.aod_datetime_tv) TextView aodDatetimeTv;
    @BindView(R.id.aod_male_bottom_menu) LinearLayout aodMaleBottomMenu;
    @BindView(R.id.aod_female_bottom_menu) LinearLayout aodFemaleBottomMenu;
    @BindView(R.id.aod_details_rv) RecyclerView aodDetailsRv;
        @BindView(R.id.aod_protocal_layout) LinearLayout aodProtocalLayout;
        @BindView(R.id.aod_protocal_checkiv) ImageView aodProtocalCheckiv;

    private Context mContext;
    /**
     * oid is -1 when the intent carries no "oid" extra. rest_time holds the value from the last
     * load, which initViews divides by 60 to get minutes.
     */
    private int oid, rest_time;
    private int gender;
    /**
     * Read once in onCreate and used by the four action requests; getNetData instead reads the
     * token from preferences again on each load.
     */
    private String token;
    private String uuid;//对方id，用于聊天
    private String order_num;//订单编号
    /**
     * Hold only the state-dependent action buttons, so getNetData can hide them all before a
     * reload; the chat buttons are not included and stay as the layout sets them.
     */
    private TextView[] malesMenu, femaleMenu;

    private List<String> descs;//描述列表
    /**
     * Both are rebuilt on every initViews call that has a create time, so a reload replaces the
     * timeline rather than appending to it.
     */
    private LOrderDescAdapter descAdapter;

    private int CONFIRM_PROTOCAL_REQUEST=1024; //确认协议界面请求码

     /**
     * 备注：
     * 1.订单状态 0:待支付，1待接单 2进行中,3:已完成  4：已退单 5：售后中，6：已售后，7：已关闭
     * 2.剩余时间：女士接单或拒单剩余接单时间 或 男士待支付时间
     * 3.订单处理结果 content，存在显示无值不显示
     */
        private int create_time;//订单生成时间

        private String book_address;
        private int dateFee;
        /**
         * Kept as strings from the bean and parsed only when the navigation row is tapped.
         */
        private String lng;
        private String lat;
        private boolean protocalCheck;//协议确认状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Any value of 0 or below, including this -1 default, makes getNetData stop before sending
        // a request.
        oid = getIntent().getIntExtra("oid", -1);
        mContext = this;
        token = Sp.getSp(mContext, "user").get("token");

        CustomToolBar tool = new CustomToolBar(mContext, toolbar);
        tool.setLeftBack();
        tool.setToolbarTitle("订单详情");

        //区分用户
        gender = Sp.getSp(mContext, "user").getInt("sex");
        // Built after ButterKnife.bind, because the bound views are null before it runs.
        malesMenu = new TextView[]{aodMaleCloseorderTv, aodMalePayorderTv, aodMaleCompleteorderTv, aodMaleAftersaleTv};
        femaleMenu = new TextView[]{aodFemaleRefuseorderTv, aodFemaleAcceptorderTv, aodFemaleExitorderTv};
        getNetData(oid);
    }

    /**
     * Resets the visible buttons for the user's gender and then loads the order, so buttons from a
     * previous state never linger after an action triggers a reload. The buttons stay hidden until
     * the response arrives, and stay hidden if the request fails.
     */
    private void getNetData(int oid) {
        if (gender == 1) { //先隐藏底部按钮，再按订单状态显示
            for (TextView iv : malesMenu) {
                iv.setVisibility(View.GONE);
            }
        } else if (gender == 2) {
            for (TextView iv1 : femaleMenu) {
                iv1.setVisibility(View.GONE);
            }
            aodProtocalLayout.setVisibility(View.GONE);
        }

        // The button reset above still runs for an invalid id, leaving the screen with no actions.
        if (oid <= 0) return;
        UserApi tAPI = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<OrderDetailBean>> orderDetail = tAPI.getOrderDetail(Sp.getSp(mContext, "user").get("token"), oid);
        // Unlike the action requests, this load shows a waiting dialog. A response with a null
        // data body leaves the screen unchanged.
        RtHttp.with(mContext).setObservable(orderDetail).setShowWaitingDialog(true).subscriber(new ApiSubscriber<ResponseEntity<OrderDetailBean>>(new SubscriberOnNextListener<ResponseEntity<OrderDetailBean>>() {
            @Override
            public void onNext(ResponseEntity<OrderDetailBean> model) {
                OrderDetailBean data = model.getData();
                if (data != null) {
                    initViews(data);
                }
            }
        }));
    }

    /**
     * Fills every section from one server response and caches the values that the click handlers
     * need later (uuid, order_num, dateFee, lng, lat, book_address). Buttons are only made visible
     * here, never hidden, so this method relies on getNetData having hidden them first.
     */
    private void initViews(final OrderDetailBean bean) {
        aodSubstateTv.setVisibility(View.GONE);  //先隐藏，再判断设置

        //订单状态+剩余时间
        rest_time = bean.getRest_time();
        // Integer division truncates, e.g. rest_time 590 gives 9 minutes; a value of 0 or below
        // shows 0.
        int leftTime = rest_time> 0 ? rest_time/ 60 : 0;//分钟
        int state = bean.getState();
        // States follow the note above the create_time field. Only states 0, 1 and 2 show action
        // buttons or a sub-line. A state outside 0 to 7 leaves aodStateTv with its previous text.
        switch (state) {
            // The close and pay buttons are made visible for either gender, but only the gender 1
            // menu container is shown further down, so in practice only that user sees them.
            case 0:
                aodStateTv.setText("待支付");
                    aodMaleCloseorderTv.setVisibility(View.VISIBLE);
                    aodMalePayorderTv.setVisibility(View.VISIBLE);
                aodSubstateTv.setVisibility(View.VISIBLE);
                aodSubstateTv.setText("请在" + leftTime + "分钟内完成支付");
                break;
            case 1:
                aodStateTv.setText("待接单");
                aodSubstateTv.setVisibility(View.VISIBLE);
                StringBuilder tip = new StringBuilder();
                if (gender == 2) {
                    aodProtocalLayout.setVisibility(View.VISIBLE);
                    aodFemaleRefuseorderTv.setVisibility(View.VISIBLE);
                    aodFemaleAcceptorderTv.setVisibility(View.VISIBLE);
                    tip.append("请在").append(leftTime).append("分钟内接受订单");
                    aodSubstateTv.setText(tip);
                } else {
                    tip.append("等待对方").append(leftTime).append("分钟内接受订单");
                    aodSubstateTv.setText(tip);
                }
                break;
            case 2: //进行中
                if (gender == 1) {
                    aodStateTv.setText("待完成");
                    aodMaleCompleteorderTv.setVisibility(View.VISIBLE);
                    aodMaleAftersaleTv.setVisibility(View.VISIBLE);
                } else if (gender == 2) {
                    aodStateTv.setText("进行中");
                    aodFemaleExitorderTv.setVisibility(View.VISIBLE);
                }
                aodSubstateTv.setVisibility(View.VISIBLE);
                aodSubstateTv.setText("祝您约会愉快");
                break;
            // States 3 to 7 only change the status text; every action button stays hidden apart
            // from the chat buttons.
            case 3:
                aodStateTv.setText("已完成");
                break;
            case 4:
                if (gender == 1) {
                    aodStateTv.setText("已退单");
                } else if (gender == 2) {
                    aodStateTv.setText("拒绝接单");
                }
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
        rest_time = bean.getRest_time();//剩余时间

        //用户基本信息
        String head = bean.getHead();
            GlideHelper.setDefaultAvatorImage(mContext, head, aodAvator);
        aodNickTv.setText(bean.getNickname());
        order_num = bean.getOrder_num();
        aodNumTv.setText("订单编号：" + order_num);

        //底部功能区根据用户显示按钮
        if (gender == 1) {
            // The container choice is separate from the per-button choice above; a gender value
            // other than 1 or 2 leaves both containers as the layout defines them.
            aodMaleBottomMenu.setVisibility(View.VISIBLE);
            aodFemaleBottomMenu.setVisibility(View.GONE);
        } else if (gender == 2) {
            aodFemaleBottomMenu.setVisibility(View.VISIBLE);
            aodMaleBottomMenu.setVisibility(View.GONE);
        }
        uuid = bean.getUuid();

        //约会内容
        aodDatetimeTv.setText(bean.getBook_time());
        aodDateaddrTv.setText(bean.getBook_address());
        aodDatetypeTv.setText(bean.getType());
        // order_fee must be a plain integer string, or parseInt throws NumberFormatException and
        // the rest of this method does not run.
        dateFee = Integer.parseInt(bean.getOrder_fee());
        //订单描述
        create_time = bean.getCreate_time();//订单创建时刻
        // The timeline is built only when the order has a create time; otherwise the list keeps
        // whatever visibility and contents it had.
        if (create_time > 0) {
            // Entries are added in a fixed order: handling result (if any), created, paid (if
            // any), completed (if any).
            descs = new ArrayList<>();
            descAdapter = new LOrderDescAdapter(descs);
            aodDetailsRv.setVisibility(View.VISIBLE);
            aodDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
            aodDetailsRv.setAdapter(descAdapter);

            StringBuilder sb = new StringBuilder();
            String content = bean.getContent();//处理结果
            if (!TextUtils.isEmpty(content)) {
                sb.append("处理结果：").append(content);
                descs.add(sb.toString());
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Times arrive in seconds. The 1000L makes the multiplication long, since an int such
            // as 1,700,000,000 times 1000 would overflow.
            String date = format.format(new Date(create_time * 1000L));
            // The builder is reused, so it is cleared after each entry; the completion entry is
            // last, so it is not cleared after.
            sb.delete(0, sb.length());
            sb.append("创建时间：").append(date);
            descs.add(sb.toString());
            sb.delete(0, sb.length());

            int pay_time = bean.getPay_time();
            if (pay_time > 0) {
                String datePay = format.format(new Date(pay_time * 1000L));
                sb.append("支付时间：").append(datePay);
                descs.add(sb.toString());
                sb.delete(0, sb.length());
            }

            int complete_time = bean.getComplete_time();
            if (complete_time > 0) {
                String dateCom = format.format(new Date(complete_time * 1000L));
                sb.append("完成时间：").append(dateCom);
                descs.add(sb.toString());
            }
            descAdapter.notifyDataSetChanged();
        }
        // Stored for the navigation row; until the first load finishes these are null.
        lng = bean.getLng();
        lat = bean.getLat();
        book_address = bean.getBook_address();
    }

    /**
     * 底部按钮事件
     */
    @OnClick({R.id.aod_male_closeorder_tv, R.id.aod_male_payorder_tv, R.id.aod_male_completeorder_tv,
            R.id.aod_male_aftersale_tv, R.id.aod_male_chat_tv, R.id.aod_female_refuseorder_tv,
            R.id.aod_female_acceptorder_tv, R.id.aod_female_exitorder_tv, R.id.aod_female_chat_tv,
            R.id.aod_copy_tv, R.id.aod_selectaddr_layout, R.id.aod_protocal_tv,R.id.aod_protocal_layout})
    public void onViewClicked(View view) {
        Intent intent;
        // Several buttons share one handler, and the view id selects the action. The refuse and
        // exit buttons map to the same request.
        switch (view.getId()) {
            case R.id.aod_male_closeorder_tv:
                cancleOrder();
                break;

            case R.id.aod_male_payorder_tv:
                // Started without a request code, so returning from payment does not trigger a
                // reload here.
                startActivity(new Intent(mContext, PayOrderActivity.class).putExtra("oid", oid).putExtra("fee", dateFee));
                break;

            case R.id.aod_male_completeorder_tv:
                completeOrder();
                break;

            case R.id.aod_male_aftersale_tv:
                // A RESULT_OK from this screen makes onActivityResult reload the order.
                startActivityForResult(new Intent(mContext, ApplyForAftersaleActivity.class).putExtra("oid", oid),REQUESET_AFTERSALE);
                break;
            case R.id.aod_female_refuseorder_tv://拒绝接单
            case R.id.aod_female_exitorder_tv://退出订单
                refuseOrder();
                break;
            case R.id.aod_female_acceptorder_tv:
                // protocalCheck becomes true either by tapping the check row or by the agreement
                // page returning RESULT_OK.
                if(!protocalCheck) {
                    Toast.makeText(mContext, "请确认约会协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The agreement row is hidden before the request.
                aodProtocalLayout.setVisibility(View.GONE);
                acceptOrder();
                break;
            case R.id.aod_male_chat_tv:
            case R.id.aod_female_chat_tv:
                // uuid comes from the last loaded order and is null before the first load
                // completes.
                NimUIKitImpl.startP2PSession(mContext, uuid);
                break;

            case R.id.aod_copy_tv:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number cached by initViews; before a load it is null.
                cmb.setPrimaryClip(ClipData.newPlainText("text", order_num));
                Toast.makeText(mContext, "订单号已复制到粘贴板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.aod_selectaddr_layout: //地图导航
                intent = new Intent(mContext, NavigationAmapActivity.class);
                // Requires a loaded order whose lng and lat are numeric strings; a null value or a
                // non-numeric string makes parseDouble throw.
                intent.putExtra("longitude", Double.parseDouble(lng));
                intent.putExtra("latitude", Double.parseDouble(lat));
                intent.putExtra("address", book_address);
                startActivity(intent);
                break;
            case R.id.aod_protocal_tv://协议
                    startActivityForResult(new Intent(mContext, WebActivity.class).putExtra("url", "http://app.example/mobile/basic/get_appointment_agreement").putExtra("type", 2),CONFIRM_PROTOCAL_REQUEST);
                break;
            case R.id.aod_protocal_layout://勾选框
                // Both branches flip the flag, and the icon is chosen to match the new value.
                if (protocalCheck) {
                    protocalCheck = !protocalCheck;
                    aodProtocalCheckiv.setImageResource(R.drawable.le_ic_uncheck_28);
                } else {
                    protocalCheck = !protocalCheck;
                    aodProtocalCheckiv.setImageResource(R.drawable.le_ic_check_28);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent, so a result is handled only by the branch whose request
        // code matches.
        if(requestCode==REQUESET_AFTERSALE &&resultCode==RESULT_OK){
            getNetData(oid);
        }
        // Only a RESULT_OK sets the flag; any other result leaves the current check state
        // unchanged.
        if(requestCode==CONFIRM_PROTOCAL_REQUEST &&resultCode==RESULT_OK){
            protocalCheck=true;
            aodProtocalCheckiv.setImageResource(R.drawable.le_ic_check_28);
        }
    }


    /**
     * 女方 退单，拒绝接单
     */
    private void refuseOrder() {
        // Sends no waiting dialog itself; a success reloads the order, which shows the dialog and
        // rebuilds the buttons for the new state. On failure nothing is reloaded.
        UserApi tAPI = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = tAPI.refuseOrder(token, oid);
        RtHttp.with(this).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object model) {
                getNetData(oid);
            }
        }));
    }

    /**
     * 女方接受订单
     */
    private void acceptOrder() {
        // Reached only after the agreement check passes, with the agreement row already hidden;
        // success reloads the order.
        UserApi tAPI = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = tAPI.receiveOrder(token, oid);
        RtHttp.with(this).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object model) {
                getNetData(oid);
            }
        }));
    }

    /**
     * 男方完成订单
     */
    private void completeOrder() {
        // Same request-then-reload pattern as refuseOrder, using the completion endpoint.
        UserApi tAPI = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = tAPI.completeOrder(token, oid);
        RtHttp.with(this).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object model) {
                getNetData(oid);
            }
        }));
    }

    /**
     * 取消订单  下单用户操作
     */
    private void cancleOrder() {
        // Same request-then-reload pattern as refuseOrder, using the cancel endpoint that the
        // close button triggers.
        UserApi tAPI = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = tAPI.cancleOrder(token, oid);
        RtHttp.with(this).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {

            @Override
            public void onNext(Object model) {
                getNetData(oid);
            }
        }));
    }
}
