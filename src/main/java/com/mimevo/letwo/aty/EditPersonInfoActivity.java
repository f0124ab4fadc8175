/*
 * Lets a user view and edit their profile: it loads the current values and several choice lists
 * from the server, shows them as rows in RecyclerViews, changes them through wheel pickers and
 * input dialogs, and sends everything in one update request on save. Album photos are picked with
 * ImagePicker, uploaded one by one with the Qiniu UploadManager using an upload token fetched at
 * start, and the resulting keys are committed to the server once every upload in the batch has
 * succeeded. Fields hold the shared state: the mlist rows and the age, height and weight values
 * are written both by the profile load and by the pickers, and saveEditInfo reads them back.
 * initRv must run before any profile response is handled, because getUserInfo's callback writes
 * into mlist and tagdelArray, which initRv creates.
 */
package com.mimevo.letwo.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CompletePersonInfoAdapter;
import com.mimevo.letwo.adapter.CompleteinfoIntroAdapter;
import com.mimevo.letwo.adapter.CustviewholderUserImgAdapter;
import com.mimevo.letwo.adapter.ItemPickerAdapter;
import com.mimevo.letwo.adapter.TagsWithDeleteAdapter;
import com.mimevo.letwo.bean.CompletePInfoItem;
import com.mimevo.letwo.bean.DateConditionListBean;
import com.mimevo.letwo.bean.DateProgListBean;
import com.mimevo.letwo.bean.DressstyleBean;
import com.mimevo.letwo.bean.FeelingsListBean;
import com.mimevo.letwo.bean.JobListBean;
import com.mimevo.letwo.bean.LTUserInfoBean;
import com.mimevo.letwo.bean.LanguageListBean;
import com.mimevo.letwo.bean.LocalAddrBean;
import com.mimevo.letwo.bean.LocalGeneratePickItem;
import com.mimevo.letwo.bean.TagListBean;
import com.mimevo.letwo.bean.UserAlbumBean;
import com.mimevo.letwo.bean.UserCenterBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.PickerType;
import com.mimevo.letwo.util.SelectDialog;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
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
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Implements the album adapter's click callback, so taps on a photo or on the add cell arrive in
 * onItemClick below.
 */
public class EditPersonInfoActivity extends BaseActivity implements CustviewholderUserImgAdapter.OnRecyclerViewItemClickListener{

    /**
     * Row labels for the main list, index-aligned with editable and rightTexts; initRv uses only
     * the first listLength entries.
     */
    private String[] lefttitles={"昵称","身高","体重","年龄","约会节目（可以多选）","职业","打扮风格","语言","感情","约会条件（可以多选）"};
    /**
     * Only index 0 (the nickname) is typed in place; every other row is changed through a picker
     * opened from the row click listener.
     */
    private boolean[] editable = {true,false,false,false,false,false,false
    ,false,false,false};
    /**
     * Placeholder text for each row, shown until a value is set; showSingleRowPicker puts it back
     * when a multi-selection is emptied.
     */
    private String[] rightTexts = {"请输入昵称","请选择身高","请选择体重","请选择年龄","请选择约会节目"
    ,"请选择职业","请选择打扮风格","请选择掌握的语言","请选择感情状态","请选择约会条件"};
    /**
     * Labels of the three price rows; their order must match the switch in showInputKbiDialog,
     * where position 0 is voice, 1 is video and 2 is the date amount.
     */
    private String[] chatlefts = {"语音通讯","视频通讯","约会金额"};
    private String[] chatrights = {"请设置语音通讯费用","请设置视频通讯费用","请设置约会金额"};
    /**
     * Number of rows built from lefttitles; onCreate sets it to 4 for both genders, so mlist holds
     * nickname, height, weight and age.
     */
    private int listLength;
    /**
     * Rows of the main profile list; index 0 nickname, 1 height, 2 weight, 3 age, and pickers and
     * getUserInfo write to these fixed indexes.
     */
    private List<CompletePInfoItem> mlist;
    /**
     * Rows of the price list, built from chatlefts and chatrights in initRv.
     */
    private List<CompletePInfoItem> datesetList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read from the "mGender" extra; the value 2 adds the "red" extra when the album editor is
     * opened.
     */
    private int mGender;
    /**
     * From the "sex" extra; it decides whether the picker source lists are loaded, which extra
     * fields go into the update, and the tag list type (2 for female, 1 otherwise).
     */
    private boolean isFemale;
    @BindView(R.id.epi_personinfo_rv)
    RecyclerView epiPersoninfoRv;

    /**
     * Progress dialog shown while an album batch uploads; it is closed by commitPics, by an upload
     * failure, or when no session token exists.
     */
    private MaterialDialog progressDialog;
    @BindView(R.id.dataset_rv)
    RecyclerView datasetRv;
    @BindView(R.id.epi_tag_rv)
    RecyclerView epiTagRv;
    @BindView(R.id.epi_wechatet)
    EditText epiWechatet;
    @BindView(R.id.epi_intro_rv)
    RecyclerView epiIntroRv;

