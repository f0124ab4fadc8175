/*
 * Shows one text per row that combines a game price entry's name and price in K coins.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.GamePriceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GamePriceAdapter extends BaseQuickAdapter<GamePriceBean, BaseViewHolder> {
    public GamePriceAdapter(@Nullable List<GamePriceBean> data) {
        super(R.layout.item_game_price_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GamePriceBean item) {

        // Uses a full-width colon. For example, name "A" with price 20 gives "A：20K币".
        helper.setText(R.id.item_gameprice_tv,item.getName() + "：" + item.getPrice() +"K币");

    }
}
