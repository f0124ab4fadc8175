/*
 * Shows another user's profile screen, built from a JSON profile passed in the launching Intent.
 * onCreate sets up the album grid and the info rows first, then getOtherInfo(Intent) parses the
 * profile and initView fills the banner, tags, album, game pager, gifts, ratings and comments. The
 * is_block field decides whether the content or a block warning is shown; setIntoShield changes
 * it, and getBlock reloads it when a BlackListEvent arrives. Gift sending keeps its selection,
 * count and price in fields shared by the gift popup, its pager adapter, the count popups and
 * sendGift, and a successful send reloads the received gifts. Sharing fetches a link, downloads an
 * icon on a worker thread and passes the thumbnail to wxpicHandler on the main thread, which sends
 * it to WeChat.
 */
package com.mimevo.letwo.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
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
import android.widget.FrameLayout;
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
import com.mimevo.letwo.adapter.ThirdDetailCommentAdapter;
import com.mimevo.letwo.bean.GiftBean;
import com.mimevo.letwo.bean.GiftNumberBean;
import com.mimevo.letwo.bean.LocalPicBean;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.mimevo.letwo.bean.OtherInfoItemBean;
import com.mimevo.letwo.bean.ShareBean;
import com.mimevo.letwo.bean.VideoShareBean;
import com.mimevo.letwo.bean.event.BlackListEvent;
import com.mimevo.letwo.frag.PersonGameFragment;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.BannerGlideLoader;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.mimevo.letwo.view.AroundCircleView;
import com.mimevo.letwo.view.CircleIndicator;
import com.mimevo.letwo.view.CustomFragmentPager2Adapter;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomViewPager;
import com.mimevo.letwo.view.FloatGiftBean;
import com.mimevo.letwo.view.GiftItemLayout;
import com.mimevo.letwo.view.GiftRootLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so refreshBlack receives
 * BlackListEvent only between those two calls.
 */
public class LeThirdPersonDetailActivity extends BaseActivity {

    @BindView(R.id.ltpd_back_iv)
    ImageView ltpdBackIv;
    @BindView(R.id.ltpd_avator_iv)
    CircleImageView ltpdAvatorIv;
    @BindView(R.id.ltpd_date_iv)
    ImageView ltpdDateIv;
    @BindView(R.id.ltpd_gift_iv)
    ImageView ltpdGiftIv;
    @BindView(R.id.ltpd_share_iv)
    ImageView ltpdShareIv;
    @BindView(R.id.ltpd_more_tv)
    TextView ltpdMoreTv;
    @BindView(R.id.ltpd_nick_tv)
    TextView ltpdNickTv;
    @BindView(R.id.ltpd_gender_logo)
    ImageView ltpdGenderLogo;
    @BindView(R.id.ltpd_title_tv)
    TextView ltpdTitleTv;
    @BindView(R.id.ltpd_title_layout)
    RelativeLayout ltpdTitleLayout;
    @BindView(R.id.ltpd_descappend_tv)
    TextView ltpdDescappendTv;
    @BindView(R.id.ltpd_tags_array)
    LinearLayout ltpdTagsArray;
    @BindView(R.id.ltpd_appbar)
    AppBarLayout ltpdAppbar;
    @BindView(R.id.ltpd_height_tv)
    TextView ltpdHeightTv;
    @BindView(R.id.ltpd_weight_tv)
    TextView ltpdWeightTv;
    @BindView(R.id.ltpd_dynam_array)
    LinearLayout ltpdDynamArray;
    @BindView(R.id.ltpd_comment_tv)
    TextView ltpdCommentTv;
    @BindView(R.id.ltpd_comment_rv)
    RecyclerView ltpdCommentRv;
    @BindView(R.id.ltpd_bottomcomment_rv)
    RecyclerView ltpdBottomcommentRv;
    @BindView(R.id.ltpd_content_layout)
    LinearLayout ltpdContentLayout;
    @BindView(R.id.ltpd_game_titleindicatro)
    MagicIndicator ltpdGameTitleindicatro;
    @BindView(R.id.ltpd_game_vp)
    CustomViewPager ltpdGameVp;
    @BindView(R.id.ltpd_placeorder_tv)
    TextView placeOrderTv;
    @BindView(R.id.ltpd_gift_rv)
    RecyclerView ltpdGiftRv;
    @BindView(R.id.ltpd_dynamic_layout)
    LinearLayout ltpdDynamicLayout;
    @BindView(R.id.ltpd_giftempty_tv)
    TextView ltpdGiftemptyTv;

    @BindView(R.id.ltpd_coor)
    CoordinatorLayout ltpdCoor;
    @BindView(R.id.ltpd_placeorder_layout)
    RelativeLayout ltpdPlaceorderLayout;
    @BindView(R.id.ltpd_bottom_layout)
    LinearLayout ltpdBottomLayout;
    @BindView(R.id.ltpd_play_iv)
    ImageView ltpdPlayIv;
    @BindView(R.id.ltpd_second_tv)
    TextView ltpdSecondTv;
    @BindView(R.id.ltpd_voice_layout)
    RelativeLayout ltpdVoiceLayout;
    @BindView(R.id.ltpd_sixin_iv)
    ImageView ltpdSixinIv;
    @BindView(R.id.ltpd_videocall_iv)
    ImageView ltpdVideocallIv;
    @BindView(R.id.ltpd_unfollow_iv)
    ImageView ltpdUnfollowIv;
    @BindView(R.id.ltpd_follow_state_tv)
    TextView ltpdFollowStateTv;
    @BindView(R.id.ltpd_follow_layout)
    LinearLayout followLl;
    @BindView(R.id.ltpd_temp_play)
    ImageView ltpdTempPlay;
    @BindView(R.id.ltpd_banner)
    Banner ltpdBanner;
    @BindView(R.id.ltpd_album_rv)
    RecyclerView ltpdAlbumRv;
    @BindView(R.id.ltpd_dating_layout)
    FrameLayout ltpdDatingLayout;
    @BindView(R.id.shield_warning_layout)
    RelativeLayout shieldWarningLayout;
    @BindView(R.id.shield_warning_text)
    TextView shieldWarningText;

    @BindView(R.id.ltpd_introduce_tv)
    TextView ltpdIntroduceTv;
    @BindView(R.id.sw_ll)
    LinearLayout swLl;
    @BindView(R.id.giftRoot)
    GiftRootLayout giftRoot;
    @BindView(R.id.firstItemLayout)
    GiftItemLayout firstItemLayout;
    @BindView(R.id.lastItemLayout)
    GiftItemLayout lastItemLayout;


