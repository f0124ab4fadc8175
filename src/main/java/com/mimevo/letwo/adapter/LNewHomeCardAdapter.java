/*
 * Binds each NewHomeCardBean to a home card with photo, badge, activity state, first tag,
 * nickname, city and hourly price. The activity label compares the item's last operation time
 * against one timestamp in seconds, taken when the adapter is built. The tag shows only the first
 * intro label, and its background colour is picked at random on each bind.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.NewHomeCardBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Random;

public class LNewHomeCardAdapter extends BaseQuickAdapter<NewHomeCardBean, BaseViewHolder> {
    /**
     * Seconds since the epoch, captured once in the constructor. Every row is measured against
     * this same instant rather than the time it is bound.
     */
    private long systemtime;
    public LNewHomeCardAdapter(@Nullable List<NewHomeCardBean> data) {
        super(R.layout.item_newhome_layout, data);
        systemtime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeCardBean item) {
        ImageView ivPersonMale = helper.getView(R.id.item_nh_person_iv);
        GlideHelper.setDefaultImg(mContext,item.getHead(),ivPersonMale);

        ImageView ivdashen = helper.getView(R.id.item_nh_dashen);
        if (item.getIs_king() == 1) {
            ivdashen.setImageResource(R.drawable.ic_dashen);
        } else {
            // Resource 0 clears the image, so a recycled view does not keep another row's badge.
            ivdashen.setImageResource(0);
        }


        // 最近上次操作时间
        int last_operate_time = item.getLast_operate_time();
        // The gap is in seconds and uses integer division below. 7200 gives "2小时前", 5399 gives
        // "1小时前", and exactly 3600 still counts as "在线".
        long goneTime = systemtime - last_operate_time;
        if (goneTime > 3600 ) {
            helper.setText(R.id.item_nh_onlinestate, goneTime/3600+"小时前");
        } else {
            helper.setText(R.id.item_nh_onlinestate, "在线");
        }

        // 标签（只取第一个）
        TextView tv = helper.getView(R.id.item_nh_tag);
        StringBuilder newstr = new StringBuilder();

        // The loop appends the first label and breaks at once. An empty list leaves the builder
        // empty.
        for (String temp : item.getIntro_label()) {
            newstr.append(temp);
            break;
        }
        // The tag view is hidden when there is no label.
        if (newstr.length() > 0) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        // The background is chosen at random on every bind, so the same row can change colour when
        // it is rebound.
        int sex = new Random().nextInt(2);
        tv.setText(newstr.toString());
        if (sex == 0) {
            tv.setBackgroundResource(R.drawable.shape_cardmale);
        } else {
            tv.setBackgroundResource(R.drawable.shape_4red);
        }
        helper.setText(R.id.item_nh_desc_tv,item.getNickname());
        helper.setText(R.id.item_nh_city,item.getLast_login_city());
        // The price is suffixed with "币/小时".
        helper.setText(R.id.item_nh_price,item.getPrice()+"币/小时");

    }
}
