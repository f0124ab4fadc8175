/*
 * Shows a camera barcode scanner and returns the first non-empty decoded text to the caller as the
 * "code" extra with RESULT_OK. The scanner view is created only once camera permission is held,
 * either straight away in onCreate or later in onRequestPermissionsResult. onResume and onPause
 * start and stop the camera only when that view exists. Flash, autofocus, selected formats and
 * camera id are kept across recreation through the saved-instance bundle. The flash button toggles
 * mFlash and applies it at once when a scanner exists.
 */
package com.mimevo.letwo.aty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.view.CustomToolBar;

import java.util.ArrayList;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScanQRActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onCreate.
     */
    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
    private static final String SELECTED_FORMATS = "SELECTED_FORMATS";
    private static final String CAMERA_ID = "CAMERA_ID";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scan_framelayout)
    FrameLayout scanFramelayout;
    @BindView(R.id.input_device_no)
    Button inputDeviceNo;
    @BindView(R.id.open_flash)
    Button openFlash;
    private ZBarScannerView zBarScannerView;
    private boolean mFlash;
    private boolean mAutoFocus;
    private ArrayList<Integer> mSelectedIndices;
    /**
     * -1 is both the initial value and the default when nothing was saved, and it is passed
     * unchanged to startCamera.
     */
    private int mCameraId = -1;
    private CustomToolBar customToolbarHelper;
    private Context mContext;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan_qr);
        ButterKnife.bind(this);
        customToolbarHelper = new CustomToolBar(this, toolbar);
        customToolbarHelper.setLeftBack();
        customToolbarHelper.setToolbarTitle("扫码加入");

        if (bundle != null) {
            mFlash = bundle.getBoolean(FLASH_STATE, false);
            // Autofocus defaults to on when the bundle lacks the key, matching the fresh-start
            // branch below.
            mAutoFocus = bundle.getBoolean(AUTO_FOCUS_STATE, true);
            mSelectedIndices = bundle.getIntegerArrayList(SELECTED_FORMATS);
            mCameraId = bundle.getInt(CAMERA_ID, -1);
            // The button label is restored to match a saved flash-on state; otherwise it keeps its
            // layout text.
            if (mFlash) {
                openFlash.setText("关闭闪光灯");
            }
        } else {
            mFlash = false;
            mAutoFocus = true;
            mSelectedIndices = null;
            mCameraId = -1;
        }
        // Below API 23 no request is made in this branch, so no scanner view is created there.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1 is the value checked in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            zBarScannerView = new ZBarScannerView(this);
            scanFramelayout.addView(zBarScannerView);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission dialog pauses the activity, so the onResume that follows starts
                // the camera on this new view.
                zBarScannerView = new ZBarScannerView(this);
                scanFramelayout.addView(zBarScannerView);
            } else {
                Toast.makeText(this, "您已经拒绝了相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean(FLASH_STATE, mFlash);
        bundle.putBoolean(AUTO_FOCUS_STATE, mAutoFocus);
        // mSelectedIndices may be null, and it is stored that way so a restore reads null back.
        bundle.putIntegerArrayList(SELECTED_FORMATS, mSelectedIndices);
        bundle.putInt(CAMERA_ID, mCameraId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the scanner view only exists once the camera permission is granted
        if (zBarScannerView == null) {
            return;
        }
        // The handler is set before the camera starts so that the first decode already has a
        // receiver.
        zBarScannerView.setResultHandler(this);
        zBarScannerView.startCamera(mCameraId);
        zBarScannerView.setFlash(mFlash);
        zBarScannerView.setAutoFocus(mAutoFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (zBarScannerView != null) {
            // The camera is stopped on every pause so it is not held while the screen is hidden.
            zBarScannerView.stopCamera();
        }
    }

    @Override
    public void handleResult(Result result) {
        //获取结果
        String code = result.getContents();
        // A non-empty result ends the screen. An empty one keeps scanning: after 1000 ms the
        // preview resumes with this activity as handler again.
        if (!TextUtils.isEmpty(code)) {
            setResult(RESULT_OK, new Intent().putExtra("code", code));
            finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    zBarScannerView.resumeCameraPreview(ScanQRActivity.this);
                }
            }, 1000);
        }
    }

    @OnClick({R.id.input_device_no, R.id.open_flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_device_no:
                //手动输入设备号
                finish();
                break;
            case R.id.open_flash:
                //切换闪光灯模式
                mFlash = !mFlash;
                if (mFlash) {
                    openFlash.setText("关闭闪光灯");
                } else {
                    openFlash.setText("打开闪光灯");
                }
                if (zBarScannerView != null) {
                    zBarScannerView.setFlash(mFlash);
                }
                break;

        }
    }


}
