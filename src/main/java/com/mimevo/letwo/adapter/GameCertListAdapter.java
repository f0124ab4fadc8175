/*
 * Lists games with a cover image and a name. When the adapter is built with showTag, it also shows
 * a certification state badge whose text and background come from the game's is_auth value.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.GameCertListBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameCertListAdapter extends BaseQuickAdapter<GameCertListBean, BaseViewHolder> {

    /**
     * Fixed at construction. When false, the state badge is hidden on every row.
     */
    boolean showTag;


    public GameCertListAdapter(@Nullable List<GameCertListBean> data, boolean showTag) {
        super(R.layout.item_gamelist_layout, data);
        this.showTag = showTag;
        
    }

    @Override
    protected void convert(BaseViewHolder helper, GameCertListBean item) {
        GlideHelper.setDefaultImg(mContext,item.getPoster(),helper.getView(R.id.item_game_cover_iv));
        helper.setText(R.id.item_game_name_tv,item.getName());
        TextView stateTv = helper.getView(R.id.item_game_state_tv);
        if(showTag){
            stateTv.setVisibility(View.VISIBLE);
            // 1 shows the in-progress badge, 2 shows certified and 3 shows not certified. Any
            // other value only makes the view visible, so it keeps the text and background the
            // recycled view last had.
            switch (item.getIs_auth()){
                case 1:
                    stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gametag_ing));
                    stateTv.setText("认证中");
                    break;
                case 2:
                    stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gametag_ed));
                    stateTv.setText("已认证");
                    break;
                case 3:
                    stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gametag_un));
                    stateTv.setText("未认证");
                    break;
            }
        }else {
            stateTv.setVisibility(View.GONE);
        }

    }
}
