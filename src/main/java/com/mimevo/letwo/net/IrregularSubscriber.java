/*
 * Passes each raw OkHttp ResponseBody from an RxJava 1 stream straight to a
 * SubscriberOnNextListener, without reading any status code. On completion or error it hides the
 * loading dialog of the BaseActivity given to setmCtx, and on error it also calls the optional
 * custom handler. Unlike ApiSubscriber, it shows no toast and does not walk the cause chain.
 */
package com.mimevo.letwo.net;

import android.content.Context;
import android.util.Log;

import com.mimevo.letwo.aty.BaseActivity;
import com.kingja.loadsir.core.LoadService;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class IrregularSubscriber extends Subscriber<ResponseBody> {
    /**
     * Must be a BaseActivity set through setmCtx before the stream ends, because both terminal
     * callbacks cast it.
     */
    private Context mCtx;
    private String mShowWaitContent =  "加载中...";
    private boolean isShowWaitDialog;
    private SubscriberOnNextListener mNextListener;
    private LoadService loadService;
    private SubscriberCustomHandler customHandler;

    public IrregularSubscriber(SubscriberOnNextListener subscriberOnNextListener) {
        mNextListener = subscriberOnNextListener;
    }

    public IrregularSubscriber(SubscriberOnNextListener subscriberOnNextListener, SubscriberCustomHandler customHandler) {
        this(subscriberOnNextListener);
        this.customHandler = customHandler;
    }

    public void setShowWaitDialog(boolean showWaitDialog) {
        isShowWaitDialog = showWaitDialog;
    }

    public void setShowWaitDialog(boolean showWaitDialog, String showWaitContent) {
        isShowWaitDialog = showWaitDialog;
        mShowWaitContent = showWaitContent;
    }

    public void setLoadsir(LoadService loadService){
        this.loadService = loadService;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(isShowWaitDialog){
        }
    }

    public void setmCtx(Context context){
        mCtx = context;
    }

    @Override
    public void onCompleted() {
        Log.e("Retrofit", "Subscriber onCompleted");
        if(isShowWaitDialog){
        }
        ((BaseActivity)mCtx).hideLoadingDialog();
    }

    @Override
    public void onNext(ResponseBody t) {
        // The body reaches the listener unread. An OkHttp body can be consumed only once, so any
        // reading has to happen in the listener.
        mNextListener.onNext(t);
    }
    @Override
    public void onError(Throwable e) {
        // Passing the throwable logs its full stack trace; nothing is shown to the user.
        Log.e("Retrofit", "Subscriber onError", e);
        ((BaseActivity)mCtx).hideLoadingDialog();
        if (customHandler != null) {
            customHandler.customHandler();
        }
    }
    public interface SubscriberCustomHandler {
        void customHandler();
    }
    public interface SubscriberSpecialHandler {
        void specialHandler(int code);
    }
}