    private CompletePersonInfoAdapter madapter;
    private CompletePersonInfoAdapter datesetAdapter;
    private CompleteinfoIntroAdapter introAdapter;
    private TagsWithDeleteAdapter tagsWithDeleteAdapter;
    private OptionsPickerView singlePickerOptions;
    private OptionsPickerView pvCustomAddOptions;
    private int age;
    private int height;
    private int weight;
    /**
     * Job picked in the two-level job picker; sent as "job", or as an empty string while nothing
     * was picked.
     */
    private LocalGeneratePickItem jobSelect;
    private String singletitle;
    private ItemPickerAdapter singlePickerAdapter;
    private Context mContext;
    /**
     * The three prices default to 0 and are set only through showInputKbiDialog; modifyInfo sends
     * them only for female users.
     */
    private int video_price;
    private int voice_price;
    private int appointment_price;
    private LocalGeneratePickItem feelingSelect;
    private List<LocalGeneratePickItem> feelingsList ;
    /**
     * Suggested intro tags; replaced only when the server returns a non-empty list, so an empty
     * reply keeps the previous entries.
     */
    private List<TagListBean> tagListBeans = new ArrayList<>();
    private List<LocalGeneratePickItem> dateProgramList;
    private List<LocalGeneratePickItem> dateCondList;
    private List<LocalGeneratePickItem> languageList;
    /**
     * Committed multi-picker selections; showSingleRowPicker edits a copy and copies it back here
     * only when its finish button is pressed.
     */
    private List<LocalGeneratePickItem> selectCondList = new ArrayList<>();
    private List<LocalGeneratePickItem> selectProgramList= new ArrayList<>();
    private List<LocalGeneratePickItem> selectLanguageList = new ArrayList<>();
    private List<LocalGeneratePickItem> selectDressstyleList = new ArrayList<>();
    private LocalGeneratePickItem singlePickBean;
    private LocalGeneratePickItem pickDateAddrBean;
    private List<LocalGeneratePickItem> dressstyleList;
    /**
     * First level of the job picker; jobsList below holds the child names at the same index, so
     * jobsList.get(i) belongs to sourceJobList.get(i).
     */
    private List<JobListBean> sourceJobList = new ArrayList<>();
    private ArrayList<ArrayList<LocalGeneratePickItem>> jobsList;
    /**
     * Set by parseJson once the address asset has been read into options1Items and the parallel
     * options2Items.
     */
    private boolean addrParsed = false;
    private List<LocalAddrBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<LocalGeneratePickItem>> options2Items = new ArrayList<>();
    private List<LocalGeneratePickItem> selectAddrList = new ArrayList<>();
    /**
     * Picker value lists filled once by setAgeOptions; a picker's selected index maps straight to
     * the value at that index.
     */
    private List<Integer> agesoptionItems = new ArrayList<>();
    private List<Integer> weightoptionItems = new ArrayList<>();
    private List<Integer> heightoptionItems = new ArrayList<>();
    /**
     * Upper bound on album size; each picker launch limits the selection to the room that is left.
     */
    private int maxImgCount = 40;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private CustviewholderUserImgAdapter adapter;
    /**
     * Album list the grid adapter shows; it is replaced wholesale by server data or by results
     * from other screens, and commitPics appends newly uploaded photos to it.
     */
    private ArrayList<ImageItem> selectImageList = new ArrayList<>();
    @BindView(R.id.upload_hint_layout)
    LinearLayout uploadHintLayout;
    private ItemPickerAdapter addrPickerAdapter;
    /**
     * Position the album adapter reports for its add cell instead of a photo index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Latest batch returned by the image picker; kept in a field so the upload token callback can
     * start uploading it after the token arrives.
     */
    ArrayList<ImageItem> images = null;
    /**
     * One slot per image of the current batch, filled by index so the key order matches the
     * selection order whatever order uploads finish in.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    /**
     * flagSize is the batch size and i counts successful uploads; commitPics runs when they become
     * equal.
     */
    private int flagSize = 0;
    private int i = 0;
    /** Bumped by each upload batch; callbacks of an older batch are ignored. */
    private int uploadRound = 0;
    /**
     * Qiniu upload token fetched in onCreate; while it is empty, onActivityResult requests it
     * first and uploads from that callback.
     */
    private String uploadToken;
    /**
     * Session token read from the "user" shared preferences; every request in this screen passes
     * it.
     */
    private String token;
    /**
     * The user's own intro labels; the add view is hidden once three are present, and the list is
     * sent with the update.
     */
    private ArrayList<String> tagdelArray;
    @BindView(R.id.epi_addtag_view)
    View epiAddtagView;
    @BindView(R.id.epi_qqet)
    EditText epiQqet;
    @BindView(R.id.cpi_female_albumhint_tv)
    TextView cpiFemaleAlbumhintTv;

    @BindView(R.id.user_album_rv)
    RecyclerView userAlbumRv;
    @BindView(R.id.user_uploadhint_tv)
    TextView userUploadhintTv;

    @BindView(R.id.epi_intro_et)
    EditText epiIntroEt;

    @BindView(R.id.epi_intro_hinttv)
    TextView epiIntroHinttv;

    @BindView(R.id.female_edit_date_layout)
    LinearLayout femaleEditDateLayout;

    @BindView(R.id.epi_number_parent_layout)
    LinearLayout epiNumberParentLayout;

