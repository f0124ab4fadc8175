/*
 * Draws one step of a certification progress track per row. Each step has a left line, a right
 * line, a status dot and a name. The row's position decides which connector lines are hidden at
 * the ends, and the status decides the dot shape and line colours.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.GameCertProgBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameCertProgressAdapter extends BaseQuickAdapter<GameCertProgBean, BaseViewHolder> {
    public GameCertProgressAdapter(@Nullable List<GameCertProgBean> data) {
        super(R.layout.item_gamecertprog_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameCertProgBean item) {
        // Layout position is compared with the data size to detect the first and last steps.
        int position = helper.getLayoutPosition();
        View left = helper.getView(R.id.certprog_leftline);
        View right = helper.getView(R.id.certprog_rightline);


        // Both lines are made visible first because recycled rows may carry a hidden line. Then
        // the first row hides its left line and the last row hides its right line. With a single
        // row, only the left line is hidden, since the else-if is then skipped.
        helper.setVisible(R.id.certprog_leftline, true);
        helper.setVisible(R.id.certprog_rightline, true);
        if (position == 0) {
            helper.setVisible(R.id.certprog_leftline, false);
        } else if (position == getData().size() - 1) {
            helper.setVisible(R.id.certprog_rightline, false);
        }

        int status = item.getStatus();

        ImageView iv = helper.getView(R.id.certprog_dot_iv);
        // Clears the dot so that a status outside 1 to 3 leaves no previous dot drawn.
        iv.setBackgroundResource(0);
        // Status 1 greys both lines. Status 2 colours the left line red_ff6761 and greys the right
        // one. Status 3 colours the left line red_6761 and the right line red_ff6761.
        switch (status) {
            case 1:
                left.setBackgroundColor(mContext.getResources().getColor(R.color.gray_F2));
                right.setBackgroundColor(mContext.getResources().getColor(R.color.gray_F2));
                iv.setBackgroundResource(R.drawable.shape_gamecert_un);
                break;
            case 2:
                iv.setBackgroundResource(R.drawable.shape_gamecert_ing);
                left.setBackgroundColor(mContext.getResources().getColor(R.color.red_ff6761));
                right.setBackgroundColor(mContext.getResources().getColor(R.color.gray_F2));
                break;
            case 3:
                iv.setBackgroundResource(R.drawable.shape_gamecert_ed);
                left.setBackgroundColor(mContext.getResources().getColor(R.color.red_6761));
                right.setBackgroundColor(mContext.getResources().getColor(R.color.red_ff6761));
                break;
        }

        helper.setText(R.id.certprog_name_tv, item.getName());

    }
}
