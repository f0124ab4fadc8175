/*
 * Receives one parsed ResponseEntity per request from an RxJava 1 stream and routes it by its
 * server code. Codes 0 and 1 go to the SubscriberOnNextListener, -110 logs the user out, and 20002
 * offers the VIP upgrade dialog; any other code goes to the special handler or a toast. Transport
 * and parsing failures arrive in onError, which hides the loading dialog, calls the custom handler
 * and shows a toast chosen by exception type. The context set through setmCtx is used by every
 * callback and is cast to BaseActivity on both terminal paths, so it must be set before the
 * request emits.
 */
package com.mimevo.letwo.net;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.aty.BaseActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.util.Sp;
import com.google.gson.JsonParseException;
import com.kingja.loadsir.core.LoadService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * T is the payload type carried inside ResponseEntity. The listener receives the whole entity,
 * with its code and message, not just the payload.
 */
public class ApiSubscriber<T> extends Subscriber<ResponseEntity<T>> {
    /**
     * Set only through setmCtx. onCompleted and onError cast it to BaseActivity, and onNext uses
     * it for toasts, preferences and starting activities.
     */
    private Context mCtx;
    private String mShowWaitContent = "加载中...";
    private boolean isShowWaitDialog;
    private SubscriberOnNextListener mNextListener;
    private LoadService loadService;
    /**
     * Called on every onError, after the loading dialog is hidden and before the error toast.
     * Server error codes that arrive through onNext never call it.
     */
    private SubscriberCustomHandler customHandler;
    /**
     * When set, it takes over code -110 and every code other than 0, 1 and 20002, replacing the
     * default logout and toast.
     */
    private SubscriberSpecialHandler specialHandler;
    private String apiType;

    /**
     * Base constructor that the other three chain to. Each of those adds exactly one option, so no
     * constructor sets both handlers at once.
     */
    public ApiSubscriber(SubscriberOnNextListener subscriberOnNextListener) {
        mNextListener = subscriberOnNextListener;
    }

    public ApiSubscriber(SubscriberOnNextListener subscriberOnNextListener,SubscriberCustomHandler customHandler) {
        this(subscriberOnNextListener);
        this.customHandler = customHandler;
    }

    public ApiSubscriber(String apiType,SubscriberOnNextListener subscriberOnNextListener) {
        this(subscriberOnNextListener);
        this.apiType = apiType;
    }

    /**
     * Has the same shape as the custom-handler constructor. A literal null second argument matches
     * both, so it does not compile without a cast.
     */
    public ApiSubscriber(SubscriberOnNextListener subscriberOnNextListener, SubscriberSpecialHandler specialHandler) {
        this(subscriberOnNextListener);
        this.specialHandler = specialHandler;
    }

    public void setShowWaitDialog(boolean showWaitDialog) {
        isShowWaitDialog = showWaitDialog;
    }

    public void setShowWaitDialog(boolean showWaitDialog, String showWaitContent) {
        isShowWaitDialog = showWaitDialog;
        mShowWaitContent = showWaitContent;
    }

