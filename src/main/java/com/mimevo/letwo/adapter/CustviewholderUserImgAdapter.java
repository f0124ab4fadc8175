/*
 * Shows a list of picked images, followed by an empty "add" placeholder while there are fewer than
 * maxImgCount images. setImages copies the list and appends the placeholder when there is room.
 * getImages returns the list without it. Each holder records its bound position, or -1 for the
 * placeholder, and passes it to the click and long-click callbacks.
 */
package com.mimevo.letwo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class CustviewholderUserImgAdapter extends RecyclerView.Adapter<CustviewholderUserImgAdapter.CustomViewHolder> {

    private LayoutInflater mInflater;
    private List<ImageItem> mData;
    private Context mContext;
    private int maxImgCount;
    /**
     * True exactly when the last element of mData is the placeholder.
     */
    private boolean isAdded;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerviewLongClickListener{
        void onItemLongClick(View view, int position,CustomViewHolder holder);
    }

    private OnRecyclerViewItemClickListener listener;
    private OnRecyclerviewLongClickListener longClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerviewLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    /**
     * Copies the caller's list, so adding the placeholder never changes it. With max 9: 3 images
     * give 4 items with isAdded true, and 9 images give 9 items with no placeholder. data must be
     * non-null.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (isAdded) {
            // Returns a fresh copy without the placeholder. In the other branch the internal list
            // itself is returned.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the view itself.
        return new CustomViewHolder(mInflater.inflate(R.layout.item_person_imglist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        // The holder passes itself so the long-click callback can receive it.
        holder.bind(position,holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * @param ctx 上下文
     */
    public CustviewholderUserImgAdapter(Context ctx, List<ImageItem> data, int maxImgCount) {
        // maxImgCount must be set before setImages, which compares against it. If it were still 0,
        // no placeholder would be added.
        mContext = ctx;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(ctx);
        setImages(data);
    }

    public class CustomViewHolder extends BaseViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private final View fireredcover;
        private final View firecover;
        private final View redcover;
        /**
         * Position from the last bind, or -1 for the placeholder.
         */
        private int clickPosition;

        public CustomViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.item_personimg_origin_img);
            fireredcover = itemView.findViewById(R.id.item_pimg_fire_redcover);
            firecover = itemView.findViewById(R.id.item_pimg_firecover);
            redcover = itemView.findViewById(R.id.item_pimg_redcover);
        }

        public void bind(int position, CustomViewHolder holder) {

            // All three cover overlays are hidden on every bind, and nothing in this adapter shows
            // them.
            fireredcover.setVisibility(View.GONE);
            redcover.setVisibility(View.GONE);
            firecover.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
            // Returns true, so a long press is consumed even on the placeholder and no click
            // follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null && clickPosition != -1){
                        longClickListener.onItemLongClick(v,clickPosition,holder);
                    }
                    return true;
                }
            });
            ImageItem item = mData.get(position);

            // Only the last position is the placeholder, and only while isAdded is true.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.image_add_sel_new);
                clickPosition = -1;
            } else {
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context or this throws ClassCastException.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext,item.path,iv_img,0,0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the position stored at bind time, so -1 tells the listener the add
            // placeholder was tapped.
            if (listener != null)
                listener.onItemClick(v, clickPosition);
        }
    }
}
