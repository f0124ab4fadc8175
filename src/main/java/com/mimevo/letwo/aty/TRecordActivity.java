/*
 * Lets the user record a voice clip of up to 60 seconds, shows its length as mm:ss, uploads it to
 * Qiniu storage and hands the stored key and local path back to the calling activity. onCreate
 * measures a clip passed in through the "src" extra. Each finished recording replaces the current
 * clip and asks whether to upload it. Confirming shows a progress dialog, fetches an upload token
 * from the app's API when none is cached, then uploadVoiceToQN sends the file and keeps the
 * returned key. Back navigation returns a result only once a key exists, and the play icon runs a
 * countdown beside playback.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.record.AudioRecordButton;
import com.mimevo.letwo.record.MediaManager;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class TRecordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.at_play_iv)
    ImageView atPlayIv;
    @BindView(R.id.at_timer_tv)
    TextView atTimerTv;
    @BindView(R.id.at_record_layout)
    FrameLayout atRecordLayout;
    @BindView(R.id.at_audiorecordbt)
    AudioRecordButton atAudiorecordbt;
    private Context mContext;
    /**
     * Session token from the "user" preferences; used only to request an upload token, and null
     * sends the user to login instead of uploading.
     */
    private String token;
    private String recordPath;
    /**
     * Length of the current clip in seconds: whole seconds when measured in onCreate, the
     * recorder's float value after a new recording.
     */
    private float tempLength;
    /**
     * Local file of the current clip, either passed in or freshly recorded; it is what gets
     * played, uploaded and returned as "voicePath".
     */
    private String tempPath;
    private MaterialDialog progressDialog;//上传对话框
    /**
     * Storage key from the last successful upload; once non-empty, both back paths deliver a
     * result instead of just finishing.
     */
    private String voiceQNkey;
    /**
     * Cached after the first fetch so later uploads in this screen skip the token request.
     */
    private String uploadToken;
    /**
     * True while no playback is running; it blocks overlapping plays and is set again only when
     * playback completes.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trecord);
        ButterKnife.bind(this);
        mContext = this;
        token = Sp.getSp(mContext, "user").get("token");
        CustomToolBar toolBar = new CustomToolBar(mContext, toolbar);
        toolBar.setToolbarTitle("语音信息");
        toolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: without an uploaded key the activity closes with no
                // result.
                if (!TextUtils.isEmpty(voiceQNkey)){
                    returnData();
                }else{
                    finish();
                }
            }
        });
        //如果音频路径不为空,则显示秒数
        String voicePath = getIntent().getStringExtra("src");
        if (!TextUtils.isEmpty(voicePath)) {
            this.tempPath = voicePath;
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(voicePath);
                mp.prepare();
                // getDuration gives whole milliseconds and the division is integer, so 65400 ms
                // becomes 65 s, shown as 01:05.
                tempLength = mp.getDuration() /1000 ;
                setSecond((int) tempLength);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Releasing in finally frees the player even when setDataSource or prepare throws.
                mp.release();
            }
        }
        initRecord();
    }

    private void returnData() {
        setResult(RESULT_OK, new Intent().putExtra("voicekey", voiceQNkey).putExtra("voicePath", tempPath));
        finish();
    }

    /**
     * 返回时若录音已上传,则把结果回传给调用activity
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(voiceQNkey)){
            returnData();
        }else{
            finish();
        }
    }

    /**
     * 初始化录音
     */
    private void initRecord() {
        // Caps a single recording at 60 seconds.
        atAudiorecordbt.setMaxRecordTime(60);//录音时间为:60秒
        atAudiorecordbt.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filepath) {
                // A new recording replaces the clip used for playback and upload, then immediately
                // offers the upload.
                tempPath = filepath;
                tempLength = seconds;
                setSecond((int) tempLength);
                showUploadVoiceTip();
            }
        });
    }

    /**
     * 设置播放时间
     */
    private void setSecond(int second) {
        // Splits whole seconds into zero-padded minutes and seconds, e.g. 75 becomes 1 and 15 and
        // shows "01:15".
        int minute = second / 60;
        second = second % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String mS = decimalFormat.format(minute);
        String sS = decimalFormat.format(second);
        atTimerTv.setText(mS + ":" + sS);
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
                        // The progress dialog must exist before either upload path runs, because
                        // both token failure and upload completion dismiss it.
                        progressDialog = new MaterialDialog.Builder(mContext)
                                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                                .title("上传录音中...")
                                .content("请稍等...")
                                .progress(true, 0)
                                .progressIndeterminateStyle(false)
                                .show();
                        // Only the first upload needs a network round trip for the token; later
                        // ones reuse the cached value.
                        if (TextUtils.isEmpty(uploadToken)) {
                            getUploadToken(token);
                        } else {
                            uploadVoiceToQN();
                        }
                    }
                })
                .show();
    }

    private void getUploadToken(String token) {
        // A null token means no logged-in user, so the progress dialog is closed and the login
        // screen opened.
        if (token != null) {
            Novate novate = new Novate.NetworkApiBuilder(mContext).build();
            UserApi getMsgList = novate.getRetrofit().create(UserApi.class);
            Observable<ResponseEntity<String>> observable = getMsgList.getQiniuToken(token);
            RtHttp rtHttp = RtHttp.with(mContext);
            rtHttp.setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                @Override
                public void onNext(ResponseEntity<String> stringResponseEntity) {
                    // The token is cached and the upload chained inside the same callback, so the
                    // upload never starts before a token arrives.
                    uploadToken = stringResponseEntity.getData();
                    uploadVoiceToQN();
                }
            }));
        } else {
            progressDialog.dismiss();
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * 上传录音到七牛
     */
    private void uploadVoiceToQN() {
        // AutoZone lets the upload library work out the storage region instead of a fixed one.
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // No key is passed, so the stored key is read back from the response JSON.
        uploadManager.put(tempPath, null, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        voiceQNkey = res.getString("key");
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + res);
                    progressDialog.dismiss();
                    Toast.makeText(mContext, "录音上传失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }


    @OnClick({R.id.at_play_iv, R.id.at_record_layout})
    public void onViewClicked(View view) {
        // Tapping the record layout does nothing here; recording is handled by the
        // AudioRecordButton itself.
        switch (view.getId()) {
            case R.id.at_record_layout:
                break;
            case R.id.at_play_iv:
                if (TextUtils.isEmpty(tempPath))//如果播放播放地址为空,返回
                    return;
                // Ignores taps while a clip is already playing.
                if(!flag) return;
                flag=false;
                // The cast applies to tempLength before multiplying, so a 12.7 s clip gives a
                // 12000 ms countdown that rewrites the timer each second with the remaining time.
                CountDownTimer countDownTimer = new CountDownTimer((int)tempLength*1000, 1000) {
                    //倒计时效果
                    @Override
                    public void onTick(long millisUntilFinished) {
                        atPlayIv.setImageResource(R.drawable.ic_trecord_pause);
                        setSecond((int) (millisUntilFinished/1000));
                    }

                    //播放结束
                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
                // On completion the play icon, full length display and flag are restored so the
                // clip can be played again.
                MediaManager.playSound(tempPath, new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        atPlayIv.setImageResource(R.drawable.ic_trecord_play);
                        setSecond((int) tempLength);
                        flag = true;
                    }
                });
                break;
        }
    }
}
