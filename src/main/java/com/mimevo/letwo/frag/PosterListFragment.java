/*
 * Shows, in a two-column grid, the cards that poster_game_user_list returns for one poster id and
 * one game id, in pages of num items starting at page 0. Pull-to-refresh sets page to 0 and
 * replaces the list; the adapter's load-more increments page and appends. Each answer is checked
 * against unbinder and against the page it asked for, so an answer that comes back after the view
 * is gone, or after a reset changed page, does nothing. Tapping a card passes its id to
 * SubHomePWFragment.getOtherInfo.
 */
package com.mimevo.letwo.frag;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LNewHomeCardAdapter;
import com.mimevo.letwo.bean.NewHomeCardBean;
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
 * 海报活动里一个游戏的陪玩卡片（poster_game_user_list：海报 id + 游戏 id，分页）
 */
public class PosterListFragment extends Fragment {
    private static final String ARG_POSTER_ID = "posterId";
    private static final String ARG_GAME_ID = "gameId";

    @BindView(R.id.fpl_refreshlayout)
    SmartRefreshLayout fplRefreshlayout;
    @BindView(R.id.fpl_rv)
    RecyclerView fplRv;
    Unbinder unbinder;
    private Context mContext;
    private int posterId;
    private int gameId;
    /**
     * Page sent to the server, counted from 0; the refresh, load-more and failure handlers all
     * change it.
     */
    private int page = 0;
    /**
     * Page size, and also the test for whether another page may exist.
     */
    private int num = 10;
    /**
     * Chooses whether an answer appends to the list or replaces it.
     */
    private boolean isLoadMore;
    private List<NewHomeCardBean> mlist = new ArrayList<>();
    private LNewHomeCardAdapter madapter;

    public static PosterListFragment getInstance(int posterId, int gameId) {
        PosterListFragment fragment = new PosterListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSTER_ID, posterId);
        args.putInt(ARG_GAME_ID, gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            posterId = getArguments().getInt(ARG_POSTER_ID);
            gameId = getArguments().getInt(ARG_GAME_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poster_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        fplRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 0;
                getRemoteData();
            }
        });
        // The layout's own load-more is turned off; the adapter's load-more listener fetches
        // further pages instead.
        fplRefreshlayout.setEnableLoadMore(false);
        fplRefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        initRv();
        getRemoteData();
        return view;
    }

    private void initRv() {
        fplRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        fplRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions 1, 3, 5 and so on are the right column and get 20 extra on the right;
                // every card gets 20 on the left and at the bottom, all in pixels.
                if ((parent.getChildLayoutPosition(view) + 1) % 2 == 0)
                    outRect.right += 20;
                outRect.left += 20;
                outRect.bottom += 20;
            }
        });
        madapter = new LNewHomeCardAdapter(mlist);
        // The adapter is bound to the RecyclerView before the layout-id setEmptyView call, which
        // inflates the empty view into that RecyclerView.
        madapter.bindToRecyclerView(fplRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page++;
                getRemoteData();
            }
        }, fplRv);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // There is no header row, so the adapter position indexes mlist directly.
                SubHomePWFragment.getOtherInfo(mContext, mlist.get(position).getId(), true);
            }
        });
    }

    private void getRemoteData() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_token", Sp.getSp(mContext, "user").get("token"));
        map.put("id", posterId);
        map.put("game_id", gameId);
        // Records which page this request was for; both callbacks compare it with the current
        // page.
        final int requestPage = page;
        map.put("page", requestPage);
        map.put("count", num);
        Observable<ResponseEntity<List<NewHomeCardBean>>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                .create(UserApi.class).poster_game_user_list(map);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<NewHomeCardBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<NewHomeCardBean>> entity) {
                        // The view was destroyed while the request was running.
                        if (unbinder == null) return;
                        // A load-more answer that arrives after a refresh reset the page is dropped.
                        if (requestPage != page) return;
                        List<NewHomeCardBean> data = entity.getData();
                        if (data != null) {
                            // A refresh replaces the list and a load-more appends to it.
                            if (!isLoadMore) mlist.clear();
                            mlist.addAll(data);
                            madapter.setNewData(mlist);
                            // A full page of 10 calls loadMoreComplete so another page can be
                            // requested; a page of 7 calls loadMoreEnd and stops paging.
                            if (data.size() < num)
                                madapter.loadMoreEnd();
                            else
                                madapter.loadMoreComplete();
                        } else if (mlist.size() > 0 && page > 0) {
                            // Null data on a later page with rows already shown is treated as the
                            // end of the list.
                            madapter.loadMoreEnd();
                        } else {
                            // Null data on the first page empties the list, so the empty view
                            // shows.
                            mlist.clear();
                            madapter.notifyDataSetChanged();
                        }
                        // Ends the refresh animation after a load-more answer as well as after a
                        // refresh.
                        fplRefreshlayout.finishRefresh(true);
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        if (unbinder == null || requestPage != page) return;
                        // 失败的一页下次重新请求
                        if (isLoadMore) {
                            // Steps back so that the next load-more asks for the same page again:
                            // if page 2 fails, page returns to 1 and the retry increments it to 2.
                            page--;
                            madapter.loadMoreFail();
                        }
                        // A failed refresh keeps the cards already shown and only ends the
                        // animation.
                        fplRefreshlayout.finishRefresh(false);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Both network callbacks test unbinder for null, so this marks the view as gone for late
        // answers.
        unbinder = null;
    }
}
