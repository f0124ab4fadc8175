/*
 * Binds each SubSexAllBean to a user card: avatar, nickname, age, height, weight, optional voice
 * sample and optional distance. Gender 1 gets the male styling and a VIP badge when is_vip is 1,
 * and the call button is always removed. Any other gender gets the female styling and a
 * certification badge when state is 1, and the call button is shown only when switchShow was set.
 * Clicks on the call and play-sound buttons are registered as child clicks.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.SubSexAllBean;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LSexSubAllAdapter extends BaseQuickAdapter<SubSexAllBean,BaseViewHolder> {

    //是否显示距离
    private boolean showDistance;

    /**
     * When true, rows whose gender is not 1 show the call button and register its click.
     */
    private boolean showSwitch;

    /**
     * show sets showDistance and switchShow sets showSwitch. Both are fixed for the adapter's
     * lifetime.
     */
    public LSexSubAllAdapter(@Nullable List<SubSexAllBean> data, boolean show,boolean switchShow) {
        super(R.layout.item_sexall_layout, data);
        this.showDistance = show;

        this.showSwitch = switchShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubSexAllBean item) {
        ImageView ivSexAll = helper.getView(R.id.itemsexall_iv);
        GlideHelper.setDefaultAvatorImage(mContext,item.getHead(),ivSexAll); //设置用户头像

        helper.setText(R.id.itemsexall_name,item.getNickname()); //用户昵称
        //gender = 1 为男
        if(item.getGender() == 1) {
            helper.setBackgroundRes(R.id.itemsexall_genderlayout,R.drawable.shape_cardmale);
            helper.setImageResource(R.id.itemsexall_gender_logo,R.drawable.ic_le_male);

            //is_vip = 1 为vip
            if (item.getIs_vip() == 1) {
                helper.setVisible(R.id.itemsexall_iden_logo,true);
                helper.setImageResource(R.id.itemsexall_iden_logo,R.drawable.ic_le_vips);
            } else {
                // setGone with false removes the badge from layout, so rows without a badge don't
                // keep empty space for it.
                helper.setGone(R.id.itemsexall_iden_logo,false);
            }

            // Rows with gender 1 never show the call button, whatever showSwitch is.
            helper.setGone(R.id.itemsexall_call,false);
        } else {
            // Any gender value other than 1, including 0 or unset, takes this branch.
            helper.setBackgroundRes(R.id.itemsexall_genderlayout,R.drawable.shape_cardgender);
            helper.setImageResource(R.id.itemsexall_gender_logo,R.drawable.ic_le_female);

            //认证 state = 1 时显示认证标志
            if (item.getState() == 1) {
                helper.setVisible(R.id.itemsexall_iden_logo,true);
                helper.setImageResource(R.id.itemsexall_iden_logo,R.drawable.ic_le_realcert);
            } else {
                helper.setGone(R.id.itemsexall_iden_logo,false);
            }
            //是否显示在线聊天,并处理点击事件
            if (showSwitch) {
                helper.setGone(R.id.itemsexall_call,true);
                helper.addOnClickListener(R.id.itemsexall_call);
            } else {
                helper.setGone(R.id.itemsexall_call,false);
            }

        }

        helper.setText(R.id.itemsexall_age,String.valueOf(item.getAge()));
        helper.setText(R.id.itemsexall_height,item.getHeight()+"cm");
        helper.setText(R.id.itemsexall_weight,item.getWeight()+"kg");
        // The voice area is made invisible, not gone, when the length is zero or negative. The
        // play button's click is registered only when the area is visible.
        if (item.getVoice_length() <= 0) {
            helper.setVisible(R.id.itemsexall_voice_parent,false);
        } else {
            helper.setVisible(R.id.itemsexall_voice_parent,true);
            helper.addOnClickListener(R.id.itemsexall__playsound);
            helper.setText(R.id.itemsexall__second,String.valueOf(item.getVoice_length()));
        }

        //是否显示距离
        if (showDistance) {
            int distance = item.getDistance();
            StringBuilder distanceStr = new StringBuilder();
            // Distance is in metres. A negative value shows "未知", 850 shows "850m", and 2500 shows
            // "2.50km".
            if (distance < 0) {
                distanceStr.append("未知");
            } else if (distance < 1000){
                distanceStr.append(distance);
                distanceStr.append("m");
            } else {
                // Exactly 1000 m falls into this branch and becomes 1.0 before formatting.
                double lidistance = distance / 1000.0;

                String tempstr = Utils.twoaccuracy(lidistance);
                distanceStr.append(tempstr);
                distanceStr.append("km");
            }
            helper.setText(R.id.itemsexall_distance,distanceStr.toString());
        }
    }
}