    public void setLoadsir(LoadService loadService) {
        this.loadService = loadService;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isShowWaitDialog) {
        }
    }

    /**
     * Must be given a BaseActivity before subscribing; otherwise the cast and hideLoadingDialog
     * call in onCompleted and onError fail.
     */
    public void setmCtx(Context context) {
        mCtx = context;
    }

    @Override
    public void onCompleted() {
        // Terminal success path. RxJava calls either this or onError, and both hide the loading
        // dialog, so the dialog closes however the request ends.
        Log.e("Retrofit", "Subscriber onCompleted");
        if (isShowWaitDialog) {
        }
        ((BaseActivity)mCtx).hideLoadingDialog();
    }

    @Override
    public void onNext(ResponseEntity<T> t) {
        Log.e("Retrofit--noNext", "请求成功" + t.getMessage() + (t != null ? t.toString() : null));
        // Token failure. A special handler, if present, replaces the whole default of a toast,
        // clearing the stored user and restarting at login.
        if(t.getCode() == -110){//令牌失效
            if (specialHandler != null){
                specialHandler.specialHandler(t.getCode());
            }else {
                Toast.makeText(mCtx, "登录令牌失效,请重新登录", Toast.LENGTH_SHORT).show();
                Sp.getSp(mCtx, "user").clear();
                // The application context is not an Activity, so NEW_TASK is required to start
                // from it. CLEAR_TASK drops the existing task, so Back cannot return to the
                // screens that were open before logout.
                Intent intent = new Intent(mCtx.getApplicationContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mCtx.getApplicationContext().startActivity(intent);
            }
        }else if(t.getCode()==0){
            // Codes 0 and 1 are both treated as success and reach the listener unchanged; no other
            // code does.
            mNextListener.onNext(t);
        }else if(t.getCode()==1){
            mNextListener.onNext(t);
        }else if(t.getCode() == 20002){
            // Code 20002 only shows the upgrade dialog; neither the listener nor the special
            // handler is called.
            showLevelupVipWindow();
        }else{
            if (specialHandler != null){
                specialHandler.specialHandler(t.getCode());
            }else{
                // Fallback for every remaining code, for example -1 or 500: the server's own
                // message becomes the toast text.
                Toast.makeText(mCtx, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showLevelupVipWindow() {
        // MaterialDialog needs a window, so mCtx must be an Activity context here rather than the
        // application context.
        MaterialDialog helpDialog = new MaterialDialog.Builder(mCtx).
                contentGravity(GravityEnum.CENTER)
                .content("开通会员无限制查看")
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
                        // Written to the shared static field before the VIP screen starts, so any
                        // code reading ParkApp.wxpaySource afterwards sees 12.
                        ParkApp.wxpaySource = 12;
                        mCtx.startActivity(new Intent(mCtx, VIPCenterActivity.class));
                    }
                }).show();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("Retrofit", "Subscriber onError\n" + e.toString());
        if (loadService != null) {
        }

        ((BaseActivity)mCtx).hideLoadingDialog();
        if (isShowWaitDialog) {
        }
        if (customHandler != null) {
            customHandler.customHandler();
        }
        // Example: for A caused by B caused by C, the loop ends with e = B and throwable = C. With
        // no cause at all, the loop does not run and e stays the original exception, which the
        // instanceof checks below then test.
        Throwable throwable = e;
        //取最内层异常的上一层异常
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }
        // HTTP status failures always get the long network toast. The branches below only log the
        // message and show nothing further.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            Toast.makeText(mCtx, "网络连接异常", Toast.LENGTH_LONG).show();
            if (TextUtils.isEmpty(httpException.getMessage())) {
                Log.e("Retrofit", "1--Subscriber onError");
            } else {
                String msg = httpException.getMessage();
                Log.e("Retrofit", "2--Subscriber onError" + msg);
                if (TextUtils.isEmpty(msg)) {
                } else {
                }
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // ParseException here is android.net.ParseException from the imports, not
            // java.text.ParseException.
            Log.e("Retrofit", "3--Subscriber onError");
            Toast.makeText(mCtx, "数据解析错误", Toast.LENGTH_SHORT).show();
        } else if (e instanceof UnknownHostException) {
            Log.e("Retrofit", "4--Subscriber onError");
            Toast.makeText(mCtx, "网络连接异常", Toast.LENGTH_SHORT).show();
        } else if (e instanceof SocketTimeoutException){
            Log.e("Retrofit", "5--Subscriber onError");
            Toast.makeText(mCtx, "连接超时", Toast.LENGTH_SHORT).show();
        }
        else {
            // Any other exception type only prints its stack trace; the user sees no toast.
            e.printStackTrace();
        }

    }

    /**
     * Takes no argument, so the caller is told that a request failed but not which exception
     * caused it.
     */
    public interface SubscriberCustomHandler {
        void customHandler();
    }

    /**
     * Receives the raw server code: -110, or any code other than 0, 1 and 20002.
     */
    public interface SubscriberSpecialHandler {
        void specialHandler(int code);
    }
}
