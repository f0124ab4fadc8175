/*
 * Shows user entries as icon-and-label rows. The res drawable id and the name are read directly
 * from the public fields of UserEntry, not through getters.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.UserEntry;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserEntryAdapter extends BaseQuickAdapter<UserEntry, BaseViewHolder> {

    public UserEntryAdapter(@Nullable List<UserEntry> data) {
        super(R.layout.item_entry, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntry item) {
        ImageView iv = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv);
        // res must be a drawable resource id, because it is passed straight to setImageResource.
        iv.setImageResource(item.res);
        tv.setText(item.name);
    }
}
