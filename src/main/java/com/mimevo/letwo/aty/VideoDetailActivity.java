/*
 * Shows one video with its author and lets the viewer like it, message or call the author, share
 * it to WeChat and send gifts. onCreate reads the ids from the intent's "bundle" extra and the
 * login data from the "user" preferences. It then calls getNetData, whose response fills the
 * author panel and then starts the player through play(). Sharing is a chain of steps:
 * getShareParams stores icon_url, and a background thread downloads and shrinks that icon and
 * posts it to wxpicHandler, which sends the WeChat request on the main thread. For gifts, the list
 * is fetched once and cached in giftBeanList, then shown eight per page. The chosen gift and count
 * live in fields that sendGift reads.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LGiftAdapter;
import com.mimevo.letwo.adapter.LGiftNumAdapter;
import com.mimevo.letwo.adapter.ShareItemAdapter;
import com.mimevo.letwo.bean.GiftBean;
import com.mimevo.letwo.bean.GiftNumberBean;
import com.mimevo.letwo.bean.ShareBean;
import com.mimevo.letwo.bean.VideoDetailBean;
import com.mimevo.letwo.bean.VideoShareBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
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
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.awv_videoview)
    StandardGSYVideoPlayer awvVideoview;
    @BindView(R.id.avd_bg)
    RelativeLayout avdBg;
    @BindView(R.id.avd_avator)
    CircleImageView avdAvator;
    @BindView(R.id.avd_name)
    TextView avdName;
    @BindView(R.id.avd_age)
    TextView avdAge;
    @BindView(R.id.avd_zancount)
    TextView avdZancount;
    @BindView(R.id.avd_playcount_tv)
    TextView avdPlaycountTv;
    @BindView(R.id.addlike_iv)
    ImageView addlikeIv;
    @BindView(R.id.addlike_layout)
    LinearLayout addlikeLayout;
    @BindView(R.id.avd_isonline_iv)
    ImageView avdIsonlineIv;
    @BindView(R.id.avd_isonline_state)
    TextView avdIsonlineState;
    @BindView(R.id.sixin_layout)
    LinearLayout sixinLayout;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.gift_layout)
    LinearLayout giftLayout;
    @BindView(R.id.avd_vchat_layout)
    LinearLayout avdVchatLayout;
    @BindView(R.id.avd_achat_layout)
    LinearLayout avdAchatLayout;
    @BindView(R.id.avd_tophide_layout)
    LinearLayout avdTophideLayout;
    @BindView(R.id.avd_bottomhide_layout)
    LinearLayout avdBottomhideLayout;
    @BindView(R.id.avd_vchat_tv)
    TextView avdVchatTv;
    @BindView(R.id.avd_achat_tv)
    TextView avdAchatTv;
    @BindView(R.id.avd_statusbar_placeholder)
    View avdStatusbarPlaceholder;
    @BindView(R.id.video_giftRoot)
    GiftRootLayout videoGiftRoot;

    /**
     * Id of the video's author, taken from the bundle. When it is 0 or equals loginUid, the
     * author-only controls stay hidden. It is also passed to the call fee check and to sendGift.
     */
    private int uid;
    /**
     * Id of the video, sent with the detail, like, share and gift requests.
     */
    private int vid;
    private String token;
    private String videocover;
    private int playcount;
    /**
     * Set to true once the player reports that it is prepared.
     */
    private boolean isPlay;
    private String avator;
    private String name;
    private String uuid;
    private String videoDesc;
    /**
     * 1 when the logged-in user has already liked the video. A like request is only sent while
     * this is 0, and a successful like sets it to 1.
     */
    private int is_praise;
    private String video_path;
    /**
     * descs and nums are parallel arrays set in onCreate. Index j pairs a label with a preset gift
     * count when the count picker is built.
     */
    private String[] descs;
    private int[] nums;
    private Context mContext;
    /**
     * The share popup. wxpicHandler also dismisses it after a request is sent. The count picker
     * declares its own local popupWindow, which hides this field inside that method.
     */
    private PopupWindow popupWindow;
    private PopupWindow giftPopup;
    private int loginUid;
    private String icon_url;
    private int default_gift_num = 1;
    /**
     * Starts at 1 and keeps its value across openings of the gift popup, because it is a field and
     * not reset there.
     */
    private int current_gift_num = default_gift_num;
    /**
     * Gift price multiplied by current_gift_num, recomputed whenever the gift or the count
     * changes.
     */
    private int currentTotalPrice;
    private int checked_gift_price;
    /**
     * Cache of the gift list. getGiftData fills it once, and later gift clicks reuse it while it
     * is non-empty.
     */
    private List<GiftBean> giftBeanList = new ArrayList<>();
    /**
     * Null until the gift popup first opens, when the first gift on the first page is selected.
     * sendGift reads its icon and name.
     */
    private GiftBean selected_giftBean;
    /**
     * 0 means no gift is chosen; the send button then shows a toast instead of sending.
     */
    private int selectGiftId;
    private String userAvator;


    /**
     * View in the gift popup whose top edge on screen positions the count picker just above it.
     */
    private View measureLayout;
    //拿到缩略图后以网页形式分享到微信好友或朋友圈
    private Handler wxpicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            Bundle data = msg.getData();
            int pos = data.getInt("pos", -1);
            String url = data.getString("url");
            // The download thread puts the bitmap, the "pos" list position and the share "url" in
            // the message. If any is missing, nothing is sent.
            if (bitmap == null || pos < 0 || TextUtils.isEmpty(url)) {
                return;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
            wxMediaMessage.title = "视频分享";
            wxMediaMessage.description = videoDesc;

            // Passing true recycles the 60x60 thumbnail once it has been encoded, because the byte
            // array is all WeChat needs.
            byte[] bytes = bmpToByteArray(bitmap, true);
            wxMediaMessage.thumbData = bytes;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = wxMediaMessage;

            // Position 0 sends to a chat session and 1 to the timeline. Only these two positions
            // start the download thread, so no other value reaches this point.
            if (pos == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (pos == 1) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
            // Dismissing runs the popup's dismiss listener, which restores full window alpha.
            popupWindow.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        mContext = this;

        // The "user" preferences hold the login token, the logged-in uid and avswitch.
        Sp sp = Sp.getSp(mContext, "user");
        token = sp.get("token");
        loginUid = sp.getInt("uid");
        int avswitch = sp.getInt("avswitch");
        // When avswitch is 0 the audio-call entry is shown. getNetData applies the same check to
        // the video-call entry.
        if (avswitch == 0) {
            avdAchatLayout.setVisibility(View.VISIBLE);
        }
        Intent intent = getIntent();
        // The launching intent must carry a "bundle" extra with uid, vid, playcount, videocover,
        // avator, uuid and name.
        Bundle bundle = intent.getBundleExtra("bundle");
        uid = bundle.getInt("uid");
        // Author controls appear only when the author is known and is someone other than the
        // logged-in user.
        if (uid != 0 && uid != loginUid) {
            avdTophideLayout.setVisibility(View.VISIBLE);
            avdAvator.setVisibility(View.VISIBLE);
            avdBottomhideLayout.setVisibility(View.VISIBLE);
        }
        vid = bundle.getInt("vid");
        playcount = bundle.getInt("playcount");
        avdPlaycountTv.setText(playcount + "次播放");
        videocover = bundle.getString("videocover");
        avator = bundle.getString("avator");
        uuid = bundle.getString("uuid");
        name = bundle.getString("name");
        // The detail response later overwrites avator, name and uuid with server values.
        // videocover from the bundle stays as the player thumbnail.
        getNetData(token, vid);
        //礼物数量选项
        descs = new String[]{"天长地久", "要抱抱", "我爱你", "对不起", "一生一世",};

        // Paired by index with descs: for example descs[2] labels the count nums[2] = 520.
        nums = new int[]{99, 188, 520, 687, 1314,};
    }

    /**
     * Fetches the video detail while showing a waiting dialog. The response fills the author panel
     * and call prices, then starts playback. play() is called last because video_path is only
     * known from this response.
     */
    private void getNetData(String token, int vid) {
        UserApi userApi = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<VideoDetailBean>> videoDetail = userApi.getVideoDetail(token, vid);
        RtHttp.with(mContext).setObservable(videoDetail).setShowWaitingDialog(true).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<VideoDetailBean>>() {
                    @Override
                    public void onNext(ResponseEntity<VideoDetailBean> data) {
                        VideoDetailBean data1 = data.getData();
                        avator = data1.getHead();
                        name = data1.getNickname();
                        uuid = data1.getUuid();
                        int last_operate_time = data1.getLast_operate_time();
                        // Both values are in seconds. A user counts as offline after 2*60*60 =
                        // 7200 s without activity: 8000 s since the last action shows offline,
                        // 3600 s shows online.
                        long humanCurrentTimeMillis = System.currentTimeMillis() / 1000;
                        if (humanCurrentTimeMillis - last_operate_time > 2 * 60 * 60) {//离线状态
                            avdIsonlineIv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_le_offline));
                            avdIsonlineState.setText("离线");
                        } else {
                            avdIsonlineIv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_le_online));
                            avdIsonlineState.setText("在线");
                        }
                        // An empty avatar or name leaves whatever the layout shows by default.
                        if (!TextUtils.isEmpty(avator)) {
                            GlideHelper.setDefaultAvatorImage(mContext, avator, avdAvator);
                        }
                        if (!TextUtils.isEmpty(name)) {
                            avdName.setText(name);
                        }
                        videoDesc = data1.getContent();
                        avdAge.setText(String.valueOf(data1.getAge()));
                        avdZancount.setText(String.valueOf(data1.getPraise_count()));
                        is_praise = data1.getIs_praise();
                        if (is_praise == 1) {
                            addlikeIv.setImageResource(R.drawable.ic_le_yidianzan);
                        }
                        // One builder is reused for both texts. It is emptied before the audio
                        // line so the video text does not carry over, giving for example "音频通话
                        // 20K币/分钟".
                        StringBuilder stringBuilder = new StringBuilder();
                        int is_open_video = data1.getIs_open_video();
                        // The video price text is set only when the author has video calls open.
                        // The layout becomes visible only if avswitch is also 0.
                        if (is_open_video == 1) {
                            int avswitch1 = Sp.getSp(mContext, "user").getInt("avswitch");
                            if (avswitch1 == 0) {
                                avdVchatLayout.setVisibility(View.VISIBLE);
                            }
                            stringBuilder.append("视频通话").append("   ").append(data1.getVideo_price()).append("K币/分钟");
                            avdVchatTv.setText(stringBuilder);
                        }
                        stringBuilder.delete(0, stringBuilder.length());
                        stringBuilder.append("音频通话").append("   ").append(data1.getVoice_price()).append("K币/分钟");
                        avdAchatTv.setText(stringBuilder);

                        video_path = data1.getVideo_path();
                        play();
                    }
                }));

    }

    @OnClick({R.id.addlike_layout, R.id.gift_layout, R.id.sixin_layout, R.id.share_layout, R.id.avd_vchat_layout, R.id.avd_achat_layout,R.id.avd_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addlike_layout:
                // A like is sent only while is_praise is 0, so later taps do nothing.
                if (is_praise == 0) {
                    videoDianzan();
                }
                break;
            case R.id.gift_layout:
                // Reuses the cached list when there is one. Otherwise getGiftData fetches it and
                // opens the window itself.
                if (giftBeanList.size() > 0) {
                    showGiftWind(giftBeanList);
                } else {
                    getGiftData();
                }

                break;
            case R.id.sixin_layout:
                // Opens a one-to-one chat keyed by uuid, which comes from the bundle or from the
                // detail response.
                NimUIKitImpl.startP2PSession(mContext, uuid);
                break;
            case R.id.share_layout:
                getShareParams();
                break;
            case R.id.avd_vchat_layout:
                // Utils.checkFee gets 2 for the video-call button and 1 for the audio-call button,
                // together with the author's uid and uuid.
                Utils.checkFee(mContext, uid, 2, uuid);
                break;
            case R.id.avd_achat_layout:
                Utils.checkFee(mContext, uid, 1, uuid);
                break;
            case R.id.avd_close_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * On success only the icon and is_praise change. The praise count text keeps the value from
     * the detail response.
     */
    private void videoDianzan() {
        UserApi userApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userApi.videodianzan(token, vid);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        is_praise = 1;
                        addlikeIv.setImageResource(R.drawable.ic_le_yidianzan);
                    }
                }));
    }

    private void play() {
        // Glide loads the cover asynchronously into this view, so the thumbnail can appear after
        // the player has been built with it.
        final ImageView imageView = new ImageView(mContext);
        Glide.with(mContext).load(videocover).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
            }
        });

        // Configures the player with touch gestures on and auto-rotation, landscape lock and
        // automatic fullscreen off. The video is streamed from video_path without caching.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setThumbImageView(imageView)
                .setUrl(video_path)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        }).build(awvVideoview);
        // The fullscreen button is hidden and its click replaced by an empty listener, and the
        // back button is hidden, so playback stays inline.
        ImageView fullscreenButton = awvVideoview.getFullscreenButton();
        fullscreenButton.setVisibility(View.GONE);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        awvVideoview.getBackButton().setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        // Pauses the player before the activity pauses, and onResume resumes it.
        awvVideoview.getCurrentPlayer().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        awvVideoview.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        // Resets the status bar styling on each resume and uses the placeholder view to reserve
        // the status bar height.
        ImmersionBar.with(this)
                .reset()
                .statusBarView(avdStatusbarPlaceholder)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released whether or not it got as far as onPrepared.
        awvVideoview.getCurrentPlayer().release();
    }

    /**
     * Appends the response into the cache and opens the gift window. A null or empty response
     * leaves the cache empty and shows nothing, so the next tap fetches again.
     */
    private void getGiftData() {
        Observable<ResponseEntity<List<GiftBean>>> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).giftLists(token);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<GiftBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<GiftBean>> data) {
                        List<GiftBean> data1 = data.getData();
                        if (data1 != null && data1.size() > 0) {
                            giftBeanList.addAll(data1);
                            showGiftWind(giftBeanList);
                        }

                    }
                }));
    }

    /**
     * Stores the icon URL in a field for the download thread. The share URL is passed on directly
     * to the popup.
     */
    private void getShareParams() {
        Observable<ResponseEntity<VideoShareBean>> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).videoShare(token, vid);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<VideoShareBean>>() {
                    @Override
                    public void onNext(ResponseEntity<VideoShareBean> data) {
                        VideoShareBean data1 = data.getData();
                        icon_url = data1.getIcon_url();
                        showSharePopupWindow(data1.getShare_url());
                    }
                }));
    }

    /**
     * The transaction tag is the type followed by the current time in milliseconds, or just the
     * time when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so the quality value 100 has no
     * effect. Recycling happens after compress has written every byte, so the returned array is
     * unaffected.
     */
    public byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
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
     * Builds a bottom share sheet. Only the first two titles and icons are added, so the
     * two-column grid shows the two WeChat targets. A tap on either downloads the thumbnail off
     * the main thread and hands it to wxpicHandler.
     */
    private void showSharePopupWindow(final String url) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.window_share_layout, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] titles = {"微信好友", "朋友圈", "QQ好友", "新浪微博"};
        Integer[] images = {R.drawable.ic_share_wechat, R.drawable.ic_share_wechatf, R.drawable.ic_share_qq, R.drawable.ic_share_sina};
        List<ShareBean> shareBeanList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            shareBeanList.add(new ShareBean(titles[i], images[i]));
        }
        popView.findViewById(R.id.window_share_cancletv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = popView.findViewById(R.id.window_share_rv);
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(shareBeanList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(shareItemAdapter);
        shareItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (position) {
                    case 0:
                    case 1:
                        // The icon is fetched on a new thread because network I/O is not allowed
                        // on the main thread. position and url are captured as finals for the
                        // thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                URL imgurl = null;
                                Bitmap bitmap = null;
                                try {
                                    // Any IOException while opening or reading the URL leaves
                                    // bitmap null. So does a stream that cannot be decoded. The
                                    // thread then returns without posting a message.
                                    imgurl = new URL(icon_url);
                                    InputStream inputStream = imgurl.openStream();
                                    try {
                                        bitmap = BitmapFactory.decodeStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (bitmap == null) {
                                    return;
                                }
                                // Scales the icon to 60x60 for the share thumbnail, then frees the
                                // full-size bitmap unless it is the thumbnail itself.
                                Bitmap newPic = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
                                if (newPic != bitmap) {
                                    bitmap.recycle();
                                }
                                Message msg = Message.obtain();
                                msg.obj = newPic;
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

        // Focusable, so the popup takes key and back events. It is anchored to the bottom-left of
        // the window that holds shareLayout.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(shareLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        //设置当前屏幕半透明可见
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window to 60% alpha while the sheet is open. The dismiss
        // listener sets it back to 1.
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消当前屏幕半透明可见
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }


    /**
     * Returns the view's bounds in screen coordinates. For example, a 200x80 view at (100, 1500)
     * gives left 100, top 1500, right 300, bottom 1580. It returns null for a null view or when
     * getLocationOnScreen throws a NullPointerException.
     */
    public static Rect locateView(View view) {
        if (view == null)
            return null;
        int[] location = new int[2];
        try {
            view.getLocationOnScreen(location);
        } catch (NullPointerException e) {
            return null;
        }
        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = (location[0] + view.getWidth());
        rect.bottom = (location[1] + view.getHeight());
        return rect;
    }

    /**
     * Views of the gift popup currently open. Each call to showGiftWind inflates a new popup and
     * reassigns them.
     */
    TextView balanceTv;
    TextView addbalanceTv;
    private TextView giftNumTv;
    LinearLayout giftNumEditlayout;
    ViewPager giftViewpager;
    private View giftwind;
    CircleIndicator giftCircleIndicator;
    TextView sendgiftTv;

    /**
     * The caller must pass a non-empty list: both call sites check size, and piece.get(0) needs at
     * least one page.
     */
    private void showGiftWind(List<GiftBean> giftBeanList) {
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
                // selectGiftId stays 0 only until the first gift is selected, which happens when
                // this window first opens.
                if (selectGiftId == 0) {
                    Toast.makeText(mContext, "请选择礼物", Toast.LENGTH_SHORT).show();
                } else {
                    sendGift();
                }
            }
        });
        addbalanceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, KcoinChongzhiActivity.class));
            }
        });
        measureLayout = giftwind.findViewById(R.id.gift_measure_layout);
        //每页8个礼物
        final List<List<GiftBean>> piece = new ArrayList<>();
        List<GiftBean> singleList = new ArrayList<>();
        for (int i = 0; i < giftBeanList.size(); i++) {
            if (i != 0 && i % 8 == 0) {
                piece.add(singleList);
                singleList = new ArrayList<>();
            }
            singleList.add(giftBeanList.get(i));
        }
        if (singleList.size() > 0) {
            piece.add(singleList);
        }

        // Only the first opening selects a default. Later openings reuse the same GiftBean
        // objects, so the earlier selection and its check flag carry over. userAvator is read once
        // here for the floating gift banner.
        if (selected_giftBean == null) {
            GiftBean giftBean = piece.get(0).get(0);
            giftBean.setCheck(true);
            selected_giftBean = giftBean;
            selectGiftId = giftBean.getId();
            checked_gift_price = giftBean.getPrice();
            userAvator = Sp.getSp(mContext, "user").get("avator");
        }
        // Despite the name, balanceTv shows the total cost: price 10 with count 99 shows 990.
        balanceTv.setText(String.valueOf(checked_gift_price * current_gift_num));
        giftNumTv.setText(String.valueOf(current_gift_num));

        giftViewpager.setAdapter(new GiftPagerAdapter(piece));
        giftCircleIndicator.setViewPager(giftViewpager);

        giftNumEditlayout.setOnClickListener(new View.OnClickListener() {
            private int measuredHeight;

            @Override
            public void onClick(View view) {
                showGiftNumWind();
            }

            private void showGiftNumWind() {
                final RecyclerView recyclerView = new RecyclerView(mContext);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // The listener stays registered and stores the list's measured height after every
                // layout pass.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        measuredHeight = recyclerView.getMeasuredHeight();
                        Log.e("measure", System.currentTimeMillis() + "ss");
                    }
                });

                final PopupWindow popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // reverseLayout is true, so the first preset (99) is laid out at the bottom and
                // the editable "其他数量" row ends up on top.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
                recyclerView.setLayoutManager(linearLayoutManager);
                final List<GiftNumberBean> giftNumberBeans = new ArrayList<>();

                for (int j = 0; j < nums.length; j++) {
                    giftNumberBeans.add(new GiftNumberBean(false, descs[j], nums[j]));
                }
                // The editable row carries num 0. It is never used as a count, because tapping it
                // opens the text entry instead.
                giftNumberBeans.add(new GiftNumberBean(true, "其他数量", 0));

                LGiftNumAdapter lGiftNumAdapter = new LGiftNumAdapter(giftNumberBeans);
                CustomItemNoMarginDecoration giftItemNumDecoration = new CustomItemNoMarginDecoration(mContext, LinearLayoutManager.VERTICAL);
                recyclerView.addItemDecoration(giftItemNumDecoration);
                recyclerView.setAdapter(lGiftNumAdapter);
                lGiftNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The editable row swaps the picker for a text-entry popup. Any other row
                        // applies its preset count at once.
                        if (giftNumberBeans.get(position).isEditable()) {
                            popupWindow.dismiss();
                            View numWind = LayoutInflater.from(mContext).inflate(R.layout.window_editgift_layout, null);
                            final PopupWindow editNUmPop = new PopupWindow(numWind, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            final EditText giftet = numWind.findViewById(R.id.gift_et);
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

                            TextView numsetTv = numWind.findViewById(R.id.numset_tv);
                            numsetTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Empty input and text Integer.parseInt rejects, such as a
                                    // number beyond int range, are ignored silently. 0 shows a
                                    // toast and keeps the popup open.
                                    String s = giftet.getText().toString().trim();
                                    if (TextUtils.isEmpty(s)) {
                                        return;
                                    }
                                    int parseInt;
                                    try {
                                        parseInt = Integer.parseInt(s);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    if (parseInt == 0) {
                                        Toast.makeText(mContext, "礼物数量不能为0", Toast.LENGTH_SHORT).show();
                                    } else {
                                        editNUmPop.dismiss();
                                        // Hides the keyboard through the window token of
                                        // giftNumTv, a view in the same window, with no flags.
                                        InputMethodManager inputMethodManager = (InputMethodManager) giftNumTv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (inputMethodManager.isActive()) {
                                            inputMethodManager.hideSoftInputFromWindow(giftNumTv.getApplicationWindowToken(), 00);
                                        }
                                        // With price 20 and input 5 the count becomes 5 and the
                                        // total 100.
                                        current_gift_num = parseInt;
                                        giftNumTv.setText(String.valueOf(current_gift_num));
                                        currentTotalPrice = checked_gift_price * current_gift_num;
                                        balanceTv.setText(String.valueOf(currentTotalPrice));
                                    }
                                }
                            });
                            editNUmPop.setFocusable(true);
                            editNUmPop.setOutsideTouchable(false);
                            editNUmPop.setAnimationStyle(R.style.PopupWindow);
                            editNUmPop.showAtLocation(giftLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                        } else {
                            popupWindow.dismiss();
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
                Rect rect = locateView(measureLayout);
                Rect mRect2 = locateView(giftNumEditlayout);
                // With BOTTOM gravity, a y offset of screen height minus rect.top puts the
                // picker's bottom at measureLayout's top. For example, height 1920 and top 1400
                // give 520. The picker is also inset 20 px from the right edge.
                int x = mContext.getResources().getDisplayMetrics().heightPixels - rect.top;
                int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                int w = rect.left;
                popupWindow.setAnimationStyle(R.style.PopupWindow);
                popupWindow.showAtLocation(giftLayout, Gravity.BOTTOM | Gravity.RIGHT, 20, x);

            }
        });


        giftPopup.setFocusable(true);
        giftPopup.setOutsideTouchable(false);
        giftPopup.setAnimationStyle(R.style.PopupWindow);
        // The gift sheet is anchored to the bottom-left of the window that holds giftLayout.
        giftPopup.showAtLocation(giftLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /**
     * Sends the current gift id and count to the author for this video. The raw body is parsed by
     * hand to read "code". 0 shows the floating gift banner and a toast. 1 and 2 show toasts. -110
     * clears the stored user data and restarts at login in a cleared task. Any other code does
     * nothing. Read or parse failures are only printed.
     */
    private void sendGift() {
        UserApi userApi = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable<ResponseBody> observable = userApi.sendGift(token, vid, selectGiftId, uid, current_gift_num);
        RtHttp.with(mContext).setObservable(observable)
                .setShowWaitingDialog(true).subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody data) {
                try {
                    String s = new String(data.bytes());
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 0://成功
                            FloatGiftBean floatGiftBean = new FloatGiftBean();
                            floatGiftBean.setGroup(1);
                            floatGiftBean.setSortNum(22L);
                            floatGiftBean.setGiftImage(selected_giftBean.getIcon());
                            // For example, 99 of a gift named "玫瑰" gives "送出了99个玫瑰".
                            floatGiftBean.setGiftName("送出了" + current_gift_num + "个" + selected_giftBean.getName());
                            floatGiftBean.setUserName("你");
                            floatGiftBean.setUserAvatar(userAvator);
                            videoGiftRoot.loadGift(floatGiftBean);
                            Toast.makeText(mContext, "赠送成功", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(mContext, "礼物已下架", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(mContext, "余额不足", Toast.LENGTH_SHORT).show();
                            break;
                        case -110:
                            Sp.getSp(mContext, "user").clear();
                            Intent loginIntent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(loginIntent);
                            break;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Shows one page per chunk of at most 8 gifts as a 4-column grid, so two rows per page. Each
     * page view is its own key object.
     */
    private class GiftPagerAdapter extends PagerAdapter {
        private List<List<GiftBean>> list;

        public GiftPagerAdapter(List<List<GiftBean>> piece) {
            this.list = piece;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent; the page is then added to the container by hand and
            // removed in destroyItem.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_recyclerview_layout, null);
            RecyclerView giftRv = view.findViewById(R.id.simple_rv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            giftRv.setLayoutManager(gridLayoutManager);
            final List<GiftBean> giftBeans = list.get(position);
            final LGiftAdapter lGiftAdapter = new LGiftAdapter(giftBeans);
            giftRv.setAdapter(lGiftAdapter);
            lGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears the check on every cached gift, on every page, so only one gift stays
                    // checked. Every page the pager keeps is refreshed.
                    for (GiftBean giftBean : giftBeanList) {
                        giftBean.setCheck(false);
                    }
                    // position here is the grid position inside this page, which hides the pager
                    // position, so it indexes this page's list.
                    GiftBean giftBean = giftBeans.get(position);
                    giftBean.setCheck(true);
                    selectGiftId = giftBean.getId();
                    checked_gift_price = giftBean.getPrice();
                    selected_giftBean=giftBean;
                    currentTotalPrice = checked_gift_price * current_gift_num;
                    balanceTv.setText(String.valueOf(currentTotalPrice));
                    // Other pages the pager still holds may show the old check. Pages created
                    // later are built from the updated flags.
                    lGiftAdapter.notifyDataSetChanged();
                    for (int i = 0; i < giftViewpager.getChildCount(); i++) {
                        RecyclerView pageRv = giftViewpager.getChildAt(i).findViewById(R.id.simple_rv);
                        pageRv.getAdapter().notifyDataSetChanged();
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

}
