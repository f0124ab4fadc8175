/*
 * Renders user cards for the home list. Each card has an avatar, a nickname, a badge chosen by the
 * gender passed in, a two-line distance and last-online text, an album count and a city, age and
 * job line. All text is rebuilt on every bind from the bean's fields.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.HomeListBean;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomePersonAdapter extends BaseQuickAdapter<HomeListBean, BaseViewHolder> {
    /**
     * Picks which badge each row shows. 1 shows the VIP icon, and 2 shows either the certified
     * layout or the waiting-for-certification text. Any other value sets neither.
     */
    private int gender;

    public HomePersonAdapter(@Nullable List<HomeListBean> data, int gender) {
        super(R.layout.item_homelist_layout, data);
        this.gender = gender;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean item) {
        GlideHelper.setDefaultAvatorImage(mContext, item.getHead(), helper.getView(R.id.item_home_avatoriv));
        helper.setText(R.id.item_home_nametv, item.getNickname());
        if (gender == 1) {//读vip
            if (item.getIs_vip() == 1) {
                helper.setGone(R.id.item_home_vip_iv, true);
            } else {
                helper.setGone(R.id.item_home_vip_iv, false);
            }
        } else if (gender == 2) {//读认证
            if (item.getState() == 1) {
                helper.setGone(R.id.item_home_certlayout, true);
                helper.setGone(R.id.item_home_waitcert_tv, false);
            } else {
                helper.setGone(R.id.item_home_certlayout, false);
                helper.setGone(R.id.item_home_waitcert_tv, true);
            }
        }

        //设置拼接距离 和 几小时前在线
        StringBuffer otherInfoSb = new StringBuffer();
        int distance = item.getDistance();
        // A negative distance means unknown. Below 1000 the value is shown in metres, as in 850
        // giving "850m". Otherwise it is shown in kilometres through Utils.twoaccuracy, as in 1500
        // passing 1.5 before "km" is added.
        if (distance < 0) {
            otherInfoSb.append("未知");
        } else {
            if (distance < 1000) {
                otherInfoSb.append(distance);
                otherInfoSb.append("m");
            } else {
                otherInfoSb.append(Utils.twoaccuracy(distance / 1000.0));
                otherInfoSb.append("km");
            }
        }
        otherInfoSb.append("\n");
        // The age of the last operation in seconds, from the current Unix time. Up to 7200 shows
        // online. Up to 86400 shows whole hours, as in 10800 giving 3 hours ago. Beyond that it
        // shows whole days, as in 200000 giving 2 days ago.
        int onlinelast = (int) (System.currentTimeMillis() / 1000) - item.getLast_operate_time();
        if (onlinelast <= 2 * 60 * 60) {
            otherInfoSb.append("在线");
        } else if(onlinelast > 2 * 60 * 60 &&  onlinelast <= 24*60*60){
            otherInfoSb.append(onlinelast/3600);
            otherInfoSb.append("小时前");
        }else {
            otherInfoSb.append(onlinelast/(24*60*60));
            otherInfoSb.append("天前");
        }
        helper.setText(R.id.item_home_online_tv, otherInfoSb.toString());

        // The album count is turned into a string before it is set.
        helper.setText(R.id.item_home_album_tv, new StringBuffer(String.valueOf(item.getAlbums_count())).toString());

        StringBuffer personsb = new StringBuffer();
        String city = item.getLast_login_city();
        // The city and a space are prepended only when the city is non-empty. Otherwise the line
        // starts at the age, as in "25岁 job".
        if (!TextUtils.isEmpty(city)) {
            personsb.append(city);
            personsb.append(" ");
        }
        personsb.append(item.getAge()).append("岁 ").append(item.getJob());
        helper.setText(R.id.item_home_personinfo_tv, personsb.toString());
    }
}
