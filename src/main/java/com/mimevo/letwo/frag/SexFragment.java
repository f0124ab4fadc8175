/*
 * Hosts a discovery screen with three switchable child lists (a radio list, a video list and an
 * all-users list) in one container, plus search, filter, same-city, gender-switch and video-upload
 * controls. newInstance packs gender and coordinates into arguments, onCreate reads them, and
 * onCreateView derives the target gender and builds the children through addFragments, which
 * always ends by calling switchTab. Both the same-city toggle and the video-upload button first
 * fetch the user's profile through getBaseUserInfo, then branch on gender code, VIP flag or
 * certification state. A picked or recorded video is checked for duration and an .mp4 path before
 * PlayerActivity opens, with the recorded-video path running on a worker thread and reporting back
 * through myHandler.
 */
package com.mimevo.letwo.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.mimevo.letwo.aty.CertCenterActivity;
import com.mimevo.letwo.aty.FilterWomanActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.SearchActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.bean.BaseUserInfo;
import com.mimevo.letwo.bean.event.EventClass;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.nimvideo.LiveStreamingActivity;
import com.mimevo.letwo.nimvideo.PlayerActivity;
import com.mimevo.letwo.util.CertState;
import com.mimevo.letwo.util.Sp;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Uses gender codes 1 and 2 throughout; the tab index 0, 1 or 2 selects the same position in both
 * fragments and mTextArray.
 */
