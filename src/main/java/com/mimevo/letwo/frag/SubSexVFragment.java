/*
 * Shows a strip of three tab titles above a swipeable pager, with one GrandsonSexVFragment page
 * per tab. newInstance stores the gender, two Double values and a flag in the arguments. onCreate
 * reads them back and derives the opposite gender as the target gender. onCreateView binds the
 * views, builds the title strip and the adapter, and then lets switchGenderPages fill the shared
 * title and page lists before notifying both views. Taps on titles move the pager, and the pager's
 * callbacks are forwarded back to the strip, so the two stay in step.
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

public class SubSexVFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; the target gender has no key because it is
     * computed from the gender.
     */
    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";



    @BindView(R.id.fssv_tab_layout)
    MagicIndicator fssvTabLayout;
    @BindView(R.id.fssv_vp)
    ViewPager fssvVp;
    /**
     * Assigned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private CommonNavigator commonNavigator;
    private CustomFragmentPagerAdapter adapter;
    /**
     * Pages in tab order; the adapter is given this same list object, which switchGenderPages then
     * clears and refills.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles for the navigator; entry i labels the page at index i of fragments.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    /**
     * Title sets for a target gender of 2 and 1; each has three entries, which gives three tabs
     * and three pages.
     */
    private String[] mTargetFemaleTitles = {"热门","最新","关注"};
    private String[] mTargetMaleTitles = {"热门","最新","关注"};
    private int mGender;
    private Context mContext;
    private int mTargetGender;
    private boolean mParam4;
    private Double mParam2;
    private Double mParam3;

    public SubSexVFragment() {
        // Required empty public constructor
    }

    /**
     * param2 and param3 must be non-null, since putDouble unboxes them and a null Double throws
     * NullPointerException.
     */
    public static SubSexVFragment newInstance(int gender,Double param2, Double param3, boolean param4) {
        SubSexVFragment fragment = new SubSexVFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, gender);
        args.putDouble(ARG_PARAM2, param2);
        args.putDouble(ARG_PARAM3, param3);
        args.putBoolean(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default, so the target gender stays 0 and
        // switchGenderPages adds no pages.
        if (getArguments() != null) {
            mGender = getArguments().getInt(ARG_PARAM1);
            // The target is the opposite of the given gender: 1 gives 2, and any other value, such
            // as 2 or 0, gives 1.
            mTargetGender = mGender == 1 ? 2 : 1;
           mParam2 = getArguments().getDouble(ARG_PARAM2);
            mParam3 = getArguments().getDouble(ARG_PARAM3);
            mParam4 = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_sex_v, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The context must be set before initIndicator builds the CommonNavigator from it.
        mContext = getActivity();
        // These two calls create the navigator and the adapter that switchGenderPages notifies, so
        // they have to run first.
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
        // Clearing first keeps a repeated call from doubling the tabs.
        mTitleDataList.clear();
        fragments.clear();
        // Target gender 1 or 2 picks a title set; any other value leaves both lists empty and the
        // strip blank.
        switch (targetGender) {
            case 1:
                for (int i = 0; i < mTargetMaleTitles.length; i++) {
                    mTitleDataList.add(mTargetMaleTitles[i]);
                    // Each page gets only its 1-based position (1, 2 or 3), the two Double values
                    // and the flag; the gender is not passed on.
                    fragments.add(GrandsonSexVFragment.newInstance(i+1,lng,lat,isSameCity));
                }
                break;
            case 2:
                for (int i = 0; i < mTargetFemaleTitles.length; i++) {
                    mTitleDataList.add(mTargetFemaleTitles[i]);
                    fragments.add(GrandsonSexVFragment.newInstance(i+1,lng,lat,isSameCity));
                }
                break;

            default:
                break;
        }
        // Notifying after the lists are filled makes the title count and the page count agree; a
        // limit of 3 keeps every page in memory.
        commonNavigator.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        fssvVp.setOffscreenPageLimit(3);
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode divides the strip width equally among the titles.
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
                // The navigator only asks for indexes below getCount, so this lookup stays within
                // mTitleDataList.
                tvTitle.setText(mTitleDataList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Highlight for the current tab: underline visible, dark text at 18,
                        // undone by onDeselected with gray text at 14.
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
                        // A tap changes the pager page, and the page-change listener then updates
                        // the strip.
                        fssvVp.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no sliding indicator; each title's own underline marks the
                // selection.
                return null;
            }


        });
        fssvTabLayout.setNavigator(commonNavigator);
    }

    /**
     * 初始化ViewPager并且和CommonNavigator绑定
     */
    private void initViewPager() {
        adapter = new CustomFragmentPagerAdapter(getChildFragmentManager(),fragments);
        fssvVp.setAdapter(adapter);
        // The list is still empty on first creation, so this asks for 0 until switchGenderPages
        // sets 3.
        fssvVp.setOffscreenPageLimit(fragments.size());
        // Relays pager scrolling and selection to the strip so it tracks swipes.
        fssvVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                fssvTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                fssvTabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                fssvTabLayout.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields; the binding throws IllegalStateException if unbind runs twice.
        unbinder.unbind();
    }
}
