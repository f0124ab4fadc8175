/*
 * Checks permissions and asks for missing ones through a view-less fragment added to the top
 * activity that Utils tracks, then reports to the callback. With no such activity it reports
 * denial, whereas the library asks from its own transparent activity.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Stand-in for AndroidUtilCode's PermissionUtils (blankj; not served on android.support): checks
 * permissions, and asks for missing ones on the resumed activity through a view-less fragment.
 */
public final class PermissionUtils {
    private final String[] permissions;
    private SimpleCallback callback;

    private PermissionUtils(String[] permissions) {
        this.permissions = permissions;
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public static boolean isGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < 23) return true;
        for (String p : permissions) {
            if (Utils.getApp().checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Activity activity = Utils.getTopActivity();
        if (isGranted(permissions)) {
            if (callback != null) callback.onGranted();
        } else if (activity == null) {
            if (callback != null) callback.onDenied();
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            activity.getFragmentManager().beginTransaction().add(fragment, "PermissionUtils").commitAllowingStateLoss();
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionUtils request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Re-created by the system after the request it belonged to was gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(request.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request.callback == null) return;
            if (isGranted(request.permissions)) request.callback.onGranted();
            else request.callback.onDenied();
        }
    }
}
