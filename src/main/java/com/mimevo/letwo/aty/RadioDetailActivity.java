/*
 * Shows one post, either a plain post or a date post, with its author, text rows, media grid, like
 * and signup state and comment list. The viewer can like, comment, reply, open profiles and sign
 * up with a photo; the owner can also delete the post, switch comments on or off, end signups and
 * page through signups. onCreate takes the bean from the intent or fetches it by id, and
 * initParcelableBean then draws everything and starts the comment load and, for owners, the signup
 * load. The parcelable field is the shared state: click handlers and network callbacks change its
 * flags and counts, then repaint the matching views. Signing up runs picker, upload token, Qiniu
 * upload and signup request in that order.
 */
package com.mimevo.letwo.aty;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.RadioItemAdapter;
import com.mimevo.letwo.adapter.RadioMediaAdapter;
import com.mimevo.letwo.adapter.RadioSignupListAdapter;
import com.mimevo.letwo.adapter.SimpleCommentAdapter;
import com.mimevo.letwo.adapter.SimpleZanAvatorAdapter;
import com.mimevo.letwo.bean.CommentBean;
import com.mimevo.letwo.bean.ImageTextBean;
import com.mimevo.letwo.bean.LocalPicBean;
import com.mimevo.letwo.bean.RadioListBean;
import com.mimevo.letwo.bean.RadioSignupBean;
import com.mimevo.letwo.bean.event.JustRefreshEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.FullyLinearLayoutManager;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.PopupWindowUtil;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Activity for a single post's detail card. Its bound views become usable only after
 * ButterKnife.bind in onCreate, and most other members read or update the parcelable bean that
 * describes the post.
 */
