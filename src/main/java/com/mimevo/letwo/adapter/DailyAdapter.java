/*
 * Binds each notice bean to one list row. The row's image is resized to the screen width minus
 * 48dp at a fixed aspect ratio, then loaded. The title, description and formatted post date are
 * filled in, and clicks on the detail area go to the adapter's item-child click listener.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.DailyBean;
import com.mimevo.letwo.util.GlideHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DailyAdapter extends BaseQuickAdapter<DailyBean, BaseViewHolder> {

    public DailyAdapter(@Nullable List<DailyBean> data) {
        super(R.layout.item_notice, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DailyBean item) {
        ImageView img = helper.getView(R.id.img);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)img.getLayoutParams();
        // Width is the screen width less 48dp, and height keeps a 323:100 ratio. For example, a
        // 1080px screen at density 3 gives 1080 - 144 = 936px wide and 936 * 100 / 323 = 289px
        // high. Multiplying before dividing keeps the integer result from rounding down to a
        // multiple of 100/323.
        layoutParams.width = ScreenUtils.getScreenWidth() -  SizeUtils.dp2px(48f);
        layoutParams.height = (ScreenUtils.getScreenWidth() -  SizeUtils.dp2px(48f)) * 100/323;
        img.setLayoutParams(layoutParams);

        LinearLayout detailLl = helper.getView(R.id.detailLl);

        GlideHelper.setDefaultImg(mContext,item.pic,img);
        // add_time is in seconds, so it is scaled to milliseconds for Date and printed as
        // year-month-day in the device's default time zone.
        helper.setText(R.id.titleTv,item.title)
                .setText(R.id.contentTv,item.info_desc)
                .addOnClickListener(R.id.detailLl)
                .setText(R.id.timeTv,new SimpleDateFormat("yyyy年MM月dd日").format(new Date(item.add_time * 1000L) ));
    }
}
