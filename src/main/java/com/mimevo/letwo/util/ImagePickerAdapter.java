/*
 * Adds no behaviour: the constructor passes the context, items and maximum count straight to
 * CustviewholderUserImgAdapter.
 */
package com.mimevo.letwo.util;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;
import com.mimevo.letwo.adapter.CustviewholderUserImgAdapter;

import java.util.List;

/**
 * 选图网格：与 CustviewholderUserImgAdapter 相同(末尾"添加"格，点击位置 -1)
 */
public class ImagePickerAdapter extends CustviewholderUserImgAdapter {

    public ImagePickerAdapter(Context ctx, List<ImageItem> data, int maxImgCount) {
        super(ctx, data, maxImgCount);
    }
}
