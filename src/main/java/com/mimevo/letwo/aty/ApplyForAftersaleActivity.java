/*
 * Collects an after-sale request for one order: a non-empty text plus at least one screenshot,
 * which is uploaded to Qiniu storage before the request is sent. The order id and a type flag come
 * from the launching Intent, and the login token comes from the "user" preferences. A Qiniu upload
 * token is fetched and cached at start-up. Pressing commit validates the input and shows a
 * progress dialog, then either fetches the upload token first or uploads at once. Each finished
 * upload fills its slot in keyList, and once every image has succeeded the keys go to
 * refundGameOrder (type 1) or refundOrder. The adapter and selectImageList share one list, which
 * onActivityResult updates from the picker and preview screens.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.ImagePickerAdapter;
import com.mimevo.letwo.util.SelectDialog;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

//申请售后
public class ApplyForAftersaleActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Request code for the camera or gallery picker; its result is appended to the current
     * selection.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for the preview screen; its result replaces the whole selection with the list
     * it returns.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position value that onItemClick treats as the add tile rather than an image to preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private Context mContext;
    /**
     * token goes with every API call; uploadToken authorises the Qiniu puts and stays empty until
     * a getUploadToken reply has arrived.
     */
    private String token, uploadToken;
    /**
     * Order id from the "oid" extra, -1 when absent, passed unchanged to the refund request.
     */
    private int oid;
    /**
     * Picks the endpoint once uploads finish: 1 calls commitGameData, and any other value (default
     * 0) calls commitData.
     */
    private int intentType;// 1 游戏帐号
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ArrayList<ImageItem> selectImageList;                          //当前选择的所有图片
    private ImagePickerAdapter pickerAdapter;
    /**
     * Cap on the selection; each picker launch is limited to the free slots, e.g. 9 - 3 chosen =
     * 6.
     */
    private int maxImgCount = 9;
    /**
     * Qiniu keys in the same order as selectImageList; sent as the image list of the refund
     * request.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    /**
     * Number of uploads in the current batch; the commit fires when the success counter i reaches
     * it.
     */
    private int flagSize = 0;
    /**
     * Successful uploads in the current batch, reset to 0 when a batch starts and compared against
     * flagSize.
     */
    private int i = 0;
    /** Bumped by each upload batch; callbacks of an older batch are ignored. */
    private int uploadRound = 0;
    @BindView(R.id.afa_content_et)
    EditText afaContentEt;
    @BindView(R.id.afa_pic_rv)
    RecyclerView afaPicRv;
    @BindView(R.id.afa_commit_tv)
    TextView afaCommitTv;
    /**
     * Created on each commit press; dismissed on an upload failure or when the server accepts the
     * request.
     */
    private MaterialDialog progressDialog;
    ArrayList<ImageItem> images = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_aftersale);
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        oid = intent.getIntExtra("oid", -1);
        intentType = intent.getIntExtra("type", 0);
        Sp user = Sp.getSp(mContext, "user");
        token = user.get("token");
        CustomToolBar ctb = new CustomToolBar(mContext, toolbar);
        ctb.setLeftBack();
        ctb.setToolbarTitle("申请售后");
        // The token is only cached for a later commit; this reply never starts an upload.
        getUploadToken(token, false);
        // The adapter holds the same selectImageList instance, so onActivityResult edits that list
        // and then hands it back through setImages.
        initPickerAdapter();
    }

    private void initPickerAdapter() {
        selectImageList = new ArrayList<>();
        pickerAdapter = new ImagePickerAdapter(this, selectImageList, maxImgCount);
        pickerAdapter.setOnItemClickListener(this);
        // Four thumbnails per row.
        afaPicRv.setLayoutManager(new GridLayoutManager(this, 4));
        afaPicRv.setHasFixedSize(true);
        afaPicRv.setAdapter(pickerAdapter);

    }

    /**
     * Requests a Qiniu upload token with the login token; the upload flag decides whether the
     * reply also starts uploading selectImageList. With no login token, the user is sent to
     * LoginActivity instead.
     */
    private void getUploadToken(String token, final boolean upload) {
        if (token != null) {
            Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(mContext)
                    .build()
                    .getRetrofit()
                    .create(UserApi.class)
                    .getQiniuToken(token);
            RtHttp.with(mContext)
                    .setShowWaitingDialog(false)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> uploadTokenResponseEntity) {
                            // Only a commit that found no token uploads from here, once the token
                            // arrives; the request made at start-up just caches it.
                            uploadToken = uploadTokenResponseEntity.getData();
                            if (upload) {
                                uploadPIc(selectImageList);
                            }
                        }
                    }));
        } else {
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            // NEW_TASK together with CLEAR_TASK empties the current task before login opens, so
            // Back cannot return to this screen.
            startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /**
     * Starts one put per selected image, all at once, through a new UploadManager using the cached
     * uploadToken. The parameter shadows the field of the same name, but both callers pass that
     * field. Results arrive asynchronously, and the round number lets only callbacks of the newest
     * batch act. An empty list starts nothing; onViewClicked already rejects that case.
     */
    private void uploadPIc(ArrayList<ImageItem> selectImageList) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        final UploadManager uploadManager = new UploadManager(config);
        if (selectImageList.size() > 0) {
            // Batch state is reset before queueing so that keys or counts from an earlier batch
            // are not mixed in.
            keyList.clear();
            i = 0;
            flagSize = selectImageList.size();
            // A new round number makes callbacks still pending from an earlier batch return at
            // once at the check below.
            final int round = ++uploadRound;
            int size = selectImageList.size();
            // This loop's i shadows the success-counter field, so the callbacks name the field
            // explicitly as ApplyForAftersaleActivity.this.i.
            for (int i = 0; i < size; i++) {
                final int index = i;
                ImageItem item = selectImageList.get(i);
                // 先占位，上传完成后按原顺序写入key
                keyList.add("");
                // The key argument is null, so the stored key is read back from the JSON reply
                // rather than chosen here.
                uploadManager.put(item.path, null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (round != uploadRound) return;
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            try {
                                // A failure in this round clears keyList, so a later success finds
                                // no slot and stops here without counting.
                                if (index >= keyList.size()) {
                                    return;
                                }
                                keyList.set(index, res.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only successes count, in any finishing order: with 3 images, the
                            // third success makes i == 3 == flagSize and triggers exactly one
                            // commit.
                            ApplyForAftersaleActivity.this.i++;
                            if (ApplyForAftersaleActivity.this.i == flagSize) {
                                Log.e("评价", "i:" + ApplyForAftersaleActivity.this.i);
                                if (intentType == 1) {
                                    commitGameData();
                                } else {
                                    commitData();
                                }
                            }
                        } else {
                            // Any failed image closes the dialog and drops the keys; pressing
                            // commit again starts a new round with all images.
                            Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + res);
                            Toast.makeText(mContext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            keyList.clear();
                        }
                    }
                }, null);
            }
        }
    }

    /**
     * Sends the refund request for a game-account order with the trimmed-check text and the
     * uploaded keys. On success it closes the progress dialog, shows a thank-you toast, returns
     * RESULT_OK to the caller and finishes.
     */
    private void commitGameData() {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .refundGameOrder(token, oid, afaContentEt.getText().toString(), keyList);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {

                    @Override
                    public void onNext(Object tagResponseEntity) {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "提交成功,感谢您的反馈,我们会尽快处理！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }

    /**
     * Same flow as commitGameData, but calls refundOrder; used for every type other than 1.
     */
    private void commitData() {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .refundOrder(token, oid, afaContentEt.getText().toString(), keyList);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {

                    @Override
                    public void onNext(Object tagResponseEntity) {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "提交成功,感谢您的反馈,我们会尽快处理！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }

    /**
     * Rejects a blank (after trimming) description, then an empty image list, before any dialog or
     * network call. It then shows the progress dialog for the whole upload and commit sequence.
     */
    @OnClick(R.id.afa_commit_tv)
    public void onViewClicked() {
        if (TextUtils.isEmpty(afaContentEt.getText().toString().trim())) {
            Toast.makeText(mContext, "请填写售后内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectImageList.size() <= 0) {
            Toast.makeText(mContext, "请选择截图", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .title("上传图片中...")
                .content("请稍等...")
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        // uploadToken is still empty if the start-up request has not answered yet; passing
        // upload=true makes that reply start the upload itself.
        if (TextUtils.isEmpty(uploadToken)) {
            getUploadToken(token, true);
        } else {
            uploadPIc(selectImageList);
        }
    }

    /**
     * Shows the choice dialog only while the activity is not finishing, but returns it in either
     * case.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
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
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                                Intent galleryIntent = new Intent(mContext, ImageGridActivity.class);
                                startActivityForResult(galleryIntent, REQUEST_CODE_SELECT);
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview receives the adapter's current images, and its result replaces the
                // selection.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) pickerAdapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Picker results (RESULT_CODE_ITEMS) are appended, and preview results (RESULT_CODE_BACK)
     * replace the list because the preview returns the full list. Any other result code, a missing
     * Intent or a mismatched request code leaves the selection unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selectImageList.addAll(images);
                    pickerAdapter.setImages(selectImageList);

                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selectImageList.clear();
                    selectImageList.addAll(images);
                    pickerAdapter.setImages(selectImageList);
                }
            }
        }
    }
}
