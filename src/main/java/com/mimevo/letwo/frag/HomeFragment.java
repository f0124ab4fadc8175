/*
 * Runs the app's home screen: a pull-to-refresh scroller holding a banner carousel, a poster
 * image, a coupon badge with its dialog, and a pager of child fragments with two tab strips kept
 * in step. onCreateView binds the views, registers with EventBus and wires refresh and load-more
 * so they post events tagged with the selected page index. It then fires network requests whose
 * callbacks fill the shared title and fragment lists and notify both navigators and the pager
 * adapter. The second tab strip appears only once the scroller passes the first strip's top, a
 * value re-read on every layout pass. Banner and coupon taps lead to server lookups that open
 * profile, article, ad or VIP screens, and a location flow asks for permission, takes one fix and
 * uploads it.
 */
package com.mimevo.letwo.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CustomFragmentPagerAdapter;
import com.mimevo.letwo.adapter.GameVideoAdapter;
import com.mimevo.letwo.adapter.ItemPickerAdapter;
import com.mimevo.letwo.aty.AdInfoActivity;
import com.mimevo.letwo.aty.DailyActivity;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.PostWebActivity;
import com.mimevo.letwo.aty.PosterListActivity;
import com.mimevo.letwo.aty.SearchActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.bean.AdInfoBean;
import com.mimevo.letwo.bean.BannerBean;
import com.mimevo.letwo.bean.GameListBean;
import com.mimevo.letwo.bean.HomeCouponBean;
import com.mimevo.letwo.bean.HomeVideoBean;
import com.mimevo.letwo.bean.LocalAddrBean;
import com.mimevo.letwo.bean.LocalGeneratePickItem;
import com.mimevo.letwo.bean.PosterBean;
import com.mimevo.letwo.bean.event.HomeRefreshEvent;
import com.mimevo.letwo.bean.event.PWLoadMoreEvent;
import com.mimevo.letwo.bean.event.RespondLoadResultEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.BannerRoundGlideLoader;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CouponDialog;
import com.mimevo.letwo.view.CustomViewPager;
import com.mimevo.letwo.view.SecondScrollView;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Extends the immersion-bar fragment, so initImmersionBar is the hook where the status bar
 * placeholder is set up. Every view field marked BindView is injected in onCreateView and released
 * in onDestroyView, so the views can only be used between those two calls.
 */
