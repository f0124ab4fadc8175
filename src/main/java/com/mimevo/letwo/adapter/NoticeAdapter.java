/*
 * Shows notice cards with an optional poster banner, an optional detail link, a title, the content
 * and a date. On each bind the banner is resized to the screen width minus 48dp, at a fixed
 * 323:100 ratio, before Glide loads it.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.NoticeBean;
import com.mimevo.letwo.util.GlideHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    public NoticeAdapter(@Nullable List<NoticeBean> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        ImageView imageView = helper.getView(R.id.img);
        LinearLayout.LayoutParams para;
        para = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height both come from the same screen width. For example, a 1080px screen at
        // density 3 gives 1080 - 144 = 936px wide and 936 * 100 / 323 = 289px high after integer
        // division.
        para.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48);
        para.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48)) * 100 / 323;
        imageView.setLayoutParams(para);

        LinearLayout detailLl = helper.getView(R.id.detailLl);

        // An empty poster hides the banner, so only notices that have a poster load an image.
        if (TextUtils.isEmpty(item.getPoster())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            GlideHelper.setDefaultImg(mContext, item.getPoster(), imageView);
        }

        // The pic field only decides whether the detail link is visible; its value is not loaded
        // here. Taps on detailLl go to the adapter's child-click listener.
        if (TextUtils.isEmpty(item.getPic())) {
            detailLl.setVisibility(View.GONE);
        } else {
            detailLl.setVisibility(View.VISIBLE);
        }

        // add_time is in seconds and is multiplied by 1000L to get milliseconds for Date. The long
        // literal makes the product long, so it cannot overflow int. A new formatter is built for
        // each row and gives a year-month-day date.
        helper.setText(R.id.titleTv, item.getTitle())
                .setText(R.id.contentTv, item.getContent())
                .addOnClickListener(R.id.detailLl)
                .setText(R.id.timeTv, new SimpleDateFormat("yyyy年MM月dd日").format(new Date(item.getAdd_time() * 1000L)));
    }
}
