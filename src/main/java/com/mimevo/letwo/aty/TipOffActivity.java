/*
 * Runs the screen where the user files a report: they choose one reason from a list the server
 * supplies, attach up to nine screenshots, optionally type text, and submit. onCreate fetches a
 * Qiniu upload token and the reason list, then sets up both lists. Submit checks that a reason and
 * an image are chosen and shows a progress dialog. It then starts the upload at once, or the token
 * callback starts it when the token arrives. uploadPIc sends each image to Qiniu and stores each
 * returned key by image index; once every image of the batch succeeds, commitData posts the report
 * and closes the screen.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.TipoffAdapter;
import com.mimevo.letwo.bean.IdStringBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.ImagePickerAdapter;
import com.mimevo.letwo.util.SelectDialog;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import org.json.JSONObject;

import rx.Observable;

/**
 * Receives taps on the image grid; position IMAGE_ITEM_ADD is the add cell, and any other position
 * is a picked image to preview.
 */
public class TipOffActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ato_reason_rv)
    RecyclerView atoReasonRv;
    @BindView(R.id.ato_imagepicker_rv)
    RecyclerView atoImagepickerRv;
    @BindView(R.id.ato_et)
    EditText atoEt;


    private Context mContext;
    /**
     * Rows behind the reason list; the click handler keeps at most one checked, and that row's
     * content is copied into tipoffReason.
     */
    private ArrayList<IdStringBean> items;
    private TipoffAdapter adapter;
    private String token;
    /**
     * Null or empty means no reason is chosen, and submit stops with a toast.
     */
    private String tipoffReason;
    /**
     * Read from the launching intent's "uid" extra, 0 if absent, and sent unchanged with the
     * report.
     */
    private int uid;

    /**
     * Total image cap; each picker launch allows only the remaining slots, e.g. 9 minus 4 already
     * picked leaves 5.
     */
    private int maxImgCount = 9;
    /**
     * The picker adapter reports this position for the add cell, and onItemClick switches on it.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * The two request codes tell onActivityResult whether a picker or a preview has returned.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private MaterialDialog progressDialog;
    /**
     * Stays empty until getUploadToken's response arrives; submit checks it to decide whether to
     * upload now or wait.
     */
    private String uploadToken;

    /**
     * Back never leaves directly; the user must confirm, because leaving discards the chosen
     * reason and images.
     */
    @Override
    public void onBackPressed() {
        showTipDialog();
    }

    /**
     * The positive button dismisses the dialog and finishes the activity; the negative button only
     * dismisses it, so the user stays on the form.
     */
    private void showTipDialog() {
        new MaterialDialog.Builder(mContext)
                .content("您当前的操作不会被保留")
                .positiveText("仍要离开")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                }).negativeText("继续举报")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_off);
        ButterKnife.bind(this);
        mContext = this;

        // A null token makes getUploadToken send the user to the login screen instead of making a
        // request.
        token = Sp.getSp(mContext, "user").get("token");
        uid = getIntent().getIntExtra("uid", 0);

        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipDialog();
            }
        });
        customToolBar.setToolbarTitle("匿名举报");
        customToolBar.setRightText("提交", getResources().getColorStateList(R.color.black_3333), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tipoffReason)) {
                    Toast.makeText(mContext, "请选择原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // selectImageList is created later in onCreate by initPickerAdapter, but this
                // listener runs only on a tap, after onCreate has returned.
                if (selectImageList.size() <= 0) {
                    Toast.makeText(mContext, "请选择截图", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays up through upload and submit. A failed upload or a
                // successful submit dismisses it.
                progressDialog = new MaterialDialog.Builder(mContext)
                        .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                        .title("上传图片中...")
                        .content("请稍等...")
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .show();
                // Without an upload token, this tap requests one and the upload starts when it
                // arrives.
                if (TextUtils.isEmpty(uploadToken)) {
                    getUploadToken(token);
                }else {
                    uploadPIc(selectImageList);
                }
            }
        });
        // The token is fetched eagerly so that it is usually ready by the time the user submits.
        getUploadToken(token);
        // The reason list must be set up before getReasonList, whose response appends to items and
        // refreshes adapter.
        initReasonRv();
        initPickerAdapter();
        getReasonList();
    }

    /**
     * With no login token, nothing is requested and the login screen opens. Otherwise uploadToken
     * is filled asynchronously when the response arrives, and a waiting submit starts its upload.
     */
    private void getUploadToken(String token) {
        if (token != null) {
            Novate novate = new Novate.NetworkApiBuilder(mContext).build();
            Observable<ResponseEntity<String>> qiniuToken = novate.getRetrofit().create(UserApi.class)
                    .getQiniuToken(token);
            RtHttp.with(mContext)
                    .setShowWaitingDialog(false)
                    .setObservable(qiniuToken)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> result) {
                            // A submit tapped before any token arrived waits behind its dialog.
                            boolean waiting = TextUtils.isEmpty(uploadToken) && progressDialog != null && progressDialog.isShowing();
                            // The response's data is the token string; every later upload batch
                            // reuses it.
                            uploadToken = result.getData();
                            if (waiting) {
                                uploadPIc(selectImageList);
                            }
                        }
                    }));
        } else {
            // When submit triggered this call, the progress dialog is already showing, so it is
            // dismissed before the login screen opens.
            if (progressDialog != null) progressDialog.dismiss();
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Holds upload keys by image position; it is pre-filled with "" placeholders so that callbacks
     * finishing out of order each set their own slot.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    /**
     * flagSize is the number of images in the current batch, and the field i counts successful
     * uploads toward it.
     */
    private int flagSize = 0;
    private int i = 0;
    /** Bumped by each upload batch; callbacks of an older batch are ignored. */
    private int uploadRound = 0;

    /**
     * A failed upload shows a toast and closes the dialog without counting toward flagSize, so
     * that batch never commits; tapping submit again starts a new batch. Trace with 3 images:
     * keyList becomes ["", "", ""] and flagSize becomes 3, and commitData runs when the third
     * success raises the count to 3.
     */
    private void uploadPIc(ArrayList<ImageItem> selectImageList) {

        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        // A new upload manager is built on each call, with automatic zone selection.
        UploadManager uploadManager = new UploadManager(config);
        if (selectImageList.size() > 0) {
            keyList.clear();
            i=0;
            flagSize = selectImageList.size();
            // The callbacks capture this batch number, so that late results from an earlier failed
            // batch cannot change the new batch's keys or count.
            final int round = ++uploadRound;
            // This loop variable hides the field i, which is why the callback writes
            // TipOffActivity.this.i.
            for (int i = 0; i < selectImageList.size(); i++) {
                String path = selectImageList.get(i).path;
                final int index = i;
                keyList.add("");
                // The key is the user id, then the image index, then the current
                // time in milliseconds.
                uploadManager.put(path, String.valueOf(Sp.getSp(mContext, "user").getInt("uid")) + index + String.valueOf(System.currentTimeMillis()), uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (round != uploadRound) return;
                        if (info.isOK()) {
                            keyList.set(index, key);
                            TipOffActivity.this.i++;
                            // Only the last success of the batch gets here, so the report is sent
                            // once, with every key filled.
                            if (TipOffActivity.this.i == flagSize) {
                                Log.e("评价", "i:" + TipOffActivity.this.i);
                                commitData(); // 提交举报
                            }
                        } else {
                            Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + response);
                            Toast.makeText(mContext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                }, null);
            }
        }

    }

    /**
     * Runs only after all flagSize uploads succeed, so keyList is not empty and the builder ends
     * with a comma to trim. For example, keys "a" and "b" give "a,b". On success it closes the
     * progress dialog, shows a toast and finishes the activity.
     */
    private void commitData() {
        StringBuilder sb = new StringBuilder();
        for (String key : keyList) {
            sb.append(key);
            sb.append(",");
        }
        String stringKeys = sb.substring(0, sb.length() - 1);

        Novate novate = new Novate.NetworkApiBuilder(this).build();
        // The free text may be empty; only the reason and at least one image are checked before
        // upload.
        Observable<ResponseEntity<Object>> observable = novate.getRetrofit().create(UserApi.class).tipoff(token, uid, tipoffReason, stringKeys, atoEt.getText().toString());
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object result) {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "提交成功,感谢您的反馈,我们会尽快处理！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }));
    }


    private ImagePickerAdapter pickerAdapter;
    private ArrayList<ImageItem> selectImageList;
    /**
     * The grid shows four cells per row. After each change, onActivityResult passes
     * selectImageList back to the adapter with setImages.
     */
    private void initPickerAdapter() {
        selectImageList = new ArrayList<>();
        pickerAdapter = new ImagePickerAdapter(this, selectImageList, maxImgCount);
        pickerAdapter.setOnItemClickListener(this);
        atoImagepickerRv.setLayoutManager(new GridLayoutManager(this, 4));
        atoImagepickerRv.setHasFixedSize(true);
        atoImagepickerRv.setAdapter(pickerAdapter);
    }

    /**
     * Works as single selection: tapping the checked row clears it and tipoffReason; tapping
     * another row unchecks all rows, checks that one and stores its content.
     */
    private void initReasonRv() {
        items = new ArrayList<>();
        adapter = new TipoffAdapter(items);
        atoReasonRv.setLayoutManager(new LinearLayoutManager(mContext));
        atoReasonRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,1));
        atoReasonRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IdStringBean bean = items.get(position);
                if (bean.isCheck()) {
                    bean.setCheck(false);
                    tipoffReason=null;
                } else {
                    for (IdStringBean item : items) {
                        item.setCheck(false);

                    }
                    bean.setCheck(true);
                    tipoffReason = bean.getContent();
                }
                // The whole list is refreshed because up to two rows change state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends each returned string as an unchecked row; a null or empty list leaves the rows as
     * they are.
     */
    private void getReasonList() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<List<String>>> observable = novate.getRetrofit().create(UserApi.class).getTipoffList(token);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<List<String>>>(new SubscriberOnNextListener<ResponseEntity<List<String>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<String>> result) {

                        List<String> strings = result.getData();
                        if (strings != null && strings.size() > 0) {
                            for (String string : strings) {
                                items.add(new IdStringBean(string, false));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * The dialog is shown only while the activity is not finishing; it is returned in either case.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!(this).isFinishing()) {
            //show dialog
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:

                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Both choices set the picker limit to the slots left; choice 0 opens the
                        // camera directly, and choice 1 opens the gallery grid.
                        switch (i) {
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
                                Intent intentP = new Intent(mContext, ImageGridActivity.class);
                                startActivityForResult(intentP, REQUEST_CODE_SELECT);

                                break;
                        }
                    }
                }, names);

                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview receives the adapter's current images and the tapped index; its
                // result replaces the selection, so deletions made in the preview take effect.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) pickerAdapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    ArrayList<ImageItem> images=null;
    /**
     * A picker result with REQUEST_CODE_SELECT appends the new images; a preview result with
     * REQUEST_CODE_PREVIEW replaces the whole list. Any other pair of codes, or a null intent,
     * changes nothing.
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
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Clearing and refilling keeps the same list object, which submit and
                    // uploadPIc read.
                    selectImageList.clear();
                    selectImageList.addAll(images);
                    pickerAdapter.setImages(selectImageList);
                }
            }
        }
    }
}
