/*
 * Collects a program post: city, date, time period, theme and expected objects from pickers, an
 * optional description and address, and up to four media files. Each picker callback stores its
 * choice in a field and calls verify, which enables the publish button once the required choices
 * exist. Publishing with media fetches an upload token, uploads every file with the Qiniu
 * UploadManager and calls publishDynamic after all of them succeed; without media, publishDynamic
 * runs at once. A code 25 reply opens a pay popup, getPayParams resends the form map to an Alipay
 * or WeChat endpoint, and mHandler or wxpayresult finishes the activity on success.
 */
package com.mimevo.letwo.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.ItemPickerAdapter;
import com.mimevo.letwo.adapter.MakevipPayTypeAdapter;
import com.mimevo.letwo.adapter.RadioThemeAdapter;
import com.mimevo.letwo.bean.LocalAddrBean;
import com.mimevo.letwo.bean.LocalGeneratePickItem;
import com.mimevo.letwo.bean.PublicPriceBean;
import com.mimevo.letwo.bean.RadioThemeObjectBean;
import com.mimevo.letwo.bean.VipPayTypeBean;
import com.mimevo.letwo.bean.WXPay;
import com.mimevo.letwo.bean.event.WXPayEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.radiosele.FullyGridLayoutManager;
import com.mimevo.letwo.radiosele.GridImageAdapter;
import com.mimevo.letwo.util.PayType;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Views marked BindView are null until ButterKnife.bind runs in onCreate, and every method below
 * assumes onCreate has already run.
 */
