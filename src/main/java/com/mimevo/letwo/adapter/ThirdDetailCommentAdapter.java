/*
 * Renders comments as rows with an avatar, nickname, month-day date, game name, comment text and
 * response message, each taken from an OtherInfoBean.CommentsBean.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ThirdDetailCommentAdapter extends BaseQuickAdapter<OtherInfoBean.CommentsBean, BaseViewHolder> {

    /**
     * The pattern keeps only the month and day, using the device's default locale and time zone.
     * One formatter instance is shared by all rows.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");


    public ThirdDetailCommentAdapter(@Nullable List<OtherInfoBean.CommentsBean> data) {
        super(R.layout.item_tdca_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OtherInfoBean.CommentsBean item) {
        GlideHelper.setDefaultImg(mContext, item.getHeadX(), (ImageView) helper.getView(R.id.item_tdca_avator));
        helper.setText(R.id.item_tdca_nick, item.getNicknameX());
        // create_time is in seconds, so it is multiplied into milliseconds. The long literal makes
        // the multiplication happen in long arithmetic, so it cannot overflow int.
        helper.setText(R.id.item_tdca_data, sdf.format(new Date(item.getCreate_time() * 1000L)));
        helper.setText(R.id.item_tdca_game, item.getGame_name());
        helper.setText(R.id.item_tdca_comment, item.getContent());
        helper.setText(R.id.item_tdca_resp, item.getResponse_msg());
    }
}
