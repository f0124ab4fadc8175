/*
 * Binds each LTHomeListBean to a profile card showing avatar, age, nickname, height and weight.
 * Two optional parts are shown or hidden per row: a voice-sample area when the item has a positive
 * voice length, and a call icon when the adapter was built with show set. Taps on those parts are
 * registered as child clicks of the adapter.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LTHomeListBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LHomeCardAdapter extends BaseQuickAdapter<LTHomeListBean, BaseViewHolder> {

    //是否显示通话按钮
    private boolean showVoiceCall;

    /**
     * show is fixed for the adapter's lifetime and applies to every row.
     */
    public LHomeCardAdapter(@Nullable List<LTHomeListBean> data, boolean show) {
        super(R.layout.item_lhomelist_layout, data);
        this.showVoiceCall = show;
    }

    @Override
    protected void convert(BaseViewHolder helper, LTHomeListBean item) {
        ImageView iv = helper.getView(R.id.item_homecard_person_iv);
        GlideHelper.setDefaultAvatorImage(mContext, item.getHead(), iv);
        // Age and nickname share one label, joined by a space. Age 24 gives "24 " followed by the
        // nickname.
        helper.setText(R.id.item_homecard_age_tv, item.getAge() + " " + item.getNickname());
        helper.setText(R.id.item_homecard_height_tv, item.getHeight() + "cm");
        helper.setText(R.id.item_homecard_weight_tv, item.getWeight() + "kg");

        // A zero or negative length hides the listen area. Its click is registered only when the
        // area is shown.
        if (item.getVoice_length() <= 0) {
            helper.setVisible(R.id.item_homecard_listen_layout, false);
        } else {
            helper.setVisible(R.id.item_homecard_listen_layout, true);
            helper.setText(R.id.ill_second_tv, String.valueOf(item.getVoice_length()));
            helper.addOnClickListener(R.id.item_homecard_listen_layout);
        }


        if (showVoiceCall) {
            helper.setVisible(R.id.item_homecard_tonghua_iv, true);
            helper.addOnClickListener(R.id.item_homecard_tonghua_iv);
        } else {
            // setGone with false removes the icon from layout. The voice area above uses
            // setVisible, which only makes it invisible and keeps its space.
            helper.setGone(R.id.item_homecard_tonghua_iv, false);
        }
    }
}
