/*
 * Shows game orders as rows with an avatar, the order number, a nickname, the total price in K币
 * and a status label. The label comes from state 1 to 7. State 4 is split by cancel_type into a
 * refusal or a cancellation.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.OrderGameListBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:游戏订单列表显示适配器
 */
public class OrderGameListAdapter extends BaseQuickAdapter<OrderGameListBean, BaseViewHolder> {

    private int gender;

    public OrderGameListAdapter(@Nullable List<OrderGameListBean> data, int gender) {
        super(R.layout.item_list_order_layout, data);
        this.gender = gender;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGameListBean item) {

        GlideHelper.setDefaultAvatorImage(mContext, item.getHead(), (ImageView) helper.getView(R.id.itemorder_avator_iv));

        helper.setText(R.id.itemorder_num_tv, "订单号 " + item.getOrder_num());

        helper.setText(R.id.itemorder_name_tv, item.getNickname());
        // tot_price is joined as it is, followed by the K币 suffix.
        helper.setText(R.id.itemorder_fee_tv, item.getTot_price() + "K币");

        // A state outside 1 to 7 leaves the status text as it was.
        switch (item.getState()) {
            case 1://待接单
                helper.setText(R.id.itemorder_status_tv, "待接单");
                break;
            case 2://进行中
                helper.setText(R.id.itemorder_status_tv, "进行中");
                break;
            case 3://已完成
                helper.setText(R.id.itemorder_status_tv, "已完成");
                break;
            case 4://cancel_type为0时是拒绝接单，否则是取消订单
                // cancel_type is read as a field, not through a getter. A value of 0 shows a
                // refusal to take the order, and any other value shows a cancellation.
                if (item.cancel_type == 0) {
                    helper.setText(R.id.itemorder_status_tv, "拒绝接单");
                } else {
                    helper.setText(R.id.itemorder_status_tv, "取消订单");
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
