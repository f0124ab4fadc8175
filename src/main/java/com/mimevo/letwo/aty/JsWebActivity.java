/*
 * Shows a web page in a bridge web view and answers a fixed set of JavaScript bridge calls from
 * that page. The calls can hand over the stored user token, log the user out, fetch invite data
 * from the server to open share UI, or save an image to external storage. onCreate reads the token
 * and the page URL, initWeb configures and loads the view, and register attaches the bridge
 * handlers. Sharing to WeChat takes two threads: a plain thread downloads and shrinks the icon,
 * then posts it to wxpicHandler, which sends the request on the main thread and closes the popup.
 * The back key and the back icon both go through goBack.
 */
package com.mimevo.letwo.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.ShareItemAdapter;
import com.mimevo.letwo.bean.InviteBeanUrl;
import com.mimevo.letwo.bean.LeInviteLinkBean;
import com.mimevo.letwo.bean.ShareBean;
import com.mimevo.letwo.frag.ExtendDialogFragment;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

public class JsWebActivity extends BaseActivity {

    @BindView(R.id.web_view)
    BridgeWebView webView;
    @BindView(R.id.web_title)
    TextView webTitle;
    @BindView(R.id.title_ll)
    RelativeLayout titleLl;
    private String url;
    private String token;//用户token
    // The token is handed only to a page of the app's own site, where the "me" tab's pages live.
    private static final String TOKEN_HOST = "h5.app.example";
    /**
     * Both values are set by each getShareParams response; icon_url is read later by the share
     * thread, so a tap uses the icon from the latest response.
     */
    private String invite_qr_code_url;
    private String icon_url;

