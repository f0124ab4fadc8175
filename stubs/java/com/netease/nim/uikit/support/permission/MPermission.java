package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the NetEase IM UI kit (a source module never published): asks for the runtime permissions not yet granted. */
public class MPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** The answer comes to the activity's onRequestPermissionsResult with the request code. */
    public void request() {
        List<String> denied = denied(activity, permissions);
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /** Logs which permissions are granted and which are not. */
    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        List<String> denied = denied(activity, permissions);
        for (String p : permissions) {
            Log.i("MPermission", (preRequest ? "before request: " : "after request: ") + p + (denied.contains(p) ? " denied" : " granted"));
        }
    }

    private static List<String> denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }
}
