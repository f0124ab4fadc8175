/*
 * Settings screen that lets the user switch notification-bar alerts on or off as a whole and per
 * system account. onCreate reads the gender and uuid from the "user" preferences and restores the
 * master toggle from UserPreferences before initSwitch attaches any listener, so setting the
 * initial states writes nothing back. The master switch drives NIMClient notifications and shows
 * or hides the sub-rows through setSubSwitch. Each sub-switch maps to one fixed account ("admin1"
 * to "admin4"): its notify flag is set through FriendService, and that service's mute list
 * restores its state. updateSetting and getSetting sync the chat, evaluate and reward flags with
 * the server through UserApi and adjust the rows when a response arrives.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.NoticeSetBean;
import com.mimevo.letwo.coralnim.UserPreferences;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.List;

import rx.Observable;

/**
 * 消息推送设置
 */
public class MessagePushSetActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.amp_singlechat_switch)
    Switch ampSinglechatSwitch;
    @BindView(R.id.amp_evaluatemsg_switch)
    Switch ampEvaluatemsgSwitch;
    @BindView(R.id.amp_income_switch)
    Switch ampIncomeSwitch;
    @BindView(R.id.amp_female_switchlayout)
    LinearLayout ampFemaleSwitchlayout;
    @BindView(R.id.amp_evaluate_layout)
    LinearLayout ampEvaluateLayout;
    @BindView(R.id.amp_sysmsg_switch)
    Switch ampSysmsgSwitch;
    @BindView(R.id.amp_sys_layout)
    LinearLayout ampSysLayout;
    @BindView(R.id.amp_date_switch)
    Switch ampDateSwitch;
    @BindView(R.id.amp_date_switchlayout)
    LinearLayout ampDateSwitchlayout;
    private Context mContext;
    /**
     * Gender from the "sex" preference. A value of 1 shows the evaluate row and wires its switch,
     * 2 shows the income row and wires its switch, and any other value does neither.
     */
    private int mGender;
    /**
     * Server-side notice flags, where 1 means on. setSubSwitch sets chatNotice to 1, and
     * updateSetting overwrites all three; getSetting only ever raises them to 1 and never resets
     * them to 0.
     */
    private int chatNotice,evaluateNotice,rewardNotice;
    /**
     * Read from the "uuid" preference when the screen is created.
     */
    private String yx_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_push_set);
        ButterKnife.bind(this);

        mContext=this;
        CustomToolBar bar = new CustomToolBar(mContext,toolbar);
        bar.setToolbarTitle(getString(R.string.message_push_set));
        bar.setLeftBack();
        // Gender must be read before getLocalSetting and initSwitch, because both branch on it.
        mGender= Sp.getSp(mContext,"user").getInt("sex");
        yx_account= Sp.getSp(mContext,"user").get("uuid");
        //获取本地的系统消息状态
        getLocalSetting();


        //监听
        initSwitch();
    }

    //本地是否接受通知栏消息
    private void getLocalSetting() {
        // The persisted master toggle is applied before initSwitch attaches listeners, so these
        // setChecked calls trigger no SDK or preference write.
        boolean b = UserPreferences.getNotificationToggle();
        setSubSwitch(b);
        ampSinglechatSwitch.setChecked(b);
    }

    //子开关
    private void setSubSwitch(boolean b) {
        // When on, rows are shown by gender and every sub-switch is checked unless its account is
        // in the mute list. For example, a mute list holding only "admin4" leaves the system,
        // income and evaluate switches on and the date switch off. Both gender-specific switches
        // get a state even when their row stays hidden.
        if (b){
            if (mGender==1){
                ampEvaluateLayout.setVisibility(View.VISIBLE);
            }
            if (mGender==2){
                ampFemaleSwitchlayout.setVisibility(View.VISIBLE);
            }
            ampSysLayout.setVisibility(View.VISIBLE);
            ampDateSwitchlayout.setVisibility(View.VISIBLE);
            chatNotice=1;
            //获取本地设置状态
            List<String> muteList = NIMClient.getService(FriendService.class).getMuteList();
            if (muteList.contains("admin1")){
                ampSysmsgSwitch.setChecked(false);
            }else {
                ampSysmsgSwitch.setChecked(true);
            }
            if (muteList.contains("admin2")){
                ampIncomeSwitch.setChecked(false);
            }else {
                ampIncomeSwitch.setChecked(true);
            }
            if (muteList.contains("admin3")){
                ampEvaluatemsgSwitch.setChecked(false);
            }else {
                ampEvaluatemsgSwitch.setChecked(true);
            }
            if (muteList.contains("admin4")){
                ampDateSwitch.setChecked(false);
            }else {
                ampDateSwitch.setChecked(true);
            }
        }else {
            // Turning off hides all four sub-rows but leaves their checked states and chatNotice
            // as they were.
            ampSysLayout.setVisibility(View.GONE);
            ampFemaleSwitchlayout.setVisibility(View.GONE);
            ampEvaluateLayout.setVisibility(View.GONE);
            ampDateSwitchlayout.setVisibility(View.GONE);

        }
    }


    /**
     * Every listener checks isPressed(), so only a user touch writes to FriendService or
     * NIMClient. setChecked calls from setSubSwitch or the network callbacks move the switch
     * without changing any flag.
     */
    private void initSwitch(){
        ampSysmsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()){
                    if (b){    
                        // The checked value is passed straight through as the notify flag for
                        // "admin1"; both branches differ only in that boolean.
                        NIMClient.getService(FriendService.class).setMessageNotify("admin1",true);
                    }else {
                        //通知模块，对该帐号的消息屏蔽
                        NIMClient.getService(FriendService.class).setMessageNotify("admin1",false);
                    }
                }

            }
        });

        // The evaluate switch gets a listener only for gender 1, and the income switch only for
        // gender 2, matching which row setSubSwitch shows.
        if (mGender==1){
            ampEvaluatemsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (compoundButton.isPressed()) {
                        if (b) {
                            NIMClient.getService(FriendService.class).setMessageNotify("admin3",true);
                        } else {
                            NIMClient.getService(FriendService.class).setMessageNotify("admin3",false);
                        }
                    }
                }
            });
        }
        if (mGender==2){
            ampIncomeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (compoundButton.isPressed()) {
                        if (b) {
                            NIMClient.getService(FriendService.class).setMessageNotify("admin2",true);
                        } else {
                            NIMClient.getService(FriendService.class).setMessageNotify("admin2",false);
                        }
                    }
                }
            });
        }

        ampDateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {
                    if (b) {
                        NIMClient.getService(FriendService.class).setMessageNotify("admin4",true);
                    } else {
                        NIMClient.getService(FriendService.class).setMessageNotify("admin4",false);
                    }
                }
            }
        });


        // Master switch: it toggles NIMClient notifications and persists the choice so
        // getLocalSetting restores it on the next visit. It then refreshes the sub-rows, which
        // re-reads the mute list when turned on.
        ampSinglechatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()){
                    if (b){
                        NIMClient.toggleNotification(true);
                        UserPreferences.setNotificationToggle(true);
                        //启用子选项
                        setSubSwitch(true);

                    }else {
                        //是否能接收通知栏消息
                        NIMClient.toggleNotification(false);
                        UserPreferences.setNotificationToggle(false);
                        setSubSwitch(false);

                    }
                }

            }
        });
    }


    //更新服务端通知设置
    private void updateSetting(final int chatValue,final int evaluateValue,final int rewardValue) {
        // Sends the three flags with the stored token. The notice fields and rows are updated only
        // inside onNext, not when the request is made.
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        Sp sp = Sp.getSp(mContext, "user");
        String token = sp.get("token");
        Observable<ResponseEntity<Object>> observable=userApi.updateNoticeSet(token,chatValue,evaluateValue,rewardValue);

        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> objectResponseEntity) {
                //更新成功
                chatNotice=chatValue;
                evaluateNotice=evaluateValue;
                rewardNotice=rewardValue;
                // With chat on, a hidden evaluate row is shown with the new evaluate value, so
                // (1,0,1) shows it unchecked; the income row additionally needs gender 2. Rows
                // that are already visible keep their current checked state.
                if (chatValue==1){
                    if (ampEvaluateLayout.getVisibility()==View.GONE){
                        ampEvaluateLayout.setVisibility(View.VISIBLE);
                        //Evaluate
                        ampEvaluatemsgSwitch.setChecked(evaluateNotice==1);
                    }
                    if ((ampFemaleSwitchlayout.getVisibility()==View.GONE)&&(mGender==2)){
                        ampFemaleSwitchlayout.setVisibility(View.VISIBLE);
                        //income
                        ampIncomeSwitch.setChecked(rewardNotice==1);
                    }
                }
                // Chat off hides the evaluate and income rows. A chatValue other than 0 or 1
                // changes no visibility.
                if (chatValue==0){
                    ampEvaluateLayout.setVisibility(View.GONE);
                    ampFemaleSwitchlayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Fetches the server notice settings with the stored token and applies them to the rows when
     * the response arrives.
     */
    private void getSetting() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        Sp sp = Sp.getSp(mContext, "user");
        String token = sp.get("token");
        Observable<ResponseEntity<NoticeSetBean>> observable=userApi.getNoticeSet(token);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<NoticeSetBean>>() {
            @Override
            public void onNext(ResponseEntity<NoticeSetBean> noticeSetBeanResponseEntity) {
                //更新成功
                NoticeSetBean noticeSetBean=noticeSetBeanResponseEntity.getData();

                // Only a private_chat_notice of exactly 1 counts as on. Otherwise the rows keep
                // their current visibility and only the master switch is unchecked.
                boolean b = noticeSetBean.getPrivate_chat_notice() == 1;
                if (b){


                    if (mGender==2) {
                        ampFemaleSwitchlayout.setVisibility(View.VISIBLE);
                        boolean b1 = noticeSetBean.getReward_notice() == 1;
                        if (b1) {
                            rewardNotice=1;
                        }
                        ampIncomeSwitch.setChecked(b1);
                    }
                    ampEvaluateLayout.setVisibility(View.VISIBLE);
                    boolean b2 = noticeSetBean.getEvaluate_notice() == 1;
                    if (b2) {
                        evaluateNotice=1;
                    }
                    ampEvaluatemsgSwitch.setChecked(b2);
                    chatNotice=1;
                }

                // This setChecked is not a press, so the master listener returns early and neither
                // NIMClient nor UserPreferences changes.
                ampSinglechatSwitch.setChecked(b);
            }
        }));
    }

}
