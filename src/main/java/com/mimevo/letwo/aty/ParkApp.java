/*
 * Initializes the app's third-party SDKs once per process and exposes a few process-wide static
 * values. onCreate cancels leftover notifications and registers the WeChat API. It then starts
 * NIMClient with any saved login and with the notification and push options built here. UIKit, the
 * IM notification setup and the audio-video kit start only in the main process. The image picker,
 * Meiqia, JPush and the utility library start in every process. The static fields instance, api
 * and city are shared across the app and stay null until something sets them.
 */
package com.mimevo.letwo.aty;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.mimevo.letwo.MainActivity;
import com.mimevo.letwo.R;
import com.mimevo.letwo.coralnim.DemoCache;
import com.mimevo.letwo.coralnim.LogHelper;
import com.mimevo.letwo.coralnim.NIMInitManager;
import com.mimevo.letwo.coralnim.NimDemoLocationProvider;
import com.mimevo.letwo.coralnim.SessionHelper;
import com.mimevo.letwo.coralnim.UserPreferences;
import com.mimevo.letwo.util.GlideImageLoader;
import com.mimevo.letwo.util.Sp;
import com.blankj.utilcode.util.Utils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ParkApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static ParkApp instance;
    public static IWXAPI api;
    public static int wxpaySource;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * The city is kept only in memory, so it is null in each new process until setCity runs.
     */
    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        ParkApp.city = city;
    }

    private static String city;

    public static ParkApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files can be loaded by the time any
        // SDK init code needs them.
        MultiDex.install(this);
    }

    public static boolean repeatFlag  = false;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Cancels every notification this app has posted, including any left over from before this
        // process started.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // The third argument turns on the SDK's signature check, and registerApp must follow so
        // the app id is registered before any later WeChat call.
        api = WXAPIFactory.createWXAPI(ParkApp.this, APP_ID, true);
        api.registerApp(APP_ID);
        // DemoCache needs the context before loginInfo runs as an argument to NIMClient.init,
        // because loginInfo may store the account there.
        DemoCache.setContext(this);
        // Called before the main-process check, so it runs in every process of the app; a null
        // LoginInfo starts the client without auto-login.
        NIMClient.init(this, loginInfo(), options());
        if (NIMUtil.isMainProcess(this)) {
            // 以下操作只在主进程中进行
            // 1、UI相关初始化操作
            // 2、相关Service调用
            // 拼音初始化
            PinYin.init(this);
            PinYin.validate();
            // 初始化UIKit模块
            initUIKit();
            // 监听通知栏消息状态
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            // 注册交互通知
            NIMInitManager.getInstance().init(true);
            // 初始化音视频模块
            initAVChatKit();
        }

        // These calls run in every process, not only the main one.
        initImagePicker();

        initMeiqia();

        JPushInterface.init(this);

        Utils.init(this);

    }

    /**
     * Registers the audio-video kit with MainActivity as its entry and sets its notification icon.
     * Its user and team name lookups go through the UIKit helpers, so NimUIKit must already be
     * initialized; onCreate calls initUIKit first.
     */
    private void initAVChatKit() {
        AVChatOptions avChatOptions = new AVChatOptions() {
            // Left empty, so a logout request from the kit does nothing in this app.
            @Override
            public void logout(Context context) {
            }
        };
        avChatOptions.entranceActivity = MainActivity.class;
        avChatOptions.notificationIconRes = R.drawable.ltic_splash_logo;
        AVChatKit.init(avChatOptions);
        // 初始化日志系统
        LogHelper.init();
        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
        // 设置群组数据提供者
        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }

    /**
     * Both callbacks are empty, so nothing reacts to the result of Meiqia initialization, whether
     * it succeeds or fails.
     */
    private void initMeiqia(){
        MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {

            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }


    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());

        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());

        // IM 会话窗口的定制初始化。
        SessionHelper.init();
    }

    /**
     * Returns a fresh UIKitOptions, so every UIKit setting keeps its library default.
     */
    private UIKitOptions buildUIKitOptions() {
        return new UIKitOptions();
    }


    /**
     * Configures the shared ImagePicker singleton, so each picker screen opened later in this
     * process uses these settings.
     */
    private void initImagePicker(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(600);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(600);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * Builds the options passed to NIMClient.init: status bar notifications, attachment
     * preloading, a user info provider and the Huawei and Xiaomi push settings.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 状态栏通知配置
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.ic_caution;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED stays on for 1000 ms and off for 1500 ms, a 2.5 second blink cycle.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
        options.statusBarNotificationConfig = config;
        options.preloadAttach = true;//消息附件

        // Each method returns null, so the app supplies no user info, display name or avatar for
        // message notifications.
        options.userInfoProvider = new UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account,
                                                           String sessionId,
                                                           SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }
        };

        MixPushConfig mixPushConfig = new MixPushConfig();
        // 华为、小米push
        mixPushConfig.hwCertificateName = "hwzs";
        mixPushConfig.xmAppId = "YOUR_XIAOMI_APP_ID";
        mixPushConfig.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        mixPushConfig.xmCertificateName = "xmzs";

        options.mixPushConfig = mixPushConfig;

        return options;
    }

    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null
    private LoginInfo loginInfo() {

        // Both values come from the "user" preference store; if either is null or empty, the
        // method returns null and the client starts logged out.
        String user_id = Sp.getSp(getApplicationContext(), "user").get("uuid");
        String yun_xin_token = Sp.getSp(getApplicationContext(), "user").get("yun_xin_token");

        if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(yun_xin_token)) {

            // Only the cached account is lowercased, while LoginInfo keeps the stored case: a uuid
            // of "AB12" is cached as "ab12" but logs in as "AB12".
            DemoCache.setAccount(user_id.toLowerCase());

            return new LoginInfo(user_id, yun_xin_token);

        }

        return null;
    }

    public boolean getIsSingleSession() {
        return false;
    }

    public String getSensitiveContact() {
        // A fixed list separated by semicolons; splitting on ';' gives three terms.
        return "苹果;青椒;菠萝";
    }

    public String getSensitiveGeneral() {
        // A fixed list separated by semicolons; splitting on ';' gives four terms.
        return "黄色;红色;紫色;白色";
    }

}
