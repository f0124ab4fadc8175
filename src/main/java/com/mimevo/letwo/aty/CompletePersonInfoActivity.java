/*
 * Collects a new user's profile (avatar, nickname, height, weight, age, intro, contact numbers,
 * album), submits it, then opens the main screen. onCreate reads the session token, starts async
 * requests that fill the picker option lists and fetch an upload token, and builds the form rows
 * and the album grid. Each picker callback writes the chosen value both into a field and into the
 * matching form row's text. The avatar is uploaded as soon as it is picked and its returned key is
 * kept. On submit, album images are uploaded first, and completeInfo posts the form only after
 * every image in the batch succeeds; both uploads need uploadToken to have arrived.
 */
package com.mimevo.letwo.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.letwo.MainActivity;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CompletePersonInfoAdapter;
import com.mimevo.letwo.adapter.CompleteinfoIntroAdapter;
import com.mimevo.letwo.adapter.ItemPickerAdapter;
import com.mimevo.letwo.bean.CompleteInfoRespBean;
import com.mimevo.letwo.bean.CompletePInfoItem;
import com.mimevo.letwo.bean.DateConditionListBean;
import com.mimevo.letwo.bean.DateProgListBean;
import com.mimevo.letwo.bean.DressstyleBean;
import com.mimevo.letwo.bean.FeelingsListBean;
import com.mimevo.letwo.bean.JobListBean;
import com.mimevo.letwo.bean.LanguageListBean;
import com.mimevo.letwo.bean.LocalAddrBean;
import com.mimevo.letwo.bean.LocalGeneratePickItem;
import com.mimevo.letwo.bean.TagListBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.ImagePickerAdapter;
import com.mimevo.letwo.util.NOunderlineClickableSpan;
import com.mimevo.letwo.util.PickerType;
import com.mimevo.letwo.util.SelectDialog;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Screen that also receives album grid clicks from ImagePickerAdapter through onItemClick; the
 * grid, the pickers and the submit flow all share the fields declared here and further down the
 * class.
 */
