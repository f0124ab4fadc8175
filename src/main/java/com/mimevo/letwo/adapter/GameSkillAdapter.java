/*
 * Binds skill rows of a game certification. Rows of type 2 get an EditText whose text is kept in
 * the bean's input field as the user types. Other types hide the edit box and show a fixed
 * right-hand text.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.GameCertListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameSkillAdapter extends BaseQuickAdapter<GameCertListBean.SkillBean, BaseViewHolder> {

    public GameSkillAdapter(@Nullable List<GameCertListBean.SkillBean> data) {
        super(R.layout.item_gameskill_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameCertListBean.SkillBean item) {
        helper.setText(R.id.item_gameskill_leftTv,item.getName());
        if(item.getType() == 2){
            // Passing false to setGone hides the layout for the editable type.
            helper.setGone(R.id.item_gameskill_hidelayout,false);
            EditText et = helper.getView(R.id.item_gameskill_et);
            et.setVisibility(View.VISIBLE);
            et.setHint("请输入"+item.getName());
            // The tag holds the watcher from this view's previous bind. Removing it first stops
            // setText below from writing this row's text into the bean of the row the view showed
            // before.
            if (et.getTag() != null && (et.getTag() instanceof TextWatcher)) {
                et.removeTextChangedListener((TextWatcher) et.getTag());
            }
            // Restores the saved input before the new watcher is attached, so this call does not
            // write back into the bean.
            et.setText(item.getInput());
            TextWatcher tw = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is copied into the bean, which keeps typed text when the row
                    // scrolls away and is bound again.
                    if(s.length() > 0){
                        item.setInput(s.toString());
                    }else {
                        item.setInput("");
                    }
                }
            };
            et.addTextChangedListener(tw);
            // Stores the watcher so that the next bind of this view can detach it.
            et.setTag(tw);}else {
            // Passing true shows the layout and the right-hand text, while the edit box is set to
            // GONE.
            helper.setGone(R.id.item_gameskill_hidelayout,true);
            helper.setText(R.id.item_gameskill_rightTv,item.getRightTexts());
            helper.setGone(R.id.item_gameskill_et,false);
        }
    }
}