public class HomeFragment extends SimpleImmersionFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; the first holds an int and the
     * other two hold doubles.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.statusbar_placeholder)
    View statusbarPlaceholder;
    /**
     * Returned by ButterKnife.bind in onCreateView and used to unbind in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Set to the hosting activity in onCreateView; every request, dialog and intent here uses it,
     * and onRequestPermissionsResult casts it to Activity, so it must stay an activity.
     */
    private Context mContext;
    /**
     * Its vertical scroll offset decides whether the floating tab strip is shown.
     */
    @BindView(R.id.fh_scroller)
    SecondScrollView fhScroller;
    /**
     * Floating copy of the tab strip, made visible by the scroll listener once the real strip has
     * scrolled out of view.
     */
    @BindView(R.id.fh_faker_magicindicator)
    MagicIndicator fhFakerMagicindicator;
    @BindView(R.id.fh_magicindicator)
    MagicIndicator fhMagicindicator;
    /**
     * Hosts the child pages; resetHeight is called with the selected index so the pager's height
     * follows that page.
     */
    @BindView(R.id.home_vp)
    CustomViewPager homeVp;
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.poster_iv)
    ImageView posterIv;
    @BindView(R.id.fh_refresh)
    SmartRefreshLayout fhRefresh;
    /**
     * Coupon badge, visible only while the server reports a coupon count above zero; tapping it
     * reloads the first coupon page.
     */
    @BindView(R.id.coupon_dialog_rl)
    RelativeLayout couponDialogRl;
    @BindView(R.id.coupon_num_tv)
    TextView couponNumTv;
    /**
     * Navigator for the in-layout strip. It and fakercommonNavigator read the same mTitleDataList,
     * so both must be notified whenever that list changes.
     */
    private CommonNavigator commonNavigator;
    /**
     * Backing list handed to the pager adapter. It is only cleared or appended to, never
     * reassigned, so the adapter keeps seeing the same list after each notify.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles; entry i must match fragments entry i, because a title click moves the pager to
     * that same index.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    private CustomFragmentPagerAdapter adapter;
    private CommonNavigator fakercommonNavigator;
    /**
     * Top of the real tab strip within the scroller's content, re-read after every layout pass and
     * compared with the scroll offset.
     */
    private int indicatorTopValue;
    /**
     * Taken from the first argument; passed on to the child pages and to the search screen.
     */
    private int mGender;

    /**
     * Passed unchanged into each SubHotFragment built in switchGenderPages.
     */
    private Double mParam2;
    private Double mParam3;
    /**
     * Last chosen target gender, 2 or 1, starting at 2; refreshFromOutside and the city picker
     * rebuild pages with it.
     */
    private int tempGender;
    /**
     * Index of the page selected in the pager, sent in the refresh and load-more events; it stays
     * 0 until a page is selected.
     */
    private int subPWfragINdex;
    /**
     * Request code sent with requestPermissions and matched in onRequestPermissionsResult.
     */
    private int LOCATE_PERMISSION_REQUEST_CODE = 112;

    /**
     * Each title array has two entries, matching the two page types; switchGenderPages reads
     * mPageTypes[i] for each title index, so the page-type array must stay at least as long as
     * either title array.
     */
    private String[] mTargetFemaleTitles = {"热门推荐", "新人推荐"};
    private String[] mTargetMaleTitles = {"热门推荐", "新人推荐"};
    private Integer[] mPageTypes = {1, 3};
    /**
     * Labels for the list picker: position 0 maps to target gender 2 and position 1 to target
     * gender 1.
     */
    private ArrayList<String> sexOptionsItems;
    private OptionsPickerView pvCustomAddOptions;
    private GameVideoAdapter mAdapter;

    /**
     * Fallback picture list handed to the banner when the server returns no banners.
     */
    private List<Integer> images = new ArrayList<>();
    /**
     * Picture URLs built in the same order as bannerBeans, so a carousel click position indexes
     * both lists alike.
     */
    private List<String> netimages = new ArrayList<>();

    /**
     * First level of the two-level region picker; options2Items.get(i) holds the city items under
     * options1Items.get(i), and the two lists are filled together in parseJson.
     */
    private List<LocalAddrBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<LocalGeneratePickItem>> options2Items = new ArrayList<>();
    /**
     * Committed multi-select regions; showAddrPicker edits a copy and writes it back here only
     * when its finish button is tapped.
     */
    private List<LocalGeneratePickItem> selectAddrList = new ArrayList<>();
    private List<HomeVideoBean> gameVideoBean;
    private List<BannerBean> bannerBeans = new ArrayList<>();
    private ItemPickerAdapter addrPickerAdapter;
    /**
     * Selected region name; showSingleAddrPicker compares it with R.string.people_nearby to start
     * the location flow instead of rebuilding pages.
     */
    private String addrSelect = "附近的人";
    private LocalGeneratePickItem pickDateAddrBean;
    /**
     * Set by poster(); the poster image click reads its id, picture and title, so that click needs
     * a response to have arrived first.
     */
    private PosterBean posterBean;
    private CouponDialog couponDialog;

    /**
     * Sends longitude, latitude and a place name to the server; each double is turned into text by
     * string concatenation. The callback does nothing with the response, and a waiting dialog
     * shows while the request runs.
     */
    private void uploadLocation(double longitude, double latitude, String addr) {
        // Each request in this class reads the token from the "user" preferences and builds a
        // fresh Novate client before creating the UserApi call.
        String token = Sp.getSp(mContext, "user").get("token");
        Novate networkApi = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<Object>> observable = networkApi.getRetrofit().create(UserApi.class)
                .uploadLocation(token, longitude + "", latitude + "", addr);
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object data) {
            }
        };
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber(subscriberOnNextListener));
    }

    /**
     * Packs the three values into arguments so they survive fragment re-creation. putDouble takes
     * primitives, so param2 and param3 are unboxed here and callers must pass non-null values.
     */
    public static HomeFragment newInstance(int param1, Double param2, Double param3) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putDouble(ARG_PARAM2, param2);
        args.putDouble(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only when present; mTargetGender and tempGender start at 2 whatever
        // the arguments hold.
        if (getArguments() != null) {
            mGender = getArguments().getInt(ARG_PARAM1);
            mTargetGender = 2;
            mParam2 = getArguments().getDouble(ARG_PARAM2);
            mParam3 = getArguments().getDouble(ARG_PARAM3);
            tempGender = mTargetGender;
        }
    }

    /**
     * Current target gender, set in onCreate and by switchGenderPages; forwarded to the person
     * detail and search screens.
     */
    private int mTargetGender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come first, since every listener and request below touches the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // Registered here and unregistered in onDestroyView, matching the view's lifetime;
        // loadMoreBack receives events only while registered.
        EventBus.getDefault().register(this);

        // A pull refresh posts an event tagged with the current page index and reloads the banner
        // and poster. Only getBanner's callback calls finishRefresh, so removing it from this list
        // would leave the header spinning.
        fhRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new HomeRefreshEvent(subPWfragINdex));
                getBanner();
                getGameVideoList();
                poster();
            }
        });
        // Load more is on, the list does not bounce past its ends, and the footer does not push
        // the content up while loading.
        fhRefresh.setEnableLoadMore(true);
        fhRefresh.setEnableOverScrollBounce(false);
        fhRefresh.setEnableFooterTranslationContent(false);
        fhRefresh.setRefreshHeader(new ClassicsHeader(mContext));


        // Runs after every layout pass, so the threshold stays current when the content above the
        // strip changes height, for example when the banner is resized.
        fhMagicindicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                indicatorTopValue = fhMagicindicator.getTop();
            }
        });
        // t is the scroller's vertical offset. With indicatorTopValue at 500, t = 499 hides the
        // floating strip and t = 500 shows it, so the copy takes over exactly when the real strip
        // reaches the top.
        fhScroller.setOnScrollListener(new SecondScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                //滑过原指示器后显示悬浮指示器
                if (t >= indicatorTopValue) {
                    fhFakerMagicindicator.setVisibility(View.VISIBLE);
                } else {
                    fhFakerMagicindicator.setVisibility(View.GONE);
                }
            }
        });


        // Load more only posts an event for the selected page; the footer spinner stops when a
        // RespondLoadResultEvent arrives in loadMoreBack.
        fhRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new PWLoadMoreEvent(subPWfragINdex));
            }
        });

        homeBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast requires the banner's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeBanner.getLayoutParams();
                double bannerW = mContext.getResources().getDisplayMetrics().widthPixels -
                        (16 * mContext.getResources().getDisplayMetrics().density + 0.5f);
                // Banner height is the screen width minus a 16dp margin, divided by 2.3. For
                // example, 1080px wide at density 3 gives 1080 - (48 + 0.5) = 1031.5, and 1031.5 /
                // 2.3 ≈ 448px. This listener runs after every layout pass; a new height only is set,
                // since setting it asks for another layout pass.
                if (params.height != (int) (bannerW / 2.3)) {
                    params.height = (int) (bannerW / 2.3);
                    homeBanner.setLayoutParams(params);
                }
            }
        });
        // The coupon dialog is created before its first request is made, because the coupon
        // callback calls setData and show on couponDialog.
        initCouponDialog();

        // The navigators and adapter must exist before getHomeGameList's callback runs, since it
        // notifies all three; hence these two calls come first.
        initIndicator();
        initViewPager();
        initGameVideoList();
        getHomeGameList();
        getGameVideoList();
        sexOptionsItems = new ArrayList<>();
        sexOptionsItems.add("女士列表");
        sexOptionsItems.add("男士列表");
        getBanner();
        // position indexes bannerBeans, filled in getBanner. Type 1 opens a person profile by id,
        // type 2 opens a web article, type 3 looks up an activity ad, and any other type does
        // nothing; getUrl yields an int id here.
        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerBean bannerBean = bannerBeans.get(position);
                int type = bannerBean.getType();
                int url = bannerBean.getUrl();
                switch (type) {
                    case 1:
                        getOtherInfo(url);
                        //查看个人信息
                        break;
                    case 2:
                        //查看帖子
                        //跳转到webview
                        String surl = "mobile/recommend/article";
                        // The web screen receives a relative path and the article id as two
                        // separate extras.
                        startActivity(new Intent(mContext, PostWebActivity.class).putExtra("url", surl).putExtra("id", url));
                        break;
                    case 3:
                        //活动
                        getAdInfo(url);
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Fetches the poster settings without a waiting dialog; it runs from onResume and on pull
     * refresh, so the poster is reloaded each time the screen comes back.
     */
    private void poster() {
        String token = Sp.getSp(mContext, "user").get("token");
        Novate networkApi = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<PosterBean>> observable = networkApi.getRetrofit().create(UserApi.class)
                .poster(token);
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<ResponseEntity<PosterBean>>() {
            @Override
            public void onNext(ResponseEntity<PosterBean> todayWaitBeanResponseEntity) {
                posterBean = todayWaitBeanResponseEntity.getData();
                // is_open equal to 1 shows the image and any other value hides it. The picture
                // loads only when a non-empty URL is given, so otherwise the view keeps whatever
                // it showed before.
                posterIv.setVisibility(posterBean.getIs_open() == 1 ? View.VISIBLE : View.GONE);

                if (!TextUtils.isEmpty(posterBean.getPic())) {
                    Glide.with(mContext).load(posterBean.getPic()).into(posterIv);
                }
            }
        };
        RtHttp.with(mContext).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<>(subscriberOnNextListener));

    }

    /**
     * Creates the dialog and routes its item clicks: a type above zero opens a person profile by
     * id, while zero or below looks up an ad by id. It then loads coupon page 0, which may open
     * the dialog.
     */
    private void initCouponDialog() {
        couponDialog = new CouponDialog(this,getContext());
        couponDialog.setListener(new CouponDialogListener() {
            @Override
            public void onClick(int type, int url) {
                if(type>0){
                    getOtherInfo(url);
                }else{
                    getAdInfo(url);
                }
            }
        });
        getCouponList(0);
    }

    /**
     * Delivered on the main thread for each load result posted by a child page; it ends the
     * load-more spinner begun in onLoadMore, always reporting success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void loadMoreBack(RespondLoadResultEvent msg) {
        //接收到数据
        fhRefresh.finishLoadMore(true);
    }

    /**
     * Requests one page of ten coupons for the given page index. The badge follows the total
     * count, the list goes to the dialog together with its page number, and the dialog may then be
     * opened.
     */
    public void getCouponList(int page) {
        String token = Sp.getSp(mContext, "user").get("token");
        Novate networkApi = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<HomeCouponBean>> observable = networkApi.getRetrofit().create(UserApi.class)
                .getHomeCouponList(token, page, 10);
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<ResponseEntity<HomeCouponBean>>() {
            @Override
            public void onNext(ResponseEntity<HomeCouponBean> listResponseEntity) {
                List<HomeCouponBean.ListBean> list = listResponseEntity.getData().getList();

                couponDialogRl.setVisibility(listResponseEntity.getData().getCount()>0?View.VISIBLE:View.GONE);
                // Counts above 99 display as 99: a count of 150 shows "99", while 42 shows "42"
                // and 0 hides the badge entirely.
                if(listResponseEntity.getData().getCount()>99){
                    couponNumTv.setText("99");
                }else {
                    couponNumTv.setText(String.valueOf(listResponseEntity.getData().getCount()));
                }

                // For page 0 the dialog opens only when the page has items; for any later page it
                // opens even if empty. The isShowing check avoids calling show on a dialog already
                // on screen.
                couponDialog.setData(list,page);
                if(page==0){
                    if(list.isEmpty()){
                    }else {
                        if(!couponDialog.isShowing()){
                            couponDialog.show();
                        }
                    }
                }else {
                    if(!couponDialog.isShowing()){
                        couponDialog.show();
                    }
                }
            }
        };
        RtHttp.with(mContext).setObservable(observable).subscriber(new ApiSubscriber(subscriberOnNextListener));
    }

    /**
     * Appends one title and one SubHomePWFragment per game, passing the game id, the pager and a
     * running index, so titles and fragments grow in step. A null list leaves everything
     * unchanged; otherwise all views are notified and every page is kept alive.
     */
    private void getHomeGameList() {
        String token = Sp.getSp(mContext, "user").get("token");
        Novate networkApi = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<GameListBean>>> observable = networkApi.getRetrofit().create(UserApi.class)
                .getHomeGameList(token);
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<ResponseEntity<List<GameListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<GameListBean>> listResponseEntity) {

                List<GameListBean> list = listResponseEntity.getData();
                if (list != null) {
                    int index = 0;
                    for (GameListBean bean : list) {
                        mTitleDataList.add(bean.getName());
                        fragments.add(SubHomePWFragment.newInstance(bean.getId(), homeVp, index));
                        index++;
                    }
                    commonNavigator.notifyDataSetChanged();
                    fakercommonNavigator.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    // The limit equals the number of games, e.g. 4 games give a limit of 4, so no
                    // page in this list is destroyed when the user swipes away from it.
                    homeVp.setOffscreenPageLimit(list.size());
                }
            }
        };
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber(subscriberOnNextListener));

    }

    /**
     * Looks up an ad by id; when data comes back it opens the ad screen with the id, title and
     * picture, and a null payload opens nothing.
     */
    private void getAdInfo(int id) {
        String token = Sp.getSp(mContext, "user").get("token");
        Novate networkApi = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<AdInfoBean>> observable = networkApi.getRetrofit().create(UserApi.class)
                .getAdInfo(token, id);
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<ResponseEntity<AdInfoBean>>() {
            @Override
            public void onNext(ResponseEntity<AdInfoBean> listResponseEntity) {
                AdInfoBean bean = listResponseEntity.getData();
                if (bean != null) {
                    startActivity(new Intent(mContext, AdInfoActivity.class).putExtra("id", id).putExtra("title", bean.getTitle()).putExtra("pic", bean.getPic()));
                }
            }
        };
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber(subscriberOnNextListener));
    }

    /**
     * Ids of zero or below return before any request is made. Unlike the other requests here, this
     * one goes through IrregularSubscriber and receives the raw response body.
     */
    private void getOtherInfo(int id) {

        if (id <= 0) {
            return;
        }
        String token = Sp.getSp(mContext, "user").get("token");
        Novate networkApi = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseBody> observable = networkApi.getRetrofit().create(UserApi.class)
                .getOtherInfoSanqi(token, id);
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The raw body is parsed by hand because each result code takes a different
                    // branch. Codes other than those listed are dropped silently; parse or read
                    // errors are printed and a short failure message is shown.
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // Code 0 opens the profile screen with the uid, the current target gender and
                    // the whole data object passed as a JSON string.
                    if (code == 0) { //获取信息成功
                        JSONObject data = jsonObject.getJSONObject("data");
                        startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class)
                                .putExtra("uid", id)
                                .putExtra("gender", mTargetGender)
                                .putExtra("data", data.toString()));
                    } else if (code == -110) {   //需要重新登录
                        // Code -110 clears every value in the "user" preferences, token included,
                        // then starts login with NEW_TASK and CLEAR_TASK so the existing task is
                        // replaced and back does not return here.
                        Sp.getSp(mContext, "user").clear();
                        Intent loginIntent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);

                    } else if (code == 20001) {   //提示剩余查看次数
                        // Code 20001 reads remain_free_view_count from data; a count of 3 gives a
                        // short toast whose sentence contains 3.
                        JSONObject data = jsonObject.getJSONObject("data");
                        int viewTime = data.getInt("remain_free_view_count");
                        StringBuilder builder = new StringBuilder();
                        builder.append("您今天的查看次数还有").append(viewTime).append("次");
                        Toast.makeText(mContext, builder, Toast.LENGTH_SHORT).show();
                    } else if (code == 20002) {   //需要vip
                        // Code 20002 offers the VIP upgrade dialog instead of opening the profile.
                        showLevelupVipWindow();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(true).subscriber(new IrregularSubscriber(subscriberOnNextListener));
    }

    /**
     * Two-button dialog: cancel only closes it, while the positive button closes it, records a
     * payment source and opens the VIP centre.
     */
    private void showLevelupVipWindow() {
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("开通会员无限制查看")
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.tobevip)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Assigns 11 to the static source field on ParkApp before the VIP screen
                        // is started.
                        ParkApp.wxpaySource = 11;

                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                })
                .show();
    }

    /**
     * Loads banners with an empty argument and no waiting dialog. In both branches the carousel is
     * restarted with a 3000 ms delay and autoplay, and the pull refresh is finished.
     */
    private void getBanner() {
        Novate networkApi = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<List<BannerBean>>> observable = networkApi.getRetrofit().create(UserApi.class)
                .getBanner("");
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<ResponseEntity<List<BannerBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<BannerBean>> listResponseEntity) {
                List<BannerBean> bean = listResponseEntity.getData();
                // A non-empty list replaces bannerBeans and netimages together, keeping click
                // positions matched to pictures; a null or empty list shows the fallback images
                // instead.
                if (bean != null && bean.size() > 0) {
                    bannerBeans.clear();
                    netimages.clear();
                    bannerBeans.addAll(bean);
                    for (BannerBean bannerBean : bean) {
                        netimages.add(bannerBean.getPic());
                    }
                    homeBanner.setImages(netimages).setImageLoader(new BannerRoundGlideLoader()).setDelayTime(3000).start().isAutoPlay(true);
                } else {
                    homeBanner.setImages(images).setImageLoader(new BannerRoundGlideLoader()).setDelayTime(3000).start().isAutoPlay(true);
                }
                // This is the only place the pull refresh begun by the user is ended.
                fhRefresh.finishRefresh(true);
            }
        };
        RtHttp.with(mContext).setObservable(observable).setShowWaitingDialog(false).subscriber(new ApiSubscriber(subscriberOnNextListener));
    }

    /**
     * Pauses the carousel while the fragment is not visible; onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        homeBanner.stopAutoPlay();
    }

    /**
     * Reloads the poster and resumes carousel autoplay each time the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        poster();
        homeBanner.startAutoPlay();
    }

    /**
     * Starts a single high-accuracy location request that also asks for address data. Any earlier
     * client is destroyed first, so at most one client and listener exist at a time.
     */
    private void initLocate() {
        //初始化定位
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // The client is built on the application context rather than the activity.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot options: the listener below stops the client after the first result, so each
        // new fix needs another initLocate call.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Created by initLocate and destroyed, then set to null, in onDestroyView; null until a
     * location is first requested.
     */
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is ignored. Error code 0 means success, and the fix's longitude,
            // latitude and city are sent to uploadLocation; any other code is only logged.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    Log.e("高德定位：", aMapLocation.getLongitude() + aMapLocation.getLatitude() + aMapLocation.getAddress());
                    uploadLocation(aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getCity());
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
                // Any non-null result, success or failure, stops the client.
                mLocationClient.stopLocation();
            }
        }
    };

    /**
     * Public entry that rebuilds the pages with the last chosen gender and region; because
     * switchGenderPages clears both lists, the game pages added by getHomeGameList are replaced.
     */
    public void refreshFromOutside() {
        switchGenderPages(mGender, tempGender, addrSelect, mParam2, mParam3);
    }

    /**
     * Stores the target gender, clears titles and pages, then for gender 2 or 1 builds one
     * SubHotFragment per title with page types 1 and 3 and notifies all views. Any other value
     * leaves both lists empty but still notifies, so the tabs and pager show nothing.
     */
    private void switchGenderPages(int mGender, int mTargetGender, String addrSelect, Double param2, Double param3) {
        this.mTargetGender = mTargetGender;
        mTitleDataList.clear();
        fragments.clear();
        switch (mTargetGender) {
            case 2:
                for (int i = 0; i < mTargetFemaleTitles.length; i++) {
                    mTitleDataList.add(mTargetFemaleTitles[i]);
                    // this.mGender reads the field rather than the same-named parameter, while
                    // mTargetGender here is the parameter, already copied into the field above.
                    fragments.add(SubHotFragment.newInstance(this.mGender, mTargetGender, mPageTypes[i], addrSelect, param2, param3));
                }
                commonNavigator.notifyDataSetChanged();
                fakercommonNavigator.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                // Two page types give a limit of 2, keeping both pages alive.
                homeVp.setOffscreenPageLimit(mPageTypes.length);
                return;
            case 1:
                for (int i = 0; i < mTargetMaleTitles.length; i++) {
                    mTitleDataList.add(mTargetMaleTitles[i]);
                    fragments.add(SubHotFragment.newInstance(this.mGender, mTargetGender, mPageTypes[i], addrSelect, param2, param3));
                }
                commonNavigator.notifyDataSetChanged();
                fakercommonNavigator.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                homeVp.setOffscreenPageLimit(mPageTypes.length);
                return;
        }
        // Reached only when the target gender is neither 2 nor 1.
        commonNavigator.notifyDataSetChanged();
        fakercommonNavigator.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        homeVp.setOffscreenPageLimit(mPageTypes.length);
    }

    /**
     * Builds two navigators with identical title views over the same mTitleDataList, one for the
     * in-layout strip and one for the floating copy, so both show the same tabs and selection. No
     * sliding indicator is drawn; an underline view inside each title marks the selection.
     */
    private void initIndicator() {

        commonNavigator = new CommonNavigator(mContext);


        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from the list on each notify, which is why every change to
                // mTitleDataList is followed by notifyDataSetChanged on both navigators.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.indicator_pager_title_layout);
                final View viewUnderline = commonPagerTitleView.findViewById(R.id.view_underline);
                final TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_title);
                // index comes from the navigator and is always below getCount, so the lookup stays
                // in range as long as the list is not changed without a notify.
                tvTitle.setText(mTitleDataList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    // The selected title shows its underline in dark text at 18sp; a deselected
                    // title hides the underline and returns to gray at 14sp, since one-argument
                    // setTextSize uses sp.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(getResources().getColor(R.color.black_3333));
                        tvTitle.setTextSize(18);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.GONE);
                        tvTitle.setTextColor(getResources().getColor(R.color.gray_6666));
                        tvTitle.setTextSize(14);
                    }

                    // Partial scroll progress is ignored; titles change style only on select and
                    // deselect.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                // A title click selects the pager page of the same index, which is why titles and
                // fragments must stay aligned.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homeVp.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            // Returning null means the strip draws no separate indicator.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        fhMagicindicator.setNavigator(commonNavigator);


        // The floating strip's adapter repeats the first one line for line; a change to title
        // styling has to be made in both adapters to keep the strips identical.
        fakercommonNavigator = new CommonNavigator(mContext);
        fakercommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.indicator_pager_title_layout);
                final View viewUnderline = commonPagerTitleView.findViewById(R.id.view_underline);
                final TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_title);
                tvTitle.setText(mTitleDataList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(getResources().getColor(R.color.black_3333));
                        tvTitle.setTextSize(18);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.GONE);
                        tvTitle.setTextColor(getResources().getColor(R.color.gray_6666));
                        tvTitle.setTextSize(14);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homeVp.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        fhFakerMagicindicator.setNavigator(fakercommonNavigator);

    }


    /**
     * Wraps the shared fragments list in the adapter and forwards every pager event to both
     * strips, so they scroll and select together.
     */
    private void initViewPager() {

        // Uses the child fragment manager, so the pages belong to this fragment rather than the
        // activity.
        adapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), fragments);

        homeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//positionOffset             ：0~1
                fhMagicindicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                fhFakerMagicindicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Records the index sent with refresh and load-more events, then resizes the pager
                // to fit the newly selected page.
                subPWfragINdex = position;
                fhMagicindicator.onPageSelected(position);
                fhFakerMagicindicator.onPageSelected(position);
                homeVp.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                fhMagicindicator.onPageScrollStateChanged(state);
                fhFakerMagicindicator.onPageScrollStateChanged(state);
            }
        });

        homeVp.setAdapter(adapter);
        homeVp.resetHeight(0);//初始化加载第一个的高度
        // fragments is empty on a first creation, since pages arrive later from the network; each
        // method that fills the list sets the limit again.
        homeVp.setOffscreenPageLimit(fragments.size());
    }


    /**
     * Undoes onCreateView: unbinds the views, unregisters from EventBus and destroys any location
     * client, then drops the reference so initLocate starts fresh next time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    /**
     * Reads district2.json from assets and builds the picker levels: each top-level area goes into
     * options1Items and its children, as name and id items, into a matching list appended to
     * options2Items, so both stay index-aligned.
     */
    private void parseJson() {
        String tmp = getJson(mContext, "district2.json");
        Gson gson = new Gson();
        List<LocalAddrBean> temList = gson.fromJson(tmp, new TypeToken<ArrayList<LocalAddrBean>>() {
        }.getType());
        options1Items.addAll(temList);
        for (LocalAddrBean area : temList) {
            ArrayList<LocalGeneratePickItem> city = new ArrayList<>();
            List<LocalAddrBean.ChildBean> child = area.getChild();
            for (LocalAddrBean.ChildBean bean : child) {
                city.add(new LocalGeneratePickItem(bean.getName(), bean.getId()));
            }
            options2Items.add(city);
        }
        // Marks that the region lists have been filled.
        addrParsed = true;
    }

    /**
     * Set to true at the end of parseJson.
     */
    private boolean addrParsed = false;

    /**
     * Concatenates the asset's lines with line breaks dropped, which does not change JSON content.
     * An IOException is printed and whatever was read before it is returned.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader even when reading throws.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Single-choice region picker over the two lists from parseJson, which must be filled before
     * the picker is shown. Choosing the nearby-people entry starts the location flow, checking
     * fine location permission first on Android 6.0 and later; any other city rebuilds the pages
     * with the last gender and the new region name.
     */
    private void showSingleAddrPicker() {

        OptionsPickerView pvOption = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pickDateAddrBean = options2Items.get(options1).get(options2);
                // options1 selects the area and options2 the city inside it, read from the
                // matching lists.
                addrSelect = pickDateAddrBean.getName();
                // On older Android versions permission is granted at install, so location starts
                // at once without a check.
                if (getString(R.string.people_nearby).equals(addrSelect)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //如果 API level 是大于等于 23(Android 6.0) 时
                        //判断是否具有权限
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            //没有权限时先提示用户
                            showPermissionRequestDialog();
                        } else {
                            initLocate();
                        }
                    } else {
                        initLocate();
                    }
                } else {
                    switchGenderPages(mGender, tempGender, addrSelect, mParam2, mParam3);
                }
            }
        }).setCancelText(getString(R.string.cancel)).setCancelColor(getResources().getColor(R.color.gray_78)).setSubmitText(getString(R.string.confirm))
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF)).setTitleText(getString(R.string.date_region))
                .setTitleColor(getResources().getColor(R.color.black_3434)).build();

        pvOption.setPicker(options1Items, options2Items);
        pvOption.show();
    }

    /**
     * Explains before asking. The positive button calls the fragment's own requestPermissions, so
     * the answer arrives in this fragment's onRequestPermissionsResult; cancel only closes the
     * dialog.
     */
    private void showPermissionRequestDialog() {
        new MaterialDialog.Builder(mContext).content("使用附近功能时需要获取您的地理位置").negativeText(getString(R.string.cancle)).positiveText(getString(R.string.next_step))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {// 执行动态权限申请
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATE_PERMISSION_REQUEST_CODE);

                        }
                    }
                })
                .show();
    }

    /**
     * Acts only on this fragment's request code and a non-empty result. Granted starts location;
     * denied shows the rationale dialog when the system says one should be shown, otherwise, as
     * after a permanent refusal, a dialog pointing to the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATE_PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocate();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showExplainDialog();
                } else {
                    showGoSettingDialog();
                }
            }
        }
    }

    /**
     * Dialog that cannot be dismissed by back or an outside touch; its positive button asks for
     * the permission again, which leads back into onRequestPermissionsResult.
     */
    private void showExplainDialog() {

        StringBuilder builder = new StringBuilder();

        builder.append("我们需要获取地理信息，为你获取附近的人；否则，你将无法正常使用附近功能");

        new MaterialDialog.Builder(mContext).title("获取地理位置").canceledOnTouchOutside(false).cancelable(false)
                .content(builder.toString())
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATE_PERMISSION_REQUEST_CODE);
                    }
                })
                .show();
    }

    /**
     * Non-cancelable dialog whose text names the app and the settings path; its positive button
     * opens the system details page for this package, where the permission can be turned on by
     * hand.
     */
    private void showGoSettingDialog() {
        StringBuilder builder = new StringBuilder();
        String appName = getString(R.string.app_name);
        builder.append("我们需要获取地理信息，为你获取附近的人；否则，你将无法正常使用附近功能").append("\n");
        builder.append("设置路径：设置->应用->").append(appName).append("->权限");
        new MaterialDialog.Builder(mContext).title("获取地理位置").content(builder.toString())
                .canceledOnTouchOutside(false).cancelable(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                        // From API 9 the standard details action with a package URI is used; at
                        // API 8 or lower an explicit settings component with the package name as
                        // an extra is targeted instead.
                        if (currentapiVersion >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                            intent.setData(uri);
                        } else {
                            // 2.2 or sometime before 2.3
                            if (currentapiVersion <= Build.VERSION_CODES.FROYO) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                            }
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Multi-select region picker that works on a copy of selectAddrList. Picking a city adds it to
     * the copy, tapping a chip removes it, the finish button copies the result back and closes,
     * and cancel closes without saving.
     */
    private void showAddrPicker() {
        List<LocalGeneratePickItem> tempList = new ArrayList<>();
        tempList.addAll(selectAddrList);
        pvCustomAddOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                pickDateAddrBean = options2Items.get(options1).get(options2);
                // The duplicate check compares names only, so picking a city whose name is already
                // in the copy adds nothing, even if its id differs.
                if (tempList.size() > 0) {
                    boolean pickedflag = false;
                    for (LocalGeneratePickItem item : tempList) {
                        if (item.getName().equals(pickDateAddrBean.getName())) {
                            pickedflag = true;
                            break;
                        }
                    }
                    if (!pickedflag) {
                        tempList.add(pickDateAddrBean);
                        addrPickerAdapter.setItems(tempList);
                    }
                } else {
                    tempList.add(pickDateAddrBean);
                    addrPickerAdapter.setItems(tempList);
                }
            }
        })
                .setLayoutRes(R.layout.date_addr_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView cancelTv = v.findViewById(R.id.cancel_tv);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only here does the committed list change; closing the picker any
                                // other way keeps the earlier selection.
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
                        RecyclerView mRvColor = v.findViewById(R.id.select_prog_rv);
                        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);

                        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);

                        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);

                        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

                        mRvColor.setLayoutManager(flexboxLayoutManager);
                        addrPickerAdapter = new ItemPickerAdapter(5, mContext, tempList);
                        addrPickerAdapter.setItemClickListener(new ItemPickerAdapter.RecyclerViewClickListener() {
                            @Override
                            public void onItemClick(View v, int pos) {
                                // A real position removes that chip from the copy and refreshes
                                // the adapter; -1 calls returnData on the picker instead.
                                if (pos != -1) {
                                    tempList.remove(pos);
                                    addrPickerAdapter.setItems(tempList);
                                } else {
                                    pvCustomAddOptions.returnData();
                                }
                            }
                        });
                        mRvColor.setAdapter(addrPickerAdapter);
                    }
                })
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvCustomAddOptions.setPicker(options1Items, options2Items);
        pvCustomAddOptions.show();
    }

    /**
     * Position 0 selects target gender 2 and position 1 selects 1; each choice is remembered in
     * tempGender and applied by rebuilding the pages with the current region and arguments.
     */
    private void showSexPicker() {
        OptionsPickerView pvOption = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    tempGender = 2;
                    switchGenderPages(mGender, 2, addrSelect, mParam2, mParam3);
                }
                if (options1 == 1) {
                    tempGender = 1;
                    switchGenderPages(mGender, 1, addrSelect, mParam2, mParam3);
                }
            }
        }).setCancelText("取消").setCancelColor(getResources().getColor(R.color.gray_78)).setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF)).setSubCalSize(18)
                .setTitleText("列表选择")
                .setTitleColor(getResources().getColor(R.color.black_3434)).build();

        pvOption.setPicker(sexOptionsItems);
        pvOption.show();
    }

    /**
     * Called by the immersion-bar base class; the placeholder view takes the status bar's space,
     * keyboard handling is left off, and the library may switch the status bar to dark icons on
     * its own.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(statusbarPlaceholder)
                .keyboardEnable(false)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }


    private void getGameVideoList() {
    }


    private void initGameVideoList() {
    }

    private void initVideoRv(List<HomeVideoBean> gameVideoBean) {
    }

    /**
     * One handler for four ids. The coupon badge hides its count text and reloads page 0, which
     * opens the dialog again when coupons exist; search passes both gender values; the other two
     * open the daily and poster list screens.
     */
    @OnClick({R.id.coupon_dialog_rl,R.id.fh_search_iv, R.id.poster, R.id.poster_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupon_dialog_rl:
                if(couponDialog!=null){
                    couponNumTv.setVisibility(View.GONE);
                    getCouponList(0);
                }
                break;
            case R.id.fh_search_iv:
                startActivity(new Intent(mContext, SearchActivity.class).putExtra("mGender", mGender).putExtra("mTargetGender", mTargetGender));
                break;
            case R.id.poster:
                startActivity(new Intent(mContext, DailyActivity.class));
                break;
            // Reads posterBean, so it needs poster() to have returned data before this image is
            // tapped.
            case R.id.poster_iv:
                startActivity(new Intent(mContext, PosterListActivity.class)
                        .putExtra("posterId", posterBean.getId())
                        .putExtra("posterImg", posterBean.getPic())
                        .putExtra("posterTitle", posterBean.getTitle()));
                break;
        }
    }

}
