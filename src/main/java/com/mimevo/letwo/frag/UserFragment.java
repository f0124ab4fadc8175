/*
 * Builds the signed-in user's profile tab. onCreateView binds the views, reads the login token
 * from Sp, and starts requests for an upload token, the album list and the user-center data; their
 * callbacks fill the header, switches, counters and an entry grid. Album pictures, the avatar and
 * a voice clip are all uploaded in two steps: the file goes to Qiniu storage with uploadToken,
 * then the returned key is registered with the app server through UserApi, and getUploadToken
 * first fetches a token and resumes the pending upload when none is cached. Picker and
 * child-activity results arrive in onActivityResult, which rewrites selectImageList and the album
 * adapter or refetches the profile, while EventBus events for payment, balance, certification and
 * the date switch update the same views between onCreateView and onDestroy. Sharing fetches a link
 * and sends it to WeChat after a background thread prepares a thumbnail for a Handler.
 */
package com.mimevo.letwo.frag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CustviewholderUserImgAdapter;
import com.mimevo.letwo.adapter.ShareItemAdapter;
import com.mimevo.letwo.adapter.UserEntryAdapter;
import com.mimevo.letwo.adapter.UsertagAdapter;
import com.mimevo.letwo.aty.CertCenterActivity;
import com.mimevo.letwo.aty.EditAddrActivity;
import com.mimevo.letwo.aty.EditPersonInfoActivity;
import com.mimevo.letwo.aty.GameCertPersonInfoActivity;
import com.mimevo.letwo.aty.GameCertSelectActivity;
import com.mimevo.letwo.aty.GameCertShowInfoActivity;
import com.mimevo.letwo.aty.GameSettingListActivity;
import com.mimevo.letwo.aty.JoinManagerActivity;
import com.mimevo.letwo.aty.JsWebActivity;
import com.mimevo.letwo.aty.LVideoListActivity;
import com.mimevo.letwo.aty.LeInviteAwardActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.ManagerActivity;
import com.mimevo.letwo.aty.MyFavoriteActivity;
import com.mimevo.letwo.aty.MyPocketActivity;
import com.mimevo.letwo.aty.MyRadioActivity;
import com.mimevo.letwo.aty.MyTeamActivity;
import com.mimevo.letwo.aty.OrderGameActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.SetFeeAlbumActivity;
import com.mimevo.letwo.aty.SetFireAlbumActivity;
import com.mimevo.letwo.aty.PrivacySettingActivity;
import com.mimevo.letwo.aty.SettingActivity;
import com.mimevo.letwo.aty.SignInActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.bean.AddressBean;
import com.mimevo.letwo.bean.BaseUserInfo;
import com.mimevo.letwo.bean.GameCertInfoBean;
import com.mimevo.letwo.bean.ShareBean;
import com.mimevo.letwo.bean.UserAlbumBean;
import com.mimevo.letwo.bean.UserCenterBean;
import com.mimevo.letwo.bean.UserEntry;
import com.mimevo.letwo.bean.event.BalanceEvent;
import com.mimevo.letwo.bean.event.EventClass;
import com.mimevo.letwo.bean.event.JustRefreshEvent;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.record.AudioRecordButton;
import com.mimevo.letwo.record.MediaManager;
import com.mimevo.letwo.util.CertState;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.GlideImageLoader;
import com.mimevo.letwo.util.SelectDialog;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Hosts the profile screen and receives taps on the album grid. CustviewholderUserImgAdapter
 * reports each tap through onItemClick, passing IMAGE_ITEM_ADD for the add tile or the position of
 * a picture.
 */
public class UserFragment extends SimpleImmersionFragment implements CustviewholderUserImgAdapter.OnRecyclerViewItemClickListener {

    /**
     * Bundle keys shared by newInstance and onCreate. The int stored under ARG_PARAM1 becomes
     * mGender and the string stored under ARG_PARAM2 becomes mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //选择的图片容器
    ArrayList<ImageItem> images = null;

    /**
     * 图片九宫格使用
     */


    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for album picking. The upload button and both choices behind the add tile start
     * ImageGridActivity with it, and onActivityResult uploads whatever comes back under this code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Checked in onActivityResult together with RESULT_CODE_BACK; a result under this code
     * replaces the whole album list with the returned items.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * 图片九宫格使用完毕
     */


    private int mGender; //区分男女
    private String mParam2;

    /**
     * Set to the hosting activity in onCreateView and used as the Context for every request,
     * dialog and intent in this class, so it is null until the view has been created.
     */
    private Context mContext;

    Unbinder unbinder;
    @BindView(R.id.user_avator_iv)
    CircleImageView userAvatorIv;
    @BindView(R.id.user_vip_iv)
    ImageView userVipIv;
    @BindView(R.id.user_id_tv)
    TextView userIdTv;



