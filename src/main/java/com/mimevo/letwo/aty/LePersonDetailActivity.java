/*
 * Shows another user's profile from a JSON profile passed in the launching Intent, and lets the
 * viewer follow, block or report that user, open chats, calls and date orders, share the profile
 * to WeChat and send gifts. onCreate binds the views and builds the album and info lists, then
 * getOtherInfo(Intent) parses the profile into fields that the later click handlers read, such as
 * uid, uuid, gender, is_block, the prices and voice_src. Network actions build UserApi observables
 * through Novate and run them with RtHttp, and their callbacks update fields and views in place.
 * Gift sending uses a paged popup whose selection state (giftBeanList, selected_giftBean,
 * current_gift_num) persists between openings, and a successful send re-fetches the profile to
 * redraw the gift wall. Block state lives in is_block and switches the page between the content
 * and a shield warning.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LGiftAdapter;
import com.mimevo.letwo.adapter.LGiftNumAdapter;
import com.mimevo.letwo.adapter.LPersonGiftShowAdapter;
import com.mimevo.letwo.adapter.OtherInfoAdapter;
import com.mimevo.letwo.adapter.PersonImglistAdapter;
import com.mimevo.letwo.adapter.PersonInfotagAdapter;
import com.mimevo.letwo.adapter.ShareItemAdapter;
import com.mimevo.letwo.bean.GiftBean;
import com.mimevo.letwo.bean.GiftNumberBean;
import com.mimevo.letwo.bean.LocalPicBean;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.mimevo.letwo.bean.OtherInfoItemBean;
import com.mimevo.letwo.bean.ShareBean;
import com.mimevo.letwo.bean.VideoShareBean;
import com.mimevo.letwo.bean.event.BlackListEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.FastBlur;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.mimevo.letwo.view.CircleIndicator;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.FloatGiftBean;
import com.mimevo.letwo.view.GiftRootLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Profile screen. Annotated view fields are filled by ButterKnife.bind in onCreate and stay null
 * before that call. The plain view fields such as addbalanceTv, sendgiftTv and giftViewpager are
 * assigned only when showGiftWind builds the gift popup.
 */
public class LePersonDetailActivity extends BaseActivity {
    TextView addbalanceTv;
    @BindView(R.id.alp_age_tv)
    TextView alpAgeTv;
    @BindView(R.id.alp_album_rv)
    RecyclerView alpAlbumRv;
    @BindView(R.id.alp_avator_iv)
    CircleImageView alpAvatorIv;
    @BindView(R.id.alp_blur_layout)
    RelativeLayout alpBlurLayout;
    @BindView(R.id.alp_certstate_tv)
    TextView alpCertstateTv;
    @BindView(R.id.alp_charm_count)
    TextView alpCharmCount;
    @BindView(R.id.alp_comment_rv)
    RecyclerView alpCommentRv;
    //评论
    @BindView(R.id.alp_comment_tv)
    TextView alpCommentTv;
    @BindView(R.id.alp_fans_count)
    TextView alpFansCount;
    @BindView(R.id.alp_gender_bg)
    LinearLayout alpGenderBg;
    @BindView(R.id.alp_gender_logo)
    ImageView alpGenderLogo;
    //礼物
    @BindView(R.id.alp_gift_rv)
    RecyclerView alpGiftRv;
    @BindView(R.id.alp_giftempty_tv)
    TextView alpGiftemptyTv;
    @BindView(R.id.alp_go_video_layout)
    LinearLayout alpGoVideoLayout;
    @BindView(R.id.alp_like_count)
    TextView alpLikeCount;
    @BindView(R.id.alp_like_iv)
    ImageView alpLikeIv;
    @BindView(R.id.alp_like_tv)
    TextView alpLikeTv;
    @BindView(R.id.alp_line_iv)
    ImageView alpLineIv;
    @BindView(R.id.alp_line_tv)
    TextView alpLineTv;
    @BindView(R.id.alp_nick_layout)
    LinearLayout alpNickLayout;
    @BindView(R.id.alp_nick_tv)
    TextView alpNickTv;
    //介绍，身高，约会条件等
    @BindView(R.id.alp_otherinfo_rv)
    RecyclerView alpOtherinfoRv;
    @BindView(R.id.alp_publishvideo_count)
    TextView alpPublishvideoCount;
    @BindView(R.id.alp_record_layout)
    RelativeLayout alpRecordLayout;
    @BindView(R.id.alp_second_tv)
    TextView alpSecondTv;
    @BindView(R.id.alp_temp_play)
    ImageView alpTempPlay;

