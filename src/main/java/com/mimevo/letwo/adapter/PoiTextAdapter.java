/*
 * Shows AMap POI search results as two-line rows, with the place title on top and its business
 * area below.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.mimevo.letwo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PoiTextAdapter extends BaseQuickAdapter<PoiItem,BaseViewHolder> {
    public PoiTextAdapter(@Nullable List<PoiItem> data) {
        super(R.layout.item_poi_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // setText returns the holder, so both fields are set in one chained call; an empty
        // business area simply leaves the second line blank.
        helper.setText(R.id.item_poi_top_tv,item.getTitle())
                .setText(R.id.item_poi_bottom_tv,item.getBusinessArea());
    }
}