public class PublishProgramActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.publish_media_rv)
    RecyclerView publishMediaRv;
    @BindView(R.id.app_edit)
    EditText appEdit;
    @BindView(R.id.app_address_et)
    EditText appAddressEt;
    @BindView(R.id.app_city_tv)
    TextView appCityTv;
    @BindView(R.id.app_selectdate_tv)
    TextView appSelectdateTv;
    @BindView(R.id.app_selecttime_tv)
    TextView appSelecttimeTv;
    @BindView(R.id.app_selecttheme_tv)
    TextView appSelectthemeTv;
    @BindView(R.id.app_object_tv)
    TextView appObjectTv;
    @BindView(R.id.publish_radio_tv)
    TextView publishRadioTv;
    @BindView(R.id.comment_allowed_switch)
    Switch commentAllowedSwitch;
    @BindView(R.id.hidesex_switch)
    Switch hidesexSwitch;
    @BindView(R.id.publish_price_desctv)
    TextView publishPriceDesctv;
    private Context mContext;
    private MaterialDialog progressDialog;
    /**
     * Session token read from the "user" preferences in onCreate and sent with every request here;
     * getUploadToken treats null as not logged in.
     */
    private String token;
    /**
     * Names of expected objects from the type-2 label request, each wrapped as an item with id -1;
     * the object picker builds its wheel from this list.
     */
    private List<LocalGeneratePickItem> objSourceList;
    private View closeWindowTv;
    private View radioThemeView;
    private PopupWindow themeWindow;
    private RecyclerView themeRv;
    private RadioThemeAdapter radioThemeAdapter;
    private ItemPickerAdapter singlePickerAdapter;
    private String singletitle;
    private OptionsPickerView singlePickerOptions;
    private LocalGeneratePickItem singlePickBean;
    /**
     * Committed object choices; showSingleRowPicker edits a copy and writes it back here only when
     * its finish button is pressed.
     */
    private List<LocalGeneratePickItem> selectObjList = new ArrayList<>();
    private PayType payType;
    private List<String> periodoptionItems = new ArrayList<>();
    private String[] periodArray;
    private String selectPeriod;
    /**
     * Set by parseJson so the asset is read and appended to options1Items and options2Items only
     * once; a second parse would append every entry again.
     */
    private boolean addrParsed = false;
    /**
     * options1Items and options2Items are parallel by index: options2Items.get(n) holds the child
     * items of options1Items.get(n), and the city picker callback relies on that.
     */
    private List<LocalAddrBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<LocalGeneratePickItem>> options2Items = new ArrayList<>();
    private LocalGeneratePickItem pickDateAddrBean;
    private List<RadioThemeObjectBean> themeList = new ArrayList<>();
    private String selectTheme;
    private int themeId;
    private int maxSelectNum = 4;
    /**
     * Media chosen in the gallery; onActivityResult replaces the list object, so the grid adapter
     * must be handed the new reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Flags sent with the publish and payment requests; both start at 1 and change only when the
     * user presses the switches wired in initSwitch.
     */
    private int is_comment = 1;
    private int is_hide = 1;
    /**
     * Cached after the first successful getUploadToken so later publish presses skip that request.
     */
    private String uploadToken;
    /**
     * Upload state for one batch: keyList holds one returned key per selected file in selection
     * order, i counts successful uploads, flagSize is the batch size, and uploadRound tags the
     * current batch so callbacks from an abandoned batch are dropped.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    private int flagSize = 0;
    private int i = 0;
    private int uploadRound = 0;
    /**
     * Media type of the first selected file, written into every entry of media_arr by
     * publishDynamic.
     */
    private int mimeType;
    /**
     * Price string from the price request, shown in the description line and on the pay popup;
     * null until that request returns data.
     */
    private String radio_station_price;
    /**
     * Chosen date as seconds since the epoch at local midnight; 0 means no date chosen yet, which
     * verify rejects.
     */
    private int time;
    /**
     * Shared by all instances through the static lastClickTime: a publish press within 2000 ms of
     * the previous press is ignored.
     */
    private static final int MIN_DELAY_TIME= 2000;
    private static long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_program);
        ButterKnife.bind(this);
        mContext = PublishProgramActivity.this;
        // Pairs with the unregister in onDestroy; it is what lets wxpayresult receive WeChat
        // payment events.
        EventBus.getDefault().register(this);
        CustomToolBar toolBar = new CustomToolBar(mContext, toolbar);
        toolBar.setToolbarTitle("约节目");
        toolBar.setLeftBack();
        // The token must be read before the requests below, since each of them sends it.
        token = Sp.getSp(mContext, "user").get("token");
        objSourceList = new ArrayList<>();
        // Both label requests run asynchronously; until they answer, themeList and objSourceList
        // are empty and the pickers show nothing.
        getPickerData(1);
        getPickerData(2);
        // The period picker reports an index that is mapped back through periodoptionItems, so
        // this array order is the order shown on the wheel.
        periodArray = new String[]{"上午", "中午", "下午", "晚上", "通宵", "一整天"};
        for (String periodItem : periodArray) {
            periodoptionItems.add(periodItem);
        }
        initMediaRv();
        initSwitch();
        getPubPrice();
    }

    /**
     * Fetches the price for non-members without a waiting dialog; when data is present it keeps
     * the price in radio_station_price for the pay popup and shows it in the description line.
     * Null data leaves both the text and the field unchanged.
     */
    private void getPubPrice() {
        Novate novate = new Novate.NetworkApiBuilder(PublishProgramActivity.this)
                .build();
        UserApi apiService = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<PublicPriceBean>> observable = apiService.getPublicPrice(token);
        RtHttp.with(PublishProgramActivity.this)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<PublicPriceBean>>() {
                    @Override
                    public void onNext(ResponseEntity<PublicPriceBean> entity) {
                        PublicPriceBean data = entity.getData();
                        if (data != null) {
                            radio_station_price = data.getRadio_station_price();
                            String price = radio_station_price;
                            publishPriceDesctv.setText("会员免费，非会员支付" + price + "元");
                        }
                    }
                }));
    }

    /**
     * Loads one label list: type 1 replaces the contents of themeList with the server themes, type
     * 2 appends each name to objSourceList as an item with id -1. A null or empty list changes
     * nothing, and the callback reads the captured type so one method serves both requests.
     */
    private void getPickerData(int type) {
        Novate novate = new Novate.NetworkApiBuilder(PublishProgramActivity.this)
                .build();
        UserApi apiService = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<List<RadioThemeObjectBean>>> observable = apiService.getPublishRadioLabels(token, type);
        RtHttp.with(PublishProgramActivity.this)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<RadioThemeObjectBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<RadioThemeObjectBean>> entity) {
                        List<RadioThemeObjectBean> data = entity.getData();
                        if (data != null && data.size() > 0) {
                            if (type == 1) {
                                // Cleared and refilled in place rather than replaced, so the theme
                                // adapter and pickers that hold this list object see the new
                                // items.
                                themeList.clear();
                                themeList.addAll(data);
                            }
                            if (type == 2) {
                                for (RadioThemeObjectBean objectBean : data) {
                                    objSourceList.add(new LocalGeneratePickItem(objectBean.getName(), -1));
                                }
                            }
                        }
                    }
                }));

    }

    /**
     * Called before each picker opens so the keyboard raised by the description field does not
     * cover it; the description field's window token is used to hide it.
     */
    private void hideSoftInputMethod() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) appEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(appEdit.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Builds the two-level city data from the district2.json asset. A synthetic first entry named
     * "不限地区" with id 0, holding one child of the same name and id, sits at index 0 so both columns
     * start with a no-limit choice. Each parent is then mapped to a row of child items (name and
     * id) in options2Items in the same order, and the picker opens at once.
     */
    private void parseJson() {
        String cityJsonStr = getJson(mContext, "district2.json");
        Gson gson = new Gson();

        ArrayList<LocalAddrBean> cityBeans = new ArrayList<>();
        LocalAddrBean localAddrBean = new LocalAddrBean();
        localAddrBean.setId(0);
        localAddrBean.setName("不限地区");
        ArrayList<LocalAddrBean.ChildBean> childBeans = new ArrayList<>();
        LocalAddrBean.ChildBean allcity = new LocalAddrBean.ChildBean();
        allcity.setName("不限地区");
        allcity.setId(0);
        childBeans.add(allcity);
        localAddrBean.setChild(childBeans);
        cityBeans.add(localAddrBean);
        // Parsed entries follow the synthetic one, so the nth parent in the file ends up at index
        // n+1 in options1Items.
        ArrayList<LocalAddrBean> parsedCities = gson.fromJson(cityJsonStr, new TypeToken<ArrayList<LocalAddrBean>>() {
        }.getType());
        cityBeans.addAll(parsedCities);
        options1Items.addAll(cityBeans);
        for (LocalAddrBean addr : cityBeans) {
            Iterator<LocalAddrBean.ChildBean> iterator = addr.getChild().iterator();
            ArrayList<LocalGeneratePickItem> items = new ArrayList<>();
            while (iterator.hasNext()) {
                LocalAddrBean.ChildBean next = iterator.next();
                LocalGeneratePickItem item = new LocalGeneratePickItem(next.getName(),next.getId());
                items.add(item);
            }
            options2Items.add(items);
        }
        // Set only after both lists are filled, so every later city tap goes straight to
        // showCityPicker.
        addrParsed = true;
        showCityPicker();
    }

    /**
     * Reads a text asset line by line and joins the lines with no separator, which leaves JSON
     * content intact. On an IOException it logs the trace and returns what was read so far,
     * possibly an empty string; the reader is closed in finally either way.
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
     * Routes taps on the form rows to their pickers and handles the publish button.
     */
    @OnClick({R.id.app_city_tv, R.id.app_selectdate_tv, R.id.app_selecttime_tv, R.id.app_selecttheme_tv, R.id.app_object_tv, R.id.publish_radio_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_city_tv:
                // The asset is parsed on the first city tap only; parseJson opens the picker
                // itself when it is done.
                if (!addrParsed) {
                    parseJson();
                } else {
                    showCityPicker();
                }
                break;
            case R.id.app_selectdate_tv:
                showDateDialog();
                break;
            case R.id.app_selecttime_tv:
                showPeriodPicker();
                break;
            case R.id.app_selecttheme_tv:
                showThemePicker();
                break;
            case R.id.app_object_tv:
                showSingleRowPicker(objSourceList, selectObjList);
                break;
            case R.id.publish_radio_tv:
                // isFastClick records this press time even when it rejects the press, so a run of
                // presses each within 2000 ms of the last keeps being dropped.
                if (!isFastClick()) {
                    // With media, a progress dialog stays up until publishDynamic gets a reply or
                    // an upload fails.
                    // The upload token is fetched once and then cached in uploadToken. With no
                    // media, keyList is empty and media_arr goes out as "[]".
                    if (selectList.size() > 0) {
                        progressDialog = new MaterialDialog.Builder(mContext)
                                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                                .title("上传照片中...")
                                .content("请稍等...")
                                .progress(true, 0)
                                .progressIndeterminateStyle(false).show();
                        // A token fetched in an earlier attempt is reused; otherwise
                        // getUploadToken fetches it and starts the upload from its own callback.
                        if (TextUtils.isEmpty(uploadToken)) {
                            getUploadToken(token);
                        } else {
                            uploadMedia(selectList);
                        }
                    } else publishDynamic();
                }
                break;
        }
    }

    /**
     * Shows a one-column wheel over themeList; on confirm it stores the name at the chosen index
     * in selectTheme, shows it on the theme row and rechecks the form.
     */
    private void showThemePicker() {
        hideSoftInputMethod();
        OptionsPickerView pickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // themeList fills asynchronously, so the wheel may still be empty when confirmed;
                // returning here avoids indexing into an empty list.
                if (themeList.isEmpty()) {
                    return;
                }
                selectTheme = themeList.get(options1).getName();
                appSelectthemeTv.setText(selectTheme);
                verify();
            }
        })
                .setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3434))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
                .setSubCalSize(18)
                .setTitleText("节目主题")
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .build();
        pickerView.setPicker(themeList);
        pickerView.show();
    }
    /**
     * 是否快速点击
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Shows a full-screen popup with a four-column grid of themes. The view, popup and adapter are
     * built once and reused; the adapter is given themeList itself, so later changes to that list
     * are what it shows. Picking a theme sets selectTheme and the theme row text, rechecks the
     * form and closes the popup.
     */
    private void showThemeWindow() {
        if (radioThemeView == null || themeWindow == null) {
            radioThemeView = LayoutInflater.from(mContext).inflate(R.layout.window_select_radiotheme_layout, null);
            themeWindow = new PopupWindow(radioThemeView, -1, -1);
            closeWindowTv = radioThemeView.findViewById(R.id.radio_theme_close);
            closeWindowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    themeWindow.dismiss();
                }
            });
            themeRv = radioThemeView.findViewById(R.id.radio_theme_rv);
            themeRv.setLayoutManager(new GridLayoutManager(mContext, 4));
            radioThemeAdapter = new RadioThemeAdapter(themeList);
            themeRv.setAdapter(radioThemeAdapter);
            radioThemeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String theme = themeList.get(position).getName();
                    selectTheme = theme;
                    appSelectthemeTv.setText(selectTheme);
                    verify();
                    themeWindow.dismiss();
                }
            });
        }
        themeWindow.setFocusable(true);
        themeWindow.setOutsideTouchable(false);
        themeWindow.showAtLocation(appSelectthemeTv, Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    /**
     * Opens a date dialog starting at today; the chosen date is shown as year-month-day and
     * converted to seconds for the time field.
     */
    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                StringBuilder sb = new StringBuilder();
                sb.append(y).append("-");
                // DatePicker months are zero-based, so the month index is raised by one before
                // display and parsing.
                sb.append(m + 1).append("-");
                sb.append(d);
                appSelectdateTv.setText(sb);
                // Parsing the text back with the default time zone gives local midnight of the
                // chosen day; dividing the milliseconds by 1000 gives the seconds stored as an int
                // in time.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = format.parse(sb.toString());
                    Log.e("time-stamp", String.valueOf(date.getTime() / 1000));
                    time = (int) (date.getTime() / 1000);
                    verify();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * One-column wheel over the period names; confirming stores the name at the chosen index in
     * selectPeriod, which publishDynamic later sends as detail_time.
     */
    private void showPeriodPicker() {
        hideSoftInputMethod();
        OptionsPickerView pickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectPeriod = periodoptionItems.get(options1);
                appSelecttimeTv.setText(selectPeriod);
                verify();
            }
        })
                .setBgColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setTitleColor(getResources().getColor(R.color.black_3333))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.red_ff4a))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.gray_9999))
                .setSubCalSize(18)
                .setTitleText("时期")
                .setTextColorCenter(getResources().getColor(R.color.gray_9999))
                .build();
        pickerView.setPicker(periodoptionItems);
        pickerView.show();
    }

    /**
     * Two-column wheel over options1Items and their children; confirming stores
     * options2Items.get(options1).get(options2), so indices 0 and 0 give the no-limit entry added
     * in parseJson. Only that child's name is sent later, as city.
     */
    private void showCityPicker() {
        hideSoftInputMethod();
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pickDateAddrBean = options2Items.get(options1).get(options2);
                appCityTv.setText(pickDateAddrBean.getName());
                verify();
            }
        })
                .setBgColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setTitleColor(getResources().getColor(R.color.black_3333))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
                .setSubCalSize(18)
                .setTitleText("城市")
                .setLineSpacingMultiplier(1.2f)// 设置间距倍数
                .setTextColorCenter(getResources().getColor(R.color.gray_9999))
                .build();
        //二级选择器
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * Multi-choice picker for expected objects, built on a one-column wheel with a custom layout.
     * Choices collect in tempList, a copy of the given selected list shown as chips above the
     * wheel; they are written back to the given list only when finish is pressed, so cancel
     * discards them.
     */
    private void showSingleRowPicker(List<LocalGeneratePickItem> sourceList, List<LocalGeneratePickItem> selectList) {
        hideSoftInputMethod();
        // Kept in a field because customLayout reads it when the custom layout is inflated during
        // build.
        singletitle = "期望对象";
        List<LocalGeneratePickItem> tempList = new ArrayList<>();
        tempList.addAll(selectList);
        singlePickerOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (sourceList.isEmpty()) {
                    // sourceList fills asynchronously and may still be empty when the wheel is
                    // confirmed.
                    return;
                }
                singlePickBean = sourceList.get(options1);
                if (tempList.size() > 0) {
                    boolean b = false;
                    // A name already in tempList is not added again, so confirming the same row
                    // twice leaves one chip.
                    for (LocalGeneratePickItem pickItem : tempList) {
                        if (pickItem.getName().equals(singlePickBean.getName())) {
                            b = true;
                            break;
                        }
                    }
                    if (!b) {
                        tempList.add(singlePickBean);
                        singlePickerAdapter.setItems(tempList);
                    }
                } else {
                    tempList.add(singlePickBean);
                    singlePickerAdapter.setItems(tempList);
                }
            }
        })
                .setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.gray_CC))
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .setLayoutRes(R.layout.date_condition_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Runs while the picker is being built, so singlePickerAdapter exists
                        // before any selection callback calls setItems on it.
                        TextView finishTv = v.findViewById(R.id.tv_finish);
                        TextView cancelTv = v.findViewById(R.id.cancel_tv);
                        final TextView titleTv = v.findViewById(R.id.title_tv);
                        titleTv.setText(singletitle);
                        finishTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData reports the row under the wheel to onOptionsSelect,
                                // so that row is added to tempList before tempList is copied out.
                                singlePickerOptions.returnData();
                                // Here selectList is the method parameter, not the media field: it
                                // is the list passed in, selectObjList for the object row.
                                selectList.clear();
                                selectList.addAll(tempList);
                                if (selectList.size() > 0) {
                                    // Names are joined with "/" and the trailing slash removed;
                                    // for chosen items A and B the row reads "A/B".
                                    StringBuffer buffer = new StringBuffer();
                                    for (int i = 0; i < selectList.size(); i++) {
                                        buffer.append(selectList.get(i).getName());
                                        buffer.append("/");
                                    }
                                    buffer.deleteCharAt(buffer.length() - 1);
                                    appObjectTv.setText(buffer.toString());
                                } else {
                                    // The placeholder text is also what verify tests to decide
                                    // that no object has been chosen.
                                    appObjectTv.setText("可以多选");
                                }
                                verify();
                                singlePickerOptions.dismiss();
                            }
                        });
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                singlePickerOptions.dismiss();
                            }
                        });
                        RecyclerView selectProgRv = v.findViewById(R.id.select_prog_rv);
                        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
                        // 主轴为水平方向，起点在左端。
                        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                        selectProgRv.setLayoutManager(flexboxLayoutManager);
                        // The chip adapter shows tempList; setItems is called after every change
                        // to tempList to refresh it.
                        singlePickerAdapter = new ItemPickerAdapter(5,mContext, tempList);
                        singlePickerAdapter.setItemClickListener(new ItemPickerAdapter.RecyclerViewClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // A position of -1 takes the wheel's current row through
                                // returnData; any other position removes that chip from tempList.
                                if (position != -1) {
                                    tempList.remove(position);
                                    singlePickerAdapter.setItems(tempList);
                                } else {
                                    singlePickerOptions.returnData();
                                }
                            }
                        });
                        selectProgRv.setAdapter(singlePickerAdapter);
                    }
                })
                .setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)))
                .build();
        singlePickerOptions.setPicker(sourceList);
        singlePickerOptions.show();
    }

    /**
     * Wires the two switches and the description field. Switch listeners act only while the view
     * is pressed, so states set from code leave the flags alone: is_comment becomes 1 or 0, and
     * is_hide becomes 1 when checked and 2 otherwise.
     */
    private void initSwitch() {
        commentAllowedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean ischecked) {
                if (view.isPressed()) {
                    if (ischecked) {
                        is_comment = 1;
                    } else is_comment = 0;
                }
            }
        });
        hidesexSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (view.isPressed()) {
                    if (isChecked) {
                        is_hide = 1;//隐藏
                    } else is_hide = 2;
                }
            }
        });
        appEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Every edit of the description rechecks the form, although verify itself does not
                // look at the description.
                verify();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Enables the publish button once a theme, at least one expected object (row text other than
     * the placeholder), a city, a date (time above 0) and a period are all set. Description,
     * address and media are not required. Called from every picker callback, the text watcher and
     * onActivityResult.
     */
    private void verify() {
        if (!TextUtils.isEmpty(selectTheme)
                && !"可以多选".equals(appObjectTv.getText().toString())
                && pickDateAddrBean != null
                && time > 0
                && !TextUtils.isEmpty(selectPeriod)) {
            publishRadioTv.setEnabled(true);
        }
    }


    /**
     * Created with the activity on the main thread, so the Alipay result computed on a background
     * thread in aliPay is handled here, where toasts and finish can run. Only messages tagged
     * SDK_PAY_FLAG are read, and msg.obj is the result map returned by payV2.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map<String,Object> result = (Map<String, Object>) msg.obj;
                    Set<String> strings = result.keySet();
                    String resultStatus="";
                    String resultInfo="";
                    // The map is scanned by key; only resultStatus decides the outcome below.
                    for (String key:strings) {
                        if (TextUtils.equals(key,"resultStatus")){
                            resultStatus=(String)result.get(key);
                        }else if (TextUtils.equals(key,"result")){
                            resultInfo=(String)result.get(key);
                        }else if (TextUtils.equals(key,"memo")){
                            resultInfo=(String)result.get(key);
                        }
                    }
                    // Status "9000" is treated as success; any other status, including the empty
                    // default when the key is absent, shows the failure toast and keeps the form
                    // open for another try.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(mContext, "支付宝支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Message tag shared by aliPay, which sends it, and mHandler, which matches it.
     */
    private static final int SDK_PAY_FLAG=111;

    /**
     * Sets up the four-column media grid over selectList, previews items on tap and asks for
     * storage permission.
     */
    private void initMediaRv() {
        themeId = R.style.picture_default_style;

        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,
                4, GridLayoutManager.VERTICAL, false);
        publishMediaRv.setLayoutManager(manager);
        // onAddPicClickListener is a field initialiser, so it is already set when onCreate reaches
        // this line.
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        // The adapter holds this list object; onActivityResult hands it the replacement list after
        // each gallery pick.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        publishMediaRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // The mapped type picks the preview below; any value other than 1, 2 or 3
                    // leaves the tap without effect.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PublishProgramActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(PublishProgramActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(PublishProgramActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        RxPermissions permission = new RxPermissions(this);
        // With the permission granted the selector's cache folder is emptied; refusal only shows a
        // toast and the form stays usable.
        permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 删除图片缓存文件
                            PictureFileUtils.deleteCacheDirFile(mContext);
                        } else {
                            Toast.makeText(mContext,
                                    PublishProgramActivity.this.getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Opens the gallery for images, video and audio with compression on, preselecting the current
     * selectList; request code 188 must match the case in onActivityResult.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(PublishProgramActivity.this)
                    .openGallery(PictureMimeType.ofAll())//全部
                    .theme(themeId)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高
                    .withAspectRatio(16, 9)// 裁剪比例
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 传入已选图片
                    .minimumCompressSize(100)// 最小压缩大小
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    /**
     * Receives WeChat payment events on the main thread. getPayParams sets ParkApp.wxpaySource to
     * 14 just before sending the WeChat request, and only events whose paysource is 14 close this
     * form with a success toast; any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayresult(WXPayEvent wxPayEvent) {
        int source = wxPayEvent.getPaysource();
        if (source == 14) {
            Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Fetches the upload token and, once it arrives, caches it and starts uploadMedia, so the
     * publish flow continues from the callback. With a null token the progress dialog shown by the
     * publish press is dismissed and the login screen is opened.
     */
    private void getUploadToken(String token) {
        if (token != null) {
            Novate novate = new Novate.NetworkApiBuilder(mContext)
                    .build();
            UserApi apiService = novate.getRetrofit().create(UserApi.class);
            Observable<ResponseEntity<String>> observable = apiService.getQiniuToken(token);
            RtHttp.with(mContext)
                    .setShowWaitingDialog(false)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> entity) {
                            uploadToken = entity.getData();
                            uploadMedia(selectList);
                        }
                    }));
        } else {
            progressDialog.dismiss();
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Uploads every selected file in parallel and calls publishDynamic only after each one has
     * succeeded. keyList gets an empty slot per file before its put, and each callback fills its
     * own slot, so keys stay in selection order however the uploads finish. Each call takes a new
     * round number; callbacks compare it with uploadRound and return if a later call or a failure
     * has moved it on.
     */
    private void uploadMedia(List<LocalMedia> selectList) {
        // Read from the field; the type of the first file is used for every entry of media_arr.
        mimeType = PictureMimeType.pictureToVideo(this.selectList.get(0).getPictureType());
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);

        if (selectList.size() > 0) {
            keyList.clear();
            i = 0;
            flagSize = selectList.size();
            // Example: three files at round 4; if the second fails, uploadRound becomes 5 and the
            // later callbacks for files one and three return at once, so publishDynamic is not
            // reached for that batch.
            uploadRound++;
            final int round = uploadRound;
            for (int index = 0; index < selectList.size(); index++) {
                String path = selectList.get(index).getPath();
                keyList.add("");
                int finalIndex = index;
                // A null key lets the storage service name the object; the key it chose is read
                // from the response JSON.
                uploadManager.put(path, null, uploadToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (round != uploadRound) {
                                    return;
                                }
                                if (info.isOK()) {
                                    try {
                                        // If the response has no key the slot keeps its empty
                                        // string, but the upload still counts toward i.
                                        keyList.set(finalIndex, res.getString("key"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    i++;
                                    // Reached once per batch: only the success that brings i up to
                                    // flagSize triggers the publish.
                                    if (i == flagSize) {
                                        publishDynamic();
                                    }
                                } else {
                                    Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + res);
                                    Toast.makeText(mContext, "文件上传失败,请重试", Toast.LENGTH_SHORT).show();
                                    // The dialog is closed so the user can press publish again;
                                    // that retry reuses the cached token and starts a new round.
                                    progressDialog.dismiss();
                                    keyList.clear();
                                    uploadRound++;
                                }
                            }
                        }, null);
            }
        }
    }

    /**
     * Sends the form. With media, keyList holds the uploaded keys; without media it is empty. The
     * map also carries city name, date seconds, period, theme, the object row text and the
     * address, and the same map is passed on to showPayWindow and from there to the payment
     * requests.
     */
    private void publishDynamic() {
        final Map<String, Object> map = new HashMap<>();
        Iterator<String> iterator = keyList.iterator();
        JSONObject mediaObj;
        JSONArray jsonArray = new JSONArray();
        try {
            // Each key becomes one object; with keys k1 and k2 and mimeType 1 the array is
            // [{"path":"k1","media_type":1},{"path":"k2","media_type":1}].
            while (iterator.hasNext()) {
                mediaObj = new JSONObject();
                mediaObj.put("path", iterator.next());
                mediaObj.put("media_type", mimeType);
                jsonArray.put(mediaObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("media_arr", jsonArray.toString());
        map.put("city", pickDateAddrBean.getName());
        map.put("expire_time", time);
        map.put("detail_time", selectPeriod);
        map.put("theme", selectTheme);
        map.put("expected_object",appObjectTv.getText().toString());
        String address = appAddressEt.getText().toString();
        // An empty address is still sent, as an empty string, so the key is always present.
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        } else map.put("address", "");

        Novate novate = new Novate.NetworkApiBuilder(mContext)
                .build();
        UserApi apiService = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseBody> responseBodyObservable = apiService.publishRadio(token,
                2,
                appEdit.getText().toString(),
                is_comment,
                is_hide,
                map);
        // The body is read as raw JSON rather than through ResponseEntity so the code field can
        // drive the branches below.
        RtHttp.with(mContext)
                .setObservable(responseBodyObservable)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {

                        // progressDialog stays null when nothing has been uploaded in this
                        // activity yet, which is the case on a first publish without media.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {
                            String string = new String(response.bytes());
                            JSONObject object = new JSONObject(string);
                            int code = object.getInt("code");
                            switch (code) {
                                case 0:
                                    Toast.makeText(mContext, "节目发布成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                // Code 25 opens the payment popup with the same map, so payment
                                // carries the same form fields.
                                case 25:
                                    showPayWindow(map);
                                    break;
                                // Code -110 clears the stored user preferences and starts login in
                                // a fresh task, which drops this screen.
                                case -110:
                                    Sp.getSp(mContext, "user").clear();
                                    Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                // Any other code closes nothing and shows nothing; the form stays
                                // open with the dialog already dismissed.
                                default:
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Builds a new payment popup on each call, showing the amount from radio_station_price and two
     * choices, Alipay at position 0 and WeChat at 1, with Alipay checked and set in payType by
     * default. The pay button sends the chosen type and the form map to getPayParams and closes
     * the popup.
     */
    private void showPayWindow(Map<String, Object> map) {
        View payView = LayoutInflater.from(mContext).inflate(R.layout.window_pay_layout, null);
        PopupWindow payWindow = new PopupWindow(payView, -1, -2);
        View closeWindowTv = payView.findViewById(R.id.window_pay_closeiv);
        closeWindowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWindow.dismiss();
            }
        });
        TextView payamoutTv = payView.findViewById(R.id.window_payamout_tv);
        String amount = radio_station_price;
        payamoutTv.setText("￥" + amount);
        RecyclerView payTypeRv = payView.findViewById(R.id.window_paytype_rv);
        View paymentTv = payView.findViewById(R.id.window_pay_tv);
        List<VipPayTypeBean> payTypeBeans = new ArrayList<>();
        payType = PayType.ALIPAY;
        VipPayTypeBean alipay = new VipPayTypeBean(1, "支付宝支付", true, true);
        VipPayTypeBean wechat = new VipPayTypeBean(2, "微信支付", false, true);
        payTypeBeans.add(alipay);
        payTypeBeans.add(wechat);
        MakevipPayTypeAdapter payTypeAdapter = new MakevipPayTypeAdapter(payTypeBeans);
        payTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        payTypeRv.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipPayTypeBean payTypeBean = payTypeBeans.get(position);
                // Only a choice marked available can be selected; all beans are unchecked first so
                // exactly one stays checked.
                if (payTypeBean.isIsavailable()) {
                    for (VipPayTypeBean vipPayTypeBean : payTypeBeans) {
                        vipPayTypeBean.setIscheck(false);
                    }
                    payTypeBean.setIscheck(true);
                    payTypeAdapter.notifyDataSetChanged();
                    switch (position) {
                        case 0:
                            payType = PayType.ALIPAY;
                            break;
                        case 1:
                            payType = PayType.WECHATPAY;
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        paymentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (payType) {
                    case ALIPAY:
                        getPayParams(PayType.ALIPAY, map);
                        break;
                    case WECHATPAY:
                        getPayParams(PayType.WECHATPAY, map);
                        break;
                    default:
                        break;
                }
                payWindow.dismiss();
            }
        });
        payWindow.setFocusable(true);
        payWindow.setOutsideTouchable(false);
        payWindow.showAtLocation(payamoutTv, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        // The activity window is dimmed to 0.6 while the popup shows; the dismiss listener below
        // restores 1, which covers both the close icon and the pay button.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        payWindow.setAnimationStyle(R.style.PopupWindow);
        payWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map is
     * posted to mHandler under SDK_PAY_FLAG for handling on the main thread.
     */
    private void aliPay(final String data){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(data,true);
                Message msg = new Message();
                msg.what= SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Requests payment parameters for the chosen type with the same fields as publishDynamic,
     * under a waiting dialog. Codes 0 and 1 proceed: WeChat data becomes a PayReq sent through the
     * WeChat API, and Alipay data is an order string handed to aliPay. Code -110 signs out as in
     * publishDynamic, and read or parse errors show a retry toast.
     */
    private void getPayParams(final PayType payType, final Map<String, Object> map) {
        Novate novate = new Novate.NetworkApiBuilder(this)
                .build();
        final UserApi userApi = novate.getRetrofit().create(UserApi.class);
        // Assigned in one of the two branches below; showPayWindow only ever passes ALIPAY or
        // WECHATPAY here.
        Observable observable=null;
        if (payType==PayType.ALIPAY){
            observable= userApi.radioAliPay(
                    token,
                    2,
                    appEdit.getText().toString(),
                    is_comment,
                    is_hide,
                    map);
        }else if (payType==PayType.WECHATPAY){
            observable = userApi.radioWCPay(
                    token,
                    2,
                    appEdit.getText().toString(),
                    is_comment,
                    is_hide,
                    map
            );
        }
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String string = new String(response.bytes());
                            JSONObject object = new JSONObject(string);
                            int code = object.getInt("code");
                            switch (code) {
                                case 0:
                                case 1:
                                    switch (payType) {
                                        case WECHATPAY:
                                            JSONObject data = object.getJSONObject("data");
                                            Gson gson = new Gson();
                                            // The data object is mapped onto WXPay, whose fields
                                            // fill the PayReq below; the timestamp is converted to
                                            // text for the request.
                                            WXPay wxPay = gson.fromJson(data.toString(), WXPay.class);
                                            String appId = "WX_APP_ID";
                                            IWXAPI api = WXAPIFactory.createWXAPI(PublishProgramActivity.this.mContext, appId, true);
                                            // 将该app注册到微信
                                            api.registerApp(appId);
                                            PayReq req = new PayReq();
                                            req.appId = wxPay.getAppid();
                                            req.partnerId = wxPay.getPartnerid();
                                            req.prepayId = wxPay.getPrepayid();
                                            req.packageValue = wxPay.getPackageX();
                                            req.nonceStr = wxPay.getNoncestr();
                                            req.timeStamp = String.valueOf(wxPay.getTimestamp());
                                            req.sign = wxPay.getSign();
                                            // Set before sendReq so that wxpayresult, which
                                            // finishes the form only for events with paysource 14,
                                            // can recognise the outcome of this payment.
                                            ParkApp.wxpaySource = 14;
                                            api.sendReq(req);
                                            break;
                                        case ALIPAY:
                                            String data1 = object.getString("data");
                                            aliPay(data1);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case -110:
                                    Sp.getSp(mContext, "user").clear();
                                    Intent intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }


    /**
     * Handles the gallery result for request 188: the returned list replaces selectList, the grid
     * is pointed at it and redrawn, and the form is rechecked. A cancelled pick leaves the earlier
     * selection as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相册回调
                case 188:
                    // This is a new list object, so the preview and upload code, which read the
                    // field, see the new choice.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList
                    ) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    verify();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed activity no longer receives
        // payment events.
        EventBus.getDefault().unregister(this);
    }

}