    @BindView(R.id.alp_visitor_count)
    TextView alpVisitorCount;
    /**
     * Large avatar URL from the profile; while it is null or empty, tapping the avatar does
     * nothing.
     */
    private String big_head;
    @BindView(R.id.lpd_appbar)
    AppBarLayout lpdAppbar;
    @BindView(R.id.lpd_back_iv)
    ImageView lpdBackIv;
    @BindView(R.id.lpd_bottom_layout)
    LinearLayout lpdBottomLayout;
    @BindView(R.id.lpd_content_layout)
    LinearLayout lpdContentLayout;
    @BindView(R.id.lpd_coor)
    CoordinatorLayout lpdCoor;
    @BindView(R.id.lpd_date_iv)
    ImageView lpdDateIv;
    @BindView(R.id.lpd_gift_iv)
    ImageView lpdGiftIv;
    @BindView(R.id.lpd_more_tv)
    TextView lpdMoreTv;
    @BindView(R.id.lpd_share_iv)
    ImageView lpdShareIv;
    //私信
    @BindView(R.id.lpd_sixin_iv)
    ImageView lpdSixinIv;
    @BindView(R.id.lpd_title_layout)
    RelativeLayout lpdTitleLayout;
    @BindView(R.id.lpd_title_tv)
    TextView lpdTitleTv;
    @BindView(R.id.lpd_videocall_iv)
    ImageView lpdVideocallIv;
    /**
     * Set to this in onCreate, and used as the Context for every request, inflater and Intent in
     * this class.
     */
    private Context mContext;
    /**
     * View inside the gift popup whose screen top decides how high the quantity picker sits.
     */
    private View measureLayout;
    /**
     * Preset gift quantities, index-aligned with descs; both arrays are filled in onCreate and
     * read only by the quantity picker.
     */
    private int[] nums;
    /**
     * Holds the last pay_type passed to checkCanContact.
     */
    private int payForWhat;
    /**
     * Small avatar URL; it feeds the header blur, the avatar view and the date order extras.
     */
    private String personAvatorUrl;
    private List<LocalPicBean> personImgs;
    /**
     * Share popup. wxpicHandler dismisses this field after sending, so it must hold the window
     * opened by showSharePopupWindow; showMoreWindow uses its own local window and leaves this
     * field alone.
     */
    private PopupWindow popupWindow;
    private PersonInfotagAdapter tagAdapter;
    private List<OtherInfoBean.EvaluateBean> tagBeans;
    @BindView(R.id.shield_warning_layout)
    RelativeLayout shieldWarningLayout;
    @BindView(R.id.shield_warning_text)
    TextView shieldWarningText;
    TextView sendgiftTv;
    @BindView(R.id.giftRoot)
    GiftRootLayout giftRoot;
    private PersonImglistAdapter imgsAdapter;
    private OtherInfoAdapter infoAdapter;
    /**
     * Info rows in the order initView adds them: intro, size, date conditions. The share message
     * reads row 0, and checkCanContact overwrites the content of rows 1 and 2.
     */
    private List<OtherInfoItemBean> infoItemBeanList;
    /**
     * 1 when the viewer follows this user; refreshCollectIv shows any other value as not followed.
     */
    private int is_collect;
    /**
     * Block state from 0 to 3. 0 shows the content, and 1 to 3 show the shield warning, each with
     * its own text. setIntoShield moves it between 0 and 2 and between 1 and 3.
     */
    private int is_block;
    /**
     * Profile id from the launch Intent, -1 when the extra is absent; it keys the block, follow,
     * contact, gift and profile requests.
     */
    private int uid;
    private int gender;  //1男2女
    /**
     * Filled from the parsed profile, unlike uid; the video list, the call dialog and the share
     * request use it.
     */
    private int userId;  //用户id
    /**
     * Gates the video list: zero or less shows a toast instead of opening it.
     */
    private int video_count;
    private int video_price;
    private int is_open_video;
    private int voice_price;
    private int appointment_price;
    /**
     * Id of the chosen gift; 0 means nothing is chosen, and the send button then only shows a
     * toast.
     */
    private int selectGiftId;
    /**
     * Unit price of the chosen gift; multiplied by current_gift_num it gives the total shown in
     * the popup.
     */
    private int checked_gift_price;
    private TextView giftNumTv;
    /**
     * Voice clip source played when the voice layout is tapped.
     */
    private String voice_src;
    private PopupWindow giftPopup;     // 送礼物弹框
    private View giftwind;
    /**
     * Chat account id from the profile. P2P sessions and calls use it, and the call button ignores
     * taps while it is empty.
     */
    private String uuid;

    /**
     * Read once in onCreate from the "user" store; some requests read the token again from the
     * store instead of using this field.
     */
    private String token;
    /**
     * Share thumbnail URL. getShareParams sets it before the share popup opens, and the download
     * thread reads it later.
     */
    private String icon_url;
    /**
     * Viewer's own avatar, read when the gift popup first picks a default gift and shown on the
     * floating gift banner after a send.
     */
    private String userAvator;

    /**
     * Row titles, index-aligned with textColors; initView reads only entries 0 to 2.
     */
    private String[] lefttitles = {"介绍", "资料", "约会条件","约会节目", "微信", "手机", "风格", "语言", "情感"};
    /**
     * Per-row colour codes passed unchanged into OtherInfoItemBean, index-aligned with lefttitles.
     */
    private int[] textColors = {1, 1, 1, 1, 2, 2, 3, 1, 1};
    private String[] descs;

    /**
     * Request code sent with the album gallery launch.
     */
    private int RefreshTempImgStatusCode=1024;

