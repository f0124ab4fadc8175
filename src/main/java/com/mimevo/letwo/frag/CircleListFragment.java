/*
 * Shows a paged list of CircleListBean items in a RecyclerView, loaded from the network.
 * onCreateView binds the view, reads the saved token, builds the adapter in initRv and then
 * requests the first page through getNetData. When the adapter asks for more, its listener sets
 * isLoadMore, advances page and calls getNetData again, and the response handler either replaces
 * or extends mlist. The fields page, isLoadMore, mlist and madapter are shared between these
 * callbacks, so initRv has to run before any response arrives.
 */
package com.mimevo.letwo.frag;

import android.content.Context;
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
import com.mimevo.letwo.adapter.CircleListAdapter;
import com.mimevo.letwo.bean.CircleListBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CircleListFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.fc_rv)
    RecyclerView fcRv;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from ARG_PARAM1 and sent as the second query argument of every getCircleList request.
     */
    private int targetGender;
    private String mParam2;
    private Context mContext;
    private List<CircleListBean> mlist;
    private CircleListAdapter madapter;
    private String token;
    /**
     * Offset sent with each request. It is reset to 0 when the view is created and raised by 10 on
     * each load-more, matching num, so the third request sends 20.
     */
    private int page=0;
    private int num=10;
    /**
     * Decides whether a response replaces or appends to mlist. Once a load-more sets it, it stays
     * true until onCreateView runs again.
     */
    private boolean isLoadMore;


    public CircleListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CircleListFragment.
     */
    public static CircleListFragment newInstance(int param1, String param2) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            targetGender = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_circle_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // The fragment can outlive its view, so paging state is reset here and a recreated view
        // starts again from the first page.
        page = 0;
        isLoadMore = false;
        // Token from the "user" preference store; it is passed with every list request.
        token = Sp.getSp(mContext,"user").get("token");
        // Must come before getNetData, because the response handler writes into mlist and
        // madapter, which initRv creates.
        initRv();
        getNetData();
        return view;
    }

    /*获取网络数据*/
    private void getNetData() {
        // The request captures token, targetGender, page and num at this moment, so page has to be
        // updated before this method is called.
        Observable<ResponseEntity<List<CircleListBean>>> result = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .getCircleList(token,targetGender,page,num);

        SubscriberOnNextListener<ResponseEntity<List<CircleListBean>>> listener = new SubscriberOnNextListener<ResponseEntity<List<CircleListBean>>>() {

            @Override
            public void onNext(ResponseEntity<List<CircleListBean>> listResponseEntity) {
                List<CircleListBean> list = listResponseEntity.getData();
                // A non-null list means a page arrived: the first page replaces the old items and
                // a load-more appends to them.
                if(list!=null){
                    if(!isLoadMore){
                        mlist.clear();
                    }
                    mlist.addAll(list);
                    madapter.setNewData(mlist);
                    // A short page marks the end, for example 7 items against num 10 calls
                    // loadMoreEnd so no further load-more is requested, while a full page of 10
                    // leaves loading enabled.
                    if(list.size()<num){
                        madapter.loadMoreEnd();
                    }else{
                        madapter.loadMoreComplete();
                    }
                }else{
                    // With no data, a later page that already has items ends paging; otherwise the
                    // list is cleared so the adapter shows its empty view.
                    if(mlist.size()>0&&page>0){
                        madapter.loadMoreEnd();
                    }else{
                        mlist.clear();
                        madapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // Runs the request with a waiting dialog; only successful results reach the listener's
        // onNext.
        RtHttp.with(mContext)
                .setObservable(result)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(listener));
    }

    private void initRv() {
        mlist = new ArrayList<>();
        madapter = new CircleListAdapter(mlist);
        fcRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        fcRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, LinearLayoutManager.VERTICAL));
        madapter.bindToRecyclerView(fcRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        // Passing fcRv lets the adapter trigger this listener when the list is scrolled near its
        // end.
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The flag and the next offset are set before getNetData, which reads both when it
                // builds the request.
                isLoadMore = true;
                page +=10;
                getNetData();
            }
        },fcRv);
        fcRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, which sets fcRv to null after the view is gone.
        unbinder.unbind();
    }
}
