/*
 * Shows a paged, filterable list of RadioListBean posts in a pull-to-refresh RecyclerView and
 * handles the actions on each card: praise, comment, sign-up with an uploaded photo, opening a
 * profile, reporting, and viewing media. Every list load goes through getDefaultRemoteData, which
 * reads the shared fields page, num, requestGender, city, order_type and dataFilterString. The
 * refresh callback, the load-more callback and the filter popups change those fields, reset or
 * advance page, and then call it again. Sign-up is a chain across calls: the signup dialog, the
 * picker result in onActivityResult, an optional upload-token fetch, the photo upload, then
 * signupWithPic, linked by signUPBean, signUPPos, selectSignupPath and progressDialog.
 */
package com.mimevo.letwo.frag;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.RadioFilterAdapter;
import com.mimevo.letwo.adapter.RadioListAdapter;
import com.mimevo.letwo.adapter.ZoneFilterLeftAdapter;
import com.mimevo.letwo.adapter.ZoneFilterRightAdapter;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.PersonGalleryActivity;
import com.mimevo.letwo.aty.PublishDynamicsActivity;
import com.mimevo.letwo.aty.PublishProgramActivity;
import com.mimevo.letwo.aty.RadioDetailActivity;
import com.mimevo.letwo.aty.TipOffActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.aty.WatchVideoActivity;
import com.mimevo.letwo.bean.LocalAddrCheckBean;
import com.mimevo.letwo.bean.LocalPicBean;
import com.mimevo.letwo.bean.RadioFilterBean;
import com.mimevo.letwo.bean.RadioListBean;
import com.mimevo.letwo.bean.RadioThemeObjectBean;
import com.mimevo.letwo.callback.InnerRvItemClickListener;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.PopupWindowUtil;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Fragment holding the list, three filter popups and a publish menu popup; view fields are bound
 * by ButterKnife in onCreateView and released in onDestroyView.
 */
