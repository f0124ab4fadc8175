/*
 * Collects a player's real name, ID-card number and ID-card photo as the first of three
 * qualification steps, then submits them and opens the next step. A submit click validates the
 * inputs, disables the button and shows a progress dialog. It then takes one of three routes that
 * all end in commitData: a photo already held as a remote URL is sent by its stored key, a local
 * photo is uploaded to Qiniu with a cached token, or a token is fetched first and the upload
 * follows. name, idcardno, recentLocalPath, uploadToken and key_gen are shared between the click
 * handler, the picker result and the asynchronous callbacks.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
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
import com.mimevo.letwo.util.IDCardCheckUtil;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.mimevo.letwo.view.CustomToolBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class GameCertPersonInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gpi_prog_rv)
    RecyclerView gpiProgRv;
    @BindView(R.id.gpi_name_et)
    EditText gpiNameEt;
    @BindView(R.id.gpi_mobile_tv)
    TextView gpiMobileTv;
    @BindView(R.id.gpi_idcard_et)
    EditText gpiIdcardEt;
    @BindView(R.id.gpi_idcard_iv)
    ImageView gpiIdcardIv;
    @BindView(R.id.gpi_nextstep_tv)
    TextView gpiNextstepTv;
    @BindView(R.id.gpi_idcard_place_layout)
    LinearLayout gpiIdcardPlaceLayout;
    private Context mContext;
    private MaterialDialog progressDialog;
    /**
     * Matched in onActivityResult to tell the ID-card picker's result apart from any other
     * request.
     */
    private static final int REQUEST_CODE_SELEC_IDCARD = 101;
    /**
     * Login token read from shared preferences; when it is null, getUploadToken sends the user to
     * log in instead of uploading.
     */
    private String token;
    private String name;
    private String idcardno;
    /**
     * Earlier submission passed in the intent under "data"; null when the screen starts fresh, and
     * forwarded unchanged to the next step.
     */
    private GameCertInfoBean certInfoBean;
    /**
     * Holds either a local file path from the picker or the remote picture address restored from
     * certInfoBean; a value starting with "http" means no upload is needed.
     */
    private String recentLocalPath;
    /**
     * Cached after the first successful fetch so later submits in the same activity skip the token
     * request.
     */
    private String uploadToken;
    /**
     * Storage key of the picture, sent as "pic"; set from the recovered pic_short or from the
     * upload response.
     */
    private String key_gen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_cert_person_info);
        ButterKnife.bind(this);
        mContext = this;
        token = Sp.getSp(mContext, "user").get("token");
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("游戏资质申请");
        initProgRv();
        // Recovery runs after binding because it writes into the name, ID and image views.
        certInfoBean = getIntent().getParcelableExtra("data");
        if (certInfoBean != null) {
            recoverData(certInfoBean);
        }
        // The stored phone number is shown masked: characters at indexes 3 to 6 become asterisks,
        // so "13800001111" displays as "138****1111"; a value Utils.isPhone rejects leaves the
        // view untouched.
        String tempMobile = Sp.getSp(mContext, "user").get("mobile");
        if (Utils.isPhone(tempMobile)) {
           StringBuilder mobileBuilder=new StringBuilder(tempMobile);
           mobileBuilder.replace(3,7,"****");
            gpiMobileTv.setText(mobileBuilder.toString());
        }

    }

    /**
     * Refills the form from a previous submission so the user can edit and resend it. key_gen
     * takes the stored short key, which lets an unchanged remote picture be resubmitted without
     * uploading again. The dialog is shown and dismissed within the same call, since all the work
     * here is synchronous.
     */
    private void recoverData(GameCertInfoBean data) {
        progressDialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .title("正在恢复已提交的数据...")
                .content("请稍等...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .progressIndeterminateStyle(false).show();
        name = data.getName();
        gpiNameEt.setText(name);
        idcardno = data.getId_num();
        gpiIdcardEt.setText(idcardno);
        recentLocalPath = data.getPic();
        key_gen = data.getPic_short();
        if (!TextUtils.isEmpty(recentLocalPath)) GlideHelper.setDefaultImg(mContext, recentLocalPath, gpiIdcardIv);
        progressDialog.dismiss();
    }

    /**
     * Shows the three qualification steps in a single three-column row; the first step gets status
     * 2 and the other two status 1.
     */
    private void initProgRv() {
        gpiProgRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        GameCertProgBean inforBean = new GameCertProgBean();
        inforBean.setName("个人信息");
        inforBean.setStatus(2);
        GameCertProgBean showBean = new GameCertProgBean();
        showBean.setStatus(1);
        showBean.setName("展示信息");
        GameCertProgBean skillBean = new GameCertProgBean();
        skillBean.setName("游戏实力");
        skillBean.setStatus(1);
        ArrayList<GameCertProgBean> bs = new ArrayList<>();
        bs.add(inforBean);
        bs.add(showBean);
        bs.add(skillBean);
        GameCertProgressAdapter progressAdapter = new GameCertProgressAdapter(bs);
        gpiProgRv.setAdapter(progressAdapter);
    }

    @OnClick({R.id.gpi_idcard_iv, R.id.gpi_nextstep_tv, R.id.gpi_idcard_place_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The placeholder layout and the image both fall through to open the picker in
            // single-image, no-crop mode.
            case R.id.gpi_idcard_place_layout:
            case R.id.gpi_idcard_iv:
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setCrop(false);
                startActivityForResult(intent, REQUEST_CODE_SELEC_IDCARD);
                overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
            case R.id.gpi_nextstep_tv:
                // Validation runs in the order name, ID number, photo; the first failure shows a
                // toast and returns before the button is disabled.
                name = gpiNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, "请填写身份证上的姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                idcardno = gpiIdcardEt.getText().toString().trim();
                if (!IDCardCheckUtil.isIDCard(idcardno)) {
                    Toast.makeText(mContext, "非法身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(recentLocalPath)) {
                    Toast.makeText(mContext, "请选择要上传的照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Blocks double submits. The button is re-enabled in four places: the
                // not-logged-in branch, the upload-failure callback and the submit's success and
                // failure callbacks.
                gpiNextstepTv.setEnabled(false);
                progressDialog = new MaterialDialog.Builder(mContext)
                        .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                        .title("正在提交...")
                        .content("请稍等...")
                        .canceledOnTouchOutside(false)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false).show();
                // A recovered remote picture already has key_gen, so it is committed directly; a
                // newly picked local file must be uploaded first to obtain a key.
                if (recentLocalPath.startsWith("http")) {
                    commitData(key_gen);
                } else {
                    // With a cached token the upload starts at once; otherwise getUploadToken
                    // fetches one and then starts the upload itself.
                    if (!TextUtils.isEmpty(this.uploadToken)) {
                        uploadAvatortoQN(recentLocalPath);
                    } else {
                        getUploadToken(token);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result carrying items for this request code is handled; a cancelled pick
        // leaves the previous photo in place.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELEC_IDCARD) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                if (gpiIdcardPlaceLayout.getVisibility() == View.VISIBLE) {
                    gpiIdcardPlaceLayout.setVisibility(View.GONE);
                }
                // Only the first item is used, matching single-select mode. Replacing a recovered
                // URL with a local path makes the next submit upload again instead of reusing
                // key_gen.
                recentLocalPath = images.get(0).path;
                GlideHelper.setDefaultImg(mContext, recentLocalPath, gpiIdcardIv);
            } else {
                Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches a Qiniu upload token for the given login token and chains straight into the upload
     * in onNext. When the subscriber's custom handler runs, or when the login token is null, the
     * dialog is closed and the button re-enabled so the submit can be tried again.
     */
    private void getUploadToken(String token) {
        if (token != null) {
            Observable<ResponseEntity<String>> qiniuToken = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).getQiniuToken(token);
            RtHttp.with(mContext).setShowWaitingDialog(false).setObservable(qiniuToken).subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                @Override
                public void onNext(ResponseEntity<String> stringResponseEntity) {
                    uploadToken = stringResponseEntity.getData();
                    uploadAvatortoQN(recentLocalPath);
                }

            }, new ApiSubscriber.SubscriberCustomHandler() {
                @Override
                public void customHandler() {
                    // let the user retry
                    if (progressDialog != null) progressDialog.dismiss();
                    gpiNextstepTv.setEnabled(true);
                }
            }));
        } else {
            if (progressDialog != null) progressDialog.dismiss();
            gpiNextstepTv.setEnabled(true);
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            // The activity is not finished here, so the filled-in form stays behind the login
            // screen.
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }

    /**
     * Uploads the file at the given path to Qiniu with uploadToken and no explicit key, with the
     * zone chosen automatically. On success the "key" field of the response JSON becomes key_gen
     * and is submitted through commitData. On failure the dialog closes, the button is re-enabled
     * and a toast asks for another try.
     */
    private void uploadAvatortoQN(String recentLocalPath) {
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(recentLocalPath,
                null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                key_gen = response.getString("key");
                                commitData(key_gen);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("qiniu", "Upload Success" + key);
                        } else {
                            Log.e("qiniu", "Upload Fail" + info.toString());
                            // let the user retry
                            if (progressDialog != null) progressDialog.dismiss();
                            gpiNextstepTv.setEnabled(true);
                            Toast.makeText(mContext, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, null);
    }

    /**
     * Posts the login token, name, ID number and picture key to the gameCert endpoint. onNext
     * closes the dialog, re-enables the button and opens the show-info step with certInfoBean,
     * which is null for a fresh application. The custom handler only closes the dialog and
     * re-enables the button.
     */
    private void commitData(String pic_key) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_token", token);
        map.put("name", name);
        map.put("id_num", idcardno);
        map.put("pic", pic_key);
        Observable<ResponseEntity<Object>> qiniuToken = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).gameCert(map);
        RtHttp.with(mContext)
                .setObservable(qiniuToken).setShowWaitingDialog(false)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> objectResponseEntity) {
                        if (progressDialog != null) progressDialog.dismiss();
                        gpiNextstepTv.setEnabled(true);
                        startActivity(new Intent(mContext, GameCertShowInfoActivity.class).putExtra("data", certInfoBean));

                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // let the user retry
                        if (progressDialog != null) progressDialog.dismiss();
                        gpiNextstepTv.setEnabled(true);
                    }
                }));
    }
}
