/*
 * Shows a pull-to-refresh, two-column staggered grid of videos that loads one page at a time from
 * the server, filtered by values passed in through the fragment arguments. onCreate reads the
 * arguments. onCreateView binds the views, sets up the refresh header and the grid through initRv,
 * then calls getNetData for page 0. Pulling down resets to page 0, and the adapter's load-more
 * callback moves to the next page; both set the shared page and isLoadMore fields, which the
 * response handler reads to replace or append. Tapping a tile opens the video detail screen with
 * that item's fields.
 */
package com.mimevo.letwo.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LSexSubVideoAdapter;
import com.mimevo.letwo.aty.VideoDetailActivity;
import com.mimevo.letwo.bean.SubVideoBean;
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

public class GrandsonSexVFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate. Their order does not match the order of the
     * newInstance parameters.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private int mParam1;
    private boolean mParam2;
    private double mParam3;
    private double mParam4;
    /**
     * Page size: it is sent as "count", and a reply shorter than this marks the last page.
     */
    private int num = 10;
    private int page = 0;
    @BindView(R.id.videolist_rv)
    RecyclerView videolistRv;
    Unbinder unbinder;
    private Context mContext;
    private LSexSubVideoAdapter madapter;
    private List<SubVideoBean> mlist;
    @BindView(R.id.videolist_refresh_layout)
    SmartRefreshLayout videolistRefreshLayout;
    /**
     * Tells the response handler to append the reply (true, for load-more) or to replace the list
     * (false, for first load or refresh).
     */
    private boolean isLoadMore;


    /**
     * The arguments are stored out of order: the last boolean goes under ARG_PARAM2, param2 under
     * ARG_PARAM3 and param3 under ARG_PARAM4. So param2 is later sent as lng and param3 as lat.
     */
    public static GrandsonSexVFragment newInstance(int param1, double param2, double param3, boolean param4) {
        GrandsonSexVFragment fragment = new GrandsonSexVFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2,param4);
        args.putDouble(ARG_PARAM3, param2);
        args.putDouble(ARG_PARAM4, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every filter keeps its Java default (0 or false).
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getBoolean(ARG_PARAM2);
            mParam3 = getArguments().getDouble(ARG_PARAM3);
            mParam4 = getArguments().getDouble(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_grandson_sex_v, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        mContext = getActivity();
        // Resets paging whenever the view is rebuilt, because the fragment instance and its fields
        // can outlive the view.
        page = 0;
        isLoadMore = false;
        videolistRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 0;
                getNetData(true);
            }
        });
        // The refresh layout's footer is turned off because paging comes from the adapter's
        // load-more listener.
        videolistRefreshLayout.setEnableLoadMore(false);
        videolistRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        initRv();
        getNetData(true);
        return inflate;
    }

    private void initRv() {
        mlist = new ArrayList<>();
        madapter = new LSexSubVideoAdapter(mlist);
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns on
        // its own. The scroll listener below handles that instead.
        staggeredGridLayoutManager.setGapStrategy(
                StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With no item animator, appended or replaced pages appear without change animations.
        videolistRv.setItemAnimator(null);
        videolistRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Every tile gets 5 pixels of space on the left, right and bottom.
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 5;
            }
        });
        videolistRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks the layout manager to recompute column assignments at every scroll-state
                // change, since automatic gap handling is off.
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });
        videolistRv.setLayoutManager(staggeredGridLayoutManager);
        // Tells RecyclerView that adapter changes will not change its own size.
        videolistRv.setHasFixedSize(true);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives all of these values packed in a nested Bundle under
                // the single extra "bundle".
                Bundle bundle = new Bundle();
                SubVideoBean model = mlist.get(position);
                bundle.putInt("uid", model.getUid());
                bundle.putInt("vid", model.getVid());
                bundle.putInt("playcount", model.getPlay_count());
                bundle.putString("avator", model.getHead());
                bundle.putString("uuid", model.getUuid());
                bundle.putString("videocover", model.getVideo_cover());
                bundle.putString("name", model.getNickname());
                startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("bundle", bundle));
            }
        });
        madapter.bindToRecyclerView(videolistRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        // Fires when the user scrolls to the end while load-more is still enabled. page goes up by
        // one and the reply is appended.
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page++;
                getNetData(true);

            }
        }, videolistRv);
        videolistRv.setAdapter(madapter);
    }

    /**
     * isShow only decides whether RtHttp shows a waiting dialog. Every caller here passes true.
     */
    private void getNetData(boolean isShow) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_token", Sp.getSp(mContext, "user").get("token"));
        map.put("type", mParam1);
        map.put("page", page);
        map.put("count", num);
        map.put("is_same_city", mParam2 ? 1 : 0);
        map.put("lng", mParam3);
        map.put("lat", mParam4);

        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<SubVideoBean>>> videoLists = novate.getRetrofit().create(UserApi.class).getVideoLists(map);

        RtHttp.with(mContext)
                .setObservable(videoLists)
                .setShowWaitingDialog(isShow)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<SubVideoBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<SubVideoBean>> t) {
                        // If onDestroyView has already unbound the views, the reply is dropped
                        // before anything touches the list or the adapter.
                        if (videolistRefreshLayout == null) return;
                        List<SubVideoBean> data = t.getData();
                        if (data != null) {
                            // A first load or refresh replaces the list, while load-more appends
                            // the new page.
                            if (!isLoadMore) mlist.clear();
                            mlist.addAll(data);
                            madapter.setNewData(mlist);
                            // A page of fewer than num items, for example 4 when num is 10, ends
                            // paging. A full page keeps load-more enabled.
                            if (data.size() < num) {
                                madapter.loadMoreEnd();
                            } else {
                                madapter.loadMoreComplete();
                            }
                        } else {
                            // A null reply after earlier pages only ends paging. On the first page
                            // it empties the list so the empty view shows.
                            if (mlist.size() > 0 && page > 0) {
                                madapter.loadMoreEnd();
                            } else {
                                mlist.clear();
                                madapter.notifyDataSetChanged();
                            }
                        }
                        videolistRefreshLayout.finishRefresh(true);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the reply handler's null check relies on.
        unbinder.unbind();
    }

}
