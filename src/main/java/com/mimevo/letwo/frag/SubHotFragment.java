/*
 * Shows a two-column, paged grid of home-list cards fetched from the server. Pull-to-refresh
 * reloads page 0, and the adapter's load-more request moves to the next page. Filters arrive as
 * newInstance arguments and are read in onCreate. getNetData builds each request from them, the
 * current page and the shared isLoadMore flag, then either replaces or extends mlist. Tapping a
 * card runs getOtherInfo, which opens a detail screen or a limit or VIP prompt depending on the
 * reply code; the call icon leads through checkFee to AVChatKit. EventBus events repeat the lookup
 * after a payment or reload page 0 with new coordinates.
 */
package com.mimevo.letwo.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LHomeCardAdapter;
import com.mimevo.letwo.aty.KcoinChongzhiActivity;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.bean.LTHomeListBean;
import com.mimevo.letwo.bean.event.LocateEvent;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SubHotFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SubHotFragment extends Fragment {
    /**
     * These keys name the argument Bundle entries written by newInstance and read back in
     * onCreate, so each value must use the same key in both places.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String TARGET_GENDER = "target_gender";
    private static final String ADDRESS_SELECT ="address_select" ;
    /**
     * mGender only decides whether getNetData sends a gender filter; mTargetGender is the value
     * sent, and it also picks the extra age filters.
     */
    private int mGender;
    private int mType;
    /**
     * mParam3 holds the longitude and mParam4 the latitude, following newInstance's lng and lat
     * order; both are sent as lon and lat, and refreshLocate may overwrite them.
     */
    private Double mParam3;
    private Double mParam4;
    private int mTargetGender;
    private String addressSelect;

    /**
     * Zero-based page index sent with each list request. num is the page size used to detect the
     * last page: a reply shorter than 10 items ends load-more.
     */
    private int page =0;
    private int num =10;

    @BindView(R.id.hot_refresh_layout)
    SmartRefreshLayout hotRefreshLayout;
    @BindView(R.id.hot_rv)
    RecyclerView hotRv;
    private Context mContext;
    private LHomeCardAdapter madapter;

    /**
     * Backing list handed to the adapter. It is cleared on refresh and appended to on load-more,
     * and the click handlers index into it by adapter position.
     */
    private List<LTHomeListBean> mlist;
    /**
     * Set by the load-more listener and cleared by refresh and refreshLocate. When a list reply
     * arrives, true makes it append to mlist and false makes it replace mlist.
     */
    private boolean isLoadMore;


    public SubHotFragment() {
        // Required empty public constructor
    }


    /**
     * Packs the filters into arguments so they survive re-creation of the fragment. lng goes under
     * ARG_PARAM3 and lat under ARG_PARAM4, so callers must pass longitude before latitude.
     */
    public static SubHotFragment newInstance(int gender,int targetGender, int type,String addressSelect,Double lng,Double lat) {
        SubHotFragment fragment = new SubHotFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, gender);
        args.putInt(TARGET_GENDER,targetGender);
        args.putInt(ARG_PARAM2, type);
        args.putString(ADDRESS_SELECT,addressSelect);
        args.putDouble(ARG_PARAM3,lng);
        args.putDouble(ARG_PARAM4,lat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its Java default. mGender 0 then makes getNetData
        // skip the gender filter, and a null addressSelect falls back to the default range text.
        if (getArguments() != null) {
            mGender = getArguments().getInt(ARG_PARAM1);
            mTargetGender = getArguments().getInt(TARGET_GENDER);
            mType = getArguments().getInt(ARG_PARAM2);
            addressSelect = getArguments().getString(ADDRESS_SELECT);
            mParam3 =getArguments().getDouble(ARG_PARAM3);
            mParam4 = getArguments().getDouble(ARG_PARAM4);
        }
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_hot, container, false);
         // Binding must happen before hotRefreshLayout and hotRv are used below; the Unbinder is
         // released in onDestroyView.
         unbinder = ButterKnife.bind(this, view);
         mContext = getActivity();
        // Paging is reset because the view can be re-created while the fragment instance, and its
        // old page value, survive.
        page = 0;
        isLoadMore = false;
        // Registration here lets wxpayresult and refreshLocate receive events; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);

        // Pull-to-refresh restarts from page 0 and clears isLoadMore, so the reply replaces the
        // list instead of appending to it.
        hotRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                  isLoadMore =false;
                 page=0;
                getNetData(true);
            }
        });

        // loading more is handled by the adapter, not the refresh layout
        hotRefreshLayout.setEnableLoadMore(false);
        hotRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // initRv must run before the first getNetData so that mlist and madapter exist when the
        // reply arrives.
        initRv();
        getNetData(true);
        return view;
    }

    /**
     * Creates the adapter over mlist and wires the layout, spacing, empty view, paging and click
     * handlers. The adapter's boolean is true when the stored "avswitch" value is 0.
     */
    private void initRv() {
        mlist = new ArrayList<>();
        int anInt = Sp.getSp(mContext, "user").getInt("avswitch");
          boolean avswitch = anInt == 0;
        madapter = new LHomeCardAdapter(mlist,avswitch);
        hotRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        hotRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing example: position 1 gives (1+1)%2 == 0, so the right-column card gets
                // 20px on its right. Position 0 gets only the left and bottom 20px that every card
                // receives.
                if ((parent.getChildLayoutPosition(view) + 1) % 2 == 0) {
                    outRect.right += 20;
                }
                outRect.left += 20;
                outRect.bottom += 20;
            }
        });
        // The empty view is set from a layout id, which the adapter inflates against its bound
        // RecyclerView, so binding has to come first.
        madapter.bindToRecyclerView(hotRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request is sent, so the page 0 fetched on create is
                // followed by pages 1, 2 and so on.
                isLoadMore = true;
                ++page;
                getNetData(true);

            }
        },hotRv);

        hotRv.setAdapter(madapter);

        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
           // isFastClick throttles the lookup. id_togo is kept so that wxpayresult can repeat the
           // lookup after a payment.
           if(!isFastClick()){
                 id_togo = mlist.get(position).getUser_id();
                getOtherInfo(id_togo);
           }
            }
        });

        madapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the listen layout and the call icon are handled. The call icon passes a
                // video price of 0 when the target's is_open_video is not 1.
                LTHomeListBean ltHomeListBean = mlist.get(position);
                switch (view.getId()) {
                    case R.id.item_homecard_listen_layout:
                        Utils.playSound(ltHomeListBean.getVoice_src());
                        break;

                    case R.id.item_homecard_tonghua_iv:
                        int is_open_video = ltHomeListBean.getIs_open_video();
                        String uuid = ltHomeListBean.getUuid();
                        int userId = ltHomeListBean.getUser_id();
                        int videoPrice =is_open_video==1?ltHomeListBean.getVideo_price():0;
                        int audioPrice = ltHomeListBean.getVoice_price();

                        Utils.showCallOtherDialog(mContext,is_open_video,videoPrice,audioPrice,uuid,userId);

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the call-choice dialog. The video row is shown only when isOpenVideo is 1. Each row
     * does nothing if uuid is empty; otherwise it calls checkFee with type 2 for video or 1 for
     * audio. Choosing a row leaves the dialog open; only the close icon dismisses it.
     */
    public void showCallOtherDialog(final Context mContext,int isOpenVideo,final int videoPrice,final int audioPrice, final String uuid, final int user_id){
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext).customView(R.layout.dialog_callother_tip_layout, false).build();

        View customView = dialog.getCustomView();

        View callother_video_layout = customView.findViewById(R.id.callother_video_layout);
        if(isOpenVideo==1){
            callother_video_layout.setVisibility(View.VISIBLE);
            TextView callother_video_tv = customView.findViewById(R.id.callother_video_tv);
            callother_video_tv.setText("视频通话"+"   "+videoPrice+"K币/分钟");
            callother_video_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(uuid)) {
                        return;
                    }
                    checkFee(mContext, user_id, 2, uuid);

                }
            });
        }

        TextView callother_audio_tv = customView.findViewById(R.id.callother_audio_tv);
        callother_audio_tv.setText("音频通话"+"   "+audioPrice+"K币/分钟");
        callother_audio_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(uuid)) {
                    return;
                }
                checkFee(mContext, user_id, 1, uuid);
            }
        });

         customView.findViewById(R.id.callother_close_iv).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                   dialog.dismiss();
             }
         });
        dialog.show();
    }


    /**
     * Asks the server whether the current user can pay for the call before placing it. The type
     * sent is swapped: audio (1) goes out as 2 and video (2) as 1. Reply codes 0 and 1 start the
     * outgoing call with the unswapped type. Codes 2 to 4 show a dialog, and any other code or
     * parse error shows nothing.
     */
    private void checkFee(final Context mContext, final int user_id, final int type, final String uuid) {
        UserApi apiService = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(mContext, "user").get("token");
        Observable<ResponseBody> observable = apiService.checkFee(token,user_id,type==1?2:1);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).setBindLifeCycle(false).
                subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The reply arrives as a raw ResponseBody, so its JSON is parsed by
                            // hand and only "code" is read.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case 0:
                                case 1:
                                    AVChatKit.outgoingCall(mContext,uuid,UserInfoHelper.getUserName(uuid),type,1);
                                    break;
                                case 2:
                                      showBalanceNotEnoughDialog();
                                    break;
                                case 3:
                                      showBalanceNearlyNotEnoughDialog();
                                    break;
                                case 4:
                                      showNOChatPermit();
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Shown for checkFee code 4; its single button only dismisses.
     */
    private void showNOChatPermit() {
        new MaterialDialog.Builder(mContext).contentGravity(GravityEnum.CENTER)
                .content("对方没有开通视频通话")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shown for checkFee code 3, offering cancel, top-up or continue.
     */
    private void showBalanceNearlyNotEnoughDialog() {
        new MaterialDialog.Builder(mContext).contentGravity(GravityEnum.CENTER)
                .content("余额即将不足")
                .negativeText(R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        })
                .neutralText("充值")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // ParkApp.wxpaySource is set to 5 before KcoinChongzhiActivity opens.
                        // showLevelupVipWindow sets 2 instead, and 2 is the value wxpayresult
                        // reacts to.
                        ParkApp.wxpaySource=5;
                        startActivity(new Intent(mContext, KcoinChongzhiActivity.class));
                    }
                })
                .positiveText("继续通话")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // This button only dismisses the dialog; no call is placed from here.
                        dialog.dismiss();

                    }
                }).show();
    }



    /**
     * Shown for checkFee code 2. It offers cancel or top-up, and top-up sets wxpaySource to 5 as
     * the near-empty dialog does.
     */
    private void showBalanceNotEnoughDialog() {
        new MaterialDialog.Builder(mContext).contentGravity(GravityEnum.CENTER)
                .content("余额不足，请前往充值")
                .negativeText(R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).positiveText("充值")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ParkApp.wxpaySource=5;
                        startActivity(new Intent(mContext, KcoinChongzhiActivity.class));
                    }
                }).show();
    }


    /**
     * Runs on the main thread. For payment source 2 it repeats the detail lookup for the last
     * tapped user; getOtherInfo skips it if id_togo is still 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayresult(final WXPayEvent event) {
        if(event.getPaysource()==2){
            getOtherInfo(id_togo);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocate(final LocateEvent event) {

             // Coordinates are replaced only when both are positive; otherwise the old ones are
             // kept. Page 0 is still reloaded either way, without the waiting dialog.
             if(event.getLng()>0 && event.getLat()>0){
                   mParam3 =event.getLng();
                   mParam4 =event.getLat();

               }
              isLoadMore=false;
               page=0;
              getNetData(false);
          }





    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Static, so the 1000 ms window is shared by every instance of this fragment.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms

    /**
     * Returns true when less than MIN_DELAY_TIME has passed since the previous call. The timestamp
     * updates either way, so clicks at 5000, 5400 and 6100 ms give false, true and true, because
     * gaps of 400 and 700 are both under 1000.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }


    /**
     * Last tapped user id; it stays 0 until a card is tapped.
     */
    private int id_togo;
    /**
     * Ids of 0 or below are ignored. On code 0 the detail screen opens with the uid, target gender
     * and raw data JSON. On 20001 a toast shows the remaining free views; 20002 offers VIP. On
     * -110 the stored user data is cleared and the login screen restarts; other codes do nothing.
     */
    private void getOtherInfo(final int user_id) {

        if(user_id<=0)return;

        UserApi apiService = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(mContext, "user").get("token");
        Observable<ResponseBody> getOtherinfoEntity = apiService.getOtherInfoSanqi(token,user_id);
        RtHttp.with(mContext).setObservable(getOtherinfoEntity).setShowWaitingDialog(true).setBindLifeCycle(false).
                subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The reply may come after the user has left this page.
                        if (!isAdded()) return;
                        try {
                            // A read or JSON error shows a failure toast instead of opening
                            // anything.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case 0:
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class).putExtra("uid",user_id)
                                            .putExtra("gender",mTargetGender)
                                            .putExtra("data",data.toString()));
                                    break;
                                case 20001:
                                    int remainCount = jsonObject.getJSONObject("data").getInt("remain_free_view_count");
                                    StringBuilder texts = new StringBuilder();
                                    texts.append("您今天的查看次数还有").append(remainCount).append("次");
                                    Toast.makeText(mContext, texts, Toast.LENGTH_SHORT).show();
                                    break;
                                case 20002:
                                    showLevelupVipWindow();
                                    break;
                                case -110:
                                    Sp.getSp(mContext, "user").clear();
                                    // NEW_TASK with CLEAR_TASK drops every existing activity, so
                                    // Back cannot return to a screen still holding the cleared
                                    // session.
                                    Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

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

    private void showLevelupVipWindow() {
        new MaterialDialog.Builder(mContext).contentGravity(GravityEnum.CENTER)
                .content("开通会员无限制查看")
                .negativeText(R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).positiveText(R.string.tobevip)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ParkApp.wxpaySource=2;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                }).show();
    }

    /**
     * Sends one page request; showDialog controls the waiting dialog. Non-null data replaces mlist
     * on refresh or extends it on load-more, and a short page (for example 7 of 10) ends paging.
     * Null data ends paging if items exist past page 0; otherwise it empties the list.
     */
    private void getNetData(boolean showDialog) {
        Map<String,Object> map =new HashMap<>();
        map.put("app_token",Sp.getSp(mContext, "user").get("token"));
        // With mGender 0 a toast is shown, but the request still goes out, just without a gender
        // field.
        if(mGender==0){
            Toast.makeText(mContext, "初始化失败", Toast.LENGTH_SHORT).show();
        }else{

            map.put("gender", mTargetGender);
        }
        map.put("type", mType);
        map.put("keyword","");
        map.put("page", page);
        // A null addressSelect falls back to the default range text.
        map.put("date_range", addressSelect != null ? addressSelect : "附近的人");
        map.put("lon",mParam3);
        map.put("lat",mParam4);

        // For target gender 2, fixed age bounds of 18 to 40 and empty date filters are added.
        if(mTargetGender==2){
            map.put("age_begin",18);
            map.put("age_end",40);
            map.put("date_show","");
            map.put("date_condition","");
        }


        UserApi apiService = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<List<LTHomeListBean>>> mainList = apiService.getLHomeList(map);

        RtHttp.with(mContext).setObservable(mainList).setShowWaitingDialog(showDialog).setBindLifeCycle(false).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<LTHomeListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<LTHomeListBean>> homelistBean) {
                        // unbind nulls the bound fields, so a null here means the view was
                        // destroyed before the reply arrived and nothing is touched.
                        if (hotRefreshLayout == null) return;
                        List<LTHomeListBean> data = homelistBean.getData();
                         if(data!=null){
                             if(!isLoadMore) mlist.clear();
                             mlist.addAll(data);
                             madapter.setNewData(mlist);
                             if (data.size() < num) {
                                 madapter.loadMoreEnd();
                             } else {
                                 madapter.loadMoreComplete();
                             }
                         }else{
                             if(mlist.size()>0 && page>0) madapter.loadMoreEnd();
                             else{
                                 mlist.clear();
                                 madapter.notifyDataSetChanged();
                             }
                         }

                        // The refresh header is stopped for every reply that reaches this point,
                        // including load-more replies.
                        hotRefreshLayout.finishRefresh(true);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the view fields that getNetData's reply checks. The EventBus
        // registration from onCreateView is dropped as well.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
