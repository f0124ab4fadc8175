/*
 * Shows one game's page in another user's profile: its price per hour and a list of skills.
 * newInstance puts the game bean in the arguments as a Parcelable, onCreate reads it back, and
 * onCreateView fills the bound views from it.
 */
package com.mimevo.letwo.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.PGFAdapter;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.mimevo.letwo.view.CustomViewPager;

/**
 * 他人详情里一个游戏的页：单价与技能信息。vp 的高度由 CustomViewPager 按本页内容自己量出。
 */
public class PersonGameFragment extends Fragment {
    private static final String ARG_GAME = "game";

    @BindView(R.id.fpg_price_tv)
    TextView fpgPriceTv;
    @BindView(R.id.fpg_rv)
    RecyclerView fpgRv;
    Unbinder unbinder;
    private OtherInfoBean.GameBean gameBean;

    public static PersonGameFragment newInstance(OtherInfoBean.GameBean gameBean, CustomViewPager vp) {
        PersonGameFragment fragment = new PersonGameFragment();
        Bundle args = new Bundle();
        // Passed as arguments so the fragment still gets its game back when the system recreates
        // it.
        args.putParcelable(ARG_GAME, gameBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, gameBean stays null and the page shows an empty price and no list.
        if (getArguments() != null) {
            gameBean = getArguments().getParcelable(ARG_GAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_game, container, false);
        unbinder = ButterKnife.bind(this, view);
        fpgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list does not scroll on its own, so scrolling is left to the container around it.
        fpgRv.setNestedScrollingEnabled(false);
        if (gameBean != null) {
            // A price of 30 is shown as 30K币/小时.
            fpgPriceTv.setText(gameBean.getPrice() + "K币/小时");
            fpgRv.setAdapter(new PGFAdapter(gameBean.getSkill()));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are cleared once the view is gone.
        unbinder.unbind();
    }
}
