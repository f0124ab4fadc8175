/*
 * Shows invite link items in a RecyclerView with single selection and reports the selected item to
 * a callback. The items arrive as a parcelable list in the newInstance arguments and are read in
 * onCreate. onCreateView then preselects an item, builds the adapter and handles taps. The adapter
 * and both listeners share linkBeans, so the check flags on those items are the selection state.
 * setLinkCallback must be called before onCreateView for the initial selection to be reported; a
 * later call only affects taps.
 */
package com.mimevo.letwo.frag;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.ShareDialogLinkAdapter;
import com.mimevo.letwo.bean.LeInviteLinkBean;
import com.mimevo.letwo.callback.ShareLinkCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class ShareLinkFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.sharelink_rv)
    RecyclerView sharelinkRv;
    /**
     * Bundle key for the item list.
     */
    private static final String ARG_PARAM1 = "ARG_PARAM1";
    private ArrayList<LeInviteLinkBean> linkBeans;
    private FragmentActivity mContext;
    private ShareDialogLinkAdapter adapter;
    private ShareLinkCallback linkCallback;

    public ShareLinkFragment() {
        // Required empty public constructor
    }

    /**
     * The list is stored in the arguments so it comes back when the system recreates the fragment
     * with the empty constructor.
     */
    public static ShareLinkFragment newInstance(ArrayList<LeInviteLinkBean> beans) {
        ShareLinkFragment fragment = new ShareLinkFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, beans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, an empty list keeps the later size and get calls from failing.
        if (getArguments() != null) {
            linkBeans = getArguments().getParcelableArrayList(ARG_PARAM1);
        } else {
            linkBeans = new ArrayList<>();
        }
    }

    public void setLinkCallback(ShareLinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share_link, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // The first item is preselected unless an item is already checked, as when the view is
        // recreated. With an empty list nothing is checked and the callback is not called.
        if (linkBeans.size() > 0) {
            LeInviteLinkBean selected = linkBeans.get(0);
            // Only the first checked item found is kept and reported.
            for (LeInviteLinkBean bean : linkBeans) {
                if (bean.isCheck()) {
                    selected = bean;
                    break;
                }
            }
            selected.setCheck(true);
            if (linkCallback != null) {
                linkCallback.linkCallback(selected);
            }
        }
        adapter = new ShareDialogLinkAdapter(linkBeans);
        sharelinkRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds 16 pixels below every item except the last. With three items, positions 0 and 1 get
        // the gap and position 2 does not.
        sharelinkRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The base call zeroes outRect, so the += always starts from 0.
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) != linkBeans.size() - 1) {
                    outRect.bottom += 16;
                }
            }
        });
        sharelinkRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // A tap on the item that is already checked does nothing. Any other tap unchecks
                // all items, checks the tapped one, reports it and redraws the whole list.
                LeInviteLinkBean leInviteLinkBean = linkBeans.get(position);
                if (!leInviteLinkBean.isCheck()) {
                    for (LeInviteLinkBean bean : linkBeans) {
                        bean.setCheck(false);
                    }
                    leInviteLinkBean.setCheck(true);
                    if (linkCallback != null) {
                        linkCallback.linkCallback(leInviteLinkBean);
                    }
                    adapter1.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls sharelinkRv. linkBeans keeps its check flags, so the next onCreateView preselects
        // the same item.
        unbinder.unbind();
    }

}
