/*
 * Shows each payment-method bean as a row with an icon, a label and a check mark. Types 1, 2 and 3
 * pick the Alipay, WeChat and account-balance icons, and no icon is set for any other type.
 * Availability comes before selection. An unavailable method shows red text and the unavailable
 * icon whatever its check flag says. An available method shows its own paytype label with a
 * checked or unchecked icon.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.VipPayTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:开通会员支付类型显示
 */
public class MakevipPayTypeAdapter extends BaseQuickAdapter<VipPayTypeBean, BaseViewHolder> {

    public MakevipPayTypeAdapter(@Nullable List<VipPayTypeBean> data) {
        super(R.layout.item_makevip_paytypelayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPayTypeBean item) {

        ImageView icon = helper.getView(R.id.item_vippaytype_iv);
        switch (item.getType()) {
            case 1://支付宝
                icon.setImageResource(R.drawable.ic_paytype_ali);
                break;
            case 2://微信
                icon.setImageResource(R.drawable.ic_paytype_wechat);
                break;
            case 3://账户余额
                icon.setImageResource(R.drawable.ic_le_paytype_bala);
                break;
        }

        ImageView checkiv = helper.getView(R.id.item_vippaytype_checkiv);
        TextView tv = helper.getView(R.id.item_vippaytype_tv);
        // For an unavailable method the label comes from the type, not from getPaytype. A type
        // outside 1 to 3 still turns red but gets no new text.
        if (!item.isIsavailable()) {//支付方式不可用
            tv.setTextColor(mContext.getResources().getColor(R.color.red_ff0000));
            checkiv.setImageResource(R.drawable.ic_paytype_unva);

            if (item.getType() == 1) {
                tv.setText("支付宝暂不可用！");
            } else if (item.getType() == 2) {
                tv.setText("微信暂不可用！");
            } else if (item.getType() == 3) {
                tv.setText("账户余额不足！");
            }
        } else {//支付方式可用
            // The text color is set back to the normal dark shade because a reused row may still
            // be red from an unavailable method.
            tv.setText(item.getPaytype());
            tv.setTextColor(mContext.getResources().getColor(R.color.black_31));

            if (item.isIscheck()) {//选中的支付方式
                checkiv.setImageResource(R.drawable.ic_le_paytype_check);
            } else {//未选中的支付方式
                checkiv.setImageResource(R.drawable.ic_paytype_uncheck);
            }
        }
    }
}