public class RadioDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radiodetail_bottomsignup_rv)
    RecyclerView radiodetailBottomsignupRv;
    @BindView(R.id.radiocard_avator_iv)
    CircleImageView radiocardAvatorIv;
    @BindView(R.id.radiocard_gender_iv)
    ImageView radiocardGenderIv;
    @BindView(R.id.radiocard_name_tv)
    TextView radiocardNameTv;
    @BindView(R.id.radiocard_date_tv)
    TextView radiocardDateTv;
    @BindView(R.id.radiocard_iden_iv)
    ImageView radiocardIdenIv;
    @BindView(R.id.radiocard_more_iv)
    ImageView radiocardMoreIv;
    @BindView(R.id.radiocard_text_rv)
    RecyclerView radiocardTextRv;
    @BindView(R.id.radiocard_media_rv)
    RecyclerView radiocardMediaRv;
    @BindView(R.id.radiocard_zan_iv)
    ImageView radiocardZanIv;
    @BindView(R.id.radiocard_zan_tv)
    TextView radiocardZanTv;
    @BindView(R.id.radiocard_signup_iv)
    ImageView radiocardSignupIv;
    @BindView(R.id.radiocard_signup_tv)
    TextView radiocardSignupTv;
    @BindView(R.id.radiocard_comment_tv)
    TextView radiocardCommentTv;
    @BindView(R.id.radiodetail_bottomzan_layout)
    LinearLayout radiodetailBottomzanLayout;
    @BindView(R.id.radiodetail_bottomzan_rv)
    RecyclerView radiodetailBottomzanRv;
    @BindView(R.id.radiodetail_bottomcomment_layout)
    LinearLayout radiodetailBottomcommentLayout;
    @BindView(R.id.radiodetail_bottomcomment_rv)
    RecyclerView radiodetailBottomcommentRv;
    @BindView(R.id.radiocard_signup_layout)
    LinearLayout radiocardSignupLayout;
    @BindView(R.id.radiocard_mypublish_tv)
    TextView radiocardMypublishTv;
    @BindView(R.id.radiocard_stopsignup_layout)
    LinearLayout radiocardStopsignupLayout;
    @BindView(R.id.radiocard_stopsignup_iv)
    ImageView radiocardStopsignupIv;
    @BindView(R.id.radiocard_stopsignup_tv)
    TextView radiocardStopsignupTv;
    /**
     * The activity itself, assigned in onCreate and used as the context for inflaters, dialogs,
     * toasts, intents and requests.
     */
    private Context mContext;
    /**
     * The post being shown, filled from the "bean" extra or from getRemoteParcelable; it stays
     * null when neither gives a post, which is why several click cases check it first.
     */
    private RadioListBean parcelable;
    /**
     * Login token read once in onCreate and sent with the requests built in this class, except
     * getOtherInfo, which reads it again itself.
     */
    private String token;
    /**
     * Formats the publish time after the seconds value from the bean is turned into milliseconds,
     * giving year-month-day and hours:minutes in the device's time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Month and day without leading zeros, followed by the literal characters in the pattern; used
     * only for the date row of a date post.
     */
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日");
    /**
     * Row icons picked by index in initParcelableBean: 0 theme, 1 time, 2 position, 3 expected
     * object (also used for a plain post's text), 4 content; reordering this array changes which
     * icon each row gets.
     */
    private int[] imgs = {R.drawable.ic_radio_prog, R.drawable.ic_radio_time
            , R.drawable.ic_radio_position, R.drawable.ic_radio_expectobj, R.drawable.ic_radio_leftmsg};
    /**
     * Starts from the "own" extra and is set to true, before the card is drawn, when the post's
     * uid matches the logged-in uid. It is never set back to false.
     */
    private boolean isOwner;
    /**
     * Id of the post sent with every post request; 0 means no post, and then neither the fetch nor
     * the signup load runs.
     */
    private int currentId;
    private int id_togo;

    /**
     * Zero-based page index for the owner's signup list, raised by one on each load-more request
     * before the next page is fetched.
     */
    private int page = 0;
    /**
     * Page size shared by the signup and comment requests; a page shorter than this ends
     * load-more, so 7 results out of 10 stop further paging.
     */
    private int num = 10;
    private int is_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_detail);
        ButterKnife.bind(this);
        mContext = this;
        token = Sp.getSp(mContext, "user").get("token");

        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("动态详情");

        Intent intent = getIntent();
        // Without an "own" extra the viewer is treated as a visitor until initParcelableBean
        // compares uids.
        isOwner = intent.getBooleanExtra("own", false);
        parcelable = intent.getParcelableExtra("bean");

        if (parcelable != null) {
            // The id comes from the bean itself so later requests target the post that is being
            // drawn.
            currentId = parcelable.getId();
            initParcelableBean();
        } else {
            // With no bean, the "id" extra is the only way in; when it is also missing or 0,
            // nothing is fetched and the card keeps its layout defaults.
            currentId = intent.getIntExtra("id", 0);
            if (currentId != 0) {
                getRemoteParcelable();
            }
        }
    }


    /**
     * The signup prompt. It is built with autoDismiss(false), so it stays open while the picker
     * runs and onActivityResult closes it once a photo comes back.
     */
    private MaterialDialog materialDialog;
    /**
     * Upload progress dialog created in onActivityResult; getUploadToken, the upload failure
     * branch and signupWithPic close it.
     */
    private MaterialDialog progressDialog;


    /**
     * Backing list of the owner's signup adapter; created only in initSignupRv, so getSignupList
     * must not run before that method has run for an owner.
     */
    private ArrayList<RadioSignupBean> radioSignupBeans;
    private RadioSignupListAdapter radioSignupListAdapter;

    private void initSignupRv() {
        // Only owners get a signup list; for visitors the list, adapter and load-more listener are
        // never created.
        if (isOwner) {
            radioSignupBeans = new ArrayList<>();
            radioSignupListAdapter = new RadioSignupListAdapter(radioSignupBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            radiodetailBottomsignupRv.setLayoutManager(linearLayoutManager);

            // The adapter is bound to the RecyclerView before setEmptyView, because an empty view
            // given as a layout id is inflated against the bound RecyclerView.
            radioSignupListAdapter.bindToRecyclerView(radiodetailBottomsignupRv);
            radioSignupListAdapter.setEmptyView(R.layout.item_emptysignup_view);
            radioSignupListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The flag is set before the page number is raised, so the response for the
                    // next page is appended to the list instead of replacing it.
                    isLoadMore = true;
                    page++;
                    getSignupList();
                }
            }, radiodetailBottomsignupRv);

            radiodetailBottomsignupRv.setAdapter(radioSignupListAdapter);

            radioSignupListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                // The position indexes radioSignupBeans directly, which matches the adapter
                // because getSignupList hands this same list to setNewData. The contact text opens
                // the profile check, the picture opens the large photo, and the tip-off text opens
                // the report screen for that uid.
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    RadioSignupBean radioSignupBean = radioSignupBeans.get(position);
                    int uid = radioSignupBean.getUid();
                    switch (view.getId()) {
                        case R.id.itemsignup_contact_tv:
                            getOtherInfo(uid);
                            break;
                        case R.id.itemsignup_pic_iv:
                            startActivity(new Intent(mContext, BigAvatorActivity.class).putExtra("avator", radioSignupBean.getPhoto()));
                            break;
                        case R.id.itemsignup_tipoff_tv:
                            startActivity(new Intent(mContext, TipOffActivity.class).putExtra("uid", uid));
                            break;
                    }
                }
            });

        }
    }

    /**
     * Becomes true on the first signup load-more and decides in getSignupList whether a page
     * replaces or extends the list.
     */
    private boolean isLoadMore;

    /**
     * Fetches the post by currentId with a waiting dialog. A reply without data leaves the card
     * undrawn; otherwise the bean and id are replaced by the server's copy before drawing.
     */
    private void getRemoteParcelable() {
        Observable<ResponseEntity<RadioListBean>> observable = new Novate.NetworkApiBuilder(mContext).build()
                .getRetrofit().create(UserApi.class).getRadioDetail(token, currentId);
        RtHttp.with(mContext)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<RadioListBean>>() {
                    @Override
                    public void onNext(ResponseEntity<RadioListBean> entity) {
                        RadioListBean radioListBean = entity.getData();
                        if (radioListBean != null) {
                            parcelable = radioListBean;
                            currentId = parcelable.getId();
                            initParcelableBean();
                        }
                    }
                }));
    }

    /**
     * Loads page number page of size num for currentId, showing a waiting dialog.
     */
    private void getSignupList() {
        Observable<ResponseEntity<List<RadioSignupBean>>> observable = new Novate.NetworkApiBuilder(mContext).build()
                .getRetrofit().create(UserApi.class).getSignupList(token, currentId, page, num);
        RtHttp.with(mContext)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<RadioSignupBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<RadioSignupBean>> entity) {
                        // A non-null page is appended to the list or replaces it, depending on
                        // isLoadMore. Pages of 10, 10 and then 4 items give complete, complete and
                        // end, so paging stops after the short page.
                        List<RadioSignupBean> radioSignupBeen = entity.getData();
                        if (radioSignupBeen != null) {
                            if (!isLoadMore) {
                                radioSignupBeans.clear();
                            }
                            radioSignupBeans.addAll(radioSignupBeen);
                            radioSignupListAdapter.setNewData(radioSignupBeans);
                            if (radioSignupBeen.size() < num) {
                                radioSignupListAdapter.loadMoreEnd();
                            } else {
                                radioSignupListAdapter.loadMoreComplete();
                            }
                        } else {
                            // With no data, an existing list past page 0 only ends paging;
                            // otherwise the list is emptied and refreshed so the empty-signup view
                            // shows.
                            if (radioSignupBeans.size() > 0 && page > 0) {
                                radioSignupListAdapter.loadMoreEnd();
                            } else {
                                radioSignupBeans.clear();
                                radioSignupListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));
    }

    /**
     * Created at declaration so the comment adapter can wrap it; loadCommentList clears and fills
     * it in place, so the adapter keeps the same list object.
     */
    private List<CommentBean> commentList = new ArrayList<>();

    /**
     * Draws the whole card from parcelable and then starts the comment load and, for owners, the
     * signup load. It runs from onCreate or from the fetch callback, after the views are bound.
     */
    private void initParcelableBean() {
        // One's own post is drawn with the owner's controls even when opened without "own".
        if (!isOwner && parcelable.getUid() == Sp.getSp(mContext, "user").getInt("uid")) {
            isOwner = true;
        }
        GlideHelper.setDefaultImg(mContext, parcelable.getHead(), radiocardAvatorIv);
        // Gender 1 and 2 pick the male and female icons; any other value leaves the icon from the
        // layout.
        if (parcelable.getGender() == 1) {
            radiocardGenderIv.setImageResource(R.drawable.ic_radio_maleiv);
        } else if (parcelable.getGender() == 2) {
            radiocardGenderIv.setImageResource(R.drawable.ic_radio_femaleiv);
        }
        radiocardNameTv.setText(parcelable.getNickname());

        is_comment = parcelable.getIs_comment();

        // Both badge checks write the same view, so a post with is_vip 1 and state 1 ends up
        // showing the real-cert icon, the one set last.
        if (parcelable.getIs_vip() == 1) {
            radiocardIdenIv.setImageResource(R.drawable.ic_le_vips);
        }
        if (parcelable.getState() == 1) {
            radiocardIdenIv.setImageResource(R.drawable.ic_le_realcert);
        }

        int add_time = parcelable.getAdd_time();
        //发布于
        String format = sdf.format(new Date(add_time * 1000L));
        radiocardDateTv.setText("发布于" + format);

        ArrayList<ImageTextBean> imgTxtList = new ArrayList<>();
        // Type 1 gives one text row; type 2 gives theme, time, optional position, expected object
        // and content rows; any other type leaves the list empty.
        int type = parcelable.getType();
        int expire_time = parcelable.getExpire_time();
        if (type == 1) {
            //普通动态
            ImageTextBean textBean = new ImageTextBean();
            textBean.setRes(imgs[3]);
            textBean.setTxt(parcelable.getContent());
            imgTxtList.add(textBean);
        } else if (type == 2) {
            //约会动态
            ImageTextBean themeBean = new ImageTextBean();
            themeBean.setRes(imgs[0]);
            themeBean.setTxt(parcelable.getTheme());
            ImageTextBean timeBean = new ImageTextBean();
            timeBean.setRes(imgs[1]);

            StringBuilder timeText = new StringBuilder();
            // The time row is the month and day of activity_time, then detail_time, a comma and
            // the city, all joined with no other separators.
            long activity_time = parcelable.getActivity_time();
            String sdfFormat = monthDayFormat.format(new Date(activity_time * 1000L));
            timeText.append(sdfFormat);
            String detail_time = parcelable.getDetail_time();
            timeText.append(detail_time);
            String city = parcelable.getCity();
            timeText.append(",").append(city);

            timeBean.setTxt(timeText.toString());
            //可能没有位置
            String address = parcelable.getAddress();
            ImageTextBean positionBean = null;
            // Without an address the position row is left out, so a date post has four rows
            // instead of five.
            if (!TextUtils.isEmpty(address)) {
                positionBean = new ImageTextBean();
                positionBean.setRes(imgs[2]);
                positionBean.setTxt(address);
            }
            ImageTextBean expectObjBean = new ImageTextBean();
            expectObjBean.setRes(imgs[3]);
            expectObjBean.setTxt("期望对象：" + parcelable.getExpected_object());

            ImageTextBean contentBean = new ImageTextBean();
            contentBean.setRes(imgs[4]);
            contentBean.setTxt(parcelable.getContent());

            imgTxtList.add(themeBean);
            imgTxtList.add(timeBean);
            if (positionBean != null) {
                imgTxtList.add(positionBean);
            }
            imgTxtList.add(expectObjBean);
            imgTxtList.add(contentBean);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        radiocardTextRv.setLayoutManager(linearLayoutManager);
        RadioItemAdapter radioItemAdapter = new RadioItemAdapter(imgTxtList);
        radiocardTextRv.setAdapter(radioItemAdapter);

        // The media list goes straight from the bean into a two-column grid.
        RadioMediaAdapter radioMediaAdapter = new RadioMediaAdapter(parcelable.getMedia());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        radiocardMediaRv.setLayoutManager(gridLayoutManager);
        radiocardMediaRv.setAdapter(radioMediaAdapter);

        radiocardMediaRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are in pixels and depend on the layout position. Every item gets 20 on
                // the left. Positions 1, 3, 5 and so on, the right column, also get 20 on the right.
                // Positions 2 and later, below the first two-item row, get 20 on top.
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                if ((childLayoutPosition + 1) % 2 == 0) {//when divide to 2, no remainder
                    outRect.right += 20;
                }
                outRect.left += 20;
                if (childLayoutPosition > 1) {
                    outRect.top += 20;
                }
            }
        });

        radioMediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the clicked item and the gallery list are read from the bean, so the
                // clicked position matches an index in the full media list.
                List<RadioListBean.MediaBean> media = parcelable.getMedia();
                RadioListBean.MediaBean mediaBean = parcelable.getMedia().get(position);
                // An image opens the gallery with every media item turned into a picture entry and
                // the clicked position preselected, so the position lines up with the full list; a
                // video (type 2) opens the player with its path.
                if (mediaBean.getMedia_type() == 1) {
                    List<LocalPicBean> localPicBeen = new ArrayList<>();
                    for (RadioListBean.MediaBean media1 : media) {
                        // Each media path is passed twice to the picture bean, with the remaining
                        // arguments fixed.
                        LocalPicBean localPicBean = new LocalPicBean(
                                0, false, true,
                                false, false,
                                media1.getPath(), media1.getPath(), 0.0);
                        localPicBeen.add(localPicBean);
                    }
                    startActivity(new Intent(mContext, PersonGalleryActivity.class)
                            .putExtra("targetGender", 1)
                            .putExtra("pos", position)
                            .putParcelableArrayListExtra("imgs", (ArrayList<LocalPicBean>) localPicBeen));
                }
                if (mediaBean.getMedia_type() == 2) {
                    startActivity(new Intent(mContext, WatchVideoActivity.class).putExtra("url", mediaBean.getPath()));
                }

            }
        });

        // A post with comments off gets the disabled label; otherwise the label from the layout
        // stays.
        if (parcelable.getIs_comment() == 0) {
            radiocardCommentTv.setText("禁止评论");
        }
        // The end-signup control exists only for an owner's date post. Expiry compares seconds:
        // with now at 1000 and expire_time at 900 the control turns gray and is disabled, so its
        // click never reaches showEndTip.
        if (isOwner && type == 2) {
            radiocardStopsignupLayout.setVisibility(View.VISIBLE);

            if (System.currentTimeMillis() / 1000L > expire_time) {
                radiocardStopsignupIv.setImageResource(R.drawable.ic_radio_end_gray);
                radiocardStopsignupTv.setText("已结束");
                radiocardStopsignupTv.setTextColor(mContext.getResources().getColor(R.color.gray_ad));
                radiocardStopsignupLayout.setEnabled(false);
            } else {
                radiocardStopsignupIv.setImageResource(R.drawable.ic_radio_end_red);
                radiocardStopsignupTv.setText("结束报名");
                radiocardStopsignupTv.setTextColor(mContext.getResources().getColor(R.color.red_fd80));
            }

        } else {
            radiocardStopsignupLayout.setVisibility(View.GONE);
        }
        // A liked post shows its count in red; an unliked one shows the count in gray, or the
        // plain like label when the count is 0.
        if (parcelable.getIs_praise() == 1) {
            radiocardZanIv.setImageResource(R.drawable.ic_le_yidianzan);
            radiocardZanTv.setText(String.valueOf(parcelable.getPraise_count()));
            radiocardZanTv.setTextColor(mContext.getResources().getColor(R.color.red_F25C62));
        } else {
            radiocardZanIv.setImageResource(R.drawable.ic_radio_weizan);
            if (parcelable.getPraise_count() > 0) {
                radiocardZanTv.setText(String.valueOf(parcelable.getPraise_count()));
            } else {
                radiocardZanTv.setText("赞");
            }
            radiocardZanTv.setTextColor(mContext.getResources().getColor(R.color.gray_ad));
        }

        // Signup controls appear only on date posts: the owner sees a view-signups label with the
        // count, and a visitor sees either the enrolled state or a signup label with the count.
        if (type == 2) {
            radiocardSignupLayout.setVisibility(View.VISIBLE);
            if (isOwner) {
                radiocardSignupIv.setImageResource(R.drawable.ic_radio_signuped);
                int enroll_count = parcelable.getEnroll_count();
                radiocardSignupTv.setText("查看报名(" + enroll_count + ")");
                radiocardSignupTv.setTextColor(mContext.getResources().getColor(R.color.gray_ad));
            } else {
                if (parcelable.getIs_enroll() == 1) {
                    hasSignup();
                } else {
                    radiocardSignupIv.setImageResource(R.drawable.ic_radio_signup);
                    int enroll_count = parcelable.getEnroll_count();
                    radiocardSignupTv.setText("我要报名(" + enroll_count + ")");
                    radiocardSignupTv.setTextColor(mContext.getResources().getColor(R.color.gray_ad));
                }
            }
        } else {
            radiocardSignupLayout.setVisibility(View.GONE);
        }
        // Owners see the own-post tag and, when anyone liked the post, the likers' avatars in an
        // eight-column grid.
        if (isOwner) {
            radiocardMypublishTv.setVisibility(View.VISIBLE);
            final List<RadioListBean.PraiseBean> praise = parcelable.getPraise();
            if (praise != null && praise.size() > 0) {
                radiodetailBottomzanLayout.setVisibility(View.VISIBLE);
                GridLayoutManager praiseLayoutManager = new GridLayoutManager(mContext, 8);
                radiodetailBottomzanRv.setLayoutManager(praiseLayoutManager);
                SimpleZanAvatorAdapter simpleZanAvatorAdapter = new SimpleZanAvatorAdapter(praise);
                radiodetailBottomzanRv.setAdapter(simpleZanAvatorAdapter);

                // Tapping a liker's avatar runs the same profile check as other profile taps,
                // using that liker's id.
                simpleZanAvatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        int id = praise.get(position).getId();
                        id_togo = id;
                        getOtherInfo(id);
                    }
                });

            }
        } else {
            // Visitors never see the likers' grid.
            radiodetailBottomzanLayout.setVisibility(View.GONE);
        }

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(mContext);
        radiodetailBottomcommentRv.setLayoutManager(fullyLinearLayoutManager);
        // The first comment page is requested here, with commentPage still at its initial 0.
        loadCommentList();
        commentAdapter = new SimpleCommentAdapter(commentList);
        radiodetailBottomcommentRv.setAdapter(commentAdapter);
        // Comment paging mirrors the signup paging, with its own page counter and append flag.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isCommentLoadMore = true;
                commentPage++;
                loadCommentList();
            }
        }, radiodetailBottomcommentRv);

        // Tapping a comment opens the editor as a reply to that comment.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.comment_parent_rl:
                        CommentBean commentBean = commentList.get(position);
                        showEditWindow(commentBean, position);
                        break;
                }
            }
        });

        // Signups load only for an owner with a real post id, and initSignupRv has to come first
        // because it creates the list and adapter that getSignupList fills.
        if (currentId != 0) {
            if (isOwner) {
                initSignupRv();
                getSignupList();
            }
        }

    }

    /**
     * Loads comment page commentPage without a waiting dialog. Because the adapter wraps
     * commentList itself, a data change is shown with notifyDataSetChanged rather than setNewData.
     */
    private void loadCommentList() {
        Observable<ResponseEntity<List<CommentBean>>> observable = new Novate.NetworkApiBuilder(mContext).build()
                .getRetrofit().create(UserApi.class).get_comment_list(token, currentId, commentPage, num);
        RtHttp.with(mContext)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<CommentBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<CommentBean>> entity) {
                        List<CommentBean> commentBeen = entity.getData();
                        if (commentBeen != null) {
                            if (!isCommentLoadMore) {
                                commentList.clear();
                            }
                            commentList.addAll(commentBeen);
                            commentAdapter.notifyDataSetChanged();
                            // Ends or continues paging by page length: a page of 10 keeps
                            // load-more active, while a page of 3 ends it.
                            if (commentBeen.size() < num) {
                                commentAdapter.loadMoreEnd();
                            } else {
                                commentAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty reply after earlier pages only ends paging; on the first
                            // page it clears the list.
                            if (commentList.size() > 0 && commentPage > 0) {
                                commentAdapter.loadMoreEnd();
                            } else {
                                commentList.clear();
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));

    }

    /**
     * Becomes true on the first comment load-more and tells loadCommentList to append instead of
     * replacing.
     */
    private boolean isCommentLoadMore;
    private int commentPage = 0;
    /**
     * 报名状态
     */
    private void hasSignup() {
        radiocardSignupIv.setImageResource(R.drawable.ic_radio_signuped);
        // The count comes from the bean, so a caller that has just enrolled must raise
        // enroll_count before calling, as signupWithPic does.
        int enroll_count = parcelable.getEnroll_count();
        radiocardSignupTv.setText("我已报名(" + enroll_count + ")");
        radiocardSignupTv.setTextColor(mContext.getResources().getColor(R.color.red_F25C62));
    }

    /**
     * 查看个人资料的权限判断
     * @param uid 对方的id，不是自己的
     */
    private void getOtherInfo(final int uid) {
        // A uid of 0 or below does nothing; this covers an avatar tap when the bean is null and
        // uid falls back to 0.
        if (uid > 0) {
            String userToken = Sp.getSp(mContext, "user").get("token");
            Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                    .create(UserApi.class).getOtherInfoSanqi(userToken, uid);
            RtHttp.with(mContext)
                    .setObservable(observable)
                    .setShowWaitingDialog(true)
                    .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // The raw body is read as one string and parsed by hand, because
                                // the reply's code field decides what happens next.
                                String res = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(res);
                                int code = jsonObject.getInt("code");
                                // Code 0 opens the profile screen with the uid and the data object
                                // as a JSON string; 20001 shows the remaining free-view count;
                                // 20002 shows the membership dialog; -110 clears the user store
                                // and starts login with NEW_TASK and CLEAR_TASK, which removes
                                // this activity from the task; any other code does nothing.
                                switch (code) {
                                    case 0:
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class)
                                                .putExtra("uid", uid)
                                                .putExtra("data", data.toString()));//返回第三人资料json
                                        break;
                                    case 20001:
                                        JSONObject data1 = jsonObject.getJSONObject("data");
                                        int remain_free_view_count = data1.getInt("remain_free_view_count");
                                        StringBuilder cnt = new StringBuilder();
                                        cnt.append("您今天的查看次数还有")
                                                .append(remain_free_view_count)
                                                .append("次");
                                        Toast.makeText(mContext, cnt, Toast.LENGTH_SHORT).show();
                                        break;
                                    case 20002:
                                        showLevelupVipWindow();
                                        break;
                                    case -110:
                                        Sp.getSp(mContext, "user").clear();
                                        Intent i2 = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i2);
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
    }



    /**
     * 20002要弹出的dialog
     */
    private void showLevelupVipWindow() {
        // Cancel only closes the dialog; the positive button closes it, sets ParkApp.wxpaySource
        // and then opens the VIP center.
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
                        ParkApp.wxpaySource = 17;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                })
                .show();
    }

    @OnClick({R.id.radiocard_more_iv
            , R.id.radiocard_comment_layout
            , R.id.radiocard_signup_layout
            , R.id.radiocard_avator_iv
            , R.id.radiocard_zan_layout
            , R.id.radiocard_stopsignup_layout})
    public void onViewClicked(View view) {
        // The uid is taken once up front, with 0 when no bean is loaded.
        int uid = parcelable != null ? parcelable.getUid() : 0;
        switch (view.getId()) {
            case R.id.radiocard_more_iv:
                if (parcelable == null) return;
                // The owner's more menu offers delete and the comment switch; anyone else gets the
                // report menu.
                if (isOwner) {
                    //更多是 删除+禁止/允许评论
                    showMoreWindow(radiocardMoreIv);
                } else {
                    //更多是 投诉
                    showTipoffWind(radiocardMoreIv, uid);
                }
                break;
            case R.id.radiocard_comment_layout:
                if (parcelable == null) return;
                // Comments can be written only when the bean's flag is 1; the flag is read at
                // click time, so a change made by switchComment takes effect at once.
                if (parcelable.getIs_comment()==1){
                    showEditWindow(null,-1);

                }else{
                    Toast.makeText(mContext,"对方设置不可评论",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.radiocard_signup_layout:
                // Checks run in order: the owner is ignored, then same gender, then expiry in
                // seconds, then enrollment. A post with gender 2 viewed by a user whose stored sex
                // is 2 stops at the first toast.
                if (isOwner) break;
                //报名
                if (parcelable.getGender() == Sp.getSp(mContext, "user").getInt("sex")) {
                    Toast.makeText(mContext, "同性无法报名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // TODO: 报名时间也要计算
                long currentTime = System.currentTimeMillis() / 1000L;
                int expireTime = parcelable.getExpire_time();
                if (currentTime > expireTime) {
                    Toast.makeText(mContext, "报名已截止", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An already enrolled visitor gets no reaction.
                if (parcelable.getIs_enroll() == 0) {
                    //没有报名
                    signup();
                }
                break;
            // Tapping one's own avatar shows a toast instead of the profile check.
            case R.id.radiocard_avator_iv:
                //头像
                if (uid == Sp.getSp(mContext, "user").getInt("uid")) {
                    Toast.makeText(mContext, "个人资料请在个人中心查看", Toast.LENGTH_SHORT).show();
                    return;
                }
                getOtherInfo(uid);
                break;

            case R.id.radiocard_zan_layout:
                if (parcelable == null) return;
                // A like is sent only while the post is unliked; a second tap does nothing.
                if (parcelable.getIs_praise() == 0) {
                    dianzan();
                }
                break;
            case R.id.radiocard_stopsignup_layout:
                showEndTip();
                break;
        }
    }

    /**
     * Request code that marks the picker result in onActivityResult.
     */
    private int REQUEST_CODE_SELEC_SIGN_PIC = 1021;
    private void signup() {
        // Asks for a front-face photo; choosing one opens a single-image picker with cropping and
        // no transition animation, and the dialog stays open for onActivityResult to close.
        materialDialog = new MaterialDialog.Builder(mContext)
                .content("报名需发送你的正脸照片（只有Ta能看到）")
                .negativeText(getString(R.string.cancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("选择照片")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setMultiMode(false);
                        imagePicker.setCrop(true);
                        startActivityForResult(intent, REQUEST_CODE_SELEC_SIGN_PIC);
                        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                    }
                })
                .autoDismiss(false)
                .build();
        materialDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELEC_SIGN_PIC) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {

                materialDialog.dismiss();
                progressDialog = new MaterialDialog.Builder(mContext)
                        .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                        .title("上传照片中...")
                        .content("请稍等...")
                        .canceledOnTouchOutside(false)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .show();

                // The path is saved in a field so the token callback in getUploadToken can upload
                // it later.
                selectSignupPath = images.get(0).path;

                // A token cached from an earlier upload is reused; otherwise one is fetched first,
                // and its callback starts the upload.
                if (!TextUtils.isEmpty(uploadToken)) {
                    uploadAvatortoQN(selectSignupPath);
                } else {
                    getUploadToken(token);
                }
            } else {
                Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void getUploadToken(String userToken) {
        // Without a login token the progress dialog is closed and login opens; with one, the
        // fetched upload token is cached in uploadToken and the saved path is uploaded.
        if (userToken != null) {
            Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                    .create(UserApi.class).getQiniuToken(userToken);
            RtHttp.with(mContext)
                    .setShowWaitingDialog(false)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> entity) {
                            uploadToken = entity.getData();
                            uploadAvatortoQN(selectSignupPath);
                        }
                    }));
        } else {
            progressDialog.dismiss();
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }

    /**
     * Path of the photo chosen for signup, set in onActivityResult before any upload starts.
     */
    private String selectSignupPath;
    /**
     * Upload token cached for the activity's lifetime after the first fetch.
     */
    private String uploadToken;

    private void uploadAvatortoQN(String filePath) {
        // AutoZone lets the upload library pick the storage region itself.
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // A null key is passed, so the stored key is read back from the response's key field
        // before the signup request.
        uploadManager.put(filePath, null, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On failure the progress dialog is closed and a toast is shown.
                if (info.isOK()) {
                    try {
                        // The key from the upload response is the picture reference sent with the
                        // signup request.
                        String picKey = response.getString("key");
                        signupWithPic(picKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("qiniu", "Upload Success" + key);
                } else {
                    Log.e("qiniu", "Upload Fail" + info.toString());
                    progressDialog.dismiss();
                    Toast.makeText(mContext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    /**
     * code 为 0 或 1 时均按报名成功处理
     *
     * @param picKey 上传后的图片 key
     */
    private void signupWithPic(String picKey) {
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                .create(UserApi.class).radioSignup(token, parcelable.getId(), picKey);
        RtHttp.with(mContext)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(res);
                            int code = jsonObject.getInt("code");
                            // Codes 0 and 1 both count as success: the bean is marked enrolled and
                            // its count raised before repainting, so a count of 3 shows as 4
                            // without a refetch. Other codes only close the progress dialog.
                            switch (code) {
                                case 0:
                                case 1:
                                    progressDialog.dismiss();
                                    parcelable.setIs_enroll(1);
                                    parcelable.setEnroll_count(parcelable.getEnroll_count() + 1);
                                    hasSignup();
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }

    private void showEndTip() {
        // Asks before ending signups; only the positive button calls stopSignup.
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
                        stopSignup();
                    }
                })
                .show();
    }

    private void showTipoffWind(View anchorView, final int uid) {
        // The report popup is focusable and gets a background drawable so that touches outside it
        // close it. Its position comes from PopupWindowUtil and is moved 20 pixels left.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_tipoff_withoutname_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View tipoffNonameTv = inflate.findViewById(R.id.tipoff_noname_tv);
        tipoffNonameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, TipOffActivity.class).putExtra("uid", uid));
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] pos = PopupWindowUtil.calculatePopWindowPos(anchorView, inflate);
        pos[0] = pos[0] - 20;
        mPopupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, pos[0], pos[1]);
    }

    private void showMoreWindow(View anchorView) {
        // Labels follow the bean: type 1 offers to delete a post, other types a date; is_comment 1
        // offers to switch comments off, anything else to switch them on.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_radioedit_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView deletetv = inflate.findViewById(R.id.deleteradio_tv);
        TextView statetv = inflate.findViewById(R.id.comment_enable_tv);
        int type = parcelable.getType();
        int is_comment = parcelable.getIs_comment();
        if (type == 1) {
            deletetv.setText("删除动态");
        } else {
            deletetv.setText("删除约会");
        }
        if (is_comment==1){
            statetv.setText("禁止评论");
        }else{
            statetv.setText("允许评论");
        }

        // Each menu action closes the popup before its dialog or request starts.
        deletetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                showTipDialog();
            }
        });

        statetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                mPopupWindow.dismiss();
                switchComment();
            }
        });

        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] pos = PopupWindowUtil.calculatePopWindowPos(anchorView, inflate);
        pos[0] = pos[0] - 20;
        mPopupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, pos[0], pos[1]);
    }

    /**
     * Sends the flipped flag: with is_comment 0 it sends 1. On success the bean is flipped the
     * same way and the label set to match, so the menu and comment clicks read the new value.
     */
    private void switchComment() {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                .create(UserApi.class).radioCommentSwitch(token, currentId, parcelable.getIs_comment()==0?1:0);
        RtHttp.with(mContext)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
                        parcelable.setIs_comment(parcelable.getIs_comment()==0?1:0);
                        radiocardCommentTv.setText(parcelable.getIs_comment() == 1 ? "评论" : "禁止评论");
                    }
                }));
    }

    /**
     * Delete confirmation; only the positive button calls deleteRadio.
     */
    private void showTipDialog() {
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
                        deleteRadio();
                    }
                })
                .show();
    }

    /**
     * On success a JustRefreshEvent is posted before finish so other subscribers can refresh their
     * lists.
     */
    private void deleteRadio() {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                .create(UserApi.class).deleteRadio(token, currentId);
        RtHttp.with(mContext)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(new JustRefreshEvent(2));
                        finish();
                    }
                }));


    }

    /**
     * On success the control takes the same gray, disabled look as an expired date; the bean's
     * expire_time stays as it was.
     */
    private void stopSignup() {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                .create(UserApi.class).stopSign(token, currentId);
        RtHttp.with(mContext)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        radiocardStopsignupLayout.setEnabled(false);
                        radiocardStopsignupIv.setImageResource(R.drawable.ic_radio_end_gray);
                        radiocardStopsignupTv.setText("已结束");
                        radiocardStopsignupTv.setTextColor(mContext.getResources().getColor(R.color.gray_ad));
                    }
                }));
    }

    private SimpleCommentAdapter commentAdapter;
    /**
     * TargetApi marks the LOLLIPOP requirement of setShowSoftInputOnFocus. A null commentBean
     * writes a top-level comment with reply uid and id 0; otherwise the new comment replies to
     * that comment.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showEditWindow(final CommentBean commentBean, final int pos) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_edit, null);
        //创建一个PopupWindow
        final PopupWindow mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText commentEt = inflate.findViewById(R.id.radio_comment_et);
        final TextView commentSendTv = inflate.findViewById(R.id.radio_comment_sendtv);
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text enables send, spaces included, since the text is not trimmed.
                String trim = commentEt.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    commentSendTv.setEnabled(true);
                    commentSendTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    commentSendTv.setEnabled(false);
                    commentSendTv.setTextColor(getResources().getColor(R.color.gray_e1));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        commentSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reply target's uid and id go with the text; both are 0 for a top-level
                // comment.
                Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(mContext).build()
                        .getRetrofit().create(UserApi.class).radioComment(token, currentId
                        , commentEt.getText().toString()
                        , commentBean != null ? commentBean.getUid() : 0
                        , commentBean != null ? commentBean.getId() : 0);
                RtHttp.with(mContext)
                        .setShowWaitingDialog(true)
                        .setObservable(observable)
                        .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                            @Override
                            public void onNext(ResponseEntity<String> entity) {
                                // The reply's data is the new comment's id as text; a non-empty
                                // value is parsed into the local comment added to the end of the
                                // list.
                                String s = entity.getData();
                                if (!TextUtils.isEmpty(s)) {
                                    CommentBean cb = new CommentBean();
                                    cb.setId(Integer.parseInt(s));
                                    cb.setContent(commentEt.getText().toString());
                                    // Nickname, avatar and uid come from the stored user and the
                                    // time from the device clock in seconds, so the new comment
                                    // shows without a reload.
                                    cb.setNickname(Sp.getSp(mContext, "user").get("nick"));
                                    cb.setHead(Sp.getSp(mContext, "user").get("avator"));
                                    cb.setAdd_time((int) (System.currentTimeMillis() / 1000));
                                    if (commentBean != null) {
                                        cb.setTo_nickname(commentBean.getNickname());
                                        cb.setGid(commentBean.getId());
                                    }
                                    cb.setUid(Sp.getSp(mContext, "user").getInt("uid"));
                                    if (commentList != null) {
                                        commentList.add(cb);

                                    } else {
                                        commentList = new ArrayList<CommentBean>();
                                        commentList.add(cb);
                                    }
                                    commentAdapter.notifyDataSetChanged();
                                    radiodetailBottomcommentLayout.setVisibility(View.VISIBLE);
                                    mPopupWindow.dismiss();
                                }


                            }
                        }));

            }
        });
        // The popup and field are made focusable before showing so the text field can take input.
        commentEt.setFocusable(true);
        commentEt.setShowSoftInputOnFocus(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        //弹出PopupWindow
        mPopupWindow.setAnimationStyle(R.style.PopupWindow);
        mPopupWindow.showAtLocation(radiocardDateTv, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        //手动弹出软键盘
        InputMethodManager imm = (InputMethodManager) commentEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // The soft keyboard is asked for right after the popup is shown, so the field is already
        // attached when the request is made.
        imm.showSoftInput(commentEt, 0);
    }


    /**
     * Likes the post with a waiting dialog. On success it marks the bean liked and adds one to the
     * count, so 0 becomes 1 shown in red.
     */
    private void dianzan() {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit()
                .create(UserApi.class).radioZan(token, currentId);
        RtHttp.with(mContext)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        parcelable.setIs_praise(1);
                        int praise_count = parcelable.getPraise_count();
                        parcelable.setPraise_count(praise_count+1);
                        radiocardZanIv.setImageResource(R.drawable.ic_le_yidianzan);
                        radiocardZanTv.setText(String.valueOf(parcelable.getPraise_count()));
                        radiocardZanTv.setTextColor(mContext.getResources().getColor(R.color.red_F25C62));
                    }
                }));
    }
}
