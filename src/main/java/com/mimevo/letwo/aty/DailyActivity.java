/*
 * Shows a pull-to-refresh list of daily entries fetched in pages of 10, and opens a web page for
 * an entry when one of its children is tapped. onResume and pull-to-refresh both reset to page 0,
 * and adapter load-more advances the page, so every path goes through getDailyData. Each response
 * is merged into the shared beans list by initLoadMoreList and handleLoadMore, and responses for a
 * page that is no longer current are dropped.
 */
package com.mimevo.letwo.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.DailyAdapter;
import com.mimevo.letwo.bean.DailyBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DailyActivity extends BaseActivity{


    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.backIv)
    ImageView backIv;
    /**
     * Released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Zero-based page index sent as the "page" parameter: 0 for the first ten items, 1 for the
     * next ten, and so on.
     */
    private int page = 0;
    /**
     * The same list instance backs the adapter, so clearing or appending here changes what is
     * displayed.
     */
    private List<DailyBean> beans  = new ArrayList<>();
    private DailyAdapter mAdapter;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        unbinder = ButterKnife.bind(this);
        initView();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, including on return from WebActivity, so the
        // list never keeps a stale later page.
        page = 0;
        getDailyData();
    }

    private void initView() {
        // Token is read once here and reused for every request.
        token = Sp.getSp(this, "user").get("token");
        // The refresh layout's own load-more is turned off, so paging is driven only by the
        // adapter's load-more listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                getDailyData();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new DailyAdapter(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(recyclerView);

        //点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the default branch exists, so a tap on any child view opens the entry's URL
                // in WebActivity with type 3.
                switch (view.getId()){
                    default:
                        startActivity(new Intent(DailyActivity.this, WebActivity.class)
                                .putExtra("url",mAdapter.getData().get(position).url)
                                .putExtra("url",mAdapter.getData().get(position).url)
                                .putExtra("img", mAdapter.getData().get(position).pic)
                                .putExtra("title",mAdapter.getData().get(position).title)
                                .putExtra("type",3)
                        );
                        break;
                }
            }
        });

        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page; the response appends because handleLoadMore clears the
                // list only for page 0.
                page ++;
                getDailyData();
            }
        },recyclerView);

        recyclerView.setAdapter(mAdapter);
    }


    private void getDailyData() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_token",token);
        // Captured so the callback can compare it with page, which may have changed while the
        // request was in flight.
        final int requestPage = page;
        params.put("page",requestPage);
        // Must match the count used in handleLoadMore to detect the last page.
        params.put("count",10);
        Observable<ResponseEntity<List<DailyBean>>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class).daily(params);
        RtHttp.with(this).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<DailyBean>>>(new SubscriberOnNextListener<ResponseEntity<List<DailyBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<DailyBean>> listResponseEntity) {
                // Passes the page this request asked for. A response whose page no longer matches
                // the page field (e.g. a refresh reset it to 0 meanwhile) is not applied.
                if (requestPage == page) {
                    initLoadMoreList(listResponseEntity.getData(), beans, mAdapter, requestPage);
                }
                // Runs even for a dropped response, so the refresh header never stays spinning.
                finishRefresh();
            }
        }));
    }

    /**
     * A null or empty result on page 0 clears the list and shows the empty view, while on a later
     * page it only marks load-more as finished, so the items already shown are kept.
     */
    public void initLoadMoreList(List newList, List currentList, BaseQuickAdapter adapter, int page){
        if(newList!=null && newList.size()>0){
            handleLoadMore(newList,currentList,adapter,page);
        }else{
            if(page==0){
                currentList.clear();
                adapter.setEmptyView(R.layout.item_empty_view);
                adapter.notifyDataSetChanged();
            }else{
                adapter.loadMoreEnd();
            }
        }
    }

    /**加载更多数据处理*/
    public void handleLoadMore(List newList, List currentList, BaseQuickAdapter adapter, int page) {
        // Example: page 0 returns 7 items, so the list is replaced by those 7 and, since 7 < 10,
        // load-more is ended. Page 2 returning 10 items appends them and allows a further load.
        if (page == 0) {
            currentList.clear();
        }
        currentList.addAll(newList);
        adapter.setNewData(currentList);
        int count = 10;
        if(newList.size()<count){
            // 显示加载到底的提示
            adapter.loadMoreEnd();
        }else{
            // 处理完成
            adapter.loadMoreComplete();
        }
    }


    private void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy(); it nulls the bound fields and detaches the back-button
        // listener.
        unbinder.unbind();
    }

    @OnClick(R.id.backIv)
    public void onClick() {
        finish();
    }
}
