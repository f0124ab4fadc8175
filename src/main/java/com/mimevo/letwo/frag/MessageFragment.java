/*
 * items holds a fixed notice row at index 0, followed by IM recent contacts. onCreateView adds the
 * notice row, registers recentObserver and starts an asynchronous query. Both paths change items
 * and then call refresh, which sorts the rows after index 0, redraws, toggles the empty background
 * and reports the total unread count to the callback. setCallback must be called before
 * onCreateView, because that is where the adapter receives the callback. onDestroyView unregisters
 * the observer and sets unbinder to null, which refresh takes to mean the view is gone.
 */
package com.mimevo.letwo.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.RecentContactAdapter;
import com.mimevo.letwo.aty.MessagePushSetActivity;
import com.mimevo.letwo.aty.MyFavoriteActivity;
import com.mimevo.letwo.aty.NoticeActivity;
import com.mimevo.letwo.bean.NoticeRecentContact;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息：官方通知置顶，下面是云信最近会话（新的在前）。会话点击交给 MainActivity 设的 callback。
 */
public class MessageFragment extends SimpleImmersionFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.fm_set_iv)
    ImageView fmSetIv;
    @BindView(R.id.fm_ilike_iv)
    ImageView fmIlikeIv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.emptyBg1)
    ImageView emptyBg1;
    @BindView(R.id.message_list_empty_hint)
    TextView messageListEmptyHint;
    @BindView(R.id.emptyBg)
    RelativeLayout emptyBg;
    Unbinder unbinder;

    /**
     * Set from outside; it handles clicks on contact rows and gets the load and unread-count
     * notices. Every use checks it for null first.
     */
    private RecentContactsCallback callback;
    /**
     * Index 0 is always the notice row. Every loop, removal and sort starts at 1 so that it stays
     * in place.
     */
    private List<RecentContact> items = new ArrayList<>();
    private RecentContactAdapter adapter;

    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Clearing first stops a recreated view from getting a second notice row.
        items.clear();
        items.add(new NoticeRecentContact());
        // The adapter shares this same list, so changes to items appear after
        // notifyDataSetChanged.
        adapter = new RecentContactAdapter(items, callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                RecentContact recent = items.get(position);
                // 通知行没有会话类型，自己打开官方通知
                if (recent instanceof NoticeRecentContact) {
                    startActivity(new Intent(getActivity(), NoticeActivity.class));
                } else if (callback != null) {
                    callback.onItemClick(recent);
                }
            }
        });
        // Registered before the query starts, so a change that arrives while the query is running
        // is not lost.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // On failure the list keeps only what it already has; with no observer events so
                // far, that is just the notice row.
                if (code != ResponseCode.RES_SUCCESS || result == null) {
                    return;
                }
                // Replaces everything after the notice row, including any rows the observer added
                // before this answer came in.
                items.subList(1, items.size()).clear();
                items.addAll(result);
                refresh();
                if (callback != null) {
                    // Sent only after a successful query, once the list has been refreshed.
                    callback.onRecentContactsLoaded();
                }
            }
        });
        // Draws at once with only the notice row, so the empty background shows until the query
        // answers.
        refresh();
        return view;
    }

    /**
     * 变化的会话替换同一会话的旧行，再按时间重排
     */
    private Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact c : changed) {
                // Runs backwards and stops before index 0, so removals never shift rows that are
                // still to be checked, and every older copy of the same contact and session type
                // is removed.
                for (int i = items.size() - 1; i > 0; i--) {
                    RecentContact old = items.get(i);
                    if (old.getContactId().equals(c.getContactId()) && old.getSessionType() == c.getSessionType()) {
                        items.remove(i);
                    }
                }
                // Appended at the end; the sort in refresh moves it into place.
                items.add(c);
            }
            refresh();
        }
    };

    private void refresh() {
        // After onDestroyView the observer or query can still change items, but nothing is drawn
        // and the callback is not told.
        if (unbinder == null) {
            return;
        }
        // Sorting the subList sorts the backing list in place from index 1 on, newest first: rows
        // with times 100 and 200 end up as 200, then 100.
        Collections.sort(items.subList(1, items.size()), new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        adapter.notifyDataSetChanged();
        // More than one row means at least one contact exists beyond the notice row.
        emptyBg.setVisibility(items.size() > 1 ? View.GONE : View.VISIBLE);
        int unread = 0;
        // The sum includes the notice row's unread count as well.
        for (RecentContact c : items) {
            unread += c.getUnreadCount();
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .fitsSystemWindows(true)
                .keyboardEnable(false)
                .init();
    }

    @OnClick({R.id.fm_set_iv, R.id.fm_ilike_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fm_set_iv:
                startActivity(new Intent(getActivity(), MessagePushSetActivity.class));
                break;
            case R.id.fm_ilike_iv:
                // Opens the favourites screen with aty_type 1.
                startActivity(new Intent(getActivity(), MyFavoriteActivity.class).putExtra("aty_type", 1));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before the bindings are cleared, so the observer stops receiving changes
        // for a view that no longer exists.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        unbinder.unbind();
        unbinder = null;
    }
}
