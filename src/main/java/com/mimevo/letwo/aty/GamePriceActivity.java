/*
 * Shows the user's per-game unit prices and lets the user change one. The list and a promote image
 * are loaded from getGamePrice with the stored token. Tapping a row fetches the allowed prices for
 * that game ID and shows them in a single reused PriceDialog. A choice there is sent to
 * price_edit, and then the whole list is fetched again.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.GamePriceAdapter;
import com.mimevo.letwo.bean.GamePriceBean;
import com.mimevo.letwo.bean.GamePriceFatherBean;
import com.mimevo.letwo.bean.PriceBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.mimevo.letwo.view.PriceDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GamePriceActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.agp_promote_iv)
    ImageView agpPromoteIv;
    @BindView(R.id.agp_rv)
    RecyclerView agpRv;
    private Context mContext;
    private String token;

    /**
     * 显示游戏信息的数据
     */
    private ArrayList<GamePriceBean> dataList;
    /**
     * Starts out backed by dataList; after setNewData it shows the server's list instead.
     */
    private GamePriceAdapter mAdapter;

    /**
     * Created once in onCreate and reused for every row; its data and listener are replaced before
     * each show.
     */
    private PriceDialog priceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_price);
        ButterKnife.bind(this);
        mContext = this;
        // Token from the "user" preferences, sent with each of the three requests below.
        token = Sp.getSp(mContext, "user").get("token");

        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("单价");

        initRv();
        getRemoteData(token);
        priceDialog = new PriceDialog(this);
    }

    private void initRv() {
        agpRv.setLayoutManager(new LinearLayoutManager(mContext));
        agpRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 1));
        dataList = new ArrayList<>();
        mAdapter = new GamePriceAdapter(dataList);
        agpRv.setAdapter(mAdapter);
        // Turns off nested scrolling for this list, leaving scroll handling to the views that
        // contain it.
        agpRv.setNestedScrollingEnabled(false);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data, which after setNewData is the server's list
                // rather than dataList.
                GamePriceBean item = mAdapter.getData().get(position);
                getPriceList(item.getId());
            }
        });

    }

    /**
     * 获取游戏列表
     */
    private void getRemoteData(String token) {
        Observable<ResponseEntity<GamePriceFatherBean>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).getGamePrice(token);
        // The initial load runs without a waiting dialog; the two later requests show one.
        RtHttp.with(mContext).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<GamePriceFatherBean>>(new SubscriberOnNextListener<ResponseEntity<GamePriceFatherBean>>() {
            @Override
            public void onNext(ResponseEntity<GamePriceFatherBean> entity) {
                GamePriceFatherBean data = entity.getData();

                // A null data field leaves the current rows and the image unchanged.
                if (null != data) {
                    // setNewData replaces the adapter's rows with the server's price list.
                    mAdapter.setNewData(data.getPrice());
                    GlideHelper.setDefaultAvatorImage(GamePriceActivity.this,data.getUpgrade(),agpPromoteIv);
                }
            }
        }));
    }

    /**
     * 获取单价列表
     */
    private void getPriceList(int id) {
        // The id is the tapped game's ID, and priceEdit reuses it.
        Observable<ResponseEntity<List<PriceBean>>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class).price_list(token, id);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<List<PriceBean>>>(new SubscriberOnNextListener<ResponseEntity<List<PriceBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<PriceBean>> entity) {
                        List<PriceBean> data = entity.getData();
                        priceDialog.setData(data);
                        priceDialog.show();
                        // The listener is set after show and replaced on every call, capturing
                        // this request's id, so a choice edits the game that was tapped last.
                        priceDialog.setListener(new PriceDialog.DialogListener() {
                            @Override
                            public void listener(int price) {
                                // Sends the chosen price for that game, then closes the dialog
                                // without waiting for the edit request to finish.
                                priceEdit(price, id);
                                priceDialog.dismiss();
                            }
                        });
                    }
                }));

    }

    /**
     * 设置单价
     */
    private void priceEdit(int price, int id) {
        // Sends the token, the game ID and the chosen price.
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class).price_edit(token, id, price);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort("修改成功");
                        // Reloads the full list so the rows reflect the server's state after the
                        // edit.
                        getRemoteData(token);
                    }
                }));
    }
}
