/*
 * Renders one sign-in day per cell, showing its day number and a coin amount followed by K. Signed
 * days get a background on item_ss_bg, using the highlighted shape when isIng is set.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.SignINRewardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SignSecondProgressAdapter extends BaseQuickAdapter<SignINRewardBean, BaseViewHolder> {


    public SignSecondProgressAdapter(@Nullable List<SignINRewardBean> datas) {
        super(R.layout.item_ss_layout, datas);
    }


    @Override
    protected void convert(BaseViewHolder helper, SignINRewardBean item) {


        int isSign = item.getIs_sign();


        if (isSign == 1) {

            if (item.isIng()) {

                helper.setBackgroundRes(R.id.item_ss_bg, R.drawable.shape_ss_ing);
            } else {
                helper.setBackgroundRes(R.id.item_ss_bg, R.drawable.shape_ss_normal);


            }

        } else {
            // Unsigned days clear the background of both the number and the cell, so styling from
            // a recycled signed day does not carry over.
            helper.setBackgroundRes(R.id.item_ss_tv, 0);
            helper.setBackgroundRes(R.id.item_ss_bg, 0);

        }

        helper.setText(R.id.item_ss_tv, String.valueOf(item.getDay()));
        helper.setText(R.id.item_ss_coin, item.getCoin() + "K");

    }
}
