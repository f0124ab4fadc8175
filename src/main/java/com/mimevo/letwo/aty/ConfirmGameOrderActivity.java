/*
 * Order-confirmation screen for booking a game session with another user. onCreate reads the user
 * id, nickname, avatar, game and a free-trial flag from the launching intent, fills the labels,
 * shows either the paid or the trial controls, sets the start time to now and fetches that user's
 * game price list. The time and game pickers, the hour/day toggle, the plus/minus counter and the
 * coupon result all write shared fields (selectGamePriceBean, startTime, isHour, currentCount,
 * couponValue), and calcMoney then recomputes the displayed total from those fields. The confirm
 * and trial buttons send the same fields to the server and branch on the returned code.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.mimevo.letwo.bean.GamePriceBean;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 目前没有时间段判断
 */

public class ConfirmGameOrderActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.acgo_avator)
    CircleImageView acoAvator;
    @BindView(R.id.acgo_nick_tv)
    TextView acoNickTv;
    @BindView(R.id.acgo_selecttime_tv)
    TextView acoSelecttimeTv;
    @BindView(R.id.acgo_selecttype_tv)
    TextView acoSelecttypeTv;
    @BindView(R.id.acgo_price_tv)
    TextView acoPriceTv;
    @BindView(R.id.acgo_money_tv)
    TextView acoMoneyTv;
    @BindView(R.id.acgo_coupon_tv)
    TextView acoCouponTv;
    @BindView(R.id.acgo_confirmorder_tv)
    TextView acoConfirmorderTv;
    @BindView(R.id.acgo_coupon_layout)
    LinearLayout couponLayout;
    @BindView(R.id.sw_tv)
    TextView swTv;
    @BindView(R.id.pw_ll)
    LinearLayout pwLl;
    @BindView(R.id.pw_time_ll)
    LinearLayout pwTimeLl;
    @BindView(R.id.sw_time_ll)
    LinearLayout swTimeLl;

    @BindView(R.id.aogd_day_tv)
    TextView aogdDayTv;
    @BindView(R.id.aogd_hour_tv)
    TextView aogdHourTv;
    @BindView(R.id.item_minuslayout)
    RelativeLayout itemMinuslayout;
    @BindView(R.id.item_period_numtv)
    TextView itemPeriodNumtv;
    @BindView(R.id.item_addlayout)
    RelativeLayout itemAddlayout;

    /**
     * Taken from the intent's game and left at 0 when there is no game extra, so the first total
     * shown is then 0.
     */
    private int dateFee;//单价
    /**
     * Id of the other user, read from the intent and -1 when missing. All three requests send it.
     */
    private int uid;
    private Context mContext;
    /**
     * Index 0 is today and index 1 is tomorrow, and showDatePicker relies on those positions when
     * it builds the start time.
     */
    private List<String> dateList;//选择date
    private List<String> hourList;
    private List<String> minuteList;
    /**
     * Filled by the getGameList response, so it stays empty until that request returns and the
     * game picker shows no rows before then.
     */
    private List<GamePriceBean> gameTypeList;//游戏列表
    private GamePriceBean selectGamePriceBean;
    /**
     * 0 means no coupon. onActivityResult overwrites both coupon fields together.
     */
    private int couponId = 0;//用券id
    private int couponValue = 0;//用券价值
    /**
     * Unix seconds, sent as the order's start time by both order requests.
     */
    private int startTime;//选择开始时间（秒）
    private String token;
    /**
     * In trial mode the duration is fixed at one hour and no coupon is sent.
     */
    private boolean isSw = false;

    private static final int REQUEST_COUPON_CODE = 102;

    /**
     * May be null when the launching intent carries no game.
     */
    private OtherInfoBean.GameBean game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_game_order);
        ButterKnife.bind(this);
        mContext = this;
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("确认订单");
        Intent intent = getIntent();
        // The extra's key is itself a string resource, so callers must put the id under that same
        // string.
        uid = intent.getIntExtra(getString(R.string.UID), -1);
        String avator = intent.getStringExtra("avator");
        game = intent.getParcelableExtra("game");
        isSw = getIntent().getBooleanExtra("isSw", false);
        // Without a game extra, selectGamePriceBean stays null until the user picks a type, and
        // both order buttons refuse to submit until then.
        if (game != null) {
            dateFee = game.getPrice();
            // Trial mode shows a fixed free-hour label in place of the hourly price.
            acoPriceTv.setText(isSw ? "免费试玩1小时" : dateFee + "K币/小时");
            selectGamePriceBean = new GamePriceBean();
            selectGamePriceBean.setId(game.getIdX());
            selectGamePriceBean.setName(game.getName());
            selectGamePriceBean.setPrice(game.getPrice());
            acoSelecttypeTv.setText(selectGamePriceBean.getName());
        }
        // Shows one hour's price, which matches the defaults currentCount 1 and isHour true;
        // calcMoney has not run yet and couponValue is still 0.
        acoMoneyTv.setText("合计" + dateFee + "K币");
        GlideHelper.setDefaultAvatorImage(mContext, avator, acoAvator);
        String nick = intent.getStringExtra("nick");
        acoNickTv.setText(nick);

        gameTypeList = new ArrayList<GamePriceBean>();
        //仅今天明天
        initDateList();
        // The token must be read before getGameList runs at the end of onCreate, because that
        // request sends it.
        token = Sp.getSp(mContext, "user").get("token");
        // Trial mode shows only the trial button and trial time row, while paid mode shows the
        // price row, coupon entry and duration controls.
        swTv.setVisibility(isSw ? View.VISIBLE : View.GONE);
        pwLl.setVisibility(isSw ? View.GONE : View.VISIBLE);
        couponLayout.setVisibility(isSw ? View.GONE : View.VISIBLE);
        pwTimeLl.setVisibility(isSw ? View.GONE : View.VISIBLE);
        swTimeLl.setVisibility(isSw ? View.VISIBLE : View.GONE);

        // Defaults the start to the current moment, and showDatePicker replaces it when the user
        // confirms a time.
        startTime = (int) (System.currentTimeMillis() / 1000);
        // The long literal keeps startTime * 1000 from overflowing int before the Date is built.
        acoSelecttimeTv.setText("今天 " + TimeUtils.date2String(new Date(startTime * 1000L), new SimpleDateFormat("HH时 mm分")));

        getGameList();
    }


    /**
     * Builds the three picker columns: two day labels, hours 0 to 23 and minutes 0 to 59. In each
     * list the index equals the value, so picker positions can be used directly as hour and
     * minute.
     */
    private void initDateList() {
        dateList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("今天");
        dateList.add(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());
        stringBuilder.append("明天");
        dateList.add(stringBuilder.toString());


        hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "时");
        }

        minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(i + "分");
        }
    }

    /**
     * Requests the price list for uid with the user's token and copies each returned entry into
     * gameTypeList. A null or empty list shows a toast instead. No waiting dialog is shown, so the
     * screen stays usable while the request is in flight.
     */
    private void getGameList() {
        Observable<ResponseEntity<List<GamePriceBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).getOtherGamePrice(token, uid);
        RtHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<List<GamePriceBean>>>(new SubscriberOnNextListener<ResponseEntity<List<GamePriceBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<GamePriceBean>> listResponseEntity) {
                        List<GamePriceBean> datas = listResponseEntity.getData();
                        if (datas != null && datas.size() > 0) {
                            for (GamePriceBean data : datas) {
                                // Appends instead of replacing. getGameList runs only from
                                // onCreate, so the list is filled once.
                                gameTypeList.add(data);
                            }
                        } else {
                            Toast.makeText(mContext, "暂无可用约玩类型，请选择其他用户重新下单", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }


    /**
     * One dispatcher for all listed view ids, which branches on the clicked view's id.
     */
    @OnClick({R.id.acgo_selecttime_layout, R.id.acgo_selecttype_layout, R.id.acgo_confirmorder_tv, R.id.acgo_coupon_layout, R.id.aogd_day_tv, R.id.aogd_hour_tv, R.id.item_addlayout, R.id.item_minuslayout,R.id.sw_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.acgo_selecttime_layout:
                showDatePicker();
                break;
            case R.id.acgo_selecttype_layout:
                //选择游戏种类
                showGamePIcker();
                break;
            case R.id.sw_tv:
                // Trial ordering also needs a game type, because swConfrimOrder sends its id.
                if (selectGamePriceBean == null) {
                    Toast.makeText(mContext, "请选择约玩类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled until swConfrimOrder's response or error handler enables it again, so
                // repeated taps send one request.
                swTv.setEnabled(false);
                swConfrimOrder();
                break;
            case R.id.acgo_confirmorder_tv:
                //生成订单
                if (selectGamePriceBean == null) {
                    Toast.makeText(mContext, "请选择约玩类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled so repeated taps can't create duplicate orders; confirmOrder's response
                // or error handler re-enables it.
                acoConfirmorderTv.setEnabled(false);
                StringBuilder date = new StringBuilder();
                if (date.length() > 0) {
                    date.delete(date.length() - 1, date.length());
                }
                confirmOrder();
                break;
            case R.id.acgo_coupon_layout:
                //用券
                startActivityForResult(new Intent(mContext, DiscountCouponActivity.class).putExtra("id", uid), REQUEST_COUPON_CODE);
                break;
            case R.id.aogd_day_tv:
                // Acts only when the mode actually changes. Switching resets the counter to 1, so
                // a count of 20 hours becomes 1 day and not 20 days.
                if (isHour) {
                    isHour = false;
                    aogdDayTv.setBackgroundResource(R.drawable.shape_hd_switch);
                    aogdDayTv.setTextColor(getResources().getColor(R.color.white));
                    aogdHourTv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    aogdHourTv.setTextColor(getResources().getColor(R.color.red_ff4a));
                    currentCount = 1;
                    itemPeriodNumtv.setText(String.valueOf(currentCount));
                    calcMoney();
                }
                break;
            case R.id.aogd_hour_tv:
                if (!isHour) {
                    isHour = true;
                    aogdHourTv.setBackgroundResource(R.drawable.shape_hd_switch);
                    aogdHourTv.setTextColor(getResources().getColor(R.color.white));
                    aogdDayTv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    aogdDayTv.setTextColor(getResources().getColor(R.color.red_ff4a));
                    currentCount = 1;
                    itemPeriodNumtv.setText(String.valueOf(currentCount));
                    calcMoney();
                }
                break;
            case R.id.item_addlayout:
                // Caps the counter at 24 in hour mode and 31 in day mode. At 24 hours, further
                // taps are ignored.
                if (isHour) {
                    if (currentCount < 24) {
                        currentCount++;
                        itemPeriodNumtv.setText(String.valueOf(currentCount));
                        calcMoney();
                    }
                } else {
                    if (currentCount < 31) {
                        currentCount++;
                        itemPeriodNumtv.setText(String.valueOf(currentCount));
                        calcMoney();
                    }
                }
                break;
            case R.id.item_minuslayout:
                // The counter never drops below 1.
                if (currentCount > 1) {
                    currentCount--;
                    itemPeriodNumtv.setText(String.valueOf(currentCount));
                    calcMoney();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A couponId of 0 marks no coupon, so the label reverts and couponValue (0 by default)
        // takes no discount off the total.
        if (requestCode == REQUEST_COUPON_CODE) {
            if (resultCode == RESULT_OK) {
                //值
                couponId = data.getIntExtra("id", 0);
                couponValue = data.getIntExtra("value", 0);
                if (couponId == 0) {
                    acoCouponTv.setText("查看可用优惠券");
                } else {
                    acoCouponTv.setText("-" + couponValue + "K币");
                }
                calcMoney();
            }
        }
    }

    /**
     * Shows a one-column picker over gameTypeList. The chosen entry becomes selectGamePriceBean,
     * updates the type and price labels and triggers a total recalculation.
     */
    private void showGamePIcker() {
        OptionsPickerView build = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 >= gameTypeList.size()) {
                    return;
                }
                selectGamePriceBean = gameTypeList.get(options1);
                acoSelecttypeTv.setText(selectGamePriceBean.getName());
                acoPriceTv.setText(isSw ? "免费试玩1小时" : selectGamePriceBean.getPrice() + "K币/小时");
                calcMoney();
            }
        }).setBgColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3333))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.red_ff4a))
                .setSubCalSize(16)
                .setTitleText("约玩类型")
                .build();
        build.setPicker(gameTypeList);
        build.show();
    }

    private boolean isHour = true;//是否按时计费,true=hour，false=day
    private int currentCount = 1;

    private void calcMoney() {
        if (selectGamePriceBean == null) {
            return;
        }
        // 总价=单价*小时数（按天则每天24小时），再减去优惠券，最低为0
        int total = isHour ? currentCount * selectGamePriceBean.getPrice() : (currentCount * 24) * selectGamePriceBean.getPrice();
        total -= couponValue;
        // For example, 1 hour at 10 with a coupon worth 30 gives -20, which is shown as 0.
        if (total < 0) {
            total = 0;
        }
        acoMoneyTv.setText("合计" + total + "K币");
    }

    /**
     * 生成订单
     */
    private void confirmOrder() {
        // The duration is sent in seconds, so 3 hours is 10800 and 3 days is 3 * 24 * 3600 =
        // 259200. It is sent with startTime, the coupon id and the chosen game's id.
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).createGameOrder(token, uid, couponId,
                        isHour ? currentCount * 3600 : currentCount * 24 * 3600, startTime, selectGamePriceBean.getId());
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The raw body is parsed by hand, so any JSON object with an integer
                            // "code" is accepted here.
                            String jsonStr = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.getInt("code");
                            // Codes 0 and 1 fall through to the same navigation. 2 means
                            // insufficient balance. Any code not listed here shows the server's
                            // message.
                            switch (code) {
                                case 0:
                                    //预约成功跳转至用时界面
                                case 1:
                                    //跳转至用时界面
                                    startActivity(new Intent(mContext, OrderGameActivity.class));
                                    finish();
                                    break;
                                case 2:
                                    showChongzhiDialog();
                                    break;
                                // Clears the stored user preferences and opens LoginActivity as a
                                // new task, which removes the existing activity stack.
                                case -110://账号异常
                                    Sp.getSp(mContext, "user").clear();
                                    Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                default:
                                    ToastUtils.showShort(jsonObject.optString("message"));
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            acoConfirmorderTv.setEnabled(true);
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
     * 免费试玩下单
     */
    private void swConfrimOrder() {
        // Builds the trial order as a parameter map with coupon 0, a fixed 3600-second duration
        // whatever the counter shows, the current startTime and the chosen game id.
        Map<String, Object> map = new HashMap<>();
        map.put("app_token", token);
        map.put("id", uid);
        map.put("coupon_id", 0);
        map.put("time_length", 60 * 60);
        map.put("start_time", startTime);
        map.put("game_id", selectGamePriceBean.getId());
        // Sent with order_type 1, while the paid path calls createGameOrder, which takes no order
        // type argument.
        map.put("order_type", 1);
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class).
                        sw_cread_order(map);
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.getInt("code");
                            // Handles the response codes with the same branches as confirmOrder: 0
                            // and 1 open OrderGameActivity, 2 prompts a recharge, and -110 signs
                            // the user out.
                            switch (code) {
                                case 0:
                                    //预约成功跳转至用时界面
                                case 1:
                                    //跳转至用时界面
                                    startActivity(new Intent(mContext, OrderGameActivity.class));
                                    finish();
                                    break;
                                case 2:
                                    showChongzhiDialog();
                                    break;
                                case -110://账号异常
                                    Sp.getSp(mContext, "user").clear();
                                    Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                // As in confirmOrder, unknown codes surface the server's message.
                                default:
                                    ToastUtils.showShort(jsonObject.optString("message"));
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every outcome of onNext, so a parse failure still leaves the
                            // trial button usable.
                            swTv.setEnabled(true);
                        }

                    }
                }, new IrregularSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // The error path also re-enables the trial button, so the user can retry.
                        swTv.setEnabled(true);
                    }
                }));
    }

    /**
     * Shown when an order request returns code 2. Cancel only closes the dialog.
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
                        //充值
                        ParkApp.wxpaySource = 20;
                        mContext.startActivity(new Intent(mContext, KcoinChongzhiActivity.class));
                    }
                })
                .show();
    }

    /**
     * Opens a three-column day/hour/minute picker preset to today at the current hour and minute.
     * On confirm, startTime and the label are rebuilt from the chosen positions.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        OptionsPickerView build = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Calendar instance = Calendar.getInstance();
                // For today, only the hour and minute change; seconds and milliseconds keep the
                // current clock values.
                if (options1 == 0) {
                    instance.set(Calendar.HOUR_OF_DAY, option2);
                    instance.set(Calendar.MINUTE, options3);
                } else if (options1 == 1) {
                    // A lenient Calendar carries a day past the year's end into the next year. For
                    // example, tomorrow, hour 9 and minute 30 gives tomorrow at 09:30.
                    instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) + 1);
                    instance.set(Calendar.HOUR_OF_DAY, option2);
                    instance.set(Calendar.MINUTE, options3);
                }
                // Stores the chosen moment in seconds, which is what both order requests send.
                startTime = (int) (instance.getTimeInMillis() / 1000);
                Log.e("tyx", String.valueOf(startTime));
                // The label text uses the same three positions, so it always matches the stored
                // startTime.
                String dateLabel = dateList.get(options1);
                String hourLabel = hourList.get(option2);
                String minuteLabel = minuteList.get(options3);
                acoSelecttimeTv.setText(dateLabel + " " + hourLabel + " " + minuteLabel);
            }
        }).setBgColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3333))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.red_ff4a))
                .setSubCalSize(16)
                .setTitleText("开始时间")
                .setSelectOptions(0, hour, minute)
                .build();
        build.setNPicker(dateList, hourList, minuteList);
        build.show();
    }
}
