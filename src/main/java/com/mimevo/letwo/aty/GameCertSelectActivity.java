/*
 * Shows a fixed three-step progress strip and the server's list of games, and lets the user either
 * view unit prices (type 1) or submit game qualifications (any other non-negative type). Tapping a
 * game whose is_auth is 3 opens GameCertDetailActivity for a result. Each OK result stores that
 * game's JSON in infosMap, keyed by game ID, and enables the bottom button. Pressing the button
 * parses the stored strings into one JSON array and posts it with the token read from the "user"
 * preferences. A JustRefreshEvent of type 6 reloads the game list.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.MainActivity;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.GameCertListAdapter;
import com.mimevo.letwo.adapter.GameCertProgressAdapter;
import com.mimevo.letwo.bean.GameCertListBean;
import com.mimevo.letwo.bean.GameCertProgBean;
import com.mimevo.letwo.bean.event.JustRefreshEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class GameCertSelectActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gcs_prog_rv)
    RecyclerView gcsProgRv;
    @BindView(R.id.gcs_game_rv)
    RecyclerView gcsGameRv;
    @BindView(R.id.gcs_bottom_tv)
    TextView gcsBottomTv;
    private Context mContext;
    private String token;
    /**
     * Read from the "type" extra in onCreate; 1 selects price viewing, any other non-negative
     * value selects submission, and the value is also forwarded to the detail screen.
     */
    private int intentType;
    /**
     * Single list instance shared with listAdapter; getRemoteData refills it in place, so
     * notifyDataSetChanged is enough for the adapter to show the new rows.
     */
    private ArrayList<GameCertListBean> gameCertListBeans;
    private GameCertListAdapter listAdapter;
    /**
     * Saved game JSON keyed by game ID, created on the first OK result from the detail screen;
     * saving the same game again replaces its earlier string.
     */
    private Map<Integer, String> infosMap;
    /**
     * Request code that onActivityResult checks before reading a game's saved data.
     */
    private static final int REQUEST_EDIT_GAME_INFO = 1234;

    private MaterialDialog progressDialog;//提交资质时的弹窗


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectLocate(JustRefreshEvent event) {
        // Only events of type 6 trigger a reload; null events and other types are ignored.
        if (null != event && 6 == event.getEventType()) {
            getRemoteData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_cert_select);
        // Binding must happen before toolbar or gcsBottomTv are used below.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        token = Sp.getSp(mContext, "user").get("token");

        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();

        // A missing "type" extra yields -1, and the screen is finished.
        intentType = this.getIntent().getIntExtra("type", -1);
        if (intentType < 0) {
            finish();
        }

        // Type 1 starts with the button enabled for viewing prices; other types keep it disabled
        // until onActivityResult receives a saved game.
        if (intentType == 1) {
            customToolBar.setToolbarTitle("游戏资质");
            gcsBottomTv.setEnabled(true);
            gcsBottomTv.setText("查看当前单价");
        } else {
            customToolBar.setToolbarTitle("游戏资质申请");
            gcsBottomTv.setEnabled(false);
            gcsBottomTv.setText("提交");
        }

        // Both lists are set up before the request, so onNext finds gameCertListBeans and
        // listAdapter already created.
        initProgRv();
        initGameRv();
        getRemoteData();
    }

    /**
     * 获取游戏列表
     */
    private void getRemoteData() {
        Observable<ResponseEntity<List<GameCertListBean>>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).getGameList(token);
        RtHttp.with(mContext).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<GameCertListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<GameCertListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<GameCertListBean>> entity) {
                List<GameCertListBean> data = entity.getData();
                // A null data field leaves the current rows unchanged; otherwise the list is
                // replaced wholesale rather than merged.
                if (null != data) {
                    gameCertListBeans.clear();
                    gameCertListBeans.addAll(data);
                    listAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    private void initGameRv() {
        gcsGameRv.setLayoutManager(new LinearLayoutManager(mContext));
        gameCertListBeans = new ArrayList<>();
        listAdapter = new GameCertListAdapter(gameCertListBeans, true);

        gcsGameRv.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameCertListBean listBean = gameCertListBeans.get(position);
                // Only games whose is_auth equals 3 open the detail screen; taps on other rows do
                // nothing.
                if (3 == listBean.getIs_auth()) {
                    startActivityForResult(new Intent(mContext, GameCertDetailActivity.class).putExtra("type", intentType).putExtra("data", listBean), REQUEST_EDIT_GAME_INFO);
                }
            }
        });
    }

    private void initProgRv() {
        // Three columns, so the three fixed steps fill one row.
        gcsProgRv.setLayoutManager(new GridLayoutManager(mContext, 3));

        // Steps are built here with fixed statuses (3, 3, 2), and this screen does not change them
        // afterwards.
        GameCertProgBean progressBean1 = new GameCertProgBean();
        progressBean1.setName("个人信息");
        progressBean1.setStatus(3);

        GameCertProgBean progressBean2 = new GameCertProgBean();
        progressBean2.setStatus(3);
        progressBean2.setName("展示信息");

        GameCertProgBean progressBean3 = new GameCertProgBean();
        progressBean3.setName("游戏实力");
        progressBean3.setStatus(2);

        ArrayList<GameCertProgBean> progressBeens = new ArrayList<>();
        progressBeens.add(progressBean1);
        progressBeens.add(progressBean2);
        progressBeens.add(progressBean3);

        gcsProgRv.setAdapter(new GameCertProgressAdapter(progressBeens));
    }

    /**
     * Static, so the timestamp is shared by every instance of this activity.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000; // 两次点击间隔不能少于1000ms

    /**
     * Returns true when less than MIN_DELAY_TIME has passed since the previous call. The timestamp
     * is updated even for rejected taps, so after an accepted tap at T, taps at T+600 and T+1200
     * are each measured from the one before (600 ms) and both are rejected. The very first call
     * compares against 0 and returns false.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @OnClick(R.id.gcs_bottom_tv)
    public void onViewClicked() {
        // Repeat taps within one second are dropped before either branch runs.
        if (!isFastClick()) {
            if (intentType == 1) {
                startActivity(new Intent(mContext, GamePriceActivity.class));
            } else {
                // An empty map means no game has been saved from the detail screen yet, so nothing
                // is sent.
                if (infosMap.size() == 0) {
                    Toast.makeText(mContext, "请先到详情页保存资料后提交", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled so a second tap cannot send the same data twice. A successful
                    // response or a failed request enables it again.
                    gcsBottomTv.setEnabled(false);

                    progressDialog = new MaterialDialog.Builder(mContext).backgroundColor(getResources().getColor(R.color.tip_dialog_bg)).canceledOnTouchOutside(false).title("正在提交...")
                            .content("请稍等...")
                            .progress(true, 0)
                            .progressIndeterminateStyle(false)
                            .show();


                    JSONArray jsonArray = new JSONArray();
                    // Each stored value is parsed back into a JSONObject; a string that fails to
                    // parse is skipped and the rest are still sent. HashMap iteration decides the
                    // order of the array.
                    for (Map.Entry<Integer, String> entry : infosMap.entrySet()) {
                        try {
                            jsonArray.put(new JSONObject(entry.getValue()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    commitJsonArray(jsonArray.toString());
                }
            }
        }
    }

    /**
     * Posts the array string as the "game" field with the token as "app_token"; the success and
     * failure paths both dismiss the dialog and re-enable the button that onViewClicked disabled.
     */
    private void commitJsonArray(String json) {
        Map<String, Object> params = new HashMap<>();

        params.put("app_token", token);
        params.put("game", json);

        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).gameCert(params);
        RtHttp.with(mContext).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> entity) {

                if (progressDialog != null) {
                    progressDialog.dismiss();

                }

                // Clearing the map after success means a later press shows the save-first toast
                // until new details are saved.
                infosMap.clear();
                gcsBottomTv.setEnabled(true);
                // Opens MainActivity without finishing this screen.
                startActivity(new Intent(mContext, MainActivity.class));
            }
        }, new ApiSubscriber.SubscriberCustomHandler() {
            @Override
            public void customHandler() {
                // A failed request keeps the selection, so the same submission can be sent again.
                if (progressDialog != null) progressDialog.dismiss();
                gcsBottomTv.setEnabled(true);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for the edit request are stored; a cancelled detail screen leaves the
        // map and the button as they were.
        if (REQUEST_EDIT_GAME_INFO == requestCode && RESULT_OK == resultCode) {
            if (!gcsBottomTv.isEnabled()) {
                gcsBottomTv.setEnabled(true);
            }
            if (infosMap == null) {
                infosMap = new HashMap<>();
            }
            // A missing "gameID" extra stores the JSON under key -1.
            int gameId = data.getIntExtra("gameID", -1);
            String gameJson = data.getStringExtra("data");
            infosMap.put(gameId, gameJson);
        }
    }
}
