/*
 * Shows the videos published by the user whose id arrives in the "id" extra, in a two-column
 * staggered grid loaded page by page from the server. getNetData requests page number page with
 * num items. The load-more listener increases page and sets isLoadMore, so the next response is
 * appended instead of replacing the list. Tapping a video opens VideoDetailActivity. When the list
 * is the logged-in user's own, a long press offers deletion, and the row is removed locally once
 * the server call succeeds.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LVideoListAdapter;
import com.mimevo.letwo.bean.VideoListBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LVideoListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.all_video_rv)
    RecyclerView allVideoRv;
    private Context mContext;
    private LVideoListAdapter madapter;
    private List<VideoListBean> mlist;
    private int id;
    private String token;
    /**
     * Zero-based page index sent with each request; only the load-more listener increases it.
     */
    private int page=0;
    /**
     * Page size; a page shorter than this marks the end of the list.
     */
    private int num=10;
    /**
     * Once the load-more listener sets this flag it stays true, so all later responses are
     * appended.
     */
    private boolean isLoadMore;
    /**
     * True only for the user's own list. It decides whether a long press opens the delete dialog
     * and whether the press is consumed.
     */
    private boolean canLongTouch;
    private int loginUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvideo_list);
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        // A missing extra gives -1, and getNetData then sends no request, leaving the grid empty.
        id = intent.getIntExtra("id", -1);
        Sp sp = Sp.getSp(mContext, "user");
        token = sp.get("token");
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        loginUid = sp.getInt("uid");

        // An id of 0 is treated like the logged-in user's stored uid: both show the own-videos
        // title and allow deletion.
        if (id == 0 || id==loginUid) {
            canLongTouch=true;
            customToolBar.setToolbarTitle("我发布的视频");
        } else {
            customToolBar.setToolbarTitle("Ta发布的视频");
        }
        initRv();
        getNetData(true);
    }

    private void getNetData(boolean withProgress) {
        if (id<0)return;
        Observable<ResponseEntity<List<VideoListBean>>> observable = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .getUserVideos(token, id, page, num);

        RtHttp.with(mContext).setObservable(observable)
                .setShowWaitingDialog(withProgress)
                .subscriber(new ApiSubscriber<ResponseEntity<List<VideoListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<VideoListBean>>>() {

                    @Override
                    public void onNext(ResponseEntity<List<VideoListBean>> listResponseEntity) {
                        List<VideoListBean> data = listResponseEntity.getData();
                        if (data!=null) {
                            // The first load replaces the list, and load-more responses are
                            // appended. With num at 10, a page of 7 items calls loadMoreEnd, so no
                            // further page is requested. A full page of 10 calls loadMoreComplete,
                            // which allows another request.
                            if (!isLoadMore) mlist.clear();
                            mlist.addAll(data);
                            madapter.setNewData(mlist);
                            if (data.size()<num){
                                madapter.loadMoreEnd();
                            }else{
                                madapter.loadMoreComplete();
                            }
                        }else {
                            // A null page after items have loaded ends paging. A null first page
                            // clears the list so the empty view shows.
                            if (mlist.size()>0&&page>0){
                                //加载更多为空
                                madapter.loadMoreEnd();
                            }else{
                                mlist.clear();
                                madapter.notifyDataSetChanged();
                                //加载初始为空
                            }
                        }
                    }
                }));
    }

    private void initRv() {
        mlist = new ArrayList<>();
        madapter = new LVideoListAdapter(mlist);
        // Gaps are not repaired automatically. Instead, span assignments are cleared and laid out
        // again on every scroll-state change, and the item animator is removed.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        allVideoRv.setItemAnimator(null);
        // Gives each cell 5 pixels of spacing on its left, right and bottom.
        allVideoRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 5;
            }
        });

        allVideoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                manager.invalidateSpanAssignments();
            }
        });

        allVideoRv.setLayoutManager(manager);
        allVideoRv.setHasFixedSize(true);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                VideoListBean videoListBean = mlist.get(position);
                // The detail screen receives this list's owner id as uid, which may be 0 rather
                // than the stored uid.
                bundle.putInt("uid",id);
                bundle.putInt("vid",videoListBean.getId());
                bundle.putInt("playcount",videoListBean.getPlay_count());
                bundle.putString("videocover",videoListBean.getVideo_cover());
                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("bundle",bundle));
            }
        });


        madapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (canLongTouch){
                    showDeleteTip(position,mlist.get(position).getId());
                }
                // Returning canLongTouch consumes the press only when the delete dialog was
                // offered.
                return canLongTouch;
            }
        });

        // The empty view is given by layout id and is inflated into the bound RecyclerView, so
        // binding comes before setEmptyView.
        madapter.bindToRecyclerView(allVideoRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page += 1;
                getNetData(true);
            }
        }, allVideoRv);

        allVideoRv.setAdapter(madapter);

    }

    /**
     * Asks for confirmation first; only the positive button calls deleteVideo, with the row
     * position and the video id.
     */
    private void showDeleteTip(final int position, final int id) {
        final MaterialDialog confirm = new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("是否删除该视频?")
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.delete)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        deleteVideo(position,id);
                    }
                })
                .show();

    }

    private void deleteVideo(final int position, int id) {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .deleteVideo(token, id);

        RtHttp.with(mContext).setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<Object>(new SubscriberOnNextListener() {

                    @Override
                    public void onNext(Object o) {
                        // The row is removed at the position captured when the dialog opened, and
                        // only after the server call succeeds. notifyItemRemoved then updates just
                        // that row.
                        mlist.remove(position);
                        madapter.notifyItemRemoved(position);
                    }
                }));

    }
}
