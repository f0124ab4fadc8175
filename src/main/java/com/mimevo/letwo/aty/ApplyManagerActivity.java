/*
 * Collects a manager application: name, phone, WeChat id and a city picked from a two-level picker
 * built from a bundled asset JSON. onCreate reads the token and parses the asset synchronously.
 * The parsing fills options1Items and the parallel options2Items, then sets addrParsed. The city
 * tap opens the picker only after parsing; the next tap validates every field, disables the button
 * and sends applyManager. Success shows a notice that cannot be dismissed without confirming;
 * confirming posts CloseJoinManageEvent on EventBus and closes this screen, while completion or an
 * error re-enables the button.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LocalAddrBean;
import com.mimevo.letwo.bean.LocalGeneratePickItem;
import com.mimevo.letwo.bean.event.EventClass;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

//申请经理人
public class ApplyManagerActivity extends BaseActivity {
    @BindView(R.id.aam_name_et)
    EditText aamNameEt;
    @BindView(R.id.aam_phone_et)
    EditText aamPhoneEt;
    @BindView(R.id.aam_wechat_et)
    EditText aamWechatEt;
    @BindView(R.id.aam_city_tv)
    TextView aamCityTv;
    @BindView(R.id.aam_next_tv)
    TextView aamNextTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Context mContext;
    private String token;
    /**
     * Last picked second-level item; only its name ends up in the request.
     */
    private LocalGeneratePickItem pickDateAddrBean;
    /**
     * Name of the picked city; it stays empty until a pick is confirmed, and while empty the next
     * step is blocked.
     */
    private String addrSelect;
    /**
     * Set at the end of parseJson; the city tap checks it before opening the picker.
     */
    private boolean addrParsed = false;
    private List<LocalAddrBean> options1Items = new ArrayList<>();
    /**
     * Row k holds the children of options1Items entry k, so both lists must keep the same length
     * and order for the picker indexes to match.
     */
    private ArrayList<ArrayList<LocalGeneratePickItem>> options2Items = new ArrayList<>();//次级列表数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_manager);
        ButterKnife.bind(this);
        mContext = this;
        CustomToolBar ctb = new CustomToolBar(mContext, toolbar);
        ctb.setToolbarTitle(getString(R.string.apply_manager));
        ctb.setLeftBack();
        token = Sp.getSp(mContext, "user").get("token");
        // Parsing runs on the main thread before the screen is shown.
        parseJson();
    }

    /**
     * Deserialises the asset into LocalAddrBean entries and copies them as the first level. Each
     * entry's children are mapped to LocalGeneratePickItem(name, id) rows at the same index for
     * the second level.
     */
    private void parseJson() {
        String JsonData = getJson(mContext, "district2.json");
        Gson gson = new Gson();
        ArrayList<LocalAddrBean> entityList = gson.fromJson(JsonData, new TypeToken<ArrayList<LocalAddrBean>>() {
        }.getType());
        options1Items.addAll(entityList);
        for (LocalAddrBean entity : entityList) {
            List<LocalAddrBean.ChildBean> childBeanList = entity.getChild();
            ArrayList<LocalGeneratePickItem> addrItemList = new ArrayList<>();
            for (LocalAddrBean.ChildBean childBean : childBeanList) {
                LocalGeneratePickItem item = new LocalGeneratePickItem(childBean.getName(), childBean.getId());
                addrItemList.add(item);
            }
            options2Items.add(addrItemList);
        }
        addrParsed = true;
    }

    /**
     * Reads an asset line by line and concatenates the lines without separators, which keeps JSON
     * intact. On IOException it logs the error and returns whatever was read so far, possibly an
     * empty string; the reader is closed in finally either way.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Hides the keyboard, then shows a two-level picker. On confirm, the chosen child becomes the
     * city: e.g. options1=2 and option2=0 take the first child of the third top-level entry.
     */
    private void showSingleAddrPicker() {
        hideSoftInputMethod();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1,
                                                int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                        // Only the child level is stored; the top-level selection serves just to
                        // index into options2Items.
                        pickDateAddrBean = options2Items.get(options1).get(option2);
                        addrSelect = pickDateAddrBean.getName();
                        aamCityTv.setText(addrSelect);
                    }
                })
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.gray_78))//取消按钮文字颜色
                .setSubmitText(getString(R.string.confirm))//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))//确定按钮文字颜色
                .setTitleText(getString(R.string.date_region))//标题
                .setTitleColor(getResources().getColor(R.color.black_3434))
                .build();
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    @OnClick({R.id.aam_city_tv, R.id.aam_next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aam_city_tv:
                if (addrParsed) {
                    showSingleAddrPicker();
                } else {
                    String parsing = "正在解析城市...";
                    Toast.makeText(mContext, parsing, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.aam_next_tv:
                // Fields are checked in the order name, phone, WeChat, city; the first one that is
                // empty after trimming shows its prompt and stops the submit.
                String name = aamNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, R.string.pls_input_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = aamPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, R.string.pls_input_phone, Toast.LENGTH_SHORT).show();
                    return;
                }
                String wechat = aamWechatEt.getText().toString().trim();
                if (TextUtils.isEmpty(wechat)) {
                    Toast.makeText(mContext, R.string.pls_input_wechat, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(addrSelect)) {
                    String city = "请选择城市";
                    Toast.makeText(mContext, city, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the request so repeated taps cannot send duplicates; the
                // subscriber below turns it back on.
                aamNextTv.setEnabled(false);
                commitData(name, phone, wechat);
                break;
            default:
                break;
        }
    }

    /**
     * Any view in this window supplies the window token, so using the WeChat field hides the
     * keyboard whichever field has focus.
     */
    private void hideSoftInputMethod() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) aamWechatEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(aamWechatEt.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Sends the three trimmed fields together with the city name held in addrSelect.
     */
    private void commitData(final String name, String phone, String wechat) {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .applyManager(token, name, phone, wechat, addrSelect);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> applyManagerResponseEntity) {
                        showTipDialog();
                    }

                    // Cannot be cancelled, so the confirm button is the only way out; it posts
                    // CloseJoinManageEvent for EventBus subscribers before finishing this
                    // activity.
                    private void showTipDialog() {
                        new MaterialDialog.Builder(mContext)
                                .content("正在审核您的经理人申请")
                                .contentGravity(GravityEnum.CENTER)
                                .cancelable(false)
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        EventBus.getDefault().post(new EventClass.CloseJoinManageEvent());
                                        dialog.dismiss();
                                        ApplyManagerActivity.this.finish();
                                    }
                                })
                                .show();
                    }
                }) {
                    // the button serves again once the answer is in, so that a refused form can be sent again
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        aamNextTv.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        aamNextTv.setEnabled(true);
                    }
                });
    }
}
