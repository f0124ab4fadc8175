/*
 * Main tabbed screen that runs the app's startup work and hosts four fragments in one container.
 * onCreate shows a refresh dialog, reads the stored sex, token and coordinates, shows any coupon
 * list passed in, requests permissions, logs into the IM service, starts a one-shot location fix
 * and a five-minute refresh timer, then checks notifications and the app version. The first
 * location callback builds the tab fragments from the fix or the stored coordinates, and building
 * them triggers a user-info request that may enable the chat coupon action or demand a new avatar.
 * A new avatar goes through the image picker, an upload token, a Qiniu upload and a server update.
 * An update goes from the version check through a download URL, a download thread that reports
 * progress by broadcast, a signature check and InstallUtil. viewpagerLoaded gates tab switching,
 * viewpagerInitThreshold stops later fixes from rebuilding the tabs, and filePath, uploadToken and
 * hasDownload carry state between these steps.
 */
package com.mimevo.letwo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mimevo.letwo.adapter.NewPersonCouponAdapter;
import com.mimevo.letwo.aty.BaseActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.MsgEvaluateActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.bean.BaseUserInfo;
import com.mimevo.letwo.bean.CompleteInfoRespBean;
import com.mimevo.letwo.bean.VersionCheckBean;
import com.mimevo.letwo.coralnim.DemoCache;
import com.mimevo.letwo.coralnim.SessionHelper;
import com.mimevo.letwo.coralnim.session.action.CouponAction;
import com.mimevo.letwo.coralnim.session.extension.CouponAttachment;
import com.mimevo.letwo.frag.HomeFragment;
import com.mimevo.letwo.frag.MessageFragment;
import com.mimevo.letwo.frag.SexFragment;
import com.mimevo.letwo.frag.UserFragment;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.update.InstallUtil;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * The ButterKnife fields below are only usable after ButterKnife.bind in onCreate, and the tab
 * arrays stay null until the first location callback runs initViewPager.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.main_home_layout)
    LinearLayout mainHomeLayout;
    @BindView(R.id.main_sex_layout)
    LinearLayout mainSexLayout;
    @BindView(R.id.main_user_layout)
    LinearLayout mainUserLayout;
    @BindView(R.id.main_home_tv)
    TextView mainHomeTv;
    @BindView(R.id.main_sex_tv)
    TextView mainSexTv;
    @BindView(R.id.main_user_tv)
    TextView mainUserTv;
    @BindView(R.id.main_msg_layout)
    LinearLayout mainMsgLayout;
    @BindView(R.id.main_msg_tv)
    TextView mainMsgTv;
    /**
     * Badge container for the unread count; messageObserver and the IM login callback make it
     * visible when the total is positive and set it to GONE at zero.
     */
    @BindView(R.id.main_message_layout)
    RelativeLayout mainMessageLayout;


    @BindView(R.id.main_message_count)
    TextView mainMessageCount;
    /**
     * Parallel arrays indexed by tab position, 0 home, 1 sex, 2 message, 3 user; initViewPager
     * fills all three in this order and switchTab relies on that alignment.
     */
    private Fragment[] fragments;
    private LinearLayout[] mLLayoutArray;
    private TextView[] mTextArray;
    /**
     * Fragment currently shown in main_content; switchTab hides it before showing the next one and
     * then replaces this reference.
     */
    private Fragment mFragment;
    private HomeFragment homeFragment;
    private SexFragment sexFragment;
    private UserFragment userFragment;
    /**
     * Holds this activity, which is why several calls cast it back to Activity.
     */
    private Context mContext;

    /**
     * onCreate seeds both coordinates with the stored values, so a failed fix still hands the last
     * known position to the fragments.
     */
    private double longitude;
    private double latitude;
    private String city;
    /**
     * Created in initLocate; the listener stops it after each result and onDestroy releases it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Drives the periodic location refresh scheduled in onCreate; cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Receives the result of each one-shot location request, both the first one and each
     * timer-driven refresh.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // Error code 0 is a successful fix: the fresh coordinates and city replace the
                // stored ones, are passed to Sp and are sent to the server.
                if (location.getErrorCode() == 0) {
                    Log.e("高德定位：", location.getLatitude() + location.getLongitude() + location.getAddress());
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    city = location.getCity();
                    ParkApp.setCity(city);
                    // The timer sets this flag before it restarts location, so only the first
                    // callback builds the tabs and the refreshes every five minutes only update
                    // coordinates.
                    if (!viewpagerInitThreshold) {
                        initViewPager(longitude, latitude);
                    }
                    Sp.getSp(mContext, "user").putLat(latitude);
                    Sp.getSp(mContext, "user").putLng(longitude);
                    uploadLocation(longitude, latitude, city);

                } else if (12 == location.getErrorCode()) {
                    if (!viewpagerInitThreshold) {
                        initViewPager(longitude, latitude);
                    }
                    ParkApp.setCity("");
                } else {
                    if (!viewpagerInitThreshold) {
                        initViewPager(longitude, latitude);
                    }
                    ParkApp.setCity("");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
                // Closes the refresh dialog opened in onCreate; after the first callback it is no
                // longer showing, so refreshes skip this.
                if (null != initlizingDialog && initlizingDialog.isShowing()) {
                    initlizingDialog.dismiss();
                }
                // The client is in once mode; stopping it here means the next request comes only
                // from flushLocateRunnable.
                mLocationClient.stopLocation();
            }
        }
    };
    /**
     * Stored "sex" value, passed to the home, sex and user fragments when they are created.
     */
    private int gender;
    /**
     * Non-cancelable progress dialog shown from onCreate until the first location callback.
     */
    private MaterialDialog initlizingDialog;
    /**
     * False until the refresh timer first fires; while false, a location callback builds the tab
     * fragments.
     */
    private boolean viewpagerInitThreshold = false;
    /**
     * Becomes true at the end of initViewPager; tab clicks and push intents are ignored before
     * that because the arrays are still null.
     */
    private boolean viewpagerLoaded = false;

    /**
     * Sends the new position with the stored token; coordinates travel as strings, e.g. 116.4
     * becomes "116.4". No waiting dialog is shown, the request is not tied to the lifecycle and
     * the response is ignored.
     */
    private void uploadLocation(double longitude, double latitude, String city) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<Object>> observable = novate.getRetrofit().create(UserApi.class).uploadLocation(Sp.getSp(mContext, "user").get("token"), String.valueOf(longitude), String.valueOf(latitude), city);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(false).setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {

                    }
                }));
    }

    /**
     * Sets a white status bar through ImmersionBar.
     */
    @Override
    protected void initStatubar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).init();
    }

    /**
     * Order matters: views are bound before anything touches them, stored coordinates are read
     * before location starts so a failed fix has fallback values, and the token is read before any
     * request that needs it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mContext = this;
        initInitlizingDialog();
        gender = Sp.getSp(mContext, "user").getInt("sex");
        token = Sp.getSp(mContext, "user").get("token");
        latitude = Sp.getSp(mContext, "user").getLat();
        longitude = Sp.getSp(mContext, "user").getLng();
        // A "data" extra holding a non-empty coupon list opens the coupon dialog over the main
        // screen; a missing or empty list shows nothing.
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<CompleteInfoRespBean.GameCouponBean> list = intent.getParcelableArrayListExtra("data");
            if (list != null && list.size() > 0) {
                showCouponDialog(list);
            }
        }
        requestBasicPermission();
        loginNim();
        initLocate();
        // The task runs on the timer thread, so it only sets the flag and posts the restart to
        // flushLocateHandler instead of calling the location client directly.
        timer=new Timer();
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
                viewpagerInitThreshold=true;
                flushLocateHandler.post(flushLocateRunnable);
            }
        };
        // 5 * 60 * 1000 = 300000 ms, so the first refresh comes five minutes after start, not at
        // once, and then every five minutes.
        timer.schedule(task,5*60*1000L,5*60*1000L);
        checkNotificationPermission();
        checkVersion();
        // Registered with true here and removed with false in onDestroy; the two calls must stay
        // paired with the same observer instance.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
    }

    /**
     * Undoes onCreate: stops unread updates, cancels the timer so no more restarts are posted,
     * drops a restart already queued and releases the location client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
        timer.cancel();
        flushLocateHandler.removeCallbacks(flushLocateRunnable);
        mLocationClient.onDestroy();
    }

    /**
     * Full-screen dialog on a transparent background listing the coupons through
     * NewPersonCouponAdapter; both the close and the place-order button only dismiss it.
     */
    private void showCouponDialog(ArrayList<CompleteInfoRespBean.GameCouponBean> list) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_newpserson, null);
        final Dialog dialog = new Dialog(mContext, R.style.CustomTransDialog);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        RecyclerView rv = view.findViewById(R.id.newp_rv);
        View close = view.findViewById(R.id.newp_close);
        View placeOrder = view.findViewById(R.id.newp_placeorder);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        placeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom += 4;
            }
        });
        rv.setAdapter(new NewPersonCouponAdapter(list));
        // Touches outside do not close the dialog, so the user has to press one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Runs once the tabs exist. game_auth equal to 1 puts the coupon action into P2P chats and any
     * other value removes it; is_head_state equal to 1 opens the mandatory avatar dialog.
     */
    private void getBaseUserInfo() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<BaseUserInfo>> observable = novate.getRetrofit().create(UserApi.class).getBaseUserInfo(token);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<BaseUserInfo>>() {
                    @Override
                    public void onNext(ResponseEntity<BaseUserInfo> baseUserInfoResponseEntity) {
                        BaseUserInfo beanData = baseUserInfoResponseEntity.getData();
                        if (beanData.getGame_auth() == 1) {
                            addCoupon();
                        } else {
                            deleteCoupon();
                        }
                        if (beanData.getIs_head_state() == 1) {
                            showUPdateAvatorDialog();
                        }
                    }
                }));
    }

    /**
     * Replaces the shared P2P customization's actions with an empty list and re-registers it, so
     * later P2P sessions offer no coupon action.
     */
    private void deleteCoupon() {
        ArrayList<BaseAction> actions = new ArrayList<>();
        SessionHelper.p2pCustomization.actions = actions;
        NimUIKit.setCommonP2PSessionCustomization(SessionHelper.p2pCustomization);
    }

    /**
     * Same as deleteCoupon, but the list holds a single CouponAction.
     */
    private void addCoupon() {
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new CouponAction());
        SessionHelper.p2pCustomization.actions = actions;
        NimUIKit.setCommonP2PSessionCustomization(SessionHelper.p2pCustomization);
    }

    /**
     * Matches the picker result in onActivityResult to this avatar request.
     */
    private final static int REQUEST_CODE_SELEC_AVATOR = 10021;

    /**
     * Kept so updateAvator can close the dialog once the new avatar is saved on the server.
     */
    private MaterialDialog updateAvatDialog;
    /**
     * Remembered so getUploadToken can start the upload after the token arrives.
     */
    private String localAvatorPath;

    /**
     * The dialog cannot be cancelled and autoDismiss is off, so pressing the button opens a
     * single-image, cropping picker while the dialog stays up; only a successful updateAvator
     * removes it.
     */
    private void showUPdateAvatorDialog() {
        updateAvatDialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .content("您必须更新头像才能继续使用" + getString(R.string.app_name))
                .cancelable(false)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        ImagePicker.getInstance().setMultiMode(false);
                        ImagePicker.getInstance().setCrop(true);
                        startActivityForResult(intent, REQUEST_CODE_SELEC_AVATOR);
                        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                    }
                })
                .autoDismiss(false)
                .build();
        updateAvatDialog.show();
    }


    /**
     * Indeterminate progress dialog that the user cannot cancel; it is shown at once and closed by
     * the location listener.
     */
    private void initInitlizingDialog() {
        initlizingDialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .content("正在为您刷新位置，请稍等...")
                .cancelable(false)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
    }

    /**
     * Prompts only when notifications are disabled; the positive button opens the app's
     * notification settings.
     */
    private void checkNotificationPermission() {
        boolean isOpen = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        if (!isOpen) {
            new MaterialDialog.Builder(mContext)
                    .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                    .title("开启通知")
                    .titleGravity(GravityEnum.CENTER)
                    .content("开启通知以便接收小姐姐邀约消息")
                    .negativeText("不了")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getNotificationAbility();
                            dialog.dismiss();
                        }

                        // Android O and later take the package through the provider extras; older
                        // versions use the "app_package" and "app_uid" extras. If starting that
                        // screen throws, the app details settings page opens instead.
                        private void getNotificationAbility() {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                    intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
                                } else {
                                    intent.putExtra("app_package", getPackageName());
                                    intent.putExtra("app_uid", getApplicationInfo().uid);
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Sends the installed version code as a string with the constant 1, then stores close_member
     * under "avswitch". force_update equal to 1 opens the mandatory dialog; otherwise new_version
     * equal to 1 sets "newversion" and opens the optional prompt only if "hasShow" is not yet set.
     */
    private void checkVersion() {
        int code = Utils.getVersionCode(mContext);
        Utils.getVerName(mContext);
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();

        Observable<ResponseEntity<VersionCheckBean>> observable = novate.getRetrofit().create(UserApi.class).checkVersion(String.valueOf(code), 1);
        RtHttp.with(mContext).setObservable(observable).setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<VersionCheckBean>>() {
                    @Override
                    public void onNext(ResponseEntity<VersionCheckBean> versionCheckBeanResponseEntity) {
                        VersionCheckBean bean = versionCheckBeanResponseEntity.getData();
                        if (bean != null) {
                            int open = bean.getClose_member();
                            Sp.getSp(mContext, "user").putInt("avswitch", open);
                            if (bean.getForce_update() == 1) {
                                showMustDialog();
                            } else {
                                if (bean.getNew_version() == 1) {
                                    Sp.getSp(mContext, "user").putBoolean("newversion", true);
                                    boolean hasShow = Sp.getSp(mContext, "user").getBoolean("hasShow");
                                    if (!hasShow) {
                                        showUpdateDialog();
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * "hasShow" is stored right after the dialog appears, whichever button is pressed, so the
     * optional prompt is not shown again by later checks. Confirming fetches the URL in non-forced
     * mode.
     */
    private void showUpdateDialog() {
        new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .title("版本升级")
                .titleGravity(GravityEnum.CENTER)
                .content("检测到最新版本，请及时更新")
                .negativeText("稍后处理")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("确定升级")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getDownloadurl(false);
                        dialog.dismiss();
                    }
                })
                .show();
        Sp.getSp(mContext, "user").putBoolean("hasShow", true);
    }

    /**
     * Reused across calls so repeated version checks do not stack mandatory dialogs.
     */
    private MaterialDialog mustDialog;

    /**
     * Returns without showing anything while a download dialog is up below 100%. A built but
     * hidden dialog is shown again; otherwise a non-cancelable one is built whose button fetches
     * the URL in forced mode.
     */
    private void showMustDialog() {
        if (progressdialog != null && progressdialog.isShowing()) {
            int progress = progressdialog.getCurrentProgress();
            if (progress < 100) {
                return;
            }
        }
        if (mustDialog != null && !mustDialog.isShowing()) {
            mustDialog.show();
        } else {
            mustDialog = new MaterialDialog.Builder(mContext)
                    .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                    .title("提示")
                    .titleGravity(GravityEnum.CENTER)
                    .content("你只能升级到最新版本才能享受服务")
                    .positiveText("确定升级")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getDownloadurl(true);
                        }
                    })
                    .cancelable(false)
                    .show();
        }
    }


    /**
     * Gets the APK address with the stored token and passes it to upgradeVersion along with the
     * forced flag.
     */
    private void getDownloadurl(final boolean isForce) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<String>> observable = novate.getRetrofit().create(UserApi.class).getDownloadUrl(token);
        RtHttp.with(mContext).setObservable(observable).setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> data) {
                        String download_url = data.getData();

                        upgradeVersion(download_url, isForce);
                    }
                }));
    }

    /**
     * Determinate 0 to 100 dialog for the download; it can be cancelled only for an optional
     * update.
     */
    private MaterialDialog progressdialog;
    /**
     * Set after a download passes the signature check; from then on upgradeVersion skips
     * downloading.
     */
    private boolean hasDownload = false;
    /**
     * Created and registered for each download; it unregisters itself at 100%, or the failure path
     * unregisters it.
     */
    private MyBroadcastReceiver broadcastReceiver;

    /**
     * Gets the "rdys" broadcasts sent by the download thread and mirrors their progress; at 100 it
     * closes the dialog and unregisters itself.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("progress", 0);
            progressdialog.setProgress(progress);
            if (100 == progress) {
                progressdialog.dismiss();
                unregisterReceiver(broadcastReceiver);
            }
        }
    }

    /**
     * Three cases: already downloaded, where only a forced update shows the install prompt; an
     * empty URL, which shows a toast and ends the process if the update is forced; or a new
     * download on a background thread.
     */
    private void upgradeVersion(String download_url, boolean isForce) {
        if (hasDownload) {
            if (isForce) {
                showUpgradeDialog();
            }
        } else {
            if (!TextUtils.isEmpty(download_url)) {
                Toast.makeText(mContext, "开始下载更新...", Toast.LENGTH_SHORT).show();
                // Stored in the field so later install attempts after a permission or settings
                // result can reuse the same path.
                filePath = Utils.getApkPath((Activity) mContext);
                progressdialog = new MaterialDialog.Builder(mContext)
                        .progressIndeterminateStyle(true)
                        .progress(false, 100)
                        .cancelable(!isForce)
                        .show();
                // Registered before the thread starts, so the first progress broadcast cannot
                // arrive before the receiver exists.
                broadcastReceiver=new MyBroadcastReceiver();
                IntentFilter filter=new IntentFilter();
                filter.addAction("rdys");
                registerReceiver(broadcastReceiver,filter);
                // Copies the response into filePath in 1024-byte chunks and sends progress after
                // each chunk.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Intent intent = new Intent("rdys");
                        try {
                            URL url = new URL(download_url);
                            File file = new File(filePath);
                            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                            byte[] bs = new byte[1024];//1K
                            int len;
                            long total = 0;
                            // getContentLength gives -1 when the server sends no length, which
                            // leads to the count <= 0 cases below.
                            long count = connection.getContentLength();
                            while ((len = inputStream.read(bs)) != -1) {
                                out.write(bs, 0, len);
                                out.flush();
                                total += len;
                                // Computed in long before the int cast, so total * 100 does not
                                // overflow for large files. Example: 512000 of 2048000 bytes gives
                                // 25. Without a known length it stays 0 until the end.
                                int progress = count > 0 ? (int) (total * 100 / count) : 0;
                                progressdialog.setProgress(progress);
                                intent.putExtra("progress", progress);
                                sendBroadcast(intent);
                            }
                            // With an unknown length progress stayed at 0, so a final broadcast
                            // with 100 lets the receiver close the dialog. With a known length the
                            // last chunk already reaches total == count, which gives 100.
                            if (count <= 0) {
                                intent.putExtra("progress", 100);
                                sendBroadcast(intent);
                            }
                            inputStream.close();
                            out.close();
                            connection.disconnect();
                            // An APK from another package or signer is deleted and hasDownload
                            // stays false, so a later attempt downloads again.
                            if (!isSameSigner(filePath)) {
                                file.delete();
                                return;
                            }
                            // Set before installing so that a later upgradeVersion call goes to
                            // the install prompt instead of downloading again.
                            hasDownload = true;

                            InstallUtil installUtil = new InstallUtil((Activity) mContext, filePath);
                            installUtil.install();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // As when no address comes: say so, and a forced update ends the app.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressdialog.dismiss();
                                    unregisterReceiver(broadcastReceiver);
                                    Toast.makeText(mContext, "下载更新失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                    if (isForce) {
                                        System.exit(0);
                                    }
                                }
                            });
                        }
                    }
                }.start();
            } else {
                Toast.makeText(mContext, "获取下载地址失败,请联系客服", Toast.LENGTH_SHORT).show();
                if (isForce) {
                    System.exit(0);
                }
            }
        }
    }

    /**
     * APK path set by upgradeVersion and read by the install retries in onActivityResult and
     * onRequestPermissionsResult.
     */
    private String filePath;

    /**
     * Install prompt for a forced update that is already downloaded. The back key is consumed with
     * a toast and outside touches are ignored, so the user must choose; ignoring ends the process,
     * and installing re-derives the path and checks the signer first.
     */
    private void showUpgradeDialog() {
        new MaterialDialog.Builder(mContext)
                .content("您已下载更新，是否立即更新？")
                .positiveText("立即更新")
                .negativeText("忽略更新")
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            Toast.makeText(mContext, "本次更新十分重要，请选择是否更新", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        return false;
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String apkPath = Utils.getApkPath((Activity) mContext);
                        if (isSameSigner(apkPath)) {
                            InstallUtil installUtil = new InstallUtil((Activity) mContext, apkPath);
                            installUtil.install();
                        }
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        System.exit(0);
                        dialog.dismiss();
                    }
                })
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * True only when the archive parses, carries at least one signature, has this app's package
     * name and has a signature array equal element by element, in order, to the installed one. A
     * missing file or another package returns false before the installed info is read.
     */
    private boolean isSameSigner(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Login token read once in onCreate and used by the user-info, download-URL, upload-token and
     * avatar requests.
     */
    private String token;

    /**
     * Request code 10086 returns from the unknown-sources settings screen opened in
     * onRequestPermissionsResult; on RESULT_OK the saved APK is checked and installed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            if (isSameSigner(filePath)) {
                InstallUtil installUtil = new InstallUtil((Activity) mContext, filePath);
                installUtil.install();
            }
        }
        // Only the first picked image is used. A cached upload token is reused; without one the
        // token is fetched first and the upload starts in its callback.
        if (requestCode == REQUEST_CODE_SELEC_AVATOR && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    localAvatorPath = images.get(0).path;
                    if (!TextUtils.isEmpty(uploadToken)) {
                        uploadAvatortoQN(localAvatorPath);
                    } else {
                        getUploadToken(token);
                    }
                } else {
                    Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A null login token sends the user to LoginActivity. Otherwise the returned upload token is
     * cached in uploadToken, so later picks skip this request.
     */
    private void getUploadToken(String token) {
        if (token != null) {
            Novate novate = new Novate.NetworkApiBuilder(mContext).build();
            Observable<ResponseEntity<String>> observable = novate.getRetrofit().create(UserApi.class).getQiniuToken(token);
            RtHttp.with(mContext).setShowWaitingDialog(false).setObservable(observable)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> tokenResponseEntity) {
                            uploadToken = tokenResponseEntity.getData();
                            uploadAvatortoQN(localAvatorPath);
                        }
                    }));
        } else {
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Cached upload token; empty until getUploadToken succeeds.
     */
    private String uploadToken;

    /**
     * Uploads the file with automatic zone selection and no explicit key. On success the "key"
     * field of the response is sent to updateAvator; a failure shows a toast and leaves the
     * mandatory dialog open for another try.
     */
    private void uploadAvatortoQN(String localAvatorPath) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(localAvatorPath,
                null,
                uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            try {
                                String avatorUrl = res.getString("key");
                                updateAvator(avatorUrl);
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
     * Saves the uploaded key as the avatar, and only after success closes the avatar dialog that
     * was blocking the screen.
     */
    private void updateAvator(String avatorUrl) {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<Object>> observable = novate.getRetrofit().create(UserApi.class).updateAvator(token, avatorUrl);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        Toast.makeText(mContext, "头像更新成功", Toast.LENGTH_SHORT).show();
                        updateAvatDialog.dismiss();
                    }
                }));
    }

    /**
     * Also used when the camera explanation dialog asks again, so that result comes back through
     * the same branch.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    private static final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * A "push" extra set to true opens the message tab at index 2, but only once the tabs are
     * built; before that the intent is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean hasMessage = intent.getBooleanExtra("push", false);
            if (hasMessage) {
                if (!viewpagerLoaded) {
                    return;
                }
                switchTab(2);
            }
        }
    }

    /**
     * Logs the current grant state and asks for the whole list at once with code 100; the answer
     * arrives in onRequestPermissionsResult.
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    /**
     * On Android M and later asks again only for the permissions from the list that are still
     * denied; nothing happens when all are granted.
     */
    private void permissionCheckEntrance() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = findDeniedPermissions((Activity) mContext, BASIC_PERMISSIONS);
            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                ((Activity) mContext).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), BASIC_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Returns the subset that is not granted, e.g. CAMERA and RECORD_AUDIO denied gives exactly
     * those two; an empty list means everything is granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    static List<String> findDeniedPermissions(Activity activity, String... permission) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            int ret = activity.checkSelfPermission(value);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * Uses the application context so the client does not keep this activity. High accuracy, a
     * single latest fix, address data for the city and no mock locations; the request starts
     * immediately.
     */
    private void initLocate() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * The local token is the IM token read from "yun_xin_token" and hides the field that holds the
     * API token. On success the account goes to DemoCache and the badge shows the current unread
     * total; failures are only logged.
     */
    private void loginNim() {
        String account = Sp.getSp(getApplicationContext(), "user").get("uuid");
        String token = Sp.getSp(getApplicationContext(), "user").get("yun_xin_token");
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Log.e("Niminfo:", "login success");
                DemoCache.setAccount(account);
                int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                if (count > 0) {
                    mainMessageLayout.setVisibility(View.VISIBLE);
                    mainMessageCount.setText(String.valueOf(count));
                } else {
                    mainMessageLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int i) {
                Log.e("NimCode:", i + "");
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * The message fragment gets its callback before the arrays are built. Only the home fragment
     * is added here; switchTab adds the others on first use. The user-info request runs last, so
     * its dialogs come after the tabs exist.
     */
    private void initViewPager(double longitude, double latitude) {
        homeFragment = HomeFragment.newInstance(gender, longitude, latitude);
        sexFragment = SexFragment.newInstance(gender, longitude, latitude);
        messageFragment = MessageFragment.newInstance("", "");
        addRecentContactsFragment();
        userFragment = UserFragment.newInstance(gender, "");

        fragments = new Fragment[]{homeFragment, sexFragment, messageFragment, userFragment};
        mLLayoutArray = new LinearLayout[]{mainHomeLayout, mainSexLayout, mainMsgLayout, mainUserLayout};
        mTextArray = new TextView[]{mainHomeTv, mainSexTv, mainMsgTv, mainUserTv};
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().add(R.id.main_content, homeFragment).commit();
        mainHomeLayout.setSelected(true);
        mFragment = homeFragment;
        viewpagerLoaded = true;
        getBaseUserInfo();
    }

    /**
     * For code 100, any result other than granted (0) counts as denied. A camera explanation
     * appears only when the system still allows showing a rationale, that is, the user has not
     * blocked future requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BASIC_PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            ArrayList<String> deny = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != 0) {
                    deny.add(permissions[i]);
                }
            }
            if (deny.size() > 0) {
                for (String permission : deny) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CAMERA)) {
                            showExplainCameraDialog();
                        }
                    }
                }
            }
        }

        // Code 1 is the install-permission result: granted installs the verified APK; otherwise
        // the unknown-sources settings open with code 10086, whose result onActivityResult
        // handles.
        if (1 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isSameSigner(filePath)) {
                    InstallUtil installUtil = new InstallUtil((Activity) mContext, filePath);
                    installUtil.install();
                }
            } else {
                Toast.makeText(this, "请允许此安装来源", Toast.LENGTH_SHORT).show();
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10086);
            }
            return;
        }
    }

    /**
     * Explains why the camera is needed. Confirming asks again with code 100, so a second denial
     * may bring this dialog back.
     */
    private void showExplainCameraDialog() {
        StringBuilder sb = new StringBuilder();
        sb.append("我们需要获取相机权限，以便在聊天中发送图片；否则，你将无法正常使用聊天功能");
        new MaterialDialog.Builder(mContext)
                .title("获取相机权限")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .content(sb.toString())
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, BASIC_PERMISSION_REQUEST_CODE);
                    }
                })
                .show();
    }


    /**
     * Team chats open the team session. P2P chats from admin1 to admin6 open MsgEvaluateActivity
     * with reusetype 1 to 6 and the contact id; any other sender opens a normal P2P session.
     */
    private void addRecentContactsFragment() {
        messageFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onUnreadCountChange(int unreadCount) {

            }

            @Override
            public void onItemClick(RecentContact recent) {
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(mContext, recent.getContactId());
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    Log.e("tyx", new Gson().toJson(recent));
                    switch (recent.getFromAccount()) {
                        case "admin1":
                            startActivity(new Intent(mContext, MsgEvaluateActivity.class).putExtra("reusetype", 1).putExtra("contactId", recent.getContactId()));
                            break;
                        case "admin2":
                            startActivity(new Intent(mContext, MsgEvaluateActivity.class).putExtra("reusetype", 2).putExtra("contactId", recent.getContactId()));
                            break;
                        case "admin3":
                            startActivity(new Intent(mContext, MsgEvaluateActivity.class).putExtra("reusetype", 3).putExtra("contactId", recent.getContactId()));
                            break;
                        case "admin4":
                            startActivity(new Intent(mContext, MsgEvaluateActivity.class).putExtra("reusetype", 4).putExtra("contactId", recent.getContactId()));
                            break;
                        case "admin5":
                            startActivity(new Intent(mContext, MsgEvaluateActivity.class).putExtra("reusetype", 5).putExtra("contactId", recent.getContactId()));
                            break;
                        case "admin6":
                            startActivity(new Intent(mContext, MsgEvaluateActivity.class).putExtra("reusetype", 6).putExtra("contactId", recent.getContactId()));
                            break;
                        default:
                            NimUIKitImpl.startP2PSession(mContext, recent.getContactId());
                            break;
                    }
                }
            }

            // Coupon attachments get a fixed text in the conversation list; returning null leaves
            // other attachments to the default text.
            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                if (attachment instanceof CouponAttachment) {
                    return "[优惠券]";
                }
                return null;
            }

            // Looks up the latest message of the conversation by uuid with a blocking query and
            // uses the "content" entry of its remote extension as the tip text; no message or no
            // extension returns null.
            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgList != null && !msgList.isEmpty()) {
                    IMMessage msg = msgList.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }
                return null;
            }

            @Override
            public void onRecentContactsLoaded() {

            }

        });
    }


    /**
     * Sends the task to the background instead of finishing this activity, so the tabs and their
     * state stay alive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Maps each tab layout to its position; all four clicks do nothing until initViewPager has
     * run.
     */
    @OnClick({R.id.main_home_layout, R.id.main_sex_layout, R.id.main_msg_layout, R.id.main_user_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_home_layout:
                if (!viewpagerLoaded) {
                    return;
                }
                switchTab(0);
                break;
            case R.id.main_sex_layout:
                if (!viewpagerLoaded) {
                    return;
                }
                switchTab(1);
                break;
            case R.id.main_msg_layout:
                if (!viewpagerLoaded) {
                    return;
                }
                switchTab(2);
                break;
            case R.id.main_user_layout:
                if (!viewpagerLoaded) {
                    return;
                }
                switchTab(3);
                break;
        }
    }


    /**
     * Resets every tab's color and selection, then marks the chosen one. Example: the first move
     * from home to message finds fragment 2 not added, so a single transaction hides home, adds it
     * to main_content and shows it.
     */
    private void switchTab(int position) {
        for (TextView textView : mTextArray) {
            textView.setTextColor(getResources().getColor(R.color.tab_grayB6B6B6));
        }
        mTextArray[position].setTextColor(getResources().getColor(R.color.red_ff4a));
        for (LinearLayout linearLayout : mLLayoutArray) {
            linearLayout.setSelected(false);
        }
        mLLayoutArray[position].setSelected(true);
        Fragment currFragment = fragments[position];
        if (currFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(mFragment).show(currFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(mFragment).add(R.id.main_content, currFragment).show(currFragment).commit();
        }
        mFragment = currFragment;
    }

    /**
     * Created in initViewPager; addRecentContactsFragment sets its callback.
     */
    private MessageFragment messageFragment;
    /**
     * Shows the total unread count of all conversations (the delivered list holds only the changed
     * ones). At 0 the badge is hidden, and the launcher badge is updated only when the total is
     * positive.
     */
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            int totalUnreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            Log.e("tyx","未读消息"+totalUnreadNum);
            if (totalUnreadNum > 0) {
                mainMessageLayout.setVisibility(View.VISIBLE);
                mainMessageCount.setText(String.valueOf(totalUnreadNum));
                Badger.updateBadgerCount(totalUnreadNum);
            } else {
                mainMessageLayout.setVisibility(View.GONE);
            }
        }
    };
    private boolean switchFlag;
    private boolean flag;

    /**
     * Created with the default constructor, so it posts to the looper of the thread that builds
     * the activity; it is only used to run flushLocateRunnable.
     */
    private Handler flushLocateHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Restarts the once-mode location client; the result goes to mLocationListener, which by then
     * finds viewpagerInitThreshold true.
     */
    private Runnable flushLocateRunnable=new Runnable() {
        @Override
        public void run() {
                mLocationClient.startLocation();
        }
    };
}
