/*
 * Fills income rows with the payer's avatar, nickname, day-level date and a "+"-prefixed income.
 * Times arrive in seconds and are turned into milliseconds before formatting.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.CircleIncomeBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleIncomeItemAdapter extends BaseQuickAdapter<CircleIncomeBean.ListBean, BaseViewHolder> {

    /**
     * Day-only pattern, so rows from the same day show the same date.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CircleIncomeItemAdapter(@Nullable List<CircleIncomeBean.ListBean> data) {
        super(R.layout.item_circle_income_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleIncomeBean.ListBean item) {
        // The avatar is loaded from the item's head value into the row's image view through
        // GlideHelper.
        GlideHelper.setDefaultAvatorImage(mContext,item.getHead(), (ImageView) helper.getView(R.id.item_circleincome_avator));

        helper.setText(R.id.item_circleincome_name,item.getNickname());
        // Seconds times 1000L give the milliseconds Date needs.
        helper.setText(R.id.item_circleincome_date,simpleDateFormat.format(new Date(item.getCreate_time() * 1000L)));
        // The StringBuilder is passed as text, so an income of 12 shows as +12.
        helper.setText(R.id.item_circleincome_num,new StringBuilder().append("+").append(item.getIncome()));
    }
}
