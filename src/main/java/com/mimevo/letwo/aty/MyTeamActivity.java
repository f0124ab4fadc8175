/*
 * Shows the user's team screen with a header, a paged member list and two CircleListFragment
 * panes. getNetData fills the header with the member count and total income, and keeps the QR code
 * and team number for the invite screen. getBottomData loads members page by page into mlist. Both
 * requests use the token read from the "user" preferences. Pull-to-refresh resets to the first
 * page and reloads both. The adapter's load-more moves to the next page and appends.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CircleListAdapter;
import com.mimevo.letwo.bean.CircleListBean;
import com.mimevo.letwo.bean.TeamLookBean;
import com.mimevo.letwo.frag.CircleListFragment;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.amt_team_numtv)
    TextView amtTeamNumtv;
    @BindView(R.id.amt_invite_tv)
    TextView amtInviteTv;
    @BindView(R.id.amt_income_numtv)
    TextView amtIncomeNumtv;
    @BindView(R.id.amt_detailetv)
    TextView amtDetailetv;
    @BindView(R.id.amt_recyclerview)
    RecyclerView amtRecyclerview;
    @BindView(R.id.amt_refresh_layout)
    SmartRefreshLayout amtRefreshLayout;
    private Context mContext;
    private String token;
    private List<CircleListBean> mlist;
    private CircleListAdapter madapter;
    /**
     * Zero-based page index sent to getTeamMembers. A refresh sets it to 0 and each load-more adds
     * 1.
     */
    private int page = 0;
    /**
     * Page size sent with each member request, and also the threshold for spotting the last page:
     * a reply shorter than this ends paging.
     */
    private int num = 10;
    /**
     * Chooses between appending and replacing in getBottomData's callback. Load-more sets it true
     * and refresh sets it false; it starts false, so the first load replaces.
     */
    private boolean isLoadMore;
    /**
     * qr_code and teamNo stay null until getNetData's reply arrives, and the invite click forwards
     * them as they are.
     */
    private String qr_code;
    private String teamNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);
        mContext = this;
        CustomToolBar toolBar = new CustomToolBar(mContext, toolbar);
        toolBar.setLeftBack();
        toolBar.setToolbarTitle("我的团队");
        Map<String, String> map = Sp.getSp(mContext, "user");
        // Map.get gives null when the preferences hold no "token", and that null is then sent with
        // every request.
        token = map.get("token");
        amtRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 0;
                getNetData();
                getBottomData();
            }
        });
        // Paging is driven by the adapter's load-more listener in initRv, so the refresh layout's
        // own load-more stays off.
        amtRefreshLayout.setEnableLoadMore(false);
        amtRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        getNetData();
        initRv();
        // getBottomData runs only after initRv because its callback writes into mlist and
        // madapter, which initRv creates.
        getBottomData();
        // the team's circle (the people its managers brought in): its ladies and its gentlemen
        getSupportFragmentManager().beginTransaction().add(R.id.amt_circle_lady, CircleListFragment.newInstance(2, ""))
                .add(R.id.amt_circle_gentleman, CircleListFragment.newInstance(1, "")).commit();
    }

    private void initRv() {
        mlist = new ArrayList<>();
        madapter = new CircleListAdapter(mlist);
        amtRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        amtRecyclerview.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 1));
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // comes first.
        madapter.bindToRecyclerView(amtRecyclerview);
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                // The page is advanced before the request: after page 0 has loaded, scrolling to
                // the end asks for page 1.
                page++;
                getBottomData();
            }
        }, amtRecyclerview);
        amtRecyclerview.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void getBottomData() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<List<CircleListBean>>> observable = novate.getRetrofit().create
                (UserApi.class).getTeamMembers(token, page, num);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
        .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<CircleListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<CircleListBean>> data) {
                // With num 10, a full reply of 10 items calls loadMoreComplete and leaves paging
                // open, while a reply of 7 items calls loadMoreEnd.
                List<CircleListBean> list = data.getData();
                if (list != null) {
                    // On a refresh the old members are dropped before the new page is added; on
                    // load-more they are kept.
                    if (!isLoadMore)
                        mlist.clear();
                    mlist.addAll(list);
                    madapter.setNewData(mlist);
                    if (list.size() < num) {
                        madapter.loadMoreEnd();
                    } else {
                        madapter.loadMoreComplete();
                    }
                } else {
                    // A null list during load-more, when items are already shown, ends paging.
                    // Otherwise the list is emptied so the empty view shows.
                    if (mlist.size() > 0 && page > 0)
                        madapter.loadMoreEnd();
                    else {
                        mlist.clear();
                        madapter.notifyDataSetChanged();
                    }
                }
                // This runs on every reply, load-more replies included, and it stops the refresh
                // header.
                amtRefreshLayout.finishRefresh(true);
            }
        }));
    }

    private void getNetData() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<TeamLookBean>> observable = novate.getRetrofit().create
                (UserApi.class).getTeamLook(token);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
        .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<TeamLookBean>>() {
            @Override
            public void onNext(ResponseEntity<TeamLookBean> data) {
                TeamLookBean team = data.getData();
                // A null body leaves the header texts and the kept QR code and team number as they
                // were.
                if (team == null)
                    return;
                amtTeamNumtv.setText("团队人员：" + team.getMember_count());
                amtIncomeNumtv.setText("累计收入：" + team.getTotal_amount());
                qr_code = team.getQr_code();
                teamNo = team.getNum();
            }
        }));
    }

    @OnClick({R.id.amt_detailetv, R.id.amt_invite_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.amt_detailetv:
                startActivity(new Intent(mContext, IncomeDetailActivity.class).putExtra("type", 1));
                break;
            case R.id.amt_invite_tv:
                // If the header request has not answered yet, both extras are null.
                startActivity(new Intent(mContext, Invite2TeamActivity.class).putExtra("qr", qr_code).putExtra("teamno", teamNo));
                break;
        }
    }
}
