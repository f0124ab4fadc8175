/*
 * A RecyclerView adapter that lists pick items by name and, while fewer than maxImgCount items are
 * given, adds one trailing "+" cell. setItems copies the caller's list, appends a blank
 * placeholder item when under the limit, and records that in isAdded. bind reads isAdded to draw
 * the last row as "+" with click position -1, and draws every other row by name with its own
 * index. A click goes from the holder's onClick to the one listener set through
 * setItemClickListener.
 */
package com.mimevo.letwo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LocalGeneratePickItem;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerAdapter extends RecyclerView.Adapter<ItemPickerAdapter.ItemSelectViewHolder> {
    private List<LocalGeneratePickItem> mData;
    private int maxImgCount;
    private boolean isAdded;
    private RecyclerViewClickListener listener;
    private LayoutInflater mInflater;
    private Context mContext;

    public void setItemClickListener(RecyclerViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * maxImgCount must be assigned before setItems runs, because setItems compares the row count
     * against it.
     */
    public ItemPickerAdapter(int maxImgCount, Context context, List<LocalGeneratePickItem> list) {
        this.maxImgCount = maxImgCount;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        setItems(list);
    }

    public void setItems(List<LocalGeneratePickItem> list) {
        // Copies the list, so appending the placeholder never changes the caller's list.
        mData = new ArrayList<>(list);
        // getItemCount reads the new copy here. With maxImgCount 3, a list of 2 gives 2 < 3, so a
        // placeholder is added and 3 rows show, the last as "+". A list of 3 gets no placeholder.
        if (getItemCount() < maxImgCount) {
            mData.add(new LocalGeneratePickItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_pick_item_layout, parent, false);
        return new ItemSelectViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemSelectViewHolder holder, int position) {
        holder.bind(position, holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ItemSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView textView;
        private int clickPosition;
        public ItemSelectViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_pickitem_content_tv);

        }

        public void bind(int position, ItemSelectViewHolder holder) {
            // The click target is set again on every bind, and clickPosition is updated below, so
            // onClick reports the row's latest position.
            this.itemView.setOnClickListener(this);
            LocalGeneratePickItem pickItem = mData.get(position);
            // Only the last row, and only when a placeholder was appended, counts as the "+" cell.
            if (!isAdded || position != getItemCount() - 1) {
                this.textView.setText(pickItem.getName());
                this.clickPosition = position;
            } else {
                this.textView.setText("+");
                this.clickPosition = -1;
            }
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until a listener has been set.
            if (listener != null) {
                listener.onItemClick(view,clickPosition);
            }
        }
    }

    /**
     * position is the data index of a named item, or -1 for the "+" cell.
     */
    public interface RecyclerViewClickListener {
        void onItemClick(View view, int position);
    }
}
