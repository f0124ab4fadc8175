/*
 * Shows orders in three swipeable tabs, each an OrderGameListFragment, under a MagicIndicator
 * title strip. onCreate inflates the layout, binds the views, sets up the toolbar, reads the
 * gender extra and fills the tab titles, then builds the indicator and the pager. The two widgets
 * stay in step both ways: pager scroll and selection events are forwarded to the indicator, and
 * tapping a title sets the pager's current item. Titles and fragments line up by index, so the two
 * lists must keep the same length and order.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CustomFragmentStatePagerAdapter;
import com.mimevo.letwo.frag.OrderGameListFragment;
import com.mimevo.letwo.view.CustomToolBar;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 订单
 */

public class OrderGameActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields; they are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aog_indicator)
    MagicIndicator aogIndicator;
    @BindView(R.id.aog_vp)
    ViewPager aogVp;

    /**
     * Pages in tab order; the fragment at index i matches mTitleDataList[i].
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, assigned in onCreate before initIndicator reads them.
     */
    private String[] mTitleDataList;

    /**
     * Gender value from the launching intent, passed unchanged to every list fragment.
     */
    private int mGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_game);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // The toolbar is used right after this call.
        ButterKnife.bind(this);

        CustomToolBar customToolbar = new CustomToolBar(this, toolbar);
        customToolbar.setLeftBack();
        customToolbar.setToolbarTitle(getString(R.string.my_order));

        // Falls back to 1 when the intent carries no "gender" extra.
        mGender = getIntent().getIntExtra("gender",1);
        mTitleDataList = new String[]{"全部", "未完成", "已完成"};
        // The indicator is built before the pager, so the titles exist by the time the pager
        // listener starts forwarding events.
        initIndicator();
        initViewPager();
    }

    private void initViewPager() {
        // The first arguments -1, 1 and 2 pair with the titles at positions 0, 1 and 2. All three
        // fragments get the same gender.
        fragments.add(OrderGameListFragment.newInstance(-1, mGender));
        fragments.add(OrderGameListFragment.newInstance(1, mGender));
        fragments.add(OrderGameListFragment.newInstance(2, mGender));
        CustomFragmentStatePagerAdapter fsp = new CustomFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        aogVp.setAdapter(fsp);
        // A limit equal to the page count (3) keeps every page's fragment alive while switching
        // tabs, so swiping never recreates a page.
        aogVp.setOffscreenPageLimit(fragments.size());
        // Forwards every pager event to the indicator, so the title highlight follows both
        // dragging and setCurrentItem calls.
        aogVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                aogIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                aogIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                aogIndicator.onPageScrollStateChanged(state);
            }
        });
    }
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With the three titles here this branch always runs. It turns on adjust mode, so the
        // titles share the strip's width instead of scrolling.
        if (mTitleDataList.length <= 5) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count sets the number of tabs; a null array gives zero tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a custom layout with its own underline view and text. The
                // highlight comes from toggling these views rather than from a shared indicator.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.indicator_maincolor_title_layout);
                final View viewUnderline = commonPagerTitleView.findViewById(R.id.view_main_underline);
                final TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_main_title);
                tvTitle.setText(mTitleDataList[index]);
                // The selected title shows its underline and dark text. Deselected titles hide the
                // underline with GONE and turn gray.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(getResources().getColor(R.color.black_3333));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.GONE);
                        tvTitle.setTextColor(getResources().getColor(R.color.gray_6666));
                    }

                    // onLeave and onEnter are empty, so colors switch only when the selection
                    // changes, not gradually during a drag.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // index is this title's position. Selecting that pager item fires onPageSelected,
                // which updates the highlight through the pager listener.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aogVp.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no separate indicator; each title's own underline marks the
                // selection.
                return null;
            }
        });
        // Attaching the navigator lets the indicator build its titles from the adapter above.
        aogIndicator.setNavigator(commonNavigator);
    }
}