    private Context mContext;
    /**
     * Block state as the code uses it: 0 shows the content, and any other value shows the warning.
     * Values 2 and 3 make the menu offer to undo the block. setIntoShield toggles 0↔2 and 1↔3.
     */
    private int is_block;
    //视频通话、语音通话、信鸽信息所需
    private int is_collect;
    /**
     * When non-empty, banner page 0 is treated as the video cover, and tapping that page opens the
     * player with this URL.
     */
    private String video_src;
    private String voice_src;
    private int is_open_video;
    private int gender;
    private int video_count;
    private int video_price;
    private int voice_price;
    private int appointment_price;
    //games
    private List<OtherInfoBean.GameBean> game;
    /**
     * View inside the gift popup whose screen top sets the vertical offset of the count list
     * popup.
     */
    private View measureLayout;
    private PopupWindow popupWindow;
    private View giftwind;
    ViewPager giftViewpager;
    CircleIndicator giftCircleIndicator;
    TextView balanceTv;
    TextView addbalanceTv;
    private TextView giftNumTv;
    /**
     * The gift count starts at 1 and is multiplied by checked_gift_price for every total shown;
     * only the count popups change it.
     */
    private int default_gift_num = 1;
    private int current_gift_num = default_gift_num;
    LinearLayout giftNumEditlayout;
    TextView sendgiftTv;
    private List<GiftBean> giftBeanList = new ArrayList<>();
    private PopupWindow giftPopup;
    /**
     * Price of the selected gift. It is set together with selectGiftId and selected_giftBean, both
     * when the first gift is auto-selected and on every grid tap.
     */
    private int checked_gift_price;
    /**
     * 0 until a gift is selected; the send button refuses to send while it is 0.
     */
    private int selectGiftId;
    private int currentTotalPrice;
    /**
     * Null until the first gift window opens. Later windows keep this selection, and sendGift
     * reads its icon and name for the floating animation.
     */
    private GiftBean selected_giftBean;
    private String userAvator;
    /**
     * Target user id from the Intent, -1 when the extra is absent. It is compared with the stored
     * "uid" to hide actions on one's own profile.
     */
    private int uid;
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private List<Fragment> fragments = new ArrayList<>();
    private CustomFragmentPager2Adapter adapter;
    /**
     * Banner image list: the video cover first when present, then the thumbs, or big_head alone
     * when there are no thumbs.
     */
    private List<String> netimages = new ArrayList<>();
    private List<OtherInfoBean.EvaluateBean> tagBeans;
    private String token;
    private String personAvatorUrl;
    private List<LocalPicBean> personImgs;
    private PersonImglistAdapter imgsAdapter;
    /**
     * From the "poster" extra. When true, it hides the place-order button and the bottom bar, and
     * on another user's profile it shows sw_ll.
     */
    private boolean posters;
    /**
     * Request code passed to startActivityForResult when the album gallery opens.
     */
    private int RefreshTempImgStatusCode = 1024;
    /**
     * Parallel to nums: entry i labels the preset count nums[i] in the count list, for example
     * "我爱你" with 520.
     */
    private String[] descs;
    private int[] nums;
    /**
     * Profile id from bean.getId(), used for the share request and the call dialog, while uid is
     * used for the other requests.
     */
    private int userId;
    /**
     * Rows built in initView in a fixed order: index 0 intro, 1 height and weight, 2 date
     * conditions. checkCanContact writes into 1 and 2, and the share description reads 0.
     */
    private List<OtherInfoItemBean> infoItemBeanList;
    private OtherInfoAdapter infoAdapter;
    /**
     * Chat account id from the profile, used to open a P2P session and the call dialog.
     */
    private String uuid;
    private String big_head;
    /**
     * Values above 0 show the dating entry and let it open RadioDetailActivity.
     */
    private int program_id;
    private OtherInfoBean infoBean;
    /**
     * Values above 0 let a tap on the dynamic area open RadioDetailActivity with this id.
     */
    private int radio_id;
    @BindView(R.id.voice_iv)
    ImageView voiceIv;
    @BindView(R.id.around_iv)
    AroundCircleView aroundCircleView;
    /**
     * Records which contact action (1 or 2) started the last checkCanContact request.
     */
    private int payForWhat;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the immersive status bar, with ltpdTitleLayout as the title bar, every time
        // the screen comes back to the front.
        ImmersionBar.with(this).reset().titleBar(ltpdTitleLayout).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_le_third_person_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        Intent intent = getIntent();
        // Defaults to -1 when no uid extra is given; getOtherInfo(int) ignores ids of 0 or less,
        // so no gift refresh runs for it.
        uid = intent.getIntExtra(getString(R.string.UID), -1);
        posters = intent.getBooleanExtra("poster", false);
        token = Sp.getSp(mContext, "user").get("token");
        // Labels for the preset gift counts, index-matched to nums below.
        descs = new String[]{
                "天长地久",
                "要抱抱",
                "我爱你",
                "对不起",
                "一生一世",
        };
        nums = new int[]{
                99,
                188,
                520,
                687,
                1314
        };
        // Fades the title bar in as the app bar collapses: alpha = min(|offset| / 480, 1). For
        // example, offset −240 gives 0.5, which is alpha 127, and offset −600 clamps to 255.
        ltpdAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                float abs = Math.abs(i);
                float f = abs / 480f;
                final float alpha = f > 1 ? 1 : f;
                ltpdTitleLayout.setBackgroundColor(Color.argb((int) (alpha * 255), 242, 92, 92));
                ltpdTitleTv.setTextColor(Color.argb((int) (alpha * 255), 255, 255, 255));
            }
        });
        // Both lists must exist before getOtherInfo, because initView appends to personImgs and
        // infoItemBeanList.
        initAlbumAdapter();
        initInfoAdapter();
        getOtherInfo(intent);
        // Place-order is hidden on poster screens or one's own profile, follow is hidden on one's
        // own profile, and sw_ll shows only on another user's profile when posters is true.
        placeOrderTv.setVisibility(posters || Sp.getSp(this, "user").getInt("uid") == uid ? View.GONE : View.VISIBLE);
        followLl.setVisibility(Sp.getSp(this, "user").getInt("uid") == uid ? View.GONE : View.VISIBLE);
        swLl.setVisibility(Sp.getSp(this, "user").getInt("uid") != uid && posters ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the ratings into a new list and lays them out as left-aligned chips that wrap onto
     * new rows.
     */
    private void initTaglist(List<OtherInfoBean.EvaluateBean> data) {
        tagBeans = new ArrayList<>();
        tagBeans.addAll(data);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        ltpdCommentRv.setLayoutManager(manager);
        tagAdapter = new PersonInfotagAdapter(tagBeans);
        ltpdCommentRv.setAdapter(tagAdapter);
    }

    private void initAlbumAdapter() {
        personImgs = new ArrayList<>();
        imgsAdapter = new PersonImglistAdapter(personImgs);
        ltpdAlbumRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // With four columns, each item gets a 2px right gap unless (pos + 1) % 4 == 0. It gets a
        // 2px bottom gap only when more than four items follow from it: with 10 images, position 5
        // gets one (10 − 5 = 5) and position 6 does not (4).
        ltpdAlbumRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildLayoutPosition(view);
                if ((pos + 1) % 4 != 0) {
                    outRect.right += 2;
                }
                if (personImgs.size() - pos > 4) {
                    outRect.bottom += 2;
                }
            }
        });
        ltpdAlbumRv.setAdapter(imgsAdapter);
        imgsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the gallery at the tapped index with the whole album list, without a
                // transition animation.
                startActivityForResult(new Intent(mContext, PersonGalleryActivity.class)
                                .putExtra("targetGender", gender)
                                .putExtra("pos", position)
                                .putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) personImgs)
                        , RefreshTempImgStatusCode);
                overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            }
        });
    }

    private void initInfoAdapter() {
        infoItemBeanList = new ArrayList<>();
    }

    /**
     * Asks the server whether the user may be contacted. The raw body is parsed by hand because
     * data has different shapes for different codes.
     */
    private void checkCanContact(int from) {
        payForWhat = from;
        Observable<ResponseBody> observable = new Novate.NetworkApiBuilder(mContext).build()
                .getRetrofit().create(UserApi.class).checkPersonContact(token, uid);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case 0:
                                    // On success the reply's uuid opens a chat for a male target.
                                    // For a female target, from 1 opens a chat and from 2 copies
                                    // wx and qq into info rows 1 and 2, unless hide_contact is 1
                                    // or the value is empty.
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String uuid = data.getString("uuid");
                                    if (gender == 1)
                                        NimUIKitImpl.startP2PSession(mContext, uuid);
                                    else if (gender == 2) {
                                        if (from == 1) {
                                            NimUIKitImpl.startP2PSession(mContext, uuid);
                                        } else if (from == 2) {
                                            int hide_contact = data.getInt("hide_contact");
                                            String qq = data.getString("qq");
                                            String wx = data.getString("wx");
                                            //判断隐私状态，隐藏则不回显
                                            if (hide_contact != 1) {
                                                if (!TextUtils.isEmpty(wx)) {
                                                    infoItemBeanList.get(1).setContent(wx);
                                                    infoAdapter.notifyItemChanged(0);
                                                }
                                                if (!TextUtils.isEmpty(qq)) {
                                                    infoItemBeanList.get(2).setContent(qq);
                                                    infoAdapter.notifyItemChanged(2);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                // -110 clears the stored "user" data and starts LoginActivity as
                                // the root of a new, cleared task.
                                case -110:
                                    Sp.getSp(mContext, "user").clear();
                                    Intent intent = new Intent(mContext, LoginActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                case 20003:
                                    jsonObject.getString("data");
                                    break;
                                case 20004:
                                    jsonObject.getString("data");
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
     * Without a "data" extra nothing is parsed and the page keeps its layout defaults.
     */
    private void getOtherInfo(Intent intent) {
        String data = intent.getStringExtra("data");
        if (data != null) {
            Gson gson = new Gson();
            OtherInfoBean bean = gson.fromJson(data, OtherInfoBean.class);
            uuid = bean.getUuid();
            is_block = bean.getIs_block();
            gender = bean.getGender();
            // is_block and gender are assigned just above because showShieldAndText reads both to
            // choose the layout and the pronoun.
            showShieldAndText();
            initView(bean);
        }
    }

    private void initView(OtherInfoBean bean) {
        infoBean = bean;
        String video_cover = bean.getVideo_cover();

        // video_src is stored before the banner listeners are attached, because both of them read
        // it on each page change or tap.
        video_src = bean.getVideo();
        // The cover is added first so that it is always banner index 0, which is the index the
        // video checks use.
        if (!TextUtils.isEmpty(video_cover)) {
            netimages.add(video_cover);
            ltpdPlayIv.setVisibility(View.VISIBLE);
        }

        // For example, a cover plus three thumbs gives four pages, with the video on page 0; no
        // thumbs and no cover gives one page showing big_head.
        List<String> thumb = bean.getThumb();
        if (thumb != null && thumb.size() > 0) {
            for (String s : thumb) {
                netimages.add(s);
            }
        } else
            netimages.add(bean.getBig_head());

        // Starts auto-play with a 3000 ms interval, loading each URL through BannerGlideLoader.
        ltpdBanner.setImages(netimages)
                .setImageLoader(new BannerGlideLoader())
                .setDelayTime(3000)
                .start()
                .isAutoPlay(true);
        ltpdBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The play icon is shown only on page 0 and only when a video URL exists.
                if (!TextUtils.isEmpty(video_src) && i == 0)
                    ltpdPlayIv.setVisibility(View.VISIBLE);
                else
                    ltpdPlayIv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ltpdBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // Other taps wrap every banner URL as a LocalPicBean (the same URL as image and
                // thumb). The cover stays in the list, so gallery position i matches banner page
                // i.
                if (!TextUtils.isEmpty(video_src) && i == 0) {
                    startActivity(new Intent(mContext, WatchVideoActivity.class).putExtra("url", video_src));
                } else {
                    ArrayList<LocalPicBean> picBeans = new ArrayList<>();
                    for (String s : netimages) {
                        picBeans.add(new LocalPicBean(0, false, true, false,
                                false, s, s, 0));
                    }
                    startActivity(new Intent(mContext, PersonGalleryActivity.class)
                            .putExtra("targetGender", 1)
                            .putExtra("pos", i)
                            .putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) picBeans));
                }
            }
        });
        userId = bean.getId();
        // gender was already set in getOtherInfo; it is set again here from the same bean.
        gender = bean.getGender();
        ltpdTitleTv.setText(bean.getNickname());
        personAvatorUrl = bean.getHead();
        big_head = bean.getBig_head();
        GlideHelper.setDefaultAvatorImage(mContext, personAvatorUrl, ltpdAvatorIv);
        GlideHelper.setDefaultAvatorImage(mContext, personAvatorUrl, aroundCircleView);
        ltpdNickTv.setText(bean.getNickname());
        ltpdSecondTv.setText(String.valueOf(bean.getVoice_length()));
        if (bean.getGender() == 1)
            ltpdGenderLogo.setImageResource(R.drawable.ic_third_male);
        else
            ltpdGenderLogo.setImageResource(R.drawable.ic_third_female);
        StringBuilder detail = new StringBuilder();
        // Builds "ID <id_num> · <age>岁 · <city or 未知位置> · 接单<order_num>次", using the fallback text
        // when last_login_city is null.
        detail.append("ID ").append(bean.getId_num()).append(" ").append("·").append(" ").append(bean.getAge()).append("岁").append(" ").append("·").append(" ").append(bean.getLast_login_city() != null ? bean.getLast_login_city() : "未知位置").append(" ").append("·").append(" ").append("接单").append(bean.getOrder_num()).append("次");
        ltpdDescappendTv.setText(detail.toString());
        List<String> intro_label = bean.getIntro_label();
        // Each intro label becomes a padded TextView chip, and all chips share one LayoutParams
        // with a 10px right margin.
        if (intro_label != null) {
            Iterator<String> iterator = intro_label.iterator();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 0);
            while (iterator.hasNext()) {
                TextView textView = new TextView(mContext);
                textView.setText(iterator.next());
                textView.setBackgroundResource(R.drawable.shape_4_thirdlabel);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(6, 2, 6, 2);
                ltpdTagsArray.addView(textView);
            }
        }
        TextView statusView = new TextView(mContext);
        statusView.setPadding(6, 2, 6, 2);
        int last_operate_time = bean.getLast_operate_time();
        // last_operate_time is in seconds. More than 7200 s (two hours) since then marks the user
        // offline; for example, 10800 s ago is offline and 3600 s ago is online.
        if ((System.currentTimeMillis() / 1000 - last_operate_time) > 7200) {
            statusView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lethird_offline));
            statusView.setText("离线");
        } else {
            statusView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lethird_online));
            statusView.setText("在线");
        }
        // The online or offline chip is always appended after the intro labels.
        ltpdTagsArray.addView(statusView);
        ltpdHeightTv.setText(bean.getHeight() + "cm");
        ltpdWeightTv.setText(bean.getWeight() + "kg");
        String intro = bean.getIntro();
        ltpdIntroduceTv.setText(!TextUtils.isEmpty(intro) ? intro : "暂未填写个人介绍");
        //收藏情况
        is_collect = bean.getIs_collect();
        refreshCollectIv();
        // The video-call icon is shown only for a female target and only when the stored avswitch
        // is 0.
        if (gender == 2 && Sp.getSp(mContext, "user").getInt("avswitch") == 0) {
            ltpdVideocallIv.setVisibility(View.VISIBLE);
        }
        if (bean.getGame_auth() == 1) {
            this.game = bean.getGame();
            // The navigator and pager are created first, then titles and fragments are appended to
            // the lists they read, and both are notified. The offscreen limit equals the game
            // count, so every game page stays alive. If game_auth is 1 but the list is empty, the
            // layout keeps its default visibility.
            if (game != null && game.size() > 0) {
                ltpdPlaceorderLayout.setVisibility(View.VISIBLE);
                initIndicator();
                initViewPager();
                for (OtherInfoBean.GameBean gameBean : this.game) {
                    mTitleDataList.add(gameBean.getName());
                    fragments.add(PersonGameFragment.newInstance(gameBean, ltpdGameVp));
                }
                commonNavigator.notifyDataSetChanged();
                ltpdGameVp.setOffscreenPageLimit(this.game.size());
                adapter.notifyDataSetChanged();
            }
        } else
            ltpdPlaceorderLayout.setVisibility(View.GONE);
        // Album entries reuse the server id and keep the full image and the thumb separately; an
        // empty album hides the grid.
        List<OtherInfoBean.UserAlbumsListBean> user_albums_list = bean.getUser_albums_list();
        if (user_albums_list != null && user_albums_list.size() > 0) {
            for (OtherInfoBean.UserAlbumsListBean listBean : user_albums_list) {
                personImgs.add(new LocalPicBean(listBean.getId(), false, true, false,
                        false, listBean.getImg_src(), listBean.getThumb_img_src(), 0));
            }
            imgsAdapter.notifyDataSetChanged();
        } else
            ltpdAlbumRv.setVisibility(View.GONE);
        // Row 0 holds the intro, or "暂未设置" when it is empty; the labels and colours come from
        // index 0–2 of lefttitles and textColors.
        infoItemBeanList.add(new OtherInfoItemBean(lefttitles[0],
                TextUtils.isEmpty(intro) ? "暂未设置" : intro, textColors[0]));
        StringBuilder sb = new StringBuilder();
        sb.append("身高 ").append(bean.getHeight()).append("cm")
                .append("  体重 ").append(bean.getWeight()).append("kg");
        infoItemBeanList.add(new OtherInfoItemBean(lefttitles[1], sb.toString(), textColors[1]));
        List<String> date_show = bean.getDate_show();
        // The builder is reused for date_show: ["A", "B"] becomes "A/B/", and the trailing slash
        // is then removed. A null or empty list gives an empty row.
        sb.delete(0, sb.length());
        if (date_show != null)
            for (String s : date_show) {
                sb.append(s).append("/");
            }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        infoItemBeanList.add(new OtherInfoItemBean(lefttitles[2], sb.toString(), textColors[2]));

        program_id = bean.getProgram_id();
        radio_id = bean.getRadio_id();

        if (program_id > 0)
            ltpdDatingLayout.setVisibility(View.VISIBLE);
        else
            ltpdDatingLayout.setVisibility(View.GONE);

        List<String> radio_station = bean.getRadio_station();
        // At most the first three radio images are shown, as 40dp rounded tiles; with none, the
        // text "暂无动态" is shown instead.
        if (radio_station != null && radio_station.size() > 0) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
            linearLayoutParams.setMargins(0, 0, 10, 0);
            for (int i = 0; i < radio_station.size(); i++) {
                if (i < 3) {
                    RoundedImageView imageView = new RoundedImageView(mContext);
                    imageView.setCornerRadius(10);
                    GlideHelper.setDefaultImg(mContext, radio_station.get(i), imageView);
                    imageView.setLayoutParams(linearLayoutParams);
                    ltpdDynamArray.addView(imageView);
                }
            }
        } else {
            TextView textView = new TextView(mContext);
            textView.setText("暂无动态");
            textView.setPadding(10, 0, 10, 0);
            ltpdDynamArray.addView(textView);
        }
        List<OtherInfoBean.GiftBean> gift = bean.getGift();
        // Received gifts are shown in a five-column grid; with none, the empty-state text replaces
        // the grid.
        if (gift != null && gift.size() > 0) {
            LPersonGiftShowAdapter giftAdapter = new LPersonGiftShowAdapter(gift);
            ltpdGiftRv.setLayoutManager(new GridLayoutManager(mContext, 5));
            ltpdGiftRv.setAdapter(giftAdapter);
        } else {
            ltpdGiftemptyTv.setVisibility(View.VISIBLE);
            ltpdGiftRv.setVisibility(View.GONE);
        }
        int comments_total = bean.getComments_total();
        // The count title is shown only when there is at least one comment, for example
        // "Ta的评价（12）".
        if (comments_total > 0) {
            ltpdCommentTv.setText("Ta的评价（" + comments_total + "）");
            ltpdCommentTv.setVisibility(View.VISIBLE);
        }

        List<OtherInfoBean.EvaluateBean> evaluate = bean.getEvaluate();
        if (evaluate != null && evaluate.size() > 0)
            initTaglist(evaluate);
        else
            ltpdCommentRv.setVisibility(View.GONE);

        List<OtherInfoBean.CommentsBean> comments = bean.getComments();
        if (comments != null && comments.size() > 0)
            initBottomCommentRv(comments);
        else
            ltpdBottomcommentRv.setVisibility(View.GONE);

        is_open_video = bean.getIs_open_video();
        video_price = bean.getVideo_price();
        voice_price = bean.getVoice_price();
        voice_src = bean.getVoice_src();
        appointment_price = bean.getAppointment_price();
        // The voice button is shown only when a clip URL exists and its length is positive.
        if (!TextUtils.isEmpty(voice_src) && bean.getVoice_length() > 0) {
            voiceIv.setVisibility(View.VISIBLE);
        } else
            voiceIv.setVisibility(View.GONE);
    }

    private PersonInfotagAdapter tagAdapter;
    /**
     * Parallel to textColors: entry i gives the label and the colour code of info row i, and
     * initView uses entries 0–2.
     */
    private String[] lefttitles = {"介绍", "资料", "约会条件", "约会节目", "微信", "手机", "风格", "语言", "情感"};
    private int[] textColors = {1, 1, 1, 1, 2, 2, 3, 1, 1};

    /**
     * The adapter reads mTitleDataList each time it is asked, so titles appended later appear
     * after commonNavigator.notifyDataSetChanged().
     */
    private void initIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.indicator_persongame_layout);
                final View viewUnderline = commonPagerTitleView.findViewById(R.id.view_underline);
                final TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_title);
                tvTitle.setText(mTitleDataList.get(index));
                // The selected title is black at 16sp with its underline shown; the others are
                // gray at 14sp with the underline hidden.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        viewUnderline.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(getResources().getColor(R.color.black_3333));
                        tvTitle.setTextSize(16);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        viewUnderline.setVisibility(View.GONE);
                        tvTitle.setTextColor(getResources().getColor(R.color.gray_6666));
                        tvTitle.setTextSize(14);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                // index is the title's position, so a tap moves the pager to the matching game
                // page.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ltpdGameVp.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no sliding indicator; selection is shown only by the title
                // styling.
                return null;
            }
        });
        ltpdGameTitleindicatro.setNavigator(commonNavigator);
    }

    private void initViewPager() {
        // Forwards every pager event to the MagicIndicator so that the titles follow swipes, and
        // calls resetHeight for the selected page on each selection.
        ltpdGameVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ltpdGameTitleindicatro.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                ltpdGameTitleindicatro.onPageSelected(position);
                ltpdGameVp.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ltpdGameTitleindicatro.onPageScrollStateChanged(state);
            }
        });
        // The adapter wraps the same fragments list that initView fills afterwards, so
        // adapter.notifyDataSetChanged() is what shows the pages.
        adapter = new CustomFragmentPager2Adapter(getSupportFragmentManager(), fragments);
        ltpdGameVp.setAdapter(adapter);
        ltpdGameVp.resetHeight(0);
    }

    private void initBottomCommentRv(List<OtherInfoBean.CommentsBean> data) {
        ltpdBottomcommentRv.setLayoutManager(new LinearLayoutManager(mContext));
        ThirdDetailCommentAdapter commentAdapter = new ThirdDetailCommentAdapter(data);
        ltpdBottomcommentRv.setAdapter(commentAdapter);
    }

    /**
     * 1 hides the follow icon and shows "已关注"; any other value shows the icon and "关注".
     */
    private void refreshCollectIv() {
        if (is_collect == 1) {
            ltpdUnfollowIv.setVisibility(View.GONE);
            ltpdFollowStateTv.setText("已关注");
        } else {
            ltpdUnfollowIv.setVisibility(View.VISIBLE);
            ltpdFollowStateTv.setText("关注");
        }
    }

    /**
     * 显示底部菜单
     */
    private void showMoreWindow() {
        // Builds a new bottom menu each time with report, block toggle and cancel.
        View tipoff_view = LayoutInflater.from(mContext).inflate(R.layout.window_tipoff_layout, null);
        final PopupWindow tipoffWind = new PopupWindow(tipoff_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //举报
        View tipoffView = tipoff_view.findViewById(R.id.wind_tipoff_tv);
        //拉黑
        TextView intoblackTv = tipoff_view.findViewById(R.id.wind_intoblacklist_tv);
        // Block states 2 and 3 offer to cancel the block; every other value offers to block.
        if (is_block == 2 || is_block == 3)
            intoblackTv.setText(R.string.cancle_shield);
        else
            intoblackTv.setText(R.string.shield);
        //取消
        tipoff_view.findViewById(R.id.wind_cancle_tv).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipoffWind.dismiss();
                    }
                });
        tipoffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, TipOffActivity.class).putExtra("uid", uid));
                tipoffWind.dismiss();
            }
        });

        intoblackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntoShield();
                tipoffWind.dismiss();
            }

        });

        tipoffWind.setFocusable(true);
        tipoffWind.setOutsideTouchable(false);
        // While the menu is shown the window is dimmed to 0.6 alpha, and the dismiss listener
        // restores 1.0.
        tipoffWind.showAtLocation(ltpdGiftIv, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        tipoffWind.setAnimationStyle(R.style.PopupWindow);
        tipoffWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Runs on the main thread and reloads the block state from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBlack(BlackListEvent event) {
        getBlock();
    }

    private void getBlock() {
        Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(mContext).build()
                .getRetrofit().create(UserApi.class)
                .getBlock(token, uid);
        RtHttp.with(mContext).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
            @Override
            public void onNext(ResponseEntity<String> stringResponseEntity) {
                // The data string is the numeric block state: "0" restores the content and any
                // other value shows the warning. A null data field leaves everything unchanged.
                String data = stringResponseEntity.getData();
                if (data != null) {
                    is_block = Integer.parseInt(data);
                    if (!"0".equals(data)) {
                        showShieldAndText();
                    } else
                        showContentLayout();
                }
            }
        }));
    }

    /**
     * 切换对该用户的屏蔽状态，并按结果刷新页面
     */
    private void setIntoShield() {
        // Sends 1 (block) unless the user is already blocking in state 2 or 3, in which case it
        // sends 0 (unblock).
        int isShield = is_block != 2 && is_block != 3 ? 1 : 0;

        Observable<ResponseEntity<Object>> observable =
                new Novate.NetworkApiBuilder(mContext).build()
                        .getRetrofit().create(UserApi.class)
                        .setIsShield(Sp.getSp(mContext, "user").get("token"),
                                uid, isShield);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> objectResponseEntity) {
                        // The local state changes only after the server accepts. 0→2 and 1→3 show
                        // the warning, 2→0 restores the content, and 3→1 keeps the warning because
                        // the other side still blocks.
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
     * 设置显示文字以及布局
     */
    private void showShieldAndText() {
        // The pronoun is "他" for gender 1 and "她" for every other value; it is inserted twice into
        // a message built from string resources.
        StringBuilder sb = new StringBuilder();
        String target = "";
        if (gender == 1)
            target = "他";
        else
            target = "她";
        // A non-zero state hides the content and bottom bar. State 0 only sets the bottom bar's
        // visibility and leaves the content visibility as it is.
        if (is_block != 0) {
            showShieldLayout();
            switch (is_block) {
                case 1:
                    sb.append(getString(R.string.shield_head)).append(target).append(getString(R.string.shield_middle)).append(target).append(getString(R.string.shield_tail));
                    break;
                case 2:
                    sb.append(getString(R.string.shieldother_head)).append(target).append(getString(R.string.shield_middle)).append(target).append(getString(R.string.shield_tail));
                    break;
                case 3:
                    sb.append("你们已经互相").append(getString(R.string.shield_middle)).append(target).append(getString(R.string.shield_tail));
                    break;
            }
            shieldWarningText.setText(sb);
        } else {
            ltpdBottomLayout.setVisibility(Sp.getSp(this, "user").getInt("uid") == uid || posters ? View.GONE : View.VISIBLE);
        }
    }

    private void showShieldLayout() {
        ltpdContentLayout.setVisibility(View.GONE);
        ltpdBottomLayout.setVisibility(View.GONE);
        shieldWarningLayout.setVisibility(View.VISIBLE);
    }

    private void showContentLayout() {
        ltpdContentLayout.setVisibility(View.VISIBLE);
        ltpdBottomLayout.setVisibility(Sp.getSp(this, "user").getInt("uid") == uid || posters ? View.GONE : View.VISIBLE);
        shieldWarningLayout.setVisibility(View.GONE);
    }

    /**
     * 获取礼物列表
     */
    private void getGiftData() {
        // Fetches all gifts once, appends them to giftBeanList and opens the window. A null or
        // empty reply opens nothing, so the next gift tap fetches again.
        Observable<ResponseEntity<List<GiftBean>>> observable =
                new Novate.NetworkApiBuilder(mContext).build()
                        .getRetrofit().create(UserApi.class).giftLists(token);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<GiftBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<GiftBean>> listResponseEntity) {
                        List<GiftBean> data = listResponseEntity.getData();
                        if (data != null && data.size() > 0) {
                            giftBeanList.addAll(data);
                            showGiftWind(giftBeanList);
                        }
                    }
                }));
    }

    @OnClick({R.id.ltpd_back_iv, R.id.ltpd_dating_layout, R.id.ltpd_dynamic_layout,
            R.id.ltpd_more_tv, R.id.ltpd_avator_iv, R.id.ltpd_share_iv,
            R.id.ltpd_videocall_iv, R.id.ltpd_sixin_iv, R.id.ltpd_placeorder_tv,
            R.id.ltpd_gift_iv, R.id.ltpd_follow_layout, R.id.voice_iv, R.id.ltpd_voice_layout, R.id.sw_ll
            , R.id.talk_ll, R.id.ltpd_date_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ltpd_avator_iv:
                // Opens the large avatar with a shared-element transition named
                // "detail:header:image". findViewById on the clicked view returns that view
                // itself, because it carries this id.
                if (!TextUtils.isEmpty(big_head)) {
                    Intent bigAvator = new Intent(mContext, BigAvatorActivity.class);
                    bigAvator.putExtra("avator", big_head);
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext
                            , new Pair<View, String>(view.findViewById(R.id.ltpd_avator_iv), "detail:header:image"));
                    ActivityCompat.startActivity((Activity) mContext, bigAvator, optionsCompat.toBundle());
                }
                break;
            case R.id.ltpd_placeorder_tv: {
                // Orders the game on the page currently shown, so the pager index selects the
                // entry in game.
                int currentItem = ltpdGameVp.getCurrentItem();
                startActivity(new Intent(mContext, ConfirmGameOrderActivity.class)
                        .putExtra("uid", uid)
                        .putExtra("avator", personAvatorUrl)
                        .putExtra("nick", ltpdNickTv.getText().toString())
                        .putExtra("game", game.get(currentItem)));
                break;
            }
            case R.id.ltpd_date_iv:
                // Starts a date order, passing appointment_price as the fee.
                startActivity(new Intent(mContext, ConfirmOrderActivity.class).putExtra("uid", uid)
                        .putExtra("avator", personAvatorUrl).putExtra("nick", ltpdNickTv.getText().toString()).putExtra("fee", appointment_price));
                break;
            case R.id.ltpd_dating_layout:

                if (program_id > 0) {
                    startActivity(new Intent(mContext, RadioDetailActivity.class).putExtra("id", program_id));
                }
                break;
            case R.id.ltpd_dynamic_layout:
                if (radio_id > 0) {
                    startActivity(new Intent(mContext, RadioDetailActivity.class).putExtra("id", radio_id));
                }
                break;
            // Both chat entries fall through to the same P2P session with uuid.
            case R.id.talk_ll:
            case R.id.ltpd_sixin_iv:
                NimUIKitImpl.startP2PSession(mContext, uuid);
                break;
            // The voice layout falls through to voice_iv. Both play the clip and run the ring
            // animation for voice_length seconds in milliseconds, for example 8 → 8000.
            case R.id.ltpd_voice_layout:
                //播放录音
            case R.id.voice_iv:
                Utils.playSound(voice_src);
                aroundCircleView.initAanimator(infoBean.getVoice_length() * 1000);
                break;
            case R.id.ltpd_videocall_iv:
                // No chat account id means the call dialog cannot target anyone, so the click does
                // nothing.
                if (TextUtils.isEmpty(uuid))
                    return;
                Utils.showCallOtherDialog(mContext, is_open_video, video_price, voice_price, uuid, userId);
                break;
            case R.id.ltpd_back_iv:
                finish();
                break;
            case R.id.ltpd_gift_iv:
                //打开礼物弹框
                if (giftBeanList.size() > 0)
                    showGiftWind(giftBeanList);
                else
                    getGiftData();
                break;
            case R.id.ltpd_follow_layout:
                //关注或取消关注
                collectOrNot(is_collect);
                break;
            case R.id.ltpd_share_iv:
                //获取参数
                getShareParams();
                break;
            case R.id.ltpd_more_tv:
                showMoreWindow();
                break;
            case R.id.sw_ll: {
                int currentItem = ltpdGameVp.getCurrentItem();
                // Guards against an empty or missing game list before it is indexed.
                if (game == null || currentItem >= game.size())
                    break;
                Intent intent = new Intent(mContext, ConfirmGameOrderActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("avator", personAvatorUrl);
                intent.putExtra("game", game.get(currentItem));
                intent.putExtra("nick", ltpdNickTv.getText().toString());
                intent.putExtra("isSw", true);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Returns the view's rectangle in screen pixels, or null for a null view or when
     * getLocationOnScreen throws a NullPointerException. For example, a 300×80 view at (100, 1500)
     * gives left 100, top 1500, right 400, bottom 1580.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * 显示礼物弹框
     */
    private void showGiftWind(List<GiftBean> giftBeanList) {
        // Each call inflates a new popup and points the shared view fields at it, so the count
        // popups and the pager adapter update the window that is currently open.
        giftwind = LayoutInflater.from(mContext).inflate(R.layout.window_gift_layout, null);
        giftPopup = new PopupWindow(giftwind, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        giftViewpager = giftwind.findViewById(R.id.gift_viewpager);
        giftCircleIndicator = giftwind.findViewById(R.id.gift_circle_indicator);
        balanceTv = giftwind.findViewById(R.id.balance_tv);
        addbalanceTv = giftwind.findViewById(R.id.addbalance_tv);
        giftNumTv = giftwind.findViewById(R.id.gift_num_tv);
        giftNumEditlayout = giftwind.findViewById(R.id.gift_num_editlayout);
        sendgiftTv = giftwind.findViewById(R.id.sendgift_tv);
        sendgiftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selection id of 0 shows "请选择礼物" instead of sending.
                if (selectGiftId == 0)
                    Toast.makeText(mContext, "请选择礼物", Toast.LENGTH_SHORT).show();
                else
                    sendGift();
            }
        });
        addbalanceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, KcoinChongzhiActivity.class));
            }
        });
        measureLayout = giftwind.findViewById(R.id.gift_measure_layout);
        //分页展示礼物数据
        List<List<GiftBean>> data = new ArrayList<>();
        ArrayList<GiftBean> tempdata = new ArrayList<>();
        for (int i = 0; i < giftBeanList.size(); i++) {
            if (i != 0 && i % 8 == 0) {
                data.add(tempdata);
                tempdata = new ArrayList<>();
            }
            tempdata.add(giftBeanList.get(i));
        }
        if (tempdata.size() > 0)
            data.add(tempdata);
        // Only the first window auto-selects the first gift; later windows keep the earlier
        // selection and its check mark.
        if (selected_giftBean == null) {
            GiftBean bean = data.get(0).get(0);//默认选中第一条礼物数据
            bean.setCheck(true);
            selected_giftBean = bean;
            selectGiftId = bean.getId();
            checked_gift_price = bean.getPrice();
            userAvator = Sp.getSp(mContext, "user").get("avator");
        }
        // The shown total is price × count, for example price 10 with count 520 gives 5200.
        balanceTv.setText(String.valueOf(checked_gift_price * current_gift_num));
        giftNumTv.setText(String.valueOf(current_gift_num));
        giftViewpager.setAdapter(new GiftPagerAdapter(data));
        giftCircleIndicator.setViewPager(giftViewpager);

        giftNumEditlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGiftNumWind();
            }

            private int measuredHeight;

            private void showGiftNumWind() {
                final RecyclerView recyclerView = new RecyclerView(mContext);
                recyclerView.setOverScrollMode(LinearLayout.OVER_SCROLL_NEVER);
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height =
                                recyclerView.getMeasuredHeight();
                        measuredHeight = height;
                        Log.e("measure", System.currentTimeMillis() + "ss");
                    }
                });
                final PopupWindow popupWindow = new PopupWindow(recyclerView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With reverseLayout set, item 0 (99) sits at the bottom and the editable "其他数量"
                // entry, added last, sits at the top, just above the count field.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
                final ArrayList<GiftNumberBean> giftNumberBeans = new ArrayList<>();

                // Builds one preset for each entry of nums together with descs[i], then adds an
                // editable entry whose count is 0.
                for (int i = 0; i < nums.length; i++) {
                    giftNumberBeans.add(new GiftNumberBean(false, descs[i], nums[i]));
                }

                giftNumberBeans.add(new GiftNumberBean(true, "其他数量", 0));

                final LGiftNumAdapter adapter = new LGiftNumAdapter(giftNumberBeans);
                recyclerView.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 1));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                        // The editable entry swaps the list for an input popup; every other entry
                        // applies its preset count directly.
                        if (giftNumberBeans.get(position).isEditable()) {
                            popupWindow.dismiss();
                            final View editview = LayoutInflater.from(mContext).inflate(R.layout.window_editgift_layout, null);
                            final PopupWindow editNUmPop = new PopupWindow(editview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            final EditText giftet = editview.findViewById(R.id.gift_et);
                            giftet.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                            TextView numsetTv = editview.findViewById(R.id.numset_tv);
                            numsetTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Empty text and text that is not an int (including values
                                    // beyond int range) are ignored without a message, 0 shows a
                                    // toast, and any other number becomes the new count.
                                    String sgiftNum = giftet.getText().toString().trim();
                                    if (TextUtils.isEmpty(sgiftNum))
                                        return;
                                    int num;
                                    try {
                                        num = Integer.parseInt(sgiftNum);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    if (num != 0) {
                                        editNUmPop.dismiss();
                                        //隐藏键盘
                                        InputMethodManager imm = (InputMethodManager)
                                                giftNumTv.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                        if (imm.isActive()) {
                                            imm.hideSoftInputFromWindow(giftNumTv.getApplicationWindowToken(), 0);
                                        }
                                        //设置当前礼物数量
                                        current_gift_num = num;
                                        giftNumTv.setText(String.valueOf(current_gift_num));
                                        currentTotalPrice = checked_gift_price * current_gift_num;
                                        balanceTv.setText(String.valueOf(currentTotalPrice));
                                    } else {
                                        Toast.makeText(mContext, "礼物数量不能为0", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });


                            editNUmPop.setFocusable(true);
                            editNUmPop.setOutsideTouchable(false);
                            editNUmPop.setAnimationStyle(R.style.PopupWindow);
                            editNUmPop.showAtLocation(ltpdGiftIv, Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
                        } else {
                            popupWindow.dismiss();
                            //设置当前礼物数量
                            int num = giftNumberBeans.get(position).getNum();
                            current_gift_num = num;
                            giftNumTv.setText(String.valueOf(current_gift_num));
                            currentTotalPrice = checked_gift_price * current_gift_num;
                            balanceTv.setText(String.valueOf(currentTotalPrice));
                        }
                    }
                });

                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
                Rect measureRect = locateView(measureLayout);
                locateView(giftNumEditlayout);
                // h is the distance from measureLayout's top to the screen bottom. It is used as
                // the bottom offset, so the list's lower edge sits at that top; for example, a
                // 1920px screen with the top at 1400 gives 520.
                int h = mContext.getResources().getDisplayMetrics().heightPixels - measureRect.top;
                int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                int widthdiff = measureRect.left;
                popupWindow.setAnimationStyle(R.style.PopupWindow);
                popupWindow.showAtLocation(ltpdGiftIv, Gravity.RIGHT | Gravity.BOTTOM, 20, h);
            }
        });
        giftPopup.setFocusable(true);
        giftPopup.setOutsideTouchable(false);
        giftPopup.setAnimationStyle(R.style.PopupWindow);
        giftPopup.showAtLocation(ltpdGiftIv, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
    }

    private void sendGift() {
        // Sends the selected gift id, the target uid and the current count; the response is read
        // as raw JSON to switch on its code.
        Observable<ResponseBody> observable =
                new Novate.NetworkApiBuilder(mContext).build()
                        .getRetrofit().create(UserApi.class).sendGift(
                        token, 0, selectGiftId, uid, current_gift_num);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case 0:
                                    // On success the floating animation shows the gift icon,
                                    // "送出了<count>个<name>", the sender "你" and the stored avatar.
                                    // The profile is then reloaded to refresh the received gifts.
                                    Log.e("ismain", (Looper.getMainLooper().getThread() == Thread.currentThread()) + "dd");
                                    FloatGiftBean floatGiftBean = new FloatGiftBean();
                                    floatGiftBean.setGroup(1);
                                    floatGiftBean.setSortNum(22);
                                    floatGiftBean.setGiftImage(selected_giftBean.getIcon());
                                    floatGiftBean.setGiftName("送出了" + current_gift_num + "个" + selected_giftBean.getName());
                                    floatGiftBean.setUserName("你");
                                    floatGiftBean.setUserAvatar(userAvator);
                                    giftRoot.loadGift(
                                            floatGiftBean
                                    );
                                    Toast.makeText(mContext, "赠送成功", Toast.LENGTH_SHORT).show();
                                    getOtherInfo(uid);
                                    break;
                                case -110:
                                    Sp.getSp(mContext, "user").clear();
                                    Intent intent = new Intent(mContext, LoginActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                // Code 2 reports too little balance and code 1 a gift no longer
                                // offered; neither changes the selection or the count.
                                case 2:
                                    //余额不足
                                    Toast.makeText(mContext, "余额不足", Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    //礼物已下架
                                    Toast.makeText(mContext, "礼物已下架", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * 重新获取对方资料，刷新收到的礼物
     */
    private void getOtherInfo(int targetUid) {
        // Ids of 0 or less (such as the −1 default) skip the request.
        if (targetUid <= 0)
            return;
        Observable<ResponseBody> observable =
                new Novate.NetworkApiBuilder(mContext).build()
                        .getRetrofit().create(UserApi.class)
                        .getOtherInfoSanqi(Sp.getSp(mContext, "user").get("token"), targetUid);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                // Only the received-gift section is rebuilt from the reloaded
                                // profile; the rest of the page keeps the data from the Intent.
                                case 0:
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    List<OtherInfoBean.GiftBean> gift = new Gson()
                                            .fromJson(data.toString(), OtherInfoBean.class).getGift();
                                    if (gift != null && gift.size() > 0) {
                                        LPersonGiftShowAdapter giftAdapter = new LPersonGiftShowAdapter(gift);
                                        ltpdGiftRv.setLayoutManager(new GridLayoutManager(mContext, 5));
                                        ltpdGiftRv.setAdapter(giftAdapter);
                                        ltpdGiftRv.setVisibility(View.VISIBLE);
                                        ltpdGiftemptyTv.setVisibility(View.GONE);
                                    } else {
                                        ltpdGiftemptyTv.setVisibility(View.VISIBLE);
                                        ltpdGiftRv.setVisibility(View.GONE);
                                    }
                                    break;
                                case -110:
                                    Sp.getSp(mContext, "user").clear();
                                    Intent intent = new Intent(mContext, LoginActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                // 20001 reports how many free views remain today, read from
                                // data.remain_free_view_count.
                                case 20001: {
                                    int remain = jsonObject.getJSONObject("data").getInt("remain_free_view_count");
                                    StringBuilder sb = new StringBuilder()
                                            .append("您今天的查看次数还有").append(remain).append("次");
                                    Toast.makeText(mContext, sb, Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                case 20002:
                                    // 20002 opens the dialog offering VIP membership.
                                    showLevelupVipWindow();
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
                        // Sets ParkApp.wxpaySource before opening the VIP center.
                        ParkApp.wxpaySource = 16;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                })
                .show();
    }


    /**
     * Each page is a four-column grid of up to eight gifts, which makes two rows. Pages are
     * created on demand from the slices built in showGiftWind.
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

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View rv = LayoutInflater.from(mContext).inflate(R.layout.item_simple_recyclerview_layout, null);
            RecyclerView giftRv = rv.findViewById(R.id.simple_rv);
            giftRv.setLayoutManager(new GridLayoutManager(mContext, 4));
            final List<GiftBean> giftBeans = list.get(position);
            final LGiftAdapter giftAdapter = new LGiftAdapter(giftBeans);
            giftRv.setAdapter(giftAdapter);
            giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // All gifts on every page are unchecked, so only one gift stays checked across
                    // pages. Every page the pager keeps is redrawn.
                    for (GiftBean bean : giftBeanList) {
                        bean.setCheck(false);
                    }
                    GiftBean giftBean = giftBeans.get(position);
                    giftBean.setCheck(true);
                    // The selection fields that sendGift reads are updated here, and the total is
                    // recomputed with the current count.
                    selectGiftId = giftBean.getId();
                    checked_gift_price = giftBean.getPrice();
                    selected_giftBean = giftBean;
                    currentTotalPrice = checked_gift_price * current_gift_num;
                    balanceTv.setText(String.valueOf(currentTotalPrice));
                    // Only the pages the ViewPager currently holds are notified; pages built later
                    // bind from the already updated check flags.
                    for (int i = 0; i < giftViewpager.getChildCount(); i++) {
                        RecyclerView pageRv = giftViewpager.getChildAt(i).findViewById(R.id.simple_rv);
                        if (pageRv != null && pageRv.getAdapter() != null) pageRv.getAdapter().notifyDataSetChanged();
                    }
                }
            });
            container.addView(rv);
            return rv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page view itself is the key object, so removing it is the whole cleanup,
            // matching the identity check in isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }

    /**
     * Share icon URL, set from the share response and read by the download thread.
     */
    private String icon_url;

    /**
     * 获取分享参数
     */
    private void getShareParams() {
        // The returned share_url is passed on as the link the share popup sends.
        Observable<ResponseEntity<VideoShareBean>> observable =
                new Novate.NetworkApiBuilder(mContext).build()
                        .getRetrofit().create(UserApi.class).personShare(token, userId);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<VideoShareBean>>() {
                    @Override
                    public void onNext(ResponseEntity<VideoShareBean> videoShareBeanResponseEntity) {
                        VideoShareBean data = videoShareBeanResponseEntity.getData();
                        icon_url = data.getIcon_url();
                        showSharePopupWindow(data.getShare_url());
                    }
                }));
    }

    /**
     * Appends the current time in milliseconds to the tag, or uses the time alone when the tag is
     * null, so each request gets a distinct transaction string.
     */
    private String buildTransaction(String transaction) {
        return transaction == null ? String.valueOf(System.currentTimeMillis()) :
                transaction + System.currentTimeMillis();
    }

    /**
     * Encodes as PNG, where the quality argument has no effect. Recycling after compress is safe
     * to order this way because the bytes are already in the stream.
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

    private void showSharePopupWindow(String desc) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_share_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //share datas
        String[] shareNames = {"微信好友", "朋友圈", "QQ好友", "新浪微博"};
        Integer[] shareImgs = new Integer[]{R.drawable.ic_share_wechat, R.drawable.ic_share_wechatf, R.drawable.ic_share_qq, R.drawable.ic_share_sina};
        List<ShareBean> shareBeans = new ArrayList<>();
        // Only the first two name and icon pairs are used, so the two-column grid shows the two
        // WeChat targets.
        for (int i = 0; i < 2; i++) {
            shareBeans.add(new ShareBean(shareNames[i], shareImgs[i]));
        }

        //cancle
        View cancelView = view.findViewById(R.id.window_share_cancletv);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        RecyclerView shareRv = view.findViewById(R.id.window_share_rv);
        final ShareItemAdapter itemAdapter = new ShareItemAdapter(shareBeans);
        shareRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        shareRv.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (position) {
                    case 0:
                    case 1:
                        // The icon is downloaded on a new thread because network access is not
                        // allowed on the main thread. If the download fails, a null bitmap is sent
                        // and the handler returns without sharing.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                URL url = null;
                                Bitmap bitmap = null;
                                try {
                                    url = new URL(icon_url);
                                    try (InputStream in = url.openStream()) {
                                        bitmap = BitmapFactory.decodeStream(in);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Bitmap resizeBMP = null;
                                if (bitmap != null) {
                                    // The share thumbnail is scaled to 60 × 60 px and the
                                    // full-size download is recycled at once, unless it is the
                                    // thumbnail itself.
                                    resizeBMP = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
                                    if (resizeBMP != bitmap) {
                                        bitmap.recycle();
                                    }
                                }
                                // The position and the link travel in the message's Bundle and the
                                // thumbnail in obj, so the handler needs no shared state to tell
                                // the target.
                                Message msg = Message.obtain();
                                msg.obj = resizeBMP;
                                Bundle data = new Bundle();
                                data.putInt("pos", position);
                                data.putString("url", desc);
                                msg.setData(data);
                                wxpicHandler.sendMessage(msg);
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
        // The window is dimmed to 0.6 alpha while sharing and restored on dismiss, including the
        // dismiss done by the handler after sending.
        popupWindow.showAtLocation(ltpdFollowStateTv, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    //分别如下0微信好友，1微信朋友圈，2QQ好友，3新浪微博

    @SuppressLint("HandlerLeak")
    private Handler wxpicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            Bundle data = msg.getData();
            int pos = data.getInt("pos", -1);
            String url = data.getString("url");
            // Missing thumbnail, position or link ends the share silently with the popup left
            // open.
            if (bitmap == null || pos < 0 || TextUtils.isEmpty(url))
                return;
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", true);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
            // The title is the nickname plus a fixed phrase, and the description is info row 0
            // (the intro or "暂未设置").
            wxMediaMessage.title = ltpdNickTv.getText().toString() + " 一个集美貌和才华与一身的女人";
            wxMediaMessage.description = infoItemBeanList.get(0).getContent();
            wxMediaMessage.thumbData = bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = wxMediaMessage;
            // Position 0 sends to a chat session and position 1 to the timeline.
            if (pos == 0)
                req.scene = SendMessageToWX.Req.WXSceneSession;
            else if (pos == 1)
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            iwxapi.sendReq(req);
            popupWindow.dismiss();
        }
    };

    /**
     * Requests 0 (unfollow) when the current state is 1, otherwise 1. The local state and the icon
     * change only after the request succeeds, so a failure leaves the old label.
     */
    private void collectOrNot(final int collect) {
        Observable<ResponseEntity<Object>> observable =
                new Novate.NetworkApiBuilder(mContext).build()
                        .getRetrofit().create(UserApi.class).followOrNot(
                        Sp.getSp(mContext, "user").get("token"), uid, collect == 1 ? 0 : 1);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<OtherInfoBean>>() {
            @Override
            public void onNext(ResponseEntity<OtherInfoBean> otherInfoBeanResponseEntity) {
                is_collect = collect == 1 ? 0 : 1;
                refreshCollectIv();
            }
        }));
    }
}