    @BindView(R.id.user_risehot_tv)
    TextView userRisehotTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_city_tv)
    TextView userCityTv;
    @BindView(R.id.user_age_tv)
    TextView userAgeTv;
    @BindView(R.id.user_dateregion_tv)
    TextView userDateregionTv;
    @BindView(R.id.user_job_tv)
    TextView userJobTv;
    @BindView(R.id.user_comment_rv)
    RecyclerView userCommentRv;
    @BindView(R.id.user_intro_tv)
    TextView userIntroTv;

    @BindView(R.id.ur_temp_play)
    ImageView urTempPlay;
    @BindView(R.id.ur_second_tv)
    TextView urSecondTv;
    @BindView(R.id.user_money_tv)
    TextView userMoneyTv;
    @BindView(R.id.user_setredpacket_tv)
    TextView userSetredpacketTv;
    @BindView(R.id.user_upload_pic)
    ImageView userUploadPic;
    @BindView(R.id.user_album_rv)
    RecyclerView userAlbumRv;
    /**
     * Cap on album pictures. The picker limit is set to maxImgCount minus the pictures already
     * held, so with 40 as the cap and 12 pictures present a new pick allows 28 more; the album
     * adapter also receives this cap.
     */
    private int maxImgCount = 40;               //允许选择图片最大数
    @BindView(R.id.user_vip_layout)
    LinearLayout userVipLayout;
    @BindView(R.id.user_male_vipstatus_layout)
    LinearLayout userMaleVipstatusLayout;

    @BindView(R.id.user_hideself_switch)
    Switch userHideselfSwitch;

    @BindView(R.id.user_vip_tv)
    TextView userVipTv;
    @BindView(R.id.user_manager_layout)
    LinearLayout userManagerLayout;
    @BindView(R.id.user_team_layout)
    LinearLayout userTeamLayout;
    @BindView(R.id.user_record_layout)
    LinearLayout userRecordLayout;


    @BindView(R.id.user_visitorcount_tv)
    TextView userVisitorcountTv;
    @BindView(R.id.user_resetfire_tv)
    TextView userResetfireTv;
    @BindView(R.id.user_firecount_tv)
    TextView userFirecountTv;
    @BindView(R.id.user_share_layout)
    LinearLayout userShareLayout;


    /**
     * Its checked state is set from user-center data, unchecked by every exit of the address
     * dialog and checked by the JustRefreshEvent handler; its listener only sends changes that
     * come from a press.
     */
    @BindView(R.id.user_date_switch)
    Switch userDateSwitch;
    @BindView(R.id.userf_record_btn)
    AudioRecordButton userfRecordBtn;
    @BindView(R.id.user_record_play_layout)
    RelativeLayout userRecordPlayLayout;
    @BindView(R.id.user_cert_iv)
    ImageView userCertIv;
    @BindView(R.id.user_cert_tv)
    TextView userCertTv;
    @BindView(R.id.user_cert_rightnow_tv)
    TextView userCertRightnowTv;
    @BindView(R.id.user_cert_layout)
    LinearLayout userCertLayout;
    @BindView(R.id.user_uploadhint_tv)
    TextView userUploadhintTv;


    @BindView(R.id.user_gameuncert_layout)
    LinearLayout userGameuncertLayout;
    @BindView(R.id.upload_hint_layout)
    LinearLayout uploadHintLayout;

    @BindView(R.id.user_evaluate_parentlayout)
    LinearLayout userEvaluateParentlayout;
    @BindView(R.id.user_video_layout)
    LinearLayout userVideoLayout;
    @BindView(R.id.user_video_switch)
    Switch userVideoSwitch;
    @BindView(R.id.user_dateset_layout)
    LinearLayout userDatesetLayout;
    @BindView(R.id.user_videocontact_layout)
    LinearLayout userVideocontactLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;


    @BindView(R.id.user_invite_layout)
    LinearLayout userInviteLayout;
    @BindView(R.id.user_like_layout)
    LinearLayout userLikeLayout;
    @BindView(R.id.show_ll)
    LinearLayout showLl;
    @BindView(R.id.game_setting_ll)
    LinearLayout gameSettingLl;


    /**
     * Album grid adapter over selectImageList; after each change to that list the code calls
     * adapter.setImages so the grid is redrawn.
     */
    private CustviewholderUserImgAdapter adapter;
    /**
     * The album as shown: refreshAlbum fills it, commitPics appends to it and child-activity
     * results replace it. Its size also decides how many more pictures the picker allows.
     */
    private List<ImageItem> selectImageList;

    /**
     * Request codes for the avatar picker, the profile editor, the VIP centre and the wallet; the
     * last three only trigger a profile refetch when the child activity returns RESULT_OK.
     */
    private static final int REQUEST_CODE_SELEC_AVATOR = 10086;

    private static final int REQUEST_UPDATE_USERINFO = 10087;
    private static final int REQUEST_OPEN_VIP = 10088;
    private static final int REQUEST_TO_WALLET = 10089;

    /**
     * Path of the picked avatar file. It is kept so the upload can resume after a token fetch and
     * so the new picture can be shown from the device once the server accepts it.
     */
    private String localAvatorPath;

    /**
     * Storage upload token from getQiniuToken. It is empty until the first fetch returns, which is
     * why every upload entry point checks it and fetches one first when it is empty.
     */
    private String uploadToken;

    /**
     * Video certification code from user-center data: 1 means passed, 2 under review, and any
     * other value is handled as never certified. It is only set in the non-1 gender branch of
     * getUserInfo, so it stays 0 otherwise.
     */
    private int certState;
    /**
     * Sign-in flag from user-center data, passed unchanged to SignInActivity as the is_sign extra.
     */
    private int is_sign;

    /**
     * Team fields from the server. The non-leader branch of getUserInfo sets them, and getBaseInfo
     * overwrites both just before choosing between the manager screen, the pending dialog and the
     * join page.
     */
    private int team_id;

    /**
     * Starts at -1 so that, until a response sets it, it differs from the 0 that getBaseInfo reads
     * as an application under review.
     */
    private int team_state = -1;
    /**
     * Adapter for the shortcut grid. The same userEntries list is handed to it and later grown in
     * place by getUserInfo.
     */
    private UserEntryAdapter userEntryAdapter;
    private ArrayList<UserEntry> userEntries = new ArrayList<>();
    /**
     * Entry labels, paired index by index with the icons in res; both arrays hold 9 items. The
     * labels also serve as the keys of the click switch in initEntryAdapter, so renaming a label
     * needs the matching case renamed too.
     */
    private String[] strings = {"游戏认证", "我的钱包", "我的动态", "我的订单", "我的关注", "历史访客", "邀请奖励", "展示信息", "游戏设置"};
    private int[] res = {R.drawable.ic_le_gamecert, R.drawable.ic_le_wallet, R.drawable.ic_my_radio, R.drawable.ic_le_order,
            R.drawable.ic_le_myfocus, R.drawable.ic_le_hist, R.drawable.ic_invite, R.drawable.zsxx_img, R.drawable.yxsz_img};

    /**
     * Packs the gender code and a second string into the arguments Bundle so they survive fragment
     * recreation; onCreate reads them back.
     */
    public static UserFragment newInstance(int param1, String param2) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mGender stays 0. Like any value other than 1 or 2, it gets no upload
        // hint text in onCreateView and takes the non-1 branch in getUserInfo.
        if (getArguments() != null) {
            mGender = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must come first, because everything below touches @BindView fields.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();

        // The guard is needed because onCreateView can run again after onDestroyView while
        // unregistering waits until onDestroy, and EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every later request in this class sends the login token read here, except getBaseInfo,
        // which reads it again from Sp.
        token = Sp.getSp(mContext, "user").get("token");
        // Gender codes 1 and 2 get different upload hints, and only code 2 shows the video and
        // video-contact rows.
        if (mGender == 1) {
            userUploadhintTv.setText("照片可以让女士对约会更有安全感");
        } else if (mGender == 2) {
            userUploadhintTv.setText("有照片才能吸引男士哦");
            userVideoLayout.setVisibility(View.VISIBLE);
            userVideocontactLayout.setVisibility(View.VISIBLE);
        }
        // The entry grid must exist before getUserInfo runs, because its callback appends team or
        // manager entries to the adapter's data.
        initEntryAdapter();
        // Upload type 0 matches none of UPLOAD_ALBUM, UPLOAD_AVATOR or UPLOAD_VOICE, so this call
        // only caches uploadToken for later uploads.
        getUploadToken(token, 0);
        initImagePicker();

        // The list and the adapter are created before refreshAlbum because its callback clears and
        // fills selectImageList and then calls adapter.setImages.
        selectImageList = new ArrayList<>();
        adapter = new CustviewholderUserImgAdapter(mContext, selectImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // The album grid shows 4 pictures per row.
        userAlbumRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        userAlbumRv.setAdapter(adapter);
        refreshAlbum();

        initRecord();
        // The first profile load shows the waiting dialog; reloads triggered by events, such as
        // wxpayresult, pass false.
        getUserInfo(true);
        return view;
    }

    /**
     * Builds the 9 fixed shortcut entries from strings and res, and routes taps by label rather
     * than by position, so the entries that getUserInfo appends later work wherever they land.
     */
    private void initEntryAdapter() {
        userEntryAdapter = new UserEntryAdapter(userEntries);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setAdapter(userEntryAdapter);
        userEntryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A label with no matching case does nothing. The team and manager labels only
                // appear after getUserInfo has added them.
                String name = userEntryAdapter.getData().get(position).name;
                switch (name) {
                    case "展示信息":
                        // Both certification labels go through getGameCertInfo: flag 1 asks for
                        // the show-info path and 0 for the certification path, and the state
                        // returned by the server decides which screen opens.
                        getGameCertInfo(1);
                        break;
                    case "游戏认证":
                        getGameCertInfo(0);
                        break;
                    case "我的钱包":

                        // The wallet is started for a result so that a RESULT_OK return triggers
                        // getUserInfo and refreshes the balance.
                        startActivityForResult(new Intent(mContext, MyPocketActivity.class), REQUEST_TO_WALLET);
                        getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                        break;
                    case "我的动态":

                        startActivity(new Intent(mContext, MyRadioActivity.class));
                        break;
                    case "我的订单":

                        startActivity(new Intent(mContext, OrderGameActivity.class).putExtra("gender", mGender));
                        break;
                    case "我的关注":

                        // MyFavoriteActivity serves two lists chosen by aty_type: 1 here, and 2
                        // for the visitor history below.
                        startActivity(new Intent(mContext, MyFavoriteActivity.class)
                                .putExtra("aty_type", 1));
                        getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                        break;
                    case "历史访客":

                        startActivity(new Intent(mContext, MyFavoriteActivity.class)
                                .putExtra("aty_type", 2));
                        getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                        break;
                    case "邀请奖励":
                        startActivity(new Intent(getActivity(), JsWebActivity.class).putExtra("url", "http://h5.app.example/#/"));
                        break;
                    case "我的团队":

                        startActivity(new Intent(getActivity(), JsWebActivity.class).putExtra("url", "http://h5.app.example/#/myTeam"));
                        break;
                    case "游戏设置":
                        startActivity(new Intent(getActivity(), GameSettingListActivity.class));
                        break;
                    case "经理人":

                        startActivity(new Intent(getActivity(), JsWebActivity.class).putExtra("url", "http://h5.app.example/#/myGroup"));
                        break;
                }
            }
        });
        // Parallel arrays: index i takes the label strings[i] and the icon res[i]. For example,
        // index 1 pairs the wallet label with ic_le_wallet.
        for (int i = 0; i < strings.length; i++) {
            UserEntry userEntry = new UserEntry();
            userEntry.name = strings[i];
            userEntry.res = res[i];
            userEntries.add(userEntry);
        }
        // setNewData receives the same list the adapter was built with, so after this call the
        // grid shows all 9 entries.
        userEntryAdapter.setNewData(userEntries);
    }

    /**
     * Configures the record button. A finished recording is only staged in tempPath and
     * tempLength; recordPath changes only after the server accepts the upload in uploadVoiceToApp.
     */
    private void initRecord() {
        userfRecordBtn.setMaxRecordTime(30);
        userfRecordBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float second, String filePath) {
                tempPath = filePath;
                tempLength = second;

                // Asks before uploading. Cancelling leaves the staged recording unused, and the
                // previous recordPath stays the one that plays.
                showUploadVoiceTip();
            }
        });
    }

    private void showUploadVoiceTip() {
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("是否上传本次录音?")
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("上传")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The progress dialog lives in the shared progressDialog field. It is
                        // dismissed by uploadVoiceToApp on success, by uploadVoiceToQN on a
                        // storage failure, or by getUploadToken when there is no login token.
                        progressDialog = new MaterialDialog.Builder(mContext)
                                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                                .title("上传录音中...")
                                .content("请稍等...")
                                .progress(true, 0)
                                .progressIndeterminateStyle(false)
                                .show();
                        // With no cached upload token, the voice upload resumes from
                        // getUploadToken's callback through UPLOAD_VOICE; with a token it starts
                        // at once.
                        if (TextUtils.isEmpty(uploadToken)) {
                            getUploadToken(token, UPLOAD_VOICE);
                        } else {
                            uploadVoiceToQN();
                        }
                    }
                })
                .show();
    }

    /**
     * First half of the voice upload. It sends the staged file at tempPath to storage, then hands
     * the returned key to uploadVoiceToApp, which registers it with the app server.
     */
    private void uploadVoiceToQN() {
        // AutoZone lets the storage SDK pick the upload region instead of fixing one in code.
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);

        // A null key leaves the naming to the storage side; the name actually used is read back
        // from the key field of the response.
        String key = null;
        String token = uploadToken;

        uploadManager.put(tempPath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            try {
                                voiceQNkey = res.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            uploadVoiceToApp();
                        } else {
                            Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + res);
                            // After a storage failure nothing reaches the app server, so the
                            // dialog is closed here and the old recording stays current.
                            progressDialog.dismiss();
                            Toast.makeText(mContext, "录音上传失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, null);
    }

    /**
     * Second half of the voice upload. It sends the storage key to the server and, only on
     * success, promotes tempPath to recordPath and shows the new length.
     */
    private void uploadVoiceToApp() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<Object>> uploadVoice = novate.getRetrofit().create(UserApi.class)
                .uploadVoice(token, voiceQNkey);
        RtHttp.with(mContext).setObservable(uploadVoice).setShowWaitingDialog(false).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                progressDialog.dismiss();
                recordPath = tempPath;
                Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                // DecimalFormat("0") prints whole seconds with half-even rounding: 12.4 gives 12,
                // 12.5 gives 12 and 13.5 gives 14.
                String date = new DecimalFormat("0").format(tempLength);
                urSecondTv.setText(date);
            }
        }));
    }


    /**
     * After a WeChat payment event, refetches the profile without the waiting dialog so the VIP
     * state and balance update in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayresult(WXPayEvent wxPayEvent) {
        //重新刷新界面
        getUserInfo(false);
    }

    /**
     * Shows the balance carried by the event. Appending a double prints its Java string form, so
     * 10 becomes "10.0元" and 12.5 becomes "12.5元".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void balanceRefresh(BalanceEvent balanceEvent) {
        double balance = balanceEvent.getBalance();
        StringBuilder addr = new StringBuilder();
        addr.append(balance);
        addr.append("元");
        userMoneyTv.setText(addr);
    }

    /**
     * Shares its name with the balance handler; EventBus chooses a handler by parameter type, so
     * this one only receives RefreshCertStateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void balanceRefresh(EventClass.RefreshCertStateEvent refreshCertStateEvent) {
        CertState state = refreshCertStateEvent.getState();
        refreshCertViews(state);
    }

    /**
     * Maps a CertState onto the certification row's icon, text, colours and button, and decides
     * whether the upgrade hint userRisehotTv is shown. getUserInfo calls it for gender codes other
     * than 1, and the RefreshCertStateEvent handler calls it too.
     */
    private void refreshCertViews(CertState state) {
        // A state without a case leaves the row as it was.
        switch (state) {
            // NEVER_CERT has no statements and falls through, so it looks exactly like CERT_FAIL.
            case NEVER_CERT:

            case CERT_FAIL:

                userCertIv.setImageResource(R.drawable.ic_newgrayvideo);
                userCertTv.setText(getString(R.string.user_cert_hint));
                userCertTv.setTextColor(getResources().getColor(R.color.orange_f76200));
                userCertRightnowTv.setVisibility(View.VISIBLE);
                userRisehotTv.setVisibility(View.VISIBLE);
                break;
            // Under review, the button switches to the blue outlined style with a status-check
            // label.
            case CERT_ING:

                userCertIv.setImageResource(R.drawable.ic_newgrayvideo);
                userCertTv.setText("正在审核中，请耐心等待");
                userCertTv.setTextColor(getResources().getColor(R.color.red_ff4a));
                userCertRightnowTv.setVisibility(View.VISIBLE);
                userCertRightnowTv.setTextColor(getResources().getColor(R.color.blue_4494f9));
                userCertRightnowTv.setBackground(getResources().getDrawable(R.drawable.shape_4blue4494));
                userCertRightnowTv.setText("查看状态");
                userRisehotTv.setVisibility(View.VISIBLE);
                break;
            // Once certified the upgrade hint is hidden; every other handled state shows it.
            case CERT_SUCC:

                userCertIv.setImageResource(R.drawable.ic_newvideo);
                userCertTv.setText(getString(R.string.user_has_cert));
                userCertTv.setTextColor(getResources().getColor(R.color.blue_4494f9));
                userCertRightnowTv.setVisibility(View.VISIBLE);
                userCertRightnowTv.setTextColor(getResources().getColor(R.color.blue_4494f9));
                userCertRightnowTv.setBackground(getResources().getDrawable(R.drawable.shape_4blue4494));
                userCertRightnowTv.setText("更新认证");
                userRisehotTv.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Unregisters here rather than in onDestroyView, so the subscription spans view recreations;
     * this is why onCreateView checks isRegistered before registering.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the user-center record and applies it to the header, the team or manager entries, the
     * VIP or certification rows, the voice clip, counters, switches, tags and balance. It runs on
     * creation, after payment events, and after the profile, VIP or wallet screens return
     * RESULT_OK.
     */
    private void getUserInfo(boolean showwaitingdialog) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<UserCenterBean>> observable = novate.getRetrofit().create(UserApi.class)
                .getLetwoUserCenter(token);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(showwaitingdialog).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<UserCenterBean>>() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onNext(ResponseEntity<UserCenterBean> t) {
                UserCenterBean data = t.getData();
                // A null payload leaves every view untouched.
                if (data != null) {
                    //头像
                    GlideHelper.setDefaultAvatorImage(mContext, data.getHead(), userAvatorIv);
                    //id
                    String id_num = data.getId_num();
                    // An empty id leaves the ID view showing whatever it showed before.
                    if (!TextUtils.isEmpty(id_num)) {
                        userIdTv.setText("ID：" + id_num);
                    }

                    //昵称
                    userNameTv.setText(data.getNickname());

                    // Team leaders (flag 1) get the team row and a team entry. Everyone else gets
                    // the manager row and a manager entry, and only this non-leader path records
                    // team_id and team_state.
                    if (data.getIs_team_leader() == 1) {
                        userTeamLayout.setVisibility(View.VISIBLE);

                        // Scanning for the label first keeps repeated refreshes from appending the
                        // team entry more than once.
                        boolean isadd = false;
                        for (int i = 0; i < userEntryAdapter.getData().size(); i++) {
                            String name = userEntryAdapter.getData().get(i).name;
                            if (name.equals("我的团队")) {

                                isadd = true;
                                break;
                            }

                        }
                        if (!isadd) {

                            UserEntry userEntry = new UserEntry();
                            userEntry.res = R.drawable.ic_le_team;
                            userEntry.name = "我的团队";
                            userEntryAdapter.getData().add(userEntry);
                            userEntryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //团队id
                        team_id = data.getTeam_id();
                        team_state = data.getTeam_state();
                        userManagerLayout.setVisibility(View.VISIBLE);
                        // The same duplicate check as above, here for the manager entry.
                        boolean isadd = false;
                        for (int i = 0; i < userEntryAdapter.getData().size(); i++) {
                            String name = userEntryAdapter.getData().get(i).name;
                            if (name.equals("经理人")) {

                                isadd = true;
                                break;
                            }
                        }
                        if (!isadd) {
                            UserEntry userEntry = new UserEntry();
                            userEntry.name = "经理人";
                            userEntry.res = R.drawable.ic_le_manager;
                            userEntryAdapter.getData().add(userEntry);
                            userEntryAdapter.notifyDataSetChanged();
                        }
                    }
                    //签到状态
                    is_sign = data.getIs_sign();
                    //vip 到期时间
                    if (mGender == 1) { //男士才显示vip
                        // VIP state is only read for gender code 1; every other code gets the
                        // certification row instead.
                        int is_vip = data.getIs_vip();
                        if (is_vip == 1) {
                            //显示vip图标
                            userVipIv.setVisibility(View.VISIBLE);
                            userMaleVipstatusLayout.setVisibility(View.GONE);
                            //vip到期时间
                            long vipTime = data.getVip_expire_time();
                            // The expiry arrives in seconds and Date expects milliseconds, so
                            // 86400 becomes 86400000. The day is then formatted in the device's
                            // default time zone.
                            long time = vipTime * (long) 1000;
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String timStr = simpleDateFormat.format(new Date(time));
                            StringBuilder sb = new StringBuilder();
                            sb.append("到期时间");
                            sb.append(timStr);
                            userVipTv.setText(sb);
                            //隐藏主动升级的高亮
                            userRisehotTv.setVisibility(View.GONE);
                        } else {
                            //隐藏vip图标
                            userVipIv.setVisibility(View.GONE);
                            //显示主动升级的高亮
                            userRisehotTv.setVisibility(View.VISIBLE);
                            userVipTv.setText("升级会员尊享约会特权");
                        }
                    } else {
                        //女士
                        userCertLayout.setVisibility(View.VISIBLE);
                        // Only codes 1 and 2 are told apart; every other value is shown as
                        // NEVER_CERT, so CERT_FAIL is never chosen here.
                        certState = data.getState();
                        if (certState == 1) {
                            refreshCertViews(CertState.CERT_SUCC);
                        } else if (certState == 2) {
                            refreshCertViews(CertState.CERT_ING);
                        } else {
                            refreshCertViews(CertState.NEVER_CERT);
                        }
                    }

                    data.getLast_login_city();
                    //语音录音时长
                    urSecondTv.setText(String.valueOf(data.getVoice_length()));
                    // recordPath becomes the server's voice source, which user_record_play_layout
                    // plays; an empty value means a tap plays nothing.
                    recordPath = data.getVoice_src();
                    // One buffer builds four texts: the follow, fan, visitor and charm line here,
                    // then the balance, visitor and burned-photo lines, each after replace(0,
                    // length, "") has cleared it.
                    StringBuffer sb = new StringBuffer();
                    sb.append("关注 ");
                    int focus_count = data.getFocus_count();
                    sb.append(focus_count);
                    sb.append(" 粉丝 ");
                    sb.append(data.getFans_count());
                    sb.append(" 访客 ");
                    sb.append(data.getVisit_count());
                    sb.append(" 魅力值 ");
                    sb.append(data.getCharm_count());
                    userDateregionTv.setText(sb);

                    //隐身开关
                    int is_hide = data.getIs_hide();
                    // The switch is set before its listener is attached, so this change made by
                    // code sends nothing.
                    if (is_hide == 1) {
                        userHideselfSwitch.setChecked(true);
                    }
                    // Each refresh attaches a new listener, replacing the previous one.
                    userHideselfSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // isPressed is true only for a user's touch, so setChecked calls from
                            // refreshes, dialogs or events never send a hide request.
                            if (buttonView.isPressed()) {
                                if (isChecked) {
                                    modifyUserHideStatus(1);
                                } else {
                                    modifyUserHideStatus(0);
                                }
                            }
                        }
                    });

                    //约会开关
                    if (data.getIs_open_appointment() == 1) {
                        userDateSwitch.setChecked(true);
                    }

                    // Switching on first checks for a saved address in getRemoteData. Switching
                    // off sends only is_open_appointment=0, because -1 leaves the video field out.
                    userDateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (buttonView.isPressed()) {
                                if (isChecked) {
                                    getRemoteData();
                                } else {
                                    modifyUserDateSet(0, -1);
                                }
                            }
                        }
                    });

                    //视频开关
                    if (data.getIs_open_video() == 1) {
                        userVideoSwitch.setChecked(true);
                    }
                    // The video switch sends only is_open_video; the -1 leaves the appointment
                    // field out.
                    userVideoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (buttonView.isPressed()) {
                                if (isChecked) {
                                    modifyUserDateSet(-1, 1);
                                } else {
                                    modifyUserDateSet(-1, 0);
                                }
                            }
                        }
                    });

                    List<UserCenterBean.EvaluateListBean> taglist = data.getEvaluate_list();
                    // Tags are shown only when the list is non-null and non-empty; otherwise the
                    // whole evaluation section is hidden.
                    if (taglist != null && taglist.size() > 0) {
                        initTaglist(taglist);
                    } else {
                        userEvaluateParentlayout.setVisibility(View.GONE);
                    }

                    //钱包
                    sb.replace(0, sb.length(), "");
                    sb.append(data.getBalance());
                    sb.append("元");
                    userMoneyTv.setText(sb);
                    //我的访客
                    sb.replace(0, sb.length(), "");
                    sb.append("有");
                    sb.append(data.getUser_visitor_count());
                    sb.append("个人看过你");
                    userVisitorcountTv.setText(sb);
                    //阅后即焚照片的数量
                    sb.replace(0, sb.length(), "");
                    sb.append("已经有");
                    sb.append(data.getView_albums_count());
                    sb.append("个人焚毁了你的照片");
                    userFirecountTv.setText(sb);
                }
            }
        }));
    }

    /**
     * Gate for enabling appointments. With at least one saved address it sends
     * is_open_appointment=1; a null or empty address list opens showAddAddrDialog instead.
     */
    private void getRemoteData() {

        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<AddressBean>>> addrList = novate.getRetrofit().create(UserApi.class).getAddrList(token);
        RtHttp.with(mContext).setObservable(addrList).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<AddressBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<AddressBean>> t) {
                List<AddressBean> data = t.getData();
                if (data != null && data.size() > 0) {
                    modifyUserDateSet(1, -1);
                } else {

                    showAddAddrDialog();
                }
            }
        }));
    }

    /**
     * Only event type 1 is handled. The switch is checked without a press, so its listener stays
     * silent, and the enable request is sent directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dateSwitch(JustRefreshEvent justRefreshEvent) {
        int eventType = justRefreshEvent.getEventType();
        if (eventType == 1) {
            userDateSwitch.setChecked(true);
            modifyUserDateSet(1, -1);
        }
    }


    /**
     * Every way out of this dialog unchecks the date switch, because the server was never told to
     * enable appointments. The positive button also opens the address editor.
     */
    private void showAddAddrDialog() {
        new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .content("您必须添加地址才能打开" + getString(R.string.app_name) + "-约会设置")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        userDateSwitch.setChecked(false);
                        startActivity(new Intent(mContext, EditAddrActivity.class)
                                .putExtra("type", 1).putExtra("extra", 1));
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        userDateSwitch.setChecked(false);

                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The dismiss listener also covers back presses and outside taps, which
                        // bypass both buttons.
                        userDateSwitch.setChecked(false);
                    }
                })
                .build()
                .show();
    }

    /**
     * Sends the hide flag chosen by the switch (1 hidden, 0 visible). The success callback does
     * nothing because the switch already shows the new state.
     */
    private void modifyUserHideStatus(int isHide) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<Object>> hideSelf = novate.getRetrofit().create(UserApi.class).hideSelf(token, isHide);
        RtHttp.with(mContext).setObservable(hideSelf).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {

            }
        }));
    }

    /**
     * Builds a partial settings update in which a negative argument drops that field. For example,
     * (1, -1) sends app_token and is_open_appointment=1, and (-1, 0) sends app_token and
     * is_open_video=0.
     */
    private void modifyUserDateSet(int is_app, int is_video) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_token", token);

        if (is_app >= 0) {
            map.put("is_open_appointment", is_app);
        }
        if (is_video >= 0) {
            map.put("is_open_video", is_video);
        }

        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<Object>> userDatesetting = novate.getRetrofit().create(UserApi.class).userDatesetting(map);
        RtHttp.with(mContext).setObservable(userDatesetting).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {

            }
        }));
    }

    /**
     * Lays out the evaluation tags in rows that wrap, starting from the left, with a new adapter
     * each time the profile loads.
     */
    private void initTaglist(List<UserCenterBean.EvaluateListBean> taglist) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        userCommentRv.setLayoutManager(layoutManager);
        UsertagAdapter usertagAdapter = new UsertagAdapter(taglist);
        userCommentRv.setAdapter(usertagAdapter);
    }


    /**
     * ImagePicker is a singleton. The avatar click switches it to single select with cropping, so
     * the album entries run this again before they open the picker.
     */
    private void initImagePicker() {
        // Restores multi-select without cropping, undoing the single-select crop mode that an
        // avatar pick leaves on the shared instance.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // This full limit is only a default; callers that open the album picker lower it to the
        // number of free slots.
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView; the EventBus subscription stays
     * until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for every clickable row listed in the annotation; the switch on the view id
     * decides the action.
     */
    @OnClick({R.id.show_ll, R.id.game_setting_ll, R.id.user_setting_layout, R.id.user_team_layout, R.id.user_manager_layout, R.id.user_vip_iv, R.id.user_vip_layout, R.id.user_privacyset_layout,
            R.id.user_record_layout, R.id.user_radio_layout,
            R.id.user_setredpacket_tv, R.id.user_signin_tv, R.id.user_upload_pic, R.id.user_order_layout, R.id.user_wallet_layout, R.id.user_share_layout,
            R.id.user_personinfo_layout, R.id.user_videocontact_layout, R.id.user_record_play_layout, R.id.user_video_layout, R.id.toolbar_setting_iv, R.id.user_avator_iv, R.id.user_cert_layout, R.id.user_gameuncert_layout,
            R.id.user_history_layout, R.id.user_invite_layout, R.id.user_like_layout, R.id.user_resetfire_tv, R.id.user_risehot_tv, R.id.user_male_vipstatus_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_ll:
                getGameCertInfo(1);
                break;
            case R.id.game_setting_ll:
                startActivity(new Intent(getActivity(), GameSettingListActivity.class));
                break;
            case R.id.user_manager_layout:
                getBaseInfo();
                break;
            case R.id.toolbar_setting_iv:
                // The close event is posted before SettingActivity starts, so subscribers to
                // CloseJoinManageEvent see it first.
                EventBus.getDefault().post(new EventClass.CloseJoinManageEvent());
                startActivity(new Intent(mContext, SettingActivity.class));
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            case R.id.user_avator_iv:
                //头像
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Avatar picking uses single select with cropping.
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setCrop(true);
                // The avatar result arrives under REQUEST_CODE_SELEC_AVATOR, and the picker stays
                // in single-crop mode until initImagePicker runs again.
                startActivityForResult(intent, REQUEST_CODE_SELEC_AVATOR);
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            // The editor receives the current album list, a boolean that is true for every gender
            // code other than 1, and the raw code. A RESULT_OK return refetches both the profile
            // and the album.
            case R.id.user_personinfo_layout:
                //编辑个人信息
                startActivityForResult(new Intent(mContext, EditPersonInfoActivity.class)
                        .putExtra("data", (ArrayList) selectImageList).putExtra("sex", mGender != 1).putExtra("mGender", mGender), REQUEST_UPDATE_USERINFO);
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            // Three views lead to the VIP centre. ParkApp.wxpaySource is set to 3 first, as on the
            // upgrade-hint path, and a RESULT_OK return refetches the profile.
            case R.id.user_vip_iv:
            case R.id.user_male_vipstatus_layout:
            case R.id.user_vip_layout:
                //vip中心
                ParkApp.wxpaySource = 3;
                startActivityForResult(new Intent(mContext, VIPCenterActivity.class), REQUEST_OPEN_VIP);
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            // The fee editor receives the adapter's images and returns an edited list under
            // SET_FEE_RESULT, which replaces selectImageList.
            case R.id.user_setredpacket_tv:
                //设置红包
                startActivityForResult(new Intent(mContext, SetFeeAlbumActivity.class).putExtra("data", (ArrayList) adapter.getImages()), Utils.SET_FEE_REQUEST);
                break;
            case R.id.user_signin_tv:
                //每日签到
                startActivity(new Intent(mContext, SignInActivity.class).putExtra("is_sign", is_sign));
                break;
            case R.id.user_share_layout:
                //分享
                getDownloadurl();
                break;
            case R.id.user_wallet_layout:
                //钱包
                startActivityForResult(new Intent(mContext, MyPocketActivity.class), REQUEST_TO_WALLET);
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            case R.id.user_upload_pic:
                //上传照片
                initImagePicker();
                // The picker singleton is reset first because an avatar pick may have left it in
                // single-crop mode; the limit is then the number of free slots, for example 40 -
                // 35 = 5.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                startActivityForResult(new Intent(mContext, ImageGridActivity.class), REQUEST_CODE_SELECT);
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            case R.id.user_privacyset_layout:
                //隐私设置
                startActivity(new Intent(mContext, PrivacySettingActivity.class));
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            case R.id.user_radio_layout:
                //我的动态
                startActivity(new Intent(mContext, MyRadioActivity.class));
                break;
            case R.id.user_order_layout:
                //我的订单
                startActivity(new Intent(mContext, OrderGameActivity.class).putExtra("gender", mGender));
                break;
            case R.id.user_videocontact_layout:
                //视频联系
                break;
            case R.id.user_record_play_layout:
                //语音录音
                if (!TextUtils.isEmpty(recordPath)) {
                    // Plays only when recordPath is set, either from the profile's voice source or
                    // from a clip the server has just accepted; the completion callback is empty.
                    MediaManager.playSound(recordPath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                        }
                    });
                }


                break;
            // Opens the video list only for certified users (certState 1). A pending review shows
            // a waiting dialog, and any other state shows the certification prompt.
            case R.id.user_video_layout:
                //视频认证

                if (certState == 1) {
                    startActivity(new Intent(mContext, LVideoListActivity.class).putExtra("id", 0));
                } else if (certState == 2) {
                    //审核中
                    showAuthingDialog();
                } else {
                    showAuthDialog();
                }

                break;
            case R.id.user_cert_layout:
                //视频认证
                startActivity(new Intent(mContext, CertCenterActivity.class));
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            case R.id.user_gameuncert_layout:
                //游戏认证
                getGameCertInfo(0);

                break;
            case R.id.user_like_layout:
                //我的关注
                startActivity(new Intent(mContext, MyFavoriteActivity.class)
                        .putExtra("aty_type", 1));
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            case R.id.user_history_layout:
                //历史访客
                startActivity(new Intent(mContext, MyFavoriteActivity.class)
                        .putExtra("aty_type", 2));
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            case R.id.user_invite_layout:
                //邀请奖励
                startActivity(new Intent(mContext, LeInviteAwardActivity.class));
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            case R.id.user_resetfire_tv:
                //一键恢复
                showTipDialog();
                break;
            // The upgrade hint leads to the VIP centre for gender code 1 and to the certification
            // prompt for code 2; any other code does nothing.
            case R.id.user_risehot_tv:
                //主动升级，抬高热度
                if (mGender == 1) {
                    //跳到会员中心购买高级会员服务
                    ParkApp.wxpaySource = 3;
                    startActivityForResult(new Intent(mContext, VIPCenterActivity.class), REQUEST_OPEN_VIP);
                } else if (mGender == 2) {
                    //弹出认证相关信息
                    showAuthDialog();
                }
                break;
            case R.id.user_team_layout:
                //我的团队
                startActivity(new Intent(mContext, MyTeamActivity.class));
                break;
        }
    }

    /**
     * Fetches the game certification state and picks the next screen from the state and the flag:
     * flag 1 comes from the show-info entries, 0 from the game-certification entries. States 0 and
     * 3 behave alike, state 1 always shows a toast, state 2 opens the editable info view for flag
     * 1 or the game picker otherwise, and any other state does nothing.
     */
    private void getGameCertInfo(int flag) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<GameCertInfoBean>> gameCertInfo = novate.getRetrofit().create(UserApi.class).getGameCertInfo(token);
        RtHttp.with(mContext).setObservable(gameCertInfo).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<GameCertInfoBean>>() {
            @Override
            public void onNext(ResponseEntity<GameCertInfoBean> t) {
                GameCertInfoBean data = t.getData();
                int state = data.getState();
                switch (state) {
                    case 0:
                        //填写个人身份信息
                        if (flag == 1) {

                            Toast.makeText(mContext, "请先通过认证", Toast.LENGTH_SHORT).show();
                        } else if (flag == 0) {

                            startActivity(new Intent(mContext, GameCertPersonInfoActivity.class).putExtra("data", data));
                        }
                        break;
                    case 1:
                        //待审核
                        Toast.makeText(mContext, "请等待审核", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        //选择认证游戏
                        //显示之前上传的认证信息，允许更改
                        if (flag == 1) {
                            startActivity(new Intent(mContext, GameCertShowInfoActivity.class).putExtra("data", data).putExtra("isEdit", true));
                        } else {
                            // Any flag other than 1 reaches the game picker, with type 1 as its
                            // extra.
                            startActivity(new Intent(mContext, GameCertSelectActivity.class).putExtra("type", 1));
                        }
                        break;
                    case 3:
                        if (flag == 1) {
                            Toast.makeText(mContext, "请先通过认证", Toast.LENGTH_SHORT).show();
                        } else if (flag == 0) {
                            startActivity(new Intent(mContext, GameCertPersonInfoActivity.class).putExtra("data", data));
                        }
                        break;
                }
            }
        }));
    }

    /**
     * Refreshes team_id and team_state from the base-info endpoint, then routes: a non-zero team
     * id opens the manager screen, state 0 shows the pending dialog, and anything else opens the
     * join page.
     */
    private void getBaseInfo() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        // Reads the token from Sp again instead of using the token field.
        Observable<ResponseEntity<BaseUserInfo>> baseUserInfo = novate.getRetrofit().create(UserApi.class).getBaseUserInfo(Sp.getSp(mContext, "user").get("token"));
        RtHttp.with(mContext).setObservable(baseUserInfo).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<BaseUserInfo>>() {

            @Override
            public void onNext(ResponseEntity<BaseUserInfo> t) {
                BaseUserInfo data = t.getData();
                team_id = data.getTeam_id();
                team_state = data.getTeam_state();
                if (team_id != 0) {
                    //跳到管理者界面
                    startActivity(new Intent(mContext, ManagerActivity.class));
                } else {
                    if (team_state == 0) {
                        //审核中
                        showTeamAuthDialog();
                    } else {
                        //去申请加入引导页
                        startActivity(new Intent(mContext, JoinManagerActivity.class));
                    }
                }
            }
        }));
    }

    /**
     * Shown when the video row is tapped with certState 2; it only informs the user and then
     * dismisses.
     */
    private void showAuthingDialog() {
        new MaterialDialog.Builder(mContext)
                .title("你还没有通过认证")
                .titleGravity(GravityEnum.CENTER)
                .content("请耐心等待工作人员认证视频")
                .contentGravity(GravityEnum.CENTER)
                .positiveText("我知道了")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shown by getBaseInfo when a manager application is pending (team_state 0 with no team id).
     */
    private void showTeamAuthDialog() {
        new MaterialDialog.Builder(mContext)
                .content("正在审核您的经理人申请")
                .contentGravity(GravityEnum.CENTER)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Fetches the share link and opens the share sheet with it, so the popup is only built after
     * the link arrives.
     */
    private void getDownloadurl() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<String>> downloadUrl = novate.getRetrofit().create(UserApi.class).getDownloadUrl(token);
        RtHttp.with(mContext).setObservable(downloadUrl).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
            @Override
            public void onNext(ResponseEntity<String> t) {
                String url = t.getData();
                showSharePopupWindow(url);
            }
        }));
    }

    /**
     * Certification prompt used by the video row and by the upgrade hint; its positive button
     * opens CertCenterActivity.
     */
    private void showAuthDialog() {

        new MaterialDialog.Builder(mContext)
                .title("认证提示")
                .titleGravity(GravityEnum.CENTER)
                .content("通过官方视频真人认证获\n得推荐，提升人气")
                .contentGravity(GravityEnum.CENTER)
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                        dialog.dismiss();
                    }
                })
                .positiveText("立即认证")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //立即认证
                        startActivity(new Intent(mContext, CertCenterActivity.class));

                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Asks for confirmation before calling resetFire, which makes burn-after-reading photos
     * viewable again.
     */
    private void showTipDialog() {
        new MaterialDialog.Builder(mContext)
                .content("恢复后所有人可再次查看您的阅后即焚照片")
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("一键恢复")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        resetFire();
                    }
                })
                .show();
    }

    /**
     * On success the burned-photo count text is set to zero locally rather than by refetching the
     * profile.
     */
    private void resetFire() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<Object>> resetFirePic = novate.getRetrofit().create(UserApi.class).resetFirePic(token);
        RtHttp.with(mContext).setObservable(resetFirePic).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> t) {
                userFirecountTv.setText("已经有0个人焚毁了你的照片");
            }
        }));
    }

    /**
     * Shows the camera-or-gallery chooser only while the activity is not finishing, and returns
     * the dialog either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog mDialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle,
                listener, names);
        if (!getActivity().isFinishing()) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * Album grid taps. IMAGE_ITEM_ADD (-1) is the add tile and opens a camera-or-gallery chooser;
     * any other position opens SetFireAlbumActivity on that picture.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //新增图片 -1
                initImagePicker();
                // The initImagePicker call above resets the shared picker before either choice
                // sets its own limit.
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            // EXTRAS_TAKE_PICKERS makes ImageGridActivity start straight in the
                            // camera. Both choices return under REQUEST_CODE_SELECT and are
                            // uploaded the same way.
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                                Intent galleryIntent = new Intent(mContext, ImageGridActivity.class);
                                startActivityForResult(galleryIntent, REQUEST_CODE_SELECT);
                                break;
                            default:
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intent = new Intent(mContext, SetFireAlbumActivity.class);
                // Only gender code 2 passes the red extra to the editor.
                if (mGender == 2) {
                    intent.putExtra("red", true);
                }
                // The editor receives the whole list and the tapped position, and returns the
                // edited list under SET_FIRE_RESULT.
                intent.putExtra("data", (ArrayList) adapter.getImages()).putExtra("pos", position);

                startActivityForResult(intent, Utils.SET_FIRE_REQUEST);
                break;
        }
    }

    /**
     * 九宫格图片操作
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are matched on the result code first, so the request-code branches
        // further down are only reached for other result codes.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The selection is kept in the images field so that an upload deferred to
                // getUploadToken's callback can still reach it.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    uploadHintLayout.setVisibility(View.GONE);
                    userAlbumRv.setVisibility(View.VISIBLE);

                    // This dialog is dismissed by commitPics after the album keys are stored, or
                    // when a picture upload fails.
                    progressDialog = new MaterialDialog.Builder(mContext)
                            .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                            .title("上传相册中...")
                            .content("请稍等...")
                            .progress(true, 0)
                            .progressIndeterminateStyle(false)
                            .show();
                    // Without a cached token, the album upload resumes from getUploadToken's
                    // callback through UPLOAD_ALBUM.
                    if (TextUtils.isEmpty(uploadToken)) {
                        getUploadToken(token, UPLOAD_ALBUM);
                    } else {

                        uploadPIc(images);

                    }

                }

            }

            if (data != null && requestCode == REQUEST_CODE_SELEC_AVATOR) {
                //头像
                ArrayList<ImageItem> avators = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (avators != null && avators.size() > 0) {
                    // Only the first item is used, since the avatar picker runs in single-select
                    // mode.
                    String avatorPath = avators.get(0).path;
                    localAvatorPath = avatorPath;
                    // With a cached token the avatar is uploaded now; otherwise getUploadToken
                    // resumes the upload later using localAvatorPath.
                    if (!TextUtils.isEmpty(uploadToken)) {
                        uploadAvatortoQN(localAvatorPath);
                    } else {
                        getUploadToken(token, UPLOAD_AVATOR);
                    }
                } else {
                    Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }


        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // A preview result replaces the whole list. An empty result swaps the grid for the
            // upload hint, and a non-empty one refreshes the adapter.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selectImageList.clear();
                    selectImageList.addAll(images);
                    if (images.size() == 0) {
                        uploadHintLayout.setVisibility(View.VISIBLE);
                        userAlbumRv.setVisibility(View.GONE);
                    } else {
                        adapter.setImages(selectImageList);
                    }

                }
            }
        } else if (requestCode == Utils.SET_FIRE_REQUEST && resultCode == Utils.SET_FIRE_RESULT) {
            // SET_FIRE and SET_FEE results both replace the album with the edited list stored
            // under newdata.
            if (data != null) {
                selectImageList.clear();
                selectImageList.addAll(data.getParcelableArrayListExtra("newdata"));
                adapter.setImages(selectImageList);
            }
        } else if (requestCode == Utils.SET_FEE_REQUEST && resultCode == Utils.SET_FEE_RESULT) {
            if (data != null) {
                selectImageList.clear();
                selectImageList.addAll(data.getParcelableArrayListExtra("newdata"));
                adapter.setImages(selectImageList);
            }

        } else if (requestCode == REQUEST_UPDATE_USERINFO && resultCode == getActivity().RESULT_OK) {
            //编辑个人信息完成
            getUserInfo(true);
            // After profile edits the album is refetched too, because the editor received the
            // album list.
            refreshAlbum();
        } else if (requestCode == REQUEST_OPEN_VIP && resultCode == getActivity().RESULT_OK) {
            getUserInfo(true);
        } else if (requestCode == REQUEST_TO_WALLET && resultCode == getActivity().RESULT_OK) {
            //重新获取
            getUserInfo(true);
        }
    }

    /**
     * Sends the avatar file to storage; the parameter shadows the field of the same name. On
     * success the returned key goes to updateAvator, a JSONException skips that call, and a failed
     * upload only shows a toast.
     */
    private void uploadAvatortoQN(String localAvatorPath) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);

        String key = null;
        String token = uploadToken;

        uploadManager.put(localAvatorPath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            String headkey="";
                            try {
                                headkey = res.getString("key");
                                updateAvator(headkey);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("qiniu", "Upload Success" + key);
                        } else {
                            Log.e("qiniu", "Upload Fail" + info.toString());
                            Toast.makeText(mContext, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }


                }, null);
    }

    /**
     * Registers the new avatar key with the server. On success it shows the file on the device in
     * the avatar view instead of reloading the remote image.
     */
    private void updateAvator(String headkey) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<Object>> updateAvator = novate.getRetrofit().create(UserApi.class).updateAvator(token, headkey);
        RtHttp.with(mContext).setObservable(updateAvator).setShowWaitingDialog(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                GlideHelper.setDefaultAvatorImage(mContext, localAvatorPath, userAvatorIv);
                Toast.makeText(mContext, "头像更新成功", Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Album paging: page 0 with page_count 40, which matches the 40-picture cap, so one request
     * covers a full album.
     */
    private int page = 0;
    private int page_count = 40;


    /**
     * Rebuilds selectImageList from the server. An is_free other than 1 marks a paid picture, type
     * 1 marks burn-after-reading, and the image source also serves as the display path. A null or
     * empty result shows the upload hint instead of the grid.
     */
    private void refreshAlbum() {

        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<UserAlbumBean>>> albums = novate.getRetrofit().create(UserApi.class)
                .getAlbums(token, page, page_count);
        RtHttp.with(mContext).setObservable(albums).setShowWaitingDialog(true)
                .setBindLifeCycle(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<UserAlbumBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<UserAlbumBean>> t) {
                        List<UserAlbumBean> data = t.getData();
                        // Clearing before the check means an empty response also empties the local
                        // list.
                        selectImageList.clear();
                        if (data != null && data.size() > 0) {

                            for (UserAlbumBean albumBean : data) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.id = albumBean.getId();
                                imageItem.isFee = (albumBean.getIs_free() != 1);
                                imageItem.isFire = (albumBean.getType() == 1);
                                imageItem.imgsrc = albumBean.getImg_src();
                                imageItem.path = albumBean.getImg_src();
                                selectImageList.add(imageItem);
                            }
                            adapter.setImages(selectImageList);
                            uploadHintLayout.setVisibility(View.GONE);
                            userAlbumRv.setVisibility(View.VISIBLE);
                        } else {
                            uploadHintLayout.setVisibility(View.VISIBLE);
                            userAlbumRv.setVisibility(View.GONE);
                        }
                    }
                }));
    }


    /**
     * Tags passed to getUploadToken to say which upload to resume once a token arrives; the 0 used
     * in onCreateView resumes nothing.
     */
    private static final int UPLOAD_ALBUM = 1;
    private static final int UPLOAD_AVATOR = 2;
    public static final int UPLOAD_VOICE = 3;
    /**
     * Login token from Sp. It is sent with the requests in this class and checked by
     * getUploadToken to choose between fetching an upload token and sending the user to log in.
     */
    private String token;
    private String tempPath;  //录音临时缓存
    private float tempLength;//录音长度（秒）
    private String voiceQNkey;//录音上传七牛key
    private String recordPath;//真正的录音地址
    /**
     * One field serves both the voice and the album uploads; whichever flow started last owns it.
     */
    private MaterialDialog progressDialog;    //正在上传dialog


    /**
     * Fetches a storage upload token and resumes the upload named by uploadType. With no login
     * token it closes any progress dialog, shows a toast and opens LoginActivity instead.
     */
    private void getUploadToken(String token, int uploadType) {
        if (token != null) {
            Novate novate = new Novate.NetworkApiBuilder(mContext).build();
            Observable<ResponseEntity<String>> tokenObservable = novate.getRetrofit().create(UserApi.class).getQiniuToken(token);
            RtHttp.with(mContext).setShowWaitingDialog(false).setObservable(tokenObservable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                @Override
                public void onNext(ResponseEntity<String> t) {
                    // The token is cached, so later uploads skip this request.
                    uploadToken = t.getData();
                    // Each branch resumes from fields set before the fetch: images for the album,
                    // localAvatorPath for the avatar, and tempPath, read inside uploadVoiceToQN,
                    // for the voice clip.
                    if (uploadType == UPLOAD_ALBUM) {
                        uploadPIc(images);
                    } else if (uploadType == UPLOAD_AVATOR) {
                        uploadAvatortoQN(localAvatorPath);
                    } else if (uploadType == UPLOAD_VOICE) {
                        uploadVoiceToQN();
                    }
                }
            }));
        } else {
            // progressDialog is null if no upload has shown one yet, hence the check.
            if (progressDialog != null) progressDialog.dismiss();
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Batch bookkeeping for uploadPIc: flagSize holds the batch size and i counts successful
     * completions; commitPics runs when i reaches flagSize.
     */
    private int flagSize = 0;
    private int i = 0;
    /** Bumped by each upload batch; callbacks of an older batch are ignored. */
    private int uploadRound = 0;

    /**
     * Uploads each selected picture to storage in parallel and records the returned keys in
     * keyList by selection index. Once every file of the current batch has succeeded, commitPics
     * registers the keys with the server. An empty list starts nothing.
     */
    private void uploadPIc(final ArrayList<ImageItem> list) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);

        String key = null;
        String token = uploadToken;

        if (list.size() > 0) {
            // Resetting the shared state and incrementing uploadRound here makes this call the
            // current batch, so the round check drops completions from any earlier batch.
            keyList.clear();
            i = 0;
            flagSize = list.size();
            final int round = ++uploadRound;
            // This loop's i shadows the field i, which is why the completion handler writes
            // UserFragment.this.i.
            for (int i = 0; i < list.size(); i++) {

                String filepath = list.get(i).path;

                // One placeholder per file lets each completion fill its own slot, so keys stay in
                // selection order whatever order the uploads finish in. With three files finishing
                // 2, 0, 1, keyList still ends as key0, key1, key2.
                keyList.add("");
                final int index = i;
                uploadManager.put(filepath, key, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (round != uploadRound) return;
                                //res包含hash、key等信息，具体字段取决于上传策略的设置
                                if (info.isOK()) {
                                    try {
                                        // After a failure has cleared keyList, this size check
                                        // keeps late successes from writing past its end.
                                        if (index < keyList.size()) {
                                            keyList.set(index, res.getString("key"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    UserFragment.this.i++;
                                    // Only successes are counted, so one failed file holds the
                                    // count below flagSize and that batch never reaches
                                    // commitPics; three files with one failure stop at 2.
                                    if (UserFragment.this.i == flagSize) {

                                        Log.e("评价", "i:" + UserFragment.this.i);
                                        commitPics();
                                    }
                                } else {
                                    Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + res);
                                    progressDialog.dismiss();
                                    Toast.makeText(mContext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                    keyList.clear();
                                }
                            }
                        }, null);
            }

        }


    }

    /**
     * Storage keys of the current batch, indexed like the selected list; commitPics sends it as it
     * is.
     */
    private ArrayList<String> keyList = new ArrayList<>();

    /**
     * Registers the uploaded keys with the server and appends the returned album entries to
     * selectImageList, keeping the pictures already shown; it also closes the album progress
     * dialog.
     */
    private void commitPics() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<UserAlbumBean>>> observable = novate.getRetrofit().create(UserApi.class)
                .uploadAlbums(token, keyList);
        RtHttp.with(mContext).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<UserAlbumBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<UserAlbumBean>> t) {
                progressDialog.dismiss();
                List<UserAlbumBean> data = t.getData();
                for (UserAlbumBean albumBean : data) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.id = albumBean.getId();
                    imageItem.isFee = (albumBean.getIs_free() != 1);
                    imageItem.isFire = (albumBean.getType() == 1);
                    imageItem.imgsrc = albumBean.getImg_src();
                    // Unlike refreshAlbum, this mapping also copies the thumbnail source.
                    imageItem.thumbsrc = albumBean.getThumb_img_src();
                    imageItem.path = albumBean.getImg_src();
                    selectImageList.add(imageItem);
                }
                adapter.setImages(selectImageList);
            }
        }));
    }

    //分享
    private void showSharePopupWindow(final String url) {
        // Builds the share sheet for url. Choosing an entry prepares a thumbnail on a background
        // thread and passes it to wxpicHandler, which sends the share request.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.window_share_layout, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] names = {"微信好友", "朋友圈", "QQ好友", "新浪微博"};
        Integer[] iconds = {R.drawable.ic_share_wechat, R.drawable.ic_share_wechatf, R.drawable.ic_share_qq, R.drawable.ic_share_sina};
        List<ShareBean> shareBeans = new ArrayList<>();
        // The loop stops at 2, so the grid holds only positions 0 and 1; the remaining names and
        // icons are never shown.
        for (int i = 0; i < 2; i++) {
            shareBeans.add(new ShareBean(names[i], iconds[i]));
        }

        contentView.findViewById(R.id.window_share_cancletv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        RecyclerView shareRv = contentView.findViewById(R.id.window_share_rv);

        ShareItemAdapter shareAdapter = new ShareItemAdapter(shareBeans);

        shareRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        shareRv.setAdapter(shareAdapter);

        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (position) {
                    case 0:
                    case 1:

                        // Decoding and scaling run off the main thread. The result travels in a
                        // Message together with the position and url, and the SDK call happens in
                        // wxpicHandler.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                Bitmap lt_bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_lt_round);
                                // The thumbnail is scaled to 60x60 pixels with filtering.
                                Bitmap scaledBmp = Bitmap.createScaledBitmap(lt_bmp, 60, 60, true);
                                // The full-size bitmap is recycled once the scaled copy exists,
                                // unless it is already 60x60 and is itself the copy passed on.
                                if (scaledBmp != lt_bmp) {
                                    lt_bmp.recycle();
                                }
                                Message msg = Message.obtain();
                                msg.obj = scaledBmp;

                                Bundle bundle = new Bundle();
                                bundle.putInt("pos", position);
                                bundle.putString("url", url);
                                msg.setData(bundle);

                                wxpicHandler.sendMessage(msg);
                            }
                        }.start();
                        // The sheet closes at once; the share request follows when the handler
                        // receives the message.
                        popupWindow.dismiss();
                        break;
                }
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(userShareLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

        // The host window is dimmed to 0.6 alpha while the sheet is open, and the dismiss listener
        // restores it to 1.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 0.6f;
        getActivity().getWindow().setAttributes(layoutParams);

        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });

    }

    /**
     * Share sheet from the latest showSharePopupWindow call; the cancel button, a share choice and
     * wxpicHandler all dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * messages from the share thread are handled there.
     */
    private Handler wxpicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bitmap lt_bmp = (Bitmap) msg.obj;
            Bundle bundle = msg.getData();

            int pos = bundle.getInt("pos", -1);

            String url = bundle.getString("url");

            // A message missing the bitmap, the position or the url is ignored.
            if (lt_bmp != null && pos >= 0 && !TextUtils.isEmpty(url)) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = url;
                WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
                wxMediaMessage.title = "从冰城进入私密约会平台";
                wxMediaMessage.description = "千万少女期待与你在冰城相遇相知相识";
                // bmpToByteArray recycles the thumbnail after encoding it, so the bitmap must not
                // be used after this line.
                wxMediaMessage.thumbData = bmpToByteArray(lt_bmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A time-based transaction string tags this request.
                req.transaction = buildTransaction("webpage");
                req.message = wxMediaMessage;

                // Position 0 targets a chat session and position 1 the timeline; the SDK's scene
                // constants pick the destination.
                if (pos == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (pos == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
                popupWindow.dismiss();
            }
        }
    };
    /**
     * Appends the current time in milliseconds to type, so "webpage" at 1234 ms gives
     * "webpage1234"; a null type yields just the digits.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //图片转换成字节数据
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes the bitmap as PNG, where the quality of 100 is ignored because PNG is lossless.
        // It then recycles the bitmap when asked, which is possible because the bytes are already
        // in the stream.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the bytes were already taken by
        // toByteArray.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Called by SimpleImmersionFragment to style the status bar: white background, automatic dark
     * icons, content kept clear of the bar, and no keyboard adjustment.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)              //状态栏颜色，不写默认透明色
                .autoStatusBarDarkModeEnable(true, 0.2f) //自动状态栏字体变色，必须指定状态栏颜色才可以自动变色哦
                .fitsSystemWindows(true)
                .keyboardEnable(false)
                .init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void test(Object x) {

    }
}
