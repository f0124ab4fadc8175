/*
 * Confirms a date order with the user whose id, avatar, nickname and fee arrive in the launching
 * Intent. onCreate fills the header and builds the three date choices. It then starts two
 * requests, which load that user's date addresses and the date types into two RecyclerViews. Taps
 * store a date, an address, up to three date types and an agreement tick in fields, and an address
 * can also come from a SelectLocateEvent. The confirm button checks those fields in order, then
 * confirmOrder posts them and acts on the server's code.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.DateAddrAdapter;
import com.mimevo.letwo.adapter.LDateTypeAdapter;
import com.mimevo.letwo.bean.DateAddrBean;
import com.mimevo.letwo.bean.DateProgListBean;
import com.mimevo.letwo.bean.LocalDateTypeItem;
import com.mimevo.letwo.bean.event.SelectLocateEvent;
import com.mimevo.letwo.coralnim.location.activity.NavigationAmapActivity;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Shared state lives in the fields below: each picker, list and event handler writes them, and
 * onViewClicked reads them when the order is confirmed.
 */
public class ConfirmOrderActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aco_confirmorder_tv)
    TextView acoConfirmorderTv;
    @BindView(R.id.aco_avator)
    CircleImageView acoAvator;
    @BindView(R.id.aco_nick_tv)
    TextView acoNickTv;
    @BindView(R.id.aco_money_tv)
    TextView acoMoneyTv;
    @BindView(R.id.aco_selecttime_tv)
    TextView acoSelecttimeTv;
    @BindView(R.id.aco_datetype_text)
    TextView acoDatetypeText;
    @BindView(R.id.aco_type_rv)
    RecyclerView acoTypeRv;
    @BindView(R.id.aco_protocal_checkiv)
    ImageView acoProtocalCheckiv;
    @BindView(R.id.aco_dateaddr_rv)
    RecyclerView acoDateaddrRv;
    @BindView(R.id.aco_selectaddr_tv)
    TextView acoSelectaddrTv;
    @BindView(R.id.aco_addr_arrow)
    ImageView acoAddrArrow;
    private Context mContext;
    /**
     * Target user id from the Intent, or -1 when the extra is missing; it is sent with the address
     * request and the order.
     */
    private int uid;
    /**
     * Price in K coins. It is shown beside a yuan amount of one tenth, so a fee of 55 is passed to
     * Utils.twoaccuracy as 5.5.
     */
    private int dateFee;
    /**
     * Agreement tick. The agreement row toggles it, while a RESULT_OK from the agreement page only
     * sets it to true.
     */
    private boolean protocalCheck;
    private static final int CONFIRM_PROTOCAL_REQUEST = 101;
    /**
     * Backing list of the date type adapter. Each item's check flag must match whether its name is
     * in datetypeList.
     */
    private List<LocalDateTypeItem> dateProgramList;
    /**
     * Names of the checked date types, in the order they were ticked, capped at three by the item
     * click handler.
     */
    private List<String> datetypeList = new ArrayList<>();
    private LDateTypeAdapter datetypeAdapter;
    private String token;
    /**
     * dateStr is the label shown on screen and netdateStr the yyyy-MM-dd form sent to the server.
     * netdateStr stays null until the picker is confirmed, which is what the date check tests.
     */
    private String dateStr,netdateStr;
    /**
     * dateList and netdateList are parallel: index 0, 1 and 2 are today, tomorrow and the day
     * after in both lists.
     */
    private List<String> dateList;
    private List<String> netdateList;
    private List<DateAddrBean> dateAddrBeanList;
    private DateAddrAdapter dateAddrAdapter;

    /**
     * Counts taps on the address row, and its parity decides the arrow direction and list
     * visibility. Odd means expanded, so the first tap opens the list.
     */
    private int count;
    private String addr;
    /**
     * Zero in either coordinate is treated as "no address chosen" by the confirm check.
     */
    private double lng, lat;//longitude  latitude

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        mContext = this;
        // Registers for SelectLocateEvent. onDestroy unregisters, because EventBus would otherwise
        // keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        CustomToolBar toolBar = new CustomToolBar(mContext, toolbar);
        toolBar.setLeftBack();
        toolBar.setToolbarTitle("确认订单");
        Intent intent = getIntent();
        // The key comes from a string resource, so the sender must use the same resource value.
        uid = intent.getIntExtra(getString(R.string.UID), -1);
        String headpic = intent.getStringExtra("avator");
        dateFee = intent.getIntExtra("fee", 0);

        acoMoneyTv.setText(dateFee + "K币/" + Utils.twoaccuracy(dateFee / 10.0) + "元");
        GlideHelper.setDefaultAvatorImage(mContext, headpic, acoAvator);
        String nick = intent.getStringExtra("nick");
        acoNickTv.setText(nick);
        dateProgramList = new ArrayList<>();

        // Order matters here. The token must be read before the two requests that send it, and
        // dateProgramList (set above) must exist before initTagRv hands it to the adapter.
        // initTagRv must also create datetypeAdapter before getProgramList's callback calls
        // notifyDataSetChanged on it.
        initDateList();
        token = Sp.getSp(mContext, "user").get("token");
        getDateAddrList();
        initTagRv();
        getProgramList();
    }

    /**
     * Sets up the address list and fills it from the server. The adapter wraps dateAddrBeanList
     * itself, so the response is added to that list rather than replacing it.
     */
    private void getDateAddrList() {
        dateAddrBeanList = new ArrayList<>();
        dateAddrAdapter = new DateAddrAdapter(dateAddrBeanList);
        acoDateaddrRv.setLayoutManager(new LinearLayoutManager(mContext));
        acoDateaddrRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,
                LinearLayoutManager.VERTICAL));
        // Binding first gives the adapter the RecyclerView it inflates the empty view into, so
        // setEmptyView must come after this call.
        dateAddrAdapter.bindToRecyclerView(acoDateaddrRv);
        dateAddrAdapter.setEmptyView(R.layout.item_empty_view);
        acoDateaddrRv.setAdapter(dateAddrAdapter);
        // Tapping a row opens the map screen with that address's coordinates. It does not select
        // the address; only the check icon does that.
        dateAddrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DateAddrBean item = dateAddrBeanList.get(position);
                Intent intent = new Intent(mContext, NavigationAmapActivity.class);
                intent.putExtra("longitude", item.getLng());
                intent.putExtra("latitude", item.getLat());
                intent.putExtra("address", item.getAddress());
                startActivity(intent);
            }
        });
        dateAddrAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Single selection: all rows are cleared and the tapped one is checked, and
                    // its address and coordinates become the order's. Tapping a row that is
                    // already checked changes nothing, so a selection can be replaced but not
                    // removed.
                    case R.id.item_dateaddr_check_iv:
                        DateAddrBean item = dateAddrBeanList.get(position);
                        if (!item.isCheck()) {
                            for (DateAddrBean bean : dateAddrBeanList) {
                                bean.setCheck(false);
                            }
                            item.setCheck(true);
                            addr = item.getAddress();
                            acoSelectaddrTv.setText(addr);
                            lat = item.getLat();
                            lng = item.getLng();
                        }
                        dateAddrAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        Observable<ResponseEntity<List<DateAddrBean>>> observable = new Novate.NetworkApiBuilder(mContext).build()
                .getRetrofit().create(UserApi.class).getDateAddrList(token, uid);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<List<DateAddrBean>>>(new SubscriberOnNextListener<ResponseEntity<List<DateAddrBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<DateAddrBean>> listResponseEntity) {
                        List<DateAddrBean> data = listResponseEntity.getData();
                        // An empty or null list leaves the adapter showing its empty view.
                        if (data != null && data.size() > 0) {
                            dateAddrBeanList.addAll(data);
                            dateAddrAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }


    /**
     * Builds the three selectable days from the current time plus 0, 1 and 2 days of 86,400,000 ms
     * each. This product fits in an int before it is added to the long. Each day yields a label
     * such as "明天" followed by "(MM月dd日)", and a yyyy-MM-dd string for the server.
     */
    private void initDateList() {
        dateList = new ArrayList<>();
        netdateList = new ArrayList<>();
        long timeDate = System.currentTimeMillis();
        long oneDate = timeDate + 24 * 3600 * 1000;
        long twoDate = oneDate + 24 * 3600 * 1000;
        SimpleDateFormat format = new SimpleDateFormat("(MM月dd日)");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        String todayCN = format.format(new Date(timeDate));
        String todayNet = format1.format(new Date(timeDate));
        String tomarrowCN = format.format(new Date(oneDate));
        String tomarrowNet = format1.format(new Date(oneDate));
        String aftertomarrowCN = format.format(new Date(twoDate));
        String aftertomarrowNet = format1.format(new Date(twoDate));
        netdateList.add(todayNet);
        netdateList.add(tomarrowNet);
        netdateList.add(aftertomarrowNet);

        StringBuilder builder = new StringBuilder();
        builder.append("今天");
        builder.append(todayCN);
        dateList.add(builder.toString());
        // The builder is emptied before each new label so the entries do not run together.
        builder.delete(0,builder.length());
        builder.append("明天");
        builder.append(tomarrowCN);
        dateList.add(builder.toString());
        builder.delete(0,builder.length());
        builder.append("后天");
        builder.append(aftertomarrowCN);
        dateList.add(builder.toString());
    }

    /**
     * Loads the date types with no waiting dialog and adds each one unchecked. It relies on
     * initTagRv having already built datetypeAdapter.
     */
    private void getProgramList() {

        Observable<ResponseEntity<List<DateProgListBean>>> observable = new Novate.NetworkApiBuilder(this).build()
                .getRetrofit().create(UserApi.class).getDateProgList(token);
        RtHttp.with(this).setShowWaitingDialog(false).setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<List<DateProgListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<DateProgListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<DateProgListBean>> listResponseEntity) {
                        List<DateProgListBean> data = listResponseEntity.getData();

                        if (data != null && data.size() > 0) {

                            for (DateProgListBean bean : data) {
                                dateProgramList.add(new LocalDateTypeItem(bean.getDate_show(),
                                        bean.getId(), false));
                            }
                            datetypeAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }


    /**
     * Lays the date type tags out in rows that wrap, and wires the click handler that keeps the
     * check flags, datetypeList and the summary label in step.
     */
    private void initTagRv() {

        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexWrap(FlexWrap.WRAP);// 按正常方向换行
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);// 主轴的起始开始排列
        acoTypeRv.setLayoutManager(manager);

        datetypeAdapter = new LDateTypeAdapter(dateProgramList);
        acoTypeRv.setAdapter(datetypeAdapter);
        datetypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalDateTypeItem item = dateProgramList.get(position);
                // A checked tag is unchecked and its name removed. An unchecked tag is added only
                // while fewer than three are chosen; the fourth is refused with a toast and
                // nothing changes.
                boolean clickAble = item.isCheck();
                if (clickAble) {
                    item.setCheck(false);
                    datetypeList.remove(item.getName());

                } else {
                    if (datetypeList.size() == 3) {

                        Toast.makeText(mContext, "最多选择3种约会类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    item.setCheck(true);
                    datetypeList.add(item.getName());

                }
                // Joins the chosen names with "/" and drops the trailing slash, so ["A", "B"]
                // becomes "A/B/" and then "A/B". No choices gives the placeholder text.
                StringBuilder builder = new StringBuilder();
                for (String type : datetypeList) {
                    Log.e("type", type);
                    builder.append(type).append("/");

                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }

                if (builder.length() == 0) {
                    acoDatetypeText.setText("请选择约会类型");
                } else {
                    acoDatetypeText.setText(builder.toString());
                }
                // Only the tapped tag changed its check state, so only that item is redrawn.
                datetypeAdapter.notifyItemChanged(position);
            }
        });
    }


    @OnClick({R.id.aco_confirmorder_tv, R.id.aco_selecttime_layout, R.id
            .aco_selectaddr_layout, R.id.aco_selecttype_layout, R.id
            .aco_protocal_tv, R.id.aco_protocal_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aco_protocal_layout:
                // Both branches flip the flag; they differ only in which icon they show.
                if (protocalCheck) {
                    protocalCheck = !protocalCheck;
                    acoProtocalCheckiv.setImageResource(R.drawable.le_ic_uncheck_28);
                } else {
                    protocalCheck = !protocalCheck;
                    acoProtocalCheckiv.setImageResource(R.drawable.le_ic_check_28);
                }
                break;
            case R.id.aco_protocal_tv:
                // The agreement page is started for a result so that onActivityResult can tick the
                // box when it returns RESULT_OK.
                startActivityForResult(new Intent(mContext, WebActivity.class)
                        .putExtra("url", "http://app.example/mobile/basic/get_appointment_agreement").putExtra("type", 2),
                        CONFIRM_PROTOCAL_REQUEST);
                break;
            case R.id.aco_confirmorder_tv:
                // Checks run in the order date, address, date type, agreement. The first missing
                // one shows its toast and stops the order.
                if (TextUtils.isEmpty(netdateStr)) {
                    Toast.makeText(mContext, "请选择日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!(lat != 0 && lng != 0)) {
                    Toast.makeText(mContext, "请选择地址", Toast.LENGTH_SHORT).show();

                    return;
                }
                if (datetypeList.size() == 0) {
                    Toast.makeText(mContext, "请选择约会类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!protocalCheck) {
                    Toast.makeText(mContext, "请确认约会协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the request, so a second tap cannot send a second order while
                // this one runs. Every later path that stays on this screen turns it back on.
                acoConfirmorderTv.setEnabled(false);

                // Unlike the on-screen label, the types are joined with commas for the server, for
                // example ["A", "B"] gives "A,B".
                StringBuilder builder = new StringBuilder();
                for (String type : datetypeList) {
                    builder.append(type).append(",");
                }
                if (builder.length() > 0) {

                    builder.delete(builder.length() - 1, builder.length());
                }
                confirmOrder(builder);

                break;
            case R.id.aco_selecttime_layout:
                showDatePicker();
                break;
            case R.id.aco_selectaddr_layout:
                // Each tap flips between expanded and collapsed. An odd count rotates the arrow 0
                // to 90 degrees about its centre and shows the list, and an even count rotates it
                // back and hides the list. setFillAfter keeps the arrow at its end angle.
                count++;
                int w = acoAddrArrow.getWidth() / 2;
                int h = acoAddrArrow.getHeight() / 2;
                RotateAnimation animation;
                if (count % 2 == 0) {
                    animation = new RotateAnimation(90, 0, w, h);
                } else {
                    animation = new RotateAnimation(0, 90, w, h);
                }
                animation.setDuration(200);
                animation.setFillAfter(true);
                acoAddrArrow.startAnimation(animation);
                if (count % 2 == 1) {
                    acoDateaddrRv.setVisibility(View.VISIBLE);
                }
                if (count % 2 == 0) {
                    acoDateaddrRv.setVisibility(View.GONE);
                }
                break;
            case R.id.aco_selecttype_layout:
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed return from the agreement page ticks the box; cancelling leaves the
        // current state.
        if (requestCode == CONFIRM_PROTOCAL_REQUEST && resultCode == RESULT_OK) {
            protocalCheck = true;
            acoProtocalCheckiv.setImageResource(R.drawable.le_ic_check_28);
        }
    }

    /**
     * Posts the order with the date, address, coordinates and comma-joined types.
     * IrregularSubscriber passes the raw body to onNext, so the JSON code is read here instead of
     * by a response wrapper.
     */
    private void confirmOrder(StringBuilder builder) {
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(mContext).build()
                .getRetrofit().create(UserApi.class).createOrder(token, uid, netdateStr,
                        addr, lat, lng,
                        builder.toString());
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {

                        try {
                            // The body is decoded with the platform default charset before it is
                            // parsed as JSON.
                            String str = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                // Codes 0 and 1 both count as success. The "data" field is read as
                                // the order id for the payment screen, and this screen closes. If
                                // "data" is not an int, getInt throws and the catch below handles
                                // it.
                                case 0:
                                case 1:
                                    startActivity(new Intent(mContext, PayOrderActivity.class)
                                            .putExtra("oid", jsonObject.getInt("data"))
                                            .putExtra("fee", dateFee));
                                    ConfirmOrderActivity.this.finish();
                                    break;
                                // The button is not re-enabled here, because the new login task
                                // clears this activity along with the rest.
                                case -110:
                                    // 登录失效，清除用户信息并重新登录
                                    Sp.getSp(mContext, "user").clear();
                                    Intent loginIntent = new Intent(mContext,
                                            LoginActivity.class).setFlags(Intent
                                            .FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(loginIntent);
                                    break;
                                // Any code not listed here shows the server's message, and a body
                                // that fails to read or parse a failure message; both bring the
                                // button back.
                                case 20002:
                                    // 非会员: the button comes back so a new member can order.
                                    acoConfirmorderTv.setEnabled(true);
                                    showLevelupVipWindow();
                                    break;
                                default:
                                    acoConfirmorderTv.setEnabled(true);
                                    Toast.makeText(mContext, jsonObject.optString("message", "下单失败，请重试"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            acoConfirmorderTv.setEnabled(true);
                            Toast.makeText(mContext, "下单失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new IrregularSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        acoConfirmorderTv.setEnabled(true);
                    }
                }));
    }

    /**
     * Dialog offering membership. Cancel only closes it. The positive button sets
     * ParkApp.wxpaySource to 10 before it opens the VIP center.
     */
    private void showLevelupVipWindow() {
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("会员才可以下单")
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })

                .positiveText(R.string.tobevip)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ParkApp.wxpaySource=10;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                })
                .show();

    }

    /**
     * Delivered on the main thread, so the views can be updated directly. It overwrites the
     * address and coordinates but leaves the list's check marks as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectLocate(SelectLocateEvent event) {
        if (event != null) {
            addr = event.getAddr();
            acoSelectaddrTv.setText(addr);
            lat = event.getLat();
            lng = event.getLng();
        }
    }

    /**
     * Builds a new one-column picker on each tap. The chosen index reads both parallel lists, so
     * the shown label and the date sent to the server always describe the same day.
     */
    private void showDatePicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                dateStr = dateList.get(options1);
                netdateStr = netdateList.get(options1);
                acoSelecttimeTv.setText(dateStr);


            }
        })
                .setBgColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3333))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.red_ff4a))
                .setSubCalSize(16)
                .setTitleText("选择时间")
                .build();

        pvOptions.setPicker(dateList);

        pvOptions.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