    /**
     * Back goes through the same path as the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {

        showTipDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Row data, adapters and pickers below all depend on the views ButterKnife binds here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person_info);
        ButterKnife.bind(this);
        mContext = this;
        final CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
        Intent intent = getIntent();
        // Read before any request is built, since each request takes this token.
        token = Sp.getSp(mContext, "user").get("token");
        isFemale = intent.getBooleanExtra("sex",false);
        mGender = intent.getIntExtra("mGender",mGender);
        // The returned list is not stored; album content comes from getUserCenter instead.
        intent.getParcelableArrayListExtra("data");
        // Multi-select mode must be set on the shared ImagePicker before any picker screen is
        // opened.
        ImagePicker.getInstance().setMultiMode(true);
        if(isFemale){
            listLength = 4;
            cpiFemaleAlbumhintTv.setText("个人相册（必填）\n请至少选择一张本人照片，以便平台确认用户真实性");
            userUploadhintTv.setText("有照片才能吸引男士哦");
            epiIntroHinttv.setText(R.string.person_intro_hintfemale);
            // Only the female branch loads the date, language, feeling and dress style lists, so
            // for other users those list fields stay null.
            getSourcePickerList();
        }else{
            listLength = 4;
            cpiFemaleAlbumhintTv.setText("个人相册（选填）");
            userUploadhintTv.setText("照片可以让女士对约会更有安全感");
            epiIntroHinttv.setText(R.string.person_intro_hintmale);
            // Contact number inputs are hidden for male users.
            epiNumberParentLayout.setVisibility(View.GONE);
        }
        // Prefetching the upload token lets a later photo pick start uploading at once; false
        // means no batch is waiting for it.
        getUploadToken(token,false);
        initAlbumRv();
        // Creates mlist and tagdelArray, which the getUserInfo callback writes into, so it runs
        // before that request is started.
        initRv();
        customToolBar.setToolbarTitle("编辑资料");
        customToolBar.setRightText(getString(R.string.save), getResources().getColorStateList(R.color.tab_purple8300FF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEditInfo();

            }
        });
        getUserInfo();
        // Fills the age, height and weight value lists the pickers index into.
        setAgeOptions();
        // Created before getJobList, whose callback appends one child list per job group.
        jobsList = new ArrayList<>();
        getJobList();
        getTaglist();
        getUserCenter(false);
    }

    /**
     * Sets up the four-column album grid and its spacing.
     */
    private void initAlbumRv() {
        adapter = new CustviewholderUserImgAdapter(mContext, selectImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        userAlbumRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        userAlbumRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                // Adds a 2 px right gap to every cell except the fourth column; positions 3, 7, 11
                // give (pos + 1) % 4 == 0 and get none.
                if ((childLayoutPosition + 1) % 4 != 0) {
                    outRect.right += 2;
                }
                // Adds a 2 px bottom gap only while more than four images follow the position;
                // with 6 images, positions 0 and 1 get it (6 - 1 = 5 > 4) and positions 2 to 5 do
                // not.
                if (selectImageList.size()-childLayoutPosition>4){
                    outRect.bottom+=2;
                }
            }
        });
        userAlbumRv.setHasFixedSize(true);
        userAlbumRv.setAdapter(adapter);
    }
    /**
     * Shows the choice dialog only while the activity is not finishing, and returns it either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names){
        SelectDialog dialog = new SelectDialog((Activity) mContext, R.style.transparentFrameWindowStyle, listener, names);
        if(!((Activity)mContext).isFinishing()){
            dialog.show();
        }
        return dialog;
    }
    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(mContext,SetFireAlbumActivity.class);
            // Only mGender 2 adds the "red" extra to the album editor intent.
            if(mGender == 2){
                intent.putExtra("red",true);
            }
            intent.putExtra("data",(ArrayList<ImageItem>)adapter.getImages()).putExtra("pos",position);
            startActivityForResult(intent,Utils.SET_FIRE_REQUEST);
        } else {
            List<String> nameList = new ArrayList<>();
            nameList.add("拍照");
            nameList.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                           @Override
                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               switch (position) {
                                   case 0:
                                       // Both choices cap the pick at the room left, e.g. 40 - 12
                                       // existing photos gives a limit of 28.
                                       ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                                       Intent intent = new Intent(mContext, ImageGridActivity.class);
                                       // The "TAKE" extra starts ImageGridActivity in camera mode;
                                       // the gallery case below leaves it out.
                                       intent.putExtra("TAKE", true);
                                       startActivityForResult(intent, REQUEST_CODE_SELECT);
                                       break;
                                   case 1:
                                       ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                                       Intent galleryIntent = new Intent(mContext, ImageGridActivity.class);
                                       startActivityForResult(galleryIntent, REQUEST_CODE_SELECT);
                                       break;
                                   default:
                                       break;
                               }
                           }
                       }
                    ,nameList);
        }
    }
    /**
     * Loads the current profile and writes it into the rows, the tag list and the intro box; the
     * waiting dialog is shown while it runs.
     */
    private void getUserInfo() {
        Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                .build();
        Observable<ResponseEntity<LTUserInfoBean>> observable = httpBuilder.getRetrofit().create(UserApi.class).ltgetUserInfo(token);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(true).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<LTUserInfoBean>>() {
                    @Override
                    public void onNext(ResponseEntity<LTUserInfoBean> entity) {
                        LTUserInfoBean body = entity.getData();
                        if(body!=null){
                            // Nickname goes into the row's input field, not its right text,
                            // because row 0 is the editable one.
                            mlist.get(0).setInput(body.getNickname());
                            age = body.getAge();
                            // Age is written only when positive, so an unset age keeps the
                            // placeholder and fails the age check on save until picked.
                            if(age>0){
                                mlist.get(3).setRightText(String.valueOf(age));
                            }
                            height = body.getHeight();
                            // Height and weight are written unconditionally, so a value of 0 from
                            // the server shows as "0" and still fails the save check.
                            mlist.get(1).setRightText(String.valueOf(height));
                            weight = body.getWeight();
                            mlist.get(2).setRightText(String.valueOf(weight));
                            List<String> intro_label = body.getIntro_label();
                            if(intro_label!=null){
                                // Server labels are appended to the user's tag list; with three or
                                // more the add-tag view is hidden.
                                tagdelArray.addAll(intro_label);
                                if(tagdelArray.size()>=3){
                                    epiAddtagView.setVisibility(View.GONE);
                                }
                            }
                            tagsWithDeleteAdapter.notifyDataSetChanged();
                            if(isFemale){
                               // For female users the saved date programs are shown in row 4 and
                               // also seed selectProgramList.
                               coverData(body.getDate_show(),4,selectProgramList);
                            }
                            madapter.notifyDataSetChanged();
                            String intro = body.getIntro();
                            if(!TextUtils.isEmpty(intro)){
                                epiIntroEt.setText(intro);
                            }
                        }
                    }

                }));
    }

    /**
     * Joins the given strings with "/" into the row at index and adds one picker item per string
     * to selectList; null or empty input changes nothing.
     */
    private void coverData(List<String> date_show,int index,List<LocalGeneratePickItem> selectList) {
        if(date_show != null&&date_show.size()>0){
            StringBuffer sb = new StringBuffer();
            LocalGeneratePickItem item;
            for (String showTxt:date_show){
                sb.append(showTxt);
                sb.append("/");
                item = new LocalGeneratePickItem();
                item.setName(showTxt);
                selectList.add(item);
            }
            // Drops the trailing separator, so ["a", "b"] becomes "a/b"; the list is known to be
            // non-empty here.
            sb.deleteCharAt(sb.length()-1);
            // The row is shown only when the list has it (both genders show 4 rows).
            if(index<mlist.size()) mlist.get(index).setRightText(sb.toString());
        }
    }

    /**
     * Validates before sending: an empty nickname, height under 120, weight under 30 or age under
     * 18 stops the save with a toast. The pickers only offer 150 to 195, 40 to 100 and 18 to 40,
     * so these checks fail only while a value is still 0 or came from the server below the bound.
     */
    private void saveEditInfo() { if(TextUtils.isEmpty(mlist.get(0).getInput())){
            Toast.makeText(mContext,"昵称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(height<120){
            Toast.makeText(mContext,"请选择身高",Toast.LENGTH_SHORT).show();
            return;
        }
        if(weight<30){
            Toast.makeText(mContext,"请选择体重",Toast.LENGTH_SHORT).show();
            return;
        }
        if(age<18){
            Toast.makeText(mContext,"请选择年龄",Toast.LENGTH_SHORT).show();
            return;
        }
        modifyInfo();
    }

    /**
     * Builds the update parameters from the rows, the picked values and the text inputs, then
     * sends them with the tag list and closes the screen on success.
     */
    private void modifyInfo() {
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> spUser = Sp.getSp(mContext, "user");
        // Reads the session token from preferences again rather than using the field.
        String token = spUser.get("token");
        paramMap.put("app_token", token);
        paramMap.put("nickname",mlist.get(0).getInput());
        List<String> addrStrings=new ArrayList<>();
        for (LocalGeneratePickItem it : selectAddrList) {
            addrStrings.add(it.getName());
        }
        addrStrings.add("杭州市");
        paramMap.put("age",age);
        // Unpicked single choices are sent as empty strings rather than left out.
        paramMap.put("job",jobSelect==null?"":jobSelect.getName());
        String intro = epiIntroEt.getText().toString().trim();

        // Trimmed intro, QQ and WeChat text; empty inputs are sent as empty strings.
        paramMap.put("intro", TextUtils.isEmpty(intro)?"":intro);
        String qq = epiQqet.getText().toString().trim();
        paramMap.put("qq",TextUtils.isEmpty(qq)?"":qq);
        String wechat = epiWechatet.getText().toString().trim();
        paramMap.put("wx",TextUtils.isEmpty(wechat)?"":wechat);
        ArrayList<String> countryStrings = new ArrayList<>();
        paramMap.put("height", height);
        paramMap.put("weight", weight);
        // Female users also send prices, languages and emotion; bust and cup are always sent
        // empty.
        if(isFemale){
            paramMap.put("bust","");
            paramMap.put("cup","");
            paramMap.put("video_price",video_price);
            paramMap.put("voice_price",voice_price);
            paramMap.put("appointment_price",appointment_price);
            StringBuffer sb  = new StringBuffer();
            for (LocalGeneratePickItem selectItem:selectLanguageList){
                sb.append(selectItem.getName());
                sb.append("/");
            }
            // The trailing "/" is removed only when something was appended, because on an empty
            // buffer deleteCharAt(-1) would throw; two languages "x" and "y" give "x/y".
            if(selectLanguageList.size()>0)
                sb.deleteCharAt(sb.length()-1);
            paramMap.put("language",TextUtils.isEmpty(sb.toString())?"":sb.toString());
            paramMap.put("emotion",feelingSelect==null?"":feelingSelect.getName());
            List<String> dressstyleList = new ArrayList<>();
            for (LocalGeneratePickItem selectItem:selectDressstyleList){
                dressstyleList.add(selectItem.getName());
            }
            List<String> dressCondList = new ArrayList<>();
            for (LocalGeneratePickItem selectItem:selectCondList){
                dressCondList.add(selectItem.getName());
            }
        }
        Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                .build();
        // Sends the map together with two string lists; countryStrings holds nothing here,
        // tagdelArray carries the user's labels.
        Observable<ResponseEntity<Object>> observable = httpBuilder.getRetrofit().create(UserApi.class).leupdateUserInfo(paramMap,countryStrings
                ,tagdelArray);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(true).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> entity) {
                        Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the caller the profile changed before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }

    /**
     * Appends consecutive values: ages 18 to 40 (23 values), heights 150 to 195 (46), weights 40
     * to 100 (61). It does not clear the lists first, so it is called only once.
     */
    private void setAgeOptions() {
        int size=18;
        for (int i=size;i<size+23;i++){
            agesoptionItems.add(new Integer(i));
        }
        size = 150;
        for (int i=size;i<size+46;i++){
            heightoptionItems.add(new Integer(i));
        }
        size = 40;
        for (int i=size;i<size+61;i++){
            weightoptionItems.add(new Integer(i));
        }
    }

    /**
     * Fetches suggestion tags for the user's gender and builds the tag list view when the reply
     * arrives.
     */
    private void getTaglist() {
        Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                .build();
        Observable<ResponseEntity<List<TagListBean>>> observable = httpBuilder.getRetrofit().create(UserApi.class).getTagList(token,isFemale?2:1);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(false).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<TagListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<TagListBean>> entity) {
                        List<TagListBean> body = entity.getData();
                        if(body!=null&&body.size()>0){
                            tagListBeans.clear();
                            tagListBeans.addAll(body);
                        }
                        // Called even when the reply is empty, so the tag view is always built,
                        // possibly with no items.
                        initTagRv();
                    }
                }));
    }
    /**
     * Loads the user's album from the user center data and shows it in the grid.
     */
    private void getUserCenter(boolean showdialog) {
        Novate httpBuilder = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<UserCenterBean>> observable = httpBuilder.getRetrofit().create(UserApi.class).getLetwoUserCenter(token);
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(showdialog).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<UserCenterBean>>() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onNext(ResponseEntity<UserCenterBean> entity) {
                        UserCenterBean body = entity.getData();
                        if (body != null) {
                            // The album is replaced, not merged, each time a non-null body
                            // arrives.
                            selectImageList.clear();
                            List<UserCenterBean.UserAlbumsListBean> user_albums_list = body.getUser_albums_list();
                            if(user_albums_list!=null&&user_albums_list.size()>0){
                                // The hint is hidden and the grid shown only when at least one
                                // album entry exists.
                                uploadHintLayout.setVisibility(View.GONE);
                                userAlbumRv.setVisibility(View.VISIBLE);
                                ImageItem item;
                                for (UserCenterBean.UserAlbumsListBean bean:user_albums_list){
                                    item = new ImageItem();
                                    item.id =bean.getId();
                                    // A photo counts as paid when is_free is anything but 1, and
                                    // as burn-after-view when type is 1; path uses the full image
                                    // URL so the adapter can load it.
                                    item.isFee =bean.getIs_free()!=1;
                                    item.isFire =bean.getType()==1;
                                    item.imgsrc=bean.getImg_src();
                                    item.thumbsrc=bean.getThumb_img_src();
                                    item.path=bean.getImg_src();
                                    selectImageList.add(item);
                                }
                                adapter.setImages(selectImageList);
                            }
                        }
                    }
                }));
    }
    /**
     * Lays out suggestion tags in wrapping rows and toggles them into or out of the intro text on
     * tap.
     */
    private void initTagRv() {
        FlexboxLayoutManager flexboxlayoutManager = new FlexboxLayoutManager(mContext);
        flexboxlayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxlayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxlayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        epiIntroRv.setLayoutManager(flexboxlayoutManager);
        introAdapter = new CompleteinfoIntroAdapter(tagListBeans);
        epiIntroRv.setAdapter(introAdapter);
        introAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagListBean tagLbean = tagListBeans.get(position);
                if (tagLbean.isCheck()) {
                    tagLbean.setCheck(false);
                    // Unchecking removes every occurrence of " " plus the label, e.g. "hi tall"
                    // with label "tall" becomes "hi"; the cursor then moves to the end.
                    String original = epiIntroEt.getText().toString();
                    String key = " "+tagLbean.getLabel_name();
                    if(original.contains(key)){
                        String replace = original.replace(key, "");
                        epiIntroEt.setText(replace);
                        epiIntroEt.setSelection(replace.length());
                    }
                } else {
                    // Checking appends a space and the label, which matches the key the uncheck
                    // branch searches for.
                    tagLbean.setCheck(true);
                    StringBuffer sb = new StringBuffer(" ");
                    sb.append(tagLbean.getLabel_name());
                    epiIntroEt.append(sb);
                }
                introAdapter.notifyItemChanged(position);
            }
        });
    }
    /**
     * Hides the keyboard using the QQ field's window token, and only while the input method is
     * active; each picker calls this first so the keyboard does not cover it.
     */
    private void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) epiQqet.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(epiQqet.getApplicationWindowToken(),
                    0);
        }
    }
    /**
     * Sets RESULT_OK and finishes at once without showing any prompt, so unsaved edits are
     * dropped.
     */
    private void showTipDialog() {
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Creates the five source lists before their requests start, because each callback only
     * appends to its list.
     */
    private void getSourcePickerList (){
        dateCondList=new ArrayList<>();
        dateProgramList=new ArrayList<>();
        feelingsList=new ArrayList<>();
        dressstyleList=new ArrayList<>();
        languageList = new ArrayList<>();
        getDressStyleList();
        getLanguageList();
        getConditionList();
        getFeelingsList();
        getProgramList();

    }
    /**
     * Loads job groups and builds, for each group, the list of child job names used as the second
     * picker level.
     */
    private void getJobList() {
        Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                .build();
        Observable<ResponseEntity<List<JobListBean>>> observable = httpBuilder.getRetrofit().create(UserApi.class).getJobList(token);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(false).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<JobListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<JobListBean>> entity) {
                        List<JobListBean> body = entity.getData();
                        if(body!=null&&body.size()>0){
                            // Appends to sourceJobList and builds jobsList in the same loop,
                            // keeping both at the same length and index order.
                            sourceJobList.addAll(body);
                            for (JobListBean job:sourceJobList){
                                List<JobListBean.ChildBean> childBeanList = job.getChild();
                                LocalGeneratePickItem item;
                                ArrayList<LocalGeneratePickItem> jobNameList = new ArrayList<>();
                                for (JobListBean.ChildBean cb:childBeanList){
                                    item = new LocalGeneratePickItem(cb.getJob_name(),cb.getId());
                                    jobNameList.add(item);
                                }
                                jobsList.add(jobNameList);
                            }
                        }
                    }
                }));
    }
    /**
     * Loads date programs into dateProgramList as name and id picker items.
     */
    private void getProgramList() {
        Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                .build();
        Observable<ResponseEntity<List<DateProgListBean>>> observable = httpBuilder.getRetrofit().create(UserApi.class)
                .getDateProgList(token);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(false).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<DateProgListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<DateProgListBean>> entity) {
                        List<DateProgListBean> body = entity.getData();
                        if(body!=null&&body.size()>0){
                            LocalGeneratePickItem item;
                            for (DateProgListBean bean:body){
                                item = new LocalGeneratePickItem(bean.getDate_show(),bean.getId());
                                dateProgramList.add(item);
                            }
                        }
                    }
                }));
    }
    /**
     * Loads feeling states into feelingsList as name and id picker items.
     */
    private void getFeelingsList() {
        Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                .build();
        Observable<ResponseEntity<List<FeelingsListBean>>> observable = httpBuilder.getRetrofit().create(UserApi.class)
                .getFeelingsList(token);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(false).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<FeelingsListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<FeelingsListBean>> entity) {
                        List<FeelingsListBean> body = entity.getData();
                        if(body!=null&&body.size()>0){
                            LocalGeneratePickItem item;
                            for (FeelingsListBean bean:body){
                                item = new LocalGeneratePickItem(bean.getEmotion(),bean.getId());
                                feelingsList.add(item);
                            }
                        }
                    }
                }));
    }
    /**
     * Loads date conditions into dateCondList as name and id picker items.
     */
    private void getConditionList() {
        Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                .build();
        Observable<ResponseEntity<List<DateConditionListBean>>> observable = httpBuilder.getRetrofit().create(UserApi.class).getdateConditionList(token);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(false).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<DateConditionListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<DateConditionListBean>> entity) {
                        List<DateConditionListBean> body = entity.getData();
                        if(body!=null&&body.size()>0){
                            LocalGeneratePickItem item;
                            for (DateConditionListBean bean:body){
                                item = new LocalGeneratePickItem(bean.getDate_condition(),bean.getId());
                                dateCondList.add(item);
                            }
                        }
                    }
                }));
    }
    /**
     * Loads languages into languageList as name and id picker items.
     */
    private  void getLanguageList() {
        Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                .build();
        Observable<ResponseEntity<List<LanguageListBean>>> observable = httpBuilder.getRetrofit().create(UserApi.class).
                getLanguageList(token);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(false).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<LanguageListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<LanguageListBean>> entity) {
                        List<LanguageListBean> body = entity.getData();
                        if(body!=null&&body.size()>0){
                            LocalGeneratePickItem item;
                            for (LanguageListBean bean:body){
                                item = new LocalGeneratePickItem(bean.getLanguage_name(),bean.getId());
                                languageList.add(item);
                            }
                        }
                    }
                }));
    }
    /**
     * Loads dress styles into dressstyleList as name and id picker items.
     */
    private  void getDressStyleList() {
        Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                .build();
        Observable<ResponseEntity<List<DressstyleBean>>> observable = httpBuilder.getRetrofit().create(UserApi.class).
                getDressStyleList(token);
        RtHttp.with(this).setObservable(observable).setShowWaitingDialog(false).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<DressstyleBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<DressstyleBean>> entity) {
                        List<DressstyleBean> body = entity.getData();
                        if(body!=null&&body.size()>0){
                            LocalGeneratePickItem item;
                            for (DressstyleBean bean:body){
                                item = new LocalGeneratePickItem(bean.getDress_style(),bean.getId());
                                dressstyleList.add(item);
                            }
                        }
                    }
                }));
    }

    /**
     * Builds the three lists of the form: profile rows, price rows and the user's own tags, each
     * with its click handling.
     */
    private void initRv() {
        mlist = new ArrayList<>();
        for(int i=0;i<listLength;i++){
            CompletePInfoItem item = new CompletePInfoItem();
            item.setLeftTitle(lefttitles[i]);
            item.setEdit(editable[i]);
            item.setRightText(rightTexts[i]);
            mlist.add(item);
        }
        madapter = new CompletePersonInfoAdapter(mlist);
        epiPersoninfoRv.setLayoutManager(new LinearLayoutManager(mContext));
        epiPersoninfoRv.setAdapter(madapter);
        epiPersoninfoRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,LinearLayoutManager.VERTICAL));
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 has no case because the nickname is typed in place; 1 to 3 open
                // number pickers and higher positions open the list pickers.
                switch (position){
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
                        showSingleRowPicker(dateProgramList,selectProgramList,PickerType.DATE_PROGRAM);
                        break;
                    case 5:
                        showFeelingsPicker();
                        break;
                    case 6:
                        showSingleRowPicker(dateProgramList,selectProgramList,PickerType.DATE_PROGRAM);
                        break;
                    case 7:
                        showSingleRowPicker(dateCondList,selectCondList,PickerType.DATE_CONDITION);
                        break;
                }
            }
        });


        datesetList = new ArrayList<>();
        for (int i=0;i<chatlefts.length;i++){
            CompletePInfoItem item = new CompletePInfoItem();
            item.setLeftTitle(chatlefts[i]);
            item.setEdit(false);
            item.setRightText(chatrights[i]);
            datesetList.add(item);
        }
        datesetAdapter = new CompletePersonInfoAdapter(datesetList);
        datasetRv.setLayoutManager(new LinearLayoutManager(mContext));
        datasetRv.setAdapter(datesetAdapter);
        datasetRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,LinearLayoutManager.VERTICAL));

        // Each price row opens an input dialog for its own position.
        datesetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showInputKbiDialog(position);
            }
        });
        // Created here so the getUserInfo callback can append server labels to it.
        tagdelArray = new ArrayList<>();
        tagsWithDeleteAdapter = new TagsWithDeleteAdapter(tagdelArray);
        epiTagRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        epiTagRv.setAdapter(tagsWithDeleteAdapter);
        tagsWithDeleteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a tag deletes it; the count is now below three, so the add view is shown
                // again.
                tagdelArray.remove(position);
                tagsWithDeleteAdapter.notifyDataSetChanged();
                epiAddtagView.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Asks for a price for the given row, stores it as an int and shows it with its unit in the
     * row.
     */
    private void showInputKbiDialog(final int position) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(position == 0?"设置语音通信K币":position == 1?"设置视频通信K币":"设置约会金额")
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.dateset_input_layout, false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        EditText numberet = dialog.getCustomView().findViewById(R.id.dil_number);
        DialogAction action = DialogAction.POSITIVE;
        // The positive button gets its own listener so that empty input shows a toast and leaves
        // the dialog open; it dismisses only after a value is stored.
        dialog.getActionButton(action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs on the trimmed text, the same value that is parsed.
                if(TextUtils.isEmpty(numberet.getText().toString().trim())){
                    Toast.makeText(mContext,"请输入K币值",Toast.LENGTH_SHORT).show();
                    return;
                }
                String trim = numberet.getText().toString().trim();
                switch (position){
                    case 0:
                        // For "30" at position 0, voice_price becomes 30 and the row shows
                        // "30K币/分"; position 2 uses the per-order unit instead.
                        voice_price = Integer.parseInt(trim);
                        datesetList.get(position).setRightText(trim+"K币/分");
                        break;
                    case 1:
                        video_price= Integer.parseInt(trim);
                        datesetList.get(position).setRightText(trim+"K币/分");
                        break;
                    case 2:
                        appointment_price=Integer.parseInt(trim);
                        datesetList.get(position).setRightText(trim+"K币/单");
                        break;
                }

                datesetAdapter.notifyItemChanged(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single-level picker over feelingsList; the chosen item is stored for the update and shown in
     * row 5.
     */
    private void showFeelingsPicker() {
        hideSoftInputMethod();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                feelingSelect = feelingsList.get(options1);
                mlist.get(5).setRightText(feelingSelect.getName());
                madapter.notifyItemChanged(5);
            }
        }).setBgColor(getResources().getColor(R.color.ice_page_bg_color))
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
        pvOptions.setPicker(feelingsList);
        pvOptions.show();
    }

    /**
     * Two-level picker: options1 selects the job group and options2 the child job within
     * jobsList.get(options1).
     */
    private void showJobPicker() {
        hideSoftInputMethod();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                jobSelect = jobsList.get(options1).get(options2);
                mlist.get(2).setRightText(jobSelect.getName());
                madapter.notifyItemChanged(2);
            }
        }).setBgColor(getResources().getColor(R.color.ice_page_bg_color))
                .setTitleBgColor(getResources().getColor(R.color.ice_item_title_status_color))
                .setTitleColor(getResources().getColor(R.color.white_70p))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.white_70p))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))

                .setSubCalSize(18)
                .setTitleText("职业")
                .setTextColorCenter(getResources().getColor(R.color.white))
                .build();
        pvOptions.setPicker(sourceJobList,jobsList);
        pvOptions.show();
    }


    /**
     * Maps the wheel index to an age, e.g. index 5 gives agesoptionItems.get(5) = 23, and shows it
     * in row 3.
     */
    private void showAgePicker() {
        hideSoftInputMethod();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                age = agesoptionItems.get(options1);
                mlist.get(3).setRightText(String.valueOf(age));
                madapter.notifyItemChanged(3);
            }
        }).setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3434))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))

                .setSubCalSize(18)
                .setTitleText("年龄")
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .build();
        pvOptions.setPicker(agesoptionItems);
        pvOptions.show();
    }


    /**
     * Maps the wheel index to a height, e.g. index 20 gives 170, and shows it in row 1.
     */
    private void showHeightPicker() {
        hideSoftInputMethod();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                height = heightoptionItems.get(options1);
                mlist.get(1).setRightText(String.valueOf(height));
                madapter.notifyItemChanged(1);
            }
        }).setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3434))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))

                .setSubCalSize(18)
                .setTitleText("身高(cm)")
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .build();
        pvOptions.setPicker(heightoptionItems);
        pvOptions.show();
    }

    /**
     * Maps the wheel index to a weight, e.g. index 10 gives 50, and shows it in row 2.
     */
    private void showWeightPicker() {
        hideSoftInputMethod();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                weight = weightoptionItems.get(options1);
                mlist.get(2).setRightText(String.valueOf(weight));
                madapter.notifyItemChanged(2);
            }
        }).setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3434))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))

                .setSubCalSize(18)
                .setTitleText("体重(kg)")
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .build();
        pvOptions.setPicker(weightoptionItems);
        pvOptions.show();
    }

    /**
     * Reads the address asset with Gson, drops its first entry, and builds the second level for
     * each remaining entry so options2Items.get(i) matches options1Items.get(i).
     */
    private void parseJson(){
        String json = getJson(mContext, "district2.json");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<LocalAddrBean>>() {}.getType();
        ArrayList<LocalAddrBean> addrBeans = gson.fromJson(json, type);

        addrBeans.remove(0);
        options1Items.addAll(addrBeans);

        for(LocalAddrBean localAddrBean:addrBeans){
            List<LocalAddrBean.ChildBean> cities = localAddrBean.getChild();
            LocalGeneratePickItem item;
            ArrayList<LocalGeneratePickItem> itemList = new ArrayList<>();
            for (LocalAddrBean.ChildBean child:cities){
                item = new LocalGeneratePickItem(child.getName(),child.getId());
                itemList.add(item);
            }
            options2Items.add(itemList);
        }
        addrParsed = true;
    }
    /**
     * Concatenates the asset's lines with no separator, which JSON parsing tolerates; on an
     * IOException it returns whatever was read before the failure, possibly an empty string.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    private int indexpos = 0 ;
    /**
     * Multi-select picker: the wheel adds one item at a time to a working copy shown as chips, and
     * the finish button commits that copy to selectList and to the row chosen by indexpos.
     */
    private void showSingleRowPicker(final List<LocalGeneratePickItem> sourceList, final List<LocalGeneratePickItem> selectList, PickerType pickerType){
        hideSoftInputMethod();
        // indexpos is a field because the finish listener reads it after this method returns; each
        // picker type sets the row it writes to.
        indexpos  = 0;
        switch (pickerType) {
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
        // Working copy, so cancelling leaves selectList unchanged.
        final List<LocalGeneratePickItem> tempList = new ArrayList<>();
        tempList.addAll(selectList);
        singlePickerOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                singlePickBean = sourceList.get(options1);
                if(tempList.size()>0){
                    boolean findSame = false;
                    for (LocalGeneratePickItem item:tempList){
                        // Items are compared by name, so picking a name already in the copy adds
                        // nothing; with [A, B], picking A keeps [A, B] and picking C gives [A, B,
                        // C].
                        if(item.getName().equals(singlePickBean.getName())){
                            findSame = true;
                            break;
                        }
                    }
                    if(!findSame){
                        tempList.add(singlePickBean);
                        singlePickerAdapter.setItems(tempList);
                    }
                }else{

                    tempList.add(singlePickBean);
                    singlePickerAdapter.setItems(tempList);
                }
            }
        }).setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.gray_CC))
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .setLayoutRes(R.layout.date_condition_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView finishTv = v.findViewById(R.id.tv_finish);
                        TextView cancelTv = v.findViewById(R.id.cancel_tv);
                        TextView titleTv = v.findViewById(R.id.title_tv);
                        titleTv.setText(singletitle);
                        finishTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker report the item under the wheel to
                                // onOptionsSelect, so it joins tempList before the copy below.
                                singlePickerOptions.returnData();
                                selectList.clear();
                                selectList.addAll(tempList);
                                // A non-empty selection is shown joined with "/", e.g. "A/B/C"; an
                                // empty one puts the row's placeholder back.
                                if(selectList.size()>0){
                                    StringBuffer sb = new StringBuffer();
                                    LocalGeneratePickItem item;
                                    for (int index=0;index<selectList.size();index++){
                                        item  = selectList.get(index);
                                        sb.append(item.getName());
                                        sb.append("/");
                                    }
                                    sb.deleteCharAt(sb.length()-1);
                                    mlist.get(indexpos).setRightText(sb.toString());
                                }else{
                                    mlist.get(indexpos).setRightText(rightTexts[indexpos]);
                                }
                                madapter.notifyItemChanged(indexpos);
                                singlePickerOptions.dismiss();
                            }
                        });
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                singlePickerOptions.dismiss();
                            }
                        });
                        RecyclerView select_prog_rv = v.findViewById(R.id.select_prog_rv);
                        FlexboxLayoutManager flexboxlayoutManager = new FlexboxLayoutManager(mContext);
                        flexboxlayoutManager.setFlexWrap(FlexWrap.WRAP);
                        flexboxlayoutManager.setFlexDirection(FlexDirection.ROW);
                        flexboxlayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                        select_prog_rv.setLayoutManager(flexboxlayoutManager);
                        singlePickerAdapter = new ItemPickerAdapter(5,mContext,tempList);
                        singlePickerAdapter.setItemClickListener(new ItemPickerAdapter.RecyclerViewClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The chip adapter reports -1 for its add action, which adds the
                                // wheel's current item; any other position removes that chip from
                                // the copy.
                                if(position!=-1){
                                    tempList.remove(position);
                                    singlePickerAdapter.setItems(tempList);
                                }else{
                                    singlePickerOptions.returnData();
                                }

                            }
                        });
                        select_prog_rv.setAdapter(singlePickerAdapter);
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        singlePickerOptions.setPicker(sourceList);
        singlePickerOptions.show();
    }

    /**
     * The add-tag view opens the tag dialog; the upload button opens the gallery limited to the
     * remaining album room.
     */
    @OnClick({R.id.epi_addtag_view, R.id.user_upload_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.epi_addtag_view:
                showInputTagDialog();
                break;
            case R.id.user_upload_pic:
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selectImageList.size());
                Intent galleryIntent = new Intent(mContext, ImageGridActivity.class);
                startActivityForResult(galleryIntent, REQUEST_CODE_SELECT);
                break;
        }
    }

    /**
     * Adds one trimmed, non-empty tag to the user's list; no duplicate check is made.
     */
    private void showInputTagDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title("新增标签")
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.gametag_input_layout, false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        final EditText tagEt = dialog.getCustomView().findViewById(R.id.gil_tag_et);
        DialogAction action = DialogAction.POSITIVE;
        dialog.getActionButton(action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(tagEt.getText().toString().trim())){
                    Toast.makeText(mContext,"请输入标签",Toast.LENGTH_SHORT).show();
                    return;
                }
                String trim = tagEt.getText().toString().trim();
                tagdelArray.add(trim);
                // The add view is hidden when the third tag is added, matching the limit of three
                // used elsewhere.
                if(tagdelArray.size()==3){
                    epiAddtagView.setVisibility(View.GONE);
                }
                tagsWithDeleteAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the image picker upload new photos; preview, album-editor and fee-editor
        // results replace the album list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    uploadHintLayout.setVisibility(View.GONE);
                    userAlbumRv.setVisibility(View.VISIBLE);
                    progressDialog = new MaterialDialog.Builder(mContext)
                            .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                            .canceledOnTouchOutside(false)
                            .title("上传相册中...")
                            .content("请稍等...")
                            .progress(true, 0)
                            .progressIndeterminateStyle(false)
                            .show();
                    // With no upload token yet, the token request uploads the batch from its
                    // callback; otherwise the upload starts at once.
                    if(TextUtils.isEmpty(uploadToken)){
                        getUploadToken(token,true);
                    }else{
                        uploadPIc(images);
                    }


                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview result is the full list after edits; an empty list brings the
                    // upload hint back and hides the grid.
                    selectImageList.clear();
                    selectImageList.addAll(images);
                    if(images.size()==0){
                        uploadHintLayout.setVisibility(View.VISIBLE);
                        userAlbumRv.setVisibility(View.GONE);
                    }else {
                        adapter.setImages(selectImageList);
                    }
                }
            }
        }else if(requestCode == Utils.SET_FIRE_REQUEST&&resultCode==Utils.SET_FIRE_RESULT){
            if(data!=null){
                selectImageList.clear();
                // The album editors return the whole updated list under "newdata", which replaces
                // the current one.
                selectImageList.addAll(data.getParcelableArrayListExtra("newdata"));
                adapter.setImages(selectImageList);
            }
        }else if(requestCode == Utils.SET_FEE_REQUEST&&resultCode==Utils.SET_FEE_RESULT){
            if(data!=null){
                selectImageList.clear();
                selectImageList.addAll(data.getParcelableArrayListExtra("newdata"));
                adapter.setImages(selectImageList);
            }
        }

    }
    /**
     * Uploads each image of the batch with a server-chosen key and commits the keys once all have
     * succeeded.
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
            // Each callback keeps the round it belongs to, so a newer batch makes callbacks of
            // this one return early.
            final int round = ++uploadRound;
            for (int j = 0; j < images.size(); j++) {
                ImageItem imageItem = images.get(j);
                String imagepath = imageItem.path;
                // Reserves the slot first so complete() can set it by index in whatever order
                // uploads finish; with three images finishing as 2, 0, 1, the keys still end up in
                // selection order.
                keyList.add("");
                final int index = j;
                uploadManager.put(imagepath, null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (round != uploadRound) return;
                        if (info.isOK()) {
                            // After a failure has cleared the list, later successes of the same
                            // batch stop here, so commitPics never runs for that batch.
                            if (keyList.isEmpty()) {
                                return;
                            }
                            try {
                                keyList.set(index,response.getString("key"));
                            } catch (JSONException e) {
                                // If the response has no "key", the slot keeps its empty string
                                // but the success is still counted below.
                                e.printStackTrace();
                            }
                            i++;
                            if (i == flagSize) {
                                commitPics();
                            }
                        } else {
                            Log.e("qiniu", "Upload Fail" + key + ",\r\n " + info + ",\r\n " + response);
                            Toast.makeText(mContext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                            // Clearing the keys and closing the progress dialog ends the batch;
                            // the user has to pick again to retry.
                            keyList.clear();
                            progressDialog.dismiss();
                        }
                    }
                }, null);
            }
        }

    }
    /**
     * Sends the collected keys and appends the album entries the server returns, mapped the same
     * way as in getUserCenter.
     */
    private void commitPics() {
        Novate httpBuilder = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<UserAlbumBean>>> observable = httpBuilder.getRetrofit().create(UserApi.class).uploadAlbums(token, keyList);
        RtHttp.with(mContext).setObservable(observable).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<UserAlbumBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<UserAlbumBean>> entity) {
                        progressDialog.dismiss();
                        List<UserAlbumBean> data = entity.getData();
                        ImageItem item;
                        for (UserAlbumBean bean:data){
                            item = new ImageItem();
                            item.id =bean.getId();
                            item.isFee =bean.getIs_free()!=1;
                            item.isFire =bean.getType()==1;
                            item.imgsrc=bean.getImg_src();
                            item.thumbsrc=bean.getThumb_img_src();
                            item.path=bean.getImg_src();
                            selectImageList.add(item);
                        }
                        adapter.setImages(selectImageList);
                    }
                }));
    }

    /**
     * Fetches the upload token with the session token; with needupload true it uploads the waiting
     * batch in images once the token arrives.
     */
    private void getUploadToken(String app_token, final boolean needupload) {
        if (app_token!=null){
            Novate httpBuilder = new Novate.NetworkApiBuilder(this)
                    .build();
            Observable<ResponseEntity<String>> observable = httpBuilder.getRetrofit().create(UserApi.class).getQiniuToken(app_token);
            RtHttp.with(this).setObservable(observable).setShowWaitingDialog(false).
                    subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> entity) {
                            uploadToken = entity.getData();
                            if(needupload){
                                uploadPIc(images);
                            }
                        }
                    }));
        }else{
            // Without a session token, the waiting dialog is closed and login starts in a new task
            // that clears the existing one.
            if (progressDialog != null) progressDialog.dismiss();
            Toast.makeText(mContext,"请登录后上传",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }


    }
}
