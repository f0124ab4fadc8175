/*
 * Shows the avatar of each praise entry in item_zanavator_layout. The head URL is loaded through
 * GlideHelper's avatar loader, not the default-image loader used elsewhere.
 */
package com.mimevo.letwo.adapter;

import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.RadioListBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SimpleZanAvatorAdapter extends BaseQuickAdapter<RadioListBean.PraiseBean, BaseViewHolder> {


    public SimpleZanAvatorAdapter(List<RadioListBean.PraiseBean> data) {
        super(R.layout.item_zanavator_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioListBean.PraiseBean item) {

        ImageView itemZanAvatorIv = helper.getView(R.id.itemzan_avator_iv);

        // Each row only sets an image; there is no text or click binding.
        GlideHelper.setDefaultAvatorImage(mContext, item.getHead(), itemZanAvatorIv);
    }
}
