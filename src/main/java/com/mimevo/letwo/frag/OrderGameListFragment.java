/*
 * A fragment that shows one paged list of game orders, filtered by an integer passed through
 * newInstance, inside a pull-to-refresh layout. onCreateView binds the views, sets up the refresh
 * handler and the adapter, and then fetches the first page. Pull-to-refresh resets start to 0,
 * while the adapter's load-more callback moves start forward by num. Both paths go through
 * getOrderList, whose response handler either replaces or extends mList according to isLoadMore.
 * The adapter shares mList, so each response changes what the adapter shows through that shared
 * list.
 */
package com.mimevo.letwo.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.OrderGameListAdapter;
import com.mimevo.letwo.aty.OrderGameDetailActivity;
import com.mimevo.letwo.bean.OrderGameListBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A simple {@link Fragment} subclass.
 */
public class OrderGameListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Sent to getGameOrderList as the list filter on every request.
     */
    private int mParam1;
    /**
     * Passed only to the adapter's constructor.
     */
    private int mParam2;
    Unbinder unbinder;
    @BindView(R.id.fragment_order_rv)
    RecyclerView fragmentOrderRv;
    @BindView(R.id.order_refreshlayout)
    SmartRefreshLayout orderRefreshlayout;
    private OrderGameListAdapter madapter;
    private List<OrderGameListBean> mList = new ArrayList<>();
    /**
     * Offset of the next page request; it steps through 0, 10, 20 as pages load.
     */
    private int start = 0;
    /**
     * Page size: a response shorter than this is taken as the last page.
     */
    private int num = 10;
    /**
     * True while a load-more request is pending, so its response is appended; false after a
     * refresh, so the response replaces mList.
     */
    private boolean isLoadMore;
    private Context mContext;
    private ArrayList<Integer> orderids = new ArrayList<>();
    private boolean fragIsCreated = false;

    public OrderGameListFragment() {
        // Required empty public constructor
    }

    public static OrderGameListFragment newInstance(int param1, int param2) {
        OrderGameListFragment fragment = new OrderGameListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both parameters stay 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Binding must happen before the refresh layout is touched, because the @BindView fields
        // are null until this call.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        orderRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from offset 0 and clears the list when the response
                // arrives.
                isLoadMore = false;
                start = 0;
                getOrderList(mParam1);
            }
        });
        // Paging comes from the adapter's load-more listener instead of the refresh layout's
        // footer.
        orderRefreshlayout.setEnableLoadMore(false);//禁止上拉刷新
        orderRefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        initRv();
        getOrderList(mParam1);
        return view;
    }

    private void initRv() {
        // The adapter is given mList itself, so the later clear and addAll calls change what it
        // displays.
        madapter = new OrderGameListAdapter(mList, mParam2);

        fragmentOrderRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        fragmentOrderRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 10));
        // setEmptyView with a layout id inflates it against the bound RecyclerView, so the adapter
        // is bound first.
        madapter.bindToRecyclerView(fragmentOrderRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                // For example, with num 10, the first scroll to the end requests offset 10 and the
                // next requests offset 20.
                start += num;
                getOrderList(mParam1);
            }
        }, fragmentOrderRv);

        fragmentOrderRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList, which is the adapter's data list, and the item id is
                // passed on as "oid".
                startActivity(new Intent(mContext, OrderGameDetailActivity.class).putExtra("oid", mList.get(position).getId()));
            }
        });
    }

    private void getOrderList(int mParam1) {

        // A new API instance is built for each request.
        UserApi api = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class);
        // The token is looked up under "token" from Sp.getSp(mContext, "user") and sent with the
        // filter, offset and page size.
        Observable<ResponseEntity<List<OrderGameListBean>>> observable = api.getGameOrderList(Sp.getSp(mContext, "user").get("token"), mParam1, start, num);
        RtHttp.with(mContext)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<OrderGameListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<OrderGameListBean>> listResponseEntity) {
                        // After onDestroyView the unbinder has nulled this field, so a late
                        // response is dropped before it touches the list or the adapter.
                        if (orderRefreshlayout == null) {
                            return;
                        }
                        List<OrderGameListBean> data = listResponseEntity.getData();
                        if (data != null) {
                            if (!isLoadMore) {
                                mList.clear();
                            }
                            mList.addAll(data);
                            madapter.setNewData(mList);
                            // For example, 7 items at num 10 marks the list as fully loaded, and
                            // exactly 10 leaves load-more enabled for another page.
                            if (data.size() < num) {
                                madapter.loadMoreEnd();
                            } else {
                                madapter.loadMoreComplete();
                            }
                        } else {
                            // With no data, a list that already has later pages just stops paging;
                            // otherwise the list is emptied so the empty view shows.
                            if (mList.size() > 0 && start > 0) {
                                madapter.loadMoreEnd();
                            } else {
                                mList.clear();
                                madapter.notifyDataSetChanged();
                            }
                        }
                        // Called on every path that reaches here, so the refresh header never
                        // keeps spinning after a response.
                        orderRefreshlayout.finishRefresh(true);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which the response handler checks to detect a destroyed view.
        unbinder.unbind();
    }
}
