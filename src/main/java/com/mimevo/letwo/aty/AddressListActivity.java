/*
 * Lists the user's date addresses and lets the user add one (up to five), edit one, or delete one
 * after a long-press dialog. getRemoteData fetches the whole list with the saved token and
 * replaces mlist. It runs on create, after each successful delete, and whenever a JustRefreshEvent
 * arrives. The activity registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so events reach it only while it exists.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.AddressAdapter;
import com.mimevo.letwo.bean.AddressBean;
import com.mimevo.letwo.bean.event.JustRefreshEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aal_rv)
    RecyclerView aalRv;
    private Context mContext;

    private List<AddressBean> mlist;
    private AddressAdapter adapter;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        CustomToolBar bar = new CustomToolBar(mContext,toolbar);
        bar.setLeftBack();
        bar.setToolbarTitle("约会地址");
        // The limit is checked against the last loaded list; for example, with 5 addresses loaded
        // a tap only shows the limit toast, and with 4 it opens EditAddrActivity in type 1.
        bar.setRightText("新增地址", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mlist!=null&&mlist.size()<5){
                    startActivity(new Intent(mContext,EditAddrActivity.class).putExtra("type",1));
                }else Toast.makeText(mContext, "地址不能超过"+5+"条", Toast.LENGTH_SHORT).show();
            }
        });
        token = Sp.getSp(mContext,"user").get("token");
        initRv();
        getRemoteData();
    }

    /**
     * Requests every address for the token and makes mlist match the response, showing a waiting
     * dialog during the request.
     */
    private void getRemoteData() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<AddressBean>>> observable = novate.getRetrofit().create(UserApi.class).getAddrList(token);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<AddressBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<AddressBean>> entity) {
                        List<AddressBean> data = entity.getData();
                        // An empty response clears the list (e.g. after the last address is deleted).
                        mlist.clear();
                        if (data != null) {
                            mlist.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * Single-column list with a divider. The adapter is bound to aalRv before setEmptyView, so the
     * empty layout attaches to that list.
     */
    private void initRv() {
        mlist = new ArrayList<>();
        adapter = new AddressAdapter(mlist);
        aalRv.setLayoutManager(new LinearLayoutManager(mContext));
        aalRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,1));
        adapter.bindToRecyclerView(aalRv);
        adapter.setEmptyView(R.layout.item_empty_view);
        aalRv.setAdapter(adapter);
        // Only the edit icon inside a row reacts; it opens EditAddrActivity in type 2 with that
        // AddressBean passed as a Parcelable.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_addr_edit:
                        startActivity(new Intent(mContext,EditAddrActivity.class).putExtra("type",2).putExtra("data",(Parcelable) mlist.get(position)));
                        break;
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(position);
                return false;
            }
        });

    }
    /**
     * The positive button deletes the address at position by its id; the negative button opens
     * that address for editing in type 2. position is looked up in mlist when a button is pressed,
     * so it indexes whatever mlist holds at that moment.
     */
    private void showDeleteDialog(int position) {
        new MaterialDialog.Builder(mContext)
                .content("确定删除地址？")
                .positiveText("删除")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteAddr(mlist.get(position).getId());
                        dialog.dismiss();
                    }
                })
                .negativeText("编辑")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        startActivity(new Intent(mContext,EditAddrActivity.class).putExtra("type",2).putExtra("data",(Parcelable) mlist.get(position)));
                    }
                })
                .build()
                .show();
    }

    /**
     * Deletes by addrId and, on success, fetches the whole list again instead of removing the row
     * locally, so the rows match the server's list.
     */
    private void deleteAddr(int addrId) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<Object>> observable = novate.getRetrofit().create(UserApi.class).deleteAddress(token, addrId);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        getRemoteData();
                    }
                }));

    }

    /**
     * Called on the main thread for each posted JustRefreshEvent and reloads the list; a null
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectLocate(JustRefreshEvent event) {
        if (event != null) {
            getRemoteData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from calling selectLocate on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
