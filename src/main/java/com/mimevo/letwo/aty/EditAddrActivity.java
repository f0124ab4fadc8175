/*
 * Lets the user create or change a saved address made of a picked area (text plus latitude and
 * longitude) and a typed detail line, then sends it to the user API. onCreate reads the "type"
 * extra, where 1 adds and 2 edits the AddressBean passed in "data". It also registers with
 * EventBus so that selectLocate can fill in the area; the zone row opens ConfirmAddrActivity. Text
 * changes and area picks call verify to toggle the save button. The save click checks the
 * coordinates and the text, then runs addNewAddr or editAddress, which post a JustRefreshEvent and
 * close the screen on success.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.AddressBean;
import com.mimevo.letwo.bean.event.JustRefreshEvent;
import com.mimevo.letwo.bean.event.SelectLocateEvent;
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

/**
 * 编辑地址
 */
public class EditAddrActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aea_zone_tv)
    TextView aeaZoneTv;
    @BindView(R.id.aea_addr_et)
    EditText aeaAddrEt;
    @BindView(R.id.aea_save_addr_tv)
    TextView aeaSaveAddrTv;
    private Context mContext;
    /**
     * Both coordinates stay 0 until an edit bean or a SelectLocateEvent sets them, and a 0 value
     * makes the save click reject the address.
     */
    private double lat, lng;
    /**
     * type picks add (1) or edit (2); addrId is set only in edit mode and is sent only by
     * editAddress.
     */
    private int type, addrId;
    /**
     * Picks the JustRefreshEvent code that addNewAddr posts: 1 posts 1, and any other value,
     * including the default 0, posts 0.
     */
    private int extra;
    /**
     * token is read once from the "user" preferences in onCreate and reused by both requests; addr
     * is the area text shown in aeaZoneTv.
     */
    private String token, addr;
    private boolean inputCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_addr);
        ButterKnife.bind(this);
        mContext = this;
        // Pairs with unregister in onDestroy; without this registration selectLocate never
        // receives a picked area.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        extra = intent.getIntExtra("extra", 0);
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        if (type == 1) {
            customToolBar.setToolbarTitle("新增地址");
        } else if (type == 2) {
            customToolBar.setToolbarTitle("编辑地址");
            // Edit mode needs a parcelable "data" extra; if it is absent, addressBean is null and
            // getId throws.
            AddressBean addressBean = intent.getParcelableExtra("data");
            addrId = addressBean.getId();
            addr = addressBean.getAddress();
            aeaZoneTv.setText(addr);
            aeaAddrEt.setText(addressBean.getAddress_detail());
            lat = addressBean.getLat();
            lng = addressBean.getLng();
            // Runs after the fields are prefilled, so the save button matches the existing detail
            // text before the user types anything.
            verify();
        }
        token = Sp.getSp(mContext, "user").get("token");
        aeaAddrEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke, so the button state follows the current text.
                verify();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Enables the save button exactly when the detail field is non-empty. Text made only of spaces
     * passes here, which is why the click handler trims the text and checks again.
     */
    private void verify() {
        if (!TextUtils.isEmpty(aeaAddrEt.getText().toString()) && !TextUtils.isEmpty(aeaAddrEt.getText().toString()))
            inputCompleted = true;
        else
            inputCompleted = false;

        if (inputCompleted) {
            aeaSaveAddrTv.setEnabled(true);
        } else {
            aeaSaveAddrTv.setEnabled(false);
        }
    }

    @OnClick({R.id.aea_select_zone_layout, R.id.aea_save_addr_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aea_select_zone_layout:
                startActivity(new Intent(mContext, ConfirmAddrActivity.class));
                break;
            case R.id.aea_save_addr_tv:
                // Refuses to save unless both coordinates are positive and area text exists. For
                // example, in add mode with no area picked, lat and lng are still 0, so the toast
                // shows and no request goes out.
                if (lng <= 0 || lat <= 0 || TextUtils.isEmpty(addr)) {
                    Toast.makeText(mContext, "地址错误，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(aeaAddrEt.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A type other than 1 or 2 passes both checks but sends nothing.
                if (type == 1) {
                    addNewAddr();   //新增用户地址
                } else if (type == 2) {
                    editAddress();  //编辑用户地址
                }
                break;
        }
    }

    //编辑用户地址
    private void editAddress() {
        // A new API client is built for each request; the trimmed detail text is what gets sent.
        UserApi userService = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userService.editAddress(token, addrId, addr, lng, lat, aeaAddrEt.getText().toString().trim());
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        // An edit always posts refresh code 0, whatever extra holds.
                        EventBus.getDefault().post(new JustRefreshEvent(0));
                        EditAddrActivity.this.finish();
                    }
                }));
    }

    //新增用户地址
    private void addNewAddr() {
        UserApi userService = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userService.addNewAddress(token, addr, lng, lat, aeaAddrEt.getText().toString().trim());
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        // The extra value from the launching intent decides which refresh code
                        // listeners receive.
                        if (extra == 1) {
                            EventBus.getDefault().post(new JustRefreshEvent(1));
                        } else {
                            EventBus.getDefault().post(new JustRefreshEvent(0));
                        }
                        EditAddrActivity.this.finish();
                    }
                }));
    }

    //选取确认地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectLocate(SelectLocateEvent event) {
        // A null event is ignored; otherwise the area and coordinates are replaced together and
        // the button state is checked again.
        if (event != null) {
            addr = event.getAddr();
            aeaZoneTv.setText(addr);
            lat = event.getLat();
            lng = event.getLng();
            verify();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering to, and stops holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
