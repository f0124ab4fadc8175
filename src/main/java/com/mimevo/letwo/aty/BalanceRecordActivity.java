/*
 * Shows a paged list of the records returned by getBalanceRecord, with the title and record type
 * taken from the intent's "type" extra. onCreate reads the token and type, sets up the
 * RecyclerView and adapter, and then fetches the first page. Reaching the end of the list makes
 * the adapter's load-more listener advance the offset and fetch again. Every response goes through
 * the same onNext, which appends or replaces rows and tells the adapter whether more pages may
 * follow.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.BalanceRecordAdapter;
import com.mimevo.letwo.bean.BalanceRecordBean;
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

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 收益明细
 */
public class BalanceRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.abr_rv)
    RecyclerView abrRv;
    private Context mContext;
    private BalanceRecordAdapter madapter;
    private String token;

    /**
     * page is an offset, not a page index. It starts at 0 and grows by 10 on each load-more,
     * matching num, so requests ask for rows 0–9, then 10–19, and so on.
     */
    private int page = 0;
    private int num = 10;
    /**
     * Once a load-more sets isLoadMore, it stays true, so only the first response replaces the
     * list and every later one appends.
     */
    private boolean isLoadMore;
    private List<BalanceRecordBean> mlist;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_record);
        ButterKnife.bind(this);
        mContext = BalanceRecordActivity.this;
        token = Sp.getSp(mContext, "user").get("token");
        // Defaults to 1 when the extra is absent. The value 2 selects the alternative title, and
        // the value is passed unchanged to each request.
        type = getIntent().getIntExtra("type", 1);
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setToolbarTitle(type == 2 ? "支出明细" : "收益明细");
        customToolBar.setLeftBack();
        initRv();
        getInitRemoteData();
    }

    private void initRv() {
        mlist = new ArrayList<>();
        madapter = new BalanceRecordAdapter(mlist);
        abrRv.setLayoutManager(new LinearLayoutManager(mContext));
        abrRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, LinearLayoutManager.VERTICAL));
        madapter.bindToRecyclerView(abrRv);
        // The adapter shows this layout whenever mlist is empty, for example when the first
        // request returns no rows.
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page = page + 10;
                getInitRemoteData();
            }
        }, abrRv);
        abrRv.setAdapter(madapter);
    }

    private void getInitRemoteData() {
        Observable<ResponseEntity<List<BalanceRecordBean>>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).getBalanceRecord(token, page, num, type);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<BalanceRecordBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<BalanceRecordBean>> reginEntity) {
                List<BalanceRecordBean> list = reginEntity.getData();
                if (list != null) {
                    if (!isLoadMore)
                        mlist.clear();
                    mlist.addAll(list);
                    madapter.setNewData(mlist);
                    // A short page ends paging. With num 10, a response of 4 rows calls
                    // loadMoreEnd so no further request is made, while exactly 10 rows leaves
                    // load-more enabled.
                    if (list.size() < num) {
                        madapter.loadMoreEnd();
                    } else {
                        madapter.loadMoreComplete();
                    }
                } else {
                    // If a later offset returns a null list while rows are already shown, paging
                    // simply ends. Otherwise the list is cleared so the empty view appears.
                    if (mlist.size() > 0 && page > 0) {
                        madapter.loadMoreEnd();
                    } else {
                        mlist.clear();
                        madapter.notifyDataSetChanged();
                    }
                }
            }
        }));
    }
}
