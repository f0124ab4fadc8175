/*
 * Binds general setting rows. Each row gets a left title, an optional update badge, and either a
 * right arrow or right-hand text. Which divider shows depends on the row's divider flag.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.SettingGeneralBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GeneralSetAdapter extends BaseQuickAdapter<SettingGeneralBean, BaseViewHolder> {
    public GeneralSetAdapter(@Nullable List<SettingGeneralBean> data) {
        super(R.layout.item_general_set_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingGeneralBean item) {
        helper.setText(R.id.item_generalset_leftTv, item.getLeftTitle());
        // setGone with true shows the update badge, and with false removes it from the layout.
        if(item.isShowUpdateIcon()){
            helper.setGone(R.id.item_version_tipIv, true);
        }else {
            helper.setGone(R.id.item_version_tipIv, false);
        }
        // The right text is blanked when the arrow shows, so a recycled row does not keep text
        // from another item.
        if (item.isRightArrowExist()) {
            helper.setGone(R.id.item_generalset_rightArrow, true);
            helper.setText(R.id.item_generalset_rightTv, "");
        } else {
            helper.setGone(R.id.item_generalset_rightArrow, false);
            // Right-hand text is only shown when there is no arrow.
            helper.setText(R.id.item_generalset_rightTv, item.getRightContent());
        }
        int flag = item.getDividerFlag();
        // Flag 1 shows the 1seperate view and 2 the 10seperate view. Both are hidden first,
        // so other values show neither.
        helper.setGone(R.id.item_generalset_1seperate, false);
        helper.setGone(R.id.item_generalset_10seperate, false);
        switch (flag) {
            case 1:
                helper.setGone(R.id.item_generalset_1seperate, true);
                break;

            case 2:
                helper.setGone(R.id.item_generalset_10seperate, true);
                break;

        }

    }
}
