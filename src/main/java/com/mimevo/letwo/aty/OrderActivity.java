/*
 * Shows the user's orders as five swipeable tabs. onCreate reads the "gender" extra, which picks
 * both the tab titles and the status filters. initIndicator then builds the title strip, and
 * initViewPager builds one OrderListFragment per tab. The two stay in step only by index: tapping
 * a title moves the pager, and the pager's page-change listener forwards scroll and selection
 * events back to the indicator. Title order must therefore match fragment order.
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
import com.mimevo.letwo.frag.OrderListFragment;
import com.mimevo.letwo.view.CustomToolBar;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ao_indicator)
    MagicIndicator aoIndicator;
    @BindView(R.id.ao_vp)
    ViewPager aoVp;
    /**
     * Tab labels in display order. Entry i must describe the fragment added i-th in initViewPager.
     */
    private String[] mTitleDataList;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Comes from the "gender" intent extra and defaults to 1 when absent. The value 1 selects one
     * set of titles and filters, and any other value selects the other.
     */
    private int mGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle(getString(R.string.my_order));

        mGender = getIntent().getIntExtra("gender", 1);

        // Both arrays hold five labels, matching the five fragments built in either branch of
        // initViewPager. Only the second label differs.
        if(mGender == 1){
            mTitleDataList = new String[]{"全部","待支付","进行中","已完成","售后中"};
        }else{
            mTitleDataList = new String[]{"全部","待接单","进行中","已完成","售后中"};
        }

        // Both methods need mTitleDataList already set, because initIndicator reads its length
        // immediately.
        initIndicator();
        initViewPager();
    }

    private void initViewPager() {
        //-1全部 0待支付 1待接单  2进行中  3已完成  5售后中

        fragments.add(OrderListFragment.newInstance(new int[]{-1}, mGender));
        // With mGender 1 the second tab gets status 0 and the third merges 1 and 2. Otherwise the
        // second gets 1 and the third gets 2. Either path yields five fragments in total.
        if(mGender == 1){
            fragments.add(OrderListFragment.newInstance(new int[]{0}, mGender));
            fragments.add(OrderListFragment.newInstance(new int[]{1,2}, mGender));
        }else{
            fragments.add(OrderListFragment.newInstance(new int[]{1}, mGender));
            fragments.add(OrderListFragment.newInstance(new int[]{2}, mGender));
        }
        // The completed tab also takes status 6 alongside 3.
        fragments.add(OrderListFragment.newInstance(new int[]{3, 6}, mGender));
        fragments.add(OrderListFragment.newInstance(new int[]{5}, mGender));

        CustomFragmentStatePagerAdapter adapter = new CustomFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        aoVp.setAdapter(adapter);
        // With five fragments the limit is 5, so every tab's fragment stays alive once created and
        // switching tabs does not rebuild its list.
        aoVp.setOffscreenPageLimit(fragments.size());
        //ViewPager滑动
        aoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // These three callbacks are the only path from pager movement to the indicator, so
                // a swipe updates the title highlight only through them.
                aoIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                aoIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                aoIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Every shown title list has five entries, so this holds and titles share the width
        // equally instead of scrolling.
        if(mTitleDataList.length <=5 ){
            //设置平分
            commonNavigator.setAdjustMode(true);
        }
        //适配器
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate sliding indicator is drawn. The underline view inside each title
                // layout marks the selected tab instead.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                simplePagerTitleView.setContentView(R.layout.indicator_maincolor_title_layout);
                final View viewUnderline = simplePagerTitleView.findViewById(R.id.view_main_underline);
                final TextView tvTitle = simplePagerTitleView.findViewById(R.id.tv_main_title);
                // index ranges over 0 to getCount() - 1, so it stays within mTitleDataList.
                tvTitle.setText(mTitleDataList[index]);

                //选中状态切换
                simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection shows the underline and darkens the text; onDeselected hides
                        // it and greys the text.
                        viewUnderline.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(getResources().getColor(R.color.black_3333));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.GONE);
                        tvTitle.setTextColor(getResources().getColor(R.color.gray_6666));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                //点击回调
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This only moves the pager. The title highlight then changes through the
                        // page-change listener registered in initViewPager.
                        aoVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        //把导航器设置到指示器
        aoIndicator.setNavigator(commonNavigator);

    }
}
