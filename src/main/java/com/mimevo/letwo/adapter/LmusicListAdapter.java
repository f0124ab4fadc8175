/*
 * Binds each MusicBean to a row showing the track name, with a red or white outline drawable
 * chosen by its check flag.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.MusicBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LmusicListAdapter extends BaseQuickAdapter<MusicBean,BaseViewHolder> {
    public LmusicListAdapter(@Nullable List<MusicBean> data) {
        super(R.layout.item_select_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        helper.setText(R.id.item_music_nameTv,item.getName());
        // The progress view is made invisible on every bind.
        helper.setVisible(R.id.item_music_progress,false);
        // Both branches set the outline, so recycled rows always match their item's check flag.
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.item_music_parentlayout,R.drawable.shape_sim_redstroke);
        } else {
            helper.setBackgroundRes(R.id.item_music_parentlayout,R.drawable.shape_sim_whitestroke);
        }
    }
}
