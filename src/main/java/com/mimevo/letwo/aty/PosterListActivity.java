/*
 * Shows one poster: its image at the top, and below it a tab strip and a ViewPager with one
 * PosterListFragment per game. onCreate reads the token from the "user" prefs and the poster id,
 * image and title from the intent. It then builds the empty tab strip and pager, and only after
 * that requests the game list. The response fills two parallel lists, mTitleDataList and
 * fragments, whose equal indices describe the same tab. Both adapters read those lists, so both
 * are notified after the fill. getHomeGameList needs initIndicator and initViewPager to have run
 * first, because its callback uses commonNavigator and adapter.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CustomFragmentPagerAdapter;
import com.mimevo.letwo.bean.GameListBean;
import com.mimevo.letwo.frag.PosterListFragment;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import rx.Observable;

public class PosterListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.poster_iv)
    ImageView posterIv;
    @BindView(R.id.tab)
    MagicIndicator tab;
    @BindView(R.id.vp)
    ViewPager vp;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    private CustomFragmentPagerAdapter adapter;
    private CommonNavigator commonNavigator;
    private String posterImg;
    private String token;
    private int posterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_list);
        ButterKnife.bind(this);
        token = Sp.getSp(this, "user").get("token");
        // posterId is still 0 when read here, so a missing "posterId" extra yields 0.
        posterId = getIntent().getIntExtra("posterId", posterId);
        posterImg = getIntent().getStringExtra("posterImg");
        String posterTitle = getIntent().getStringExtra("posterTitle");
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle(posterTitle);
        Glide.with(this)
                .load(posterImg)
                .into(posterIv);
        // The indicator and pager are built before the request so the response callback finds
        // commonNavigator and adapter ready.
        initIndicator();
        initViewPager();
        getHomeGameList();
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list, which is empty until the game list
                // arrives, so no tabs show at first.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // load custom layout
                commonPagerTitleView.setContentView(R.layout.indicator_pager_title_layout);
                final View viewUnderline = commonPagerTitleView.findViewById(R.id.view_underline);
                final TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_title);
                // The index here matches the fragment at the same position in fragments, since
                // both lists are filled in one loop.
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
                    public void onClick(View view) {
                        // Tapping a title moves the pager to the same index; the pager's
                        // page-change listener then reports the selection back to the tab strip.
                        vp.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No shared indicator is drawn; the underline view inside each title marks the
                // selected tab.
                return null;
            }
        });
        tab.setNavigator(commonNavigator);
    }

    private void initViewPager() {
        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // Pager scroll, selection and state events are forwarded to the MagicIndicator so the tabs
        // track swipes as well as taps.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tab.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tab.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tab.onPageScrollStateChanged(state);
            }
        });
        vp.setAdapter(adapter);
        // fragments is still empty here; ViewPager treats a limit below 1 as 1, and the real limit
        // is set once the games arrive.
        vp.setOffscreenPageLimit(fragments.size());
    }


    private void getHomeGameList() {
        // Builds the UserApi from the Retrofit instance and prepares the game-list call with the
        // stored token; nothing is sent until RtHttp subscribes below.
        Observable<ResponseEntity<List<GameListBean>>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class).getHomeGameList(token);
        SubscriberOnNextListener<ResponseEntity<List<GameListBean>>> listener = new SubscriberOnNextListener<ResponseEntity<List<GameListBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<GameListBean>> responseEntity) {
                List<GameListBean> gameList = responseEntity.getData();
                // If data is null, the lists stay empty and the screen keeps no tabs and no pages.
                if (gameList != null) {
                    for (GameListBean gameListBean : gameList) {
                        mTitleDataList.add(gameListBean.getName());
                        // Each game adds one title and one fragment keyed by this poster's id and
                        // the game's id.
                        fragments.add(PosterListFragment.getInstance(posterId, gameListBean.getId()));
                    }
                    // Both adapters are refreshed so the tab strip and the pager rebuild from the
                    // same, now-filled lists.
                    commonNavigator.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    // Setting the limit to the game count keeps every page alive; for example, 4
                    // games keep all 4 fragments in memory while swiping.
                    vp.setOffscreenPageLimit(gameList.size());
                }
            }
        };
        ApiSubscriber apiSubscriber = new ApiSubscriber(listener);
        // ApiSubscriber wraps the listener so the response reaches onNext; the request runs with
        // the waiting-dialog option on.
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(apiSubscriber);
    }

}
