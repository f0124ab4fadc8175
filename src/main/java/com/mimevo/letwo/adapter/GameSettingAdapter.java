/*
 * Lists game settings, each with a switch set from is_open. Only user presses on a switch are
 * reported to the CheckListener, together with the row's adapter position.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.GameSettingBean;
import com.mimevo.letwo.frag.CheckListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameSettingAdapter extends BaseQuickAdapter<GameSettingBean, BaseViewHolder> {

    /**
     * Must be set with setListener before the user toggles a switch, because it is called without
     * a null check.
     */
    private CheckListener listener;

    public GameSettingAdapter(@Nullable List<GameSettingBean> data) {
        super(R.layout.item_game_setting, data);
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameSettingBean item) {
        Switch sw = helper.getView(R.id.sw);
        // is_open equal to 1 means on, and any other value means off. A recycled switch still has
        // its old listener at this point, which the isPressed check below filters out.
        sw.setChecked(item.getIs_open() ==1);
        helper.setText(R.id.tv, item.getName());

        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user touch, so setChecked calls made during binding
                // are not reported. The position is read when the change happens, not when the row
                // was bound.
                if (buttonView.isPressed())
                    listener.checked(isChecked,helper.getAdapterPosition());
            }


        });

    }
}
