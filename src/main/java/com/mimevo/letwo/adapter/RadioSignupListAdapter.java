/*
 * Lists the people who signed up for a post, each with avatar, nickname, sign-up time and photo,
 * and exposes clicks on the photo, contact and report controls.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.RadioSignupBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RadioSignupListAdapter extends BaseQuickAdapter<RadioSignupBean,BaseViewHolder> {
    public RadioSignupListAdapter(@Nullable List<RadioSignupBean> data) {
        super(R.layout.item_radiosignup_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioSignupBean item) {

        GlideHelper.setDefaultAvatorImage(mContext,item.getHead(),(ImageView)helper.getView(R.id.itemsignup_avator_iv));
        helper.setText(R.id.itemsignup_name_tv,item.getNickname());

        // A new formatter is built on each bind; add_time is in seconds and is converted to
        // milliseconds in long arithmetic.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int add_time=item.getAdd_time();
        helper.setText(R.id.itemsignup_date_tv,sdf.format(new Date(add_time*1000l)));
        GlideHelper.setDefaultImg(mContext,item.getPhoto(),(ImageView)helper.getView(R.id.itemsignup_pic_iv));

        // These three child clicks go to the outer adapter's child-click listener, which uses the
        // view id to tell them apart.
        helper.addOnClickListener(R.id.itemsignup_pic_iv);
        helper.addOnClickListener(R.id.itemsignup_contact_tv);
        helper.addOnClickListener(R.id.itemsignup_tipoff_tv);

    }
}
