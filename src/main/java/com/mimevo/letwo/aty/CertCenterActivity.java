/*
 * Runs the video certification screen: it loads the user's certification record, lets the user
 * shoot or pick a short video, and uploads it for review. On start it reads the token and uuid
 * from the "user" preferences and starts two requests: one for the certification record and one
 * for a Qiniu upload token. The chosen or returned video is shown as a preview image through
 * myHandler, which applies results from worker threads on the UI thread. An upload goes first to
 * Qiniu with the stored upload token, then the returned key goes to the app server. The shared
 * field videoPath holds the current video: empty for none, an http URL for the server's copy, or a
 * local file path.
 */
package com.mimevo.letwo.aty;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.AuthInfoBean;
import com.mimevo.letwo.bean.event.EventClass;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.CertState;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.bumptech.glide.Glide;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;

/**
 * Changes to the certification state are also posted on EventBus as RefreshCertStateEvent, so
 * other screens listening for that event can update themselves.
 */
public class CertCenterActivity extends BaseActivity {
    /**
     * What code for the message that carries a frame taken from the server's video, as a Bitmap in
     * obj.
     */
    public static final int HANDLER_NET_NOIMG = 2015;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.acc_videoview)
    VideoView accVideoview;
    @BindView(R.id.acc_video_img)
    ImageView accVideoImg;
    @BindView(R.id.acc_video_black)
    ImageView accVideoBlack;
    @BindView(R.id.acc_play_iv)
    ImageView accPlayIv;
    @BindView(R.id.acc_guide_iv)
    ImageView accGuideIv;
    @BindView(R.id.acc_multi_color_tv)
    TextView accMultiColorTv;
    @BindView(R.id.acc_uploadvideo_tv)
    TextView accUploadvideoTv;
    @BindView(R.id.acc_videopublic_iv)
    ImageView accVideopublicIv;
    @BindView(R.id.acc_authstate_tv)
    TextView accAuthstateTv;
    @BindView(R.id.acc_authdesc_tv)
    TextView accAuthdescTv;
    @BindView(R.id.acc_authstate_layout)
    LinearLayout accAuthstateLayout;
    @BindView(R.id.acc_clear_video_layout)
    RelativeLayout accClearVideoLayout;
    @BindView(R.id.acc_authsucc_iv)
    ImageView accAuthsuccIv;
    /**
     * Set to this activity in onCreate and used for toasts, Glide and permission checks.
     */
    private Context mContext;
    /**
     * Read once in onCreate from the "user" preferences and sent with every server request here.
     * It may be null when no value is stored.
     */
    private String token;
    private String uuid;
    /**
     * Mirrors the server's video_show flag: true when it is 1. It is flipped only after a
     * successful setVideoPublic call, and the toggle icon always follows it.
     */
    private boolean videopublic = true;
    /**
     * Request code for the camera intent. It is matched in onActivityResult, and the result is
     * handled in the background by setVideoDetail.
     */
    private static final int TAKE_VIDEO_CODE = 0x4BC0;
    /**
     * Request code for the gallery pick. That result is queried and checked on the UI thread
     * inside onActivityResult.
     */
    private static final int SELECT_VIDEO_CODE = 0x4BBF;
    /**
     * Either null/empty (no video), an http URL from the server, or a local file path. Only a
     * local path triggers an upload; the other two open the chooser instead.
     */
    private String videoPath;
    /**
     * Filled asynchronously by getUploadToken and fetched again after a failed Qiniu upload.
     * uploadVideoToQN sends whatever value it holds at that moment.
     */
    private String uploadToken;
    private MaterialDialog progressDialog;
    /**
     * Upper and lower duration limits in seconds. The same limits go to the camera intent as its
     * duration cap and are used by every duration check.
     */
    private static final int VIDEO_SECONDS = 15;
    private static final int VIDEO_MIN_SECONDS = 3;
    private static final int HANDLER_LOCAL = 0x7DC;
    public static final int HANDLER_NET_IMG = 2013;
    private static final int TOAST_MSG = 2016;
    /**
     * Created on the UI thread in the field initialiser, so it binds to that thread's looper. The
     * worker threads in getAuthInfo and setVideoDetail send their results here because only this
     * thread may touch the views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows a remote cover image by URL, but only while a video is still selected. If
                // the user cleared the video before the message arrived, the message is ignored.
                case HANDLER_NET_IMG:
                    if (!TextUtils.isEmpty(videoPath)){
                        accGuideIv.setVisibility(View.GONE);
                        String imgUrl=(String)msg.obj;
                        accVideoImg.setVisibility(View.VISIBLE);
                        GlideHelper.setDefaultImg(mContext,imgUrl,accVideoImg);
                        accPlayIv.setVisibility(View.VISIBLE);
                        accClearVideoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // The result of a camera capture. The path check is repeated here because
                // setVideoDetail sets videoPath without checking the extension. A path that is not
                // .mp4 is rejected, and the preview returns to the guide image.
                case HANDLER_LOCAL:
                    if (TextUtils.isEmpty(videoPath)||!videoPath.toLowerCase().endsWith(".mp4")) {
                        Toast.makeText(mContext,"文件格式错误,请重新选择视频",Toast.LENGTH_SHORT).show();
                        videoPath=null;
                        accVideoImg.setVisibility(View.GONE);
                        accPlayIv.setVisibility(View.GONE);
                        accGuideIv.setVisibility(View.VISIBLE);
                        accClearVideoLayout.setVisibility(View.GONE);
                    } else {
                        Bitmap videoPic = (Bitmap) msg.obj;
                        accGuideIv.setVisibility(View.GONE);
                        accVideoImg.setVisibility(View.VISIBLE);
                        accVideoImg.setImageBitmap(videoPic);
                        accPlayIv.setVisibility(View.VISIBLE);
                        accClearVideoLayout.setVisibility(View.VISIBLE);
                        accUploadvideoTv.setText(R.string.upload_auth_video);
                    }
                    break;
                // Frame taken from the server's video in getAuthInfo. Unlike the URL case, this
                // one is shown even if videoPath was cleared in the meantime.
                case HANDLER_NET_NOIMG:
                    accGuideIv.setVisibility(View.GONE);
                    Bitmap bitmap = (Bitmap) msg.obj;
                    accVideoImg.setVisibility(View.VISIBLE);
                    accVideoImg.setImageBitmap(bitmap);
                    accPlayIv.setVisibility(View.VISIBLE);
                    accClearVideoLayout.setVisibility(View.VISIBLE);
                    break;
                // Sent by setVideoDetail when a captured video falls outside the 3 to 15 second
                // range, because a worker thread cannot show a toast directly.
                case TOAST_MSG:
                    Toast.makeText(mContext, "视频时长应在" + VIDEO_MIN_SECONDS + "到" + VIDEO_SECONDS + "秒" + "之间", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_center);
        // Views must be bound before initSpannableText and the request callbacks touch them.
        ButterKnife.bind(this);
        mContext = this;
        CustomToolBar ctb = new CustomToolBar(mContext, toolbar);
        ctb.setToolbarTitle(getString(R.string.cert_center));
        ctb.setLeftBack();
        Sp sp = Sp.getSp(mContext, "user");
        token = sp.get("token");
        uuid = sp.get("uuid");
        initSpannableText();
        // The two requests run independently. Only getAuthInfo shows a waiting dialog.
        // getUploadToken only toasts when the token is null, while getAuthInfo sends its request
        // whatever the token holds.
        getAuthInfo(token);
        getUploadToken(token);

    }

    /**
     * Highlights the sample nickname in the first instruction line with the colour R.color.d20000
     * and a normal style.
     */
    private void initSpannableText() {
        //1.取一张纸，写上你的昵称 例：131244@昵称

        String str = "1.取一张纸，写上你的昵称 例：131244@昵称";
        Spannable ss = new SpannableStringBuilder(str);
        // The three alternatives match "《", the literal sample "131244@昵称", and "》". In this text
        // only the sample appears, so exactly one span pair is applied, over the last ten
        // characters.
        Pattern pattern = Pattern.compile("(\\《)|([1][3][1][2][4][4][@][昵][称])|(\\》)");
        Matcher matcher = pattern.matcher(ss);
        // Both spans are set per match, so any extra bracket characters added to str would be
        // coloured too.
        while (matcher.find()) {
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d20000)),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        accMultiColorTv.setText(ss);
    }


    private void getUploadToken(String token) {
        // Without a token no request is made, so uploadToken stays null and the user is asked to
        // log in.
        if (token!=null){
            Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(this)
                    .build().getRetrofit()
                    .create(UserApi.class).getQiniuToken(token);
            RtHttp.with(this)
                    .setShowWaitingDialog(false)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> stringResponseEntity) {
                            // The token is only stored. Nothing waits on it, so an upload started
                            // before this response arrives uses the previous value.
                            uploadToken = stringResponseEntity.getData();
                        }
                    }));
        }else {
            Toast.makeText(mContext,"请登录后上传",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Applies the server's certification record to the screen: the public/private icon, the upload
     * button's text and enabled state, the review status block, and a preview frame of any
     * existing video.
     */
    private void getAuthInfo(String token) {
        Observable<ResponseEntity<AuthInfoBean>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit()
                .create(UserApi.class).getAuthInfo(token);
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<AuthInfoBean>>(new SubscriberOnNextListener<ResponseEntity<AuthInfoBean>>() {

                    @Override
                    public void onNext(ResponseEntity<AuthInfoBean> authInfoBeanResponseEntity) {
                        AuthInfoBean infoBean = authInfoBeanResponseEntity.getData();
                        final String video_src = infoBean.getVideo_src();
                        int video_show = infoBean.getVideo_show();

                        // Only a video_show of exactly 1 counts as public. Any other value, such
                        // as 0 or 2, shows the private icon.
                        if (video_show == 1) {
                            videopublic = true;
                        } else {
                            videopublic = false;
                        }
                        if (videopublic) {
                            accVideopublicIv.setImageResource(R.drawable.ic_greenpass);
                        } else {
                            accVideopublicIv.setImageResource(R.drawable.ic_auth_unse);
                        }
                        // No video on the server: the button stays enabled and prompts the user to
                        // choose one. The state switch below is skipped, so the status block stays
                        // hidden.
                        if (TextUtils.isEmpty(video_src)) {
                            accUploadvideoTv.setEnabled(true);
                            accUploadvideoTv.setText(R.string.select_video_hint);

                        } else {
                            // Storing the URL here makes the play button stream the server copy,
                            // and makes the upload button open the chooser instead of
                            // re-uploading.
                            videoPath=video_src;
                            //加载视频封面
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    MediaMetadataRetriever  metadataRetriever = new MediaMetadataRetriever ();
                                    try {
                                        // Reading a frame from a network URL blocks, so it runs on
                                        // this worker thread. On a RuntimeException the trace is
                                        // printed and no preview is posted, so the guide image
                                        // stays in place.
                                        metadataRetriever.setDataSource(video_src,new HashMap<String, String>());
                                        Bitmap bitmap = metadataRetriever.getFrameAtTime();
                                        Message msg = Message.obtain();
                                        msg.what = HANDLER_NET_NOIMG;
                                        msg.obj = bitmap;
                                        myHandler.sendMessage(msg);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    } finally {
                                        try { metadataRetriever.release(); } catch (java.io.IOException ignored) { } // throws since API 29
                                    }
                                }
                            }.start();
                            // State 1 locks the button while the video is being reviewed. State 2
                            // shows the success badge, state 3 shows the server's refusal reason,
                            // and both of these let the user replace the video. Any other value
                            // changes nothing and posts no event.
                            switch (infoBean.getState()) {
                                case 1:
                                    accUploadvideoTv.setEnabled(false);
                                    accUploadvideoTv.setText("审核中（24小时内）");
                                    EventBus.getDefault().post(new EventClass.RefreshCertStateEvent(CertState.CERT_ING));
                                    break;
                                case 2:
                                    accAuthstateLayout.setVisibility(View.VISIBLE);
                                    accAuthsuccIv.setVisibility(View.VISIBLE);
                                    accAuthstateTv.setText("认证状态");
                                    accAuthstateTv.setTextColor(getResources().getColor(R.color.blue_8800FF));
                                    accAuthdescTv.setText("你已通过认证");
                                    accAuthdescTv.setTextColor(getResources().getColor(R.color.green_2accb5));
                                    accUploadvideoTv.setEnabled(true);
                                    accUploadvideoTv.setText(R.string.update_auth_video);
                                    EventBus.getDefault().post(new EventClass.RefreshCertStateEvent(CertState.CERT_SUCC));
                                    break;
                                case 3:
                                    accAuthstateLayout.setVisibility(View.VISIBLE);

                                    accAuthstateTv.setText("认证失败");
                                    accAuthstateTv.setTextColor(getResources().getColor(R.color.gray60));
                                    accAuthdescTv.setText(infoBean.getRefuse_reason());
                                    accAuthdescTv.setTextColor(getResources().getColor(R.color.gray91));
                                    accUploadvideoTv.setEnabled(true);
                                    accUploadvideoTv.setText(R.string.update_auth_video);
                                    EventBus.getDefault().post(new EventClass.RefreshCertStateEvent(CertState.CERT_FAIL));
                                    break;
                                default:
                                    break;
                            }
                        }


                    }
                }));
    }

    /**
     * ButterKnife routes all four views to this one handler. Which action runs is chosen by the id
     * of the view that was clicked.
     */
    @OnClick({R.id.acc_uploadvideo_tv, R.id.acc_videopublic_iv, R.id.acc_play_iv, R.id.acc_clear_video_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acc_uploadvideo_tv:
                // Without storage permission the click only asks for it (request code 1).
                // onRequestPermissionsResult then opens the chooser if the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    break;
                }
                // Re-uploading the server's own http copy makes no sense, so a remote path is
                // treated like having no video at all.
                if (TextUtils.isEmpty(videoPath)||videoPath.startsWith("http")) {
                    showSelectVideoWindow();
                } else {
                    // Not cancelable, so the user cannot start a second upload while one is
                    // running. It is dismissed once the file upload finishes.
                    progressDialog = new MaterialDialog.Builder(this)
                            .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                            .title("上传视频中...")
                            .content("请稍等...")
                            .cancelable(false)
                            .progress(true, 0)
                            .progressIndeterminateStyle(false)
                            .show();
                    // Starts the two-step upload. uploadVideoToQN's callback closes the dialog and
                    // goes on to uploadVideoToApp.
                    uploadVideoToQN();

                }
                break;
            case R.id.acc_videopublic_iv:
                // Passes the current flag. setVideoPublic sends its opposite, so each tap asks the
                // server to flip visibility.
                setVideoPublic(videopublic, true);
                break;
            case R.id.acc_play_iv:
                Intent intent = new Intent(mContext, WatchVideoActivity.class);
                if (videoPath.startsWith("http")) {
                    intent.putExtra("url", videoPath);
                } else {
                    intent.putExtra("url", "file:///" + videoPath);
                }
                startActivity(intent);
                break;
            // Clears only the local selection and hides the preview. Nothing is sent to the
            // server, so the stored video and its review state stay as they were.
            case R.id.acc_clear_video_layout:
                videoPath=null;
                accVideoImg.setVisibility(View.GONE);
                accVideoBlack.setVisibility(View.GONE);
                accVideoview.setVisibility(View.GONE);
                accPlayIv.setVisibility(View.GONE);
                accGuideIv.setVisibility(View.VISIBLE);
                accClearVideoLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * isActive marks a user-started change: it shows the waiting dialog and a success toast.
     */
    private void setVideoPublic(final boolean videopublic, final boolean isActive) {
        // The value sent is the opposite of the current state in the server's own encoding. When
        // the video is public (true), 0 is sent; after success the flag turns false and the icon
        // shows ic_auth_unse.
        int isvideoPublic = videopublic ? 0 : 1;
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit()
                .create(UserApi.class).setVideoPublic(token, isvideoPublic);
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(isActive)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {

                    @Override
                    public void onNext(Object o) {
                        // The toggle is applied only in onNext, so a failed request leaves both
                        // the flag and the icon unchanged.
                        CertCenterActivity.this.videopublic = !CertCenterActivity.this.videopublic;
                        if (isActive) {
                            Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                        if (CertCenterActivity.this.videopublic) {
                            accVideopublicIv.setImageResource(R.drawable.ic_greenpass);
                        } else {
                            accVideopublicIv.setImageResource(R.drawable.ic_auth_unse);
                        }
                    }
                }));

    }


    /**
     * Uploads the local file at videoPath to Qiniu storage. AutoZone lets the SDK pick the upload
     * region from the token.
     */
    private void uploadVideoToQN() {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The object key is the uuid followed by the current time in whole seconds. For a uuid
        // "u1" and a time of 5000 ms, the key is "u15". Two uploads in the same second would share
        // a key.
        String key = uuid + System.currentTimeMillis() / 1000;
        uploadManager.put(videoPath, key, uploadToken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // On success the key is passed to the app server, whose request shows its own
                // waiting dialog. In both cases the progress dialog is closed here.
                if (info.isOK()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    uploadVideoToApp(key);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(CertCenterActivity.this, "视频上传失败,请重试", Toast.LENGTH_SHORT).show();
                    // Asks for a new upload token so that the next try does not reuse the one that
                    // just failed.
                    getUploadToken(token);
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    /**
     * Tells the app server which Qiniu key holds the certification video. On success the screen
     * moves to the in-review state, as state 1 does in getAuthInfo.
     */
    private void uploadVideoToApp(final String key) {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit()
                .create(UserApi.class).submitLadyCert(token, key);
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // The dialog was already dismissed in the Qiniu callback. This is the same
                        // object being dismissed again.
                        progressDialog.dismiss();
                        accUploadvideoTv.setEnabled(false);
                        accUploadvideoTv.setText("审核中（24小时内）");
                        EventBus.getDefault().post(new EventClass.RefreshCertStateEvent(CertState.CERT_ING));
                    }
                }));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery picks are checked on the UI thread here. Camera results, in the block below, are
        // handed off to setVideoDetail.
        if (Activity.RESULT_OK == resultCode && SELECT_VIDEO_CODE == requestCode) {
            if (data != null) {
                Uri selectedVideo = data.getData();
                // DATA gives the file path and DURATION the length. _ID is requested but not read.
                String[] videoColumns = {MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
                Cursor cursor = null;
                try {
                     // A failed query only shows a toast here. The cursor stays null, so the
                     // format check below then runs on whatever videoPath already held.
                     cursor = getContentResolver().query(selectedVideo, videoColumns, null, null, null);
                }catch (Exception e){
                    Toast.makeText(this,"文件格式错误！",Toast.LENGTH_SHORT).show();
                    videoPath=null;
                    e.printStackTrace();
                }
                if (cursor != null && cursor.moveToFirst()) {
                    int videoDataIndex = cursor.getColumnIndex(videoColumns[0]);
                    int durationIndex = cursor.getColumnIndexOrThrow(videoColumns[2]);
                    int duration = cursor.getInt(durationIndex);
                    // The duration is read in two ways. A value of at most 15 is taken as seconds
                    // and must be at least 3: 8 is accepted, 2 is rejected. A larger value is
                    // taken as milliseconds and divided by 1000: 12000 gives 12 and passes, while
                    // 2000 gives 2 and fails.
                    if (duration <= VIDEO_SECONDS) {
                        if (duration > VIDEO_SECONDS || duration < VIDEO_MIN_SECONDS) {
                            Toast.makeText(mContext, "视频时长应在" + VIDEO_MIN_SECONDS + "到" + VIDEO_SECONDS + "秒" + "之间", Toast.LENGTH_SHORT).show();
                            videoPath = null;
                            cursor.close();
                            return;
                        }
                    } else {
                        int time = duration / 1000;
                        if (time > VIDEO_SECONDS || time < VIDEO_MIN_SECONDS) {
                            Toast.makeText(mContext, "视频时长应在" + VIDEO_MIN_SECONDS + "到" + VIDEO_SECONDS + "秒" + "之间", Toast.LENGTH_SHORT).show();
                            videoPath = null;
                            cursor.close();
                            return;
                        }
                    }

                    // The path is stored only after the duration passes. Every rejection above
                    // closes the cursor and returns before the preview changes.
                    videoPath = cursor.getString(videoDataIndex);
                    cursor.close();
                    accGuideIv.setVisibility(View.GONE);
                    accVideoImg.setVisibility(View.VISIBLE);
                    Glide.with(this).load(Uri.fromFile(new File(videoPath))).into(accVideoImg);
                    accPlayIv.setVisibility(View.VISIBLE);
                    accClearVideoLayout.setVisibility(View.VISIBLE);
                    accUploadvideoTv.setText(R.string.upload_auth_video);

                } else if (cursor != null) {
                    cursor.close();
                }

                // Runs even when the cursor was null or empty. An empty path, or a path that does
                // not end in .mp4 (compared in lower case), resets videoPath and the preview to
                // the guide state.
                if (TextUtils.isEmpty(videoPath)||!videoPath.toLowerCase().endsWith(".mp4")){
                    Toast.makeText(this,"文件格式错误！",Toast.LENGTH_SHORT).show();
                    videoPath=null;
                    accVideoImg.setVisibility(View.GONE);
                    accPlayIv.setVisibility(View.GONE);
                    accGuideIv.setVisibility(View.VISIBLE);
                    accClearVideoLayout.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "文件异常", Toast.LENGTH_SHORT).show();
            }
        }
        // Camera result: only the URI is read here. The query and thumbnail are built off the UI
        // thread.
        if (requestCode == TAKE_VIDEO_CODE && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Uri selectedVideo = data.getData(); //Return value to get URI
                setVideoDetail(selectedVideo);
            }

        }
    }

    /**
     * Builds a frame thumbnail of the video, then scales and crops it to exactly width by height.
     * OPTIONS_RECYCLE_INPUT frees the full-size frame once it is no longer needed.
     */
    public Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }


    /**
     * Queries the captured video's path and duration, checks the 3 to 15 second limit, and builds
     * a 200 by 130 thumbnail on a worker thread. The result goes to myHandler, either as TOAST_MSG
     * or as HANDLER_LOCAL.
     */
    private void setVideoDetail(final Uri selectedVideo) {
        if (selectedVideo != null) {
            final String[] videoColumns = {MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Unlike the gallery branch, this query has no exception handling, so a
                    // failure here is thrown on the worker thread.
                    Cursor cursor = CertCenterActivity.this.getContentResolver().query(selectedVideo, videoColumns, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int videoDataIndex = cursor.getColumnIndex(videoColumns[0]);
                        int time = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        int seconds = time / 1000;
                        // Here DURATION is always treated as milliseconds. For example, 16500
                        // gives 16 seconds, which is over the limit, while 3999 gives 3, which is
                        // allowed because the division truncates.
                        if (seconds > VIDEO_SECONDS || seconds < VIDEO_MIN_SECONDS) {
                            Message message = Message.obtain();
                            message.what = TOAST_MSG;
                            myHandler.sendMessage(message);
                            videoPath = null;
                            cursor.close();
                            return;
                        }
                        // videoPath is written from this worker thread before the message is sent,
                        // so the handler's .mp4 check reads the new value.
                        videoPath = cursor.getString(videoDataIndex);
                        Bitmap videoPic = getVideoThumbnail(videoPath, 200, 130, MediaStore.Video.Thumbnails.MINI_KIND);
                        Message message = Message.obtain();
                        message.what = HANDLER_LOCAL;
                        message.obj = videoPic;
                        myHandler.sendMessage(message);
                        cursor.close();
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
            }.start();

        }
    }

    /**
     * Bottom sheet with three choices: shoot a video, pick one from the gallery, or cancel. Each
     * choice dismisses the window.
     */
    private void showSelectVideoWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.window_select_video_layout, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View takeVideo = popupView.findViewById(R.id.shoot_video);
        View selectVideo = popupView.findViewById(R.id.select_video);
        View cancle = popupView.findViewById(R.id.cancle);


        takeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission it asks for it (request code 2) and closes the sheet.
                // onRequestPermissionsResult then starts the capture if the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                    window.dismiss();
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // A quality of 1 asks for high quality. The duration limit is in seconds, so the
                // camera stops at 15 seconds.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, VIDEO_SECONDS);//限制15秒
                startActivityForResult(intent, TAKE_VIDEO_CODE);
                window.dismiss();
            }
        });
        selectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, SELECT_VIDEO_CODE);
                window.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Focusable means back presses reach the popup. With outside touches off, the sheet closes
        // only through one of its buttons or back.
        window.setFocusable(true);
        //点击其他窗口不消失
        window.setOutsideTouchable(false);
        window.showAtLocation(accUploadvideoTv, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // Dims the whole activity while the sheet is open. The dismiss listener below sets the
        // alpha back to 1, whichever way the sheet is closed.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        //设置背景颜色变暗
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                //设置背景颜色变亮
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });

    }

    /**
     * Request codes 1 and 2 come from the storage check in onViewClicked and the camera check in
     * the sheet. An empty grantResults array, which means the request was interrupted, is treated
     * as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage permission was granted, so the chooser the user asked for is opened now.
        if (1 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSelectVideoWindow();
            } else {
                Toast.makeText(this, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
            }

            return;
        }
        // Camera permission was granted, so the capture intent from the sheet is rebuilt with the
        // same quality and 15 second cap.
        if (2 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, VIDEO_SECONDS);//限制15秒
                startActivityForResult(intent, TAKE_VIDEO_CODE);
            } else {
                Toast.makeText(this, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }
}