    /**
     * ButterKnife routes every listed id here. Each case acts on fields that initView sets, so
     * before the profile is parsed uid is -1, the prices are 0 and uuid is null.
     */
    @OnClick({R.id.lpd_back_iv, R.id.lpd_share_iv, R.id.lpd_date_iv, R.id.lpd_gift_iv, R.id.lpd_sixin_iv, R.id.alp_go_video_layout,
            R.id.lpd_videocall_iv, R.id.person_voice_layout, R.id.lpd_more_tv,R.id.alp_like_iv,R.id.alp_avator_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lpd_back_iv:
                finish();
                break;
            case R.id.lpd_share_iv:
                getShareParams();
                break;
            case R.id.lpd_date_iv:
                startActivity(new Intent(mContext, ConfirmGameOrderActivity.class)
                        .putExtra("uid",uid)
                        .putExtra("avator",personAvatorUrl)
                        .putExtra("nick",alpNickTv.getText().toString())
                        .putExtra("fee",appointment_price)
                );
                break;
            case R.id.lpd_gift_iv:
                // Gifts are fetched once and cached in giftBeanList. Later taps reopen the popup
                // on the cached list and keep the earlier selection.
                if(giftBeanList.size()>0){
                    showGiftWind(giftBeanList);
                }else {
                    getGiftData();
                }
                break;
            case R.id.lpd_sixin_iv:
                // Opens a chat with uuid as the account id.
                NimUIKitImpl.startP2PSession(mContext, uuid);
                break;
            case R.id.alp_go_video_layout:
                //如果有上传视频才可以跳转视频列表页面
                if(video_count>0){
                    startActivity(new Intent(mContext,LVideoListActivity.class).putExtra("id",userId));
                }else {
                    Toast.makeText(mContext,"Ta还没有发布任何视频",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lpd_videocall_iv:
                // Without a uuid there is no one to call, so the tap is ignored.
                if (TextUtils.isEmpty(uuid)) return;
                // Hands the video switch, both prices, uuid and userId to the shared call dialog
                // helper.
                Utils.showCallOtherDialog(mContext, is_open_video, video_price, voice_price, uuid, userId);
                break;
            case R.id.person_voice_layout:
                Utils.playSound(voice_src);
                break;
            case R.id.lpd_more_tv:
                showMoreWindow();
                break;
            case R.id.alp_like_iv:
                // Passes the current follow state; collectOrNot sends the opposite and flips
                // is_collect on success.
                collectOrNot(is_collect);
                break;
            case R.id.alp_avator_iv:
                if(!TextUtils.isEmpty(big_head)){
                    Intent intent = new Intent(this, BigAvatorActivity.class);
                    intent.putExtra("avator",big_head);
                    // The clicked view is the avatar itself, so findViewById returns it. The pair
                    // gives it the name "detail:header:image", and a shared-element transition
                    // links only views that carry the same transition name.
                    ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            new Pair<View, String>(view.findViewById(R.id.alp_avator_iv), "detail:header:image"));
                    ActivityCompat.startActivity(this, intent, compat.toBundle());
                }
                break;
        }
    }

    /**
     * Loads the gift catalogue behind a waiting dialog, appends it to giftBeanList and opens the
     * popup. A null or empty list leaves the cache empty, so the next tap fetches again.
     */
    private void getGiftData(){
        Observable<ResponseEntity<List<GiftBean>>> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).giftLists(token);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<GiftBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<GiftBean>> data) {
                List<GiftBean> list = data.getData();
                if (list!=null&&list.size()>0){
                    giftBeanList.addAll(list);
                    showGiftWind(giftBeanList);
                }
            }
        }));
    }

    /**
     * Asks the server whether the viewer may contact uid, then acts by the target's gender. Gender
     * 1 opens a chat at once. For gender 2, pay_type 1 opens a chat, and pay_type 2 writes the
     * returned WeChat and QQ texts into info rows 1 and 2 unless hide_contact is 1. The raw body
     * is parsed by hand, so codes other than 0, 20003, 20004 and -110 change nothing.
     */
    private void checkCanContact(int pay_type) {
        payForWhat = pay_type;
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).checkPersonContact(token, uid);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    // body.bytes() reads the whole body. An IOException or malformed JSON is only
                    // printed by the catch blocks below.
                    String data = new String(body.bytes());
                    JSONObject object = new JSONObject(data);
                    int code = object.getInt("code");
                    switch (code) {
                        case 0:
                            // A missing key in data throws JSONException, which the catch below
                            // prints.
                            JSONObject personInfo = object.getJSONObject("data");
                            String personUuid = personInfo.getString("uuid");
                            if (gender == 1) {  //1是男性，对男性可以直接发起会话
                                NimUIKitImpl.startP2PSession(mContext, personUuid);
                            } else if (gender == 2) { //对女性的操作
                                if (pay_type == 1) {
                                    NimUIKitImpl.startP2PSession(mContext, personUuid);
                                } else if (pay_type == 2) {
                                    int hide_contact = personInfo.getInt("hide_contact");//1不显示
                                    String qqTxt = personInfo.getString("qq");
                                    String wxTxt = personInfo.getString("wx");
                                    if (hide_contact != 1) {
                                        if (!TextUtils.isEmpty(wxTxt)) {
                                            infoItemBeanList.get(1).setContent(wxTxt);
                                            infoAdapter.notifyItemChanged(0);
                                        }
                                        if (!TextUtils.isEmpty(qqTxt)) {
                                            infoItemBeanList.get(2).setContent(qqTxt);
                                            infoAdapter.notifyItemChanged(2);
                                        }
                                    }
                                }
                            }
                            break;
                        case 20003:
                            String alert = object.getString("data");
                            break;
                        case 20004:
                            String alert1 = object.getString("data");
                            break;
                        case -110:
                            // Code -110 clears the "user" store and restarts at login; the flags
                            // clear the task, so back cannot return to this page.
                            Sp.getSp(mContext, "user").clear();
                            Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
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


    /**
     * Copies the evaluation tags into tagBeans so the adapter keeps its own list, and lays them
     * out as wrapping rows aligned to the start.
     */
    private void initTaglist(List<OtherInfoBean.EvaluateBean> list) {
        tagBeans = new ArrayList<>();
        tagBeans.addAll(list);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        alpCommentRv.setLayoutManager(layoutManager);
        tagAdapter = new PersonInfotagAdapter(tagBeans);
        alpCommentRv.setAdapter(tagAdapter);
    }


    /**
     * Sets up the album as a four-column grid backed by personImgs, which initView fills later.
     * Tapping an image opens the gallery at that position with the whole list and the target's
     * gender.
     */
    private void initAlbumAdapter() {
        personImgs = new ArrayList<>();
        imgsAdapter = new PersonImglistAdapter(personImgs);
        alpAlbumRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        alpAlbumRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                // Adds a 2 px right gap to every column but the fourth, and a 2 px bottom gap
                // while more than four items remain from this position on. With 8 images, position
                // 3 gets one (8 − 3 = 5) and position 4 does not (8 − 4 = 4).
                if ((childLayoutPosition + 1) % 4 != 0) outRect.right += 2;
                if (personImgs.size() - childLayoutPosition > 4) outRect.bottom += 2;
            }
        });
        alpAlbumRv.setAdapter(imgsAdapter);
        imgsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The ArrayList cast holds because initAlbumAdapter creates personImgs as an
                // ArrayList.
                startActivityForResult(new Intent(mContext, PersonGalleryActivity.class)
                        .putExtra("targetGender", gender)
                        .putExtra("pos", position)
                        .putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) personImgs),RefreshTempImgStatusCode);
                // Both transitions use no_anim, so the gallery appears without the default
                // activity animation.
                overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            }
        });
    }


    /**
     * Creates the empty info list and its adapter; initView appends the rows later, and a row
     * click does nothing.
     */
    private void initInfoAdapter() {
        infoItemBeanList = new ArrayList<>();
        infoAdapter = new OtherInfoAdapter(infoItemBeanList);
        alpOtherinfoRv.setLayoutManager(new LinearLayoutManager(mContext));
        alpOtherinfoRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, LinearLayoutManager.VERTICAL));
        alpOtherinfoRv.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().titleBar(alpNickLayout).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_le_person_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        Intent intent = getIntent();
        // The key comes from a string resource, and the fallback -1 is what getOtherInfo(int)
        // treats as no user.
        uid = intent.getIntExtra(getString(R.string.UID), -1);
        token = Sp.getSp(mContext, "user").get("token");

        // Five labels and five counts; showGiftNumWind pairs them by index, so both arrays must
        // keep the same length.
        descs = new String[]{"天长地久", "要抱抱", "我爱你", "对不起", "一生一世"};
        nums = new int[]{99, 188, 520, 687, 1314};

        lpdAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title bar fades in as the app bar collapses, with alpha = |offset| / 480 ×
                // 255. An offset of −240 gives 127 and −480 gives 255.
                float alpha = Math.abs(verticalOffset) / 480.0f * 255.0f;
                lpdTitleLayout.setBackgroundColor(Color.argb((int) alpha, 242, 92, 92));
                lpdTitleTv.setTextColor(Color.argb((int) alpha, 0xff, 0xff, 0xff));
            }
        });

        initAlbumAdapter();
        initInfoAdapter();

        getOtherInfo(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so EventBus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Parses the "data" extra as an OtherInfoBean and renders it. With no extra nothing is
     * rendered and the fields keep their defaults. gender and is_block are set before
     * showShieldAndText because the warning picks its pronoun from gender.
     */
    private void getOtherInfo(Intent intent) {
        String data = intent.getStringExtra("data");
        if (data != null) {
            OtherInfoBean infoBean = new Gson().fromJson(data, OtherInfoBean.class);
            uuid = infoBean.getUuid();


            is_block = infoBean.getIs_block();
            gender = infoBean.getGender();
            showShieldAndText();


            initView(infoBean);
        }
    }

    /**
     * Copies the profile into views and fields in one pass. It relies on initAlbumAdapter and
     * initInfoAdapter having run, since it appends to personImgs and infoItemBeanList; a second
     * call would append the same images and rows again.
     */
    private void initView(OtherInfoBean bean) {

        userId = bean.getId();
        gender = bean.getGender();
        lpdTitleTv.setText(bean.getNickname());

        int last_operate_time = bean.getLast_operate_time();
        // last_operate_time is in seconds, so more than 7200 s (two hours) since the last activity
        // reads as offline. With now 10000 and last 2000 the gap is 8000, so the user shows
        // offline.
        if (System.currentTimeMillis() / 1000 - last_operate_time > 7200) {
            alpLineIv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_le_offline));
            alpLineTv.setText("离线");
        } else {
            alpLineIv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_le_online));
            alpLineTv.setText("在线");
        }

        // A gender 2 target shows the voice record layout, and also the video-call icon when the
        // stored avswitch value is 0.
        if (gender == 2) {
            if (Sp.getSp(mContext, "user").getInt("avswitch") == 0) {
                lpdVideocallIv.setVisibility(View.VISIBLE);
            }
            alpRecordLayout.setVisibility(View.VISIBLE);
            alpGenderBg.setBackgroundResource(R.drawable.shape_cardgender);
            alpGenderLogo.setImageResource(R.drawable.ic_le_female);
        } else {
            alpGenderBg.setBackgroundResource(R.drawable.shape_cardmale);
            alpGenderLogo.setImageResource(R.drawable.ic_le_male);
        }

        //有约会入口且自己是男性
        if (Sp.getSp(mContext, "user").getInt("sex") == 1 && bean.getIs_open_appointment() == 1) {
            lpdDateIv.setVisibility(View.VISIBLE);
        }

        personAvatorUrl = bean.getHead();
        big_head = bean.getBig_head();
        // initTopBlur loads personAvatorUrl, so it has to run after that field is set just above.
        initTopBlur();
        GlideHelper.setDefaultAvatorImage(mContext, personAvatorUrl, alpAvatorIv);
        alpNickTv.setText(bean.getNickname());
        alpAgeTv.setText(String.valueOf(bean.getAge()));
        alpSecondTv.setText(String.valueOf(bean.getVoice_length()));
        if (bean.getState() == 1) {
            alpCertstateTv.setVisibility(View.VISIBLE);
        }
        is_collect = bean.getIs_collect();
        refreshCollectIv();
        alpFansCount.setText(String.valueOf(bean.getFans_count()));
        alpLikeCount.setText(String.valueOf(bean.getFocus_count()));
        alpCharmCount.setText(String.valueOf(bean.getCharm_count()));
        alpVisitorCount.setText(String.valueOf(bean.getVisit_count()));

        video_count = bean.getVideo_count();
        // With a video_count of 3 the label reads "共3条".
        StringBuilder append = new StringBuilder().append("共").append(video_count).append("条");
        alpPublishvideoCount.setText(append);

        List<OtherInfoBean.UserAlbumsListBean> user_albums_list = bean.getUser_albums_list();
        if (user_albums_list != null && user_albums_list.size() > 0) {
            for (OtherInfoBean.UserAlbumsListBean albumsListBean : user_albums_list) {
                LocalPicBean localPicBean;
                // Each album entry becomes a LocalPicBean carrying its id, full and thumbnail
                // sources, and fixed flags.
                personImgs.add(localPicBean = new LocalPicBean(albumsListBean.getId(), false, true, false, false, albumsListBean.getImg_src(), albumsListBean.getThumb_img_src(), 0.0));
            }
            imgsAdapter.notifyDataSetChanged();
        } else {  //没有相册不显示
            alpAlbumRv.setVisibility(View.GONE);
        }

        String intro = bean.getIntro();
        // A null or empty intro shows the placeholder "暂未设置" instead.
        infoItemBeanList.add(new OtherInfoItemBean(lefttitles[0], TextUtils.isEmpty(intro) ? "暂未设置" : intro, textColors[0]));

        StringBuilder sizeTxt = new StringBuilder();
        sizeTxt.append("身高 ").append(bean.getHeight()).append("cm").append("  体重 ").append(bean.getWeight()).append("kg");
        infoItemBeanList.add(new OtherInfoItemBean(lefttitles[1], sizeTxt.toString(), textColors[1]));

        List<String> date_show = bean.getDate_show();
        // The builder is reused. It is cleared, each date item is appended with a trailing slash,
        // and the last slash is removed, so [A, B] gives "A/B" and a null or empty list gives an
        // empty row.
        sizeTxt.delete(0, sizeTxt.length());
        if (date_show != null)
            for (String str : date_show) {
                sizeTxt.append(str).append("/");
            }
        if (sizeTxt.length() > 0) sizeTxt.deleteCharAt(sizeTxt.length() - 1);
        infoItemBeanList.add(new OtherInfoItemBean(lefttitles[2], sizeTxt.toString(), textColors[2]));

        infoAdapter.notifyDataSetChanged();

        // Gift wall in five columns; with no gifts the empty text replaces the grid.
        List<OtherInfoBean.GiftBean> gift = bean.getGift();
        if (gift != null && gift.size() > 0) {
            LPersonGiftShowAdapter giftShowAdapter = new LPersonGiftShowAdapter(gift);
            alpGiftRv.setLayoutManager(new GridLayoutManager(mContext, 5));
            alpGiftRv.setAdapter(giftShowAdapter);
        } else {//没有礼物
            alpGiftemptyTv.setVisibility(View.VISIBLE);
            alpGiftRv.setVisibility(View.GONE);
        }

        //评论
        List<OtherInfoBean.EvaluateBean> evaluate = bean.getEvaluate();
        if (evaluate != null && evaluate.size() > 0) {
            initTaglist(evaluate);
        } else {
            alpCommentTv.setVisibility(View.GONE);
            alpCommentRv.setVisibility(View.GONE);
        }

        // Kept for the call dialog, the date order screen and the voice player, which read these
        // fields when tapped.
        is_open_video = bean.getIs_open_video();
        video_price = bean.getVideo_price();
        voice_price = bean.getVoice_price();
        voice_src = bean.getVoice_src();
        appointment_price = bean.getAppointment_price();
    }

    /**
     * Redraws the follow button from is_collect: 1 shows the liked icon with white text and "已关注",
     * and any other value shows the gray icon and "关注".
     */
    private void refreshCollectIv() {
        if (is_collect == 1) {
            alpLikeIv.setImageResource(R.drawable.ic_82like);
            alpLikeTv.setTextColor(getResources().getColor(R.color.white));
            alpLikeTv.setText("已关注");
        } else {
            alpLikeIv.setImageResource(R.drawable.ic_gray_dislike);
            alpLikeTv.setTextColor(getResources().getColor(R.color.gray_9D));
            alpLikeTv.setText("关注");
        }
    }


    /**
     * Loads the avatar as a bitmap and shrinks it to one eighth per side before blurring, so the
     * blur works on far fewer pixels; a 640×640 avatar becomes 80×80. The blurred result becomes
     * the header background.
     */
    private void initTopBlur() {
        Glide.with(mContext).asBitmap().load(personAvatorUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, width / 8, height / 8, false);//缩小8倍
                Bitmap blurredBitmap = FastBlur.doBlur(scaleBitmap, 5, true);
                alpBlurLayout.setBackground(new BitmapDrawable(getResources(), blurredBitmap));
            }
        });
    }

    /**
     * Shows the report and block sheet at the bottom, dims the activity window to 0.6 while it is
     * open, and restores 1.0 on dismiss. The block label reads cancel when is_block is 2 or 3, the
     * same test setIntoShield uses to choose its action.
     */
    private void showMoreWindow() {
        View windView = LayoutInflater.from(mContext).inflate(R.layout.window_tipoff_layout, null);
        PopupWindow popupWindow = new PopupWindow(windView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View tipoff_tv = windView.findViewById(R.id.wind_tipoff_tv);
        TextView shield_tv = windView.findViewById(R.id.wind_intoblacklist_tv);
        if (is_block == 2 || is_block == 3) {
            shield_tv.setText(R.string.cancle_shield);
        } else {
            shield_tv.setText(R.string.shield);
        }

        View cancle_tv = windView.findViewById(R.id.wind_cancle_tv);
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tipoff_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, TipOffActivity.class).putExtra("uid", uid));
                popupWindow.dismiss();
            }
        });
        shield_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntoShield();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Gravity LEFT|BOTTOM with zero offsets puts the sheet along the bottom of the screen; the
        // anchor view only supplies the window token.
        popupWindow.showAtLocation(lpdGiftIv, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the page behind the popup; the dismiss listener below restores full opacity.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.PopupWindow);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowParams = getWindow().getAttributes();
                windowParams.alpha = 1.0f;
                getWindow().setAttributes(windowParams);
            }
        });
    }


    /**
     * Runs on the main thread whenever a BlackListEvent is posted, and re-reads the block state
     * from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBlack(BlackListEvent blackListEvent) {
        getBlock();
    }

    /**
     * Fetches the block status string for uid, stores it in is_block, and shows the content for
     * "0" or the shield layout for any other value. A null status leaves everything as it was, and
     * the warning text is not rebuilt here.
     */
    private void getBlock() {
        Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).getBlock(token, uid);
        RtHttp.with(mContext).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
            @Override
            public void onNext(ResponseEntity<String> data) {
                String blockStatus = data.getData();
                if (blockStatus != null) {
                    is_block = Integer.parseInt(blockStatus);
                    if ("0".equals(blockStatus)) {
                        showContentLayout();
                    } else showShieldLayout();
                }
            }
        }));
    }

    /**
     * Sends action 0 when is_block is 2 or 3, and 1 otherwise. On success it moves is_block 0→2,
     * 1→3, 2→0 and 3→1, then redraws. The new state is derived from the old field value, not from
     * the response.
     */
    private void setIntoShield() {
        int actionStatus = 1;
        if (is_block == 2 || is_block == 3) actionStatus = 0;
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).setIsShield(Sp.getSp(mContext, "user").get("token"), uid, actionStatus);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> data) {
                switch (is_block) {
                    case 0:
                        is_block = 2;
                        showShieldAndText();
                        break;
                    case 1:
                        is_block = 3;
                        showShieldAndText();
                        break;
                    case 2:
                        is_block = 0;
                        showContentLayout();
                        break;
                    case 3:
                        is_block = 1;
                        showShieldAndText();
                        break;
                }
            }
        }));
    }

    /**
     * Builds the shield message from is_block and the target's pronoun, where gender 1 gives 他 and
     * any other value 她. Values 1 and 2 each use their own head string and value 3 a fixed phrase.
     * For 0 it only shows the bottom bar and leaves the content visibility unchanged.
     */
    private void showShieldAndText() {
        StringBuilder shieldTxt = new StringBuilder();
        String targetSex = gender == 1 ? "他" : "她";
        if (is_block != 0) {
            showShieldLayout();
            switch (is_block) {
                case 1:
                    shieldTxt.append(getString(R.string.shield_head)).append(targetSex).append(getString(R.string.shield_middle)).append(targetSex).append(getString(R.string.shield_tail));
                    break;
                case 2:
                    shieldTxt.append(getString(R.string.shieldother_head)).append(targetSex).append(getString(R.string.shield_middle)).append(targetSex).append(getString(R.string.shield_tail));
                    break;
                case 3:
                    shieldTxt.append("你们已经互相").append(getString(R.string.shield_middle)).append(targetSex).append(getString(R.string.shield_tail));
                    break;
            }
            shieldWarningText.setText(shieldTxt);
        } else {
            lpdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shield layout replaces both the content and the bottom bar.
     */
    private void showShieldLayout() {
        lpdContentLayout.setVisibility(View.GONE);
        lpdBottomLayout.setVisibility(View.GONE);
        shieldWarningLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Content and bottom bar return, and the shield warning hides.
     */
    private void showContentLayout() {
        lpdContentLayout.setVisibility(View.VISIBLE);
        lpdBottomLayout.setVisibility(View.VISIBLE);
        shieldWarningLayout.setVisibility(View.GONE);
    }







    /**
     * Gift catalogue cache, filled once by getGiftData and shared by every popup opening and every
     * page adapter.
     */
    private List<GiftBean> giftBeanList=new ArrayList<>();
    private int default_gift_num=1;//默认送礼数量
    /**
     * Starts at 1 and keeps the last chosen quantity between popup openings.
     */
    private int current_gift_num=default_gift_num;    //当前选定的送礼数量
    /**
     * Null until the popup first opens; after that it holds the gift chosen last.
     */
    private GiftBean selected_giftBean;


    /**
     * 计算控件在屏幕上的位置
     */
    public static Rect locateView(View view) {
        // Returns the view's screen bounds, or null for a null view or when getLocationOnScreen
        // throws. A view at (100, 1500) sized 200×80 gives left 100, top 1500, right 300 and
        // bottom 1580.
        int[] loc = new int[2];
        if (view == null) {
            return null;
        }
        try {
            view.getLocationOnScreen(loc);
        }catch (NullPointerException e){
            return null;
        }

        Rect location = new Rect();
        location.left = loc[0];
        location.top = loc[1];
        location.right = location.left + view.getWidth();
        location.bottom = location.top + view.getHeight();
        return location;
    }
    /**
     * Gift popup views, reassigned on each showGiftWind call, so they always point into the latest
     * popup.
     */
    ViewPager giftViewpager;
    CircleIndicator giftCircleIndicator;
    TextView balanceTv;
    LinearLayout giftNumEditlayout;

    /**
     * Builds a new gift popup on each call. It pages the list, picks a default gift, shows the
     * total, and wires sending, top-up and quantity picking. The list must not be empty, since
     * page 0 item 0 is read when nothing is selected; both callers check that first.
     */
    private void showGiftWind(List<GiftBean> giftBeanList){
        giftwind = LayoutInflater.from(mContext).inflate(R.layout.window_gift_layout, null);
        giftPopup = new PopupWindow(giftwind, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        giftViewpager=giftwind.findViewById(R.id.gift_viewpager);
        giftCircleIndicator=giftwind.findViewById(R.id.gift_circle_indicator);
        balanceTv=giftwind.findViewById(R.id.balance_tv);
        addbalanceTv=giftwind.findViewById(R.id.addbalance_tv);
        giftNumTv=giftwind.findViewById(R.id.gift_num_tv);
        giftNumEditlayout = giftwind.findViewById(R.id.gift_num_editlayout);
        sendgiftTv=giftwind.findViewById(R.id.sendgift_tv);
        sendgiftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectGiftId 0 means no gift has been chosen.
                if (selectGiftId==0){
                    Toast.makeText(mContext,"请选择礼物",Toast.LENGTH_SHORT).show();
                }else {
                    sendGift();
                }
            }
        });
        addbalanceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,KcoinChongzhiActivity.class));
            }
        });
        measureLayout = giftwind.findViewById(R.id.gift_measure_layout);

        //数据分页
        List<List<GiftBean>> lists=new ArrayList<>();
        //每页展示八个
        List<GiftBean> itemList=new ArrayList<>();
        // Groups the gifts eight to a page. When i reaches 8, 16 and so on, the full page is
        // pushed, so 19 gifts give pages of 8, 8 and 3.
        for (int i=0;i<giftBeanList.size();i++){
            if (i!=0&&i%8==0){
                lists.add(itemList);
                itemList=new ArrayList<>();
            }
            itemList.add(giftBeanList.get((i)));
        }
        // Pushes the last, partly filled page.
        if (itemList.size()>0) lists.add(itemList);

        // Only the first opening picks a default. Later openings keep the earlier choice, whose
        // check flag stays set on the cached GiftBean.
        if (selected_giftBean==null){
            selected_giftBean = lists.get(0).get(0);
            selected_giftBean.setCheck(true);
            selectGiftId = selected_giftBean.getId();
            checked_gift_price = selected_giftBean.getPrice();
            userAvator = Sp.getSp(mContext, "user").get("avator");
        }
        // The total is unit price × quantity, so price 10 with quantity 520 shows 5200.
        balanceTv.setText(String.valueOf(checked_gift_price*current_gift_num));
        giftNumTv.setText(String.valueOf(current_gift_num));

        giftViewpager.setAdapter(new GiftPagerAdapter(lists));
        giftCircleIndicator.setViewPager(giftViewpager);

        giftNumEditlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftNumWind();
            }

            private int measuredHeight;
            // Opens a list of preset quantities plus an "other" row. A preset sets the quantity
            // directly, and the "other" row opens an input popup.
            private void showGiftNumWind(){
                //弹出窗口
                RecyclerView recyclerView=new RecyclerView(mContext);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁用上下滑动效果
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Records the list's measured height after each layout pass.
                        measuredHeight = recyclerView.getMeasuredHeight();
                        Log.e("measure",System.currentTimeMillis()+"ss");
                    }
                });

                PopupWindow giftNumPop = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // reverseLayout=true stacks items from the bottom, so 99 is lowest and the "other"
                // row sits on top.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,true));
                List<GiftNumberBean> giftNumberBeans=new ArrayList<>();
                for (int i=0;i<nums.length;i++){
                    giftNumberBeans.add(new GiftNumberBean(false, descs[i],nums[i]));
                }
                // The editable row carries 0 as its count; its click branch never reads that
                // number.
                giftNumberBeans.add(new GiftNumberBean(true, "其他数量",0));
                LGiftNumAdapter giftNumAdapter=new LGiftNumAdapter(giftNumberBeans);
                recyclerView.addItemDecoration(new CustomItemNoMarginDecoration(mContext,LinearLayoutManager.VERTICAL));
                recyclerView.setAdapter(giftNumAdapter);

                giftNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (giftNumberBeans.get(position).isEditable()){
                            // The picker closes before the input popup opens.
                            giftNumPop.dismiss();
                            View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_editgift_layout, null);
                            PopupWindow editNUmPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            EditText giftet = inflate.findViewById(R.id.gift_et);
                            giftet.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            TextView numComfirm = inflate.findViewById(R.id.numset_tv);
                            numComfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String numStr=giftet.getText().toString().trim();
                                    // Empty input, text that is not an int (including values
                                    // outside int range) and 0 are all rejected; only 0 shows a
                                    // toast.
                                    if (TextUtils.isEmpty(numStr)) return;
                                    int num;
                                    try {
                                        num = Integer.parseInt(numStr);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    if (num==0){
                                        Toast.makeText(mContext,"礼物数量不能为0",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    editNUmPop.dismiss();

                                    // Once the value is accepted, the keyboard is hidden using the
                                    // window token of giftNumTv.
                                    InputMethodManager imm = (InputMethodManager) giftNumTv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm.isActive()) {
                                        imm.hideSoftInputFromWindow(giftNumTv.getApplicationWindowToken(), 0);
                                    }
                                    //设置礼物数量
                                    current_gift_num=num;
                                    giftNumTv.setText(String.valueOf(current_gift_num));
                                    // Same total rule as the preset rows: quantity 3 with price 10
                                    // shows 30.
                                    currentTotalPrice = checked_gift_price * current_gift_num;
                                    balanceTv.setText(String.valueOf(currentTotalPrice));

                                }
                            });

                            // Focusable so the EditText can take keyboard input; the popup fills
                            // the width at the bottom of the screen.
                            editNUmPop.setFocusable(true);
                            editNUmPop.setOutsideTouchable(false);
                            editNUmPop.setAnimationStyle(R.style.PopupWindow);
                            editNUmPop.showAtLocation(lpdGiftIv, Gravity.RIGHT|Gravity.BOTTOM, 0, 0);
                        }else {
                            giftNumPop.dismiss();
                            // A preset row sets the count directly; the 520 row with price 10
                            // shows 5200.
                            int num = giftNumberBeans.get(position).getNum();
                            current_gift_num=num;
                            giftNumTv.setText(String.valueOf(current_gift_num));
                            currentTotalPrice = checked_gift_price * current_gift_num;
                            balanceTv.setText(String.valueOf(currentTotalPrice));
                        }
                    }
                });

                giftNumPop.setFocusable(true);
                giftNumPop.setOutsideTouchable(false);
                Rect measureRect = locateView(measureLayout);
                Rect numLayoutRect = locateView(giftNumEditlayout);
                // The picker's bottom edge sits at the top of measureLayout. y counts up from the
                // screen bottom, so a 1920 px screen with that top at 1500 gives 420.
                int bottomHight=mContext.getResources().getDisplayMetrics().heightPixels-measureRect.top;
                int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                int offset = measureRect.left;
                giftNumPop.setAnimationStyle(R.style.PopupWindow);
                // 20 px in from the right edge, raised by bottomHight.
                giftNumPop.showAtLocation(lpdGiftIv,Gravity.RIGHT|Gravity.BOTTOM,20,bottomHight);
            }
        });

        giftPopup.setFocusable(true);
        giftPopup.setOutsideTouchable(false);
        giftPopup.setAnimationStyle(R.style.PopupWindow);
        giftPopup.showAtLocation(lpdGiftIv, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
    }


    /**
     * Pages of the gift popup. Each page is a grid over one sublist of up to eight gifts, and the
     * inflated page view also serves as the page key.
     */
    private class GiftPagerAdapter extends PagerAdapter {
        private List<List<GiftBean>> list;

        public GiftPagerAdapter(List<List<GiftBean>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself, so an identity comparison matches page
            // and key.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and added to the container by hand below, as ViewPager
            // expects.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_simple_recyclerview_layout, null);
            RecyclerView rv = inflate.findViewById(R.id.simple_rv);
            // Four columns, so a full page of eight gifts shows two rows.
            rv.setLayoutManager(new GridLayoutManager(mContext, 4));
            final List<GiftBean> giftBeans = list.get(position);
            LGiftAdapter giftAdapter = new LGiftAdapter(giftBeans);
            rv.setAdapter(giftAdapter);

            //给每一个子项添加点击事件
            giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //让所有的设置为 未选中
                    for (GiftBean giftBean : giftBeanList) {
                        giftBean.setCheck(false);
                    }
                    //定位显示选中效果
                    final GiftBean giftBean = giftBeans.get(position);
                    giftBean.setCheck(true);
                    // sendGift and later popup openings read these fields.
                    selectGiftId = giftBean.getId();
                    checked_gift_price = giftBean.getPrice();
                    selected_giftBean=giftBean;
                    //设置总价
                    currentTotalPrice = checked_gift_price * current_gift_num;
                    balanceTv.setText(String.valueOf(currentTotalPrice));
                    // ViewPager keeps only nearby pages attached, so only those are refreshed
                    // here. Detached pages are rebuilt from the same GiftBean objects and show the
                    // new flags when they are recreated.
                    for (int i = 0; i < giftViewpager.getChildCount(); i++) {
                        RecyclerView pageRv = giftViewpager.getChildAt(i).findViewById(R.id.simple_rv);
                        if (pageRv != null && pageRv.getAdapter() != null) pageRv.getAdapter().notifyDataSetChanged();
                    }

                }
            });

            // The page has to be in the container before it is returned as the key.
            container.addView(inflate);
            return inflate;
        }

        //移除一个页面
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            //删除视图层次结构中的视图
            container.removeView((View) object);
        }
    }

    /**
     * Mirrors the total shown in balanceTv.
     */
    private int currentTotalPrice;
    /**
     * Sends current_gift_num of selectGiftId to uid, with 0 as the first parameter, and parses the
     * raw body by hand. Code 0 plays a floating banner, shows a toast and re-fetches the profile
     * to redraw the gift wall. Codes 1 and 2 show toasts, and -110 logs out. An IOException or bad
     * JSON is only printed.
     */
    private void sendGift(){
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).sendGift(token, 0, selectGiftId, uid, current_gift_num);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    String data = new String(body.bytes());
                    JSONObject object = new JSONObject(data);
                    int code = object.getInt("code");
                    switch (code){
                        case 0:   //成功
                            Log.e("ismain",(Looper.getMainLooper().getThread() == Thread.currentThread())+"dd");
                            // The banner shows the gift icon, a caption such as "送出了3个" followed
                            // by the gift name, "你" as the sender and the viewer's own avatar.
                            FloatGiftBean bean = new FloatGiftBean();
                            bean.setGroup(1);
                            bean.setSortNum(22L);
                            bean.setGiftImage(selected_giftBean.getIcon());
                            bean.setGiftName("送出了"+current_gift_num+"个"+selected_giftBean.getName());
                            bean.setUserName("你");
                            bean.setUserAvatar(userAvator);
                            giftRoot.loadGift(bean);
                            Toast.makeText(mContext,"赠送成功",Toast.LENGTH_SHORT).show();
                            // Calls the int overload, which redraws only the gift wall.
                            getOtherInfo(uid);
                            break;
                        case 1:
                            Toast.makeText(mContext,"礼物已下架",Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(mContext,"余额不足",Toast.LENGTH_SHORT).show();
                            break;
                        case -110:
                            Sp.getSp(mContext, "user").clear();
                            Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            break;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    /**
     * Re-fetches the profile for uid and redraws just the gift wall, showing either the grid or
     * the empty text. Codes 20001 and 20002 show the remaining view count or the VIP dialog. A uid
     * of 0 or less returns at once, which covers the -1 default.
     */
    private void getOtherInfo(int uid) {
        if (uid <= 0) return;
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).getOtherInfo(Sp.getSp(mContext, "user").get("token"), uid);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    String data = new String(body.bytes());
                    JSONObject object = new JSONObject(data);
                    int code = object.getInt("code");
                    switch (code) {
                        case 0:
                            JSONObject dataJson = object.getJSONObject("data");
                            // Re-serialises the data object so that Gson can map it to
                            // OtherInfoBean.
                            OtherInfoBean otherInfoBean = new Gson().fromJson(dataJson.toString(), OtherInfoBean.class);
                            List<OtherInfoBean.GiftBean> gift = otherInfoBean.getGift();
                            if (gift != null && gift.size() > 0) {
                                LPersonGiftShowAdapter giftShowAdapter = new LPersonGiftShowAdapter(gift);
                                alpGiftRv.setLayoutManager(new GridLayoutManager(mContext, 5));
                                alpGiftRv.setAdapter(giftShowAdapter);
                                alpGiftemptyTv.setVisibility(View.GONE);
                                alpGiftRv.setVisibility(View.VISIBLE);
                            } else {
                                alpGiftemptyTv.setVisibility(View.VISIBLE);
                                alpGiftRv.setVisibility(View.GONE);
                            }
                            break;
                        case 20001:  //剩余查看次数提示
                            int remain_free_view_count = object.getJSONObject("data").getInt("remain_free_view_count");
                            // A count of 3 gives "您今天的查看次数还有3次".
                            StringBuilder builder = new StringBuilder().append("您今天的查看次数还有").append(remain_free_view_count).append("次");
                            Toast.makeText(mContext, builder, Toast.LENGTH_SHORT).show();
                            break;
                        case 20002:  //升级VIP，查看个人信息
                            showLevelupVipWindow();
                            break;
                        case -110:
                            Sp.getSp(mContext, "user").clear();
                            Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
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

    /**
     * Centered dialog. Cancel only dismisses it, and the positive button sets ParkApp.wxpaySource
     * to 16 before opening the VIP center.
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
                        ParkApp.wxpaySource = 16;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                })
                .show();
    }







    /**
     * Requests share data for userId (the parsed profile id, not uid), keeps icon_url for the
     * thumbnail download, and opens the share popup with the share URL.
     */
    private void getShareParams() {
        Observable<ResponseEntity<VideoShareBean>> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).personShare(token, userId);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<VideoShareBean>>() {
            @Override
            public void onNext(ResponseEntity<VideoShareBean> data) {
                VideoShareBean videoShare = data.getData();
                icon_url=videoShare.getIcon_url();
                String share_url = videoShare.getShare_url();
                showSharePopupWindow(share_url);
            }
        }));
    }


    /**
     * Makes a request tag from the type followed by the current millisecond count, or from the
     * count alone when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect, and
     * recycles it when asked. The bytes are copied out before closing, and closing a
     * ByteArrayOutputStream has no effect.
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
     * Created with the activity, so it runs on the main thread. It receives the thumbnail from the
     * download thread and sends the WeChat webpage message.
     */
    private Handler wxpicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            Bundle data = msg.getData();
            int pos = data.getInt("pos", -1);
            String share_url = data.getString("url");

            // A failed download, a missing position or an empty URL ends here; nothing is sent and
            // the share popup stays open.
            if (bitmap == null || pos < 0 || TextUtils.isEmpty(share_url)) return;
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);

            // 初始化一个WXWebpageObject
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share_url;
            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
            wxMediaMessage.title = alpNickTv.getText().toString() + " 一个集美貌和才华与一身的女人";
            // The description comes from info row 0, which holds the intro or its placeholder.
            wxMediaMessage.description = infoItemBeanList.get(0).getContent();
            // bmpToByteArray recycles the thumbnail after encoding it.
            wxMediaMessage.thumbData = bmpToByteArray(bitmap, true);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
            req.message = wxMediaMessage;

            // Position 0 targets a chat and 1 the timeline; any other value leaves scene at its
            // default.
            if (pos == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (pos == 1) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            // 调用api接口发送数据到微信
            wxapi.sendReq(req);
            popupWindow.dismiss();
        }
    };


    /**
     * Opens a two-column share sheet at the bottom and dims the window while it is open. Only the
     * first two of the four labels and icons are added, so taps arrive as positions 0 and 1, which
     * download the thumbnail on a worker thread and hand it to wxpicHandler.
     */
    private void showSharePopupWindow(String share_url) {
        View windView = LayoutInflater.from(mContext).inflate(R.layout.window_share_layout, null);
        popupWindow = new PopupWindow(windView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final String[] words = {"微信好友", "朋友圈", "QQ好友", "新浪微博"};
        Integer[] imgs = {R.drawable.ic_share_wechat, R.drawable.ic_share_wechatf, R.drawable.ic_share_qq, R.drawable.ic_share_sina};
        List<ShareBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list.add(new ShareBean(words[i], imgs[i]));
        }

        View cancle_tv = windView.findViewById(R.id.window_share_cancletv);
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        RecyclerView rv = windView.findViewById(R.id.window_share_rv);
        ShareItemAdapter adapter = new ShareItemAdapter(list);
        rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                    case 1:
                        // Network I/O is not allowed on the main thread, so the download runs here
                        // and the result returns through the handler.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                Bitmap bit = null;
                                try {
                                    // A null or malformed icon_url throws MalformedURLException,
                                    // which is an IOException, so bit stays null.
                                    URL url = new URL(icon_url);
                                    // 使用inputStream读取
                                    InputStream in = url.openStream();
                                    try {
                                        bit = BitmapFactory.decodeStream(in);
                                    } finally {
                                        in.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // 下载或解码失败时不发送缩略图
                                Bitmap thumpBitmap = null;
                                if (bit != null) {
                                    // The thumbnail is scaled to 60×60 so the PNG bytes stay
                                    // small. The full-size bitmap is recycled right away, unless it
                                    // is already 60×60 and is itself the copy that is sent on.
                                    thumpBitmap = Bitmap.createScaledBitmap(bit, 60, 60, true);
                                    if (thumpBitmap != bit) {
                                        bit.recycle();
                                    }
                                }

                                // position and share_url travel in the bundle. A null thumbnail is
                                // still sent, and the handler then rejects it.
                                Message message = Message.obtain();
                                message.obj = thumpBitmap;
                                Bundle bundle = new Bundle();
                                bundle.putInt("pos", position);
                                bundle.putString("url", share_url);
                                message.setData(bundle);
                                wxpicHandler.sendMessage(message);
                            }
                        }.start();
                        break;
                    case 2:
                        break;
                    case 3:
                        popupWindow.dismiss();
                        break;
                }
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Gravity LEFT|BOTTOM with zero offsets puts the sheet along the bottom of the screen; the
        // anchor view only supplies the window token.
        popupWindow.showAtLocation(alpAgeTv, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.PopupWindow);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowParams = getWindow().getAttributes();
                windowParams.alpha = 1.0f;
                getWindow().setAttributes(windowParams);
            }
        });
    }

    /**
     * Sends the opposite of the passed state (1 becomes 0, anything else becomes 1), and on
     * success flips the field and redraws the button. The parameter shadows the field, so the
     * field is reached through LePersonDetailActivity.this.
     */
    private void collectOrNot(final int is_collect) {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).followOrNot(Sp.getSp(mContext,"user").get("token"), uid,is_collect==1?0:1);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<OtherInfoBean>>() {
            @Override
            public void onNext(ResponseEntity<OtherInfoBean> data) {
                LePersonDetailActivity.this.is_collect =is_collect==1?0:1;
                refreshCollectIv();
            }
        }));
    }

}
