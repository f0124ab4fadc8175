/*
 * Game settings screen. onCreate binds views, reads the token and wires the adapter to mList. It
 * then loads the list once. Flipping a row's switch sends only that game's id. The server's
 * is_open reply is written into the row's bean, and the row is redrawn, so the switch always ends
 * up showing the bean's value.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.GameSettingAdapter;
import com.mimevo.letwo.bean.GameSettingBean;
import com.mimevo.letwo.bean.OpenBean;
import com.mimevo.letwo.frag.CheckListener;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 游戏设置：每个游戏一个开关，拨动后提交 game_setting_change，开关按服务器返回的 is_open 显示
 */
public class GameSettingListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.agsl_rv)
    RecyclerView agslRv;
    private Context mContext;
    private String token;
    /**
     * The same list object the adapter was built with; it is only ever changed in place, so notify
     * calls on mAdapter see the new contents.
     */
    private List<GameSettingBean> mList = new ArrayList<>();
    private GameSettingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_setting_list);
        ButterKnife.bind(this);
        mContext = this;
        // The token stored in the "user" preferences is sent with both the list and the change
        // requests.
        token = Sp.getSp(mContext, "user").get("token");
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("游戏设置");

        mAdapter = new GameSettingAdapter(mList);
        // isChecked is ignored because the server decides the new state; only the row position is
        // forwarded.
        mAdapter.setListener(new CheckListener() {
            @Override
            public void checked(boolean isChecked, int position) {
                changeSetting(position);
            }
        });
        agslRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is bound to the RecyclerView before the empty view is set.
        mAdapter.bindToRecyclerView(agslRv);
        // Shown while mList is empty, including after a response with null data.
        mAdapter.setEmptyView(R.layout.item_empty_view);
        getRemoteData();
    }

    private void getRemoteData() {
        Observable<ResponseEntity<List<GameSettingBean>>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).game_setting_list(token);
        RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<GameSettingBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<GameSettingBean>> entity) {
                // Clearing before adding means a reload replaces the rows instead of appending to
                // them.
                mList.clear();
                if (entity.getData() != null) {
                    mList.addAll(entity.getData());
                }
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 接口只收游戏 id，由服务器切换；失败时重绑这一行，开关回到原来的状态
     */
    private void changeSetting(final int position) {
        // bean and position are captured before the request, so the reply updates the row that was
        // tapped.
        final GameSettingBean bean = mList.get(position);
        Observable<ResponseEntity<OpenBean>> observable = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class).game_setting_change(token, bean.getId());
        RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<OpenBean>>() {
            @Override
            public void onNext(ResponseEntity<OpenBean> entity) {
                if (entity.getData() != null) {
                    // If data is null, is_open keeps its old value, and the redraw below flips the
                    // switch back.
                    bean.setIs_open(entity.getData().getIs_open());
                }
                mAdapter.notifyItemChanged(position);
            }
        }, new ApiSubscriber.SubscriberCustomHandler() {
            @Override
            public void customHandler() {
                // On failure the bean is untouched, so redrawing the row puts the switch back to
                // its state before the tap.
                mAdapter.notifyItemChanged(position);
            }
        }));
    }
}
