/*
 * Shows each AddressBean as one row with its address and detail text joined together.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.AddressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean,BaseViewHolder>{

    public AddressAdapter( @Nullable List<AddressBean> data) {
        super(R.layout.item_addr_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // The address and the detail are joined with no separator between them.
        helper.setText(R.id.item_addr_tv,item.getAddress() + item.getAddress_detail());

        // Makes taps on the edit button reach the adapter's item-child click listener instead of
        // the row click.
        helper.addOnClickListener(R.id.item_addr_edit);
    }
}
