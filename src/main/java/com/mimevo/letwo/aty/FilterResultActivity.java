/*
 * Shows a paged list of people that match the filter values passed in a "bundle" extra, and opens
 * a person's details on tap. onCreate reads the bundle, initRv ties the adapter to mlist, and
 * searchPersons sends the first query. The load-more callback moves the page offset forward and
 * calls searchPersons again with the same filters. Tapping an item calls getOtherInfo, whose raw
 * JSON reply opens LeThirdPersonDetailActivity, sends the user to login, reports remaining free
 * views or offers the VIP center, depending on its code.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.HomePersonAdapter;
import com.mimevo.letwo.bean.HomeListBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 筛选结果
 */
public class FilterResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.afr_recyclerview)
    RecyclerView afrRecyclerview;
    private Context mContext;
    /**
     * The adapter's backing list; item clicks index into it by adapter position, so it must stay
     * the same list object the adapter holds.
     */
    private List<HomeListBean> mlist;
    private HomePersonAdapter madapter;
    /**
     * page is sent as is and grows by 10 for each load-more, in step with num. For example,
     * requests go out with page 0, then 10, then 20.
     */
    private int page = 0, num = 10;
    /**
     * Set on the first load-more and never reset, so from then on every response is appended to
     * the list instead of replacing it.
     */
    private boolean isLoadMore;
    /**
     * Filter values copied from the bundle in onCreate and reused unchanged for every page.
     */
    private int start, end;
    private String addr, prog, cond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_result);
        ButterKnife.bind(this);
        mContext = this;

        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("筛选结果");
        Intent intent = getIntent();

        // The "bundle" extra must be present; if it is missing, b is null and the next line
        // throws. Missing keys give 0 or null.
        Bundle b = intent.getBundleExtra("bundle");
        start = b.getInt("start");
        end = b.getInt("end");
        addr = b.getString("addr");
        prog = b.getString("prog");
        cond = b.getString("cond");

        initRv();
        searchPersons(start, end, addr, prog, cond);
    }

    private void initRv() {
        mlist = new ArrayList<>();
        madapter = new HomePersonAdapter(mlist, 2);
        afrRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        afrRecyclerview.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 1));
        // bindToRecyclerView gives the adapter its RecyclerView, which setEmptyView with a layout
        // id and the load-more listener rely on.
        madapter.bindToRecyclerView(afrRecyclerview);
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page += 10;
                searchPersons(start, end, addr, prog, cond);
            }
        }, afrRecyclerview);
        afrRecyclerview.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter shows mlist itself, so the position indexes straight into it.
                int uid = mlist.get(position).getId();
                getOtherInfo(uid);
            }
        });
    }

    //取另一个用户的info
    private void getOtherInfo(final int uid) {
        UserApi userService = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(mContext, "user").get("token");
        Observable<ResponseBody> observable = userService.getOtherInfoSanqi(token, uid);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read and decoded with the platform default
                            // charset; bytes() may throw the IOException caught below.
                            String s = new String(responseBody.bytes());
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            // A code not listed in this switch gets no visible response.
                            switch (code) {
                                case 0:
                                    JSONObject data = json.getJSONObject("data");
                                    // Passes the uid, a fixed gender of 2 and the "data" object as
                                    // a JSON string to the detail screen.
                                    startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class).putExtra("uid", uid).putExtra("gender", 2).putExtra("data", data.toString()));
                                    break;
                                case -110:
                                    // Code -110 wipes the stored user preferences, token included,
                                    // before login opens.
                                    Sp.getSp(mContext, "user").clear();
                                    //重新登录
                                    Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // NEW_TASK together with CLEAR_TASK removes every activity in
                                    // the task, so Back cannot return to this list.
                                    startActivity(intent);
                                    break;
                                case 20001:
                                    // Code 20001 must carry data.remain_free_view_count; without
                                    // it a JSONException is caught and a failure message is shown.
                                    int remain_free_view_count = json.getJSONObject("data").getInt("remain_free_view_count");
                                    Toast.makeText(mContext, "您今天的查看次数还有" + remain_free_view_count + "次", Toast.LENGTH_SHORT).show();
                                    break;
                                case 20002:
                                    showLevelupVipWindow();
                                    break;
                            }

                        } catch (IOException e) {
                            // Read and parse errors are logged and a short message is shown.
                            e.printStackTrace();
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }

    //升级vip窗口
    private void showLevelupVipWindow() {
        // Cancel only dismisses the dialog; the positive button dismisses it and then opens
        // VIPCenterActivity.
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("开通会员无限制查看")
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.tobevip)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                })
                .show();
    }

    //搜索
    private void searchPersons(int start, int end, String addr, String prog, String date_condition) {
        // The parameters shadow the fields of the same names, and every caller passes the fields,
        // so each page uses the filters read in onCreate.
        Map<String, Object> querys = new HashMap<>();
        String token = Sp.getSp(mContext, "user").get("token");
        querys.put("app_token", token);
        // gender, type and keyword are the same on every request; only page changes between calls.
        querys.put("gender", 2);
        querys.put("type", 0);
        querys.put("keyword", "");
        querys.put("page", page);
        querys.put("page_count", num);
        //查找参数
        querys.put("date_range", addr);
        querys.put("age_begin", start);
        querys.put("age_end", end);
        querys.put("date_show", prog);
        querys.put("date_condition", date_condition);
        UserApi userService = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<List<HomeListBean>>> observable = userService.getHomeList(querys);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<HomeListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<HomeListBean>> data) {
                        List<HomeListBean> list = data.getData();
                        // With a list returned, a first load replaces mlist and a load-more
                        // appends to it. A short page ends paging: with num 10, a page of 7 calls
                        // loadMoreEnd and no more requests fire, while a page of exactly 10 calls
                        // loadMoreComplete and paging goes on.
                        if (list != null) {
                            if (!isLoadMore)
                                mlist.clear();
                            mlist.addAll(list);
                            madapter.setNewData(mlist);
                            if (list.size() < num)
                                madapter.loadMoreEnd();
                            else
                                madapter.loadMoreComplete();
                        } else {
                            // A null list once items are shown after a load-more ends paging.
                            // Otherwise the list is emptied and redrawn, so item_empty_view
                            // appears.
                            if (mlist.size() > 0 && page > 0)
                                madapter.loadMoreEnd();
                            else {
                                mlist.clear();
                                madapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));
    }


}
