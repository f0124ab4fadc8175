/*
 * Shows the signed-in user's own posts in a paged, pull-to-refresh list and lets the user act on
 * each one: like it, comment or reply, switch commenting on or off, delete it, or end sign-up.
 * onCreate binds the views, registers for EventBus events, sets up the RecyclerView through initRv
 * and then loads the first page through getRemoteData. The fields page, isLoadMore and mlist are
 * shared by every loading path: a refresh resets page to 0 and clears isLoadMore so the next
 * response replaces the list, while a load-more advances page and sets isLoadMore so the response
 * is appended. Each action builds a UserApi and sends its request through RtHttp. On success it
 * either patches the bean in mlist and redraws that row, or, after a delete, reloads page 0.
 */
package com.mimevo.letwo.aty;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.RadioListAdapter;
import com.mimevo.letwo.bean.LocalPicBean;
import com.mimevo.letwo.bean.RadioListBean;
import com.mimevo.letwo.bean.event.JustRefreshEvent;
import com.mimevo.letwo.callback.InnerRvItemClickListener;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.PopupWindowUtil;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class MyRadioActivity extends BaseActivity {

    /**
     * The activity itself, set in onCreate. Every request builder, dialog, popup and intent below
     * uses it, so it must be set before initRv or any request runs.
     */
    private Context mContext;
    /**
     * The views in this group are injected by ButterKnife.bind in onCreate and are null before
     * that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radio_refesh_layout)
    SmartRefreshLayout radioRefeshLayout;
    @BindView(R.id.radio_list_rv)
    RecyclerView radioListRv;
    /**
     * Backing list shared with the adapter. It is handed to the adapter's constructor and again to
     * setNewData. Positions from adapter callbacks index straight into it, so it must stay in step
     * with what the list shows.
     */
    private List<RadioListBean> mlist;
    private RadioListAdapter adapter;
    /**
     * Read in onCreate and read again in getRemoteData. The action requests use whatever value
     * this field holds at the time.
     */
    private String token;
    /**
     * Zero-based page index sent with each list request. Refresh, the refresh event and delete set
     * it to 0; the adapter's load-more listener increments it.
     */
    private int page = 0;
    /**
     * Page size sent to the server. A returned page with fewer than num items is taken to mean
     * there are no more pages.
     */
    private int num = 10;
    /**
     * When true, the next list response is appended to mlist; when false, mlist is cleared first.
     */
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_radio);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy, so eventRefrsh only receives
        // events while this activity exists.
        EventBus.getDefault().register(this);
        mContext = this;
        token = Sp.getSp(mContext, "user").get("token");
        // Pull-to-refresh goes back to page 0 and clears the append flag before fetching, so the
        // response replaces the list instead of adding to it.
        radioRefeshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 0;
                getRemoteData(true);
            }
        });
        // The refresh layout's own load-more is turned off. Paging is driven by the adapter's
        // load-more listener set in initRv.
        radioRefeshLayout.setEnableLoadMore(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        radioRefeshLayout.setRefreshHeader(classicsHeader);
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("我的动态");
        // initRv must run before getRemoteData, because the response handler writes into mlist and
        // adapter, which initRv creates.
        initRv();
        getRemoteData(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefrsh(JustRefreshEvent refreshEvent) {
        // Only events of type 2 trigger a reload. The first page is fetched without a waiting
        // dialog, unlike a manual refresh.
        if (refreshEvent.getEventType() == 2) {
            isLoadMore = false;
            page = 0;
            getRemoteData(false);
        }
    }

    /**
     * 获取数据
     */
    private void getRemoteData(boolean needDialog) {
        // Each request method here builds a fresh Novate and UserApi instead of keeping one, so no
        // client state carries over between calls.
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        // Reads the token again so the list request uses the value currently stored under "user",
        // not only the one read in onCreate.
        token = Sp.getSp(mContext, "user").get("token");
        Observable<ResponseEntity<List<RadioListBean>>> observable = userApi.getOwnRadiolist(token, page, num);
        RtHttp.with(mContext).setShowWaitingDialog(needDialog).setObservable(observable).
                subscriber(new ApiSubscriber<ResponseEntity<List<RadioListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<RadioListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<RadioListBean>> entity) {
                        // Worked example with num = 10: page 0 returns 10 items, which replace
                        // mlist, and loadMoreComplete lets the adapter ask for more. Page 1 then
                        // returns 4 items, which are appended for 14 in total, and loadMoreEnd
                        // stops further requests.
                        List<RadioListBean> data = entity.getData();
                        if (data != null) {
                            if (!isLoadMore) {
                                mlist.clear();
                            }
                            mlist.addAll(data);
                            // The same mlist instance is passed back to the adapter, so the
                            // adapter and this activity keep sharing one list.
                            adapter.setNewData(mlist);
                            if (data.size() < num) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // With null data, a later page on a non-empty list is treated as the
                            // end of the data. Otherwise, such as a null first page, the list is
                            // emptied so the empty view set in initRv shows.
                            if (mlist.size() > 0 && page > 0) {
                                adapter.loadMoreEnd();
                            } else {
                                mlist.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Stops the pull-to-refresh header on both the null and non-null branches
                        // of a delivered response.
                        radioRefeshLayout.finishRefresh(true);
                    }
                }));
    }

    /**
     * 初始化Rv
     */
    private void initRv() {
        // Creates the list and the adapter over the same list object, so later changes to mlist
        // are what the adapter displays.
        mlist = new ArrayList<>();
        adapter = new RadioListAdapter(mlist, true);
        radioListRv.setLayoutManager(new LinearLayoutManager(mContext));
        radioListRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 10));
        // The adapter is bound to the RecyclerView before setEmptyView and the load-more listener
        // are set. BaseQuickAdapter inflates a layout-id empty view into the bound RecyclerView.
        adapter.bindToRecyclerView(radioListRv);
        adapter.setEmptyView(R.layout.item_empty_view);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the request as an append and moves to the next page before fetching, so
                // onNext adds the new items after the existing ones.
                isLoadMore = true;
                page++;
                getRemoteData(true);
            }
        }, radioListRv);
        radioListRv.setAdapter(adapter);
        /*动态的点击*/
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a post card opens its detail screen with the post bean and the own flag
                // set to true.
                startActivity(new Intent(mContext, RadioDetailActivity.class).putExtra("bean", mlist.get(position)).putExtra("own", true));
            }
        });
        /*内部子item点击事件*/
        adapter.setInnerRvItemClickListener(new InnerRvItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, int parentPos) {
                // Here position is the index inside the post's media list and parentPos is the
                // post's index in mlist. Media type 1 opens the gallery, type 2 opens the video
                // player, and any other type does nothing.
                List<RadioListBean.MediaBean> media = mlist.get(parentPos).getMedia();
                RadioListBean.MediaBean mediaBean = mlist.get(parentPos).getMedia().get(position);
                if (mediaBean.getMedia_type() == 1) {
                    List<LocalPicBean> imagelist = new ArrayList<>();
                    for (RadioListBean.MediaBean mBean : media) {
                        // Every media entry of the post is added, not only images, so the clicked
                        // position passed as "pos" lines up with the same index in imagelist.
                        imagelist.add(new LocalPicBean(0, false, true, false, false, mBean.getPath(), mBean.getPath(), 0));
                    }
                    startActivity(new Intent(mContext, PersonGalleryActivity.class).putExtra("targetGender", 1).putExtra("pos", position).putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) imagelist));
                }
                if (mediaBean.getMedia_type() == 2) {
                    startActivity(new Intent(mContext, WatchVideoActivity.class).putExtra("url", mediaBean.getPath()));
                }
            }
        });
        // Tapping a liker in a post's praise list takes that PraiseBean's id and passes it to
        // getOtherInfo as the user id.
        adapter.setInnerZanRvItemClickListener(new InnerRvItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, int parentPos) {
                RadioListBean.PraiseBean praiseBean = mlist.get(parentPos).getPraise().get(position);
                getOtherInfo(praiseBean.getId());
            }
        });
        adapter.setInnerCommentItemClickListener(new InnerRvItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, int parentPos) {
                RadioListBean radioListBean = mlist.get(parentPos);
                RadioListBean.CommentBean commentBean = radioListBean.getComment().get(position);
                // When a post has more than 9 comments, the entry at position 8 acts as a "see
                // more" link to the comment screen. For example, with 12 comments, tapping
                // position 8 opens RadioCommentActivity. With 9 comments, position 8 opens the
                // reply box like every other position.
                if (radioListBean.getComment().size() > 9 && position == 8) {
                    /*查看更多评论*/
                    startActivity(new Intent(mContext, RadioCommentActivity.class).putExtra("radio_id", radioListBean.getId()).putExtra("own", true));
                } else {
                    /*点击了评论*/
                    showEditWindow(radioListBean, parentPos, commentBean, position);
                }
            }
        });
        // Clicks on child views of a card are told apart by view id, and position indexes mlist.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RadioListBean radioListBean = mlist.get(position);
                switch (view.getId()) {
                    case R.id.radiocard_more_iv:/*更多操作*/
                        showMoreWindow(view, radioListBean);
                        break;
                    case R.id.radiocard_zan_layout:/*给动态点赞*/
                        int is_praise = radioListBean.getIs_praise();
                        // A like is sent only when is_praise is 0, so tapping a post that is
                        // already liked does nothing.
                        if (is_praise == 0) {
                            dianzan(radioListBean, position);
                        }
                        break;
                    case R.id.radiocard_comment_layout:/*点击了评论*/
                        int canCommented = radioListBean.getIs_comment();
                        // Comments open only when is_comment equals 1. Passing null and -1 makes
                        // it a top-level comment rather than a reply.
                        if (canCommented == 1) {
                            showEditWindow(radioListBean, position, null, -1);
                        } else {
                            Toast.makeText(mContext, "对方设置不可评论", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.radiocard_signup_layout:/*点击了报名*/
                        startActivity(new Intent(mContext, RadioDetailActivity.class).putExtra("bean", radioListBean).putExtra("own", true));
                        break;
                    case R.id.radiocard_stopsignup_layout:/*点击了结束*/
                        // Ending sign-up goes through a confirmation dialog first; the request is
                        // sent only from its positive button.
                        showEndTip(radioListBean, position);
                        break;
                }
            }
        });
    }


    /**
     * 确认结束报名
     */
    private void showEndTip(RadioListBean radioListBean, int position) {
        // Confirmation dialog. Only the positive button leads to stopSignup; the negative button
        // just dismisses.
        new MaterialDialog.Builder(mContext)
                .content("结束后别人无法报名你的约会！")
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("结束")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        stopSignup(radioListBean, position);
                    }
                }).show();
    }

    /**
     * On success, sets the bean's expire_time to 0 and redraws just that row. The list is not
     * fetched again, so the change exists only locally until the next reload.
     */
    private void stopSignup(RadioListBean radioListBean, int position) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userApi.stopSign(token, radioListBean.getId());
        RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                /*过期时间置0，标记为已结束*/
                radioListBean.setExpire_time(0);
                /*刷新*/
                adapter.notifyItemChanged(position);
            }
        }));
    }

    /**
     * Anchored popup with two actions. The delete label depends on whether type is 1, and the
     * comment label depends on whether is_comment is 1.
     */
    private void showMoreWindow(View target, RadioListBean radioListBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_radioedit_layout, null);
        PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView commentTv = view.findViewById(R.id.comment_enable_tv);
        TextView deleTv = view.findViewById(R.id.deleteradio_tv);
        int type = radioListBean.getType();
        // Captured when the popup is built and passed to switchComment as the current state, so
        // the toggle flips the value shown in the menu.
        final int is_comment = radioListBean.getIs_comment();
        if (type == 1) {
            deleTv.setText("删除动态");
        } else {
            deleTv.setText("删除约会");
        }
        if (is_comment == 1) {
            commentTv.setText("禁止评论");
        } else {
            commentTv.setText("允许评论");
        }
        //删除
        deleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                showTipDialog(radioListBean);
            }
        });
        //开关评论
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                /*0为关闭,1为开启*/
                switchComment(radioListBean, is_comment);
            }
        });
        // Gives the focusable popup a background drawable; on older Android versions a PopupWindow
        // needs one to be dismissed by an outside touch or the back key.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // The popup position comes from PopupWindowUtil for the tapped icon, and x is then moved
        // 20 pixels left before showing.
        int[] ints = PopupWindowUtil.calculatePopWindowPos(target, view);
        int xPos = ints[0];
        xPos -= 20;
        /*偏移点*/
        mPopupWindow.showAtLocation(target, Gravity.START | Gravity.TOP, xPos, ints[1]);
    }

    /**
     * Sends the opposite of is_comment: 0 becomes 1, and any other value becomes 0. Example:
     * is_comment 1 sends 0, and on success the bean stores 0, so the menu next offers the
     * allow-comments label. The whole list is then redrawn.
     */
    private void switchComment(RadioListBean radioListBean, int is_comment) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userApi.radioCommentSwitch(token, radioListBean.getId(), is_comment == 0 ? 1 : 0);
        RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                radioListBean.setIs_comment(is_comment == 0 ? 1 : 0);
                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Delete confirmation. Only the positive button calls deleteRadio.
     */
    private void showTipDialog(RadioListBean radioListBean) {
        new MaterialDialog.Builder(mContext)
                .content("确定删除？")
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("删除")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteRadio(radioListBean);
                    }
                }).show();
    }

    /**
     * After a successful delete the list is reloaded from page 0 instead of removing the item
     * locally, so positions and paging restart from the server's data.
     */
    private void deleteRadio(RadioListBean radioListBean) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userApi.deleteRadio(token, radioListBean.getId());
        RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                isLoadMore = false;
                page = 0;
                getRemoteData(true);
            }
        }));
    }

    /**
     * 评论输入框
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showEditWindow(RadioListBean radioListBean, int position, RadioListBean.CommentBean commentBean, int commentPos) {
        // A null commentBean means a top-level comment on the post. Otherwise the text is a reply
        // to commentBean, and commentPos is that comment's index in the post's comment list.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.window_edit, null);
        PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText commentEt = view.findViewById(R.id.radio_comment_et);
        TextView sendTv = view.findViewById(R.id.radio_comment_sendtv);
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables the send button and turns its text white only while the input holds
                // text; empty input disables it and greys it out.
                if (!TextUtils.isEmpty(commentEt.getText().toString())) {
                    sendTv.setEnabled(true);
                    sendTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    sendTv.setEnabled(false);
                    sendTv.setTextColor(getResources().getColor(R.color.gray_e1));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Novate novate = new Novate.NetworkApiBuilder(mContext).build();
                UserApi userApi = novate.getRetrofit().create(UserApi.class);
                // The request carries the post id and the typed text. For a reply it also carries
                // the replied-to comment's uid and id; a top-level comment sends 0 for both.
                Observable<ResponseEntity<String>> observable = userApi.radioComment(token, radioListBean.getId(), commentEt.getText().toString(), commentBean == null ? 0 : commentBean.getUid(), commentBean == null ? 0 : commentBean.getId());
                RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(observable).subscriber(
                        new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                            @Override
                            public void onNext(ResponseEntity<String> entity) {
                                // The returned data is parsed as the new comment's id. Nothing is
                                // added locally, and the popup stays open, when data is empty.
                                String data = entity.getData();
                                if (!TextUtils.isEmpty(data)) {
                                    RadioListBean.CommentBean bean = new RadioListBean.CommentBean();
                                    bean.setId(Integer.parseInt(data));
                                    bean.setContent(commentEt.getText().toString());
                                    bean.setNickname(Sp.getSp(mContext, "user").get("nick"));
                                    // Only replies get a target nickname and a gid, both taken
                                    // from the comment being answered.
                                    if (commentBean != null) {
                                        bean.setTo_nickname(commentBean.getNickname());
                                        bean.setGid(commentBean.getId());
                                    }
                                    bean.setUid(Sp.getSp(mContext, "user").getInt("uid"));
                                    List<RadioListBean.CommentBean> comment = radioListBean.getComment();
                                    if (comment != null) {
                                        // A reply is inserted right after the comment it answers:
                                        // a reply to commentPos 2 goes to index 3. A top-level
                                        // comment goes to the end.
                                        if (commentBean != null) {
                                            /*回复插在被回复的评论之后*/
                                            comment.add(commentPos + 1, bean);
                                        } else {
                                            /*不是回复，加到末尾*/
                                            comment.add(bean);
                                        }
                                        radioListBean.setComment(comment);
                                    } else {
                                        List<RadioListBean.CommentBean> commentBeans = new ArrayList<>();
                                        commentBeans.add(bean);
                                        radioListBean.setComment(commentBeans);
                                    }
                                    // Redraws only the post's row, then closes the input popup.
                                    adapter.notifyItemChanged(position);
                                    mPopupWindow.dismiss();
                                }
                            }
                        }));
            }
        });
        // The popup and the EditText are made focusable so they can take input.
        // setShowSoftInputOnFocus needs API 21, hence the TargetApi annotation on this method.
        commentEt.setFocusable(true);
        commentEt.setShowSoftInputOnFocus(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(R.style.PopupWindow);
        // Shows the popup full width at the bottom of the window, then asks the input method to
        // show the keyboard for the EditText.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // show the InputMethod
        InputMethodManager imm = (InputMethodManager) (commentEt.getContext().getSystemService(INPUT_METHOD_SERVICE));
        imm.showSoftInput(commentEt, 0);
    }


    /**
     * 点赞
     */
    private void dianzan(RadioListBean radioListBean, int position) {
        // Sends the like request for the post. On success it marks the bean liked and raises
        // praise_count by one (for example 5 becomes 6), then redraws only that row.
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userApi.radioZan(token, radioListBean.getId());
        RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                radioListBean.setIs_praise(1);
                int praise_count = radioListBean.getPraise_count();
                praise_count++;
                radioListBean.setPraise_count(praise_count);
                adapter.notifyItemChanged(position);
            }
        }));
    }


    /**
     * 点击跳转别人
     */
    private void getOtherInfo(final int uid) {
        // Ids of zero or below return at once without sending a request.
        if (uid <= 0) {
            return;
        }
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        // The response is read as a raw ResponseBody through IrregularSubscriber, so this method
        // reads the JSON and its code itself.
        Observable<ResponseBody> observable = userApi.getOtherInfoSanqi(Sp.getSp(mContext, "user").get("token"), uid);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = new String(body.bytes());
                    JSONObject jsonObject = new JSONObject(string);
                    // -110 clears the stored "user" preferences and opens LoginActivity in a new,
                    // cleared task. 0 opens the person screen with uid and the data object as a
                    // string. 20001 shows the remaining view count from data. 20002 shows the
                    // membership dialog. Any other code does nothing.
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case -110:/*登录失效*/
                            Sp.getSp(mContext, "user").clear();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            break;
                        case 0:/*请求成功*/
                            JSONObject data = jsonObject.getJSONObject("data");
                            startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class).putExtra("uid", uid).putExtra("data", data.toString()));
                            break;
                        case 20001:/*提示剩余查看次数*/
                            JSONObject countData = jsonObject.getJSONObject("data");
                            int remainingNum = countData.getInt("remain_free_view_count");
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("您今天的查看次数还有");
                            stringBuilder.append(remainingNum);
                            stringBuilder.append("次");
                            Toast.makeText(mContext, stringBuilder, Toast.LENGTH_SHORT).show();
                            break;
                        case 20002:/*提示开通会员*/
                            showLevelupVipWindow();
                            break;
                    }
                } catch (IOException e) {
                    // A failure reading the body or parsing the JSON is logged and reported with
                    // the same toast.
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
     * 会员升级提示
     */
    private void showLevelupVipWindow() {
        // Membership prompt. The positive button sets ParkApp.wxpaySource to 19 before opening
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
                        ParkApp.wxpaySource = 19;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
