/*
 * Draws a horizontal sign-in reward track in which each SignINRewardBean becomes a dot between two
 * connector lines, plus a coin label ending in K币. The adapter position decides which end line is
 * hidden. The is_sign and isIng values pick the dot drawable and the line and label colours.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.SignINRewardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SignProgressAdapter extends BaseQuickAdapter<SignINRewardBean, BaseViewHolder> {


    public SignProgressAdapter(@Nullable List<SignINRewardBean> datas) {
        super(R.layout.item_signaward_layout, datas);
    }


    @Override
    protected void convert(BaseViewHolder helper, SignINRewardBean item) {

        int position = helper.getLayoutPosition();

        View leftLine = helper.getView(R.id.signaward_leftline);

        View rightLine = helper.getView(R.id.signaward_rightline);


        // Both lines are shown first, so a recycled row that used to be an end row is restored.
        // Then the first row hides its left line and the last row hides its right line. With a
        // single item, position 0 matches the first test, so only the left line is hidden.
        helper.setVisible(R.id.signaward_leftline, true);
        helper.setVisible(R.id.signaward_rightline, true);
        if (position == 0) {
            helper.setVisible(R.id.signaward_leftline, false);

        } else if (position == getData().size() - 1) {

            helper.setVisible(R.id.signaward_rightline, false);

        }

        int isSign = item.getIs_sign();

        ImageView progressDot = helper.getView(R.id.signaward_dot_iv);

        // The dot background is cleared before the switch. An is_sign other than 0 or 1 leaves the
        // dot empty and does not reassign the line or label colours.
        progressDot.setBackgroundResource(0);

        switch (isSign) {

            case 0:

                // For an unsigned day, isIng marks the current day, which gets a red left line and
                // a red label. All other unsigned days are grey.
                if (item.isIng()) {

                    progressDot.setBackgroundResource(R.drawable.shape_gamecert_ing);
                    leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.red_ff6761));
                    rightLine.setBackgroundColor(mContext.getResources().getColor(R.color.gray_F2));
                    helper.setTextColor(R.id.signaward_name_tv, mContext.getResources().getColor(R.color.red_ff6761));


                } else {

                    leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.gray_F2));
                    rightLine.setBackgroundColor(mContext.getResources().getColor(R.color.gray_F2));
                    progressDot.setBackgroundResource(R.drawable.shape_gamecert_un);
                    helper.setTextColor(R.id.signaward_name_tv, mContext.getResources().getColor(R.color.gray_6666));

                }


                break;
            case 1:
                progressDot.setBackgroundResource(R.drawable.shape_gamecert_ed);
                leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.red_6761));
                rightLine.setBackgroundColor(mContext.getResources().getColor(R.color.red_ff6761));
                helper.setTextColor(R.id.signaward_name_tv, mContext.getResources().getColor(R.color.red_ff6761));
                break;
        }

        helper.setText(R.id.signaward_name_tv, item.getCoin() + "K币");


    }
}
