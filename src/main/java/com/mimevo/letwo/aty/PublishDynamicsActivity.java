/*
 * Lets a user write a post, attach up to four picked media files, upload them to Qiniu and then
 * publish the post, paying through Alipay or WeChat Pay when the server asks for it. onCreate
 * binds the views, sets up the media grid and switches, and requests the price. Each publish tap
 * opens a progress dialog, fetches an upload token if none is cached, and uploads every selected
 * file at once. When the last upload of the batch succeeds, publishDynamic sends the collected
 * keys. selectList, keyList, the counters i and flagSize, and uploadRound are shared by the upload
 * callbacks; is_comment and is_hide go into both the publish and the pay requests. Alipay results
 * come back through mHandler and WeChat results through an EventBus WXPayEvent, and on success
 * either one finishes the activity.
 */
package com.mimevo.letwo.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.MakevipPayTypeAdapter;
import com.mimevo.letwo.bean.PublicPriceBean;
import com.mimevo.letwo.bean.VipPayTypeBean;
import com.mimevo.letwo.bean.WXPay;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.radiosele.FullyGridLayoutManager;
import com.mimevo.letwo.radiosele.GridImageAdapter;
import com.mimevo.letwo.util.PayType;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Holds all screen state in fields, because the network, upload, picker and payment callbacks
 * finish at different times and all read the same selection, keys and flags.
 */
public class PublishDynamicsActivity extends BaseActivity {

    private Context mContext;
    private String token;

