/*
 * Shows regular orders in the same row layout as the game order list, with the order fee in K币 and
 * a status label. Unlike the game list, state 0 means waiting for payment. For states 2 and 4 the
 * wording depends on the gender value passed to the constructor.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.OrderListBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:订单列表显示适配器
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    /**
     * Only 1 and 2 are handled. With any other value, states 2 and 4 set no status text.
     */
    private int gender;// 决定状态2、4显示的文字

    public OrderListAdapter(@Nullable List<OrderListBean> data, int gender) {
        super(R.layout.item_list_order_layout, data);
        this.gender = gender;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {

        GlideHelper.setDefaultAvatorImage(mContext, item.getHead(), (ImageView) helper.getView(R.id.itemorder_avator_iv));

        helper.setText(R.id.itemorder_num_tv, "订单号 " + item.getOrder_num());

        helper.setText(R.id.itemorder_name_tv, item.getNickname());

        helper.setText(R.id.itemorder_fee_tv, item.getOrder_fee() + "K币");

        // A state outside 0 to 7 leaves the status text as it was.
        switch (item.getState()) {
            case 0://待支付
                helper.setText(R.id.itemorder_status_tv, "待支付");
                break;
            case 1://待接单
                helper.setText(R.id.itemorder_status_tv, "待接单");
                break;
            case 2://待完成、进行中
                // Gender 1 reads as waiting to be finished, and gender 2 as in progress. For
                // example, state 2 with gender 2 shows "进行中".
                if (gender == 1) {
                    helper.setText(R.id.itemorder_status_tv, "待完成");
                } else if (gender == 2) {
                    helper.setText(R.id.itemorder_status_tv, "进行中");
                }
                break;
            case 3://已完成
                helper.setText(R.id.itemorder_status_tv, "已完成");
                break;
            case 4://已退单、被拒单
                // For state 4, gender 1 shows a returned order and gender 2 shows a refusal to
                // take it.
                if (gender == 1) {
                    helper.setText(R.id.itemorder_status_tv, "已退单");
                } else if (gender == 2) {
                    helper.setText(R.id.itemorder_status_tv, "拒绝接单");
                }
                break;
            case 5://售后
                helper.setText(R.id.itemorder_status_tv, "售后中");
                break;
            case 6://已售后
                helper.setText(R.id.itemorder_status_tv, "已售后");
                break;
            case 7://已关闭
                helper.setText(R.id.itemorder_status_tv, "已关闭");
                break;
        }
    }
}
