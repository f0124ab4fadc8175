/*
 * Lets the user search other users by keyword and shows the matches in a paged list. A search
 * starts from the keyboard's search action or from the search text view. Both reject an empty
 * keyword, reset the offset and call searchPersons, which sends the keyword, target gender, saved
 * location and range with the token and fills the shared mlist. Scrolling to the end repeats the
 * request with a larger offset and appends the rows. Tapping a row fetches that user through
 * getOtherInfo, whose reply code chooses between a detail screen, a membership prompt, a count
 * toast or a return to login.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.LSexSubAllAdapter;
import com.mimevo.letwo.bean.SubSexAllBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.as_back_layout)
    RelativeLayout asBackLayout;
    @BindView(R.id.ash_search_et)
    EditText ashSearchEt;
    @BindView(R.id.ash_search_tv)
    TextView ashSearchTv;
    @BindView(R.id.ash_like_rv)
    RecyclerView ashLikeRv;

    private Context mContext;
    /**
     * Own gender from the launching intent, 1 when absent; it is compared with mTargetGender
     * before a row can be opened, and a value of 0 makes searchPersons leave out the gender
     * filter.
     */
    private int mGender;
    //当前要交友的对象 可以是同性也可以是异性
    private int mTargetGender;
    /**
     * The adapter displays mlist; searchPersons clears or extends it, and the click handlers index
     * it by row position, so it must stay in step with what the adapter shows.
     */
    private LSexSubAllAdapter madapter;
    private List<SubSexAllBean> mlist;
    //地址选择的范围
    private String addrSelect = "附近的人";
    /**
     * Offset sent as "page": 0 for a fresh search, then raised by 10 per load-more; with num at
     * 10, each request asks for the next ten rows, e.g. offsets 0, 10, 20.
     */
    private int page = 0;
    private int num = 10;
    /**
     * True while the pending request is a load-more, so its rows are appended to mlist instead of
     * replacing it.
     */
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mContext = this;
        Intent mintent = getIntent();
        mGender = mintent.getIntExtra("mGender", 1);
        mTargetGender = mintent.getIntExtra("mTargetGender", 2);
        // The "addr" extra may be absent and so null; searchPersons then sends the same default
        // range string.
        addrSelect = mintent.getStringExtra("addr");
        initEdittext();
        initRv();
    }

    private void initEdittext() {
        // Only the keyboard's search action is handled; returning false for any other action
        // leaves it to the default handling, while returning true consumes the search action even
        // when the keyword is empty.
        ashSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keySearch = ashSearchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(keySearch)) {
                        Toast.makeText(mContext, getString(R.string.recomand_search_text), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The keyboard is hidden only once the keyword is non-empty, just before the
                    // request starts.
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Resetting the offset and the load-more flag makes the coming results replace
                    // the current list instead of being appended.
                    page = 0;
                    isLoadMore = false;
                    searchPersons(keySearch);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.as_back_layout, R.id.ash_search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.as_back_layout:
                finish();
                break;
            case R.id.ash_search_tv:
                // Same empty check and reset as the keyboard search path, so both entry points
                // behave alike.
                String keySearch = ashSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(keySearch)) {
                    Toast.makeText(mContext, getString(R.string.recomand_search_text), Toast.LENGTH_SHORT).show();
                    return;
                }
                page = 0;
                isLoadMore = false;
                searchPersons(keySearch);
                break;
        }
    }

    /**
     * Sets up the list, its empty view, paging and row clicks; the adapter holds mlist, so changes
     * to mlist show only after setNewData or a notify call.
     */
    private void initRv() {
        mlist = new ArrayList<>();
        // A saved avswitch value of 0 reaches the adapter as true; any other value passes false.
        int isOffVideo = Sp.getSp(mContext, "user").getInt("avswitch");
        boolean isOffvideo = (isOffVideo == 0);
        madapter = new LSexSubAllAdapter(mlist, false, isOffvideo);
        ashLikeRv.setLayoutManager(new LinearLayoutManager(mContext));
        ashLikeRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, LinearLayoutManager.VERTICAL));
        madapter.bindToRecyclerView(ashLikeRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more keeps the current keyword and moves the offset forward by num's value,
                // so the reply is appended.
                isLoadMore = true;
                page += 10;
                searchPersons(ashSearchEt.getText().toString().trim());
            }
        }, ashLikeRv);
        ashLikeRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Details open only when the own and target genders differ; a same-gender row
                // shows a tip instead.
                if (mGender != mTargetGender) {
                    getOtherInfo(mlist.get(position).getId());
                } else {
                    Toast.makeText(mContext, R.string.same_sex_tip, Toast.LENGTH_SHORT).show();
                }
            }
        });
        madapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubSexAllBean info = mlist.get(position);
                switch (view.getId()) {
                    case R.id.itemsexall_call:
                        int isSJOpen = info.getIs_open_video();
                        String uuid = info.getUuid();
                        int svideoPrice = 0;
                        // The video price goes to the call dialog only when the row's video flag
                        // is 1; with flag 0 and a price of 50, the dialog gets 0.
                        svideoPrice = (isSJOpen == 1) ? info.getVideo_price() : svideoPrice;
                        int voicePrice = info.getVoice_price();
                        Utils.showCallOtherDialog(mContext, isSJOpen, svideoPrice, voicePrice, uuid, info.getId());
                        break;
                    case R.id.itemsexall__playsound:
                        String voice_src = info.getVoice_src();
                        Utils.playSound(voice_src);
                        break;
                }
            }
        });
    }

    private void getOtherInfo(final int id) {
        // Reads the raw body and parses it as JSON, because the reply code, not a typed entity,
        // picks the action; codes without a case do nothing.
        Novate build = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = build.getRetrofit().create(UserApi.class);
        String specId = Sp.getSp(mContext, "user").get("token");
        Observable<ResponseBody> getInfo = userApi.getOtherInfoSanqi(specId, id);
        RtHttp.with(mContext).setObservable(getInfo).setShowWaitingDialog(true)
                .subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody resultSequence) {
                        try {
                            String result = new String(resultSequence.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            switch (jsonObject.getInt("code")) {
                                case 0:
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // The detail screen receives the user id, a gender extra fixed
                                    // at 2 and the whole data object as a string.
                                    startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class)
                                            .putExtra("uid", id).putExtra("gender", 2)
                                            .putExtra("data", data.toString()));
                                    break;
                                case 20002:
                                    showLevelupVipWindow();
                                    break;
                                case 20001:
                                    JSONObject dataJson = jsonObject.getJSONObject("data");
                                    // Code 20001 carries remain_free_view_count inside data, and
                                    // that count is shown in the toast.
                                    int resultCount = dataJson.getInt("remain_free_view_count");
                                    Toast.makeText(mContext, new StringBuilder().append("您今天的查看次数还有").append(resultCount).append("次"), Toast.LENGTH_SHORT).show();
                                    break;
                                case -110:
                                    // Wipes the saved user prefs and starts login in a fresh task,
                                    // clearing the back stack so this screen can't be returned to.
                                    Sp.getSp(mContext, "user").clear();
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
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
     * Offers membership: the positive button sets ParkApp.wxpaySource before opening the VIP
     * center, and the negative one only dismisses.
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
                        ParkApp.wxpaySource = 18;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));
                    }
                }).show();
    }

    private void searchPersons(String keySearch) {
        // Builds the request from the keyword, the current page offset, the fixed count num, the
        // saved coordinates and the range, then posts it with a waiting dialog shown.
        Map<String, Object> params = new HashMap<>();
        String token = Sp.getSp(mContext, "user").get("token");
        params.put("app_token", token);

        // With mGender 0 a toast appears, but the request still goes out, only without a "gender"
        // entry.
        if (mGender == 0) {
            Toast.makeText(mContext, "初始化失败", Toast.LENGTH_SHORT).show();
        } else {
            params.put("gender", mTargetGender);
        }
        params.put("type", 0);
        params.put("keyword", keySearch);
        params.put("page", page);
        params.put("count", num);
        double lng = Sp.getSp(mContext, "user").getLng();//经度
        double lat = Sp.getSp(mContext, "user").getLat();//纬度
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("date_range", addrSelect != null ? addrSelect : "附近的人");

        // Only a target gender of 2 adds the 0 to 100 age span and empty date fields.
        if (mTargetGender == 2) {
            params.put("age_begin", 0);
            params.put("age_end", 100);
            params.put("date_show", "");
            params.put("date_condition", "");
        }
        Novate build = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = build.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<List<SubSexAllBean>>> getInfo = userApi.search(params);
        RtHttp.with(mContext).setObservable(getInfo).setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<SubSexAllBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<SubSexAllBean>> resultSequence) {
                        // Non-null data replaces mlist on a fresh search or is appended on
                        // load-more; fewer rows than num, e.g. 7 of 10, tell the adapter there is
                        // nothing more to load.
                        List<SubSexAllBean> users = resultSequence.getData();
                        if (users != null) {
                            if (!isLoadMore) {
                                mlist.clear();
                            }
                            mlist.addAll(users);
                            madapter.setNewData(mlist);
                            if (users.size() < num) {
                                madapter.loadMoreEnd();
                            } else {
                                madapter.loadMoreComplete();
                            }
                        } else {
                            // Null data after a load-more with rows shown ends paging and keeps
                            // those rows; in any other case the list is emptied so the empty view
                            // appears.
                            if (mlist.size() > 0 && page > 0) {
                                madapter.loadMoreEnd();
                            } else {
                                mlist.clear();
                                madapter.notifyDataSetChanged();
                            }
                        }
                    }

                }));
    }
}
