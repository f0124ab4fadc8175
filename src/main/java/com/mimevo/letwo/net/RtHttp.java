/*
 * Runs an RxJava Observable through one shared, fluent RtHttp instance, and also turns image paths
 * or files into multipart part maps. Callers chain with(context), any optional setters,
 * setObservable and then subscriber. with() resets the dialog and lifecycle flags each time, but
 * the wait text and the observable stay on the singleton until they are replaced. subscriber()
 * passes the context and dialog settings to the known subscriber types and may show a loading
 * dialog. It then subscribes on the io scheduler, delivers results on the Android main thread and
 * clears the stored context.
 */
package com.mimevo.letwo.net;

import android.content.Context;

import com.mimevo.letwo.aty.BaseActivity;
import com.kingja.loadsir.core.LoadService;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class RtHttp {

    /**
     * Every setter returns this same instance, so settings from one chain stay visible to the next
     * until they are reset or replaced.
     */
    public static RtHttp instance = new RtHttp();

    private Observable observable;//接口构建调用
    private static Context mContext;//上下文
    private LoadService loadService;//重连动画

    private boolean isShowWaitingDialog = true;//默认显示加载框
    private String mShowWaitContent = "加载中...";
    private static boolean isBindActivityLife = true;//默认绑定Activity的生命周期

    public static RtHttp with(Context ctx) {
        // Stores the context for subscriber(), which reads it and then clears it.
        mContext = new WeakReference<Context>(ctx).get();
        // Binding is switched back on for every chain, so a context that is not an
        // RxAppCompatActivity needs setBindLifeCycle(false) after with().
        isBindActivityLife = true;
        instance.isShowWaitingDialog = true;
        return instance;
    }

    public RtHttp setShowWaitingDialog(boolean showDialog) {
        this.isShowWaitingDialog = showDialog;
        return instance;
    }

    public RtHttp setShowWaitingDialog(boolean showDialog, String waitContent) {
        this.isShowWaitingDialog = showDialog;
        this.mShowWaitContent = waitContent;
        return instance;
    }

    /**
     * 设置要订阅的接口调用
     *
     * @param observable
     * @return
     */
    public RtHttp setObservable(Observable observable) {
        this.observable = observable;
        return instance;
    }

    /**
     * 是否绑定Activity主体，绑定，会在Destory时，自动取消网络请求
     *
     * @param currentActivity
     * @return
     */
    public RtHttp setBindLifeCycle(boolean currentActivity) {
        RtHttp.isBindActivityLife = currentActivity;
        return instance;
    }

    /**
     * 重连动画
     *
     * @param loadService
     * @return
     */
    public RtHttp setLoadsir(LoadService loadService) {
        this.loadService = loadService;
        return instance;
    }


    public RtHttp subscriber(Subscriber subscriber) {

        // Both subscriber types receive the context here, before it is cleared at the end of this
        // method.
        if (subscriber instanceof ApiSubscriber) {
            ((ApiSubscriber) subscriber).setmCtx(mContext);
            ((ApiSubscriber) subscriber).setShowWaitDialog(isShowWaitingDialog, mShowWaitContent);
        }

        if (subscriber instanceof IrregularSubscriber) {
            ((IrregularSubscriber) subscriber).setmCtx(mContext);
            ((IrregularSubscriber) subscriber).setShowWaitDialog(isShowWaitingDialog, mShowWaitContent);
        }

        //是否显示加载对话框
        if (isShowWaitingDialog) {
            // Uses the top BaseActivity rather than mContext, so the dialog can appear even for an
            // application context; this needs some BaseActivity to be on top.
            BaseActivity activity = BaseActivity.getTopActivity();
            activity.showLoadingDialog();
        }

        // The cast requires mContext to be an RxAppCompatActivity. bindUntilEvent ends the
        // subscription when that Activity reaches DESTROY.
        if (isBindActivityLife) {
            observable
                    .subscribeOn(Schedulers.io())
                    .compose(((RxAppCompatActivity)mContext).bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

        // Cleared so the static field does not keep the Activity once the call has started; the
        // next chain must call with() again.
        mContext = null;

        return instance;
    }

    public static Map<String, RequestBody> pathsToMultipartBody(List<String> uploadImagePath) {
        //创建一个Map
        Map<String, RequestBody> photos = new LinkedHashMap<>();
        if (uploadImagePath == null || uploadImagePath.size() == 0) {
            return photos;
        }
        //遍历所有图片路径，以序号和文件名作为key

        for (int i = 0; i < uploadImagePath.size(); i++) {
            File file = new File(uploadImagePath.get(i));
            // Every file is labelled image/jpeg, whatever its actual type.
            RequestBody requestBody=RequestBody.create(MediaType.parse("image/jpeg"), file);
            photos.put(i+"\";filename=\"" + file.getName(),requestBody);
        }
        return photos;
    }

    /**
     * Uses the same key scheme and ordering as pathsToMultipartBody, but takes File objects
     * directly.
     */
    public static Map<String, RequestBody> filesToMultipartBody(List<File> uploadImagePath) {
        //创建一个Map
        Map<String, RequestBody> photos = new LinkedHashMap<>();
        //遍历所有图片文件，以序号和文件名作为key
        if (uploadImagePath == null || uploadImagePath.size() == 0) {
            return photos;
        }
        for (int i = 0; i < uploadImagePath.size(); i++) {
            RequestBody requestBody=RequestBody.create(MediaType.parse("image/jpeg"), uploadImagePath.get(i));
            photos.put(i+"\";filename=\"" + uploadImagePath.get(i).getName(),requestBody);
        }
        return photos;
    }
}
