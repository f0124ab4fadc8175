/*
 * Shows a pull-to-refresh list of users that loads one page at a time from the server, filtered by
 * values passed in through the fragment arguments, and handles taps on a row or its buttons.
 * onCreate reads the arguments. onCreateView binds the views, sets up the refresh header and the
 * list through initRv, then calls getNetData for page 0. Pulling down resets to page 0, and the
 * adapter's load-more callback moves to the next page; both set the shared page and isLoadMore
 * fields, which getNetData's response handler reads to decide whether to replace or append.
 * Tapping a row calls getOtherInfo, which fetches that user's details and then opens the detail
 * screen, sends the user to login, shows a remaining-views toast or offers the VIP dialog.
 */
package com.mimevo.letwo.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LSexSubAllAdapter;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.bean.SubSexAllBean;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class GrandsonSexFragment extends Fragment {

    /**
     * Bundle keys used by newInstance to write the arguments and by onCreate to read them back, so
     * each pair must stay identical.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_mGender = "mGender";
    private static final String ARG_mTargetGender = "mTargetGender";

    /**
     * When mGender is 0, getNetData leaves target_gender out of the request and shows an error
     * toast.
     */
    private int mGender;
    private int mTargetGender;
    private int mParam1;
    private boolean mParam2;
    private double mParam3;
    private double mParam4;
    /**
     * Page size: it is sent as "count", and a reply shorter than this marks the last page.
     */
    private int num = 10;
    /**
     * Page index, starting at 0. Refresh and view creation reset it to 0, and each load-more
     * request adds 1.
     */
    private int page = 0;
    @BindView(R.id.alllist_rv)
    RecyclerView alllistRv;
    Unbinder unbinder;
    private Context mContext;
    private LSexSubAllAdapter madapter;
    private List<SubSexAllBean> mlist;
    @BindView(R.id.alllist_refresh_layout)
    SmartRefreshLayout alllistRefreshLayout;
    /**
     * Tells getNetData's response handler to append the reply (true, for load-more) or to replace
     * the list (false, for first load or refresh).
     */
    private boolean isLoadMore;

    /**
     * param3 and param4 are boxed Doubles that putDouble unboxes, so passing null throws
     * NullPointerException here.
     */
    public static GrandsonSexFragment newInstance(int mGender,int mTargetGender, int param1, boolean param2, Double param3, Double param4) {
        GrandsonSexFragment fragment = new GrandsonSexFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_mGender, mGender);
        args.putInt(ARG_mTargetGender, mTargetGender);
        args.putInt(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        args.putDouble(ARG_PARAM3, param3);
        args.putDouble(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every filter keeps its Java default (0 or false), so mGender stays 0.
        if (getArguments() != null) {
            mGender=getArguments().getInt(ARG_mGender);
            mTargetGender=getArguments().getInt(ARG_mTargetGender);
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getBoolean(ARG_PARAM2);
            mParam3 = getArguments().getDouble(ARG_PARAM3);
            mParam4 = getArguments().getDouble(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills alllistRv and alllistRefreshLayout, so both are non-null only
        // after this line and before onDestroyView unbinds them.
        View inflate = inflater.inflate(R.layout.fragment_grandson_sex, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        mContext = getActivity();
        // The view can be recreated while the fragment instance survives, so paging state is reset
        // here rather than relying on field initialisers.
        page = 0;
        isLoadMore = false;
        alllistRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 0;
                getNetData(true);
            }
        });
        // The refresh layout's own footer is turned off because paging is driven by the adapter's
        // load-more listener set in initRv.
        alllistRefreshLayout.setEnableLoadMore(false);
        alllistRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        initRv();
        getNetData(true);
        return inflate;
    }

    private void initRv() {
        mlist = new ArrayList<>();
        // True when the stored "avswitch" int is 0. It is passed to the adapter together with
        // mParam2.
        boolean b = Sp.getSp(mContext, "user").getInt("avswitch") == 0;
        // The adapter is given mlist itself, so later changes to mlist followed by a notify or
        // setNewData are what update the screen.
        madapter = new LSexSubAllAdapter(mlist,mParam2,b);
        alllistRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        alllistRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, LinearLayoutManager.VERTICAL));
        madapter.bindToRecyclerView(alllistRv);
        // When mlist is empty, for example after a null reply on page 0, the adapter shows this
        // layout instead of rows.
        madapter.setEmptyView(R.layout.item_empty_view);
        // Fires when the user scrolls to the end while load-more is still enabled. page goes up by
        // one, for example from 0 to 1, and the reply is appended.
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page++;
                getNetData(true);
            }
        }, alllistRv);
        alllistRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Row taps look up the user's id from the same position in mlist, which
                        // works because the adapter shows mlist in order.
                        getOtherInfo(mlist.get(position).getId());
                    }
        });
        madapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubSexAllBean subSexAllBean = mlist.get(position);
                switch (view.getId()) {
                    case R.id.itemsexall__playsound:
                        Utils.playSound(subSexAllBean.getVoice_src());
                        break;
                    case R.id.itemsexall_call:
                        int iov = subSexAllBean.getIs_open_video();
                        String uuid = subSexAllBean.getUuid();
                        int vp = 0;
                        // The video price is used only when video calls are open. For example,
                        // is_open_video 0 with video_price 30 sends 0 to the dialog.
                        if (iov == 1) {
                            vp = subSexAllBean.getVideo_price();
                        }
                        int videoPrice = vp;
                        int vop = subSexAllBean.getVoice_price();
                        Utils.showCallOtherDialog(mContext, iov, videoPrice, vop, uuid,
                                subSexAllBean.getId());
                        break;
                }
            }
        });
    }
    /**
     * Ids of 0 or below are never sent to the server.
     */
    private void getOtherInfo(final int id) {
        if (id<=0)return;

            Novate novate = new Novate.NetworkApiBuilder(mContext).build();
            Observable<ResponseBody> otherInfoSanqi = novate.getRetrofit().create(UserApi.class)
                    .getOtherInfoSanqi(Sp.getSp(mContext, "user").get("token"), id);

            // The reply is handled as a raw body because the meaning of "data" depends on "code".
            // Codes other than the four handled are ignored without feedback.
            RtHttp.with(mContext)
                    .setObservable(otherInfoSanqi)
                    .setShowWaitingDialog(true)
                    .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody t) {
                            try {
                                // t.bytes() reads the whole body once, and any IOException goes to
                                // the catch below.
                                String responseStr = new String(t.bytes());
                                JSONObject jsonObject = new JSONObject(responseStr);
                                int code = jsonObject.getInt("code");
                                switch (code) {
                                    case 0:
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        // On success, the detail screen receives the id, a fixed
                                        // gender extra of 2, and the "data" object serialised back
                                        // to a JSON string.
                                        startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class)
                                                .putExtra("uid",id)
                                                .putExtra("gender",2)
                                                .putExtra("data",data.toString()));
                                        break;
                                    case -110:
                                        // Clears the stored user preferences, then starts login
                                        // with NEW_TASK and CLEAR_TASK so that no earlier screen
                                        // remains on the back stack.
                                        Sp.getSp(mContext, "user").clear();
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        break;
                                    case 20001:
                                        JSONObject dat= jsonObject.getJSONObject("data");
                                        // Reads the remaining free views for today from
                                        // data.remain_free_view_count and shows that count in a
                                        // toast.
                                        int count=dat.getInt("remain_free_view_count");
                                        Toast.makeText(mContext,"您今天的查看次数还有"+count+"次",Toast.LENGTH_SHORT).show();
                                        break;
                                    case 20002:
                                        showLevelupVipWindow();
                                        break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }));

    }

    /**
     * Offers membership. Only the positive button leads anywhere.
     */
    private void showLevelupVipWindow(){
        new MaterialDialog.Builder(mContext)
                // 内容文字居中
                .contentGravity(GravityEnum.CENTER)
                // 弹窗内容
                .content("开通会员无限制查看")
                // 弹窗负提示和按钮
                .negativeText(R.string.cancel)
                .onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.tobevip).onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                // Stores 15 in the static ParkApp.wxpaySource before VIPCenterActivity starts, so
                // that value is in place when that screen runs.
                ParkApp.wxpaySource =15;
                startActivity(new Intent(mContext, VIPCenterActivity.class));
            }
        }).show();
    }

    /**
     * isShow only decides whether RtHttp shows a waiting dialog. Every caller here passes true.
     */
    private void getNetData(boolean isShow) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_token", Sp.getSp(mContext, "user").get("token"));
        // When mGender is 0 the request is still sent, but without target_gender.
        if (mGender==0){
            Toast.makeText(mContext, "初始化失败", Toast.LENGTH_SHORT).show();
        }else {
            map.put("target_gender", mTargetGender);
        }
        map.put("type", mParam1);
        map.put("page", page);
        map.put("count", num);
        // The boolean filter goes out as 1 or 0. mParam3 is sent as lng and mParam4 as lat.
        map.put("is_same_city", mParam2?1:0);
        map.put("lng", mParam3);
        map.put("lat", mParam4);

        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<SubSexAllBean>>> sexUsers = novate.getRetrofit().create(UserApi.class).getSexUsers(map);

        RtHttp.with(mContext)
                .setObservable(sexUsers)
                .setShowWaitingDialog(isShow)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<SubSexAllBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<SubSexAllBean>> t) {
                        List<SubSexAllBean> data = t.getData();
                        if (data!=null){
                            // A first load or refresh replaces the list, while load-more appends.
                            // For example, page 1 with 10 earlier rows plus 10 new ones gives 20.
                            if (!isLoadMore) mlist.clear();
                            mlist.addAll(data);
                            madapter.setNewData(mlist);
                            // A short page ends paging: 7 items when num is 10 calls loadMoreEnd,
                            // while exactly 10 calls loadMoreComplete and allows another page.
                            if (data.size()<num) {
                                madapter.loadMoreEnd();
                            }else{
                                madapter.loadMoreComplete();
                            }
                        }else{
                            // A null reply after earlier pages only ends paging. On the first page
                            // it empties the list so the empty view shows.
                            if (mlist.size()>0&&page>0) {
                                madapter.loadMoreEnd();
                            } else {
                               mlist.clear();
                               madapter.notifyDataSetChanged();
                                }
                        }
                        // The view may have been unbound by onDestroyView before the reply
                        // arrives, which leaves this field null.
                        if (alllistRefreshLayout != null) {
                            alllistRefreshLayout.finishRefresh(true);
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. Late network replies rely on that null to skip the refresh
        // layout.
        unbinder.unbind();
    }
}
