/*
 * Shows the settings screen: a five-row list whose taps open sub-screens, clear the image cache,
 * check for updates or open customer support, plus a logout button. The update path runs
 * checkVersion, then a dialog, then getDownloadurl, then upgradeVersion, which downloads the APK
 * on a background thread to filePath. The APK is installed only after hasMatchingSignature
 * confirms it has this app's package name and signature set. If the permission result for request
 * code 1 is denied, the user is sent to the unknown-sources settings screen, and onActivityResult
 * retries the install. Logout tells the server first, then clears the IM session, the user
 * preferences and the cache, and restarts at the login screen.
 */
package com.mimevo.letwo.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.GeneralSetAdapter;
import com.mimevo.letwo.bean.SettingGeneralBean;
import com.mimevo.letwo.bean.VersionCheckBean;
import com.mimevo.letwo.coralnim.DemoCache;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.update.InstallUtil;
import com.mimevo.letwo.util.CacheUtil;
import com.mimevo.letwo.util.MQGlideImageLoader4;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import rx.Observable;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so no code may touch them before
     * that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.setting_rv)
    RecyclerView settingRv;
    @BindView(R.id.setting_exit)
    TextView settingExit;
    private Context mContext;
    /**
     * Read once in onCreate and later sent by getDownloadurl; logout reads a fresh value from
     * preferences instead of using this field.
     */
    private String token;

    /**
     * texts, flags and rightArrows are parallel arrays where index i describes row i, and initRv
     * loops over texts.length, so all three must stay the same length. Row positions are also
     * hard-coded in the click switch and in the index 1 (cache size) and index 3 (version)
     * updates, so reordering rows means changing those too.
     */
    private String[] texts = {"消息推送设置", "图片清除缓存", "约会地址", "检查更新", "联系客服"};
    /**
     * Passed as-is to each row's divider flag; GeneralSetAdapter decides how 1 and 2 are drawn.
     */
    private int[] flags = {1, 1, 2, 1, 2};
    private boolean[] rightArrows = {true, false, true, false, true};
    /**
     * The same list instance is handed to the adapter, so editing an item and calling
     * notifyItemChanged with its index is how a single row is refreshed.
     */
    private List<SettingGeneralBean> mlist;
    private GeneralSetAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before the toolbar and the RecyclerView are used below.
        ButterKnife.bind(this);
        mContext = this;

        //标题设置
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("设置");

        //获取用户信息
        token = Sp.getSp(mContext, "user").get("token");

        // The list must exist before initRv fills it, and the mlist.get(1) and mlist.get(3) calls
        // further down depend on initRv having added all five rows.
        mlist = new ArrayList<>();
        initRv();


        //设置缓存
        try {
            // If computing the size throws, the error is only printed and the cache row keeps no
            // right-hand text.
            String cacheData = CacheUtil.getTotalCacheSize(mContext);
            insertCacheNumber(cacheData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //插入版本号
        String curversion = getVerName(mContext);
        // For a versionName of 2.1 the row shows 当前版本:2.1; if the package lookup failed,
        // getVerName returns an empty string and only the prefix is shown.
        mlist.get(3).setRightContent("当前版本:" + curversion);
        madapter.notifyItemChanged(3);

        //看是否有新版本
        if (Sp.getSp(mContext, "user").getBoolean("newversion")) {
            mlist.get(3).setShowUpdateIcon(true);
            madapter.notifyItemChanged(3);
        }
    }


    //获取版本号
    public String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    //插入缓存大小
    private void insertCacheNumber(String cacheData) {
        // Writes the size text into the cache row (index 1) and redraws only that row. It is used
        // at startup and again after the cache is cleared.
        mlist.get(1).setRightContent(cacheData);
        madapter.notifyItemChanged(1);
    }

    private void initRv() {
        //添加数据
        for (int i = 0; i < texts.length; i++) {
            SettingGeneralBean settingGeneralBean = new SettingGeneralBean();
            settingGeneralBean.setLeftTitle(texts[i]);
            settingGeneralBean.setDividerFlag(flags[i]);
            settingGeneralBean.setRightArrowExist(rightArrows[i]);
            mlist.add(settingGeneralBean);
        }

        settingRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shares mlist, so the edits made later in onCreate show up through
        // notifyItemChanged.
        madapter = new GeneralSetAdapter(mlist);
        settingRv.setAdapter(madapter);

        //recycleview添加点击事件
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions match the order of the texts array: 0 push settings, 1 cache, 2
                // address list, 3 update check, 4 support.
                switch (position) {
                    case 0:
                        startActivity(new Intent(mContext, MessagePushSetActivity.class));
                        break;

                    case 1:
                        showClearImageDialog();
                        break;
                    case 2:
                        //约会地址
                        startActivity(new Intent(mContext, AddressListActivity.class));
                        break;
                    case 3:
                        //检查更新
                        checkVersion();
                        break;
                    case 4:
                        //联系客服
                        if (TextUtils.isEmpty(Sp.getSp(mContext, "user").get("token"))) {
                            startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // The image loader is set before the intent is built and the support
                            // screen starts, so that screen loads images through Glide.
                            MQImage.setImageLoader(new MQGlideImageLoader4());
                            Intent intent = new MQIntentBuilder(mContext)
                                    .setCustomizedId(String.valueOf(Sp.getSp(mContext, "user").getInt("uid")))
                                    .build();
                            startActivity(intent);
                        }
                        break;
                }
            }

            // ParkApp.repeatFlag is set to true by upgradeVersion once a download starts. While it
            // stays true, a second check only shows the downloading toast. It is reset when the
            // download URL is empty and when the download thread ends.
            private void checkVersion() {
                if (!ParkApp.repeatFlag) {
                    // The installed version code is sent as a string with the fixed argument 1.
                    // The response is read by force_update first and new_version second.
                    int verCode = Utils.getVersionCode(mContext);
                    String verName = getVerName(mContext);
                    Observable<ResponseEntity<VersionCheckBean>> observable = new Novate.NetworkApiBuilder(mContext)
                            .build()
                            .getRetrofit()
                            .create(UserApi.class).checkVersion(String.valueOf(verCode), 1);
                    RtHttp.with(mContext)
                            .setObservable(observable)
                            .subscriber(new ApiSubscriber<ResponseEntity<VersionCheckBean>>(new SubscriberOnNextListener<ResponseEntity<VersionCheckBean>>() {
                                @Override
                                public void onNext(ResponseEntity<VersionCheckBean> data) {
                                    VersionCheckBean versionCheckBean = data.getData();
                                    // With null data nothing happens: no dialog and no toast.
                                    if (versionCheckBean != null) {
                                        //是否强制更新
                                        if (versionCheckBean.getForce_update() == 1) {
                                            showMustDialog();
                                        } else {
                                            //是否有新版本
                                            if (versionCheckBean.getNew_version() == 1) {
                                                // Sets the update icon on the version row in memory
                                                // only; the stored newversion preference is not
                                                // changed here.
                                                mlist.get(3).setShowUpdateIcon(true);
                                                madapter.notifyItemChanged(3);
                                                showUpdateDialog();

                                            } else {
                                                Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            }));
                } else {
                    Toast.makeText(mContext, "正在下载中...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //提示最新版本弹窗
    private void showUpdateDialog() {
        // Asks for an optional upgrade. The negative button just dismisses it, and the positive
        // button starts the download-URL request.
        new MaterialDialog.Builder(mContext)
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
                        getDownloadurl();
                    }
                })
                .show();
    }

    //提示强制升级弹窗
    private void showMustDialog() {
        // The forced-upgrade dialog has only a positive button and cancelable(false), so it cannot
        // be closed with back or an outside tap; its button is the only way out.
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .titleGravity(GravityEnum.CENTER)
                .content("你只能升级到最新版本才能享受服务")
                .positiveText("确定升级")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getDownloadurl();
                    }
                })
                .cancelable(false)
                .show();
    }


    private void getDownloadurl() {
        // Sends the token captured in onCreate. The returned string, possibly empty, goes straight
        // to upgradeVersion, which handles the empty case.
        Observable<ResponseEntity<String>> downloadUrl = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class).getDownloadUrl(token);
        RtHttp.with(mContext)
                .setObservable(downloadUrl)
                .subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> s) {
                        upgradeVersion(s.getData());
                    }
                }));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled. Granted leads to verify-then-install; denied shows a
        // toast and opens the system unknown-sources screen for this package with request code
        // 10086, which onActivityResult picks up.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //开始安装
                    if (hasMatchingSignature(filePath)) {
                        new InstallUtil((Activity) mContext, filePath).install();
                    }
                } else {
                    Toast.makeText(this, "请允许此安装来源", Toast.LENGTH_SHORT).show();
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, 10086);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //允许安装来源后重新安装
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            if (hasMatchingSignature(filePath)) {
                new InstallUtil((Activity) mContext, filePath).install();
            }
        }
    }

    /**
     * Set on the UI thread in upgradeVersion before the download thread starts. It is shared by
     * that thread and by both permission callbacks, so all three install the same file.
     */
    private String filePath = null;

    //校验安装包与当前应用的包名及签名一致
    private boolean hasMatchingSignature(String apkPath) {
        // Returns false for a null path or a path that is not a regular file, before the package
        // manager is asked to parse the archive.
        if (apkPath == null || !new File(apkPath).isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // Rejects an unreadable archive, an archive without signatures, or an archive whose
        // package name differs from this app's.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Both signature arrays are compared as sets, so order and duplicates are ignored. An
            // installed set {A} and an archive set {A} give true; {A} against {B}, or {A} against
            // {A, B}, give false.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void upgradeVersion(final String download_url) {
        // An empty or null URL shows a toast and clears the download flag, so the user can run the
        // update check again.
        if (TextUtils.isEmpty(download_url)) {
            Toast.makeText(mContext, "获取下载地址失败,请联系客服", Toast.LENGTH_SHORT).show();
            ParkApp.repeatFlag = false;
        } else {
            ParkApp.repeatFlag = true;
            Toast.makeText(mContext, "开始下载更新...", Toast.LENGTH_SHORT).show();
            // The path is taken before the thread starts, so the thread and later permission
            // callbacks read the same value.
            filePath = Utils.getApkPath((Activity) mContext);

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        URL url = new URL(download_url);
                        File file = new File(filePath);
                        // FileOutputStream truncates any earlier file at this path, so a previous
                        // download there is overwritten.
                        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));

                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                        BufferedInputStream inputStream = new BufferedInputStream(conn.getInputStream());

                        //缓冲字节
                        byte[] buf = new byte[1024];
                        int length = 0;
                        //得到文件长度
                        int contentLength = conn.getContentLength();

                        while ((length = inputStream.read(buf)) != -1) {
                            outputStream.write(buf, 0, length);
                            outputStream.flush();
                        }
                        inputStream.close();
                        outputStream.close();
                        conn.disconnect();

                        //开始安装
                        if (hasMatchingSignature(filePath)) {
                            new InstallUtil((Activity) mContext, filePath).install();
                        } else {
                            file.delete();
                        }

                    } catch (IOException e) {
                        // An I/O failure is only printed; the user gets no toast, but the line
                        // after the try block still clears the flag.
                        e.printStackTrace();
                    }
                    // Runs after the try block whether the download and install finished or an
                    // IOException was caught, so a new update check is allowed afterwards.
                    ParkApp.repeatFlag = false;
                }
            }.start();


        }

    }

    //清除图片缓存弹窗
    private void showClearImageDialog() {
        // On confirm the cache is cleared, its size is measured again and written into row 1, and
        // then the finished dialog is shown.
        new MaterialDialog.Builder(mContext)
                .content("是否清除图片缓存")
                .contentGravity(GravityEnum.CENTER)
                .negativeText(getString(R.string.cancle))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(getString(R.string.sure))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        CacheUtil.clearAllCache(mContext);
                        //刷新缓存大小
                        try {
                            // The size is measured again rather than set to zero, so the row shows
                            // whatever CacheUtil reports after clearing.
                            insertCacheNumber(CacheUtil.getTotalCacheSize(mContext));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showFinishDialog();
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    //缓存清除完成弹窗
    private void showFinishDialog() {
        new MaterialDialog.Builder(mContext)
                .content("缓存已经清除")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    @OnClick(R.id.setting_exit)
    public void onViewClicked() {
        //退出登录
        showTipDialog();
    }

    //退出提示
    private void showTipDialog() {
        new MaterialDialog.Builder(mContext)
                .content("确定退出登录?")
                .negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                logout();
                dialog.dismiss();
            }
        }).show();
    }

    private void logout() {

        // Sends the token currently stored in preferences. The local cleanup happens only in
        // onNext, after the server call succeeds.
        Observable<ResponseEntity<Object>> logout = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class).logout(Sp.getSp(mContext, "user").get("token"));

        RtHttp.with(this)
                .setObservable(logout)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> s) {
                        //云信IM退出
                        NIMClient.getService(AuthService.class).logout();
                        //清空本应用数据
                        Sp.getSp(mContext, "user").clear();
                        //清空云信缓存
                        DemoCache.clear();
                        //退出至登录页
                        startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }));
    }
}
