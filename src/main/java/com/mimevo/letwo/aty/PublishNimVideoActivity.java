/*
 * Publishes a recorded video in three stages. On create it reads the file path from the intent and
 * the user's token from preferences, then asks the app server for upload credentials (accid and
 * token). Tapping publish either fetches those credentials again if they are missing, or
 * configures the NOS uploader and runs init, which returns a NOS token, bucket and object. A
 * background thread then uploads the file over HTTPS, resuming from a stored upload context when
 * one exists. On success the vid is read from the callback JSON and sent with the caption to the
 * server, and the video list opens.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.UploadNImVideoToken;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.nimvideo.LiveStreamingActivity;
import com.mimevo.letwo.nimvideo.PlayerActivity;
import com.mimevo.letwo.util.Sp;
import com.netease.cloud.nos.android.core.CallRet;
import com.netease.vcloudnosupload.NOSUpload;
import com.netease.vcloudnosupload.NOSUploadHandler;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class PublishNimVideoActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.pnv_cancle)
    TextView pnvCancle;
    @BindView(R.id.pnv_et)
    EditText pnvEt;
    @BindView(R.id.pnv_publish)
    TextView pnvPublish;

    /**
     * app_accid and app_yx_token are filled only by getNimTokens; publishing proceeds to upload
     * only when both are non-empty.
     */
    private String app_accid;
    private String app_yx_token;
    /**
     * Built only when init succeeds, by the MSG_INIT_SUCCESS branch of mHandler; the upload and
     * publish callbacks update or dismiss it.
     */
    private MaterialDialog progressDialog;
    private String token;
    //上传相关变量
    private File mFile;
    private NOSUpload nosUpload = null;
    private String filepath;
    /**
     * Set by putFileByHttps and reset to null in each of the success, failure and cancel
     * callbacks.
     */
    private NOSUpload.UploadExecutor executor = null;//上传器，用来控制上传
    /**
     * These three values come only from a successful init and are passed unchanged to
     * putFileByHttps.
     */
    private String mNosToken; // NOS regist
    private String mBucket; // NOS regist
    private String mObject; // NOS regist

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_nim_video);
        ButterKnife.bind(this);
        mContext = this;
        // The "filepath" extra names the video to upload; uploadTest rebuilds mFile from it on
        // every attempt.
        filepath = getIntent().getStringExtra("filepath");
        nosUpload = NOSUpload.getInstace(mContext);
        token = Sp.getSp(mContext, "user").get("token");
        // Credentials are requested at once so they are usually ready by the time the user taps
        // publish.
        getNimTokens();

    }

    private void getNimTokens() {
        Observable<ResponseEntity<UploadNImVideoToken>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).uploadVideotoken(token);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<UploadNImVideoToken>>(new SubscriberOnNextListener<ResponseEntity<UploadNImVideoToken>>() {
                    @Override
                    public void onNext(ResponseEntity<UploadNImVideoToken> response) {
                        UploadNImVideoToken result_success = response.getData();
                        // Both credentials are stored from the same response; uploadTest later
                        // copies them into the uploader's config.
                        app_accid = result_success.getAccid();
                        app_yx_token = result_success.getYun_xin_token();

                    }

                }));

    }

    @OnClick({R.id.pnv_cancle, R.id.pnv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pnv_cancle:
                finish();
                break;
            case R.id.pnv_publish:
                // If either credential is empty, for example because the first request failed, the
                // tap only requests them again, and the user must tap once more to upload.
                if (TextUtils.isEmpty(app_accid) || TextUtils.isEmpty(app_yx_token)) {
                    getNimTokens();
                } else {
                    uploadTest();
                }
                break;
        }
    }

    private void uploadTest() {
        // The button stays disabled until init fails, the upload fails or is cancelled, or
        // publishing fails, which blocks a second upload at the same time. After a successful
        // upload it stays disabled while the screen finishes.
        pnvPublish.setEnabled(false);
        // A new config with the current credentials is set on the shared uploader before each
        // attempt.
        NOSUpload.Config config = new NOSUpload.Config();
        config.appKey = "YOUR_NIM_APP_KEY";
        config.accid = app_accid;
        config.token = app_yx_token;
        nosUpload.setConfig(config);
        mFile = new File(filepath);
        uploadInit();
    }


    //上传初始化
    private void uploadInit() {
        if (mFile == null) {
            Toast.makeText(mContext, "please select file first!", Toast.LENGTH_SHORT).show();
        }
        // Only the file name is given to init; the other arguments are null or -1.
        String name = mFile.getName();

        nosUpload.fileUploadInit(name, null, -1, -1, null, null, -1, null, new NOSUploadHandler.UploadInitCallback() {
            @Override
            public void onSuccess(String token, String bucket, String object) {
                mNosToken = token;
                mBucket = bucket;
                mObject = object;

                // The message goes through mHandler so the progress dialog is built on the main
                // thread, where mHandler was created along with the activity.
                Message initsuccess = Message.obtain(mHandler, HandleMsg.MSG_INIT_SUCCESS);
                mHandler.sendMessage(initsuccess);
                httpsUpload();
            }

            @Override
            public void onFail(int ecode, String msg) {
                Message initfail = Message.obtain(mHandler, HandleMsg.MSG_INIT_FAIL);
                initfail.arg1 = ecode;
                initfail.obj = msg;
                mHandler.sendMessage(initfail);
                pnvPublish.setEnabled(true);
            }
        });
    }

    private void httpsUpload() {

        if (mFile == null) {
            Toast.makeText(mContext, "please select file first!", Toast.LENGTH_SHORT).show();
        }

        // The upload runs on its own thread because executor.join() blocks until the transfer
        // finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取存储在宿主应用的上传上下文
                String uploadContext = nosUpload.getUploadContext(mFile);
                // An empty string counts as no context, since a successful upload stores "" to
                // clear the entry.
                if (uploadContext != null && !uploadContext.equals("")) {
                    //断点续传
                } else {
                    //新上传
                    uploadContext = null;
                }
                try {
                    executor = nosUpload.putFileByHttps(mFile, uploadContext, mBucket, mObject,
                            mNosToken, new NOSUploadHandler.UploadCallback() {
                                @Override
                                public void onUploadContextCreate(String requestId, String uploadContext) {
                                    //新建上传时候的回调接口，将uploadcontext跟文件做一个缓存映射，断点续传的时候需要用
                                    nosUpload.setUploadContext(mFile, uploadContext);
                                }

                                @Override
                                public void onProcess(long current, long count) {
                                    //进度条
                                    progressDialog.setProgress((int) (((float) current / (float) count) * 100));
                                }

                                @Override
                                public void onSuccess(CallRet ret) {
                                    //上传成功
                                    executor = null;
                                    // The callback message is JSON with a "ret" object whose "vid"
                                    // field identifies the stored video; publishVideo runs only if
                                    // all three parsing steps succeed.
                                    String callbackRet = ret.getCallbackRetMsg();
                                    String vid = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(callbackRet);
                                        JSONObject retJson = jsonObject.getJSONObject("ret");
                                        vid = retJson.getString("vid");
                                        publishVideo(vid);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("callret", ret.getFileParam().toString() + "\n" + ret.getRequestId());
                                    //上传成功后清除保存的上传上下文
                                    nosUpload.setUploadContext(mFile, "");
                                }

                                @Override
                                public void onFailure(CallRet ret) {
                                    //上传失败
                                    executor = null;
                                    Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                                    progressDialog.setProgress(0);
                                    progressDialog.dismiss();
                                    pnvPublish.setEnabled(true);
                                }

                                @Override
                                public void onCanceled(CallRet ret) {
                                    //取消上传
                                    executor = null;
                                    Toast.makeText(mContext, "上传取消", Toast.LENGTH_SHORT).show();
                                    progressDialog.setProgress(0);
                                    progressDialog.dismiss();
                                    pnvPublish.setEnabled(true);
                                }
                            });
                    // Any exception from starting the upload or from join falls to the catch
                    // below, which restores the UI.
                    executor.join();
                } catch (Exception e) {
                    // Posted to mHandler so the toast, the dialog and the button are handled on
                    // the main thread; the null check covers a dialog that has not been built yet.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            pnvPublish.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Receives init results from the init callbacks and turns each message's what, arg1 and obj
     * into a dialog or toast.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HandleMsg.MSG_INIT_SUCCESS:
                    progressDialog = new MaterialDialog.Builder(mContext)
                            .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                            .title("上传视频中...").content("请稍等...").cancelable(false)
                            .progress(true, 100).progressIndeterminateStyle(false).show();
                    break;
                case HandleMsg.MSG_INIT_FAIL:
                    int code = msg.arg1;
                    String info = (String) msg.obj;
                    Toast.makeText(mContext, "init fail, code: " + code + ", msg: " + info, Toast.LENGTH_SHORT).show();
                    break;
                case HandleMsg.MSG_QUERYVIDEO_SUCCESS:
                    List<String> vids = (List<String>) msg.obj;
                    Toast.makeText(mContext, "query video success: " + vids.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case HandleMsg.MSG_QUERYVIDEO_FAIL:
                    int errCode = msg.arg1;
                    String errMsg = (String) msg.obj;
                    Toast.makeText(mContext, "query video fail, code: " + errCode + ", msg: " + errMsg, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    /**
     * Values used for Message.what in mHandler's switch.
     */
    private static class HandleMsg {
        public static final int MSG_INIT_SUCCESS = 0;
        public static final int MSG_INIT_FAIL = 1;
        public static final int MSG_QUERYVIDEO_SUCCESS = 2;
        public static final int MSG_QUERYVIDEO_FAIL = 3;
    }

    /**
     * videoUrl receives the vid parsed from the upload callback; the caption comes from pnvEt and
     * is sent as "" when empty.
     */
    private void publishVideo(String videoUrl) {
        String pnvEtstr = pnvEt.getText().toString();
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).uploadVideo(Sp.getSp(mContext, "user").get("token"), videoUrl, TextUtils.isEmpty(pnvEtstr) ? "" : pnvEtstr);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> response) {
                        // After publishing, the recording and player screens are closed through
                        // their static destroyInstance calls, the video list opens with id 0, and
                        // this screen finishes.
                        progressDialog.dismiss();
                        LiveStreamingActivity.destroyInstance();
                        PlayerActivity.destroyInstance();
                        startActivity(new Intent(mContext, LVideoListActivity.class).putExtra("id", 0));
                        finish();
                    }

                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // publishing failed: the button uploads and publishes again
                        if (progressDialog != null) progressDialog.dismiss();
                        pnvPublish.setEnabled(true);
                    }
                }));
    }

}
