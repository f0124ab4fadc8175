/*
 * Shows a seven-column grid of sign-in reward days with a count of signed days and a sign-in
 * button. onCreate sets the button text from the is_sign extra, then getRemoteData loads the days
 * and counts the entries already signed. After a successful sign-in request, signin updates the
 * shared list in place: it marks the first unsigned day, flags the day after it, redraws the grid
 * and recomputes the day count.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.SignSecondProgressAdapter;
import com.mimevo.letwo.bean.SignINRewardBean;
import com.mimevo.letwo.bean.SigninBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * 签到
 */
public class SignInActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.asi_day_tv)
    TextView asiDayTv;
    @BindView(R.id.asi_date_rv)
    RecyclerView asiDateRv;
    @BindView(R.id.asi_sign_tv)
    TextView asiSignTv;
    private String token;
    private Context mContext;
    /**
     * This list instance is shared with the adapter. getRemoteData fills it, and signin edits its
     * items in place before calling notifyDataSetChanged.
     */
    private ArrayList<SignINRewardBean> dataList;
    private SignSecondProgressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);

        mContext = this;
        token = Sp.getSp(mContext, "user").get("token");
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setToolbarTitle("签到");
        customToolBar.setLeftBack();
        // UserFragment passes its sign-in state: 1 means today is already signed.
        if (getIntent().getIntExtra("is_sign", 0) == 1) asiSignTv.setText("今日已签到");

        initRv();

        getRemoteData();

    }

    private void getRemoteData() {
        // Runs with a waiting dialog. The day count is the number of entries whose is_sign is 1;
        // is_sign values [1,1,0,0,0,0,0] show 连续签到2天. A null or empty list leaves the text and the
        // grid unchanged.
        Observable<ResponseEntity<SigninBean>> observable = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .signRewardList(token);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<SigninBean>>(new SubscriberOnNextListener<ResponseEntity<SigninBean>>() {
                    @Override
                    public void onNext(ResponseEntity<SigninBean> signinBeanResponseEntity) {

                        List<SignINRewardBean> list = signinBeanResponseEntity.getData().getList();
                        if (list != null && list.size() > 0) {
                            int count = 0;
                            for (SignINRewardBean signINRewardBean : list) {
                                if(signINRewardBean.getIs_sign()==1){
                                    count ++;
                                }
                            }

                            asiDayTv.setText("连续签到"+count+"天");

                            // Items are appended, not replaced; onCreate calls this only once, so
                            // the list starts empty.
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    private void initRv() {
        // Seven columns, so each group of seven entries fills one row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 7);
        asiDateRv.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        adapter = new SignSecondProgressAdapter(dataList);
        asiDateRv.setAdapter(adapter);
    }

    @OnClick(R.id.asi_sign_tv)
    public void onViewClicked() {
        signin();
    }

    private void signin() {
        // Only onNext changes the screen, setting the button text and updating the list locally
        // without reloading it from the server.
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .signIN(token);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> o) {
                        asiSignTv.setText("签到成功");

                        // Stops at the first entry with is_sign not equal to 1, marks it signed
                        // and sets setIng(true) on the entry after it, if one exists. currentDay
                        // counts the signed entries passed before it. For [1,1,0,0,...] it counts
                        // 2, marks the third entry, flags the fourth and shows 3 days.
                        Iterator<SignINRewardBean> iterator = dataList.iterator();
                        int currentDay = 0;
                        while (iterator.hasNext()){
                            SignINRewardBean sign = iterator.next();
                            if(sign.getIs_sign()!=1){

                                sign.setIs_sign(1);
                                //最后一天签到时没有下一天
                                if (iterator.hasNext()) {
                                    SignINRewardBean next = iterator.next();
                                    next.setIng(true);
                                }
                                break;
                            }
                            currentDay++;
                        }
                        // Adds one for the day just signed, on top of the signed entries counted
                        // before it.
                        currentDay = currentDay+1;
                        //刷新列表数据
                        adapter.notifyDataSetChanged();
                        //更新签到天数
                        asiDayTv.setText("连续签到"+currentDay+"天");
                    }
                }));
    }
}
