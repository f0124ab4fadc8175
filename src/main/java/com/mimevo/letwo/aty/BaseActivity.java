/*
 * Base class for the app's activities. It keeps two static stacks of live activities, forces
 * portrait and applies status bar styling whenever a layout is set, and owns a loading dialog
 * driven by a show/hide counter. activityStack holds each instance from onCreate until onDestroy
 * and backs getTopActivity and the finish helpers. activeActivityStack holds instances between
 * onResume and onStop and is only read by getActiveActivitySize.
 */
package com.mimevo.letwo.aty;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.mimevo.letwo.R;
import com.mimevo.letwo.view.LoadingWaitDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Stack;

/**
 * activity基类，用于封装一些基础方法使用
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private static Stack<Activity> activityStack = new Stack<>();
    private static Stack<Activity> activeActivityStack = new Stack<>();

    private LoadingWaitDialog weartLodingDialog;
    /**
     * Counts showLoadingDialog calls not yet matched by hideLoadingDialog; the dialog is dismissed
     * only when the count falls back to 0.
     */
    private int loading_count = 0;

    //setRequestedOrientation--设置屏幕旋转方向(0:横屏，1:竖屏)
    //immersionbar -状态栏
    @Override
    public void setContentView(int layoutResID) {
        // This applies to every subclass that sets its layout by resource id; the other
        // setContentView overloads are not overridden here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setContentView(layoutResID);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)//状态栏颜色，不写默认透明色
                .fitsSystemWindows(true)//有导航栏的情况下,activity全屏显示,也就是activity最下面被导航栏覆盖,不写默认非全屏
                .autoStatusBarDarkModeEnable(true,0.2f)  //自动状态栏字体变色,必须指定状态栏颜色才可以自动变色.设置状态栏字体和导航栏字体变色必须指定状态栏颜色才可以自动变色
                .init();
    }

    protected void setStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
        weartLodingDialog = new LoadingWaitDialog(this,"加载...");
    }

    protected void initStatubar() {
    }

    /**
     * 统一使用-show，-hide  显示隐藏加载圈
     */
    public void showLoadingDialog() {
        // Nested calls share one dialog. Show, show, hide leaves the count at 1 and the dialog up,
        // and the second hide brings it to 0 and dismisses it.
        loading_count++;
        if (loading_count > 0) {
            if (!weartLodingDialog.isShowing()){
                weartLodingDialog.show();
            }
        }
    }

    public void hideLoadingDialog() {
        loading_count--;
        if (loading_count <= 0) {
            if (weartLodingDialog != null) {
                weartLodingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityStack.remove(this);

        if (weartLodingDialog != null) {
            if (weartLodingDialog.isShowing()) {
                weartLodingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        // onResume can run again after onPause without an onStop in between, so the contains check
        // keeps one entry per activity.
        if (!activeActivityStack.contains(this))
            activeActivityStack.add(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        activeActivityStack.remove(this);
        super.onStop();
    }

    public static BaseActivity getTopActivity() {
        // The top is the most recently created activity that is still alive. peek throws
        // EmptyStackException when no activity is tracked.
        return (BaseActivity) activityStack.peek();
    }

    public static int getActivitySize() {
        return activityStack.size();
    }

    public static int getActiveActivitySize() {
        return activeActivityStack.size();
    }

    /**
     * finish所有Activity
     */
    public static void finishAll() {
        // Each activity is popped before it is finished, so its later onDestroy finds nothing left
        // to remove.
        while (!activityStack.empty())
            activityStack.pop().finish();
    }

    /**
     * finish除某个class之外的所有Activity
     */
    public static void finishAllExceptByClass(Class<? extends Activity> cls) {
        // If several instances of cls are tracked, all of them are pushed back in their
        // original order.
        Stack<Activity> kept = new Stack<>();
        while (!activityStack.empty()) {
            if (activityStack.peek().getClass().equals(cls)) {
                kept.push(activityStack.pop());
            } else
                activityStack.pop().finish();
        }
        while (!kept.empty())
            activityStack.push(kept.pop());
    }

    /**
     * 关闭所有Activity，除了自己.
     */
    protected void finishAllExceptCurrentActivity() {
        if (getActivitySize() == 0)
            return;
        // Keeps the top of the stack, which is the most recently created tracked activity,
        // finishes all others, and puts it back as the only entry.
        Activity act = activityStack.pop();
        finishAll();
        activityStack.push(act);
    }

}
