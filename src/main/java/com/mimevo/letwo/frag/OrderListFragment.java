/*
 * A fragment that shows one paged list of orders, filtered by an array of integers passed through
 * newInstance, inside a pull-to-refresh layout. onCreateView binds the views, sets up the refresh
 * handler and the adapter, and fetches the first page. Pull-to-refresh resets start to 0, and the
 * adapter's load-more callback moves start forward by num. Both paths call getOrderList, which
 * skips the request for an empty filter array. Otherwise it turns the array into a list and, on a
 * response, replaces or extends the mList that the adapter shares.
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
import com.mimevo.letwo.adapter.OrderListAdapter;
import com.mimevo.letwo.aty.OrderDetailActivity;
import com.mimevo.letwo.bean.OrderListBean;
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
public class OrderListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The filter values sent with every request; an empty array means no request is made.
     */
    private int[] mParam1;
    /**
     * Passed only to the adapter's constructor.
     */
    private int mParam2;
    Unbinder unbinder;
    @BindView(R.id.fragment_order_rv)
    RecyclerView fragmentOrderRv;
    @BindView(R.id.order_refreshlayout)
    SmartRefreshLayout orderRefreshlayout;
    private OrderListAdapter madapter;
    private List<OrderListBean> mList = new ArrayList<>();
    /**
     * Offset of the next page; it goes to 0 on refresh and grows by num on each load-more.
     */
    private int start = 0;
    private int num = 10;
    /**
     * Decides whether a response is appended to mList or replaces it.
     */
    private boolean isLoadMore;
    private Context mContext;
    private ArrayList<Integer> orderids = new ArrayList<>();
    private boolean fragIsCreated = false;

    public OrderListFragment() {
        // Required empty public constructor
    }

    public static OrderListFragment newInstance(int[] param1, int param2) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putIntArray(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null and mParam2 stays 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getIntArray(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Binding must happen before the refresh layout is used, because the annotated fields are
        // null until this call.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        orderRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoadMore = false;
                start = 0;
                getOrderList(mParam1);
            }
        });
        // Paging comes from the adapter's load-more listener instead of the refresh layout.
        orderRefreshlayout.setEnableLoadMore(false);//禁止上拉刷新
        orderRefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        initRv();
        getOrderList(mParam1);
        return view;
    }

    private void initRv() {
        // The adapter holds mList itself, so changes made in the response handler show up in the
        // adapter.
        madapter = new OrderListAdapter(mList, mParam2);

        fragmentOrderRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        fragmentOrderRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 10));
        // The adapter is bound first because setEmptyView with a layout id inflates against the
        // bound RecyclerView.
        madapter.bindToRecyclerView(fragmentOrderRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                // For example, with num 10, successive load-more calls request offsets 10, 20 and
                // 30.
                start += num;
                getOrderList(mParam1);
            }
        }, fragmentOrderRv);

        fragmentOrderRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList and the order id goes to the detail screen as "oid".
                startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra("oid", mList.get(position).getId()));
            }
        });
    }

    private void getOrderList(int[] mParam1) {
        // With nothing to filter on, the refresh spinner is stopped and no request is sent;
        // load-more state is left unchanged.
        if (mParam1.length == 0) {
            orderRefreshlayout.finishRefresh();
            return;
        }
        // Each int is boxed into a List<Integer> for the API call.
        List<Integer> arr = new ArrayList<>();
        for (int i : mParam1) {
            arr.add(i);
        }
        UserApi api = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class);
        // The token is read under "token" from Sp.getSp(mContext, "user") and sent with the filter
        // list, offset and page size.
        Observable<ResponseEntity<List<OrderListBean>>> observable = api.getOrderList(Sp.getSp(mContext, "user").get("token"), arr, start, num);
        RtHttp.with(mContext)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<OrderListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<OrderListBean>> listResponseEntity) {
                        List<OrderListBean> data = listResponseEntity.getData();
                        if (data != null) {
                            // A refresh response replaces the list, and a load-more response adds
                            // to it.
                            if (!isLoadMore) {
                                mList.clear();
                            }
                            mList.addAll(data);
                            madapter.setNewData(mList);
                            // For example, 4 results at num 10 ends paging, and a full 10 leaves
                            // load-more on.
                            if (data.size() < num) {
                                madapter.loadMoreEnd();
                            } else {
                                madapter.loadMoreComplete();
                            }
                        } else {
                            // No data after earlier pages just ends paging; on the first page the
                            // list is emptied so the empty view appears.
                            if (mList.size() > 0 && start > 0) {
                                madapter.loadMoreEnd();
                            } else {
                                mList.clear();
                                madapter.notifyDataSetChanged();
                            }
                        }
                        // Only the refresh call is guarded against a view that onDestroyView has
                        // already unbound.
                        if (orderRefreshlayout != null) {
                            orderRefreshlayout.finishRefresh(true);
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what the null check on orderRefreshlayout tests.
        unbinder.unbind();
    }
}
