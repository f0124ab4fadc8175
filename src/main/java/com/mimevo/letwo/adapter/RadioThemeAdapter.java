/*
 * Shows selectable post themes, each as a name with an icon loaded from its URL.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.RadioThemeObjectBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RadioThemeAdapter extends BaseQuickAdapter<RadioThemeObjectBean,BaseViewHolder> {

    public RadioThemeAdapter(@Nullable List<RadioThemeObjectBean> data) {
        super(R.layout.item_radiotheme_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioThemeObjectBean item) {

        // Text and icon are both set on every bind so a reused row never keeps the previous theme.
        helper.setText(R.id.radio_theme_tv,item.getName());
        GlideHelper.setDefaultImg(mContext,item.getIcon(),(ImageView) helper.getView(R.id.radio_theme_iv));
    }
}