public class SexFragment extends SimpleImmersionFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Accepted duration range is checked in whole seconds, after the millisecond DURATION column
     * has been divided by 1000.
     */
    private static final int VIDEO_MIN_SECONDS = 1;//最少1秒
    private static final int VIDEO_SECONDS = 10 * 60;//最大时长10分钟
    private static final int TOAST_MSG = 666;
    private static final int HANDLER_LOCAL = 667;
    /**
     * Request code for the system video picker; onActivityResult matches results against it.
     */
    private static final int SELECT_VIDEO_CODE = 0x4BBF;
    private static final int TAKE_VIDEO_CODE = 0x4BC0;
    /**
     * Only checked in onActivityResult; a matching result with data goes to setVideoDetail.
     */
    private double mParam1;
    private double mParam2;
    /**
     * Own gender code from the arguments; mTargetGender starts as the other code and can later be
     * flipped by the gender switch.
     */
    private int mGender;//男发现女  女发现男
    private int mTargetGender;
    private Context mContext;

    /**
     * Set true at the end of every addFragments call; the tab clicks do nothing until it is set.
     */
    private boolean viewpagerLoaded = false;
    /**
     * The child fragment currently shown; switchTab hides it before showing the next one.
     */
    private Fragment mFragment;
    /**
     * Ordered as radio, video, all, so it lines up index for index with mTextArray.
     */
    private Fragment[] fragments;
    private TextView[] mTextArray;
    @BindView(R.id.sex_container)
    FrameLayout sexContainer;
    @BindView(R.id.fs_search_iv)
    ImageView fsSearchIv;
    @BindView(R.id.fs_filter_tv)
    TextView fsFilterTv;
    @BindView(R.id.fs_radio_tv)
    TextView fsRadioTv;
    @BindView(R.id.fs_video_tv)
    TextView fsVideoTv;
    @BindView(R.id.fs_all_tv)
    TextView fsAllTv;
    @BindView(R.id.fs_genderswitch_iv)
    ImageView fsGenderswitchIv;
    @BindView(R.id.fs_floatingbtn)
    FloatingActionButton fsFloatingbtn;
    @BindView(R.id.fs_tongcheng)
    TextView fsTongcheng;
    /**
     * Same-city filter passed to the newly built lists; it is forced to true for gender code 2,
     * and for VIP users of gender code 1 it is flipped on each same-city tap.
     */
    private boolean samecity_state = false;//false 未选中状态
    private SubSexVFragment subSexVFragment;
    private SubSexFragment subSexFragment;
    private RadioFragment radioFragment;
    /**
     * Survives fragment rebuilds, so addFragments reopens the tab the user was on rather than tab
     * 0.
     */
    private int selectTab = 0;
    /**
     * Absolute file path of the chosen video, read from the MediaStore DATA column; it is reset to
     * null whenever a check fails.
     */
    private String videoPath;
    Unbinder unbinder;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that built the
     * fragment; the worker thread in setVideoDetail posts here so toasts and startActivity run on
     * that thread.
     */
    private Handler myHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent when a recorded video's duration falls outside the range.
                case TOAST_MSG:// 验证视频总时长
                    Toast.makeText(mContext,
                            "视频时长应在" + VIDEO_MIN_SECONDS + "到" + VIDEO_SECONDS + "秒"
                                    + "之间", Toast.LENGTH_SHORT).show();
                    break;
                // Sent after the worker thread has stored videoPath; the .mp4 test is
                // case-insensitive, so "clip.MP4" passes while "clip.3gp" shows the format toast
                // and clears the path.
                case HANDLER_LOCAL:// 本地视频
                    if(!TextUtils.isEmpty(videoPath) && videoPath.toLowerCase().endsWith(".mp4")){
                        startActivity(new Intent(mContext, PlayerActivity.class).putExtra("filepath", videoPath));
                    }else{
                        Toast.makeText(mContext,
                                "文件格式错误,请重新选择视频", Toast.LENGTH_SHORT)
                                .show();
                        videoPath = null;
                    }
                    break;
            }
        }
    };

    /**
     * Note the key mapping: gender goes under ARG_PARAM3, latitude under ARG_PARAM1 and longitude
     * under ARG_PARAM2, which onCreate reads back into mGender, mParam1 and mParam2.
     */
    public static SexFragment newInstance(int gender, double latitude, double longitude) {
        SexFragment fragment = new SexFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM3, gender);
        args.putDouble(ARG_PARAM1, latitude);
        args.putDouble(ARG_PARAM2, longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three stay 0, so mGender is 0, onCreateView enters neither gender
        // branch and the target gender becomes 1.
        if (getArguments() != null) {
            mParam1 = getArguments().getDouble(ARG_PARAM1);
            mParam2 = getArguments().getDouble(ARG_PARAM2);
            mGender = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sex, container, false);
        unbinder = ButterKnife.bind(this, v);
        mContext = getActivity();
        // Same order as fragments, so one index drives both the highlighted label and the shown
        // child.
        mTextArray = new TextView[]{
                fsRadioTv, fsVideoTv, fsAllTv
        };
        // Any code other than 1, including 0, yields target 1; e.g. gender 1 gives target 2,
        // gender 2 gives target 1.
        mTargetGender = mGender == 1 ? 2 : 1;
        if (mGender == 1){//男生
            fsFloatingbtn.hide();
            fsGenderswitchIv.setImageResource(R.drawable.ic_le_female_switch);
        } else if (mGender == 2){//女生
            // For gender code 2 the same-city filter is always on and its toggle and the filter
            // entry are hidden.
            samecity_state = true;
            fsTongcheng.setVisibility(View.GONE);
            fsFilterTv.setVisibility(View.GONE);
            // switchTab runs later inside addFragments and sets the floating button's visibility
            // again from the selected tab, so this show only lasts for tab 1.
            fsFloatingbtn.show();
            fsGenderswitchIv.setImageResource(R.drawable.ic_le_male_switch);
        }
        // Must follow the gender setup above, because the new children read mTargetGender and
        // samecity_state when they are created.
        addFragments(samecity_state);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the register and unregister must stay matched per view.
        EventBus.getDefault().register(this);
        return v;
    }

    /**
     * Rebuilds the video and all-users lists with the given same-city flag and the current
     * mTargetGender, then reselects selectTab; both onCreateView and the gender switch and VIP
     * same-city toggle call it.
     */
    private void addFragments(boolean samecity){
        // Old lists are removed with plain commit, which is queued, while the new video list below
        // is added with commitNow.
        if (subSexVFragment!=null){
            getChildFragmentManager().beginTransaction().remove(subSexVFragment).commit();
        }
        if (subSexFragment!=null){
            getChildFragmentManager().beginTransaction().remove(subSexFragment).commit();
        }
        subSexFragment = null;
        subSexVFragment = null;
        // The radio list is created only once per fragment instance, so it keeps the target gender
        // from its first creation and is not rebuilt by later gender switches.
        if (radioFragment == null){
            radioFragment = RadioFragment.newInstance(mTargetGender,"");
        }
        subSexFragment = SubSexFragment.newInstance(mGender, mTargetGender, mParam1, mParam2, samecity);
        // The video list always receives 2 as its first argument, whatever mTargetGender is.
        subSexVFragment = SubSexVFragment.newInstance(2,mParam1,mParam2,samecity);
        fragments = new Fragment[]{radioFragment,subSexVFragment, subSexFragment};
        // Added synchronously so it already counts as added when switchTab runs; mFragment points
        // to it, so switchTab has a real fragment to hide first.
        getChildFragmentManager().beginTransaction().add(R.id.sex_container, subSexVFragment).commitNow();
        mFragment = subSexVFragment;
        viewpagerLoaded = true;
        // E.g. with selectTab 2 this hides the new video list and adds and shows the new all-users
        // list, which is never added before this point.
        switchTab(selectTab);
    }

    /**
     * Gives the status bar a white colour with automatic dark-mode icons, keeps content fitted
     * below system windows, and leaves keyboard handling off.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .fitsSystemWindows(true)
                .keyboardEnable(false)
                .init();
    }

    /**
     * Undoes the two bindings made in onCreateView; the next onCreateView binds and registers
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler for all eight bound views, dispatched on view id.
     */
    @OnClick({R.id.fs_all_tv, R.id.fs_video_tv, R.id.fs_radio_tv, R.id.fs_search_iv, R.id.fs_filter_tv, R.id.fs_genderswitch_iv, R.id.fs_floatingbtn, R.id.fs_tongcheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fs_radio_tv:
                // Guards against switching before addFragments has filled fragments and mFragment.
                if (!viewpagerLoaded)
                    return;
                selectTab = 0;
                switchTab(selectTab);
                break;
            case R.id.fs_video_tv:
                if (!viewpagerLoaded)
                    return;
                selectTab = 1;
                switchTab(selectTab);
                break;
            case R.id.fs_all_tv:
                if (!viewpagerLoaded)
                    return;
                selectTab = 2;
                switchTab(selectTab);
                break;
            case R.id.fs_search_iv:
                // Passes both the user's own gender and the currently selected target gender to
                // the search screen.
                startActivity(new Intent(mContext, SearchActivity.class).putExtra("mGender", mGender).putExtra("mTargetGender", mTargetGender));
                break;
            case R.id.fs_filter_tv://筛选女生
                startActivity(new Intent(mContext, FilterWomanActivity.class));
                break;
            // Flips the target between 1 and 2 and swaps the icon; the lists must then be rebuilt
            // because their target gender is fixed when they are created.
            case R.id.fs_genderswitch_iv:
                if (mTargetGender == 1){
                    mTargetGender = 2;
                    fsGenderswitchIv.setImageResource(R.drawable.ic_le_female_switch);
                } else {
                    mTargetGender = 1;
                    fsGenderswitchIv.setImageResource(R.drawable.ic_le_male_switch);
                }
                // Keeps the current same-city value; only the target gender changes.
                addFragments(samecity_state);
                break;
            case R.id.fs_floatingbtn://视频录制(女发现男)
                // Gender code 2 only; for other codes this tap does nothing.
                if (mGender == 2)
                    getBaseUserInfo();
                break;
            case R.id.fs_tongcheng://是否显示同城
                // The toggle itself happens only after the profile request succeeds and only for a
                // VIP of gender code 1.
                getBaseUserInfo();
                break;
        }
    }

    /**
     * Fetches the current user's profile with the token from the "user" preference store, showing
     * a waiting dialog, and decides in onNext whether to open the video window, a certification
     * dialog, toggle same-city or prompt for VIP. Also re-run after a payment event from source 7.
     */
    private void getBaseUserInfo() {

        Observable<ResponseEntity<BaseUserInfo>> observable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).getBaseUserInfo(Sp.getSp(mContext,"user").get("token"));

        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<BaseUserInfo>>() {
            @Override
            public void onNext(ResponseEntity<BaseUserInfo> entity) {
                BaseUserInfo userInfo = entity.getData();
                // Each certification state is also posted as a RefreshCertStateEvent so other
                // subscribers can update; state codes other than 0, 1 and 2 are ignored.
                if (mGender == 2){//女用户
                    int state = userInfo.getState();
                    if (state == 1){//已认证
                        EventBus.getDefault().post(new EventClass.RefreshCertStateEvent(CertState.CERT_SUCC));
                        showSelectVideoWindow();//直接录制可跳转录制界面
                    } else if (state == 0){//没有认证
                        EventBus.getDefault().post(new EventClass.RefreshCertStateEvent(CertState.NEVER_CERT));
                        showAuthDialog();
                    } else if (state == 2){//认证中
                        EventBus.getDefault().post(new EventClass.RefreshCertStateEvent(CertState.CERT_ING));
                        showAuthingDialog();
                    }
                }else if (mGender == 1){//男用户
                    // The VIP flag is only checked for gender code 1; gender code 0 reaches
                    // neither branch.
                    int is_vip = userInfo.getIs_vip();
                    if (is_vip == 1){//vip
                        // The negated value is passed before the field is flipped, so the lists
                        // are built with the new state; e.g. false becomes addFragments(true),
                        // then samecity_state true and the shape_untongcheng background.
                        addFragments(!samecity_state);
                        samecity_state = !samecity_state;
                        if (samecity_state){
                            fsTongcheng.setBackground(getResources().getDrawable(R.drawable.shape_untongcheng));
                        } else {
                            fsTongcheng.setBackground(getResources().getDrawable(R.drawable.shape_tongcheng));
                        }
                    } else {
                        showLevelupVipWindow();
                    }
                }
            }
        }));
    }

    /**
     * Shows a bottom sheet with record, pick and cancel, dimming the activity window while it is
     * open.
     */
    private void showSelectVideoWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.window_select_video_layout,null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View shootVideoTv = contentView.findViewById(R.id.shoot_video);
        View selectVideoTV = contentView.findViewById(R.id.select_video);
        View cancleTv = contentView.findViewById(R.id.cancle);
        shootVideoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //录制视频
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)){//录制
                    // Request code 2 is answered in onRequestPermissionsResult, which opens the
                    // recorder once the permission is granted.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                    window.dismiss();
                } else {
                    // This path leaves the popup open; only the permission path and the other two
                    // buttons dismiss it.
                    Intent intent_video = new Intent(mContext, LiveStreamingActivity.class);
                    startActivity(intent_video);
                }
            }
        });//拍摄视频
        // The picked video comes back in onActivityResult under SELECT_VIDEO_CODE.
        selectVideoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_VIDEO_CODE);
                window.dismiss();
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Focusable lets the popup take touches and the back key; outside touches are not used to
        // close it.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        // fsAllTv only serves as a token for the window; the popup is placed at the bottom-left of
        // the screen with no offset.
        window.showAtLocation(fsAllTv, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // Needs mContext to be an Activity; the cast throws otherwise.
        WindowManager.LayoutParams params = ((Activity)mContext).getWindow().getAttributes();
        params.alpha = 0.6f;
        ((Activity)mContext).getWindow().setAttributes(params);
        // Restores full opacity on every dismissal, whichever button or key closed the popup.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity)mContext).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity)mContext).getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Handles two result codes: a picked video is validated here on the main thread, while a
     * recorded video is passed on to setVideoDetail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes skip this block entirely.
        if (Activity.RESULT_OK == resultCode && SELECT_VIDEO_CODE == requestCode) {
            if (data != null) {
                Uri selectedVideo = data.getData();
                // Asks for file path, id and duration in one query; the duration column is in
                // milliseconds.
                String[] filePathColumn = {MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.VideoColumns.DURATION};
                Cursor cursor = null;
                // A failing query leaves cursor null, so the later else branch clears videoPath.
                try {
                    cursor = mContext.getContentResolver().query(
                            selectedVideo, filePathColumn, null, null, null);
                } catch (Exception e) {
                    Toast.makeText(mContext, "文件格式错误！",
                            Toast.LENGTH_SHORT).show();
                    videoPath = null;
                    e.printStackTrace();
                }
                // moveToFirst returns false on an empty result, which is treated like a failed
                // query.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                    // Integer division rounds down: 600999 ms gives 600 s and is accepted, 601000
                    // ms gives 601 s and is rejected, 999 ms gives 0 s and is rejected.
                    int seconds = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000;
                    if (seconds > VIDEO_SECONDS || seconds < VIDEO_MIN_SECONDS) {// 时长验证
                        Toast.makeText(mContext,
                                "视频时长应在" + VIDEO_MIN_SECONDS + "到" + VIDEO_SECONDS + "秒"
                                        + "之间", Toast.LENGTH_SHORT).show();
                        videoPath = null;
                        cursor.close();
                        return;
                    }

                    // The path is stored only after the duration check passes.
                    videoPath = cursor.getString(columnIndex);
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String[] projection = { MediaStore.Video.Thumbnails.DATA,
                            MediaStore.Video.Thumbnails.VIDEO_ID };
                    // Looks up thumbnail rows whose VIDEO_ID equals the picked video's id.
                    Cursor cursor_thumb = mContext.getContentResolver()
                            .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                                    MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                    if (cursor_thumb.moveToFirst()) {
                        cursor_thumb.getString(cursor_thumb
                                .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    cursor_thumb.close();
                    cursor.close();
                } else {
                    videoPath = null;
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Same .mp4 test as the HANDLER_LOCAL case, here run directly on the main thread.
                if(!TextUtils.isEmpty(videoPath) && videoPath.toLowerCase().endsWith(".mp4")){
                    startActivity(new Intent(mContext, PlayerActivity.class).putExtra("filepath", videoPath));
                }else{
                    Toast.makeText(mContext,
                            "文件格式错误！", Toast.LENGTH_SHORT)
                            .show();
                    videoPath = null;
                }

            } else {
                Toast.makeText(mContext,
                        "文件异常", Toast.LENGTH_SHORT)
                        .show();

            }
        }
        // Checked separately from the pick branch, so a cancelled result or one with null data
        // does nothing.
        if (requestCode == TAKE_VIDEO_CODE) {
            if (Activity.RESULT_OK == resultCode && data != null){
                setVideoDetail(data.getData());
            }
        }
    }

    /**
     * Validates a recorded video off the main thread and reports through myHandler, because the
     * worker thread may not show toasts or start activities itself.
     */
    private void setVideoDetail(Uri selectedVideo) {

        if (selectedVideo != null) {
            final String[] filePathColumn = {MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.VideoColumns.DURATION};
            // The Uri and column array are captured by the anonymous thread; the query and cursor
            // reads all happen on it.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Cursor cursor = mContext.getContentResolver().query(
                            selectedVideo, filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        int seconds = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000;
                        // Same whole-second range as the pick path, but the toast is sent as
                        // TOAST_MSG rather than shown here.
                        if (seconds > VIDEO_SECONDS || seconds < VIDEO_MIN_SECONDS) {// 时长验证
                            Message msg = Message.obtain();
                            msg.what = TOAST_MSG;
                            myHandler.sendMessage(msg);
                            videoPath = null;
                            cursor.close();
                            return;
                        }

                        // videoPath is written before HANDLER_LOCAL is sent, so the handler reads
                        // the new path when it runs.
                        videoPath = cursor.getString(columnIndex);
                        Message msg = Message.obtain();
                        msg.what = HANDLER_LOCAL;
                        myHandler.sendMessage(msg);
                        cursor.close();
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
            }.start();
        }

    }

    /**
     * Results are matched by request code: 1 reopens the video window, 2 opens the recorder, any
     * other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is only matched here; grantResults can be empty when the request is interrupted,
        // hence the length check.
        if (1 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSelectVideoWindow();
            } else {
                Toast.makeText(mContext, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
            }
        } else if (2 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent_video = new Intent(mContext, LiveStreamingActivity.class);
                startActivity(intent_video);
            } else {
                Toast.makeText(mContext, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread because getBaseUserInfo may rebuild fragments and touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayresult(WXPayEvent event) {
        // Source 7 is the value set in showLevelupVipWindow before opening the VIP center, so only
        // payments started from this prompt refetch the profile; for a VIP of gender code 1 that
        // refetch also toggles same-city.
        if (event.getPaysource() == 7) {
            getBaseUserInfo();
        }
    }

    /**
     * Shown when a gender code 1 user who is not VIP taps same-city.
     */
    private void showLevelupVipWindow() {
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("开通会员查看同城")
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
                        // Must be set before starting the VIP center so the later WXPayEvent
                        // carries source 7 and wxpayresult reacts.
                        ParkApp.wxpaySource = 7;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                }).show();
    }

    /**
     * Shown for certification state 2; it only informs and offers a single dismiss button.
     */
    private void showAuthingDialog(){

        new MaterialDialog.Builder(mContext)
                .title("你还没有通过认证")
                .titleGravity(GravityEnum.CENTER)
                .content("请耐心等待工作人员认证视频")
                .contentGravity(GravityEnum.CENTER)
                .positiveText("我知道了").onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog,
                                @NonNull DialogAction which) {
                dialog.dismiss();
            }
        })
                .show();
    }
    /**
     * Shown for certification state 0; the positive button opens the certification center.
     */
    private void showAuthDialog(){
        new MaterialDialog.Builder(mContext)
                .title("认证提示").titleGravity(GravityEnum.CENTER)
                .content("通过官方视频真人认证获\n得推荐，提升人气")
                .contentGravity(GravityEnum.CENTER)
                .negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        })
                .positiveText("立即认证")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        startActivity(new Intent(mContext, CertCenterActivity.class));
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * position must be 0, 1 or 2, the indices of fragments and mTextArray; anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    private void switchTab(int position) {
        // Resets every label first so exactly one tab stays highlighted afterwards.
        for (TextView tv : mTextArray) {
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        mTextArray[position].setTextColor(getResources().getColor(R.color.black_3333));
        mTextArray[position].setBackground(getResources().getDrawable(R.drawable.shape_sex_switch));

        // Reselecting the shown tab hides and shows the same fragment, so it stays visible.
        Fragment currentFragment = fragments[position];
        // Fragments already in the container are only shown; others are added first, e.g. the
        // radio list on its first selection.
        if (currentFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(mFragment).show(currentFragment).commit();
        } else {
            getChildFragmentManager().beginTransaction().hide(mFragment).add(R.id.sex_container, currentFragment).show(currentFragment).commit();
        }

        mFragment = currentFragment;
        // The floating button appears only on the video tab.
        if (position == 1){//视频显示FloattingButton
            fsFloatingbtn.show();
        } else {
            fsFloatingbtn.hide();
        }
        // The gender switch is visible only on the all-users tab.
        if (position == 2){//全部显示性别切换按钮
            fsGenderswitchIv.setVisibility(View.VISIBLE);
        } else {
            fsGenderswitchIv.setVisibility(View.GONE);
        }
    }
}
