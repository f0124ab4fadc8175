/*
 * Shows one game category's cards in a two-column grid and fetches them from the server page by
 * page, ten at a time. Data flows from getRemoteData into the shared list mlist, which the adapter
 * renders; refresh and loadMore set page and isLoadMore before calling it, and the failure handler
 * rolls page back. onCreateView binds views, registers with EventBus and makes the first request,
 * while onDestroyView undoes both and nulls unbinder, which late responses check before touching
 * the adapter. getOtherInfo is static so other fragments can open a user's profile through the
 * same request and reply codes.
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
import com.mimevo.letwo.adapter.LNewHomeCardAdapter;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.bean.NewHomeCardBean;
import com.mimevo.letwo.bean.event.HomeRefreshEvent;
import com.mimevo.letwo.bean.event.PWLoadMoreEvent;
import com.mimevo.letwo.bean.event.RespondLoadResultEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomViewPager;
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

/**
 * 首页一个游戏分类的陪玩卡片。没有自己的刷新控件：HomeFragment 的下拉与上拉以
 * HomeRefreshEvent / PWLoadMoreEvent 带上页位置发来，只有位置相同的这一页响应，上拉结果用
 * RespondLoadResultEvent 回报（1：本页满了，可能还有；0：没有更多或失败）。
 */
public class SubHomePWFragment extends Fragment {
    private static final String ARG_ID = "id";
    private static final String ARG_INDEX = "index";

    @BindView(R.id.fshp_rv)
    RecyclerView fshpRv;
    /**
     * Set in onCreateView and nulled in onDestroyView; a null value tells network callbacks that
     * the views are gone.
     */
    Unbinder unbinder;
    private Context mContext;
    /**
     * 不能放进 arguments，系统重建本页后为 null
     */
    private CustomViewPager vp;
    /**
     * gameId and index come from arguments in onCreate, so both survive the fragment being
     * recreated, unlike vp.
     */
    private int gameId;
    private int index;
    /**
     * Zero-based page sent to the server; refresh resets it to 0, each load-more adds 1, and a
     * failed load-more takes the 1 back.
     */
    private int page = 0;
    /**
     * Page size; a reply with at least this many cards is taken to mean more may follow.
     */
    private int num = 10;
    /**
     * Tells the shared response handlers whether the latest request appends to the list (true) or
     * replaces it (false).
     */
    private boolean isLoadMore;
    /**
     * Same list instance the adapter was built with, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    private List<NewHomeCardBean> mlist = new ArrayList<>();
    private LNewHomeCardAdapter madapter;

    /**
     * index is the pager position that event filtering and height resetting compare against.
     */
    public static SubHomePWFragment newInstance(int id, CustomViewPager vp, int index) {
        SubHomePWFragment fragment = new SubHomePWFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        fragment.vp = vp;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameId = getArguments().getInt(ARG_ID);
            index = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_home_pw, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // Paired with the unregister in onDestroyView; EventBus refuses a second register of the
        // same subscriber, so a rebuilt view would fail without it.
        EventBus.getDefault().register(this);
        initRv();
        // The first page is requested as soon as the view exists, with page 0 and isLoadMore
        // false.
        getRemoteData();
        return view;
    }