    /**
     * Caps both the gallery picker and the grid adapter, so the user can never attach more than
     * four items.
     */
    private int maxSelectNum = 4;
    /**
     * onActivityResult replaces this whole list with the picker's result, which is why the adapter
     * is handed the list again there; verify, the grid click handler and the uploads all read it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Set from the first selected item during upload and written as media_type on every entry of
     * media_arr.
     */
    private int mimeType;
    /**
     * Cached after the first successful token request, so later publish taps go straight to
     * uploading.
     */
    private String uploadToken;
    /**
     * Set to 1 when the comment switch is on and 0 when it is off; it starts at 1.
     */
    private int is_comment=1;
    /**
     * Set to 1 when the hide switch is on and 2 when it is off; it starts at 2.
     */
    private int is_hide=2;
    /**
     * Price string from getPubPrice. It is shown in the description text and as the amount in the
     * pay window, and it stays null until that response arrives with data.
     */
    private String radio_station_price;
    /**
     * Message what-code that links the Alipay worker thread to the SDK_PAY_FLAG branch of
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 111;
    /**
     * Pay method chosen in the pay window. showPayWindow resets it to ALIPAY each time the window
     * opens.
     */
    private PayType payType;
    /**
     * Holds one slot per file of the current batch. Each slot is filled by index, so key order
     * follows selectList whatever order the uploads finish in.
     */
    private ArrayList<String> keyList =new ArrayList<>();
    /**
     * Number of files in the current upload batch; the success counter is compared against it.
     */
    private int flagSize =0;
    /**
     * Counts the successful uploads of the current batch. The loop in uploadMedia declares its own
     * i, so the callbacks must reach this field as PublishDynamicsActivity.this.i.
     */
    private int i=0;
    /** Bumped by each upload batch; callbacks of an older batch are ignored. */
    private int uploadRound = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.publish_media_rv)
    RecyclerView publishMediaRv;
    @BindView(R.id.publish_price_desctv)
    TextView publishPriceDesctv;
    @BindView(R.id.hidesex_switch)
    Switch hidesexSwitch;
    @BindView(R.id.publish_dynamic_et)
    EditText publishDynamicEt;
    @BindView(R.id.comment_allowed_switch)
    Switch commentAllowedSwitch;
    @BindView(R.id.publish_radio_tv)
    TextView publishRadioTv;

    /**
     * A new dialog is built on every accepted publish tap; the publish response, a failed upload
     * or a missing login token dismisses it.
     */
    private MaterialDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamics);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext =this;
        // The login token from the "user" preferences. It can be null, and getUploadToken checks
        // for that before any upload.
        token = Sp.getSp(mContext, "user").get("token");

        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("发动态");
        initMediaRv();
        initSwitch();
        // The price request runs once per screen; the description text fills in whenever the
        // response arrives.
        getPubPrice();
    }

    private void getPubPrice() {
        // Builds the API from a fresh Novate instance and sends the request without a waiting
        // dialog. A response with null data leaves the description and radio_station_price
        // untouched.
        Observable<ResponseEntity<PublicPriceBean>> publicMoney = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class).getPublicPrice(token);
        RtHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(publicMoney)
                .subscriber(new ApiSubscriber<ResponseEntity<PublicPriceBean>>(new SubscriberOnNextListener<ResponseEntity<PublicPriceBean>>() {
                    @Override
                    public void onNext(ResponseEntity<PublicPriceBean> beanResponseEntity) {
                        PublicPriceBean data = beanResponseEntity.getData();
                        if (data!=null){
                            radio_station_price = data.getRadio_station_price();
                            String photo_money = radio_station_price;
                            publishPriceDesctv.setText("会员免费，非会员支付"+photo_money+"元");
                        }
                    }
                }));

    }

    private void initSwitch() {

        commentAllowedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed is true only for a user's touch, so setChecked calls made by code do
                // not change the flag sent to the server.
                if (compoundButton.isPressed()){
                    if (b){
                        is_comment = 1;
                    }else{
                        is_comment = 0;
                    }
                }
            }
        });

        hidesexSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The same press filter as the comment switch; a user toggle maps on to 1 and off
                // to 2.
                if (compoundButton.isPressed()){
                    if (b){
                        is_hide = 1;
                    }else{
                        is_hide = 2;
                    }
                }
            }
        });

        // Re-runs verify on every edit, so the publish button can become enabled as soon as both
        // text and media exist.
        publishDynamicEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                verify();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Enables the publish button only when the text is non-empty and at least one media item is
     * selected; onActivityResult also calls it after a new selection.
     */
    private void verify() {
        if (!TextUtils.isEmpty(publishDynamicEt.getText().toString())&&selectList.size()>0){
            publishRadioTv.setEnabled(true);
        }
    }

    private int themeId;
    /**
     * 初始化媒体选择列表
     */
    private void initMediaRv() {
        // Kept in a field because the preview calls in the item click handler reuse the same
        // picker theme.
        themeId = R.style.picture_default_style;//设置主题
        // Four columns, matching imageSpanCount(4) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        publishMediaRv.setLayoutManager(manager);
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        publishMediaRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the get(position) call against an empty selection.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // pictureToVideo sorts the item into image, video or audio. Images open a
                    // swipeable preview over the whole list at the tapped position, while video
                    // and audio play only that item's path.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(PublishDynamicsActivity.this)
                                    .themeStyle(themeId)
                                    .openExternalPreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(PublishDynamicsActivity.this)
                                    .externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(PublishDynamicsActivity.this)
                                    .externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Asks for storage permission while the screen is being set up. If it is granted, the
        // picker's cache folder is emptied; if it is denied, a toast explains why. Errors and
        // completion are ignored.
        RxPermissions rxPermissions = new RxPermissions(PublishDynamicsActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(mContext);
                        } else {
                            Toast.makeText(mContext, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //接收微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayresult(WXPayEvent event){
        // Acts only on events whose paysource is 13, the value getPayParams puts into
        // ParkApp.wxpaySource before it sends the WeChat request. The MAIN thread mode lets the
        // toast and finish run on the UI thread.
        if (event.getPaysource()==13){
            //微信支付结果
            Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * 设置添加图片监听
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // Opens the picker for all media types. The current selection is passed back in, so
            // reopening it keeps earlier picks, and the result arrives in onActivityResult under
            // CHOOSE_REQUEST.
            PictureSelector.create(PublishDynamicsActivity.this)
                    .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)// 同步or异步压缩
                    .glideOverride(160, 160)// glide 加载宽高
                    .withAspectRatio(16, 9)// 裁剪比例
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };



    /**
     * Compares now with the previous call's time and records now on every call, even when the tap
     * is rejected. With taps at 0, 1500 and 3000 ms, both later taps are rejected, because each
     * one is only 1500 ms after the one before.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = false;
        if (time - lastClickTime < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = time;
        return flag;
    }
    /**
     * Static, so it is shared by every instance of this screen. Starting at 0 means the first call
     * after the process starts always passes.
     */
    private static long lastClickTime;
    /**
     * 两秒内不能连续点击
     */
    private static final int MIN_DELAY_TIME = 2000;

    @OnClick(R.id.publish_radio_tv)
    public void onViewClicked() {
        // Returns before the dialog is built, so a rejected tap starts no upload.
        if (isFastClick()){
         return;
        }
        // The dialog stays up through the token fetch and the uploads. The publish callback in
        // publishDynamic() or a failed upload dismisses it.
        progressDialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .title("上传文件中...")
                .content("请稍等...")
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        //上传至七牛云。
        if (TextUtils.isEmpty(uploadToken)){
            // With no cached token, the upload starts from the token response's callback rather
            // than here.
            getUploadToken(token);
        }else{
            uploadMedia(selectList);
        }
    }

    //获取七牛上传token
    private void getUploadToken(String token) {
        // A null token means no login. The dialog opened by onViewClicked is closed and the login
        // screen opens instead of an upload.
        if (token!=null){
            Observable<ResponseEntity<String>> uploadToken = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).getQiniuToken(token);
            RtHttp.with(mContext)
                  .setShowWaitingDialog(false)
                  .setObservable(uploadToken)
                  .subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                      @Override
                      public void onNext(ResponseEntity<String> stringResponseEntity) {
                          // Caches the token for later taps before it starts the upload with it.
                          PublishDynamicsActivity.this.uploadToken = stringResponseEntity.getData();
                          uploadMedia(selectList);
                      }
                  }));
        }else{
            progressDialog.dismiss();
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext,LoginActivity.class));
        }
    }

    //上传至七牛
    private void uploadMedia(List<LocalMedia> selectList) {
        // Reads the first item of the field, which is the same list that every caller passes in;
        // that item's type becomes media_type for the whole post.
        int pictureType = PictureMimeType.pictureToVideo(this.selectList.get(0).getPictureType());
        mimeType =pictureType;
        // AutoZone lets the Qiniu SDK pick the upload region.
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone) // 设置上传区域
                .build();
        UploadManager uploadManager = new UploadManager(config);

        if (selectList.size()>0){
            // Resets the key slots and the success counter so each batch starts empty.
            keyList.clear();
            i=0;
            flagSize=selectList.size();
            // Each call starts a new round. Callbacks compare their captured round with the
            // current one, so a batch superseded by a newer tap cannot publish.
            final int round = ++uploadRound;
            for (int i = 0; i < selectList.size(); i++) {
                String path = selectList.get(i).getPath();
                final int index =i;
                // Adds an empty slot first, so the callback can use set(index) no matter which
                // file finishes first.
                keyList.add("");
                // The returned key is read from the "key" field of the response JSON, not from a
                // key given here.
                uploadManager.put(path, null, uploadToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // Drops callbacks that belong to an older batch.
                                if (round != uploadRound) return;
                                //res包含上传后的key等信息
                                if(info.isOK()) {
                                    // A failure earlier in this batch cleared keyList, so this
                                    // batch can no longer publish.
                                    if (index >= keyList.size()) {
                                        return;
                                    }
                                    try {
                                        // Writing by index keeps keyList in selection order. If
                                        // "key" is missing, the slot stays empty but the upload
                                        // still counts as a success.
                                        keyList.set(index,res.getString("key"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Counts successes on the field; for example, with three files
                                    // the third success makes it 3, equal to flagSize, and
                                    // triggers publishing.
                                    PublishDynamicsActivity.this.i++;
                                    if (PublishDynamicsActivity.this.i==flagSize){
                                        //发布动态
                                        publishDynamic();
                                    }
                                } else {
                                    Log.e("qiniu", "Upload Fail"+key+",\r\n " + info + ",\r\n " + res);
                                    // A failure tells the user, closes the dialog and clears
                                    // keyList. Later successes of this batch then fail the index
                                    // check and stop before counting, so the batch never
                                    // publishes.
                                    Toast.makeText(mContext, "文件上传失败,请重试", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    keyList.clear();
                                }
                            }
                        }, null);
            }

        }
    }

    //发布动态
    private void publishDynamic() {
        // Builds media_arr as a JSON array string with one object per key, in selection order. For
        // example, keys "a" and "b" give
        // [{"path":"a","media_type":m},{"path":"b","media_type":m}], where m is mimeType.
        Map<String,Object> map =new HashMap<>();
        Iterator<String> iterator= keyList.iterator();
        JSONArray array = new JSONArray();
        try {
            while (iterator.hasNext()){
                JSONObject json =new JSONObject();
                String next = iterator.next();
                json.put("path",next);
                json.put("media_type",mimeType);
                array.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("media_arr",array.toString());
        // Sends the post text, the comment and hide flags and the media map with the token. The
        // same map is later reused unchanged for the pay request.
        Observable<ResponseBody> publishMedia = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).publishRadio(token,1,
                publishDynamicEt.getText().toString(),is_comment,is_hide,map);
        RtHttp.with(mContext)
                .setObservable(publishMedia)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closes the upload dialog before the response code is looked at, so every
                        // outcome leaves the screen usable.
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        try {
                            // Reads the raw body and parses it here, because the meaning depends
                            // on the integer "code" field.
                            String s = new String(responseBody.bytes());
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            // Code 0 finishes the screen. Code 25 opens the pay window with the
                            // same media map. Code -110 clears the "user" preferences and starts
                            // login in a fresh task. Any other code does nothing.
                            switch (code) {
                                case 0:
                                    Toast.makeText(mContext, "动态发布成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                case 25://需支付
                                    showPayWindow(map);
                                    break;
                                case -110:
                                    Sp.getSp(mContext,"user").clear();
                                    Intent loginIntent =new Intent(mContext,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(loginIntent);
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }

    /**
     * 支付弹出
     */
    private void showPayWindow(Map<String, Object> map) {
        // Builds a bottom popup with a close button, the price, a list of pay methods and a pay
        // button.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_pay_layout, null);
        PopupWindow popupWindow =new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.findViewById(R.id.window_pay_closeiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        TextView amountTv = inflate.findViewById(R.id.window_payamout_tv);
        // Shows the price last loaded by getPubPrice.
        amountTv.setText("￥"+radio_station_price);
        RecyclerView recyclerView = inflate.findViewById(R.id.window_paytype_rv);
        View payTv = inflate.findViewById(R.id.window_pay_tv);
        final List<VipPayTypeBean> payTypeBeans =new ArrayList<>();
        // Matches the default to the Alipay entry, which is created already checked.
        payType = PayType.ALIPAY;
        VipPayTypeBean aliPayTypeBean =new VipPayTypeBean(1,"支付宝支付",true,true);
        VipPayTypeBean wxPayTypeBean =new VipPayTypeBean(2,"微信支付",false,true);
        // List position 0 is Alipay and position 1 is WeChat; the click handler turns positions
        // into PayType by these indices, so the order has to stay the same.
        payTypeBeans.add(aliPayTypeBean);
        payTypeBeans.add(wxPayTypeBean);
        final MakevipPayTypeAdapter makevipPayTypeAdapter =new MakevipPayTypeAdapter(payTypeBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(makevipPayTypeAdapter);
        makevipPayTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                final VipPayTypeBean vipPayTypeBean = payTypeBeans.get(i);
                boolean isavailable = vipPayTypeBean.isIsavailable();
                // Only entries reported as available can be chosen. Every entry is unchecked and
                // then the tapped one is checked, so exactly one stays selected.
                if (isavailable) {
                    for (VipPayTypeBean bean : payTypeBeans) {
                        bean.setIscheck(false);
                    }
                    vipPayTypeBean.setIscheck(true);
                    makevipPayTypeAdapter.notifyDataSetChanged();
                    switch (i) {
                        case 0:
                            payType = PayType.ALIPAY;
                            break;
                        case 1:
                            payType = PayType.WECHATPAY;
                            break;
                    }
                }
            }
        });

        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the pay request for the chosen method with the publish map, then closes
                // the window, whose dismiss listener restores full brightness.
                switch (payType) {
                    case WECHATPAY: //微信支付
                        getPayParams(PayType.WECHATPAY,map);
                        break;
                    case ALIPAY:  //支付宝支付
                        getPayParams(PayType.ALIPAY,map);
                        break;
                }
                popupWindow.dismiss();
            }
        });

        //popupwindow 焦点设置  防止点击输入法消失popu消失
        popupWindow.setFocusable(true);
        //点击外部不响应
        popupWindow.setOutsideTouchable(false);
        //在底部左侧显示
        popupWindow.showAtLocation(amountTv, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // Dims the activity window to 60% while the popup shows; the dismiss listener below sets
        // it back to 1.0.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = 0.60f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        // 设置显示动画
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // 设置取消监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });

    }

    //支付宝支付
    private void aliPay(final String data) {
        // payV2 blocks until the payment ends, so it runs on its own thread and posts the result
        // map to mHandler for handling on the UI thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付状态
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> value = (Map<String, String>) msg.obj;
                    // Looks through the result map for resultStatus; the other keys do not change
                    // the outcome.
                    String resultStatus = "";
                    for (String key : value.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")){
                            resultStatus = value.get(key);
                        } else if (TextUtils.equals(key, "result")){
                            String result = value.get(key);
                        } else if(TextUtils.equals(key, "memo")){
                            String memo = value.get(key);
                        }

                    }
                    // Only the status string "9000" counts as success and finishes with a toast;
                    // any other status shows the Alipay failure toast and keeps the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(mContext, "支付宝支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
            }
        }
    };


    //支付
    private void getPayParams(final PayType payType, Map<String, Object> map) {
        // Chooses the Alipay or WeChat endpoint and sends it the same fields as publishDynamic, so
        // the server receives the post along with the payment order.
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseBody> observable = null;
        //支付宝支付
        if (payType == PayType.ALIPAY){
            observable= userApi.radioAliPay(token,1,
                    publishDynamicEt.getText().toString(),is_comment,is_hide,map);

        }else if (payType==PayType.WECHATPAY){
            //微信支付
            observable= userApi.radioWCPay(token,1,
                    publishDynamicEt.getText().toString(),is_comment,is_hide,map);
        }
        // Unlike the publish request, this one shows the shared waiting dialog while it runs.
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                                                        @Override
                                                        public void onNext(ResponseBody responseBody) {
                                                            String json;
                                                            try {
                                                                json = new String(responseBody.bytes());
                                                                JSONObject jsObject = new JSONObject(json);
                                                                int code = jsObject.getInt("code");
                                                                //按返回码处理
                                                                switch (code) {
                                                                    case -110:
                                                                        Sp.getSp(mContext,"user").clear();
                                                                        Intent loginIntent =new Intent(mContext,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                        startActivity(loginIntent);
                                                                        break;

                                                                    case 0:
                                                                    case 1:
                                                                        switch (payType){
                                                                            case WECHATPAY: //微信支付
                                                                                // Parses "data" into WXPay with Gson and copies each
                                                                                // field into a PayReq; the timestamp is turned into
                                                                                // a string because PayReq keeps it as one.
                                                                                JSONObject jsonObject = jsObject.getJSONObject("data");
                                                                                WXPay wxPay = new Gson().fromJson(jsonObject.toString(),WXPay.class);

                                                                                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                                                                                iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                                                                                PayReq payReq = new PayReq();
                                                                                payReq.appId = wxPay.getAppid();
                                                                                payReq.partnerId = wxPay.getPartnerid();
                                                                                payReq.prepayId = wxPay.getPrepayid();
                                                                                payReq.packageValue = wxPay.getPackageX();
                                                                                payReq.nonceStr = wxPay.getNoncestr();
                                                                                payReq.timeStamp = String.valueOf(wxPay.getTimestamp());
                                                                                payReq.sign = wxPay.getSign();
                                                                                // Set before sendReq so the result event comes back
                                                                                // marked with paysource 13, the only value
                                                                                // wxpayresult accepts.
                                                                                ParkApp.wxpaySource=13;
                                                                                iwxapi.sendReq(payReq);

                                                                                break;

                                                                            case ALIPAY:  //支付宝支付
                                                                                // For Alipay, "data" is the order string passed
                                                                                // straight to PayTask.
                                                                                String data = jsObject.getString("data");
                                                                                aliPay(data);
                                                                                break;
                                                                        }
                                                                        break;
                                                                }
                                                            } catch (IOException e) {
                                                                // An unreadable body or malformed JSON shows the
                                                                // retry toast instead of starting a payment.
                                                                e.printStackTrace();
                                                                Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                                Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }

                ));
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片、视频、音频选择结果回调
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    verify();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // WXPayEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
