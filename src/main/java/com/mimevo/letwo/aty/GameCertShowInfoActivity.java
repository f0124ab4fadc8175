/*
 * Runs the display-info step of a game qualification flow. The user picks 5 to 8 photos, one video
 * of 3 to 30 seconds and one voice recording, and can also edit data that was sent before. On
 * submit, a Qiniu upload token is fetched and cached first. Then local photos are uploaded and
 * already-remote ones keep their stored keys, then the video is uploaded unless it is already
 * remote. Finally, the joined keys are posted to either the edit or the apply endpoint, chosen by
 * the isEdit extra. Background threads that read video frames or durations pass results to the UI
 * through myHandler.
 */
package com.mimevo.letwo.aty;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.mimevo.letwo.adapter.CustviewholderUserImgAdapter;
import com.mimevo.letwo.adapter.GameCertProgressAdapter;
import com.mimevo.letwo.bean.GameCertInfoBean;
import com.mimevo.letwo.bean.GameCertProgBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.SelectDialog;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class GameCertShowInfoActivity extends BaseActivity implements CustviewholderUserImgAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gsi_rv)
    RecyclerView gsiRv;
    @BindView(R.id.gsi_pic_rv)
    RecyclerView gsiPicRv;
    @BindView(R.id.gsi_videoview)
    VideoView gsiVideoview;
    @BindView(R.id.gsi_video_img)
    ImageView gsiVideoImg;
    @BindView(R.id.gsi_video_black)
    ImageView gsiVideoBlack;
    @BindView(R.id.gsi_guide_layout)
    LinearLayout gsiGuideLayout;
    @BindView(R.id.gsi_play_iv)
    ImageView gsiPlayIv;
    @BindView(R.id.gsi_clear_video_layout)
    RelativeLayout gsiClearVideoLayout;
    @BindView(R.id.gsi_voicehint_tv)
    TextView gsiVoicehintTv;
    @BindView(R.id.gsi_nextstep_tv)
    TextView gsiNextstepTv;
    private Context mContext;
    private boolean isEdit;
    private String token;
    private MaterialDialog progressDialog;
    private GameCertInfoBean certInfoBean;
    /**
     * Shared by the photo adapter, the upload loop and onActivityResult. Items whose path starts
     * with "http" were restored from the server and are not uploaded again.
     */
    private ArrayList<ImageItem> selectImageList;
    private static final int VIDEO_SECONDS = 30;
    private static final int VIDEO_MIN_SECONDS = 3;
    private CustviewholderUserImgAdapter adapter;
    /**
     * Upper bound on photos. It sets the picker's select limit and the submit check; the lower
     * bound of 5 is hard-coded in that check.
     */
    private int maxImgCount = 8;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position the adapter reports for its add cell. onItemClick uses it to tell the add action
     * apart from a tap on an existing photo.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private static final int SELECT_VIDEO_CODE = 19391;
    private static final int TAKE_VIDEO_CODE = 19392;
    /**
     * Message codes for myHandler. Background threads send them so that view changes happen on the
     * thread that built the handler.
     */
    private static final int HANDLER_LOCAL = 2012;
    public static final int HANDLER_NET_IMG = 2013;
    private static final int HANDLER_NET_NOIMG = 1023;
    private static final int TOAST_MSG = 2016;
    private static final int REQUEST_RECORD_CODE = 103;
    /**
     * Holds either a remote URL restored from saved data or a local file path chosen or shot by
     * the user. The "http" prefix decides whether the video is uploaded, how it is played and
     * whether the picker may open. Null means no video.
     */
    private String videoSrc;
    private String voicePath;
    /**
     * Either a remote URL restored from saved data or the "voicekey" returned by the record
     * screen. commitData sends voiceShortSrc instead when this is remote.
     */
    private String voiceSrc;
    /**
     * Short keys from saved data. They are sent back unchanged when the matching media is still
     * remote and needs no new upload.
     */
    private String voiceShortSrc;
    private String videoShortSrc;
    /**
     * Fetched once on the first submit and reused by later submits in this activity.
     */
    private String uploadToken;

    /**
     * Built with the no-arg constructor during field setup, so it is tied to the looper of the
     * thread creating the activity. Worker threads post here instead of touching views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_LOCAL: //显示本地的第一帧图片
                    // A local video is accepted only with an .mp4 extension. Anything else is
                    // rejected here and videoSrc is cleared, so submit will ask for a video again.
                    if (!TextUtils.isEmpty(videoSrc) && videoSrc.toLowerCase().endsWith(".mp4")) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        gsiGuideLayout.setVisibility(View.GONE);
                        gsiVideoImg.setVisibility(View.VISIBLE);
                        gsiVideoImg.setImageBitmap(bitmap);
                        gsiPlayIv.setVisibility(View.VISIBLE);
                        gsiClearVideoLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(mContext, "文件格式错误,请重新选择视频", Toast.LENGTH_SHORT).show();
                        videoSrc = null;
                    }
                    break;
                case HANDLER_NET_IMG:
                    if (!TextUtils.isEmpty(videoSrc)) {
                        gsiGuideLayout.setVisibility(View.GONE);
                        //显示网络的图片
                        String uri = (String) msg.obj;
                        gsiVideoImg.setVisibility(View.VISIBLE);
                        GlideHelper.setDefaultImg(mContext, uri, gsiVideoImg);
                        gsiPlayIv.setVisibility(View.VISIBLE);
                        gsiClearVideoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case HANDLER_NET_NOIMG:
                    // Sent by recoverData's frame thread. The bitmap is null when reading the
                    // frame failed, which leaves the image view blank, but the dialog is still
                    // closed.
                    gsiGuideLayout.setVisibility(View.GONE);
                    //显示网络视频的第一帧图片
                    Bitmap bitmap = (Bitmap) msg.obj;
                    gsiVideoImg.setVisibility(View.VISIBLE);
                    gsiVideoImg.setImageBitmap(bitmap);
                    gsiPlayIv.setVisibility(View.VISIBLE);
                    gsiClearVideoLayout.setVisibility(View.VISIBLE);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case TOAST_MSG:
                    // Built from the constants, so the toast text follows any change to the
                    // duration limits.
                    StringBuilder duration = new StringBuilder()
                            .append("视频时长应在").append(VIDEO_MIN_SECONDS)
                            .append("到").append(VIDEO_SECONDS).append("秒")
                            .append("之间");
                    Toast.makeText(mContext, duration.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_cert_show_info);
        ButterKnife.bind(this);
        mContext = this;
        // A null token is allowed here. getUploadToken checks it at submit time and sends the user
        // to login.
        token = Sp.getSp(mContext, "user").get("token");
        // The field defaults to false, so a missing extra means the apply flow with the progress
        // strip.
        isEdit = getIntent().getBooleanExtra("isEdit", isEdit);
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle(isEdit ? "展示信息修改" : "游戏资质申请");
        gsiRv.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        gsiNextstepTv.setText(isEdit ? "提交" : getResources().getString(R.string.next_step));
        if (!isEdit) initProgRv();
        // Must run before recoverData, which fills selectImageList and calls adapter.setImages.
        // Both are created here.
        initImgRv();
        certInfoBean = getIntent().getParcelableExtra("data");
        if (certInfoBean != null) {
            recoverData(certInfoBean);//初始化要恢复的数据
        }
    }

    private void initImgRv() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(maxImgCount);
        selectImageList = new ArrayList<>();
        adapter = new CustviewholderUserImgAdapter(mContext, selectImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        gsiPicRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Adds 2 px gaps in the four-column grid. Positions 3, 7, ... (the last column) get no
        // right gap. With 6 photos, positions 0 and 1 get a bottom gap because 6 - 1 = 5 > 4,
        // while position 2 (6 - 2 = 4) does not.
        gsiPicRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                if ((position + 1) % 4 != 0) {
                    outRect.right += 2;
                }
                if (selectImageList.size() - position > 4) {
                    outRect.bottom += 2;
                }
            }
        });
        gsiPicRv.setHasFixedSize(true);
        gsiPicRv.setAdapter(adapter);
    }

    private void initProgRv() {
        // Three columns, one for each step. This screen is the middle step, given status 2; the
        // step before has 3 and the step after has 1.
        gsiRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        GameCertProgBean userBean = new GameCertProgBean();
        userBean.setName("个人信息");
        userBean.setStatus(3);
        GameCertProgBean showBean = new GameCertProgBean();
        showBean.setStatus(2);
        showBean.setName("展示信息");
        GameCertProgBean professionBean = new GameCertProgBean();
        professionBean.setName("游戏实力");
        professionBean.setStatus(1);
        ArrayList<GameCertProgBean> list = new ArrayList<>();
        list.add(userBean);
        list.add(showBean);
        list.add(professionBean);
        gsiRv.setAdapter(new GameCertProgressAdapter(list));
    }

    /**
     * Turns saved server data back into editable state, then starts a background read of the first
     * frame of the remote video for the cover.
     */
    private void recoverData(GameCertInfoBean certInfoBean) {
        progressDialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .title("正在恢复已提交的数据...")
                .content("请稍等...")
                .progress(true, 0)
                .progressIndeterminateStyle(false).show();
        List<GameCertInfoBean.ThumbBean> thumb = certInfoBean.getThumb();
        selectImageList.clear();
        if (thumb != null && thumb.size() > 0) {
            for (GameCertInfoBean.ThumbBean thumbBean : thumb) {
                ImageItem imageItem = new ImageItem();
                // The full URL goes into path so uploadPIc sees the "http" prefix and reuses
                // imgsrc, the short key, instead of uploading again.
                imageItem.imgsrc = thumbBean.getImg_short();
                imageItem.thumbsrc = thumbBean.getImg();
                imageItem.path = thumbBean.getImg();
                selectImageList.add(imageItem);
            }
            adapter.setImages(selectImageList);
        }
        voiceShortSrc = certInfoBean.getVoice_short();
        voiceSrc = certInfoBean.getVoice();
        if (!TextUtils.isEmpty(voiceSrc)) {
            gsiVoicehintTv.setText("已录制");
        }
        videoShortSrc = certInfoBean.getVideo_short();
        videoSrc = certInfoBean.getVideo();
        if (!TextUtils.isEmpty(videoSrc)) {
            //获取第一帧
            try {
                // The frame is read on a worker thread because MediaMetadataRetriever opens the
                // network URL. The result comes back through HANDLER_NET_NOIMG.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        // 使用MediaMetadataRetriever解析网络视频第一帧
                        Bitmap bitmap = null;
                        try {
                            // The empty header map selects the overload that accepts a remote URL.
                            // A failure leaves bitmap null, and the message is sent anyway so the
                            // handler can close the dialog.
                            media.setDataSource(videoSrc, new HashMap<String, String>());
                            bitmap = media.getFrameAtTime();
                        } catch (RuntimeException e) {
                            Log.e("tyx","解析第一帧失败");
                        }
                        Message message = Message.obtain();
                        message.what = HANDLER_NET_NOIMG;//如果没有给定封面则使用第一帧
                        message.obj = bitmap;
                        myHandler.sendMessage(message);
                        try { media.release(); } catch (java.io.IOException ignored) { } // throws since API 29
                    }
                }.start();
            } catch (Exception e) {
                Log.e("tyx","解析第一帧失败");
            }
        }
        // In edit mode the dialog is left open. Only the HANDLER_NET_NOIMG message closes it, once
        // reading the first frame of the restored video has finished or failed.
        if (!isEdit) progressDialog.dismiss();
    }

    @OnClick({R.id.gsi_voice_layout, R.id.gsi_guide_layout, R.id.gsi_play_iv, R.id.gsi_nextstep_tv, R.id.gsi_clear_video_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gsi_voice_layout:
                Intent intent = new Intent(mContext, TRecordActivity.class);
                // A remote voice URL takes priority over a local recording path. With neither, the
                // record screen opens without a "src" extra.
                if (!TextUtils.isEmpty(voiceSrc) && voiceSrc.startsWith("http")) {
                    intent.putExtra("src", voiceSrc);
                } else if (!TextUtils.isEmpty(voicePath)) {
                    intent.putExtra("src", voicePath);
                }
                startActivityForResult(intent, REQUEST_RECORD_CODE);
                break;
            case R.id.gsi_play_iv:
                Intent wIntent = new Intent(mContext, WatchVideoActivity.class);
                if (!TextUtils.isEmpty(videoSrc)) {
                    if (videoSrc.startsWith("http")) {
                        wIntent.putExtra("url", videoSrc);
                    } else {
                        wIntent.putExtra("url", "file:///" + videoSrc);
                    }
                }
                startActivity(wIntent);
                break;
            case R.id.gsi_clear_video_layout:
                // Clearing also allows the picker again, because gsi_guide_layout only opens it
                // when videoSrc is empty or remote.
                videoSrc = null;
                gsiGuideLayout.setVisibility(View.VISIBLE);
                gsiVideoImg.setVisibility(View.GONE);
                gsiVideoBlack.setVisibility(View.GONE);
                gsiVideoview.setVisibility(View.GONE);
                gsiPlayIv.setVisibility(View.GONE);
                gsiClearVideoLayout.setVisibility(View.GONE);
                break;
            case R.id.gsi_guide_layout:
                // Request code 1 is handled in onRequestPermissionsResult, which opens the video
                // picker once storage access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_GRANTED
                        != ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    // A local video that was already chosen blocks a new pick until it is cleared.
                    // A restored remote one can be replaced directly.
                    if (TextUtils.isEmpty(videoSrc) || videoSrc.startsWith("http")) {
                        showSelectVideoWindow();
                    }
                }
                break;
            case R.id.gsi_nextstep_tv:
                // Checks run in order (photos, video, voice), and the first failure returns before
                // any upload starts. With 4 photos, the user sees the photo message even when
                // video and voice are also missing.
                if (selectImageList.size() < 5 || selectImageList.size() > maxImgCount) {
                    Toast.makeText(mContext, "请上传5-8张展示照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(videoSrc)) {
                    Toast.makeText(mContext, "请选择视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(voiceSrc)) {
                    Toast.makeText(mContext, "请选择音频", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stays disabled for the whole upload chain. It is enabled again only when no one is
                // logged in, on an image failure, a video failure, a failed request or a successful
                // commit.
                gsiNextstepTv.setEnabled(false);//上传的时候默认不能点击
                progressDialog = new MaterialDialog.Builder(this)
                        .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                        .title("上传文件中...")
                        .content("请稍等...")
                        .canceledOnTouchOutside(false)
                        .progress(false, 100, true).show();
                // The token is fetched only once. After it is cached, a retry goes straight to the
                // photo upload.
                if (TextUtils.isEmpty(uploadToken)) {
                    getUploadToken(token);
                } else {
                    uploadPIc(selectImageList);
                }
                break;
        }
    }

    private void getUploadToken(String token) {
        if (token != null) {
            // The token request runs with no waiting dialog of its own, because the upload
            // progress dialog is already showing.
            Novate novate = new Novate.NetworkApiBuilder(mContext).build();
            UserApi userApi = novate.getRetrofit().create(UserApi.class);
            Observable<ResponseEntity<String>> qiniuToken = userApi.getQiniuToken(token);
            RtHttp.with(mContext).setShowWaitingDialog(false).setObservable(qiniuToken)
                    .subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> obj) {
                            // The token is stored before uploadPIc runs, because each put call in
                            // the upload reads uploadToken.
                            uploadToken = obj.getData();
                            uploadPIc(selectImageList);
                        }
                    }, new ApiSubscriber.SubscriberCustomHandler() {
                        @Override
                        public void customHandler() {
                            // let the user retry
                            if (progressDialog != null) progressDialog.dismiss();
                            gsiNextstepTv.setEnabled(true);
                        }
                    }));
        } else {
            if (progressDialog != null) progressDialog.dismiss();
            gsiNextstepTv.setEnabled(true);
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Server keys of the photos, in the order of selectImageList. commitData joins them into the
     * thumb field.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    /**
     * Number of photos in the current batch that still need a real upload. Remote photos are
     * subtracted from it during the loop.
     */
    private int flagSize = 0;
    /**
     * Local uploads of the current batch that have finished. When it reaches flagSize, the video
     * step starts.
     */
    private int uploadedCount = 0;
    /** Bumped by each upload batch; callbacks of an older batch are ignored. */
    private int uploadRound = 0;

    /**
     * Uploads the local photos and reuses the keys of remote ones, then hands over to
     * uploadVideoToQN. An empty list does nothing, but submit has already required at least 5
     * photos.
     */
    private void uploadPIc(ArrayList<ImageItem> picList) {
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
        UploadManager uploadManager = new UploadManager(config);
        if (picList.size() > 0) {
            keyList.clear();//清除之前的key，防止新旧图片混在一起
            uploadedCount = 0;
            flagSize = picList.size();
            final int round = ++uploadRound;
            // Integer share of the progress bar for each photo. For 6 photos each adds 100 / 6 =
            // 16, so the bar reaches 96 before the video step, not 100.
            final int progressAdd = 100 / picList.size();
            for (int i = 0; i < picList.size(); i++) {
                ImageItem imageItem = picList.get(i);
                String path = imageItem.path;
                String imgsrc = imageItem.imgsrc;
                // The slot is filled first so that set(i) and later set(index) in callbacks put
                // each key at its photo's position, whatever order the uploads finish in.
                keyList.add("");
                if (!TextUtils.isEmpty(path) && path.startsWith("http")) {//如果已经是上传的了，不再上传，直接使用网络地址
                    keyList.set(i, imgsrc);
                    flagSize--;
                    if (progressDialog != null) progressDialog.incrementProgress(progressAdd);
                    // This fires inside the loop only when every photo so far is remote. For 8
                    // remote photos, flagSize drops from 8 to 0 at the last one, and the video
                    // step starts with no network upload of photos.
                    if (flagSize == 0) {
                        uploadVideoToQN();
                    }
                    continue;
                }
                final int index = i;
                // The null key lets the server choose the object key, which is read back from the
                // response JSON as "key".
                uploadManager.put(path, null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Drops callbacks from an earlier submit, for example one that finished
                        // after the user retried and a new batch began.
                        if (round != uploadRound) return;
                        if (info.isOK()) {
                            //已有图片上传失败时忽略其余结果
                            if (keyList.isEmpty()) return;
                            try {
                                keyList.set(index, res.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (progressDialog != null) progressDialog.incrementProgress(progressAdd);
                            uploadedCount++;
                            // Example: 6 photos, 2 of them remote. The loop leaves flagSize at 4,
                            // so the fourth local success starts the video upload.
                            if (uploadedCount == flagSize) {
                                uploadVideoToQN();
                            }
                        } else {
                            Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + res);
                            Toast.makeText(mContext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                            // Clearing the list marks the batch as failed. Later successes of the
                            // same round then return early at the isEmpty check, and the chain
                            // stops.
                            keyList.clear();
                            gsiNextstepTv.setEnabled(true);
                            if (progressDialog != null) progressDialog.dismiss();
                        }
                    }
                }, null);
            }
        }
    }

    private void uploadVideoToQN() {
        // A restored remote video is not uploaded again. Its short key goes to commitData as the
        // video field.
        if (videoSrc != null && videoSrc.startsWith("http")) {
            commitData(videoShortSrc);
        } else {
            Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
            UploadManager uploadManager = new UploadManager(config);
            uploadManager.put(videoSrc, null, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if (info.isOK()) {
                        try {
                            String resKey = res.getString("key");
                            // The server key from the video upload becomes the video field. The
                            // dialog text change after the commit call works because commitData
                            // only starts an async request.
                            commitData(resKey);
                            if (progressDialog != null) {
                                progressDialog.setContent(getString(R.string.load_success));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, "视频上传失败,请重试", Toast.LENGTH_SHORT).show();
                        gsiNextstepTv.setEnabled(true);
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                }
            }, null);
        }
    }

    /**
     * Joins the photo keys with commas and removes the trailing one, so ["a", "b"] becomes "a,b".
     * It then posts them with the video key and a voice value.
     */
    private void commitData(String resKey) {
        StringBuilder sb = new StringBuilder();
        for (String key : keyList) {
            sb.append(key);
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("app_token", token);
        map.put("thumb", sb.toString());
        Log.e("tyxThumb", sb.toString());
        map.put("video", resKey);
        // A remote voice URL means nothing new was recorded, so its short key is sent. Otherwise
        // voiceSrc already holds the key from the record screen.
        if (voiceSrc.startsWith("http")) {
            map.put("voice", voiceShortSrc);
        } else {
            map.put("voice", voiceSrc);
        }
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> userInfo;
        // Edit mode updates the existing record, and the apply flow creates a new one. The request
        // body is the same map for both.
        if (isEdit) {
            userInfo = userApi.msg_edit(map);
        } else {
            userInfo = userApi.gameCert(map);
        }
        RtHttp.with(mContext).setObservable(userInfo)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {

                    @Override
                    public void onNext(ResponseEntity obj) {
                        if (progressDialog != null) {
                            progressDialog.setContent(getString(R.string.load_success));
                            progressDialog.dismiss();
                        }
                        gsiNextstepTv.setEnabled(true);
                        // After an edit the screen closes. In the apply flow the next step opens
                        // with type 2 and this screen stays in the back stack.
                        if (isEdit) {
                            finish();
                        } else {
                            startActivity(new Intent(mContext, GameCertSelectActivity.class).putExtra("type", 2));
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // let the user retry
                        if (progressDialog != null) progressDialog.dismiss();
                        gsiNextstepTv.setEnabled(true);
                    }
                }));
    }

    private void showSelectVideoWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_select_video_layout, null);
        // A bottom sheet with shoot, pick and cancel actions. The activity window is dimmed to
        // alpha 0.6 while it shows, and the dismiss listener restores full alpha.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View shootVideo = contentView.findViewById(R.id.shoot_video);
        View selectVideo = contentView.findViewById(R.id.select_video);
        View cancel = contentView.findViewById(R.id.cancle);

        shootVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_GRANTED
                        != ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)) {
                    // Request code 2 goes back to onRequestPermissionsResult, which starts the
                    // camera once permission is granted. The sheet is closed either way.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                    popupWindow.dismiss();
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    //设置拍摄视频质量
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    //设置拍摄视频时间长度（S秒）
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, VIDEO_SECONDS);
                    startActivityForResult(intent, TAKE_VIDEO_CODE);
                    popupWindow.dismiss();
                }
            }
        });
        selectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_pick = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent_pick, SELECT_VIDEO_CODE);
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Being focusable lets the popup take touches and the back key. With outside touches off,
        // the sheet closes only through its own buttons or back.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(gsiNextstepTv, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * Handles results of the record screen, the photo picker and preview, the gallery video pick
     * and the camera capture. Each is told apart by its request code and result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //录音后的路径返回
        if (resultCode == RESULT_OK && requestCode == REQUEST_RECORD_CODE) {
            // voicekey replaces any restored remote URL. From now on commitData sends it directly
            // instead of voiceShortSrc.
            voiceSrc = data.getStringExtra("voicekey");
            voicePath = data.getStringExtra("voicePath");
            gsiVoicehintTv.setText("已录制");
        }
        // ImagePicker returns its own result codes instead of RESULT_OK, so these branches test
        // resultCode first and the request code second.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    for (ImageItem imageItem : images) {
                        // New picks have only a local path. Copying it into imgsrc and thumbsrc
                        // lets the adapter show them, and the non-"http" path marks them for
                        // upload.
                        imageItem.imgsrc = imageItem.path;
                        imageItem.thumbsrc = imageItem.path;
                    }
                    selectImageList.addAll(images);
                    adapter.setImages(selectImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview screen returns the full list left after deletions, so it replaces
                // selectImageList instead of adding to it.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selectImageList.clear();
                    selectImageList.addAll(images);
                    adapter.setImages(selectImageList);
                }
            }
        }
        if (RESULT_OK == resultCode && SELECT_VIDEO_CODE == requestCode) {
            if (data != null) {
                Uri originalUri = data.getData();
                // DATA gives the file path and DURATION gives the length in milliseconds. The _ID
                // column is requested but not read.
                String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(originalUri, projection, null, null, null);
                } catch (Exception e) {
                    Toast.makeText(this, "文件格式错误！", Toast.LENGTH_SHORT).show();
                    videoSrc = null;
                    e.printStackTrace();
                }
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        long duration = cursor.getInt(cursor.getColumnIndex(projection[2]));
                        //如果大于VIDEO_SECONDS秒，不允许上传
                        if (duration > 30) {
                            // Milliseconds are cut to whole seconds, so 30999 ms becomes 30 and
                            // passes, 31000 ms becomes 31 and is rejected, and 2999 ms becomes 2
                            // and is rejected.
                            int coveVideoSeconds = (int) (duration / 1000);
                            if (coveVideoSeconds > VIDEO_SECONDS || coveVideoSeconds < VIDEO_MIN_SECONDS) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("视频时长应在").append(VIDEO_MIN_SECONDS).append("到").append(VIDEO_SECONDS).append("秒").append("之间");
                                Toast.makeText(mContext, sb.toString(), Toast.LENGTH_SHORT).show();
                                cursor.close();
                                videoSrc = null;
                                return;
                            }
                        } else if (duration <= 30) {
                            if (duration > 30 || duration < VIDEO_MIN_SECONDS) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("视频时长应在").append(VIDEO_MIN_SECONDS).append("到").append(VIDEO_SECONDS).append("秒").append("之间");
                                Toast.makeText(mContext, sb.toString(), Toast.LENGTH_SHORT).show();
                                cursor.close();
                                videoSrc = null;
                                return;
                            }
                        }
                        String video_path = cursor.getString(columnIndex);
                        videoSrc = video_path;
                        gsiGuideLayout.setVisibility(View.GONE);
                        gsiVideoImg.setVisibility(View.VISIBLE);
                        // Glide draws a frame from the local file as the cover, so no worker
                        // thread or handler message is needed on this path.
                        Glide.with(this).load(Uri.fromFile(new File(videoSrc))).into(gsiVideoImg);
                        gsiPlayIv.setVisibility(View.VISIBLE);
                        gsiClearVideoLayout.setVisibility(View.VISIBLE);
                        cursor.close();
                    } else {
                        cursor.close();
                    }
                }
                // Runs after the cursor work, so a file of valid length but without an .mp4
                // extension is cleared here as well.
                if(TextUtils.isEmpty(videoSrc) || !videoSrc.toLowerCase().endsWith(".mp4")){
                    Toast.makeText(this, "文件格式错误！", Toast.LENGTH_SHORT).show();
                    videoSrc = null;
                    return;
                }
            } else {
                Toast.makeText(this, "文件异常", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == TAKE_VIDEO_CODE && RESULT_OK == resultCode) {//拍摄生成了视频
            if (data != null) {
                // The capture result URI goes to setVideoDetail, which does the duration check and
                // thumbnail work on a worker thread.
                Uri originalUri = data.getData();
                setVideoDetail(originalUri);
            }
        }
    }

    /**
     * Returns the DATA column of the first row for the given URI, or null if the query returns no
     * rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    /**
     * 获取视频第一帧画面，类型是Bitmap
     *
     * @return Bitmap
     */
    public Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = null;
        // The thumbnail is taken at the requested kind and then cut to width by height.
        // OPTIONS_RECYCLE_INPUT frees the larger source bitmap once the scaled copy exists.
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Checks the length of a captured video off the main thread. It then either sends TOAST_MSG or
     * decodes a 200 by 130 thumbnail and sends it as HANDLER_LOCAL, where the .mp4 check happens.
     */
    private void setVideoDetail(final Uri originalUri) {
        if (originalUri == null) return;
        final String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
        new Thread() {
            @Override
            public void run() {
                super.run();
                Cursor cursor = getContentResolver().query(originalUri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        //如果大于VIDEO_SECONDS秒，不允许上传
                        int duration = cursor.getInt(cursor.getColumnIndex(projection[2]));
                        // Integer division in milliseconds: 2500 ms becomes 2 seconds and is
                        // rejected as below VIDEO_MIN_SECONDS, and 30500 ms becomes 30 and is
                        // accepted.
                        int coveVideoSeconds = duration / 1000;
                        if (coveVideoSeconds > VIDEO_SECONDS || coveVideoSeconds < VIDEO_MIN_SECONDS) {
                            Message message = Message.obtain();
                            message.what = TOAST_MSG;
                            myHandler.sendMessage(message);
                            videoSrc = null;
                            cursor.close();
                            return;
                        }
                        String video_path = cursor.getString(columnIndex);
                        videoSrc = video_path;
                        Bitmap bitmap = getVideoThumbnail(videoSrc, 200, 130, MediaStore.Video.Thumbnails.MINI_KIND);
                        Message message = Message.obtain();
                        message.what = HANDLER_LOCAL;
                        message.obj = bitmap;
                        myHandler.sendMessage(message);
                        cursor.close();
                    } else {
                        cursor.close();
                    }
                }
            }
        }.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from the storage request in onViewClicked and code 2 from the camera
        // request in the video sheet. Any other code is left to the superclass call above.
        if (1 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“允许”
                showSelectVideoWindow();
            } else {
                //用户拒绝了权限
                Toast.makeText(this, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (2 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“允许”
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                //设置拍摄视频质量
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                //设置拍摄视频时间长度（S秒）
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, VIDEO_SECONDS);
                startActivityForResult(intent, TAKE_VIDEO_CODE);
            } else {
                //用户拒绝了权限
                Toast.makeText(this, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }

    /**
     * Does not show the dialog if the activity is finishing, but returns the dialog either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog((Activity) mContext, R.style.transparentFrameWindowStyle, listener, names);
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        // The add cell opens a camera-or-album choice. Any other position opens the preview, where
        // photos can be removed.
        if (position == IMAGE_ITEM_ADD) {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0: // 直接调起相机
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            // The "TAKE" extra tells ImageGridActivity to open the camera
                            // directly. The result still comes back as REQUEST_CODE_SELECT.
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                            Intent intentS = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(intentS, REQUEST_CODE_SELECT);
                            break;
                    }
                }
            }, names);
        } else {
            Intent intent = new Intent(mContext, ImagePreviewDelActivity.class);
            // The preview gets the adapter's current list and the tapped position. Its result
            // comes back as RESULT_CODE_BACK with the list after deletions.
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Holds the last list returned by the picker or preview in onActivityResult. Its items are
     * added to or replace selectImageList.
     */
    ArrayList<ImageItem> images = null;


    /**
     * Builds a video pick intent that depends on the device brand and API level. All of them
     * return through SELECT_VIDEO_CODE.
     */
    private void selectVideo() {
        if (Build.BRAND.equals("Huawei")) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_VIDEO_CODE);
        }
        //小米手机
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), SELECT_VIDEO_CODE);
        } else {// 其他手机
            Intent intent = new Intent();
            // Below KitKat a GET_CONTENT chooser is used. From KitKat on, OPEN_DOCUMENT with
            // CATEGORY_OPENABLE limits results to files that can be opened as streams.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
            }
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), SELECT_VIDEO_CODE);
        }
    }
}