    private void initRv() {
        fshpRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        // 列表在首页的滚动视图里，由外层滚动
        fshpRv.setNestedScrollingEnabled(false);
        // Every card gets 20 px of left and bottom space; cards whose position plus one is even,
        // the right-hand column, also get 20 px on the right. Position 0 gets left 20 and bottom
        // 20; position 1 gets left 20, right 20 and bottom 20.
        fshpRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if ((parent.getChildLayoutPosition(view) + 1) % 2 == 0)
                    outRect.right += 20;
                outRect.left += 20;
                outRect.bottom += 20;
            }
        });
        madapter = new LNewHomeCardAdapter(mlist);
        madapter.bindToRecyclerView(fshpRv);
        // Shown by the adapter while mlist is empty, for example after a refresh returns no cards.
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mlist directly, which relies on the adapter's items
                // matching mlist one to one; poster is false on this screen.
                getOtherInfo(mContext, mlist.get(position).getId(), false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeRefreshEvent event) {
        if (event.getIndex() != index) return;
        isLoadMore = false;
        // Starting again from page 0 with isLoadMore false makes onNext replace the list rather
        // than append to it.
        page = 0;
        getRemoteData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMore(PWLoadMoreEvent event) {
        if (event.getIndex() != index) return;
        isLoadMore = true;
        // Incremented before the request so getRemoteData sends the next page; customHandler
        // undoes it on failure, so page 2 goes to 3 and back to 2.
        page++;
        getRemoteData();
    }

    private void getRemoteData() {
        // The token is read from the "user" preferences store on every call, so a newly stored
        // token is used by the next request.
        Observable<ResponseEntity<List<NewHomeCardBean>>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                .create(UserApi.class).getHomeGameCardList(Sp.getSp(mContext, "user").get("token"), gameId, page, num);
        // Runs without a waiting dialog; success goes to onNext and failure to customHandler.
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<NewHomeCardBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<NewHomeCardBean>> entity) {
                        List<NewHomeCardBean> data = entity.getData();
                        // On refresh the old cards are dropped before the new ones are added; a
                        // null data field leaves the list empty on refresh and unchanged on
                        // load-more.
                        if (!isLoadMore) mlist.clear();
                        if (data != null) mlist.addAll(data);
                        // The list is updated even after the view is destroyed, but the adapter
                        // refresh and the result report are skipped.
                        if (unbinder == null) return;
                        madapter.notifyDataSetChanged();
                        // Status is 1 only when a full page arrived: with num 10, 10 cards give 1,
                        // while 7 cards or a null list give 0.
                        loaded(data != null && data.size() >= num ? 1 : 0);
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // 失败的一页下次重新请求
                        if (isLoadMore) page--;
                        // A failed refresh also reaches loaded(0), but loaded posts a result only
                        // for load-more.
                        loaded(0);
                    }
                }));
    }

    /**
     * 上拉要回报结果；本页正显示时按新内容重算分页高度
     */
    private void loaded(int status) {
        // Refreshes post nothing; only a load-more sends RespondLoadResultEvent.
        if (isLoadMore) EventBus.getDefault().post(new RespondLoadResultEvent(status));
        // vp is null after the fragment is recreated, and then no height is reset.
        if (vp != null && vp.getCurrentItem() == index) vp.resetHeight(index);
    }

    /**
     * 点卡片看资料，PosterListFragment 也用（poster 为 true：详情里是免费试玩）：code 0 打开详情，-110 重新登录，20001 提示剩余次数，20002 开通会员
     */
    static void getOtherInfo(final Context mContext, final int uid, final boolean poster) {
        // Non-positive ids are ignored with no request and no message.
        if (uid <= 0) return;
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                .create(UserApi.class).getOtherInfoSanqi(Sp.getSp(mContext, "user").get("token"), uid);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The raw body is parsed by hand because the reply code decides the
                            // action and data differs per code: profile JSON for 0, a remaining
                            // count for 20001.
                            JSONObject json = new JSONObject(new String(body.bytes()));
                            // Codes other than the four handled here do nothing.
                            switch (json.getInt("code")) {
                                case 0:
                                    // The profile JSON goes on as a string in the "data" extra,
                                    // with gender fixed at -1.
                                    mContext.startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class).putExtra("uid", uid).putExtra("poster", poster)
                                            .putExtra("gender", -1).putExtra("data", json.getJSONObject("data").toString()));
                                    break;
                                case -110:
                                    // The stored user data is cleared and LoginActivity starts in
                                    // a new, cleared task, so no earlier screen stays behind it.
                                    Sp.getSp(mContext, "user").clear();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    break;
                                case 20001:
                                    Toast.makeText(mContext, "您今天的查看次数还有" + json.getJSONObject("data").getInt("remain_free_view_count") + "次", Toast.LENGTH_SHORT).show();
                                    break;
                                case 20002:
                                    showLevelupVipWindow(mContext);
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    private static void showLevelupVipWindow(final Context mContext) {
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("开通会员无限制查看")
                .negativeText(R.string.cancel)
                .positiveText(R.string.tobevip)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Only the confirm button stores this value in ParkApp before opening the
                        // VIP screen; cancel just closes the dialog.
                        ParkApp.wxpaySource = 11;
                        mContext.startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops events from reaching a fragment whose views are about to be
        // unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        unbinder = null;
    }
}
