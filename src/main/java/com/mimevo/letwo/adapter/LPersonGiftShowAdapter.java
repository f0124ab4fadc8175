/*
 * Binds each OtherInfoBean.GiftBean to a cell with the gift's icon and its count.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LPersonGiftShowAdapter extends BaseQuickAdapter<OtherInfoBean.GiftBean,BaseViewHolder> {
    public LPersonGiftShowAdapter(@Nullable List<OtherInfoBean.GiftBean> datas) {
        super(R.layout.item_persongift_layout,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherInfoBean.GiftBean item) {
        ImageView view = helper.getView(R.id.item_persongn_iv);
        // GlideHelper loads the icon URL into the cell's image view.
        GlideHelper.setDefaultImg(mContext,item.getIcon(),view);

        helper.setText(R.id.item_persongn_tv,item.getCount());
    }
}
