/*
 * Renders each form row as an editable input or a read-only label, chosen by item.isEdit(). In an
 * editable row, typed text is written back into the item, so input survives scrolling. The row's
 * watcher is stored in the EditText tag, so the next bind can remove it.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.CompletePInfoItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompletePersonInfoAdapter extends BaseQuickAdapter<CompletePInfoItem,BaseViewHolder>{

    public CompletePersonInfoAdapter( @Nullable List<CompletePInfoItem> data) {
        super(R.layout.item_completepersoninfo_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompletePInfoItem item) {
        helper.setText(R.id.item_cpi_leftTv,item.getLeftTitle());

        // setGone(id, false) hides a view, so edit mode hides the label layout and shows the
        // input. Read-only mode does the reverse.
        if (item.isEdit()){
            helper.setGone(R.id.item_cpi_hidelayout,false);
            EditText editText = helper.getView(R.id.item_cpi_et);
            editText.setVisibility(View.VISIBLE);
            // rightText is the hint in edit mode and the visible label text otherwise.
            editText.setHint(item.getRightText());
            // A recycled row still carries the watcher from its previous item. Removing it first
            // stops the setText below from writing this item's text into that old item.
            if (editText.getTag() != null && editText.getTag() instanceof TextWatcher){
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            // No watcher is attached at this point, so restoring the saved input does not fire
            // afterTextChanged.
            editText.setText(item.getInput());
            TextWatcher textWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Both branches store the current text, and an empty field stores "".
                    if (editable.length()>0){
                        item.setInput(editable.toString());
                    }else{
                        item.setInput("");
                    }
                }
            };
            editText.addTextChangedListener(textWatcher);
            // The tag keeps this watcher so the next bind of this view can remove it.
            editText.setTag(textWatcher);
        }else{
            helper.setGone(R.id.item_cpi_hidelayout,true);
            helper.setText(R.id.item_cpi_rightTv,item.getRightText());
            helper.setGone(R.id.item_cpi_et,false);
        }
    }
}
