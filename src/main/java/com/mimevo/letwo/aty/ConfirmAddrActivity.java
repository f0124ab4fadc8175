/*
 * Lets the user confirm an address, either by panning a 2D AMap map or by typing a keyword, then
 * posts the chosen place as a SelectLocateEvent on EventBus and finishes. In onCreate, a single
 * high-accuracy location fix moves the camera to the device position and saves the coordinates in
 * Sp. Each time the camera stops moving, a reverse-geocode fills the bottom list with nearby POIs.
 * Typing non-blank text swaps the map layout for a search list fed by an asynchronous keyword POI
 * search scoped by the city from the fix. The toolbar back arrow and the back key swap back to the
 * map before they close the screen.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.PoiTextAdapter;
import com.mimevo.letwo.bean.event.SelectLocateEvent;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the map's location source and as its listener for camera and my-location
 * changes; of these callbacks, only onCameraChangeFinish does any work.
 */
public class ConfirmAddrActivity extends BaseActivity implements AMap.OnMyLocationChangeListener, AMap.OnCameraChangeListener, LocationSource {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aca_map)
    MapView acaMap;
    @BindView(R.id.aca_addr_rv)
    RecyclerView acaAddrRv;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.search_addr_rv)
    RecyclerView searchAddrRv;
    /**
     * Obtained from acaMap after acaMap.onCreate; used to move the camera and to register
     * callbacks.
     */
    private AMap aMap;
    /**
     * Shared by the location callback and the camera-finish callback; both route their results to
     * onGeocodeSearchListener.
     */
    private GeocodeSearch geocoderSearch;
    private Context mContext;
    private double longitude;
    private double latitude;
    /**
     * City from the latest successful fix, used as the region of keyword queries; it stays null
     * until a fix succeeds.
     */
    private String city;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private OnGeocodeSearchListenerImpl onGeocodeSearchListener;
    private PoiTextAdapter bottomAdapter;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private PoiTextAdapter searchAdapter;
    /**
     * Each adapter is built on one of these lists and refreshed in place. Code that replaces a
     * list must also hand the new list to the adapter, as searchPoi does.
     */
    private List<PoiItem> bottomInfos=new ArrayList<>();
    private List<PoiItem> searchInfos=new ArrayList<>();
    @BindView(R.id.map_layout)
    LinearLayout mapLayout;
    @BindView(R.id.aca_search_layout)
    LinearLayout acaSearchLayout;
    /**
     * True while the map layout shows and false while the search list shows. The back handlers and
     * the text watcher read it to decide which view to switch to.
     */
    private boolean currentIsMap=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_addr);
        ButterKnife.bind(this);
        mContext=this;
        CustomToolBar customToolBar=new CustomToolBar(mContext,toolbar);
        customToolBar.setToolbarTitle("确认地址");
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the search list showing, back first returns to the map; only a back press
                // with the map visible closes the screen.
                if (!currentIsMap){
                    mapLayout.setVisibility(View.VISIBLE);
                    searchAddrRv.setVisibility(View.GONE);
                    currentIsMap=true;
                }else {
                    ConfirmAddrActivity.this.finish();
                }

            }
        });

        // MapView must receive onCreate with the saved state before getMap is used. The lifecycle
        // overrides below forward onResume, onPause, onSaveInstanceState and onDestroy in the same
        // way.
        acaMap.onCreate(savedInstanceState);
        aMap=acaMap.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);
        //初始化RecycelrVIew
        initRv();
        edittext.addTextChangedListener(watcher);

        //获取逆地址编码实例对象
        geocoderSearch= new GeocodeSearch(mContext);
        onGeocodeSearchListener=new OnGeocodeSearchListenerImpl();
        geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);

        //定位城市
        initLocate();
    }




    private void initRv() {
        // Both lists use the same adapter type, divider and empty view; only the backing list and
        // the target RecyclerView differ.
        bottomAdapter=new PoiTextAdapter(bottomInfos);
        acaAddrRv.setLayoutManager(new LinearLayoutManager(ConfirmAddrActivity.this));
        acaAddrRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,1));
        acaAddrRv.setAdapter(bottomAdapter);
        bottomAdapter.bindToRecyclerView(acaAddrRv);
        bottomAdapter.setEmptyView(R.layout.item_empty_view);
        bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes bottomInfos directly, which matches the adapter because the
                // adapter was built on this list and is refreshed in place.
                PoiItem poiItem=bottomInfos.get(position);
                double latitude=poiItem.getLatLonPoint().getLatitude();
                double longitude=poiItem.getLatLonPoint().getLongitude();
                String pro=poiItem.getProvinceName();
                String city= poiItem.getCityName();
                String dis=poiItem.getAdName();
                String address=poiItem.getTitle();
                // The label joins province, city, district and POI title with no separators: for
                // example, "A" + "B" + "C" + "D" gives "ABCD". Any null part becomes the text
                // "null".
                EventBus.getDefault().post(new SelectLocateEvent(latitude,longitude,pro+city+dis+address));
                ConfirmAddrActivity.this.finish();
            }
        });

        searchAdapter=new PoiTextAdapter(searchInfos);
        searchAddrRv.setLayoutManager(new LinearLayoutManager(ConfirmAddrActivity.this));
        searchAddrRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext,1));
        searchAddrRv.setAdapter(searchAdapter);
        searchAdapter.bindToRecyclerView(searchAddrRv);
        searchAdapter.setEmptyView(R.layout.item_empty_view);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads searchInfos, which searchPoi may have replaced with the result list. The
                // adapter received that same list through setNewData, so the positions line up.
                PoiItem poiItem=searchInfos.get(position);
                double latitude=poiItem.getLatLonPoint().getLatitude();
                    double longitude=poiItem.getLatLonPoint().getLongitude();
                String pro=poiItem.getProvinceName();
                String city= poiItem.getCityName();
                String dis=poiItem.getAdName();
                String address=poiItem.getTitle();
                    EventBus.getDefault().post(new SelectLocateEvent(latitude,longitude,pro+city+dis+address));
                ConfirmAddrActivity.this.finish();
            }
        });
    }




    /**
     * Configures a one-shot, high-accuracy fix that includes address data and refuses mock
     * positions; the result arrives on mLocationListener.
     */
    private void initLocate() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //单次定位时获取最近精度最高的结果
        mLocationOption.setOnceLocationLatest(true);
        //设置返回逆地址信息
        mLocationOption.setNeedAddress(true);
        //设置不允许模拟定位
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }



    /**
     * Handles only reverse-geocode results; forward-geocode results are ignored.
     */
    private class OnGeocodeSearchListenerImpl implements GeocodeSearch.OnGeocodeSearchListener {
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            // The bottom list is replaced only when the code equals 1000 and a formatted address
            // is present. Any other result leaves the previous POIs on screen.
            if (i == 1000) {
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                    // The list is cleared before the POIs are added, so results from successive
                    // camera moves don't accumulate.
                    List<PoiItem> pois=regeocodeResult.getRegeocodeAddress().getPois();
                    bottomInfos.clear();
                    bottomInfos.addAll(pois);
                    bottomAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location is ignored entirely, including the stopLocation call below.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    Log.e("高德定位",amapLocation.getLatitude()+amapLocation.getLongitude()+amapLocation.getAddress());
                    longitude=amapLocation.getLongitude();
                    //获取纬度
                    latitude=amapLocation.getLatitude();
                    //获取城市
                    city=amapLocation.getCity();
                    // Saves the fix in the "user" Sp store before the camera is moved.
                    Sp sp=Sp.getSp(mContext,"user");
                    sp.putLat(latitude);
                    sp.putLng(longitude);

                    //移动地图至中心点
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude,longitude),18,30,30)));

                    //逆地址定位，通过经纬度获得文本地址
                    RegeocodeQuery query=new RegeocodeQuery(new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude()),200,GeocodeSearch.AMAP);
                    //异步接口
                    geocoderSearch.getFromLocationAsyn(query);
                } else {
                    //定位失败，错误码12为缺少定位权限，不记录日志
                    if (12!=amapLocation.getErrorCode()){
                        // Other error codes are logged with their info. In every non-null case the
                        // client is stopped afterwards, so a failed fix is not retried.
                        Log.e("AmapError","location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }

                }
                //只需定位一次，停止定位
                mLocationClient.stopLocation();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the client is created only at the end of onCreate.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        acaMap.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        acaMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        acaMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        acaMap.onSaveInstanceState(outState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of BACK. With the search list showing, it switches to the map
        // and returns false; otherwise it finishes and reports the key as consumed. All other keys
        // go to the superclass.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            if (!currentIsMap){
                mapLayout.setVisibility(View.VISIBLE);
                searchAddrRv.setVisibility(View.GONE);
                currentIsMap=true;
                return false;
            }else{
                ConfirmAddrActivity.this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both LocationSource hooks are empty, so the map's location layer gets no positions from this
     * source; mLocationListener drives the camera instead.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //地图移动，底部地址信息更改
        LatLng target=cameraPosition.target;
        // Each camera stop sends a new asynchronous reverse-geocode around the map centre, using
        // radius 50000 instead of the 200 used after the fix. onRegeocodeSearched then replaces
        // the bottom list with the result.
        RegeocodeQuery query=new RegeocodeQuery(new LatLonPoint(target.latitude,target.longitude),50000,GeocodeSearch.AMAP);
        //异步接口
        geocoderSearch.getFromLocationAsyn(query);
    }

    @OnClick(R.id.cancel_tv)
    public void onViewClicked() {
    }

    private PoiSearch.OnPoiSearchListener searchListener=new PoiSearch.OnPoiSearchListener() {

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // With code 1000 and a non-null query, the POIs are passed on; with code 1000 but a
            // null result or query, nothing changes; any other code clears the list.
            if (rCode == 1000) {
                if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                    searchPoi(poiResult.getPois());
                }
            }else {
                searchPoi(null);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };
    /**
     * 监听输入框的内容更改，
     */
    private TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Blank or whitespace-only text starts no search and leaves the current view as it is,
            // so clearing the box does not return to the map.
            if (!TextUtils.isEmpty(editable.toString().trim())){
                if (currentIsMap){
                    searchAddrRv.setVisibility(View.VISIBLE);
                    mapLayout.setVisibility(View.GONE);
                    currentIsMap=false;
                }
                // A new Query and PoiSearch are built on every non-blank edit, so each edit sends
                // its own request, asking for at most 50 items from the first page.
                query = new PoiSearch.Query(editable.toString().trim(), "", city);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
                query.setPageSize(50);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);//设置查询页码
                poiSearch = new PoiSearch(mContext, query);//初始化poiSearch对象
                poiSearch.setOnPoiSearchListener(searchListener);//设置回调
                poiSearch.searchPOIAsyn();//异步搜索
            }
        }
    };



    /**
     * A non-empty result becomes the new backing list through setNewData. A null or empty result
     * clears the current list in place, and the adapter then shows its empty view.
     */
    public void searchPoi(List<PoiItem> poiItems){
        if (poiItems!=null&&poiItems.size()>0){
            searchInfos=poiItems;
            searchAdapter.setNewData(searchInfos);
        }else {
            searchInfos.clear();
            searchAdapter.notifyDataSetChanged();
        }
    }


}
