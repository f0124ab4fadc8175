/*
 * Shows the signed-in user's manager screen: a total commission figure, a paged list of managers
 * from UserApi, and an invite flow that shares a web link to WeChat. onCreate reads the token from
 * the "user" prefs and starts both requests. Pull-to-refresh resets page to 0 and repeats them,
 * while the adapter's load-more callback advances page and refetches only the list; the isLoadMore
 * flag set by whichever path started the request tells the list callback whether to replace or
 * append. Inviting fetches an icon and link, opens a share popup, downloads and scales the icon on
 * a worker thread, then hands it to wxpicHandler, which builds and sends the WeChat request.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CircleListAdapter;
import com.mimevo.letwo.adapter.ShareItemAdapter;
import com.mimevo.letwo.bean.CircleListBean;
import com.mimevo.letwo.bean.InviteBeanUrl;
import com.mimevo.letwo.bean.ManagerTotalIncomeBean;
import com.mimevo.letwo.bean.ShareBean;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ManagerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.am_income_numtv)
    TextView amIncomeNumtv;
    @BindView(R.id.am_recyclerview)
    RecyclerView amRecyclerview;
    @BindView(R.id.am_refresh_layout)
    SmartRefreshLayout amRefreshLayout;
    @BindView(R.id.am_invite_tv)
    TextView amInviteTv;
    private Context mContext;
    private String token;
    /**
     * Backing list shared with madapter; setNewData is handed this same instance, so rows are
     * edited in place here and the adapter is then told to redraw.
     */
    private List<CircleListBean> mlist;
    private CircleListAdapter madapter;
    /**
     * True only when the latest list request came from load-more; the list callback reads it to
     * append rather than clear.
     */
    private boolean isLoadMore;
    /**
     * Zero-based page index sent to getManagerList, with num as the page size; a reply shorter
     * than num tells the adapter there are no more pages.
     */
    private int page = 0;
    private int num = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);
        ButterKnife.bind(this);
        mContext = this;
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("我的经理人");
        // Read once here; every request in this screen passes this token.
        token = Sp.getSp(mContext, "user").get("token");

        amRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting both before fetching makes the list reply replace the current rows
                // with page 0 instead of appending.
                isLoadMore = false;
                page = 0;
                getNetData();
                getBottomData();
            }
        });
        // The refresh layout's own footer stays off because paging is driven by the adapter's
        // load-more listener set in initRv.
        amRefreshLayout.setEnableLoadMore(false);
        amRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        getNetData();
        initRv();
        // Called after initRv because its callback writes into mlist and madapter, which initRv
        // creates.
        getBottomData();
    }

    private void initRv() {
        mlist = new ArrayList<>();
        madapter = new CircleListAdapter(mlist);
        amRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        amRecyclerview.addItemDecoration(new CustomItemNoMarginDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Bound before setEmptyView, since the layout-id form of setEmptyView inflates the empty
        // view against the bound RecyclerView.
        madapter.bindToRecyclerView(amRecyclerview);
        madapter.setEmptyView(R.layout.item_empty_view);
        //上拉加载更多
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Flag first, then the next page; after the first page (page 0) this requests page
                // 1.
                isLoadMore = true;
                page++;
                getBottomData();
            }
        }, amRecyclerview);
        amRecyclerview.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void getBottomData() {
        Observable<ResponseEntity<List<CircleListBean>>> observable = new Novate.NetworkApiBuilder(this).build()
                .getRetrofit().create(UserApi.class).getManagerList(token, page, num);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<List<CircleListBean>>>(
                        new SubscriberOnNextListener<ResponseEntity<List<CircleListBean>>>() {
                            @Override
                            public void onNext(ResponseEntity<List<CircleListBean>> data) {
                                // A non-empty reply is appended (after clearing on refresh); e.g.
                                // 7 rows with num 10 ends load-more, while exactly 10 leaves it
                                // open for another page. A null list with rows already shown and
                                // page above 0 also ends load-more; otherwise the rows are cleared
                                // so the empty view appears.
                                List<CircleListBean> entityList = data.getData();
                                if (entityList != null) {
                                    if (!isLoadMore) {//执行刷新
                                        mlist.clear();
                                    }
                                    mlist.addAll(entityList);
                                    madapter.setNewData(mlist);
                                    if (entityList.size() < num) {
                                        madapter.loadMoreEnd();
                                    } else {
                                        madapter.loadMoreComplete();
                                    }
                                } else if (mlist.size() > 0 && page > 0) {
                                    madapter.loadMoreEnd();
                                } else {
                                    mlist.clear();
                                    madapter.notifyDataSetChanged();
                                }
                                // Stops the header's refresh animation; it also runs after
                                // load-more replies, when no refresh is showing.
                                amRefreshLayout.finishRefresh(true);
                            }
                        }));
    }

    private void getNetData() {
        Observable<ResponseEntity<ManagerTotalIncomeBean>> observable = new Novate.NetworkApiBuilder(this).build()
                .getRetrofit().create(UserApi.class).managerTotalIncome(token);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<ManagerTotalIncomeBean>>(
                        new SubscriberOnNextListener<ResponseEntity<ManagerTotalIncomeBean>>() {
                            @Override
                            public void onNext(ResponseEntity<ManagerTotalIncomeBean> data) {
                                ManagerTotalIncomeBean entity = data.getData();
                                // Shows total_amount after a label meaning current accumulated
                                // commission.
                                amIncomeNumtv.setText("当前累计佣金：" + entity.getTotal_amount());
                            }
                        }));
    }

    /**
     * Wired through ManagerActivity_ViewBinding with debounced listeners; the detail view opens
     * IncomeDetailActivity with type 2.
     */
    @OnClick({R.id.am_detailetv, R.id.am_invite_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.am_detailetv://佣金明细
                startActivity(new Intent(mContext, IncomeDetailActivity.class).putExtra("type", 2));
                break;
            case R.id.am_invite_tv://邀请经理人
                getShareParams();
                break;
        }
    }

    /**
     * Stores the icon and invite link in fields so the share thread and handler can read them
     * later; the popup opens only when the link is non-empty.
     */
    private void getShareParams() {
        Observable<ResponseEntity<InviteBeanUrl>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                .create(UserApi.class).getInviteUrl(token);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<InviteBeanUrl>>(new SubscriberOnNextListener<ResponseEntity<InviteBeanUrl>>() {
                    @Override
                    public void onNext(ResponseEntity<InviteBeanUrl> data) {
                        InviteBeanUrl entity = data.getData();
                        icon_url = entity.getIcon_url();
                        invite_qr_code_url = entity.getInvite_qr_code_url();
                        if (!TextUtils.isEmpty(invite_qr_code_url)) {
                            showSharePopupWindow(invite_qr_code_url);
                        }
                    }
                }));
    }

    private PopupWindow popupWindow;
    private String qr_code;
    private String icon_url, invite_qr_code_url;

    /**
     * Makes a request id from the prefix followed by the current millisecond clock, e.g. "webpage"
     * plus the millis value, so repeated shares get distinct ids.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, where the quality argument is ignored because PNG is lossless;
     * when needRecycle is true the bitmap is freed after encoding and must not be used again. A
     * failure while closing the stream is only printed.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 分享弹窗
     */
    private void showSharePopupWindow(String url) {
        //设置contentView
        String[] items = {"微信好友", "朋友圈", "QQ好友", "新浪微博"};
        // Icons line up by index with the labels in items.
        Integer[] iconArray = new Integer[]{R.drawable.ic_share_wechat, R.drawable.ic_share_wechatf, R.drawable.ic_share_qq, R.drawable.ic_share_sina};
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.window_share_layout, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<ShareBean> list = new ArrayList<>();
        // Only the first two entries are placed in the grid, so item positions 0 and 1 are the two
        // WeChat targets the click handler switches on.
        for (int i = 0; i < 2; i++) {
            ShareBean shareBean = new ShareBean(items[i], iconArray[i]);
            list.add(shareBean);
        }
        popupWindow_view.findViewById(R.id.window_share_cancletv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView windowShareRv = popupWindow_view.findViewById(R.id.window_share_rv);
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(list);
        windowShareRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        windowShareRv.setAdapter(shareItemAdapter);
        shareItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (position) {
                    case 0://微信好友
                    case 1://朋友圈
                        // Downloading the icon is network I/O, which Android forbids on the main
                        // thread, so it runs here and the result is posted back through
                        // wxpicHandler.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                Bitmap bmp = null;
                                InputStream in = null;
                                try {
                                    in = new URL(icon_url).openStream();
                                    // Returns null if the stream cannot be decoded; an IOException
                                    // also leaves bmp null, and both cases end in a null
                                    // thumbnail.
                                    bmp = BitmapFactory.decodeStream(in);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Thumbnail for the share card; the handler skips a null one
                                Bitmap thumb = null;
                                if (bmp != null) {
                                    // WeChat thumbnails are kept small, so the icon is scaled to
                                    // 60 by 60. createScaledBitmap can return the same instance
                                    // when no scaling is needed, so the original is recycled only
                                    // when a new bitmap was made.
                                    thumb = Bitmap.createScaledBitmap(bmp, 60, 60, true);
                                    if (thumb != bmp) {
                                        bmp.recycle();
                                    }
                                }
                                // The thumbnail rides in obj and the clicked position and link in
                                // the bundle; the handler checks all three before sharing.
                                Message msg = Message.obtain();
                                msg.obj = thumb;
                                Bundle bundle = new Bundle();
                                bundle.putInt("pos", position);
                                bundle.putString("url", url);
                                msg.setData(bundle);
                                wxpicHandler.sendMessage(msg);
                            }
                        }.start();
                        break;
                    case 3:
                        popupWindow.dismiss();
                        break;
                }
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);//不能接受外部事件
        //显示弹窗
        popupWindow.showAtLocation(amInviteTv, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        // Dims the activity to 60% opacity while the popup is up; the dismiss listener below
        // restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        //消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper.
     * Nothing is shared, and the popup stays open, when the thumbnail is null, the position is
     * missing or the link is empty.
     */
    private Handler wxpicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            Bundle data = msg.getData();
            int pos = data.getInt("pos", -1);
            String url = data.getString("url");
            if (bitmap != null && pos >= 0 && !TextUtils.isEmpty(url)) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER", true);

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
                wxMediaMessage.title = "千元现金大奖等你拿";
                wxMediaMessage.description = "这个APP不仅有美女陪玩，还能赚钱！";
                // Passing true frees the thumbnail once it has been encoded, since it is not
                // needed after this.
                wxMediaMessage.thumbData = bmpToByteArray(bitmap, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = wxMediaMessage;
                // Position 0 targets a chat session and position 1 the timeline, matching the two
                // grid items.
                if (pos == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (pos == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
                // Dismissing also fires the dismiss listener, which restores the window's opacity.
                popupWindow.dismiss();
            }
        }
    };
}
