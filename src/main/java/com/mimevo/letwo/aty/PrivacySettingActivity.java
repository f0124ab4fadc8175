/*
 * Shows and edits privacy options (hiding distance, hiding contact details, charging for the
 * album) and a lock switch whose state is read from local preferences. On create it reads sex,
 * token, nick and avatar from the "user" preferences, asks the server for the current settings and
 * sets the switches to match. Switch listeners act only on presses, so these programmatic updates
 * send nothing back. Every change goes through updateSetting with a type code (1 album, 2
 * distance, 3 contact) and a value. Turning distance hiding off first needs location permission
 * and one AMap fix, whose coordinates are then saved, uploaded and posted on EventBus while a
 * progress dialog is shown.
 */
package com.mimevo.letwo.aty;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.UserPrivacyBean;
import com.mimevo.letwo.bean.event.LocateEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class PrivacySettingActivity extends BaseActivity {

    /**
     * These fields are filled by PrivacySettingActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are null before that.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aps_hidedistance_switch)
    Switch apsHidedistanceSwitch;
    @BindView(R.id.aps_hidecontact_switch)
    Switch apsHidecontactSwitch;
    @BindView(R.id.aps_chargealbum_switch)
    Switch apsChargealbumSwitch;
    @BindView(R.id.privacy_albumset_layout)
    LinearLayout privacyAlbumsetLayout;
    @BindView(R.id.aps_pwd_switch)
    Switch apsPwdSwitch;
    @BindView(R.id.aps_female_contact_layout)
    LinearLayout apsFemaleContactLayout;
    @BindView(R.id.aps_female_contactswitch_layout)
    LinearLayout apsFemaleContactswitchLayout;

    /**
     * Set to this in onCreate, and cast to Activity for the permission calls.
     */
    private Context mContext;

    /**
     * Read from the "sex" preference; only the value 2 shows the two contact layouts and installs
     * the charge-album listener.
     */
    private int mGender;
    private String token;
    private String nick, avator;
    /**
     * Request codes matched in onActivityResult; either one returning RESULT_OK rereads the lock
     * state.
     */
    private static final int OPEN_LOCK = 100;
    private static final int CLOSE_LOCK = 101;
    /**
     * Filled by the location listener just before it calls updateSetting(2, 0, 0), whose reply
     * uploads them.
     */
    private double longitude, latitude;
    private String city;
    /**
     * Recreated on each initLocation call, with the previous client destroyed first; released in
     * onDestroy.
     */
    AMapLocationClient mLocationClient = null;
    AMapLocationClientOption mLocationOption = null;
    /**
     * Dialog of the latest location reset; delayHandler, the upload reply and the upload's custom
     * handler can each close it.
     */
    private MaterialDialog progressDialog;
    /**
     * Cleared before each upload and set when that upload succeeds.
     */
    private boolean uploadLocateFlag = false;

    /**
     * 1 shows the lock switch on; any other value shows it off.
     */
    private int localPwdOpen;
    private Sp user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        mContext = this;
        CustomToolBar tool = new CustomToolBar(mContext, toolbar);
        tool.setToolbarTitle(getString(R.string.pravicy_setting));
        tool.setLeftBack();

        // These values supply the token for the requests and the avatar and nick for the charge
        // popup.
        user = Sp.getSp(mContext, "user");
        mGender = user.getInt("sex");
        token = user.get("token");
        nick = user.get("nick");
        avator = user.get("avator");

        if (mGender == 2) {
            apsFemaleContactLayout.setVisibility(View.VISIBLE);
            apsFemaleContactswitchLayout.setVisibility(View.VISIBLE);
        }
        // The reply arrives asynchronously, after initSwitch has installed the listeners; their
        // isPressed guard keeps the reply's setChecked calls from sending updates.
        getPrivacySetting();

        initSwitch();

    }

    /**
     * Mirrors the "localpwd" preference onto the lock switch; called from onResume and after
     * either lock request returns OK.
     */
    private void refreshLockState(Sp sp) {
        localPwdOpen =  sp.getInt("localpwd");
        if (localPwdOpen == 1) {
            apsPwdSwitch.setChecked(true);
        } else {
            apsPwdSwitch.setChecked(false);
        }
    }

    /**
     * 获取我的隐私设置
     */
    private void getPrivacySetting() {
        // Fetches the stored settings with the token read in onCreate.
        Observable<ResponseEntity<UserPrivacyBean>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .getPrivacySetting(token);

        // Passes true to setShowWaitingDialog for this fetch.
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<UserPrivacyBean>>() {
                    @Override
                    public void onNext(ResponseEntity<UserPrivacyBean> userPrivacyBeanResponseEntity) {
                        // For hide_distance and hide_contact, 1 checks the switch and any other
                        // value unchecks it.
                        UserPrivacyBean upb = userPrivacyBeanResponseEntity.getData();
                        //地理位置
                        if (upb.getHide_distance() == 1) {
                            apsHidedistanceSwitch.setChecked(true);
                        } else {
                            apsHidedistanceSwitch.setChecked(false);
                        }
                        //通信录
                        if (upb.getHide_contact() == 1) {
                            apsHidecontactSwitch.setChecked(true);
                        } else {
                            apsHidecontactSwitch.setChecked(false);
                        }
                        //收费相册: albums_free 0 means the album is charged
                        apsChargealbumSwitch.setChecked(upb.getAlbums_free() == 0);
                    }
                }));
    }

    /**
     * 修改我的隐私设置
     */
    private void updateSetting(final int type, final int value, float price) {
        // Sends one change: type 1 is the album (value 1 free, 0 charged at price), type 2 is
        // distance and type 3 contact (1 hidden, 0 shown). Price is nonzero only for type 1 value
        // 0. The token is read again from preferences.
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .updatePrivacySetting(Sp.getSp(mContext, "user").get("token"), type, value, price);

        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> objectResponseEntity) {
                        // A successful charged-album request checks the switch again; the popup's
                        // dismiss listener unchecked it when the price was submitted.
                        if (type == 1 && value == 0) {
                            apsChargealbumSwitch.setChecked(true);
                        }
                        if (type == 2 && value == 0) {
                            //显示自己的地理位置
                            apsHidedistanceSwitch.setChecked(false);
                            // Closing by an outside touch is turned off, so only the code paths
                            // that dismiss it can close it.
                            progressDialog = new MaterialDialog.Builder(mContext)
                                    .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                                    .content("重置定位中，请稍等...")
                                    .progress(true, 0)
                                    .progressIndeterminateStyle(false)
                                    .canceledOnTouchOutside(false)
                                    .show();
                            // Message 1 is checked after one second; the dialog is closed then
                            // if uploadLocation has already succeeded, else by its later reply.
                            uploadLocateFlag = false;
                            delayHandler.sendEmptyMessageDelayed(1, 1000);
                            // Example: a reply after 300 ms sets the flag while message 1 is still
                            // pending, so the handler closes the dialog at 1000 ms. A reply after
                            // 1500 ms finds no pending message and closes the dialog itself.
                            uploadLocation(longitude, latitude, city);
                        }
                        // Hiding posts a LocateEvent of -1, -1 instead of coordinates.
                        if (type == 2 && value == 1) {
                            //隐藏自己的地理位置
                            EventBus.getDefault().post(new LocateEvent(-1, -1));
                        }
                    }
                }));
    }


    /**
     * Each listener returns early unless its switch is being pressed, so setChecked calls from
     * replies, the popup and the location path never send requests.
     */
    private void initSwitch() {
        // When sex is not 2, toggling the album switch only changes the view.
        if (mGender == 2) {
            apsChargealbumSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (isChecked) {//开启收费相册
                        // The price is sent from the popup; if the popup is closed instead, its
                        // dismiss listener unchecks the switch.
                        showChargeWind();
                    } else {//关闭收费相册
                        updateSetting(1, 1, 0);
                    }
                }
            });
        }
        apsHidedistanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {//不显示地理位置
                    updateSetting(2, 1, 0);
                } else {//显示地理位置
                    // Showing distance is not sent directly: it needs permission and a fix first,
                    // and the error paths check the switch again.
                    checkLocatePermission();
                }
            }
        });

        apsHidecontactSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {//隐藏通信录
                    updateSetting(3, 1, 0);
                } else {//显示通信录
                    updateSetting(3, 0, 0);
                }

            }
        });

        apsPwdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
            }
        });
    }

    /**
     * Below Android M the permission is granted at install, so the fix starts at once. Otherwise a
     * missing grant is requested with code 100 and handled in onRequestPermissionsResult.
     */
    private void checkLocatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } else {
                initLocation();
            }
        } else {
            initLocation();
        }
    }

    /**
     * Sends lng, lat and the city as strings, and passes false to setShowWaitingDialog; the
     * progress dialog from updateSetting is shown instead.
     */
    private void uploadLocation(final double lng, final double lat, String add) {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .uploadLocation(Sp.getSp(mContext, "user").get("token"), String.valueOf(lng), String.valueOf(lat), add);

        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    // The event is built with lat before lng, the reverse of the upload's argument
                    // order.
                    @Override
                    public void onNext(Object object) {
                        //显示自己的地理位置;
                        EventBus.getDefault().post(new LocateEvent(lat, lng));
                        // Read by delayHandler to decide whether the progress dialog may be
                        // closed; once its second has passed, the dialog is closed here.
                        uploadLocateFlag = true;
                        if (!delayHandler.hasMessages(1) && progressDialog != null) progressDialog.dismiss();
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    // Only closes the progress dialog; the flag stays false, so delayHandler
                    // leaves the dialog alone.
                    @Override
                    public void customHandler() {
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                }));
    }

    /**
     * Starts one high-accuracy fix with address lookup. The listener saves the result to
     * preferences and sends updateSetting(2, 0, 0), whose reply uploads it.
     */
    private void initLocation() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result skips everything, including stopLocation.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        Log.e("高德定位：", aMapLocation.getLatitude() + aMapLocation.getLongitude()
                                + aMapLocation.getAddress());
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();
                        city = aMapLocation.getCity();
                        // Coordinates are stored in preferences before the server update, so they
                        // are kept even if that update fails.
                        Sp sp = Sp.getSp(mContext, "user");
                        sp.putLat(latitude);
                        sp.putLng(longitude);
                        updateSetting(2, 0, 0);
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        //恢复隐藏距离开关
                        apsHidedistanceSwitch.setChecked(true);
                    }
                    // Stops after any non-null result, error or not, so a failed fix checks the
                    // switch again and sends nothing.
                    mLocationClient.stopLocation();
                }

            }
        };
        // 初始化client
        if (mLocationClient != null) {
            // Destroying the previous client first leaves only one client listening after repeated
            // toggles.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        // 设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置为单次定位
        mLocationOption.setOnceLocation(true);
        // 单次定位时返回最新的定位结果
        mLocationOption.setOnceLocationLatest(true);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Only code 100 is handled; it comes from both checkLocatePermission and the explain dialog.
     * An empty result array does nothing, so the distance switch stays unchecked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION);
                        if (isShow) {
                            //拒绝了权限，没有勾选再也不问
                            showExplainDialog();
                        } else {
                            //拒绝了权限 并且勾选了再也不问
                            apsHidedistanceSwitch.setChecked(true);
                            // The switch is checked again before the settings hint, because no
                            // further request is made on this path.
                            showGoSettingDialog();
                        }
                    } else {
                        // Once granted, the fix starts just as it would if the permission had
                        // already been held.
                        initLocation();
                    }
                }
                break;
            }
        }
    }

    /**
     * Back presses and outside taps are off, so one of the two buttons decides. Cancel restores
     * hiding; confirm asks again with code 100, which leads back to onRequestPermissionsResult.
     */
    private void showExplainDialog() {
        StringBuilder perminsshow = new StringBuilder();
        String info = "取消隐身需要您的位置；否则，你将无法正常使用该功能";
        perminsshow.append(info);
        new MaterialDialog.Builder(mContext)
                .title("获取定位权限")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .content(perminsshow.toString())
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //恢复隐藏距离开关
                        apsHidedistanceSwitch.setChecked(true);
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        //显示权限申请
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                        }, 100);
                    }
                }).show();
    }

    /**
     * Both buttons only close the dialog; the distance switch was checked before it was shown.
     */
    private void showGoSettingDialog() {
        String name = getString(R.string.app_name);
        StringBuilder perminsshow = new StringBuilder();
        String info = "取消隐藏距离需要您的位置；否则，你将无法正常使用该功能";
        // The app name follows the message directly, then comes a newline and the settings path.
        perminsshow.append(info).append(name).append("\n");
        String findway = "设置路径：设置->应用->" + getString(R.string.app_name) + "->权限";
        perminsshow.append(findway);
        new MaterialDialog.Builder(mContext)
                .title("获取定位权限")
                .content(perminsshow.toString())
                .canceledOnTouchOutside(false)
                .cancelable(false)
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
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the lock preference each time the screen resumes, so changes made while away are
        // shown.
        refreshLockState(user);
    }

    @Override
    protected void onDestroy() {
        // Frees the AMap client and drops the reference, so a later initLocation starts from null.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_LOCK && resultCode == RESULT_OK) {
            refreshLockState(user);
        }
        if (requestCode == CLOSE_LOCK && resultCode == RESULT_OK) {
            refreshLockState(user);
        }

    }

    /**
     * 显示收费相册设置的窗口
     */
    private void showChargeWind() {
        // Builds the price popup with the user's avatar and nick. The close button and every other
        // dismissal go through the dismiss listener, which restores the window alpha and unchecks
        // the album switch.
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_charge_album, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CircleImageView img = view.findViewById(R.id.wc_avatoriv);
        GlideHelper.setDefaultAvatorImage(mContext, avator, img);
        TextView name = view.findViewById(R.id.wc_nametv);
        name.setText(nick);
        //点击关闭按钮
        view.findViewById(R.id.wc_closeiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final EditText et = view.findViewById(R.id.window_setFeeAlbum_et);

        //过滤小数点，保留两位小数
        et.addTextChangedListener(new TextWatcher() {
            // Set to s in beforeTextChanged; the checks in afterTextChanged read and edit this
            // value, not the Editable passed there.
            private CharSequence temp;//字符

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断小数点后只能输入两位
                if (temp.toString().contains(".")) {
                    // Example: "12.345" has length 6 and its dot at 2, so 6 - 1 - 2 = 3 > 2. It is
                    // cut to 2 + 3 = 5 characters, giving "12.34".
                    if (temp.length() - 1 - temp.toString().indexOf(".") > 2) {
                        temp = temp.toString().subSequence(0,
                                temp.toString().indexOf(".") + 3);
                        // setText fires this watcher again; the shortened text passes this check,
                        // so the cut is not repeated.
                        et.setText(temp);
                        et.setSelection(temp.length());
                    }
                    //判断小数点前只能输入三位
                    if (temp.toString().indexOf(".") > 3) {
                        et.setText(temp.subSequence(0, 3));
                        et.setSelection(temp.length());
                    }
                } else {
                    // With no dot, "1234" becomes "123".
                    if (temp.length() > 3) {
                        et.setText(temp.subSequence(0, 3));
                        et.setSelection(temp.length());
                    }
                }


                // A lone "." becomes "0." with the cursor after the dot.
                if (temp.toString().trim().substring(0).equals(".")) {
                    temp = "0" + temp;
                    et.setText(temp);
                    et.setSelection(2);
                }
                // A leading 0 followed by anything but a dot keeps only the 0: "05" becomes "0",
                // while "0.5" is left alone.
                if (temp.toString().startsWith("0")
                        && temp.toString().trim().length() > 1 && !temp.toString().substring(1, 2).equals(".")) {
                    et.setText(temp.subSequence(0, 1));
                    et.setSelection(1);
                    return;
                }
            }
        });

        view.findViewById(R.id.window_setFee_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "0." parses to 0.0 and is rejected, "999" is accepted, and "999.01"
                // passes the watcher but fails this range check.
                String fee = et.getText().toString().trim();
                if (TextUtils.isEmpty(fee)) {
                    Toast.makeText(mContext, "请输入付费价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                double f = Double.parseDouble(fee);
                if (f <= 0 || f > 999) {
                    Toast.makeText(mContext, "价格范围在0元（不含0）到999元（含999元）之间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissing first unchecks the switch through the dismiss listener; the
                // successful reply in updateSetting checks it again.
                popupWindow.dismiss();
                // 开启收费相册
                updateSetting(1, 0, (float) f);
            }
        });

        // Focusable so that the EditText can take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(apsChargealbumSwitch, Gravity.BOTTOM | Gravity.LEFT, 0, 0);//控制父控件的位置
        //设置外部阴影
        final WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Dims the activity to 60% while the popup is up; onDismiss sets it back to 1.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        //popWindow消失监听方法
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // popupWindow隐藏时恢复屏幕正常透明度
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // Runs on every dismissal, including after a valid price, so the switch ends up
                // checked only once the server accepts.
                apsChargealbumSwitch.setChecked(false);
            }
        });
    }

    /**
     * Returns true for up to three digits, an optional dot and up to two digits. "123.45" and "5."
     * match, "1234" and "1.234" do not, and an empty string also matches.
     */
    public static boolean isOnlyPointNumber(String number) {
        Pattern p = Pattern.compile("^\\d{0,3}\\.?\\d{0,2}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }


    /**
     * Built with the no-argument constructor on the thread that creates the activity, so message 1
     * is handled on that thread one second after updateSetting sends it.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // If the upload has not succeeded within one second, its reply closes the dialog.
                if (!uploadLocateFlag) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    };
}
