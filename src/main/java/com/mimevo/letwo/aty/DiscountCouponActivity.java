/*
 * Lists the user's discount coupons in pages of 10 and, when opened with a positive "id" extra,
 * lets the caller pick one. The "id" extra decides three things: which coupon API is called,
 * whether the bottom no-coupon button is shown, and whether item taps return a result.
 * getRemoteData is called on create and on each load-more, and it merges results into mList, the
 * list the adapter displays. A pick returns the coupon's id and value through setResult and closes
 * the screen.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.DiscountCouponAdapter;
import com.mimevo.letwo.bean.DiscountCouponBean;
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

import rx.Observable;

public class DiscountCouponActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.adc_rv)
    RecyclerView adcRv;
    @BindView(R.id.adc_bottom_tv)
    TextView adcBottomTv;

    /**
     * Item offset rather than page number: load-more raises it by count, so requests ask for
     * offsets 0, 10, 20 and so on.
     */
    private int page;
    private int count = 10;
    private Context mContext;
    /**
     * Once a load-more has happened, this stays true, so later responses append instead of
     * replacing.
     */
    private boolean isLoadMore;
    private List<DiscountCouponBean> mList = new ArrayList<>();
    private DiscountCouponAdapter madapter;
    private String token;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);

        ButterKnife.bind(this);

        mContext = this;
        token = Sp.getSp(mContext, "user").get("token");
        // The default of -1 means no id was passed. A positive id enables the selection mode.
        uid = getIntent().getIntExtra("id",-1);
        CustomToolBar customToolBar = new CustomToolBar(mContext,toolbar);
        customToolBar.setToolbarTitle(getString(R.string.discount_coupon));
        customToolBar.setLeftBack();

        if(uid>0){
            // The bottom button lets a selecting caller choose no coupon at all.
            adcBottomTv.setVisibility(View.VISIBLE);
        }

        initRv();

        getRemoteData();
    }

    private void initRv() {
        madapter = new DiscountCouponAdapter(mList);
        adcRv.setLayoutManager(new LinearLayoutManager(mContext));
        adcRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,10));
        madapter.bindToRecyclerView(adcRv);
        madapter.setEmptyView(R.layout.item_empty_view);

        // 加载更多
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page += count;
                getRemoteData();
            }
        }, adcRv);

        adcRv.setAdapter(madapter);

        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no id extra (-1), taps do nothing. Any other value returns the tapped
                // coupon.
                if(uid<0) return;
                DiscountCouponBean item = mList.get(position);
                // The caller receives the coupon id and value under "id" and "value".
                setResult(RESULT_OK,new Intent().putExtra("id",item.getId())
                        .putExtra("value",item.getValue()));
                finish();
            }
        });

    }

    private void getRemoteData(){
        UserApi api =  new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<List<DiscountCouponBean>>> observable = null;
        // A positive id selects the id-specific coupon call. Otherwise every coupon for the token
        // is requested.
        if(uid>0){
            observable = api.getCouponList(token,uid,page,count);
        }else{
            observable = api.getAllCouponList(token,page,count);
        }


        RtHttp.with(mContext).
                setObservable(observable).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<DiscountCouponBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<DiscountCouponBean>> listResponseEntity) {
                List<DiscountCouponBean> list = listResponseEntity.getData();
                if(list!=null){
                    // 非加载更多时先清空数据
                    if(!isLoadMore){
                        mList.clear();
                    }
                    mList.addAll(list);
                    madapter.setNewData(mList);

                    // 判断是否还有下一页
                    if (list.size()<count){
                        madapter.loadMoreEnd();
                    }else{
                        madapter.loadMoreComplete();
                    }
                }else{
                    // A null list after earlier pages keeps the shown items and only ends
                    // load-more. On the first request it clears the list so the empty view
                    // appears.
                    if(mList.size()>0 && page>0){
                        madapter.loadMoreEnd();
                    }else{
                        mList.clear();
                        madapter.notifyDataSetChanged();
                    }

                }

            }
        }));
    }

    @OnClick(R.id.adc_bottom_tv)
    public void onViewClicked() {
        // Id 0 and value 0 tell the caller that no coupon was chosen.
        setResult(RESULT_OK,new Intent().putExtra("id",0).putExtra("value",0));
        finish();
    }
}
