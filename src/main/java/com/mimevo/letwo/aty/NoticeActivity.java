/*
 * Lists official notices page by page, ten per request, and opens a notice's picture on tap.
 * onCreate binds views, sets up the refresh layout and adapter, and marks notices as read through
 * info_read. onResume and pull-to-refresh both reload from page 0, and the adapter's load-more
 * requests the next page. Replies go through initLoadMoreList and handleLoadMore, which replace or
 * append the shared beans list and decide whether paging ends.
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
import com.mimevo.letwo.adapter.NoticeAdapter;
import com.mimevo.letwo.bean.NoticeBean;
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

/**
 * 官方通知
 */
public class NoticeActivity extends BaseActivity {


    /**
     * Kept so onDestroy can release the bindings made in onCreate.
     */
    Unbinder unbinder;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private String token;
    private List<NoticeBean> beans = new ArrayList<>();
    private NoticeAdapter mAdapter;
    /**
     * 页码
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notice);
        unbinder = ButterKnife.bind(this);
        initView();
        // The read-marking reply is ignored, and this request is sent only once per creation.
        info_read();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground, including the first start after onCreate, reloads the
        // list from the first page.
        page = 0;
        getNoticeData();
    }

    @OnClick(R.id.backIv)
    public void onClick() {
        finish();
    }

    private void initView() {
        Map<String, String> user = Sp.getSp(this, "user");
        token = user.get("token");
        // Paging comes from the adapter's load-more listener, so the refresh layout's own
        // load-more is off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                getNoticeData();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new NoticeAdapter(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's getPic value is passed as "url", and the detail screen loads
                // it into an image view.
                startActivity(new Intent(NoticeActivity.this, NoticeDetailActivity.class)
                        .putExtra("url", mAdapter.getData().get(position).getPic()));
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getNoticeData();
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Empty or null data on page 0 clears the list and shows the empty view. Empty data on a later
     * page only ends paging. Any non-empty data goes to handleLoadMore.
     */
    public void initLoadMoreList(List data, List list, BaseQuickAdapter adapter,
                                 int page) {
        if (data != null && data.size() > 0)
            handleLoadMore(data, list, adapter, page);
        else {
            if (page == 0) {
                list.clear();
                adapter.setEmptyView(R.layout.item_empty_view);
                adapter.notifyDataSetChanged();
            } else
                adapter.loadMoreEnd();
        }
    }

    /**
     * Page 0 replaces the list and later pages append. The threshold of 10 matches the count sent
     * in getNoticeData: 10 items keep paging open, while 4 items end it.
     */
    public void handleLoadMore(List data, List list, BaseQuickAdapter adapter, int page) {
        if (page == 0)
            list.clear();
        list.addAll(data);
        adapter.setNewData(list);
        if (data.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 通知列表
     */
    private void getNoticeData() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_token", token);
        // The page is copied at send time, so the callback can tell which page it answers even
        // after page changes.
        final int requestPage = page;
        map.put("page", requestPage);
        map.put("count", 10);
        Observable<ResponseEntity<List<NoticeBean>>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit()
                .create(UserApi.class).notice(map);
        RtHttp.with(this).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<NoticeBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<NoticeBean>> data) {
                // A load-more answer that arrives after a refresh reset the page is not applied.
                if (requestPage == page) {
                    initLoadMoreList(data.getData(), beans, mAdapter, requestPage);
                }
                // The refresh header is stopped even when a stale reply is discarded.
                finishRefresh();
            }
        }));
    }

    private void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding runs once here, since a second unbind would throw.
        unbinder.unbind();
    }

    /**
     * Reads the token from preferences again rather than from the field.
     */
    private void info_read() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<Object>> o = novate.getRetrofit().create
                (UserApi.class).info_read(Sp.getSp(this, "user").get("token"));
        RtHttp.with(this).setShowWaitingDialog(false).setObservable(o).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object data) {

            }

        }));
    }
}
