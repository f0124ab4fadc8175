/*
 * Lists the skill entries of a game from OtherInfoBean, one row per skill in list order. Each row
 * shows the skill name in one text view and its value in the other.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:技能信息adapter
 */
public class PGFAdapter extends BaseQuickAdapter<OtherInfoBean.GameBean.SkillBean, BaseViewHolder> {

    public PGFAdapter(@Nullable List<OtherInfoBean.GameBean.SkillBean> data) {
        super(R.layout.item_pgf_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherInfoBean.GameBean.SkillBean item) {
        helper.setText(R.id.item_skill_tv, item.getName());
        helper.setText(R.id.item_content_tv, item.getValue());
    }
}
