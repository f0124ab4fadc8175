/*
 * Lets a user join under a manager by typing a code or scanning one. A scan starts ScanQRActivity,
 * and its "code" result fills the input box. The next button checks the box is not empty, disables
 * itself and sends the code. On success a non-dismissable dialog appears whose confirm button
 * closes the screen. The activity also closes when a CloseJoinManageEvent is posted, because it
 * registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.mimevo.letwo.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.event.EventClass;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class JoinManagerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ajm_input_et)
    EditText ajmInputEt;
    @BindView(R.id.ajm_next_tv)
    TextView ajmNextTv;
    @BindView(R.id.ajm_scan_iv)
    ImageView ajmScanIv;
    private Context mContext;
    private String token;
    /**
     * Request code for the scan screen. onActivityResult accepts only results carrying this code.
     */
    private static final int SCAN_CODE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_manager);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mContext = this;
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setToolbarTitle(getString(R.string.join_manager));
        customToolBar.setLeftBack();
        // Read once here and reused for every submit from this screen.
        token = Sp.getSp(mContext, "user").get("token");
    }

    /**
     * Delivered on the main thread, so finish() runs from the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(EventClass.CloseJoinManageEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request leaves the input box unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_CODE) {
            String scanResult = data.getStringExtra("code");
            ajmInputEt.setText(scanResult);
        }
    }

    @OnClick({R.id.ajm_scan_iv, R.id.ajm_next_tv, R.id.ajm_apply_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ajm_scan_iv:
                Intent intent = new Intent(mContext, ScanQRActivity.class);
                startActivityForResult(intent, SCAN_CODE);
                break;
            case R.id.ajm_next_tv:
                String inputCode = ajmInputEt.getText().toString();
                // Only an empty string is rejected. Spaces count as input and are sent as typed.
                if (TextUtils.isEmpty(inputCode)) {
                    Toast.makeText(mContext, "输入不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling the button before the request stops a second tap from sending a
                // duplicate submission while the first one is in flight.
                ajmNextTv.setEnabled(false);
                commitdata(inputCode);
                break;
            case R.id.ajm_apply_layout:
                startActivity(new Intent(mContext, ApplyManagerActivity.class));
                break;
        }
    }

    private void commitdata(String inputCode) {
        // The same joinManager request serves both the typed code and the scanned one.
        UserApi userApi = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userApi.joinManager(token, inputCode);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(
                        new SubscriberOnNextListener<ResponseEntity<Object>>() {
                            @Override
                            public void onNext(ResponseEntity<Object> result) {
                                // The response body is not read: any result that reaches onNext is
                                // treated as a submitted application.
                                showTipDialog();
                            }

                            private void showTipDialog() {
                                // With cancelable(false), back or an outside tap cannot close the
                                // dialog, so the positive button, which also finishes the
                                // activity, is the only way out.
                                new MaterialDialog.Builder(mContext)
                                        .content("正在审核您的经理人申请")
                                        .contentGravity(GravityEnum.CENTER)
                                        .cancelable(false)
                                        .positiveText("确定")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        }) {
                    // the button serves again once the answer is in, so that a refused form can be sent again
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ajmNextTv.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ajmNextTv.setEnabled(true);
                    }
                });
    }
}
