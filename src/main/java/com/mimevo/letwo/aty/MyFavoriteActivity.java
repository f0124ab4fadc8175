/*
 * Shows a paged list of users from one of two list endpoints, picked by the aty_type intent extra,
 * and opens a user's detail screen once a profile fetch succeeds. onResume resets paging and calls
 * getNetData, which replaces mlist or adds to it depending on isLoadMore. The adapter's load-more
 * callback raises page and fetches again. Tapping a row stores the user id in id_togo and calls
 * getOtherInfo, which acts on the response code. A pay event with source 1 repeats getOtherInfo
 * with the stored id_togo.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LSexSubAllAdapter;
import com.mimevo.letwo.bean.SubSexAllBean;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class MyFavoriteActivity extends BaseActivity {


    private Context mContext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private int aty_type;//-1:默认，1:我的关注，2：历史访客
    @BindView(R.id.myfavorite_rv)
    RecyclerView myfavoriteRv;
    private LSexSubAllAdapter madapter;
    private List<SubSexAllBean> mlist;
    /**
     * page starts at zero and num is the page size. A response shorter than num marks the last
     * page.
     */
    private int page = 0, num = 10;
    /**
     * True while a fetch was started by the load-more callback, so the rows it returns are added
     * after the existing ones instead of replacing them.
     */
    private boolean isLoadMore;
    /**
     * Kept after the click so that a later pay event can repeat the same profile fetch.
     */
    private int id_togo;//点击后要去操作的用户id
    /**
     * The user's own sex from preferences. The detail screen is sent the other value instead.
     */
    private int mGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        ButterKnife.bind(this);
        mContext = this;
        // Registered here and unregistered in onDestroy, so wxpayresult gets events for the whole
        // life of the activity, including while VIPCenterActivity is on top.
        EventBus.getDefault().register(this);
        aty_type = getIntent().getIntExtra("aty_type", -1);
        CustomToolBar customToolbar = new CustomToolBar(mContext, toolbar);
        switch (aty_type) {
            case 1:
                customToolbar.setToolbarTitle("我的关注");
                break;
            case 2:
                customToolbar.setToolbarTitle("历史访客");
                break;
            default:
                break;
        }
        customToolbar.setLeftBack();
        customToolbar.setBottomLineVisibility(0);
        mGender = Sp.getSp(mContext, "user").getInt("sex");
        // Must run before onResume calls getNetData, because the response listener uses mlist and
        // madapter. onCreate always comes before onResume, so the order holds.
        initRv();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from VIPCenterActivity, so the list is
        // refetched from the first page after leaving the screen.
        page = 0;
        isLoadMore = false;
        getNetData();
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayresult(WXPayEvent payEvent) {
        // showLevelupVipWindow sets ParkApp.wxpaySource to 1 before opening the VIP screen. If no
        // row was tapped yet, id_togo is still 0 and getOtherInfo does nothing.
        if (payEvent.getPaysource() == 1) {
            getOtherInfo(id_togo);
        }
    }

    private void initRv() {
        // The adapter is given this same list instance, and getNetData changes mlist and then
        // passes it back to the adapter through setNewData.
        mlist = new ArrayList<>();
        boolean isMan = Sp.getSp(mContext, "user").getInt("avswitch") == 0;
        madapter = new LSexSubAllAdapter(mlist, false, isMan);
        myfavoriteRv.setLayoutManager(new LinearLayoutManager(mContext));
        myfavoriteRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, LinearLayoutManager.VERTICAL));
        madapter.bindToRecyclerView(myfavoriteRv);
        // Shown whenever the adapter has no rows, for example after a fetch returns null data on
        // the first page.
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Set before page is raised so the next response is added after the current rows.
                // For example, after the first page (page 0) this requests page 1 with num 10.
                isLoadMore = true;
                page = page + 1;
                getNetData();
            }
        }, myfavoriteRv);
        myfavoriteRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubSexAllBean bean = mlist.get(position);
                id_togo = bean.getId();
                getOtherInfo(id_togo);
            }
        });
        madapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubSexAllBean bean = mlist.get(position);
                switch (view.getId()) {
                    case R.id.itemsexall__playsound:
                        Utils.playSound(bean.getVoice_src());
                        break;
                    case R.id.itemsexall_call:
                        // The video price is read only when video is open (1); otherwise 0 is
                        // passed. The voice price is always passed.
                        int isopenvideo = bean.getIs_open_video();
                        String uuid = bean.getUuid();
                        int videoPrice = 0;
                        if (isopenvideo == 1) {
                            videoPrice = bean.getVideo_price();
                        }
                        int voicePrice = bean.getVoice_price();
                        Utils.showCallOtherDialog(mContext, isopenvideo, videoPrice, voicePrice, uuid, bean.getId());
                        break;
                }
            }
        });
    }

    private void getOtherInfo(int uid) {
        // Ids that are zero or negative make no request, including the starting value 0 of
        // id_togo.
        if (uid <= 0) {
            return;
        }
        UserApi mUserApi = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(mContext, "user").get("token");
        Observable<ResponseBody> observable = mUserApi.getOtherInfoSanqi(token, uid);
        SubscriberOnNextListener listener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is parsed by hand because the code field decides how data is
                    // shaped. Code 0 carries the profile, and code 20001 carries only a remaining
                    // count.
                    String result = new String(responseBody.bytes());
                    JSONObject mJSONObject = new JSONObject(result);
                    int code = mJSONObject.getInt("code");
                    switch (code) {
                        case 0:
                            JSONObject mdata = mJSONObject.getJSONObject("data");
                            startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class)
                                    .putExtra("uid", uid)
                                    .putExtra("gender", mGender == 1 ? 2 : 1)
                                    .putExtra("data", mdata.toString())
                            );
                            break;
                        case 20001:
                            int remainCount = mJSONObject.getJSONObject("data").getInt("remain_free_view_count");
                            StringBuilder sb = new StringBuilder();
                            sb.append("您今天的查看次数还有").append(remainCount).append("次");
                            // Code 20001 only shows the remaining free view count and does not
                            // open any screen.
                            Toast.makeText(mContext, sb, Toast.LENGTH_SHORT).show();
                            break;
                        case 20002:
                            showLevelupVipWindow();
                            break;
                        case -110:
                            // Code -110 clears the saved user data. The login screen is then
                            // started with CLEAR_TASK and NEW_TASK, so this and earlier activities
                            // leave the back stack. Codes not handled here are ignored with no
                            // message.
                            Sp.getSp(mContext, "user").clear();
                            Intent mIntent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                            break;
                        default:
                            break;
                    }
                } catch (IOException e) {
                    // IO or JSON failures are logged and a short failure message is shown.
                    e.printStackTrace();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // A waiting dialog is shown while the request runs, and the raw body goes to the listener
        // above.
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new IrregularSubscriber(listener));
    }

    private void showLevelupVipWindow() {
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("开通会员无限制查看")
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
                        // Set to 1 before the VIP screen opens. wxpayresult repeats the fetch only
                        // for events whose source is 1.
                        ParkApp.wxpaySource = 1;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                })
                .show();
    }

    private void getNetData() {
        UserApi mUserApi = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable mobservable = null;
        // aty_type chooses the endpoint, and both endpoints take the token, page and num.
        switch (aty_type) {
            case 1:
                mobservable = mUserApi.getFollowedList(Sp.getSp(mContext, "user").get("token"), page, num);
                break;
            case 2:
                mobservable = mUserApi.getVisitorList(Sp.getSp(mContext, "user").get("token"), page, num);
                break;
            default:
                break;
        }
        SubscriberOnNextListener listener = new SubscriberOnNextListener<ResponseEntity<List<SubSexAllBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<SubSexAllBean>> entity) {
                List<SubSexAllBean> mldata = entity.getData();
                if (mldata != null) {
                    // A fresh fetch, such as one from onResume, clears the list first, so coming
                    // back to the screen never shows the same rows twice.
                    if (!isLoadMore) {
                        mlist.clear();
                    }
                    mlist.addAll(mldata);
                    madapter.setNewData(mlist);
                    // With num 10, a page of 4 rows ends loading. A full page of 10 allows one
                    // more request, which may return an empty list and end loading then.
                    if (mldata.size() < num) {
                        madapter.loadMoreEnd();
                    } else {
                        madapter.loadMoreComplete();
                    }
                } else {
                    // Null data on a later page, with rows already shown, ends loading and keeps
                    // those rows. Otherwise the list is emptied so the empty view appears.
                    if (mlist.size() > 0 && page > 0) {
                        madapter.loadMoreEnd();
                    } else {
                        mlist.clear();
                        madapter.notifyDataSetChanged();
                    }
                }
            }
        };
        RtHttp.with(mContext)
                .setObservable(mobservable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<List<SubSexAllBean>>>(listener));
    }
}