public class CompletePersonInfoActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Position value that onItemClick and the chip list in showSingleRowPicker treat as the add
     * tile rather than a real item.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult uses to tell the avatar pick, album picks and album
     * preview results apart.
     */
    private static final int REQUEST_CODE_SELEC_AVATOR = 0X0063;//头像选择
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private Context mContext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cpi_avatoriv)
    CircleImageView cpiAvatoriv;
    @BindView(R.id.cpi_personinfo_rv)
    RecyclerView cpiPersoninfoRv;
    @BindView(R.id.cpi_qqet)
    EditText cpiQqet;
    @BindView(R.id.cpi_wechatet)
    EditText cpiWechatet;
    @BindView(R.id.cpi_enter_tv)
    TextView cpiEnterTv;
    @BindView(R.id.cpi_intro_rv)
    RecyclerView cpiIntroRv;
    @BindView(R.id.cpi_intro_et)
    EditText cpiIntroEt;
    @BindView(R.id.cpi_protocal_tv)
    TextView cpiProtocalTv;
    @BindView(R.id.user_album_rv)
    RecyclerView userAlbumRv;
    @BindView(R.id.cpi_intro_hinttv)
    TextView cpiIntroHinttv;
    @BindView(R.id.cpi_female_albumhint_tv)
    TextView cpiFemaleAlbumhintTv;
    @BindView(R.id.cpi_number_parent_layout)
    LinearLayout cpiNumberParentLayout;
    @BindView(R.id.cpi_avator_layout)
    LinearLayout cpiAvatorLayout;
    @BindView(R.id.upload_hint_layout)
    LinearLayout uploadHintLayout;
    @BindView(R.id.user_uploadhint_tv)
    TextView userUploadhintTv;
    /**
     * Set once from the boolean intent extra sex (false when absent). It picks the hint texts,
     * hides the contact-number layout when false, sends 2 or 1 as the tag-list sex value and the
     * saved sex code, and adds the female-only fields to the submitted body.
     */
    private boolean isFemale;
    /**
     * Row titles, editability and placeholder texts are parallel arrays read by row position;
     * initRv uses only the first listLength entries, and showSingleRowPicker restores rightTexts
     * at a row when its selection is emptied.
     */
    private String[] lefttitles = {"昵称", "身高", "体重", "年龄", "约会节目（可以多选）", "职业", "打扮风格", "语言", "感情", "约会条件（可以多选）"};
    private boolean[] editable = {true, false, false, false, false, false, false, false, false, false};
    private String[] rightTexts = {"请输入昵称", "请选择身高", "请选择体重", "请选择年龄", "请选择约会节目", "请选择职业", "请选择打扮风格", "请选择掌握的语言", "请选择感情状态", "请选择约会条件"};
    /**
     * Form rows backing madapter; pickers change a row by index and then call notifyItemChanged
     * with the same index so the list redraws it.
     */
    private List<CompletePInfoItem> mlist;
    private CompletePersonInfoAdapter madapter;
    /**
     * Set to 4 in both branches of onCreate, so initRv builds rows 0 to 3: nickname, height,
     * weight and age.
     */
    private int listLength;
    /**
     * Tag options whose check flags initTagRv toggles; each toggle is mirrored into the intro text
     * field.
     */
    private List<TagListBean> tagListBeans = new ArrayList<>();
    private CompleteinfoIntroAdapter introAdapter;
    private List<LocalGeneratePickItem> dateCondList;
    /**
     * dateCondList holds every option from the server, while selectCondList holds only what the
     * user committed with the finish button; programs, languages and dress styles use the same
     * source and selection pairing.
     */
    private List<LocalGeneratePickItem> selectCondList = new ArrayList<>();
    private ItemPickerAdapter singlePickerAdapter;//单行的picker
    private ItemPickerAdapter addrPickerAdapter;
    private LocalGeneratePickItem pickDateAddrBean;
    private List<LocalGeneratePickItem> dateProgramList;
    private List<LocalGeneratePickItem> selectProgramList = new ArrayList<>();
    private List<LocalGeneratePickItem> feelingsList;
    private List<LocalGeneratePickItem> languageList;
    private List<LocalGeneratePickItem> dressstyleList;
    private LocalGeneratePickItem singlePickBean;
    private List<LocalGeneratePickItem> selectLanguageList = new ArrayList<>();
    private List<LocalGeneratePickItem> selectDressstyleList = new ArrayList<>();
    /**
     * Parents from the job request; jobsList keeps, at the same index, the children of each
     * parent, which is the shape the two-level picker in showJobPicker expects.
     */
    private List<JobListBean> sourceJobList = new ArrayList<>();//二级联动的数据源
    private ArrayList<ArrayList<LocalGeneratePickItem>> jobsList;
    /**
     * options1Items and options2Items are filled by parseJson in the same aligned way, so
     * options2Items at index i holds the cities of province i; addrParsed turns true once that
     * finishes.
     */
    private boolean addrParsed = false;
    private List<LocalAddrBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<LocalGeneratePickItem>> options2Items = new ArrayList<>();
    /**
     * Chosen areas; completeInfo sends their names ahead of the fixed city it always appends.
     */
    private List<LocalGeneratePickItem> selectAddrList = new ArrayList<>();
    /**
     * Wheel values built by setAgeOptions; a picker returns an index, which is looked up here to
     * get the actual number.
     */
    private List<Integer> agesoptionItems = new ArrayList<>();
    private List<Integer> weightoptionItems = new ArrayList<>();
    private List<Integer> heightoptionItems = new ArrayList<>();
    /**
     * These stay 0 until a picker sets them, which the submit checks rely on: the smallest
     * pickable values (150, 40, 18) all pass the thresholds 120, 30 and 18, while 0 fails each.
     */
    private int height;
    private int weight;
    private int age;
    /**
     * Row that the open multi-select picker updates on finish; set by showSingleRowPicker before
     * the picker opens and overwritten by the next one.
     */
    private int indexpos;//选择后要更新的item的index
    /**
     * Title for the multi-select picker's custom layout, set just before that picker is built so
     * the layout can read it.
     */
    private String singletitle;
    /**
     * Null until chosen; completeInfo sends an empty string in that case.
     */
    private LocalGeneratePickItem jobSelect;
    private LocalGeneratePickItem feelingSelect;
    /**
     * Holds the most recent wheel picker; each show method builds a new one and replaces the old
     * reference.
     */
    private OptionsPickerView pvCustomAddOptions;
    private OptionsPickerView singlePickerOptions;
    /**
     * Session token sent with every request here; read in onCreate and written back to the user
     * prefs after a successful submit.
     */
    private String token;

    /**
     * Back is routed through the leave-confirmation dialog instead of finishing straight away; the
     * toolbar back button does the same.
     */
    @Override
    public void onBackPressed() {
        showTipDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_person_info);
        ButterKnife.bind(this);
        mContext = this;
        CustomToolBar toolBar = new CustomToolBar(mContext, toolbar);
        toolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
        Intent intent = getIntent();
        // The token saved in the user prefs wins; the intent extra token is used only when the
        // saved one is null or empty.
        token = Sp.getSp(mContext, "user").get("token");
        if (TextUtils.isEmpty(token)) {
            token = getIntent().getStringExtra("token");
        }
        isFemale = intent.getBooleanExtra("sex", false);
        // Both branches set four rows; they differ only in the hint texts and, for the non-female
        // case, in hiding the number layout.
        if (isFemale) {
            listLength = 4;
            cpiFemaleAlbumhintTv.setText("个人相册（必填）\n请至少选择一张本人照片，以便平台确认用户真实性");
            userUploadhintTv.setText("有照片才能吸引男士哦");
            cpiIntroHinttv.setText(R.string.person_intro_hintfemale);
        } else {
            cpiFemaleAlbumhintTv.setText("个人相册（选填）");
            listLength = 4;
            userUploadhintTv.setText("照片可以让女士对约会更有安全感");
            cpiIntroHinttv.setText(R.string.person_intro_hintmale);
            cpiNumberParentLayout.setVisibility(View.GONE);
        }
        // The requests started from here answer later, and their lists stay empty until each
        // response arrives, so a picker opened earlier shows no options. listLength is already set
        // above, which initRv needs.
        getSourcePickerList();
        getUploadToken(token);
        initAlbumRv();
        initRv();
        toolBar.setToolbarTitle("完善资料");
        setProtocalTextview();
        // jobsList must exist before getJobList's response adds to it.
        jobsList = new ArrayList<>();
        setAgeOptions();
        getJobList();
        // Reads and parses the bundled address asset on the calling thread before onCreate
        // returns.
        parseJson();
    }

    /**
     * Upload keys of the current album batch, one slot per image at that image's index; sent as
     * the last argument of completeUserInfo.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    /**
     * Size of the current batch; the upload callbacks compare the success count against it.
     */
    private int flagSize = 0;
    /**
     * Count of successful uploads in the current batch, reset to 0 when a batch starts.
     */
    private int i = 0;
    /** Bumped by each upload batch; callbacks of an older batch are ignored. */
    private int uploadRound = 0;

    /**
     * Creates the album adapter with the 40-image cap and shows it in a four-column grid.
     */
    private void initAlbumRv() {
        selectImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(mContext, selectImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        userAlbumRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Adds a 2-pixel gap right of every column but the last, and below an item when
        // selectImageList.size() minus its position exceeds 4. With 6 images: position 3 gives
        // (3+1)%4 == 0, so no right gap; position 1 gives 6-1 = 5 > 4, so a bottom gap; position 2
        // gives 4, so none.
        userAlbumRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int positon = parent.getChildLayoutPosition(view);
                if ((positon + 1) % 4 != 0) {
                    outRect.right += 2;
                }
                if (selectImageList.size() - positon > 4) {
                    outRect.bottom += 2;
                }
            }
        });
        userAlbumRv.setHasFixedSize(true);
        userAlbumRv.setAdapter(adapter);
    }

    /**
     * Shows the chooser only while the activity is not finishing, but returns the dialog either
     * way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog((Activity) mContext, R.style.transparentFrameWindowStyle, listener, names);
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Cap on album size; each picker launch allows only the remainder, so with 12 images chosen
     * the limit is 40 - 12 = 28.
     */
    private int maxImgCount = 40;               //允许选择图片最大数
    ArrayList<ImageItem> images = null;

    /**
     * Multi-select is switched on first because the avatar path turns it off on the same picker
     * instance. A real image opens the preview with the adapter's images, whose result under
     * REQUEST_CODE_PREVIEW replaces the album in onActivityResult; the add tile offers camera or
     * gallery.
     */
    @Override
    public void onItemClick(View view, int position) {
        ImagePicker.getInstance().setMultiMode(true);
        if (position != IMAGE_ITEM_ADD) {
            //列表预览逻辑
            Intent intent = new Intent(mContext, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            //添加图片逻辑
            final List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Both choices open the same grid with the remaining limit; the camera choice
                    // adds the TAKE extra, and both results come back under REQUEST_CODE_SELECT.
                    switch (position) {
                        case 0:
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            //takephoto
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                            Intent galleryIntent = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(galleryIntent, REQUEST_CODE_SELECT);
                            break;
                    }
                }
            }, names);
        }
    }

    /**
     * Makes the agreement name in the notice clickable. The pattern has three alternatives, so
     * each bracket and the four-character name between them are separate matches, and each match
     * gets its own click span opening WebActivity with type 1 plus a normal-style span.
     */
    private void setProtocalTextview() {
        String title = "点击进入表示您已阅读并同意《用户协议》";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
        Pattern pattern = Pattern.compile("(\\《)|([用][户][协][议])|(\\》)");
        Matcher matcher = pattern.matcher(spannableString);

        while (matcher.find()) {

            spannableString.setSpan(new NOunderlineClickableSpan() {

                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(mContext, WebActivity.class).putExtra("url", "http://app.example/mobile/basic/get_user_agreement").putExtra("type", 1));
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        }
        // The link movement method is what lets taps reach the click spans; without it the spans
        // are only drawn.
        cpiProtocalTv.setText(spannableString);
        cpiProtocalTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fetches the agreement text with a waiting dialog and shows it only when the response data is
     * not null.
     */
    private void getUserProtocal() {
        final Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class).getUserProtocal(token);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> stringResponseEntity) {
                        if (stringResponseEntity.getData() != null) {
                            showProcalDialog(stringResponseEntity.getData());
                        }
                    }
                }));
    }

    /**
     * The content is parsed as HTML, so tags in the server text are rendered rather than shown as
     * text.
     */
    private void showProcalDialog(String data) {
        new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .contentGravity(GravityEnum.CENTER)
                .content(Html.fromHtml(data))
                .build()
                .show();
    }

    /**
     * Upper bounds are exclusive: ages 18 to 40 (23 values), heights 150 to 195, weights 40 to
     * 100. Wheel indexes map back by position, so height index 20 is 170.
     */
    private void setAgeOptions() {
        for (int i = 18; i < 41; i++) {
            agesoptionItems.add(new Integer(i));
        }
        for (int i = 150; i < 196; i++) {
            heightoptionItems.add(new Integer(i));
        }
        for (int i = 40; i < 101; i++) {
            weightoptionItems.add(new Integer(i));
        }
    }

    /**
     * Requests tags for the current sex, 2 when female and 1 otherwise, without a waiting dialog.
     */
    private void getTaglist() {
        final Observable<ResponseEntity<List<TagListBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class)
                .getTagList(token, isFemale ? 2 : 1);
        RtHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<List<TagListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<TagListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<TagListBean>> listResponseEntity) {
                        List<TagListBean> list = listResponseEntity.getData();
                        // A null or empty result keeps whatever tags were already there, but the
                        // grid is rebuilt in both cases.
                        if (list != null && list.size() > 0) {
                            tagListBeans.clear();
                            tagListBeans.addAll(list);
                        }
                        initTagRv();
                    }
                }));
    }

    /**
     * Shows tags as wrapping rows starting at the left; a tap toggles the tag and mirrors the
     * change in the intro field.
     */
    private void initTagRv() {
        FlexboxLayoutManager flt = new FlexboxLayoutManager(mContext);
        flt.setFlexWrap(FlexWrap.WRAP);
        flt.setFlexDirection(FlexDirection.ROW);
        flt.setJustifyContent(JustifyContent.FLEX_START);
        cpiIntroRv.setLayoutManager(flt);
        introAdapter = new CompleteinfoIntroAdapter(tagListBeans);
        cpiIntroRv.setAdapter(introAdapter);
        introAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagListBean item = tagListBeans.get(position);
                // Unchecking removes every occurrence of a space plus the label, so 'hi cute' with
                // tag 'cute' becomes 'hi'; the cursor is moved to the end because setText resets
                // it. The check flag clears even when the user's edits left nothing to match.
                if (item.isCheck()) {
                    item.setCheck(false);
                    String current = cpiIntroEt.getText().toString();
                    String oldTag = " " + item.getLabel_name();
                    if (current.contains(oldTag)) {
                        String resultedit = current.replace(oldTag, "");
                        cpiIntroEt.setText(resultedit);
                        cpiIntroEt.setSelection(resultedit.length());
                    }

                } else {
                    // Checking appends a space and the label after whatever the user has typed.
                    item.setCheck(true);
                    StringBuffer stringBuffer = new StringBuffer(" ");
                    stringBuffer.append(item.getLabel_name());
                    cpiIntroEt.append(stringBuffer);
                }

                // Only the tapped chip is redrawn to show its new check state.
                introAdapter.notifyItemChanged(position);
            }
        });

    }

    /**
     * Hides the keyboard through the QQ field's window token, which serves any field in the same
     * window; each picker calls this first so the keyboard does not cover the wheel.
     */
    private void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) cpiQqet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(cpiQqet.getApplicationWindowToken(), 0);
        }
    }


    /**
     * Leaving discards the form, since nothing here is stored until submit succeeds; the negative
     * button only closes the dialog.
     */
    private void showTipDialog() {
        new MaterialDialog.Builder(mContext)
                .content("您当前的资料不会被保留")
                .positiveText("仍要离开")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();

                    }
                })
                .negativeText("继续完善")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * The lists are created before the requests so each callback has somewhere to add; the five
     * requests run side by side and can answer in any order.
     */
    private void getSourcePickerList() {
        dateCondList = new ArrayList<>();
        dateProgramList = new ArrayList<>();
        feelingsList = new ArrayList<>();
        dressstyleList = new ArrayList<>();
        languageList = new ArrayList<>();
        getDressStyleList();
        getLanguageList();
        getConditionList();
        getFeelingsList();
        getProgramList();


    }

    /**
     * Appends the parents, then builds one child list per parent in the same order, keeping
     * jobsList index-aligned with sourceJobList for the two-level picker. A null or empty response
     * leaves both unchanged.
     */
    private void getJobList() {
        final Observable<ResponseEntity<List<JobListBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).getJobList(token);
        RtHttp.with(this).setShowWaitingDialog(false)
                .setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<JobListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<JobListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<JobListBean>> o) {
                List<JobListBean> data = o.getData();
                if (data != null && data.size() > 0) {
                    sourceJobList.addAll(data);
                    for (JobListBean item :
                            sourceJobList) {
                        List<JobListBean.ChildBean> child = item.getChild();
                        ArrayList<LocalGeneratePickItem> tempArr = new ArrayList<>();
                        for (JobListBean.ChildBean c : child) {
                            tempArr.add(new LocalGeneratePickItem(c.getJob_name(), c.getId()));
                        }
                        jobsList.add(tempArr);
                    }
                }


            }
        }));
    }


    /**
     * Turns each program into a name and id pick item; nothing is added on a null or empty
     * response.
     */
    private void getProgramList() {
        final Observable<ResponseEntity<List<DateProgListBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).getDateProgList(token);
        RtHttp.with(this).setShowWaitingDialog(false)
                .setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<DateProgListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<DateProgListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<DateProgListBean>> o) {
                List<DateProgListBean> listbean = o.getData();
                if (listbean != null && listbean.size() > 0) {
                    for (DateProgListBean item :
                            listbean) {
                        dateProgramList.add(new LocalGeneratePickItem(item.getDate_show(), item.getId()));
                    }
                }
            }
        }));
    }


    /**
     * Same pattern for relationship states, named by the emotion text.
     */
    private void getFeelingsList() {
        final Observable<ResponseEntity<List<FeelingsListBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).getFeelingsList(token);
        RtHttp.with(this).setShowWaitingDialog(false)
                .setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<FeelingsListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<FeelingsListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<FeelingsListBean>> o) {
                List<FeelingsListBean> listbean = o.getData();
                if (listbean != null && listbean.size() > 0) {
                    for (FeelingsListBean item :
                            listbean) {
                        feelingsList.add(new LocalGeneratePickItem(item.getEmotion(), item.getId()));
                    }
                }
            }
        }));
    }

    /**
     * Same pattern for date conditions.
     */
    private void getConditionList() {
        Observable<ResponseEntity<List<DateConditionListBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).getdateConditionList(token);
        RtHttp.with(this).setShowWaitingDialog(false)
                .setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<DateConditionListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<DateConditionListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<DateConditionListBean>> listResponseEntity) {
                List<DateConditionListBean> listBeans = listResponseEntity.getData();
                if (listBeans != null && listBeans.size() > 0) {
                    for (DateConditionListBean item : listBeans) {
                        dateCondList.add(new LocalGeneratePickItem(item.getDate_condition(), item.getId()));
                    }
                }
            }
        }));
    }

    /**
     * Same pattern for languages.
     */
    private void getLanguageList() {
        final Observable<ResponseEntity<List<LanguageListBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).getLanguageList(token);
        RtHttp.with(this).setShowWaitingDialog(false)
                .setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<LanguageListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<LanguageListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<LanguageListBean>> o) {
                List<LanguageListBean> listBeans = o.getData();
                if (listBeans != null && listBeans.size() > 0) {
                    for (LanguageListBean item : listBeans) {
                        languageList.add(new LocalGeneratePickItem(item.getLanguage_name(), item.getId()));
                    }
                }
            }
        }));
    }

    /**
     * Same pattern for dress styles.
     */
    private void getDressStyleList() {
        final Observable<ResponseEntity<List<DressstyleBean>>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).getDressStyleList(token);
        RtHttp.with(this).setShowWaitingDialog(false)
                .setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<DressstyleBean>>>(new SubscriberOnNextListener<ResponseEntity<List<DressstyleBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<DressstyleBean>> listResponseEntity) {
                List<DressstyleBean> listBeans = listResponseEntity.getData();
                if (listBeans != null && listBeans.size() > 0) {
                    for (DressstyleBean item : listBeans) {
                        dressstyleList.add(new LocalGeneratePickItem(item.getDress_style(), item.getId()));
                    }
                }
            }
        }));
    }

    /**
     * Builds one row per index from the parallel arrays, then routes row taps to pickers by
     * position; row 0 is the editable nickname with no case, and its text is read through getInput
     * on submit.
     */
    private void initRv() {
        mlist = new ArrayList<>();
        for (int i = 0; i < listLength; i++) {
            CompletePInfoItem item = new CompletePInfoItem();
            item.setLeftTitle(lefttitles[i]);
            item.setEdit(editable[i]);
            item.setRightText(rightTexts[i]);
            mlist.add(item);
        }
        madapter = new CompletePersonInfoAdapter(mlist);
        cpiPersoninfoRv.setLayoutManager(new LinearLayoutManager(mContext));
        cpiPersoninfoRv.setAdapter(madapter);
        cpiPersoninfoRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, DividerItemDecoration.VERTICAL));
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 1 to 3 open the height, weight and age wheels, each writing back into
                // the same row.
                switch (position) {
                    case 1:
                        showHeightPicker();
                        break;
                    case 2:
                        showWeightPicker();
                        break;
                    case 3:
                        showAgePicker();
                        break;
                    case 4:
                        showSingleRowPicker(dateProgramList, selectProgramList, PickerType.DATE_PROGRAM);
                        break;
                    case 5:
                        showFeelingsPicker();
                        break;
                    case 6:
                        showSingleRowPicker(dateProgramList, selectProgramList, PickerType.DATE_PROGRAM);
                        break;
                    case 7:
                        showSingleRowPicker(dateCondList, selectCondList, PickerType.DATE_CONDITION);
                        break;
                }

            }
        });
    }

    /**
     * options1 indexes feelingsList directly; the choice is kept in feelingSelect and shown in row
     * 5.
     */
    private void showFeelingsPicker() {
        hideSoftInputMethod();
        pvCustomAddOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                feelingSelect = feelingsList.get(options1);
                mlist.get(5).setRightText(feelingSelect.getName());
                madapter.notifyItemChanged(5);
            }
        })
                .setBgColor(getResources().getColor(R.color.ice_page_bg_color))
                .setTitleBgColor(getResources().getColor(R.color.ice_item_title_status_color))
                .setTitleColor(getResources().getColor(R.color.white_70p))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
                .setSubCalSize(18)
                .setTitleText("感情状态")
                .setTextColorCenter(getResources().getColor(R.color.white))
                .build();
        pvCustomAddOptions.setPicker(feelingsList);
        pvCustomAddOptions.show();
    }

    /**
     * options1 picks the parent and option2 the child within jobsList; the chosen child goes to
     * jobSelect, which completeInfo sends by name.
     */
    private void showJobPicker() {
        hideSoftInputMethod();
        pvCustomAddOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                jobSelect = jobsList.get(options1).get(option2);
                mlist.get(2).setRightText(jobSelect.getName());
                madapter.notifyItemChanged(2);
            }
        })
                .setBgColor(getResources().getColor(R.color.ice_page_bg_color))
                .setTitleBgColor(getResources().getColor(R.color.ice_item_title_status_color))
                .setTitleColor(getResources().getColor(R.color.white_70p))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
                .setSubCalSize(18)
                .setTitleText("职业")
                .setTextColorCenter(getResources().getColor(R.color.white))
                .build();
        pvCustomAddOptions.setPicker(sourceJobList, jobsList);
        pvCustomAddOptions.show();
    }

    /**
     * The selected index is looked up in agesoptionItems, so index 0 gives 18 and index 22 gives
     * 40; row 3 shows the number.
     */
    private void showAgePicker() {
        hideSoftInputMethod();
        pvCustomAddOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置   
                age = agesoptionItems.get(options1);
                mlist.get(3).setRightText(String.valueOf(age));
                madapter.notifyItemChanged(3);
            }
        })
                .setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3434))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
                .setSubCalSize(18)
                .setTitleText("年龄")
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .build();
        pvCustomAddOptions.setPicker(agesoptionItems);
        pvCustomAddOptions.show();
    }

    /**
     * Same wheel pattern for height: index 20 gives 170, shown in row 1.
     */
    private void showHeightPicker() {
        hideSoftInputMethod();
        pvCustomAddOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                height = heightoptionItems.get(options1);
                mlist.get(1).setRightText(String.valueOf(height));
                madapter.notifyItemChanged(1);
            }
        })
                .setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3434))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
                .setSubCalSize(18)
                .setTitleText("身高(cm)")
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .build();
        pvCustomAddOptions.setPicker(heightoptionItems);
        pvCustomAddOptions.show();
    }

    /**
     * Same for weight: index 10 gives 50, shown in row 2.
     */
    private void showWeightPicker() {
        hideSoftInputMethod();
        pvCustomAddOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                weight = weightoptionItems.get(options1);
                mlist.get(2).setRightText(String.valueOf(weight));
                madapter.notifyItemChanged(2);
            }
        })
                .setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3434))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
                .setSubCalSize(18)
                .setTitleText("体重(kg)")
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .build();
        pvCustomAddOptions.setPicker(weightoptionItems);
        pvCustomAddOptions.show();
    }

    /**
     * 解析地址数据 并组装成二级联动的数据源
     * Parse address data and assemble the two-level linkage data sources
     */
    private void parseJson() {//解析数据
        // Reads the whole asset as one string through getJson.
        String JsonData = getJson(mContext, "district2.json");//获取assets目录下的json文件数据

        ArrayList<LocalAddrBean> jsonBean = (ArrayList<LocalAddrBean>) new Gson().fromJson(JsonData, new TypeToken<ArrayList<LocalAddrBean>>() {
        }.getType());/*解析出为类对象集合*/
        // The first parsed entry is dropped before the provinces are stored, so options1Items
        // index 0 is the file's second entry.
        jsonBean.remove(0);
        options1Items.addAll(jsonBean);/*将所有省加入到第一个数组里*/

        // For each province, collects its cities as name and id pick items; options2Items gets one
        // list per province in the same order.
        for (LocalAddrBean addrBean : jsonBean) {

            List<LocalAddrBean.ChildBean> cityList = addrBean.getChild();/*省份里面所有城市*/

            ArrayList<LocalGeneratePickItem> dis = new ArrayList<>();

            for (LocalAddrBean.ChildBean city : cityList) {

                dis.add(new LocalGeneratePickItem(city.getName(),city.getId()));


            }

            options2Items.add(dis);


        }
        addrParsed = true;
    }


    /**
     * Reads an asset text file line by line and joins the lines with no separators. On an
     * IOException it returns whatever was read so far, which is empty if opening failed; the
     * reader is closed in finally either way.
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
     * 单行多选的picker
     *
     * @param sourceList
     * @param selectList
     * @param type
     */
    private void showSingleRowPicker(final List<LocalGeneratePickItem> sourceList, final List<LocalGeneratePickItem> selectList, PickerType type) {
        // Multi-select picker: the wheel adds one item at a time to a working copy shown as
        // removable chips, and only the finish button copies that into selectList and updates the
        // row, while cancel drops the changes. Example: selectList [A], wheel on B, finish:
        // returnData adds B, selectList becomes [A, B] and the row shows 'A/B'.
        hideSoftInputMethod();
                indexpos = 0;
                // indexpos stays 0 when the type matches no case.
                switch (type) {
                    case DATE_CONDITION:
                        singletitle = getResources().getString(R.string.date_condition);
                        indexpos = 7;
                        break;
                    case DATE_PROGRAM:
                        singletitle = getString(R.string.date_program);
                        indexpos = 4;
                        break;
                    case DATE_STYLE:
                        singletitle = getString(R.string.dress_style);
                        indexpos = 3;
                        break;
                    case DATE_LANGUAGE:
                        singletitle = getString(R.string.language);
                        indexpos = 4;
                        break;
                }
                // Working copy, so cancel leaves selectList unchanged.
                final List<LocalGeneratePickItem> tempList = new ArrayList<>();

                tempList.addAll(selectList);
                singlePickerOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        singlePickBean = sourceList.get(options1);
                        // The wheel item is added only if no chip has the same name; comparison is
                        // by name, not id, so a repeat pick is ignored.
                        if (tempList.size() > 0) {
                            boolean found = false;
                            for (LocalGeneratePickItem i : tempList) {
                                //如果没有这个项目,就添加
                                if (i.getName().equals(singlePickBean.getName())) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                tempList.add(singlePickBean);
                                singlePickerAdapter.setItems(tempList);
                            }
                        }else {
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

                                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                                TextView tvCancel = v.findViewById(R.id.cancel_tv);
                                TextView tvTitle= v.findViewById(R.id.title_tv);
                                tvTitle.setText(singletitle);

                                tvFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData fires onOptionsSelect for the item now on the
                                        // wheel, so that item is added before the copy is taken.
                                        singlePickerOptions.returnData();
                                        selectList.clear();
                                        selectList.addAll(tempList);
                                        if (selectList.size()>0){
                                            StringBuffer stringBuffer=new StringBuffer();
                                            for (int i = 0; i <selectList.size() ; i++) {
                                                stringBuffer.append(selectList.get(i).getName()).append("/");
                                            }
                                            // Drops the slash after the last name.
                                            stringBuffer.deleteCharAt(stringBuffer.length()-1);
                                            mlist.get(indexpos).setRightText(stringBuffer.toString());
                                        }else {
                                            // An empty selection puts the row's placeholder text
                                            // back.
                                            mlist.get(indexpos).setRightText(rightTexts[indexpos]);
                                        }
                                        madapter.notifyItemChanged(indexpos);
                                        singlePickerOptions.dismiss();
                                    }
                                });
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        singlePickerOptions.dismiss();
                                    }
                                });
                                RecyclerView recyclerView = v.findViewById(R.id.select_prog_rv);

                                FlexboxLayoutManager flt = new FlexboxLayoutManager(mContext);
                                flt.setFlexWrap(FlexWrap.WRAP);
                                flt.setFlexDirection(FlexDirection.ROW);
                                flt.setJustifyContent(JustifyContent.FLEX_START);
                                recyclerView.setLayoutManager(flt);
                                singlePickerAdapter = new ItemPickerAdapter(5, mContext, tempList);
                                singlePickerAdapter.setItemClickListener(new ItemPickerAdapter.RecyclerViewClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        // Tapping a chip removes it; tapping the add tile instead
                                        // takes the current wheel item, just as finish does.
                                        if (position != IMAGE_ITEM_ADD) {
                                            tempList.remove(position);
                                            singlePickerAdapter.setItems(tempList);
                                            return;
                                        }
                                        singlePickerOptions.returnData();

                                    }
                                });
                                recyclerView.setAdapter(singlePickerAdapter);

                            }
                        })
                        .setDecorView(getWindow().getDecorView().<ViewGroup>findViewById(android.R.id.content)).build();
                singlePickerOptions.setPicker(sourceList);
                singlePickerOptions.show();
            }


    /**
     * The avatar tap opens a single cropped pick, the upload button opens a multi pick limited to
     * the remaining slots, and the enter button validates and submits.
     */
    @OnClick({R.id.cpi_avatoriv, R.id.cpi_enter_tv, R.id.user_upload_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cpi_avatoriv:
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                ImagePicker instance = ImagePicker.getInstance();
                instance.setMultiMode(false);
                instance.setCrop(true);
                startActivityForResult(intent, REQUEST_CODE_SELEC_AVATOR);
                break;
            case R.id.user_upload_pic:
                ImagePicker instance1 = ImagePicker.getInstance();
                instance1.setMultiMode(true);
                instance1.setSelectLimit(maxImgCount - selectImageList.size());
                Intent galleryIntent = new Intent(mContext, ImageGridActivity.class);

                startActivityForResult(galleryIntent, REQUEST_CODE_SELECT);


                break;
            case R.id.cpi_enter_tv:
                // avator holds the upload key, set only after the avatar upload succeeds, so an
                // avatar that is picked but not yet uploaded still fails this check.
                if (TextUtils.isEmpty(avator)) {
                    Toast.makeText(mContext, "请先设置头像", Toast.LENGTH_SHORT).show();
                    return;
                }
                String nickName = mlist.get(0).getInput();
                if (TextUtils.isEmpty(nickName)) {
                    Toast.makeText(mContext, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unpicked values are 0, which fails each of these checks; any wheel value passes.
                if (height < 120) {
                    Toast.makeText(mContext, "请选择身高", Toast.LENGTH_SHORT).show();

                    return;
                }
                if (weight < 30) {
                    Toast.makeText(mContext, "请选择体重", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (age < 18) {
                    Toast.makeText(mContext, "请选择年龄", Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean isFemale = this.isFemale;
                // With album images, the progress dialog stays up until completeInfo's response or
                // an upload failure closes it.
                if (selectImageList.size() > 0) {
                    progressDialog = new MaterialDialog.Builder(mContext)
                            .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                            .title("正在为您上传相册...")
                            .content("请稍等...")
                            .progress(true, 0)
                            .progressIndeterminateStyle(false)
                            .show();
                    // No upload token yet: the dialog closes and a new token is requested, so the
                    // user must tap again once it arrives.
                    if (TextUtils.isEmpty(uploadToken)) {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                        getUploadToken(token);
                    } else {
                        // completeInfo is called from the last successful upload callback, not
                        // here.
                        uploadPIc(selectImageList);
                    }
                } else {
                    completeInfo();
                }

                break;
        }
    }

    /**
     * Builds the form body and the list arguments for completeUserInfo, posts them, and on success
     * saves the session and opens the main screen as a fresh task.
     */
    private void completeInfo() {
        //组装和提交
        Map<String, Object> body = new HashMap<>();
        body.put("app_token", token);
        body.put("head", avator);
        body.put("nickname", mlist.get(0).getInput());
        //组装地址
        ArrayList<String> areaList = new ArrayList<>();
        // Names of chosen areas come first; the fixed city is always appended, so the list is
        // never empty.
        if (selectAddrList.size() > 0) {
            for (LocalGeneratePickItem item : selectAddrList) {
                areaList.add(item.getName());
            }
        }
        //默认添加杭州市
        areaList.add("杭州市");
        body.put("age", age);

        body.put("job", jobSelect==null?"":jobSelect.getName());

        // Optional text fields are sent as empty strings rather than left out.
        String intro = cpiIntroEt.getText().toString().trim();
        body.put("intro", TextUtils.isEmpty(intro) ? "" : intro);
        String qq = cpiQqet.getText().toString().trim();
        body.put("qq", TextUtils.isEmpty(qq) ? "" : qq);
        String wx = cpiWechatet.getText().toString().trim();
        body.put("wx", TextUtils.isEmpty(wx) ? "" : wx);
        body.put("height", height);
        body.put("weight", weight);

        // picList is sent empty, since album keys travel in keyList; dressList and
        // dateConditionList stay null unless isFemale.
        List<String> picList = new ArrayList<>();
        List<String> dressList = null;
        List<String> dateConditionList = null;
        if (isFemale) {
            body.put("bust", "");//胸围
            body.put("cup", "");//杯罩
            // Languages are joined as 'A/B'; the trailing slash is removed only when at least one
            // was appended, and with none the value is an empty string.
            StringBuffer stringBuffer = new StringBuffer();
            for (LocalGeneratePickItem item : selectLanguageList) {
                stringBuffer.append(item.getName()).append("/");
            }
            if (selectLanguageList.size() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            body.put("language", TextUtils.isEmpty(stringBuffer.toString()) ? "" : stringBuffer.toString());

            body.put("emotion", feelingSelect == null ? "" : feelingSelect.getName());

            dressList = new ArrayList<>();
            for (LocalGeneratePickItem item : selectDressstyleList) {
                dressList.add(item.getName());
            }

            dateConditionList = new ArrayList<>();
            for (LocalGeneratePickItem item : selectCondList) {

                dateConditionList.add(item.getName());
            }
        }

        final Observable<ResponseEntity<CompleteInfoRespBean>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class)
                .completeUserInfo(body, areaList, dressList, picList, dateConditionList, keyList);
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<CompleteInfoRespBean>>(new SubscriberOnNextListener<ResponseEntity<CompleteInfoRespBean>>() {


                    @Override
                    public void onNext(ResponseEntity<CompleteInfoRespBean> completeInfoRespBeanResponseEntity) {

                        // Closes the album upload dialog if the submit path opened it.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        CompleteInfoRespBean resparr = completeInfoRespBeanResponseEntity.getData();
                        // Saves the token, sex code (2 female, 1 male), nickname and avatar so later
                        // launches find them in the "user" prefs read by onCreate.
                        Sp.getSp(mContext, "user").put("token", token).putInt("sex", isFemale?2:1)
                                .put("nick", mlist.get(0).getInput()).put("avator", resparr == null ? "" : resparr.getThumb_head());
                        // Coupons are passed to the main screen under data only when the response
                        // has a non-empty list.
                        List<CompleteInfoRespBean.GameCouponBean> couponList = resparr == null ? null : resparr.getGame_coupon();
                        Intent intent = new Intent(mContext, MainActivity.class);
                        if (resparr != null && couponList != null && couponList.size() > 0) {
                            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) couponList);

                        }
                        // New task plus clear task removes this screen and everything under it, so
                        // back from the main screen does not return here.
                        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }));

    }

    /**
     * Album images in pick order; uploadPIc uploads them in this order and keyList follows the
     * same indexes.
     */
    private ArrayList<ImageItem> selectImageList;   //当前选择的所有图片
    private ImagePickerAdapter adapter;
    /**
     * Upload key of the avatar, null until its upload succeeds; sent as head.
     */
    private String avator;
    /**
     * Set asynchronously by getUploadToken; both the avatar and album uploads check it before
     * starting.
     */
    private String uploadToken;
    /**
     * Created on submit when the album has images.
     */
    private MaterialDialog progressDialog;

    /**
     * Grid picks come back with RESULT_CODE_ITEMS and previews with RESULT_CODE_BACK; the request
     * code then tells album picks from the avatar pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended to the album, so the size here can be 0 only when
                    // both lists are empty.
                    selectImageList.addAll(images);
                    if (selectImageList.size() == 0) {
                        uploadHintLayout.setVisibility(View.VISIBLE);
                        userAlbumRv.setVisibility(View.GONE);
                    } else {
                        uploadHintLayout.setVisibility(View.GONE);
                        userAlbumRv.setVisibility(View.VISIBLE);
                        adapter.setImages(selectImageList);
                    }
                }
            }
            if (data != null && requestCode == REQUEST_CODE_SELEC_AVATOR) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // The local image is shown at once, before the upload finishes.
                    GlideHelper.setDefaultAvatorImage(mContext, images.get(0).path, cpiAvatoriv);
                    if (!TextUtils.isEmpty(uploadToken)) {

                        Configuration config = new Configuration.Builder()
                                .zone(AutoZone.autoZone)
                                .build();
                        UploadManager uploadManager = new UploadManager(config);
                        // The key is 'avator', then the current Unix time in whole seconds, then
                        // the mobile value from the user prefs. On success that key becomes
                        // avator; on failure, or with no token, a new upload token is requested
                        // and the user must pick again.
                        uploadManager.put(images.get(0).path, "avator" + String.valueOf(System.currentTimeMillis() / 1000) + Sp.getSp(mContext, "user").get("mobile"), uploadToken,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        if (info.isOK()) {
                                            Log.e("qiniu", "Upload Success" + key);
                                            avator = key;
                                        } else {
                                            Log.e("qiniu", "Upload Fail" + info.toString());
                                            Toast.makeText(mContext, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                                            getUploadToken(token);
                                        }
                                    }
                                }, null);
                    } else {
                        Toast.makeText(mContext, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                        getUploadToken(token);
                    }

                } else {
                    Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {


            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the full list after deletions, so the album is replaced
                // rather than appended to; an empty result shows the hint again.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selectImageList.clear();
                    selectImageList.addAll(images);
                    if (images.size() == 0) {
                        uploadHintLayout.setVisibility(View.VISIBLE);
                        userAlbumRv.setVisibility(View.GONE);
                    } else {
                        adapter.setImages(selectImageList);

                    }
                }
            }
        }
    }

    /**
     * Uploads all album images at once and submits the form after all have succeeded. keyList gets
     * one empty slot per image so each callback stores its key at its own index whatever order
     * they finish in; three images finishing 2, 0, 1 fill slots 2, 0, 1, and the third success
     * brings i to 3 and calls completeInfo.
     */
    private void uploadPIc(ArrayList<ImageItem> images) {


        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        if (images.size() > 0) {
            keyList.clear();
            i = 0;
            flagSize = images.size();
            // Starting a batch bumps the round, so callbacks still pending from an earlier tap
            // return at once instead of counting toward this batch.
            final int round = ++uploadRound;
            for (int j = 0; j < images.size(); j++) {
                String imagePath = images.get(j).path;
                final int index = j;
                keyList.add("");
                // A null key lets the upload service name the file; the key it assigned is read
                // back from the response JSON.
                uploadManager.put(imagePath, null, uploadToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (round != uploadRound) return;
                                Log.e("key", key + ",\r\n " + res);
                                if (info.isOK()) {

                                    try {
                                        // After a failure has cleared keyList, later successes in
                                        // the same batch skip storing. They still count, but i
                                        // cannot reach flagSize because the failed image never
                                        // counts, so the form is not submitted.
                                        if (index < keyList.size()) {
                                            keyList.set(index, res.getString("key"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    i++;
                                    if (i == flagSize) {
                                        completeInfo();
                                    }

                                } else {
                                    // A failure closes the dialog and clears the keys; submitting
                                    // again starts a new round.
                                    Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + res);
                                    Toast.makeText(mContext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    keyList.clear();
                                }

                            }
                        }, null);
            }

        }
    }

    /**
     * 向服务器请求七牛的上传授权
     *
     * @param userToken
     */
    private void getUploadToken(String userToken) {
        // Requests the upload token and replaces uploadToken with each response. A null user token
        // instead shows a login prompt and restarts at LoginActivity as a new task with the stack
        // cleared; an empty but non-null token still goes to the server.
        if (userToken != null) {
            final Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(this)
                    .build()
                    .getRetrofit().create(UserApi.class).getQiniuToken(userToken);
            RtHttp.with(this)
                    .setShowWaitingDialog(false)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> stringResponseEntity) {
                            uploadToken = stringResponseEntity.getData();
                        }
                    }));

        } else {

            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
