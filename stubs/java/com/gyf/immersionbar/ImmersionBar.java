package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for ImmersionBar 3 (gyf; not served on android.support): only the members this app
 * calls. The content is laid out under the status bar; init() applies the screen's settings
 * (kept per activity or fragment until reset()) through the Window APIs: status bar colour, dark
 * status bar icons, fitsSystemWindows on the content, a title bar padded or a placeholder view
 * sized to the status bar height, resizing for the keyboard.
 */
public class ImmersionBar {
    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private final WeakReference<Activity> activity;
    private int statusBarColorRes;
    private boolean fitsSystemWindows;
    private boolean autoDarkMode;
    private float autoDarkAlpha;
    private boolean keyboardEnable;
    private View titleBar;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static ImmersionBar with(Activity activity) {
        return of(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return of(fragment, fragment.getActivity());
    }

    private static synchronized ImmersionBar of(Object owner, Activity activity) {
        ImmersionBar bar = BARS.get(owner);
        if (bar == null || bar.activity.get() != activity) {
            bar = new ImmersionBar(activity);
            BARS.put(owner, bar);
        }
        return bar;
    }

    /** Drops the settings made before for this screen. */
    public ImmersionBar reset() {
        statusBarColorRes = 0;
        fitsSystemWindows = autoDarkMode = keyboardEnable = false;
        titleBar = statusBarView = null;
        return this;
    }

    /** A colour resource; without one the status bar is transparent. */
    public ImmersionBar statusBarColor(int colorRes) { statusBarColorRes = colorRes; return this; }
    public ImmersionBar fitsSystemWindows(boolean fits) { fitsSystemWindows = fits; return this; }
    public ImmersionBar keyboardEnable(boolean enable) { keyboardEnable = enable; return this; }
    /** Dark icons on a light status bar colour; where the system has no dark icons the colour is darkened by alpha. */
    public ImmersionBar autoStatusBarDarkModeEnable(boolean enable, float alpha) { autoDarkMode = enable; autoDarkAlpha = alpha; return this; }
    /** A bar at the top of the content: it is padded down by the status bar height. */
    public ImmersionBar titleBar(View view) { titleBar = view; return this; }
    /** A placeholder view at the top of the content: it is made as tall as the status bar. */
    public ImmersionBar statusBarView(View view) { statusBarView = view; return this; }

    public void init() {
        Activity a = activity.get();
        if (a == null || Build.VERSION.SDK_INT < 21) return;
        Window window = a.getWindow();
        int color = statusBarColorRes == 0 ? Color.TRANSPARENT : ContextCompat.getColor(a, statusBarColorRes);
        boolean light = statusBarColorRes != 0 && luminance(color) > 0.5;
        boolean darkIcons = autoDarkMode && light && Build.VERSION.SDK_INT >= 23;
        if (autoDarkMode && light && Build.VERSION.SDK_INT < 23) {
            float k = 1 - autoDarkAlpha;
            color = Color.argb(Color.alpha(color), (int) (Color.red(color) * k), (int) (Color.green(color) * k), (int) (Color.blue(color) * k));
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        ui = darkIcons ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(ui);
        ViewGroup content = a.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            content.getChildAt(0).requestApplyInsets();
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        int barHeight = statusBarHeight(a);
        if (titleBar != null && PADDED.put(titleBar, true) == null) {
            // Padded once, however often init() runs.
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) lp.height += barHeight;
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + barHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            if (lp != null) {
                lp.height = barHeight;
                statusBarView.setLayoutParams(lp);
            }
        }
        // Their change stays on the views; holding them would keep the screen alive.
        titleBar = statusBarView = null;
    }

    private static double luminance(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    }

    private static int statusBarHeight(Activity a) {
        int id = a.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? a.getResources().getDimensionPixelSize(id) : 0;
    }
}
