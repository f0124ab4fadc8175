/*
 * Starts the system installer for the apk at the given path. On Android 8 and later, without
 * permission to install packages, it opens this app's settings screen for that permission and
 * returns, so install has to be called again afterwards.
 */
package com.mimevo.letwo.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的apk
 */
public class InstallUtil {
    /** Request code of the unknown-sources screen; the callers' onActivityResult installs again on RESULT_OK. */
    private static final int REQUEST_UNKNOWN_SOURCES = 10086;
    private Activity mActivity;
    private String mFilePath;

    public InstallUtil(Activity activity, String filePath) {
        mActivity = activity;
        mFilePath = filePath;
    }

    public void install() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mActivity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
            return;
        }
        File file = new File(mFilePath);
        // NEW_TASK starts the installer in a task of its own.
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // file:// Uris may not leave the app from Android 7 on
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            // Lets the installer read the content Uri from the FileProvider; the authority used
            // above must match the provider declared for this app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }
}