public class RadioFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int targetGender;
    private String mParam2;
    @BindView(R.id.f_radio_publish_menu)
    TextView fRadioPublishMenu;
    Unbinder unbinder;
    @BindView(R.id.f_radio_rv)
    RecyclerView fRadioRv;
    @BindView(R.id.f_radio_zonefilter)
    LinearLayout fRadioZonefilter;
    @BindView(R.id.f_radio_timefilter)
    LinearLayout fRadioTimefilter;
    @BindView(R.id.f_radio_genderfilter)
    LinearLayout fRadioGenderfilter;
    @BindView(R.id.f_radio_titlelayout)
    LinearLayout fRadioTitlelayout;
    @BindView(R.id.fradio_zonef_tv)
    TextView fradioZonefTv;
    @BindView(R.id.fradio_timef_tv)
    TextView fradioTimefTv;
    @BindView(R.id.fradio_genderf_tv)
    TextView fradioGenderfTv;
    @BindView(R.id.radio_refesh_layout)
    SmartRefreshLayout radioRefeshLayout;
    /**
     * Screen x of the title bar and the y of its bottom edge, filled by a global-layout listener;
     * both filter popups use it as their origin and to size their height, so they rely on that
     * listener having run.
     */
    private int[] location;
    private TextView pickedZoneTv;
    private PopupWindow zoneFilterWindow, timegenderWindow, publishWindow;
    private View zoneFilterView, timegenderView, publishView,zoneBgLayout,windowoBgLayout,zoneConfirmTv;
    private RecyclerView zoneLeftRv, zoneRightRv, timegenderRv;
    private Context mContext;
    /**
     * Province-level entries parsed from the district asset, with an extra no-region entry put at
     * index 0; the left zone adapter is built on this same list, so changing it and then notifying
     * the adapter updates the popup.
     */
    private List<LocalAddrCheckBean> options1Items = new ArrayList<>();//第一个选择器的界面数据
    /**
     * Children of the checked province, shown in the right zone list; it is cleared and refilled
     * in place because the right adapter holds this list.
     */
    private ArrayList<LocalAddrCheckBean.ChildBean> options2Items = new ArrayList<>();//第二个选择器的界面数据
    private RadioFilterAdapter radiotimeFilterAdapter, radiogenderFilterAdapter;
    private String[] timeFilterArray, genderFilterArray;
    private List<RadioFilterBean> timeFilters, genderFilters;
    private ZoneFilterLeftAdapter leftAdapter;
    private ZoneFilterRightAdapter rightAdapter;
    /**
     * Anchor for the publish popup: x is the distance from the right screen edge, y is the menu's
     * top raised by half its height, as set in the layout listener.
     */
    private int[] publishMenuLoca;
    /**
     * Set once parseJson has run; parseJson appends to options1Items, so a second run would add
     * every region again.
     */
    private boolean jsonParsed;
    private String token;
    private RadioListAdapter adapter;
    /**
     * Backing list of the card adapter; cards are looked up by adapter position in this list.
     */
    private ArrayList<RadioListBean> mlist;
    /**
     * Zero-based page index; num is the page size, and a reply shorter than num ends paging.
     */
    private int page = 0;
    private int num = 10;
    /**
     * Cached after the first token fetch, so later sign-ups upload straight away.
     */
    private String uploadToken;

    /**
     * Gender sent to the list request; -1 means no gender filter, and the gender list maps its
     * positions 0, 1 and 2 to -1, 2 and 1.
     */
    private int requestGender = -1;
    /**
     * When non-empty, seeds city and the zone label in onCreateView and preselects the matching
     * city in parseJson.
     */
    private String global_city;
    private int REQUEST_CODE_SELEC_SIGN_PIC=10021;
    private MaterialDialog materialDialog;
    private MaterialDialog progressDialog;

    /**
     * Sign-up state carried across the picker, token and upload callbacks: the picked image path,
     * the card being signed up for, and its position in mlist.
     */
    private String selectSignupPath;
    private RadioListBean signUPBean = null;
    private int signUPPos = -1;
    /**
     * Region name picked in the zone popup; it is applied to city only when the confirm button is
     * tapped.
     */
    private String selectZoneName;
    /**
     * Type filter sent with the list request: the picked type name, or an empty string for the
     * no-type entry at index 0.
     */
    private String dataFilterString = "";
    /**
     * Labels loaded by getPickerData; their names become the entries of the type list after the
     * no-type entry.
     */
    private List<RadioThemeObjectBean> themeList = new ArrayList<>();
    /**
     * True for a load-more request, so the reply is appended to mlist; false makes the reply
     * replace the list.
     */
    private boolean isLoadMore;
    /**
     * Sort order set from the second filter list while the type list is the one shown; 0, 1 or 2
     * by the tapped position.
     */
    private int order_type;
    /**
     * The list showTimeFilter shows now: 1 the type list, 2 the gender list.
     */
    private int shownFilter;
    /**
     * Region sent with the list request; an empty string means no region filter.
     */
    private String city="";

    public RadioFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both values into the arguments Bundle so they survive the fragment being recreated,
     * then read back in onCreate.
     */
    public static RadioFragment newInstance(int param1, String param2) {
        RadioFragment fragment = new RadioFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 1 when the Bundle has no int under ARG_PARAM1.
            targetGender = getArguments().getInt(ARG_PARAM1, 1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio, container, false);
        unbinder = ButterKnife.bind(this, view);

        mContext = getActivity();
        // The fragment instance and its fields can outlive its view, so paging state is reset here
        // to make the first load replace the list instead of appending to it.
        page = 0;
        isLoadMore = false;
        // The token is read once per view creation, and every request in this fragment uses this
        // copy except getOtherInfo, which reads it again.
        token = Sp.getSp(mContext, "user").get("token");

        // Pull-to-refresh goes back to page 0 and replaces the list.
        radioRefeshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 0;
                getDefaultRemoteData(true);
            }
        });
        // Paging comes from the adapter's load-more listener in initRv, not from the refresh
        // layout.
        radioRefeshLayout.setEnableLoadMore(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        radioRefeshLayout.setRefreshHeader(classicsHeader);

        // Screen positions are only known after layout, so they are captured in global-layout
        // listeners, which may run many times and overwrite the arrays each time.
        fRadioTitlelayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // ButterKnife's unbind sets bound fields to null in onDestroyView, and this
                // listener can still fire afterwards.
                if (fRadioTitlelayout == null) return;
                location = new int[2];
                fRadioTitlelayout.getLocationOnScreen(location);
                // Moves y from the top to the bottom edge of the title bar; for example a bar at y
                // 150 that is 120 tall gives 270, where the filter popups begin.
                location[1] += fRadioTitlelayout.getHeight();
            }
        });

        // Computes the anchor used by showPublishRadioWindow with Gravity.RIGHT, where the x
        // offset counts from the right edge.
        fRadioPublishMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (fRadioPublishMenu == null) return;
                publishMenuLoca = new int[2];
                fRadioPublishMenu.getLocationOnScreen(publishMenuLoca);
                // Turns the left x into a distance from the right edge plus 10; on a
                // 1080-pixel-wide screen a menu at x 980 gives 110.
                publishMenuLoca[0] = getResources().getDisplayMetrics().widthPixels - publishMenuLoca[0] + 10;
                // Raises the popup's y by half the menu's height; a menu at y 60 that is 40 tall
                // gives 40.
                publishMenuLoca[1] = publishMenuLoca[1] - fRadioPublishMenu.getHeight() / 2;
            }
        });


        // The adapter and mlist must exist before the first load, because the load callback writes
        // into them.
        initRv();

        // Makes the first request use the preset city and shows it on the zone label.
        if (!TextUtils.isEmpty(global_city)){
            city=global_city;
            fradioZonefTv.setText(city);
        }

        getDefaultRemoteData(true);
        return view;
    }

    /**
     * Sets up the card list with an empty view, load-more paging, and click handling for whole
     * cards, the media inside a card, and the buttons on a card.
     */
    private void initRv() {
        mlist = new ArrayList<>();
        adapter = new RadioListAdapter(mlist,false);
        fRadioRv.setLayoutManager(new LinearLayoutManager(mContext));
        fRadioRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,10));
        // Binding comes first because setEmptyView with a layout id inflates that layout against
        // the bound RecyclerView.
        adapter.bindToRecyclerView(fRadioRv);
        adapter.setEmptyView(R.layout.item_empty_view);
        // Each load-more request advances page by one and appends its reply to mlist.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page++;
                getDefaultRemoteData(true);
            }
        }, fRadioRv);
        fRadioRv.setAdapter(adapter);
        // A tap on a card opens the detail screen with the whole bean as an extra.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, RadioDetailActivity.class).putExtra("bean", mlist.get(position)));
            }
        });
        // Taps on media inside a card: parentPosition is the card's index in mlist and position is
        // the media item's index within that card.
        adapter.setInnerRvItemClickListener(new InnerRvItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, int parentPosition) {
                List<RadioListBean.MediaBean> list = mlist.get(parentPosition).getMedia();
                RadioListBean.MediaBean mediaBean = list.get(position);
                // For an image, every media item of the card is turned into a LocalPicBean in
                // order, so pos indexes the same list the gallery receives.
                if (mediaBean.getMedia_type() == 1 ) {
                    List<LocalPicBean> objects = new ArrayList<>();
                    for (RadioListBean.MediaBean bean: list){
                        // The path is passed twice, once for each path argument of LocalPicBean.
                        LocalPicBean localPicBean = new LocalPicBean(0, false, true, false, false, bean.getPath(), bean.getPath(), 0.0);
                        objects.add(localPicBean);
                    }
                    //查看图片
                    startActivity(new Intent(mContext, PersonGalleryActivity.class).putExtra("targetGender", 1).
                            putExtra("pos", position).putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) objects));
                } 
                // Media type 2 opens the video player with the item's path.
                if (mediaBean.getMedia_type() == 2) {
                    //播放视频
                    startActivity(new Intent(mContext, WatchVideoActivity.class).putExtra("url",mediaBean.getPath()));
                }
            }
        });
        // Button taps on a card, told apart by view id; position indexes mlist.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RadioListBean radioListBean = mlist.get(position);
                int uid = radioListBean.getUid();
                switch (view.getId()){
                    case R.id.radiocard_zan_layout:
                        // Praise is sent only while is_praise is 0; once dianzan succeeds it sets
                        // the flag to 1, so later taps do nothing.
                        if (radioListBean.getIs_praise()==0) {
                            dianzan(radioListBean,position);
                        }
                        break;
                    case R.id.radiocard_comment_layout:
                        // The card's is_comment flag must be 1 for the comment box to open; any
                        // other value shows a toast.
                        if (radioListBean.getIs_comment()==1) {
                            //评论
                            showEditWindow(radioListBean, position, null, -1);
                        } else {
                            Toast.makeText(mContext,"对方设置不可评论",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.radiocard_signup_layout:
                        // Sign-up is refused when the card's gender equals the "sex" value stored
                        // under "user".
                        if (radioListBean.getGender() == Sp.getSp(mContext, "user").getInt("sex")){
                            Toast.makeText(mContext,"同性无法报名",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // expire_time is compared in seconds, so the clock is divided by 1000;
                        // 5,000,000 ms is 5,000 s, which is past an expire_time of 4,999.
                        if ( System.currentTimeMillis()/1000 > radioListBean.getExpire_time()) {
                            Toast.makeText(mContext,"报名已截止",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //发送报名请求
                        if (radioListBean.getIs_enroll() == 0) {
                            signUPBean = radioListBean;
                            signUPPos = position;
                            signup();
                        }
                        break;
                    case R.id.radiocard_avator_iv:
                        // Tapping one's own avatar gives a toast instead of loading one's own
                        // profile.
                        if (uid == Sp.getSp(mContext, "user").getInt("uid")) {
                            Toast.makeText(mContext,"个人资料请在个人中心查看",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        getOtherInfo(uid);
                        break;
                    case R.id.radiocard_more_iv:
                        //举报
                        showMoreWindow(view,uid);
                        break;
                }
            }
        });
    }

    /**
     * Requests another user's profile and parses the raw body by hand, because each result code
     * needs a different action; codes not listed in the switch are ignored.
     */
    private void getOtherInfo(final int id) {
        // Ids of 0 or below are not sent.
        if (id<=0) return;
        Observable<ResponseBody> otherInfo = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).getOtherInfoSanqi(Sp.getSp(mContext, "user").get("token"), id);
        RtHttp.with(mContext).setObservable(otherInfo).setShowWaitingDialog(true).subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody entity) {
                String string = null;
                try {
                    // The body can be read only once; its bytes are decoded with the platform
                    // default charset.
                    string = new String(entity.bytes());
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // Code 0 opens the profile, 20001 shows how many free views remain, -110
                    // clears the stored user and restarts at login, and 20002 offers membership.
                    switch (code) {
                        case 0:
                            final JSONObject dataObj = jsonObject.getJSONObject("data");
                            startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class).putExtra("uid", id)
                                    .putExtra("data", dataObj.toString()));
                            break;
                        // The remaining count comes from data.remain_free_view_count and is shown
                        // in a toast.
                        case 20001:
                            JSONObject data = jsonObject.getJSONObject("data");
                            int remainCount = data.getInt("remain_free_view_count");
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("您今天的查看次数还有").append(remainCount).append("次");
                            Toast.makeText(mContext, stringBuilder, Toast.LENGTH_SHORT).show();
                            break;
                        case -110:
                            Sp.getSp(mContext, "user").clear();
                            // NEW_TASK with CLEAR_TASK removes the current task's activities, so
                            // Back cannot return to this screen without a login.
                            startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;
                        case 20002:
                            showLevelupVipWindow();
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Two-button dialog: cancel only closes it, while the positive button sets ParkApp.wxpaySource
     * and opens the membership screen.
     */
    private void showLevelupVipWindow() {
        new MaterialDialog.Builder(mContext).contentGravity(GravityEnum.CENTER).content("开通会员无限制查看").negativeText(R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).positiveText(R.string.tobevip).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                ParkApp.wxpaySource = 17;
                startActivity(new Intent(mContext, VIPCenterActivity.class));
            }
        }).show();
    }

    /**
     * Shows a small report popup next to the card's more button; its single entry opens
     * TipOffActivity for the card's author.
     */
    private void showMoreWindow(View anchorView, final int touid) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_tipoff_withoutname_layout, null);
        // The last argument makes the popup focusable, so it takes touches and closes on a tap
        // outside it.
        final PopupWindow mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inflate.findViewById(R.id.tipoff_noname_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                startActivity(new Intent(mContext, TipOffActivity.class).putExtra("uid", touid));
            }
        });
        // Setting a background drawable lets the popup be dismissed by an outside touch on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // PopupWindowUtil returns an x and y for the popup beside the anchor; x is then moved 20
        // pixels left.
        int[] ints = PopupWindowUtil.calculatePopWindowPos(anchorView, inflate);
        ints[0] = ints[0] - 20;//x
        mPopupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, ints[0], ints[1]);
    }

    /**
     * autoDismiss(false) keeps this dialog open after the photo button is tapped; onActivityResult
     * dismisses it only once a picture comes back, and the cancel button dismisses it itself.
     */
    private void signup() {
        materialDialog = new MaterialDialog.Builder(mContext).
                content("报名需发送你的正脸照片（只有Ta能看到）")
                .negativeText(getString(R.string.cancel)).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).positiveText("选择照片").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        // Single pick with cropping, so the result holds at most one cropped
                        // image.
                        ImagePicker.getInstance().setMultiMode(false);
                        ImagePicker.getInstance().setCrop(true);
                        startActivityForResult(intent,REQUEST_CODE_SELEC_SIGN_PIC);
                        // Replaces the activity transition with the no_anim resource for both
                        // directions.
                        getActivity().overridePendingTransition(R.anim.no_anim,R.anim.no_anim);
                    }
                }).autoDismiss(false).build();
        materialDialog.show();
    }

    /**
     * Continues sign-up when the image picker returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed: the picker's own result code, a non-null Intent, and this
        // fragment's request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null&&requestCode == REQUEST_CODE_SELEC_SIGN_PIC) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images!=null&&images.size()>0) {
                // The choice dialog closes only here; if the picker is cancelled it stays open for
                // another try.
                materialDialog.dismiss();
                // This progress dialog stays up until the sign-up reply in signupWithPic dismisses
                // it, or until the photo upload fails.
                progressDialog = new MaterialDialog.Builder(mContext).backgroundColor(getResources().getColor(R.color.tip_dialog_bg)).title("上传照片中...").content("请稍等...").canceledOnTouchOutside(false).progress(true, 0).progressIndeterminateStyle(false).show();
                // Only the first image is used, matching the single-pick mode set in signup.
                selectSignupPath = images.get(0).path;
                // A cached token skips the token request; either way the path ends in
                // uploadAvatortoQN.
                if (!TextUtils.isEmpty(uploadToken)) {
                    uploadAvatortoQN(selectSignupPath);
                } else {
                    getUploadToken(token);
                }
            }else{
                Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches an upload token and then starts the upload; with no login token it closes the
     * progress dialog and sends the user to login.
     */
    private void getUploadToken(String token) {
        if (token != null) {
            Observable<ResponseEntity<String>> qiniuToken = new Novate.NetworkApiBuilder(mContext)
                    .build().getRetrofit().create(UserApi.class).getQiniuToken(token);
            RtHttp.with(mContext).setShowWaitingDialog(false).setObservable(qiniuToken)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                        @Override
                        public void onNext(ResponseEntity<String> entity) {
                            // The token is cached for later sign-ups before the upload starts.
                            uploadToken = entity.getData();
                            uploadAvatortoQN(selectSignupPath);
                        }
                    }));
        } else {
            // The progress dialog was shown in onActivityResult, so it must be closed on this path
            // too.
            progressDialog.dismiss();
            Toast.makeText(mContext, "请登录后上传", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Uploads the picked image with the upload SDK; on success the stored key is passed to
     * signupWithPic, on failure the progress dialog closes with a toast.
     */
    private void uploadAvatortoQN(String path) {
        // AutoZone lets the SDK choose the upload region.
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
        UploadManager uploadManager = new UploadManager(config);

        // A null key leaves naming to the service, so the stored key is read back from the
        // response JSON.
        uploadManager.put(path, null, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Only an OK response carries the stored key in res.
                if (info.isOK()) {
                    try {
                        String hash = res.getString("key");
                        signupWithPic(hash);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("qiniu", "Upload Success" + key);
                } else {
                    // Logs the full ResponseInfo before telling the user to retry.
                    Log.e("qiniu", "Upload Fail"+info.toString());
                    progressDialog.dismiss();
                    Toast.makeText(mContext,"图片上传失败,请重试",Toast.LENGTH_SHORT).show();
                }
            }
        }, null);

    }

    /**
     * Sends the sign-up with the uploaded key for signUPBean and updates the card at signUPPos in
     * place on success, with no reload.
     */
    private void signupWithPic(String key) {
        Observable<ResponseBody> mObservable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).radioSignup(token, signUPBean.getId(), key);
        RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(mObservable)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody entity) {
                        String string = null;
                        try {
                            string = new String(entity.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            // Codes 0 and 1 are both treated as a successful sign-up; any other
                            // code only closes the progress dialog.
                            switch (code) {
                                case 0:
                                case 1:
                                    progressDialog.dismiss();
                                    // Marks the card enrolled and adds one to its count, e.g. 3
                                    // becomes 4, then redraws only that row.
                                    mlist.get(signUPPos).setIs_enroll(1);
                                    mlist.get(signUPPos).setEnroll_count(mlist.get(signUPPos).getEnroll_count() + 1);
                                    adapter.notifyItemChanged(signUPPos);
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(mContext,"报名失败,请重试",Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(mContext,"报名失败,请重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Opens a bottom comment box; with commentBean null the comment goes on the card, otherwise it
     * is a reply placed right after the comment at commentPos. The LOLLIPOP target covers
     * setShowSoftInputOnFocus.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showEditWindow(RadioListBean radioListBean, int pos, RadioListBean.CommentBean commentBean, int commentPos) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.window_edit, null);
        // Full width, content height; the popup is made focusable below so the EditText can take
        // keyboard input.
        final PopupWindow edit = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText commentEt = popView.findViewById(R.id.radio_comment_et);
        TextView commentSendTv = popView.findViewById(R.id.radio_comment_sendtv);
        // Enables the send button only while the box holds text, switching its color to match.
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(commentEt.getText().toString())) {
                    commentSendTv.setEnabled(true);
                    commentSendTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    commentSendTv.setEnabled(false);
                    commentSendTv.setTextColor(getResources().getColor(R.color.gray_e1));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sends the comment; for a top-level comment 0 is sent for both the target user and the
        // parent comment id.
        commentSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Observable<ResponseEntity<String>> radioComment = new Novate.NetworkApiBuilder(mContext)
                        .build().getRetrofit().create(UserApi.class).radioComment(token,
                                radioListBean.getId(),commentEt.getText().toString(),commentBean!=null?commentBean.getUid():0,
                                commentBean!=null?commentBean.getId():0);
                RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(radioComment)
                        .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                            @Override
                            public void onNext(ResponseEntity<String> entity) {
                                // The reply's data holds the new comment's id as a decimal string;
                                // an empty value leaves the card and the box unchanged.
                                String data = entity.getData();
                                if (!TextUtils.isEmpty(data)) {
                                    RadioListBean.CommentBean newComment = new RadioListBean.CommentBean();
                                    // Builds the new comment locally from the typed text and the
                                    // stored nick and uid, so the card shows it without reloading.
                                    newComment.setId(Integer.parseInt(data));
                                    newComment.setContent(commentEt.getText().toString());
                                    newComment.setNickname(Sp.getSp(mContext, "user").get("nick"));
                                    if (commentBean != null) {
                                        newComment.setTo_nickname(commentBean.getNickname());
                                        newComment.setGid(commentBean.getId());
                                    }
                                    newComment.setUid(Sp.getSp(mContext, "user").getInt("uid"));
                                    // A reply goes right after the comment it answers; replying to
                                    // the comment at index 2 inserts at 3, while a top-level
                                    // comment goes at the end.
                                    List<RadioListBean.CommentBean> comment = radioListBean.getComment();
                                    if (comment != null) {
                                        if (commentBean != null) {
                                            comment.add(commentPos + 1, newComment);
                                        } else {
                                            comment.add(newComment);
                                        }
                                        radioListBean.setComment(comment);
                                    } else {
                                        // A card with no comment list gets a new list holding only
                                        // this comment.
                                        ArrayList<RadioListBean.CommentBean> commentBeans = new ArrayList<>();
                                        commentBeans.add(newComment);
                                        radioListBean.setComment(commentBeans);
                                    }
                                    // Redraws only the commented card, then closes the box.
                                    adapter.notifyItemChanged(pos);
                                    edit.dismiss();
                                }
                            }
                        }));
            }
        });
        commentEt.setFocusable(true);
        // Together with the focusable popup, this lets focus on the EditText bring up the soft
        // keyboard.
        commentEt.setShowSoftInputOnFocus(true);
        edit.setFocusable(true);
        edit.setOutsideTouchable(false);
        edit.setAnimationStyle(R.style.PopupWindow);
        // fRadioPublishMenu only supplies the window to attach to; the popup sits at the
        // bottom-left with no offset.
        edit.showAtLocation(fRadioPublishMenu, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        InputMethodManager inputMethodManager = (InputMethodManager) commentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        inputMethodManager.showSoftInput(commentEt, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Sends a praise and, once the request succeeds, marks the card praised, adds one to its
     * praise count and redraws that row.
     */
    private void dianzan(final RadioListBean radioListBean, final int position) {
        Observable<ResponseEntity<Object>> mObservable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).radioZan(token, radioListBean.getId());
        RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(mObservable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object entity) {
                        radioListBean.setIs_praise(1);
                        final int praise_count = radioListBean.getPraise_count();
                        radioListBean.setPraise_count(praise_count + 1);
                        adapter.notifyItemChanged(position);
                    }
                }));
    }

    /**
     * Loads one page with the current filters; a refresh or filter change replaces mlist, a
     * load-more appends, and the page size decides whether paging goes on.
     */
    private void getDefaultRemoteData(boolean showWaitingDialog) {
        Observable<ResponseEntity<List<RadioListBean>>> mObservable = new Novate.NetworkApiBuilder(mContext)
                .build().getRetrofit().create(UserApi.class).getRadiolist(token, page,num,requestGender,city,order_type,dataFilterString);
        RtHttp.with(mContext).setShowWaitingDialog(showWaitingDialog).setObservable(mObservable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<RadioListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<RadioListBean>> entity) {
                        // The view may have been destroyed while the request ran; ButterKnife then
                        // nulls this field, so the reply is dropped.
                        if (radioRefeshLayout == null) return;
                        List<RadioListBean> data = entity.getData();
                        if (data != null) {
                            // Only a load-more keeps the old rows; every other load starts from an
                            // empty list.
                            if (!isLoadMore) mlist.clear();
                            mlist.addAll(data);
                            // The adapter gets the same list object it already holds, which makes
                            // it redraw all rows.
                            adapter.setNewData(mlist);
                            // A short page ends paging: with num 10, a reply of 7 calls
                            // loadMoreEnd, while a full 10 lets the next scroll to the end request
                            // the next page.
                            if (data.size() < num) {
                                adapter.loadMoreEnd();//表示当前啥也木有了
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A null reply after earlier pages ends paging and keeps the rows; on
                            // the first page it empties the list so the empty view shows.
                            if (mlist.size() > 0 && page > 0) {
                                adapter.loadMoreEnd();
                            } else {
                                mlist.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Ends the pull-to-refresh animation after every reply, even when the load
                        // came from load-more or a filter.
                        radioRefeshLayout.finishRefresh(true);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife's view bindings; the null checks in the layout listeners and the
        // load callback depend on this.
        unbinder.unbind();
    }

    /**
     * Loads the labels that build the type list and then opens the filter popup with the given
     * list; an empty or null reply opens nothing.
     */
    private void getPickerData(final int filter) {
        Observable<ResponseEntity<List<RadioThemeObjectBean>>> publishRadioLabels
                = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).getPublishRadioLabels(token,1);
        RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(publishRadioLabels)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<RadioThemeObjectBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<RadioThemeObjectBean>> entity) {
                        List<RadioThemeObjectBean> list = entity.getData();
                        // themeList is filled in place so the popup, built on its first show,
                        // reads the new names.
                        if (list!=null&&list.size()>0) {
                            themeList.clear();
                            themeList.addAll(list);
                            showTimeFilter(filter);
                        }
                    }
                }));
    }

    /**
     * Routes the header clicks: the publish menu, the zone filter, and the two lists that share
     * one popup.
     */
    @OnClick({R.id.f_radio_publish_menu, R.id.f_radio_zonefilter, R.id.f_radio_timefilter, R.id.f_radio_genderfilter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.f_radio_publish_menu:
                showPublishRadioWindow();
                break;
            case R.id.f_radio_zonefilter:
                //地区筛选
                if (!jsonParsed) {
                    // The first tap parses the district asset, and parseJson itself then opens the
                    // popup.
                    parseJson();
                }else{
                    showRegionFilter();
                }
                break;
            case R.id.f_radio_timefilter:
                //时间筛选
                if (themeList.size()==0) {
                    // The type list needs themeList, so the labels are fetched once and later taps
                    // reuse them.
                    getPickerData(1);
                }else{
                    showTimeFilter(1);
                }
                
                break;
            case R.id.f_radio_genderfilter:
                //性别筛选: the type list is built with the gender list, so the themes come first
                if (themeList.size()==0) {
                    getPickerData(2);
                }else{
                    showTimeFilter(2);
                }
                break;
        }
    }

    /**
     * Builds the publish popup on first use, dims the activity window to 0.6 alpha while it is
     * shown, and restores full alpha on dismiss.
     */
    private void showPublishRadioWindow() {
        // Both entries close the popup before starting their publish screen.
        if (publishView==null||publishWindow==null) {
            publishView = LayoutInflater.from(mContext).inflate(R.layout.window_publis_radio, null);
            publishWindow = new PopupWindow(publishView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View progView = publishView.findViewById(R.id.wind_radio_prog);
            View dynaView = publishView.findViewById(R.id.wind_radio_dyna);
            progView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    publishWindow.dismiss();
                    startActivity(new Intent(mContext, PublishProgramActivity.class));
                }
            });
            dynaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    publishWindow.dismiss();
                    startActivity(new Intent(mContext, PublishDynamicsActivity.class));
                }
            });
        }
        // mContext is the host activity set in onCreateView, which is why the casts to Activity
        // hold.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        publishWindow.setFocusable(true);
        publishWindow.setOutsideTouchable(false);
        publishWindow.showAtLocation(fRadioPublishMenu, Gravity.TOP | Gravity.RIGHT, publishMenuLoca[0], publishMenuLoca[1]);
        // A new dismiss listener replaces the previous one on each show.
        publishWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * Parses the district asset into options1Items behind a leading no-region entry with id 0,
     * checks the starting selection, then opens the zone popup.
     */
    private void parseJson() {
        // getJson returns the file's lines joined without line breaks, which leaves the JSON text
        // intact.
        String districtJson = getJson(mContext, "district2.json");
        Gson gson = new Gson();
        ArrayList<LocalAddrCheckBean> localAddrBeans =
                gson.fromJson(districtJson, new TypeToken<ArrayList<LocalAddrCheckBean>>() {
                }.getType());
        // The no-region entry at index 0 matches the check in the confirm handler that clears
        // city.
        LocalAddrCheckBean bean = new LocalAddrCheckBean();
        bean.setId(0);
        bean.setName("不限地区");
        options1Items.add(bean);
        options1Items.addAll(localAddrBeans);

        // With a preset city, the first child across all provinces whose name matches it is
        // checked, along with its province, and that province's children fill the right list; if
        // none match, nothing is checked.
        if (!TextUtils.isEmpty(global_city)) {
            //全局城市不为空
            for (LocalAddrCheckBean localAddrBean : options1Items) {
                List<LocalAddrCheckBean.ChildBean> child = localAddrBean.getChild();
                boolean hasSelect=false;
                if (child!=null&&child.size()>0) {
                    for (LocalAddrCheckBean.ChildBean childBean: child) {
                        // Names are compared exactly with equals, so a city matches only by its
                        // full name as written in the asset.
                        if (childBean.getName().equals(global_city)) {
                            //当前被选的是市级区
                            childBean.setCheck(true);
                            selectZoneName = childBean.getName();
                            options2Items.addAll(child);
                            hasSelect = true;
                            break;
                        }
                    }
                }
                // Stops at the first province holding a match, so only one province is checked.
                if (hasSelect) {
                    localAddrBean.setCheck(true);
                    break;
                }
            }
        }else{
            // With no preset city the no-region entry is checked and becomes the pending
            // selection.
            options1Items.get(0).setCheck(true);
            selectZoneName = options1Items.get(0).getName();
        }
        // Marks the asset as parsed before showing, so later taps go straight to showRegionFilter.
        jsonParsed = true;
        showRegionFilter();
    }

    /**
     * Reads a text asset line by line into one string; on an IOException it returns whatever was
     * read before the error.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine strips line endings, so the result holds no line breaks.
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
        // The reader is closed in finally whether reading succeeded or not.
        return stringBuilder.toString();
    }

    /**
     * Builds the two-column zone popup on first use and shows it below the title bar; picks change
     * only selectZoneName until confirm applies it to city and reloads from page 0.
     */
    private void showRegionFilter() {
        if (zoneFilterView==null||zoneFilterWindow==null) {
            zoneFilterView = LayoutInflater.from(mContext).inflate(R.layout.window_zone_filterlayout, null);
            // The height fills the screen below the title bar; a 1920-pixel-tall screen with
            // location[1] at 270 gives 1650.
            zoneFilterWindow = new PopupWindow(zoneFilterView, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - location[1]);
            zoneBgLayout = zoneFilterView.findViewById(R.id.zone_bg_layout);
            // The dimmed area inside the popup's layout acts as a dismiss button, since outside
            // touches are turned off.
            zoneBgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zoneFilterWindow.dismiss();
                }
            });
            zoneLeftRv = zoneFilterView.findViewById(R.id.zone_left_rv);
            zoneRightRv = zoneFilterView.findViewById(R.id.zone_right_rv);
            pickedZoneTv = zoneFilterView.findViewById(R.id.zone_pick_tv);
            if (!TextUtils.isEmpty(global_city)) {
                pickedZoneTv.setText(global_city);
            }else{
                pickedZoneTv.setText("不限地区");
            }
            zoneConfirmTv = zoneFilterView.findViewById(R.id.zone_confirm_tv);
            // Confirm copies the pending name to the label and city, with the no-region entry
            // turned into an empty city, then reloads from page 0.
            zoneConfirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //当前选择的地区
                    fradioZonefTv.setText(selectZoneName);
                    // Compared against the label put on the first entry in parseJson.
                    if ("不限地区".equals(selectZoneName)) {
                        city="";
                    } else {
                        city = selectZoneName;
                    }
                    // A changed filter starts a new result set, so the list is replaced rather
                    // than appended.
                    isLoadMore = false;
                    page=0;
                    getDefaultRemoteData(true);

                    zoneFilterWindow.dismiss();
                }
            });

            zoneLeftRv.setLayoutManager(new LinearLayoutManager(mContext));
            leftAdapter = new ZoneFilterLeftAdapter(options1Items);
            zoneLeftRv.setAdapter(leftAdapter);
            zoneLeftRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,1));
            zoneRightRv.setLayoutManager(new LinearLayoutManager(mContext));
            rightAdapter = new ZoneFilterRightAdapter(options2Items);
            zoneRightRv.setAdapter(rightAdapter);
            zoneRightRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,1));

            // Choosing a province makes it the only checked one, refills the right list with its
            // children and clears their checks; a tap on the province already checked does
            // nothing.
            leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LocalAddrCheckBean bean = options1Items.get(position);
                    // The loop first unchecks every province so only one stays checked.
                    if (!bean.isCheck()) {
                        for (LocalAddrCheckBean addrCheckBean : options1Items) {
                            addrCheckBean.setCheck(false);
                        }
                        bean.setCheck(true);
                        leftAdapter.notifyDataSetChanged();
                        // The right list is emptied first so a province with no children shows an
                        // empty right column.
                        options2Items.clear();
                        List<LocalAddrCheckBean.ChildBean> child = bean.getChild();
                        if (child!=null&&child.size()>0) {
                            //有子item
                            options2Items.addAll(child);
                            for (LocalAddrCheckBean.ChildBean childBean: child) {
                                childBean.setCheck(false);
                            }
                        } else {
                            //没有更多子item
                            selectZoneName = bean.getName();
                            pickedZoneTv.setText(selectZoneName);
                        }
                        // Only a province without children becomes the pending selection on its
                        // own; one with children waits for a pick on the right.
                        rightAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Single choice among the children: the tapped city becomes the only checked one and
            // the pending selection.
            rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LocalAddrCheckBean.ChildBean bean = options2Items.get(position);
                    // A tap on the city already checked changes nothing.
                    if (!bean.isCheck()) {
                        for (LocalAddrCheckBean.ChildBean childBean : options2Items) {
                            childBean.setCheck(false);
                        }
                        bean.setCheck(true);
                        rightAdapter.notifyDataSetChanged();
                        selectZoneName = bean.getName();
                        pickedZoneTv.setText(selectZoneName);
                    }
                }
            });
        }
        // Focusable so the popup takes touches while it is open; outside touches are ignored and
        // the dimmed layout closes it.
        zoneFilterWindow.setFocusable(true);
        zoneFilterWindow.setOutsideTouchable(false);
        // fRadioTimefilter supplies the window token; the position comes from the absolute screen
        // coordinates in location.
        zoneFilterWindow.showAtLocation(fRadioTimefilter, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }

    /**
     * The gender parameter picks the list: 1 shows the type list and 2 shows the gender list. The
     * views, both lists and both adapters are built only on the first call; their click listeners
     * read shownFilter. Later calls only swap the adapter and show the same window again.
     */
    private void showTimeFilter(final int gender) {
        // Set before anything else because both list listeners, created on the first call, read
        // this field on each tap.
        shownFilter = gender;

        // Views, lists and adapters are made once, so the type list keeps the theme names present
        // in themeList at that first call.
        if (timegenderView==null||timegenderWindow==null) {
            timegenderView = LayoutInflater.from(mContext).inflate(R.layout.window_timefilter_layout, null);
            // Same height rule as the zone popup: screen height less the bottom of the title bar.
            timegenderWindow = new PopupWindow(timegenderView, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - location[1]);

            windowoBgLayout = timegenderView.findViewById(R.id.radio_window_bglayout);
            timegenderRv = timegenderView.findViewById(R.id.time_gender_filter_rv);
            windowoBgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timegenderWindow.dismiss();
                }
            });

            // The no-type entry takes index 0, so type position p maps to the theme at p - 1; for
            // example position 2 is the second theme name.
            Iterator<RadioThemeObjectBean> iterator = themeList.iterator();
            List<String> list = new ArrayList<>();
            list.add("不限类型");
            while (iterator.hasNext()) {
                RadioThemeObjectBean next = iterator.next();
                list.add(next.getName());
            }

            // The array keeps the names by position so the listener can read the picked name
            // straight from the tapped position.
            timeFilterArray = list.toArray(new String[list.size()]);
            // Three fixed entries whose positions 0, 1 and 2 map to requestGender -1, 2 and 1 in
            // the listeners.
            genderFilterArray = new String[]{"不限性别", "只看女士", "只看男士"};
            timeFilters = new ArrayList<>();
            for (String time : timeFilterArray) {
                RadioFilterBean filterBean = new RadioFilterBean();
                filterBean.setName(time);
                timeFilters.add(filterBean);
            }
            // Each list starts with its first entry, the no-filter choice, checked.
            timeFilters.get(0).setCheck(true);
            genderFilters = new ArrayList<>();
            for (String genderName : genderFilterArray) {
                RadioFilterBean filterBean = new RadioFilterBean();
                filterBean.setName(genderName);
                genderFilters.add(filterBean);
            }
            genderFilters.get(0).setCheck(true);
            radiotimeFilterAdapter = new RadioFilterAdapter(timeFilters);
            radiogenderFilterAdapter = new RadioFilterAdapter(genderFilters);
            timegenderRv.setLayoutManager(new LinearLayoutManager(mContext));
            timegenderRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,1));
            // Single choice in the type list; a change updates the time label and a filter chosen
            // by shownFilter, then reloads from page 0.
            radiotimeFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RadioFilterBean bean = timeFilters.get(position);
                    // A tap on the entry already checked sends no request; the popup still closes
                    // below.
                    if (!bean.isCheck()) {
                        for (RadioFilterBean filterBean : timeFilters) {
                            filterBean.setCheck(false);
                        }
                        bean.setCheck(true);
                        radiotimeFilterAdapter.notifyDataSetChanged();
                        fradioTimefTv.setText(bean.getName());

                        // While shown as the type list, position 0 clears the type filter and any
                        // other position sends that entry's name.
                        if (shownFilter==1) {
                            //时间段
                            if (position!=0) {
                                dataFilterString = timeFilterArray[position];
                            }else{
                                dataFilterString = "";
                            }
                        }else if (shownFilter == 2) {
                            // Same position-to-gender mapping as the gender list uses.
                            switch (position) {
                                case 0:
                                    requestGender = -1;
                                    break;
                                case 1:
                                    requestGender = 2;
                                    break;
                                case 2:
                                    requestGender = 1;
                                    break;
                            }
                        }

                        // A changed filter replaces the list starting from the first page.
                        isLoadMore=false;
                        page=0;
                        getDefaultRemoteData(true);


                    }
                    // Runs whether or not the selection changed, so any tap closes the popup.
                    timegenderWindow.dismiss();
                }
            });

            // Single choice in the gender list; a change updates the gender label and either the
            // sort order or the gender filter, by shownFilter, then reloads from page 0.
            radiogenderFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RadioFilterBean bean = genderFilters.get(position);
                    // Only a new selection unchecks the rest, redraws the list and triggers a
                    // reload.
                    if (!bean.isCheck()) {
                        for (RadioFilterBean filterBean : genderFilters) {
                            filterBean.setCheck(false);
                        }
                        bean.setCheck(true);
                        radiogenderFilterAdapter.notifyDataSetChanged();
                        fradioGenderfTv.setText(bean.getName());

                        // With the type list shown (1), this list sets order_type to 0, 1 or 2 from
                        // the tapped position. With 2, it maps to the gender filter the same way as
                        // the other list.
                        if (shownFilter == 1) {
                            //排序方式
                            switch (position) {
                                case 0:
                                    order_type = 0;
                                    break;
                                case 1:
                                    order_type = 1;
                                    break;
                                case 2:
                                    order_type = 2;
                                    break;
                            }
                        }
                        else if (shownFilter == 2) {
                            switch (position) {
                                case 0:
                                    requestGender = -1;
                                    break;
                                case 1:
                                    requestGender = 2;
                                    break;
                                case 2:
                                    requestGender = 1;
                                    break;
                            }
                        }

                        // Restarts paging so the reply replaces the current cards.
                        isLoadMore=false;
                        page=0;
                        getDefaultRemoteData(true);
                    }
                    // Any tap closes the popup, even on the entry already checked.
                    timegenderWindow.dismiss();
                }
            });
        }
        // One RecyclerView serves both lists; only its adapter is swapped, and other values of
        // gender keep the adapter it already had.
        if (gender == 1) {
            timegenderRv.setAdapter(radiotimeFilterAdapter);
        } else if (gender == 2) {
            timegenderRv.setAdapter(radiogenderFilterAdapter);
        }
        // Reapplied on each show: focusable for touches, outside touches ignored so only the
        // dimmed layout or a pick closes it.
        timegenderWindow.setFocusable(true);
        timegenderWindow.setOutsideTouchable(false);
        timegenderWindow.showAtLocation(fRadioTimefilter, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }
}
