/*
 * Shows a two-column grid of cards for the ad whose id, title and picture URL come in the
 * launching Intent, and opens a person's detail screen when a card is tapped. onCreate reads the
 * saved token, sizes and loads the header picture, builds the grid through initRv and fetches page
 * 0 with getRemoteData. Pull-to-refresh resets page to 0 and clears isLoadMore, while the
 * adapter's load-more callback sets isLoadMore and adds 1 to page. getRemoteData's one response
 * handler then either replaces or appends to mlist depending on that flag. A tap on a card first
 * passes the shared isFastClick gate, then getOtherInfo asks the server about that person and
 * branches on the returned code.
 */
package com.mimevo.letwo.aty;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LNewHomeCardAdapter;
import com.mimevo.letwo.bean.NewHomeCardBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class AdInfoActivity extends BaseActivity {

    @BindView(R.id.aai_bg_iv)
    ImageView aaiBgIv;
    @BindView(R.id.aai_rv)
    RecyclerView aaiRv;
    @BindView(R.id.aai_statusbar_placeholder)
    View aaiStatusbarPlaceholder;
    @BindView(R.id.aai_refreshlayout)
    SmartRefreshLayout aaiRefreshlayout;
    @BindView(R.id.aai_title_tv)
    TextView aaiTitleTv;

    private AdInfoActivity mContext;

    /**
     * Backing list handed to madapter; getRemoteData clears it or appends to it, and item clicks
     * index into it by adapter position.
     */
    private ArrayList<NewHomeCardBean> mlist;
    private LNewHomeCardAdapter madapter;
    /**
     * True while a fetch was started by load-more, so its result is appended to mlist instead of
     * replacing it.
     */
    private boolean isLoadMore;
    /**
     * Zero-based page index sent with the list request; refresh resets it to 0 and each load-more
     * adds 1.
     */
    private int page;
    /**
     * Page size sent to the server; a page shorter than this tells the adapter there is nothing
     * more to load.
     */
    private int num = 10;
    private int id_togo;//item id
    private String token;
    /**
     * Ad id from the Intent extra "id", or -1 when the extra is absent; it is sent with every list
     * request.
     */
    private int intentId;

    /**
     * Static, so the one-second tap gate is shared by every instance of this activity and keeps
     * its value between them.
     */
    private static long lastClickTime;

    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_info);
        ButterKnife.bind(this);
        mContext = this;
        // Read once here and reused by getRemoteData, while getOtherInfo reads the token again
        // from the same store on each call.
        token = Sp.getSp(mContext,"user").get("token");
        // A refresh restarts from page 0 in replace mode; the spinner is stopped by finishRefresh
        // in getRemoteData's handler.
        aaiRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 0;
                getRemoteData(true);
            }
        });
        // Pulling up on the refresh layout is turned off; further pages come only from the
        // adapter's load-more callback set in initRv.
        aaiRefreshlayout.setEnableLoadMore(false);
        aaiRefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        aaiTitleTv.setText(title);
        String pic_url = intent.getStringExtra("pic");
        aaiBgIv.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                // Header height is the screen width minus 16dp (rounded with
                                // +0.5), divided by 3.5. For example, 1080px at density 3 gives
                                // (1080 - 48.5) / 3.5 ≈ 294px. This listener is never removed, so
                                // it runs on every layout pass; a new height only is set, since
                                // setting it asks for another layout pass.
                                ViewGroup.LayoutParams para = aaiBgIv.getLayoutParams();
                                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                                int width = dm.widthPixels;
                                float density = dm.density;
                                if (para.height != (int) ((width - (16 * density + 0.5)) / 3.5)) {
                                    para.height = (int) ((width - (16 * density + 0.5)) / 3.5);
                                    aaiBgIv.setLayoutParams(para);
                                }
                            }
                        }
                );
        GlideHelper.setDefaultImg(mContext,pic_url,aaiBgIv);
        intentId = intent.getIntExtra("id",-1);
        // initRv has to run before the first fetch, because the response handler uses mlist and
        // madapter.
        initRv();
        getRemoteData(true);

    }

    /**
     * Requests one page (page, num) of cards for intentId and merges it into mlist. With data,
     * replace mode clears mlist first, and a page shorter than num ends load-more. For example, 7
     * items with num 10 call loadMoreEnd, while 10 items call loadMoreComplete. Null data on a
     * later page only ends load-more; any other null result empties the grid. Each handled
     * response finishes the refresh spinner, and showWaitingDialog is passed straight to RtHttp.
     */
    private void getRemoteData(boolean showWaitingDialog) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<NewHomeCardBean>>> observable = novate.getRetrofit().create(UserApi.class).getAdList(token,intentId,page,num);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(showWaitingDialog)
                .setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<NewHomeCardBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<NewHomeCardBean>> entity) {
                        List<NewHomeCardBean> data = entity.getData();
                        if (data != null ) {
                            if(!isLoadMore){
                                mlist.clear();
                            }
                            mlist.addAll(data);
                            madapter.setNewData(mlist);
                            if(data.size()<num)
                                madapter.loadMoreEnd();
                            else
                                madapter.loadMoreComplete();
                        }else if(mlist.size()>0&&page>0)
                            madapter.loadMoreEnd();
                         else {
                            // Null data on page 0, or when nothing is loaded yet, clears the grid
                            // so the empty view set in initRv shows.
                            mlist.clear();
                            madapter.notifyDataSetChanged();
                        }
                        aaiRefreshlayout.finishRefresh(true);
                    }
                }));
    }

    /**
     * Builds the two-column grid around mlist and adds spacing, the empty view, load-more and
     * item-click handling. The adapter is bound to aaiRv before setEmptyView and
     * setOnLoadMoreListener, both of which work with that RecyclerView.
     */
    private void initRv() {
        aaiRv.setLayoutManager(new GridLayoutManager(mContext,2));
        mlist = new ArrayList<>();
        madapter = new LNewHomeCardAdapter(mlist);
        aaiRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 20px on its left and bottom. Items at odd positions, which are
                // the right column, also get 20px on the right; for example, position 1 gives
                // (1+1)%2 == 0.
                if ((parent.getChildLayoutPosition(view)+1)%2==0)
                    outRect.right+=20;
                outRect.left+=20;
                outRect.bottom+=20;
            }
        });
        madapter.bindToRecyclerView(aaiRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more switches the handler to append mode and asks for the next page.
                isLoadMore = true;
                page += 1;
                getRemoteData(true);
            }
        },aaiRv);
        aaiRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap less than a second after the previous one is dropped.
                if (!isFastClick()) {
                    id_togo = mlist.get(position).getId();
                    getOtherInfo(id_togo);
                }

            }
        });
    }

    /**
     * Returns true when less than MIN_DELAY_TIME ms have passed since the previous call; for
     * example, calls at 5000 and 5600 give true. Each call records its own time even when it
     * reports a fast click, so taps every 600ms keep being rejected.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Fetches a person's info by uid and acts on the JSON "code" field. Code 0 opens
     * LeThirdPersonDetailActivity with uid, gender -1 and the "data" object as a string. Code -110
     * clears the stored "user" prefs and starts LoginActivity. Code 20001 toasts
     * data.remain_free_view_count as today's remaining views. Code 20002 shows the VIP dialog, and
     * any other code does nothing.
     */
    private void getOtherInfo(int uid) {
        // A non-positive id returns before any request is made.
        if (uid <= 0) return;
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseBody> observable = novate.getRetrofit().create(UserApi.class)
                .getOtherInfoSanqi(Sp.getSp(mContext,"user").get("token"), uid);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .setBindLifeCycle(false)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The body is read as raw text and parsed by hand. A read failure, or
                            // a parse failure such as a missing "code" or "data", lands in the
                            // catches below and shows a "failed to get info" toast.
                            String bodyString  = new String(body.bytes());
                            JSONObject json = new JSONObject(bodyString);
                            int code = json.getInt("code");
                            switch (code){
                                case 0:
                                    JSONObject jobj  = json.getJSONObject("data");
                                    startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class).putExtra("uid",uid).putExtra("gender",-1)
                                            .putExtra("data",jobj.toString()));
                                    break;
                                case -110:
                                    Sp.getSp(mContext,"user").clear();
                                    // NEW_TASK together with CLEAR_TASK removes the activities
                                    // already in the task, so Back from login does not return to
                                    // this screen.
                                    Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                case 20001:
                                    JSONObject data = json.getJSONObject("data");
                                    int remainCount = data.getInt("remain_free_view_count");
                                    Toast.makeText(mContext, "您今天的查看次数还有"+remainCount+"次", Toast.LENGTH_SHORT).show();
                                    break;
                                case 20002:
                                    showLevelupVipWindow();
                                    break;
                                default:
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Offers membership for unlimited viewing. Cancel only closes the dialog; the positive button
     * closes it and opens VIPCenterActivity.
     */
    private void showLevelupVipWindow() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the status bar styling is reset and aaiStatusbarPlaceholder is
        // sized to the status bar again after other screens change it.
        ImmersionBar.with(this).reset().statusBarView(aaiStatusbarPlaceholder).init();

    }

    @OnClick(R.id.aai_back_iv)
    public void onViewClicked() {
        finish();
    }
}
