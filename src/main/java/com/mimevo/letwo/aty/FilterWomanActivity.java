/*
 * Lets the user set search filters (an age range, a place, a date program and a date condition)
 * and, after a server check that the account is a VIP, opens FilterResultActivity with them.
 * onCreate reads the token, starts two requests that fill the program and condition lists, and
 * parses a bundled address asset into the two-level lists the address pickers use. The slider and
 * the pickers write their choices into start_age, end_age, addrSelect, program and condition.
 * checkIsVip packs whatever those fields hold when its response arrives. Users who are not VIP get
 * a dialog leading to VIPCenterActivity.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.ItemPickerAdapter;
import com.mimevo.letwo.bean.BaseUserInfo;
import com.mimevo.letwo.bean.DateConditionListBean;
import com.mimevo.letwo.bean.DateProgListBean;
import com.mimevo.letwo.bean.LocalAddrBean;
import com.mimevo.letwo.bean.LocalGeneratePickItem;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.PickerType;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class FilterWomanActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.afw_heightseekbar)
    RangeSeekBar afwHeightseekbar;
    @BindView(R.id.afw_chestseekbar)
    RangeSeekBar afwChestseekbar;
    @BindView(R.id.afw_cupseekbar)
    RangeSeekBar afwCupseekbar;
    @BindView(R.id.afw_ageseekbar)
    RangeSeekBar afwAgeseekbar;
    @BindView(R.id.afw_dateaddr_tv)
    TextView afwDateaddrTv;
    @BindView(R.id.afw_dateprogram_tv)
    TextView afwDateprogramTv;
    @BindView(R.id.afw_datecondition_tv)
    TextView afwDateconditionTv;
    @BindView(R.id.afw_filter_tv)
    TextView afwFilterTv;
    @BindView(R.id.afw_age_strings)
    TextView afwAgeStrings;
    /**
     * Session token read from the "user" preferences in onCreate and passed to each of the three
     * requests this screen makes.
     */
    private String token;
    /**
     * Chosen place name, sent as "addr"; it starts as the people_nearby string, which
     * showSingleAddrPicker also compares against to choose the label.
     */
    private String addrSelect;
    private List<LocalGeneratePickItem> selectProgressList = new ArrayList<>();
    /**
     * Program options filled asynchronously by getProgramList; the list stays empty until its
     * response arrives, so the picker can open with no rows.
     */
    private List<LocalGeneratePickItem>dateProgBeanList ;
    /**
     * Condition options, filled the same way by getConditionList.
     */
    private List<LocalGeneratePickItem>dateCondList ;
    /**
     * Picker of showSingleRowPicker, kept in a field because its own finish, cancel and chip
     * handlers dismiss it or ask it for data.
     */
    private OptionsPickerView singlePickerOptions;
    private ItemPickerAdapter singlePickerAdapter;
    /**
     * Title for the next single picker, set by the type switch before each build.
     */
    private String singletitle;
    private OptionsPickerView pvCustomAddOptions;
    private ItemPickerAdapter addrPickerAdapter;
    /**
     * Becomes true once parseJson has filled both address lists; onViewClicked checks it before
     * opening the address picker.
     */
    private boolean addrParsed = false;
    /**
     * First-level address entries; options2Items holds, at the same index, the child items of each
     * entry, so the pickers read options2Items.get(first).get(second).
     */
    private List<LocalAddrBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<LocalGeneratePickItem>> options2Items = new ArrayList<>();
    private LocalGeneratePickItem pickDateAddrBean;
    private LocalGeneratePickItem singlePickBean;
    private Context mContext;
    /**
     * Committed multi-select addresses; showAddrPicker edits a copy and writes it back only on
     * finish.
     */
    private List<LocalGeneratePickItem> selectAddrList = new ArrayList<>();
    private List<LocalGeneratePickItem> selectCondList = new ArrayList<>();
    /**
     * Age bounds sent as "start" and "end"; the defaults 18 and 40 match the slider's initial
     * values set in onCreate.
     */
    private int  start_age = 18;
    private int end_age = 40;
    /**
     * Chosen program and condition names; they stay empty strings in the bundle until a picker
     * sets them.
     */
    private String program ="";
    private String condition ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_woman);
        ButterKnife.bind(this);
        mContext = this;
        CustomToolBar toolBar = new CustomToolBar(mContext,toolbar);
        toolBar.setToolbarTitle("筛选");
        toolBar.setLeftBack();
        // Must run before the two list requests below, which pass this token.
        token = Sp.getSp(mContext, "user").get("token");
        addrSelect = getString(R.string.people_nearby);

        // Created before the requests start, because their onNext callbacks append to these lists.
        dateProgBeanList = new ArrayList<>();
        dateCondList = new ArrayList<>();

        getConditionList();
        getProgramList();

        final StringBuilder ageSb = new StringBuilder();
        //年龄
        afwAgeseekbar.setValue(18,40);
        afwAgeseekbar.setIndicatorTextDecimalFormat("0");
        // Pattern "0" rounds each float bound to a whole number, e.g. 25.6 becomes "26", which
        // parseInt turns into the stored age; the same strings feed the label.
        final DecimalFormat ageFormat = new DecimalFormat("0");
        afwAgeseekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                String left = ageFormat.format(leftValue);
                start_age = Integer.parseInt(left);
                String right = ageFormat.format(rightValue);
                end_age = Integer.parseInt(right);

                // The builder is shared across callbacks, so it is emptied first; bounds 20 and 35
                // then give the label "20-35".
                ageSb.delete(0,ageSb.length());
                ageSb.append(left)
                        .append("-")
                        .append(right);
                afwAgeStrings.setText(ageSb.toString());

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Runs synchronously in onCreate, so addrParsed is already true when onCreate returns.
        parseJson();
    }

    /**
     * Requests the date program list without a waiting dialog and turns each returned entry into a
     * pick item of its display text and id; a null or empty list adds nothing.
     */
    private void getProgramList() {
        Novate build = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<List<DateProgListBean>>> observable = build.getRetrofit().create(UserApi.class).getDateProgList(token);
        RtHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<DateProgListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<DateProgListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<DateProgListBean>> data) {
                List<DateProgListBean> dateProgList = data.getData();
                if (null != dateProgList && dateProgList.size() > 0) {
                    for (DateProgListBean dateProgListBean : dateProgList) {
                        dateProgBeanList.add(new LocalGeneratePickItem(dateProgListBean.getDate_show(), dateProgListBean.getId()));
                    }
                }
            }

        }));
    }

    /**
     * Same flow as getProgramList, but for date conditions, using the condition text and id.
     */
    private void getConditionList() {
        Novate build = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<List<DateConditionListBean>>> observable = build.getRetrofit().create(UserApi.class).getdateConditionList(token);
        RtHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<DateConditionListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<DateConditionListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<DateConditionListBean>> data) {
                List<DateConditionListBean> dateConList = data.getData();
                if (null != dateConList && dateConList.size() > 0) {
                    for (DateConditionListBean dateConListBean : dateConList) {
                        dateCondList.add(new LocalGeneratePickItem(dateConListBean.getDate_condition(), dateConListBean.getId()));
                    }
                }
            }

        }));
    }

    /**
     * Builds the two address levels from the asset: each first-level bean goes into options1Items,
     * and its children, as name and id items, go into a new list appended to options2Items, which
     * keeps both lists index-aligned.
     */
    private void parseJson() {
        String json = getJson(this, "district2.json");
        ArrayList<LocalAddrBean> localAddrBeans = new Gson().fromJson(json, new TypeToken<ArrayList<LocalAddrBean>>() {
        }.getType());
        options1Items.addAll(localAddrBeans);
        for (LocalAddrBean localAddrBean : localAddrBeans) {
            List<LocalAddrBean.ChildBean> child = localAddrBean.getChild();
            ArrayList<LocalGeneratePickItem> localGeneratePickItems = new ArrayList<>();
            Iterator<LocalAddrBean.ChildBean> iterator = child.iterator();
            while (iterator.hasNext()) {
                LocalAddrBean.ChildBean next = iterator.next();
                localGeneratePickItems.add(new LocalGeneratePickItem(next.getName(), next.getId()));
            }
            options2Items.add(localGeneratePickItems);

        }
        // Set last, after both lists are complete.
        addrParsed = true;
    }

    /**
     * Reads an asset file line by line into one string; line breaks are dropped, and on an
     * IOException the text read so far is returned, possibly empty.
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
            // Closing in finally releases the reader whether reading succeeded or threw; a failure
            // to close is only printed.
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

    @OnClick({R.id.afw_dateaddr_layout, R.id.afw_dateprogram_layout, R.id.afw_datecondition_layout, R.id.afw_filter_tv})
    public void onViewClicked(View view) {
        // One handler for the four clickable rows, dispatched by view id.
        switch (view.getId()) {
            case R.id.afw_dateaddr_layout:
                // The address picker indexes options1Items and options2Items, so it opens only
                // after parseJson has set addrParsed; otherwise a toast asks the user to wait.
                if (addrParsed) {
                    showSingleAddrPicker();
                } else {
                    Toast.makeText(this, "请等待数据初始化", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.afw_dateprogram_layout:
                // Both single pickers take the lists filled by the network calls, which may still
                // be empty here.
                showNewSinglePicker(dateProgBeanList,PickerType.DATE_PROGRAM);
                break;
            case R.id.afw_datecondition_layout:
                showNewSinglePicker(dateCondList,PickerType.DATE_CONDITION);
                break;
            case R.id.afw_filter_tv:
                // Filtering depends on the server's VIP flag, fetched anew on each tap.
                checkIsVip();
                break;
        }
    }

    /**
     * Fetches the user's base info behind a waiting dialog; is_vip equal to 1 opens
     * FilterResultActivity, and any other value shows the upgrade dialog.
     */
    private void checkIsVip() {
        Novate build = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<BaseUserInfo>> observable = build.getRetrofit().create(UserApi.class).getBaseUserInfo(token);
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
        .subscriber(new ApiSubscriber<ResponseEntity<BaseUserInfo>>(new SubscriberOnNextListener<ResponseEntity<BaseUserInfo>>() {
            @Override
            public void onNext(ResponseEntity<BaseUserInfo> data) {
                int is_vip = data.getData().getIs_vip();
                if(is_vip == 1){
                    // Filter values are read when the response arrives, so changes made during the
                    // request are included; FilterResultActivity receives them inside the "bundle"
                    // extra under keys start, end, addr, prog and cond.
                    Bundle bundle = new Bundle();
                    bundle.putInt("start",start_age);
                    bundle.putInt("end",end_age);
                    bundle.putString("addr",addrSelect);
                    bundle.putString("prog",program);
                    bundle.putString("cond",condition);
                    startActivity(new Intent(mContext,FilterResultActivity.class).putExtra("bundle",bundle));
                }else{
                    showOpenVipDialog();
                }
            }

        }));
    }
    /**
     * The positive button opens VIPCenterActivity; the negative button only dismisses the dialog.
     */
    private void showOpenVipDialog() {
        new MaterialDialog.Builder(mContext)
                .content("该功能仅会员可用")
                .positiveText("升级会员")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(mContext,VIPCenterActivity.class));
                    }
                }).negativeText(R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Two-level place picker with a single choice: the child at the selected pair becomes
     * addrSelect, e.g. options1 2 and option2 0 pick options2Items.get(2).get(0).
     */
    private void showSingleAddrPicker() {
    OptionsPickerView build = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            pickDateAddrBean = options2Items.get(options1).get(option2);
            addrSelect = pickDateAddrBean.getName();
            // Choosing the entry named with the people_nearby string shows the shorter nearby
            // label, while addrSelect still carries the full name.
            if(getString(R.string.people_nearby).equals(addrSelect)){
                afwDateaddrTv.setText(R.string.nearby);
            }else {
                afwDateaddrTv.setText(addrSelect);
            }

        }
    }).setCancelText(getString(R.string.cancel))
            .setCancelColor(getResources().getColor(R.color.gray_78))
            .setSubmitText(getString(R.string.confirm))
            .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
            .setTitleText(getString(R.string.date_region))
            .setTitleColor(getResources().getColor(R.color.black_3434))
            .build();

    // Both levels come from parseJson, and their index alignment is what makes the listener's
    // lookup land on the child the user saw.
    build.setPicker(options1Items, options2Items);
    build.show();
}


    /**
     * Shows one wheel over sourceList and stores the chosen name as condition or program,
     * according to the type.
     */
    private void showNewSinglePicker(final List<LocalGeneratePickItem> sourceList, final PickerType dateProgram) {

        // The title must be chosen before the builder runs, since setTitleText reads singletitle
        // at build time.
        switch (dateProgram) {
            case DATE_CONDITION:
                singletitle = getString(R.string.date_condition);
                break;
            case DATE_PROGRAM:
                singletitle = getString(R.string.date_program);
                break;
        }

        OptionsPickerView build = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= sourceList.size()) {
                    // Reached when the index lies outside sourceList, e.g. when the list is empty
                    // because its request has not answered yet; then no value changes.
                    return;
                }
                LocalGeneratePickItem item = sourceList.get(options1);
                // Any type other than DATE_CONDITION is stored as a program choice.
                if(dateProgram== PickerType.DATE_CONDITION){
                    condition = item.getName();
                    afwDateconditionTv.setText(condition);
                }else{
                    program = item.getName();
                    afwDateprogramTv.setText(program);
                }

            }
        }).setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
                .setSubCalSize(18)
                .setTitleText(singletitle)
                .build();

        build.setPicker(sourceList);
        build.show();


    }
    /**
     * Multi-select variant: the wheel adds items to a chip list in a custom layout, and only the
     * finish button commits the chips to selectList.
     */
    private void showSingleRowPicker(final List<LocalGeneratePickItem> sourceList, final List<LocalGeneratePickItem> selectList, PickerType pickerType) {

        switch (pickerType) {

            case DATE_CONDITION:
                singletitle = getResources().getString(R.string.date_condition);
                break;
            case DATE_PROGRAM:
                singletitle = getString(R.string.date_program);
                break;
        }
        // Edits go to this copy, so cancelling leaves selectList untouched.
        final List<LocalGeneratePickItem> tempList = new ArrayList<>();
        tempList.addAll(selectList);

        singlePickerOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                singlePickBean = sourceList.get(option1);
                // A picked item is added only when no chip has the same name, so picking it twice
                // keeps one chip; an empty list skips the scan.
                if (tempList.size() > 0) {
                    boolean isHas = false;
                    for (LocalGeneratePickItem localGeneratePickItem : tempList) {
                        if (localGeneratePickItem.getName().equals(singlePickBean.getName())) {
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas) {
                        tempList.add(singlePickBean);
                        singlePickerAdapter.setItems(tempList);
                    }
                } else {
                    tempList.add(singlePickBean);
                    singlePickerAdapter.setItems(tempList);
                }
            }
        }).setLayoutRes(R.layout.date_condition_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout replaces the picker's own buttons, so finish and cancel are
                // wired here.
                final TextView finishTv = v.findViewById(R.id.tv_finish);
                TextView cancelTv = v.findViewById(R.id.cancel_tv);
                TextView titleTv = v.findViewById(R.id.title_tv);
                titleTv.setText(singletitle);
                finishTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commits by replacing the contents of selectList in place, so the
                        // caller's list object sees the chosen items.
                        selectList.clear();
                        selectList.addAll(tempList);
                        singlePickerOptions.dismiss();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        singlePickerOptions.dismiss();
                    }
                });
                RecyclerView recyclerView = v.findViewById(R.id.select_prog_rv);
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
                //方向 横向 左对齐
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                recyclerView.setLayoutManager(flexboxLayoutManager);
                // Assigned while the layout is built, before any selection can fire, so the select
                // listener above can refresh it.
                singlePickerAdapter = new ItemPickerAdapter(5, mContext, tempList);
                singlePickerAdapter.setItemClickListener(new ItemPickerAdapter.RecyclerViewClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // A real position removes that chip; -1 calls returnData so the picker
                        // hands its current wheel position to the select listener, which adds that
                        // item.
                        if (position != -1) {
                            tempList.remove(position);
                            singlePickerAdapter.setItems(tempList);
                        } else {
                            singlePickerOptions.returnData();
                        }
                    }
                });
                recyclerView.setAdapter(singlePickerAdapter);

            }
        }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).build();

        singlePickerOptions.setPicker(sourceList);
        singlePickerOptions.show();

    }

    /**
     * Same multi-select pattern as showSingleRowPicker, but over the two address levels,
     * committing to selectAddrList.
     */
    private void showAddrPicker() {

        final List<LocalGeneratePickItem> tempList = new ArrayList<>();
        tempList.addAll(selectAddrList);

        pvCustomAddOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                pickDateAddrBean = options2Items.get(option1).get(option2);
                if (tempList.size() > 0) {
                    boolean isHas = false;
                    for (LocalGeneratePickItem localGeneratePickItem : tempList) {
                        // Duplicates are detected by name only, so two places with equal names
                        // under different first-level entries count as one.
                        if (localGeneratePickItem.getName().equals(pickDateAddrBean.getName())) {
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas) {
                        tempList.add(pickDateAddrBean);
                        addrPickerAdapter.setItems(tempList);
                    }
                } else {
                    tempList.add(pickDateAddrBean);
                    addrPickerAdapter.setItems(tempList);
                }
            }
        }).setLayoutRes(R.layout.date_addr_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView finishTv = v.findViewById(R.id.tv_finish);
                TextView cancelTv = v.findViewById(R.id.cancel_tv);
                finishTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finish replaces selectAddrList with the chips; cancel below discards
                        // them.
                        selectAddrList.clear();
                        selectAddrList.addAll(tempList);
                        pvCustomAddOptions.dismiss();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomAddOptions.dismiss();
                    }
                });
                RecyclerView recyclerView = v.findViewById(R.id.select_prog_rv);
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
                //方向 横向 左对齐
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                recyclerView.setLayoutManager(flexboxLayoutManager);
                addrPickerAdapter = new ItemPickerAdapter(5, mContext, tempList);
                addrPickerAdapter.setItemClickListener(new ItemPickerAdapter.RecyclerViewClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Same rule as the other chip adapter: -1 triggers returnData, and any
                        // other position removes that chip.
                        if (position != -1) {
                            tempList.remove(position);
                            addrPickerAdapter.setItems(tempList);
                        } else {
                            pvCustomAddOptions.returnData();
                        }
                    }
                });
                recyclerView.setAdapter(addrPickerAdapter);
            }
        }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).build();
        pvCustomAddOptions.setPicker(options1Items, options2Items);
        pvCustomAddOptions.show();
    }
}
