/*
 * Shows a strip of three tab titles above a swipeable pager, with one GrandsonSexFragment page per
 * tab. newInstance packs the gender, target gender, two Double values and a flag into the
 * arguments, and onCreate copies them into fields. onCreateView binds the views, builds the title
 * strip and the pager adapter, then fills the shared title and page lists through
 * switchGenderPages and notifies both views. The strip and the pager drive each other: tapping a
 * title moves the pager, and pager callbacks are forwarded back to the strip.
 */
package com.mimevo.letwo.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CustomFragmentPagerAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class SubSexFragment extends Fragment {
    /**
     * Keys for the Bundle written in newInstance and read back in onCreate; each put and its
     * matching get must use the same key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_TARGET_GENDER = "targetGender";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private boolean mParam4;
    private Double mParam2;
    private Double mParam3;

    @BindView(R.id.fss_tab_layout)
    MagicIndicator fssTabLayout;
    @BindView(R.id.fss_vp)
    ViewPager fssVp;
    /**
     * Set in onCreateView and used in onDestroyView to drop the bound view references.
     */
    Unbinder unbinder;
    private CommonNavigator commonNavigator;
    private CustomFragmentPagerAdapter adapter;
    /**
     * Pages in tab order; this same list object is handed to the adapter in initViewPager and is
     * emptied and refilled by switchGenderPages.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles read by the navigator adapter; the title at index i names the page at the same
     * index in fragments.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    /**
     * Title sets for a target gender of 2 and 1; their length of three fixes how many tabs and
     * pages switchGenderPages creates.
     */
    private String[] mTargetFemaleTitles = {"热门推荐","最近在线","会员"};
    private String[] mTargetMaleTitles = {"热门推荐","最近在线","会员"};
    private int mGender;
    private Context mContext;
    private int mTargetGender;

    public SubSexFragment() {
        // Required empty public constructor
    }

    /**
     * param2 and param3 must not be null, because putDouble takes a primitive and unboxing a null
     * Double throws NullPointerException.
     */
    public static SubSexFragment newInstance(int gender, int targetGender, Double param2, Double param3, boolean param4) {
        SubSexFragment fragment = new SubSexFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, gender);
        args.putInt(ARG_TARGET_GENDER, targetGender);
        args.putDouble(ARG_PARAM2, param2);
        args.putDouble(ARG_PARAM3, param3);
        args.putBoolean(ARG_PARAM4,param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults (0, null, false), and a target gender
        // of 0 later leaves the pager with no pages.
        if (getArguments() != null) {
            mGender = getArguments().getInt(ARG_PARAM1);
            mTargetGender = getArguments().getInt(ARG_TARGET_GENDER);
            mParam2 = getArguments().getDouble(ARG_PARAM2);
            mParam3 = getArguments().getDouble(ARG_PARAM3);
            mParam4 = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_sex, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The activity context is taken before initIndicator, which constructs the CommonNavigator
        // from it.
        mContext = getActivity();
        // Both init calls must come before switchGenderPages, which notifies the navigator and
        // adapter they create; those fields would still be null otherwise.
        initIndicator();
        initViewPager();

        switchGenderPages(mGender,mTargetGender,"",mParam2,mParam3,mParam4);
        return view;
    }

    /**
     * 切换性别
     */
    private void switchGenderPages(int gender,int targetGender,String types,Double lng,Double lat,boolean isSameCity) {
        mTargetGender = targetGender;
        // Both lists are cleared first so a repeated call replaces the tabs instead of appending a
        // second set.
        mTitleDataList.clear();
        fragments.clear();
        // Target gender 1 selects one title set and 2 the other; any other value leaves both lists
        // empty, so neither tabs nor pages appear.
        switch (targetGender) {
            case 1:
                for (int i = 0; i < mTargetMaleTitles.length; i++) {
                    mTitleDataList.add(mTargetMaleTitles[i]);
                    // Each page receives its 1-based tab position, so the three tabs pass 1, 2 and
                    // 3, along with the stored genders, the two Double values and the flag.
                    fragments.add(GrandsonSexFragment.newInstance(mGender,mTargetGender,i+1,isSameCity,lng,lat));
                }
                break;
            case 2:
                for (int i = 0; i < mTargetFemaleTitles.length; i++) {
                    mTitleDataList.add(mTargetFemaleTitles[i]);
                    fragments.add(GrandsonSexFragment.newInstance(mGender,mTargetGender,i+1,isSameCity,lng,lat));
                }
                break;

            default:
                break;
        }
        // Both views are refreshed after the lists change so the tab count matches the page count;
        // the limit of 3 keeps all three pages alive while swiping.
        commonNavigator.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        fssVp.setOffscreenPageLimit(3);
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.indicator_pager_title_centervertical_layout);
                final View viewUnderline = commonPagerTitleView.findViewById(R.id.view_underline);
                final TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_title);
                // The index comes from the navigator and stays below getCount, so it indexes
                // mTitleDataList directly.
                tvTitle.setText(mTitleDataList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected state shows the underline with dark 18 text; onDeselected
                        // reverses all three settings so only the current tab stands out.
                        viewUnderline.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(getResources().getColor(R.color.black_3333));
                        tvTitle.setTextSize(18f);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.GONE);
                        tvTitle.setTextColor(getResources().getColor(R.color.gray_6666));
                        tvTitle.setTextSize(14f);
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
                        // Tapping a title switches the pager page; the pager listener then reports
                        // that page back to the strip.
                        fssVp.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No shared indicator is drawn; the per-title underline toggled in onSelected and
                // onDeselected marks the current tab.
                return null;
            }


        });
        fssTabLayout.setNavigator(commonNavigator);
    }

    /**
     * 初始化ViewPager并且和CommonNavigator绑定
     */
    private void initViewPager() {
        adapter = new CustomFragmentPagerAdapter(getChildFragmentManager(),fragments);
        fssVp.setAdapter(adapter);
        // On first creation the list is still empty, so this requests a limit of 0;
        // switchGenderPages later raises it to 3.
        fssVp.setOffscreenPageLimit(fragments.size());
        // Forwards every pager callback to the strip so the titles follow swipes as well as taps.
        fssVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                fssTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                fssTabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                fssTabLayout.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }
}