    /**
     * Filled once from mwindowTitles in showShareDialog; the size check there keeps repeated
     * dialogs from appending the two titles again.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    private String[] mwindowTitles = new String[]{"链接分享", "海报分享"};
    /**
     * Holds only the most recent share popup; the cancel button, item 3 and wxpicHandler all
     * dismiss through this field.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_web);
        ButterKnife.bind(this);
        // Read once here, before register, so callUserToken answers with this value; a later
        // change in the preferences is not seen by this screen.
        token = Sp.getSp(JsWebActivity.this, "user").get("token");
        url = getIntent().getStringExtra("url");
        initWeb();
        register();
    }


    private void initWeb() {
        //启用支持JavaScript
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);//隐藏原生的缩放控件
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true); // 开启 DOM storage 功能
        settings.setDatabaseEnabled(true);
        // Pages loaded from file URLs may not read other files or other origins, while plain file:
        // access is switched on below.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);//设置WebView是否可使用file协议来访问本地文件资源
        settings.setAppCacheEnabled(true);
        // The suffix is appended to the default agent string with no separating space.
        String ua = settings.getUserAgentString() + "myapp";
        settings.setUserAgentString(ua);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Empty titles are skipped, so the header keeps its previous text instead of going
                // blank.
                if (!TextUtils.isEmpty(s)) webTitle.setText(s);

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // DefaultHandler receives bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling does not run.
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_DOWN keeps the key-up of the same press from calling goBack
                // a second time.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 注册方法
     */
    private void register() {
        // These names must match the ones the page calls; each has a case in the switch below, and
        // a name missing from this list never reaches it.
        List<String> list = new ArrayList<>();
        list.add("callUserToken");
        list.add("tokenInvalid");
        list.add("openComfirm");
        list.add("openInvite");
        list.add("savePic");
        registerHandlers(list, new JsWebActivity.JsHandle() {
            @Override
            public void OnHandler(final String handlerName, String data, CallBackFunction function) {
                switch (handlerName) {
                    case "callUserToken":
                        String page = webView.getUrl();
                        // The host of the page currently shown is checked at the moment of the
                        // call. If there is no URL or its host differs from TOKEN_HOST, no reply
                        // is sent and the page's callback never fires.
                        if (page != null && TOKEN_HOST.equals(Uri.parse(page).getHost())) function.onCallBack(token);
                        break;
                    case "tokenInvalid":
                        // Every entry in the "user" preferences is cleared. CLEAR_TASK with
                        // NEW_TASK then removes this and every other activity in the task, so Back
                        // cannot return to the logged-out screens.
                        Sp.getSp(JsWebActivity.this, "user").clear();
                        Intent intent = new Intent(JsWebActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    case "openComfirm":
                        getShareLinks();
                        break;
                    case "openInvite":
                        getShareParams();
                        break;
                    case "savePic":
                        // data is the image URL sent by the page; it goes through the storage
                        // permission check before save.
                        initPermission(data);
                        break;
                }
            }
        });
    }

    /**
     * 获取分享链接
     */
    private void getShareLinks() {
        // Each call builds a new API client and sends the stored token.
        UserApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        final Observable<ResponseEntity<List<LeInviteLinkBean>>> observable = api.getLeInviteLinks(token);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<LeInviteLinkBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<LeInviteLinkBean>> listResponseEntity) {
                        List<LeInviteLinkBean> listBeans = listResponseEntity.getData();
                        // A null or empty list opens nothing and shows no message.
                        if (listBeans != null && listBeans.size() > 0) {
                            showShareDialog(listBeans);
                        }
                    }
                }));
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog(List<LeInviteLinkBean> listBeans) {
        if (mTitleDataList.size() == 0) {
            for (int i = 0; i < mwindowTitles.length; i++) {
                mTitleDataList.add(mwindowTitles[i]);
            }
        }
        ExtendDialogFragment tagDialog = ExtendDialogFragment.newInstance(mTitleDataList, listBeans);
        tagDialog.show(getSupportFragmentManager(), "555");
    }

    /**
     * 分享参数
     */
    private void getShareParams() {
        UserApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        final Observable<ResponseEntity<InviteBeanUrl>> observable = api.getInviteUrl(token);
        // Unlike getShareLinks, this request shows a waiting dialog while it runs.
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<InviteBeanUrl>>() {
                    @Override
                    public void onNext(ResponseEntity<InviteBeanUrl> listResponseEntity) {
                        InviteBeanUrl inviteBeanUrl = listResponseEntity.getData();
                        // icon_url is stored even when no popup follows; the QR code URL, when
                        // non-empty, becomes the page URL that is shared.
                        icon_url = inviteBeanUrl.getIcon_url();
                        invite_qr_code_url = inviteBeanUrl.getInvite_qr_code_url();
                        if (!TextUtils.isEmpty(invite_qr_code_url)) {
                            showSharePopupWindow(invite_qr_code_url);
                        }
                    }
                }));
    }


    /**
     * 显示分享视窗口
     */
    private void showSharePopupWindow(final String url) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.window_share_layout, null);//设置View
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] titles = new String[]{"微信好友", "朋友圈", "QQ好友", "新浪微博"};
        Integer[] pic_ids = new Integer[]{R.drawable.ic_share_wechat, R.drawable.ic_share_wechatf, R.drawable.ic_share_qq, R.drawable.ic_share_sina};
        List<ShareBean> shareBeans = new ArrayList<>();
        // The loop bound of 2 takes only the first two titles and icons, the WeChat ones at
        // positions 0 and 1, laid out as one row of a two-column grid.
        for (int i = 0; i < 2; i++) {
            ShareBean bean = new ShareBean(titles[i], pic_ids[i]);
            shareBeans.add(bean);
        }
        view.findViewById(R.id.window_share_cancletv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        RecyclerView shareRecyclerView = view.findViewById(R.id.window_share_rv);
        ShareItemAdapter adapter = new ShareItemAdapter(shareBeans);
        shareRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        shareRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (position) {
                    case 0:
                    case 1:
                        // Network access is not allowed on the main thread, so the icon download
                        // runs on a plain thread and its result returns through wxpicHandler.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                Bitmap bitmap = null;
                                try {
                                    // A null or malformed icon_url throws MalformedURLException,
                                    // which is an IOException, so it is caught here too and bitmap
                                    // stays null; decodeStream can also return null for data it
                                    // cannot decode.
                                    InputStream in = new URL(icon_url).openStream();
                                    try {
                                        bitmap = BitmapFactory.decodeStream(in);
                                    } finally {
                                        in.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // 图片获取失败时发送空图，由 wxpicHandler 忽略
                                Bitmap thumbBmp = null;
                                if (bitmap != null) {
                                    // createScaledBitmap can return the same object when the
                                    // source is already 60x60. The original is recycled only when
                                    // a new bitmap was made, because recycling it otherwise would
                                    // also recycle the thumbnail.
                                    thumbBmp = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
                                    if (thumbBmp != bitmap) {
                                        bitmap.recycle();
                                    }
                                }
                                // The thumbnail travels in obj and the grid position and share URL
                                // in the data Bundle, since a Message carries one object.
                                Message message = Message.obtain();
                                message.obj = thumbBmp;
                                Bundle dataBundle = new Bundle();
                                dataBundle.putInt("pos", position);
                                dataBundle.putString("url", url);
                                message.setData(dataBundle);
                                wxpicHandler.sendMessage(message);
                            }
                        }.start();
                        break;
                    case 2:
                        break;
                    case 3:
                        popupWindow.dismiss();
                        break;
                }
            }
        });

        // Focusable lets the popup take input; with outside touch off, a tap outside does not
        // close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(webView, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        // The activity window is dimmed to alpha 0.6 here, and the dismiss listener below restores
        // 1, so every way of closing the popup undims the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 当弹出框弹出时把屏幕设置为半透明，使看起来安逸一点
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 收到缩略图后分享到微信
     */
    private Handler wxpicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            Bundle bundle = msg.getData();
            int pos = bundle.getInt("pos", -1);
            String url = bundle.getString("url");
            // If the thumbnail is null (failed download), the position is missing or the URL is
            // empty, the message is dropped and the popup stays open.
            if (bitmap != null && pos >= 0 && !TextUtils.isEmpty(url)) {
                IWXAPI api = WXAPIFactory.createWXAPI(JsWebActivity.this, "YOUR_WECHAT_APP_ID", true);
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = url;
                WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
                wxMediaMessage.title = "千元现金大奖等你拿";
                wxMediaMessage.description = "这个APP不仅有美女陪玩，还能赚钱！";
                // needRecycle is true, so the thumbnail is recycled after encoding and must not be
                // used again.
                wxMediaMessage.thumbData = bmpToByteArray(bitmap, true);  //设置缩略图
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // "webpage" followed by the millisecond clock digits gives the request an
                // identifier that changes with each send.
                req.transaction = buildTransaction("webpage");
                req.message = wxMediaMessage;
                // Position 0 sends to a chat with a friend and position 1 posts to the timeline.
                if (pos == 0) {
                    //表示发送给朋友
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (pos == 1) {
                    //表示发送给朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
                popupWindow.dismiss();
            }
        }
    };

    private String buildTransaction(final String type) {
        // A null type yields only the clock digits; any other type is used as a prefix to them.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling is safe at this point because compress has already written every byte to
            // output.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and toByteArray has already copied
            // the result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存到相册
     */
    @SuppressLint("WrongConstant")
    private void initPermission(final String url) {
        // Runtime permission requests exist only from API 23; on older systems the permission is
        // granted at install, so the image is saved at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                save(url);
            } else {
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                save(url);
                            }

                            @Override
                            public void onDenied() {
                                // On denial only a toast is shown and nothing is saved.
                                ToastUtils.showShort("您拒绝了相关权限");
                            }
                        }).request();
            }
        } else {
            save(url);
        }
    }

    private void save(final String url) {
        // A null or empty URL from the page returns at once, with no message.
        if (TextUtils.isEmpty(url)) return;
        io.reactivex.Observable
                .create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> e) throws Exception {
                        // get() blocks until Glide has the file in its disk cache, which is why
                        // this runs on the io scheduler; a download error goes to the error
                        // consumer below.
                        e.onNext(Glide.with(JsWebActivity.this).load(url).downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL).get());
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File resource) throws Exception {
                        // The code from here on, including the file copy, runs on the main thread
                        // because of observeOn.
                        File sdRoot = Environment.getExternalStorageDirectory();
                        String dir = "leto_park";
                        File file = new File(sdRoot, dir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The name is built from the millisecond clock, so each save normally gets
                        // a new file in the leto_park folder.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        File picFile = new File(file, fileName);
                        copy(resource, picFile);
                        // copy reports no errors, so success is judged by comparing lengths; a
                        // missing or partial copy shows the failure toast instead of the success
                        // one.
                        if (picFile.length() != resource.length()) {
                            ToastUtils.showShort("保存失败");
                            return;
                        }
                        // The media scanner broadcast makes gallery apps list the new file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(picFile.getPath()))));
                        ToastUtils.showShort("已保存到相册");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showShort("保存失败");
                    }
                });
    }

    /**
     * Copies in 1 KB chunks; exceptions are printed, not thrown, so the caller must check the
     * result itself.
     */
    public void copy(File src, File dst) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick({R.id.web_back_iv})
    public void onViewClicked() {
        goBack();
    }

    private void goBack() {
        // Stepping back through the page history comes first; the activity finishes only when
        // there is no history left.
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }

    /**
     * Each name gets its own bridge handler that passes that name along, so one JsHandle can serve
     * every name; a null handler registers nothing.
     */
    public void registerHandlers(List<String> list, final JsHandle handler) {
        if (handler != null) {
            for (final String handlerName : list) {
                webView.registerHandler(handlerName, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        handler.OnHandler(handlerName, data, function);
                    }
                });
            }
        }
    }

    /**
     * Calls a handler on the page side; the page's reply is handed to handler together with the
     * handler name, and with a null handler the reply is ignored.
     */
    public void callHandler(final String handlerName, String data, final JavaCallHandler handler) {
        webView.callHandler(handlerName, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (handler != null) {
                    handler.OnHandler(handlerName, data);
                }
            }
        });
    }

    public interface JsHandle {
        /**
         * function is the channel for replying to the page; a handler that never calls it leaves
         * the page's callback unanswered.
         */
        void OnHandler(String handerName, String data, CallBackFunction function);
    }

    public interface JavaCallHandler {
        void OnHandler(String handerName, String data);
    }
}
